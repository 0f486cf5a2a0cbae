package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Rect;
import android.os.Looper;
import android.view.SurfaceView;

import com.gallania.vision.VisionApp;
import com.gallania.vision.models.ApiCompanionTokenModel;
import com.gallania.vision.models.LmInitializeModel;
import com.gallania.vision.services.Implementations.LmDriverMonitor.LmServiceImplementation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.dashcam.SmartCamStandIn;

/**
 * The smart camera as the camera details screen connects it (LmServiceImplementation.connectToSmartcam in hotspot
 * mode: a PickDevice, the companion token) against the smart camera stand-in over the SDK's TLS link: the app's
 * status callback hears "connecting" then "connected", the camera's device details reach the info callback, the
 * preview that the connect starts (startCalibration) takes the camera's stream into the decoder, a sync turned on
 * (syncData2) brings the camera's trip, event and image into the phone's store, and volume, IR LED, driver, a trip
 * with an image and a video capture and the disconnect reach the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartCamConnectTest {
    private SmartCamStandIn camera;

    @After
    public void tearDown() {
        System.clearProperty("dalladex.smartcam.host");
        camera.stop();
    }

    @Test
    public void connectsWithTheTokenAndControlsTheCamera() throws Exception {
        VisionApp app = grantedApp();
        camera = SmartCamStandIn.secure(app);

        List<Object> statuses = new CopyOnWriteArrayList<>();
        List<Object> details = new CopyOnWriteArrayList<>();
        CompletableFuture<Boolean> captured = new CompletableFuture<>();
        LmServiceImplementation lmService = new LmServiceImplementation(app.getAppComponent().getLogProvider());
        lmService.connectToSmartcam(new SurfaceView(app), "SC", smartCamModel(), statuses::add, details::add, true);

        await(() -> statuses.contains(0) && !details.isEmpty());
        assertEquals(camera.received.toString(), Arrays.asList(2, 0), statuses);
        assertEquals(1, camera.received.stream().filter(m -> m.startsWith("connect: ")).count());
        assertEquals("fleet-standin", ((DeviceDetails) details.get(0)).getFleetId());
        SmartCamera smartCamera = (SmartCamera) DriverMonitor.getCurrentCamera();
        SmartCamServer link = ((SmartCameraImpl) smartCamera).getCamConnection();
        BooleanSupplier previewDecoding = () -> {
            LivePreviewSession preview = link.livePreviewSession;
            return preview != null && preview.connection != null && preview.connection.readIndex.get() > 0;
        };
        await(previewDecoding);
        assertTrue(camera.received.toString(), previewDecoding.getAsBoolean());

        SmartCamera.syncData(app, true, "sync_events_and_files", "fleet-standin", "driver-7");
        String tripId = "trip-" + camera.deviceId;
        await(() -> camera.received.contains("to phone lmFileUpload: 200"));
        assertTrue(camera.received.toString(), camera.received.contains("to phone sendMessage?method=pushEvents: 200"));
        assertEquals(camera.deviceId, SdkHost.onWorker(() -> AppDatabase.getTripDAO(app).getTripById(tripId)).deviceId);
        assertEquals("harshBraking", SdkHost.onWorker(() -> AppDatabase.getDao(app).getEventsByTrip(tripId))[0].name);
        LMFileInfo image = SdkHost.onWorker(() -> AppDatabase.getDao(app).getFileInfo(tripId + "-1.jpg"));
        assertTrue(new java.io.File(image.filePath).exists());

        DriverMonitor.setDriverDetails(app, "driver-8", "Driver Eight");
        await(() -> camera.received.stream().anyMatch(m -> m.startsWith("updateDriver: ") && m.contains("driver-8")));
        assertTrue(camera.received.toString(), camera.received.stream().anyMatch(m -> m.contains("\"driverName\":\"Driver Eight\"")));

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
        await(() -> details.size() > 1); // the camera's status with the running trip reached the app
        long requestId = smartCamera.captureImage(new CaptureImageRequest.Builder("custom").build(), captured::complete);
        await(captured::isDone);
        assertTrue(camera.received.toString(), captured.getNow(false));
        assertTrue(camera.received.stream().anyMatch(m -> m.startsWith("captureImage: ") && m.contains(String.valueOf(requestId))));
        CompletableFuture<Boolean> video = new CompletableFuture<>();
        long videoId = smartCamera.captureEventVideo(new CaptureEventVideoRequest.Builder("custom").build(), video::complete);
        await(video::isDone);
        assertTrue(camera.received.toString(), video.getNow(false));
        assertTrue(camera.received.stream().anyMatch(m -> m.startsWith("captureVideo2: ") && m.contains(String.valueOf(videoId))));
        smartCamera.stopMonitoring();
        await(() -> camera.runningTripId == null);
        assertTrue(camera.received.toString(), camera.received.stream().anyMatch(m -> m.startsWith("stopMonitoring: ")));
        assertEquals(1, camera.received.stream().filter(m -> m.startsWith("connect: ")).count());

        lmService.disconnectCamera();
    }

    @Test
    public void aPreviewStartedWithACallbackGetsAWindowInsideTheCapturedFrame() throws Exception {
        VisionApp app = grantedApp();
        camera = SmartCamStandIn.secure(app);
        List<Object> statuses = new CopyOnWriteArrayList<>();
        LmServiceImplementation lmService = new LmServiceImplementation(app.getAppComponent().getLogProvider());
        lmService.connectToSmartcam(new SurfaceView(app), "SC", smartCamModel(), statuses::add, v -> { }, true);
        try {
            await(() -> statuses.contains(0));
            SmartCamServer link = ((SmartCameraImpl) DriverMonitor.getCurrentCamera()).getCamConnection();
            await(() -> { LivePreviewSession preview = link.livePreviewSession;
                return preview != null && preview.connection != null && preview.connection.readIndex.get() > 0; });

            // The app's preview (no callback) gives way to one that asks for the window.
            DriverMonitor.stopCalibration(app);
            await(() -> link.livePreviewSession == null);
            CompletableFuture<Rect> window = new CompletableFuture<>();
            DriverMonitor.startCalibration(app, new SurfaceView(app), new LivePreviewCallback() {
                @Override
                public void onPreviewStart(int width, int height, Rect capture, Rect texture) {
                    window.complete(new Rect(capture));
                }

                @Override
                public void onPreviewEnded() {
                }
            });
            await(window::isDone);
            Rect capture = window.getNow(null);
            assertFalse(String.valueOf(capture), capture == null || capture.isEmpty());
            assertTrue(capture.toShortString(), new Rect(0, 0, 1280, 720).contains(capture));
        } finally {
            lmService.disconnectCamera();
        }
    }

    /** The app with the storage permissions that DriverMonitor.initialize asks for. */
    static VisionApp grantedApp() {
        VisionApp app = (VisionApp) RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return app;
    }

    /** What the camera details screen hands connectToSmartcam: the SDK's keys and the companion token. */
    static LmInitializeModel smartCamModel() {
        return new LmInitializeModel().withDallaDexId("key-id").withDallaDexKey("key-secret")
                .withDataCenterRegion(0).withDataTransferType(1).withSignType(2)
                .withCompanionTokenModel(new ApiCompanionTokenModel().withSignedToken("signed-token-1")
                        .withTokenCreationDate("2026-12-14T00:00:00.000Z").withExpiry("2027-12-14T00:00:00.000Z"));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
