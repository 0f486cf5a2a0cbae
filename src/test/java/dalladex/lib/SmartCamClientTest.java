package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import stubs.dashcam.SmartCamStandIn;

/**
 * The smart camera job at the wire: ServerClient sends encrypted messages (info, volume, IR LED) to the smart
 * camera stand-in, reached through the dalladex.smartcam.host setting, and reads its encrypted replies; a
 * message the camera does not know reaches the error callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartCamClientTest {
    private SmartCamStandIn camera;
    private ServerClient client;

    @Before
    public void setUp() throws Exception {
        // The camera is started first because the host setting on the next line needs the port it
        // is actually listening on.
        camera = new SmartCamStandIn(0).begin();
        // Points the client at the local camera instead of the hotspot address handed to the
        // constructor below.
        System.setProperty("dalladex.smartcam.host", "127.0.0.1:" + camera.getListeningPort());
        client = new ServerClient(RuntimeEnvironment.getApplication(), "192.168.49.1", false, null);
    }

    @After
    public void tearDown() {
        // System properties outlive the test, so the redirect is cleared before the next test
        // class can inherit it.
        System.clearProperty("dalladex.smartcam.host");
        client.close();
        camera.stop();
    }

    @Test
    public void sendsEncryptedMessagesAndReadsTheReplies() {
        Info.Response info = client.info(new Info.Request());
        assertEquals(camera.deviceId, info.deviceId);
        assertEquals(2035, info.version);

        assertEquals(11, client.changeVolume(new ChangeVolume.Request(11)).volume);
        assertEquals(11, camera.volume);

        assertTrue(client.switchIRLED(new SwitchIRLED.Request("ON")).value);
        assertEquals("ON", camera.irLedConfig);

        // A holder the lambda can write to, since locals a lambda captures must be effectively
        // final.
        AtomicInteger failure = new AtomicInteger();
        client.callback = (code, message) -> failure.set(code);
        // The camera does not know this message: the client returns null and the callback gets
        // 400.
        assertNull(client.formatSDCard(new FormatSDCard.Request()));
        assertEquals(400, failure.get());
    }
}
