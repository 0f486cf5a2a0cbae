/*
 * Implements ApiFaqDao over a RoomDatabase by mapping ApiFaqsModel fields to Faq columns. insert
 * binds each object through an insertion adapter inside one transaction, and deleteAll runs a
 * pooled DELETE statement. getAll returns LiveData whose query re-runs whenever the Faq table is
 * invalidated. Instant and UUID fields pass through VisionConverters both ways: to Long and String
 * when writing, and back when reading.
 */
package com.gallania.vision.services.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gallania.vision.api.model.ApiFaqsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiFaqDao_Impl implements ApiFaqDao {
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and binds one ApiFaqsModel for each execution.
  private final EntityInsertionAdapter<ApiFaqsModel> __insertionAdapterOfApiFaqsModel;

  // Reusable DELETE statement; each acquire must be paired with a release so the same compiled
  // statement can serve later calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ApiFaqDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiFaqsModel = new EntityInsertionAdapter<ApiFaqsModel>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order fixes the bind indices below, createdAt at 1 through action at 10,
        // so adding or reordering a column means changing both lists together.
        return "INSERT OR REPLACE INTO `Faq` (`createdAt`,`faqId`,`language`,`platform`,`position`,`text`,`title`,`updatedAt`,`key`,`action`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiFaqsModel value) {
        // Nullable fields bind NULL when the value or its conversion is null; createdAt goes
        // through fromInstant to a Long before binding.
        final Long _tmp;
        _tmp = VisionConverters.fromInstant(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final String _tmp_1;
        // UUIDs are stored as text through fromUUID.
        _tmp_1 = VisionConverters.fromUUID(value.faqId);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        if (value.language == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.language);
        }
        // platform, position and action are primitive ints, so they are bound directly and never
        // as NULL.
        stmt.bindLong(4, value.platform);
        stmt.bindLong(5, value.position);
        if (value.text == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.text);
        }
        if (value.title == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.title);
        }
        final Long _tmp_2;
        _tmp_2 = VisionConverters.fromInstant(value.updatedAt);
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = VisionConverters.fromUUID(value.key);
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        stmt.bindLong(10, value.action);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Faq";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ApiFaqsModel... faq) {
    // First guards against running this blocking call inside a suspending transaction. It then
    // wraps all given rows in one transaction, so a failure part way rolls back every insert of
    // this call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfApiFaqsModel.insert(faq);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the shared pool even if the delete throws.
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
  public LiveData<List<ApiFaqsModel>> getAll(final String language) {
    final String _sql = "SELECT * FROM Faq WHERE language = ? ORDER BY `position`, title";
    // Acquires a pooled query with one argument slot; it stays bound for the life of the LiveData
    // and is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null language binds NULL, and since language = NULL is never true in SQL, the list is then
    // empty.
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    // The LiveData observes only the Faq table and runs outside a transaction (false). It
    // re-executes the callable on each invalidation, e.g. after insert or deleteAll.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Faq"}, false, new Callable<List<ApiFaqsModel>>() {
      @Override
      public List<ApiFaqsModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name on each run; a missing column throws rather than reading
          // the wrong index.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfFaqId = CursorUtil.getColumnIndexOrThrow(_cursor, "faqId");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          // The list is presized with the row count so it does not grow while filling.
          final List<ApiFaqsModel> _result = new ArrayList<ApiFaqsModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ApiFaqsModel _item;
            _item = new ApiFaqsModel();
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // A NULL createdAt stays null through toInstant, which matches the null handling on
            // insert.
            _item.createdAt = VisionConverters.toInstant(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFaqId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFaqId);
            }
            _item.faqId = VisionConverters.toUUID(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _item.language = null;
            } else {
              _item.language = _cursor.getString(_cursorIndexOfLanguage);
            }
            // platform and position are read with getInt without a NULL check.
            _item.platform = _cursor.getInt(_cursorIndexOfPlatform);
            _item.position = _cursor.getInt(_cursorIndexOfPosition);
            if (_cursor.isNull(_cursorIndexOfText)) {
              _item.text = null;
            } else {
              _item.text = _cursor.getString(_cursorIndexOfText);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _item.updatedAt = VisionConverters.toInstant(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfKey);
            }
            _item.key = VisionConverters.toUUID(_tmp_3);
            _item.action = _cursor.getInt(_cursorIndexOfAction);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is garbage-collected, so it is held
        // for as long as the LiveData can re-run.
        _statement.release();
      }
    });
  }

  // Returns an empty list: the database needs no converter instances, because VisionConverters is
  // called through static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
