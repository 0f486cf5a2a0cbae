package dalladex.lib;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Encoder input that feeds a MediaCodec. getTimestamp and queueFrame may block and can throw
 * InterruptedException.
 */
public interface EncoderInput {
    int getBufferCount();

    int getFormat();

    int getStride();

    long getTimestamp() throws InterruptedException;

    void onCodecOutput(MediaCodec codec, int buffer);

    void queueFrame(ByteBuffer frame, FrameInfo info) throws InterruptedException;

    boolean isRunning();
}
