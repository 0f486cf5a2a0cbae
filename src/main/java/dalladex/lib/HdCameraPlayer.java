/*
 * Fills the encoder input buffer with one frame from the shared queue, choosing the rearrangement
 * by colorFormat. Format 21 uses reorderLayoutVariant and swaps UV when the frame's colorMode is
 * 0; format 19 reorders the data and then builds the two chroma regions by hand. Both paths report
 * 1280x720, and any other format copies nothing. Each call records the queue depth in frameCounts
 * and only then removes the frame.
 */
package dalladex.lib;

import android.content.Context;

import java.nio.ByteBuffer;

public class HdCameraPlayer extends BasePlayer {
    public byte[] convertBuffer = new byte[1382400];

    public HdCameraPlayer(Context ctx, EncoderConfig config, int width, int height,
                    BoundedRingQueue<RawFrame> frameQueue) {
        super(ctx, config, width, height, frameQueue);
    }

    @Override
    public void processFrame(final ByteBuffer input, FrameInfo fi) throws InterruptedException {
        // The frame is removed from the queue only at the end, after its data has been copied into
        // convertBuffer.
        RawFrame rawFrame = frameQueue.take();
        fi.copyFrom(rawFrame.info);
        int format = this.colorFormat;
        if (format == 21) {
            boolean flipUV = fi.colorMode == 0;
            FrameRearranger.reorderLayoutVariant(rawFrame.data, convertBuffer,flipUV);
            fi.width = 1280;
            fi.height = 720;
            fi.colorMode = 1;
            input.put(convertBuffer);
        } else if (format == 19) {
            byte[] data = rawFrame.data;
            FrameRearranger.reorderLayout(data, convertBuffer);
            // firstIndex fills 921600 to 1152000 and secondIndex fills 1152000 to 1382400, 230400
            // bytes each, ending at convertBuffer's length.
            int src = 2073600;
            int firstIndex = 921600;
            int secondIndex = 1152000;
            while (firstIndex < 1152000) {
                // From each 30-byte run, keep the first four of every six bytes
                for (int k = 0; k < 30; k += 6) {
                    convertBuffer[secondIndex++] = data[src + k];
                    convertBuffer[firstIndex++] = data[src + k + 1];
                    convertBuffer[secondIndex++] = data[src + k + 2];
                    convertBuffer[firstIndex++] = data[src + k + 3];
                }
                src += 30;
                // Skip every third source row
                if (src % 1920 == 0 && (src / 1920 - 2) % 3 == 0) {
                    src += 1920;
                }
            }
            input.put(convertBuffer);
            fi.width = 1280;
            fi.height = 720;
        }
        // Histogram of queue depth, read before removeHead; frameCounts must have an entry for
        // each possible queue size.
        frameCounts[frameQueue.getSize()]++;
        frameQueue.removeHead();
    }

    @Override
    public boolean isEnabled() {return false;}
}
