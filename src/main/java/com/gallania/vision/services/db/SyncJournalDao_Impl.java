/*
 * Stores SyncJournalModel records in the SyncJournal table, each with an id, two instants, an
 * entry type, a success flag, a record count and a message. The constructor builds insert, delete
 * and update adapters plus two reusable delete statements over one RoomDatabase. Each write method
 * runs them inside its own transaction, so a batch commits or rolls back as a unit. Ids travel as
 * strings and instants as longs via VisionConverters, and the flag as 1 or 0. getAllAsync is the
 * only read and yields a LiveData that refreshes after table writes.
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

import com.gallania.vision.models.SyncJournalModel;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncJournalDao_Impl implements SyncJournalDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SyncJournalModel> __insertionAdapterOfSyncJournalModel;

  private final EntityDeletionOrUpdateAdapter<SyncJournalModel> __deletionAdapterOfSyncJournalModel;

  private final EntityDeletionOrUpdateAdapter<SyncJournalModel> __updateAdapterOfSyncJournalModel;

  private final SharedSQLiteStatement purgeOldTripsBeforeStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public SyncJournalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncJournalModel = new EntityInsertionAdapter<SyncJournalModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a key conflict throw, and because insert wraps the batch in a
        // transaction, inserting entries A and B where B's id already exists stores neither of
        // them.
        return "INSERT OR ABORT INTO `SyncJournal` (`syncJournalId`,`createdAt`,`syncCycleTime`,`entryType`,`isSuccess`,`recordCount`,`message`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SyncJournalModel entity) {
        final String _tmp = VisionConverters.fromUUID(entity.syncJournalId);
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        // Instants are bound through the converter as longs, and a null result stores NULL; a row
        // whose createdAt is NULL never satisfies the < comparison in purgeOldTripsBefore, so a
        // purge never removes it.
        final Long _tmp_1 = VisionConverters.fromInstant(entity.createdAt);
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_1);
        }
        final Long _tmp_2 = VisionConverters.fromInstant(entity.syncCycleTime);
        if (_tmp_2 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_2);
        }
        if (entity.entryType == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.entryType);
        }
        // Stored as 1 for true and 0 for false; getAllAsync reads any non-zero value back as true.
        final int _tmp_3 = entity.isSuccess ? 1 : 0;
        statement.bindLong(5, _tmp_3);
        statement.bindLong(6, entity.recordCount);
        if (entity.message == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.message);
        }
      }
    };
    this.__deletionAdapterOfSyncJournalModel = new EntityDeletionOrUpdateAdapter<SyncJournalModel>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on syncJournalId alone, so every other field of the passed model is
        // ignored.
        return "DELETE FROM `SyncJournal` WHERE `syncJournalId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SyncJournalModel entity) {
        final String _tmp = VisionConverters.fromUUID(entity.syncJournalId);
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
      }
    };
    this.__updateAdapterOfSyncJournalModel = new EntityDeletionOrUpdateAdapter<SyncJournalModel>(__db) {
      @Override
      public String createQuery() {
        // All seven columns are rewritten from the model, nulls included, and parameter 8 repeats
        // syncJournalId to find the row; a conflict aborts and update's transaction rolls back the
        // batch.
        return "UPDATE OR ABORT `SyncJournal` SET `syncJournalId` = ?,`createdAt` = ?,`syncCycleTime` = ?,`entryType` = ?,`isSuccess` = ?,`recordCount` = ?,`message` = ? WHERE `syncJournalId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SyncJournalModel entity) {
        final String _tmp = VisionConverters.fromUUID(entity.syncJournalId);
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final Long _tmp_1 = VisionConverters.fromInstant(entity.createdAt);
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_1);
        }
        final Long _tmp_2 = VisionConverters.fromInstant(entity.syncCycleTime);
        if (_tmp_2 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_2);
        }
        if (entity.entryType == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.entryType);
        }
        final int _tmp_3 = entity.isSuccess ? 1 : 0;
        statement.bindLong(5, _tmp_3);
        statement.bindLong(6, entity.recordCount);
        if (entity.message == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.message);
        }
        final String _tmp_4 = VisionConverters.fromUUID(entity.syncJournalId);
        if (_tmp_4 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_4);
        }
      }
    };
    this.purgeOldTripsBeforeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SyncJournal WHERE createdAt < ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SyncJournal";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SyncJournalModel... items) {
    // Refuses to run inside a suspending transaction on this thread, then opens one transaction
    // for all items; endTransaction commits only if setTransactionSuccessful was reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyncJournalModel.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SyncJournalModel... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Items whose id has no row are silently skipped, since the affected-row count is discarded.
      __deletionAdapterOfSyncJournalModel.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SyncJournalModel... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSyncJournalModel.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void purgeOldTripsBefore(final Instant date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = purgeOldTripsBeforeStatement.acquire();
    // Compares converted values: if date converts to 1000, a row stored as 999 is removed and one
    // stored as 1000 is kept; if the converter yields null, the parameter is NULL, no comparison
    // is true and nothing is deleted.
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
      // Returned after the transaction ends, so the next purge can reuse the compiled statement.
      purgeOldTripsBeforeStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SyncJournalModel>> getAllAsync() {
    final String _sql = "SELECT * FROM SyncJournal";
    // Pooled query with no arguments, held by the callable below and released only in its
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While active, the LiveData re-runs call() after every committed write to SyncJournal and
    // posts the full rebuilt list; the false argument keeps the query out of a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"SyncJournal"}, false, new Callable<List<SyncJournalModel>>() {
      @Override
      public List<SyncJournalModel> call() throws Exception {
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSyncJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "syncJournalId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfSyncCycleTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncCycleTime");
          final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "entryType");
          final int _cursorIndexOfIsSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuccess");
          final int _cursorIndexOfRecordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recordCount");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          // Presized to the row count; an empty table gives an empty list, never null.
          final List<SyncJournalModel> _result = new ArrayList<SyncJournalModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SyncJournalModel _item;
            _item = new SyncJournalModel();
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSyncJournalId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSyncJournalId);
            }
            _item.syncJournalId = VisionConverters.toUUID(_tmp);
            // NULL instant columns reach the converter as null rather than being read as longs.
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.createdAt = VisionConverters.toInstant(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSyncCycleTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfSyncCycleTime);
            }
            _item.syncCycleTime = VisionConverters.toInstant(_tmp_2);
            if (_cursor.isNull(_cursorIndexOfEntryType)) {
              _item.entryType = null;
            } else {
              _item.entryType = _cursor.getString(_cursorIndexOfEntryType);
            }
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSuccess);
            // Zero reads as false and any other stored value as true.
            _item.isSuccess = _tmp_3 != 0;
            _item.recordCount = _cursor.getInt(_cursorIndexOfRecordCount);
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _item.message = null;
            } else {
              _item.message = _cursor.getString(_cursorIndexOfMessage);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing here ties the pooled query's lifetime to the callable rather than to a single
      // run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No converter instances are needed, since VisionConverters is only called statically here.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
