/*
 * Reusable holder for one encoded MediaCodec output buffer plus its metadata, frame number and
 * zoom, refilled in place by set().
 */
package dalladex.lib;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class EncodedFrame {
  public ByteBuffer buffer;
  public final MediaCodec.BufferInfo bufferInfo;
  public boolean consumed;
  public boolean released = true;
  public float zoom = -1f;

  public int frameNum = -1;

  public EncodedFrame() {
    this.bufferInfo = new MediaCodec.BufferInfo();
  }

  /**
   * Copies the four BufferInfo fields into this frame's own BufferInfo, so the caller can reuse
   * theirs. Marks the frame unconsumed and leaves released untouched.
   */
  public void set(ByteBuffer byteBuffer, MediaCodec.BufferInfo wrapped, int frameNum, float zoom) {
    this.buffer = byteBuffer;
    this.bufferInfo.presentationTimeUs = wrapped.presentationTimeUs;
    this.bufferInfo.flags = wrapped.flags;
    this.bufferInfo.size = wrapped.size;
    this.bufferInfo.offset = wrapped.offset;
    this.frameNum = frameNum;

    this.consumed = false;
    this.zoom = zoom;
  }
}
