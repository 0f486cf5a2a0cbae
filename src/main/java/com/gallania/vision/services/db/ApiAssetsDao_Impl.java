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
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gallania.vision.api.model.ApiAssetDashcamDetailsModel;
import com.gallania.vision.api.model.ApiAssetsModel;
import com.gallania.vision.api.model.ApiConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Written by hand in the form of the other _Impl DAOs. The SQL follows the tables that
 * VisionDatabase_Impl creates (AssetsCache and AssetDashcamDetailsCache), not the @Query texts of
 * ApiAssetsDao, which name tables of an older schema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiAssetsDao_Impl implements ApiAssetsDao {
  // Every statement and query below runs against this database; the adapters are built once in the
  // constructor and reused.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApiAssetsModel> __insertionAdapterOfApiAssetsModel;

  private final EntityInsertionAdapter<ApiAssetDashcamDetailsModel> __insertionAdapterOfApiAssetDashcamDetailsModel;

  private final EntityDeletionOrUpdateAdapter<ApiAssetsModel> __deletionAdapterOfApiAssetsModel;

  private final EntityDeletionOrUpdateAdapter<ApiAssetsModel> __updateAdapterOfApiAssetsModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAssets;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAssetsDetails;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAssetById;

  public ApiAssetsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiAssetsModel = new EntityInsertionAdapter<ApiAssetsModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a row that breaks a constraint of AssetsCache throws, and the surrounding
        // transaction then rolls back the whole batch.
        return "INSERT OR ABORT INTO `AssetsCache` (`isLocal`,`assetId`,`assetRefId`,`assetTypeId`,`clientId`,`dutyType`,`isDeleted`,`name`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiAssetsModel value) {
        // bindAsset binds in the column order of the query above, indexes 1 to 8; keep the two in
        // step.
        bindAsset(stmt, value);
      }
    };
    this.__insertionAdapterOfApiAssetDashcamDetailsModel = new EntityInsertionAdapter<ApiAssetDashcamDetailsModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a row that conflicts with an existing one replaces it instead of failing, so
        // caching the same details again overwrites them.
        return "INSERT OR REPLACE INTO `AssetDashcamDetailsCache` (`assetId`,`name`,`assetType`,`imageUrl`,`serialNumber`,`provider`,`dashcamId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiAssetDashcamDetailsModel value) {
        // Indexes 1 to 7 follow the column list of the query above.
        bindUUID(stmt, 1, value.assetId);
        bindString(stmt, 2, value.name);
        bindString(stmt, 3, value.assetType);
        bindString(stmt, 4, value.imageUrl);
        bindString(stmt, 5, value.serialNumber);
        stmt.bindLong(6, value.provider);
        bindUUID(stmt, 7, value.dashcamId);
      }
    };
    this.__deletionAdapterOfApiAssetsModel = new EntityDeletionOrUpdateAdapter<ApiAssetsModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AssetsCache` WHERE `assetId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiAssetsModel value) {
        // An assetId that is not in the table deletes nothing and does not fail.
        bindUUID(stmt, 1, value.assetId);
      }
    };
    this.__updateAdapterOfApiAssetsModel = new EntityDeletionOrUpdateAdapter<ApiAssetsModel>(__db) {
      @Override
      public String createQuery() {
        // The SET list takes indexes 1 to 8 and the WHERE takes index 9.
        return "UPDATE OR ABORT `AssetsCache` SET `isLocal` = ?,`assetId` = ?,`assetRefId` = ?,`assetTypeId` = ?,`clientId` = ?,`dutyType` = ?,`isDeleted` = ?,`name` = ? WHERE `assetId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiAssetsModel value) {
        bindAsset(stmt, value);
        // The WHERE uses the model's own assetId, so an update can change every column but the key
        // it is found by; a model whose assetId is not cached updates nothing.
        bindUUID(stmt, 9, value.assetId);
      }
    };
    this.__preparedStmtOfDeleteAllAssets = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears only AssetsCache; AssetDashcamDetailsCache keeps its rows until
        // deleteAllAssetsDetails runs.
        final String _query = "DELETE FROM AssetsCache";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAssetsDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AssetDashcamDetailsCache";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAssetById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AssetsCache WHERE assetId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ApiAssetsModel... objects) {
    // Each write runs in its own transaction; if the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the batch back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfApiAssetsModel.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ApiAssetDashcamDetailsModel... assets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfApiAssetDashcamDetailsModel.insert(assets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ApiAssetsModel... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per model, all inside this one transaction.
      __deletionAdapterOfApiAssetsModel.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ApiAssetsModel... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfApiAssetsModel.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllAssets() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAssets.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends so the shared statement can be handed to the next
      // caller.
      __preparedStmtOfDeleteAllAssets.release(_stmt);
    }
  }

  @Override
  public void deleteAllAssetsDetails() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAssetsDetails.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAssetsDetails.release(_stmt);
    }
  }

  @Override
  public void deleteAssetById(final UUID assetId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAssetById.acquire();
    // A null assetId binds SQL NULL, and assetId = NULL matches no row, so nothing is deleted.
    bindUUID(_stmt, 1, assetId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAssetById.release(_stmt);
    }
  }

  @Override
  public List<ApiAssetsModel> getAll() {
    // In ascending order SQLite sorts rows with a NULL name before all others.
    final String _sql = "SELECT * FROM AssetsCache ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's row count sizes the list up front.
      final List<ApiAssetsModel> _result = new ArrayList<ApiAssetsModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(readAsset(_cursor));
      }
      return _result;
    } finally {
      // Cursor and statement are freed on every path, including an exception thrown by readAsset.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ApiAssetDashcamDetailsModel> getAllAssetDetails() {
    final String _sql = "SELECT * FROM AssetDashcamDetailsCache ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ApiAssetDashcamDetailsModel> _result = new ArrayList<ApiAssetDashcamDetailsModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(readAssetDetails(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ApiAssetsModel getById(final UUID id) {
    // A null id binds NULL and never matches, so the result is null, the same as for an id that is
    // not cached.
    final String _sql = "SELECT * FROM AssetsCache WHERE assetId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindUUID(_statement, 1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ApiAssetsModel _result;
      // Only the first row is read; LIMIT 1 makes it the only one.
      if(_cursor.moveToFirst()) {
        _result = readAsset(_cursor);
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
  public LiveData<List<ApiAssetsModel>> getAllAsync() {
    final String _sql = "SELECT * FROM AssetsCache ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns the callable whenever AssetsCache changes while the LiveData is observed; the
    // statement is bound once here and reused by every rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"AssetsCache"}, false, new Callable<List<ApiAssetsModel>>() {
      @Override
      public List<ApiAssetsModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ApiAssetsModel> _result = new ArrayList<ApiAssetsModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(readAsset(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only when this callable is garbage collected, not
        // when observers go away.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<ApiAssetsModel> getByIdAsync(final UUID id) {
    final String _sql = "SELECT * FROM AssetsCache WHERE assetId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindUUID(_statement, 1, id);
    // The id is fixed at creation; a different id needs a new LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"AssetsCache"}, false, new Callable<ApiAssetsModel>() {
      @Override
      public ApiAssetsModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ApiAssetsModel _result;
          if(_cursor.moveToFirst()) {
            _result = readAsset(_cursor);
          } else {
            _result = null;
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
  public LiveData<List<ApiAssetDashcamDetailsModel>> getAllAssetDetailsAsync() {
    final String _sql = "SELECT * FROM AssetDashcamDetailsCache ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only AssetDashcamDetailsCache; changes to AssetsCache do not rerun it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"AssetDashcamDetailsCache"}, false, new Callable<List<ApiAssetDashcamDetailsModel>>() {
      @Override
      public List<ApiAssetDashcamDetailsModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ApiAssetDashcamDetailsModel> _result = new ArrayList<ApiAssetDashcamDetailsModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(readAssetDetails(_cursor));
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
  public ApiAssetsModel getAssetById(final UUID assetId) {
    // Runs the same query as getById.
    final String _sql = "SELECT * FROM AssetsCache WHERE assetId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindUUID(_statement, 1, assetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ApiAssetsModel _result;
      if(_cursor.moveToFirst()) {
        _result = readAsset(_cursor);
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
  public LiveData<ApiAssetsModel> getAssetByIdAsync(final UUID assetId) {
    final String _sql = "SELECT * FROM AssetsCache WHERE assetId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindUUID(_statement, 1, assetId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"AssetsCache"}, false, new Callable<ApiAssetsModel>() {
      @Override
      public ApiAssetsModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ApiAssetsModel _result;
          if(_cursor.moveToFirst()) {
            _result = readAsset(_cursor);
          } else {
            _result = null;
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
  public ApiAssetDashcamDetailsModel getAssetDetailsByAssetId(final UUID assetId) {
    final String _sql = "SELECT * FROM AssetDashcamDetailsCache WHERE assetId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindUUID(_statement, 1, assetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ApiAssetDashcamDetailsModel _result;
      if(_cursor.moveToFirst()) {
        _result = readAssetDetails(_cursor);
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
  public LiveData<ApiAssetDashcamDetailsModel> getAssetDetailsByAssetIdAsync(final UUID assetId) {
    final String _sql = "SELECT * FROM AssetDashcamDetailsCache WHERE assetId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindUUID(_statement, 1, assetId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"AssetDashcamDetailsCache"}, false, new Callable<ApiAssetDashcamDetailsModel>() {
      @Override
      public ApiAssetDashcamDetailsModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ApiAssetDashcamDetailsModel _result;
          if(_cursor.moveToFirst()) {
            _result = readAssetDetails(_cursor);
          } else {
            _result = null;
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
  public ApiAssetDashcamDetailsModel getAssetDetailsBySerialNumber(final String serialNumber) {
    // When several rows share a serial number, ORDER BY name makes the alphabetically first name
    // win, so the result is stable; getAssetBySerialNumber has no such order.
    final String _sql = "SELECT * FROM AssetDashcamDetailsCache WHERE serialNumber = ? ORDER BY name ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null serial number never matches, so the lookup returns null.
    bindString(_statement, 1, serialNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ApiAssetDashcamDetailsModel _result;
      if(_cursor.moveToFirst()) {
        _result = readAssetDetails(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The dashcam's asset is the row of AssetDashcamDetailsCache, which holds the asset's name and
  // type beside the camera's serial number.
  @Override
  public ApiAssetDashcamDetailsModel getAssetBySerialNumber(final String serialNumber) {
    // Without ORDER BY, SQLite makes no defined choice among rows with the same serial number.
    final String _sql = "SELECT * FROM AssetDashcamDetailsCache WHERE serialNumber = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindString(_statement, 1, serialNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ApiAssetDashcamDetailsModel _result;
      if(_cursor.moveToFirst()) {
        _result = readAssetDetails(_cursor);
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
  public LiveData<ApiAssetDashcamDetailsModel> getAssetBySerialNumberAsync(final String serialNumber) {
    final String _sql = "SELECT * FROM AssetDashcamDetailsCache WHERE serialNumber = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindString(_statement, 1, serialNumber);
    return __db.getInvalidationTracker().createLiveData(new String[]{"AssetDashcamDetailsCache"}, false, new Callable<ApiAssetDashcamDetailsModel>() {
      @Override
      public ApiAssetDashcamDetailsModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ApiAssetDashcamDetailsModel _result;
          if(_cursor.moveToFirst()) {
            _result = readAssetDetails(_cursor);
          } else {
            _result = null;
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

  // The last used asset is the one of the latest local trip that has an asset.
  @Override
  public LiveData<UUID> getLastAsset() {
    final String _sql = "SELECT assetId FROM Trips WHERE assetId IS NOT NULL ORDER BY startedAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches Trips, not AssetsCache: a new trip with an asset updates the value, while asset
    // changes do not.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Trips"}, false, new Callable<UUID>() {
      @Override
      public UUID call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UUID _result;
          if(_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            // The stored text is turned back into a UUID by the same converter class that bindUUID
            // writes with.
            _result = VisionConverters.toUUID(_tmp);
          } else {
            // No trip with an asset yet gives null.
            _result = null;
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

  // Zone Defence cameras with a real serial number; placeholder serials are all X.
  @Override
  public LiveData<Integer> getZoneDefenceCameraCount() {
    // COUNT(*) always yields one row, so no match gives 0 rather than null; rows with a NULL
    // serialNumber are not counted either, since NULL != ? is never true.
    final String _sql = "SELECT COUNT(*) FROM AssetDashcamDetailsCache WHERE provider = ? AND serialNumber != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Both arguments are bound once here and reused on every rerun.
    _statement.bindLong(1, ApiConstants.ProviderTypeZoneDefence);
    _statement.bindString(2, "XXXXXXXX");
    return __db.getInvalidationTracker().createLiveData(new String[]{"AssetDashcamDetailsCache"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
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

  private static void bindAsset(SupportSQLiteStatement stmt, ApiAssetsModel value) {
    // Booleans are stored as 1 and 0; readAsset turns any nonzero value back into true.
    final int _tmp = value.isLocal ? 1 : 0;
    stmt.bindLong(1, _tmp);
    bindUUID(stmt, 2, value.assetId);
    bindString(stmt, 3, value.assetRefId);
    bindUUID(stmt, 4, value.assetTypeId);
    bindUUID(stmt, 5, value.clientId);
    stmt.bindLong(6, value.dutyType);
    final int _tmp_1 = value.isDeleted ? 1 : 0;
    stmt.bindLong(7, _tmp_1);
    bindString(stmt, 8, value.name);
  }

  private static void bindUUID(SupportSQLiteProgram stmt, int index, UUID value) {
    // A null string from the converter ends up as SQL NULL through bindString below.
    bindString(stmt, index, VisionConverters.fromUUID(value));
  }

  private static void bindString(SupportSQLiteProgram stmt, int index, String value) {
    // SQLite's bindString rejects null, so null values go through bindNull.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static String getString(Cursor cursor, int index) {
    // NULL columns are mapped to null explicitly rather than left to what getString does on a NULL
    // column.
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  private static ApiAssetsModel readAsset(Cursor _cursor) {
    final ApiAssetsModel _item = new ApiAssetsModel();
    // getColumnIndexOrThrow throws when a column is missing, so any query read here must select
    // every column of AssetsCache, as SELECT * does.
    _item.isLocal = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal")) != 0;
    _item.assetId = VisionConverters.toUUID(getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "assetId")));
    _item.assetRefId = getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "assetRefId"));
    _item.assetTypeId = VisionConverters.toUUID(getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "assetTypeId")));
    _item.clientId = VisionConverters.toUUID(getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "clientId")));
    _item.dutyType = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "dutyType"));
    _item.isDeleted = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted")) != 0;
    _item.name = getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "name"));
    return _item;
  }

  private static ApiAssetDashcamDetailsModel readAssetDetails(Cursor _cursor) {
    final ApiAssetDashcamDetailsModel _item = new ApiAssetDashcamDetailsModel();
    // Same rule for AssetDashcamDetailsCache: a renamed or dropped column fails here at read time.
    _item.assetId = VisionConverters.toUUID(getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "assetId")));
    _item.name = getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "name"));
    _item.assetType = getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "assetType"));
    _item.imageUrl = getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl"));
    _item.serialNumber = getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber"));
    _item.provider = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "provider"));
    _item.dashcamId = VisionConverters.toUUID(getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamId")));
    return _item;
  }

  public static List<Class<?>> getRequiredConverters() {
    // VisionConverters is called statically in this class, so no converter instances are needed.
    return Collections.emptyList();
  }
}
