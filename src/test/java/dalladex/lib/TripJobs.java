package dalladex.lib;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.gallania.vision.AppScreen;
import com.gallania.vision.LocalServerVisionApp;
import com.gallania.vision.VisionApp;
import com.gallania.vision.drive.DrivingTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The jobs of a trip started as the app starts it: the driver logs in, taps start and the app's Wi-Fi scan finds the
 * RideCam stand-in (DriveService, then LmServiceImplementation.startTrip: connectToRideCam and startMonitoring), with
 * the SDK initialized by the app at login (its listener and notification provider). Each job's event is read where the
 * SDK keeps it for the app's trip: the trip's public events in the SDK's store, each the event that EventBus hands to
 * the app's listener (LmEventListenerImplementation). The jobs (the start, shared by the tests of the jobs):
 * - the phone's accelerometer (Robolectric's sensor shadow, fed here) through SensorReceiver, OrientationTracker and
 *   SensorProcessingThread with the native sensor processor stand-in: a braking harder than the trip's threshold;
 * - the trip's locations (external GPS) through LoceeTileManager, the LOCEE stand-in and the speed-sign tile of the
 *   cloud stand-in's data (stubs/cloud-data.json), then SpeedSignViolationChecker: driving faster than the sign allows;
 * - a vehicle the road engine's coarse detector found, through TailGatingDetector and TailGatingOutputProcessor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerVisionApp.class)
public abstract class TripJobs {
    static final double LAT = 37.4, LON = -122.1;
    /**
     * One static thread, so the store queries run off the main looper and one at a time across all
     * tests.
     */
    private static final ExecutorService store = Executors.newSingleThreadExecutor();
    private AppScreen screen;
    private String tripId;
    FirmwareUpgrader trip;

    @Before
    public void startTrip() throws Exception {
        Context app = VisionApp.getAppInstance();
        // Robolectric's SensorManager has no accelerometer until one is added here, before the
        // trip starts.
        Shadows.shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // the vehicle's motion, which the app does not report to the SDK (the sensor thread reads it at the trip's start)
        DriverMonitor.setVehicleMoving(true);
        screen = DrivingTestBase.home();
        // Robolectric measures no text (zero bounds), so an event image's inscription (TextBitmapRenderer) can't be
        // drawn and the image, which a speeding violation needs, would not be made: the inscription is off.
        DriverMonitor.disableAllMediaInscription(app, true);
        DrivingTestBase.steps(screen, "tap home_start_trip; scan RIDECAM_00A1B2");
        // Up to 30 one-second steps for the driving screen. The assert then fails with what the
        // screen shows.
        for (int i = 0; i < 30 && !screen.describe().contains("Tap to record a clip"); i++) {
            DrivingTestBase.steps(screen, "wait 1000");
        }
        assertTrue(screen.describe(), screen.describe().contains("Tap to record a clip"));
        trip = (FirmwareUpgrader) DriverMonitor.getCurrentCamera();
        // Read once at the start; events() filters the store by it.
        tripId = trip.tripRecorder.getTripId();
    }

    @After
    public void stopTrip() {
        // Stopping needs the confirmation tap.
        DrivingTestBase.steps(screen, "tap driving_progress_stop; tap Yes; wait 2000");
    }

    /** The trip's public events of the given kind, as the SDK stored them and handed them to the app's listener. */
    <T extends Callback.CallbackEvent> List<T> events(Class<T> kind) {
        Context app = VisionApp.getAppInstance();
        try {
            return store.submit(() -> {
                List<T> found = new ArrayList<>();
                try (Cursor stored = AppDatabase.getInstance(app).query(
                        "SELECT value FROM events WHERE trip_id = ? AND is_public = 1 ORDER BY event_index", new Object[]{tripId})) {
                    while (stored.moveToNext()) {
                        Callback.CallbackEvent event = EventBus.objectMapper.readValue(stored.getString(0), Callback.CallbackEvent.class);
                        // Rows of other kinds are skipped. isInstance also matches subclasses of
                        // the kind.
                        if (kind.isInstance(event)) found.add(kind.cast(event));
                    }
                }
                return found;
            }).get();
        } catch (Exception e) {
            // Rethrown unchecked, so callers can use events() inside lambdas.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper (where the events reach the listener) until the condition holds or the time is up; the
     * device's clock moves on as the time passes (the SDK's waits for a camera frame end by it).
     */
    static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is wall-clock time. Each round also advances the device clock by 5 ms.
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5));
            Thread.sleep(5);
        }
        return condition.getAsBoolean();
    }
}
