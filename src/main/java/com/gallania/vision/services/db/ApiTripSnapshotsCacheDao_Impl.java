/*
 * Implements ApiTripSnapshotsCacheDao against the TripSnapshotsRoadCache table of a Room database.
 * It inserts snapshot rows with INSERT OR REPLACE and deletes rows in three ways: all of them,
 * those of one trip, or those whose trip in TripsCache started before a given instant. It reads
 * one trip's rows either once or as LiveData that re-queries whenever the table changes.
 * VisionConverters turns Instant values into Long and UUID values into String for binding, and
 * back again when reading, while booleans are stored as 1 or 0. Each delete statement is compiled
 * once and shared, and every write acquires it, binds it, runs it in a transaction and releases
 * it.
 */
package com.gallania.vision.services.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gallania.vision.api.model.ApiTripSnapshotsRoadModel;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiTripSnapshotsCacheDao_Impl implements ApiTripSnapshotsCacheDao {
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE statement, so a row that clashes on a unique or primary
  // key replaces the stored row instead of failing.
  private final EntityInsertionAdapter<ApiTripSnapshotsRoadModel> __insertionAdapterOfApiTripSnapshotsRoadModel;

  // Shared, reusable compiled statements, one per delete query; each must be released after use so
  // that later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTripId;

  private final SharedSQLiteStatement __preparedStmtOfPurge;

  public ApiTripSnapshotsCacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiTripSnapshotsRoadModel = new EntityInsertionAdapter<ApiTripSnapshotsRoadModel>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices 1 to 7 used in bind() below; reordering one
        // without the other would store values in the wrong columns.
        return "INSERT OR REPLACE INTO `TripSnapshotsRoadCache` (`createdAt`,`isOriginalSnapshot`,`latitude`,`longitude`,`snapshotOrder`,`tripId`,`tripSnapshotRoadId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ApiTripSnapshotsRoadModel value) {
        // A null createdAt is stored as SQL NULL rather than failing.
        final Long _tmp = VisionConverters.fromInstant(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        // Stored as an integer: true binds 1 and false binds 0.
        final int _tmp_1 = value.isOriginalSnapshot ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        // Primitive doubles and ints are always bound directly, with no null case.
        stmt.bindDouble(3, value.latitude);
        stmt.bindDouble(4, value.longitude);
        stmt.bindLong(5, value.snapshotOrder);
        // A null tripId binds NULL, and such a row can never be matched by the tripId filters in
        // this class.
        final String _tmp_2 = VisionConverters.fromUUID(value.tripId);
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = VisionConverters.fromUUID(value.tripSnapshotRoadId);
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TripSnapshotsRoadCache";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTripId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Because "tripId = NULL" is never true in SQL, deleteByTripId(null) deletes nothing.
        final String _query = "DELETE FROM TripSnapshotsRoadCache WHERE tripId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfPurge = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only snapshots whose trip is still in TripsCache can match, so snapshot rows of trips
        // already removed from TripsCache survive; with a null date, "startedAt < NULL" matches
        // nothing and no row is deleted.
        final String _query = "DELETE FROM TripSnapshotsRoadCache WHERE tripId IN (SELECT tripId FROM TripsCache WHERE startedAt < ?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ApiTripSnapshotsRoadModel... t) {
    // Guards against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows passed in are written in one transaction; if any insert throws, endTransaction
      // runs without success and the whole batch is rolled back, while an empty array writes
      // nothing.
      __insertionAdapterOfApiTripSnapshotsRoadModel.insert(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the finally block after endTransaction, so it returns to the
    // shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByTripId(final UUID id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTripId.acquire();
    // A null id binds NULL, which matches no row.
    final String _tmp = VisionConverters.fromUUID(id);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTripId.release(_stmt);
    }
  }

  @Override
  public void purge(final Instant date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfPurge.acquire();
    // The instant is bound as the same Long form that createdAt uses, which assumes
    // TripsCache.startedAt is stored with that converter too.
    final Long _tmp = VisionConverters.fromInstant(date);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfPurge.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ApiTripSnapshotsRoadModel>> getByTripIdAsync(final UUID id) {
    // No ORDER BY is used, so rows come back in no guaranteed order; callers needing the sequence
    // must sort by snapshotOrder themselves.
    final String _sql = "SELECT * FROM TripSnapshotsRoadCache WHERE tripId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = VisionConverters.fromUUID(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Re-runs the callable whenever TripSnapshotsRoadCache is invalidated; false means the query
    // runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TripSnapshotsRoadCache"}, false, new Callable<List<ApiTripSnapshotsRoadModel>>() {
      @Override
      public List<ApiTripSnapshotsRoadModel> call() throws Exception {
        // The same bound statement is reused on every re-run, which is why it is released only in
        // finalize and not after each call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfIsOriginalSnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "isOriginalSnapshot");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfSnapshotOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotOrder");
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfTripSnapshotRoadId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripSnapshotRoadId");
          // Pre-sized to the row count, so an empty result gives an empty list, not null.
          final List<ApiTripSnapshotsRoadModel> _result = new ArrayList<ApiTripSnapshotsRoadModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ApiTripSnapshotsRoadModel _item;
            _item = new ApiTripSnapshotsRoadModel();
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.createdAt = VisionConverters.toInstant(_tmp);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOriginalSnapshot);
            // Any nonzero stored value reads as true.
            _item.isOriginalSnapshot = _tmp_1 != 0;
            _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _item.snapshotOrder = _cursor.getInt(_cursorIndexOfSnapshotOrder);
            final UUID _tmp_2;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTripId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTripId);
            }
            _tmp_2 = VisionConverters.toUUID(_tmp_3);
            _item.tripId = _tmp_2;
            final UUID _tmp_4;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTripSnapshotRoadId)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfTripSnapshotRoadId);
            }
            _tmp_4 = VisionConverters.toUUID(_tmp_5);
            _item.tripSnapshotRoadId = _tmp_4;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ApiTripSnapshotsRoadModel> getByTripId(final UUID id) {
    final String _sql = "SELECT * FROM TripSnapshotsRoadCache WHERE tripId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = VisionConverters.fromUUID(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Checked before the cursor is opened, after the argument is bound.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfIsOriginalSnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "isOriginalSnapshot");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSnapshotOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotOrder");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfTripSnapshotRoadId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripSnapshotRoadId");
      final List<ApiTripSnapshotsRoadModel> _result = new ArrayList<ApiTripSnapshotsRoadModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApiTripSnapshotsRoadModel _item;
        _item = new ApiTripSnapshotsRoadModel();
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.createdAt = VisionConverters.toInstant(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOriginalSnapshot);
        _item.isOriginalSnapshot = _tmp_2 != 0;
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.snapshotOrder = _cursor.getInt(_cursorIndexOfSnapshotOrder);
        final UUID _tmp_3;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfTripId);
        }
        _tmp_3 = VisionConverters.toUUID(_tmp_4);
        _item.tripId = _tmp_3;
        final UUID _tmp_5;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTripSnapshotRoadId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTripSnapshotRoadId);
        }
        _tmp_5 = VisionConverters.toUUID(_tmp_6);
        _item.tripSnapshotRoadId = _tmp_5;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This read runs once, so the pooled query is released right after the cursor closes.
      _statement.release();
    }
  }

  // Lists no converter classes to supply, since VisionConverters is called statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
