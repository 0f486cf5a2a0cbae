/*
 * Holds per-queue frame counters; pendingFrames and droppedFrames are atomic, and the other
 * mutable fields are plain.
 */
package dalladex.lib;

import java.util.concurrent.atomic.AtomicInteger;

public class FrameQueueState {
    public final int capacity;
    public final int highWaterMark;
    public final AtomicInteger pendingFrames = new AtomicInteger(0);
    public int frameIndex = 0;
    public int skipCount = 0;
    public final AtomicInteger droppedFrames = new AtomicInteger(0);
    public long timestamp;
    public boolean enabled = true;

    public FrameQueueState(int i) {
        this.capacity = i;
        // 90% of capacity, rounded: a capacity of 10 gives 9, and 15 gives 14.
        this.highWaterMark = Math.round(((float) i * 0.9f));
    }
}
