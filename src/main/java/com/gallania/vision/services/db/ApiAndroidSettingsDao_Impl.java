/*
 * Stores and loads one settings record of the `Settings` table for the Android app through Room.
 * The constructor builds three statement adapters (insert, delete by `androidSettingId`, full
 * update by `androidSettingId`) that bind every field of an `ApiAndroidSettingsModel` to numbered
 * `?` placeholders. `insert`, `delete` and `update` each run their adapter inside one database
 * transaction, so a failure part-way leaves no rows changed. `get` reads the first row
 * synchronously, and `getAsync` wraps the same query in a `LiveData` that reruns whenever the
 * `Settings` table is reported changed.
 */
package com.gallania.vision.services.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gallania.vision.api.model.ApiAndroidSettingsModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements `ApiAndroidSettingsDao` over a single `RoomDatabase`; all SQL text, column order and
 * value conversions for the settings record live here, so a schema change must be mirrored in the
 * adapters and in both read paths.
 */
public final class ApiAndroidSettingsDao_Impl implements ApiAndroidSettingsDao {
  /**
   * Database that owns the connection and transactions; every adapter and query below runs against
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Runs the INSERT statement for one or more models, reusing one compiled statement per call.
   */
  private final EntityInsertionAdapter<ApiAndroidSettingsModel> __insertionAdapterOfApiAndroidSettingsModel;

  /**
   * Runs the DELETE statement; only the id column of each model is bound.
   */
  private final EntityDeletionOrUpdateAdapter<ApiAndroidSettingsModel> __deletionAdapterOfApiAndroidSettingsModel;

