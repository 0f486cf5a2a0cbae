/*
 * Maps ApiReviewStatusUpdateModel objects to rows of the ReviewRequestsCache table, which holds a
 * trip event id and an integer review status. The constructor builds one insert, one delete and
 * one update adapter plus two reusable delete statements over the same RoomDatabase. Each write
 * method runs its adapter or statement inside its own transaction, while reads borrow a pooled
 * query and rebuild models from the cursor. UUIDs go into SQL as strings through VisionConverters
 * and come back the same way, and the two LiveData reads re-run their query after writes to the
 * table.
 */
package com.gallania.vision.services.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gallania.vision.api.model.ApiReviewStatusUpdateModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReviewRequestsCacheDao_Impl implements ReviewRequestsCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApiReviewStatusUpdateModel> __insertionAdapterOfApiReviewStatusUpdateModel;

  private final EntityDeletionOrUpdateAdapter<ApiReviewStatusUpdateModel> __deletionAdapterOfApiReviewStatusUpdateModel;

  private final EntityDeletionOrUpdateAdapter<ApiReviewStatusUpdateModel> __updateAdapterOfApiReviewStatusUpdateModel;

  private final SharedSQLiteStatement deleteByIdStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public ReviewRequestsCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiReviewStatusUpdateModel = new EntityInsertionAdapter<ApiReviewStatusUpdateModel>(__db) {
      @Override
      public String createQuery() {
        // The delete and update adapters match rows on tripEventId, the entity key, so with OR
        // REPLACE, inserting the same event id first with status 1 and then with status 2 leaves a
        // single row holding 2 instead of failing.
        return "INSERT OR REPLACE INTO `ReviewRequestsCache` (`tripEventId`,`reviewStatus`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ApiReviewStatusUpdateModel entity) {
        // A null string from the converter is bound as SQL NULL, because bindString rejects null;
        // the same pattern guards every UUID binding below.
        final String _tmp = VisionConverters.fromUUID(entity.tripEventId);
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        statement.bindLong(2, entity.reviewStatus);
      }
    };
    this.__deletionAdapterOfApiReviewStatusUpdateModel = new EntityDeletionOrUpdateAdapter<ApiReviewStatusUpdateModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ReviewRequestsCache` WHERE `tripEventId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ApiReviewStatusUpdateModel entity) {
        final String _tmp = VisionConverters.fromUUID(entity.tripEventId);
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
      }
    };
    this.__updateAdapterOfApiReviewStatusUpdateModel = new EntityDeletionOrUpdateAdapter<ApiReviewStatusUpdateModel>(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 rewrites tripEventId with its own value and parameter 3 selects the row by
        // it, so an update can change only reviewStatus; OR ABORT turns a constraint conflict into
        // an exception, and update's transaction then rolls back the whole batch.
        return "UPDATE OR ABORT `ReviewRequestsCache` SET `tripEventId` = ?,`reviewStatus` = ? WHERE `tripEventId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ApiReviewStatusUpdateModel entity) {
        final String _tmp = VisionConverters.fromUUID(entity.tripEventId);
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        statement.bindLong(2, entity.reviewStatus);
        final String _tmp_1 = VisionConverters.fromUUID(entity.tripEventId);
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
      }
    };
    // Shared statements compile their SQL once and lend the same statement object to callers; a
    // caller must release it after use, or later calls fall back to compiling a fresh one each
    // time.
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ReviewRequestsCache WHERE tripEventId = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ReviewRequestsCache";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ApiReviewStatusUpdateModel... items) {
    // Fails fast if the thread is inside a suspending transaction, then stores all items in one
    // transaction: if the third of three models throws, the first two are rolled back too and
    // nothing is stored.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfApiReviewStatusUpdateModel.insert(items);
      // Reached only when every item succeeded; endTransaction in finally commits when this flag
      // is set and rolls back otherwise.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ApiReviewStatusUpdateModel... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per item and returns an affected-row count that is
      // discarded here, so a model with no matching row is a silent no-op.
      __deletionAdapterOfApiReviewStatusUpdateModel.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ApiReviewStatusUpdateModel... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Likewise, items whose tripEventId has no row change nothing and raise no error.
      __updateAdapterOfApiReviewStatusUpdateModel.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final UUID tripEventId) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction opens; the statement goes back to the shared slot in
    // finally only after the transaction has ended, even when execution throws.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    final String _tmp = VisionConverters.fromUUID(tripEventId);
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
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // Clears every row in one statement; on an empty table it simply changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public ApiReviewStatusUpdateModel getById(final UUID tripEventId) {
    final String _sql = "SELECT * FROM ReviewRequestsCache WHERE tripEventId = ? LIMIT 1";
    // A pooled query sized for one argument; it is released in finally only after the cursor has
    // been closed, so the cursor never outlives it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = VisionConverters.fromUUID(tripEventId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, and a result lacking either column throws instead
      // of reading the wrong field.
      final int _cursorIndexOfTripEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEventId");
      final int _cursorIndexOfReviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewStatus");
      final ApiReviewStatusUpdateModel _result;
      // LIMIT 1 leaves at most one row; an unknown id returns null rather than throwing, so
      // callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new ApiReviewStatusUpdateModel();
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTripEventId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTripEventId);
        }
        // A NULL column is passed to the converter as null rather than read as a string.
        _result.tripEventId = VisionConverters.toUUID(_tmp_1);
        _result.reviewStatus = _cursor.getInt(_cursorIndexOfReviewStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<ApiReviewStatusUpdateModel> getByIdAsync(final UUID tripEventId) {
    final String _sql = "SELECT * FROM ReviewRequestsCache WHERE tripEventId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here and reused by every later run of call(), since the id is fixed for the
    // lifetime of this LiveData.
    final String _tmp = VisionConverters.fromUUID(tripEventId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // While the LiveData is active, any committed write to ReviewRequestsCache re-runs call() and
    // posts the fresh result, which is null once the row is gone; a write to another event's row
    // triggers a re-run too, because invalidation is per table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ReviewRequestsCache"}, false, new Callable<ApiReviewStatusUpdateModel>() {
      @Override
      public ApiReviewStatusUpdateModel call() throws Exception {
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTripEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEventId");
          final int _cursorIndexOfReviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewStatus");
          final ApiReviewStatusUpdateModel _result;
          if(_cursor.moveToFirst()) {
            _result = new ApiReviewStatusUpdateModel();
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTripEventId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTripEventId);
            }
            _result.tripEventId = VisionConverters.toUUID(_tmp_1);
            _result.reviewStatus = _cursor.getInt(_cursorIndexOfReviewStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query must outlive every run of call(), so it is returned to the pool only when this
      // callable is garbage-collected, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ApiReviewStatusUpdateModel> getAll() {
    final String _sql = "SELECT * FROM ReviewRequestsCache";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEventId");
      final int _cursorIndexOfReviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewStatus");
      // Presized to the row count; an empty table yields an empty list, never null, and with no
      // ORDER BY rows come back in whatever order SQLite returns them.
      final List<ApiReviewStatusUpdateModel> _result = new ArrayList<ApiReviewStatusUpdateModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApiReviewStatusUpdateModel _item;
        _item = new ApiReviewStatusUpdateModel();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTripEventId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTripEventId);
        }
        _item.tripEventId = VisionConverters.toUUID(_tmp);
        _item.reviewStatus = _cursor.getInt(_cursorIndexOfReviewStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ApiReviewStatusUpdateModel>> getAllAsync() {
    final String _sql = "SELECT * FROM ReviewRequestsCache";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the same table as getByIdAsync and rebuilds the whole list on each invalidation, so
    // every write delivers a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ReviewRequestsCache"}, false, new Callable<List<ApiReviewStatusUpdateModel>>() {
      @Override
      public List<ApiReviewStatusUpdateModel> call() throws Exception {
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTripEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEventId");
          final int _cursorIndexOfReviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewStatus");
          final List<ApiReviewStatusUpdateModel> _result = new ArrayList<ApiReviewStatusUpdateModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ApiReviewStatusUpdateModel _item;
            _item = new ApiReviewStatusUpdateModel();
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTripEventId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTripEventId);
            }
            _item.tripEventId = VisionConverters.toUUID(_tmp);
            _item.reviewStatus = _cursor.getInt(_cursorIndexOfReviewStatus);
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

  // No converter instances need to be supplied, because VisionConverters is reached only through
  // static calls in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
