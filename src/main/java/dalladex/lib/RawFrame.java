/*
 * A pooled frame buffer whose references are counted in bits. getPosition acquires the frame and
 * returns a handle with the generation in its upper 32 bits and one bit for that acquisition in
 * its lower 32. seekTo releases by clearing that bit, and when no bits remain the frame is
 * appended to the pool's free list under the pool lock, waking any waiters. Misuse returns -1 or
 * false and is reported at most once per frame: too many acquisitions, acquiring a frame already
 * in the pool, or a handle from another generation.
 */
package dalladex.lib;

import android.content.Context;

public abstract class RawFrame implements Seekable
{
    /**
     * referenceMask is an int with one bit per acquisition, and acquireCount resets only on
     * release, so 32 acquisitions is the most allowed per trip out of the pool.
     */
    private static final int ABASS_FRAME_ACQUIRE_LIMIT = 32;
    public final Context context;
    public boolean maxAcquireErrorSent = false;
    public boolean acquireWhileInPoolErrorSent = false;
    public boolean invalidReleaseErrorSent = false;
    public byte[] data;
    public int acquireCount;
    public int generation;
    public int referenceMask;
    public RawFrame nextFree;

    @Override
    public synchronized long getPosition()
    {
        if (this.acquireCount >= ABASS_FRAME_ACQUIRE_LIMIT)
        {
            if (!maxAcquireErrorSent)
            {
                AppLogger.getInstance(this.context).report("RawFrame", "sendMaxAcquireError", "Max acquire count for a RawFrame exceeded", 2);
                maxAcquireErrorSent = true;
            }
            return -1L;
        }
        if (this.inPool)
        {
            if(!acquireWhileInPoolErrorSent){
                AppLogger.getInstance(context).report("RawFrame", "sendAcquireWhileInPoolError",
                        "Tried to acquire a RawFrame when in pool", 2);
                acquireWhileInPoolErrorSent = true;
            }
            return -1;
        }
        else
        {
            this.acquireCount++;
            // On the third acquisition, acquireCount is 3 and the bit is 1<<2 = 4.
            int bit = 1 << this.acquireCount - 1;
            this.referenceMask |= bit;
            // Bit 31 sign-extends through the long cast; the mask keeps only the low 32 bits.
            return (long)this.generation << 32 | (long)bit & 0xffffffffL;
        }
    }

    public final LinkedQueue<? extends RawFrame> pool;

    public boolean inPool;

    public FrameInfo info;

    public RawFrame(Context context, LinkedQueue<? extends RawFrame> pool) {
        this.info = new FrameInfo();
        this.context = context;
        this.pool = pool;
    }

    @Override
    public String toString()
    {
        int num = 0;
        synchronized(this) {
            // Counts the free frames by following nextFree from the pool head.
            RawFrame free = pool.head;
            while (free != null) {
                free = free.nextFree;
                num++;
            }

        }

        StringBuilder sb = new StringBuilder();
        sb.append("id=").append(this.hashCode()).append(", numOfFreeBuf=").append(num).append(", frameNum=").append(this.info.frameNum).append(", frameTimestamp=").append(this.info.processTimestamp);
        return sb.toString();
    }

    @Override
    public synchronized boolean seekTo(long position)
    {
        // A handle carries the generation it was issued under; a handle from another generation is
        // rejected without touching the mask.
        if ((int)(position >> 32) != this.generation)
        {
            if(!invalidReleaseErrorSent){
                AppLogger.getInstance(this.context).report("RawFrame", "sendInvalidRelease","Invalid Release", 2);
                invalidReleaseErrorSent = true;
            }
            return false;
        }
        else
        {
            // Each handle must be released exactly once: XOR clears its bit, and a second release
            // would set the bit again.
            this.referenceMask ^= (int)(position & 0xffffffffL);
            if (this.referenceMask == 0)
            {
                this.release();
                return true;
            }
        }
        return false;
    }

    // Marks the frame free and appends it to the tail of the pool's free list.
    private boolean release()
    {
        synchronized (this.pool.lock)
        {
            this.inPool = true;
            this.acquireCount = 0;
            RawFrame tail = this.pool.tail;
            if (tail != null) {
                tail.nextFree = this;
            }
            this.pool.tail = this;
            this.nextFree = null;
            if (this.pool.head == null) {
                this.pool.head = this;
            }
            this.pool.lock.notifyAll();
        }

        return true;
    }
}
