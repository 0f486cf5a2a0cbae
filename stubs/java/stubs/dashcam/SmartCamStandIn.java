/*
 * Stand-in for the smart camera (a companion Android device; the device is not rebuilt here). It serves the
 * camera API on 127.0.0.1 as HttpLink/ServerClient call it: POST /sendMessage?method=<name> with a body that is
 * the request JSON encrypted by the protocol cipher (CryptoUtils, Base64); the reply is JSON, encrypted the same
 * way when the request carries "X-Response-Encrypted-2: true". Messages answered: info, checkAlive, connect,
 * disconnect, currentStatus, changeVolume, switchIRLED, updateDeviceConfiguration2 (volume, IR LED), updateDriver,
 * updateDriverLanguage, syncData2, captureImage, captureVideo2, startMonitoring2, stopMonitoring, reboot, and
 * startLivePreview (a 40-byte header naming previewWidth x previewHeight, then "########" records of H.264 NAL
 * units, 20 a second, until the phone closes the stream); any other method gets 400 as the camera's
 * LMNanoServerBase answers an unknown message.
 * When syncData2 turns sync on, it pushes its finished trip with one event (pushEvents) and the trip's image
 * (lmFileUpload) to the phone's server, as the camera hands over what the phone does not have yet.
 * Point the SDK at it with the system property dalladex.smartcam.host=127.0.0.1:getListeningPort(); secure(Context)
 * starts it over the SDK's TLS link and sets that property.
 * As the camera does, it sends its status (currentStatus, plain JSON) to the phone's server on the port named by
 * the phone's "server-port" header after connect, startMonitoring2 and stopMonitoring; over TLS when phoneTls is set.
 */
package stubs.dashcam;

import android.content.Context;
import android.util.Base64;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import dalladex.lib.CryptoUtils;
import dalladex.lib.KeystoreConfig;
import dalladex.lib.LocalSslConfig;
import fi.iki.elonen.NanoHTTPD;

public class SmartCamStandIn extends NanoHTTPD {
    private static final String ENCRYPTED = "X-Response-Encrypted-2";
    private final ObjectMapper mapper = new ObjectMapper();

    public String deviceId = "smartcam-standin-1";
    public int version = 2035;
    public volatile int volume = 7;
    public volatile String irLedConfig = "AUTO";
    public volatile String runningTripId;
    public int previewWidth = 640, previewHeight = 360;
    /** Preview records streamed so far. */
    public volatile int previewRecords;
    /** False: the camera's app hangs, every message gets 503 (a running preview stream goes on). */
    public volatile boolean answering = true;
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

