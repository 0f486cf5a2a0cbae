/*
 * Runs tile update downloads on a background thread as a service component. The static descriptor
 * pairs an event code with hasPendingUpdates, a database check for tiles due for refresh, and with
 * a constructor reference that builds the service. stopAsync stores a finish callback and starts
 * the worker. The worker walks the tiles from the DAO, hands each to SpeedSignDownloader, and
 * calls the callback from a finally block. stop sets a flag that the loop checks between tiles,
 * and interrupts the thread.
 */
package dalladex.lib;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.List;

class TileUpdateService implements ServiceComponent {

    public static final EventDescriptor descriptor = new EventDescriptor(
            10006,
            TileUpdateService.class,
            TileUpdateService::hasPendingUpdates,
            TileUpdateService::new
    );

    public final AppLogger logger;
    public final Context context;
    public final Thread worker;
    public final EventDao tileInfoDao;

    /**
     * Volatile so that the worker thread sees a stop requested from another thread.
     */
    public volatile boolean stopRequested = false;
    public Finish finishCallback;

    public TileUpdateService(DallaDex sdk) {
        context = sdk.getContext();
        logger = AppLogger.getLogger(context);
        tileInfoDao = AppDatabase.getDao(context);
        // The thread is only created here and starts in stopAsync; a Thread starts once, so a
        // second stopAsync call throws IllegalThreadStateException.
        worker = NamedThreadFactory.getInstance()
                .createNamedThread(this::runUpdates, getTag());
    }

    @Override
    public String getTag() {
        return "TileUpdateServiceComp";
    }

    @Override
    public int getId() {
        return descriptor.eventCode;
    }

    public final void runUpdates() {
        try {
            List<LMTileInfo> tilesToBeUpdated = tileInfoDao.getTilesSince(DeviceUtil.getElapsedMillis());
            for (LMTileInfo tile : tilesToBeUpdated) {
                // Checked once per tile, before its download, so a stop takes effect between
                // tiles.
                if (stopRequested) {
                    return;
                }
                logger.log("TileUpdateService", "run", "Updating tile- " + tile, Log.VERBOSE);
                SpeedSignDownloader.downloadSpeedSignsSince(context, tile, new TileUpdateListener(context, tile) {
                    @Override
                    public void onUpdateFinished(String exception) {
                        // A failed tile does not end the loop; it only posts an event that carries
                        // the exception text.
                        if (!DeviceUtil.isNullOrEmpty(exception)) {
                            Event.EventBuilder eb = new Event.EventBuilder(context, "LOCEE-TileUpdateException");
                            if (exception != null) {
                                eb.put("message", exception);
                            }
                            EventBus.post(context, eb);
                        }
                    }
                });
                logger.log("TileUpdateService", "updateFinished", "Tile update finished, tileId=" + tile.tileId, Log.VERBOSE);
            }
        } finally {
            finishCallback.onFinish();
        }
    }

    @Override
    public void stopAsync(Finish finishCallback) {
        // Assigned before start, so the worker's finally block sees it, because Thread.start
        // publishes earlier writes.
        this.finishCallback = finishCallback;
        worker.start();
    }

    @Override
    public void stop() {
        stopRequested = true;
        worker.interrupt();
    }

    // Counts tiles that are due for an update and not waiting on a failed-request retry.
    public static boolean hasPendingUpdates(DallaDex sdk) {
        EventDao dao = AppDatabase.getDao(sdk.context);
        // The same now fills both placeholders. A tile counts when its next update time has passed
        // and it either has no failed-request row whose id is tileUpdate_ plus its tile id, or
        // that row's next attempt is before now.
        long now = DeviceUtil.getElapsedMillis();
        EventDaoImpl daoImpl = (EventDaoImpl) dao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(tile_info.tile_id) FROM tile_info LEFT JOIN failed_http_request ON failed_http_request.request_id = 'tileUpdate_' || tile_info.tile_id WHERE (failed_http_request.request_id IS NULL OR failed_http_request.next_attempt_timestamp < ?) AND tile_info.next_update_timestamp < ?",
                2);
        query.bindLong(1, now);
        query.bindLong(2, now);
        daoImpl.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
        int count;
        try {
            // An empty cursor gives zero, which means no pending updates.
            count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
        return count > 0;
    }
}
