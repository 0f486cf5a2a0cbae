package dalladex.lib;

/**
 * Rearranges a 1920x1080 semi-planar camera frame into the 1280x720 layout the encoders take, by
 * keeping two of every three columns and rows (a 2/3 downscale without filtering).
 */
public final class FrameRearranger {
    static final int SRC_WIDTH = 1920;
    static final int SRC_HEIGHT = 1080;
    static final int DST_WIDTH = 1280;
    static final int DST_HEIGHT = 720;

    private FrameRearranger() {}

    /**
     * Luma plane only: 1920x1080 at the start of src into 1280x720 at the start of dst. The
     * chroma region of dst is left to the caller.
     */
    public static void reorderLayout(byte[] src, byte[] dst) {
        int d = 0;
        for (int row = 0; row < SRC_HEIGHT; row++) {
            // Rows 2, 5, 8 and so on are dropped, so 1080 rows keep 720.
            if (row % 3 == 2) {
                continue;
            }
            int s = row * SRC_WIDTH;
            // Of each three columns the first two stay, so 640 groups give 1280 bytes per row.
            for (int col = 0; col < SRC_WIDTH; col += 3) {
                dst[d++] = src[s + col];
                dst[d++] = src[s + col + 1];
            }
        }
    }

    /**
     * Whole frame: luma as in reorderLayout, then the interleaved chroma plane (540 rows of 960
     * pairs into 360 rows of 640 pairs), swapping each pair's order when flipUV is set (NV21 to
     * NV12).
     */
    public static void reorderLayoutVariant(byte[] src, byte[] dst, boolean flipUV) {
        reorderLayout(src, dst);
        // Chroma starts after the luma planes: 921600 bytes into dst and 2073600 into src.
        int d = DST_WIDTH * DST_HEIGHT;
        int chroma = SRC_WIDTH * SRC_HEIGHT;
        int first = flipUV ? 1 : 0;
        int second = flipUV ? 0 : 1;
        // The 540 chroma rows keep 360 by the same row rule.
        for (int row = 0; row < SRC_HEIGHT / 2; row++) {
            if (row % 3 == 2) {
                continue;
            }
            int s = chroma + row * SRC_WIDTH;
            // pair counts two-byte chroma pairs; each step of three keeps two, so 320 steps give
            // 640 pairs.
            for (int pair = 0; pair < SRC_WIDTH / 2; pair += 3) {
                int p = s + pair * 2;
                dst[d++] = src[p + first];
                dst[d++] = src[p + second];
                dst[d++] = src[p + 2 + first];
                dst[d++] = src[p + 2 + second];
            }
        }
    }
}
