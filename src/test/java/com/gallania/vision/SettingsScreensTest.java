package com.gallania.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.webkit.WebView;

import com.gallania.vision.api.DriverApiClient;
import com.gallania.vision.api.model.ApiConstants;
import com.gallania.vision.api.model.ApiTripFailuresModel;
import com.gallania.vision.api.model.ApiVisionUsersModel;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.models.EnvironmentModel;
import com.gallania.vision.services.ApplicationComponent;
import com.gallania.vision.services.Implementations.Platform.HttpServiceImplementation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * The settings screens from the app's start against the server stand-in: logged in as
 * driver@example.com, through the EULA and the fleet banner to the dashboard, then the settings button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.SCREEN, application = LocalServerVisionApp.class)
public class SettingsScreensTest {

    @Test
    public void syncStatusAndManualSync() throws Exception {
        AppScreen screen = settings();
        // The driver changed the preferences elsewhere: the server's copy is newer, so the cycle takes it.
        DriverApiClient driverApi = driverApi();
        ApiVisionUsersModel serverCopy = driverApi.getUserPreferences().execute().body();
        // metricUnit 1 is what the Imperial choice sets.
        serverCopy.metricUnit = 1;
        // A change time 60 s ahead keeps the server's copy newer than the app's.
        serverCopy.lastChangeAt = Instant.now().plusSeconds(60);
        assertFalse(driverApi.saveUserPreferences(serverCopy).execute().body().hasErro);
        int rows = journalRows();
        screen.step("tap Sync now");
        // A full cycle journals trips, trip failures, trips cache, settings, preferences, assets, score card and FAQ.
        until(screen, "a manual cycle's journal", () -> journalRows() >= rows + 8);
        until(screen, "the status after the cycle", () -> shows(screen, "Sync completed"));
        screen.step("tap Preferences");
        until(screen, "the server's preferences", () -> shows(screen, "Imperial"));
    }

    @Test
    public void changePasswordUnderPolicyAndServer() {
        AppScreen screen = settings();
        screen.step("tap Change password");
        screen.step("type change_password_current Drive2Work!");
        screen.step("type change_password_new Short1!");
        screen.step("type change_password_confirm Short1!");
        // The policy comes from the server after the screen opens; until then the app asks to contact the administrator.
        until(screen, "the policy's length rule", () -> {
            if (shows(screen, "Please contact your administrator.")) screen.step("tap OK");
            screen.step("tap change_password_button");
            return shows(screen, "The password does not have the required length.");
        });
        screen.step("type change_password_new Better2Drive");
        screen.step("type change_password_confirm Better2Drive");
        screen.step("tap change_password_button");
        assertTrue(shows(screen, "The password needs a punctuation character."));

        // A wrong current password with an otherwise valid new one is refused by the server, not
        // by the policy.
        screen.step("type change_password_current Wrong-1234");
        screen.step("type change_password_new Better2Drive!");
        screen.step("type change_password_confirm Better2Drive!");
        screen.step("tap change_password_button");
        until(screen, "the server's refusal", () -> shows(screen, "The password could not be changed."));
        screen.step("tap OK");

        // The server's refusals are codes in a normal reply: a password used before, and one that holds the user id
        // (the policy's part that only the server checks).
        screen.step("type change_password_current Drive2Work!");
        screen.step("type change_password_new Drive2Work!");
        screen.step("type change_password_confirm Drive2Work!");
        screen.step("tap change_password_button");
        until(screen, "the reuse refusal", () -> shows(screen, "This password has been used before."));
        screen.step("tap OK");
        screen.step("type change_password_new Driver2Work!");
        screen.step("type change_password_confirm Driver2Work!");
        screen.step("tap change_password_button");
        until(screen, "the policy refusal", () -> shows(screen, "The password does not meet the password policy."));
        screen.step("tap OK");

        screen.step("type change_password_new Better2Drive!");
        screen.step("type change_password_confirm Better2Drive!");
        screen.step("tap change_password_button");
        until(screen, "the server's acceptance", () -> shows(screen, "Your password has been changed."));
        // After success, the app returns to the settings screen.
        assertEquals("SettingsFragment", screen.topFragment().getClass().getSimpleName());
    }

