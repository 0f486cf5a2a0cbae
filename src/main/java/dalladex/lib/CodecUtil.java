package dalladex.lib;

import android.media.MediaCodec;

/**
 * Codec helpers shared by the event video decoder and encoder.
 */
public final class CodecUtil {
    private CodecUtil() {
    }

    /**
     * Stops and releases a codec. A codec that was never started, or is already stopped, throws
     * from stop; release still runs. A null codec is left alone.
     */
    public static void release(MediaCodec codec) {
        if (codec == null) {
            return;
        }
        try {
            codec.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try, so a failed stop never skips release.
        try {
            codec.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
