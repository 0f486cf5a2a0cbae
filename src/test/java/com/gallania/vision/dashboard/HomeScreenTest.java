package com.gallania.vision.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.gallania.vision.AppScreen;
import com.gallania.vision.AppStart;
import com.gallania.vision.LocalServerVisionApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** Home: greeting, cards, their permission popups, the settings button, and the start-trip rule. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerVisionApp.class, qualifiers = AppStart.SCREEN)
public class HomeScreenTest {
    static final String UPGRADE = "A new version of Vision is available. Tap to update.";

    /** The server suggests a version above the app's 2.0.23, so home offers the upgrade (UpgradeCardViewModel). */
    @BeforeClass
    public static void serverSuggestsANewerVersion() throws Exception {
        // Runs once before any test in the class, so every dashboard opened here is offered the
        // newer version.
        LocalServerVisionApp.serverDataWith("\"applicationSuggestedVersion\": \"2.0.23\"", "\"applicationSuggestedVersion\": \"2.0.24\"");
    }

    @Test
    public void homeShowsCardsAndOpensPopupsAndSettings() {
        AppScreen screen = Dashboard.open("wait 1000");
        assertEquals("HomeFragment", screen.topFragment().getClass().getSimpleName());
        assertTrue(screen.describe(), screen.visibleTexts().contains("Hello, Dana Driver"));
        // No permission is granted yet: the permissions card lists them, and start trip is not offered.
        assertTrue(screen.visibleTexts().contains("Location all the time"));
        assertTrue(screen.visibleTexts().contains("Turn on location services to record trips."));
        // The upgrade card, once the dashboard's sync has brought the settings.
        for (int i = 0; i < 20 && !screen.visibleTexts().contains(UPGRADE); i++) {
            screen.step("wait 250");
        }
        // The loop above gives the sync at most 20 waits of 250 ms, 5 s in all; describe() shows
        // what the screen held instead.
        assertTrue(screen.describe(), screen.visibleTexts().contains(UPGRADE));
        // Without permissions the start-trip button must be absent or hidden; any
        // FloatingActionButton in the window counts as that button.
        assertFalse(screen.visibleTexts().toString(), startTripShown(screen));

        screen.step("tap Photos and media");
        assertEquals("HomeStoragePermissionPopupFragment", screen.topFragment().getClass().getSimpleName());
        screen.step("back");
        screen.step("tap Location while using the app");
        assertEquals("HomeForegroundLocationPermissionPopupFragment", screen.topFragment().getClass().getSimpleName());
        screen.step("back");

        // The settings button carries no text, so it is tapped by its view id.
        screen.step("tap image_view");
        assertEquals("SettingsFragment", screen.topFragment().getClass().getSimpleName());
    }

    @Test
    public void startTripIsOfferedWithAllPermissionsAndAZoneDefenceCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Every permission the manifest requests is granted before the dashboard opens, so home
        // starts with all of them.
        shadowOf(app).grantPermissions(requested);

        AppScreen screen = Dashboard.open("");
        // Truck 12's dashcam is a ZoneDefence camera (provider 0): with every permission the button shows.
        assertFalse(screen.visibleTexts().contains("Location all the time"));
        assertTrue(startTripShown(screen));
    }

    @Test
    public void installerModeLeavesOnlyAssets() {
        AppScreen screen = AppScreen.launch();
        // The login steps up to, but not including, "tap Got it", so installer mode is set before
        // the last login step runs.
        for (String step : AppScreen.steps(Dashboard.LOGIN.substring(0, Dashboard.LOGIN.indexOf("tap Got it")))) {
            screen.step(step);
        }
        // As an installer login (deep link) leaves it.
        com.gallania.vision.VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService().setIsInstallerMode(true);
        screen.step("tap Got it");
        screen.step("wait 1000");
        assertEquals("AssetsFragment", screen.topFragment().getClass().getSimpleName());
        android.view.Menu menu = ((com.google.android.material.bottomnavigation.BottomNavigationView) screen.find("nav_view")).getMenu();
        // In installer mode only the assets tab stays enabled; home and trips are disabled.
        assertTrue(menu.findItem(com.gallania.vision.R.id.nav_dashboard_assets).isEnabled());
        assertFalse(menu.findItem(com.gallania.vision.R.id.nav_dashboard_home).isEnabled());
        assertFalse(menu.findItem(com.gallania.vision.R.id.nav_dashboard_trips).isEnabled());
    }

    /**
     * Shown means found in the activity's window and visible along with all its ancestors; no
     * button at all counts as not shown.
     */
    private static boolean startTripShown(AppScreen screen) {
        android.view.View fab = Finder.first(screen.activity().getWindow().getDecorView(),
                com.google.android.material.floatingactionbutton.FloatingActionButton.class);
        return fab != null && fab.isShown();
    }
}
