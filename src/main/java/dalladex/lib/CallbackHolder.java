/*
 * Pairs a FrameCallback, which receives a RawFrame and an int status, with small reusable int and
 * timestamp arrays.
 */
package dalladex.lib;

public class CallbackHolder {

  public final int[] scratchInts = new int[3];
  public final long[] lastTimestamp = new long[1];
  public final FrameCallback callback;

  public CallbackHolder(FrameCallback callback) {
    this.callback = callback;
  }

  public interface FrameCallback {
    void onFrame(RawFrame packet, int status);
  }
}
