/*
 * Combines two YUV 4:2:0 video frames into one output frame, either side by side or with one frame
 * scaled down as an inset over the other. Each source is described either by
 * setPrimaryLayout/setSecondaryLayout for tightly packed data or by
 * configurePrimaryFormat/configureSecondaryFormat for codec output with a stride and slice height.
 * logFormat then fixes the output size, layout and view. composeFrame copies both sources into
 * packed work buffers, downscales them as the layout requires, composites them with the inherited
 * helpers and converts the color format in place. Buffers are allocated on first use and reused
 * for every later frame, so sizes must be set before the first composeFrame.
 */
package dalladex.lib;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class FrameComposer extends FrameConverter {

    public int primaryWidth, primaryHeight;
    public int secondaryWidth, secondaryHeight;
    /**
     * Set by logFormat: twice the narrower source width for sideBySide, otherwise the width of the
     * source shown full size.
     */
    public int mainWidth;
    public int primaryColorFormat;
    public int secondaryColorFormat;
    /**
     * Row pitch and plane height of the primary source as it sits in the codec buffer; they may
     * exceed the visible width and height.
     */
    public int primaryStride, primarySliceHeight;
    public int secondaryStride, secondarySliceHeight;
    public int outputColorFormat;
    public int outputHeight, outputWidth;
    public String mediaType = "pictureInPicture";
    public String viewType = "road";

    /**
     * Used only for sideBySide. It is sized from the output size at the first composeFrame and not
     * resized afterwards.
     */
    public byte[] outputBuffer;
    /**
     * Packed copies of each source, width*height*3/2 bytes. For example 1280x720 needs 1382400
     * bytes.
     */
    public byte[] primaryWorkBuffer;
    public byte[] secondaryWorkBuffer;

    public byte[] primaryScaleBuffer;
    public byte[] secondaryScaleBuffer;
    /**
     * True when the final output width is 320 or 640; passed to every downscale call.
     */
    public boolean isStandardWidth;

    /**
     * Despite the names, these flags mark padded input that copyPlanes must copy row by row,
     * dropping the padding.
     */
    public boolean primaryNeedsScale = false;
    public boolean secondaryNeedsScale = false;

    public FrameComposer(Context context) {
        super(context);
    }

    /**
     * Output rows are packed, so the stride equals the output width.
     */
    @Override
    public int getStride() {
        return outputWidth;
    }

    @Override
    public int getHeight() {
        return outputHeight;
    }

    /**
     * Describes tightly packed input: stride and slice height equal the frame size, so no padding
     * has to be removed.
     */
    public void setPrimaryLayout(int width, int height, int format) {
        primaryWidth = width;
        primaryHeight = height;
        primaryStride = primaryWidth;
        primarySliceHeight = primaryHeight;
        primaryColorFormat = format;
        primaryNeedsScale = false;
    }

    /**
     * Reads the color format and padding from a decoder's output format. If a key is absent, the
     * stride or slice height keeps its value from an earlier call, and only a non-positive value
     * falls back to the format's width or height. For example, width 1280, height 720, stride 1536
     * and slice height 768 set primaryNeedsScale, so copyPlanes removes the padding row by row.
     */
    public void configurePrimaryFormat(MediaFormat format, int width, int height) {
        primaryWidth = width;
        primaryHeight = height;
        primaryColorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
        if (format.containsKey(MediaFormat.KEY_STRIDE)) {
            primaryStride = format.getInteger(MediaFormat.KEY_STRIDE);
        }
        if (format.containsKey(MediaFormat.KEY_SLICE_HEIGHT)) {
            primarySliceHeight = format.getInteger(MediaFormat.KEY_SLICE_HEIGHT);
        }
        if (primaryStride <= 0) {
            primaryStride = format.getInteger(MediaFormat.KEY_WIDTH);
        }
        if (primarySliceHeight <= 0) {
            primarySliceHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
        }
        primaryNeedsScale = (width != primaryStride || height != primarySliceHeight);
    }

    /**
     * Same steps as configurePrimaryFormat, applied to the secondary source's fields.
     */
    public void configureSecondaryFormat(MediaFormat format, int width, int height) {
        secondaryWidth = width;
        secondaryHeight = height;
        secondaryColorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
        if (format.containsKey(MediaFormat.KEY_STRIDE)) {
            secondaryStride = format.getInteger(MediaFormat.KEY_STRIDE);
        }
        if (format.containsKey(MediaFormat.KEY_SLICE_HEIGHT)) {
            secondarySliceHeight = format.getInteger(MediaFormat.KEY_SLICE_HEIGHT);
        }
        if (secondaryStride <= 0) {
            secondaryStride = format.getInteger(MediaFormat.KEY_WIDTH);
        }
        if (secondarySliceHeight <= 0) {
            secondarySliceHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
        }
        secondaryNeedsScale = (width != secondaryStride || height != secondarySliceHeight);
    }

    public void setSecondaryLayout(int width, int height, int format) {
        secondaryWidth = width;
        secondaryHeight = height;
        secondaryStride = secondaryWidth;
        secondarySliceHeight = secondaryHeight;
        secondaryColorFormat = format;
        secondaryNeedsScale = false;
    }

    @Override
    public void logFormat(int outputColorFormat, int resolutionId, int sourceCount, String mediaType, String displayMode) {
        this.outputColorFormat = outputColorFormat;
        this.mediaType = mediaType;
        this.viewType = displayMode;
        if (sourceCount == 2) {
            // The resolution id gives the size of one view; sideBySide then doubles the width so
            // two views fit.
            PixelSize videoSize = GeometryUtils.getResolutionSize(resolutionId);
            outputWidth = videoSize.width;
            outputHeight = videoSize.height;
            if (mediaType.equals("sideBySide")) {
                mainWidth = Math.min(primaryWidth, secondaryWidth);

                int mainHeight = Math.min(primaryHeight, secondaryHeight);
                // For example, a 640x360 resolution becomes a 1280x360 output in which each source
                // takes 640 columns.
                outputWidth = outputWidth << 1;
                mainWidth = mainWidth << 1;
            } else if (mediaType.equals("pictureInPicture")) {
                if (displayMode.equals("road")) {
                    mainWidth = primaryWidth;
                } else {
                    mainWidth = secondaryWidth;
                }
            } else {
                throw new RuntimeException("Error, event media type not supported");
            }
        } else {
            throw new RuntimeException("Error, source count not supported");
        }
        // Computed after the sideBySide doubling, so two 320-wide halves give 640 and count as
        // standard.
        isStandardWidth = (outputWidth == 320 || outputWidth == 640);
    }

    @Override
    public int getWidth() {
        return outputColorFormat;
    }

    /**
     * Both sources must share one color format, or this throws. The returned array is one of this
     * object's reused buffers, or, when no downscale was needed, a work buffer. The next call
     * overwrites it, so callers must use or copy it first.
     */
    public byte[] composeFrame(ByteBuffer primaryBuf, ByteBuffer secondaryBuf) {
        if (primaryColorFormat != secondaryColorFormat) {
            throw new RuntimeException("Different formats for primary and secondary not supported," +
                    " primaryFormat=" + primaryColorFormat + ", secondaryColorFormat: " + secondaryColorFormat);
        }
        if (primaryWorkBuffer == null) {
            primaryWorkBuffer = new byte[(primaryWidth * primaryHeight * 3) >> 1];
        }
        byte[] primarySrc = primaryWorkBuffer;
        if (secondaryWorkBuffer == null) {
            secondaryWorkBuffer = new byte[(secondaryWidth * secondaryHeight * 3) >> 1];
        }
        byte[] secondarySrc = secondaryWorkBuffer;
        copyPlanes(primaryBuf, primaryWidth, primaryHeight, primaryStride, primarySliceHeight, primarySrc,
                primaryNeedsScale, primaryColorFormat);
        copyPlanes(secondaryBuf, secondaryWidth, secondaryHeight, secondaryStride, secondarySliceHeight, secondarySrc,
                secondaryNeedsScale, secondaryColorFormat);
        byte[] result;
        if (mediaType.equals("sideBySide")) {
            if (outputBuffer == null) {
                outputBuffer = new byte[(int)(1.5f * outputWidth * outputHeight)];
            }
            result = outputBuffer;
            // Each source is scaled into half the output width and the full output height.
            int partialWidth = outputWidth >> 1;
            sideBySide(scalePrimary(primarySrc, primaryColorFormat, partialWidth, outputHeight), primaryColorFormat,
                    scaleSecondary(secondarySrc, secondaryColorFormat, partialWidth, outputHeight), secondaryColorFormat,
                    partialWidth, outputHeight, result);
        } else if (viewType.equals("road")) {
            // Road view: the primary fills the frame and the secondary becomes an inset of a
            // quarter of the width and height in the bottom-right corner.
            int scaleWidth = outputWidth >> 2;
            int scaleHeight = outputHeight >> 2;
            // At 1080 lines the inset is half the secondary's own size instead. For example, a
            // 1280x720 secondary gives a 640x360 inset rather than 480x270.
            if (outputHeight == 1080) {
                scaleWidth = secondaryWidth >> 1;
                scaleHeight = secondaryHeight >> 1;
            }
            int partialWidth = outputWidth;
            int partialHeight = outputHeight;
            result = scalePrimary(primarySrc, primaryColorFormat, partialWidth, partialHeight);
            pictureInPicture(
                    result, primaryColorFormat,
                    scaleSecondary(secondarySrc, secondaryColorFormat, scaleWidth, scaleHeight),
                    secondaryColorFormat,
                    outputWidth, outputHeight,
                    scaleWidth, scaleHeight,
                    Position.BOTTOM_RIGHT);
        } else {
            // Any other view puts the secondary full size with the primary as a quarter-size
            // inset, bottom left unless the right-hand-drive preference moves it to bottom right.
            Position subPos = Position.BOTTOM_LEFT;
            if (SharedPrefUtil.isRightHandDrive(context, false)) {
                subPos = Position.BOTTOM_RIGHT;
            }
            int smallWidth = outputWidth >> 2;
            int smallHeight = outputHeight >> 2;
            byte[] scaledPrimary = scalePrimary(primarySrc, primaryColorFormat, smallWidth, smallHeight);
            result = scaleSecondary(secondarySrc, secondaryColorFormat, outputWidth, outputHeight);
            pictureInPicture(result,
                    secondaryColorFormat,
                    scaledPrimary,
                    primaryColorFormat,
                    outputWidth, outputHeight,
                    smallWidth, smallHeight,
                    subPos);
        }

        // Conversion happens in place on the composited array, from the sources' shared format to
        // the format set in logFormat.
        convertFormat(result, outputWidth, outputHeight, primaryColorFormat, outputColorFormat);
        return result;
    }

    /**
     * Downscales only when the source is taller than the target; otherwise the packed source is
     * returned unchanged and is never upscaled. The width is not checked. The scale buffer is
     * allocated once, with the size of the first call.
     */
    public final byte[] scalePrimary(byte[] src, int colorFormat, int targetWidth, int targetHeight) {
        if (primaryHeight > targetHeight) {
            if (primaryScaleBuffer == null) {
                primaryScaleBuffer = new byte[(int) (1.5f * targetWidth * outputHeight)];
            }
            byte[] dest = primaryScaleBuffer;
            downscale(src, primaryWidth, primaryHeight, targetWidth, targetHeight, dest, isStandardWidth, colorFormat);
            return dest;
        }
        return src;
    }

    /**
     * Same rule as scalePrimary, using the secondary's size and scale buffer.
     */
    public final byte[] scaleSecondary(byte[] src, int colorFormat, int targetWidth, int targetHeight) {
        if (secondaryHeight > targetHeight) {
            if (secondaryScaleBuffer == null) {
                secondaryScaleBuffer = new byte[(int) (1.5f * targetWidth * outputHeight)];
            }
            byte[] dest = secondaryScaleBuffer;
            downscale(src, secondaryWidth, secondaryHeight, targetWidth, targetHeight, dest, isStandardWidth, colorFormat);
            return dest;
        }
        return src;
    }


    /**
     * Semi-planar input goes to the inherited overload. Planar input with padding is copied plane
     * by plane; otherwise the packed frame is read in one bulk get from the buffer's current
     * position. Any other format throws.
     */
    public final void copyPlanes(ByteBuffer src,
                                 int width, int height,
                                 int stride, int sliceHeight,
                                 byte[] dst, boolean needsScale,
                                 int inputFormat) {
        if (inputFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            copyPlanes(src, width, height, stride, sliceHeight, dst, needsScale);
        } else if (inputFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
            if (needsScale){
                //Y plane
                for(int i = 0; i < height; i++) {
                    // Each Y row starts a full stride apart in the source but is packed at width
                    // apart in the destination.
                    src.position(i * stride);
                    src.get(dst, i * width, width);
                }
                //U plane
                int dstHead = width*height;
                // U starts after the padded Y plane. For example, stride 1536 and slice height 768
                // put it at 1179648 in the source, while width 1280 and height 720 put it at
                // 921600 in the destination.
                int srcHead = sliceHeight * stride;
                for (int i = 0; i < height >> 1; i++) {
                    src.position(srcHead + i * (stride >> 1));

                    int dstHeadForStride = dstHead + i * (width >> 1);
                    src.get(dst, dstHeadForStride, width >> 1);
                }
                //V plane
                srcHead = srcHead + ((stride >> 1) * (sliceHeight >> 1));
                dstHead = dstHead + (height >> 1) * (width >> 1);

                for (int i = 0; i < height >> 1; ++i) {
                    src.position(srcHead + i * (stride >> 1));
                    int dstHeadForStride = dstHead + i * (width >> 1);
                    src.get(dst, dstHeadForStride, width >> 1);
                }
            }
            else {
                // Unlike the padded path, this get starts at the buffer's current position rather
                // than at zero.
                src.get(dst, 0, width * height * 3 / 2);
            }
        } else {
            throw new RuntimeException("Unsupported inputFormat for copy, format=" + inputFormat);
        }
    }
}
