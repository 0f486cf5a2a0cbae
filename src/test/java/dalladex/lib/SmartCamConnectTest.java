package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import fi.iki.elonen.NanoHTTPD;
import stubs.dashcam.SmartCamStandIn;

/**
 * The smart camera as LmServiceImplementation.connectToSmartcam connects it (hotspot mode, a PickDevice, the
 * companion token from the token generator) against the smart camera stand-in over the SDK's TLS link: the
 * connected and status events reach the app's EventListener, and capture, volume and IR LED reach the camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartCamConnectTest {
    private static final String TOKEN = "{\"signedToken\":\"signed-token-1\",\"tokenCreationDate\":"
            + "\"2026-12-14T00:00:00.000Z\",\"expiry\":\"2027-12-14T00:00:00.000Z\"}";
    private SmartCamStandIn camera;

    @After
    public void tearDown() {
        System.clearProperty("dalladex.smartcam.host");
        camera.stop();
    }

    @Test
    public void connectsWithTheTokenAndControlsTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        camera = new SmartCamStandIn(0);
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

        CompletableFuture<Callback.SmartCamConnectedEvent> connected = new CompletableFuture<>();
        CompletableFuture<Callback.SmartCamCurrentStatusChangedEvent> status = new CompletableFuture<>();
        CompletableFuture<Boolean> tripRunning = new CompletableFuture<>();
        CompletableFuture<Boolean> captured = new CompletableFuture<>();
        DriverMonitor.setEventListener(new EventListener() {
            @Override
            public void onSmartCamConnected(Callback.SmartCamConnectedEvent event) {
                connected.complete(event);
            }

            @Override
            public void onSmartCamCurrentStatusChanged(Callback.SmartCamCurrentStatusChangedEvent event) {
                status.complete(event);
            }

            @Override
            public void onDebugEvent(int code) {
                if (code == -350) tripRunning.complete(true);
            }
        });
        DriverMonitor.initialize(app, "key-id", "key-secret", 0, new NotificationProvider(7) {
            @Override
            public Notification notificationForTrip() {
                return new Notification.Builder(app, "trip").build();
            }

            @Override
            public Notification notificationForDataUpload() {
                return null;
            }

            @Override
            public Notification notificationForDVRRequest() {
                return null;
            }
        });

        BaseConnectParameters.PickDevice pick = devices -> {
            for (DeviceInfo device : devices) {
                if (device.getDeviceName().contains("SC")) return device;
            }
            return null;
        };
        SmartCamConnectParameters parameters = new SmartCamConnectParameters.Builder()
                .setPickDevice(pick)
                .setTokenGenerator(request -> new SmartcamTokenGenerator.Response(200, TOKEN))
                .setConnectViaHotspot(true)
                .build();
        SmartCamera smartCamera = DriverMonitor.connectToSmartCam(app, parameters);

        await(connected::isDone);
        assertNotNull(connected.getNow(null));
        assertTrue(camera.received.toString(), camera.received.stream().anyMatch(m -> m.startsWith("connect: ")));
        await(status::isDone);
        assertEquals(camera.received.toString(), "fleet-standin", status.getNow(null).getDeviceDetails().getFleetId());

        SmartCamera.setVolume(app, 11);
        SmartCamera.setIRLEDConfiguration(app, "ON");
        await(() -> camera.volume == 11 && "ON".equals(camera.irLedConfig));
        assertEquals(11, camera.volume);
        assertEquals("ON", camera.irLedConfig);

        StartMonitoringResponse started = smartCamera.startMonitoring(new TripStartParametersBuilder()
                .setEnableDVR(false)
                .setEnableEDVR(false));
        await(() -> camera.runningTripId != null);
        assertEquals(started.getRequestId(), camera.runningTripId);
        await(tripRunning::isDone);
        long requestId = smartCamera.captureImage(new CaptureImageRequest.Builder("custom").build(), captured::complete);
        await(captured::isDone);
        assertTrue(camera.received.toString(), captured.getNow(false));
        assertTrue(camera.received.stream().anyMatch(m -> m.startsWith("captureImage: ") && m.contains(String.valueOf(requestId))));
        smartCamera.stopMonitoring();
        await(() -> camera.runningTripId == null);
        assertTrue(camera.received.toString(), camera.received.stream().anyMatch(m -> m.startsWith("stopMonitoring: ")));
        assertEquals(1, camera.received.stream().filter(m -> m.startsWith("connect: ")).count());

        DriverMonitor.disconnect(app);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
