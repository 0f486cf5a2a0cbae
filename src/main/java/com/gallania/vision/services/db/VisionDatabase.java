/*
 * Defines the app's single Room database: thirteen entity tables at schema version 21, accessors
 * for twelve DAOs, twenty migrations that carry a stored file from any version between 1 and 20 up
 * to 21, and one lazily built instance for the whole process. Callers get the instance from
 * getDatabase, which builds it once under a lock with every migration and a creation callback
 * registered. Room opens the file on first use. A new file runs the callback, which inserts the
 * initial settings. An older file runs the migrations in order from its stored version. Writes go
 * through the shared one-thread executor, and resetDatabase deletes the file by name.
 */
package com.gallania.vision.services.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiAndroidSettingsModel;
import com.gallania.vision.api.model.ApiAssetDashcamDetailsModel;
import com.gallania.vision.api.model.ApiAssetsModel;
import com.gallania.vision.api.model.ApiFaqsModel;
import com.gallania.vision.api.model.ApiReviewStatusUpdateModel;
import com.gallania.vision.api.model.ApiScoreCardModel;
import com.gallania.vision.api.model.ApiTripEventsModel;
import com.gallania.vision.api.model.ApiTripFailuresModel;
import com.gallania.vision.api.model.ApiTripSnapshotsRoadModel;
import com.gallania.vision.models.ApiTripsModelWrapper;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.models.SyncJournalModel;
import com.gallania.vision.models.TripModel;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Room creates a table for each listed entity when the file is new. After an upgrade it checks the
 * migrated tables against these entities and throws if they differ, so every migration must end
 * with exactly the schema the entities describe. The version here must equal the end of the last
 * migration. The builder sets no destructive fallback, so raising it to 22 without a migration
 * from 21 makes opening an existing file fail.
 */
@Database(
        entities = {
                DriverModel.class,
                ApiFaqsModel.class,
                ApiTripSnapshotsRoadModel.class,
                ApiTripEventsModel.class,
                ApiTripFailuresModel.class,
                ApiAssetDashcamDetailsModel.class,
                ApiScoreCardModel.class,
                ApiTripsModelWrapper.class,
                SyncJournalModel.class,
                ApiAndroidSettingsModel.class,
                ApiReviewStatusUpdateModel.class,
                ApiAssetsModel.class,
                TripModel.class,
        },
        version = 21)
public abstract class VisionDatabase extends RoomDatabase {
    // Room generates the body of each abstract accessor below, and each returns a DAO bound to
    // this database instance. Some accessor names differ from their DAO types (userDao returns
    // DriverDao), so callers must use the names as declared.
    public abstract DriverDao userDao();

    public abstract ApiFaqDao faqDao();

    public abstract ApiTripSnapshotsCacheDao tripSnapshotsCacheDao();

    public abstract ApiTripEventsCacheDao tripEventsCacheDao();

    public abstract ApiScoreCardCacheDao scoreCardCacheDao();

    public abstract ApiTripFailuresDao tripFailureDao();

    // The creation callback below uses this DAO to insert the initial settings into a newly
    // created file.
    public abstract ApiAndroidSettingsDao settingsDao();

    public abstract ApiTripsCacheDao tripsCacheDao();

    public abstract SyncJournalDao syncJournalDao();

    public abstract TripDao tripDao();

    public abstract ApiAssetsDao assetDao();

    public abstract ReviewRequestsCacheDao reviewRequestsCacheDao();

