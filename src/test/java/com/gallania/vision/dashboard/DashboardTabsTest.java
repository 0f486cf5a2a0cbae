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
import java.time.Instant;
import java.time.temporal.ChronoUnit;

/** Assets (list, search, camera details), score card (ranges), network auto-switch and NFC dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerVisionApp.class, qualifiers = AppStart.SCREEN)
public class DashboardTabsTest {

    @Test
    public void assetsListSearchAndCameraDetails() throws Exception {
        // With every permission granted, camera details opens without the permission popups.
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        AppScreen screen = Dashboard.open("tap nav_dashboard_assets; wait 1000");
        assertTrue(screen.visibleTexts().toString(), screen.visibleTexts().contains("Truck 12"));
        assertTrue(screen.visibleTexts().contains("Van 3"));

        ((SearchView) screen.find("asset_search_view")).setQuery("van", false);
        screen.step("wait 100");
        assertFalse(screen.visibleTexts().contains("Truck 12"));
        assertTrue(screen.visibleTexts().contains("Van 3"));
        ((SearchView) screen.find("asset_search_view")).setQuery("", false);
        screen.step("wait 100");

        screen.step("tap Truck 12");
        screen.step("wait 1000");
        assertEquals("CameraDetailsFragment", screen.topFragment().getClass().getSimpleName());
    }

    @Test
    public void scoreCardByRange() throws Exception {
        Dashboard.trips(1, Instant.now().minusSeconds(1800), Duration.ofHours(1));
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
