/*
 * Lazily created singleton that works out the data-sync state and posts Callback.DataSyncEvent
 * codes on EventBus. postCheck runs each evaluateSync on the BackgroundHandler handler, and
 * evaluateSync reads and writes state, delayedCheckPending and lastNoticeTime. The constructor's
 * check only reports whether uploads are pending (1 or 2). NOTICE_ONLY and UPDATE_ONLY mark sync
 * as pending (3), with NOTICE_ONLY also posting a throttled notice (4). LAST_UPDATE_ONLY is
 * debounced: the first call schedules another after one second, and that run recounts the database
 * and posts 4 to 7 when the state changes.
 */
package dalladex.lib;

import android.content.Context;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.TimeUnit;

public class LMSyncStateManager {
    public static LMSyncStateManager instance;

    public Context appContext;
    /**
     * True between scheduling the delayed LAST_UPDATE_ONLY check and the next evaluateSync run.
     */
    public boolean delayedCheckPending;
    /**
     * Last code stored after posting, or -1 after the constructor check; compared against to skip
     * repeated posts.
     */
    public int state;
    /**
     * Elapsed-millis time of the last code-4 post.
     */
    public long lastNoticeTime = -1;

    public LMSyncStateManager(Context context){
        appContext = context;
        // The first state report is posted asynchronously rather than computed in the constructor.
        postCheck(CAN_POST_STATE);
    }