    @Test
    public void aHubBuildResetsThePasswordInstead() {
        AppScreen screen = settings();
        EnvironmentModel machine = component().getTokenHolderService().getEnvironment();
        // The host and port stay the same, so only the environment's name and type differ from the
        // machine's.
        component().getTokenHolderService().setEnvironment(new EnvironmentModel().withRegion(machine.getRegion()).withName("Hub")
                .withHost(machine.getHost()).withPort(machine.getPort()).withIsIgnoreSsl(true).withType(0));
        screen.step("tap Change password");
        assertEquals("PasswordRecoveryFragment", screen.topFragment().getClass().getSimpleName());
    }

    @Test
    public void preferencesSavedAndSynced() throws Exception {
        AppScreen screen = settings();
        screen.step("tap Preferences");
        screen.step("tap preferences_unit");
        screen.step("tap Imperial");
        screen.step("tap preferences_upload_method");
        screen.step("tap Wi-Fi only");
        assertTrue(shows(screen, "Imperial"));
        assertEquals(1, component().getDriverService().getCurrent().metricUnit);
        screen.step("tap Close");
        screen.step("tap Sync now");
        DriverApiClient driverApi = driverApi();
        until(screen, "the server's copy", () -> {
            try {
                return driverApi.getUserPreferences().execute().body().metricUnit == 1;
            } catch (Exception e) {
                return false;
            }
        });
        // The upload method chosen on the screen also reached the server.
        assertEquals(component().getDriverService().getCurrent().uploadMethod, driverApi.getUserPreferences().execute().body().uploadMethod);
    }