    // This executor is shared and static, and its thread stays alive for the life of the process.
    // One thread: callers queue a delete and then an insert (login's driver, the trips cache) and
    // rely on them running in that order; on several threads the delete could run last.
    private static final int NUMBER_OF_THREADS = 1;
    // The builder does not call allowMainThreadQueries, so Room rejects queries on the main thread
    // and callers submit DAO writes here instead. With a single thread, a slow write delays every
    // write queued after it.
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);
    // Statements on a framework SQLiteDatabase are routed through New Relic's instrumentation.
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        // Room calls this when the stored version is 1. It then goes on to MIGRATION_2_3 and each
        // later step until the version reaches 21.
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Every statement in every migration is written twice, once for each branch of this
            // runtime type check, with identical SQL. An edit must change both strings the same
            // way, or the schema that results would depend on which branch runs. SQLite refuses
            // ADD COLUMN for a NOT NULL column without a non-null default, so DEFAULT 0 is
            // required here, and existing Trips rows read 0 for stopLat.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE Trips ADD COLUMN stopLat REAL NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE Trips ADD COLUMN stopLat REAL NOT NULL DEFAULT 0");

            // This column follows the same rule as stopLat, so existing Trips rows read 0 for
            // stopLong.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE Trips ADD COLUMN stopLong REAL NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE Trips ADD COLUMN stopLong REAL NOT NULL DEFAULT 0");

            // Existing Settings rows get 10 in httpTimeoutSeconds, and any later insert that
            // leaves the column out also gets 10.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE Settings ADD COLUMN httpTimeoutSeconds INTEGER NOT NULL DEFAULT 10");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE Settings ADD COLUMN httpTimeoutSeconds INTEGER NOT NULL DEFAULT 10");
        }
    };

    // This step runs by itself for a file stored at version 2, or right after MIGRATION_1_2 for a
    // file stored at version 1.
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The column is nullable TEXT with no default, so every existing Driver row has
            // userRefId NULL after this step.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE Driver ADD COLUMN userRefId TEXT");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE Driver ADD COLUMN userRefId TEXT");
        }
    };

    // This step only adds a column and copies no data.
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // DEFAULT 1 sets isKeepScreenOnEnabled to 1 on each existing Driver row. If the entity
            // field is a boolean, Room maps that 1 to true, so existing drivers read as enabled.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE Driver ADD COLUMN isKeepScreenOnEnabled INTEGER NOT NULL DEFAULT 1");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE Driver ADD COLUMN isKeepScreenOnEnabled INTEGER NOT NULL DEFAULT 1");
        }
    };

    // This step adds one flag column to the cached trip events.
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Every existing cached event starts with isBookmarked 0.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE TripEventsCache ADD COLUMN isBookmarked INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE TripEventsCache ADD COLUMN isBookmarked INTEGER NOT NULL DEFAULT 0");
        }
    };

    // This step adds a nullable name column to Trips.
    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // assetName has no default, so existing Trips rows hold NULL until they are rewritten.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE Trips ADD COLUMN assetName TEXT");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE Trips ADD COLUMN assetName TEXT");
        }
    };

    // This step runs six ALTERs across two tables, one after another. An exception from any of
    // them stops the open, and the file is not recorded as version 7.
    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // speed is NOT NULL, so the DEFAULT 0 is what lets SQLite add it, and existing events
            // read 0.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE TripEventsCache ADD COLUMN speed REAL NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE TripEventsCache ADD COLUMN speed REAL NOT NULL DEFAULT 0");
            // videoDriverUrl is nullable, so existing events hold NULL.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE TripEventsCache ADD COLUMN videoDriverUrl TEXT");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE TripEventsCache ADD COLUMN videoDriverUrl TEXT");
            // driverName is nullable here. It is carried through the 7 to 8 rebuild but is not
            // part of the TripEventsCache table rebuilt at 15 to 16.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE TripEventsCache ADD COLUMN driverName TEXT");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE TripEventsCache ADD COLUMN driverName TEXT");
            // Existing cached trips get 0. This column is not among those kept when TripsCache is
            // rebuilt at 15 to 16.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE TripsCache ADD COLUMN isDriverUnknown INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE TripsCache ADD COLUMN isDriverUnknown INTEGER NOT NULL DEFAULT 0");
            // Existing cached trips get isAssetUnknown 0, and unlike isDriverUnknown this column
            // is kept by the later rebuild.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE TripsCache ADD COLUMN isAssetUnknown INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE TripsCache ADD COLUMN isAssetUnknown INTEGER NOT NULL DEFAULT 0");
            // tripGroup is nullable TEXT, so existing cached trips hold NULL.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE TripsCache ADD COLUMN tripGroup TEXT");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE TripsCache ADD COLUMN tripGroup TEXT");
        }
    };

    // This step rebuilds TripEventsCache rather than altering it.
    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite's ALTER TABLE cannot add a primary key to an existing table. The step
            // therefore creates new_TripEventsCache keyed on tripEventId, copies the rows, drops
            // the old table and renames the new one, in that order. videoAvailability gets DEFAULT
            // 0 so that copied rows, which do not supply it, can meet NOT NULL.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("CREATE TABLE new_TripEventsCache (createdAt INTEGER, eventAddress TEXT, eventType INTEGER NOT NULL, isHidden INTEGER NOT NULL, latitude REAL NOT NULL, longitude REAL NOT NULL, speed REAL NOT NULL, tripEventId TEXT NOT NULL, tripEventRefId TEXT, tripId TEXT, videoAvailability INTEGER NOT NULL DEFAULT 0, videoDriverUrl TEXT, videoRoadUrl TEXT, isBookmarked INTEGER NOT NULL, driverName TEXT, assetName TEXT, PRIMARY KEY(tripEventId))");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "CREATE TABLE new_TripEventsCache (createdAt INTEGER, eventAddress TEXT, eventType INTEGER NOT NULL, isHidden INTEGER NOT NULL, latitude REAL NOT NULL, longitude REAL NOT NULL, speed REAL NOT NULL, tripEventId TEXT NOT NULL, tripEventRefId TEXT, tripId TEXT, videoAvailability INTEGER NOT NULL DEFAULT 0, videoDriverUrl TEXT, videoRoadUrl TEXT, isBookmarked INTEGER NOT NULL, driverName TEXT, assetName TEXT, PRIMARY KEY(tripEventId))");
            // The column list leaves out tripEventRefId and videoAvailability, so every copied row
            // gets NULL and 0 for them. The new PRIMARY KEY makes this INSERT fail if two old rows
            // share a tripEventId or one has it NULL, and the open fails with it.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("INSERT INTO new_TripEventsCache(createdAt, eventAddress, eventType, isHidden, latitude, longitude, speed, tripEventId, tripId, videoDriverUrl, videoRoadUrl, isBookmarked, driverName, assetName) SELECT createdAt, eventAddress, eventType, isHidden, latitude, longitude, speed, tripEventId, tripId, videoDriverUrl, videoRoadUrl, isBookmarked, driverName, assetName FROM TripEventsCache");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "INSERT INTO new_TripEventsCache(createdAt, eventAddress, eventType, isHidden, latitude, longitude, speed, tripEventId, tripId, videoDriverUrl, videoRoadUrl, isBookmarked, driverName, assetName) SELECT createdAt, eventAddress, eventType, isHidden, latitude, longitude, speed, tripEventId, tripId, videoDriverUrl, videoRoadUrl, isBookmarked, driverName, assetName FROM TripEventsCache");
            // The drop must come after the copy. In the other order every cached event would be
            // lost before it reached the new table.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("DROP TABLE TripEventsCache");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DROP TABLE TripEventsCache");
            // The rename gives the rebuilt table the name the entity expects. Between the drop
            // above and this line, no table named TripEventsCache exists.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE new_TripEventsCache RENAME TO TripEventsCache");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE new_TripEventsCache RENAME TO TripEventsCache");
        }
    };

    // This step adds one count column to the cached score card.
    private static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing score card rows start with eventDistractedDrivingCount 0.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE ScoreCardCache ADD COLUMN eventDistractedDrivingCount INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE ScoreCardCache ADD COLUMN eventDistractedDrivingCount INTEGER NOT NULL DEFAULT 0");
        }
    };

    // This step adds seven Settings flags, two snapshot columns and a Driver column.
    private static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Of the seven Settings flags added here, existing rows get 1 only for
            // forceEnableLaneDriftEvent and forceEnableSpeedingEvent. The other five get 0.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE Settings ADD COLUMN forceEnableHarshAccelerationEvent INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE Settings ADD COLUMN forceEnableHarshAccelerationEvent INTEGER NOT NULL DEFAULT 0");
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE Settings ADD COLUMN forceEnableHarshBreakingEvent INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE Settings ADD COLUMN forceEnableHarshBreakingEvent INTEGER NOT NULL DEFAULT 0");
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE Settings ADD COLUMN forceEnableHarshCorningEvent INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE Settings ADD COLUMN forceEnableHarshCorningEvent INTEGER NOT NULL DEFAULT 0");
            // This flag defaults to 1, unlike the three flags before it, so existing Settings rows
            // turn it on.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE Settings ADD COLUMN forceEnableLaneDriftEvent INTEGER NOT NULL DEFAULT 1");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE Settings ADD COLUMN forceEnableLaneDriftEvent INTEGER NOT NULL DEFAULT 1");
            // This flag also defaults to 1 for existing rows.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE Settings ADD COLUMN forceEnableSpeedingEvent INTEGER NOT NULL DEFAULT 1");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE Settings ADD COLUMN forceEnableSpeedingEvent INTEGER NOT NULL DEFAULT 1");
            // This flag defaults to 0 again, as do the harsh-event flags above.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE Settings ADD COLUMN forceEnableStopSignEvent INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE Settings ADD COLUMN forceEnableStopSignEvent INTEGER NOT NULL DEFAULT 0");
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE Settings ADD COLUMN forceEnableTailGatingEvent INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE Settings ADD COLUMN forceEnableTailGatingEvent INTEGER NOT NULL DEFAULT 0");
            // createdAt is nullable INTEGER with no default, so existing snapshot rows hold NULL.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE TripSnapshotsRoadCache ADD COLUMN createdAt INTEGER");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE TripSnapshotsRoadCache ADD COLUMN createdAt INTEGER");
            // Every snapshot row already stored gets isOriginalSnapshot 1. Rows inserted later
            // without this column also get 1.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE TripSnapshotsRoadCache ADD COLUMN isOriginalSnapshot INTEGER NOT NULL DEFAULT 1");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE TripSnapshotsRoadCache ADD COLUMN isOriginalSnapshot INTEGER NOT NULL DEFAULT 1");
            // Existing Driver rows get fleetType 0.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE Driver ADD COLUMN fleetType INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE Driver ADD COLUMN fleetType INTEGER NOT NULL DEFAULT 0");
        }
    };

    // This step changes three tables and clears one of them.
    private static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The DEFAULT 0 lets SQLite add this NOT NULL column. The DELETE that follows then
            // empties the table, so no stored row keeps the value.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE TripsCache ADD COLUMN validEventCount INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE TripsCache ADD COLUMN validEventCount INTEGER NOT NULL DEFAULT 0");
            // Every cached trip is deleted, so TripsCache is empty after this step until later
            // inserts refill it.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("DELETE FROM TripsCache");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DELETE FROM TripsCache");

            // order is an SQL keyword, so it is quoted in each of these statements: single quotes
            // here, double quotes below. Trace for a row whose order is 3. This rename makes it
            // position 3, the copy below turns it back into order 3 in temp_Faq, and the final Faq
            // holds order 3. The net column name is order again, and the rebuilt table now has
            // faqId as its key.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE Faq RENAME COLUMN 'order' TO position");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE Faq RENAME COLUMN 'order' TO position");
            // temp_Faq declares faqId as TEXT PRIMARY KEY NOT NULL. A NULL or repeated faqId in
            // the current Faq would make the copy below fail.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("CREATE TABLE temp_Faq (createdAt TEXT,faqId TEXT PRIMARY KEY NOT NULL,language TEXT,platform INTEGER,\"order\" INTEGER, text TEXT,title TEXT,updatedAt TEXT,key TEXT,action INTEGER)");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "CREATE TABLE temp_Faq (createdAt TEXT,faqId TEXT PRIMARY KEY NOT NULL,language TEXT,platform INTEGER,\"order\" INTEGER, text TEXT,title TEXT,updatedAt TEXT,key TEXT,action INTEGER)");
            // The alias maps position back to order. Because the INSERT names its columns, the
            // column order in temp_Faq does not affect where each value lands.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("INSERT INTO temp_Faq (createdAt, faqId, language, platform, \"order\", text, title, updatedAt, key, action) SELECT createdAt, faqId, language, platform, position AS \"order\", text, title, updatedAt, key, action FROM Faq");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "INSERT INTO temp_Faq (createdAt, faqId, language, platform, \"order\", text, title, updatedAt, key, action) SELECT createdAt, faqId, language, platform, position AS \"order\", text, title, updatedAt, key, action FROM Faq");
            // The old Faq is dropped only after every row has been copied to temp_Faq.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("DROP TABLE Faq");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DROP TABLE Faq");
            // After this rename, Faq has its original columns under their original names, with
            // faqId as primary key.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE temp_Faq RENAME TO Faq");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE temp_Faq RENAME TO Faq");

            // Existing events get isOriginalCoordinates 0.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE TripEventsCache ADD COLUMN isOriginalCoordinates INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE TripEventsCache ADD COLUMN isOriginalCoordinates INTEGER NOT NULL DEFAULT 0");
        }
    };

    // This step adds columns to two tables and then empties both.
    private static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing cached trips would get 1 here, but the DELETE below empties the table, so
            // the default only affects later inserts that leave the column out.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE TripsCache ADD COLUMN isDriverCameraEnabled INTEGER NOT NULL DEFAULT 1");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE TripsCache ADD COLUMN isDriverCameraEnabled INTEGER NOT NULL DEFAULT 1");

            // snapshotsSource defaults to 0, and like the column above it applies to no stored row
            // once the table is cleared.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE TripsCache ADD COLUMN snapshotsSource INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE TripsCache ADD COLUMN snapshotsSource INTEGER NOT NULL DEFAULT 0");

            // TripsCache is emptied a second time in the chain. A file upgraded from 10 or 11
            // keeps no cached trips.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("DELETE FROM TripsCache");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DELETE FROM TripsCache");

            // isLocal is added with DEFAULT 0 just before every Driver row is deleted, so in
            // practice it is only set by later inserts.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE Driver ADD COLUMN isLocal INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE Driver ADD COLUMN isLocal INTEGER NOT NULL DEFAULT 0");

            // Every Driver row is removed. A device that upgrades across 11 to 12 keeps no stored
            // driver.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("DELETE FROM Driver");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DELETE FROM Driver");
        }
    };

    // This step creates one table.
    private static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // IF NOT EXISTS keeps the step from failing when a ReviewRequestsCache table is
            // already in the file. An existing table is then left as it is, with whatever columns
            // it has.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("CREATE TABLE IF NOT EXISTS ReviewRequestsCache (tripEventId TEXT NOT NULL, reviewStatus INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(tripEventId))");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "CREATE TABLE IF NOT EXISTS ReviewRequestsCache (tripEventId TEXT NOT NULL, reviewStatus INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(tripEventId))");
        }
    };

    // This step adds one nullable column.
    private static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing events hold NULL for screenshotUrl.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE TripEventsCache ADD COLUMN screenshotUrl TEXT");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE TripEventsCache ADD COLUMN screenshotUrl TEXT");
        }
    };

    // This step adds one count column to the cached score card.
    private static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing score card rows start with eventFatiguedDrivingCount 0.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE ScoreCardCache ADD COLUMN eventFatiguedDrivingCount INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE ScoreCardCache ADD COLUMN eventFatiguedDrivingCount INTEGER NOT NULL DEFAULT 0");
        }
    };

    // This step moves one asset table aside and rebuilds TripsCache and TripEventsCache through
    // backups. The statements must run in the order written.
    private static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Renaming first keeps the old asset rows under AssetDashcamDetailsCache and frees the
            // name AssetsCache. With the two statements swapped, the CREATE below would fail
            // because AssetsCache would still exist.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE AssetsCache RENAME TO AssetDashcamDetailsCache");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE AssetsCache RENAME TO AssetDashcamDetailsCache");
            // The new AssetsCache starts empty, because no rows are copied into it. assetId is its
            // named primary key. dutyType, isDeleted and isLocal are NOT NULL with no default, so
            // every insert must supply them.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("CREATE TABLE 'AssetsCache' \n" +
                        "(\n" +
                        "  'dutyType' INTEGER NOT NULL, \n" +
                        "  'clientId' TEXT, \n" +
                        "  'assetTypeId' TEXT, \n" +
                        "  'isDeleted' INTEGER NOT NULL, \n" +
                        "  'assetId' TEXT CONSTRAINT 'assetId' PRIMARY KEY NOT NULL, \n" +
                        "  'name' TEXT, \n" +
                        "  'assetRefId' TEXT, \n" +
                        "  'isLocal' INTEGER NOT NULL\n" +
                        ")");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "CREATE TABLE 'AssetsCache' \n" +
                    "(\n" +
                    "  'dutyType' INTEGER NOT NULL, \n" +
                    "  'clientId' TEXT, \n" +
                    "  'assetTypeId' TEXT, \n" +
                    "  'isDeleted' INTEGER NOT NULL, \n" +
                    "  'assetId' TEXT CONSTRAINT 'assetId' PRIMARY KEY NOT NULL, \n" +
                    "  'name' TEXT, \n" +
                    "  'assetRefId' TEXT, \n" +
                    "  'isLocal' INTEGER NOT NULL\n" +
                    ")");


            // TEMPORARY puts the backup in SQLite's temp schema, which is discarded when the
            // connection closes, and it is also dropped explicitly below. Its 34 columns are
            // declared in the order the next INSERT fills them, because that INSERT names no
            // columns. Columns of the old TripsCache that are not listed, such as isDriverUnknown,
            // do not survive the rebuild.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("CREATE TEMPORARY TABLE TripsCache_Backup\n" +
                        "(\n" +
                        "  isSynced INTEGER NOT NULL, \n" +
                        "  mountWarning INTEGER NOT NULL, \n" +
                        "  totalEventCount INTEGER NOT NULL, \n" +
                        "  snapshotsSource INTEGER NOT NULL, \n" +
                        "  startedAt INTEGER, \n" +
                        "  tripId TEXT PRIMARY KEY NOT NULL, \n" +
                        "  distanceInKMs REAL NOT NULL, \n" +
                        "  createdAt INTEGER, \n" +
                        "  stopAddress TEXT, \n" +
                        "  endLat REAL NOT NULL, \n" +
                        "  provider INTEGER NOT NULL, \n" +
                        "  assetId TEXT, \n" +
                        "  endLong REAL NOT NULL, \n" +
                        "  lastChangedAt INTEGER, \n" +
                        "  state INTEGER NOT NULL, \n" +
                        "  availableEventCount INTEGER NOT NULL, \n" +
                        "  startLat REAL NOT NULL, \n" +
                        "  tripRefId TEXT, \n" +
                        "  clientId TEXT, \n" +
                        "  isPendingBi INTEGER NOT NULL, \n" +
                        "  startAddress TEXT, \n" +
                        "  validEventCount INTEGER NOT NULL, \n" +
                        "  isDriverCameraEnabled INTEGER NOT NULL, \n" +
                        "  durationInMinutes REAL NOT NULL, \n" +
                        "  startType INTEGER NOT NULL, \n" +
                        "  tripGroup TEXT, \n" +
                        "  'index' INTEGER NOT NULL, \n" +
                        "  dashcamId TEXT, \n" +
                        "  stopType INTEGER NOT NULL, \n" +
                        "  isAssetUnknown INTEGER NOT NULL, \n" +
                        "  startLong REAL NOT NULL, \n" +
                        "  driverRefId TEXT, \n" +
                        "  stoppedAt INTEGER, \n" +
                        "  driverId TEXT\n" +
                        ")");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "CREATE TEMPORARY TABLE TripsCache_Backup\n" +
                    "(\n" +
                    "  isSynced INTEGER NOT NULL, \n" +
                    "  mountWarning INTEGER NOT NULL, \n" +
                    "  totalEventCount INTEGER NOT NULL, \n" +
                    "  snapshotsSource INTEGER NOT NULL, \n" +
                    "  startedAt INTEGER, \n" +
                    "  tripId TEXT PRIMARY KEY NOT NULL, \n" +
                    "  distanceInKMs REAL NOT NULL, \n" +
                    "  createdAt INTEGER, \n" +
                    "  stopAddress TEXT, \n" +
                    "  endLat REAL NOT NULL, \n" +
                    "  provider INTEGER NOT NULL, \n" +
                    "  assetId TEXT, \n" +
                    "  endLong REAL NOT NULL, \n" +
                    "  lastChangedAt INTEGER, \n" +
                    "  state INTEGER NOT NULL, \n" +
                    "  availableEventCount INTEGER NOT NULL, \n" +
                    "  startLat REAL NOT NULL, \n" +
                    "  tripRefId TEXT, \n" +
                    "  clientId TEXT, \n" +
                    "  isPendingBi INTEGER NOT NULL, \n" +
                    "  startAddress TEXT, \n" +
                    "  validEventCount INTEGER NOT NULL, \n" +
                    "  isDriverCameraEnabled INTEGER NOT NULL, \n" +
                    "  durationInMinutes REAL NOT NULL, \n" +
                    "  startType INTEGER NOT NULL, \n" +
                    "  tripGroup TEXT, \n" +
                    "  'index' INTEGER NOT NULL, \n" +
                    "  dashcamId TEXT, \n" +
                    "  stopType INTEGER NOT NULL, \n" +
                    "  isAssetUnknown INTEGER NOT NULL, \n" +
                    "  startLong REAL NOT NULL, \n" +
                    "  driverRefId TEXT, \n" +
                    "  stoppedAt INTEGER, \n" +
                    "  driverId TEXT\n" +
                    ")");
            // This copy is positional: the nth selected column goes to the nth backup column, so
            // this SELECT list and the CREATE above must stay in the same order. index is a
            // keyword, so it is backquoted here and single-quoted in the CREATE.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("INSERT INTO TripsCache_Backup SELECT isSynced, mountWarning, totalEventCount, snapshotsSource, startedAt, tripId, distanceInKMs, createdAt, stopAddress, endLat, provider, assetId, endLong, lastChangedAt, state, availableEventCount, startLat, tripRefId, clientId, isPendingBi, startAddress, validEventCount, isDriverCameraEnabled, durationInMinutes, startType, tripGroup, `index`, dashcamId, stopType, isAssetUnknown, startLong, driverRefId, stoppedAt, driverId FROM TripsCache");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "INSERT INTO TripsCache_Backup SELECT isSynced, mountWarning, totalEventCount, snapshotsSource, startedAt, tripId, distanceInKMs, createdAt, stopAddress, endLat, provider, assetId, endLong, lastChangedAt, state, availableEventCount, startLat, tripRefId, clientId, isPendingBi, startAddress, validEventCount, isDriverCameraEnabled, durationInMinutes, startType, tripGroup, `index`, dashcamId, stopType, isAssetUnknown, startLong, driverRefId, stoppedAt, driverId FROM TripsCache");

            // The old table is dropped only after the backup holds every row.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("DROP TABLE TripsCache");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DROP TABLE TripsCache");

            // The table is recreated with the same 34 columns in the same order, plus assetName as
            // the 35th and last column.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("CREATE TABLE TripsCache\n" +
                        "(\n" +
                        "  isSynced INTEGER NOT NULL, \n" +
                        "  mountWarning INTEGER NOT NULL, \n" +
                        "  totalEventCount INTEGER NOT NULL, \n" +
                        "  snapshotsSource INTEGER NOT NULL, \n" +
                        "  startedAt INTEGER, \n" +
                        "  tripId TEXT PRIMARY KEY NOT NULL, \n" +
                        "  distanceInKMs REAL NOT NULL, \n" +
                        "  createdAt INTEGER, \n" +
                        "  stopAddress TEXT, \n" +
                        "  endLat REAL NOT NULL, \n" +
                        "  provider INTEGER NOT NULL, \n" +
                        "  assetId TEXT, \n" +
                        "  endLong REAL NOT NULL, \n" +
                        "  lastChangedAt INTEGER, \n" +
                        "  state INTEGER NOT NULL, \n" +
                        "  availableEventCount INTEGER NOT NULL, \n" +
                        "  startLat REAL NOT NULL, \n" +
                        "  tripRefId TEXT, \n" +
                        "  clientId TEXT, \n" +
                        "  isPendingBi INTEGER NOT NULL, \n" +
                        "  startAddress TEXT, \n" +
                        "  validEventCount INTEGER NOT NULL, \n" +
                        "  isDriverCameraEnabled INTEGER NOT NULL, \n" +
                        "  durationInMinutes REAL NOT NULL, \n" +
                        "  startType INTEGER NOT NULL, \n" +
                        "  tripGroup TEXT, \n" +
                        "  'index' INTEGER NOT NULL, \n" +
                        "  dashcamId TEXT, \n" +
                        "  stopType INTEGER NOT NULL, \n" +
                        "  isAssetUnknown INTEGER NOT NULL, \n" +
                        "  startLong REAL NOT NULL, \n" +
                        "  driverRefId TEXT, \n" +
                        "  stoppedAt INTEGER, \n" +
                        "  driverId TEXT, \n" +
                        "  assetName TEXT\n" +
                        ")");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "CREATE TABLE TripsCache\n" +
                    "(\n" +
                    "  isSynced INTEGER NOT NULL, \n" +
                    "  mountWarning INTEGER NOT NULL, \n" +
                    "  totalEventCount INTEGER NOT NULL, \n" +
                    "  snapshotsSource INTEGER NOT NULL, \n" +
                    "  startedAt INTEGER, \n" +
                    "  tripId TEXT PRIMARY KEY NOT NULL, \n" +
                    "  distanceInKMs REAL NOT NULL, \n" +
                    "  createdAt INTEGER, \n" +
                    "  stopAddress TEXT, \n" +
                    "  endLat REAL NOT NULL, \n" +
                    "  provider INTEGER NOT NULL, \n" +
                    "  assetId TEXT, \n" +
                    "  endLong REAL NOT NULL, \n" +
                    "  lastChangedAt INTEGER, \n" +
                    "  state INTEGER NOT NULL, \n" +
                    "  availableEventCount INTEGER NOT NULL, \n" +
                    "  startLat REAL NOT NULL, \n" +
                    "  tripRefId TEXT, \n" +
                    "  clientId TEXT, \n" +
                    "  isPendingBi INTEGER NOT NULL, \n" +
                    "  startAddress TEXT, \n" +
                    "  validEventCount INTEGER NOT NULL, \n" +
                    "  isDriverCameraEnabled INTEGER NOT NULL, \n" +
                    "  durationInMinutes REAL NOT NULL, \n" +
                    "  startType INTEGER NOT NULL, \n" +
                    "  tripGroup TEXT, \n" +
                    "  'index' INTEGER NOT NULL, \n" +
                    "  dashcamId TEXT, \n" +
                    "  stopType INTEGER NOT NULL, \n" +
                    "  isAssetUnknown INTEGER NOT NULL, \n" +
                    "  startLong REAL NOT NULL, \n" +
                    "  driverRefId TEXT, \n" +
                    "  stoppedAt INTEGER, \n" +
                    "  driverId TEXT, \n" +
                    "  assetName TEXT\n" +
                    ")");
            // This copy is also positional. The 34 backup columns fill the first 34 columns, and
            // the literal '' fills the 35th, assetName. Every migrated trip therefore holds an
            // empty string there rather than NULL. For example, a trip with tripId t1 keeps all 34
            // values and gains assetName ''.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("INSERT INTO TripsCache SELECT isSynced, mountWarning, totalEventCount, snapshotsSource, startedAt, tripId, distanceInKMs, createdAt, stopAddress, endLat, provider, assetId, endLong, lastChangedAt, state, availableEventCount, startLat, tripRefId, clientId, isPendingBi, startAddress, validEventCount, isDriverCameraEnabled, durationInMinutes, startType, tripGroup, `index`, dashcamId, stopType, isAssetUnknown, startLong, driverRefId, stoppedAt, driverId, '' FROM TripsCache_Backup");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "INSERT INTO TripsCache SELECT isSynced, mountWarning, totalEventCount, snapshotsSource, startedAt, tripId, distanceInKMs, createdAt, stopAddress, endLat, provider, assetId, endLong, lastChangedAt, state, availableEventCount, startLat, tripRefId, clientId, isPendingBi, startAddress, validEventCount, isDriverCameraEnabled, durationInMinutes, startType, tripGroup, `index`, dashcamId, stopType, isAssetUnknown, startLong, driverRefId, stoppedAt, driverId, '' FROM TripsCache_Backup");

            // Once the rows are back in TripsCache the backup is no longer needed, and dropping it
            // here keeps it from lasting until the connection closes.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("DROP TABLE TripsCache_Backup");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DROP TABLE TripsCache_Backup");

            // The backup declares tripEventId NOT NULL but gives it no key. Uniqueness therefore
            // rests on the table it is copied from. The backup also names reviewStatus and
            // videoAvailabilitySource, which TripEventsCache lacks at version 15, so the SELECT
            // below fills both with 0.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("CREATE TEMPORARY TABLE TripEventsCache_Backup\n" +
                        "(\n" +
                        "  eventAddress TEXT,\n" +
                        "  isBookmarked INTEGER NOT NULL,\n" +
                        "  videoRoadUrl TEXT,\n" +
                        "  latitude REAL NOT NULL,\n" +
                        "  tripEventId TEXT NOT NULL,\n" +
                        "  tripId TEXT,\n" +
                        "  eventType INTEGER NOT NULL,\n" +
                        "  speed REAL NOT NULL,\n" +
                        "  isHidden INTEGER NOT NULL,\n" +
                        "  createdAt INTEGER,\n" +
                        "  screenshotUrl TEXT,\n" +
                        "  isOriginalCoordinates INTEGER NOT NULL,\n" +
                        "  videoAvailability INTEGER NOT NULL,\n" +
                        "  reviewStatus INTEGER NOT NULL,\n" +
                        "  tripEventRefId TEXT,\n" +
                        "  videoAvailabilitySource INTEGER NOT NULL,\n" +
                        "  videoDriverUrl TEXT,\n" +
                        "  longitude REAL NOT NULL\n" +
                        ")");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "CREATE TEMPORARY TABLE TripEventsCache_Backup\n" +
                    "(\n" +
                    "  eventAddress TEXT,\n" +
                    "  isBookmarked INTEGER NOT NULL,\n" +
                    "  videoRoadUrl TEXT,\n" +
                    "  latitude REAL NOT NULL,\n" +
                    "  tripEventId TEXT NOT NULL,\n" +
                    "  tripId TEXT,\n" +
                    "  eventType INTEGER NOT NULL,\n" +
                    "  speed REAL NOT NULL,\n" +
                    "  isHidden INTEGER NOT NULL,\n" +
                    "  createdAt INTEGER,\n" +
                    "  screenshotUrl TEXT,\n" +
                    "  isOriginalCoordinates INTEGER NOT NULL,\n" +
                    "  videoAvailability INTEGER NOT NULL,\n" +
                    "  reviewStatus INTEGER NOT NULL,\n" +
                    "  tripEventRefId TEXT,\n" +
                    "  videoAvailabilitySource INTEGER NOT NULL,\n" +
                    "  videoDriverUrl TEXT,\n" +
                    "  longitude REAL NOT NULL\n" +
                    ")");

            // The SELECT follows the backup's column order. The old table's assetName and
            // driverName are not selected, so their values are not carried forward.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("INSERT INTO TripEventsCache_Backup SELECT eventAddress, isBookmarked, videoRoadUrl, latitude, tripEventId, tripId, eventType, speed, isHidden, createdAt, screenshotUrl, isOriginalCoordinates, videoAvailability, 0, tripEventRefId, 0, videoDriverUrl, longitude FROM TripEventsCache");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "INSERT INTO TripEventsCache_Backup SELECT eventAddress, isBookmarked, videoRoadUrl, latitude, tripEventId, tripId, eventType, speed, isHidden, createdAt, screenshotUrl, isOriginalCoordinates, videoAvailability, 0, tripEventRefId, 0, videoDriverUrl, longitude FROM TripEventsCache");

            // The old table is dropped only after the backup holds every event.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("DROP TABLE TripEventsCache");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DROP TABLE TripEventsCache");

            // The rebuilt table is keyed on tripEventId. It adds eventVideoType and
            // showAdditionalViewOptions with DEFAULT 0 and a nullable assetName. driverName is no
            // longer a column.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("CREATE TABLE TripEventsCache\n" +
                        "(\n" +
                        "  eventAddress TEXT,\n" +
                        "  isBookmarked INTEGER NOT NULL,\n" +
                        "  videoRoadUrl TEXT,\n" +
                        "  latitude REAL NOT NULL,\n" +
                        "  tripEventId TEXT  PRIMARY KEY NOT NULL,\n" +
                        "  tripId TEXT,\n" +
                        "  eventType INTEGER NOT NULL,\n" +
                        "  speed REAL NOT NULL,\n" +
                        "  isHidden INTEGER NOT NULL,\n" +
                        "  createdAt INTEGER,\n" +
                        "  screenshotUrl TEXT,\n" +
                        "  eventVideoType INTEGER NOT NULL DEFAULT 0,\n" +
                        "  isOriginalCoordinates INTEGER NOT NULL,\n" +
                        "  showAdditionalViewOptions INTEGER NOT NULL DEFAULT 0,\n" +
                        "  assetName TEXT,\n" +
                        "  videoAvailability INTEGER NOT NULL,\n" +
                        "  reviewStatus INTEGER NOT NULL,\n" +
                        "  tripEventRefId TEXT,\n" +
                        "  videoAvailabilitySource INTEGER NOT NULL,\n" +
                        "  videoDriverUrl TEXT,\n" +
                        "  longitude REAL NOT NULL\n" +
                        ")");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "CREATE TABLE TripEventsCache\n" +
                    "(\n" +
                    "  eventAddress TEXT,\n" +
                    "  isBookmarked INTEGER NOT NULL,\n" +
                    "  videoRoadUrl TEXT,\n" +
                    "  latitude REAL NOT NULL,\n" +
                    "  tripEventId TEXT  PRIMARY KEY NOT NULL,\n" +
                    "  tripId TEXT,\n" +
                    "  eventType INTEGER NOT NULL,\n" +
                    "  speed REAL NOT NULL,\n" +
                    "  isHidden INTEGER NOT NULL,\n" +
                    "  createdAt INTEGER,\n" +
                    "  screenshotUrl TEXT,\n" +
                    "  eventVideoType INTEGER NOT NULL DEFAULT 0,\n" +
                    "  isOriginalCoordinates INTEGER NOT NULL,\n" +
                    "  showAdditionalViewOptions INTEGER NOT NULL DEFAULT 0,\n" +
                    "  assetName TEXT,\n" +
                    "  videoAvailability INTEGER NOT NULL,\n" +
                    "  reviewStatus INTEGER NOT NULL,\n" +
                    "  tripEventRefId TEXT,\n" +
                    "  videoAvailabilitySource INTEGER NOT NULL,\n" +
                    "  videoDriverUrl TEXT,\n" +
                    "  longitude REAL NOT NULL\n" +
                    ")");
            // This INSERT names its columns, so eventVideoType and showAdditionalViewOptions take
            // their default 0 and assetName is NULL for every copied event. For example, an event
            // stored with videoAvailability 2 ends with videoAvailability 2, reviewStatus 0,
            // videoAvailabilitySource 0, eventVideoType 0 and assetName NULL.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("INSERT INTO TripEventsCache (eventAddress, isBookmarked, videoRoadUrl, latitude, tripEventId, tripId, eventType, speed, isHidden, createdAt, screenshotUrl, isOriginalCoordinates, videoAvailability, reviewStatus, tripEventRefId, videoAvailabilitySource, videoDriverUrl, longitude) SELECT eventAddress, isBookmarked, videoRoadUrl, latitude, tripEventId, tripId, eventType, speed, isHidden, createdAt, screenshotUrl, isOriginalCoordinates, videoAvailability, reviewStatus, tripEventRefId, videoAvailabilitySource, videoDriverUrl, longitude FROM TripEventsCache_Backup");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "INSERT INTO TripEventsCache (eventAddress, isBookmarked, videoRoadUrl, latitude, tripEventId, tripId, eventType, speed, isHidden, createdAt, screenshotUrl, isOriginalCoordinates, videoAvailability, reviewStatus, tripEventRefId, videoAvailabilitySource, videoDriverUrl, longitude) SELECT eventAddress, isBookmarked, videoRoadUrl, latitude, tripEventId, tripId, eventType, speed, isHidden, createdAt, screenshotUrl, isOriginalCoordinates, videoAvailability, reviewStatus, tripEventRefId, videoAvailabilitySource, videoDriverUrl, longitude FROM TripEventsCache_Backup");

            // This drop ends the rebuild, and TripEventsCache now holds every event that was in
            // the backup.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("DROP TABLE TripEventsCache_Backup");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DROP TABLE TripEventsCache_Backup");
        }
    };


    // This step adds one count column to the cached score card.
    private static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing score card rows start with eventDashcamUnpluggedCount 0.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE ScoreCardCache ADD COLUMN eventDashcamUnpluggedCount INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE ScoreCardCache ADD COLUMN eventDashcamUnpluggedCount INTEGER NOT NULL DEFAULT 0");
        }
    };

    // This step adds one nullable column.
    private static final Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing cached trips hold NULL for rfidCardId.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE TripsCache ADD COLUMN rfidCardId TEXT");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE TripsCache ADD COLUMN rfidCardId TEXT");
        }
    };

    // This step moves every Driver row into a new VisionUser table and then drops Driver.
    private static final Migration MIGRATION_18_19 = new Migration(18, 19) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // VisionUser is created with all 27 columns at once, and userId is its primary key.
            // Backquotes quote each identifier, so a column named like a keyword needs no special
            // handling.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("CREATE TABLE VisionUser (\n" +
                        "`cardId` TEXT,\n" +
                        "`clientId` TEXT,\n" +
                        "`dashcamConnection` INTEGER NOT NULL,\n" +
                        "`email` TEXT,\n" +
                        "`fcOneGlobalUserId` TEXT,\n" +
                        "`isAutomaticTrip` INTEGER NOT NULL,\n" +
                        "`isDeleted` INTEGER NOT NULL,\n" +
                        "`isDisconnectedOnStop` INTEGER NOT NULL,\n" +
                        "`isKeepScreenOnEnabled` INTEGER NOT NULL,\n" +
                        "`isUnknown` INTEGER NOT NULL,\n" +
                        "`isWifiHops` INTEGER NOT NULL,\n" +
                        "`lastChangeAt` INTEGER,\n" +
                        "`metricUnit` INTEGER NOT NULL,\n" +
                        "`name` TEXT,\n" +
                        "`signType` INTEGER NOT NULL,\n" +
                        "`soundNotification` INTEGER NOT NULL,\n" +
                        "`uploadMethod` INTEGER NOT NULL,\n" +
                        "`userPermissions` INTEGER NOT NULL,\n" +
                        "`userRefId` TEXT,\n" +
                        "`clientRefId` TEXT,\n" +
                        "`isDriverConfigReadOnly` INTEGER NOT NULL,\n" +
                        "`dataCenterRegion` INTEGER NOT NULL,\n" +
                        "`fleetType` INTEGER NOT NULL,\n" +
                        "`isLocal` INTEGER NOT NULL,\n" +
                        "`pendingUploadFilesCount` INTEGER NOT NULL,\n" +
                        "`lastSyncedAt` INTEGER,\n" +
                        "`userId` TEXT NOT NULL PRIMARY KEY\n" +
                        ")");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "CREATE TABLE VisionUser (\n" +
                    "`cardId` TEXT,\n" +
                    "`clientId` TEXT,\n" +
                    "`dashcamConnection` INTEGER NOT NULL,\n" +
                    "`email` TEXT,\n" +
                    "`fcOneGlobalUserId` TEXT,\n" +
                    "`isAutomaticTrip` INTEGER NOT NULL,\n" +
                    "`isDeleted` INTEGER NOT NULL,\n" +
                    "`isDisconnectedOnStop` INTEGER NOT NULL,\n" +
                    "`isKeepScreenOnEnabled` INTEGER NOT NULL,\n" +
                    "`isUnknown` INTEGER NOT NULL,\n" +
                    "`isWifiHops` INTEGER NOT NULL,\n" +
                    "`lastChangeAt` INTEGER,\n" +
                    "`metricUnit` INTEGER NOT NULL,\n" +
                    "`name` TEXT,\n" +
                    "`signType` INTEGER NOT NULL,\n" +
                    "`soundNotification` INTEGER NOT NULL,\n" +
                    "`uploadMethod` INTEGER NOT NULL,\n" +
                    "`userPermissions` INTEGER NOT NULL,\n" +
                    "`userRefId` TEXT,\n" +
                    "`clientRefId` TEXT,\n" +
                    "`isDriverConfigReadOnly` INTEGER NOT NULL,\n" +
                    "`dataCenterRegion` INTEGER NOT NULL,\n" +
                    "`fleetType` INTEGER NOT NULL,\n" +
                    "`isLocal` INTEGER NOT NULL,\n" +
                    "`pendingUploadFilesCount` INTEGER NOT NULL,\n" +
                    "`lastSyncedAt` INTEGER,\n" +
                    "`userId` TEXT NOT NULL PRIMARY KEY\n" +
                    ")");
            // The column list and the SELECT line up by position. driverId becomes userId, and
            // driverRefId becomes userRefId. fcOneGlobalUserId is NULL and userPermissions is 0 on
            // every copied row. A Driver row with a NULL driverId violates the NOT NULL primary
            // key and aborts the migration.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("INSERT INTO VisionUser (`cardId`, `clientId`, `dashcamConnection`, `email`, `fcOneGlobalUserId`, `isAutomaticTrip`, `isDeleted`, `isDisconnectedOnStop`, `isKeepScreenOnEnabled`, `isUnknown`, `isWifiHops`, `lastChangeAt`, `metricUnit`, `name`, `signType`, `soundNotification`, `uploadMethod`, `userId`, `userPermissions`, `userRefId`, `clientRefId`, `isDriverConfigReadOnly`, `dataCenterRegion`, `fleetType`, `isLocal`, `pendingUploadFilesCount`, `lastSyncedAt`) \n" +
                        "SELECT `cardId`, `clientId`, `dashcamConnection`, `email`, NULL, `isAutomaticTrip`, `isDeleted`, `isDisconnectedOnStop`, `isKeepScreenOnEnabled`, `isUnknown`, `isWifiHops`, `lastChangeAt`, `metricUnit`, `name`, `signType`, `soundNotification`, `uploadMethod`, `driverId`, 0, `driverRefId`, `clientRefId`, `isDriverConfigReadOnly`, `dataCenterRegion`, `fleetType`, `isLocal`, `pendingUploadFilesCount`, `lastSyncedAt`" +
                        "FROM Driver");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "INSERT INTO VisionUser (`cardId`, `clientId`, `dashcamConnection`, `email`, `fcOneGlobalUserId`, `isAutomaticTrip`, `isDeleted`, `isDisconnectedOnStop`, `isKeepScreenOnEnabled`, `isUnknown`, `isWifiHops`, `lastChangeAt`, `metricUnit`, `name`, `signType`, `soundNotification`, `uploadMethod`, `userId`, `userPermissions`, `userRefId`, `clientRefId`, `isDriverConfigReadOnly`, `dataCenterRegion`, `fleetType`, `isLocal`, `pendingUploadFilesCount`, `lastSyncedAt`) \n" +
                    "SELECT `cardId`, `clientId`, `dashcamConnection`, `email`, NULL, `isAutomaticTrip`, `isDeleted`, `isDisconnectedOnStop`, `isKeepScreenOnEnabled`, `isUnknown`, `isWifiHops`, `lastChangeAt`, `metricUnit`, `name`, `signType`, `soundNotification`, `uploadMethod`, `driverId`, 0, `driverRefId`, `clientRefId`, `isDriverConfigReadOnly`, `dataCenterRegion`, `fleetType`, `isLocal`, `pendingUploadFilesCount`, `lastSyncedAt`" +
                    "FROM Driver");
            // Driver is dropped only after its rows are in VisionUser. From version 19 on, no
            // table named Driver exists.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("DROP TABLE `Driver`");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DROP TABLE `Driver`");
        }
    };

    // This step renames one VisionUser column by copying through a second table.
    private static final Migration MIGRATION_19_20 = new Migration(19, 20) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // VisionUser_temp is an ordinary table, not a TEMPORARY one. It sits in the main file
            // until the drop at the end of this step, with the same 27 columns as VisionUser.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("CREATE TABLE VisionUser_temp (\n" +
                        "`cardId` TEXT,\n" +
                        "`clientId` TEXT,\n" +
                        "`dashcamConnection` INTEGER NOT NULL,\n" +
                        "`email` TEXT,\n" +
                        "`fcOneGlobalUserId` TEXT,\n" +
                        "`isAutomaticTrip` INTEGER NOT NULL,\n" +
                        "`isDeleted` INTEGER NOT NULL,\n" +
                        "`isDisconnectedOnStop` INTEGER NOT NULL,\n" +
                        "`isKeepScreenOnEnabled` INTEGER NOT NULL,\n" +
                        "`isUnknown` INTEGER NOT NULL,\n" +
                        "`isWifiHops` INTEGER NOT NULL,\n" +
                        "`lastChangeAt` INTEGER,\n" +
                        "`metricUnit` INTEGER NOT NULL,\n" +
                        "`name` TEXT,\n" +
                        "`signType` INTEGER NOT NULL,\n" +
                        "`soundNotification` INTEGER NOT NULL,\n" +
                        "`uploadMethod` INTEGER NOT NULL,\n" +
                        "`userPermissions` INTEGER NOT NULL,\n" +
                        "`userRefId` TEXT,\n" +
                        "`clientRefId` TEXT,\n" +
                        "`isDriverConfigReadOnly` INTEGER NOT NULL,\n" +
                        "`dataCenterRegion` INTEGER NOT NULL,\n" +
                        "`fleetType` INTEGER NOT NULL,\n" +
                        "`isLocal` INTEGER NOT NULL,\n" +
                        "`pendingUploadFilesCount` INTEGER NOT NULL,\n" +
                        "`lastSyncedAt` INTEGER,\n" +
                        "`userId` TEXT NOT NULL PRIMARY KEY\n" +
                        ")");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "CREATE TABLE VisionUser_temp (\n" +
                    "`cardId` TEXT,\n" +
                    "`clientId` TEXT,\n" +
                    "`dashcamConnection` INTEGER NOT NULL,\n" +
                    "`email` TEXT,\n" +
                    "`fcOneGlobalUserId` TEXT,\n" +
                    "`isAutomaticTrip` INTEGER NOT NULL,\n" +
                    "`isDeleted` INTEGER NOT NULL,\n" +
                    "`isDisconnectedOnStop` INTEGER NOT NULL,\n" +
                    "`isKeepScreenOnEnabled` INTEGER NOT NULL,\n" +
                    "`isUnknown` INTEGER NOT NULL,\n" +
                    "`isWifiHops` INTEGER NOT NULL,\n" +
                    "`lastChangeAt` INTEGER,\n" +
                    "`metricUnit` INTEGER NOT NULL,\n" +
                    "`name` TEXT,\n" +
                    "`signType` INTEGER NOT NULL,\n" +
                    "`soundNotification` INTEGER NOT NULL,\n" +
                    "`uploadMethod` INTEGER NOT NULL,\n" +
                    "`userPermissions` INTEGER NOT NULL,\n" +
                    "`userRefId` TEXT,\n" +
                    "`clientRefId` TEXT,\n" +
                    "`isDriverConfigReadOnly` INTEGER NOT NULL,\n" +
                    "`dataCenterRegion` INTEGER NOT NULL,\n" +
                    "`fleetType` INTEGER NOT NULL,\n" +
                    "`isLocal` INTEGER NOT NULL,\n" +
                    "`pendingUploadFilesCount` INTEGER NOT NULL,\n" +
                    "`lastSyncedAt` INTEGER,\n" +
                    "`userId` TEXT NOT NULL PRIMARY KEY\n" +
                    ")");
            // This is a straight copy of all 27 columns under the same names, so the temp table
            // holds every user before VisionUser is dropped.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("INSERT INTO VisionUser_temp (`cardId`, `clientId`, `dashcamConnection`, `email`, `fcOneGlobalUserId`, `isAutomaticTrip`, `isDeleted`, `isDisconnectedOnStop`, `isKeepScreenOnEnabled`, `isUnknown`, `isWifiHops`, `lastChangeAt`, `metricUnit`, `name`, `signType`, `soundNotification`, `uploadMethod`, `userId`, `userPermissions`, `userRefId`, `clientRefId`, `isDriverConfigReadOnly`, `dataCenterRegion`, `fleetType`, `isLocal`, `pendingUploadFilesCount`, `lastSyncedAt`) \n" +
                        "SELECT `cardId`, `clientId`, `dashcamConnection`, `email`, `fcOneGlobalUserId`, `isAutomaticTrip`, `isDeleted`, `isDisconnectedOnStop`, `isKeepScreenOnEnabled`, `isUnknown`, `isWifiHops`, `lastChangeAt`, `metricUnit`, `name`, `signType`, `soundNotification`, `uploadMethod`, `userId`, `userPermissions`, `userRefId`, `clientRefId`, `isDriverConfigReadOnly`, `dataCenterRegion`, `fleetType`, `isLocal`, `pendingUploadFilesCount`, `lastSyncedAt`" +
                        "FROM VisionUser");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "INSERT INTO VisionUser_temp (`cardId`, `clientId`, `dashcamConnection`, `email`, `fcOneGlobalUserId`, `isAutomaticTrip`, `isDeleted`, `isDisconnectedOnStop`, `isKeepScreenOnEnabled`, `isUnknown`, `isWifiHops`, `lastChangeAt`, `metricUnit`, `name`, `signType`, `soundNotification`, `uploadMethod`, `userId`, `userPermissions`, `userRefId`, `clientRefId`, `isDriverConfigReadOnly`, `dataCenterRegion`, `fleetType`, `isLocal`, `pendingUploadFilesCount`, `lastSyncedAt`) \n" +
                    "SELECT `cardId`, `clientId`, `dashcamConnection`, `email`, `fcOneGlobalUserId`, `isAutomaticTrip`, `isDeleted`, `isDisconnectedOnStop`, `isKeepScreenOnEnabled`, `isUnknown`, `isWifiHops`, `lastChangeAt`, `metricUnit`, `name`, `signType`, `soundNotification`, `uploadMethod`, `userId`, `userPermissions`, `userRefId`, `clientRefId`, `isDriverConfigReadOnly`, `dataCenterRegion`, `fleetType`, `isLocal`, `pendingUploadFilesCount`, `lastSyncedAt`" +
                    "FROM VisionUser");
            // VisionUser can be dropped now because every row is in VisionUser_temp.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("DROP TABLE VisionUser");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DROP TABLE VisionUser");
            // The new table has the same 27 columns as before, except that the fifth is
            // userRefUuid instead of fcOneGlobalUserId.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("CREATE TABLE VisionUser (\n" +
                        "`cardId` TEXT,\n" +
                        "`clientId` TEXT,\n" +
                        "`dashcamConnection` INTEGER NOT NULL,\n" +
                        "`email` TEXT,\n" +
                        "`userRefUuid` TEXT,\n" +
                        "`isAutomaticTrip` INTEGER NOT NULL,\n" +
                        "`isDeleted` INTEGER NOT NULL,\n" +
                        "`isDisconnectedOnStop` INTEGER NOT NULL,\n" +
                        "`isKeepScreenOnEnabled` INTEGER NOT NULL,\n" +
                        "`isUnknown` INTEGER NOT NULL,\n" +
                        "`isWifiHops` INTEGER NOT NULL,\n" +
                        "`lastChangeAt` INTEGER,\n" +
                        "`metricUnit` INTEGER NOT NULL,\n" +
                        "`name` TEXT,\n" +
                        "`signType` INTEGER NOT NULL,\n" +
                        "`soundNotification` INTEGER NOT NULL,\n" +
                        "`uploadMethod` INTEGER NOT NULL,\n" +
                        "`userPermissions` INTEGER NOT NULL,\n" +
                        "`userRefId` TEXT,\n" +
                        "`clientRefId` TEXT,\n" +
                        "`isDriverConfigReadOnly` INTEGER NOT NULL,\n" +
                        "`dataCenterRegion` INTEGER NOT NULL,\n" +
                        "`fleetType` INTEGER NOT NULL,\n" +
                        "`isLocal` INTEGER NOT NULL,\n" +
                        "`pendingUploadFilesCount` INTEGER NOT NULL,\n" +
                        "`lastSyncedAt` INTEGER,\n" +
                        "`userId` TEXT NOT NULL PRIMARY KEY\n" +
                        ")");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "CREATE TABLE VisionUser (\n" +
                    "`cardId` TEXT,\n" +
                    "`clientId` TEXT,\n" +
                    "`dashcamConnection` INTEGER NOT NULL,\n" +
                    "`email` TEXT,\n" +
                    "`userRefUuid` TEXT,\n" +
                    "`isAutomaticTrip` INTEGER NOT NULL,\n" +
                    "`isDeleted` INTEGER NOT NULL,\n" +
                    "`isDisconnectedOnStop` INTEGER NOT NULL,\n" +
                    "`isKeepScreenOnEnabled` INTEGER NOT NULL,\n" +
                    "`isUnknown` INTEGER NOT NULL,\n" +
                    "`isWifiHops` INTEGER NOT NULL,\n" +
                    "`lastChangeAt` INTEGER,\n" +
                    "`metricUnit` INTEGER NOT NULL,\n" +
                    "`name` TEXT,\n" +
                    "`signType` INTEGER NOT NULL,\n" +
                    "`soundNotification` INTEGER NOT NULL,\n" +
                    "`uploadMethod` INTEGER NOT NULL,\n" +
                    "`userPermissions` INTEGER NOT NULL,\n" +
                    "`userRefId` TEXT,\n" +
                    "`clientRefId` TEXT,\n" +
                    "`isDriverConfigReadOnly` INTEGER NOT NULL,\n" +
                    "`dataCenterRegion` INTEGER NOT NULL,\n" +
                    "`fleetType` INTEGER NOT NULL,\n" +
                    "`isLocal` INTEGER NOT NULL,\n" +
                    "`pendingUploadFilesCount` INTEGER NOT NULL,\n" +
                    "`lastSyncedAt` INTEGER,\n" +
                    "`userId` TEXT NOT NULL PRIMARY KEY\n" +
                    ")");

            // fcOneGlobalUserId from the temp table is written into userRefUuid, and every other
            // column keeps its name. For example, a user still holding the NULL written at 18 to
            // 19 has userRefUuid NULL afterwards.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("INSERT INTO VisionUser (`cardId`, `clientId`, `dashcamConnection`, `email`, `userRefUuid`, `isAutomaticTrip`, `isDeleted`, `isDisconnectedOnStop`, `isKeepScreenOnEnabled`, `isUnknown`, `isWifiHops`, `lastChangeAt`, `metricUnit`, `name`, `signType`, `soundNotification`, `uploadMethod`, `userId`, `userPermissions`, `userRefId`, `clientRefId`, `isDriverConfigReadOnly`, `dataCenterRegion`, `fleetType`, `isLocal`, `pendingUploadFilesCount`, `lastSyncedAt`) \n" +
                        "SELECT `cardId`, `clientId`, `dashcamConnection`, `email`, `fcOneGlobalUserId`, `isAutomaticTrip`, `isDeleted`, `isDisconnectedOnStop`, `isKeepScreenOnEnabled`, `isUnknown`, `isWifiHops`, `lastChangeAt`, `metricUnit`, `name`, `signType`, `soundNotification`, `uploadMethod`, `userId`, `userPermissions`, `userRefId`, `clientRefId`, `isDriverConfigReadOnly`, `dataCenterRegion`, `fleetType`, `isLocal`, `pendingUploadFilesCount`, `lastSyncedAt`" +
                        "FROM VisionUser_temp");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "INSERT INTO VisionUser (`cardId`, `clientId`, `dashcamConnection`, `email`, `userRefUuid`, `isAutomaticTrip`, `isDeleted`, `isDisconnectedOnStop`, `isKeepScreenOnEnabled`, `isUnknown`, `isWifiHops`, `lastChangeAt`, `metricUnit`, `name`, `signType`, `soundNotification`, `uploadMethod`, `userId`, `userPermissions`, `userRefId`, `clientRefId`, `isDriverConfigReadOnly`, `dataCenterRegion`, `fleetType`, `isLocal`, `pendingUploadFilesCount`, `lastSyncedAt`) \n" +
                    "SELECT `cardId`, `clientId`, `dashcamConnection`, `email`, `fcOneGlobalUserId`, `isAutomaticTrip`, `isDeleted`, `isDisconnectedOnStop`, `isKeepScreenOnEnabled`, `isUnknown`, `isWifiHops`, `lastChangeAt`, `metricUnit`, `name`, `signType`, `soundNotification`, `uploadMethod`, `userId`, `userPermissions`, `userRefId`, `clientRefId`, `isDriverConfigReadOnly`, `dataCenterRegion`, `fleetType`, `isLocal`, `pendingUploadFilesCount`, `lastSyncedAt`" +
                    "FROM VisionUser_temp");

            // This drop leaves VisionUser as the only user table in the file.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("DROP TABLE VisionUser_temp");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DROP TABLE VisionUser_temp");
        }
    };

    // This step adds two count columns to the cached score card.
    private static final Migration MIGRATION_20_21 = new Migration(20, 21) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing score card rows start with eventForwardCollisionWarningCount 0.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE ScoreCardCache ADD COLUMN eventForwardCollisionWarningCount INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE ScoreCardCache ADD COLUMN eventForwardCollisionWarningCount INTEGER NOT NULL DEFAULT 0");

            // Existing score card rows start with eventPhoneDistractionCount 0.
            if (!((Object) database instanceof SQLiteDatabase))
                database.execSQL("ALTER TABLE ScoreCardCache ADD COLUMN eventPhoneDistractionCount INTEGER NOT NULL DEFAULT 0");
            else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE ScoreCardCache ADD COLUMN eventPhoneDistractionCount INTEGER NOT NULL DEFAULT 0");
        }
    };

    // This callback is registered on the builder. Room calls onCreate only when it creates the
    // file from scratch, not after migrations, so an upgraded install never receives the initial
    // settings from here.
    private static RoomDatabase.Callback DatabaseCallback = new RoomDatabase.Callback() {

        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            super.onCreate(db);
            // The insert is handed to a new single thread instead of running here. onCreate runs
            // while the file is still being opened, and using the DAO on this thread would
            // re-enter that open. By the time the task runs, INSTANCE is set, because build() does
            // not open the file and the first open comes after getDatabase returns. This thread is
            // separate from databaseWriteExecutor, so the insert is not ordered against writes
            // queued there.
            Executors.newSingleThreadScheduledExecutor().execute(
                    () -> VisionDatabase.getDatabase(VisionApp.getAppInstance()).settingsDao().insert(ApplicationSettingsModel.getInitialSettings()));
        }
    };

    // Both getDatabase and resetDatabase use this file name. Changing it would leave the old file
    // in place and start a fresh one at version 21.
    private static final String databaseName = "Vision.db";
    // volatile makes a fully built instance visible to other threads as soon as it is assigned,
    // which the unlocked first check in getDatabase relies on.
    private static volatile VisionDatabase INSTANCE;

    // The context is used only on the call that builds the instance. Later calls return the same
    // object and ignore their argument.
    public static VisionDatabase getDatabase(final Context context) {
        // This check takes no lock, so after the first build, calls return at once.
        if (INSTANCE == null) {
            synchronized (VisionDatabase.class) {
                // This second check runs under the lock. Without it, two threads that both passed
                // the first check would each build an instance over the same file.
                if (INSTANCE == null) {
                    // Room uses the registered migrations to find a path from the stored version
                    // to 21. An install at version 5 runs 5 to 6, then 6 to 7, and so on through
                    // 20 to 21. build() does not open the file, so no migration or callback runs
                    // on this line.
                    INSTANCE = Room.databaseBuilder(context, VisionDatabase.class, databaseName)
                            .addCallback(DatabaseCallback)
                            .addMigrations(MIGRATION_1_2)
                            .addMigrations(MIGRATION_2_3)
                            .addMigrations(MIGRATION_3_4)
                            .addMigrations(MIGRATION_4_5)
                            .addMigrations(MIGRATION_5_6)
                            .addMigrations(MIGRATION_6_7)
                            .addMigrations(MIGRATION_7_8)
                            .addMigrations(MIGRATION_8_9)
                            .addMigrations(MIGRATION_9_10)
                            .addMigrations(MIGRATION_10_11)
                            .addMigrations(MIGRATION_11_12)
                            .addMigrations(MIGRATION_12_13)
                            .addMigrations(MIGRATION_13_14)
                            .addMigrations(MIGRATION_14_15)
                            .addMigrations(MIGRATION_15_16)
                            .addMigrations(MIGRATION_16_17)
                            .addMigrations(MIGRATION_17_18)
                            .addMigrations(MIGRATION_18_19)
                            .addMigrations(MIGRATION_19_20)
                            .addMigrations(MIGRATION_20_21)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    // deleteDatabase removes the file named databaseName through the app context. INSTANCE is
    // neither closed nor cleared here, so getDatabase still returns the object built before this
    // call.
    public static void resetDatabase() {
        VisionApp.getAppInstance().deleteDatabase(databaseName);
    }
}
