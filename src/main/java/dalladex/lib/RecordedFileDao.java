/*
 * Room data-access object for recorded_files rows. Each row points to a stream file and optional
 * ins and acc files on disk. Queries select rows by trip, by end time, by time window, by type or
 * by stream. loadRecordedFile looks up one row by trip and file id and, through
 * deleteRecordedFile, removes its disk files and then the row.
 */
package dalladex.lib;

import android.database.sqlite.SQLiteFullException;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.io.File;
import java.util.List;

@Dao
public abstract class RecordedFileDao {


    /**
     * REPLACE overwrites a row with the same key. Room returns the row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insertRecordedFile(RecordedFileInfo recordedFileInfo) throws SQLiteFullException;

    @Query("select * from recorded_files")
    public abstract List<RecordedFileInfo> getAllRecordedFiles();

    /**
     * Selects rows whose trip is absent from the given array and which ended strictly before
     * lastTs.
     */
    @Query("SELECT * FROM recorded_files WHERE trip_id not in (:nonExpiredTripIds) and end_ts < :lastTs ")
    public abstract List<RecordedFileInfo>
    getRecordedFilesBefore(long lastTs, String[] nonExpiredTripIds) throws SQLiteFullException;

    @Query("SELECT * FROM recorded_files WHERE trip_id = :tripId order by end_ts asc")
    public abstract List<RecordedFileInfo> getRecordedFilesForTrip(String tripId) throws SQLiteFullException;

    /**
     * Updates path, size and end time only for the row matching both trip and file id. No match
     * changes nothing.
     */
    @Query("UPDATE recorded_files SET stream_file_path = :filePath, size = :size, end_ts = :endTimestamp "
            + "WHERE trip_id = :tripId AND file_id = :fileId")
    public abstract void updateRecordedFile(String filePath, String fileId, String tripId, long size, long endTimestamp) throws SQLiteFullException;

    /**
     * Tests whether a file's span overlaps the window hitTs ± windowMs; the eventID parameter is
     * compared with trip_id. Example: for hitTs 10,000 and windowMs 2,000, a file spanning
     * 11,500–20,000 matches, since 11,500 ≤ 12,000 and 20,000 ≥ 8,000.
     */
    @Query("SELECT count(*) > 0 FROM recorded_files WHERE trip_id = :eventID "
            + "AND start_ts <= :hitTs + :windowMs AND end_ts >= :hitTs - :windowMs")
    public abstract boolean hasRecordedFile(String eventID, long hitTs, long windowMs);


    @Query("SELECT * FROM recorded_files WHERE trip_id = :tripID")
    public abstract RecordedFileInfo[] getRecordedFileArray(String tripID) throws SQLiteFullException;

    @Query("SELECT sum(size) FROM recorded_files WHERE trip_id = :tripId")
    public abstract long getTotalSize(String tripId) throws SQLiteFullException;

    /**
     * Returns only files whose span covers the whole range, with start_ts ≤ startTS and end_ts ≥
     * endTS, not files that merely overlap it. Example: the range 5–8 matches a file 0–10 but not
     * a file 6–10.
     */
    @Query("SELECT * FROM recorded_files WHERE trip_id = :tripId and :startTS >= start_ts and :endTS <= end_ts order by start_ts asc")
    public abstract RecordedFileInfo[] getRecordedFilesInRange(String tripId, long startTS, long endTS) throws SQLiteFullException;

    @Query("SELECT * FROM recorded_files WHERE trip_id = :tripId and file_type = :fileType order by start_ts asc")
    public abstract RecordedFileInfo[] getRecordedFilesByType(String tripId, int fileType) throws SQLiteFullException;

    /**
     * Excludes time-lapse rows and keeps only rows whose file_type equals '0'.
     */
    @Query("SELECT * FROM recorded_files WHERE trip_id = :tripId AND stream_type = :streamType AND time_lapse = 0 AND file_type = '0' ORDER BY start_ts ASC")
    public abstract RecordedFileInfo[] getFilesByTripAndStream(String tripId, int streamType);

    /**
     * Removes database rows only. The files on disk remain, unlike with deleteRecordedFile.
     */
    @Delete
    public abstract void deleteAll(List<RecordedFileInfo> files);

    @Query("SELECT DISTINCT trip_id FROM recorded_files")
    public abstract List<String> getTripIds();

    @Query("SELECT * FROM recorded_files WHERE trip_id = :tripId AND file_id = :fileId")
    abstract RecordedFileInfo getRecordedFile(String tripId, String fileId);

    /**
     * Returns silently on a null id or an unknown row. Otherwise it deletes the disk files and the
     * row. The transaction covers only the database work, so the file deletions are not undone if
     * the row delete fails.
     */
    @Transaction
    public void loadRecordedFile(String tripId, String fileId) throws SQLiteFullException {
        if (tripId == null || fileId == null)
            return;
        RecordedFileInfo fileInfo = getRecordedFile(tripId, fileId);

        if (fileInfo == null)
            return;

        deleteRecordedFile(fileInfo);
    }

    /**
     * streamFilePath must be non-null, since new File(null) throws NullPointerException, while the
     * ins and acc paths are optional. Missing files are skipped and the delete results are
     * ignored, so the row is removed even if a file could not be deleted.
     */
    public void deleteRecordedFile(RecordedFileInfo recordedFileInfo) throws SQLiteFullException {
        File insFile = null, streamFile, accFile = null;
        if (recordedFileInfo.insFilePath != null) {
            insFile = new File(recordedFileInfo.insFilePath);
        }

        streamFile = new File(recordedFileInfo.streamFilePath);

        if (recordedFileInfo.accFilePath != null) {
            accFile = new File(recordedFileInfo.accFilePath);
        }

        if (insFile != null && insFile.exists()) {//Delete the ins file
            insFile.delete();
        }
        if (streamFile.exists()) {
            streamFile.delete();
        }

        if (accFile != null && accFile.exists()) {//Delete the acc file
            accFile.delete();
        }
        deleteRecordedFile2(recordedFileInfo);
        new StringBuilder("Deleted :").append(recordedFileInfo);
    }

    /**
     * Room deletes by primary key, so the other fields of the argument do not affect which row is
     * removed.
     */
    @Delete
    public abstract void deleteRecordedFile2(RecordedFileInfo recordedFileInfo);
}
