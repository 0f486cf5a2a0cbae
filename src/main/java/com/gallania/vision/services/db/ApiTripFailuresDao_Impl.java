/*
 * Stores and reads ApiTripFailuresModel records in the SQLite table TripsFailure through Room, as
 * the implementation of ApiTripFailuresDao. The constructor prepares five reusable statements over
 * one RoomDatabase: an insert, a delete and an update keyed by tripFailureId, plus two shared
 * delete queries. The write methods run each of these inside a transaction that rolls back if any
 * statement throws. The read methods run SELECT * queries, find each of the 18 columns by name and
 * copy them into new model objects. UUID and Instant fields pass through VisionConverters in both
 * directions, and the LiveData readers rerun their query whenever TripsFailure changes.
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

import com.gallania.vision.api.model.ApiTripFailuresModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Implements every ApiTripFailuresDao method against a single RoomDatabase; the suppressed
 * unchecked and deprecation warnings have no effect at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiTripFailuresDao_Impl implements ApiTripFailuresDao {
  // The one database that all adapters, shared statements and queries are created against; write
  // methods begin and end their transactions on it, and the LiveData readers use its invalidation
  // tracker.
  private final RoomDatabase __db;

  // Turns each model into one row of the INSERT OR ABORT statement below; the column list in its
  // query and the bind indexes 1 to 18 must stay in the same order.
  private final EntityInsertionAdapter<ApiTripFailuresModel> __insertionAdapterOfApiTripFailuresModel;

  // Finds rows to delete by tripFailureId alone; every other field of the passed model is ignored.
  private final EntityDeletionOrUpdateAdapter<ApiTripFailuresModel> __deletionAdapterOfApiTripFailuresModel;

  // Rewrites all 18 columns of the row whose tripFailureId equals the model's current id.
  private final EntityDeletionOrUpdateAdapter<ApiTripFailuresModel> __updateAdapterOfApiTripFailuresModel;

  // Reusable DELETE by a raw id, so deleteById needs no model object; its parameter is rebound on
  // each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Reusable parameterless DELETE of every row, used by deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds every adapter and shared statement up front against the given database; each one only
  // holds its query text until it is first needed, so constructing this object touches no SQL.
  public ApiTripFailuresDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiTripFailuresModel = new EntityInsertionAdapter<ApiTripFailuresModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a row that breaks a table constraint, such as a duplicate key, makes
        // SQLite abort the statement and the adapter throw, which in turn makes insert roll back
        // the whole batch. The order of this column list fixes which placeholder each bind index
        // fills.
        return "INSERT OR ABORT INTO `TripsFailure` (`apiVersion`,`appVersion`,`assetId`,`clientId`,`createdAt`,`deviceManufacturer`,`deviceModel`,`deviceOS`,`deviceOSVersion`,`driverId`,`lat`,`lng`,`providerSdkVersion`,`reason`,`startType`,`tripFailureId`,`tripRefId`,`wifiSSID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiTripFailuresModel value) {
        if (value.apiVersion == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.apiVersion);
        }
        if (value.appVersion == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.appVersion);
        }
        // assetId is stored as the string fromUUID produces and read back with toUUID, so those
        // two conversions must round-trip for ids to compare equal later.
        final String _tmp = VisionConverters.fromUUID(value.assetId);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1 = VisionConverters.fromUUID(value.clientId);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // createdAt is stored as an integer column; the readers fetch it with getLong and hand it
        // to toInstant.
        final Long _tmp_2 = VisionConverters.fromInstant(value.createdAt);
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        if (value.deviceManufacturer == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deviceManufacturer);
        }
        if (value.deviceModel == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.deviceModel);
        }
        if (value.deviceOS == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.deviceOS);
        }
        if (value.deviceOSVersion == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.deviceOSVersion);
        }
        final String _tmp_3 = VisionConverters.fromUUID(value.driverId);
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        // lat and lng are bound straight as doubles with no null branch, unlike the
        // reference-typed fields around them.
        stmt.bindDouble(11, value.lat);
        stmt.bindDouble(12, value.lng);
        if (value.providerSdkVersion == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.providerSdkVersion);
        }
        // reason and startType are written with bindLong but read back with getInt in every query
        // method, so only values within int range come back unchanged.
        stmt.bindLong(14, value.reason);
        stmt.bindLong(15, value.startType);
        // This id is also the value the delete and update adapters bind into their WHERE clause,
        // so it is the handle that ties a model to its row.
        final String _tmp_4 = VisionConverters.fromUUID(value.tripFailureId);
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
        if (value.tripRefId == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.tripRefId);
        }
        if (value.wifiSSID == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.wifiSSID);
        }
      }
    };
    this.__deletionAdapterOfApiTripFailuresModel = new EntityDeletionOrUpdateAdapter<ApiTripFailuresModel>(__db) {
      @Override
      public String createQuery() {
        // Only tripFailureId is bound, so two models that share an id delete the same row. A model
        // whose id converts to null binds NULL, and because a comparison with NULL is never true
        // in SQL it deletes nothing.
        return "DELETE FROM `TripsFailure` WHERE `tripFailureId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiTripFailuresModel value) {
        final String _tmp = VisionConverters.fromUUID(value.tripFailureId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
      }
    };
    this.__updateAdapterOfApiTripFailuresModel = new EntityDeletionOrUpdateAdapter<ApiTripFailuresModel>(__db) {
      @Override
      public String createQuery() {
        // Sets all 18 columns, including tripFailureId itself, on the row picked by the 19th
        // placeholder. Both places take the model's current id, so the key is rewritten to its own
        // value. A model whose tripFailureId was changed after loading therefore targets the row
        // with the new id and leaves its old row untouched.
        return "UPDATE OR ABORT `TripsFailure` SET `apiVersion` = ?,`appVersion` = ?,`assetId` = ?,`clientId` = ?,`createdAt` = ?,`deviceManufacturer` = ?,`deviceModel` = ?,`deviceOS` = ?,`deviceOSVersion` = ?,`driverId` = ?,`lat` = ?,`lng` = ?,`providerSdkVersion` = ?,`reason` = ?,`startType` = ?,`tripFailureId` = ?,`tripRefId` = ?,`wifiSSID` = ? WHERE `tripFailureId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiTripFailuresModel value) {
        if (value.apiVersion == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.apiVersion);
        }
        if (value.appVersion == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.appVersion);
        }
        final String _tmp = VisionConverters.fromUUID(value.assetId);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1 = VisionConverters.fromUUID(value.clientId);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final Long _tmp_2 = VisionConverters.fromInstant(value.createdAt);
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        if (value.deviceManufacturer == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deviceManufacturer);
        }
        if (value.deviceModel == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.deviceModel);
        }
        if (value.deviceOS == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.deviceOS);
        }
        if (value.deviceOSVersion == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.deviceOSVersion);
        }
        final String _tmp_3 = VisionConverters.fromUUID(value.driverId);
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        stmt.bindDouble(11, value.lat);
        stmt.bindDouble(12, value.lng);
        if (value.providerSdkVersion == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.providerSdkVersion);
        }
        stmt.bindLong(14, value.reason);
        stmt.bindLong(15, value.startType);
        final String _tmp_4 = VisionConverters.fromUUID(value.tripFailureId);
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
        if (value.tripRefId == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.tripRefId);
        }
        if (value.wifiSSID == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.wifiSSID);
        }
        // Placeholder 19 is the WHERE key; if the converter yields null the update matches no row,
        // since NULL never compares equal.
        final String _tmp_5 = VisionConverters.fromUUID(value.tripFailureId);
        if (_tmp_5 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_5);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Plain column names without backticks; the statement still targets the same TripsFailure
        // table as the adapters.
        final String _query = "DELETE FROM TripsFailure WHERE tripFailureId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row goes.
        final String _query = "DELETE FROM TripsFailure";
        return _query;
      }
    };
  }

  // Inserts all given models in one transaction. If any insert throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back the rows already written in this call, so either every
  // model is stored or none is. An empty array opens and commits an empty transaction.
  @Override
  public void insert(final ApiTripFailuresModel... models) {
    // Room check that fails fast when this blocking method is called from inside a coroutine-based
    // Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfApiTripFailuresModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both paths; without the success mark from the try block it rolls the transaction
      // back.
      __db.endTransaction();
    }
  }

  // Deletes the row matching each model's tripFailureId in one transaction. Models with no
  // matching row are skipped without error, and the count of deleted rows that handleMultiple
  // returns is not passed on.
  @Override
  public void delete(final ApiTripFailuresModel... models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfApiTripFailuresModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column of each model's matching row in one transaction. An abort on a
  // constraint violation throws and rolls back the updates already applied in this call; models
  // whose id matches no row change nothing.
  @Override
  public void update(final ApiTripFailuresModel... models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfApiTripFailuresModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Borrows the shared statement, binds the converted id and runs it inside a transaction. An id
  // that converts to null binds NULL and removes nothing. The statement is released in the finally
  // block after endTransaction, so it goes back for reuse even when execution throws.
  @Override
  public void deleteById(final UUID id) {
    __db.assertNotSuspendingTransaction();
    // acquire may hand back the same cached statement on later calls, which is why its parameter
    // is rebound every time just below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    final String _tmp = VisionConverters.fromUUID(id);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, but the count is dropped, so callers cannot tell
      // whether the id existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Removes every row in one statement inside a transaction; on an empty table it deletes nothing
  // and still commits. The shared statement is released after the transaction ends, even on
  // failure.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  // Returns the row whose tripFailureId equals the converted id, or null when none matches. The
  // query runs without an explicit transaction, and the finally block closes the cursor and
  // releases the pooled query even when mapping throws.
  @Override
  public ApiTripFailuresModel getById(final UUID id) {
    final String _sql = "SELECT * FROM TripsFailure WHERE tripFailureId = ? LIMIT 1";
    // Takes a pooled query object sized for one argument; it has to be released after use, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = VisionConverters.fromUUID(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    // No cursor copy is requested and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name once, before any row is read, so the mapping does not
      // rely on the table's column order; a missing column throws instead of yielding -1.
      final int _cursorIndexOfApiVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceOS = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOS");
      final int _cursorIndexOfDeviceOSVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOSVersion");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfProviderSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "providerSdkVersion");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
      final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(_cursor, "startType");
      final int _cursorIndexOfTripFailureId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripFailureId");
      final int _cursorIndexOfTripRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripRefId");
      final int _cursorIndexOfWifiSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiSSID");
      final ApiTripFailuresModel _result;
      // With LIMIT 1, moveToFirst is the only row check needed; if it returns false the method
      // returns null rather than an empty model.
      if(_cursor.moveToFirst()) {
        _result = new ApiTripFailuresModel();
        if (_cursor.isNull(_cursorIndexOfApiVersion)) {
          _result.apiVersion = null;
        } else {
          _result.apiVersion = _cursor.getString(_cursorIndexOfApiVersion);
        }
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _result.appVersion = null;
        } else {
          _result.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        // UUID columns are read as strings, or null for SQL NULL, and handed to toUUID, the
        // reverse of the fromUUID used when binding.
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAssetId);
        }
        _result.assetId = VisionConverters.toUUID(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfClientId);
        }
        _result.clientId = VisionConverters.toUUID(_tmp_2);
        // The integer stored for createdAt is boxed so that a NULL column can reach toInstant as
        // null.
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.createdAt = VisionConverters.toInstant(_tmp_3);
        if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
          _result.deviceManufacturer = null;
        } else {
          _result.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _result.deviceModel = null;
        } else {
          _result.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceOS)) {
          _result.deviceOS = null;
        } else {
          _result.deviceOS = _cursor.getString(_cursorIndexOfDeviceOS);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceOSVersion)) {
          _result.deviceOSVersion = null;
        } else {
          _result.deviceOSVersion = _cursor.getString(_cursorIndexOfDeviceOSVersion);
        }
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDriverId);
        }
        _result.driverId = VisionConverters.toUUID(_tmp_4);
        // lat and lng are read without an isNull check, straight into the model's fields.
        _result.lat = _cursor.getDouble(_cursorIndexOfLat);
        _result.lng = _cursor.getDouble(_cursorIndexOfLng);
        if (_cursor.isNull(_cursorIndexOfProviderSdkVersion)) {
          _result.providerSdkVersion = null;
        } else {
          _result.providerSdkVersion = _cursor.getString(_cursorIndexOfProviderSdkVersion);
        }
        // Stored with bindLong but read with getInt, so this is where the int range of these two
        // fields applies.
        _result.reason = _cursor.getInt(_cursorIndexOfReason);
        _result.startType = _cursor.getInt(_cursorIndexOfStartType);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfTripFailureId)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfTripFailureId);
        }
        _result.tripFailureId = VisionConverters.toUUID(_tmp_5);
        if (_cursor.isNull(_cursorIndexOfTripRefId)) {
          _result.tripRefId = null;
        } else {
          _result.tripRefId = _cursor.getString(_cursorIndexOfTripRefId);
        }
        if (_cursor.isNull(_cursorIndexOfWifiSSID)) {
          _result.wifiSSID = null;
        } else {
          _result.wifiSSID = _cursor.getString(_cursorIndexOfWifiSSID);
        }
      } else {
        // Empty result: no row has this id, or the id converted to null and matched nothing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query only after the cursor is closed; it is not reused after this
      // call.
      _statement.release();
    }
  }

  // Returns a LiveData that, while observed, runs the same lookup as getById on a background
  // executor and reruns it whenever the invalidation tracker reports a write to TripsFailure; it
  // emits null when no row matches.
  @Override
  public LiveData<ApiTripFailuresModel> getByIdAsync(final UUID id) {
    final String _sql = "SELECT * FROM TripsFailure WHERE tripFailureId = ? LIMIT 1";
    // The query is bound once here and reused by every rerun, so the id is fixed for the life of
    // this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = VisionConverters.fromUUID(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The table list decides which writes trigger a rerun; false means each rerun is not wrapped
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TripsFailure"}, false, new Callable<ApiTripFailuresModel>() {
      @Override
      public ApiTripFailuresModel call() throws Exception {
        // Unlike getById, no assertNotSuspendingTransaction is made here and the statement is not
        // released after the query, because later reruns still need it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApiVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersion");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
          final int _cursorIndexOfDeviceOS = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOS");
          final int _cursorIndexOfDeviceOSVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOSVersion");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfProviderSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "providerSdkVersion");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(_cursor, "startType");
          final int _cursorIndexOfTripFailureId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripFailureId");
          final int _cursorIndexOfTripRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripRefId");
          final int _cursorIndexOfWifiSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiSSID");
          final ApiTripFailuresModel _result;
          // Same single-row rule as getById: a missing row yields null, which the LiveData
          // delivers to observers as its value.
          if(_cursor.moveToFirst()) {
            _result = new ApiTripFailuresModel();
            if (_cursor.isNull(_cursorIndexOfApiVersion)) {
              _result.apiVersion = null;
            } else {
              _result.apiVersion = _cursor.getString(_cursorIndexOfApiVersion);
            }
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _result.appVersion = null;
            } else {
              _result.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAssetId);
            }
            _result.assetId = VisionConverters.toUUID(_tmp_1);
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
            if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
              _result.deviceManufacturer = null;
            } else {
              _result.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _result.deviceModel = null;
            } else {
              _result.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceOS)) {
              _result.deviceOS = null;
            } else {
              _result.deviceOS = _cursor.getString(_cursorIndexOfDeviceOS);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceOSVersion)) {
              _result.deviceOSVersion = null;
            } else {
              _result.deviceOSVersion = _cursor.getString(_cursorIndexOfDeviceOSVersion);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDriverId);
            }
            _result.driverId = VisionConverters.toUUID(_tmp_4);
            _result.lat = _cursor.getDouble(_cursorIndexOfLat);
            _result.lng = _cursor.getDouble(_cursorIndexOfLng);
            if (_cursor.isNull(_cursorIndexOfProviderSdkVersion)) {
              _result.providerSdkVersion = null;
            } else {
              _result.providerSdkVersion = _cursor.getString(_cursorIndexOfProviderSdkVersion);
            }
            _result.reason = _cursor.getInt(_cursorIndexOfReason);
            _result.startType = _cursor.getInt(_cursorIndexOfStartType);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTripFailureId)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfTripFailureId);
            }
            _result.tripFailureId = VisionConverters.toUUID(_tmp_5);
            if (_cursor.isNull(_cursorIndexOfTripRefId)) {
              _result.tripRefId = null;
            } else {
              _result.tripRefId = _cursor.getString(_cursorIndexOfTripRefId);
            }
            if (_cursor.isNull(_cursorIndexOfWifiSSID)) {
              _result.wifiSSID = null;
            } else {
              _result.wifiSSID = _cursor.getString(_cursorIndexOfWifiSSID);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement stays bound for the next rerun.
          _cursor.close();
        }
      }

      // The pooled statement goes back to the pool only when the garbage collector finalizes this
      // Callable, so its release is tied to the Callable becoming unreachable, not to observers
      // going away.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Maps every row of TripsFailure into a new model, in whatever order SQLite returns them, since
  // the query has no ORDER BY. An empty table gives an empty list, never null. The cursor and
  // pooled query are freed in finally.
  @Override
  public List<ApiTripFailuresModel> getAll() {
    final String _sql = "SELECT * FROM TripsFailure";
    // Zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfApiVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceOS = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOS");
      final int _cursorIndexOfDeviceOSVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOSVersion");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfProviderSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "providerSdkVersion");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
      final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(_cursor, "startType");
      final int _cursorIndexOfTripFailureId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripFailureId");
      final int _cursorIndexOfTripRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripRefId");
      final int _cursorIndexOfWifiSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiSSID");
      // Sized from getCount up front; the loop then adds exactly one item per row, so for 3 rows
      // the list ends with 3 items and never grows.
      final List<ApiTripFailuresModel> _result = new ArrayList<ApiTripFailuresModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // stops at the end.
      while(_cursor.moveToNext()) {
        final ApiTripFailuresModel _item;
        // A new model for each row, so the returned objects share no state with one another or
        // with the cursor.
        _item = new ApiTripFailuresModel();
        if (_cursor.isNull(_cursorIndexOfApiVersion)) {
          _item.apiVersion = null;
        } else {
          _item.apiVersion = _cursor.getString(_cursorIndexOfApiVersion);
        }
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _item.appVersion = null;
        } else {
          _item.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAssetId);
        }
        _item.assetId = VisionConverters.toUUID(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfClientId);
        }
        _item.clientId = VisionConverters.toUUID(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.createdAt = VisionConverters.toInstant(_tmp_2);
        if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
          _item.deviceManufacturer = null;
        } else {
          _item.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _item.deviceModel = null;
        } else {
          _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceOS)) {
          _item.deviceOS = null;
        } else {
          _item.deviceOS = _cursor.getString(_cursorIndexOfDeviceOS);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceOSVersion)) {
          _item.deviceOSVersion = null;
        } else {
          _item.deviceOSVersion = _cursor.getString(_cursorIndexOfDeviceOSVersion);
        }
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfDriverId);
        }
        _item.driverId = VisionConverters.toUUID(_tmp_3);
        _item.lat = _cursor.getDouble(_cursorIndexOfLat);
        _item.lng = _cursor.getDouble(_cursorIndexOfLng);
        if (_cursor.isNull(_cursorIndexOfProviderSdkVersion)) {
          _item.providerSdkVersion = null;
        } else {
          _item.providerSdkVersion = _cursor.getString(_cursorIndexOfProviderSdkVersion);
        }
        _item.reason = _cursor.getInt(_cursorIndexOfReason);
        _item.startType = _cursor.getInt(_cursorIndexOfStartType);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfTripFailureId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfTripFailureId);
        }
        _item.tripFailureId = VisionConverters.toUUID(_tmp_4);
        if (_cursor.isNull(_cursorIndexOfTripRefId)) {
          _item.tripRefId = null;
        } else {
          _item.tripRefId = _cursor.getString(_cursorIndexOfTripRefId);
        }
        if (_cursor.isNull(_cursorIndexOfWifiSSID)) {
          _item.wifiSSID = null;
        } else {
          _item.wifiSSID = _cursor.getString(_cursorIndexOfWifiSSID);
        }
        // Added only after every field is set, so the list never holds a partly filled model even
        // if a later column read throws.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LiveData form of getAll that re-emits the whole list after any write to TripsFailure. The
  // parameterless statement is created once and reused by every rerun, and each emission is a new
  // list of new models.
  @Override
  public LiveData<List<ApiTripFailuresModel>> getAllAsync() {
    final String _sql = "SELECT * FROM TripsFailure";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches TripsFailure only; writes to other tables do not rerun this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TripsFailure"}, false, new Callable<List<ApiTripFailuresModel>>() {
      @Override
      public List<ApiTripFailuresModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApiVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersion");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
          final int _cursorIndexOfDeviceOS = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOS");
          final int _cursorIndexOfDeviceOSVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOSVersion");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfProviderSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "providerSdkVersion");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(_cursor, "startType");
          final int _cursorIndexOfTripFailureId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripFailureId");
          final int _cursorIndexOfTripRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripRefId");
          final int _cursorIndexOfWifiSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiSSID");
          // A fresh list on every rerun, so observers never see a list they were handed earlier
          // being changed.
          final List<ApiTripFailuresModel> _result = new ArrayList<ApiTripFailuresModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ApiTripFailuresModel _item;
            _item = new ApiTripFailuresModel();
            if (_cursor.isNull(_cursorIndexOfApiVersion)) {
              _item.apiVersion = null;
            } else {
              _item.apiVersion = _cursor.getString(_cursorIndexOfApiVersion);
            }
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _item.appVersion = null;
            } else {
              _item.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAssetId);
            }
            _item.assetId = VisionConverters.toUUID(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfClientId);
            }
            _item.clientId = VisionConverters.toUUID(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.createdAt = VisionConverters.toInstant(_tmp_2);
            if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
              _item.deviceManufacturer = null;
            } else {
              _item.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _item.deviceModel = null;
            } else {
              _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceOS)) {
              _item.deviceOS = null;
            } else {
              _item.deviceOS = _cursor.getString(_cursorIndexOfDeviceOS);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceOSVersion)) {
              _item.deviceOSVersion = null;
            } else {
              _item.deviceOSVersion = _cursor.getString(_cursorIndexOfDeviceOSVersion);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDriverId);
            }
            _item.driverId = VisionConverters.toUUID(_tmp_3);
            _item.lat = _cursor.getDouble(_cursorIndexOfLat);
            _item.lng = _cursor.getDouble(_cursorIndexOfLng);
            if (_cursor.isNull(_cursorIndexOfProviderSdkVersion)) {
              _item.providerSdkVersion = null;
            } else {
              _item.providerSdkVersion = _cursor.getString(_cursorIndexOfProviderSdkVersion);
            }
            _item.reason = _cursor.getInt(_cursorIndexOfReason);
            _item.startType = _cursor.getInt(_cursorIndexOfStartType);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTripFailureId)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTripFailureId);
            }
            _item.tripFailureId = VisionConverters.toUUID(_tmp_4);
            if (_cursor.isNull(_cursorIndexOfTripRefId)) {
              _item.tripRefId = null;
            } else {
              _item.tripRefId = _cursor.getString(_cursorIndexOfTripRefId);
            }
            if (_cursor.isNull(_cursorIndexOfWifiSSID)) {
              _item.wifiSSID = null;
            } else {
              _item.wifiSSID = _cursor.getString(_cursorIndexOfWifiSSID);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement is kept for the next rerun.
          _cursor.close();
        }
      }

      // As in getByIdAsync, the pooled statement is released only when this Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports no converter classes for the database to supply; VisionConverters is used only through
  // static calls here, so no instance of it is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
