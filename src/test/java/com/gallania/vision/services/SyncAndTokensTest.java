package com.gallania.vision.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.gallania.vision.LocalServerVisionApp;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.DriverApiClient;
import com.gallania.vision.api.TripsApiClient;
import com.gallania.vision.api.model.ApiAuthenticationModel;
import com.gallania.vision.api.model.ApiConstants;
import com.gallania.vision.api.model.ApiReviewStatusUpdateModel;
import com.gallania.vision.api.model.ApiTokenModel;
import com.gallania.vision.api.model.ApiTripEventsModel;
import com.gallania.vision.api.model.ApiTripsModel;
import com.gallania.vision.api.model.ApiVisionUsersModel;
import com.gallania.vision.models.EnvironmentModel;
import com.gallania.vision.models.TripModel;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.services.Implementations.Platform.HttpServiceImplementation;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.utils.model.Execute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.Request;

/**
 * The sync cycle, the token's expiry and refresh, the lock and the health check, through the app's
 * services as Dagger joins them, against the server stand-in (LocalServerVisionApp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerVisionApp.class)
public class SyncAndTokensTest {
    private ApplicationComponent app;
    private TokenHolderService tokens;
    private SharedPreferencesService preferences;
    private ApiAuthenticationModel login;

    @Before
    public void logIn() {
        app = VisionApp.getAppInstance().getAppComponent();
        tokens = app.getTokenHolderService();
        preferences = app.getSharedPreferencesService();
        // Robolectric keeps the app's statics (Constants.dbPath) between test methods: a fresh install's database.
        run(() -> app.getVisionDatabase().clearAllTables());
        AtomicReference<Execute<ApiAuthenticationModel>> answer = new AtomicReference<>();
        app.getAuthenticationService().login("driver@example.com", "Drive2Work!", answer::set);
        // until polls for at most 15 seconds.
        until("the login", () -> answer.get() != null);
        login = answer.get().entity;
        app.getAuthenticationService().saveAuthenticationModelInfo(login);
        // The login is only complete once its driver row has been written.
        until("the driver saved", () -> rows("VisionUser") == 1);
    }

    @Test
    public void syncCycleUploadsPendingTripsAndTakesTheServersNewerPreferences() throws Exception {
        UUID tripId = UUID.randomUUID();
        Instant startedAt = Instant.now().minus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS);
        TripModel trip = new TripModel().withTripId(tripId).withTripRefId(tripId.toString())
                .withDriverId(login.visionUser.userId).withClientId(login.visionUser.clientId)
                .withStartedAt(startedAt).withStoppedAt(startedAt.plus(20, ChronoUnit.MINUTES))
                .withState(ApiConstants.TripStateTypeCompleted);
        run(() -> app.getVisionDatabase().tripDao().insert(trip));
        // The server's copy of the preferences changes after the login: it is newer, so the cycle takes it.
        DriverApiClient driverApi = api(DriverApiClient.class);
        ApiVisionUsersModel serverCopy = driverApi.getUserPreferences().execute().body();
        serverCopy.metricUnit = 1;
        // One minute ahead of now, so the server's copy is newer than the phone's and the cycle
        // must take it.
        serverCopy.lastChangeAt = Instant.now().plus(1, ChronoUnit.MINUTES);
        assertFalse(driverApi.saveUserPreferences(serverCopy).execute().body().hasErro);

        // A trip of another device with an event, whose review this phone asked for while offline (queued).
        ApiTripEventsModel event = new ApiTripEventsModel();
        event.tripEventId = UUID.randomUUID();
        event.tripId = UUID.randomUUID();
        event.createdAt = startedAt;
        event.reviewStatus = 3;
        ApiTripsModel otherTrip = new ApiTripsModel();
        otherTrip.tripId = event.tripId;
        otherTrip.tripRefId = event.tripId.toString();
        otherTrip.createdAt = Instant.now();
        otherTrip.startedAt = startedAt;
        otherTrip.stoppedAt = startedAt.plus(5, ChronoUnit.MINUTES);
        otherTrip.state = ApiConstants.TripStateTypeCompleted;
        otherTrip.events.add(event);
        TripsApiClient tripsApi = api(TripsApiClient.class);
        assertFalse(tripsApi.saveTrips(List.of(otherTrip)).execute().body().hasErro);
        // The queued review status (4) differs from the server's (3), so the check below shows the
        // queue was sent.
        run(() -> app.getVisionDatabase().reviewRequestsCacheDao().insert(new ApiReviewStatusUpdateModel().withTripEventId(event.tripEventId).withReviewStatus(4)));

        assertTrue(app.getSyncService().startAsync(true));
        // The FAQ journal entry marks the end of the cycle; the review queue must be empty by
        // then.
        until("the cycle's last step", () -> rows("SyncJournal WHERE entryType = 'FAQ'") == 1);
        assertEquals(0, rows("ReviewRequestsCache"));

        until("the trip uploaded", () -> rows("Trips WHERE isSynced = 0") == 0);
        Map<String, Object> since = new HashMap<>();
        // Asks for the server's trips from one day before the trips' start, so both trips fall in
        // range.
        since.put("Value", startedAt.minus(1, ChronoUnit.DAYS));
        List<ApiTripsModel> held = tripsApi.getTripsForCache(since).execute().body();
        assertTrue(held.stream().anyMatch(t -> tripId.equals(t.tripId)));
        assertEquals(4, held.stream().filter(t -> event.tripId.equals(t.tripId)).findFirst().get().events.get(0).reviewStatus);
        assertTrue(rows("TripsCache") > 0);
        assertTrue(rows("ScoreCardCache") > 0);
        // The server's newer copy was taken (SettingsScreensTest shows it on the preferences screen).
        assertEquals(1, rows("SyncJournal WHERE entryType = 'Driver Preference' AND recordCount = 1"));
        until("the assets kept", () -> rows("AssetDashcamDetailsCache") == 2);
        assertEquals(0, rows("SyncJournal WHERE isSuccess = 0"));
        // Every step of the cycle journals, and none failed.
        assertTrue(rows("SyncJournal") >= 8);
    }

    @Test
    public void theSyncAlarmStartsACycle() throws Exception {
        // Schedules the sync alarm that the next line reads back.
        app.getServiceManager().setSyncService(true);
        // The host's part: Android delivers the alarm's broadcast to the receiver its intent names.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(VisionApp.getAppInstance().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        // The receiver is built from the class name the intent carries, so it needs a public
        // no-argument constructor.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor().newInstance();
        receiver.onReceive(VisionApp.getAppInstance(), intent);
        until("the cycle's last step", () -> rows("SyncJournal WHERE entryType = 'FAQ'") == 1);
    }

    @Test
    public void anExpiredTokenIsRefreshedAndItsClaimsStored() {
        String refresh = login.token.refreshToken;
        // Expired 60 seconds ago, with the real refresh token from the login.
        tokens.storeToken(new ApiTokenModel().withApplicationToken(jwt(-60, login.visionUser.userId)).withRefreshToken(refresh));
        // The user id is read from the stored token's claims.
        assertEquals(login.visionUser.userId, preferences.getUserId());

        // Checking validity refreshes the expired token and then answers true.
        assertTrue(tokens.isTokenValid());
        String renewed = tokens.getApplicationToken();
        assertNotEquals(jwt(-60, login.visionUser.userId), renewed);
        assertTrue(claim(renewed, "exp") > Instant.now().getEpochSecond());
        assertFalse(preferences.getIsLocked());
    }

    @Test
    public void aFailedRefreshLocksTheUser() {
        // The refresh token is itself unsigned and expired, so the server refuses the refresh.
        tokens.storeToken(new ApiTokenModel().withApplicationToken(jwt(-60, login.visionUser.userId))
                .withRefreshToken(jwt(-1, login.visionUser.userId)));
        assertFalse(tokens.isTokenValid());
        assertTrue(preferences.getIsLocked());
    }

    @Test
    public void aRefusedTokenLocksTheUserOnSync() {
        // Not expired, but not the server's: it answers 401.
        tokens.storeToken(new ApiTokenModel().withApplicationToken(jwt(3600, login.visionUser.userId)).withRefreshToken(login.token.refreshToken));
        assertFalse(preferences.getIsLocked());
        assertTrue(app.getSyncService().startAsync(true));
        until("the lock", () -> preferences.getIsLocked());
        // A locked user's next cycle (once the cycle that met the 401 has ended and journaled) stops at the lock.
        until("the next cycle", () -> app.getSyncService().startAsync(true));
        int journal = rows("SyncJournal");
        sleep(1000);
        // The journal is unchanged a second later, so the locked cycle wrote nothing.
        assertEquals(journal, rows("SyncJournal"));
    }

    @Test
    public void healthCheckFollowsTheServer() {
        assertTrue(background(Utils::isInternetReachable));
        LocalServerVisionApp.server.stop();
        assertFalse(background(Utils::isInternetReachable));
    }

    @Test
    public void hostRewriteKeepsTheHubsPathPrefix() {
        // The hub's host carries a path prefix (/p1/vision). The plain environment carries a port
        // instead.
        EnvironmentModel hub = new EnvironmentModel().withHost("hub.example/p1/vision").withPort(443).withType(0);
        EnvironmentModel plain = new EnvironmentModel().withHost("127.0.0.1").withPort(8443).withType(1);
        Request request = new Request.Builder().url("https://placeholder.example/api/mobile/trips?PageSize=30").build();
        // Host and prefix are put in front of the original path, and the query string is kept.
        assertEquals("https://hub.example/p1/vision/api/mobile/trips?PageSize=30",
                Utils.rearrangePathSegments(hub, request).build().toString());
        // A path that already holds the prefix does not get it twice.
        Request prefixed = new Request.Builder().url("https://hub.example/p1/vision/api/mobile/faq").build();
        assertEquals("https://hub.example/p1/vision/api/mobile/faq", Utils.rearrangePathSegments(hub, prefixed).build().toString());
        // Only host and port change; no prefix is added.
        assertEquals("https://127.0.0.1:8443/api/mobile/trips?PageSize=30", Utils.rearrangePathSegments(plain, request).build().toString());
    }

    @Test
    @Config(application = RecordingApp.class)
    public void aHubEnvironmentSendsTheUserAndOrganizationHeaders() throws Exception {
        EnvironmentModel machine = tokens.getEnvironment();
        tokens.setEnvironment(new EnvironmentModel().withRegion(machine.getRegion()).withName("Hub on this machine")
                .withHost(machine.getHost()).withPort(machine.getPort()).withIsIgnoreSsl(true).withType(0));
        assertTrue(Utils.isFcHub());
        // A hub login keeps the user and the organization that the headers carry.
        AtomicReference<Execute<ApiAuthenticationModel>> answer = new AtomicReference<>();
        app.getAuthenticationService().login("driver@example.com", "Drive2Work!", answer::set);
        until("the hub login", () -> answer.get() != null);
        app.getAuthenticationService().saveAuthenticationModelInfo(answer.get().entity);

        // Any authenticated call serves here; the interceptor keeps the last request sent.
        assertEquals(2, api(DriverApiClient.class).getAssets().execute().body().size());
        Request sent = RecordingApp.last;
        assertEquals(login.visionUser.userId.toString(), sent.header("fc-vision-user-id"));
        assertEquals("ACME-1", sent.header("fc-organization-context"));
        assertTrue(sent.header("Authorization").startsWith("Bearer "));
        assertEquals("127.0.0.1", sent.url().host());
    }

    /** The app against the stand-in, with the network inspector's hook (VisionApp.getFlipperInterceptor) recording what is sent. */
    public static class RecordingApp extends LocalServerVisionApp {
        /**
         * volatile: it is written on OkHttp's thread and read on the test thread.
         */
        static volatile Request last;

        @Override
        public okhttp3.Interceptor getFlipperInterceptor() {
            // Records the request and sends it on unchanged.
            return chain -> {
                last = chain.request();
                return chain.proceed(chain.request());
            };
        }
    }

    // ------------------------------------------------------------------ helpers

    private <T> T api(Class<T> type) {
        // A new client for each call, built with the current token and environment.
        return new HttpServiceImplementation(app.getLogProvider(), preferences, tokens, app.getApplicationService()).getApi(type);
    }

    /** A token in the server's shape (payload exp, userId, clientId) that the server did not sign. */
    private String jwt(long secondsFromNow, UUID userId) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        // exp is in epoch seconds; for example, secondsFromNow of -60 gives an exp one minute in
        // the past.
        String payload = "{\"exp\":" + (Instant.now().getEpochSecond() + secondsFromNow) + ",\"userId\":\"" + userId
                + "\",\"clientId\":\"" + login.visionUser.clientId + "\"}";
        return b64.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".c2lnbmF0dXJl";
    }

    private static long claim(String token, String name) {
        // split takes a regex, so the dot is escaped; part 1 is the payload.
        String payload = new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8);
        return com.google.gson.JsonParser.parseString(payload).getAsJsonObject().get(name).getAsLong();
    }

    private int rows(String table) {
        // The argument is pasted after FROM, so callers may add a WHERE clause.
        try (Cursor c = app.getVisionDatabase().query("SELECT COUNT(*) FROM " + table, null)) {
            // COUNT(*) always yields exactly one row.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static void until(String what, BooleanSupplier condition) {
        // At most 150 tries of 100 ms, 15 seconds in all, before the assert fails with the
        // description.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            sleep(100);
        }
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the caller.
            Thread.currentThread().interrupt();
        }
        // Runs work posted to the main looper, which Robolectric holds until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void run(Runnable work) {
        background(() -> {
            work.run();
            return null;
        });
    }

    /** Room refuses the main thread, as Android does. */
    private static <T> T background(java.util.concurrent.Callable<T> work) {
        try {
            // get() waits for the result; a failure arrives wrapped in ExecutionException and is
            // rethrown as IllegalStateException.
            return java.util.concurrent.Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
