package dalladex.lib;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Encodes road and driver cameras side by side in one 1280x720 semi-planar frame: each source is
 * halved horizontally into a 640x720 half (road on the left). A missing source leaves its half
 * mid grey. A 1080p primary (useHighRes) is first rearranged to 1280x720; a 640x360 secondary is
 * doubled vertically.
 */
public class StereoYuvEncoder extends FrameEncoder {
    static final int OUT_WIDTH = 1280;
    static final int OUT_HEIGHT = 720;
    /**
     * 1280 * 720 * 3 / 2 = 1,382,400 bytes: a full luma plane plus half as much interleaved
     * chroma.
     */
    static final int FRAME_SIZE = OUT_WIDTH * OUT_HEIGHT * 3 / 2;
    /**
     * 640 * 360 * 3 / 2 = 345,600 bytes. Sources are told apart only by this length.
     */
    static final int SMALL_FRAME_SIZE = 640 * 360 * 3 / 2;

    public final boolean useHighRes;
    /**
     * Reused for every frame. Each call rewrites both halves, so nothing from a previous frame
     * stays.
     */
    public final byte[] composed = new byte[FRAME_SIZE];
    public byte[] convertBuffer;

    public StereoYuvEncoder(Context context, int width, int height, BoundedRingQueue<RawFrame> sourceQueue,
                            boolean dash, BoundedRingQueue<RawFrame> secondaryQueue, boolean driverFeed) {
        super(context, BasePlayer.EncoderConfig.YUV420SemiPlanar, width, height, sourceQueue, secondaryQueue,
                driverFeed);
        useHighRes = dash;
    }

    @Override
    public boolean encodePair(ByteBuffer encoderInputBuffer, FrameInfo frameInfo, RawFrame priFrame,
                              RawFrame secFrame) {
        byte[] primary = priFrame == null ? null : priFrame.data;
        if (primary != null && useHighRes) {
            // Allocated on the first high-res frame only and kept for later ones.
            if (convertBuffer == null) {
                convertBuffer = new byte[FRAME_SIZE];
            }
            FrameRearranger.reorderLayoutVariant(primary, convertBuffer, priFrame.info.colorMode == FrameInfo.COLOR_NV21);
            primary = convertBuffer;
        }
        // A rearranged primary is never swapped here, because reorderLayoutVariant already got the
        // NV21 flag.
        placeHalf(primary, 0, priFrame != null && !useHighRes && priFrame.info.colorMode == FrameInfo.COLOR_NV21);
        placeHalf(secFrame == null ? null : secFrame.data, OUT_WIDTH / 2,
                secFrame != null && secFrame.info.colorMode == FrameInfo.COLOR_NV21);
        frameInfo.width = OUT_WIDTH;
        frameInfo.height = OUT_HEIGHT;
        frameInfo.colorMode = FrameInfo.COLOR_YUV;
        // The buffer must have room for FRAME_SIZE bytes. Output is always NV12, as colorMode
        // says.
        encoderInputBuffer.put(composed);
        return true;
    }

    /**
     * Writes one source (1280x720 or 640x360, NV12 or NV21) into the half starting at column x0.
     */
    void placeHalf(byte[] src, int x0, boolean swapUV) {
        int half = OUT_WIDTH / 2;
        // A source of any other size counts as missing. The 127 fill covers 720 * 3 / 2 = 1080
        // rows of the half, luma and chroma alike.
        if (src == null || (src.length < FRAME_SIZE && src.length != SMALL_FRAME_SIZE)) {
            for (int row = 0; row < OUT_HEIGHT * 3 / 2; row++) {
                Arrays.fill(composed, row * OUT_WIDTH + x0, row * OUT_WIDTH + x0 + half, (byte) 127);
            }
            return;
        }
        boolean small = src.length == SMALL_FRAME_SIZE;
        int srcWidth = small ? 640 : OUT_WIDTH;
        int srcLuma = small ? 640 * 360 : OUT_WIDTH * OUT_HEIGHT;
        // A 1280-wide source takes every other column, which halves it. A 640-wide one is copied
        // 1:1 and its rows are doubled below.
        int step = small ? 1 : 2;
        for (int row = 0; row < OUT_HEIGHT; row++) {
            // For a small source, output row 101 reads source row 50.
            int s = (small ? row / 2 : row) * srcWidth;
            int d = row * OUT_WIDTH + x0;
            for (int x = 0; x < half; x++) {
                composed[d + x] = src[s + x * step];
            }
        }
        int lumaSize = OUT_WIDTH * OUT_HEIGHT;
        // NV12 stores U then V. NV21 stores V then U, so the indices swap and the output stays U
        // then V.
        int u = swapUV ? 1 : 0;
        int v = swapUV ? 0 : 1;
        for (int row = 0; row < OUT_HEIGHT / 2; row++) {
            // The chroma plane starts after the source's luma, and each chroma row is srcWidth
            // bytes.
            int s = srcLuma + (small ? row / 2 : row) * srcWidth;
            int d = lumaSize + row * OUT_WIDTH + x0;
            // half / 2 chroma pairs per row; a pair covers two luma columns of the output.
            for (int p = 0; p < half / 2; p++) {
                // For a full source, pair p is read at byte 4p, so every other UV pair is kept.
                int sp = s + p * 2 * step;
                composed[d + 2 * p] = src[sp + u];
                composed[d + 2 * p + 1] = src[sp + v];
            }
        }
    }
}
