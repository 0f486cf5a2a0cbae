/*
 * Holds one frame's width, height and a lazily allocated byte buffer, plus a static table listing
 * alternative color formats for a given one (19 maps to 21).
 */
package dalladex.lib;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class YuvBuffer {

  // color format -> list of alternative color formats
  public static final SparseArray<List<Integer>> channelMap = new SparseArray<>();
  static {
    List<Integer> yuv420sp = new ArrayList<>();
    yuv420sp.add(21);
    channelMap.put(19, yuv420sp);
  }

  public byte[] buffer;
  public int width;
  public int height;
  public boolean ready = false;
  public int capacityHint;
  public int mode;
  public int slotCount;


  public YuvBuffer(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public YuvBuffer(int width, int height, byte[] buffer) {
    this(width, height);
    this.buffer = buffer;
  }

  public final void ensureBuffer() {
    if (buffer == null) {
      // Allocates 1.5 bytes per pixel, so 640x480 needs 460800 bytes. A buffer passed to the
      // constructor is kept whatever its size.
      buffer = new byte[width * height * 3 >> 1];
    }
  }

}
