/*
 * Room data-access object for upload bookkeeping: it inserts rows into lm_file_info, updates their
 * per-file upload status, counts and deletes them, deletes trip rows and sets trip_metadata upload
 * state. Status writes are stamped with Clock.getElapsedMillis(), and the upload-statistics
 * queries compare those same stamps against a current time and against the
 * last_updated_upload_status_timestamp column. The queries return one row per trip that is due for
 * a statistics report. The @Transaction wrappers group several statements, or one statement plus
 * its timestamp computation, so that they commit together.
 */
package dalladex.lib;

import android.database.sqlite.SQLiteFullException;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class FileInfoDao {
    /**
     * Uses Room's default conflict strategy, ABORT, so a row that collides with a unique key makes
     * the insert throw instead of overwriting.
     */
    @Insert
    public abstract void insertFileInfo(LMFileInfo file) throws SQLiteFullException;

    /**
     * Room runs the whole array insert in one transaction, so a single conflicting element rolls
     * back every row in the array.
     */
    @Insert
    public abstract void insertFileInfos(LMFileInfo[] files) throws SQLiteFullException;

    @Transaction
    public void updateUploadTimestamps(List<LMFileInfo> files, String id) throws SQLiteFullException {
        for (LMFileInfo file : files) {
            appendUploadMessage(file.fileName, id, file.uploadStatusTimestamp);
        }
    }

    /**
     * Overwrites upload_status_timestamp only; no message column is written. A row is changed only
     * when both trip_id and file_name match, so a file name under another trip is left alone.
     */
    @Query("UPDATE lm_file_info SET upload_status_timestamp = :timestamp "
            + "where trip_id = :id and file_name = :fileName")
    abstract void appendUploadMessage(String fileName, String id, long timestamp);

    /**
     * The parameter is compared with file_name. Room returns null when no row matches.
     */
    @Query("SELECT * FROM lm_file_info where file_name = :fileId ")
    public abstract LMFileInfo getFileInfo(String fileId) throws SQLiteFullException;

    @Query("SELECT count(*) FROM lm_file_info ")
    public abstract int countFileInfos() throws SQLiteFullException;

    /**
     * Updates the upload status. Sets the upload status timestamp to the
     * current elapsed ts.
     */
    @Query("UPDATE lm_file_info SET "
            + "uploaded = :uploaded, upload_state = :uploadState,"
            + "upload_result = :uploadResult, upload_message = :msg,"
            + "upload_status_timestamp = :lastSet, "
            + "uploaded_timestamp = :timestamp,"
            + "bytes_uploaded = :bytesUploaded, etag = :eTag, "
            + "request_id = :requestId, retryCount = :retryCount "
            + "where file_name = :fileName")
    abstract void updateUploadResultStatement(boolean uploaded,
                                              String uploadState,
                                              String uploadResult,
                                              String msg,
                                              long lastSet,
                                              Long timestamp,
                                              long bytesUploaded,
                                              String eTag,
                                              String requestId,
                                              int retryCount,
                                              String fileName);

    /**
     * Derives the uploaded flag and both timestamps from uploadState and then issues the single
     * UPDATE. The comparison with "UPLOADED" is exact and case-sensitive, and a null uploadState
     * throws NullPointerException before anything is written.
     */
    @Transaction
    public void updateFileStatus(String fileName,
                                 String uploadState,
                                 String uploadResult,
                                 String uploadFailureMsg,
                                 long bytesUploaded,
                                 String eTag,
                                 String requestId,
                                 int retryCount) throws SQLiteFullException {
        // Only the UPLOADED state gets a non-null timestamp; every other state writes SQL NULL
        // into uploaded_timestamp.
        final Long uploadTS = uploadState.equals("UPLOADED") ? Clock.getElapsedMillis() : null;
        final boolean uploaded = uploadState.equals("UPLOADED");
        // Stamped for every state, not only UPLOADED. Because of this, a status change makes
        // upload_status_timestamp differ from last_updated_upload_status_timestamp, which the
        // stats queries need, and it restarts their one-hour grace period. The clock is read
        // twice, so uploaded_timestamp and this value can differ by a few milliseconds.
        final long lastUpdateTs = Clock.getElapsedMillis();
        // Matches on file_name only. If no row has that name, nothing is changed and no error is
        // raised.
        updateUploadResultStatement(uploaded,
                uploadState,
                uploadResult,
                uploadFailureMsg,
                lastUpdateTs,
                uploadTS,
                bytesUploaded,
                eTag,
                requestId,
                retryCount,
                fileName);
    }

    /**
     * Runs the insert inside a Room transaction, with the same ABORT behaviour on a key conflict.
     */
    @Transaction
    public void insertFileInfoInTransaction(LMFileInfo fileInfo) {
        insertFileInfo(fileInfo);
    }

    @Query("DELETE FROM lm_file_info WHERE file_name= :fileName")
    public abstract void deleteFileInfo(String fileName) throws SQLiteFullException;

    public abstract void deleteFileInfo(LMFileInfo fileInfo);

    public abstract void deleteByFileName(String fileName);

    public abstract void markDropped(String fileName);

    public abstract void setUpload(String fileName);

    public abstract void setReady(String filePath, String fileName);

    public abstract int updateMetadata(long id, String metadata);

    /**
     * The comparison is strict, so a file whose file_uploaded_ts equals startTS is not counted.
     */
    @Query("SELECT count(*) FROM lm_file_info where file_uploaded_ts > "
            + ":startTS")
    public abstract int countFilesAfter(long startTS) throws SQLiteFullException;

    /**
     * Same strict comparison as countFilesAfter, limited to one trip. Note the argument order:
     * timestamp first, then trip id.
     */
    @Query("SELECT count(*) FROM lm_file_info where trip_id = :tripId AND "
            + "file_uploaded_ts > :startTS")
    public abstract int countFilesForTripAfter(long startTS, String tripId) throws SQLiteFullException;

    @Query("DELETE FROM lm_file_info WHERE trip_id = :tripId")
    public abstract void deleteFileInfosForTrip(String tripId) throws SQLiteFullException;

    /**
     * Touches only the trip table. File rows for the trip remain unless deleteFileInfosForTrip is
     * also called.
     */
    @Query("DELETE FROM trip WHERE trip_id = :tripId")
    public abstract void deleteTrip(String tripId) throws SQLiteFullException;

    /**
     * Returns the number of rows changed. A row whose upload_state is 4 is never overwritten, so
     * the result is 0 both for that case and for an unknown id.
     */
    @Query("UPDATE trip_metadata " +
            "SET upload_state = :uploadState " +
            "WHERE upload_state != 4 AND id = :tripID ")
    public abstract int updateUploadState(String tripID, String uploadState);

    public abstract List<LMFileInfo> getFileInfoToUpload(long timestamp, int limit);

    public abstract List<LMFileInfo> getUnfinishedRouteFiles();

    public abstract List<LMFileInfo> getUploadStatsFiles(String tripId);

    public abstract List<LMFileInfo> getUploadStatusUpdatedFiles(long timestamp, int[] mediaCategories);

    public abstract List<LMFileInfo> getFilesToDelete(long timestamp, int[] mediaCategories);

    public abstract void markDeleted(String fileName);

    public abstract void setFirstUploadAttempt(String fileName, long timestamp, String uploadStatus);

    public abstract void updateFileStats(String fileName, long fileSize, long timeTakenForUpload, long totalDataUploadedSize, long totalTimeTakenForUpload);

    public abstract void updateUploadStatus(String fileName, String reason, String message);

    /**
     * Pure in-memory helper that keeps list order, duplicates and null names. It does not query
     * the database.
     */
    public List<String> getFileNames(List<LMFileInfo> files) {
        List<String> fileNames = new ArrayList<>();
        for (LMFileInfo file : files) {
            fileNames.add(file.fileName);
        }
        return fileNames;
    }

    /**
     * Passes the current elapsed time, the same clock that updateFileStatus writes. This keeps the
     * retry and grace-period comparisons in the query on one time base.
     */
    public List<UploadStatsData> getUploadStats() throws SQLiteFullException {
        return getUploadStats(Clock.getElapsedMillis());
    }

    /**
     * Returns at most one row per trip. A trip qualifies when stats are enabled, its upload_state
     * is not 0, a file's status changed since last reported, the file has a target event and is
     * marked for upload, and any failed "uploadStatistics_" request is past its next attempt. The
     * target event or route file must also be uploaded, or neither matched. Finally, the trip must
     * have no pending undropped files, or the file's status must be over an hour old, or the event
     * priority must be at least 100. Example: a status stamp of 1,000,000 qualifies once currentTs
     * exceeds 4,600,000.
     */
    @Query("SELECT lm_file_info.trip_id, upload_state " +
            "FROM   lm_file_info " +
                "INNER JOIN trip_metadata " +
                "   ON trip_metadata.id = lm_file_info.trip_id " +
                "   AND trip_metadata.should_upload_post_upload_stats = 1 " +
                "   AND ( lm_file_info.upload_status_timestamp != lm_file_info.last_updated_upload_status_timestamp ) " +
                "   AND lm_file_info.target_event_index IS NOT NULL " +
                "   AND lm_file_info.target_event_key IS NOT NULL " +
                "   AND lm_file_info.upload = 1 " +
                "   AND  trip_metadata.upload_state != 0 " +
                "INNER JOIN trip " +
                "   ON trip.trip_id = lm_file_info.trip_id " +
                "LEFT JOIN failed_http_request " +
                "   ON (failed_http_request.request_id = 'uploadStatistics_' || lm_file_info.trip_id )  " +
                "LEFT JOIN events" +
                " ON (events.trip_id = lm_file_info.trip_id AND events.event_index = lm_file_info.target_event_index AND (lm_file_info.type != 'route') )  " +     // FileInfo <-> events
                "LEFT JOIN route_file_info" +   // Route file info
                " ON (route_file_info.trip_id = lm_file_info.trip_id AND lm_file_info.type = 'route' AND route_file_info.file_index = lm_file_info.target_event_index AND route_file_info.name = lm_file_info.file_name) " +
                "WHERE  ( failed_http_request.request_id IS NULL OR :currentTs > failed_http_request.next_attempt_timestamp ) " +
                "   AND ((events.uploaded IS NULL AND route_file_info.uploaded IS NULL) OR (events.uploaded = 1 OR route_file_info.uploaded = 1)) " +  // Target event uploaded
                "   AND ( (trip.trip_id not in (SELECT trip_id " +
                "                FROM   lm_file_info " +
                "                WHERE  lm_file_info.upload = 1 " +
                "                       AND lm_file_info.trip_id is not null " +
                "                       AND lm_file_info.uploaded = 0 " +
                "                       AND lm_file_info.dropped = 0 " +
                "                GROUP  BY trip_id)) " +
                "       OR (:currentTs > (lm_file_info.upload_status_timestamp + 3600000)) " +
                "       OR (events.priority IS NOT NULL AND events.priority >= 100)) " +
                // Only send stats when there are no pending files in trip (or 1 hour grace period after the previous upload).
                // High priority events are sent as well.
            "GROUP  BY lm_file_info.trip_id ")
    abstract List<UploadStatsData> getUploadStats(long currentTs);

    /**
     * True when at least one trip qualifies. It uses the limit-1 query, so at most one row is
     * loaded.
     */
    public boolean hasPendingUploadStats(long currentTs) throws SQLiteFullException {
        return getFirstUploadStats(currentTs).size() != 0;
    }

    /**
     * Must keep exactly the same filters as getUploadStats so that hasPendingUploadStats agrees
     * with it. There is no ORDER BY, so which qualifying trip is returned is not defined.
     */
    @Query("SELECT lm_file_info.trip_id, upload_state " +
            "FROM   lm_file_info " +
            "INNER JOIN trip_metadata " +
            "   ON trip_metadata.id = lm_file_info.trip_id " +
            "   AND trip_metadata.should_upload_post_upload_stats = 1 " +
            "   AND ( lm_file_info.upload_status_timestamp != lm_file_info.last_updated_upload_status_timestamp ) " +
            "   AND lm_file_info.target_event_index IS NOT NULL " +
            "   AND lm_file_info.target_event_key IS NOT NULL " +
            "   AND lm_file_info.upload = 1 " +
            "   AND  trip_metadata.upload_state != 0 " +
            "INNER JOIN trip " +
            "   ON trip.trip_id = lm_file_info.trip_id " +
            "LEFT JOIN failed_http_request " +
            "   ON (failed_http_request.request_id = 'uploadStatistics_' || lm_file_info.trip_id )  " +
            "LEFT JOIN events" +
            " ON (events.trip_id = lm_file_info.trip_id AND events.event_index = lm_file_info.target_event_index AND (lm_file_info.type != 'route') )  " +     // FileInfo <-> events
            "LEFT JOIN route_file_info" +   // Route file info
            " ON (route_file_info.trip_id = lm_file_info.trip_id AND lm_file_info.type = 'route' AND route_file_info.file_index = lm_file_info.target_event_index AND route_file_info.name = lm_file_info.file_name) " +
            "WHERE  ( failed_http_request.request_id IS NULL OR :currentTs > failed_http_request.next_attempt_timestamp ) " +
            "   AND ((events.uploaded IS NULL AND route_file_info.uploaded IS NULL) OR (events.uploaded = 1 OR route_file_info.uploaded = 1)) " +  // Target event uploaded
            "   AND ( (trip.trip_id not in (SELECT trip_id " +
            "                FROM   lm_file_info " +
            "                WHERE  lm_file_info.upload = 1 " +
            "                       AND lm_file_info.trip_id is not null " +
            "                       AND lm_file_info.uploaded = 0 " +
            "                       AND lm_file_info.dropped = 0 " +
            "                GROUP  BY trip_id)) " +
            "       OR (:currentTs > (lm_file_info.upload_status_timestamp + 3600000)) " +
            "       OR (events.priority IS NOT NULL AND events.priority >= 100)) " +
            "GROUP  BY lm_file_info.trip_id " +
            " limit 1")
    abstract List<UploadStatsData> getFirstUploadStats(long currentTs);

}
