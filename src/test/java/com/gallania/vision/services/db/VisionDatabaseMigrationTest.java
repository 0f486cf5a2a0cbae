package com.gallania.vision.services.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.gallania.vision.models.DriverModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * A version 19 database (the schema of VisionDatabase_Impl with the two steps 19->20 and 20->21
 * undone) opens through VisionDatabase.getDatabase: Room runs the migrations and validates the
 * result against VisionDatabase_Impl's schema.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VisionDatabaseMigrationTest {

    @Test
    public void version19DatabaseMigratesToTheCurrentSchema() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> createStatements = currentSchema(context);

        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("Vision.db"), null);
        for (String sql : createStatements) {
            old.execSQL(sql
                    .replace("`userRefUuid` TEXT", "`fcOneGlobalUserId` TEXT")
                    .replace(", `eventForwardCollisionWarningCount` INTEGER NOT NULL, `eventPhoneDistractionCount` INTEGER NOT NULL", ""));
        }
        UUID userId = UUID.randomUUID();
        old.execSQL("INSERT INTO VisionUser (userId, fcOneGlobalUserId, email, pendingUploadFilesCount, dashcamConnection, isAutomaticTrip, isDeleted, isDisconnectedOnStop, isKeepScreenOnEnabled, isUnknown, isWifiHops, metricUnit, signType, soundNotification, uploadMethod, userPermissions, isDriverConfigReadOnly, dataCenterRegion, fleetType, isLocal) VALUES (?, ?, ?, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0)",
                new Object[]{userId.toString(), "global-7", "driver@example.com"});
        old.execSQL("INSERT INTO ScoreCardCache (dateRange, score, rank, rankTotal, scoreLevel, tripsCount, tripsDistanceInKm, tripsDurationInMinutes, eventTotal, eventSpeedingCount, eventHarshAccelerationCount, eventHarshBreakingCount, eventHarshCorneringCount, eventTailgatingCount, eventRollingStopCount, eventLaneDriffitingCount, eventCustomEventCount, eventDistractedDrivingCount, eventFatiguedDrivingCount, eventDashcamUnpluggedCount) VALUES (1, 87, 2, 9, 1, 4, 120, 95, 3, 1, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0)");
        old.setVersion(19);
        old.close();

        resetInstance();
        VisionDatabase database = VisionDatabase.getDatabase(context);
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        assertEquals(21, db.getVersion());

        // 19->20 moved fcOneGlobalUserId into userRefUuid; the DAO reads the row with the new schema.
        DriverModel driver = Executors.newSingleThreadExecutor().submit(() -> database.userDao().getFirst()).get();
        assertEquals(userId, driver.userId);
        assertEquals("global-7", driver.userRefUuid);
        assertEquals("driver@example.com", driver.email);

        // 20->21 added the two ScoreCardCache counters with 0 for existing rows.
        try (Cursor c = db.query("SELECT score, eventForwardCollisionWarningCount, eventPhoneDistractionCount FROM ScoreCardCache WHERE dateRange = 1")) {
            c.moveToFirst();
            assertEquals(87, c.getInt(0));
            assertEquals(0, c.getInt(1));
            assertEquals(0, c.getInt(2));
        }
        database.close();
        resetInstance();
    }

    @Test
    public void version15TripEventsKeepTheirRowsThroughStep15To16() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SupportSQLiteDatabase db = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context)
                .name("version15.db")
                .callback(new SupportSQLiteOpenHelper.Callback(15) {
                    @Override public void onCreate(SupportSQLiteDatabase db) { }
                    @Override public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) { }
                }).build()).getWritableDatabase();
        // The tables the step reads, with their version 15 columns.
        db.execSQL("CREATE TABLE AssetsCache (assetId TEXT)");
        db.execSQL("CREATE TABLE ScoreCardCache (dateRange INTEGER)");
        db.execSQL("CREATE TABLE TripsCache (isSynced, mountWarning, totalEventCount, snapshotsSource, startedAt, tripId, distanceInKMs, createdAt, stopAddress, endLat, provider, assetId, endLong, lastChangedAt, state, availableEventCount, startLat, tripRefId, clientId, isPendingBi, startAddress, validEventCount, isDriverCameraEnabled, durationInMinutes, startType, tripGroup, `index`, dashcamId, stopType, isAssetUnknown, startLong, driverRefId, stoppedAt, driverId)");
        db.execSQL("CREATE TABLE TripEventsCache (createdAt INTEGER, eventAddress TEXT, eventType INTEGER NOT NULL, isHidden INTEGER NOT NULL, latitude REAL NOT NULL, longitude REAL NOT NULL, speed REAL NOT NULL, tripEventId TEXT NOT NULL, tripEventRefId TEXT, tripId TEXT, videoAvailability INTEGER NOT NULL DEFAULT 0, videoDriverUrl TEXT, videoRoadUrl TEXT, isBookmarked INTEGER NOT NULL, driverName TEXT, assetName TEXT, isOriginalCoordinates INTEGER NOT NULL DEFAULT 0, screenshotUrl TEXT, PRIMARY KEY(tripEventId))");
        db.execSQL("INSERT INTO TripEventsCache (eventType, isHidden, latitude, longitude, speed, tripEventId, videoRoadUrl, isBookmarked) VALUES (3, 0, 51.5, -0.1, 42, 'event-1', 'https://videos.example/road.mp4', 1)");

        Field step = VisionDatabase.class.getDeclaredField("MIGRATION_15_16");
        step.setAccessible(true);
        ((Migration) step.get(null)).migrate(db);

        try (Cursor c = db.query("SELECT videoRoadUrl, isBookmarked, reviewStatus, videoAvailabilitySource FROM TripEventsCache WHERE tripEventId = 'event-1'")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("https://videos.example/road.mp4", c.getString(0));
            assertEquals(1, c.getInt(1));
            assertEquals(0, c.getInt(2));
            assertEquals(0, c.getInt(3));
        }
        db.close();
    }

    /** The CREATE TABLE statements of VisionDatabase_Impl, read from a database Room creates. */
    private static List<String> currentSchema(Context context) {
        VisionDatabase fresh = Room.databaseBuilder(context, VisionDatabase.class, "schema.db").build();
        List<String> statements = new ArrayList<>();
        try (Cursor c = fresh.getOpenHelper().getReadableDatabase().query(
                "SELECT sql FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'room_master_table', 'sqlite_sequence')")) {
            while (c.moveToNext()) {
                statements.add(c.getString(0));
            }
        }
        fresh.close();
        return statements;
    }

    /** getDatabase keeps one instance per process; the test needs its own. */
    private static void resetInstance() throws Exception {
        Field instance = VisionDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
