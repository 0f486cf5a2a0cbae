/*
 * Stand-in for the smart camera (a companion Android device; the device is not rebuilt here). It serves the
 * camera API on 127.0.0.1 as HttpLink/ServerClient call it: POST /sendMessage?method=<name> with a body that is
 * the request JSON encrypted by the protocol cipher (CryptoUtils, Base64); the reply is JSON, encrypted the same
 * way when the request carries "X-Response-Encrypted-2: true". Messages answered: info, checkAlive, connect,
 * disconnect, currentStatus, changeVolume, switchIRLED, updateDeviceConfiguration2 (volume, IR LED), updateDriver,
 * updateDriverLanguage, syncData2, captureImage, startMonitoring2, stopMonitoring, reboot;
 * any other method gets 400 as the camera's LMNanoServerBase answers an unknown message.
 * Point the SDK at it with the system property dalladex.smartcam.host=127.0.0.1:getListeningPort().
 * As the camera does, it sends its status (currentStatus, plain JSON) to the phone's server on the port named by
 * the phone's "server-port" header after connect, startMonitoring2 and stopMonitoring; over TLS when phoneTls is set.
 */
package stubs.dashcam;

import android.util.Base64;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import dalladex.lib.CryptoUtils;
import fi.iki.elonen.NanoHTTPD;

public class SmartCamStandIn extends NanoHTTPD {
    private static final String ENCRYPTED = "X-Response-Encrypted-2";
    private final ObjectMapper mapper = new ObjectMapper();

    public String deviceId = "smartcam-standin-1";
    public int version = 2035;
    public volatile int volume = 7;
    public volatile String irLedConfig = "AUTO";
    public volatile String runningTripId;
    /** "method: request JSON" of each message, in the order they arrived. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** TLS of the phone's server (its LocalSslConfig keystore); null for plain HTTP. */
    public volatile SSLSocketFactory phoneTls;
    private volatile int phonePort = -1;

    public SmartCamStandIn(int port) {
        super("127.0.0.1", port);
    }

    public SmartCamStandIn begin() throws IOException {
        start(SOCKET_READ_TIMEOUT, true);
        return this;
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (!"/sendMessage".equals(session.getUri()) || session.getMethod() != Method.POST) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "txt/plain", "not found");
        }
        try {
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            String encrypted = files.get("postData");
            String json = new String(CryptoUtils.decrypt(Base64.decode(encrypted, Base64.DEFAULT)),
                    StandardCharsets.UTF_8);
            String method = session.getParms().get("method");
            received.add(method + ": " + json);
            String serverPort = session.getHeaders().get("server-port");
            if (serverPort != null) phonePort = Integer.parseInt(serverPort);
            ObjectNode reply = answer(method, mapper.readTree(json));
            if ("connect".equals(method) || "startMonitoring2".equals(method) || "stopMonitoring".equals(method)) {
                new Thread(this::pushStatus, "SmartCamStandIn-status").start();
            }
            if (reply == null) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "txt/plain",
                        "Invalid request! \nClass not found `" + method + "`");
            }
            String text = reply.toString();
            boolean encrypt = Boolean.parseBoolean(session.getHeaders().get(ENCRYPTED.toLowerCase()));
            if (encrypt) {
                text = CryptoUtils.encryptToBase64(text);
            }
            Response response = newFixedLengthResponse(Response.Status.OK, "application/json", text);
            response.addHeader(ENCRYPTED, String.valueOf(encrypt));
            return response;
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "txt/plain", "Internal Error:" + e);
        }
    }

    private ObjectNode answer(String method, JsonNode request) {
        ObjectNode r = mapper.createObjectNode();
        switch (method == null ? "" : method) {
            case "info":
                r.put("deviceId", deviceId);
                r.put("version", version);
                return r;
            case "checkAlive":
                r.put("alive", true);
                return r;
            case "connect":
                r.put("id", deviceId);
                r.put("apiVersion", version);
                r.put("wifiName", "DIRECT-SC-" + deviceId);
                r.put("currentTimeMillis", System.currentTimeMillis());
                r.put("sdkVersion", request.path("sdkVersion").asText(""));
                r.put("appVersion", "standin");
                r.put("volume", volume);
                r.put("maxVolume", 15);
                r.set("currentStatus", status());
                r.put("deviceName", "SmartCam stand-in");
                r.put("deviceOS", "Android");
                r.put("watchdogInterval", 30000);
                r.put("serialNumber", deviceId);
                if (runningTripId != null) r.put("tripId", runningTripId);
                return r;
            case "currentStatus":
                r.put("value", true);
                return r;
            case "changeVolume":
                volume = request.path("volume").asInt(volume);
                r.put("volume", volume);
                return r;
            case "switchIRLED":
                irLedConfig = request.path("config").asText(irLedConfig);
                r.put("value", true);
                return r;
            case "updateDeviceConfiguration2":
                if (request.hasNonNull("volume")) volume = request.path("volume").asInt();
                if (request.hasNonNull("irLEDConfig")) irLedConfig = request.path("irLEDConfig").asText();
                r.put("value", true);
                return r;
            case "updateDriver":
            case "updateDriverLanguage":
                r.put("value", true);
                return r;
            case "syncData2":
                r.put("success", true);
                return r;
            case "captureImage":
                r.put("requestId", request.path("requestId").asLong());
                return r;
            case "startMonitoring2":
                if (runningTripId != null) {
                    r.put("cannotRunTripNow", true);
                    r.put("message", "trip " + runningTripId + " is running");
                    return r;
                }
                runningTripId = request.path("tripStartParametersBuilder").path("requestId").asText("trip-standin");
                r.put("tripRequestId", runningTripId);
                r.put("cannotRunTripNow", false);
                return r;
            case "stopMonitoring":
                r.put("tripId", runningTripId);
                runningTripId = null;
                return r;
            case "disconnect":
            case "reboot":
                return r;
            default:
                return null;
        }
    }

    /** Sends the camera's current status to the phone's server. */
    public void pushStatus() {
        if (phonePort < 0) return;
        try {
            URL url = new URL((phoneTls != null ? "https" : "http") + "://127.0.0.1:" + phonePort
                    + "/sendMessage?method=currentStatus");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (phoneTls != null) ((HttpsURLConnection) connection).setSSLSocketFactory(phoneTls);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("server-api-version", String.valueOf(version));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(status().toString().getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            received.add("pushStatus failed: " + e);
        }
    }

    private ObjectNode status() {
        ObjectNode s = mapper.createObjectNode();
        s.put("ignitionOn", true);
        s.put("powerPlugged", true);
        s.put("canRunTrip", runningTripId == null);
        s.put("runningTripId", runningTripId);
        s.put("runningTripRequestId", runningTripId);
        s.putObject("provisionedDeviceDetails").put("fleetId", "fleet-standin").put("provisioned", true)
                .put("provisionedAt", "2026-01-01T08:30:00Z");
        return s;
    }
}
