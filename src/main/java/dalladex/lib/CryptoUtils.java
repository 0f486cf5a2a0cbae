package dalladex.lib;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The cipher of the SDK's data and of the camera protocol (smart camera message bodies, log uploads, model
 * files, cached tiles), done by the native library with key 1 as SharedPrefUtil uses it. A native failure
 * is a {@link CameraIoException}.
 */
public class CryptoUtils {
    public static final char KEY_ID = (char) 1;

    public static byte[] encrypt(byte[] data) throws CameraIoException {
        // The native library sizes the output; checked trims it to the bytes actually written.
        byte[] out = new byte[NativeLMLibFunc.getEncryptFileSize(data.length)];
        return checked(out, NativeLMLibFunc.performEncrypt(data, data.length, out, out.length, KEY_ID), "encrypt");
    }

    public static byte[] decrypt(byte[] data) throws CameraIoException {
        byte[] out = new byte[NativeLMLibFunc.getDecryptFileSize(data)];
        return checked(out, NativeLMLibFunc.performDecrypt(data, data.length, out, out.length, KEY_ID), "decrypt");
    }

    /** A request body as the camera reads it: the encrypted UTF-8 text in Base64 without line breaks. */
    public static String encryptToBase64(String text) throws CameraIoException {
        return Base64.encodeToString(encrypt(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** A push payload: Base64 data encrypted with the given iv as key. */
    public static String decryptBase64(String iv, String encrypted) throws CameraIoException {
        byte[] data = Base64.decode(encrypted, Base64.DEFAULT);
        // Sized to the ciphertext; checked trims it to the bytes written.
        byte[] out = new byte[data.length];
        int written = NativeLMLibFunc.performWebDecryptPushReceiver(data, data.length, out, out.length,
                iv.getBytes(StandardCharsets.UTF_8), KEY_ID);
        return new String(checked(out, written, "decryptBase64"), StandardCharsets.UTF_8);
    }

    public static void writeEncryptedFile(String text, File file) throws IOException {
        byte[] enc = encrypt(text.getBytes(StandardCharsets.UTF_8));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Raw encrypted bytes, not Base64.
            out.write(enc);
        }
    }

    /** The native calls return the count of bytes written, or a negative value on failure. */
    static byte[] checked(byte[] buffer, int written, String what) throws CameraIoException {
        if (written < 0) {
            // The negative code is kept in the message.
            throw new CameraIoException(what + " failed: " + written);
        }
        // Example: a 48-byte buffer with 40 written returns a 40-byte copy; when written equals
        // the length, the buffer itself is returned.
        return written < buffer.length ? Arrays.copyOf(buffer, written) : buffer;
    }
}
