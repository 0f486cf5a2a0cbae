package dalladex.lib;

import static dalladex.lib.SmartCamConnectTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Implementations.LmDriverMonitor.LmServiceImplementation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.dashcam.SmartCamStandIn;

/**
 * The camera details screen's connect over Wi-Fi Direct (LmServiceImplementation.connectToSmartcam, hotspot off):
 * the SDK's WifiConnector discovers the peers in range, the app's PickDevice chooses the smart camera among
 * them (not the other phone), the P2P connect goes to its address, and on the joined group the SDK connects to
 * the camera with its own VPN server's port; the disconnect leaves the group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowP2pHost.class)
public class SmartCamWifiDirectTest {
    private SmartCamStandIn camera;

    @After
    public void tearDown() {
        System.clearProperty("dalladex.smartcam.host");
        camera.stop();
    }

    @Test
    public void picksTheCameraAmongThePeersAndConnects() throws Exception {
        VisionApp app = SmartCamConnectTest.grantedApp();
        camera = SmartCamStandIn.secure(app);
        // Listed first, with a name that does not start with "SC2035", so taking the first peer
        // would connect to the wrong address.
        ShadowP2pHost.inRange.add(ShadowP2pHost.peer("SMARTCAM_98765432109876", "02:00:00:00:00:01"));
        // The "SC2035_" prefix matches the name passed to connectToSmartcam below.
        ShadowP2pHost.inRange.add(ShadowP2pHost.peer("SC2035_" + camera.deviceId, "02:00:00:00:00:02"));

        List<Object> statuses = new CopyOnWriteArrayList<>();
        LmServiceImplementation lmService = new LmServiceImplementation(app.getAppComponent().getLogProvider());
        // false turns hotspot off, so the connect goes through Wi-Fi Direct.
        lmService.connectToSmartcam(new SurfaceView(app), "SC2035", SmartCamConnectTest.smartCamModel(), statuses::add, v -> { }, false);

        await(() -> statuses.contains(0));
        assertEquals(camera.received.toString(), Arrays.asList(2, 0), statuses);
        // The P2P connect went to the camera's address, the second peer.
        assertEquals("02:00:00:00:00:02", ShadowP2pHost.lastConnect.deviceAddress);
        // Over the joined group the connect message tells the camera the SDK runs its own VPN
        // server.
        assertTrue(camera.received.stream().anyMatch(m -> m.startsWith("connect: ") && m.contains("\"hasVPNServer\":true")));

        // Kept so the dropped link can still be checked after the disconnect.
        SmartCameraImpl smartCamera = (SmartCameraImpl) DriverMonitor.getCurrentCamera();
        lmService.disconnectCamera();
        // Both the group leave and the dropped link are awaited; either can come last.
        await(() -> ShadowP2pHost.groupLeft && smartCamera.getCamConnection() == null);
        assertTrue(ShadowP2pHost.groupLeft);
        assertEquals(null, smartCamera.getCamConnection());
    }
}
