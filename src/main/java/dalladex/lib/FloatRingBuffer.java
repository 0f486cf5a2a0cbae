/*
 * Fixed-capacity ring of samples, each a timestamp plus nine floats, emptied by a blocking read
 * that finds the oldest unread slot from head and the atomic unread count.
 */
package dalladex.lib;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ring buffer of timestamped samples with nine float values each.
 */
public class FloatRingBuffer {
  public float[][] samples = null;
  public long[] timestamps = null;
  public final Object lock = new Object();
  public int head = 0;
  public AtomicInteger count = null;

  /**
   * Create a ring buffer of timestamped samples
   * @param size number of samples stored
   */
  public FloatRingBuffer(int size) {
    super();
    if (size <= 0) throw new IllegalArgumentException("argument incorrect");
    samples = new float[size][9];
    timestamps = new long[size];
    count = new AtomicInteger(0);
  }

  /**
   * Get the next sample from the ringbuffer, waiting while it is empty
   * @param value values of sample read returned here
   * @param ts timestamp of sample read returned here
   * @return 1 after a sample was read
   * @throws InterruptedException Wait is interrupted
   */
  public int read(float[] value, long[] ts) throws InterruptedException {
    // compareAndSet(0, 0) succeeds only while count is zero, so the reader keeps waiting until
    // something calls notify on lock and a sample is there.
    while (count.compareAndSet(0, 0)) {
      synchronized (lock) {
        lock.wait();
      }
    }
    // Slot index wraps at the buffer capacity
    int index = (head + (samples.length - count.get())) % samples.length;
    // value must hold at least nine floats and ts at least one long.
    ts[0] = this.timestamps[index];
    for (int i = 0; i < 9; i++)
      value[i] = this.samples[index][i];
    count.decrementAndGet();
    return 1;
  }
  public synchronized int getCount() {
    return count.get();
  }
}
