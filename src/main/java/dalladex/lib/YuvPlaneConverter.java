/*
 * Rearranges YUV 4:2:0 frames into semi-planar byte arrays, with the full luma plane followed by
 * interleaved chroma pairs. copyYuv420Planes builds that layout from android.media.Image planes
 * and drops row padding. swapUvBytes exchanges the two bytes of each chroma pair, and
 * repackTo1280Layout cuts a smaller frame out of a larger one in the same layout. Every method
 * writes into arrays the caller supplies, which must hold width*height*3/2 bytes for the output.
 */
package dalladex.lib;

import android.media.Image;

public class YuvPlaneConverter {

    // Copies the Y plane and, unless the chroma is already packed, interleaves U and V eight pairs at a time.
    public static void copyYuv420Planes(Image.Plane yPlane, Image.Plane uPlane, byte[] yData, byte[] uData, byte[] vData, byte[] output, int width, int height, boolean chromaPacked) {
        // Rows sit rowStride apart in yData. When the stride equals the width the plane is one
        // block; otherwise each row is copied alone to drop its padding, so width 1280 with stride
        // 1344 skips 64 bytes per row.
        int rowStride = yPlane.getRowStride();
        int srcIndex = 0;
        if (rowStride - width == 0) {
            System.arraycopy(yData, 0, output, 0, width * height);
        } else {
            for (int row = 0; row < height; ++row) {
                System.arraycopy(yData, row * rowStride, output, row * width, width);
            }
        }

        if (chromaPacked) {
            // Packed chroma is taken as already interleaved in uData and is copied as is:
            // width*(height/2) bytes.
            System.arraycopy(uData, 0, output, height * width, width * (height / 2));
        } else {
            // The U plane's pixel stride and row stride are applied to vData as well.
            int pixelStride = uPlane.getPixelStride();
            int chromaRowStride = uPlane.getRowStride();
            int dstIndex = height * width;
            // dstEnd is 1.5 times the luma size, so 1280x720 gives 921600 + 460800 = 1382400.
            int dstEnd = (dstIndex >> 1) + dstIndex;
            // The bytes left after the last chroma sample of each source row; width 1280, pixel
            // stride 2 and row stride 1344 give 1344 - 640*2 = 64.
            int rowPadding = chromaRowStride - width / 2 * pixelStride;
            if (rowPadding == 0) {
                // Each pass writes eight U,V pairs (16 bytes) read from srcIndex + k*pixelStride
                // for k from 0 to 7, then moves srcIndex forward by 8*pixelStride.
                while (dstIndex < dstEnd) {
                    output[dstIndex] = uData[srcIndex];
                    output[dstIndex + 1] = vData[srcIndex];
                    int second = srcIndex + pixelStride;
                    output[dstIndex + 2] = uData[second];
                    output[dstIndex + 3] = vData[second];
                    int doubleStride = pixelStride << 1;
                    int third = srcIndex + doubleStride;
                    output[dstIndex + 4] = uData[third];
                    output[dstIndex + 5] = vData[third];
                    int fourth = third + pixelStride;
                    output[dstIndex + 6] = uData[fourth];
                    output[dstIndex + 7] = vData[fourth];
                    int fifth = fourth + pixelStride;
                    output[dstIndex + 8] = uData[fifth];
                    output[dstIndex + 9] = vData[fifth];
                    int sixth = fourth + doubleStride;
                    output[dstIndex + 10] = uData[sixth];
                    output[dstIndex + 11] = vData[sixth];
                    int seventh = sixth + pixelStride;
                    output[dstIndex + 12] = uData[seventh];
                    output[dstIndex + 13] = vData[seventh];
                    int eighth = seventh + pixelStride;
                    output[dstIndex + 14] = uData[eighth];
                    output[dstIndex + 15] = vData[eighth];
                    dstIndex += 16;
                    srcIndex = seventh + doubleStride;
                }
            } else {
                while (dstIndex < dstEnd) {
                    output[dstIndex] = uData[srcIndex];
                    output[dstIndex + 1] = vData[srcIndex];
                    int second = srcIndex + pixelStride;
                    output[dstIndex + 2] = uData[second];
                    output[dstIndex + 3] = vData[second];
                    int doubleStride = pixelStride << 1;
                    int third = srcIndex + doubleStride;
                    output[dstIndex + 4] = uData[third];
                    output[dstIndex + 5] = vData[third];
                    int fourth = third + pixelStride;
                    output[dstIndex + 6] = uData[fourth];
                    output[dstIndex + 7] = vData[fourth];
                    int fifth = fourth + pixelStride;
                    output[dstIndex + 8] = uData[fifth];
                    output[dstIndex + 9] = vData[fifth];
                    int sixth = fourth + doubleStride;
                    output[dstIndex + 10] = uData[sixth];
                    output[dstIndex + 11] = vData[sixth];
                    int seventh = sixth + pixelStride;
                    output[dstIndex + 12] = uData[seventh];
                    output[dstIndex + 13] = vData[seventh];
                    int eighth = seventh + pixelStride;
                    output[dstIndex + 14] = uData[eighth];
                    output[dstIndex + 15] = vData[eighth];
                    dstIndex += 16;
                    srcIndex = seventh + doubleStride;
                    // Each output chroma row is width bytes long, so this skips the source padding
                    // at every row end. dstIndex starts at width*height and moves in steps of 16,
                    // so it lands exactly on each row end only when width is a multiple of 16.
                    if (dstIndex % width == 0) {
                        srcIndex += rowPadding;
                    }
                }
            }
        }

    }

