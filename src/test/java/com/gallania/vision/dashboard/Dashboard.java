package com.gallania.vision.dashboard;

import com.gallania.vision.AppScreen;
import com.gallania.vision.LocalServerVisionApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.time.Instant;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/** The way to the dashboard as a user goes (login, EULA, fleet banner), and trips held by the server stand-in. */
final class Dashboard {
    static final String LOGIN = "type login_email driver@example.com; type login_password Drive2Work!; tap login_button; wait 2000;"
            + " tap I agree; tap Got it; wait 1500";
    static final String TRUCK_12 = "a0000000-0000-4000-8000-000000000001";

    private Dashboard() {
    }

    /** Starts the app and logs in as the README's driver; then runs the further steps. */
    static AppScreen open(String steps) {
        AppScreen screen = AppScreen.launch();
        for (String step : AppScreen.steps(LOGIN + ";" + steps)) {
            screen.step(step);
        }
        return screen;
    }

    /**
     * Has the server stand-in hold {@code count} trips of the driver in Truck 12, the first starting at {@code first}
     * and each next one {@code spacing} earlier, each with one harsh-braking event, posted as the app uploads them.
     */
    static void trips(int count, Instant first, Duration spacing) throws Exception {
        trips(count, first, spacing, "http://127.0.0.1:9/event.mp4");
    }

    static void trips(int count, Instant first, Duration spacing, String videoUrl) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("email", "driver@example.com");
        login.addProperty("password", "Drive2Work!");
        String token = post("api/mobile/authentication/login", login, null)
                .getAsJsonObject("entity").getAsJsonObject("token").get("applicationToken").getAsString();
        JsonArray trips = new JsonArray();
        for (int i = 0; i < count; i++) {
            Instant start = first.minus(spacing.multipliedBy(i));
            String tripId = UUID.randomUUID().toString();
            JsonObject event = new JsonObject();
            event.addProperty("tripEventId", UUID.randomUUID().toString());
            event.addProperty("tripId", tripId);
            event.addProperty("eventType", 3);
            event.addProperty("createdAt", start.plusSeconds(300).toString());
            event.addProperty("latitude", 45.5);
            event.addProperty("longitude", -73.6);
            event.addProperty("reviewStatus", 3);
            event.addProperty("videoAvailability", 1);
            event.addProperty("videoRoadUrl", videoUrl);
            JsonArray events = new JsonArray();
            events.add(event);
            JsonObject trip = new JsonObject();
            trip.addProperty("tripId", tripId);
            trip.addProperty("tripRefId", "ref-" + tripId);
            trip.addProperty("assetId", TRUCK_12);
            JsonObject asset = new JsonObject();
            asset.addProperty("assetId", TRUCK_12);
            asset.addProperty("name", "Truck 12");
            trip.add("asset", asset);
            trip.addProperty("startedAt", start.toString());
            trip.addProperty("stoppedAt", start.plusSeconds(1200).toString());
            trip.addProperty("distanceInKMs", 12.5);
            trip.addProperty("durationInMinutes", 20);
            trip.addProperty("startAddress", "Depot");
            trip.addProperty("stopAddress", "Client " + i);
            trip.addProperty("totalEventCount", 1);
            trip.add("events", events);
            trips.add(trip);
        }
        post("api/mobile/trips", trips, token);
    }

    private static JsonObject post(String path, com.google.gson.JsonElement body, String token) throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, new TrustManager[]{new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://127.0.0.1:" + LocalServerVisionApp.server.getPort() + "/" + path).openConnection();
        connection.setSSLSocketFactory(ssl.getSocketFactory());
        connection.setHostnameVerifier((host, session) -> true);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IOException("POST " + path + ": HTTP " + connection.getResponseCode(), e);
        }
    }
}
