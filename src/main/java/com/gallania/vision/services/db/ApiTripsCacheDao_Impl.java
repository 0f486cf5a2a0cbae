/*
 * Stores and reads trip records of type ApiTripsModelWrapper in the SQLite table TripsCache
 * through the Room library. There are four write methods: a batch insert-or-replace, a delete of
 * everything, a delete of rows started before a cutoff, and a delete by trip id. Each write runs
 * in its own transaction on the calling thread, and the three deletes reuse shared prepared
 * statements. Reads come in two forms: blocking calls that return one row or null, and LiveData
 * queries that Room re-runs whenever TripsCache changes. The insert binding and all five read
 * mappings convert UUID and Instant fields through VisionConverters and store booleans as 0/1
 * integers. Because of that, the insert's column list and every reader's column names must
 * describe the same 36 columns.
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

import com.gallania.vision.models.ApiTripsModelWrapper;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Keeps one RoomDatabase and four reusable write statements, all created in the constructor. Read
 * queries are built fresh on each call because their bound arguments differ per call. Apart from
 * these final fields, the class keeps no state between calls.
 */
public final class ApiTripsCacheDao_Impl implements ApiTripsCacheDao {
  /**
   * The database that every statement and query runs against. Its transaction methods wrap the
   * writes, and its invalidation tracker drives the LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and binds one model to it per row. Only insert uses it.
   */
  private final EntityInsertionAdapter<ApiTripsModelWrapper> __insertionAdapterOfApiTripsModelWrapper;

  /**
   * Reusable DELETE with no arguments, acquired and released by deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable DELETE filtered on startedAt with one bound argument, used only by purge.
   */
  private final SharedSQLiteStatement __preparedStmtOfPurge;

