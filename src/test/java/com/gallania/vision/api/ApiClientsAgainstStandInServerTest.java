package com.gallania.vision.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gallania.vision.api.model.ApiAuthenticationModel;
import com.gallania.vision.api.model.ApiConstants;
import com.gallania.vision.api.model.ApiLoginModel;
import com.gallania.vision.api.model.ApiTripReplaceModel;
import com.gallania.vision.api.model.ApiTripsModel;
import com.gallania.vision.utils.model.Execute;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubs.server.VisionServer;

/** The app's Retrofit clients (login, trips upload and the paged trips read) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
// Needs no VisionApp (it is not in the build yet), so the plain Application runs.
@Config(application = android.app.Application.class)
public class ApiClientsAgainstStandInServerTest {
    private VisionServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, and getBaseUrl reports it. Each test gets a new
        // server read from the same data file.
        server = new VisionServer(0, Paths.get("stubs/server-data.json")).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds one API client. A null token sends requests with no Authorization header.
     */
    private <T> T client(Class<T> api, String token) {
        // The Instant adapters are those of HttpServiceImplementation.createGsonDeserializer.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Instant.class, (JsonDeserializer<Instant>) (json, type, ctx) -> Instant.parse(json.getAsString()))
                .registerTypeAdapter(Instant.class, (JsonSerializer<Instant>) (src, type, ctx) -> new JsonPrimitive(src.toString()))
                .create();
        // The header is added to every request of this client, and only when a token is given.
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(token == null ? chain.request()
                : chain.request().newBuilder().header("Authorization", "Bearer " + token).build())).build();
        // Retrofit rejects a base URL that does not end in "/", so getBaseUrl must keep the
        // trailing slash.
        return new Retrofit.Builder().baseUrl(server.getBaseUrl()).client(http)
                .addConverterFactory(GsonConverterFactory.create(gson)).build().create(api);
    }

    @Test
    public void loginThenUploadAndReadTripsByRange() throws Exception {
        AuthenticationApiClient auth = client(AuthenticationApiClient.class, null);

        Execute<ApiAuthenticationModel> several = auth.login(new ApiLoginModel().withEmail("fleet@example.com").withPassword("Drive2Work!")).execute().body();
        // This account has several clients, so it is answered with the client-selection response
        // and two client ids.
        assertEquals(ApiConstants.AuthenticationResponseTypeSelectionClientId, several.entity.response);
        assertEquals(2, several.entity.clientIds.size());
        // A wrong password still comes back as a successful HTTP response with hasErro set. body()
        // would be null on an error status and this line would throw.
        assertTrue(auth.login(new ApiLoginModel().withEmail("driver@example.com").withPassword("wrong")).execute().body().hasErro);

        Execute<ApiAuthenticationModel> login = auth.login(new ApiLoginModel().withEmail("driver@example.com").withPassword("Drive2Work!")).execute().body();
        assertFalse(login.hasErro);
        assertEquals(ApiConstants.AuthenticationResponseTypeSuccess, login.entity.response);
        // The payload TokenHolderServiceImplementation decodes: exp, userId, clientId.
        JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder()
                .decode(login.entity.token.applicationToken.split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        // exp is in epoch seconds, so it is compared with now's seconds, not milliseconds.
        assertTrue(payload.get("exp").getAsLong() > Instant.now().getEpochSecond());
        assertEquals(login.entity.visionUser.userId.toString(), payload.get("userId").getAsString());
        assertEquals(login.entity.visionUser.clientId.toString(), payload.get("clientId").getAsString());

        TripsApiClient trips = client(TripsApiClient.class, login.entity.token.applicationToken);
        // Without a token the read is refused with 401. code() still works where body() would be
        // null.
        assertEquals(401, client(TripsApiClient.class, null).getTrips(new HashMap<>()).execute().code());
        // Cut to whole seconds so the Instants sent carry no fraction. Only then can startedAt
        // compare equal after the ISO text round trip.
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        // recent, 2 hours old, falls inside the one-day range below; older, 3 days old, falls
        // outside it.
        ApiTripsModel recent = trip(now.minus(2, ChronoUnit.HOURS));
        ApiTripsModel older = trip(now.minus(3, ChronoUnit.DAYS));
        Execute<List<ApiTripReplaceModel>> saved = trips.saveTrips(List.of(recent, older)).execute().body();
        assertFalse(saved.hasErro);
        // One replace entry comes back for each trip posted.
        assertEquals(2, saved.entity.size());

        Map<String, Object> range = new HashMap<>();
        // The range is the last 24 hours: from now minus 1 day up to now.
        range.put("StartedAtBegin", now.minus(1, ChronoUnit.DAYS));
        range.put("StartedAtEnd", now);
        range.put("LoadEvents", true);
        // Thirty per page puts both matches on page 1, so page 2 must come back empty.
        range.put("PageSize", 30);
        range.put("PageNumber", 1);
        List<ApiTripsModel> inRange = trips.getTrips(range).execute().body();
        // Newest first: the data file's trip (started 25 minutes before the server), then the one posted.
        assertEquals(2, inRange.size());
        assertEquals(recent.tripId, inRange.get(1).tripId);
        assertEquals(recent.startedAt, inRange.get(1).startedAt);
        // A trip read back from the server has isSynced set.
        assertTrue(inRange.get(1).isSynced);
        range.put("PageNumber", 2);
        assertEquals(Collections.emptyList(), trips.getTrips(range).execute().body());
    }

    /**
     * A completed trip of 30 minutes and 21.5 km starting at startedAt. tripRefId is the tripId as
     * text.
     */
    private static ApiTripsModel trip(Instant startedAt) {
        ApiTripsModel t = new ApiTripsModel();
        t.tripId = UUID.randomUUID();
        t.tripRefId = t.tripId.toString();
        t.createdAt = startedAt;
        t.startedAt = startedAt;
        t.stoppedAt = startedAt.plus(30, ChronoUnit.MINUTES);
        t.distanceInKMs = 21.5;
        t.durationInMinutes = 30;
        t.state = ApiConstants.TripStateTypeCompleted;
        return t;
    }
}
