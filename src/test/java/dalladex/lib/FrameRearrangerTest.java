package dalladex.lib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 1080p camera frames go to the 720p encoders through FrameRearranger (two of every three columns and rows). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FrameRearrangerTest {

    @Test
    public void keepsTwoOfThreeColumnsAndRowsAndSwapsChromaOfNv21() {
        byte[] src = new byte[1920 * 1080 * 3 / 2];
        // Luma: each pixel holds its column mod 3 in the low bits and its row mod 3 above.
        for (int row = 0; row < 1080; row++) {
            for (int col = 0; col < 1920; col++) {
                // col % 3 fits in bits 0-1 and 4 * (row % 3) in bits 2-3, so one byte tells both
                // source coordinates: values 0 to 10.
                src[row * 1920 + col] = (byte) (col % 3 + 4 * (row % 3));
            }
        }
        // Chroma (NV21: V then U): V = 10 + pair mod 3, U = 20 + pair mod 3.
        for (int row = 0; row < 540; row++) {
            for (int pair = 0; pair < 960; pair++) {
                // Chroma starts after the 1920 * 1080 luma bytes; each of its 540 rows holds 960
                // V,U pairs, 1920 bytes.
                int p = 1920 * 1080 + row * 1920 + pair * 2;
                src[p] = (byte) (10 + pair % 3);
                src[p + 1] = (byte) (20 + pair % 3);
            }
        }
        byte[] dst = new byte[1280 * 720 * 3 / 2];
        // With true, the output chroma comes out in U,V order, as the asserts below show.
        FrameRearranger.reorderLayoutVariant(src, dst, true);

        // Output row r comes from source row r + r/2 (rows 0,1,3,4,...), column c from c + c/2.
        assertEquals(0, dst[0]);
        assertEquals(1, dst[1]);
        assertEquals(0, dst[2]);            // source column 3
        assertEquals(4 * 1, dst[1280]);     // source row 1
        assertEquals(0, dst[2 * 1280]);     // source row 3
        // 719 + 719/2 = 1078 and 1279 + 1279/2 = 1918; both are 1 mod 3, hence 1 + 4.
        assertEquals(1 + 4, dst[719 * 1280 + 1279]); // source row 1078, column 1918
        // Chroma: pairs 0,1 of every 3 kept, in U,V order.
        int c = 1280 * 720;
        assertEquals(20, dst[c]);
        assertEquals(10, dst[c + 1]);
        assertEquals(21, dst[c + 2]);
        assertEquals(11, dst[c + 3]);
        assertEquals(20, dst[c + 4]);       // source pair 3
        // The last output pair is 639, from source pair 639 + 319 = 958; 958 % 3 = 1, so U 21 and
        // V 11.
        assertEquals(21, dst[dst.length - 2]);
        assertEquals(11, dst[dst.length - 1]);
    }
}
