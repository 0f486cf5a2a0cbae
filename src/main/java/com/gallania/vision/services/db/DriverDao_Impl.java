/*
 * Maps DriverModel objects to rows of the VisionUser SQLite table through Room, and maps rows
 * back. The constructor builds four reusable write statements over the shared RoomDatabase: an
 * insert and an update that bind every column in one fixed order, a delete keyed on userId, and a
 * delete of the whole table. insert, delete, update and deleteAll each run one of these inside a
 * transaction, so a varargs batch commits or rolls back as a unit. The readers run SELECT queries
 * and copy each cursor row field by field into a new DriverModel, turning stored 0/1 integers back
 * into booleans and passing timestamps and UUIDs through VisionConverters. The blocking readers
 * run on the caller's thread and release their query at once; the Async variants bind their query
 * once and return LiveData that re-runs it whenever VisionUser changes.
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

import com.gallania.vision.models.DriverModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Implements DriverDao against a single RoomDatabase. Every statement targets the VisionUser
 * table. userId is the only column used as a key in WHERE clauses: delete, update, getById and
 * getByIdAsync all match on it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DriverDao_Impl implements DriverDao {
  // Shared database handle. The writes take their transactions from it, the blocking readers run
  // their queries on it, and the LiveData readers get its invalidation tracker, which tells them
  // when VisionUser has changed.
  private final RoomDatabase __db;

  // Owns the INSERT statement. The adapter compiles it once and rebinds it for each model in a
  // batch instead of preparing new SQL per row.
  private final EntityInsertionAdapter<DriverModel> __insertionAdapterOfDriverModel;

  // Matches rows by userId alone. Every other field of the passed model is ignored when choosing
  // what to delete, so a stale copy of a model still deletes the current row.
  private final EntityDeletionOrUpdateAdapter<DriverModel> __deletionAdapterOfDriverModel;

  // Rewrites every column of the row whose userId equals the model's own userId. Its binding must
  // stay in step with the insert binding, because both list the columns in the same order.
  private final EntityDeletionOrUpdateAdapter<DriverModel> __updateAdapterOfDriverModel;

  // Parameterless whole-table delete used by deleteAll. acquire and release hand out the cached
  // compiled statement when no other caller is using it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only defines the statements. SQL is compiled lazily the first time an adapter or shared
  // statement is acquired, so building this object does not touch the database file.
  public DriverDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDriverModel = new EntityInsertionAdapter<DriverModel>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR ABORT, a constraint conflict such as a duplicate unique key throws and
        // undoes this statement. The transaction around the batch in insert then also rolls back
        // the models that were inserted before it.
        return "INSERT OR ABORT INTO `VisionUser` (`pendingUploadFilesCount`,`lastSyncedAt`,`cardId`,`clientId`,`dashcamConnection`,`email`,`isAutomaticTrip`,`isDeleted`,`isDisconnectedOnStop`,`isKeepScreenOnEnabled`,`isUnknown`,`isWifiHops`,`lastChangeAt`,`metricUnit`,`name`,`signType`,`soundNotification`,`uploadMethod`,`userId`,`userPermissions`,`userRefId`,`userRefUuid`,`clientRefId`,`isDriverConfigReadOnly`,`dataCenterRegion`,`fleetType`,`isLocal`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverModel value) {
        // Primitive int fields bind directly and can never produce SQL NULL.
        stmt.bindLong(1, value.pendingUploadFilesCount);
        // VisionConverters turns the Instant into a nullable Long. A null result is stored as SQL
        // NULL rather than as a number, so an absent timestamp stays distinguishable from any real
        // value.
        final Long _tmp = VisionConverters.fromInstant(value.lastSyncedAt);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // The null check is needed because the framework's bindString rejects a null argument. An
        // absent cardId is therefore stored as NULL.
        if (value.cardId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cardId);
        }
        // clientId is stored as the String that fromUUID returns. Reads use the inverse toUUID, so
        // both directions must keep using this converter pair.
        final String _tmp_1 = VisionConverters.fromUUID(value.clientId);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // dashcamConnection is an int stored as-is. No range check is made here, so any int value
        // is written.
        stmt.bindLong(5, value.dashcamConnection);
        if (value.email == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.email);
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0. For example,
        // isAutomaticTrip = true binds 1 at position 7.
        final int _tmp_2 = value.isAutomaticTrip ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3 = value.isDeleted ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4 = value.isDisconnectedOnStop ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5 = value.isKeepScreenOnEnabled ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6 = value.isUnknown ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
        final int _tmp_7 = value.isWifiHops ? 1 : 0;
        stmt.bindLong(12, _tmp_7);
        // lastChangeAt gets the same nullable Instant-to-Long conversion as lastSyncedAt, here at
        // position 13.
        final Long _tmp_8 = VisionConverters.fromInstant(value.lastChangeAt);
        if (_tmp_8 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_8);
        }
        stmt.bindLong(14, value.metricUnit);
        if (value.name == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.name);
        }
        stmt.bindLong(16, value.signType);
        stmt.bindLong(17, value.soundNotification);
        stmt.bindLong(18, value.uploadMethod);
        // userId passes through the same fromUUID conversion that delete, update and the getById
        // readers use for their WHERE parameter, so the stored text and the lookup text are
        // produced the same way.
        final String _tmp_9 = VisionConverters.fromUUID(value.userId);
        if (_tmp_9 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_9);
        }
        stmt.bindLong(20, value.userPermissions);
        // userRefId and userRefUuid are kept as plain strings, unlike userId. They are not
        // converted, so their text is stored exactly as held in the model.
        if (value.userRefId == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.userRefId);
        }
        if (value.userRefUuid == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.userRefUuid);
        }
        if (value.clientRefId == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.clientRefId);
        }
        // isDriverConfigReadOnly follows the same 1/0 encoding as the other flags, at position 24.
        final int _tmp_10 = value.isDriverConfigReadOnly ? 1 : 0;
        stmt.bindLong(24, _tmp_10);
        stmt.bindLong(25, value.dataCenterRegion);
        stmt.bindLong(26, value.fleetType);
        // isLocal is the last column in the list, so it takes the highest bind position of the
        // insert.
        final int _tmp_11 = value.isLocal ? 1 : 0;
        stmt.bindLong(27, _tmp_11);
      }
    };
    this.__deletionAdapterOfDriverModel = new EntityDeletionOrUpdateAdapter<DriverModel>(__db) {
      @Override
      public String createQuery() {
        // In SQL, a comparison with NULL is never true. A model whose userId converts to null
        // therefore deletes nothing; it does not delete rows that have a NULL userId.
        return "DELETE FROM `VisionUser` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverModel value) {
        // Only userId is bound. The single placeholder in the DELETE takes the converter's String
        // form of that value.
        final String _tmp = VisionConverters.fromUUID(value.userId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
      }
    };
    this.__updateAdapterOfDriverModel = new EntityDeletionOrUpdateAdapter<DriverModel>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT sets every column, userId included. The WHERE placeholder after the SET
        // list receives the same userId, so the key is written back to its current value and does
        // not move. A model whose userId matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `VisionUser` SET `pendingUploadFilesCount` = ?,`lastSyncedAt` = ?,`cardId` = ?,`clientId` = ?,`dashcamConnection` = ?,`email` = ?,`isAutomaticTrip` = ?,`isDeleted` = ?,`isDisconnectedOnStop` = ?,`isKeepScreenOnEnabled` = ?,`isUnknown` = ?,`isWifiHops` = ?,`lastChangeAt` = ?,`metricUnit` = ?,`name` = ?,`signType` = ?,`soundNotification` = ?,`uploadMethod` = ?,`userId` = ?,`userPermissions` = ?,`userRefId` = ?,`userRefUuid` = ?,`clientRefId` = ?,`isDriverConfigReadOnly` = ?,`dataCenterRegion` = ?,`fleetType` = ?,`isLocal` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverModel value) {
        stmt.bindLong(1, value.pendingUploadFilesCount);
        final Long _tmp = VisionConverters.fromInstant(value.lastSyncedAt);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.cardId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cardId);
        }
        final String _tmp_1 = VisionConverters.fromUUID(value.clientId);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        stmt.bindLong(5, value.dashcamConnection);
        if (value.email == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.email);
        }
        final int _tmp_2 = value.isAutomaticTrip ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3 = value.isDeleted ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4 = value.isDisconnectedOnStop ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5 = value.isKeepScreenOnEnabled ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6 = value.isUnknown ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
        final int _tmp_7 = value.isWifiHops ? 1 : 0;
        stmt.bindLong(12, _tmp_7);
        final Long _tmp_8 = VisionConverters.fromInstant(value.lastChangeAt);
        if (_tmp_8 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_8);
        }
        stmt.bindLong(14, value.metricUnit);
        if (value.name == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.name);
        }
        stmt.bindLong(16, value.signType);
        stmt.bindLong(17, value.soundNotification);
        stmt.bindLong(18, value.uploadMethod);
        // The SET value for userId comes from the same field as the WHERE value bound last. A row
        // therefore keeps its key through an update, and this method cannot change a key.
        final String _tmp_9 = VisionConverters.fromUUID(value.userId);
        if (_tmp_9 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_9);
        }
        stmt.bindLong(20, value.userPermissions);
        if (value.userRefId == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.userRefId);
        }
        if (value.userRefUuid == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.userRefUuid);
        }
        if (value.clientRefId == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.clientRefId);
        }
        final int _tmp_10 = value.isDriverConfigReadOnly ? 1 : 0;
        stmt.bindLong(24, _tmp_10);
        stmt.bindLong(25, value.dataCenterRegion);
        stmt.bindLong(26, value.fleetType);
        final int _tmp_11 = value.isLocal ? 1 : 0;
        stmt.bindLong(27, _tmp_11);
        // Position 28 feeds the WHERE clause. It is converted again from value.userId, the same
        // field bound at position 19.
        final String _tmp_12 = VisionConverters.fromUUID(value.userId);
        if (_tmp_12 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_12);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every VisionUser row without a condition. Because it has no parameters, one
        // compiled statement can serve all callers.
        final String _query = "DELETE FROM VisionUser";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DriverModel... models) {
    // Throws if called from inside a suspending (coroutine) transaction context that this blocking
    // call must not join.
    __db.assertNotSuspendingTransaction();
    // The whole varargs batch shares one transaction. If any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back the entire batch. An empty array just commits an
    // empty transaction.
    __db.beginTransaction();
    try {
      // Binds and executes the INSERT once per model, in array order. A failure part-way through
      // leaves the earlier rows for the rollback to undo.
      __insertionAdapterOfDriverModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is always closed. It commits only if
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DriverModel... models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple executes the DELETE once per model and sums the affected rows. That count
      // is dropped here because the method returns void, so callers cannot tell whether anything
      // was removed.
      __deletionAdapterOfDriverModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DriverModel... models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each model updates at most the row with its userId. Models with no matching row add zero
      // to the discarded count, and the rest of the batch still applies.
      __updateAdapterOfDriverModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so the shared statement goes back to the cache even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which is discarded. Running on an empty table is not
      // an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is not handed to another caller while
      // this transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public DriverModel getById(final UUID id) {
    // LIMIT 1 stops at the first row with the given userId. The query takes exactly one bound
    // argument.
    final String _sql = "SELECT * FROM VisionUser WHERE userId = ? LIMIT 1";
    // Takes a query object from Room's pool sized for one argument. The release in finally returns
    // it to the pool for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The UUID goes through the same converter used when writing userId. If it yields null, NULL
    // is bound; that matches no row, and the method returns null.
    final String _tmp = VisionConverters.fromUUID(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Checked after binding but before the query runs, so a call from a disallowed context fails
    // before touching the database.
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread. With the copy flag false, the live cursor is read directly,
    // which is why it must be closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so their physical order in VisionUser does not matter.
      // getColumnIndexOrThrow fails immediately if the table lacks a column the model expects,
      // instead of reading a wrong index.
      final int _cursorIndexOfPendingUploadFilesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingUploadFilesCount");
      final int _cursorIndexOfLastSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedAt");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfDashcamConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnection");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsAutomaticTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutomaticTrip");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfIsDisconnectedOnStop = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisconnectedOnStop");
      final int _cursorIndexOfIsKeepScreenOnEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isKeepScreenOnEnabled");
      final int _cursorIndexOfIsUnknown = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnknown");
      final int _cursorIndexOfIsWifiHops = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiHops");
      final int _cursorIndexOfLastChangeAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChangeAt");
      final int _cursorIndexOfMetricUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "metricUnit");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSignType = CursorUtil.getColumnIndexOrThrow(_cursor, "signType");
      final int _cursorIndexOfSoundNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "soundNotification");
      final int _cursorIndexOfUploadMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadMethod");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "userPermissions");
      final int _cursorIndexOfUserRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "userRefId");
      final int _cursorIndexOfUserRefUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "userRefUuid");
      final int _cursorIndexOfClientRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientRefId");
      final int _cursorIndexOfIsDriverConfigReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isDriverConfigReadOnly");
      final int _cursorIndexOfDataCenterRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "dataCenterRegion");
      final int _cursorIndexOfFleetType = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetType");
      final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
      final DriverModel _result;
      // moveToFirst is false when no row matched. The method then returns null rather than an
      // empty model, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new DriverModel();
        // getInt reads a NULL column as 0, so primitive int fields cannot tell a stored NULL from
        // a stored zero.
        _result.pendingUploadFilesCount = _cursor.getInt(_cursorIndexOfPendingUploadFilesCount);
        final Long _tmp_1;
        // isNull is checked first because getLong would turn NULL into 0. That 0 would then reach
        // the converter as a value instead of as an absent timestamp.
        if (_cursor.isNull(_cursorIndexOfLastSyncedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastSyncedAt);
        }
        _result.lastSyncedAt = VisionConverters.toInstant(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfCardId)) {
          _result.cardId = null;
        } else {
          _result.cardId = _cursor.getString(_cursorIndexOfCardId);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfClientId);
        }
        // toUUID restores clientId from the text written by fromUUID. A NULL column passes null to
        // the converter.
        _result.clientId = VisionConverters.toUUID(_tmp_2);
        _result.dashcamConnection = _cursor.getInt(_cursorIndexOfDashcamConnection);
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.email = null;
        } else {
          _result.email = _cursor.getString(_cursorIndexOfEmail);
        }
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAutomaticTrip);
        // Any nonzero stored integer reads as true. For example, a stored 1 or 2 both give true;
        // only 0 gives false.
        _result.isAutomaticTrip = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.isDeleted = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsDisconnectedOnStop);
        _result.isDisconnectedOnStop = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsKeepScreenOnEnabled);
        _result.isKeepScreenOnEnabled = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsUnknown);
        _result.isUnknown = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsWifiHops);
        _result.isWifiHops = _tmp_8 != 0;
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfLastChangeAt)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfLastChangeAt);
        }
        // lastChangeAt uses the same null-preserving Long-to-Instant path as lastSyncedAt.
        _result.lastChangeAt = VisionConverters.toInstant(_tmp_9);
        _result.metricUnit = _cursor.getInt(_cursorIndexOfMetricUnit);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.signType = _cursor.getInt(_cursorIndexOfSignType);
        _result.soundNotification = _cursor.getInt(_cursorIndexOfSoundNotification);
        _result.uploadMethod = _cursor.getInt(_cursorIndexOfUploadMethod);
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfUserId);
        }
        // Restores the key with toUUID, the inverse of the fromUUID used when writing.
        // Round-tripping a model through insert and getById should give back an equal userId.
        _result.userId = VisionConverters.toUUID(_tmp_10);
        _result.userPermissions = _cursor.getInt(_cursorIndexOfUserPermissions);
        if (_cursor.isNull(_cursorIndexOfUserRefId)) {
          _result.userRefId = null;
        } else {
          _result.userRefId = _cursor.getString(_cursorIndexOfUserRefId);
        }
        if (_cursor.isNull(_cursorIndexOfUserRefUuid)) {
          _result.userRefUuid = null;
        } else {
          _result.userRefUuid = _cursor.getString(_cursorIndexOfUserRefUuid);
        }
        if (_cursor.isNull(_cursorIndexOfClientRefId)) {
          _result.clientRefId = null;
        } else {
          _result.clientRefId = _cursor.getString(_cursorIndexOfClientRefId);
        }
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsDriverConfigReadOnly);
        _result.isDriverConfigReadOnly = _tmp_11 != 0;
        _result.dataCenterRegion = _cursor.getInt(_cursorIndexOfDataCenterRegion);
        _result.fleetType = _cursor.getInt(_cursorIndexOfFleetType);
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsLocal);
        _result.isLocal = _tmp_12 != 0;
      } else {
        // Reached on an empty result, whether the id was absent from the table or bound as NULL.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if a column lookup throws. The statement
      // must not be used after release, because the pool may hand it to another query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<DriverModel> getByIdAsync(final UUID id) {
    // Same SQL as getById. The id is bound once here, outside the callable, so every later
    // re-query looks up this same id.
    final String _sql = "SELECT * FROM VisionUser WHERE userId = ? LIMIT 1";
    // This pooled query is held for the lifetime of the LiveData, not returned after one run like
    // in getById.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = VisionConverters.fromUUID(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // createLiveData watches the VisionUser table. After any write to that table while the
    // LiveData has active observers, the tracker re-runs call() on Room's query executor and posts
    // the new result. The false flag means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"VisionUser"}, false, new Callable<DriverModel>() {
      @Override
      public DriverModel call() throws Exception {
        // Runs on Room's executor, not on the thread that called getByIdAsync, each time the
        // LiveData refreshes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up again on every run, because each refresh opens a fresh
          // cursor.
          final int _cursorIndexOfPendingUploadFilesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingUploadFilesCount");
          final int _cursorIndexOfLastSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedAt");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfDashcamConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnection");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfIsAutomaticTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutomaticTrip");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfIsDisconnectedOnStop = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisconnectedOnStop");
          final int _cursorIndexOfIsKeepScreenOnEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isKeepScreenOnEnabled");
          final int _cursorIndexOfIsUnknown = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnknown");
          final int _cursorIndexOfIsWifiHops = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiHops");
          final int _cursorIndexOfLastChangeAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChangeAt");
          final int _cursorIndexOfMetricUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "metricUnit");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSignType = CursorUtil.getColumnIndexOrThrow(_cursor, "signType");
          final int _cursorIndexOfSoundNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "soundNotification");
          final int _cursorIndexOfUploadMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadMethod");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "userPermissions");
          final int _cursorIndexOfUserRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "userRefId");
          final int _cursorIndexOfUserRefUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "userRefUuid");
          final int _cursorIndexOfClientRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientRefId");
          final int _cursorIndexOfIsDriverConfigReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isDriverConfigReadOnly");
          final int _cursorIndexOfDataCenterRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "dataCenterRegion");
          final int _cursorIndexOfFleetType = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetType");
          final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
          final DriverModel _result;
          // Each refresh builds a new DriverModel instance. Observers receive a new object rather
          // than a mutation of the previously posted one.
          if(_cursor.moveToFirst()) {
            _result = new DriverModel();
            _result.pendingUploadFilesCount = _cursor.getInt(_cursorIndexOfPendingUploadFilesCount);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastSyncedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastSyncedAt);
            }
            _result.lastSyncedAt = VisionConverters.toInstant(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _result.cardId = null;
            } else {
              _result.cardId = _cursor.getString(_cursorIndexOfCardId);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfClientId);
            }
            _result.clientId = VisionConverters.toUUID(_tmp_2);
            _result.dashcamConnection = _cursor.getInt(_cursorIndexOfDashcamConnection);
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _result.email = null;
            } else {
              _result.email = _cursor.getString(_cursorIndexOfEmail);
            }
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAutomaticTrip);
            _result.isAutomaticTrip = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _result.isDeleted = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDisconnectedOnStop);
            _result.isDisconnectedOnStop = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsKeepScreenOnEnabled);
            _result.isKeepScreenOnEnabled = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsUnknown);
            _result.isUnknown = _tmp_7 != 0;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsWifiHops);
            _result.isWifiHops = _tmp_8 != 0;
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLastChangeAt)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLastChangeAt);
            }
            _result.lastChangeAt = VisionConverters.toInstant(_tmp_9);
            _result.metricUnit = _cursor.getInt(_cursorIndexOfMetricUnit);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfName);
            }
            _result.signType = _cursor.getInt(_cursorIndexOfSignType);
            _result.soundNotification = _cursor.getInt(_cursorIndexOfSoundNotification);
            _result.uploadMethod = _cursor.getInt(_cursorIndexOfUploadMethod);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfUserId);
            }
            // The restored userId equals the id bound before the LiveData was created, because the
            // WHERE clause filtered on it.
            _result.userId = VisionConverters.toUUID(_tmp_10);
            _result.userPermissions = _cursor.getInt(_cursorIndexOfUserPermissions);
            if (_cursor.isNull(_cursorIndexOfUserRefId)) {
              _result.userRefId = null;
            } else {
              _result.userRefId = _cursor.getString(_cursorIndexOfUserRefId);
            }
            if (_cursor.isNull(_cursorIndexOfUserRefUuid)) {
              _result.userRefUuid = null;
            } else {
              _result.userRefUuid = _cursor.getString(_cursorIndexOfUserRefUuid);
            }
            if (_cursor.isNull(_cursorIndexOfClientRefId)) {
              _result.clientRefId = null;
            } else {
              _result.clientRefId = _cursor.getString(_cursorIndexOfClientRefId);
            }
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsDriverConfigReadOnly);
            _result.isDriverConfigReadOnly = _tmp_11 != 0;
            _result.dataCenterRegion = _cursor.getInt(_cursorIndexOfDataCenterRegion);
            _result.fleetType = _cursor.getInt(_cursorIndexOfFleetType);
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsLocal);
            _result.isLocal = _tmp_12 != 0;
          } else {
            // A row that is missing, or that a later write deleted, is posted to observers as
            // null.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run. The statement stays held because the next
          // invalidation will execute it again with the same binding.
          _cursor.close();
        }
      }

      // The pooled query is returned only when this callable is garbage-collected. Until then the
      // LiveData may re-run it at any time, so an earlier release would break later refreshes.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DriverModel getFirst() {
    // Without ORDER BY, SQLite returns whichever row its scan reaches first. With several rows,
    // the query does not define which one comes back.
    final String _sql = "SELECT * FROM VisionUser LIMIT 1";
    // Zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same blocking-call guard as the other synchronous methods, checked just before the query
    // executes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPendingUploadFilesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingUploadFilesCount");
      final int _cursorIndexOfLastSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedAt");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfDashcamConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnection");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsAutomaticTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutomaticTrip");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfIsDisconnectedOnStop = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisconnectedOnStop");
      final int _cursorIndexOfIsKeepScreenOnEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isKeepScreenOnEnabled");
      final int _cursorIndexOfIsUnknown = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnknown");
      final int _cursorIndexOfIsWifiHops = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiHops");
      final int _cursorIndexOfLastChangeAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChangeAt");
      final int _cursorIndexOfMetricUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "metricUnit");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSignType = CursorUtil.getColumnIndexOrThrow(_cursor, "signType");
      final int _cursorIndexOfSoundNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "soundNotification");
      final int _cursorIndexOfUploadMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadMethod");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "userPermissions");
      final int _cursorIndexOfUserRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "userRefId");
      final int _cursorIndexOfUserRefUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "userRefUuid");
      final int _cursorIndexOfClientRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientRefId");
      final int _cursorIndexOfIsDriverConfigReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isDriverConfigReadOnly");
      final int _cursorIndexOfDataCenterRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "dataCenterRegion");
      final int _cursorIndexOfFleetType = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetType");
      final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
      final DriverModel _result;
      // An empty table gives null. Otherwise only the first row is mapped, even if the LIMIT were
      // removed.
      if(_cursor.moveToFirst()) {
        _result = new DriverModel();
        _result.pendingUploadFilesCount = _cursor.getInt(_cursorIndexOfPendingUploadFilesCount);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastSyncedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastSyncedAt);
        }
        _result.lastSyncedAt = VisionConverters.toInstant(_tmp);
        if (_cursor.isNull(_cursorIndexOfCardId)) {
          _result.cardId = null;
        } else {
          _result.cardId = _cursor.getString(_cursorIndexOfCardId);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfClientId);
        }
        _result.clientId = VisionConverters.toUUID(_tmp_1);
        _result.dashcamConnection = _cursor.getInt(_cursorIndexOfDashcamConnection);
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.email = null;
        } else {
          _result.email = _cursor.getString(_cursorIndexOfEmail);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAutomaticTrip);
        _result.isAutomaticTrip = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.isDeleted = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDisconnectedOnStop);
        _result.isDisconnectedOnStop = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsKeepScreenOnEnabled);
        _result.isKeepScreenOnEnabled = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUnknown);
        _result.isUnknown = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsWifiHops);
        _result.isWifiHops = _tmp_7 != 0;
        final Long _tmp_8;
        if (_cursor.isNull(_cursorIndexOfLastChangeAt)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfLastChangeAt);
        }
        // The mapping from here to the end of the row matches getById field for field. A change to
        // DriverModel's columns has to be made in every reader.
        _result.lastChangeAt = VisionConverters.toInstant(_tmp_8);
        _result.metricUnit = _cursor.getInt(_cursorIndexOfMetricUnit);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.signType = _cursor.getInt(_cursorIndexOfSignType);
        _result.soundNotification = _cursor.getInt(_cursorIndexOfSoundNotification);
        _result.uploadMethod = _cursor.getInt(_cursorIndexOfUploadMethod);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.userId = VisionConverters.toUUID(_tmp_9);
        _result.userPermissions = _cursor.getInt(_cursorIndexOfUserPermissions);
        if (_cursor.isNull(_cursorIndexOfUserRefId)) {
          _result.userRefId = null;
        } else {
          _result.userRefId = _cursor.getString(_cursorIndexOfUserRefId);
        }
        if (_cursor.isNull(_cursorIndexOfUserRefUuid)) {
          _result.userRefUuid = null;
        } else {
          _result.userRefUuid = _cursor.getString(_cursorIndexOfUserRefUuid);
        }
        if (_cursor.isNull(_cursorIndexOfClientRefId)) {
          _result.clientRefId = null;
        } else {
          _result.clientRefId = _cursor.getString(_cursorIndexOfClientRefId);
        }
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsDriverConfigReadOnly);
        _result.isDriverConfigReadOnly = _tmp_10 != 0;
        _result.dataCenterRegion = _cursor.getInt(_cursorIndexOfDataCenterRegion);
        _result.fleetType = _cursor.getInt(_cursorIndexOfFleetType);
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocal);
        _result.isLocal = _tmp_11 != 0;
      } else {
        _result = null;
      }
      // Returned after the finally cleanup has run, so the model does not depend on the cursor
      // staying open.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<DriverModel> getFirstAsync() {
    // Same unordered LIMIT 1 query as getFirst, observed instead of run once.
    final String _sql = "SELECT * FROM VisionUser LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to VisionUser, including one to a row other than the one posted, triggers a
    // re-run. Observers may therefore see the same row posted again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"VisionUser"}, false, new Callable<DriverModel>() {
      @Override
      public DriverModel call() throws Exception {
        // Each refresh executes the same held statement; it has no parameters to rebind.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPendingUploadFilesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingUploadFilesCount");
          final int _cursorIndexOfLastSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedAt");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfDashcamConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnection");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfIsAutomaticTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutomaticTrip");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfIsDisconnectedOnStop = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisconnectedOnStop");
          final int _cursorIndexOfIsKeepScreenOnEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isKeepScreenOnEnabled");
          final int _cursorIndexOfIsUnknown = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnknown");
          final int _cursorIndexOfIsWifiHops = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiHops");
          final int _cursorIndexOfLastChangeAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChangeAt");
          final int _cursorIndexOfMetricUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "metricUnit");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSignType = CursorUtil.getColumnIndexOrThrow(_cursor, "signType");
          final int _cursorIndexOfSoundNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "soundNotification");
          final int _cursorIndexOfUploadMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadMethod");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "userPermissions");
          final int _cursorIndexOfUserRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "userRefId");
          final int _cursorIndexOfUserRefUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "userRefUuid");
          final int _cursorIndexOfClientRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientRefId");
          final int _cursorIndexOfIsDriverConfigReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isDriverConfigReadOnly");
          final int _cursorIndexOfDataCenterRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "dataCenterRegion");
          final int _cursorIndexOfFleetType = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetType");
          final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
          final DriverModel _result;
          // When the table becomes empty, a refresh posts null.
          if(_cursor.moveToFirst()) {
            _result = new DriverModel();
            _result.pendingUploadFilesCount = _cursor.getInt(_cursorIndexOfPendingUploadFilesCount);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastSyncedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastSyncedAt);
            }
            _result.lastSyncedAt = VisionConverters.toInstant(_tmp);
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _result.cardId = null;
            } else {
              _result.cardId = _cursor.getString(_cursorIndexOfCardId);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfClientId);
            }
            _result.clientId = VisionConverters.toUUID(_tmp_1);
            _result.dashcamConnection = _cursor.getInt(_cursorIndexOfDashcamConnection);
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _result.email = null;
            } else {
              _result.email = _cursor.getString(_cursorIndexOfEmail);
            }
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAutomaticTrip);
            _result.isAutomaticTrip = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _result.isDeleted = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDisconnectedOnStop);
            _result.isDisconnectedOnStop = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsKeepScreenOnEnabled);
            _result.isKeepScreenOnEnabled = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsUnknown);
            _result.isUnknown = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsWifiHops);
            _result.isWifiHops = _tmp_7 != 0;
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfLastChangeAt)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfLastChangeAt);
            }
            _result.lastChangeAt = VisionConverters.toInstant(_tmp_8);
            _result.metricUnit = _cursor.getInt(_cursorIndexOfMetricUnit);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfName);
            }
            _result.signType = _cursor.getInt(_cursorIndexOfSignType);
            _result.soundNotification = _cursor.getInt(_cursorIndexOfSoundNotification);
            _result.uploadMethod = _cursor.getInt(_cursorIndexOfUploadMethod);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfUserId);
            }
            _result.userId = VisionConverters.toUUID(_tmp_9);
            _result.userPermissions = _cursor.getInt(_cursorIndexOfUserPermissions);
            if (_cursor.isNull(_cursorIndexOfUserRefId)) {
              _result.userRefId = null;
            } else {
              _result.userRefId = _cursor.getString(_cursorIndexOfUserRefId);
            }
            if (_cursor.isNull(_cursorIndexOfUserRefUuid)) {
              _result.userRefUuid = null;
            } else {
              _result.userRefUuid = _cursor.getString(_cursorIndexOfUserRefUuid);
            }
            if (_cursor.isNull(_cursorIndexOfClientRefId)) {
              _result.clientRefId = null;
            } else {
              _result.clientRefId = _cursor.getString(_cursorIndexOfClientRefId);
            }
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsDriverConfigReadOnly);
            _result.isDriverConfigReadOnly = _tmp_10 != 0;
            _result.dataCenterRegion = _cursor.getInt(_cursorIndexOfDataCenterRegion);
            _result.fleetType = _cursor.getInt(_cursorIndexOfFleetType);
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocal);
            _result.isLocal = _tmp_11 != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing only the cursor keeps the held statement reusable for the next refresh.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released when the callable is collected, which happens once the
        // LiveData is no longer referenced.
        _statement.release();
      }
    });
  }

  @Override
  public List<DriverModel> getAll() {
    // Reads the whole table in one pass with no filter, so rows with isDeleted set are included
    // too.
    final String _sql = "SELECT * FROM VisionUser";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guard checked before the table scan starts on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPendingUploadFilesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingUploadFilesCount");
      final int _cursorIndexOfLastSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedAt");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfDashcamConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnection");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsAutomaticTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutomaticTrip");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfIsDisconnectedOnStop = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisconnectedOnStop");
      final int _cursorIndexOfIsKeepScreenOnEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isKeepScreenOnEnabled");
      final int _cursorIndexOfIsUnknown = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnknown");
      final int _cursorIndexOfIsWifiHops = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiHops");
      final int _cursorIndexOfLastChangeAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChangeAt");
      final int _cursorIndexOfMetricUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "metricUnit");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSignType = CursorUtil.getColumnIndexOrThrow(_cursor, "signType");
      final int _cursorIndexOfSoundNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "soundNotification");
      final int _cursorIndexOfUploadMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadMethod");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "userPermissions");
      final int _cursorIndexOfUserRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "userRefId");
      final int _cursorIndexOfUserRefUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "userRefUuid");
      final int _cursorIndexOfClientRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientRefId");
      final int _cursorIndexOfIsDriverConfigReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isDriverConfigReadOnly");
      final int _cursorIndexOfDataCenterRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "dataCenterRegion");
      final int _cursorIndexOfFleetType = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetType");
      final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
      // Pre-sizes the list to the cursor's row count. An empty table returns an empty list, never
      // null.
      final List<DriverModel> _result = new ArrayList<DriverModel>(_cursor.getCount());
      // Starting from the position before the first row, moveToNext visits each row exactly once
      // in cursor order and stops after the last.
      while(_cursor.moveToNext()) {
        final DriverModel _item;
        // A new DriverModel is created per row, so list entries never share state.
        _item = new DriverModel();
        _item.pendingUploadFilesCount = _cursor.getInt(_cursorIndexOfPendingUploadFilesCount);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastSyncedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastSyncedAt);
        }
        _item.lastSyncedAt = VisionConverters.toInstant(_tmp);
        if (_cursor.isNull(_cursorIndexOfCardId)) {
          _item.cardId = null;
        } else {
          _item.cardId = _cursor.getString(_cursorIndexOfCardId);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfClientId);
        }
        _item.clientId = VisionConverters.toUUID(_tmp_1);
        _item.dashcamConnection = _cursor.getInt(_cursorIndexOfDashcamConnection);
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.email = null;
        } else {
          _item.email = _cursor.getString(_cursorIndexOfEmail);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAutomaticTrip);
        _item.isAutomaticTrip = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.isDeleted = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDisconnectedOnStop);
        _item.isDisconnectedOnStop = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsKeepScreenOnEnabled);
        _item.isKeepScreenOnEnabled = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUnknown);
        _item.isUnknown = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsWifiHops);
        _item.isWifiHops = _tmp_7 != 0;
        final Long _tmp_8;
        if (_cursor.isNull(_cursorIndexOfLastChangeAt)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfLastChangeAt);
        }
        _item.lastChangeAt = VisionConverters.toInstant(_tmp_8);
        _item.metricUnit = _cursor.getInt(_cursorIndexOfMetricUnit);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _item.signType = _cursor.getInt(_cursorIndexOfSignType);
        _item.soundNotification = _cursor.getInt(_cursorIndexOfSoundNotification);
        _item.uploadMethod = _cursor.getInt(_cursorIndexOfUploadMethod);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.userId = VisionConverters.toUUID(_tmp_9);
        _item.userPermissions = _cursor.getInt(_cursorIndexOfUserPermissions);
        if (_cursor.isNull(_cursorIndexOfUserRefId)) {
          _item.userRefId = null;
        } else {
          _item.userRefId = _cursor.getString(_cursorIndexOfUserRefId);
        }
        if (_cursor.isNull(_cursorIndexOfUserRefUuid)) {
          _item.userRefUuid = null;
        } else {
          _item.userRefUuid = _cursor.getString(_cursorIndexOfUserRefUuid);
        }
        if (_cursor.isNull(_cursorIndexOfClientRefId)) {
          _item.clientRefId = null;
        } else {
          _item.clientRefId = _cursor.getString(_cursorIndexOfClientRefId);
        }
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsDriverConfigReadOnly);
        _item.isDriverConfigReadOnly = _tmp_10 != 0;
        _item.dataCenterRegion = _cursor.getInt(_cursorIndexOfDataCenterRegion);
        _item.fleetType = _cursor.getInt(_cursorIndexOfFleetType);
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocal);
        _item.isLocal = _tmp_11 != 0;
        // The item is added only after every field has been filled, so the list never holds a
        // partly mapped row.
        _result.add(_item);
      }
      // The list is fully built before the cursor closes in finally, so callers can use it freely
      // afterwards.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<DriverModel>> getAllAsync() {
    // Unfiltered table query, observed through LiveData instead of run once.
    final String _sql = "SELECT * FROM VisionUser";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker re-runs the full scan on every change to VisionUser. Each refresh posts a new
    // list, even when only one row changed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"VisionUser"}, false, new Callable<List<DriverModel>>() {
      @Override
      public List<DriverModel> call() throws Exception {
        // Executed on Room's query executor, so a large table is not scanned on the caller's
        // thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPendingUploadFilesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingUploadFilesCount");
          final int _cursorIndexOfLastSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedAt");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfDashcamConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnection");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfIsAutomaticTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutomaticTrip");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfIsDisconnectedOnStop = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisconnectedOnStop");
          final int _cursorIndexOfIsKeepScreenOnEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isKeepScreenOnEnabled");
          final int _cursorIndexOfIsUnknown = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnknown");
          final int _cursorIndexOfIsWifiHops = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiHops");
          final int _cursorIndexOfLastChangeAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChangeAt");
          final int _cursorIndexOfMetricUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "metricUnit");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSignType = CursorUtil.getColumnIndexOrThrow(_cursor, "signType");
          final int _cursorIndexOfSoundNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "soundNotification");
          final int _cursorIndexOfUploadMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadMethod");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "userPermissions");
          final int _cursorIndexOfUserRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "userRefId");
          final int _cursorIndexOfUserRefUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "userRefUuid");
          final int _cursorIndexOfClientRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientRefId");
          final int _cursorIndexOfIsDriverConfigReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isDriverConfigReadOnly");
          final int _cursorIndexOfDataCenterRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "dataCenterRegion");
          final int _cursorIndexOfFleetType = CursorUtil.getColumnIndexOrThrow(_cursor, "fleetType");
          final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
          // The list is sized from this run's cursor count. An emptied table posts an empty list
          // rather than null.
          final List<DriverModel> _result = new ArrayList<DriverModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DriverModel _item;
            _item = new DriverModel();
            _item.pendingUploadFilesCount = _cursor.getInt(_cursorIndexOfPendingUploadFilesCount);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastSyncedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastSyncedAt);
            }
            // Timestamps convert through the same null-preserving path used in the single-row
            // readers.
            _item.lastSyncedAt = VisionConverters.toInstant(_tmp);
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _item.cardId = null;
            } else {
              _item.cardId = _cursor.getString(_cursorIndexOfCardId);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfClientId);
            }
            _item.clientId = VisionConverters.toUUID(_tmp_1);
            _item.dashcamConnection = _cursor.getInt(_cursorIndexOfDashcamConnection);
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _item.email = null;
            } else {
              _item.email = _cursor.getString(_cursorIndexOfEmail);
            }
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAutomaticTrip);
            _item.isAutomaticTrip = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.isDeleted = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDisconnectedOnStop);
            _item.isDisconnectedOnStop = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsKeepScreenOnEnabled);
            _item.isKeepScreenOnEnabled = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsUnknown);
            _item.isUnknown = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsWifiHops);
            _item.isWifiHops = _tmp_7 != 0;
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfLastChangeAt)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfLastChangeAt);
            }
            _item.lastChangeAt = VisionConverters.toInstant(_tmp_8);
            _item.metricUnit = _cursor.getInt(_cursorIndexOfMetricUnit);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            _item.signType = _cursor.getInt(_cursorIndexOfSignType);
            _item.soundNotification = _cursor.getInt(_cursorIndexOfSoundNotification);
            _item.uploadMethod = _cursor.getInt(_cursorIndexOfUploadMethod);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfUserId);
            }
            // userId is restored from its stored text for every row, so each list item carries the
            // key that delete and update need.
            _item.userId = VisionConverters.toUUID(_tmp_9);
            _item.userPermissions = _cursor.getInt(_cursorIndexOfUserPermissions);
            if (_cursor.isNull(_cursorIndexOfUserRefId)) {
              _item.userRefId = null;
            } else {
              _item.userRefId = _cursor.getString(_cursorIndexOfUserRefId);
            }
            if (_cursor.isNull(_cursorIndexOfUserRefUuid)) {
              _item.userRefUuid = null;
            } else {
              _item.userRefUuid = _cursor.getString(_cursorIndexOfUserRefUuid);
            }
            if (_cursor.isNull(_cursorIndexOfClientRefId)) {
              _item.clientRefId = null;
            } else {
              _item.clientRefId = _cursor.getString(_cursorIndexOfClientRefId);
            }
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsDriverConfigReadOnly);
            _item.isDriverConfigReadOnly = _tmp_10 != 0;
            _item.dataCenterRegion = _cursor.getInt(_cursorIndexOfDataCenterRegion);
            _item.fleetType = _cursor.getInt(_cursorIndexOfFleetType);
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocal);
            _item.isLocal = _tmp_11 != 0;
            // Rows are appended in the cursor's order; the query has no ORDER BY.
            _result.add(_item);
          }
          // The list is returned to the tracker, which posts it to active observers.
          return _result;
        } finally {
          // Closing the cursor here leaves the statement held for the next refresh.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the callable is collected, for the same reason as in
        // the other Async readers.
        _statement.release();
      }
    });
  }

  // Lists converter classes that must be handed to the database builder. It is empty because
  // VisionConverters methods are called here as static methods, so no converter instance needs to
  // be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
