package dalladex.lib;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Frame sink fed by a MediaCodec. getTimestamp and queueFrame may block and can throw
 * InterruptedException.
 */
public interface FrameSink2 {
    int getBufferCount();

    int getFormat();

    int getStride();

    long getTimestamp() throws InterruptedException;

    void onCodecOutput(MediaCodec codec, int buffer);

    void queueFrame(ByteBuffer frame, FrameInfo info) throws InterruptedException;

    boolean isRunning();
}
