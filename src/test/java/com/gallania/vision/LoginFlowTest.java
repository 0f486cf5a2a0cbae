package com.gallania.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.ui.fragments.login.EulaFragmentDirections;
import com.gallania.vision.utils.Link;
import com.gallania.vision.viewmodels.login.EulaViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The login flow's jobs, driven from the app's start against the server stand-in as a user would (AppScreen steps).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerVisionApp.class, qualifiers = AppStart.SCREEN)
public class LoginFlowTest {
    /**
     * What a test's background work (the dashboard's sync, its LiveData posts) hands to the main thread runs in that
     * test, not in the next test's set-up, before its application exists.
     */
    @After
    public void backgroundWorkEnds() throws InterruptedException {
        // Fifteen rounds of idling the main looper and sleeping 100 ms, about 1.5 s, give
        // background threads time to post, and the posts run here.
        for (int i = 0; i < 15; i++) {
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void steps(AppScreen screen, String steps) {
        AppScreen.steps(steps).forEach(screen::step);
    }

    private static AppScreen login(String email, String password) {
        AppScreen screen = AppScreen.launch();
        // The steps are separated by "; " in one script, run in order on the same screen.
        steps(screen, "type login_email " + email + "; type login_password " + password + "; tap login_button");
        waitForAnswer(screen);
        return screen;
    }

    /** As a user waits for the server: until the screen or the activity changes or a dialog shows (10 s at most). */
    static void waitForAnswer(AppScreen screen) {
        String before = top(screen);
        // Waits at most 40 x 250 ms = 10 s. A dialog that was already showing ends the wait at
        // once.
        for (int i = 0; i < 40 && top(screen).equals(before) && !dialogShowing(); i++) {
            screen.step("wait 250");
        }
    }

    static String top(AppScreen screen) {
        // Gives for example "LoginActivity/LoginFragment", or "LoginActivity/-" when no fragment
        // is on top.
        return screen.activity().getClass().getSimpleName() + "/"
                + (screen.topFragment() == null ? "-" : screen.topFragment().getClass().getSimpleName());
    }

    private static boolean dialogShowing() {
        // Only the most recent dialog is checked; an older one still showing beneath it is not.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private static SharedPreferencesService preferences() {
        return VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService();
    }

    private static boolean dialogShows(String text) {
        // Every dialog shown so far counts, not only the one on screen, so a dismissed dialog
        // still matches.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // The whole message must match exactly.
            if (message != null && text.contentEquals(message.getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void emptyFieldAndWrongPasswordKeepTheUserOnTheLoginScreen() {
        AppScreen screen = AppScreen.launch();
        screen.step("type login_email driver@example.com");
        // With only the email filled in, the button stays off.
        assertFalse(screen.find("login_button").isEnabled());

        steps(screen, "type login_password wrong; tap login_button");
        waitForAnswer(screen);
        assertEquals("LoginActivity/LoginFragment", top(screen));
        assertTrue(dialogShows("The email or password is not valid."));
    }

    @Test
    public void firstLoginGoesThroughEulaAndBannerAndAReturningUserSkipsThem() {
        AppScreen screen = login("driver@example.com", "Drive2Work!");
        assertEquals("LoginActivity/EulaFragment", top(screen));
        screen.step("tap I agree");
        assertEquals("LoginActivity/FleetBannerFragment", top(screen));
        screen.step("tap Don't show this again");
        assertEquals("DashboardActivity", screen.activity().getClass().getSimpleName());

        // The same user again: no EULA, and the banner was turned off.
        screen = login("driver@example.com", "Drive2Work!");
        assertEquals("DashboardActivity", screen.activity().getClass().getSimpleName());
    }

    @Test
    public void userWithSeveralClientsPicksOne() {
        AppScreen screen = login("fleet@example.com", "Drive2Work!");
        assertEquals("LoginActivity/SelectClientFragment", top(screen));
        assertFalse(screen.find("Continue").isEnabled());

        // The client row is tapped by its id text.
        steps(screen, "tap c0000000-0000-4000-8000-000000000002; tap Continue");
        waitForAnswer(screen);
        assertEquals("LoginActivity/EulaFragment", top(screen));
        steps(screen, "tap I agree; tap Got it");
        assertEquals("DashboardActivity", screen.activity().getClass().getSimpleName());
        // The chosen client's id is what the app stored.
        assertEquals("c0000000-0000-4000-8000-000000000002", preferences().getClientId());
    }

    @Test
    public void regionSheetAndTheHiddenEnvironmentScreen() {
        AppScreen screen = AppScreen.launch();
        steps(screen, "tap login_region; tap Australia");
        // Australia checks SSL, the stand-in's environment does not: the app asks before it restarts; cancel keeps it.
        assertTrue(dialogShows("The selected environment requires to trust on the SSL certificate. To apply this setting the application will close."));
        screen.step("tap Cancel");
        assertEquals("127.0.0.1", VisionApp.getAppInstance().getAppComponent().getTokenHolderService().getEnvironment().getHost());

        // Nine taps are not enough: the login screen stays. The tenth tap, in the next step, opens
        // the hidden screen.
        steps(screen, "tap Vision;".repeat(9));
        assertEquals("LoginActivity/LoginFragment", top(screen));
        useDevelopmentQaOnThisMachine(screen, "tap Vision;");
        assertEquals("Development QA", ((TextView) screen.find("login_region")).getText().toString());
        steps(screen, "type login_email driver@example.com; type login_password Drive2Work!; tap login_button");
        waitForAnswer(screen);
        assertEquals("LoginActivity/EulaFragment", top(screen));
    }

    /** The hidden screen (ten taps on the title): Development QA, edited to point at the stand-in. */
    private static void useDevelopmentQaOnThisMachine(AppScreen screen, String taps) {
        steps(screen, taps + "tap Development QA; type environment_host 127.0.0.1; type environment_port "
                + LocalServerVisionApp.server.getPort() + "; tap Save");
    }

    @Test
    public void installerLinkOpensTheDashboardInInstallerMode() {
        AppScreen screen = AppScreen.launch();
        useDevelopmentQaOnThisMachine(screen, "tap Vision;".repeat(10));
        screen.step("link https://127.0.0.1/installer/INST-4711");
        waitForAnswer(screen);
        assertEquals("DashboardActivity", screen.activity().getClass().getSimpleName());
        assertTrue(preferences().getIsInstallerMode());
    }

    @Test
    public void lockedUserUnlocksWithThePassword() {
        AppScreen screen = login("driver@example.com", "Drive2Work!");
        steps(screen, "tap I agree; tap Got it");
        // What a 401 or a failed token refresh does.
        preferences().setIsLocked(true);

        screen = AppScreen.launch();
        assertEquals("LoginActivity/UnlockFragment", top(screen));
        steps(screen, "type unlock_password wrong; tap Unlock");
        // The unlock error shows inline, with no dialog or screen change, so waitForAnswer would
        // not notice it; this waits for the text itself.
        for (int i = 0; i < 40 && !screen.visibleTexts().contains("The password is not valid."); i++) {
            screen.step("wait 250");
        }
        assertEquals("LoginActivity/UnlockFragment", top(screen));
        assertTrue(screen.visibleTexts().contains("The password is not valid."));
        steps(screen, "type unlock_password Drive2Work!; tap Unlock");
        waitForAnswer(screen);
        assertEquals("DashboardActivity", screen.activity().getClass().getSimpleName());
        assertFalse(preferences().getIsLocked());
    }

    @Test
    public void passwordRecoverySendsTheReset() {
        AppScreen screen = AppScreen.launch();
        steps(screen, "type login_email driver@example.com; tap login_forgot_password");
        assertEquals("LoginActivity/PasswordRecoveryFragment", top(screen));
        screen.step("tap Reset password");
        waitForAnswer(screen);
        assertTrue(dialogShows("If the email belongs to an account, the reset instructions are on their way."));
    }

    @Test
    public void permissionsChainEndsOnTheDashboard() throws Exception {
        AppScreen screen = login("driver@example.com", "Drive2Work!");
        // EulaFragmentDirections declares the way to the permissions step, but no code of this version takes it (agree
        // goes to the fleet banner or the dashboard, whose home cards ask for permissions): the test takes the declared
        // action, handing on the login's answer (which the EULA holds) under the key the step reads.
        java.lang.reflect.Field answer = EulaViewModel.class.getDeclaredField("authenticationModel");
        // The field is private.
        answer.setAccessible(true);
        // A provider scoped to the fragment returns the fragment's existing view model, so this is
        // the login's own answer.
        Link.setValue("LinkLoginTokenKey", answer.get(new ViewModelProvider(screen.topFragment()).get(EulaViewModel.class)));
        Navigation.findNavController(screen.activity(), R.id.nav_host_public).navigate(EulaFragmentDirections.actionEulaFragmentToPermissionsFragment());
        // "wait 0" lets the navigation take place before the first tap.
        steps(screen, "wait 0; tap Allow; allow");
        assertEquals("LoginActivity/ForegroundLocationPermissionFragment", top(screen));
        steps(screen, "tap Allow; allow");
        assertEquals("LoginActivity/BackgroundLocationPermissionFragment", top(screen));
        steps(screen, "tap Allow; allow");
        assertEquals("DashboardActivity", screen.activity().getClass().getSimpleName());
        assertTrue(VisionApp.getAppInstance().getAppComponent().getPermissionService().hasBackgroundLocationPermission());
    }
}
