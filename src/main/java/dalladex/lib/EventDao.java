/*
 * Declares abstract database operations over the types in its signatures, plus two concrete
 * methods that do their work through the generated implementation. Both concrete methods cast this
 * to EventDaoImpl and drive its __db directly. Each one asserts there is no suspending
 * transaction, begins a transaction, runs its statement, marks success and ends the transaction in
 * finally. deleteVideoFile then makes two loadRecordedFile calls through AppDatabase once its
 * delete has finished.
 */
package dalladex.lib;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public abstract class EventDao {
    /**
     * SQLiteFullException is unchecked, so these throws clauses document the disk-full failure
     * without forcing callers to catch it.
     */
    public abstract int countEvents() throws SQLiteFullException;
    public abstract int countEventsSince(long since) throws SQLiteFullException;
    public abstract void deleteByKey(String key) throws SQLiteFullException;
    public abstract void deleteByKeyPair(String key, String secondKey) throws SQLiteFullException;
    public abstract void deleteByName(String name);
    public abstract void updateLastUploadedStatus(int status, String key) throws SQLiteFullException;
    public abstract void deleteDvrRequest(DVRRequest request) throws SQLiteFullException;
    public abstract void deleteEventsByTrip(String tripId) throws SQLiteFullException;
    public abstract void deleteFailedRequest(FailedHTTPRequest failedHTTPRequest) throws SQLiteFullException;
    public abstract void deleteTilesByStatus(int status) throws SQLiteFullException;
    public abstract boolean existsByKeys(String key, String secondKey);
    public abstract String findEventValue(String key, String secondKey) throws SQLiteFullException;
    public abstract LMFileInfo getFileInfo(String fileName) throws SQLiteFullException;
    public abstract List<LMTileInfo> getTilesByStatus(int status);
    public abstract FailedHTTPRequest getFailedHttpRequest(String id) throws SQLiteFullException;
    public abstract Event[] getEventsByTrip(String tripId) throws SQLiteFullException;
    public abstract Event[] getEventsSince(String tripId, long since) throws SQLiteFullException;
    public abstract LMTileInfo getTileInfo(int tileId) throws SQLiteFullException;
    public abstract TripAttribute[] getTripAttributes(String tripId) throws SQLiteFullException;
    public abstract int countRecordsSince(long since) throws SQLiteFullException;
    public abstract DVRRequest getDvrRequest(String id) throws SQLiteFullException;
    public abstract List<LMTileInfo> getTilesSince(long since) throws SQLiteFullException;
    public abstract DVRRequest getDvrRequestByFile(String fileName) throws SQLiteFullException;
    public abstract List<DriverLanguageCode> getDriverLanguageCodes();
    public abstract List<PushNotification> getPushNotifications(long since);
    public abstract PushNotification getPushNotification(String id);
    public abstract List<EventVideo> getVideosByTrip(String tripId, int limit) throws SQLiteFullException;
    public abstract void insertEvents(Event[] events) throws SQLiteFullException;
    public abstract void insertPerformanceStats(EnginePerformanceStats enginePerformanceStats);
    public abstract void insertStatusRecord(String key, int status, String value, String extra, Integer code);
    /**
     * The six arguments after the two strings are all positional ints, so swapping any two of them
     * still compiles.
     */
    public abstract void updateDvrRequestRetryAndStatus(String fileName, int retryCount, String message, int status,
            int primaryFileStatus, int secondaryFileStatus, int accUploadStatus);
    public abstract void putIntValue(String key, int value);
    public abstract void updateKeyValue(String key, String value);
    public abstract void updateKeyValueTimestamp(String key, String value, long time);
    public abstract void updateFailedRequest(FailedHTTPRequest failedHTTPRequest) throws SQLiteFullException;
    public abstract void updateDvrRequest(DVRRequest request) throws SQLiteFullException;
    public abstract void updatePushNotification(PushNotification pushNotification);
    /**
     * tileId is a boxed Long here, while updateTileTimestamp and getTileInfo take an int, so this
     * is the one tile method that can be passed null.
     */
    public abstract void updateTileCount(Long tileId, int count) throws SQLiteFullException;
    public abstract void updateTileStatus(int status, String key) throws SQLiteFullException;
    public abstract void updateTileTimestamp(int tileId, long time) throws SQLiteFullException;

    public abstract void updateIntAndTimestamp(String key, int value, long time) throws SQLiteFullException;

    public abstract void updateEventVideo(EventVideo eventVideo) throws SQLiteFullException;

    /**
     * All three parameters are Strings, so argument order is the only thing that tells them apart.
     */
    public abstract void updateStringTriple(String first, String second, String third);

    public abstract void updateStringAndTimestamp(String key, String value, long time) throws SQLiteFullException;

    public abstract void updateStringValue(String key, String value);

    public abstract void insertDvrRequest(DVRRequest req);

    public abstract void insertEventVideo(EventVideo video);

    public abstract void insertFailedRequest(FailedHTTPRequest failedHTTPRequest);

    public abstract void insertEnginePerformanceStats(EnginePerformanceStats stats);

    public abstract void insertPushNotification(PushNotification notification);

    public abstract DVRRequest getDvrRequestByAccFileName(String accFileName);

    public abstract void markEventVideoGenerated(String fileName);
    public abstract void deleteGeneratedEventVideo(Context context, String fileName, long timestamp);
    public abstract void deletePushNotifications();
    public abstract void deleteFailedHttpRequestsBefore(long timestamp);
    public abstract void deleteDriverLanguageCodesBefore(long timestamp);
    public abstract void markWifiAccessPointDeleted(String ssid);
    public abstract void markDriverLanguageDeleted(long timestamp, String fleetId, String driverId);
    public abstract void addAccessPoint(WIFIAccessPoint accessPoint);
    public abstract void addDriverLanguage(DriverLanguageCode driverLanguageCode);
    public abstract void insertLmRouteFileInfo(LMTileInfo tileInfo);
    public abstract int getCount();
    public abstract int getNoOfPushNotificationsToSend(long timestamp);
    public abstract List<EventVideo> getEventVideoToBeDeleted(long timestamp);
    public abstract List<EventVideo> getToBeGeneratedEventVideos(long timestamp, long audioWaitTimestamp);
    public abstract EventVideo getVideoFile(String fileName);
    public abstract List<LMTileInfo> getAllTiles();
    public abstract List<LMTileInfo> getTilesOlderThan(int version);
    public abstract List<LMTileInfo> getExpiredTiles(long timestamp);
    public abstract DVRRequest[] getDvrRequestsToUpdate(long timestamp);
    public abstract List<PushNotification> selectPendingNotifications(String requestClass, List<String> states);
    public abstract List<WIFIAccessPoint> getWifiAccessPoints();

    public abstract void markEventUploaded(String tripId, String eventId);
    public abstract int getMaxEventIndex(String tripId);
    public abstract int getPendingIndependentEventCount(long timestamp, long olderThan);

    /**
     * Nine positional parameters, with longs for start, end, size and timestamp, so callers must
     * match this order exactly.
     */
    public abstract void insertFullRecord(String key, String name, String value, long start, long end, int status, long size, boolean enabled, long timestamp) throws SQLiteFullException;

    /**
     * Works only when this is an EventDaoImpl; any other subclass fails with ClassCastException
     * before the database is touched.
     */
    public void insertEvent(Event event) {
        EventDaoImpl impl = (EventDaoImpl) this;
        // Fails fast if called from inside a suspending coroutine transaction, before a blocking
        // transaction is opened.
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfEvent.insert(event);
            // Reached only when insert returns normally. If insert throws, endTransaction in
            // finally ends the transaction without this mark, so the insert is rolled back.
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
    }

    /**
     * eventVideo must be non-null because its fileName is read first; a null fileName is still
     * accepted and bound as SQL NULL.
     */
    public void deleteVideoFile(EventVideo eventVideo, Context context) throws SQLiteFullException {
        String fileName = eventVideo.fileName;
        EventDaoImpl impl = (EventDaoImpl) this;
        impl.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = impl.__preparedStmtOfDeleteEventVideoByFileName.acquire();
        // bindString does not accept null, so a null name goes through bindNull instead.
        if (fileName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, fileName);
        }
        impl.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
            // Releasing the shared prepared statement in finally returns it for reuse even when
            // the delete throws.
            impl.__preparedStmtOfDeleteEventVideoByFileName.release(statement);
        }
        // Runs only if the delete transaction ended without an exception. It is called once for
        // the primary stream id and once for the secondary one.
        RecordedFileDao recordedFileAccessObj = AppDatabase.getRecordedFileAccessObj(context);
        recordedFileAccessObj.loadRecordedFile(eventVideo.tripId, eventVideo.streamFileId);
        recordedFileAccessObj.loadRecordedFile(eventVideo.tripId, eventVideo.streamFileIdSecondary);
    }
}
