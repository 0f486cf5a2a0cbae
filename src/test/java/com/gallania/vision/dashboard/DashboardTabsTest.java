package com.gallania.vision.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.widget.SearchView;

import com.gallania.vision.AppScreen;
import com.gallania.vision.AppStart;
import com.gallania.vision.LocalServerVisionApp;
import com.gallania.vision.VisionApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubs.dashcam.SmartCamStandIn;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

/** Assets (list, search, camera details), score card (ranges), network auto-switch and NFC dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerVisionApp.class, qualifiers = AppStart.SCREEN)
public class DashboardTabsTest {

    @Test
    public void assetsActiveByWifiScanSearchAndCameraDetailsConnects() throws Exception {
        android.app.Application app = grantEveryPermission();
        // The smart camera itself (a device), over the SDK's TLS link, which the start starts with test mode off.
        SmartCamStandIn camera = LocalServerVisionApp.smartCam;
        try {
            // A Wi-Fi scan sees Van 3's camera network (its serial number is its SSID).
            AppScreen screen = Dashboard.open("scan FleetCmplt_00C3D4; tap nav_dashboard_assets; wait 1000");
            assertTrue(screen.visibleTexts().toString(), screen.visibleTexts().contains("Truck 12"));
            assertTrue(screen.visibleTexts().contains("Van 3"));
            // Van 3's camera was seen by the scan: its icon is tinted active; Truck 12's is not.
            assertEquals(app.getColor(com.gallania.vision.R.color.colorPrimary), tint(screen, "Van 3"));
            assertEquals(app.getColor(com.gallania.vision.R.color.vision_gray_medium), tint(screen, "Truck 12"));

            ((SearchView) screen.find("asset_search_view")).setQuery("van", false);
            screen.step("wait 100");
            assertFalse(screen.visibleTexts().contains("Truck 12"));
            assertTrue(screen.visibleTexts().contains("Van 3"));
            ((SearchView) screen.find("asset_search_view")).setQuery("", false);
            screen.step("wait 100");

            // An active camera connects at once: hotspot check, connect token, then the camera's device info.
            screen.step("tap Van 3");
            for (int i = 0; i < 40 && !screen.visibleTexts().contains("fleet-standin"); i++) {
                screen.step("wait 250");
            }
            assertEquals("CameraDetailsFragment", screen.topFragment().getClass().getSimpleName());
            assertTrue(screen.visibleTexts().toString(), screen.visibleTexts().contains("fleet-standin"));
            assertTrue(camera.received.toString(), camera.received.stream().anyMatch(m -> m.startsWith("connect: ")));
        } finally {
            System.clearProperty("dalladex.smartcam.host");
            camera.stop();
        }
    }

    @Test
    public void cameraDetailsThatNeverConnectShowTheFailureAfterTheTimeout() throws Exception {
        grantEveryPermission();
        SmartCamStandIn camera = LocalServerVisionApp.smartCam;
        // The camera's app hangs: it answers no message, so the preview never connects.
        camera.answering = false;
        try {
            AppScreen screen = Dashboard.open("scan FleetCmplt_00C3D4; tap nav_dashboard_assets; wait 1000; tap Van 3");
            for (int i = 0; i < 40 && camera.received.stream().noneMatch(m -> m.startsWith("refused")); i++) {
                screen.step("wait 250");
            }
            screen.step("wait 500");
            assertFalse(screen.visibleTexts().contains("Connection failed"));
            // The connection timer (connectionLostTimeoutSeconds) gives the attempt up.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(
                    VisionApp.getAppInstance().getAppComponent().getApplicationSettingsModel().connectionLostTimeoutSeconds + 1));
            screen.step("wait 500");
            assertTrue(screen.describe(), screen.visibleTexts().contains("Connection failed"));
        } finally {
            System.clearProperty("dalladex.smartcam.host");
            camera.stop();
        }
    }

    /** With every permission granted, camera details opens without the permission popups. */
    private static android.app.Application grantEveryPermission() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The SDK's initialize insists on external storage, which the manifest asks for up to API 28 only (see README).
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return app;
    }

    private static int tint(AppScreen screen, String assetName) {
        android.view.View row = screen.find(assetName);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        // The row's camera icon (fragment_dashboard_asset_list_item's second ImageButton).
        return ((android.widget.ImageButton) ((android.view.ViewGroup) row).getChildAt(2)).getImageTintList().getDefaultColor();
    }

    @Test
    public void scoreCardByRange() throws Exception {
        // The data file's trip of today, and one three days ago.
        Dashboard.trips(1, Instant.now().minus(3, ChronoUnit.DAYS), Duration.ofHours(1));
        AppScreen screen = Dashboard.open("tap nav_dashboard_score_card; wait 1000");
        // Today holds one 12.5 km trip, the week both.
        assertTrue(screen.visibleTexts().toString(), screen.visibleTexts().contains("13 km"));
        // Tier 2 (the driver's client): every event column shows.
        assertTrue(screen.visibleTexts().contains("Speeding"));
        screen.step("tap Week");
        screen.step("wait 1000");
        assertTrue(screen.visibleTexts().toString(), screen.visibleTexts().contains("25 km"));
    }

    @Test
    public void scoreCardHidesEventColumnsOnTier1() {
        // Bolt Couriers is on subscription tier 1, kept in the encrypted preferences at sign-in.
        AppScreen screen = AppScreen.launch();
        for (String step : AppScreen.steps("type login_email fleet@example.com; type login_password Drive2Work!; tap login_button;"
                + " wait 1500; tap c0000000-0000-4000-8000-000000000002; tap Continue; wait 1500; tap I agree; tap Got it; wait 1500;"
                + " tap nav_dashboard_score_card; wait 1000")) {
            screen.step(step);
        }
        assertEquals(1, VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService().getSubscriptionTier());
        assertEquals("ScoreCardFragment", screen.topFragment().getClass().getSimpleName());
        assertTrue(screen.visibleTexts().toString(), screen.visibleTexts().contains("Harsh braking"));
        assertFalse(screen.visibleTexts().contains("Speeding"));
        assertFalse(screen.visibleTexts().contains("Tailgating"));
    }

    @Test
    public void networkAutoSwitchCardShowsUntilTheDriverIgnoresIt() {
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "wifi_watchdog_poor_network_test_enabled", 1);
        AppScreen screen = Dashboard.open("");
        String card = "Turn off the network auto-switch so the phone stays on the dashcam's Wi-Fi.";
        assertTrue(screen.describe(), screen.visibleTexts().contains(card));
        screen.step("tap Ignore");
        screen.step("wait 100");
        assertEquals("HomeFragment", screen.topFragment().getClass().getSimpleName());
        assertFalse(screen.describe(), screen.visibleTexts().contains(card));
    }

    @Test
    public void networkAutoSwitchDialogThenNfcNotification() throws Exception {
        // The phone switches to mobile data on a poor Wi-Fi: the dashboard asks to turn that off.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "wifi_watchdog_poor_network_test_enabled", 1);
        AppScreen screen = Dashboard.open("");
        assertEquals("NetworkAutoSwitchFragment", screen.topFragment().getClass().getSimpleName());
        screen.step("tap Ignore");
        assertEquals("HomeFragment", screen.topFragment().getClass().getSimpleName());

        // The driver as the app keeps it in memory once loaded (DriverService.get, off the main thread).
        Thread load = new Thread(() -> VisionApp.getAppInstance().getAppComponent().getDriverService().get());
        load.start();
        load.join();
        VisionApp.getAppInstance().getAppComponent().getUiService().showNFCDriverNotification();
        screen.step("wait 100");
        assertEquals("NFCDriverNotificationFragment", screen.topFragment().getClass().getSimpleName());
        assertTrue(screen.visibleTexts().toString(), screen.visibleTexts().contains("Driver Dana Driver"));
        screen.step("tap Close");
        assertEquals("HomeFragment", screen.topFragment().getClass().getSimpleName());
    }
}
