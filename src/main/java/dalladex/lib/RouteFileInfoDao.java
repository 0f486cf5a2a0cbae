/*
 * Stores and reads per-trip route file records in the route_file_info table through Room's
 * statement-level API. Records are inserted with INSERT OR IGNORE, listed back per trip while
 * their uploaded flag is 0, and set to uploaded by trip id and file index. Together,
 * listRouteFiles and markUploaded let an upload pass find pending files and mark each one done.
 * The insert adapter and the update statement are built once in the constructor and reused on
 * every call.
 */
package dalladex.lib;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class RouteFileInfoDao extends RouteFileSource {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<RouteFileInfo> insertionAdapter;
    public final SharedSQLiteStatement markUploadedStatement;

    public RouteFileInfoDao(RoomDatabase __db) {
        database = __db;
        insertionAdapter = new EntityInsertionAdapter<RouteFileInfo>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, RouteFileInfo info) {
                String tripId = info.tripId;
                if (tripId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, tripId);
                }
                String name = info.name;
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                statement.bindLong(3, info.index);
                String s3FileName = info.s3FileName;
                if (s3FileName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, s3FileName);
                }
                statement.bindLong(5, info.timestamp);
                // The boolean is stored as 1 or 0, and listRouteFiles reads any non-zero value
                // back as true.
                statement.bindLong(6, info.uploaded ? 1 : 0);
            }

            @Override
            public String createQuery() {
                // OR IGNORE makes an insert that would break a table constraint a silent no-op, so
                // the existing row, uploaded flag included, is left unchanged.
                return "INSERT OR IGNORE INTO `route_file_info` (`trip_id`,`name`,`file_index`,`s3_file_name`,`timestamp`,`uploaded`) VALUES (?,?,?,?,?,?)";
            }
        };
        markUploadedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the trip id and parameter 2 the file index, bound in that order
                // by markUploaded; the flag is only ever set to 1 here.
                return "UPDATE route_file_info set uploaded = 1 where trip_id = ? AND file_index = ?";
            }
        };
    }

    @Override
    public List<RouteFileInfo> listRouteFiles(String tripId) {
        // Only rows still at 0 are returned, so files marked by markUploaded drop out of later
        // listings. A null tripId binds NULL, and trip_id = NULL is never true in SQL, so it
        // yields an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM route_file_info WHERE uploaded = 0 AND trip_id = ?",
                1);
        if (tripId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, tripId);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<RouteFileInfo> list;
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws IllegalArgumentException before any row is read.
            int tripIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trip_id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int fileIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_index");
            int s3FileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "s3_file_name");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int uploadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                RouteFileInfo info = new RouteFileInfo();
                info.tripId = cursor.getString(tripIdIndex);
                info.name = cursor.getString(nameIndex);
                // file_index lands in the index field, the same value markUploaded matches on.
                info.index = cursor.getInt(fileIndexIndex);
                info.s3FileName = cursor.getString(s3FileNameIndex);
                info.timestamp = cursor.getLong(timestampIndex);
                info.uploaded = cursor.getInt(uploadedIndex) != 0;
                list.add(info);
            }
        } finally {
            // Runs even if reading a row throws, so the cursor is closed and the pooled query
            // handed back; the query must not be used after release.
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public void markUploaded(final String tripId, final int fileIndex) {
        database.assertNotSuspendingTransaction();
        // The statement taken from the shared holder must be given back through release, which the
        // finally block does after the transaction ends.
        final SupportSQLiteStatement _stmt = markUploadedStatement.acquire();
        if (tripId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, tripId);
        }
        _stmt.bindLong(2, fileIndex);
        // The update runs in its own transaction; if executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls it back. No matching row is
        // not an error, the update just changes zero rows.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            markUploadedStatement.release(_stmt);
        }
    }
}
