package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Hawk MAC that signs the SDK's cloud requests (data transfer rests on it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HawkSignerTest {

    private static String mac(String normalized, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(normalized.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void macCoversTheNormalizedRequestWithCaseFoldedMethodAndHost() throws Exception {
        // Normalized: header, timestamp, nonce, method in upper case, path with ?query, host in
        // lower case, port, an empty hash line, then ext with its backslash doubled and its
        // newline written as \n.
        String expected = mac("hawk.1.header\n1353832234\nj4h3g2\nPOST\n/trips/stop?id=7\nexample.test\n443\n\n"
                + "a\\\\b\\nc\n", "secret");
        HawkSigner signer = new HawkSigner();
        assertEquals(expected, signer.hawkMac(1353832234L, "j4h3g2", "post", "Example.TEST", 443,
                "/trips/stop", "id=7", "a\\b\nc", "secret"));
        // A null query leaves the path alone, and an empty ext leaves an empty line.
        assertEquals(mac("hawk.1.header\n1\nn\nGET\n/p\nh\n80\n\n\n", "k"),
                signer.hawkMac(1L, "n", "GET", "h", 80, "/p", null, "", "k"));
        // Same request with another key: the MAC must differ.
        assertNotEquals(expected, signer.hawkMac(1353832234L, "j4h3g2", "POST", "example.test", 443,
                "/trips/stop", "id=7", "a\\b\nc", "other"));
    }
}
