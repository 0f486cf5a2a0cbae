package dalladex.lib;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes credentials for log lines so they never appear in plain form (base64, no wrap). */
public class CredentialEncoder {
    public static String encode(String credentials) throws EncodingException {
        if (credentials == null) {
            // A null input throws EncodingException instead of failing in getBytes.
            throw new EncodingException("no credentials", null);
        }
        return Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
