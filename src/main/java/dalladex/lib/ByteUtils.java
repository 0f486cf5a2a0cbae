package dalladex.lib;

/**
 * Class to convert to ByteArray.
 */
public class ByteUtils {
    /**
     * Converts short to byte array in big-endian order.
     *
     * @param val value to convert
     * @return two bytes, most significant first
     */
    public static byte[] toBytes(final short val) {
        byte[] b = new byte[2];
        // Sign extension of negative values does not matter, because only the low 16 bits are
        // written.
        int iVal = (int) val;
        for (int i = 1; i >= 0; i--) {
            b[i] = (byte) (iVal & 0xff);
            iVal >>= 8;
        }
        return b;
    }

    /**
     * Reads a big-endian long starting at pos[0] and advances pos[0] by 8.
     *
     * @param a   source bytes
     * @param pos single-element holder of the read position
     * @return the value read
     */
    public static long readLong(byte[] a, int[] pos) {
        long ret = 0L;
        for (int i = 0; i < 8; i++) {
            ret <<= 8;
            // Masking with 0xff stops sign extension of negative bytes. For example, byte 0xFF
            // contributes 255, not -1.
            ret |= (long) a[pos[0]++] & 0xff;
        }

        return ret;
    }

    /**
     * Reads a big-endian short starting at pos[0] and advances pos[0] by 2.
     *
     * @param a   source bytes
     * @param pos single-element holder of the read position
     * @return the value read
     */
    public static short readShort(byte[] a, int[] pos) {
        short ret = 0;
        for (int i = 0; i < 2; i++) {
            ret <<= 8;
            // The compound assignment narrows to short, so a result of 0x8000 or above wraps to a
            // negative value.
            ret |= (short) a[pos[0]++] & 0xff;
        }

        return ret;
    }

    /**
     * Reads a big-endian int starting at pos[0] and advances pos[0] by 4.
     *
     * @param a   source bytes
     * @param pos single-element holder of the read position
     * @return the value read
     */
    public static int readInt(byte[] a, int[] pos) {
        int ret = 0;
        for (int i = 0; i < 4; i++) {
            ret <<= 8;
            // The cast to long is narrowed back to int by the compound assignment, so the four
            // bytes fill the int exactly.
            ret |= (long) a[pos[0]++] & 0xff;
        }

        return ret;
    }
}
