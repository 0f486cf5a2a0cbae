/*
 * Keeps the most recent frames in a fixed array of NalUnitInfo slots indexed modulo its length,
 * with writeIndex marking the next slot to fill. Readers can block in waitForSlot until the writer
 * is three slots past a requested index. They can also map a time to a slot with findIndexAt,
 * which walks back from the newest frame to a key frame at or before that time. The constructor
 * fixes capacity and metadata size from the frame rate and width, and each construction rewrites
 * the static BUFFER_DURATION.
 */
package dalladex.lib;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class FrameRingBuffer implements DataSink {

    /**
     * Shared static: every new instance overwrites it with the value for its own frame rate.
     */
    public static byte BUFFER_DURATION = 0x27;

    public volatile boolean started;
    public int capacity;
    public AtomicInteger counter;
    public int frameWidth;
    public int frameHeight;
    public int framesPerSecond;
    public NalUnitInfo[] slots = null;
    public AtomicInteger writeIndex = null;
    public final Object lock = new Object();
    public final int metadataSize;
    public byte[] scratchBuffer;
    /** Bytes of the stored packets, when the ring keeps them itself (see NalUnitInfo.layer). */
    public byte[] buffer;
    public boolean stopped;

    public FrameRingBuffer(int width, int scaleMode, int framesPerSecond) {
        this.capacity = 200 + 20 * BUFFER_DURATION ;
        this.frameWidth = 1280;
        this.frameHeight = 720;
        this.framesPerSecond = 10;
        this.stopped = false;
        // Scale mode 1 halves the width and rounds up, so 1281 becomes 641.
        if (scaleMode == 1) {
            width = (int) Math.ceil((float)width * 0.5F);
        }

        this.framesPerSecond = framesPerSecond;
        // A width of 1280 gives 1280/8*20 = 3200 bytes; integer division drops any remainder below
        // 8.
        this.metadataSize = width / 8 * 20;
        // At 30 fps this is (30+3)*3 = 99, so the capacity is 200 + 20*99 = 2180 slots.
        int bufferDuration = (framesPerSecond + 3) * 3;
        BUFFER_DURATION = (byte) bufferDuration;
        this.capacity = 200 + 20 * bufferDuration;
        this.slots = NalUnitInfo.createArray(this.capacity, scaleMode);
        this.scratchBuffer = new byte[this.metadataSize];
        this.writeIndex = new AtomicInteger(0);
    }

    public boolean canSeek() {
        return false;
    }

    /**
     * The modulo applies only to from, before the subtraction. With length 100, from 98 and to 2
     * give (2-98+100)%100 = 4, which is how far to leads from.
     */
    public int distance(int from, int to) {
        return (to - from % this.slots.length + this.slots.length) % this.slots.length;
    }

    public NalUnitInfo waitForSlot(int slotIndex, int timeoutMs) {
        long deadline = Clock.getElapsedMillis() + (long)timeoutMs;
        // Waits in slices of the remaining time and re-reads writeIndex after each wake, until it
        // is at least three slots past slotIndex. A zero or negative timeout checks once without
        // waiting, and a timeout or an interrupt returns null.
        slotIndex %= this.slots.length;
        int latest = this.writeIndex.get();

        while(this.distance(slotIndex, latest) < 3) {
            long getTime;
            if ((getTime = deadline - Clock.getElapsedMillis()) <= 0L)
                break;
            synchronized(this.lock) {
                try {
                    this.lock.wait(getTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            latest = this.writeIndex.get();
        }

        if (this.distance(slotIndex, latest) < 3)
            return null;
        return this.slots[slotIndex];
    }

    public boolean isStopped() {
        return this.stopped;
    }

    public int latestIndex() {
        if (this.writeIndex.get() == 0 && !this.started) {
            return 0;
        } else {
            // writeIndex is the next slot to fill, so the newest slot is one behind it; a
            // writeIndex of 0 after start gives capacity-1.
            return (this.writeIndex.get() - 1 + this.capacity) % this.capacity;
        }
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    /** Whether the stream's chroma pairs are stored V before U. */
    public boolean isUVSwapped() {
        return false;
    }

    public long getLatestTimestamp() {
        return this.slots[this.latestIndex()].getTimestampSeconds();
    }

    public NalUnitInfo getSlot(int index) {
        return this.slots[(index + this.slots.length) % this.slots.length];
    }

    public final int wrapIndex(int index) {
        return (index + this.slots.length) % this.slots.length;
    }

    public int findIndexAt(long timeStampInMs)
    {
        // Slot timestamps are compared in the unit of timeStampInMs, and the 30000 and 5000 limits
        // below are in that unit too.
        int lastIndex = this.latestIndex();
        long temp = this.slots[lastIndex].getTimestampSeconds() - timeStampInMs;
        temp = temp < 0L ? 0L: temp;
        // The first guess steps back framesPerSecond slots per whole second between the newest
        // frame and the target. At 10 fps, a newest timestamp of 100000 and a target of 97500 give
        // 2 seconds, which is 20 slots back.
        int requiredIndex = lastIndex - this.framesPerSecond * (int) (temp / 1000L);
        // If the guessed slot has a later pts than the newest slot, the guess is dropped and the
        // newest slot is used.
        if (this.slots[this.wrapIndex(lastIndex)].ptsMillis < this.slots[this.wrapIndex(requiredIndex)].ptsMillis)
            requiredIndex = lastIndex;

        int localIndex = requiredIndex;
        // A guess more than 30000 older than the newest frame is also replaced by the newest
        // frame.
        if (this.slots[this.wrapIndex(lastIndex)].getTimestampSeconds() - this.slots[this.wrapIndex(requiredIndex)].getTimestampSeconds() > 30000L)
            localIndex = lastIndex;

        long terminateTimestamp = this.slots[this.wrapIndex(localIndex)].getTimestampSeconds();
        int count = 0;
        int phase = 0;

        NalUnitInfo currslot;
        while (true) {
            currslot = this.slots[this.wrapIndex(localIndex)];
            // The walk goes on only while it is under 400 steps, and only while timestamps are
            // nonzero, never rise going back, and change by at most 5000 from one slot to the
            // next. Otherwise it steps forward to the last slot that passed.
            if (count <= 400 && terminateTimestamp >= currslot.getTimestampSeconds() && currslot.getTimestampSeconds() != 0L && terminateTimestamp - currslot.getTimestampSeconds() <= 5000L)
            {
                terminateTimestamp = currslot.getTimestampSeconds();
                // Phase 1 starts on the first frame older than the target, in the same pass, so
                // that frame is returned if it is already a key frame.
                if (phase == 0 && timeStampInMs > currslot.getTimestampSeconds()) {
                    phase = 1;
                    count = 0;
                }

                if (phase == 0) {
                    ++count;
                    --localIndex;
                } else {
                    // Walk back at most 20 frames looking for a key frame
                    if (count <= 20) {
                        if (currslot.naluType.isKeyFrame()) {
                            break;
                        }

                        ++count;
                        --localIndex;
                    } else {
                        // With no key frame within 20 frames, the result is the oldest frame
                        // examined in this phase.
                        localIndex = 1 + localIndex;
                        break;
                    }
                }
            }
            else {
                localIndex = 1 + localIndex;
                break;
            }
        }
        return this.wrapIndex(localIndex);

    }
}
