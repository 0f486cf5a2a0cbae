package com.gallania.vision.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.gallania.vision.AppScreen;
import com.gallania.vision.LocalServerVisionApp;
import com.gallania.vision.VisionApp;
import com.gallania.vision.models.TripModel;
import com.gallania.vision.services.ApplicationComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the trip tests share: trips in test mode (LmServiceMockImplementation), walked as a user and EmulatorReceiver's commands do,
 * against the server stand-in: DriveServiceImplementation's state machine as Dagger joins it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrivingTestBase.TestModeApp.class)
public abstract class DrivingTestBase {
    /**
     * The scan's camera and CONNECTED's must name the same camera, RIDECAM_00A1B2.
     */
    static final String SCAN = "emulate wifi-scan=>[{\"wifiSSID\":\"RIDECAM_00A1B2\",\"strength\":-40,\"cameraSerialNumber\":\"RIDECAM_00A1B2\"}]";
    static final String CONNECTED = "emulate camera-connected=>true:RIDECAM_00A1B2";

    /** The start with -DtestMode=true. */
    public static class TestModeApp extends LocalServerVisionApp {
        @Override
        public void onCreate() {
            // Set before super.onCreate(), so the app's start already reads test mode.
            System.setProperty("testMode", "true");
            super.onCreate();
        }
    }

    /** The app from launch to the home screen of a logged-in driver (also the SDK's trip tests' start, dalladex.lib.TripJobs). */
    public static AppScreen home() {
        AppScreen screen = AppScreen.launch();
        // Permissions and location come first, so that home can offer a trip once the login
        // completes.
        for (String step : AppScreen.steps("grant; location on; type login_email driver@example.com; type login_password Drive2Work!;"
                + " tap login_button; wait 2000; tap I agree; tap Got it; wait 2000")) {
            screen.step(step);
        }
        // The start button shows once the assets that sync downloads are in.
        for (int i = 0; i < 10 && !(screen.describe().contains("Hello, Dana Driver") && shown(screen, "home_start_trip")); i++) {
            screen.step("wait 1000");
        }
        // The loop gives up to 10 s; only the greeting is asserted here, and the start button may
        // still be missing.
        assertTrue(screen.describe(), screen.describe().contains("Hello, Dana Driver"));
        // The sync alarm waits, so that the trips stay in the Trips table until a test syncs.
        ShadowAlarmManager.setAutoSchedule(false);
        return screen;
    }

    /**
     * Any RuntimeException from find counts as not shown, so ids absent from the current layout
     * give false.
     */
    static boolean shown(AppScreen screen, String id) {
        try {
            return screen.find(id) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Walks up through View parents only; true if the view or any ancestor keeps the screen on,
     * false for null.
     */
    static boolean keepsScreenOn(android.view.View view) {
        for (; view != null; view = view.getParent() instanceof android.view.View ? (android.view.View) view.getParent() : null) {
            if (view.getKeepScreenOn()) return true;
        }
        return false;
    }

    static ApplicationComponent app() {
        return VisionApp.getAppInstance().getAppComponent();
    }

    /** Room refuses the main thread; the test reads the app's tables on the database's write thread, after the writes queued before. */
    static <T> T read(Callable<T> query) throws Exception {
        // Blocks until the query has run, so writes queued before it are visible.
        return com.gallania.vision.services.db.VisionDatabase.databaseWriteExecutor.submit(query).get();
    }

    /** The device's clock moves on by this many seconds (the app's timers), then its threads settle. */
    static void later(AppScreen screen, int seconds) {
        // idleFor moves the main looper's clock on and runs what falls due; the wait after it lets
        // other threads catch up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        screen.step("wait 1000");
    }

    public static void steps(AppScreen screen, String steps) {
        for (String step : AppScreen.steps(steps)) {
            screen.step(step);
        }
    }

}
