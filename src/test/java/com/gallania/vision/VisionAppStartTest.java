package com.gallania.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.services.ApplicationComponent;
import com.gallania.vision.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Robolectric creates VisionApp from the manifest; its onCreate builds the Dagger component and runs
 * ApplicationService.init().
 */
@RunWith(RobolectricTestRunner.class)
public class VisionAppStartTest {

    @Test
    public void onCreateBuildsTheComponentAndInitializesTheApplication() throws Exception {
        // The cast holds only because the manifest's application is VisionApp; this class has no
        // @Config to replace it.
        VisionApp app = (VisionApp) RuntimeEnvironment.getApplication();
        ApplicationComponent component = app.getAppComponent();
        assertNotNull(component);

        // init() built the settings model that the component hands out.
        ApplicationSettingsModel settings = component.getApplicationSettingsModel();
        assertEquals("2.0", settings.apiVersion);
        assertEquals(Arrays.asList("FleetCmplt_", "RIDECAM_"), settings.ssidPrefix);
        // The beta flag kept by the preferences service agrees with the build's own check.
        assertEquals(Utils.isVisionBeta(), component.getSharedPreferencesService().getIsVisionBeta());

        // The new database's onCreate stores the initial settings; init()'s observer of the Settings
        // row copies them into the model (30 s scan age, 5 min sync interval).
        for (int i = 0; i < 200 && settings.syncIntervalInMinutes == 0; i++) {
            // At most 200 rounds of 25 ms, about 5 s, ending once syncIntervalInMinutes leaves 0.
            // The sleep gives other threads time, and idle() runs what is queued on the main
            // looper.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the 5 s run out first, these asserts fail instead of the test waiting longer.
        assertEquals(30, settings.wifiScanMaxAgeSeconds);
        assertEquals(5, settings.syncIntervalInMinutes);
    }
}
