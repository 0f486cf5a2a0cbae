package com.gallania.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.DialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * Forced upgrade: the server's settings require a version above the app's 2.0.23, so after the login's sync the
 * upgrade dialog shows and can't be dismissed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerVisionApp.class, qualifiers = AppStart.SCREEN)
public class ForcedUpgradeTest {

    @BeforeClass
    public static void serverRequiresANewerVersion() throws Exception {
        // Raises the required version from 2.0.0 to 2.0.24, one above the app's 2.0.23. This runs
        // once, before any test of the class launches the app.
        LocalServerVisionApp.serverDataWith("\"applicationRequiredVersion\": \"2.0.0\"", "\"applicationRequiredVersion\": \"2.0.24\"");
    }

    @Test
    public void upgradeDialogShowsAndStays() {
        AppScreen screen = AppScreen.launch();
        AppScreen.steps("type login_email driver@example.com; type login_password Drive2Work!; tap login_button").forEach(screen::step);
        LoginFlowTest.waitForAnswer(screen);
        // These taps come after the login's answer; tapping earlier finds neither text.
        AppScreen.steps("tap I agree; tap Got it").forEach(screen::step);
        // The dashboard's first sync brings the settings (15 s at most).
        for (int i = 0; i < 60 && !LoginFlowTest.top(screen).endsWith("/ForcedUpgradeFragment"); i++) {
            screen.step("wait 250");
        }
        // If the loop ran out without the dialog, this cast or the next assertion fails.
        DialogFragment upgrade = (DialogFragment) screen.topFragment();
        assertEquals("ForcedUpgradeFragment", upgrade.getClass().getSimpleName());
        assertFalse(upgrade.isCancelable());
        // Back must leave the dialog on top, because it is not cancelable.
        screen.step("back");
        assertEquals("ForcedUpgradeFragment", screen.topFragment().getClass().getSimpleName());
    }
}
