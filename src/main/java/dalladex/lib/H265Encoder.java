/*
 * Specializes the codec encoder for HEVC: it creates a "video/hevc" encoder and reads a header
 * byte from each output buffer to tell key and config frames apart.
 */
package dalladex.lib;

import android.content.Context;
import android.media.MediaCodec;

import java.io.IOException;
import java.nio.ByteBuffer;

public class H265Encoder extends MediaCodecEncoder {

  public H265Encoder(Context context, EncoderInput eventSubmitTaskThread,
      FrameSink frameOrLocationQueue) {
    super(context, eventSubmitTaskThread, frameOrLocationQueue);
    TAG = "YUVToH265Encoder";
  }

  @Override
  public void createCodec() throws IOException {
    mediaCodec = MediaCodec.createEncoderByType("video/hevc");
    // Hands the new codec to the frame sink as soon as it exists.
    frameSink.onCodecOutput(mediaCodec, 1);
  }

  @Override
  public byte classifyFrame(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
    // When bytes 2 and 3 are 0 and 1, the header byte is taken from offset 4; otherwise byte 3 is
    // returned, so 00 00 01 26 yields 0x26.
    byte b2 = buffer.get(bufferInfo.offset + 2);
    byte b3 = buffer.get(bufferInfo.offset + 3);
    if (b2 == 0 && b3 == 1) {
      return buffer.get(bufferInfo.offset + 4);
    } else {
      return b3;
    }
  }

  @Override
  public byte getDefaultFrameFlag() {
    return 64;
  }

  @Override
  public boolean isKeyFrame(byte b) {
    // Masking with 126 keeps bits 1 to 6 without shifting, so header bytes 0x40 and 0x41 both give
    // 64.
    byte nalType = (byte) (b & 126);
    return nalType == 64;
  }

  @Override
  public byte getTrailingFrameFlag() {
    return 38;
  }

  @Override
  public boolean isConfigFrame(byte b) {
    // NAL unit type sits in bits 1..6 of the header byte
    byte b2 = (byte) (b >> 1 & 63);
    boolean b3 = b2 == 20;
    boolean b4 = b2 == 19;
    boolean b5 = (b2 == 16 || (b2 == 17 || b2 == 18));
    boolean b6 = b2 == 21;
    // Accepts shifted types 16 to 21; for example 0x26 = 38, and 38 >> 1 = 19, which returns true.
    return (b3 || b4 || b5 || b6);
  }
}
