/*
 * Draws calibration guide lines in place into the luma plane of a frame, the first width*height
 * bytes, and returns the same array. Each line is y = slope*x + intercept, with slope and
 * intercept stored as integers in hundredths in laneLines. One pass draws two lines from
 * laneLines[10..13] in white, the next two lines from laneLines[5..8] in black, and each pass also
 * draws a three-row band at row hLine. Because the black pass runs second, the hLine band ends up
 * black, and black lines cover white ones where they cross. laneLines must hold at least 14
 * values.
 */
package dalladex.lib;

public class ImageOverlay {
    public static byte[] drawOverlayLines(byte[] data,
                                    int[] laneLines,
                                    int width,
                                    int height,
                                    int hLine) {
        byte[] result = data;
        final int dataSize = width * height;
        int calibLeft = laneLines[10];
        int calibBottom = laneLines[11];
        int calibRight = laneLines[12];
        int calibTop = laneLines[13];
        // Values are in hundredths. For example, laneLines[10]=50 and laneLines[11]=20000 give y =
        // 0.5x + 200, so column 100 is drawn at row 250, byte offset 250*width+100.
        float failSlopeBottom = calibLeft / 100f;
        float failInterceptBottom = calibBottom / 100f;
        float failSlopeTop = calibRight / 100f;
        float failInterceptTop = calibTop / 100f;
        for (int x=0; x<width; x++) {
            int yUpperB = (int)(failSlopeBottom*x+failInterceptBottom);
            int deviceOffset = yUpperB * width + x;
            // A mark is written only when all five bytes fall inside the luma plane; rows above
            // the frame give negative offsets and are skipped. The five bytes run along the row,
            // so near the frame's edges they can spill into the neighbouring row.
            if (deviceOffset - 2 > 0 && deviceOffset + 2 < dataSize) {
                result[deviceOffset - 2] = (byte) 0xff;
                result[deviceOffset - 1] = (byte) 0xff;
                result[deviceOffset] = (byte) 0xff;
                result[deviceOffset + 1] = (byte) 0xff;
                result[deviceOffset + 2] = (byte) 0xff;
            }

            int yUpperT = (int)(failSlopeTop*x+failInterceptTop);
            deviceOffset = yUpperT * width + x;
            if (deviceOffset - 2 > 0 && deviceOffset + 2 < dataSize) {
                result[deviceOffset - 2] = (byte) 0xff;
                result[deviceOffset - 1] = (byte) 0xff;
                result[deviceOffset] = (byte) 0xff;
                result[deviceOffset + 1] = (byte) 0xff;
                result[deviceOffset + 2] = (byte) 0xff;
            }

            // The band covers row hLine and the rows just above and below it, one pixel per column
            // each.
            deviceOffset = hLine * width + x;
            int deviceOffsetU = deviceOffset - width;
            int deviceOffsetL = deviceOffset + width;
            if (deviceOffset > 0 && deviceOffset < dataSize) {
                result[deviceOffset] = (byte) 0xff;
            }
            if (deviceOffsetU > 0 && deviceOffsetU < dataSize) {
                result[deviceOffsetU] = (byte) 0xff;
            }
            if (deviceOffsetL > 0 && deviceOffsetL < dataSize) {
                result[deviceOffsetL] = (byte) 0xff;
            }
        }

        int calibPitchLeft = laneLines[5];
        int calibPitchBottom = laneLines[6];
        int calibPitchRight = laneLines[7];
        int calibPitchTop = laneLines[8];

        float pitchSlopeBottom = calibPitchLeft / 100f;
        float pitchInterceptBottom = calibPitchBottom / 100f;
        float pitchSlopeTop = calibPitchRight / 100f;
        float pitchInterceptTop = calibPitchTop / 100f;
        // Same steps as the white pass, writing 0 instead of 0xff.
        for (int x=0; x<width; x++) {
            int yUpperBPitch = (int)(pitchSlopeBottom*x+pitchInterceptBottom);
            int deviceOffset = yUpperBPitch * width + x;
            if (deviceOffset - 2 > 0 && deviceOffset + 2 < dataSize) {
                result[deviceOffset - 2] = 0;
                result[deviceOffset - 1] = 0;
                result[deviceOffset] = 0;
                result[deviceOffset + 1] = 0;
                result[deviceOffset + 2] = 0;
            }

            int yUpperT = (int)(pitchSlopeTop*x+pitchInterceptTop);
            deviceOffset = yUpperT * width + x;
            if (deviceOffset - 2 > 0 && deviceOffset + 2 < dataSize) {
                result[deviceOffset - 2] = 0;
                result[deviceOffset - 1] = 0;
                result[deviceOffset] = 0;
                result[deviceOffset + 1] = 0;
                result[deviceOffset + 2] = 0;
            }

            deviceOffset = hLine * width + x;
            int deviceOffsetU = deviceOffset - width;
            int deviceOffsetL = deviceOffset + width;

            if (deviceOffset > 0 && deviceOffset < dataSize) {
                result[deviceOffset] = 0;
            }
            if (deviceOffsetU > 0 && deviceOffsetU < dataSize) {
                result[deviceOffsetU] = 0;
            }
            if (deviceOffsetL > 0 && deviceOffsetL < dataSize) {
                result[deviceOffsetL] = 0;
            }
        }
        return result;
    }

}
