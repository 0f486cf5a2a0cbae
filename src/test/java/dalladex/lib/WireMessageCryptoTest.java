package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.util.Base64;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/**
 * The smart camera wire rule: a message body is its JSON encrypted by CryptoUtils in Base64, and the other side
 * gets the same message back; bytes that are no cipher text fail with CameraIoException (HttpLink's
 * "encryption failed" branch). Plain JUnit, like NativeSensorProcessingTest: the native stand-in is loaded by the
 * test's own class loader (a JNI library can be bound to one class loader only).
 */
public class WireMessageCryptoTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    public void requestBodySurvivesEncodingAndEncryption() throws Exception {
        UpdateDriver.Request request = new UpdateDriver.Request();
        request.driverId = "driver-7";
        // Non-ASCII letters check that the text keeps its UTF-8 bytes through encryption and
        // Base64.
        request.driverName = "Zoë Ångström";
        request.headerData = new HeaderData();
        // Set so that its absence after the round trip shows the header is not serialized.
        request.headerData.apiVersion = 2035;

        String json = mapper.valueToTree(request).toString();
        String body = CryptoUtils.encryptToBase64(json);
        assertNotEquals(json, body);

        // This is the reverse of encryptToBase64: Base64 is decoded first, then decrypted, then
        // read as UTF-8.
        String decoded = new String(CryptoUtils.decrypt(Base64.decode(body, Base64.DEFAULT)), StandardCharsets.UTF_8);
        UpdateDriver.Request back = mapper.readValue(decoded, UpdateDriver.Request.class);
        assertEquals("driver-7", back.driverId);
        assertEquals("Zoë Ångström", back.driverName);
        assertEquals("header data stays off the wire", null, back.headerData);
    }

    @Test
    public void bytesThatAreNoCipherTextFail() {
        try {
            // Plain JSON bytes are not cipher text; any exception other than CameraIoException
            // escapes and fails the test.
            CryptoUtils.decrypt("{\"plain\":true}".getBytes(StandardCharsets.UTF_8));
            fail("plain bytes decrypted");
        } catch (CameraIoException expected) {
        }
    }
}
