package dalladex.lib;

import java.util.Arrays;

/** Array helpers for the engines' native in/out buffers. */
public class ArrayUtils {
    public static void fillZeros(int[] array) {
        Arrays.fill(array, 0);
    }

    public static void fillZeros(float[] array) {
        Arrays.fill(array, 0f);
    }

    /** Copies as many values as both arrays hold, from the start. */
    public static void copyInts(int[] src, int[] dst) {
        // If dst is shorter, the tail of src is dropped. If src is shorter, the tail of dst keeps
        // its old values.
        System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
    }

    public static void copyFloats(float[] src, float[] dst) {
        System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
    }
}
