/*
 * Stores and reads RecordedFileInfo objects as rows of the recorded_files SQLite table through
 * Room. The constructor builds statement adapters once, all bound to the same RoomDatabase. Writes
 * run through those adapters inside a begin/setSuccessful/end transaction, so a failure rolls the
 * change back. Each read binds its parameters by 1-based position into a pooled RoomSQLiteQuery,
 * runs it with DBUtil.query, and copies every cursor row field by field into a new
 * RecordedFileInfo. It then closes the cursor and releases the query in a finally block. Several
 * reads keep only rows with time_lapse = 0 and a given file_type, and two of them leave out
 * recordings whose time span overlaps an event_video row of the same trip.
 */
package dalladex.lib;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the abstract RecordedFileDao queries by hand-binding SQL. Every public method first
 * calls assertNotSuspendingTransaction, so a call made from inside a suspending (coroutine)
 * transaction fails at once instead of running on the wrong connection.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordedFileDaoImpl extends RecordedFileDao {
    // Database that owns every adapter and statement below. All transactions and cursors in this
    // class are opened on it.
    public final RoomDatabase __db;

    // Used by insertRecordedFile. Because the SQL says INSERT OR ABORT, a row that breaks a
    // uniqueness or key constraint makes the insert throw instead of replacing the existing row.
    public final EntityInsertionAdapter<RecordedFileInfo> __insertAdapterOfRecordedFileInfo;

    // Binds the same 18 columns as the insert adapter. With INSERT OR REPLACE, a conflicting
    // existing row is removed and the new values are written in its place.
    public final EntityInsertionAdapter<RecordedFileInfo> __replaceAdapterOfRecordedFileInfo;

    // Shared by deleteRecordedFile2 and deleteAll. It identifies a row only by the file_id and
    // trip_id pair, and ignores every other field of the passed object.
    public final EntityDeletionOrUpdateAdapter<RecordedFileInfo> __deletionAdapterOfRecordedFileInfo;

    // Backs updateRecordedFile. A SharedSQLiteStatement is reused between calls, so each acquire
    // must be matched by a release.
    public final SharedSQLiteStatement __preparedStmtOfUpdateReadyForRecordedFile;

    // Only builds statement objects tied to __db. No SQL is executed here, so constructing the DAO
    // does not touch the table.
    public RecordedFileDaoImpl(RoomDatabase __db) {
        super();
        this.__db = __db;
        this.__insertAdapterOfRecordedFileInfo = new EntityInsertionAdapter<RecordedFileInfo>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes the placeholder positions used in bind: ready is ?1,
                // file_id is ?2, and so on up to file_type at ?18. Adding or reordering a column
                // means changing this list and the bind indexes together.
                return "INSERT OR ABORT INTO `recorded_files` (`ready`,`file_id`,`start_ts`,`trip_id`,`end_ts`,`ins_file_path`,`stream_file_path`,`acc_file_path`,`dvr`,`size`,`storage_id`,`internal_storage`,`swap_u_v`,`time_lapse`,`version`,`resolutionId`,`stream_type`,`file_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecordedFileInfo value) {
                // SQLite has no boolean type, so the flag is stored as 1 or 0. For example, ready
                // == true is written as 1 in column ready.
                final int _tmp;
                _tmp = value.ready ? 1 : 0;
                stmt.bindLong(1, _tmp);
                // A null string field is written as SQL NULL through bindNull instead of being
                // passed to bindString.
                if (value.fileId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.fileId);
                }
                stmt.bindLong(3, value.startTS);
                if (value.tripId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.tripId);
                }
                stmt.bindLong(5, value.endTimeStamp);
                if (value.insFilePath == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.insFilePath);
                }
                if (value.streamFilePath == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.streamFilePath);
                }
                if (value.accFilePath == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.accFilePath);
                }
                // forDvr, size and the timestamps are plain numbers and are bound as they are,
                // with int values widened to long.
                stmt.bindLong(9, value.forDvr);
                stmt.bindLong(10, value.size);
                if (value.storageId == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.storageId);
                }
                // internal_storage, swap_u_v and time_lapse are booleans and use the same 1/0
                // encoding as ready. The reads turn any nonzero value back into true.
                final int _tmp_1;
                _tmp_1 = value.internalStorage ? 1 : 0;
                stmt.bindLong(12, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.swapUV ? 1 : 0;
                stmt.bindLong(13, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.timeLapse ? 1 : 0;
                stmt.bindLong(14, _tmp_3);
                // version, resolutionId, stream_type and file_type are ints widened to long for
                // bindLong. The queries below filter on stream_type and file_type.
                stmt.bindLong(15, value.version);
                stmt.bindLong(16, value.resolutionId);
                stmt.bindLong(17, value.streamType);
                stmt.bindLong(18, value.fileType);
            }
        };
        this.__replaceAdapterOfRecordedFileInfo = new EntityInsertionAdapter<RecordedFileInfo>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `recorded_files` (`ready`,`file_id`,`start_ts`,`trip_id`,`end_ts`,`ins_file_path`,`stream_file_path`,`acc_file_path`,`dvr`,`size`,`storage_id`,`internal_storage`,`swap_u_v`,`time_lapse`,`version`,`resolutionId`,`stream_type`,`file_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecordedFileInfo value) {
                final int _tmp;
                _tmp = value.ready ? 1 : 0;
                stmt.bindLong(1, _tmp);
                if (value.fileId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.fileId);
                }
                stmt.bindLong(3, value.startTS);
                if (value.tripId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.tripId);
                }
                stmt.bindLong(5, value.endTimeStamp);
                if (value.insFilePath == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.insFilePath);
                }
                if (value.streamFilePath == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.streamFilePath);
                }
                if (value.accFilePath == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.accFilePath);
                }
                stmt.bindLong(9, value.forDvr);
                stmt.bindLong(10, value.size);
                if (value.storageId == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.storageId);
                }
                final int _tmp_1;
                _tmp_1 = value.internalStorage ? 1 : 0;
                stmt.bindLong(12, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.swapUV ? 1 : 0;
                stmt.bindLong(13, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.timeLapse ? 1 : 0;
                stmt.bindLong(14, _tmp_3);
                stmt.bindLong(15, value.version);
                stmt.bindLong(16, value.resolutionId);
                stmt.bindLong(17, value.streamType);
                stmt.bindLong(18, value.fileType);
            }
        };
        this.__deletionAdapterOfRecordedFileInfo = new EntityDeletionOrUpdateAdapter<RecordedFileInfo>(__db) {
            @Override
            public String createQuery() {
                // A row is deleted only when both keys match. Because NULL = NULL is not true in
                // SQL, an object with a null fileId or tripId deletes nothing.
                return "DELETE FROM `recorded_files` WHERE `file_id` = ? AND `trip_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecordedFileInfo value) {
                // Positions 1 and 2 follow the order of the WHERE clause: file_id first, then
                // trip_id.
                if (value.fileId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.fileId);
                }
                if (value.tripId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.tripId);
                }
            }
        };
        this.__preparedStmtOfUpdateReadyForRecordedFile = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Marks a row ready and records its final size, end time and acc file path. The
                // placeholders run size, end_ts, acc_file_path, file_id, trip_id, which is not the
                // order of updateRecordedFile's parameters.
                final String _query = "UPDATE recorded_files SET ready = 1, size = ?, end_ts = ?, acc_file_path = ? WHERE file_id = ? AND trip_id = ?";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete FROM recorded_files WHERE internal_storage = 0";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE recorded_files SET ready = 1, size = ?, start_ts = ?, end_ts = ? WHERE file_id = ? AND trip_id = ?";
                return _query;
            }
        };
    }

    // Inserts one row inside its own transaction. It returns the value of insertAndReturnId, which
    // is the new row's id. If a constraint fails, the exception skips setTransactionSuccessful and
    // the transaction rolls back.
    @Override
    public long insertRecordedFile(final RecordedFileInfo file) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertAdapterOfRecordedFileInfo.insertAndReturnId(file);
            // The success mark must come before endTransaction in finally. Without it,
            // endTransaction rolls the transaction back instead of committing.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Looks the row up by tripId and fileId, sets ready to 1, and stores size, endTS and filePath.
    // If no row matches, nothing changes and no error is raised.
    @Override
    public void updateRecordedFile(final String tripId, final String fileId,
            final String filePath, final long size, final long endTS) {
        __db.assertNotSuspendingTransaction();
        // The acquired statement is shared. It is handed back in the finally block below, so it is
        // released even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadyForRecordedFile.acquire();
        // Parameters are rebound in SQL order, not in parameter order. For the call (t, f, p, 500,
        // 9000) this binds ?1=500, ?2=9000, ?3=p, ?4=f, ?5=t.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, size);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, endTS);
        _argIndex = 3;
        if (filePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, filePath);
        }
        _argIndex = 4;
        if (fileId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fileId);
        }
        _argIndex = 5;
        if (tripId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, tripId);
        }
        __db.beginTransaction();
        try {
            // The affected-row count that executeUpdateDelete returns is discarded. Callers cannot
            // tell whether a row was actually updated.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateReadyForRecordedFile.release(_stmt);
        }
    }

    // Returns every non-time-lapse row with file_type '0' for one trip, ordered by start_ts from
    // earliest to latest. A trip with no rows gives an empty array, not null.
    @Override
    public RecordedFileInfo[] getRecordedFileArray(final String tripId) {
        final String _sql = "SELECT * FROM recorded_files WHERE trip_id = ? AND time_lapse = 0 AND file_type = '0' ORDER BY start_ts ASC";
        // The second argument of acquire is the number of placeholders, 1 here. It must match the
        // bind calls that follow.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null tripId is bound as NULL. Since trip_id = NULL is never true, the result is then
        // empty.
        if (tripId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tripId);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal. The cursor
        // stays open until the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so the column order of
            // SELECT * does not matter. A missing column makes getColumnIndexOrThrow throw before
            // any row is read.
            final int _cursorIndexOfReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
            final int _cursorIndexOfStartTS = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ts");
            final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
            final int _cursorIndexOfEndTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ts");
            final int _cursorIndexOfInsFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ins_file_path");
            final int _cursorIndexOfStreamFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_file_path");
            final int _cursorIndexOfAccFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_file_path");
            final int _cursorIndexOfForDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "dvr");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_id");
            final int _cursorIndexOfInternalStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_storage");
            final int _cursorIndexOfSwapUV = CursorUtil.getColumnIndexOrThrow(_cursor, "swap_u_v");
            final int _cursorIndexOfTimeLapse = CursorUtil.getColumnIndexOrThrow(_cursor, "time_lapse");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfResolutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionId");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            // The array is sized from the row count before the loop. Each moveToNext fills the
            // next slot, so no element is left null.
            final RecordedFileInfo[] _result = new RecordedFileInfo[_cursor.getCount()];
            int _index = 0;
            while(_cursor.moveToNext()) {
                final RecordedFileInfo _item;
                _item = new RecordedFileInfo();
                final int _tmp;
                // Reverses the 1/0 encoding: any nonzero value becomes true.
                _tmp = _cursor.getInt(_cursorIndexOfReady);
                _item.ready = _tmp != 0;
                // The nullable text columns come back as Java null when the stored value is NULL.
                _item.fileId = _cursor.getString(_cursorIndexOfFileId);
                _item.startTS = _cursor.getLong(_cursorIndexOfStartTS);
                _item.tripId = _cursor.getString(_cursorIndexOfTripId);
                _item.endTimeStamp = _cursor.getLong(_cursorIndexOfEndTimeStamp);
                _item.insFilePath = _cursor.getString(_cursorIndexOfInsFilePath);
                _item.streamFilePath = _cursor.getString(_cursorIndexOfStreamFilePath);
                _item.accFilePath = _cursor.getString(_cursorIndexOfAccFilePath);
                _item.forDvr = _cursor.getInt(_cursorIndexOfForDvr);
                _item.size = _cursor.getLong(_cursorIndexOfSize);
                _item.storageId = _cursor.getString(_cursorIndexOfStorageId);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfInternalStorage);
                _item.internalStorage = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfSwapUV);
                _item.swapUV = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfTimeLapse);
                _item.timeLapse = _tmp_3 != 0;
                _item.version = _cursor.getInt(_cursorIndexOfVersion);
                _item.resolutionId = _cursor.getInt(_cursorIndexOfResolutionId);
                _item.streamType = _cursor.getInt(_cursorIndexOfStreamType);
                _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
                // _index advances once per row and so stays equal to the number of elements filled
                // so far.
                _result[_index] = _item;
                _index ++;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen on every path, including
            // when reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Adds up the size of all non-time-lapse rows for one storage_id and returns the total as a
    // long.
    @Override
    public long getTotalSize(final String storageId) {
        // An aggregate without GROUP BY always yields exactly one row, so the moveToFirst check
        // below normally succeeds. Over zero matching rows, SUM produces NULL rather than 0.
        final String _sql = "SELECT SUM(size) FROM recorded_files WHERE storage_id = ? AND time_lapse = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (storageId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, storageId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            // The 0 fallback is used only when the cursor holds no row at all.
            if(_cursor.moveToFirst()) {
                final long _tmp;
                _tmp = _cursor.getLong(0);
                _result = _tmp;
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Does the same as getRecordedFileArray but also requires stream_type to equal type.
    @Override
    public RecordedFileInfo[] getRecordedFilesByType(final String tripId, final int type) {
        final String _sql = "SELECT * FROM recorded_files WHERE trip_id = ? AND time_lapse = 0 AND stream_type = ? AND file_type = '0' ORDER BY start_ts ASC";
        // Two placeholders: ?1 is tripId and ?2 is type. They are bound in that order below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tripId);
        }
        _argIndex = 2;
        // The int type is widened to long for binding.
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
            final int _cursorIndexOfStartTS = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ts");
            final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
            final int _cursorIndexOfEndTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ts");
            final int _cursorIndexOfInsFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ins_file_path");
            final int _cursorIndexOfStreamFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_file_path");
            final int _cursorIndexOfAccFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_file_path");
            final int _cursorIndexOfForDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "dvr");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_id");
            final int _cursorIndexOfInternalStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_storage");
            final int _cursorIndexOfSwapUV = CursorUtil.getColumnIndexOrThrow(_cursor, "swap_u_v");
            final int _cursorIndexOfTimeLapse = CursorUtil.getColumnIndexOrThrow(_cursor, "time_lapse");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfResolutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionId");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            // Array sizing and filling follow the same pattern as getRecordedFileArray.
            final RecordedFileInfo[] _result = new RecordedFileInfo[_cursor.getCount()];
            int _index = 0;
            while(_cursor.moveToNext()) {
                final RecordedFileInfo _item;
                _item = new RecordedFileInfo();
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfReady);
                _item.ready = _tmp != 0;
                _item.fileId = _cursor.getString(_cursorIndexOfFileId);
                _item.startTS = _cursor.getLong(_cursorIndexOfStartTS);
                _item.tripId = _cursor.getString(_cursorIndexOfTripId);
                _item.endTimeStamp = _cursor.getLong(_cursorIndexOfEndTimeStamp);
                _item.insFilePath = _cursor.getString(_cursorIndexOfInsFilePath);
                _item.streamFilePath = _cursor.getString(_cursorIndexOfStreamFilePath);
                _item.accFilePath = _cursor.getString(_cursorIndexOfAccFilePath);
                _item.forDvr = _cursor.getInt(_cursorIndexOfForDvr);
                _item.size = _cursor.getLong(_cursorIndexOfSize);
                _item.storageId = _cursor.getString(_cursorIndexOfStorageId);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfInternalStorage);
                _item.internalStorage = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfSwapUV);
                _item.swapUV = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfTimeLapse);
                _item.timeLapse = _tmp_3 != 0;
                _item.version = _cursor.getInt(_cursorIndexOfVersion);
                _item.resolutionId = _cursor.getInt(_cursorIndexOfResolutionId);
                _item.streamType = _cursor.getInt(_cursorIndexOfStreamType);
                _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
                _result[_index] = _item;
                _index ++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns up to 100 non-time-lapse recordings that started before ts on any of the given
    // storage ids and that overlap no event_video row of the same trip. Results are ordered by
    // start_ts. A null bucketIds array throws at bucketIds.length.
    @Override
    public List<RecordedFileInfo> getRecordedFilesBefore(final long ts, final String[] bucketIds) {
        // The SQL is built at run time because the IN list needs one placeholder per storage id,
        // which a fixed string cannot express.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("recorded_files.*");
        // The LEFT JOIN attaches event_video rows of the same trip whose time range overlaps the
        // recording. An event overlaps if it starts inside the recording, ends inside it, or spans
        // it. The WHERE test on event_video.file_name IS NULL then keeps only rows for which no
        // overlapping event row with a file name was found. For example, a recording 100..200 is
        // dropped by an event 150..300 and kept when the only event is 250..300.
        _stringBuilder.append(" FROM   recorded_files        LEFT JOIN event_video               ON recorded_files.trip_id = event_video.trip_id                  AND ( ( event_video.start_time >= recorded_files.start_ts                          AND event_video.start_time <= recorded_files.end_ts )                         OR ( event_video.end_time >= recorded_files.start_ts                              AND event_video.end_time <= recorded_files.end_ts )                         OR ( event_video.start_time <= recorded_files.start_ts                              AND event_video.end_time >=                      recorded_files.end_ts ) ) WHERE  event_video.file_name IS NULL        AND recorded_files.start_ts < ");
        // The comparison uses < against start_ts, so a recording that starts exactly at ts is not
        // returned.
        _stringBuilder.append("?");
        _stringBuilder.append("        AND storage_id IN ( ");
        final int _inputSize = bucketIds.length;
        // Writes bucketIds.length placeholders separated by commas. For three ids the clause
        // becomes IN ( ?,?,? ).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // LIMIT 100 caps each call at the 100 earliest matches.
        _stringBuilder.append(" )        AND time_lapse = 0 ORDER  BY recorded_files.start_ts LIMIT 100");
        final String _sql = _stringBuilder.toString();
        // One placeholder for ts plus one per storage id. Three ids give 4 arguments in total.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // ts goes to ?1 because its placeholder comes before the IN list in the SQL text.
        _statement.bindLong(_argIndex, ts);
        _argIndex = 2;
        // The ids are bound at positions 2 to n+1 in array order. A null element is bound as NULL
        // and matches no storage_id.
        for (String _item : bucketIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
            final int _cursorIndexOfStartTS = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ts");
            final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
            final int _cursorIndexOfEndTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ts");
            final int _cursorIndexOfInsFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ins_file_path");
            final int _cursorIndexOfStreamFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_file_path");
            final int _cursorIndexOfAccFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_file_path");
            final int _cursorIndexOfForDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "dvr");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_id");
            final int _cursorIndexOfInternalStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_storage");
            final int _cursorIndexOfSwapUV = CursorUtil.getColumnIndexOrThrow(_cursor, "swap_u_v");
            final int _cursorIndexOfTimeLapse = CursorUtil.getColumnIndexOrThrow(_cursor, "time_lapse");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfResolutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionId");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            // The list is presized to the row count, and one object is added for each row.
            final List<RecordedFileInfo> _result = new ArrayList<RecordedFileInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordedFileInfo _item_1;
                _item_1 = new RecordedFileInfo();
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfReady);
                _item_1.ready = _tmp != 0;
                _item_1.fileId = _cursor.getString(_cursorIndexOfFileId);
                _item_1.startTS = _cursor.getLong(_cursorIndexOfStartTS);
                _item_1.tripId = _cursor.getString(_cursorIndexOfTripId);
                _item_1.endTimeStamp = _cursor.getLong(_cursorIndexOfEndTimeStamp);
                _item_1.insFilePath = _cursor.getString(_cursorIndexOfInsFilePath);
                _item_1.streamFilePath = _cursor.getString(_cursorIndexOfStreamFilePath);
                _item_1.accFilePath = _cursor.getString(_cursorIndexOfAccFilePath);
                _item_1.forDvr = _cursor.getInt(_cursorIndexOfForDvr);
                _item_1.size = _cursor.getLong(_cursorIndexOfSize);
                _item_1.storageId = _cursor.getString(_cursorIndexOfStorageId);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfInternalStorage);
                _item_1.internalStorage = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfSwapUV);
                _item_1.swapUV = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfTimeLapse);
                _item_1.timeLapse = _tmp_3 != 0;
                _item_1.version = _cursor.getInt(_cursorIndexOfVersion);
                _item_1.resolutionId = _cursor.getInt(_cursorIndexOfResolutionId);
                _item_1.streamType = _cursor.getInt(_cursorIndexOfStreamType);
                _item_1.fileType = _cursor.getInt(_cursorIndexOfFileType);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the rows of one trip with file_type '1' whose start_ts..end_ts span overlaps the
    // given range, ordered by start_ts. Unlike the other trip queries, it does not filter on
    // time_lapse.
    @Override
    public RecordedFileInfo[] getRecordedFilesInRange(final String tripId, final long startTS,
            final long endTS) {
        // A row matches if startTS falls inside it, if endTS falls inside it, or if the range
        // covers it entirely. All bounds are inclusive. For example, a file 100..200 matches the
        // range 150..400 through the first test and the range 50..100 through the second, but not
        // the range 50..80.
        final String _sql = "SELECT * FROM recorded_files WHERE trip_id = ? AND file_type = '1' AND (( ? >= start_ts AND ? <= end_ts )       OR ( ? >= start_ts AND ? <= end_ts )       OR ( ? <= start_ts AND ? >= end_ts )) ORDER BY start_ts ASC";
        // Seven placeholders: the trip id plus the two range ends, each used three times.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tripId);
        }
        _argIndex = 2;
        // The bind order startTS, startTS, endTS, endTS, startTS, endTS follows the ?2 to ?7 order
        // in the SQL. Swapping any pair would change which overlap case each test checks.
        _statement.bindLong(_argIndex, startTS);
        _argIndex = 3;
        _statement.bindLong(_argIndex, startTS);
        _argIndex = 4;
        _statement.bindLong(_argIndex, endTS);
        _argIndex = 5;
        _statement.bindLong(_argIndex, endTS);
        _argIndex = 6;
        _statement.bindLong(_argIndex, startTS);
        _argIndex = 7;
        _statement.bindLong(_argIndex, endTS);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
            final int _cursorIndexOfStartTS = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ts");
            final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
            final int _cursorIndexOfEndTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ts");
            final int _cursorIndexOfInsFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ins_file_path");
            final int _cursorIndexOfStreamFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_file_path");
            final int _cursorIndexOfAccFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_file_path");
            final int _cursorIndexOfForDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "dvr");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_id");
            final int _cursorIndexOfInternalStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_storage");
            final int _cursorIndexOfSwapUV = CursorUtil.getColumnIndexOrThrow(_cursor, "swap_u_v");
            final int _cursorIndexOfTimeLapse = CursorUtil.getColumnIndexOrThrow(_cursor, "time_lapse");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfResolutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionId");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            // Array filling is the same as in getRecordedFileArray.
            final RecordedFileInfo[] _result = new RecordedFileInfo[_cursor.getCount()];
            int _index = 0;
            while(_cursor.moveToNext()) {
                final RecordedFileInfo _item;
                _item = new RecordedFileInfo();
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfReady);
                _item.ready = _tmp != 0;
                _item.fileId = _cursor.getString(_cursorIndexOfFileId);
                _item.startTS = _cursor.getLong(_cursorIndexOfStartTS);
                _item.tripId = _cursor.getString(_cursorIndexOfTripId);
                _item.endTimeStamp = _cursor.getLong(_cursorIndexOfEndTimeStamp);
                _item.insFilePath = _cursor.getString(_cursorIndexOfInsFilePath);
                _item.streamFilePath = _cursor.getString(_cursorIndexOfStreamFilePath);
                _item.accFilePath = _cursor.getString(_cursorIndexOfAccFilePath);
                _item.forDvr = _cursor.getInt(_cursorIndexOfForDvr);
                _item.size = _cursor.getLong(_cursorIndexOfSize);
                _item.storageId = _cursor.getString(_cursorIndexOfStorageId);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfInternalStorage);
                _item.internalStorage = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfSwapUV);
                _item.swapUV = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfTimeLapse);
                _item.timeLapse = _tmp_3 != 0;
                _item.version = _cursor.getInt(_cursorIndexOfVersion);
                _item.resolutionId = _cursor.getInt(_cursorIndexOfResolutionId);
                _item.streamType = _cursor.getInt(_cursorIndexOfStreamType);
                _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
                _result[_index] = _item;
                _index ++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Takes a storage id, not a trip id. It returns every non-time-lapse row on that storage that
    // overlaps no event_video row with a file name, using the same overlap join as
    // getRecordedFilesBefore. There is no row limit.
    @Override
    public List<RecordedFileInfo> getRecordedFilesForTrip(final String storageId) {
        // Results are sorted by internal_storage first, so rows stored as 0 come before rows
        // stored as 1, and by start_ts within each group.
        final String _sql = "SELECT  recorded_files.* FROM   recorded_files        LEFT JOIN event_video               ON recorded_files.trip_id = event_video.trip_id                  AND ( ( event_video.start_time >= recorded_files.start_ts                          AND event_video.start_time <= recorded_files.end_ts )                         OR ( event_video.end_time >= recorded_files.start_ts                              AND event_video.end_time <= recorded_files.end_ts )                         OR ( event_video.start_time <= recorded_files.start_ts                              AND event_video.end_time >= recorded_files.end_ts ) ) WHERE  event_video.file_name IS NULL AND storage_id = ? AND time_lapse = 0 ORDER  BY recorded_files.internal_storage , recorded_files.start_ts ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null storageId is bound as NULL and therefore matches no rows.
        if (storageId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, storageId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
            final int _cursorIndexOfStartTS = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ts");
            final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
            final int _cursorIndexOfEndTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ts");
            final int _cursorIndexOfInsFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ins_file_path");
            final int _cursorIndexOfStreamFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_file_path");
            final int _cursorIndexOfAccFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_file_path");
            final int _cursorIndexOfForDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "dvr");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_id");
            final int _cursorIndexOfInternalStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_storage");
            final int _cursorIndexOfSwapUV = CursorUtil.getColumnIndexOrThrow(_cursor, "swap_u_v");
            final int _cursorIndexOfTimeLapse = CursorUtil.getColumnIndexOrThrow(_cursor, "time_lapse");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfResolutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionId");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            // One RecordedFileInfo is added per joined row, and only recorded_files columns are
            // read.
            final List<RecordedFileInfo> _result = new ArrayList<RecordedFileInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordedFileInfo _item;
                _item = new RecordedFileInfo();
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfReady);
                _item.ready = _tmp != 0;
                _item.fileId = _cursor.getString(_cursorIndexOfFileId);
                _item.startTS = _cursor.getLong(_cursorIndexOfStartTS);
                _item.tripId = _cursor.getString(_cursorIndexOfTripId);
                _item.endTimeStamp = _cursor.getLong(_cursorIndexOfEndTimeStamp);
                _item.insFilePath = _cursor.getString(_cursorIndexOfInsFilePath);
                _item.streamFilePath = _cursor.getString(_cursorIndexOfStreamFilePath);
                _item.accFilePath = _cursor.getString(_cursorIndexOfAccFilePath);
                _item.forDvr = _cursor.getInt(_cursorIndexOfForDvr);
                _item.size = _cursor.getLong(_cursorIndexOfSize);
                _item.storageId = _cursor.getString(_cursorIndexOfStorageId);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfInternalStorage);
                _item.internalStorage = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfSwapUV);
                _item.swapUV = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfTimeLapse);
                _item.timeLapse = _tmp_3 != 0;
                _item.version = _cursor.getInt(_cursorIndexOfVersion);
                _item.resolutionId = _cursor.getInt(_cursorIndexOfResolutionId);
                _item.streamType = _cursor.getInt(_cursorIndexOfStreamType);
                _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns true when at least one file_type '0' row of the trip overlaps startTS..endTS, using
    // the same three inclusive overlap tests as getRecordedFilesInRange. This query does not
    // filter on time_lapse.
    @Override
    public boolean hasRecordedFile(final String tripId, final long startTS, final long endTS) {
        // The trailing > 0 binds to the parenthesised overlap test, which SQLite evaluates to 1 or
        // 0. It therefore keeps the same rows as the test alone. COUNT(*) then gives the number of
        // overlapping rows.
        final String _sql = "SELECT COUNT(*) from recorded_files WHERE recorded_files.trip_id == ? AND file_type = '0' AND ( (? >= recorded_files.start_ts AND ? <= recorded_files.end_ts) OR (? >= recorded_files.start_ts AND ? <= recorded_files.end_ts) OR (? <= recorded_files.start_ts AND ? >= recorded_files.end_ts)) > 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tripId);
        }
        _argIndex = 2;
        // The placeholder order is the same as in getRecordedFilesInRange: the start value goes to
        // ?2, ?3 and ?6, and the end value to ?4, ?5 and ?7.
        _statement.bindLong(_argIndex, startTS);
        _argIndex = 3;
        _statement.bindLong(_argIndex, startTS);
        _argIndex = 4;
        _statement.bindLong(_argIndex, endTS);
        _argIndex = 5;
        _statement.bindLong(_argIndex, endTS);
        _argIndex = 6;
        _statement.bindLong(_argIndex, startTS);
        _argIndex = 7;
        _statement.bindLong(_argIndex, endTS);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final boolean _result;
            // COUNT always returns a single row. A count of 2 gives true and a count of 0 gives
            // false.
            if(_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns up to 200 rows whose size is 0 and whose trip is not an unfinished trip, that is,
    // not a trip with finished = 0. Rows of any trip still in progress are left out.
    @Override
    public List<RecordedFileInfo> getAllRecordedFiles() {
        // The first disjunct is true when no trip is unfinished, and then every size-0 row
        // qualifies. Otherwise a row qualifies only if its trip_id is absent from the unfinished
        // set. A NULL trip_id makes NOT IN yield NULL, so such a row is left out in that case.
        final String _sql = "select * from recorded_files  where (((select count(*) from trip where trip.finished = 0) = 0)    OR recorded_files.trip_id not in (select trip_id from trip where trip.finished = 0))  and  recorded_files.size = 0 limit 200";
        // This query has no parameters, so zero placeholders are reserved.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
            final int _cursorIndexOfStartTS = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ts");
            final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
            final int _cursorIndexOfEndTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ts");
            final int _cursorIndexOfInsFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ins_file_path");
            final int _cursorIndexOfStreamFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_file_path");
            final int _cursorIndexOfAccFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_file_path");
            final int _cursorIndexOfForDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "dvr");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_id");
            final int _cursorIndexOfInternalStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_storage");
            final int _cursorIndexOfSwapUV = CursorUtil.getColumnIndexOrThrow(_cursor, "swap_u_v");
            final int _cursorIndexOfTimeLapse = CursorUtil.getColumnIndexOrThrow(_cursor, "time_lapse");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfResolutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionId");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            // No ORDER BY is given, so the order of rows, and which 200 are returned when more
            // match, is not fixed.
            final List<RecordedFileInfo> _result = new ArrayList<RecordedFileInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordedFileInfo _item;
                _item = new RecordedFileInfo();
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfReady);
                _item.ready = _tmp != 0;
                _item.fileId = _cursor.getString(_cursorIndexOfFileId);
                _item.startTS = _cursor.getLong(_cursorIndexOfStartTS);
                _item.tripId = _cursor.getString(_cursorIndexOfTripId);
                _item.endTimeStamp = _cursor.getLong(_cursorIndexOfEndTimeStamp);
                _item.insFilePath = _cursor.getString(_cursorIndexOfInsFilePath);
                _item.streamFilePath = _cursor.getString(_cursorIndexOfStreamFilePath);
                _item.accFilePath = _cursor.getString(_cursorIndexOfAccFilePath);
                _item.forDvr = _cursor.getInt(_cursorIndexOfForDvr);
                _item.size = _cursor.getLong(_cursorIndexOfSize);
                _item.storageId = _cursor.getString(_cursorIndexOfStorageId);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfInternalStorage);
                _item.internalStorage = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfSwapUV);
                _item.swapUV = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfTimeLapse);
                _item.timeLapse = _tmp_3 != 0;
                _item.version = _cursor.getInt(_cursorIndexOfVersion);
                _item.resolutionId = _cursor.getInt(_cursorIndexOfResolutionId);
                _item.streamType = _cursor.getInt(_cursorIndexOfStreamType);
                _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Deletes the single row whose file_id and trip_id match the argument, inside a transaction.
    // If no row matches, nothing is deleted and no error is raised.
    @Override
    public void deleteRecordedFile2(final RecordedFileInfo recordedFileInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Matches the stored row by file_id and trip_id.
            __deletionAdapterOfRecordedFileInfo.handle(recordedFileInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Package-private lookup by trip id and file id. It returns null when no row matches.
    @Override
    RecordedFileInfo getRecordedFile(final String tripId, final String fileId) {
        final String _sql = "SELECT * FROM recorded_files WHERE trip_id = ? AND file_id = ?";
        // ?1 is tripId and ?2 is fileId, in the order they appear in the WHERE clause.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tripId);
        }
        _argIndex = 2;
        if (fileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
            final int _cursorIndexOfStartTS = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ts");
            final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
            final int _cursorIndexOfEndTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ts");
            final int _cursorIndexOfInsFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ins_file_path");
            final int _cursorIndexOfStreamFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_file_path");
            final int _cursorIndexOfAccFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_file_path");
            final int _cursorIndexOfForDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "dvr");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_id");
            final int _cursorIndexOfInternalStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_storage");
            final int _cursorIndexOfSwapUV = CursorUtil.getColumnIndexOrThrow(_cursor, "swap_u_v");
            final int _cursorIndexOfTimeLapse = CursorUtil.getColumnIndexOrThrow(_cursor, "time_lapse");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfResolutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionId");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            // Stays null unless moveToFirst finds a row. Only the first row is read even if
            // several share the same key pair.
            RecordedFileInfo _result = null;
            if (_cursor.moveToFirst()) {
                final RecordedFileInfo _item;
                _item = new RecordedFileInfo();
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfReady);
                _item.ready = _tmp != 0;
                _item.fileId = _cursor.getString(_cursorIndexOfFileId);
                _item.startTS = _cursor.getLong(_cursorIndexOfStartTS);
                _item.tripId = _cursor.getString(_cursorIndexOfTripId);
                _item.endTimeStamp = _cursor.getLong(_cursorIndexOfEndTimeStamp);
                _item.insFilePath = _cursor.getString(_cursorIndexOfInsFilePath);
                _item.streamFilePath = _cursor.getString(_cursorIndexOfStreamFilePath);
                _item.accFilePath = _cursor.getString(_cursorIndexOfAccFilePath);
                _item.forDvr = _cursor.getInt(_cursorIndexOfForDvr);
                _item.size = _cursor.getLong(_cursorIndexOfSize);
                _item.storageId = _cursor.getString(_cursorIndexOfStorageId);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfInternalStorage);
                _item.internalStorage = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfSwapUV);
                _item.swapUV = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfTimeLapse);
                _item.timeLapse = _tmp_3 != 0;
                _item.version = _cursor.getInt(_cursorIndexOfVersion);
                _item.resolutionId = _cursor.getInt(_cursorIndexOfResolutionId);
                _item.streamType = _cursor.getInt(_cursorIndexOfStreamType);
                _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
                _result = _item;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Selects the same rows in the same order as getRecordedFilesByType. The stream_type test only
    // comes earlier in the WHERE clause, which does not change the result.
    @Override
    public RecordedFileInfo[] getFilesByTripAndStream(final String tripId, final int streamType) {
        final String _sql = "SELECT * FROM recorded_files WHERE trip_id = ? AND stream_type = ? AND time_lapse = 0 AND file_type = '0' ORDER BY start_ts ASC";
        // ?1 is the trip id and ?2 the stream type, matching the bind calls below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (tripId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tripId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, streamType);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
            final int _cursorIndexOfStartTS = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ts");
            final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
            final int _cursorIndexOfEndTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ts");
            final int _cursorIndexOfInsFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ins_file_path");
            final int _cursorIndexOfStreamFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_file_path");
            final int _cursorIndexOfAccFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_file_path");
            final int _cursorIndexOfForDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "dvr");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_id");
            final int _cursorIndexOfInternalStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_storage");
            final int _cursorIndexOfSwapUV = CursorUtil.getColumnIndexOrThrow(_cursor, "swap_u_v");
            final int _cursorIndexOfTimeLapse = CursorUtil.getColumnIndexOrThrow(_cursor, "time_lapse");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfResolutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionId");
            final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            // Array filling is the same as in getRecordedFileArray.
            final RecordedFileInfo[] _result = new RecordedFileInfo[_cursor.getCount()];
            int _index = 0;
            while(_cursor.moveToNext()) {
                final RecordedFileInfo _item;
                _item = new RecordedFileInfo();
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfReady);
                _item.ready = _tmp != 0;
                _item.fileId = _cursor.getString(_cursorIndexOfFileId);
                _item.startTS = _cursor.getLong(_cursorIndexOfStartTS);
                _item.tripId = _cursor.getString(_cursorIndexOfTripId);
                _item.endTimeStamp = _cursor.getLong(_cursorIndexOfEndTimeStamp);
                _item.insFilePath = _cursor.getString(_cursorIndexOfInsFilePath);
                _item.streamFilePath = _cursor.getString(_cursorIndexOfStreamFilePath);
                _item.accFilePath = _cursor.getString(_cursorIndexOfAccFilePath);
                _item.forDvr = _cursor.getInt(_cursorIndexOfForDvr);
                _item.size = _cursor.getLong(_cursorIndexOfSize);
                _item.storageId = _cursor.getString(_cursorIndexOfStorageId);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfInternalStorage);
                _item.internalStorage = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfSwapUV);
                _item.swapUV = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfTimeLapse);
                _item.timeLapse = _tmp_3 != 0;
                _item.version = _cursor.getInt(_cursorIndexOfVersion);
                _item.resolutionId = _cursor.getInt(_cursorIndexOfResolutionId);
                _item.streamType = _cursor.getInt(_cursorIndexOfStreamType);
                _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
                _result[_index] = _item;
                _index ++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Deletes each listed row by its file_id and trip_id in a single transaction. If any delete
    // throws, none of them are kept. An empty list commits without deleting anything.
    @Override
    public void deleteAll(final List<RecordedFileInfo> files) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One transaction for the whole list; each row is matched by file_id and trip_id.
            __deletionAdapterOfRecordedFileInfo.handleMultiple(files);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Lists each trip_id that appears in recorded_files once. The order is not fixed because the
    // query has no ORDER BY.
    @Override
    public List<String> getTripIds() {
        // DISTINCT treats all NULL trip_id values as one value, so at most one null entry appears.
        final String _sql = "SELECT DISTINCT trip_id FROM recorded_files";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // isNull is checked first so that a NULL column is added to the list as a Java
                // null.
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
