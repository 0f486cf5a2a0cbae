package dalladex.lib;

import static dalladex.lib.SmartCamConnectTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import com.gallania.vision.VisionApp;
import com.gallania.vision.models.LmInitializeModel;
import com.gallania.vision.services.Implementations.LmDriverMonitor.LmServiceImplementation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import stubs.dashcam.RideCamStandIn;

/**
 * The camera details screen's live preview of a RideCam (LmServiceImplementation.connectForPreview, then
 * startCameraPreview: DriverMonitor.startCalibration) against the RideCam stand-in: the connect reaches the
 * screen's callback, the camera's video stream fills the preview's buffer and its decoder takes the frames, and
 * stopCameraPreview ends the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class RideCamPreviewTest {
    private RideCamStandIn camera;

    @After
    public void tearDown() throws Exception {
        // System properties are process-wide, so each one this test sets is cleared or it would
        // point later tests at this camera.
        System.clearProperty("dalladex.ridecam.host");
        System.clearProperty("dalladex.ridecam.port");
        System.clearProperty("dalladex.ridecam.streamPort");
        camera.stop();
    }

    @Test
    public void previewShowsTheCameraStream() throws Exception {
        camera = new RideCamStandIn(0).start();
        System.setProperty("dalladex.ridecam.host", "127.0.0.1");
        System.setProperty("dalladex.ridecam.port", String.valueOf(camera.getPort()));
        System.setProperty("dalladex.ridecam.streamPort", String.valueOf(camera.getStreamPort()));
        VisionApp app = SmartCamConnectTest.grantedApp();

        LmServiceImplementation lmService = new LmServiceImplementation(app.getAppComponent().getLogProvider());
        CompletableFuture<Integer> connected = new CompletableFuture<>();
        lmService.connectForPreview("RIDECAM_RC0001", new LmInitializeModel().withDallaDexId("key-id")
                .withDallaDexKey("key-secret").withDataCenterRegion(0).withDataTransferType(1).withSignType(2),
                connected::complete, false);
        // await returns quietly when time runs out; the assertion below is what fails a connect
        // that never reported.
        await(connected::isDone);
        // The connect callback must report 0 here; any other code fails the test.
        assertEquals(Integer.valueOf(0), connected.getNow(null));

        lmService.startCameraPreview(new SurfaceView(app));
        FirmwareUpgrader rideCam = (FirmwareUpgrader) DriverMonitor.getCurrentCamera();
        BooleanSupplier decoding = () -> {
            // Read on every poll, since the preview's worker only exists once startCameraPreview
            // has got going.
            CalibrationController preview = (CalibrationController) rideCam.backgroundWorker;
            // A read index above 0 means the decoder has taken at least one frame from the
            // preview's buffer.
            return preview != null && preview.recording != null && preview.recording.readIndex.get() > 0;
        };
        await(decoding);
        assertTrue("records streamed: " + camera.streamRecords, decoding.getAsBoolean());

        lmService.stopCameraPreview();
        // Stopping is asynchronous, so wait until the worker is gone before asserting.
        await(() -> rideCam.backgroundWorker == null);
        assertNull(rideCam.backgroundWorker);
        lmService.disconnectCamera();
    }
}
