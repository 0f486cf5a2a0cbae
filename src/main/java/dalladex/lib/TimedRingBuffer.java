/*
 * Ten preallocated checkpoints, written in a circle by Writer.push, each holding a sequence number
 * and a timestamp; unwritten slots keep Long.MAX_VALUE and -1.
 */
package dalladex.lib;

/** Fixed-size ring of timestamped checkpoints. */
public class TimedRingBuffer {

  public final Checkpoint[] slots;
  public volatile int writeIndex = 0;
  public boolean hasData = false;

  public TimedRingBuffer() {
    this.slots = new Checkpoint[10];
    for (int i = 0; i < this.slots.length; i++) {
      this.slots[i] = new Checkpoint();
      this.slots[i].timestamp = Long.MAX_VALUE;
      this.slots[i].sequence = -1;
    }
  }

  public class Writer {
    public void push(long metaGotLast, int entry) {
      // Locking the slots array keeps the index move and both field writes together for any reader
      // that locks the same array.
      synchronized (slots) {
        hasData = true;
        // The index moves before the write, so the first push lands in slot 1 and the eleventh
        // overwrites it.
        writeIndex = (writeIndex + 1) % slots.length;
        final Checkpoint slot = slots[writeIndex];
        slot.sequence = entry;
        slot.timestamp = metaGotLast;
      }
    }
  }

  public class Placeholder {
    public final TimedRingBuffer tracker = TimedRingBuffer.this;
  }
}
