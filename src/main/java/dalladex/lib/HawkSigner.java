/*
 * Computes an HMAC-SHA256 over a newline-separated string built from the request's timestamp,
 * nonce, method, path with query, host, port and ext, keyed with the UTF-8 bytes of webToken, and
 * returns the MAC as Base64 text. Failures in the crypto setup are rethrown as RuntimeException.
 */
package dalladex.lib;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HawkSigner {
    
    public String hawkMac(Long timestamp, String nonce, String method, String host, int port,
                          String path, String queryString,
                          String ext, String webToken) {
        StringBuilder b = new StringBuilder(1024);
        b.append("hawk.1.header\n");
        b.append(timestamp).append('\n');
        b.append(nonce).append('\n');
        // The method is upper-cased and the host lower-cased with a fixed locale, so get and
        // Example.COM sign the same as GET and example.com.
        b.append(method.toUpperCase(Locale.ENGLISH)).append('\n');
        b.append(path);
        if (queryString != null) { b.append('?'); b.append(queryString); }
        // Two newlines follow the port, which leaves an empty line before ext.
        b.append('\n').append(host.toLowerCase(Locale.ENGLISH)).append('\n').append(port).append("\n\n");
        // Backslashes are doubled before newlines are escaped, so a newline inside ext cannot end
        // its line early; ext must be non-null.
        ext = ext.replace("\\", "\\\\").replace("\n", "\\n");
        b.append(ext).append('\n');

        final String normalizedString = b.toString();

        try {
            Mac s = Mac.getInstance("HmacSHA256");
            try {
                s.init(new SecretKeySpec(webToken.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                // NO_WRAP keeps the Base64 result on a single line.
                return android.util.Base64.encodeToString(s.doFinal(normalizedString.getBytes(StandardCharsets.UTF_8)), android.util.Base64.NO_WRAP);
            } catch (InvalidKeyException ie) {
                throw new RuntimeException("Invalid key", ie);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Unknown encryption algorithm", e);
        }
    }
}
