/*
 * Rearranges raw frame bytes laid out as a width*height first plane followed by half-size chroma
 * data, in two layouts keyed by format codes: 21, whose chroma rows are width bytes of interleaved
 * pairs, and 19, whose chroma is two separate quarter-size planes. copyPlanes strips row padding
 * from a buffer, sideBySide and pictureInPicture compose two frames into one, and convertFormat
 * switches a frame between the two layouts in place through a reused scratch array. Any other
 * format pair throws RuntimeException.
 */
package dalladex.lib;

import android.content.Context;
import android.util.SparseArray;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class FrameConverter extends YuvDownscaler {
    public final Context context;

    public static final SparseArray<List<Integer>> positions;

    static {
        positions = new SparseArray<>();
        List<Integer> m = new ArrayList<>();
        m.add(21);
        positions.put(19, m);
    }

    public FrameConverter(Context context) {
        this.context = context;
    }

    public abstract int getStride();

    public abstract int getHeight();

    public abstract int getWidth();

    public abstract void logFormat(final int outputColorFormat, final int yuv420sp, final int yuv420p, final String madeFormat, final String supportedFormats);

    /**
     * With needCopy, reads height rows of width bytes at multiples of rowStride, dropping the
     * padding, then height/2 chroma rows from row uvRowStart on; e.g. width 640, rowStride 704,
     * height 480 reads luma at 0, 704, 1408 and packs chroma from byte 307200. Otherwise output is
     * filled from the current position, so output.length bytes must remain or get throws
     * BufferUnderflowException.
     */
    public void copyPlanes(final ByteBuffer buf, final int width, final int height, final int rowStride, final int uvRowStart, final byte[] output, final boolean needCopy) {
        if (needCopy) {
            for (int row = 0; row < height; row++) {
                ((Buffer) buf).position(row * rowStride);
                buf.get(output, row * width, width);
            }

            final int slackOffset = rowStride * uvRowStart;
            final int dataOffset = width * height;

            for (int row = 0; row < height / 2; row++) {
                ((Buffer) buf).position(slackOffset + row * rowStride);
                buf.get(output, dataOffset + row * width, width);
            }
        } else {
            buf.get(output);
        }
    }

    /**
     * output is 2*width wide and must hold 3*width*height bytes; in each luma row the left frame
     * fills the first width bytes and the right frame the next width.
     */
    public void sideBySide(final byte[] left, final int leftFormat, final byte[] right, final int rightFormat, final int width, final int height, final byte[] output) {
        for (int row = 0; row < height; row++) {
            System.arraycopy(left, row * width, output, row * (2 * width), width);
            System.arraycopy(right, row * width, output, row * (2 * width) + width, width);
        }
        if (leftFormat == 21 && rightFormat == 21) {
            final int leftOffset = width * height;
            final int outputOffset = (2 * width * height);

            for (int row = 0; row < height / 2; row++) {
                System.arraycopy(left, leftOffset + row * width, output, outputOffset + row * (2 * width), width);
                System.arraycopy(right, leftOffset + row * width, output, outputOffset + row * (2 * width) + width, width);
            }

        } else if (leftFormat == 19 && rightFormat == 19) {
            // U, V format.
            final int leftOffset = width * height;
            // Despite its name, rightOffset is each input's second chroma plane; output U rows
            // hold width/2 bytes from left then right, and output V starts a quarter of the output
            // luma size past U, e.g. width 4, height 2 puts U at 16 and V at 20.
            final int rightOffset = leftOffset + (width * height / 4);
            final int outputOffset = (2 * width * height);

            for (int row = 0; row < height / 2; row++) {
                System.arraycopy(left, leftOffset + row * (width / 2), output, outputOffset + row * width, width / 2);
                System.arraycopy(right, leftOffset + row * (width / 2), output, outputOffset + row * width + width / 2, width / 2);
            }
            for (int row = 0; row < height / 2; row++) {
                System.arraycopy(left, rightOffset + row * (width / 2), output, outputOffset + (outputOffset >> 2) + row * width, width / 2);
                System.arraycopy(right, rightOffset + row * (width / 2), output, outputOffset + (outputOffset >> 2) + row * width + width / 2, width / 2);
            }

        } else {
            throw new RuntimeException("Unsupported inputFormat for converting to sideBySide, leftFormat=" + leftFormat + ", rightFormat: " + rightFormat);
        }
    }

    public enum Position {
        TOP_RIGHT,
        BOTTOM_RIGHT,
        BOTTOM_LEFT
    }

    public void pictureInPicture(final byte[] output, final int outputFormat, final byte[] input, final int inputFormat, final int outputWidth, final int outputHeight, final int inputWidth, final int inputHeight, final Position pos) {
        // Margin is outputWidth/16; every position but BOTTOM_LEFT sits at the right edge and
        // every one but TOP_RIGHT at the bottom. Example: 1280x720 output, 320x180 inset,
        // BOTTOM_RIGHT gives margin 80, x 880, y 460; the inset plus margin must fit in the
        // output.
        final int margin = outputWidth >> 4;

        final int x = (pos == Position.BOTTOM_LEFT
                ? margin
                : (outputWidth - (margin + inputWidth)));

        final int y = (pos == Position.TOP_RIGHT
                ? margin
                : (outputHeight - (margin + inputHeight)));

        final int offset = y * outputWidth + x;

        for (int row = 0; row < inputHeight; row++) {
            System.arraycopy(input, row * inputWidth, output, row * outputWidth + offset, inputWidth);
        }

        final int xyLength = outputHeight * outputWidth;
        final int inputXyLength = inputHeight * inputWidth;
        final int inputHalfHeight = inputHeight / 2;
        if ((outputFormat == 21) && (inputFormat == 21)) {
            // Each interleaved chroma row is outputWidth bytes and covers two luma rows, so the
            // inset's chroma starts y/2 rows into that area at byte column x.
            final int startVu = xyLength + (y / 2) * outputWidth + x;
            for (int row = 0; row < inputHalfHeight; row++) {
                System.arraycopy(input, inputXyLength + row * inputWidth, output, startVu + row * outputWidth, inputWidth);
            }

        } else if ((outputFormat == 19) && (inputFormat == 19)) {
            // U and V
            final int inputHalfWidth = (inputWidth >> 1);
            final int outputHalfWidth = (outputWidth >> 1);
            // inputOffset is the input's second chroma plane, a quarter of its luma size past the
            // first; offsetVU likewise sits a quarter of the output luma size past offsetUV.
            final int inputOffset = inputXyLength + (inputXyLength >> 2);
            final int offsetUV = xyLength + (y / 2) * outputHalfWidth + (x / 2);
            final int offsetVU = offsetUV + (xyLength >> 2);

            for (int row = 0; row < inputHalfHeight; row++) {
                System.arraycopy(input, inputXyLength + row * inputHalfWidth, output, offsetUV + row * outputHalfWidth, inputHalfWidth);
                System.arraycopy(input, inputOffset + row * inputHalfWidth, output, offsetVU + row * outputHalfWidth, inputHalfWidth);
            }

        } else {
            throw new RuntimeException("Unsupported inputFormat for PiP, format=" + outputFormat + ", " + inputFormat);
        }
    }

    public byte[] convertBuffer;

    /**
     * Allocated on first use at width*height/2 bytes and reused afterwards; dimensions giving
     * another size throw, so one instance serves one frame size.
     */
    public final byte[] getFormatConvertBuffer(final int width, final int height) {
        if (convertBuffer == null) {
            convertBuffer = new byte[width * height / 2];
        }
        if (convertBuffer.length != (width * height / 2)) {
            throw new RuntimeException("getFormatConvertBuffer called with different dimensions");
        }
        return convertBuffer;
    }

    public void convertFormat(byte[] out, final int width, int height, final int inputColorFormat, int outputColorFormat) {
        // An output format of 0, or one equal to the input, leaves out unchanged.
        if (outputColorFormat == 0 || (outputColorFormat == inputColorFormat))
            return;

        if ((inputColorFormat == 19) && (outputColorFormat == 21)) {
            final int xyLength = width * height;
            final byte[] buffer = getFormatConvertBuffer(width, height);
            final int bufferLength = xyLength >> 1;

            // Chroma is copied to scratch first because the loop below overwrites that same region
            // of out.
            System.arraycopy(out, xyLength, buffer, 0, bufferLength);

            final int u = xyLength;

            // With width 4, height 2 the scratch holds U0 U1 V0 V1 and out[8..11] becomes U0 V0 U1
            // V1.
            for (int i = 0; i < bufferLength; i += 2) {
                out[u + i + 1] = buffer[xyLength / 4 + (i >> 1)];
                out[u + i] = buffer[i >> 1];
            }

        } else if ((inputColorFormat == 21) && (outputColorFormat == 19)) {
            final int xyLength = width * height;
            final byte[] buffer = getFormatConvertBuffer(width, height);
            final int bufferLength = xyLength >> 1;

            System.arraycopy(out, xyLength, buffer, 0, bufferLength);

            final int u = xyLength;
            final int v = (xyLength >> 2) + xyLength;

            for (int i = 0; i < bufferLength; i += 2) {
                // Splits interleaved pairs back into planes: even bytes go to the first plane and
                // odd bytes to the second.
                out[u + (i >> 1)] = buffer[i];
                out[v + (i >> 1)] = buffer[i + 1];
            }

        } else {
            throw new RuntimeException("Unsupported Format for convert, inputColorFormat=" + inputColorFormat + ", outputColorFormat: " + outputColorFormat);
        }
    }
}
