package dalladex.lib;

/**
 * Lower-case hex text of byte arrays.
 */
public class HexUtils {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /** The first length bytes of bytes, two hex digits each. */
    public static String toHexString(byte[] bytes, int length) {
        // length must not exceed bytes.length, or the loop throws.
        char[] out = new char[length * 2];
        for (int i = 0; i < length; i++) {
            // Masking after the shift drops sign extension, so negative bytes still index 0 to 15.
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0x0f];
            out[2 * i + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
