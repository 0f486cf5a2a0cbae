package dalladex.lib;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Encryption of SDK data (log uploads, model files, cached tiles, camera API bodies) through the
 * native crypto library, with key 1 as SharedPrefUtil uses for its encrypted values.
 */
public class CryptoUtils {
    public static final char KEY_ID = (char) 1;

    public static byte[] encrypt(byte[] data) {
        byte[] encBuffer = new byte[NativeLMLibFunc.getEncryptFileSize(data.length)];
        int written = NativeLMLibFunc.performEncrypt(data, data.length, encBuffer, encBuffer.length, KEY_ID);
        return trim(encBuffer, written);
    }

    public static byte[] decrypt(byte[] data) {
        byte[] decBuffer = new byte[NativeLMLibFunc.getDecryptFileSize(data)];
        int written = NativeLMLibFunc.performDecrypt(data, data.length, decBuffer, decBuffer.length, KEY_ID);
        return trim(decBuffer, written);
    }

    public static String encryptToBase64(String text) {
        return Base64.encodeToString(encrypt(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** A push payload: base64 data encrypted with the given iv as key. */
    public static String decryptBase64(String iv, String encrypted) {
        byte[] data = Base64.decode(encrypted, Base64.DEFAULT);
        byte[] decBuffer = new byte[NativeLMLibFunc.getDecryptFileSize(data)];
        int written = NativeLMLibFunc.performWebDecryptPushReceiver(data, data.length, decBuffer, decBuffer.length,
                iv.getBytes(StandardCharsets.UTF_8), KEY_ID);
        return new String(trim(decBuffer, written), StandardCharsets.UTF_8);
    }

    public static void writeEncryptedFile(String text, File file) throws IOException {
        FileUtils.writeBytes(encrypt(text.getBytes(StandardCharsets.UTF_8)), file);
    }

    /** The native calls return the bytes written; a result outside the buffer keeps it whole. */
    static byte[] trim(byte[] buffer, int written) {
        return written > 0 && written < buffer.length ? Arrays.copyOf(buffer, written) : buffer;
    }
}