    /**
     * Starts a camera over TLS with the phone's keystore (LocalSslConfig, from the app's assets), as the SDK's link
     * expects, and points the SDK at it (dalladex.smartcam.host).
     */
    public static SmartCamStandIn secure(Context app) throws Exception {
        SmartCamStandIn camera = new SmartCamStandIn(0);
        camera.deviceId = "12345678901234";
        KeystoreConfig tls = new LocalSslConfig();
        KeyStore keyStore = KeyStore.getInstance(tls.getKeystoreType());
        try (InputStream in = app.getAssets().open(tls.getKeystoreFileName())) {
            keyStore.load(in, tls.getKeystorePassword().toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, tls.getKeystorePassword().toCharArray());
        camera.makeSecure(NanoHTTPD.makeSSLSocketFactory(keyStore, keys), null);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext phoneTls = SSLContext.getInstance("TLS");
        phoneTls.init(null, trust.getTrustManagers(), null);
        camera.phoneTls = phoneTls.getSocketFactory();
        camera.begin();
        System.setProperty("dalladex.smartcam.host", "127.0.0.1:" + camera.getListeningPort());
        return camera;
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (!answering) {
            received.add("refused " + session.getParms().get("method"));
            return newFixedLengthResponse(Response.Status.SERVICE_UNAVAILABLE, "txt/plain", "not answering");
        }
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
            if ("startLivePreview".equals(method)) {
                return newChunkedResponse(Response.Status.OK, "application/octet-stream", new PreviewStream());
            }
            if ("syncData2".equals(method) && mapper.readTree(json).path("enabled").asBoolean()) {
                new Thread(this::pushTrip, "SmartCamStandIn-sync").start();
            }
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
            case "captureVideo2":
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
        toPhone("sendMessage?method=currentStatus", "application/json", status().toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Pushes the camera's finished trip with one event, then uploads the trip's image, to the phone's server. */
    public void pushTrip() {
        long now = System.currentTimeMillis();
        String tripId = "trip-" + deviceId;
        ObjectNode trip = mapper.createObjectNode().put("tripId", tripId).put("requestId", tripId).put("deviceId", deviceId)
                .put("fleetId", "fleet-standin").put("finished", true).put("tripStartTime", now - 60000).put("tripStopTime", now)
                .put("packages", "[]").put("versionName", "standin").put("dutyType", "light");
        trip.putObject("firstLocation").put("latitude", 47.5).put("longitude", 19.04).put("timestamp", now - 60000);
        trip.putObject("lastLocation").put("latitude", 47.51).put("longitude", 19.05).put("timestamp", now);
        ObjectNode push = mapper.createObjectNode();
        push.putArray("tripDataList").addObject().put("shouldUpload", true).set("trip", trip);
        push.putArray("events").addObject().put("eventId", tripId + "-1").put("name", "harshBraking").put("value", "{}")
                .put("deviceId", deviceId).put("tripId", tripId).put("timestamp", now).put("type", "trip");
        toPhone("sendMessage?method=pushEvents", "application/json", push.toString().getBytes(StandardCharsets.UTF_8));
        String fileName = tripId + "-1.jpg";
        String info = mapper.createArrayNode().add(mapper.createObjectNode().put("id", now).put("fileName", fileName).put("deviceId", deviceId)
                .put("tripId", tripId).put("contentType", "image/jpeg").put("type", "image").put("upload", true)
                .put("ready", true).put("timestamp", now).put("uploadStatus", "PENDING").put("uploadStatusTimestamp", now)
                .put("metadata", "{}")).toString();
        String boundary = "standin" + now, crlf = "\r\n";
        String body = "--" + boundary + crlf + "Content-Disposition: form-data; name=\"data\"" + crlf + crlf + info + crlf
                + "--" + boundary + crlf + "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"" + crlf
                + "Content-Type: image/jpeg" + crlf + crlf + "JPEG-" + fileName + crlf + "--" + boundary + "--" + crlf;
        toPhone("lmFileUpload", "multipart/form-data; boundary=" + boundary, body.getBytes(StandardCharsets.UTF_8));
    }

    private void toPhone(String path, String contentType, byte[] body) {
        if (phonePort < 0) return;
        try {
            URL url = new URL((phoneTls != null ? "https" : "http") + "://127.0.0.1:" + phonePort + "/" + path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (phoneTls != null) ((HttpsURLConnection) connection).setSSLSocketFactory(phoneTls);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("server-api-version", String.valueOf(version));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            received.add("to phone " + path + ": " + code + (code < 400 ? ""
                    : " " + new String(connection.getErrorStream().readAllBytes(), StandardCharsets.UTF_8)));
            connection.disconnect();
        } catch (IOException e) {
            received.add("to phone " + path + " failed: " + e);
        }
    }

    /** The live preview: the stream header, then one record of an H.264 NAL unit every 50 ms. */
    private class PreviewStream extends InputStream {
        private final ByteBuffer chunk = ByteBuffer.allocate(2048).order(ByteOrder.LITTLE_ENDIAN);

        PreviewStream() {
            chunk.put("########".getBytes(StandardCharsets.US_ASCII)).putInt(1).putInt(0).putInt(10).putInt(0)
                    .putInt(previewWidth).putInt(previewHeight).putLong(0).flip();
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (!chunk.hasRemaining()) {
                if (!isAlive()) return -1;
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return -1;
                }
                byte[] nal = new byte[400]; // fits the host codec's input buffers (Robolectric: 512 bytes)
                nal[3] = 1;
                nal[4] = (byte) (previewRecords % 30 == 0 ? 0x65 : 0x41); // IDR slice, then P slices
                chunk.clear();
                chunk.put("########".getBytes(StandardCharsets.US_ASCII)).putLong(previewRecords * 50L).putInt(0)
                        .putInt(0).putInt(nal.length).put(nal).flip();
                previewRecords++;
            }
            int n = Math.min(len, chunk.remaining());
            chunk.get(b, off, n);
            return n;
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