  /**
   * Runs the UPDATE statement; binds all columns plus the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<ApiAndroidSettingsModel> __updateAdapterOfApiAndroidSettingsModel;

  /**
   * Only stores the database and prepares the adapter objects; no SQL runs until a DAO method is
   * called.
   */
  public ApiAndroidSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder positions 1 to 26 in `bind` follow the column list of the INSERT text one for
    // one, so adding or reordering a column means changing both together.
    this.__insertionAdapterOfApiAndroidSettingsModel = new EntityInsertionAdapter<ApiAndroidSettingsModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as an `androidSettingId` that already exists
        // if that column is the key, end the statement with an exception instead of replacing the
        // row.
        return "INSERT OR ABORT INTO `Settings` (`activityConfidenceLevel`,`activityRecognitionIntervalSeconds`,`androidSettingId`,`applicationRequiredVersion`,`applicationSuggestedVersion`,`connectionLostTimeoutSeconds`,`customEventFutureDurationSeconds`,`customEventName`,`customEventPastDurationSeconds`,`customEventQuality`,`customEventResolution`,`customEventSeverity`,`drivingActivityId`,`forceEnableHarshAccelerationEvent`,`forceEnableHarshBreakingEvent`,`forceEnableHarshCorningEvent`,`forceEnableLaneDriftEvent`,`forceEnableSpeedingEvent`,`forceEnableStopSignEvent`,`forceEnableTailGatingEvent`,`httpTimeoutSeconds`,`isAssetAssignmentEnabled`,`isAssetUnassignmentEnabled`,`syncIntervalInMinutes`,`wifiConnectionTimeoutSeconds`,`wifiScanMaxAgeSeconds`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiAndroidSettingsModel value) {
        // Int fields are widened to long by `bindLong`, since SQLite stores all integers as 64-bit
        // values.
        stmt.bindLong(1, value.activityConfidenceLevel);
        stmt.bindLong(2, value.activityRecognitionIntervalSeconds);
        // The id is stored as text produced by `VisionConverters.fromUUID`; when that returns null
        // the column gets SQL NULL instead of a string.
        final String _tmp = VisionConverters.fromUUID(value.androidSettingId);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // Nullable strings are bound as SQL NULL when absent, because `bindString` is not used for
        // null values here.
        if (value.applicationRequiredVersion == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.applicationRequiredVersion);
        }
        if (value.applicationSuggestedVersion == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.applicationSuggestedVersion);
        }
        stmt.bindLong(6, value.connectionLostTimeoutSeconds);
        stmt.bindLong(7, value.customEventFutureDurationSeconds);
        if (value.customEventName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.customEventName);
        }
        stmt.bindLong(9, value.customEventPastDurationSeconds);
        stmt.bindLong(10, value.customEventQuality);
        stmt.bindLong(11, value.customEventResolution);
        stmt.bindLong(12, value.customEventSeverity);
        stmt.bindLong(13, value.drivingActivityId);
        final int _tmp_1;
        // Booleans are stored as integers 1 or 0; `get` and `getAsync` turn them back with `!= 0`.
        _tmp_1 = value.forceEnableHarshAccelerationEvent ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.forceEnableHarshBreakingEvent ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.forceEnableHarshCorningEvent ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.forceEnableLaneDriftEvent ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.forceEnableSpeedingEvent ? 1 : 0;
        stmt.bindLong(18, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.forceEnableStopSignEvent ? 1 : 0;
        stmt.bindLong(19, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.forceEnableTailGatingEvent ? 1 : 0;
        stmt.bindLong(20, _tmp_7);
        // Index 21 sits between the boolean flags because the columns are listed in alphabetical
        // order, not grouped by type.
        stmt.bindLong(21, value.httpTimeoutSeconds);
        final int _tmp_8;
        _tmp_8 = value.isAssetAssignmentEnabled ? 1 : 0;
        stmt.bindLong(22, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isAssetUnassignmentEnabled ? 1 : 0;
        stmt.bindLong(23, _tmp_9);
        stmt.bindLong(24, value.syncIntervalInMinutes);
        stmt.bindLong(25, value.wifiConnectionTimeoutSeconds);
        stmt.bindLong(26, value.wifiScanMaxAgeSeconds);
      }
    };
    // Removes rows whose `androidSettingId` equals the model's id; other fields of the model are
    // ignored.
    this.__deletionAdapterOfApiAndroidSettingsModel = new EntityDeletionOrUpdateAdapter<ApiAndroidSettingsModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Settings` WHERE `androidSettingId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiAndroidSettingsModel value) {
        // A null converted id binds NULL, and `androidSettingId = NULL` is never true in SQL, so
        // such a model deletes no row.
        final String _tmp = VisionConverters.fromUUID(value.androidSettingId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
      }
    };
    // Rewrites every column of the row matched by id, including the id itself, with the values in
    // the model.
    this.__updateAdapterOfApiAndroidSettingsModel = new EntityDeletionOrUpdateAdapter<ApiAndroidSettingsModel>(__db) {
      @Override
      public String createQuery() {
        // The statement has 27 placeholders: 26 for the SET list in the same order as the INSERT,
        // and the 27th for the WHERE id.
        return "UPDATE OR ABORT `Settings` SET `activityConfidenceLevel` = ?,`activityRecognitionIntervalSeconds` = ?,`androidSettingId` = ?,`applicationRequiredVersion` = ?,`applicationSuggestedVersion` = ?,`connectionLostTimeoutSeconds` = ?,`customEventFutureDurationSeconds` = ?,`customEventName` = ?,`customEventPastDurationSeconds` = ?,`customEventQuality` = ?,`customEventResolution` = ?,`customEventSeverity` = ?,`drivingActivityId` = ?,`forceEnableHarshAccelerationEvent` = ?,`forceEnableHarshBreakingEvent` = ?,`forceEnableHarshCorningEvent` = ?,`forceEnableLaneDriftEvent` = ?,`forceEnableSpeedingEvent` = ?,`forceEnableStopSignEvent` = ?,`forceEnableTailGatingEvent` = ?,`httpTimeoutSeconds` = ?,`isAssetAssignmentEnabled` = ?,`isAssetUnassignmentEnabled` = ?,`syncIntervalInMinutes` = ?,`wifiConnectionTimeoutSeconds` = ?,`wifiScanMaxAgeSeconds` = ? WHERE `androidSettingId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiAndroidSettingsModel value) {
        // Positions 1 to 26 mirror the insertion adapter's `bind` exactly; the two must stay in
        // step with the SET list.
        stmt.bindLong(1, value.activityConfidenceLevel);
        stmt.bindLong(2, value.activityRecognitionIntervalSeconds);
        final String _tmp = VisionConverters.fromUUID(value.androidSettingId);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.applicationRequiredVersion == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.applicationRequiredVersion);
        }
        if (value.applicationSuggestedVersion == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.applicationSuggestedVersion);
        }
        stmt.bindLong(6, value.connectionLostTimeoutSeconds);
        stmt.bindLong(7, value.customEventFutureDurationSeconds);
        if (value.customEventName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.customEventName);
        }
        stmt.bindLong(9, value.customEventPastDurationSeconds);
        stmt.bindLong(10, value.customEventQuality);
        stmt.bindLong(11, value.customEventResolution);
        stmt.bindLong(12, value.customEventSeverity);
        stmt.bindLong(13, value.drivingActivityId);
        final int _tmp_1;
        _tmp_1 = value.forceEnableHarshAccelerationEvent ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.forceEnableHarshBreakingEvent ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.forceEnableHarshCorningEvent ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.forceEnableLaneDriftEvent ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.forceEnableSpeedingEvent ? 1 : 0;
        stmt.bindLong(18, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.forceEnableStopSignEvent ? 1 : 0;
        stmt.bindLong(19, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.forceEnableTailGatingEvent ? 1 : 0;
        stmt.bindLong(20, _tmp_7);
        stmt.bindLong(21, value.httpTimeoutSeconds);
        final int _tmp_8;
        _tmp_8 = value.isAssetAssignmentEnabled ? 1 : 0;
        stmt.bindLong(22, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isAssetUnassignmentEnabled ? 1 : 0;
        stmt.bindLong(23, _tmp_9);
        stmt.bindLong(24, value.syncIntervalInMinutes);
        stmt.bindLong(25, value.wifiConnectionTimeoutSeconds);
        stmt.bindLong(26, value.wifiScanMaxAgeSeconds);
        // The id is bound a second time at 27 to select the row, so the row is found by the
        // model's current id and its id column is rewritten with the same value; a null id matches
        // nothing and updates no row.
        final String _tmp_10 = VisionConverters.fromUUID(value.androidSettingId);
        if (_tmp_10 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_10);
        }
      }
    };
  }

  @Override
  public void insert(final ApiAndroidSettingsModel... models) {
    // Room's guard that fails if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All given models are written in one transaction: with three models where the second
    // conflicts, the exception skips `setTransactionSuccessful`, so `endTransaction` rolls back
    // the first as well.
    __db.beginTransaction();
    try {
      // Binds and executes the INSERT once per model in the varargs array; an empty array runs
      // nothing and commits an empty transaction.
      __insertionAdapterOfApiAndroidSettingsModel.insert(models);
      // Marks the transaction to commit; it must come after every write and before
      // `endTransaction`, or the changes are rolled back.
      __db.setTransactionSuccessful();
    } finally {
      // Always closes the transaction, committing only if it was marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ApiAndroidSettingsModel... models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Executes the DELETE once per model; the number of rows removed is not returned to the
      // caller.
      __deletionAdapterOfApiAndroidSettingsModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ApiAndroidSettingsModel... models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Executes the UPDATE once per model; models whose id matches no row change nothing and
      // raise no error.
      __updateAdapterOfApiAndroidSettingsModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ApiAndroidSettingsModel get() {
    // LIMIT 1 with no ORDER BY returns one row chosen by SQLite when several exist, so callers get
    // a single arbitrary record rather than a specific one.
    final String _sql = "SELECT * FROM Settings LIMIT 1";
    // Takes a pooled statement object with zero bind arguments; it must be released after use,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on the calling thread with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name so the mapping does not depend on the order of
      // `SELECT *`; a missing column throws instead of reading the wrong value.
      final int _cursorIndexOfActivityConfidenceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "activityConfidenceLevel");
      final int _cursorIndexOfActivityRecognitionIntervalSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "activityRecognitionIntervalSeconds");
      final int _cursorIndexOfAndroidSettingId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidSettingId");
      final int _cursorIndexOfApplicationRequiredVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationRequiredVersion");
      final int _cursorIndexOfApplicationSuggestedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationSuggestedVersion");
      final int _cursorIndexOfConnectionLostTimeoutSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionLostTimeoutSeconds");
      final int _cursorIndexOfCustomEventFutureDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "customEventFutureDurationSeconds");
      final int _cursorIndexOfCustomEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "customEventName");
      final int _cursorIndexOfCustomEventPastDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "customEventPastDurationSeconds");
      final int _cursorIndexOfCustomEventQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "customEventQuality");
      final int _cursorIndexOfCustomEventResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "customEventResolution");
      final int _cursorIndexOfCustomEventSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "customEventSeverity");
      final int _cursorIndexOfDrivingActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingActivityId");
      final int _cursorIndexOfForceEnableHarshAccelerationEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "forceEnableHarshAccelerationEvent");
      final int _cursorIndexOfForceEnableHarshBreakingEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "forceEnableHarshBreakingEvent");
      final int _cursorIndexOfForceEnableHarshCorningEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "forceEnableHarshCorningEvent");
      final int _cursorIndexOfForceEnableLaneDriftEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "forceEnableLaneDriftEvent");
      final int _cursorIndexOfForceEnableSpeedingEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "forceEnableSpeedingEvent");
      final int _cursorIndexOfForceEnableStopSignEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "forceEnableStopSignEvent");
      final int _cursorIndexOfForceEnableTailGatingEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "forceEnableTailGatingEvent");
      final int _cursorIndexOfHttpTimeoutSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "httpTimeoutSeconds");
      final int _cursorIndexOfIsAssetAssignmentEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssetAssignmentEnabled");
      final int _cursorIndexOfIsAssetUnassignmentEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssetUnassignmentEnabled");
      final int _cursorIndexOfSyncIntervalInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "syncIntervalInMinutes");
      final int _cursorIndexOfWifiConnectionTimeoutSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiConnectionTimeoutSeconds");
      final int _cursorIndexOfWifiScanMaxAgeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiScanMaxAgeSeconds");
      final ApiAndroidSettingsModel _result;
      // An empty table leaves the cursor with no first row, and the method then returns null
      // rather than an empty model.
      if(_cursor.moveToFirst()) {
        _result = new ApiAndroidSettingsModel();
        // `getInt` on an integer column returns its value; a NULL in a non-null int column would
        // read as 0.
        _result.activityConfidenceLevel = _cursor.getInt(_cursorIndexOfActivityConfidenceLevel);
        _result.activityRecognitionIntervalSeconds = _cursor.getInt(_cursorIndexOfActivityRecognitionIntervalSeconds);
        {
          final String _tmp;
          // The id text is read only when present, so `VisionConverters.toUUID` receives null for
          // a NULL column.
          if (_cursor.isNull(_cursorIndexOfAndroidSettingId)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfAndroidSettingId);
          }
          // Converts the stored text back into the model's id type, the reverse of the `fromUUID`
          // call used when binding.
          _result.androidSettingId = VisionConverters.toUUID(_tmp);
        }
        // String columns keep NULL as null instead of an empty string.
        if (_cursor.isNull(_cursorIndexOfApplicationRequiredVersion)) {
          _result.applicationRequiredVersion = null;
        } else {
          _result.applicationRequiredVersion = _cursor.getString(_cursorIndexOfApplicationRequiredVersion);
        }
        if (_cursor.isNull(_cursorIndexOfApplicationSuggestedVersion)) {
          _result.applicationSuggestedVersion = null;
        } else {
          _result.applicationSuggestedVersion = _cursor.getString(_cursorIndexOfApplicationSuggestedVersion);
        }
        _result.connectionLostTimeoutSeconds = _cursor.getInt(_cursorIndexOfConnectionLostTimeoutSeconds);
        _result.customEventFutureDurationSeconds = _cursor.getInt(_cursorIndexOfCustomEventFutureDurationSeconds);
        if (_cursor.isNull(_cursorIndexOfCustomEventName)) {
          _result.customEventName = null;
        } else {
          _result.customEventName = _cursor.getString(_cursorIndexOfCustomEventName);
        }
        _result.customEventPastDurationSeconds = _cursor.getInt(_cursorIndexOfCustomEventPastDurationSeconds);
        _result.customEventQuality = _cursor.getInt(_cursorIndexOfCustomEventQuality);
        _result.customEventResolution = _cursor.getInt(_cursorIndexOfCustomEventResolution);
        _result.customEventSeverity = _cursor.getInt(_cursorIndexOfCustomEventSeverity);
        _result.drivingActivityId = _cursor.getInt(_cursorIndexOfDrivingActivityId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForceEnableHarshAccelerationEvent);
        // Any nonzero stored value reads as true, so both 1 and, for example, 2 give true, and
        // only 0 gives false.
        _result.forceEnableHarshAccelerationEvent = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfForceEnableHarshBreakingEvent);
        _result.forceEnableHarshBreakingEvent = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfForceEnableHarshCorningEvent);
        _result.forceEnableHarshCorningEvent = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfForceEnableLaneDriftEvent);
        _result.forceEnableLaneDriftEvent = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfForceEnableSpeedingEvent);
        _result.forceEnableSpeedingEvent = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfForceEnableStopSignEvent);
        _result.forceEnableStopSignEvent = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfForceEnableTailGatingEvent);
        _result.forceEnableTailGatingEvent = _tmp_7 != 0;
        _result.httpTimeoutSeconds = _cursor.getInt(_cursorIndexOfHttpTimeoutSeconds);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsAssetAssignmentEnabled);
        _result.isAssetAssignmentEnabled = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsAssetUnassignmentEnabled);
        _result.isAssetUnassignmentEnabled = _tmp_9 != 0;
        _result.syncIntervalInMinutes = _cursor.getInt(_cursorIndexOfSyncIntervalInMinutes);
        _result.wifiConnectionTimeoutSeconds = _cursor.getInt(_cursorIndexOfWifiConnectionTimeoutSeconds);
        _result.wifiScanMaxAgeSeconds = _cursor.getInt(_cursorIndexOfWifiScanMaxAgeSeconds);
      } else {
        // Null signals that no settings row exists yet.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled statement are released even when a column lookup or conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<ApiAndroidSettingsModel> getAsync() {
    // Same query as `get`, so both methods see the same single row and the same null result on an
    // empty table.
    final String _sql = "SELECT * FROM Settings LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The `LiveData` watches only the `Settings` table; while it has active observers, any
    // committed write to that table reruns `call` and posts the new result, and the query runs
    // outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Settings"}, false, new Callable<ApiAndroidSettingsModel>() {
      @Override
      public ApiAndroidSettingsModel call() throws Exception {
        // Runs on Room's background executor each time the data is (re)computed, reusing the one
        // statement acquired above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfActivityConfidenceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "activityConfidenceLevel");
          final int _cursorIndexOfActivityRecognitionIntervalSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "activityRecognitionIntervalSeconds");
          final int _cursorIndexOfAndroidSettingId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidSettingId");
          final int _cursorIndexOfApplicationRequiredVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationRequiredVersion");
          final int _cursorIndexOfApplicationSuggestedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationSuggestedVersion");
          final int _cursorIndexOfConnectionLostTimeoutSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionLostTimeoutSeconds");
          final int _cursorIndexOfCustomEventFutureDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "customEventFutureDurationSeconds");
          final int _cursorIndexOfCustomEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "customEventName");
          final int _cursorIndexOfCustomEventPastDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "customEventPastDurationSeconds");
          final int _cursorIndexOfCustomEventQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "customEventQuality");
          final int _cursorIndexOfCustomEventResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "customEventResolution");
          final int _cursorIndexOfCustomEventSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "customEventSeverity");
          final int _cursorIndexOfDrivingActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingActivityId");
          final int _cursorIndexOfForceEnableHarshAccelerationEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "forceEnableHarshAccelerationEvent");
          final int _cursorIndexOfForceEnableHarshBreakingEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "forceEnableHarshBreakingEvent");
          final int _cursorIndexOfForceEnableHarshCorningEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "forceEnableHarshCorningEvent");
          final int _cursorIndexOfForceEnableLaneDriftEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "forceEnableLaneDriftEvent");
          final int _cursorIndexOfForceEnableSpeedingEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "forceEnableSpeedingEvent");
          final int _cursorIndexOfForceEnableStopSignEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "forceEnableStopSignEvent");
          final int _cursorIndexOfForceEnableTailGatingEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "forceEnableTailGatingEvent");
          final int _cursorIndexOfHttpTimeoutSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "httpTimeoutSeconds");
          final int _cursorIndexOfIsAssetAssignmentEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssetAssignmentEnabled");
          final int _cursorIndexOfIsAssetUnassignmentEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssetUnassignmentEnabled");
          final int _cursorIndexOfSyncIntervalInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "syncIntervalInMinutes");
          final int _cursorIndexOfWifiConnectionTimeoutSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiConnectionTimeoutSeconds");
          final int _cursorIndexOfWifiScanMaxAgeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiScanMaxAgeSeconds");
          final ApiAndroidSettingsModel _result;
          // Mapping from here on matches `get` field for field; a change to one copy must be
          // applied to the other.
          if(_cursor.moveToFirst()) {
            _result = new ApiAndroidSettingsModel();
            _result.activityConfidenceLevel = _cursor.getInt(_cursorIndexOfActivityConfidenceLevel);
            _result.activityRecognitionIntervalSeconds = _cursor.getInt(_cursorIndexOfActivityRecognitionIntervalSeconds);
            {
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfAndroidSettingId)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfAndroidSettingId);
              }
              _result.androidSettingId = VisionConverters.toUUID(_tmp);
            }
            if (_cursor.isNull(_cursorIndexOfApplicationRequiredVersion)) {
              _result.applicationRequiredVersion = null;
            } else {
              _result.applicationRequiredVersion = _cursor.getString(_cursorIndexOfApplicationRequiredVersion);
            }
            if (_cursor.isNull(_cursorIndexOfApplicationSuggestedVersion)) {
              _result.applicationSuggestedVersion = null;
            } else {
              _result.applicationSuggestedVersion = _cursor.getString(_cursorIndexOfApplicationSuggestedVersion);
            }
            _result.connectionLostTimeoutSeconds = _cursor.getInt(_cursorIndexOfConnectionLostTimeoutSeconds);
            _result.customEventFutureDurationSeconds = _cursor.getInt(_cursorIndexOfCustomEventFutureDurationSeconds);
            if (_cursor.isNull(_cursorIndexOfCustomEventName)) {
              _result.customEventName = null;
            } else {
              _result.customEventName = _cursor.getString(_cursorIndexOfCustomEventName);
            }
            _result.customEventPastDurationSeconds = _cursor.getInt(_cursorIndexOfCustomEventPastDurationSeconds);
            _result.customEventQuality = _cursor.getInt(_cursorIndexOfCustomEventQuality);
            _result.customEventResolution = _cursor.getInt(_cursorIndexOfCustomEventResolution);
            _result.customEventSeverity = _cursor.getInt(_cursorIndexOfCustomEventSeverity);
            _result.drivingActivityId = _cursor.getInt(_cursorIndexOfDrivingActivityId);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfForceEnableHarshAccelerationEvent);
            _result.forceEnableHarshAccelerationEvent = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfForceEnableHarshBreakingEvent);
            _result.forceEnableHarshBreakingEvent = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfForceEnableHarshCorningEvent);
            _result.forceEnableHarshCorningEvent = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfForceEnableLaneDriftEvent);
            _result.forceEnableLaneDriftEvent = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfForceEnableSpeedingEvent);
            _result.forceEnableSpeedingEvent = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfForceEnableStopSignEvent);
            _result.forceEnableStopSignEvent = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfForceEnableTailGatingEvent);
            _result.forceEnableTailGatingEvent = _tmp_7 != 0;
            _result.httpTimeoutSeconds = _cursor.getInt(_cursorIndexOfHttpTimeoutSeconds);
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsAssetAssignmentEnabled);
            _result.isAssetAssignmentEnabled = _tmp_8 != 0;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsAssetUnassignmentEnabled);
            _result.isAssetUnassignmentEnabled = _tmp_9 != 0;
            _result.syncIntervalInMinutes = _cursor.getInt(_cursorIndexOfSyncIntervalInMinutes);
            _result.wifiConnectionTimeoutSeconds = _cursor.getInt(_cursorIndexOfWifiConnectionTimeoutSeconds);
            _result.wifiScanMaxAgeSeconds = _cursor.getInt(_cursorIndexOfWifiScanMaxAgeSeconds);
          } else {
            // Observers receive null while the table is empty, and a later insert triggers a new
            // non-null value.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays held because later invalidations
          // run the same `Callable` again.
          _cursor.close();
        }
      }

      // The shared statement is returned to the pool only when the `Callable` itself is
      // garbage-collected, after the `LiveData` no longer references it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list, so no type converters need to be supplied to this DAO from outside; the
   * id conversion is called directly on `VisionConverters`.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
