package dalladex.lib;

import static dalladex.lib.SmartCamConnectTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Implementations.LmDriverMonitor.LmServiceImplementation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.dashcam.SmartCamStandIn;

/**
 * The rules a smart camera connection rests on, through the app's connect (hotspot): the watchdog's checkAlive
 * finds a camera that stopped answering and the SDK drops the link; once the camera answers again the connector
 * finds it and connects anew, and the screen hears "connected" again. The API version the camera reports decides
 * what the SDK asks of it: a reboot is sent to an API 2035 camera, and refused without asking at API 2033.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartCamReconnectTest {
    private SmartCamStandIn camera;

    @After
    public void tearDown() {
        System.clearProperty("dalladex.smartcam.host");
        camera.stop();
    }

    @Test
    public void watchdogDropsAHungCameraAndTheConnectorRejoinsIt() throws Exception {
        VisionApp app = SmartCamConnectTest.grantedApp();
        camera = SmartCamStandIn.secure(app);
        List<Object> statuses = new CopyOnWriteArrayList<>();
        LmServiceImplementation lmService = new LmServiceImplementation(app.getAppComponent().getLogProvider());
        lmService.connectToSmartcam(new SurfaceView(app), "SC", SmartCamConnectTest.smartCamModel(), statuses::add, v -> { }, true);
        await(() -> statuses.contains(0));
        SmartCameraImpl smartCamera = (SmartCameraImpl) DriverMonitor.getCurrentCamera();
        CompletableFuture<Boolean> rebooted = new CompletableFuture<>();
        // At API 2035 the reboot goes to the camera and succeeds.
        smartCamera.reboot(rebooted::complete);
        await(rebooted::isDone);
        assertTrue(camera.received.toString(), rebooted.getNow(false));

        // Silenced and downgraded together, so the camera that answers the reconnect reports API
        // 2033.
        camera.answering = false;
        camera.version = 2033;
        // Waits for the watchdog to drop the link.
        await(() -> smartCamera.getCamConnection() == null);
        assertNull(smartCamera.getCamConnection());
        // The first message the silent camera refused is the watchdog's checkAlive probe.
        assertEquals("refused checkAlive", camera.received.stream().filter(m -> m.startsWith("refused ")).findFirst().get());
        camera.answering = true;
        // Three statuses means one more "connected" and no new "connecting": 2, 0, 0.
        await(() -> statuses.size() == 3);
        assertEquals(camera.received.toString(), Arrays.asList(2, 0, 0), statuses);
        // The dropped link is rejoined by a second connect, not by reusing the first.
        assertEquals(2, camera.received.stream().filter(m -> m.startsWith("connect: ")).count());

        CompletableFuture<Boolean> refused = new CompletableFuture<>();
        // At API 2033 the SDK refuses without asking, so the camera's reboot count stays at 1.
        smartCamera.reboot(refused::complete);
        await(refused::isDone);
        assertFalse(refused.getNow(true));
        assertEquals(1, camera.received.stream().filter(m -> m.startsWith("reboot: ")).count());
        lmService.disconnectCamera();
    }
}