    public static void swapUvBytes(byte[] src, byte[] dst, int width, int height) {
        int lumaSize = width * height;
        // Chroma is half the luma size, which is lumaSize/4 two-byte pairs: 230400 pairs for
        // 1280x720.
        int pairCount = lumaSize / 4;
        // When both arguments are the same array, the luma is already in place, and the swap still
        // works because the first byte is saved before it is overwritten.
        if (src != dst) {
            System.arraycopy(src, 0, dst, 0, lumaSize);
        }

        for (int pair = 0; pair < pairCount; ++pair) {
            int index = pair * 2 + lumaSize;
            byte first = src[index];
            dst[index] = src[index + 1];
            dst[index + 1] = first;
        }

    }

    // Crops the centred 1280x720 region out of a 1920x1080 semi-planar frame.
    public static void repackTo1280Layout(byte[] src, byte[] dst){

        for (int i=0; i<720; i += 4) {
            // 345920 = 180*1920 + 320, so copying starts at row 180 and column 320, leaving 180
            // rows above and below and 320 columns on each side; each pass copies four rows.
            int srcYOffset = i * 1920 + 345920;
            int dstYOffset = i * 1280;
            System.arraycopy(src, srcYOffset, dst, dstYOffset, 1280);
            System.arraycopy(src, srcYOffset + 1920, dst, dstYOffset + 1280, 1280);
            System.arraycopy(src, srcYOffset + 2 * 1920, dst, dstYOffset + 2 * 1280, 1280);
            System.arraycopy(src, srcYOffset + 3 * 1920, dst, dstYOffset + 3 * 1280, 1280);
        }
        
        for (int i=0; i<360; i += 4) {
            // 2246720 = 1920*1080 + 90*1920 + 320, which is chroma row 90 at column 320 of the
            // source. The output chroma starts after the 1280*720 = 921600 luma bytes.
            int srcYOffset = i * 1920 + 2246720;
            int dstYOffset = 921600 + i*1280;
            System.arraycopy(src, srcYOffset, dst, dstYOffset, 1280);
            System.arraycopy(src, srcYOffset + 1920, dst, dstYOffset+1280, 1280);
            System.arraycopy(src, srcYOffset + 2 * 1920, dst, dstYOffset+2*1280, 1280);
            System.arraycopy(src, srcYOffset + 3 * 1920, dst, dstYOffset+3*1280, 1280);
        }
    }
}
