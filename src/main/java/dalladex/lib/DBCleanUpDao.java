/*
 * Implements CleanUpDao's cleanup work over a Room database: it deletes or flags trip-related
 * rows, removes stored files listed in lm_file_info, and reads lm_file_info rows for callers to
 * act on. The constructor builds one reusable SharedSQLiteStatement per write query. Most write
 * methods acquire their statement, bind any parameter, run it inside its own transaction and
 * release it in a finally block. Trip removal runs from deleteTripAndRelatedData through the
 * transactional deleteTripData override into the static deleteTripData, which clears child tables
 * and files before the parent rows go. The methods that return LMFileInfo lists hand their cursors
 * to readFileInfos, which maps each row.
 */
package dalladex.lib;

import android.content.Context;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DBCleanUpDao extends CleanUpDao {
    /**
     * Every statement, query and transaction in this class runs against this database; the static
     * helpers reach it through their dao argument.
     */
    public final RoomDatabase database;
    /**
     * Deletes one lm_file_info row per handled entity, matched on its id; deleteFileInfo wraps
     * each call in a transaction.
     */
    public final EntityDeletionOrUpdateAdapter<LMFileInfo> fileInfoDeletionAdapter;
    public final SharedSQLiteStatement deleteEventVideoByTripStatement;
    public final SharedSQLiteStatement deleteTripStatement;
    public final SharedSQLiteStatement deleteTripMetadataStatement;
    public final SharedSQLiteStatement deleteSnapshotsByTripStatement;
    public final SharedSQLiteStatement deleteEventsByTripStatement;
    public final SharedSQLiteStatement deleteTripAttByTripStatement;
    public final SharedSQLiteStatement deleteRouteFileInfoByTripStatement;
    /**
     * Flags a trip_metadata row instead of removing it, so the metadata outlives deleteTripData
     * until deleteTripAndRelatedData or the orphan metadata cleanup removes it.
     */
    public final SharedSQLiteStatement markEventsAttributesDeletedStatement;
    public final SharedSQLiteStatement deleteEventsBeforeStatement;
    public final SharedSQLiteStatement deleteOrphanDvrStatsStatement;
    public final SharedSQLiteStatement deleteOrphanEventSummaryStatsStatement;
    public final SharedSQLiteStatement deleteOrphanEnginePerformanceStatsStatement;
    public final SharedSQLiteStatement deleteFinishedTripsBeforeStatement;
    /**
     * Backs deleteOldTripsIfShouldUploadFalse; it keeps the 100 newest trips whose metadata has
     * should_upload = 0 and deletes older ones.
     */
    public final SharedSQLiteStatement deleteAllOldTripsWhenLimitReachedStatement;
    public final SharedSQLiteStatement deleteOrphanTripMetadataStatement;
    public final SharedSQLiteStatement deleteOrphanEventsStatement;
    public final SharedSQLiteStatement deleteOrphanTripAttachmentsStatement;
    public final SharedSQLiteStatement deleteOrphanRouteFileInfoStatement;
    public final SharedSQLiteStatement markFileDeletedStatement;

    /**
     * Each SharedSQLiteStatement wraps a fixed SQL string that Room compiles on first acquire and
     * reuses after release, so every acquire in this class must be matched by a release.
     */
    public DBCleanUpDao(RoomDatabase database) {
        this.database = database;
        fileInfoDeletionAdapter = new EntityDeletionOrUpdateAdapter<LMFileInfo>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, LMFileInfo fileInfo) {
                // Only the primary key is bound, so the other LMFileInfo fields have no effect on
                // which row is deleted.
                statement.bindLong(1, fileInfo.id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `lm_file_info` WHERE `id` = ?";
            }
        };
        deleteEventVideoByTripStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from event_video where trip_id = ?";
            }
        };
        deleteTripStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from trip where trip_id = ?";
            }
        };
        deleteTripMetadataStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from trip_metadata where id = ?";
            }
        };
        deleteSnapshotsByTripStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from snapshots where trip_id = ?";
            }
        };
        deleteEventsByTripStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete  from events where trip_id = ?";
            }
        };
        deleteTripAttByTripStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete  from trip_att where trip_id = ?";
            }
        };
        deleteRouteFileInfoByTripStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete  from route_file_info where trip_id = ?";
            }
        };
        markEventsAttributesDeletedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Sets events_attributes_deleted to 1 on the metadata row whose id equals the trip
                // id; the row itself stays.
                return "update trip_metadata set events_attributes_deleted = 1 where id  = ?";
            }
        };
        deleteEventsBeforeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The comparison is strict: with a cutoff of 1000, an event stamped 1000 is kept
                // and one stamped 999 is removed. Events match by time alone, whatever trip they
                // belong to.
                return "delete from events where timestamp < ?";
            }
        };
        // Created but never kept
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from trip_att where timestamp < ?";
            }
        };
        deleteOrphanDvrStatsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes dvrStats rows whose tripId no longer appears as a trip_id in trip; the
                // three stats tables name that column tripId, the other tables trip_id.
                return "delete from dvrStats where tripId not in (select trip_id from trip)";
            }
        };
        deleteOrphanEventSummaryStatsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from eventSummaryStats where tripId not in (select trip_id from trip)";
            }
        };
        deleteOrphanEnginePerformanceStatsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from engineperformancestats where tripId not in (select trip_id from trip)";
            }
        };
        deleteFinishedTripsBeforeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only rows with finished = 1 are eligible, and trip_start_time must be strictly
                // below the cutoff; unfinished trips are kept however old they are.
                return "delete from trip where finished = 1 and trip_start_time < ?";
            }
        };
        deleteAllOldTripsWhenLimitReachedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Trip ids come from trip_metadata rows with should_upload = 0, newest timestamp
                // first; OFFSET 100 skips the 100 newest and LIMIT 10000 caps how many follow.
                // With 150 such rows the 50 oldest trips are deleted; with 100 or fewer nothing
                // is. Only the trip table is touched here, so rows elsewhere keyed by those ids
                // are left for the orphan statements.
                return "delete from trip where trip_id in (select id from trip_metadata where should_upload = 0 order by trip_metadata.timestamp DESC LIMIT 10000 OFFSET 100)";
            }
        };
        deleteOrphanTripMetadataStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // A metadata row survives only while a trip row shares its id, which is what
                // clears metadata after trip rows are deleted.
                return "delete from trip_metadata where id not in (select trip_id from trip)";
            }
        };
        deleteOrphanEventsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Events whose trip_id is null are excluded from the orphan check, so events not
                // tied to any trip survive; GROUP BY only collapses duplicate ids in the subquery
                // and does not change which rows match.
                return "delete from events where trip_id is not null and trip_id not in (select trip.trip_id from trip group by trip.trip_id)";
            }
        };
        deleteOrphanTripAttachmentsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Unlike the events statement this one has no trip_id is not null guard; the same
                // holds for the route_file_info statement below.
                return "delete from trip_att where trip_id not in (select trip.trip_id from trip group by trip.trip_id)";
            }
        };
        deleteOrphanRouteFileInfoStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from route_file_info where trip_id not in (select trip.trip_id from trip group by trip.trip_id)";
            }
        };
        markFileDeletedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches on file_name rather than id, so every row sharing the name is flagged;
                // the file on disk is not touched.
                return "UPDATE lm_file_info SET    deleted = 1 WHERE  file_name = ? ";
            }
        };
    }

    // Removes the trip's events, attachments, route files and stored files, then flags its metadata
    public static void deleteTripData(DBCleanUpDao dao, String tripId, Context context) {
        // The logger records each file row removed in the loop further down.
        AppLogger appLogger = AppLogger.getInstance(context);
        // Room's guard against running this blocking write while a suspending transaction holds
        // the database; it is repeated before every step.
        dao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.deleteEventsByTripStatement.acquire();
        // SQL's = never matches NULL, so a null tripId is bound as NULL and the delete affects no
        // rows rather than failing; the same holds for every tripId binding in this class.
        if (tripId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, tripId);
        }
        // Each step opens its own transaction; when reached through the deleteTripData override
        // these nest inside its outer transaction, so nothing commits until that outer one is
        // marked successful and ended.
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Marking success before endTransaction is what lets this step commit; an exception
            // skips it and the step is rolled back.
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            // Releasing in finally returns the shared statement even if the delete throws, so
            // later calls can acquire it again.
            dao.deleteEventsByTripStatement.release(statement);
        }
        dao.database.assertNotSuspendingTransaction();
        // Second step: the trip's attachment rows, through the same acquire, bind, execute and
        // release sequence.
        SupportSQLiteStatement statement1 = dao.deleteTripAttByTripStatement.acquire();
        if (tripId == null) {
            statement1.bindNull(1);
        } else {
            statement1.bindString(1, tripId);
        }
        dao.database.beginTransaction();
        try {
            statement1.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.deleteTripAttByTripStatement.release(statement1);
        }
        dao.database.assertNotSuspendingTransaction();
        // Third step: the trip's route_file_info rows.
        SupportSQLiteStatement statement2 = dao.deleteRouteFileInfoByTripStatement.acquire();
        if (tripId == null) {
            statement2.bindNull(1);
        } else {
            statement2.bindString(1, tripId);
        }
        dao.database.beginTransaction();
        try {
            statement2.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.deleteRouteFileInfoByTripStatement.release(statement2);
        }
        // The trip's file rows are read before anything is removed from lm_file_info, since their
        // paths are needed to delete files from storage.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from lm_file_info where trip_id = ?", 1);
        if (tripId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, tripId);
        }
        dao.database.assertNotSuspendingTransaction();
        // The query runs without a cancellation signal; the cursor is closed in the finally below.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        ArrayList<LMFileInfo> list;
        try {
            // Each column index is looked up by name once; a missing column throws before any row
            // is mapped, and the finally still closes the cursor.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int fileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            int s3FileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "s3_file_name");
            int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
            int deviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
            int uploadColumn = CursorUtil.getColumnIndexOrThrow(cursor, "upload");
            int readyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ready");
            int uploadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded");
            int droppedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dropped");
            int deletedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            int allowOnlyDirectUploadColumn = CursorUtil.getColumnIndexOrThrow(cursor, "allow_only_direct_upload");
            int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int contentTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int regionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "region_id");
            int tripIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "trip_id");
            int mediaCategoryColumn = CursorUtil.getColumnIndexOrThrow(cursor, "media_category");
            int targetEventIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "target_event_index");
            int targetEventKeyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "target_event_key");
            int sourceTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "source_type");
            int fileIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_index");
            int uploadStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "upload_status");
            int uploadStatusReasonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "upload_status_reason");
            int uploadStatusMessageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "upload_status_message");
            int uploadStatusTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "upload_status_timestamp");
            int lastUpdatedUploadStatusTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated_upload_status_timestamp");
            int uploadedTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded_timestamp");
            int firstUploadAttemptTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "first_upload_attempt_timestamp");
            int attemptCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "attempt_count");
            int uploadFromSmartCamAttemptCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "upload_from_smartcam_attempt_count");
            int networkTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "network_type");
            int signalStrengthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "signal_strength");
            int networkSubTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "network_sub_type");
            int metadataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "metadata");
            int fileSizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
            int timeTakenForUploadColumn = CursorUtil.getColumnIndexOrThrow(cursor, "time_taken_for_upload");
            int totalDataUploadedSizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "total_data_uploaded_size");
            int totalTimeTakenForUploadColumn = CursorUtil.getColumnIndexOrThrow(cursor, "total_time_taken_for_upload");
            int networkUsageTagColumn = CursorUtil.getColumnIndexOrThrow(cursor, "network_usage_tag");
            int notificationIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "notification_id");
            // Sized from the row count so the list does not grow while filling.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                LMFileInfo info = new LMFileInfo();
                info.id = cursor.getLong(idColumn);
                info.fileName = cursor.getString(fileNameColumn);
                info.s3FileName = cursor.getString(s3FileNameColumn);
                info.filePath = cursor.getString(filePathColumn);
                info.deviceId = cursor.getString(deviceIdColumn);
                // SQLite stores these flags as integers; any nonzero value reads as true.
                info.upload = cursor.getInt(uploadColumn) != 0;
                info.ready = cursor.getInt(readyColumn) != 0;
                info.uploaded = cursor.getInt(uploadedColumn) != 0;
                info.dropped = cursor.getInt(droppedColumn) != 0;
                info.deleted = cursor.getInt(deletedColumn) != 0;
                info.allowOnlyDirectUpload = cursor.getInt(allowOnlyDirectUploadColumn) != 0;
                info.timestamp = cursor.getLong(timestampColumn);
                info.contentType = cursor.getString(contentTypeColumn);
                info.type = cursor.getString(typeColumn);
                info.regionId = cursor.getInt(regionIdColumn);
                info.tripId = cursor.getString(tripIdColumn);
                info.mediaCategory = cursor.getInt(mediaCategoryColumn);
                // Nullable integer columns are checked with isNull first so a NULL stays null in
                // the boxed field instead of becoming a number.
                if (cursor.isNull(targetEventIndexColumn)) {
                    info.targetEventIndex = null;
                } else {
                    info.targetEventIndex = cursor.getInt(targetEventIndexColumn);
                }
                info.targetEventKey = cursor.getString(targetEventKeyColumn);
                info.sourceType = cursor.getString(sourceTypeColumn);
                info.fileIndex = cursor.getInt(fileIndexColumn);
                info.uploadStatus = cursor.getString(uploadStatusColumn);
                info.uploadStatusReason = cursor.getString(uploadStatusReasonColumn);
                info.uploadStatusMessage = cursor.getString(uploadStatusMessageColumn);
                if (cursor.isNull(uploadStatusTimestampColumn)) {
                    info.uploadStatusTimestamp = null;
                } else {
                    info.uploadStatusTimestamp = cursor.getLong(uploadStatusTimestampColumn);
                }
                if (cursor.isNull(lastUpdatedUploadStatusTimestampColumn)) {
                    info.lastUpdatedUploadStatusTimestamp = null;
                } else {
                    info.lastUpdatedUploadStatusTimestamp = cursor.getLong(lastUpdatedUploadStatusTimestampColumn);
                }
                if (cursor.isNull(uploadedTimestampColumn)) {
                    info.uploadedTimestamp = null;
                } else {
                    info.uploadedTimestamp = cursor.getLong(uploadedTimestampColumn);
                }
                if (cursor.isNull(firstUploadAttemptTimestampColumn)) {
                    info.firstUploadAttemptTimestamp = null;
                } else {
                    info.firstUploadAttemptTimestamp = cursor.getLong(firstUploadAttemptTimestampColumn);
                }
                if (cursor.isNull(attemptCountColumn)) {
                    info.attemptCount = null;
                } else {
                    info.attemptCount = cursor.getInt(attemptCountColumn);
                }
                info.uploadFromSmartCamAttemptCount = cursor.getInt(uploadFromSmartCamAttemptCountColumn);
                info.networkType = cursor.getString(networkTypeColumn);
                if (cursor.isNull(signalStrengthColumn)) {
                    info.signalStrength = null;
                } else {
                    info.signalStrength = cursor.getInt(signalStrengthColumn);
                }
                info.networkSubType = cursor.getString(networkSubTypeColumn);
                info.metadata = cursor.getString(metadataColumn);
                info.fileSize = cursor.getLong(fileSizeColumn);
                info.timeTakenForUpload = cursor.getLong(timeTakenForUploadColumn);
                info.totalDataUploadedSize = cursor.getLong(totalDataUploadedSizeColumn);
                info.totalTimeTakenForUpload = cursor.getLong(totalTimeTakenForUploadColumn);
                info.networkUsageTag = cursor.getInt(networkUsageTagColumn);
                info.notificationId = cursor.getString(notificationIdColumn);
                list.add(info);
            }
        } finally {
            // The cursor is closed and the query released before the delete loop, so no read on
            // lm_file_info is open while its rows are deleted.
            cursor.close();
            query.release();
        }
        // With no file rows for the trip this loop is skipped and the method goes straight to
        // flagging the metadata.
        for (LMFileInfo info : list) {
            // Rows with no stored path skip the disk step but are still removed from the table.
            if (info.filePath != null) {
                File file = new File(info.filePath);
                if (file.exists()) {
                    // The boolean result of delete is not checked; the row is removed in the next
                    // step whether or not the file went away.
                    file.delete();
                }
            }
            // deleteFileInfo runs its own transaction per row, matching the row by id.
            dao.deleteFileInfo(info);
            // One log line per file row, written after the row is removed.
            appLogger.log("DBCleanUpDao", "deleteTripData", "deleted file " + info.fileName, 2);
        }
        dao.database.assertNotSuspendingTransaction();
        // Last step: the metadata row is flagged rather than deleted, so it remains, marked, after
        // the trip's child data is gone.
        SupportSQLiteStatement statement3 = dao.markEventsAttributesDeletedStatement.acquire();
        if (tripId == null) {
            statement3.bindNull(1);
        } else {
            statement3.bindString(1, tripId);
        }
        dao.database.beginTransaction();
        try {
            statement3.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.markEventsAttributesDeletedStatement.release(statement3);
        }
    }

    // Removes the trip's data, then its event videos, snapshots, the trip row and its metadata
    public static void deleteTripAndRelatedData(DBCleanUpDao dao, String tripId, Context context) {
        // Goes through the instance override so the child-table and file cleanup runs inside one
        // outer transaction; the four steps below each commit on their own, so an exception
        // part-way leaves the earlier deletions in place.
        dao.deleteTripData(tripId, context);
        dao.database.assertNotSuspendingTransaction();
        // Event videos for the trip are removed next.
        SupportSQLiteStatement statement = dao.deleteEventVideoByTripStatement.acquire();
        if (tripId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, tripId);
        }
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.deleteEventVideoByTripStatement.release(statement);
        }
        dao.database.assertNotSuspendingTransaction();
        // Snapshots for the trip.
        SupportSQLiteStatement statement1 = dao.deleteSnapshotsByTripStatement.acquire();
        if (tripId == null) {
            statement1.bindNull(1);
        } else {
            statement1.bindString(1, tripId);
        }
        dao.database.beginTransaction();
        try {
            statement1.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.deleteSnapshotsByTripStatement.release(statement1);
        }
        dao.database.assertNotSuspendingTransaction();
        // The trip row goes after its child rows, so a failure earlier in the sequence leaves the
        // trip row present.
        SupportSQLiteStatement statement2 = dao.deleteTripStatement.acquire();
        if (tripId == null) {
            statement2.bindNull(1);
        } else {
            statement2.bindString(1, tripId);
        }
        dao.database.beginTransaction();
        try {
            statement2.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.deleteTripStatement.release(statement2);
        }
        dao.database.assertNotSuspendingTransaction();
        // The metadata row, flagged by deleteTripData a moment earlier, is removed last.
        SupportSQLiteStatement statement3 = dao.deleteTripMetadataStatement.acquire();
        if (tripId == null) {
            statement3.bindNull(1);
        } else {
            statement3.bindString(1, tripId);
        }
        dao.database.beginTransaction();
        try {
            statement3.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.deleteTripMetadataStatement.release(statement3);
        }
    }

    @Override
    public int deleteOrphanEnginePerformanceStats() {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteOrphanEnginePerformanceStatsStatement.acquire();
        database.beginTransaction();
        int executeUpdateDelete;
        try {
            // executeUpdateDelete reports how many rows the statement changed; the count is
            // captured inside the try and returned after the transaction ends.
            executeUpdateDelete = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteOrphanEnginePerformanceStatsStatement.release(statement);
        }
        return executeUpdateDelete;
    }

    @Override
    public int deleteOrphanEventSummaryStats() {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteOrphanEventSummaryStatsStatement.acquire();
        database.beginTransaction();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteOrphanEventSummaryStatsStatement.release(statement);
        }
        return executeUpdateDelete;
    }

    @Override
    public int deleteOrphanEvents() {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteOrphanEventsStatement.acquire();
        database.beginTransaction();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteOrphanEventsStatement.release(statement);
        }
        return executeUpdateDelete;
    }

    @Override
    public int deleteOrphanRouteFileInfo() {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteOrphanRouteFileInfoStatement.acquire();
        database.beginTransaction();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteOrphanRouteFileInfoStatement.release(statement);
        }
        return executeUpdateDelete;
    }

    @Override
    public int deleteOrphanTripMetadata() {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteOrphanTripMetadataStatement.acquire();
        database.beginTransaction();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteOrphanTripMetadataStatement.release(statement);
        }
        return executeUpdateDelete;
    }

    @Override
    public int deleteOrphanDvrStats() {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteOrphanDvrStatsStatement.acquire();
        database.beginTransaction();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteOrphanDvrStatsStatement.release(statement);
        }
        return executeUpdateDelete;
    }

    @Override
    public void deleteFileInfo(LMFileInfo fileInfo) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            fileInfoDeletionAdapter.handle(fileInfo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteTripData(String tripId, Context context) {
        // Opens the outer transaction that the static helper's per-step transactions nest within;
        // if any step throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // database work back.
        database.beginTransaction();
        try {
            // Passes this instance as the dao so the helper uses the same database and shared
            // statements.
            deleteTripData(this, tripId, context);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteOrphanTripAttachments() {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteOrphanTripAttachmentsStatement.acquire();
        database.beginTransaction();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteOrphanTripAttachmentsStatement.release(statement);
        }
        return executeUpdateDelete;
    }

    @Override
    public void markFileDeleted(String fileName) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = markFileDeletedStatement.acquire();
        if (fileName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, fileName);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            markFileDeletedStatement.release(statement);
        }
    }

    @Override
    public int deleteOldTripsIfShouldUploadFalse() {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAllOldTripsWhenLimitReachedStatement.acquire();
        database.beginTransaction();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllOldTripsWhenLimitReachedStatement.release(statement);
        }
        return executeUpdateDelete;
    }

    @Override
    public int deleteFinishedTripsOlderThan(long timestamp) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteFinishedTripsBeforeStatement.acquire();
        statement.bindLong(1, timestamp);
        database.beginTransaction();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteFinishedTripsBeforeStatement.release(statement);
        }
        return executeUpdateDelete;
    }

    @Override
    public int deleteEventsOlderThan(long timestamp) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteEventsBeforeStatement.acquire();
        statement.bindLong(1, timestamp);
        database.beginTransaction();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteEventsBeforeStatement.release(statement);
        }
        return executeUpdateDelete;
    }

    @Override
    public List<LMFileInfo> getTripFilesMarkedAsUploaded(long timestamp) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM lm_file_info WHERE trip_id IS NOT NULL AND uploaded = 1 AND deleted = 0 AND timestamp < ?", 1);
        _statement.bindLong(1, timestamp);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Mapping happens inside try so the cursor is closed and the query released even if a
            // column lookup throws.
            return readFileInfos(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<LMFileInfo> getNotUploadedLogFiles(int limit, int offset) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM lm_file_info WHERE type = 'log' AND uploaded = 0 AND deleted = 0 ORDER BY timestamp DESC LIMIT ? OFFSET ?", 2);
        _statement.bindLong(1, limit);
        _statement.bindLong(2, offset);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            return readFileInfos(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<LMFileInfo> getNonTripFilesMarkedAsUploaded() {
        // Acquired with zero arguments because nothing is bound; unlike the trip variant, rows
        // already flagged deleted are included.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM lm_file_info WHERE trip_id IS NULL AND uploaded = 1", 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            return readFileInfos(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> getTripIdsOfTripsWithEventsDataUploaded(long timestamp) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT trip.trip_id FROM trip INNER JOIN trip_metadata ON trip_metadata.id = trip.trip_id WHERE trip.finished = 1 AND trip.trip_start_time < ? AND (trip_metadata.should_upload = 0 OR trip_metadata.upload_state = 2)", 1);
        _statement.bindLong(1, timestamp);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A NULL trip_id is carried into the list as null instead of being skipped.
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int hasPendingFilesToUploadForTrip(String tripId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM lm_file_info WHERE trip_id = ? AND upload = 1 AND uploaded = 0 AND dropped = 0 AND deleted = 0", 1);
        if (tripId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, tripId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // COUNT always yields one row; the 0 fallback applies only if the cursor comes back
            // empty.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int hasPendingStatsToSend(String tripId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM trip_metadata WHERE id = ? AND should_upload_post_upload_stats = 1 AND is_upload_stats_done = 0", 1);
        if (tripId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, tripId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<LMFileInfo> getAllFilesObsoleteToExpiry(long timestamp) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM lm_file_info WHERE timestamp < ?", 1);
        _statement.bindLong(1, timestamp);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            return readFileInfos(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }


    @Override
    public List<LMFileInfo> getMediaFilesToDelete(long timestamp, int attemptThreshold) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM lm_file_info WHERE uploaded = 0 AND deleted = 0 AND timestamp < ? AND attempt_count > ?", 2);
        _statement.bindLong(1, timestamp);
        _statement.bindLong(2, attemptThreshold);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            return readFileInfos(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    // Maps every row of an lm_file_info query; columns are looked up by name, so a missing column
    // throws before any row is read.
    static List<LMFileInfo> readFileInfos(Cursor _cursor) {
        // Index lookups happen once per cursor, so the per-row loop reads columns by position.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
        final int _cursorIndexOfS3FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "s3_file_name");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
        final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
        final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
        final int _cursorIndexOfReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
        final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
        final int _cursorIndexOfDropped = CursorUtil.getColumnIndexOrThrow(_cursor, "dropped");
        final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
        final int _cursorIndexOfAllowOnlyDirectUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_only_direct_upload");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "region_id");
        final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
        final int _cursorIndexOfMediaCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "media_category");
        final int _cursorIndexOfTargetEventIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "target_event_index");
        final int _cursorIndexOfTargetEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "target_event_key");
        final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
        final int _cursorIndexOfFileIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "file_index");
        final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
        final int _cursorIndexOfUploadStatusReason = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status_reason");
        final int _cursorIndexOfUploadStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status_message");
        final int _cursorIndexOfUploadStatusTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status_timestamp");
        final int _cursorIndexOfLastUpdatedUploadStatusTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_upload_status_timestamp");
        final int _cursorIndexOfUploadedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_timestamp");
        final int _cursorIndexOfFirstUploadAttemptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "first_upload_attempt_timestamp");
        final int _cursorIndexOfAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attempt_count");
        final int _cursorIndexOfUploadFromSmartCamAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_from_smartcam_attempt_count");
        final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_type");
        final int _cursorIndexOfSignalStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "signal_strength");
        final int _cursorIndexOfNetworkSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_sub_type");
        final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
        final int _cursorIndexOfTimeTakenForUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "time_taken_for_upload");
        final int _cursorIndexOfTotalDataUploadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "total_data_uploaded_size");
        final int _cursorIndexOfTotalTimeTakenForUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time_taken_for_upload");
        final int _cursorIndexOfNetworkUsageTag = CursorUtil.getColumnIndexOrThrow(_cursor, "network_usage_tag");
        final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
        // Pre-sized from getCount; a cursor with no rows yields an empty list, never null.
        final List<LMFileInfo> _result = new ArrayList<LMFileInfo>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final LMFileInfo _item = new LMFileInfo();
          _item.id = _cursor.getLong(_cursorIndexOfId);
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
          _item.s3FileName = _cursor.getString(_cursorIndexOfS3FileName);
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
          _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
          // Each flag column is read as an int and turned into a boolean, nonzero meaning true.
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfUpload);
          _item.upload = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfReady);
          _item.ready = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfUploaded);
          _item.uploaded = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfDropped);
          _item.dropped = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
          _item.deleted = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfAllowOnlyDirectUpload);
          _item.allowOnlyDirectUpload = _tmp_5 != 0;
          _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          _item.contentType = _cursor.getString(_cursorIndexOfContentType);
          _item.type = _cursor.getString(_cursorIndexOfType);
          _item.regionId = _cursor.getInt(_cursorIndexOfRegionId);
          _item.tripId = _cursor.getString(_cursorIndexOfTripId);
          _item.mediaCategory = _cursor.getInt(_cursorIndexOfMediaCategory);
          // Nullable columns are tested with isNull so a SQL NULL reaches the boxed field as null.
          if (_cursor.isNull(_cursorIndexOfTargetEventIndex)) {
            _item.targetEventIndex = null;
          } else {
            _item.targetEventIndex = _cursor.getInt(_cursorIndexOfTargetEventIndex);
          }
          _item.targetEventKey = _cursor.getString(_cursorIndexOfTargetEventKey);
          _item.sourceType = _cursor.getString(_cursorIndexOfSourceType);
          _item.fileIndex = _cursor.getInt(_cursorIndexOfFileIndex);
          _item.uploadStatus = _cursor.getString(_cursorIndexOfUploadStatus);
          _item.uploadStatusReason = _cursor.getString(_cursorIndexOfUploadStatusReason);
          _item.uploadStatusMessage = _cursor.getString(_cursorIndexOfUploadStatusMessage);
          if (_cursor.isNull(_cursorIndexOfUploadStatusTimestamp)) {
            _item.uploadStatusTimestamp = null;
          } else {
            _item.uploadStatusTimestamp = _cursor.getLong(_cursorIndexOfUploadStatusTimestamp);
          }
          if (_cursor.isNull(_cursorIndexOfLastUpdatedUploadStatusTimestamp)) {
            _item.lastUpdatedUploadStatusTimestamp = null;
          } else {
            _item.lastUpdatedUploadStatusTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedUploadStatusTimestamp);
          }
          if (_cursor.isNull(_cursorIndexOfUploadedTimestamp)) {
            _item.uploadedTimestamp = null;
          } else {
            _item.uploadedTimestamp = _cursor.getLong(_cursorIndexOfUploadedTimestamp);
          }
          if (_cursor.isNull(_cursorIndexOfFirstUploadAttemptTimestamp)) {
            _item.firstUploadAttemptTimestamp = null;
          } else {
            _item.firstUploadAttemptTimestamp = _cursor.getLong(_cursorIndexOfFirstUploadAttemptTimestamp);
          }
          // A NULL attempt_count stays null here, matching how getMediaFilesToDelete's SQL never
          // selects such rows.
          if (_cursor.isNull(_cursorIndexOfAttemptCount)) {
            _item.attemptCount = null;
          } else {
            _item.attemptCount = _cursor.getInt(_cursorIndexOfAttemptCount);
          }
          _item.uploadFromSmartCamAttemptCount = _cursor.getInt(_cursorIndexOfUploadFromSmartCamAttemptCount);
          _item.networkType = _cursor.getString(_cursorIndexOfNetworkType);
          if (_cursor.isNull(_cursorIndexOfSignalStrength)) {
            _item.signalStrength = null;
          } else {
            _item.signalStrength = _cursor.getInt(_cursorIndexOfSignalStrength);
          }
          _item.networkSubType = _cursor.getString(_cursorIndexOfNetworkSubType);
          _item.metadata = _cursor.getString(_cursorIndexOfMetadata);
          _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.timeTakenForUpload = _cursor.getLong(_cursorIndexOfTimeTakenForUpload);
          _item.totalDataUploadedSize = _cursor.getLong(_cursorIndexOfTotalDataUploadedSize);
          _item.totalTimeTakenForUpload = _cursor.getLong(_cursorIndexOfTotalTimeTakenForUpload);
          _item.networkUsageTag = _cursor.getInt(_cursorIndexOfNetworkUsageTag);
          _item.notificationId = _cursor.getString(_cursorIndexOfNotificationId);
            _result.add(_item);
        }
        // The cursor is left open; closing it and releasing the query is the caller's job, done in
        // each caller's finally block.
        return _result;
    }
}
