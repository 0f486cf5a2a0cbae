/*
 * Callback for an encoded preview stream that receives format changes and each output buffer with
 * its codec and NAL metadata.
 */
package dalladex.lib;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface PreviewFrameListener {
  void onFormatChanged(MediaFormat format);
  void onBufferAvailable(ByteBuffer buffer,
                                  MediaCodec.BufferInfo info,
                                  NalUnitInfo nalUnitInfo);
}
