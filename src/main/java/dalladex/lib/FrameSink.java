package dalladex.lib;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Receives each output buffer of an encoder (DVR ring, live stream writer). streamParams is the
 * encoder's classification of the buffer (its NAL flag byte). Returns false when the frame was
 * not taken.
 */
public interface FrameSink {
    /**
     * bufferInfo carries the offset, size, timestamp and flags that describe encodedData.
     */
    boolean handleFrame(ByteBuffer encodedData, FrameInfo frameInfo, MediaCodec.BufferInfo bufferInfo,
                        byte streamParams);
}
