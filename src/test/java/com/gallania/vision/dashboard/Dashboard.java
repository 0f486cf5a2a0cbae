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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.time.Instant;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/** The way to the dashboard as a user goes (login, EULA, fleet banner), and more trips held by the server stand-in. */
final class Dashboard {
    static final String LOGIN = "type login_email driver@example.com; type login_password Drive2Work!; tap login_button; wait 2000;"
            + " tap I agree; tap Got it; wait 1500";

    private Dashboard() {
    }

    /** Starts the app and logs in as the README's driver; then runs the further steps. */
    static AppScreen open(String steps) {
        AppScreen screen = AppScreen.launch();
        // The login always runs first, so the given steps start on the screen after the fleet
        // banner.
        for (String step : AppScreen.steps(LOGIN + ";" + steps)) {
            screen.step(step);
        }
        return screen;
    }

    /**
     * Has the server stand-in hold {@code count} more trips of the driver, copies of the data file's trip (Truck 12, a
     * harsh-braking and a harsh-cornering event), the first starting at {@code first} and each next one {@code spacing}
     * earlier, posted as the app uploads them.
     */
    static void trips(int count, Instant first, Duration spacing) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("email", "driver@example.com");
        login.addProperty("password", "Drive2Work!");
        // Signs in through the server API for a token, as the app does, before the upload.
        String token = post("api/mobile/authentication/login", login, null)
                .getAsJsonObject("entity").getAsJsonObject("token").get("applicationToken").getAsString();
        // The path is relative to the working directory, so the tests must run from the directory
        // that holds stubs/.
        JsonObject held = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server-data.json")), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("trips").get(0).getAsJsonObject();
        JsonArray trips = new JsonArray();
        for (int i = 0; i < count; i++) {
            // For example, count 3 and spacing 1 hour give starts at first, first minus 1 h and
            // first minus 2 h.
            Instant start = first.minus(spacing.multipliedBy(i));
            JsonObject trip = held.deepCopy();
            // Fresh ids for the trip and each of its events, so no copy shares an id with another
            // copy or with the file's trip.
            String tripId = UUID.randomUUID().toString();
            trip.addProperty("tripId", tripId);
            trip.addProperty("tripRefId", "ref-" + tripId);
            trip.addProperty("startedAt", start.toString());
            // Each copy lasts 1200 s (20 minutes), and every event is stamped 300 s (5 minutes)
            // after its start.
            trip.addProperty("stoppedAt", start.plusSeconds(1200).toString());
            for (com.google.gson.JsonElement event : trip.getAsJsonArray("events")) {
                event.getAsJsonObject().addProperty("tripEventId", UUID.randomUUID().toString());
                event.getAsJsonObject().addProperty("createdAt", start.plusSeconds(300).toString());
            }
            trips.add(trip);
        }
        // All copies go in one POST of a JSON array. The reply is only required to parse as a JSON
        // object.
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
        // Goes over HTTPS on the loopback address to the port of the server held in
        // LocalServerVisionApp.server.
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://127.0.0.1:" + LocalServerVisionApp.server.getPort() + "/" + path).openConnection();
        connection.setSSLSocketFactory(ssl.getSocketFactory());
        connection.setHostnameVerifier((host, session) -> true);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        // Writing the body sends the request before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, and the rethrow adds the path
        // and status code.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IOException("POST " + path + ": HTTP " + connection.getResponseCode(), e);
        }
    }
}
