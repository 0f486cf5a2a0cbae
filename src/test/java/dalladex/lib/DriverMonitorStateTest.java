package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (LmServiceImplementation.initialize with test mode off, then setFleetDetails and
 * setDriverDetails): what it sets is held by the SDK's state and preferences, and the SDK's log
 * lines reach the app's Logger.
 *
 * Pending (moved to src/test/java once the whole SDK compiles): DriverMonitor needs the cloud,
 * camera and Wi-Fi parts, and initialize stores the credentials through the native crypto
 * library, which needs a JVM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverMonitorStateTest {
    @Test
    public void initializeAndSettersHoldWhatTheAppSet() {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted before initialize, as an installed app would hold them.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> lines = new ArrayList<>();
        // Error and info lines go into one list, so the final check finds the init line at either
        // level.
        Logger appLogger = new Logger() {
            @Override
            public void e(String message) {
                lines.add(message);
            }

            @Override
            public void i(String message) {
                lines.add(message);
            }
        };
        EventListener listener = new EventListener();
        // The notifications are never posted in this test, so null is returned for all three.
        NotificationProvider provider = new NotificationProvider(7) {
            @Override
            public Notification notificationForTrip() {
                return null;
            }

            @Override
            public Notification notificationForDataUpload() {
                return null;
            }

            @Override
            public Notification notificationForDVRRequest() {
                return null;
            }
        };

        // The logger and listener are set before initialize, so its "SDK initialized, region:1"
        // line reaches appLogger.
        DriverMonitor.setLogger(appLogger);
        DriverMonitor.setEventListener(listener);
        DriverMonitor.initialize(app, "key-id", "key-secret", 1, provider);
        DriverMonitor.setDataTransferMode(app, 1);
        DriverMonitor.setSignModule(app, 2);
        DriverMonitor.setFleetDetails(app, "fleet-1", "asset-1");
        DriverMonitor.setDriverDetails(app, "driver-1", "Driver One");

        Context context = app.getApplicationContext();
        // The listener passed to setEventListener is held as DallaDex.settings.
        assertSame(listener, DallaDex.settings);
        assertSame(provider, DallaDex.provider);
        // The stored value differs from the argument: data transfer mode 1 reads back as
        // connection_mode 2, and sign module 2 reads back as 3.
        assertEquals(2, SharedPrefUtil.getIntOrDefault(context, "connection_mode", -1));
        assertEquals(3, SharedPrefUtil.getSignModule(context));
        // Metrics are never set here, so 0 is what the SDK leaves after initialize.
        assertEquals(0, SharedPrefUtil.getMetrics(context));
        assertEquals("fleet-1", SharedPrefUtil.getFleetId(context));
        assertEquals("asset-1", SharedPrefUtil.getAssetId(context));
        assertEquals("driver-1", SharedPrefUtil.getDriverId(context));
        // Region 1 comes from initialize's fourth argument and also appears in the log line.
        assertEquals(1, SharedPrefUtil.getRegionId(context));
        // Pinned to the SDK version, so this must change with every version bump.
        assertEquals("4.9.0-prerelease.1", DriverMonitor.currentSDKVersion());
        assertTrue(lines.toString(), lines.contains("SDK initialized, region:1"));
    }
}
