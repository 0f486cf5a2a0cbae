package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.dashcam.RideCamStandIn;

/**
 * The RideCam job at the socket: DeviceClient's XML exchanges (ping, status, settings, device info, OSD
 * switch, recording switch) with the RideCam stand-in, reached through the dalladex.ridecam.port setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RideCamClientTest {
    private RideCamStandIn camera;
    private DeviceClient client;

    @Before
    public void setUp() throws Exception {
        camera = new RideCamStandIn(0).start();
        // Must be set before the client makes its first connection.
        System.setProperty("dalladex.ridecam.port", String.valueOf(camera.getPort()));
        Context context = RuntimeEnvironment.getApplication();
        CameraParams params = new CameraParamsBuilder().addCameraSSID("RideCam_1", false).build();
        client = new DeviceClient(context, new WifiNetworkFunctions(context, params), null);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("dalladex.ridecam.port");
        camera.stop();
    }

    @Test
    public void talksToTheCameraOverItsXmlProtocol() throws Exception {
        // 0 is success for each exchange.
        assertEquals(0, client.sendAndReadResult("127.0.0.1", 1, null, null));

        // A one-element array, so the client can hand back the filled set.
        CameraInfoSet[] status = {new CameraInfoSet()};
        assertEquals(0, client.getSettings("127.0.0.1", status, 1, null, null));
        assertTrue(status[0].statusInfo.isRecod);
        assertEquals(camera.diskSizeMb, status[0].statusInfo.diskSize);
        assertEquals(camera.voltage, status[0].statusInfo.battery);

        String[] version = new String[1];
        String[] mac = new String[1];
        assertEquals(0, client.queryDeviceInfo("127.0.0.1", version, mac, 1, 1, null, null));
        assertEquals(camera.swVersion, version[0]);
        assertEquals(camera.mac, mac[0]);

        // The camera shows the time OSD; asking for none reads the settings and then switches it off.
        assertEquals(0, client.queryOsdState("127.0.0.1", 1, null, null, 0));
        assertFalse(camera.timeOsd);

        // connect opens client.socket; the record switch below is written and read on it directly.
        client.connect("127.0.0.1", 0);
        assertEquals(0, client.sendRecordControl(client.socket.getOutputStream(), false));
        assertEquals(0, client.readResult(client.socket.getInputStream(), 2));
        client.disconnect();
        assertFalse(camera.recording);
    }
}