  /**
   * Reusable DELETE filtered on tripId with one bound argument, used only by deleteById.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Builds the insertion adapter and the three shared statements against the given database. The
   * SQL text is supplied through createQuery overrides, which the library calls when it needs to
   * compile a statement.
   */
  public ApiTripsCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiTripsModelWrapper = new EntityInsertionAdapter<ApiTripsModelWrapper>(__db) {
      @Override
      public String createQuery() {
        // If a new row conflicts with an existing row's primary key or unique constraint, REPLACE
        // removes the old row and writes the new one. So inserting a model whose key is already
        // cached overwrites that copy instead of raising a constraint error. The 36 placeholders
        // pair, in order, with the column list, and bind fills them by position. The `index`
        // column is backquoted because INDEX is an SQL keyword.
        return "INSERT OR REPLACE INTO `TripsCache` (`validEventCount`,`assetId`,`availableEventCount`,`clientId`,`createdAt`,`dashcamId`,`distanceInKMs`,`driverId`,`driverRefId`,`durationInMinutes`,`endLat`,`endLong`,`isAssetUnknown`,`isDriverCameraEnabled`,`isPendingBi`,`isSynced`,`lastChangedAt`,`mountWarning`,`provider`,`rfidCardId`,`snapshotsSource`,`startAddress`,`startedAt`,`startLat`,`startLong`,`startType`,`state`,`stopAddress`,`stoppedAt`,`stopType`,`totalEventCount`,`tripGroup`,`tripId`,`tripRefId`,`assetName`,`index`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Writes one model's fields into the 1-based placeholders, in the exact order of the column
      // list above. For example, position 2 is assetId, position 16 is isSynced and position 36 is
      // index. Adding, removing or reordering a column means changing the list and every later
      // position together; otherwise values land in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, ApiTripsModelWrapper value) {
        // Primitive int fields cannot be null, so they are bound directly with no null branch. The
        // int is widened to long by bindLong.
        stmt.bindLong(1, value.validEventCount);
        // UUID fields pass through the converter to text. If the converter returns null, the
        // placeholder is bound to SQL NULL, because bindString rejects a null value.
        final String _tmp = VisionConverters.fromUUID(value.assetId);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.availableEventCount);
        // clientId fills position 4 and follows the same convert-then-null rule as assetId.
        final String _tmp_1 = VisionConverters.fromUUID(value.clientId);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // An Instant is stored as the Long the converter produces, bound with bindLong. A null
        // result leaves createdAt NULL in the row, and the readers turn that NULL back into a null
        // Long before converting it.
        final Long _tmp_2 = VisionConverters.fromInstant(value.createdAt);
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        final String _tmp_3 = VisionConverters.fromUUID(value.dashcamId);
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        // Doubles are bound unrounded, so distanceInKMs (position 7), durationInMinutes and the
        // four coordinates keep their full double value.
        stmt.bindDouble(7, value.distanceInKMs);
        final String _tmp_4 = VisionConverters.fromUUID(value.driverId);
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        // Plain String fields skip the converter and are only checked for null before binding.
        // driverRefId takes position 9.
        if (value.driverRefId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.driverRefId);
        }
        stmt.bindDouble(10, value.durationInMinutes);
        stmt.bindDouble(11, value.endLat);
        stmt.bindDouble(12, value.endLong);
        // Booleans become 1 or 0; with isAssetUnknown true, position 13 gets 1. The readers treat
        // any non-zero value as true, so these four flags read back as they were written.
        final int _tmp_5 = value.isAssetUnknown ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        final int _tmp_6 = value.isDriverCameraEnabled ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
        final int _tmp_7 = value.isPendingBi ? 1 : 0;
        stmt.bindLong(15, _tmp_7);
        final int _tmp_8 = value.isSynced ? 1 : 0;
        stmt.bindLong(16, _tmp_8);
        final Long _tmp_9 = VisionConverters.fromInstant(value.lastChangedAt);
        if (_tmp_9 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_9);
        }
        // mountWarning and provider are bound as whole numbers at positions 18 and 19. Nothing
        // here limits their range beyond what an int can hold.
        stmt.bindLong(18, value.mountWarning);
        stmt.bindLong(19, value.provider);
        final String _tmp_10 = VisionConverters.fromUUID(value.rfidCardId);
        if (_tmp_10 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_10);
        }
        // snapshotsSource is an int at position 21; startAddress follows at 22 as a nullable
        // string.
        stmt.bindLong(21, value.snapshotsSource);
        if (value.startAddress == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.startAddress);
        }
        // startedAt, at position 23, is the column that purge, the range query and both latest-row
        // queries compare or sort on. If the converter yields null here, the row is never purged
        // and never matches the range query.
        final Long _tmp_11 = VisionConverters.fromInstant(value.startedAt);
        if (_tmp_11 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_11);
        }
        stmt.bindDouble(24, value.startLat);
        stmt.bindDouble(25, value.startLong);
        // startType and state are plain ints at positions 26 and 27, with no conversion.
        stmt.bindLong(26, value.startType);
        stmt.bindLong(27, value.state);
        if (value.stopAddress == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.stopAddress);
        }
        // stoppedAt, at position 29, is stored like the other Instants. Nothing here relates it to
        // startedAt, so a stop earlier than the start is written as given.
        final Long _tmp_12 = VisionConverters.fromInstant(value.stoppedAt);
        if (_tmp_12 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp_12);
        }
        // stopType and totalEventCount take positions 30 and 31. The separate count fields are
        // stored independently, with no check that they agree with each other.
        stmt.bindLong(30, value.stopType);
        stmt.bindLong(31, value.totalEventCount);
        final String _tmp_13 = VisionConverters.fromUUID(value.tripGroup);
        if (_tmp_13 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_13);
        }
        // tripId, at position 33, is the value that deleteById and both by-id lookups match on. It
        // goes through the same fromUUID as those methods, so their string comparison finds the
        // stored row.
        final String _tmp_14 = VisionConverters.fromUUID(value.tripId);
        if (_tmp_14 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_14);
        }
        // tripRefId and assetName, at positions 34 and 35, are plain nullable strings.
        if (value.tripRefId == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.tripRefId);
        }
        if (value.assetName == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.assetName);
        }
        // index closes the list at position 36, matching the 36th placeholder. Any mismatch in
        // count between columns, placeholders and bind calls breaks the statement or shifts
        // values.
        stmt.bindLong(36, value.index);
      }
    };
    // Removes every cached trip: the statement has no WHERE clause and no arguments.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TripsCache";
        return _query;
      }
    };
    // Removes rows whose startedAt is strictly below the bound cutoff. A row equal to the cutoff
    // stays, and so does any row whose startedAt is NULL, because a comparison with NULL is never
    // true.
    this.__preparedStmtOfPurge = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TripsCache WHERE startedAt < ?";
        return _query;
      }
    };
    // Matches tripId against the converted string bound at call time. Equality with a NULL
    // argument matches no row.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TripsCache WHERE tripId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces all given models in one transaction on the calling thread. If any single
   * insert throws, setTransactionSuccessful is skipped and endTransaction rolls the whole batch
   * back, so either every model is written or none is. An empty argument list opens and commits a
   * transaction that changes nothing.
   */
  @Override
  public void insert(final ApiTripsModelWrapper... models) {
    // Room's guard for blocking calls: it throws when a suspending transaction is open but this
    // thread is not part of it, instead of letting the write run outside that transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction begins before the adapter touches its statement, so every row in the batch
    // belongs to the same commit.
    __db.beginTransaction();
    try {
      __insertionAdapterOfApiTripsModelWrapper.insert(models);
      // Marks the work for commit. This line is reached only if every insert returned normally.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even after an exception. It commits if the work was marked and rolls back otherwise,
      // so the transaction is never left open.
      __db.endTransaction();
    }
  }

  /**
   * Empties TripsCache inside its own transaction, reusing the shared DELETE statement.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquiring returns the shared compiled statement, or a freshly compiled one if another caller
    // currently holds it. Concurrent calls therefore never share one statement's state.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete runs the DELETE and returns the number of rows removed; this method
      // does not return that count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release comes after endTransaction and sits in finally, so the shared statement is
      // handed back even when the delete throws. Without it, every later call would compile a new
      // statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes trips that started before the given instant, comparing the stored Long values.
   * Example: with stored startedAt values 100, 200 and 300 and a cutoff that converts to 200, only
   * the row at 100 is removed.
   */
  @Override
  public void purge(final Instant date) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound after acquiring. Each call therefore overwrites whatever the shared
    // statement held from its previous use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfPurge.acquire();
    int _argIndex = 1;
    final Long _tmp = VisionConverters.fromInstant(date);
    // If the converted cutoff is null, NULL is bound. startedAt < NULL is never true, so the call
    // deletes nothing.
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    // Binding happens before the transaction opens, since it touches only the statement and not
    // the database.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfPurge.release(_stmt);
    }
  }

  /**
   * Deletes every row whose tripId equals the converted id. With no match, the transaction still
   * commits and nothing changes.
   */
  @Override
  public void deleteById(final UUID id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Converted with the same fromUUID as insert, so the text compared here matches what was
    // stored.
    final String _tmp = VisionConverters.fromUUID(id);
    if (_tmp == null) {
      // A null converted id binds NULL, and tripId = NULL matches no row.
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Returns a LiveData of every trip whose startedAt lies in the closed range from startedFrom to
   * startedTo, newest first. Example: with stored values 100, 200 and 300 and bounds converting to
   * 100 and 200, the list holds the row at 200, then the row at 100. An empty table, or a NULL
   * bound, yields an empty list rather than null.
   */
  @Override
  public LiveData<List<ApiTripsModelWrapper>> getByTripIdAsync(final Instant startedFrom,
      final Instant startedTo) {
    // Both bounds are inclusive. If from is later than to, no row satisfies both comparisons and
    // the list is empty.
    final String _sql = "SELECT * FROM TripsCache WHERE startedAt >= ? and startedAt <= ? ORDER BY startedAt desc";
    // Acquires a pooled query holder sized for two arguments. It is bound once here and reused by
    // every re-run of the callable, so the range stays fixed for the lifetime of this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // startedFrom fills argument 1 and startedTo fills argument 2; each is bound as NULL when its
    // converter yields null.
    final Long _tmp = VisionConverters.fromInstant(startedFrom);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = VisionConverters.fromInstant(startedTo);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // Observes only TripsCache. A write to that table through this database invalidates it, and
    // Room runs call again on its query executor, pushing the new list to active observers. The
    // false flag runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TripsCache"}, false, new Callable<List<ApiTripsModelWrapper>>() {
      @Override
      public List<ApiTripsModelWrapper> call() throws Exception {
        // A plain query, with no cursor copy and no cancellation signal. The cursor must be closed
        // afterwards, which the finally block below does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the loop.
          // getColumnIndexOrThrow throws if SELECT * no longer returns one of the 36 names, so a
          // schema change fails here instead of filling the wrong fields.
          final int _cursorIndexOfValidEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "validEventCount");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfAvailableEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableEventCount");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDashcamId = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamId");
          final int _cursorIndexOfDistanceInKMs = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInKMs");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
          final int _cursorIndexOfDriverRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverRefId");
          final int _cursorIndexOfDurationInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMinutes");
          final int _cursorIndexOfEndLat = CursorUtil.getColumnIndexOrThrow(_cursor, "endLat");
          final int _cursorIndexOfEndLong = CursorUtil.getColumnIndexOrThrow(_cursor, "endLong");
          final int _cursorIndexOfIsAssetUnknown = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssetUnknown");
          final int _cursorIndexOfIsDriverCameraEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDriverCameraEnabled");
          final int _cursorIndexOfIsPendingBi = CursorUtil.getColumnIndexOrThrow(_cursor, "isPendingBi");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfLastChangedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChangedAt");
          final int _cursorIndexOfMountWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "mountWarning");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfRfidCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "rfidCardId");
          final int _cursorIndexOfSnapshotsSource = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotsSource");
          final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startAddress");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "startLat");
          final int _cursorIndexOfStartLong = CursorUtil.getColumnIndexOrThrow(_cursor, "startLong");
          final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(_cursor, "startType");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfStopAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stopAddress");
          final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
          final int _cursorIndexOfStopType = CursorUtil.getColumnIndexOrThrow(_cursor, "stopType");
          final int _cursorIndexOfTotalEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEventCount");
          final int _cursorIndexOfTripGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "tripGroup");
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfTripRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripRefId");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          // Sized to the row count so the list never grows while it is being filled.
          final List<ApiTripsModelWrapper> _result = new ArrayList<ApiTripsModelWrapper>(_cursor.getCount());
          // The cursor starts before the first row, so an empty result skips the loop and the
          // empty list is returned.
          while(_cursor.moveToNext()) {
            final ApiTripsModelWrapper _item;
            // A new model is created for each row, and every field is then set from that row. No
            // default from the model's constructor survives.
            _item = new ApiTripsModelWrapper();
            // Non-null primitive columns are read with no isNull check.
            _item.validEventCount = _cursor.getInt(_cursorIndexOfValidEventCount);
            final String _tmp_2;
            // A NULL text column is turned into a null String first, so toUUID receives null. This
            // mirrors the NULL binding in insert.
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAssetId);
            }
            _item.assetId = VisionConverters.toUUID(_tmp_2);
            _item.availableEventCount = _cursor.getInt(_cursorIndexOfAvailableEventCount);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfClientId);
            }
            _item.clientId = VisionConverters.toUUID(_tmp_3);
            // createdAt is read into a boxed Long so that NULL can pass through as null. Reading
            // it with getLong alone would lose that distinction.
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.createdAt = VisionConverters.toInstant(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDashcamId)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDashcamId);
            }
            _item.dashcamId = VisionConverters.toUUID(_tmp_5);
            _item.distanceInKMs = _cursor.getDouble(_cursorIndexOfDistanceInKMs);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfDriverId);
            }
            _item.driverId = VisionConverters.toUUID(_tmp_6);
            // Plain String columns are copied straight to the field, with NULL becoming null.
            if (_cursor.isNull(_cursorIndexOfDriverRefId)) {
              _item.driverRefId = null;
            } else {
              _item.driverRefId = _cursor.getString(_cursorIndexOfDriverRefId);
            }
            _item.durationInMinutes = _cursor.getDouble(_cursorIndexOfDurationInMinutes);
            _item.endLat = _cursor.getDouble(_cursorIndexOfEndLat);
            _item.endLong = _cursor.getDouble(_cursorIndexOfEndLong);
            // Each flag is read as an int and set true for any non-zero value: a stored 1 gives
            // true and 0 gives false.
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsAssetUnknown);
            _item.isAssetUnknown = _tmp_7 != 0;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsDriverCameraEnabled);
            _item.isDriverCameraEnabled = _tmp_8 != 0;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsPendingBi);
            _item.isPendingBi = _tmp_9 != 0;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsSynced);
            _item.isSynced = _tmp_10 != 0;
            final Long _tmp_11;
            if (_cursor.isNull(_cursorIndexOfLastChangedAt)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfLastChangedAt);
            }
            _item.lastChangedAt = VisionConverters.toInstant(_tmp_11);
            _item.mountWarning = _cursor.getInt(_cursorIndexOfMountWarning);
            _item.provider = _cursor.getInt(_cursorIndexOfProvider);
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfRfidCardId)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfRfidCardId);
            }
            _item.rfidCardId = VisionConverters.toUUID(_tmp_12);
            _item.snapshotsSource = _cursor.getInt(_cursorIndexOfSnapshotsSource);
            if (_cursor.isNull(_cursorIndexOfStartAddress)) {
              _item.startAddress = null;
            } else {
              _item.startAddress = _cursor.getString(_cursorIndexOfStartAddress);
            }
            // startedAt is mapped back through toInstant from the Long it was sorted on. The order
            // of the list therefore follows these stored Longs.
            final Long _tmp_13;
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            _item.startedAt = VisionConverters.toInstant(_tmp_13);
            _item.startLat = _cursor.getDouble(_cursorIndexOfStartLat);
            _item.startLong = _cursor.getDouble(_cursorIndexOfStartLong);
            _item.startType = _cursor.getInt(_cursorIndexOfStartType);
            _item.state = _cursor.getInt(_cursorIndexOfState);
            if (_cursor.isNull(_cursorIndexOfStopAddress)) {
              _item.stopAddress = null;
            } else {
              _item.stopAddress = _cursor.getString(_cursorIndexOfStopAddress);
            }
            final Long _tmp_14;
            if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getLong(_cursorIndexOfStoppedAt);
            }
            _item.stoppedAt = VisionConverters.toInstant(_tmp_14);
            _item.stopType = _cursor.getInt(_cursorIndexOfStopType);
            _item.totalEventCount = _cursor.getInt(_cursorIndexOfTotalEventCount);
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfTripGroup)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfTripGroup);
            }
            _item.tripGroup = VisionConverters.toUUID(_tmp_15);
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfTripId)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfTripId);
            }
            // tripId comes back through toUUID, so a row written with a null converted id reads
            // back with whatever toUUID returns for null.
            _item.tripId = VisionConverters.toUUID(_tmp_16);
            if (_cursor.isNull(_cursorIndexOfTripRefId)) {
              _item.tripRefId = null;
            } else {
              _item.tripRefId = _cursor.getString(_cursorIndexOfTripRefId);
            }
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _item.assetName = null;
            } else {
              _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            // index is the last of the 36 fields. After it, the model is complete.
            _item.index = _cursor.getInt(_cursorIndexOfIndex);
            // Rows are appended in cursor order, which is startedAt descending as set by the ORDER
            // BY.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, including when mapping throws. The query holder
          // stays bound for the next run.
          _cursor.close();
        }
      }

      // The holder cannot be released after a single run, because the LiveData may run it again
      // after any later write. It goes back to the pool only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup of the trip with the largest startedAt, or null when the table is empty. In
   * SQLite's descending order, NULL startedAt values sort after all others, so such a row is
   * returned only when no row has a startedAt.
   */
  @Override
  public ApiTripsModelWrapper getLatest() {
    // LIMIT 1 keeps only the first row of the descending order. When two rows share the top
    // startedAt, SQLite decides which one comes first.
    final String _sql = "SELECT * FROM TripsCache ORDER BY startedAt desc LIMIT 1";
    // There are no arguments to bind, but the holder still comes from the shared pool and must be
    // released.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The guard runs on the calling thread just before the query. This read does not open a
    // transaction of its own.
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread. Room rejects queries on the main thread unless the
    // database was built to allow them.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These are the same 36 name lookups as the list query. They must stay in step with the
      // insert column list.
      final int _cursorIndexOfValidEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "validEventCount");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfAvailableEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableEventCount");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfDashcamId = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamId");
      final int _cursorIndexOfDistanceInKMs = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInKMs");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
      final int _cursorIndexOfDriverRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverRefId");
      final int _cursorIndexOfDurationInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMinutes");
      final int _cursorIndexOfEndLat = CursorUtil.getColumnIndexOrThrow(_cursor, "endLat");
      final int _cursorIndexOfEndLong = CursorUtil.getColumnIndexOrThrow(_cursor, "endLong");
      final int _cursorIndexOfIsAssetUnknown = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssetUnknown");
      final int _cursorIndexOfIsDriverCameraEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDriverCameraEnabled");
      final int _cursorIndexOfIsPendingBi = CursorUtil.getColumnIndexOrThrow(_cursor, "isPendingBi");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastChangedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChangedAt");
      final int _cursorIndexOfMountWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "mountWarning");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfRfidCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "rfidCardId");
      final int _cursorIndexOfSnapshotsSource = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotsSource");
      final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startAddress");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "startLat");
      final int _cursorIndexOfStartLong = CursorUtil.getColumnIndexOrThrow(_cursor, "startLong");
      final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(_cursor, "startType");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStopAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stopAddress");
      final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
      final int _cursorIndexOfStopType = CursorUtil.getColumnIndexOrThrow(_cursor, "stopType");
      final int _cursorIndexOfTotalEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEventCount");
      final int _cursorIndexOfTripGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "tripGroup");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfTripRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripRefId");
      final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final ApiTripsModelWrapper _result;
      // moveToFirst returns false for an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new ApiTripsModelWrapper();
        _result.validEventCount = _cursor.getInt(_cursorIndexOfValidEventCount);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAssetId);
        }
        _result.assetId = VisionConverters.toUUID(_tmp);
        _result.availableEventCount = _cursor.getInt(_cursorIndexOfAvailableEventCount);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfClientId);
        }
        _result.clientId = VisionConverters.toUUID(_tmp_1);
        // createdAt, lastChangedAt, startedAt and stoppedAt share this pattern: NULL becomes a
        // null Long, otherwise the stored Long is taken, and the value then passes through
        // toInstant.
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.createdAt = VisionConverters.toInstant(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDashcamId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfDashcamId);
        }
        _result.dashcamId = VisionConverters.toUUID(_tmp_3);
        _result.distanceInKMs = _cursor.getDouble(_cursorIndexOfDistanceInKMs);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDriverId);
        }
        _result.driverId = VisionConverters.toUUID(_tmp_4);
        if (_cursor.isNull(_cursorIndexOfDriverRefId)) {
          _result.driverRefId = null;
        } else {
          _result.driverRefId = _cursor.getString(_cursorIndexOfDriverRefId);
        }
        _result.durationInMinutes = _cursor.getDouble(_cursorIndexOfDurationInMinutes);
        _result.endLat = _cursor.getDouble(_cursorIndexOfEndLat);
        _result.endLong = _cursor.getDouble(_cursorIndexOfEndLong);
        // Flags read back as int, compared with zero; nothing here restricts the stored value to 0
        // or 1.
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAssetUnknown);
        _result.isAssetUnknown = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDriverCameraEnabled);
        _result.isDriverCameraEnabled = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsPendingBi);
        _result.isPendingBi = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSynced);
        _result.isSynced = _tmp_8 != 0;
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfLastChangedAt)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfLastChangedAt);
        }
        _result.lastChangedAt = VisionConverters.toInstant(_tmp_9);
        _result.mountWarning = _cursor.getInt(_cursorIndexOfMountWarning);
        _result.provider = _cursor.getInt(_cursorIndexOfProvider);
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfRfidCardId)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfRfidCardId);
        }
        _result.rfidCardId = VisionConverters.toUUID(_tmp_10);
        _result.snapshotsSource = _cursor.getInt(_cursorIndexOfSnapshotsSource);
        if (_cursor.isNull(_cursorIndexOfStartAddress)) {
          _result.startAddress = null;
        } else {
          _result.startAddress = _cursor.getString(_cursorIndexOfStartAddress);
        }
        final Long _tmp_11;
        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getLong(_cursorIndexOfStartedAt);
        }
        _result.startedAt = VisionConverters.toInstant(_tmp_11);
        _result.startLat = _cursor.getDouble(_cursorIndexOfStartLat);
        _result.startLong = _cursor.getDouble(_cursorIndexOfStartLong);
        _result.startType = _cursor.getInt(_cursorIndexOfStartType);
        _result.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfStopAddress)) {
          _result.stopAddress = null;
        } else {
          _result.stopAddress = _cursor.getString(_cursorIndexOfStopAddress);
        }
        final Long _tmp_12;
        if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getLong(_cursorIndexOfStoppedAt);
        }
        _result.stoppedAt = VisionConverters.toInstant(_tmp_12);
        _result.stopType = _cursor.getInt(_cursorIndexOfStopType);
        _result.totalEventCount = _cursor.getInt(_cursorIndexOfTotalEventCount);
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfTripGroup)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfTripGroup);
        }
        _result.tripGroup = VisionConverters.toUUID(_tmp_13);
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfTripId);
        }
        _result.tripId = VisionConverters.toUUID(_tmp_14);
        if (_cursor.isNull(_cursorIndexOfTripRefId)) {
          _result.tripRefId = null;
        } else {
          _result.tripRefId = _cursor.getString(_cursorIndexOfTripRefId);
        }
        if (_cursor.isNull(_cursorIndexOfAssetName)) {
          _result.assetName = null;
        } else {
          _result.assetName = _cursor.getString(_cursorIndexOfAssetName);
        }
        _result.index = _cursor.getInt(_cursorIndexOfIndex);
      } else {
        // When no row is found, the caller receives null rather than an empty model.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the query holder are both released here, because a one-shot call has no
      // later run to keep the holder for. The LiveData variants release theirs in finalize
      // instead.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of getLatest: it emits the newest trip, or null while TripsCache is empty, and
   * recomputes after each change to the table. Example: if a trip with a larger startedAt than the
   * current latest is inserted, the next run emits that trip.
   */
  @Override
  public LiveData<ApiTripsModelWrapper> getLatestAsync() {
    final String _sql = "SELECT * FROM TripsCache ORDER BY startedAt desc LIMIT 1";
    // With no arguments, the same holder re-runs unchanged on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Like the list query, this is registered on TripsCache only and runs outside a transaction.
    // Observers receive null after the table is emptied, for instance by deleteAll.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TripsCache"}, false, new Callable<ApiTripsModelWrapper>() {
      @Override
      public ApiTripsModelWrapper call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfValidEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "validEventCount");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfAvailableEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableEventCount");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDashcamId = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamId");
          final int _cursorIndexOfDistanceInKMs = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInKMs");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
          final int _cursorIndexOfDriverRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverRefId");
          final int _cursorIndexOfDurationInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMinutes");
          final int _cursorIndexOfEndLat = CursorUtil.getColumnIndexOrThrow(_cursor, "endLat");
          final int _cursorIndexOfEndLong = CursorUtil.getColumnIndexOrThrow(_cursor, "endLong");
          final int _cursorIndexOfIsAssetUnknown = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssetUnknown");
          final int _cursorIndexOfIsDriverCameraEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDriverCameraEnabled");
          final int _cursorIndexOfIsPendingBi = CursorUtil.getColumnIndexOrThrow(_cursor, "isPendingBi");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfLastChangedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChangedAt");
          final int _cursorIndexOfMountWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "mountWarning");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfRfidCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "rfidCardId");
          final int _cursorIndexOfSnapshotsSource = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotsSource");
          final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startAddress");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "startLat");
          final int _cursorIndexOfStartLong = CursorUtil.getColumnIndexOrThrow(_cursor, "startLong");
          final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(_cursor, "startType");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfStopAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stopAddress");
          final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
          final int _cursorIndexOfStopType = CursorUtil.getColumnIndexOrThrow(_cursor, "stopType");
          final int _cursorIndexOfTotalEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEventCount");
          final int _cursorIndexOfTripGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "tripGroup");
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfTripRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripRefId");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final ApiTripsModelWrapper _result;
          // Only the first row is mapped, and LIMIT 1 guarantees there is at most one.
          if(_cursor.moveToFirst()) {
            _result = new ApiTripsModelWrapper();
            _result.validEventCount = _cursor.getInt(_cursorIndexOfValidEventCount);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAssetId);
            }
            _result.assetId = VisionConverters.toUUID(_tmp);
            _result.availableEventCount = _cursor.getInt(_cursorIndexOfAvailableEventCount);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfClientId);
            }
            _result.clientId = VisionConverters.toUUID(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.createdAt = VisionConverters.toInstant(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDashcamId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDashcamId);
            }
            _result.dashcamId = VisionConverters.toUUID(_tmp_3);
            _result.distanceInKMs = _cursor.getDouble(_cursorIndexOfDistanceInKMs);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDriverId);
            }
            _result.driverId = VisionConverters.toUUID(_tmp_4);
            if (_cursor.isNull(_cursorIndexOfDriverRefId)) {
              _result.driverRefId = null;
            } else {
              _result.driverRefId = _cursor.getString(_cursorIndexOfDriverRefId);
            }
            _result.durationInMinutes = _cursor.getDouble(_cursorIndexOfDurationInMinutes);
            _result.endLat = _cursor.getDouble(_cursorIndexOfEndLat);
            _result.endLong = _cursor.getDouble(_cursorIndexOfEndLong);
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsAssetUnknown);
            _result.isAssetUnknown = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsDriverCameraEnabled);
            _result.isDriverCameraEnabled = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsPendingBi);
            _result.isPendingBi = _tmp_7 != 0;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsSynced);
            _result.isSynced = _tmp_8 != 0;
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLastChangedAt)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLastChangedAt);
            }
            _result.lastChangedAt = VisionConverters.toInstant(_tmp_9);
            _result.mountWarning = _cursor.getInt(_cursorIndexOfMountWarning);
            _result.provider = _cursor.getInt(_cursorIndexOfProvider);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfRfidCardId)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfRfidCardId);
            }
            _result.rfidCardId = VisionConverters.toUUID(_tmp_10);
            _result.snapshotsSource = _cursor.getInt(_cursorIndexOfSnapshotsSource);
            if (_cursor.isNull(_cursorIndexOfStartAddress)) {
              _result.startAddress = null;
            } else {
              _result.startAddress = _cursor.getString(_cursorIndexOfStartAddress);
            }
            final Long _tmp_11;
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            _result.startedAt = VisionConverters.toInstant(_tmp_11);
            _result.startLat = _cursor.getDouble(_cursorIndexOfStartLat);
            _result.startLong = _cursor.getDouble(_cursorIndexOfStartLong);
            _result.startType = _cursor.getInt(_cursorIndexOfStartType);
            _result.state = _cursor.getInt(_cursorIndexOfState);
            if (_cursor.isNull(_cursorIndexOfStopAddress)) {
              _result.stopAddress = null;
            } else {
              _result.stopAddress = _cursor.getString(_cursorIndexOfStopAddress);
            }
            final Long _tmp_12;
            if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getLong(_cursorIndexOfStoppedAt);
            }
            _result.stoppedAt = VisionConverters.toInstant(_tmp_12);
            _result.stopType = _cursor.getInt(_cursorIndexOfStopType);
            _result.totalEventCount = _cursor.getInt(_cursorIndexOfTotalEventCount);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfTripGroup)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfTripGroup);
            }
            _result.tripGroup = VisionConverters.toUUID(_tmp_13);
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfTripId)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfTripId);
            }
            _result.tripId = VisionConverters.toUUID(_tmp_14);
            if (_cursor.isNull(_cursorIndexOfTripRefId)) {
              _result.tripRefId = null;
            } else {
              _result.tripRefId = _cursor.getString(_cursorIndexOfTripRefId);
            }
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _result.assetName = null;
            } else {
              _result.assetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            _result.index = _cursor.getInt(_cursorIndexOfIndex);
          } else {
            // An empty table becomes a null LiveData value, so observers must handle null.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor closes after every run; the holder is kept for later runs.
          _cursor.close();
        }
      }

      // The holder is returned to the pool only once this callable is finalized, as in the list
      // query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Watches the single trip whose tripId equals the given id, re-reading it after any change to
   * TripsCache, even changes to other rows. It emits null while no such row exists. Deleting the
   * row with deleteById or deleteAll turns the value to null, and a later insert with the same id
   * brings it back.
   */
  @Override
  public LiveData<ApiTripsModelWrapper> getByIdAsync(final UUID tripId) {
    // LIMIT 1 returns one row even if several rows share the tripId.
    final String _sql = "SELECT * FROM TripsCache WHERE tripId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once at creation, so this LiveData stays tied to it for its whole life.
    // Watching another trip needs a new call.
    final String _tmp = VisionConverters.fromUUID(tripId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Re-runs on every TripsCache invalidation, outside a transaction, always with the id bound
    // above.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TripsCache"}, false, new Callable<ApiTripsModelWrapper>() {
      @Override
      public ApiTripsModelWrapper call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfValidEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "validEventCount");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfAvailableEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableEventCount");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDashcamId = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamId");
          final int _cursorIndexOfDistanceInKMs = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInKMs");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
          final int _cursorIndexOfDriverRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverRefId");
          final int _cursorIndexOfDurationInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMinutes");
          final int _cursorIndexOfEndLat = CursorUtil.getColumnIndexOrThrow(_cursor, "endLat");
          final int _cursorIndexOfEndLong = CursorUtil.getColumnIndexOrThrow(_cursor, "endLong");
          final int _cursorIndexOfIsAssetUnknown = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssetUnknown");
          final int _cursorIndexOfIsDriverCameraEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDriverCameraEnabled");
          final int _cursorIndexOfIsPendingBi = CursorUtil.getColumnIndexOrThrow(_cursor, "isPendingBi");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfLastChangedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChangedAt");
          final int _cursorIndexOfMountWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "mountWarning");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfRfidCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "rfidCardId");
          final int _cursorIndexOfSnapshotsSource = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotsSource");
          final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startAddress");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "startLat");
          final int _cursorIndexOfStartLong = CursorUtil.getColumnIndexOrThrow(_cursor, "startLong");
          final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(_cursor, "startType");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfStopAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stopAddress");
          final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
          final int _cursorIndexOfStopType = CursorUtil.getColumnIndexOrThrow(_cursor, "stopType");
          final int _cursorIndexOfTotalEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEventCount");
          final int _cursorIndexOfTripGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "tripGroup");
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfTripRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripRefId");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final ApiTripsModelWrapper _result;
          // At most one row can match, so a missing trip makes moveToFirst false.
          if(_cursor.moveToFirst()) {
            _result = new ApiTripsModelWrapper();
            _result.validEventCount = _cursor.getInt(_cursorIndexOfValidEventCount);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAssetId);
            }
            _result.assetId = VisionConverters.toUUID(_tmp);
            _result.availableEventCount = _cursor.getInt(_cursorIndexOfAvailableEventCount);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfClientId);
            }
            _result.clientId = VisionConverters.toUUID(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.createdAt = VisionConverters.toInstant(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDashcamId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDashcamId);
            }
            _result.dashcamId = VisionConverters.toUUID(_tmp_3);
            _result.distanceInKMs = _cursor.getDouble(_cursorIndexOfDistanceInKMs);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDriverId);
            }
            _result.driverId = VisionConverters.toUUID(_tmp_4);
            if (_cursor.isNull(_cursorIndexOfDriverRefId)) {
              _result.driverRefId = null;
            } else {
              _result.driverRefId = _cursor.getString(_cursorIndexOfDriverRefId);
            }
            _result.durationInMinutes = _cursor.getDouble(_cursorIndexOfDurationInMinutes);
            _result.endLat = _cursor.getDouble(_cursorIndexOfEndLat);
            _result.endLong = _cursor.getDouble(_cursorIndexOfEndLong);
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsAssetUnknown);
            _result.isAssetUnknown = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsDriverCameraEnabled);
            _result.isDriverCameraEnabled = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsPendingBi);
            _result.isPendingBi = _tmp_7 != 0;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsSynced);
            _result.isSynced = _tmp_8 != 0;
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLastChangedAt)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLastChangedAt);
            }
            _result.lastChangedAt = VisionConverters.toInstant(_tmp_9);
            _result.mountWarning = _cursor.getInt(_cursorIndexOfMountWarning);
            _result.provider = _cursor.getInt(_cursorIndexOfProvider);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfRfidCardId)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfRfidCardId);
            }
            _result.rfidCardId = VisionConverters.toUUID(_tmp_10);
            _result.snapshotsSource = _cursor.getInt(_cursorIndexOfSnapshotsSource);
            if (_cursor.isNull(_cursorIndexOfStartAddress)) {
              _result.startAddress = null;
            } else {
              _result.startAddress = _cursor.getString(_cursorIndexOfStartAddress);
            }
            final Long _tmp_11;
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            _result.startedAt = VisionConverters.toInstant(_tmp_11);
            _result.startLat = _cursor.getDouble(_cursorIndexOfStartLat);
            _result.startLong = _cursor.getDouble(_cursorIndexOfStartLong);
            _result.startType = _cursor.getInt(_cursorIndexOfStartType);
            _result.state = _cursor.getInt(_cursorIndexOfState);
            if (_cursor.isNull(_cursorIndexOfStopAddress)) {
              _result.stopAddress = null;
            } else {
              _result.stopAddress = _cursor.getString(_cursorIndexOfStopAddress);
            }
            final Long _tmp_12;
            if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getLong(_cursorIndexOfStoppedAt);
            }
            _result.stoppedAt = VisionConverters.toInstant(_tmp_12);
            _result.stopType = _cursor.getInt(_cursorIndexOfStopType);
            _result.totalEventCount = _cursor.getInt(_cursorIndexOfTotalEventCount);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfTripGroup)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfTripGroup);
            }
            _result.tripGroup = VisionConverters.toUUID(_tmp_13);
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfTripId)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfTripId);
            }
            _result.tripId = VisionConverters.toUUID(_tmp_14);
            if (_cursor.isNull(_cursorIndexOfTripRefId)) {
              _result.tripRefId = null;
            } else {
              _result.tripRefId = _cursor.getString(_cursorIndexOfTripRefId);
            }
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _result.assetName = null;
            } else {
              _result.assetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            _result.index = _cursor.getInt(_cursorIndexOfIndex);
          } else {
            // No trip with this id gives a null value, which observers also receive after the row
            // is deleted.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The holder is released when the callable is finalized, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking form of getByIdAsync: returns the cached trip with this tripId, or null if none
   * exists, reading on the calling thread.
   */
  @Override
  public ApiTripsModelWrapper getById(final UUID tripId) {
    final String _sql = "SELECT * FROM TripsCache WHERE tripId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Converted with fromUUID like insert and deleteById, so the compared text matches what was
    // stored. A null result binds NULL, and the lookup then finds nothing.
    final String _tmp = VisionConverters.fromUUID(tripId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The argument is bound before the guard runs; the database is not touched until the query
    // below.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfValidEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "validEventCount");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfAvailableEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableEventCount");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfDashcamId = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamId");
      final int _cursorIndexOfDistanceInKMs = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInKMs");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
      final int _cursorIndexOfDriverRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverRefId");
      final int _cursorIndexOfDurationInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMinutes");
      final int _cursorIndexOfEndLat = CursorUtil.getColumnIndexOrThrow(_cursor, "endLat");
      final int _cursorIndexOfEndLong = CursorUtil.getColumnIndexOrThrow(_cursor, "endLong");
      final int _cursorIndexOfIsAssetUnknown = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssetUnknown");
      final int _cursorIndexOfIsDriverCameraEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDriverCameraEnabled");
      final int _cursorIndexOfIsPendingBi = CursorUtil.getColumnIndexOrThrow(_cursor, "isPendingBi");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfLastChangedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChangedAt");
      final int _cursorIndexOfMountWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "mountWarning");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfRfidCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "rfidCardId");
      final int _cursorIndexOfSnapshotsSource = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotsSource");
      final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startAddress");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "startLat");
      final int _cursorIndexOfStartLong = CursorUtil.getColumnIndexOrThrow(_cursor, "startLong");
      final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(_cursor, "startType");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStopAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "stopAddress");
      final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
      final int _cursorIndexOfStopType = CursorUtil.getColumnIndexOrThrow(_cursor, "stopType");
      final int _cursorIndexOfTotalEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEventCount");
      final int _cursorIndexOfTripGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "tripGroup");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfTripRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripRefId");
      final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final ApiTripsModelWrapper _result;
      // moveToFirst is false when no row matches, which leads to the null return.
      if(_cursor.moveToFirst()) {
        _result = new ApiTripsModelWrapper();
        // The mapping matches getLatest field for field, so a trip read by id equals the same trip
        // read as the latest.
        _result.validEventCount = _cursor.getInt(_cursorIndexOfValidEventCount);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAssetId);
        }
        _result.assetId = VisionConverters.toUUID(_tmp_1);
        _result.availableEventCount = _cursor.getInt(_cursorIndexOfAvailableEventCount);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfClientId);
        }
        _result.clientId = VisionConverters.toUUID(_tmp_2);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.createdAt = VisionConverters.toInstant(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDashcamId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDashcamId);
        }
        _result.dashcamId = VisionConverters.toUUID(_tmp_4);
        _result.distanceInKMs = _cursor.getDouble(_cursorIndexOfDistanceInKMs);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfDriverId);
        }
        _result.driverId = VisionConverters.toUUID(_tmp_5);
        if (_cursor.isNull(_cursorIndexOfDriverRefId)) {
          _result.driverRefId = null;
        } else {
          _result.driverRefId = _cursor.getString(_cursorIndexOfDriverRefId);
        }
        _result.durationInMinutes = _cursor.getDouble(_cursorIndexOfDurationInMinutes);
        _result.endLat = _cursor.getDouble(_cursorIndexOfEndLat);
        _result.endLong = _cursor.getDouble(_cursorIndexOfEndLong);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAssetUnknown);
        _result.isAssetUnknown = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDriverCameraEnabled);
        _result.isDriverCameraEnabled = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsPendingBi);
        _result.isPendingBi = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsSynced);
        _result.isSynced = _tmp_9 != 0;
        final Long _tmp_10;
        if (_cursor.isNull(_cursorIndexOfLastChangedAt)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getLong(_cursorIndexOfLastChangedAt);
        }
        _result.lastChangedAt = VisionConverters.toInstant(_tmp_10);
        _result.mountWarning = _cursor.getInt(_cursorIndexOfMountWarning);
        _result.provider = _cursor.getInt(_cursorIndexOfProvider);
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfRfidCardId)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfRfidCardId);
        }
        _result.rfidCardId = VisionConverters.toUUID(_tmp_11);
        _result.snapshotsSource = _cursor.getInt(_cursorIndexOfSnapshotsSource);
        if (_cursor.isNull(_cursorIndexOfStartAddress)) {
          _result.startAddress = null;
        } else {
          _result.startAddress = _cursor.getString(_cursorIndexOfStartAddress);
        }
        final Long _tmp_12;
        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getLong(_cursorIndexOfStartedAt);
        }
        _result.startedAt = VisionConverters.toInstant(_tmp_12);
        _result.startLat = _cursor.getDouble(_cursorIndexOfStartLat);
        _result.startLong = _cursor.getDouble(_cursorIndexOfStartLong);
        _result.startType = _cursor.getInt(_cursorIndexOfStartType);
        _result.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfStopAddress)) {
          _result.stopAddress = null;
        } else {
          _result.stopAddress = _cursor.getString(_cursorIndexOfStopAddress);
        }
        final Long _tmp_13;
        if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getLong(_cursorIndexOfStoppedAt);
        }
        _result.stoppedAt = VisionConverters.toInstant(_tmp_13);
        _result.stopType = _cursor.getInt(_cursorIndexOfStopType);
        _result.totalEventCount = _cursor.getInt(_cursorIndexOfTotalEventCount);
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfTripGroup)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfTripGroup);
        }
        _result.tripGroup = VisionConverters.toUUID(_tmp_14);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfTripId);
        }
        _result.tripId = VisionConverters.toUUID(_tmp_15);
        if (_cursor.isNull(_cursorIndexOfTripRefId)) {
          _result.tripRefId = null;
        } else {
          _result.tripRefId = _cursor.getString(_cursorIndexOfTripRefId);
        }
        if (_cursor.isNull(_cursorIndexOfAssetName)) {
          _result.assetName = null;
        } else {
          _result.assetName = _cursor.getString(_cursorIndexOfAssetName);
        }
        _result.index = _cursor.getInt(_cursorIndexOfIndex);
      } else {
        // A missing trip yields null rather than an empty model.
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the holder are released in finally, so a failure while mapping does
      // not keep them.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Tells Room that this DAO needs no converter instances supplied when the database is built. The
   * VisionConverters calls above are class-qualified static calls, so they need none.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
