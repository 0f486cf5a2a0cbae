package dalladex.lib;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encoder input for one camera stream: takes the camera's frames from frameQueue and writes them
 * into the encoder's input buffers (EncoderInput). It also configures the codec for the stream's
 * size. Subclasses convert layouts (1080p to 720p, two cameras into one frame).
 */
public class BasePlayer implements EncoderInput {

    /** Layout of the camera frames given to the encoder. */
    public enum EncoderConfig {
        /** NV12: luma plane, then interleaved U,V pairs. */
        YUV420SemiPlanar,
        /** NV21: luma plane, then interleaved V,U pairs. */
        NV21
    }

    public static final int FRAME_RATE = 10;
    public static final int I_FRAME_INTERVAL_SECONDS = 1;

    public final Context context;
    public final EncoderConfig config;
    /** The stream's frame rate and bitrate (EncoderPipeline hands these, not pixel sizes). */
    public final int frameRate;
    public final int bitrate;
    /** The encoder's frame size: 1280x720, 1920x1080 once applyFullHdResolution ran. */
    public int previewWidth = 1280;
    public int previewHeight = 720;
    public final BoundedRingQueue<RawFrame> frameQueue;
    /** MediaCodecInfo color format of the encoder input, chosen in onCodecOutput. */
    public int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    /** Histogram of the queue size seen when a frame is consumed (index 0 to capacity). */
    public final int[] frameCounts;
    public volatile boolean running = true;

    public BasePlayer(Context context, EncoderConfig config, int frameRate, int bitrate,
                      BoundedRingQueue<RawFrame> frameQueue) {
        this.context = context;
        this.config = config;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.frameQueue = frameQueue;
        this.frameCounts = new int[frameQueue.getCapacity() + 1];
    }

    @Override
    public int getBufferCount() {
        return previewWidth * previewHeight * 3 / 2;
    }

    @Override
    public int getFormat() {
        return colorFormat;
    }

    @Override
    public int getStride() {
        return previewWidth;
    }

    /**
     * Blocks until a camera frame is queued and returns its timestamp (microseconds).
     */
    @Override
    public long getTimestamp() throws InterruptedException {
        RawFrame frame = frameQueue.take();
        if (frame == null) {
            throw new InterruptedException("frame queue closed");
        }
        return frame.info.timestamp;
    }

    /**
     * Configures the new codec (codecType 0 = H.264, 1 = H.265) for this stream: size, color format
     * (semi-planar if the encoder takes it, else planar), bitrate, frame rate and one key frame a
     * second.
     */
    @Override
    public void onCodecOutput(MediaCodec codec, int codecType) {
        String mime = codecType == 1 ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
        colorFormat = selectColorFormat(codec, mime);
        MediaFormat format = MediaFormat.createVideoFormat(mime, previewWidth, previewHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL_SECONDS);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    static int selectColorFormat(MediaCodec codec, String mime) {
        try {
            int[] formats = codec.getCodecInfo().getCapabilitiesForType(mime).colorFormats;
            for (int f : formats) {
                if (f == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                    return f;
                }
            }
            for (int f : formats) {
                if (f == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                    return f;
                }
            }
        } catch (RuntimeException e) {
            // No capabilities reported: keep semi-planar.
        }
        return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    }

    @Override
    public void queueFrame(ByteBuffer frame, FrameInfo info) throws InterruptedException {
        encode(frame, info);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void encode(ByteBuffer frame, FrameInfo info) throws InterruptedException {
        processFrame(frame, info);
    }

    /**
     * Copies the head frame into the encoder input (NV21 chroma pairs swapped to NV12 for a
     * semi-planar encoder, chroma pairs split into U and V planes for a planar encoder), then
     * removes it from the queue.
     */
    public void processFrame(ByteBuffer input, FrameInfo fi) throws InterruptedException {
        while (true) {
        RawFrame rawFrame = frameQueue.take();
        if (rawFrame == null) {
            throw new InterruptedException("frame queue closed");
        }
        // The preview and image capture read the same queue (readFrame): whoever copies the head
        // first removes it, under the queue's lock.
        synchronized (frameQueue.lock) {
        if (frameQueue.peek() != rawFrame || rawFrame.data == null) {
            continue;
        }
        fi.copyFrom(rawFrame.info);
        int size = Math.min(Math.min(rawFrame.data.length, getBufferCount()), input.remaining());
        if (config == EncoderConfig.NV21
                && colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            int luma = Math.min(previewWidth * previewHeight, size);
            input.put(rawFrame.data, 0, luma);
            for (int i = luma; i + 1 < size; i += 2) {
                input.put(rawFrame.data[i + 1]);
                input.put(rawFrame.data[i]);
            }
            fi.colorMode = FrameInfo.COLOR_YUV;
        } else if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
            int luma = Math.min(previewWidth * previewHeight, size);
            int uOffset = config == EncoderConfig.NV21 ? 1 : 0;
            input.put(rawFrame.data, 0, luma);
            for (int i = luma; i + 1 < size; i += 2) {
                input.put(rawFrame.data[i + uOffset]);
            }
            for (int i = luma; i + 1 < size; i += 2) {
                input.put(rawFrame.data[i + 1 - uOffset]);
            }
        } else {
            input.put(rawFrame.data, 0, size);
        }
        frameCounts[frameQueue.getSize()]++;
        frameQueue.removeHead();
        return;
        }
        }
    }

    /** Whether frames may be dropped when the encoder falls behind. */
    public boolean supportsDropping() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

    /** Refreshes the stream size after previewWidth/previewHeight change. */
    public void updateSurfaceSize() {
        AppLogger.getInstance(context).log(toString(), "updateSurfaceSize",
                previewWidth + "x" + previewHeight, 2);
    }

    public void applyFullHdResolution() {
    }

    /** Reports this stream's consumed-queue histogram to the stats sink. */
    public void addStats(EngineCallback engineCallback) {
        JSONObject histogram = new JSONObject();
        try {
            for (int i = 0; i < frameCounts.length; i++) {
                histogram.put(String.valueOf(i), frameCounts[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((StatsCollector) engineCallback).putObject("encoder.primary.consumedHistogram", histogram);
    }

    public void setEngineCallback(EngineCallback engineCallback) {
        addStats(engineCallback);
    }

    /**
     * The head frame's bytes and info as a copy, removing it from the queue; blocks until a frame
     * is queued.
     */
    public FrameProcessor.FrameData readFrame(BoundedRingQueue<RawFrame> queue) throws InterruptedException {
        while (true) {
            RawFrame frame = queue.take();
            if (frame == null) {
                throw new InterruptedException("frame queue closed");
            }
            synchronized (queue.lock) {
                if (queue.peek() != frame || frame.data == null) {
                    continue;
                }
                FrameInfo info = new FrameInfo();
                info.copyFrom(frame.info);
                byte[] bytes = frame.data.clone();
                queue.removeHead();
                return new FrameProcessor.FrameData(bytes, info);
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + config + ", " + previewWidth + "x" + previewHeight + "]";
    }
}
