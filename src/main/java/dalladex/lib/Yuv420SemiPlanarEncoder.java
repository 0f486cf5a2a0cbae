/*
 * Fills a video encoder input buffer with one 1280x720 semi-planar YUV frame, optionally with a
 * secondary frame shrunk to 320x180 and pasted in as a picture-in-picture. encodePair picks the
 * primary bytes, reusing a cached zero-filled buffer when no primary frame is given. When
 * useHighRes is set, it converts those bytes to 1280x720 through FrameRearranger. It then samples
 * the secondary frame's Y and interleaved UV planes into downscaledBuffer and copies those rows
 * into the primary. The byte-array fields are scratch buffers reused across calls with no locking,
 * so concurrent calls on one instance would share them.
 */
package dalladex.lib;

import android.content.Context;
import android.media.MediaCodecInfo;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class Yuv420SemiPlanarEncoder extends FrameEncoder {
    /**
     * Set from the constructor's dash flag; selects the 3110400-byte blank primary and the
     * conversion to 1280x720.
     */
    public final boolean useHighRes;

    /**
     * Zero-filled blank primary of 1382400 bytes (1280x720 at 1.5 bytes per pixel); it is dropped
     * once a real primary frame arrives.
     */
    public byte[] frameBuffer = null;
    public byte[] downscaledBuffer = null;
    /**
     * Zero-filled blank primary of 3110400 bytes (1920x1080 at 1.5 bytes per pixel), used only
     * when useHighRes is set.
     */
    public byte[] largeFrameBuffer = null;
    /**
     * Receives the converted 1280x720 frame in high-res mode, so the overlay is drawn here rather
     * than into the source array.
     */
    public byte[] convertBuffer = null;

    public Yuv420SemiPlanarEncoder(
            Context context,
            int width, int height,
            BoundedRingQueue<RawFrame> sourceQueue,
            boolean dash,
            BoundedRingQueue<RawFrame> secondaryQueue,
            boolean driverFeed
    ) {
        super(context, BasePlayer.EncoderConfig.YUV420SemiPlanar, width, height,
                sourceQueue, secondaryQueue, driverFeed);
        useHighRes = dash;
    }

    /**
     * Writes one 1280x720 semi-planar frame into the encoder input buffer. When a secondary frame
     * is given, it is downscaled to 320x180 and drawn over the primary frame.
     *
     * @param encoderInputBuffer Buffer that receives the frame.
     * @param frameInfo Frame properties; width, height and color mode are updated to the output frame.
     * @param priFrame Primary source frame, or null for a blank buffer.
     * @param secFrame Secondary source frame, or null.
     * @return true if the buffer holds a frame, false if the encoder color format is not supported.
     */
    @Override
    public boolean encodePair(
            ByteBuffer encoderInputBuffer,
            FrameInfo frameInfo,
            RawFrame priFrame,
            RawFrame secFrame
    ) throws InterruptedException {
        byte[] primarySource;
        byte[] secondarySource;

        // Prepare any blank byte buffers needed
        if (priFrame == null) {
            if (useHighRes) {
                if (largeFrameBuffer == null) {
                    largeFrameBuffer = new byte[3110400];
                }
                primarySource = largeFrameBuffer;
            } else {
                if (frameBuffer == null) {
                    frameBuffer = new byte[1382400];
                }
                primarySource = frameBuffer;
            }
        } else {
            // Blank buffers are released while real frames flow, so they are only reallocated
            // after the primary stream stops.
            largeFrameBuffer = null;
            frameBuffer = null;
            primarySource = priFrame.data;
        }
        if (secFrame == null) {
            secondarySource = null;
        } else {
            secondarySource = secFrame.data;
        }

        // Any other codec color format leaves the encoder buffer untouched and reports failure to
        // the caller.
        if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            byte[] cameraBuffer = primarySource;

            // colorMode 0 tells the rearranger which source layout it must reorder; output is
            // always marked colorMode 1 below.
            boolean iframe = frameInfo.colorMode == 0;
            if (useHighRes) {
                // Convert the high-resolution frame into a 1280x720 buffer
                if (convertBuffer == null) {
                    convertBuffer = new byte[1382400];
                }
                FrameRearranger.reorderLayoutVariant(cameraBuffer, convertBuffer, iframe);
                if (convertBuffer==null)
                    convertBuffer=new byte[1382400];
                cameraBuffer = convertBuffer;
            }

            // Update information about the new dimensions.
            frameInfo.colorMode = 1;
            // frameWidth here is only the source row width used for wrap checks while sampling the
            // secondary frame, not the output width.
            int frameWidth = 1280;
            frameInfo.width = 1280;
            frameInfo.height = 720;

            if(secFrame != null) {
                boolean secIFrame = secFrame.info.colorMode == 0;

                // Only 1280x720 (1382400 bytes) or 640x360 (345600 bytes) secondary frames are
                // sampled; any other array is used directly as the overlay source.
                if(secondarySource.length != 1382400
                        && secondarySource.length != 345600) {
                    // Secondary frame does not match any expected length.
                    downscaledBuffer = secondarySource;
                } else {
                    int pixelStep, nextUV, rowJump;
                    // For 640x360, every 2nd pixel and every 2nd row are taken (skip 640 bytes,
                    // one row); for 1280x720, every 4th pixel and every 4th row (skip 3840 bytes,
                    // three rows). nextUV starts at width*height, the first UV byte.
                    if (secondarySource.length < 1382400) {
                        frameWidth = 640;
                        pixelStep = 2;
                        nextUV = 230400;
                        rowJump = 640;
                    } else {
                        pixelStep = 4;
                        nextUV = 921600;
                        rowJump = 3840;
                    }
                    // Filled with 127 once, at creation; later calls overwrite the whole array.
                    if (downscaledBuffer == null) {
                        downscaledBuffer = new byte[86400];
                        Arrays.fill(downscaledBuffer, (byte)127);
                    }
                    byte[] tmpBuffer = downscaledBuffer;

                    // Downscale the Y plane to 320x180, skipping rows after each source row
                    int nextY = 0;
                    int tmpIndex = 0;
                    // Each pass takes 16 samples, so 20 passes fill one 320-byte output row. In
                    // the 1280 case those 20 passes advance nextY by 1280, ending exactly on a row
                    // boundary. Example: row 0 reads 0, 4, …, 1276, then nextY = 1280 jumps to
                    // 5120 (row 4).
                    while (tmpIndex < 57600) {
                        tmpBuffer[tmpIndex++] = secondarySource[nextY]; nextY += pixelStep;
                        tmpBuffer[tmpIndex++] = secondarySource[nextY]; nextY += pixelStep;
                        tmpBuffer[tmpIndex++] = secondarySource[nextY]; nextY += pixelStep;
                        tmpBuffer[tmpIndex++] = secondarySource[nextY]; nextY += pixelStep;
                        tmpBuffer[tmpIndex++] = secondarySource[nextY]; nextY += pixelStep;
                        tmpBuffer[tmpIndex++] = secondarySource[nextY]; nextY += pixelStep;
                        tmpBuffer[tmpIndex++] = secondarySource[nextY]; nextY += pixelStep;
                        tmpBuffer[tmpIndex++] = secondarySource[nextY]; nextY += pixelStep;
                        tmpBuffer[tmpIndex++] = secondarySource[nextY]; nextY += pixelStep;
                        tmpBuffer[tmpIndex++] = secondarySource[nextY]; nextY += pixelStep;
                        tmpBuffer[tmpIndex++] = secondarySource[nextY]; nextY += pixelStep;
                        tmpBuffer[tmpIndex++] = secondarySource[nextY]; nextY += pixelStep;
                        tmpBuffer[tmpIndex++] = secondarySource[nextY]; nextY += pixelStep;
                        tmpBuffer[tmpIndex++] = secondarySource[nextY]; nextY += pixelStep;
                        tmpBuffer[tmpIndex++] = secondarySource[nextY]; nextY += pixelStep;
                        tmpBuffer[tmpIndex++] = secondarySource[nextY]; nextY += pixelStep;
                        // The modulo check runs only every 16 samples, which works because 320
                        // divides evenly into 16-sample passes.
                        if (nextY % frameWidth == 0) {
                            nextY += rowJump;
                        }
                    }

                    // Downscale the interleaved UV plane, swapping the pair order when required
                    int uvStep = pixelStep << 1;
                    // Each output pair takes every 4th (or 2nd) source UV pair. Four pairs per
                    // pass advance 32 bytes at 1280 width, so 40 passes end a 1280-byte UV row.
                    // The skip then drops 3 UV rows, leaving 90 of 360 rows. colorMode 0 swaps the
                    // two bytes of each pair.
                    if (secIFrame) {
                        for (tmpIndex = 57600; tmpIndex < 86400; tmpIndex += 8) {
                            tmpBuffer[tmpIndex] = secondarySource[nextUV + 1];
                            tmpBuffer[tmpIndex + 1] = secondarySource[nextUV];
                            nextUV += uvStep;
                            tmpBuffer[tmpIndex + 2] = secondarySource[nextUV + 1];
                            tmpBuffer[tmpIndex + 3] = secondarySource[nextUV];
                            nextUV += uvStep;
                            tmpBuffer[tmpIndex + 4] = secondarySource[nextUV + 1];
                            tmpBuffer[tmpIndex + 5] = secondarySource[nextUV];
                            nextUV += uvStep;
                            tmpBuffer[tmpIndex + 6] = secondarySource[nextUV + 1];
                            tmpBuffer[tmpIndex + 7] = secondarySource[nextUV];
                            nextUV += uvStep;
                            // nextUV began at 921600 or 230400, both multiples of their row width,
                            // so row ends land on exact multiples here.
                            if (nextUV % frameWidth == 0) {
                                nextUV += rowJump;
                            }
                        }
                    } else {
                        for (tmpIndex = 57600; tmpIndex < 86400; tmpIndex += 8) {
                            tmpBuffer[tmpIndex] = secondarySource[nextUV];
                            tmpBuffer[tmpIndex + 1] = secondarySource[nextUV + 1];
                            nextUV += uvStep;
                            tmpBuffer[tmpIndex + 2] = secondarySource[nextUV];
                            tmpBuffer[tmpIndex + 3] = secondarySource[nextUV + 1];
                            nextUV += uvStep;
                            tmpBuffer[tmpIndex + 4] = secondarySource[nextUV];
                            tmpBuffer[tmpIndex + 5] = secondarySource[nextUV + 1];
                            nextUV += uvStep;
                            tmpBuffer[tmpIndex + 6] = secondarySource[nextUV];
                            tmpBuffer[tmpIndex + 7] = secondarySource[nextUV + 1];
                            nextUV += uvStep;
                            if (nextUV % frameWidth == 0) {
                                nextUV += rowJump;
                            }
                        }
                    }
                }
            } // End if(secFrame)

            // Write temp buffer onto the camera buffer
            if (downscaledBuffer == null) {
                // Ensures a 320x180 buffer exists even without a secondary frame; it is only read
                // below when secFrame is non-null.
                downscaledBuffer = new byte[86400];
                Arrays.fill(downscaledBuffer, (byte)127);
            }
            byte[] tmpBuffer = downscaledBuffer;

            if(secFrame != null) {
                // Copy Y rows of the 320x180 image into the 1280-wide frame
                for (int row = 0; row < 180; row++) {
                    // 103280 = 80 * 1280 + 880, so the inset occupies luma rows 80–259, columns
                    // 880–1199, leaving an 80-pixel right margin.
                    System.arraycopy(tmpBuffer, row * 320, cameraBuffer, 103280 + row * 1280, 320);
                }
                // Copy UV rows
                for (int row = 0; row < 90; row++) {
                    // 973680 = 921600 + 40 * 1280 + 880: UV row 40 matches luma row 80, and the
                    // 880-byte column lines up with the luma inset. In non-high-res mode this
                    // writes into priFrame.data itself.
                    System.arraycopy(tmpBuffer, row * 320 + 57600, cameraBuffer, 973680 + row * 1280, 320);
                }
            }

            // Copies the whole 1382400-byte array; ByteBuffer.put throws BufferOverflowException
            // if the encoder buffer has less room remaining.
            encoderInputBuffer.put(cameraBuffer);
        } else {
            // Logs the unsupported format on every call that reaches this branch.
            AppLogger.log("Encoder input format not supported:" + colorFormat);
            return false;
        }

        return true;
    }
}