    public static LMSyncStateManager getInstance(Context context){
        if (instance == null){
            synchronized (LMSyncStateManager.class) {
                if (instance == null)
                    instance = new LMSyncStateManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * All checks run on the shared handler; the post is made while holding the BackgroundHandler class
     * lock.
     */
    public final void postCheck(final int checkType){
        Runnable r = () -> evaluateSync(checkType);
        synchronized (BackgroundHandler.class) {
            BackgroundHandler.getHandler().post(r);
        }
    }

    public static void requestCheck(Context context) {
        getInstance(context).postCheck(NOTICE_ONLY);
    }

    private static final int CAN_POST_STATE = -1;
    static final int UPDATE_ONLY = 0;
    private static final int NOTICE_ONLY = 1;
    private static final int LAST_UPDATE_ONLY = 2;

    public final void markPending(){
        // Posts 3 only on a change into pending, so repeated calls while state is 3 or 4 post
        // nothing.
        if (state != 3 && state != 4) {
            EventBus.post(new Callback.DataSyncEvent(3));
            state = 3;
        }
    }

    public final void evaluateSync(final int checkType){
        boolean thisDelayedCheck = delayedCheckPending;
        // Any check type clears the flag. So if another check runs before the scheduled
        // LAST_UPDATE_ONLY, that run sees false and schedules another one-second delay.
        delayedCheckPending = false;
        if (checkType == CAN_POST_STATE){
            // Called from constructor. Do not evaluate sync yet but
            // post current sync state.
            int pendingUploadCount = DeviceUtil.countPendingUploads(appContext);
            if (pendingUploadCount > 0) {
                EventBus.post(new Callback.DataSyncEvent(1));
            } else {
                EventBus.post(new Callback.DataSyncEvent(2));
            }
            // After the initial report the next markPending always posts 3.
            state = CAN_POST_STATE;
            return;
        }
        // While the library is loaded, every check type except the constructor's takes this
        // branch.
        if (checkType == NOTICE_ONLY || LibraryStateHolder.getInstance().isLoaded()) {
            markPending();
            // notices are posted at most once every five seconds
            if (DeviceUtil.getElapsedMillis() - lastNoticeTime > TimeUnit.SECONDS.toMillis(5)) {
                EventBus.post(new Callback.DataSyncEvent(4));
                state = 4;
                lastNoticeTime = DeviceUtil.getElapsedMillis();
            }
            return;
        }
        if (checkType == UPDATE_ONLY) {
            markPending();
            return;
        }
        if (checkType != LAST_UPDATE_ONLY) {
            return;
        }
        // The delayed runnable calls postCheck, so the second pass still runs on the handler.
        if (!thisDelayedCheck){
            Runnable r = () -> postCheck(LAST_UPDATE_ONLY);
            synchronized (BackgroundHandler.class) {
                BackgroundHandler.getHandler().postDelayed(r, 1000);
            }
            delayedCheckPending = true;
            return;
        } else {
            // A second pass while LMService components are running does nothing, and it does not
            // reschedule.
            if (!LMService.runningComponents.isEmpty())
                return;
        }
        // Actually update sync state
        int newState = -1;
        int pendingUploadCount = DeviceUtil.countPendingUploads(appContext);
        int pendingDataUploads = AppDatabase.getInstance(appContext).dataUploadServiceDao().countTripsToUpload(9223372036854775806L);
        int pendingVideoFiles = AppDatabase.getFileDao(appContext).countFileInfos();
        int pendingEvents = AppDatabase.getDao(appContext).countRecordsSince(9223372036854775806L);
        // Any matching event counts as 1 however many there are; the other counts add in full.
        int overdue = pendingVideoFiles + pendingDataUploads
                + (AppDatabase.getDao(appContext).countEventsSince(9223372036854775806L) != 0 ? 1 : 0)
                + pendingEvents;

        boolean inProgress = pendingUploadCount == 0 && overdue != 0;
        boolean overdueMetadata = pendingUploadCount != 0 && overdue != 0;
        boolean synced = overdue == 0 && pendingUploadCount == 0;
        // With uploads pending and nothing overdue, none of these hold and newState stays -1.
        if (synced)
            newState = 7;
        else if (inProgress)
            newState = 6;
        else if (overdueMetadata)
            newState = 5;

        if (LibraryStateHolder.getInstance().isLoaded()) {
            newState = 4;
        }
        if (state == newState) {
            return;
        }
        // A change can post 3 just before the new state if state was not already 3 or 4.
        markPending();
        Callback.DataSyncEvent event;
        if (newState == 6){
            // Without a failed request row the event carries -100's message and a 5*60*60 = 18000
            // second retry.
            int errorCode = -100;
            String errorMessage = HttpErrorMessages.getHttpErrorMessage(errorCode);
            EventDaoImpl eventDao = (EventDaoImpl) AppDatabase.getDao(appContext);
            // most recently scheduled retry among the requests that are not dropped
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from failed_http_request where next_attempt_timestamp = (SELECT MAX(next_attempt_timestamp) from failed_http_request where drop_request = 0) LIMIT 1",
                    0);
            // Queries through Room's generated DAO internals, following the checks Room's own
            // query methods make.
            eventDao.__db.assertNotSuspendingTransaction();
            RoomDatabase database = eventDao.__db;
            FailedHTTPRequest failedReq = null;
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                int requestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "request_id");
                int lastAttemptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_attempt_timestamp");
                int nextAttemptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "next_attempt_timestamp");
                int attemptCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attempt_count");
                int responseCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_attempt_response_code");
                int dropRequestIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drop_request");
                if (cursor.moveToFirst()) {
                    String requestId = cursor.getString(requestIdIndex);
                    failedReq = new FailedHTTPRequest(requestId);
                    failedReq.lastAttemptTimestamp = cursor.getLong(lastAttemptIndex);
                    failedReq.nextAttemptTimestamp = cursor.getLong(nextAttemptIndex);
                    failedReq.attemptCount = cursor.getInt(attemptCountIndex);
                    failedReq.lastAttemptResponseCode = cursor.getInt(responseCodeIndex);
                    failedReq.dropRequest = cursor.getInt(dropRequestIndex) != 0;
                }
            } finally {
                // The cursor and the pooled query are released even if a column lookup throws.
                cursor.close();
                query.release();
            }
            long retryAfter = 5 * 60 * 60;
            if (failedReq != null){
                errorCode = failedReq.lastAttemptResponseCode;
                // Retry delay in seconds: next attempt 600000 ms, now 300000 ms gives 300; a past
                // attempt time gives a negative value.
                retryAfter = (failedReq.nextAttemptTimestamp - DeviceUtil.getElapsedMillis())/1000;
                errorMessage = HttpErrorMessages.getHttpErrorMessage(errorCode);
            }
            event = new Callback.DataSyncEvent(newState, retryAfter, errorMessage);
        } else {
            event = new Callback.DataSyncEvent(newState);
        }
        EventBus.post(event);
        state = newState;
    }
}
