/*
 * Builds and maintains the app's on-device SQLite store through Room. createOpenHelper gives
 * RoomOpenHelper a delegate, at schema version 21, that creates, drops and checks thirteen tables;
 * when the database opens, the delegate stores the handle and starts change tracking.
 * createInvalidationTracker lists the same thirteen tables so observers learn of writes, and
 * clearAllTables empties all of them in one transaction. Twelve DAO accessors each create their
 * implementation on first use, under a lock on this object, and reuse it afterward. Each execSQL
 * call checks the handle's type and goes through the SQLiteInstrumentation helper when the handle
 * is a framework SQLiteDatabase.
 */
package com.gallania.vision.services.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database behind the abstract VisionDatabase. The open helper it returns and the
 * invalidation tracker it builds must describe the same set of tables. The table names in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables
 * are written out separately in each place, so adding or renaming a table means editing all five.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VisionDatabase_Impl extends VisionDatabase {
  // Filled in once by scoreCardCacheDao and then reused. It is volatile so that the check done
  // without the lock sees a fully built instance that another thread published inside the
  // synchronized block.
  private volatile ApiScoreCardCacheDao _apiScoreCardCacheDao;

  // Holds the instance tripFailureDao returns. It is null until the first call and stays set
  // afterward, and it follows the same volatile double-check rule as the other DAO fields.
  private volatile ApiTripFailuresDao _apiTripFailuresDao;

  // Holds the instance tripDao returns. It is created once, on first request, with this database
  // passed to its constructor.
  private volatile TripDao _tripDao;

  // Holds the instance that assetDao returns after it is first built.
  private volatile ApiAssetsDao _apiAssetsDao;

  // Holds the DriverDao that userDao returns. The field and the accessor have different names, so
  // search for both when tracing its use.
  private volatile DriverDao _driverDao;

  // Holds the instance that faqDao returns after it is first built.
  private volatile ApiFaqDao _apiFaqDao;

  // Holds the instance that settingsDao returns after it is first built.
  private volatile ApiAndroidSettingsDao _apiAndroidSettingsDao;

  // Holds the instance that tripsCacheDao returns after it is first built.
  private volatile ApiTripsCacheDao _apiTripsCacheDao;

  // Holds the instance that tripSnapshotsCacheDao returns after it is first built.
  private volatile ApiTripSnapshotsCacheDao _apiTripSnapshotsCacheDao;

  // Holds the instance that tripEventsCacheDao returns after it is first built.
  private volatile ApiTripEventsCacheDao _apiTripEventsCacheDao;

  // Holds the instance that syncJournalDao returns after it is first built.
  private volatile SyncJournalDao _syncJournalDao;

  // Holds the instance that reviewRequestsCacheDao returns after it is first built.
  private volatile ReviewRequestsCacheDao _reviewRequestsCacheDao;

  // Wraps the schema delegate in a RoomOpenHelper callback and asks the configured factory for a
  // SupportSQLiteOpenHelper that uses that callback. Room calls this once while it sets up the
  // database, and the helper it returns becomes the source of every readable and writable handle
  // the DAOs use.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The number 21 is the schema version that RoomOpenHelper compares with the version stored in
    // the file to decide between create, migrate or plain open. The two strings after the delegate
    // are the identity hash and the legacy hash. On open, RoomOpenHelper checks the hash stored in
    // room_master_table against them, so the hash that createAllTables inserts must stay equal to
    // the first of them.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
      // Runs only for a file that has no tables yet, or after dropAllTables during a destructive
      // migration. Every statement uses IF NOT EXISTS, so running it again over existing tables
      // leaves them unchanged, and any shape mismatch is left for onValidateSchema to report.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The check converts the handle to Object and tests whether it is a framework
        // SQLiteDatabase. If it is, the cast handle and the SQL go to
        // SQLiteInstrumentation.execSQL; otherwise the statement runs directly on the support
        // handle. Both branches carry the same SQL text, so an edit to one string has to be copied
        // to the other. VisionUser is keyed by userId, and each column declared NOT NULL here is
        // flagged true in the matching validation map.
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("CREATE TABLE IF NOT EXISTS `VisionUser` (`pendingUploadFilesCount` INTEGER NOT NULL, `lastSyncedAt` INTEGER, `cardId` TEXT, `clientId` TEXT, `dashcamConnection` INTEGER NOT NULL, `email` TEXT, `isAutomaticTrip` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isDisconnectedOnStop` INTEGER NOT NULL, `isKeepScreenOnEnabled` INTEGER NOT NULL, `isUnknown` INTEGER NOT NULL, `isWifiHops` INTEGER NOT NULL, `lastChangeAt` INTEGER, `metricUnit` INTEGER NOT NULL, `name` TEXT, `signType` INTEGER NOT NULL, `soundNotification` INTEGER NOT NULL, `uploadMethod` INTEGER NOT NULL, `userId` TEXT NOT NULL, `userPermissions` INTEGER NOT NULL, `userRefId` TEXT, `userRefUuid` TEXT, `clientRefId` TEXT, `isDriverConfigReadOnly` INTEGER NOT NULL, `dataCenterRegion` INTEGER NOT NULL, `fleetType` INTEGER NOT NULL, `isLocal` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `VisionUser` (`pendingUploadFilesCount` INTEGER NOT NULL, `lastSyncedAt` INTEGER, `cardId` TEXT, `clientId` TEXT, `dashcamConnection` INTEGER NOT NULL, `email` TEXT, `isAutomaticTrip` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isDisconnectedOnStop` INTEGER NOT NULL, `isKeepScreenOnEnabled` INTEGER NOT NULL, `isUnknown` INTEGER NOT NULL, `isWifiHops` INTEGER NOT NULL, `lastChangeAt` INTEGER, `metricUnit` INTEGER NOT NULL, `name` TEXT, `signType` INTEGER NOT NULL, `soundNotification` INTEGER NOT NULL, `uploadMethod` INTEGER NOT NULL, `userId` TEXT NOT NULL, `userPermissions` INTEGER NOT NULL, `userRefId` TEXT, `userRefUuid` TEXT, `clientRefId` TEXT, `isDriverConfigReadOnly` INTEGER NOT NULL, `dataCenterRegion` INTEGER NOT NULL, `fleetType` INTEGER NOT NULL, `isLocal` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // AssetsCache uses assetId as its single text primary key, so the table holds at most one
        // row per asset id. Its dutyType, isDeleted and isLocal columns are non-null integers; the
        // other text columns may hold null.
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("CREATE TABLE IF NOT EXISTS `AssetsCache` (`isLocal` INTEGER NOT NULL, `assetId` TEXT NOT NULL, `assetRefId` TEXT, `assetTypeId` TEXT, `clientId` TEXT, `dutyType` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`assetId`))");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `AssetsCache` (`isLocal` INTEGER NOT NULL, `assetId` TEXT NOT NULL, `assetRefId` TEXT, `assetTypeId` TEXT, `clientId` TEXT, `dutyType` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`assetId`))");
        // AssetDashcamDetailsCache is also keyed by assetId. It is a separate table from
        // AssetsCache and has no foreign key to it, so rows in the two tables are not kept in step
        // by SQLite.
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("CREATE TABLE IF NOT EXISTS `AssetDashcamDetailsCache` (`assetId` TEXT NOT NULL, `name` TEXT, `assetType` TEXT, `imageUrl` TEXT, `serialNumber` TEXT, `provider` INTEGER NOT NULL, `dashcamId` TEXT, PRIMARY KEY(`assetId`))");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `AssetDashcamDetailsCache` (`assetId` TEXT NOT NULL, `name` TEXT, `assetType` TEXT, `imageUrl` TEXT, `serialNumber` TEXT, `provider` INTEGER NOT NULL, `dashcamId` TEXT, PRIMARY KEY(`assetId`))");
        // Trips has 35 columns and is keyed by tripId. Its coordinates, duration and distance are
        // non-null REAL values, and its startedAt and stoppedAt timestamps are nullable INTEGERs.
        // The validation map for Trips is created with capacity 35 to match this count.
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("CREATE TABLE IF NOT EXISTS `Trips` (`tripId` TEXT NOT NULL, `tripRefId` TEXT, `startedAt` INTEGER, `driverId` TEXT, `durationInMinutes` REAL NOT NULL, `startLat` REAL NOT NULL, `startLong` REAL NOT NULL, `stopLat` REAL NOT NULL, `stopLong` REAL NOT NULL, `totalEventCount` INTEGER NOT NULL, `distanceInKMs` REAL NOT NULL, `assetId` TEXT, `assetName` TEXT, `isSynced` INTEGER NOT NULL, `stoppedAt` INTEGER, `clientId` TEXT, `dashcamId` TEXT, `provider` INTEGER NOT NULL, `stopType` INTEGER NOT NULL, `startType` INTEGER NOT NULL, `mountWarning` INTEGER NOT NULL, `state` INTEGER NOT NULL, `assetAssignment` INTEGER NOT NULL, `apiVersion` TEXT, `appVersion` TEXT, `deviceOS` TEXT, `deviceOSVersion` TEXT, `deviceModel` TEXT, `deviceManufacturer` TEXT, `providerSdkVersion` TEXT, `dashcamConnectionType` INTEGER NOT NULL, `isWifiHopsEnabled` INTEGER NOT NULL, `isDisconnectedOnStop` INTEGER NOT NULL, `isTailgateCalibrationCompleted` INTEGER NOT NULL, `dashcamConnectionCount` INTEGER NOT NULL, PRIMARY KEY(`tripId`))");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `Trips` (`tripId` TEXT NOT NULL, `tripRefId` TEXT, `startedAt` INTEGER, `driverId` TEXT, `durationInMinutes` REAL NOT NULL, `startLat` REAL NOT NULL, `startLong` REAL NOT NULL, `stopLat` REAL NOT NULL, `stopLong` REAL NOT NULL, `totalEventCount` INTEGER NOT NULL, `distanceInKMs` REAL NOT NULL, `assetId` TEXT, `assetName` TEXT, `isSynced` INTEGER NOT NULL, `stoppedAt` INTEGER, `clientId` TEXT, `dashcamId` TEXT, `provider` INTEGER NOT NULL, `stopType` INTEGER NOT NULL, `startType` INTEGER NOT NULL, `mountWarning` INTEGER NOT NULL, `state` INTEGER NOT NULL, `assetAssignment` INTEGER NOT NULL, `apiVersion` TEXT, `appVersion` TEXT, `deviceOS` TEXT, `deviceOSVersion` TEXT, `deviceModel` TEXT, `deviceManufacturer` TEXT, `providerSdkVersion` TEXT, `dashcamConnectionType` INTEGER NOT NULL, `isWifiHopsEnabled` INTEGER NOT NULL, `isDisconnectedOnStop` INTEGER NOT NULL, `isTailgateCalibrationCompleted` INTEGER NOT NULL, `dashcamConnectionCount` INTEGER NOT NULL, PRIMARY KEY(`tripId`))");
        // Settings is keyed by the text column androidSettingId. Every timeout, interval and
        // forceEnable flag is a non-null INTEGER, so a row can only be inserted with all of them
        // set.
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("CREATE TABLE IF NOT EXISTS `Settings` (`activityConfidenceLevel` INTEGER NOT NULL, `activityRecognitionIntervalSeconds` INTEGER NOT NULL, `androidSettingId` TEXT NOT NULL, `applicationRequiredVersion` TEXT, `applicationSuggestedVersion` TEXT, `connectionLostTimeoutSeconds` INTEGER NOT NULL, `customEventFutureDurationSeconds` INTEGER NOT NULL, `customEventName` TEXT, `customEventPastDurationSeconds` INTEGER NOT NULL, `customEventQuality` INTEGER NOT NULL, `customEventResolution` INTEGER NOT NULL, `customEventSeverity` INTEGER NOT NULL, `drivingActivityId` INTEGER NOT NULL, `forceEnableHarshAccelerationEvent` INTEGER NOT NULL, `forceEnableHarshBreakingEvent` INTEGER NOT NULL, `forceEnableHarshCorningEvent` INTEGER NOT NULL, `forceEnableLaneDriftEvent` INTEGER NOT NULL, `forceEnableSpeedingEvent` INTEGER NOT NULL, `forceEnableStopSignEvent` INTEGER NOT NULL, `forceEnableTailGatingEvent` INTEGER NOT NULL, `httpTimeoutSeconds` INTEGER NOT NULL, `isAssetAssignmentEnabled` INTEGER NOT NULL, `isAssetUnassignmentEnabled` INTEGER NOT NULL, `syncIntervalInMinutes` INTEGER NOT NULL, `wifiConnectionTimeoutSeconds` INTEGER NOT NULL, `wifiScanMaxAgeSeconds` INTEGER NOT NULL, PRIMARY KEY(`androidSettingId`))");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `Settings` (`activityConfidenceLevel` INTEGER NOT NULL, `activityRecognitionIntervalSeconds` INTEGER NOT NULL, `androidSettingId` TEXT NOT NULL, `applicationRequiredVersion` TEXT, `applicationSuggestedVersion` TEXT, `connectionLostTimeoutSeconds` INTEGER NOT NULL, `customEventFutureDurationSeconds` INTEGER NOT NULL, `customEventName` TEXT, `customEventPastDurationSeconds` INTEGER NOT NULL, `customEventQuality` INTEGER NOT NULL, `customEventResolution` INTEGER NOT NULL, `customEventSeverity` INTEGER NOT NULL, `drivingActivityId` INTEGER NOT NULL, `forceEnableHarshAccelerationEvent` INTEGER NOT NULL, `forceEnableHarshBreakingEvent` INTEGER NOT NULL, `forceEnableHarshCorningEvent` INTEGER NOT NULL, `forceEnableLaneDriftEvent` INTEGER NOT NULL, `forceEnableSpeedingEvent` INTEGER NOT NULL, `forceEnableStopSignEvent` INTEGER NOT NULL, `forceEnableTailGatingEvent` INTEGER NOT NULL, `httpTimeoutSeconds` INTEGER NOT NULL, `isAssetAssignmentEnabled` INTEGER NOT NULL, `isAssetUnassignmentEnabled` INTEGER NOT NULL, `syncIntervalInMinutes` INTEGER NOT NULL, `wifiConnectionTimeoutSeconds` INTEGER NOT NULL, `wifiScanMaxAgeSeconds` INTEGER NOT NULL, PRIMARY KEY(`androidSettingId`))");
        // TripsFailure is keyed by tripFailureId. lat and lng are non-null REAL values, createdAt
        // is a nullable INTEGER, and the reason and startType columns must be present.
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("CREATE TABLE IF NOT EXISTS `TripsFailure` (`apiVersion` TEXT, `appVersion` TEXT, `assetId` TEXT, `clientId` TEXT, `createdAt` INTEGER, `deviceManufacturer` TEXT, `deviceModel` TEXT, `deviceOS` TEXT, `deviceOSVersion` TEXT, `driverId` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `providerSdkVersion` TEXT, `reason` INTEGER NOT NULL, `startType` INTEGER NOT NULL, `tripFailureId` TEXT NOT NULL, `tripRefId` TEXT, `wifiSSID` TEXT, PRIMARY KEY(`tripFailureId`))");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `TripsFailure` (`apiVersion` TEXT, `appVersion` TEXT, `assetId` TEXT, `clientId` TEXT, `createdAt` INTEGER, `deviceManufacturer` TEXT, `deviceModel` TEXT, `deviceOS` TEXT, `deviceOSVersion` TEXT, `driverId` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `providerSdkVersion` TEXT, `reason` INTEGER NOT NULL, `startType` INTEGER NOT NULL, `tripFailureId` TEXT NOT NULL, `tripRefId` TEXT, `wifiSSID` TEXT, PRIMARY KEY(`tripFailureId`))");
        // TripsCache is keyed by tripId, as Trips is, but it is a distinct table with a different
        // column set. Its `index` column, like every identifier here, is quoted with backticks,
        // which lets an SQL keyword serve as a column name. Keep the quoting if this statement is
        // rewritten.
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("CREATE TABLE IF NOT EXISTS `TripsCache` (`validEventCount` INTEGER NOT NULL, `assetId` TEXT, `availableEventCount` INTEGER NOT NULL, `clientId` TEXT, `createdAt` INTEGER, `dashcamId` TEXT, `distanceInKMs` REAL NOT NULL, `driverId` TEXT, `driverRefId` TEXT, `durationInMinutes` REAL NOT NULL, `endLat` REAL NOT NULL, `endLong` REAL NOT NULL, `isAssetUnknown` INTEGER NOT NULL, `isDriverCameraEnabled` INTEGER NOT NULL, `isPendingBi` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastChangedAt` INTEGER, `mountWarning` INTEGER NOT NULL, `provider` INTEGER NOT NULL, `rfidCardId` TEXT, `snapshotsSource` INTEGER NOT NULL, `startAddress` TEXT, `startedAt` INTEGER, `startLat` REAL NOT NULL, `startLong` REAL NOT NULL, `startType` INTEGER NOT NULL, `state` INTEGER NOT NULL, `stopAddress` TEXT, `stoppedAt` INTEGER, `stopType` INTEGER NOT NULL, `totalEventCount` INTEGER NOT NULL, `tripGroup` TEXT, `tripId` TEXT NOT NULL, `tripRefId` TEXT, `assetName` TEXT, `index` INTEGER NOT NULL, PRIMARY KEY(`tripId`))");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `TripsCache` (`validEventCount` INTEGER NOT NULL, `assetId` TEXT, `availableEventCount` INTEGER NOT NULL, `clientId` TEXT, `createdAt` INTEGER, `dashcamId` TEXT, `distanceInKMs` REAL NOT NULL, `driverId` TEXT, `driverRefId` TEXT, `durationInMinutes` REAL NOT NULL, `endLat` REAL NOT NULL, `endLong` REAL NOT NULL, `isAssetUnknown` INTEGER NOT NULL, `isDriverCameraEnabled` INTEGER NOT NULL, `isPendingBi` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastChangedAt` INTEGER, `mountWarning` INTEGER NOT NULL, `provider` INTEGER NOT NULL, `rfidCardId` TEXT, `snapshotsSource` INTEGER NOT NULL, `startAddress` TEXT, `startedAt` INTEGER, `startLat` REAL NOT NULL, `startLong` REAL NOT NULL, `startType` INTEGER NOT NULL, `state` INTEGER NOT NULL, `stopAddress` TEXT, `stoppedAt` INTEGER, `stopType` INTEGER NOT NULL, `totalEventCount` INTEGER NOT NULL, `tripGroup` TEXT, `tripId` TEXT NOT NULL, `tripRefId` TEXT, `assetName` TEXT, `index` INTEGER NOT NULL, PRIMARY KEY(`tripId`))");
        // TripSnapshotsRoadCache is keyed by tripSnapshotRoadId. Its tripId column is a nullable
        // text column with no foreign key, so snapshot rows can outlive the trips they name.
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("CREATE TABLE IF NOT EXISTS `TripSnapshotsRoadCache` (`createdAt` INTEGER, `isOriginalSnapshot` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `snapshotOrder` INTEGER NOT NULL, `tripId` TEXT, `tripSnapshotRoadId` TEXT NOT NULL, PRIMARY KEY(`tripSnapshotRoadId`))");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `TripSnapshotsRoadCache` (`createdAt` INTEGER, `isOriginalSnapshot` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `snapshotOrder` INTEGER NOT NULL, `tripId` TEXT, `tripSnapshotRoadId` TEXT NOT NULL, PRIMARY KEY(`tripSnapshotRoadId`))");
        // TripEventsCache has 21 columns and is keyed by tripEventId. Its boolean-like flags, such
        // as isHidden, isBookmarked and showAdditionalViewOptions, are non-null INTEGERs, and its
        // URLs and address are nullable text.
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("CREATE TABLE IF NOT EXISTS `TripEventsCache` (`createdAt` INTEGER, `eventAddress` TEXT, `eventType` INTEGER NOT NULL, `eventVideoType` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `isOriginalCoordinates` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `reviewStatus` INTEGER NOT NULL, `screenshotUrl` TEXT, `speed` REAL NOT NULL, `tripEventId` TEXT NOT NULL, `tripEventRefId` TEXT, `tripId` TEXT, `videoAvailability` INTEGER NOT NULL, `videoAvailabilitySource` INTEGER NOT NULL, `videoDriverUrl` TEXT, `videoRoadUrl` TEXT, `isBookmarked` INTEGER NOT NULL, `showAdditionalViewOptions` INTEGER NOT NULL, `assetName` TEXT, PRIMARY KEY(`tripEventId`))");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `TripEventsCache` (`createdAt` INTEGER, `eventAddress` TEXT, `eventType` INTEGER NOT NULL, `eventVideoType` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `isOriginalCoordinates` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `reviewStatus` INTEGER NOT NULL, `screenshotUrl` TEXT, `speed` REAL NOT NULL, `tripEventId` TEXT NOT NULL, `tripEventRefId` TEXT, `tripId` TEXT, `videoAvailability` INTEGER NOT NULL, `videoAvailabilitySource` INTEGER NOT NULL, `videoDriverUrl` TEXT, `videoRoadUrl` TEXT, `isBookmarked` INTEGER NOT NULL, `showAdditionalViewOptions` INTEGER NOT NULL, `assetName` TEXT, PRIMARY KEY(`tripEventId`))");
        // SyncJournal is keyed by syncJournalId, with a non-null success flag and record count and
        // a nullable message and timestamps.
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("CREATE TABLE IF NOT EXISTS `SyncJournal` (`syncJournalId` TEXT NOT NULL, `createdAt` INTEGER, `syncCycleTime` INTEGER, `entryType` TEXT, `isSuccess` INTEGER NOT NULL, `recordCount` INTEGER NOT NULL, `message` TEXT, PRIMARY KEY(`syncJournalId`))");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `SyncJournal` (`syncJournalId` TEXT NOT NULL, `createdAt` INTEGER, `syncCycleTime` INTEGER, `entryType` TEXT, `isSuccess` INTEGER NOT NULL, `recordCount` INTEGER NOT NULL, `message` TEXT, PRIMARY KEY(`syncJournalId`))");
        // ScoreCardCache uses the integer dateRange as its primary key. No two rows can share a
        // dateRange value, whatever driverId they carry.
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ScoreCardCache` (`dateRange` INTEGER NOT NULL, `driverId` TEXT, `fromDate` INTEGER, `toDate` INTEGER, `rank` INTEGER NOT NULL, `rankTotal` INTEGER NOT NULL, `score` INTEGER NOT NULL, `scoreLevel` INTEGER NOT NULL, `tripsCount` INTEGER NOT NULL, `tripsDistanceInKm` INTEGER NOT NULL, `tripsDurationInMinutes` INTEGER NOT NULL, `eventTotal` INTEGER NOT NULL, `eventSpeedingCount` INTEGER NOT NULL, `eventHarshAccelerationCount` INTEGER NOT NULL, `eventHarshBreakingCount` INTEGER NOT NULL, `eventHarshCorneringCount` INTEGER NOT NULL, `eventTailgatingCount` INTEGER NOT NULL, `eventRollingStopCount` INTEGER NOT NULL, `eventLaneDriffitingCount` INTEGER NOT NULL, `eventCustomEventCount` INTEGER NOT NULL, `eventDistractedDrivingCount` INTEGER NOT NULL, `eventFatiguedDrivingCount` INTEGER NOT NULL, `eventDashcamUnpluggedCount` INTEGER NOT NULL, `eventForwardCollisionWarningCount` INTEGER NOT NULL, `eventPhoneDistractionCount` INTEGER NOT NULL, PRIMARY KEY(`dateRange`))");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ScoreCardCache` (`dateRange` INTEGER NOT NULL, `driverId` TEXT, `fromDate` INTEGER, `toDate` INTEGER, `rank` INTEGER NOT NULL, `rankTotal` INTEGER NOT NULL, `score` INTEGER NOT NULL, `scoreLevel` INTEGER NOT NULL, `tripsCount` INTEGER NOT NULL, `tripsDistanceInKm` INTEGER NOT NULL, `tripsDurationInMinutes` INTEGER NOT NULL, `eventTotal` INTEGER NOT NULL, `eventSpeedingCount` INTEGER NOT NULL, `eventHarshAccelerationCount` INTEGER NOT NULL, `eventHarshBreakingCount` INTEGER NOT NULL, `eventHarshCorneringCount` INTEGER NOT NULL, `eventTailgatingCount` INTEGER NOT NULL, `eventRollingStopCount` INTEGER NOT NULL, `eventLaneDriffitingCount` INTEGER NOT NULL, `eventCustomEventCount` INTEGER NOT NULL, `eventDistractedDrivingCount` INTEGER NOT NULL, `eventFatiguedDrivingCount` INTEGER NOT NULL, `eventDashcamUnpluggedCount` INTEGER NOT NULL, `eventForwardCollisionWarningCount` INTEGER NOT NULL, `eventPhoneDistractionCount` INTEGER NOT NULL, PRIMARY KEY(`dateRange`))");
        // Faq is keyed by faqId. Its `key`, `action`, `text` and `position` columns rely on the
        // backtick quoting used throughout.
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("CREATE TABLE IF NOT EXISTS `Faq` (`createdAt` INTEGER, `faqId` TEXT NOT NULL, `language` TEXT, `platform` INTEGER NOT NULL, `position` INTEGER NOT NULL, `text` TEXT, `title` TEXT, `updatedAt` INTEGER, `key` TEXT, `action` INTEGER NOT NULL, PRIMARY KEY(`faqId`))");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `Faq` (`createdAt` INTEGER, `faqId` TEXT NOT NULL, `language` TEXT, `platform` INTEGER NOT NULL, `position` INTEGER NOT NULL, `text` TEXT, `title` TEXT, `updatedAt` INTEGER, `key` TEXT, `action` INTEGER NOT NULL, PRIMARY KEY(`faqId`))");
        // ReviewRequestsCache holds only a tripEventId key and a non-null reviewStatus, so it
        // stores at most one status per event id.
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ReviewRequestsCache` (`tripEventId` TEXT NOT NULL, `reviewStatus` INTEGER NOT NULL, PRIMARY KEY(`tripEventId`))");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ReviewRequestsCache` (`tripEventId` TEXT NOT NULL, `reviewStatus` INTEGER NOT NULL, PRIMARY KEY(`tripEventId`))");
        // Creates Room's bookkeeping table, which holds the identity hash. RoomOpenHelper reads
        // this table on later opens to decide whether the file's schema matches this code.
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row. Each rerun overwrites the
        // stored hash instead of adding another row. The hash must equal the identity hash passed
        // to RoomOpenHelper, or the next open fails the hash check.
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e9c36b75d3247ef9dc5e6d18a5aedc7')");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e9c36b75d3247ef9dc5e6d18a5aedc7')");
      }

      // Removes every table this delegate created when a destructive migration is chosen.
      // RoomOpenHelper then calls createAllTables to rebuild them, so all existing rows are lost.
      // room_master_table is not dropped here; createAllTables overwrites its single row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The drops go in the same order as the creates. None of the tables declares a foreign
        // key, so the order has no effect on success, and IF EXISTS lets a partly built file be
        // dropped without an error.
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("DROP TABLE IF EXISTS `VisionUser`");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `VisionUser`");
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("DROP TABLE IF EXISTS `AssetsCache`");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `AssetsCache`");
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("DROP TABLE IF EXISTS `AssetDashcamDetailsCache`");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `AssetDashcamDetailsCache`");
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("DROP TABLE IF EXISTS `Trips`");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `Trips`");
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("DROP TABLE IF EXISTS `Settings`");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `Settings`");
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("DROP TABLE IF EXISTS `TripsFailure`");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `TripsFailure`");
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("DROP TABLE IF EXISTS `TripsCache`");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `TripsCache`");
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("DROP TABLE IF EXISTS `TripSnapshotsRoadCache`");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `TripSnapshotsRoadCache`");
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("DROP TABLE IF EXISTS `TripEventsCache`");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `TripEventsCache`");
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("DROP TABLE IF EXISTS `SyncJournal`");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `SyncJournal`");
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("DROP TABLE IF EXISTS `ScoreCardCache`");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `ScoreCardCache`");
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("DROP TABLE IF EXISTS `Faq`");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `Faq`");
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("DROP TABLE IF EXISTS `ReviewRequestsCache`");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `ReviewRequestsCache`");
        // After all tables are gone, each registered RoomDatabase.Callback gets
        // onDestructiveMigration with the same handle, in list order. mCallbacks may be null when
        // no callbacks were added, which is why it is checked first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called by RoomOpenHelper after createAllTables on a new file. It only forwards to
      // registered callbacks, in list order, so any seed data they insert lands in tables that
      // already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every successful open, after creation or migration and validation.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle in the base class's mDatabase so RoomDatabase methods can reach
        // it. Its value comes only from this callback.
        mDatabase = _db;
        // Sets up the change-tracking state on this handle. The trackers built in
        // createInvalidationTracker rely on it before any observed write can be reported.
        internalInitInvalidationTracker(_db);
        // User callbacks run last, after tracking is ready, so writes they make during onOpen are
        // seen by the tracker.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. It removes the sync triggers that Room adds for full-text
      // tables, so migrations can alter tables without stale triggers firing. There are no shadow
      // tables here, so this typically has nothing to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // DBUtil looks up the sync triggers in the open file and drops them; it takes no table
        // list from this class.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: no post-migration step is needed beyond the validation RoomOpenHelper runs
      // afterward.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each of the thirteen tables in the file with the shape this code expects, in
      // creation order, and returns at the first mismatch, so later tables go unchecked. A failed
      // result carries the table name, its model class, and the expected and found descriptions,
      // and RoomOpenHelper reports that text when it refuses the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // A HashMap built with capacity 27 gets a 32-slot table with a resize threshold of 24 (32
        // × 0.75). The 27 columns that follow pass that threshold, causing one internal resize.
        // Only lookup by name matters, so insertion order has no effect on the comparison.
        final HashMap<String, TableInfo.Column> _columnsVisionUser = new HashMap<String, TableInfo.Column>(27);
        // Each Column gives the name, declared type, whether it is NOT NULL, its position in the
        // primary key (0 for none), a null default, and a note that it comes from the entity.
        // These must match the CREATE TABLE text exactly, or validation fails.
        _columnsVisionUser.put("pendingUploadFilesCount", new TableInfo.Column("pendingUploadFilesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("lastSyncedAt", new TableInfo.Column("lastSyncedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("cardId", new TableInfo.Column("cardId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("clientId", new TableInfo.Column("clientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("dashcamConnection", new TableInfo.Column("dashcamConnection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("isAutomaticTrip", new TableInfo.Column("isAutomaticTrip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("isDisconnectedOnStop", new TableInfo.Column("isDisconnectedOnStop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("isKeepScreenOnEnabled", new TableInfo.Column("isKeepScreenOnEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("isUnknown", new TableInfo.Column("isUnknown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("isWifiHops", new TableInfo.Column("isWifiHops", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("lastChangeAt", new TableInfo.Column("lastChangeAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("metricUnit", new TableInfo.Column("metricUnit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("signType", new TableInfo.Column("signType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("soundNotification", new TableInfo.Column("soundNotification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("uploadMethod", new TableInfo.Column("uploadMethod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // userId is the only column with key position 1, matching PRIMARY KEY(`userId`). A
        // composite key would number its columns 1, 2 and so on.
        _columnsVisionUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("userPermissions", new TableInfo.Column("userPermissions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("userRefId", new TableInfo.Column("userRefId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("userRefUuid", new TableInfo.Column("userRefUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("clientRefId", new TableInfo.Column("clientRefId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("isDriverConfigReadOnly", new TableInfo.Column("isDriverConfigReadOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("dataCenterRegion", new TableInfo.Column("dataCenterRegion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("fleetType", new TableInfo.Column("fleetType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionUser.put("isLocal", new TableInfo.Column("isLocal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the CREATE statement declares no foreign keys or indices.
        // TableInfo.read must also find none for the tables to compare equal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisionUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVisionUser = new HashSet<TableInfo.Index>(0);
        // Builds the expected description from the column map and the two empty sets, under the
        // exact table name.
        final TableInfo _infoVisionUser = new TableInfo("VisionUser", _columnsVisionUser, _foreignKeysVisionUser, _indicesVisionUser);
        // Reads the live shape of VisionUser from the open file. If the table is missing, the
        // result has no columns and cannot equal the expected description.
        final TableInfo _existingVisionUser = TableInfo.read(_db, "VisionUser");
        // TableInfo.equals compares the table name, the column map and the key and index sets. A
        // single column whose nullability or type differs makes this branch return.
        if (! _infoVisionUser.equals(_existingVisionUser)) {
          // The result names the table with its model class in parentheses and prints both
          // descriptions, so a crash message shows every column that differs.
          return new RoomOpenHelper.ValidationResult(false, "VisionUser(com.gallania.vision.models.DriverModel).\n"
                  + " Expected:\n" + _infoVisionUser + "\n"
                  + " Found:\n" + _existingVisionUser);
        }
        // AssetsCache: 8 columns with assetId as primary key position 1. Capacity 8 gives an
        // 8-slot table with a threshold of 6, so these puts also trigger one resize.
        final HashMap<String, TableInfo.Column> _columnsAssetsCache = new HashMap<String, TableInfo.Column>(8);
        _columnsAssetsCache.put("isLocal", new TableInfo.Column("isLocal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetsCache.put("assetId", new TableInfo.Column("assetId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetsCache.put("assetRefId", new TableInfo.Column("assetRefId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetsCache.put("assetTypeId", new TableInfo.Column("assetTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetsCache.put("clientId", new TableInfo.Column("clientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetsCache.put("dutyType", new TableInfo.Column("dutyType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetsCache.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetsCache.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssetsCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssetsCache = new HashSet<TableInfo.Index>(0);
        // Expected shape for AssetsCache, compared only if VisionUser passed.
        final TableInfo _infoAssetsCache = new TableInfo("AssetsCache", _columnsAssetsCache, _foreignKeysAssetsCache, _indicesAssetsCache);
        final TableInfo _existingAssetsCache = TableInfo.read(_db, "AssetsCache");
        if (! _infoAssetsCache.equals(_existingAssetsCache)) {
          return new RoomOpenHelper.ValidationResult(false, "AssetsCache(com.gallania.vision.api.model.ApiAssetsModel).\n"
                  + " Expected:\n" + _infoAssetsCache + "\n"
                  + " Found:\n" + _existingAssetsCache);
        }
        // AssetDashcamDetailsCache: 7 columns keyed by assetId. It is checked separately from
        // AssetsCache even though both use the same key name.
        final HashMap<String, TableInfo.Column> _columnsAssetDashcamDetailsCache = new HashMap<String, TableInfo.Column>(7);
        _columnsAssetDashcamDetailsCache.put("assetId", new TableInfo.Column("assetId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetDashcamDetailsCache.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetDashcamDetailsCache.put("assetType", new TableInfo.Column("assetType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetDashcamDetailsCache.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetDashcamDetailsCache.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetDashcamDetailsCache.put("provider", new TableInfo.Column("provider", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssetDashcamDetailsCache.put("dashcamId", new TableInfo.Column("dashcamId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssetDashcamDetailsCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssetDashcamDetailsCache = new HashSet<TableInfo.Index>(0);
        // Expected shape for AssetDashcamDetailsCache.
        final TableInfo _infoAssetDashcamDetailsCache = new TableInfo("AssetDashcamDetailsCache", _columnsAssetDashcamDetailsCache, _foreignKeysAssetDashcamDetailsCache, _indicesAssetDashcamDetailsCache);
        final TableInfo _existingAssetDashcamDetailsCache = TableInfo.read(_db, "AssetDashcamDetailsCache");
        if (! _infoAssetDashcamDetailsCache.equals(_existingAssetDashcamDetailsCache)) {
          return new RoomOpenHelper.ValidationResult(false, "AssetDashcamDetailsCache(com.gallania.vision.api.model.ApiAssetDashcamDetailsModel).\n"
                  + " Expected:\n" + _infoAssetDashcamDetailsCache + "\n"
                  + " Found:\n" + _existingAssetDashcamDetailsCache);
        }
        // Trips: 35 columns. Capacity 35 gives a 64-slot table with a threshold of 48, so no
        // resize happens. The REAL entries must stay REAL to match the affinity SQLite reports for
        // the coordinate and distance columns.
        final HashMap<String, TableInfo.Column> _columnsTrips = new HashMap<String, TableInfo.Column>(35);
        _columnsTrips.put("tripId", new TableInfo.Column("tripId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("tripRefId", new TableInfo.Column("tripRefId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("driverId", new TableInfo.Column("driverId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("durationInMinutes", new TableInfo.Column("durationInMinutes", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("startLat", new TableInfo.Column("startLat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("startLong", new TableInfo.Column("startLong", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("stopLat", new TableInfo.Column("stopLat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("stopLong", new TableInfo.Column("stopLong", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("totalEventCount", new TableInfo.Column("totalEventCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("distanceInKMs", new TableInfo.Column("distanceInKMs", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("assetId", new TableInfo.Column("assetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("assetName", new TableInfo.Column("assetName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("stoppedAt", new TableInfo.Column("stoppedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("clientId", new TableInfo.Column("clientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("dashcamId", new TableInfo.Column("dashcamId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("provider", new TableInfo.Column("provider", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("stopType", new TableInfo.Column("stopType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("startType", new TableInfo.Column("startType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("mountWarning", new TableInfo.Column("mountWarning", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("assetAssignment", new TableInfo.Column("assetAssignment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("apiVersion", new TableInfo.Column("apiVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("deviceOS", new TableInfo.Column("deviceOS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("deviceOSVersion", new TableInfo.Column("deviceOSVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("deviceModel", new TableInfo.Column("deviceModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("deviceManufacturer", new TableInfo.Column("deviceManufacturer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("providerSdkVersion", new TableInfo.Column("providerSdkVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("dashcamConnectionType", new TableInfo.Column("dashcamConnectionType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("isWifiHopsEnabled", new TableInfo.Column("isWifiHopsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("isDisconnectedOnStop", new TableInfo.Column("isDisconnectedOnStop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("isTailgateCalibrationCompleted", new TableInfo.Column("isTailgateCalibrationCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("dashcamConnectionCount", new TableInfo.Column("dashcamConnectionCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrips = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrips = new HashSet<TableInfo.Index>(0);
        // Expected shape for Trips. A column added to the CREATE text but not to this map makes
        // the two descriptions differ, and the database then fails to open.
        final TableInfo _infoTrips = new TableInfo("Trips", _columnsTrips, _foreignKeysTrips, _indicesTrips);
        final TableInfo _existingTrips = TableInfo.read(_db, "Trips");
        if (! _infoTrips.equals(_existingTrips)) {
          return new RoomOpenHelper.ValidationResult(false, "Trips(com.gallania.vision.models.TripModel).\n"
                  + " Expected:\n" + _infoTrips + "\n"
                  + " Found:\n" + _existingTrips);
        }
        // Settings: 26 columns keyed by androidSettingId. All of them are non-null except the
        // version strings and customEventName.
        final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(26);
        _columnsSettings.put("activityConfidenceLevel", new TableInfo.Column("activityConfidenceLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("activityRecognitionIntervalSeconds", new TableInfo.Column("activityRecognitionIntervalSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("androidSettingId", new TableInfo.Column("androidSettingId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("applicationRequiredVersion", new TableInfo.Column("applicationRequiredVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("applicationSuggestedVersion", new TableInfo.Column("applicationSuggestedVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("connectionLostTimeoutSeconds", new TableInfo.Column("connectionLostTimeoutSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("customEventFutureDurationSeconds", new TableInfo.Column("customEventFutureDurationSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("customEventName", new TableInfo.Column("customEventName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("customEventPastDurationSeconds", new TableInfo.Column("customEventPastDurationSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("customEventQuality", new TableInfo.Column("customEventQuality", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("customEventResolution", new TableInfo.Column("customEventResolution", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("customEventSeverity", new TableInfo.Column("customEventSeverity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("drivingActivityId", new TableInfo.Column("drivingActivityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("forceEnableHarshAccelerationEvent", new TableInfo.Column("forceEnableHarshAccelerationEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("forceEnableHarshBreakingEvent", new TableInfo.Column("forceEnableHarshBreakingEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("forceEnableHarshCorningEvent", new TableInfo.Column("forceEnableHarshCorningEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("forceEnableLaneDriftEvent", new TableInfo.Column("forceEnableLaneDriftEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("forceEnableSpeedingEvent", new TableInfo.Column("forceEnableSpeedingEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("forceEnableStopSignEvent", new TableInfo.Column("forceEnableStopSignEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("forceEnableTailGatingEvent", new TableInfo.Column("forceEnableTailGatingEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("httpTimeoutSeconds", new TableInfo.Column("httpTimeoutSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("isAssetAssignmentEnabled", new TableInfo.Column("isAssetAssignmentEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("isAssetUnassignmentEnabled", new TableInfo.Column("isAssetUnassignmentEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("syncIntervalInMinutes", new TableInfo.Column("syncIntervalInMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("wifiConnectionTimeoutSeconds", new TableInfo.Column("wifiConnectionTimeoutSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("wifiScanMaxAgeSeconds", new TableInfo.Column("wifiScanMaxAgeSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(0);
        // Expected shape for Settings.
        final TableInfo _infoSettings = new TableInfo("Settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        final TableInfo _existingSettings = TableInfo.read(_db, "Settings");
        if (! _infoSettings.equals(_existingSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "Settings(com.gallania.vision.api.model.ApiAndroidSettingsModel).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings);
        }
        // TripsFailure: 18 columns keyed by tripFailureId. Only lat, lng, reason, startType and
        // the key are flagged NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTripsFailure = new HashMap<String, TableInfo.Column>(18);
        _columnsTripsFailure.put("apiVersion", new TableInfo.Column("apiVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsFailure.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsFailure.put("assetId", new TableInfo.Column("assetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsFailure.put("clientId", new TableInfo.Column("clientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsFailure.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsFailure.put("deviceManufacturer", new TableInfo.Column("deviceManufacturer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsFailure.put("deviceModel", new TableInfo.Column("deviceModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsFailure.put("deviceOS", new TableInfo.Column("deviceOS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsFailure.put("deviceOSVersion", new TableInfo.Column("deviceOSVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsFailure.put("driverId", new TableInfo.Column("driverId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsFailure.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsFailure.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsFailure.put("providerSdkVersion", new TableInfo.Column("providerSdkVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsFailure.put("reason", new TableInfo.Column("reason", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsFailure.put("startType", new TableInfo.Column("startType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsFailure.put("tripFailureId", new TableInfo.Column("tripFailureId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsFailure.put("tripRefId", new TableInfo.Column("tripRefId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsFailure.put("wifiSSID", new TableInfo.Column("wifiSSID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripsFailure = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripsFailure = new HashSet<TableInfo.Index>(0);
        // Expected shape for TripsFailure.
        final TableInfo _infoTripsFailure = new TableInfo("TripsFailure", _columnsTripsFailure, _foreignKeysTripsFailure, _indicesTripsFailure);
        final TableInfo _existingTripsFailure = TableInfo.read(_db, "TripsFailure");
        if (! _infoTripsFailure.equals(_existingTripsFailure)) {
          return new RoomOpenHelper.ValidationResult(false, "TripsFailure(com.gallania.vision.api.model.ApiTripFailuresModel).\n"
                  + " Expected:\n" + _infoTripsFailure + "\n"
                  + " Found:\n" + _existingTripsFailure);
        }
        // TripsCache: 36 columns, one more than Trips, keyed by tripId.
        final HashMap<String, TableInfo.Column> _columnsTripsCache = new HashMap<String, TableInfo.Column>(36);
        _columnsTripsCache.put("validEventCount", new TableInfo.Column("validEventCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("assetId", new TableInfo.Column("assetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("availableEventCount", new TableInfo.Column("availableEventCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("clientId", new TableInfo.Column("clientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("dashcamId", new TableInfo.Column("dashcamId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("distanceInKMs", new TableInfo.Column("distanceInKMs", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("driverId", new TableInfo.Column("driverId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("driverRefId", new TableInfo.Column("driverRefId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("durationInMinutes", new TableInfo.Column("durationInMinutes", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("endLat", new TableInfo.Column("endLat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("endLong", new TableInfo.Column("endLong", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("isAssetUnknown", new TableInfo.Column("isAssetUnknown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("isDriverCameraEnabled", new TableInfo.Column("isDriverCameraEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("isPendingBi", new TableInfo.Column("isPendingBi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("lastChangedAt", new TableInfo.Column("lastChangedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("mountWarning", new TableInfo.Column("mountWarning", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("provider", new TableInfo.Column("provider", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("rfidCardId", new TableInfo.Column("rfidCardId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("snapshotsSource", new TableInfo.Column("snapshotsSource", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("startAddress", new TableInfo.Column("startAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("startLat", new TableInfo.Column("startLat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("startLong", new TableInfo.Column("startLong", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("startType", new TableInfo.Column("startType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("stopAddress", new TableInfo.Column("stopAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("stoppedAt", new TableInfo.Column("stoppedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("stopType", new TableInfo.Column("stopType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("totalEventCount", new TableInfo.Column("totalEventCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("tripGroup", new TableInfo.Column("tripGroup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("tripId", new TableInfo.Column("tripId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("tripRefId", new TableInfo.Column("tripRefId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripsCache.put("assetName", new TableInfo.Column("assetName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The map key is the bare name index. The backticks in the SQL only quote the identifier,
        // and SQLite reports the name without them, so the two match.
        _columnsTripsCache.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripsCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripsCache = new HashSet<TableInfo.Index>(0);
        // Expected shape for TripsCache.
        final TableInfo _infoTripsCache = new TableInfo("TripsCache", _columnsTripsCache, _foreignKeysTripsCache, _indicesTripsCache);
        final TableInfo _existingTripsCache = TableInfo.read(_db, "TripsCache");
        if (! _infoTripsCache.equals(_existingTripsCache)) {
          return new RoomOpenHelper.ValidationResult(false, "TripsCache(com.gallania.vision.models.ApiTripsModelWrapper).\n"
                  + " Expected:\n" + _infoTripsCache + "\n"
                  + " Found:\n" + _existingTripsCache);
        }
        // TripSnapshotsRoadCache: 7 columns keyed by tripSnapshotRoadId.
        final HashMap<String, TableInfo.Column> _columnsTripSnapshotsRoadCache = new HashMap<String, TableInfo.Column>(7);
        _columnsTripSnapshotsRoadCache.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSnapshotsRoadCache.put("isOriginalSnapshot", new TableInfo.Column("isOriginalSnapshot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSnapshotsRoadCache.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSnapshotsRoadCache.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSnapshotsRoadCache.put("snapshotOrder", new TableInfo.Column("snapshotOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSnapshotsRoadCache.put("tripId", new TableInfo.Column("tripId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSnapshotsRoadCache.put("tripSnapshotRoadId", new TableInfo.Column("tripSnapshotRoadId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripSnapshotsRoadCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripSnapshotsRoadCache = new HashSet<TableInfo.Index>(0);
        // Expected shape for TripSnapshotsRoadCache.
        final TableInfo _infoTripSnapshotsRoadCache = new TableInfo("TripSnapshotsRoadCache", _columnsTripSnapshotsRoadCache, _foreignKeysTripSnapshotsRoadCache, _indicesTripSnapshotsRoadCache);
        final TableInfo _existingTripSnapshotsRoadCache = TableInfo.read(_db, "TripSnapshotsRoadCache");
        if (! _infoTripSnapshotsRoadCache.equals(_existingTripSnapshotsRoadCache)) {
          return new RoomOpenHelper.ValidationResult(false, "TripSnapshotsRoadCache(com.gallania.vision.api.model.ApiTripSnapshotsRoadModel).\n"
                  + " Expected:\n" + _infoTripSnapshotsRoadCache + "\n"
                  + " Found:\n" + _existingTripSnapshotsRoadCache);
        }
        // TripEventsCache: 21 columns keyed by tripEventId.
        final HashMap<String, TableInfo.Column> _columnsTripEventsCache = new HashMap<String, TableInfo.Column>(21);
        _columnsTripEventsCache.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("eventAddress", new TableInfo.Column("eventAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("eventType", new TableInfo.Column("eventType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("eventVideoType", new TableInfo.Column("eventVideoType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("isOriginalCoordinates", new TableInfo.Column("isOriginalCoordinates", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("reviewStatus", new TableInfo.Column("reviewStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("screenshotUrl", new TableInfo.Column("screenshotUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("tripEventId", new TableInfo.Column("tripEventId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("tripEventRefId", new TableInfo.Column("tripEventRefId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("tripId", new TableInfo.Column("tripId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("videoAvailability", new TableInfo.Column("videoAvailability", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("videoAvailabilitySource", new TableInfo.Column("videoAvailabilitySource", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("videoDriverUrl", new TableInfo.Column("videoDriverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("videoRoadUrl", new TableInfo.Column("videoRoadUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("showAdditionalViewOptions", new TableInfo.Column("showAdditionalViewOptions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripEventsCache.put("assetName", new TableInfo.Column("assetName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripEventsCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripEventsCache = new HashSet<TableInfo.Index>(0);
        // Expected shape for TripEventsCache.
        final TableInfo _infoTripEventsCache = new TableInfo("TripEventsCache", _columnsTripEventsCache, _foreignKeysTripEventsCache, _indicesTripEventsCache);
        final TableInfo _existingTripEventsCache = TableInfo.read(_db, "TripEventsCache");
        if (! _infoTripEventsCache.equals(_existingTripEventsCache)) {
          return new RoomOpenHelper.ValidationResult(false, "TripEventsCache(com.gallania.vision.api.model.ApiTripEventsModel).\n"
                  + " Expected:\n" + _infoTripEventsCache + "\n"
                  + " Found:\n" + _existingTripEventsCache);
        }
        // SyncJournal: 7 columns keyed by syncJournalId.
        final HashMap<String, TableInfo.Column> _columnsSyncJournal = new HashMap<String, TableInfo.Column>(7);
        _columnsSyncJournal.put("syncJournalId", new TableInfo.Column("syncJournalId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncJournal.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncJournal.put("syncCycleTime", new TableInfo.Column("syncCycleTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncJournal.put("entryType", new TableInfo.Column("entryType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncJournal.put("isSuccess", new TableInfo.Column("isSuccess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncJournal.put("recordCount", new TableInfo.Column("recordCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncJournal.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncJournal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncJournal = new HashSet<TableInfo.Index>(0);
        // Expected shape for SyncJournal.
        final TableInfo _infoSyncJournal = new TableInfo("SyncJournal", _columnsSyncJournal, _foreignKeysSyncJournal, _indicesSyncJournal);
        final TableInfo _existingSyncJournal = TableInfo.read(_db, "SyncJournal");
        if (! _infoSyncJournal.equals(_existingSyncJournal)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncJournal(com.gallania.vision.models.SyncJournalModel).\n"
                  + " Expected:\n" + _infoSyncJournal + "\n"
                  + " Found:\n" + _existingSyncJournal);
        }
        // ScoreCardCache: 25 columns. All counts and scores are non-null INTEGERs, and the period
        // bounds fromDate and toDate are nullable.
        final HashMap<String, TableInfo.Column> _columnsScoreCardCache = new HashMap<String, TableInfo.Column>(25);
        // dateRange is both an INTEGER and key position 1, matching PRIMARY KEY(`dateRange`) in
        // the CREATE text.
        _columnsScoreCardCache.put("dateRange", new TableInfo.Column("dateRange", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("driverId", new TableInfo.Column("driverId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("fromDate", new TableInfo.Column("fromDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("toDate", new TableInfo.Column("toDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("rankTotal", new TableInfo.Column("rankTotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("scoreLevel", new TableInfo.Column("scoreLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("tripsCount", new TableInfo.Column("tripsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("tripsDistanceInKm", new TableInfo.Column("tripsDistanceInKm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("tripsDurationInMinutes", new TableInfo.Column("tripsDurationInMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("eventTotal", new TableInfo.Column("eventTotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("eventSpeedingCount", new TableInfo.Column("eventSpeedingCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("eventHarshAccelerationCount", new TableInfo.Column("eventHarshAccelerationCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("eventHarshBreakingCount", new TableInfo.Column("eventHarshBreakingCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("eventHarshCorneringCount", new TableInfo.Column("eventHarshCorneringCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("eventTailgatingCount", new TableInfo.Column("eventTailgatingCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("eventRollingStopCount", new TableInfo.Column("eventRollingStopCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Column names here must be spelled exactly as in the CREATE statement, because the
        // comparison matches names character for character.
        _columnsScoreCardCache.put("eventLaneDriffitingCount", new TableInfo.Column("eventLaneDriffitingCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("eventCustomEventCount", new TableInfo.Column("eventCustomEventCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("eventDistractedDrivingCount", new TableInfo.Column("eventDistractedDrivingCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("eventFatiguedDrivingCount", new TableInfo.Column("eventFatiguedDrivingCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("eventDashcamUnpluggedCount", new TableInfo.Column("eventDashcamUnpluggedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("eventForwardCollisionWarningCount", new TableInfo.Column("eventForwardCollisionWarningCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreCardCache.put("eventPhoneDistractionCount", new TableInfo.Column("eventPhoneDistractionCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScoreCardCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScoreCardCache = new HashSet<TableInfo.Index>(0);
        // Expected shape for ScoreCardCache.
        final TableInfo _infoScoreCardCache = new TableInfo("ScoreCardCache", _columnsScoreCardCache, _foreignKeysScoreCardCache, _indicesScoreCardCache);
        final TableInfo _existingScoreCardCache = TableInfo.read(_db, "ScoreCardCache");
        if (! _infoScoreCardCache.equals(_existingScoreCardCache)) {
          return new RoomOpenHelper.ValidationResult(false, "ScoreCardCache(com.gallania.vision.api.model.ApiScoreCardModel).\n"
                  + " Expected:\n" + _infoScoreCardCache + "\n"
                  + " Found:\n" + _existingScoreCardCache);
        }
        // Faq: 10 columns keyed by faqId. platform, position and action are non-null.
        final HashMap<String, TableInfo.Column> _columnsFaq = new HashMap<String, TableInfo.Column>(10);
        _columnsFaq.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaq.put("faqId", new TableInfo.Column("faqId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaq.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaq.put("platform", new TableInfo.Column("platform", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaq.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaq.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaq.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaq.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaq.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaq.put("action", new TableInfo.Column("action", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFaq = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFaq = new HashSet<TableInfo.Index>(0);
        // Expected shape for Faq.
        final TableInfo _infoFaq = new TableInfo("Faq", _columnsFaq, _foreignKeysFaq, _indicesFaq);
        final TableInfo _existingFaq = TableInfo.read(_db, "Faq");
        if (! _infoFaq.equals(_existingFaq)) {
          return new RoomOpenHelper.ValidationResult(false, "Faq(com.gallania.vision.api.model.ApiFaqsModel).\n"
                  + " Expected:\n" + _infoFaq + "\n"
                  + " Found:\n" + _existingFaq);
        }
        // ReviewRequestsCache: 2 columns, both non-null, with tripEventId as key position 1.
        // Capacity 2 gives a 2-slot table with a threshold of 1, so the second put triggers a
        // resize.
        final HashMap<String, TableInfo.Column> _columnsReviewRequestsCache = new HashMap<String, TableInfo.Column>(2);
        _columnsReviewRequestsCache.put("tripEventId", new TableInfo.Column("tripEventId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewRequestsCache.put("reviewStatus", new TableInfo.Column("reviewStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReviewRequestsCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReviewRequestsCache = new HashSet<TableInfo.Index>(0);
        // Expected shape for ReviewRequestsCache, the last table checked.
        final TableInfo _infoReviewRequestsCache = new TableInfo("ReviewRequestsCache", _columnsReviewRequestsCache, _foreignKeysReviewRequestsCache, _indicesReviewRequestsCache);
        final TableInfo _existingReviewRequestsCache = TableInfo.read(_db, "ReviewRequestsCache");
        if (! _infoReviewRequestsCache.equals(_existingReviewRequestsCache)) {
          return new RoomOpenHelper.ValidationResult(false, "ReviewRequestsCache(com.gallania.vision.api.model.ApiReviewStatusUpdateModel).\n"
                  + " Expected:\n" + _infoReviewRequestsCache + "\n"
                  + " Found:\n" + _existingReviewRequestsCache);
        }
        // Reached only when all thirteen comparisons match. A null message goes with success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5e9c36b75d3247ef9dc5e6d18a5aedc7", "482dbd2a2c6bde4b36c81e193c1f79ee");
    // Builds the open-helper configuration from the app context, the database file name and the
    // RoomOpenHelper callback. A null name gives an in-memory database in SupportSQLiteOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so the storage layer can be swapped
    // without changing this class. The callback above is what ties the schema rules to whatever
    // helper it creates.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    // The helper does not open the file here. The first getWritableDatabase or getReadableDatabase
    // call triggers create, migrate, validate and onOpen through the callback.
    return _helper;
  }

  // Creates the tracker that records which tables changed, so that LiveData, Flow and other
  // observers can re-run their queries.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The shadow table map is empty because no full-text table is declared, so no table needs
    // renaming for tracking.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // The view map is empty because the schema declares no views.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the created tables exactly. A table left out of this list would not
    // trigger observers when it is written to.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "VisionUser","AssetsCache","AssetDashcamDetailsCache","Trips","Settings","TripsFailure","TripsCache","TripSnapshotsRoadCache","TripEventsCache","SyncJournal","ScoreCardCache","Faq","ReviewRequestsCache");
  }

  // Deletes every row from the thirteen entity tables but keeps the tables and room_master_table.
  // The deletes commit as one unit, then the file is checkpointed and compacted.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries,
    // because the deletes and VACUUM can block for a long time.
    super.assertNotMainThread();
    // Getting the writable database may open the file first, which runs creation or migration and
    // validation before any row is removed.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The try block ensures that the transaction is ended and the file checkpointed even if one of
    // the deletes throws.
    try {
      // Uses RoomDatabase's beginTransaction rather than the handle's, so the invalidation tracker
      // is involved and observers are notified after the commit.
      super.beginTransaction();
      // Each DELETE uses the same type-based routing as createAllTables. Without foreign keys the
      // thirteen deletes can run in any order.
      if((Object) _db instanceof SQLiteDatabase == false)
        _db.execSQL("DELETE FROM `VisionUser`");
      else
        com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DELETE FROM `VisionUser`");
      if((Object) _db instanceof SQLiteDatabase == false)
        _db.execSQL("DELETE FROM `AssetsCache`");
      else
        com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DELETE FROM `AssetsCache`");
      if((Object) _db instanceof SQLiteDatabase == false)
        _db.execSQL("DELETE FROM `AssetDashcamDetailsCache`");
      else
        com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DELETE FROM `AssetDashcamDetailsCache`");
      if((Object) _db instanceof SQLiteDatabase == false)
        _db.execSQL("DELETE FROM `Trips`");
      else
        com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DELETE FROM `Trips`");
      if((Object) _db instanceof SQLiteDatabase == false)
        _db.execSQL("DELETE FROM `Settings`");
      else
        com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DELETE FROM `Settings`");
      if((Object) _db instanceof SQLiteDatabase == false)
        _db.execSQL("DELETE FROM `TripsFailure`");
      else
        com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DELETE FROM `TripsFailure`");
      if((Object) _db instanceof SQLiteDatabase == false)
        _db.execSQL("DELETE FROM `TripsCache`");
      else
        com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DELETE FROM `TripsCache`");
      if((Object) _db instanceof SQLiteDatabase == false)
        _db.execSQL("DELETE FROM `TripSnapshotsRoadCache`");
      else
        com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DELETE FROM `TripSnapshotsRoadCache`");
      if((Object) _db instanceof SQLiteDatabase == false)
        _db.execSQL("DELETE FROM `TripEventsCache`");
      else
        com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DELETE FROM `TripEventsCache`");
      if((Object) _db instanceof SQLiteDatabase == false)
        _db.execSQL("DELETE FROM `SyncJournal`");
      else
        com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DELETE FROM `SyncJournal`");
      if((Object) _db instanceof SQLiteDatabase == false)
        _db.execSQL("DELETE FROM `ScoreCardCache`");
      else
        com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DELETE FROM `ScoreCardCache`");
      if((Object) _db instanceof SQLiteDatabase == false)
        _db.execSQL("DELETE FROM `Faq`");
      else
        com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DELETE FROM `Faq`");
      if((Object) _db instanceof SQLiteDatabase == false)
        _db.execSQL("DELETE FROM `ReviewRequestsCache`");
      else
        com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "DELETE FROM `ReviewRequestsCache`");
      // Marks the transaction to commit. If any DELETE throws before this point, endTransaction
      // rolls everything back and no table is partly cleared.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. Observers of the cleared tables are told of the change after this
      // point.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages back into the main file before VACUUM. The
      // returned cursor is closed at once because only the side effect is wanted. This query goes
      // straight to the handle, without the type-based routing.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when a caller is already inside an
      // outer transaction that endTransaction did not finish.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file so that the space freed by the deletes is returned to the file
        // system. It also goes through the instrumentation branch.
        if((Object) _db instanceof SQLiteDatabase == false)
          _db.execSQL("VACUUM");
        else
          com.newrelic.agent.android.instrumentation.SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _db, "VACUUM");
      }
    }
  }

  // Tells Room which type converters each DAO needs. Room uses this to check that every converter
  // the DAOs ask for was supplied to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A map keyed by DAO interface with twelve entries, one per DAO accessor below.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each list comes from the static getRequiredConverters of that DAO's implementation, so the
    // needs are declared by the DAO code, not here.
    _typeConvertersMap.put(ApiScoreCardCacheDao.class, ApiScoreCardCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApiTripFailuresDao.class, ApiTripFailuresDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripDao.class, TripDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApiAssetsDao.class, ApiAssetsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DriverDao.class, DriverDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApiFaqDao.class, ApiFaqDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApiAndroidSettingsDao.class, ApiAndroidSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApiTripsCacheDao.class, ApiTripsCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApiTripSnapshotsCacheDao.class, ApiTripSnapshotsCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApiTripEventsCacheDao.class, ApiTripEventsCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncJournalDao.class, SyncJournalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReviewRequestsCacheDao.class, ReviewRequestsCacheDao_Impl.getRequiredConverters());
    // A DAO whose implementation needs no converters still gets an entry, whose list the
    // implementation provides.
    return _typeConvertersMap;
  }

  // No AutoMigrationSpec classes are declared, so this set is always empty and the builder needs
  // no spec instances.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A new empty set is returned on each call; nothing is added to it.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns no automatic migrations. Moving from an older version to 21 depends on migrations
  // added through the builder, or on destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList with no arguments gives a fixed-size empty list. Callers cannot add to it.
    return Arrays.asList();
  }

  // Returns the single ApiScoreCardCacheDao for this database. It is created on first call and the
  // same instance is returned afterward.
  @Override
  public ApiScoreCardCacheDao scoreCardCacheDao() {
    // The check done without the lock is the fast path. Once the volatile field is set, callers
    // never enter the synchronized block.
    if (_apiScoreCardCacheDao != null) {
      return _apiScoreCardCacheDao;
    } else {
      // The lock is this database object, shared by all twelve accessors, so building one DAO
      // briefly blocks the first calls to the others.
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the instance
        // between the first check and taking the lock. This keeps the count at exactly one.
        if(_apiScoreCardCacheDao == null) {
          _apiScoreCardCacheDao = new ApiScoreCardCacheDao_Impl(this);
        }
        // Returned inside the lock. The thread that created the instance and any that waited get
        // the same object.
        return _apiScoreCardCacheDao;
      }
    }
  }

  // Same double-checked creation as scoreCardCacheDao, for ApiTripFailuresDao.
  @Override
  public ApiTripFailuresDao tripFailureDao() {
    if (_apiTripFailuresDao != null) {
      return _apiTripFailuresDao;
    } else {
      synchronized(this) {
        if(_apiTripFailuresDao == null) {
          _apiTripFailuresDao = new ApiTripFailuresDao_Impl(this);
        }
        return _apiTripFailuresDao;
      }
    }
  }

  // Same double-checked creation, for TripDao. The implementation gets this database for its
  // queries and transactions.
  @Override
  public TripDao tripDao() {
    if (_tripDao != null) {
      return _tripDao;
    } else {
      synchronized(this) {
        if(_tripDao == null) {
          _tripDao = new TripDao_Impl(this);
        }
        return _tripDao;
      }
    }
  }

  // Double-checked creation of ApiAssetsDao, kept in _apiAssetsDao.
  @Override
  public ApiAssetsDao assetDao() {
    if (_apiAssetsDao != null) {
      return _apiAssetsDao;
    } else {
      synchronized(this) {
        if(_apiAssetsDao == null) {
          _apiAssetsDao = new ApiAssetsDao_Impl(this);
        }
        return _apiAssetsDao;
      }
    }
  }

  // Double-checked creation of DriverDao, kept in _driverDao and exposed under the name userDao.
  @Override
  public DriverDao userDao() {
    if (_driverDao != null) {
      return _driverDao;
    } else {
      synchronized(this) {
        if(_driverDao == null) {
          _driverDao = new DriverDao_Impl(this);
        }
        return _driverDao;
      }
    }
  }

  // Double-checked creation of ApiFaqDao.
  @Override
  public ApiFaqDao faqDao() {
    if (_apiFaqDao != null) {
      return _apiFaqDao;
    } else {
      synchronized(this) {
        if(_apiFaqDao == null) {
          _apiFaqDao = new ApiFaqDao_Impl(this);
        }
        return _apiFaqDao;
      }
    }
  }

  // Double-checked creation of ApiAndroidSettingsDao, exposed as settingsDao.
  @Override
  public ApiAndroidSettingsDao settingsDao() {
    if (_apiAndroidSettingsDao != null) {
      return _apiAndroidSettingsDao;
    } else {
      synchronized(this) {
        if(_apiAndroidSettingsDao == null) {
          _apiAndroidSettingsDao = new ApiAndroidSettingsDao_Impl(this);
        }
        return _apiAndroidSettingsDao;
      }
    }
  }

  // Double-checked creation of ApiTripsCacheDao.
  @Override
  public ApiTripsCacheDao tripsCacheDao() {
    if (_apiTripsCacheDao != null) {
      return _apiTripsCacheDao;
    } else {
      synchronized(this) {
        if(_apiTripsCacheDao == null) {
          _apiTripsCacheDao = new ApiTripsCacheDao_Impl(this);
        }
        return _apiTripsCacheDao;
      }
    }
  }

  // Double-checked creation of ApiTripSnapshotsCacheDao.
  @Override
  public ApiTripSnapshotsCacheDao tripSnapshotsCacheDao() {
    if (_apiTripSnapshotsCacheDao != null) {
      return _apiTripSnapshotsCacheDao;
    } else {
      synchronized(this) {
        if(_apiTripSnapshotsCacheDao == null) {
          _apiTripSnapshotsCacheDao = new ApiTripSnapshotsCacheDao_Impl(this);
        }
        return _apiTripSnapshotsCacheDao;
      }
    }
  }

  // Double-checked creation of ApiTripEventsCacheDao.
  @Override
  public ApiTripEventsCacheDao tripEventsCacheDao() {
    if (_apiTripEventsCacheDao != null) {
      return _apiTripEventsCacheDao;
    } else {
      synchronized(this) {
        if(_apiTripEventsCacheDao == null) {
          _apiTripEventsCacheDao = new ApiTripEventsCacheDao_Impl(this);
        }
        return _apiTripEventsCacheDao;
      }
    }
  }

  // Double-checked creation of SyncJournalDao.
  @Override
  public SyncJournalDao syncJournalDao() {
    if (_syncJournalDao != null) {
      return _syncJournalDao;
    } else {
      synchronized(this) {
        if(_syncJournalDao == null) {
          _syncJournalDao = new SyncJournalDao_Impl(this);
        }
        return _syncJournalDao;
      }
    }
  }

  // Double-checked creation of ReviewRequestsCacheDao, the last of the twelve accessors. Like the
  // others, it shares the lock on this object.
  @Override
  public ReviewRequestsCacheDao reviewRequestsCacheDao() {
    if (_reviewRequestsCacheDao != null) {
      return _reviewRequestsCacheDao;
    } else {
      synchronized(this) {
        if(_reviewRequestsCacheDao == null) {
          _reviewRequestsCacheDao = new ReviewRequestsCacheDao_Impl(this);
        }
        return _reviewRequestsCacheDao;
      }
    }
  }
}
