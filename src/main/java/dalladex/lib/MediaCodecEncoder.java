package dalladex.lib;

import android.content.Context;
import android.media.MediaCodec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Runs one MediaCodec video encoder on its own thread: raw frames come from the input sink
 * (EncoderInput, which also configures the codec), each encoded buffer goes to the output sink
 * (FrameSink) together with the frame's info and the subclass's classification of its NAL header.
 * Encoding starts on construction and ends with stop().
 */
public abstract class MediaCodecEncoder implements Runnable {
    public static final long DEQUEUE_TIMEOUT_US = 10000;

    public String TAG = "MediaCodecEncoder";
    public final Context context;
    public final EncoderInput frameSink;
    public final FrameSink postFrameSink;
    public MediaCodec mediaCodec;
    public volatile boolean running = true;
    public final Thread thread;
    public long framesQueued;
    public long framesEncoded;
    public long keyFrames;
    public long framesRefused;
    private final HashMap<Long, FrameInfo> pending = new HashMap<>();

    public MediaCodecEncoder(Context context, EncoderInput frameSink, FrameSink postFrameSink) {
        this.context = context;
        this.frameSink = frameSink;
        this.postFrameSink = postFrameSink;
        thread = new Thread(this, "MediaCodecEncoder");
        thread.start();
    }

    /** Creates mediaCodec and has the input sink configure it. */
    public abstract void createCodec() throws IOException;

    /** The NAL flag byte of an encoded buffer. */
    public abstract byte classifyFrame(ByteBuffer buffer, MediaCodec.BufferInfo info);

    /** Flag given to codec-config buffers (parameter sets). */
    public abstract byte getDefaultFrameFlag();

    public abstract boolean isKeyFrame(byte frameFlag);

    /** Flag given to the end-of-stream buffer. */
    public abstract byte getTrailingFrameFlag();

    public abstract boolean isConfigFrame(byte frameFlag);

    @Override
    public void run() {
        try {
            createCodec();
            mediaCodec.start();
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            while (running) {
                // Blocks until the input sink has a frame, so no input buffer is held idle.
                frameSink.getTimestamp();
                int inputIndex = mediaCodec.dequeueInputBuffer(DEQUEUE_TIMEOUT_US);
                if (inputIndex >= 0) {
                    ByteBuffer input = mediaCodec.getInputBuffer(inputIndex);
                    input.clear();
                    FrameInfo info = new FrameInfo();
                    frameSink.queueFrame(input, info);
                    synchronized (pending) {
                        pending.put(info.timestamp, info);
                    }
                    mediaCodec.queueInputBuffer(inputIndex, 0, input.position(), info.timestamp, 0);
                    framesQueued++;
                }
                drainOutput(bufferInfo);
            }
        } catch (InterruptedException e) {
            // stop() interrupts a blocked sink.
        } catch (Exception e) {
            AppLogger.getInstance(context).log(TAG, "run", "encoding failed: " + e, 2);
        } finally {
            release();
        }
    }

    public void drainOutput(MediaCodec.BufferInfo bufferInfo) {
        while (true) {
            int outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
            if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                continue;
            }
            if (outputIndex < 0) {
                return;
            }
            ByteBuffer output = mediaCodec.getOutputBuffer(outputIndex);
            byte flag;
            FrameInfo info;
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                flag = getDefaultFrameFlag();
                info = new FrameInfo();
            } else {
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 || bufferInfo.size < 5) {
                    flag = getTrailingFrameFlag();
                } else {
                    flag = classifyFrame(output, bufferInfo);
                }
                synchronized (pending) {
                    info = pending.remove(bufferInfo.presentationTimeUs);
                }
                if (info == null) {
                    info = new FrameInfo();
                    info.timestamp = bufferInfo.presentationTimeUs;
                }
                if (isKeyFrame(flag)) {
                    keyFrames++;
                }
                framesEncoded++;
            }
            if (!postFrameSink.handleFrame(output, info, bufferInfo, flag)) {
                framesRefused++;
            }
            mediaCodec.releaseOutputBuffer(outputIndex, false);
        }
    }

    private void release() {
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
            } catch (Exception ignored) {
                // Not started, or already failed.
            }
            mediaCodec.release();
            mediaCodec = null;
        }
    }

    public void stop() throws InterruptedException {
        running = false;
        thread.interrupt();
        thread.join();
    }
}
