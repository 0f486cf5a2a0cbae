/*
 * Fixed 20-slot buffer of timestamp/value pairs, all preallocated by the constructor. head marks
 * the slot after the newest write, and dump lists the slots newest first.
 */
package dalladex.lib;

import java.util.ArrayList;

public class RingBuffer {

  private final int numEntries = 20;
  public static class Entry {
    public long timestamp;
    public float value;

    @Override
    public String toString() {
      return "(" + timestamp + "," + value + "),";
    }
  }

  public final ArrayList<Entry> entries = new ArrayList<>(numEntries);
  public int head = 0;

  public String dump() {
    StringBuilder sb = new StringBuilder("[");
    // walk backwards from the most recently written slot
    for (int i = 0;i<numEntries;i++) {
      // With head = 3, i = 0 reads slot 2, i = 2 reads slot 0, and i = 3 wraps to slot 19.
      int index = ((head-1-i) + numEntries) % numEntries;
      sb.append(entries.get(index).toString());
    }
    sb.append("]");
    return sb.toString();
  }

  public RingBuffer() {
    for (int i = 0;i<numEntries;i++) {
      entries.add(new Entry());
    }
  }
}