    @Test
    public void aboutEulaTutorialsAndBetaFeedback() throws Exception {
        AppScreen screen = settings();
        screen.step("tap About");
        assertTrue(shows(screen, "2.0.23"));
        assertTrue(shows(screen, component().getLmService().getSdkVersion()));
        // About's own entries show their texts: the vendor's site and the EULA, which opens from here too.
        assertTrue(shows(screen, "Visit www.vendor.example"));
        // The vendor's site is no sign-in link: the browser takes it and the app stays on About.
        screen.step("tap Visit www.vendor.example");
        assertEquals("DashboardActivity", screen.activity().getClass().getSimpleName());
        assertEquals("SettingsAboutFragment", screen.topFragment().getClass().getSimpleName());
        screen.step("tap End User License Agreement");
        assertEquals("SettingsEulaFragment", screen.topFragment().getClass().getSimpleName());
        screen.step("back");
        // The two backs leave the EULA and About; the settings list then opens the EULA itself.
        screen.step("back");
        screen.step("tap End User License Agreement");
        // This finds the first shown WebView, searching depth first.
        WebView eula = (WebView) find(screen.activity().getWindow().getDecorView(), WebView.class);
        assertEquals("file:///android_asset/html/eula.html", shadowOf(eula).getLastLoadedUrl());
        screen.step("back");
        screen.step("tap Tutorials");
        assertEquals("SettingsTutorialsFragment", screen.topFragment().getClass().getSimpleName());
        screen.step("back");

        // The beta feedback row shows on beta builds only (Utils.isVisionBeta); its tap opens the web page.
        assertFalse(shows(screen, "Beta feedback"));
        java.lang.reflect.Field field = com.gallania.vision.ui.fragments.BaseFragment.class.getDeclaredField("viewModel");
        field.setAccessible(true);
        ((com.gallania.vision.viewmodels.dashboard.SettingsViewModel) field.get(screen.topFragment())).sendBetaFeedback();
        // This lets the posted navigation run.
        screen.step("wait 0");
        assertEquals("BetaFeedbackFragment", screen.topFragment().getClass().getSimpleName());
        WebView page = (WebView) find(screen.activity().getWindow().getDecorView(), WebView.class);
        assertEquals("https://beta.example/createissue", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void logoutRefusedWhileFailuresWaitThenReturnsToLogin() throws Exception {
        AppScreen screen = settings();
        // A trip that could not start left a failure waiting for upload.
        DriverModel driver = component().getDriverService().getCurrent();
        ApiTripFailuresModel failure = new ApiTripFailuresModel().withTripFailureId(UUID.randomUUID())
                .withClientId(driver.clientId).withDriverId(driver.userId).withCreatedAt(Instant.now())
                .withStartType(ApiConstants.TripStartTypeManual).withReason(ApiConstants.TripFailureReasonTypeNoDashcamFound);
        // The insert runs on its own thread and is joined, so the row exists before Log out is
        // tapped.
        Thread insert = new Thread(() -> component().getVisionDatabase().tripFailureDao().insert(failure));
        insert.start();
        insert.join();
        screen.step("tap Log out");
        until(screen, "the refusal", () -> shows(screen, "Data waits for upload"));
        screen.step("tap logout_sync");
        until(screen, "the failure uploaded", () -> rows("TripsFailure") == 0);
        until(screen, "logout allowed", () -> shows(screen, "Do you want to log out?"));
        screen.step("tap logout_button");
        until(screen, "the login screen", () -> screen.activity().getClass() == com.gallania.vision.ui.activities.LoginActivity.class);
        // Logging out removes the stored user.
        assertEquals(0, rows("VisionUser"));
    }

    // ------------------------------------------------------------------ helpers

    static AppScreen settings() {
        // The tables are emptied before launch, so the app starts with no stored user.
        freshInstall();
        // The sync alarm waits (set after the launch, which lets alarms go off): its first cycle, due at once, would
        // race the dashboard's, and a late one the cycle a test starts (a manual sync is refused while one runs) or
        // the failure that the logout dialog must find.
        AppScreen screen = AppScreen.launch();
        org.robolectric.shadows.ShadowAlarmManager.setAutoSchedule(false);
        screen.step("type login_email driver@example.com");
        screen.step("type login_password Drive2Work!");
        screen.step("tap login_button");
        until(screen, "the EULA", () -> shows(screen, "I agree"));
        screen.step("tap I agree");
        // The driver is saved in the background; the dashboard's first sync reads it.
        until(screen, "the driver saved", () -> rows("VisionUser") == 1);
        screen.step("tap Got it");
        screen.step("tap user_button");
        // The settings screen shows the status only after the dashboard's first sync ends.
        until(screen, "the first sync", () -> shows(screen, "Sync completed"));
        return screen;
    }

    /**
     * Robolectric keeps the app's statics from one test method to the next, Constants.dbPath among them, so the
     * database file is the previous test's: emptied here, as on a fresh install.
     */
    static void freshInstall() {
        // The clearing runs on its own thread and is joined, so the tables are empty before the
        // launch.
        Thread clear = new Thread(() -> component().getVisionDatabase().clearAllTables());
        clear.start();
        try {
            clear.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's own client of the server, as HttpServiceImplementation builds it. */
    static DriverApiClient driverApi() {
        // This is built anew on each call, with the token holder's environment and session as they
        // stand then.
        return new HttpServiceImplementation(component().getLogProvider(), component().getSharedPreferencesService(),
                component().getTokenHolderService(), component().getApplicationService()).getApi(DriverApiClient.class);
    }

    static ApplicationComponent component() {
        return VisionApp.getAppInstance().getAppComponent();
    }

    static boolean shows(AppScreen screen, String text) {
        // Texts may carry a "[...] " prefix. For example, "[x] Sync completed" matches "Sync
        // completed".
        return screen.visibleTexts().stream().anyMatch(t -> t.equals(text) || t.endsWith("] " + text));
    }

    static void until(AppScreen screen, String what, BooleanSupplier condition) {
        // Waits at most 150 x 100 ms = 15 s, then fails naming what it waited for.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            screen.step("wait 100");
        }
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    private static int journalRows() {
        return rows("SyncJournal");
    }

    static int rows(String table) {
        // The table name is joined into the SQL text, so pass only fixed table names.
        try (Cursor c = component().getVisionDatabase().query("SELECT COUNT(*) FROM " + table, null)) {
            // COUNT(*) always returns exactly one row.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    static long zips(Path dir) {
        try (Stream<Path> files = Files.walk(dir)) {
            // Any failure of the walk, a missing directory included, counts as no zips.
            return files.filter(p -> p.toString().endsWith(".zip")).count();
        } catch (Exception e) {
            return 0;
        }
    }

    private static android.view.View find(android.view.View view, Class<?> type) {
        // Views that are not shown are passed over, but their children are still searched.
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
