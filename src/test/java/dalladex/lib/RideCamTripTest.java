package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.concurrent.CompletableFuture;

import stubs.dashcam.RideCamStandIn;

/**
 * A RideCam trip as LmServiceImplementation runs it (startTrip's connectToWifi and startMonitoring, stopTrip with
 * the disconnect) against the RideCam stand-in: the camera's connected event reaches the app's EventListener,
 * monitoring turns the camera's recording on and the stop turns it off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RideCamTripTest {
    private RideCamStandIn camera;

    @After
    public void tearDown() throws Exception {
        System.clearProperty("dalladex.ridecam.host");
        System.clearProperty("dalladex.ridecam.port");
        camera.stop();
    }

    @Test
    public void connectMonitorStopAndDisconnect() throws Exception {
        camera = new RideCamStandIn(0).start();
        camera.recording = false;
        System.setProperty("dalladex.ridecam.host", "127.0.0.1");
        System.setProperty("dalladex.ridecam.port", String.valueOf(camera.getPort()));
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        CompletableFuture<Callback.CameraConnectedEvent> connected = new CompletableFuture<>();
        DriverMonitor.setEventListener(new EventListener() {
            @Override
            public void onCameraConnected(Callback.CameraConnectedEvent event) {
                connected.complete(event);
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
        DriverMonitor.setFleetDetails(app, "gallania12", "asset-7");

        CameraParamsBuilder builder = new CameraParamsBuilder()
                .addCameraSSID("RIDECAM_RC0001", false)
                .setConnectionMode(1)
                .setDisableAllWifi(false)
                .skipScanning(true);
        RideCamera rideCamera = DriverMonitor.connectToRideCam(app, builder.build());
        for (int i = 0; i < 1200 && !connected.isDone(); i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Callback.CameraConnectedEvent event = connected.getNow(null);
        assertNotNull(event);
        assertEquals(camera.swVersion, event.getCameraFirmwareVersion());

        // The app calls startMonitoring from a background thread (LmServiceImplementation.startTrip's AsyncTask).
        StartMonitoringResponse response = java.util.concurrent.CompletableFuture.supplyAsync(() -> rideCamera.startMonitoring(
                new TripStartParametersBuilder().setEnableDVR(false).setEnableEDVR(false))).get();
        assertEquals(0, response.getCode());
        assertNotNull(response.getRequestId());
        assertTrue(camera.recording);

        DriverMonitor.stopMonitoring(app);
        for (int i = 0; i < 200 && camera.recording; i++) {
            Thread.sleep(25);
        }
        assertFalse(camera.recording);
        DriverMonitor.disconnect(app);
        assertTrue(((CameraBase) rideCamera).closed);
    }
}
