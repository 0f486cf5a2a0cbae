package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.gallania.vision.LocalServerVisionApp;
import com.gallania.vision.ServiceHost;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiAssetDashcamDetailsModel;
import com.gallania.vision.models.LmInitializeModel;
import com.gallania.vision.models.LmTripStartModel;
import com.gallania.vision.services.Implementations.LmDriverMonitor.LmEventListenerImplementation;
import com.gallania.vision.services.Implementations.LmDriverMonitor.LmServiceImplementation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import stubs.dashcam.RideCamStandIn;

/**
 * A RideCam trip as the app runs it (LmServiceImplementation.initialize, startTrip: fleet and driver details,
 * config fetch, connectToRideCam, the trip's ADAS parameters, startMonitoring; stopTrip with the disconnect)
 * against the RideCam stand-in: the camera's connected event reaches the app's EventListener, monitoring turns
 * the camera's recording on and the stop turns it off. The start (LocalServerVisionApp) points the SDK at the cloud
 * stand-in, whose asset configuration the trip's config fetch brings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerVisionApp.class)
public class RideCamTripTest {
    private RideCamStandIn camera;

    @After
    public void tearDown() throws Exception {
        System.clearProperty("dalladex.ridecam.host");
        System.clearProperty("dalladex.ridecam.port");
        camera.stop();
    }

    @Test
    public void startTripMonitorsAndStopTripDisconnects() throws Exception {
        camera = new RideCamStandIn(0).start();
        camera.recording = false;
        System.setProperty("dalladex.ridecam.host", "127.0.0.1");
        System.setProperty("dalladex.ridecam.port", String.valueOf(camera.getPort()));
        VisionApp app = (VisionApp) RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        UUID assetId = UUID.fromString("00000000-0000-0000-0000-000000000007");
        Thread sync = new Thread(() -> app.getAppComponent().getAssetService().sync(Collections.singletonList(
                new ApiAssetDashcamDetailsModel().withAssetId(assetId).withProvider(0).withSerialNumber("RC0001"))));
        sync.start();
        sync.join();

        LocalServerVisionApp.cloud.putAssetConfiguration("gallania12", assetId.toString(), com.google.gson.JsonParser
                .parseString("{\"fleetId\":\"gallania12\",\"assetId\":\"" + assetId + "\",\"cameraType\":\"RIDECAM\",\"active\":true,\"dutyType\":\"heavy\",\"packages\":[\"DVR\"],\"configuration\":{}}").getAsJsonObject());
        LmServiceImplementation lmService = new LmServiceImplementation(app.getAppComponent().getLogProvider());
        lmService.initialize(new LmInitializeModel().withDallaDexId("key-id").withDallaDexKey("key-secret")
                .withDataCenterRegion(0).withDataTransferType(1).withSignType(2));
        CompletableFuture<Callback.CameraConnectedEvent> connected = new CompletableFuture<>();
        CompletableFuture<Callback.TripStartedEvent> started = new CompletableFuture<>();
        DriverMonitor.setEventListener(new LmEventListenerImplementation() {
            @Override
            public void onCameraConnected(Callback.CameraConnectedEvent event) {
                super.onCameraConnected(event);
                connected.complete(event);
            }

            @Override
            public void onTripStarted(Callback.TripStartedEvent event) {
                // Not handed on: no trip of the app's DriveService runs here.
                started.complete(event);
            }
        });

        lmService.startTrip(new LmTripStartModel().withClientId("12").withAssetId(assetId)
                .withDriverId(UUID.fromString("00000000-0000-0000-0000-0000000000d1")).withDriverName("Driver One")
                .withCameraSSID("RIDECAM_RC0001").withCameraConnectionMode(1).withIsWifiHopsEnabled(false));
        await(() -> connected.isDone() && camera.recording && started.isDone());
        assertTrue(started.getNow(null).getTripId().startsWith("request_"));
        assertNotNull(connected.getNow(null));
        assertEquals(camera.swVersion, connected.getNow(null).getCameraFirmwareVersion());
        assertTrue(camera.recording);
        assertEquals("gallania12", SharedPrefUtil.getFleetId(app));
        assertEquals(assetId.toString(), SharedPrefUtil.getAssetId(app));
        await(() -> DriverMonitor.getLMConfig(app, "gallania12", assetId.toString()) != null);
        assertEquals("heavy", DriverMonitor.getLMConfig(app, "gallania12", assetId.toString()).getDutyType());

        lmService.stopTrip(true);
        await(() -> !camera.recording);
        assertFalse(camera.recording);
        assertEquals(null, DriverMonitor.getCurrentCamera());
    }

    @Test
    public void latestFirmwareIsFetchedFromTheCloud() throws Exception {
        camera = new RideCamStandIn(0).start();
        ServiceHost.network(RuntimeEnvironment.getApplication(), NetworkCapabilities.TRANSPORT_WIFI);
        CompletableFuture<CameraFirmware> fetched = new CompletableFuture<>();
        CompletableFuture<Integer> failed = new CompletableFuture<>();
        RideCamera.getLatestCameraFirmwareVersion(RuntimeEnvironment.getApplication(), camera.swVersion, false,
                new FetchCameraFirmwareListener() {
                    @Override public void onCurrentVersionIsLatest(CameraFirmware currentFirmware) { }
                    @Override public void onLatestVersionAlreadyDownloaded(CameraFirmware serverFirmware) { }
                    @Override public void onLatestCameraFirmwareFetched(CameraFirmware serverFirmware) { fetched.complete(serverFirmware); }
                    @Override public void onProgressDownloadingCameraFirmware(int percent, CameraFirmware serverFirmware) { }
                    @Override public void onCameraFirmwareDownloadComplete(CameraFirmware serverFirmware) { }
                    @Override public void unableToGetOrDownload(int errorCode) { failed.complete(errorCode); }
                });
        await(() -> fetched.isDone() || failed.isDone());
        assertFalse("unableToGetOrDownload(" + failed.getNow(null) + ")", failed.isDone());
        assertEquals("2.1.0", fetched.getNow(null).getSwVersion());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
