package dalladex.lib;

/**
 * Fixed-capacity FIFO of pooled frames between a producer (camera, decoder) and one consumer
 * (encoder, engine). The consumer takes the head, works on it in place and then removes it, so a
 * frame stays held while its data is in use.
 *
 * The queue holds a reference on every frame it stores (Seekable.getPosition) and gives it back on
 * removal (seekTo), so frames return to their pool only when no queue holds them.
 *
 * When full, a queue built with dropOldest gives up its oldest frame for the new one; otherwise
 * the new frame is refused and offer returns false.
 */
public class BoundedRingQueue<T extends Seekable> {
    /**
     * Public so producers and consumers can wait on it; offer and close notify every waiter.
     */
    public final Object lock = new Object();
    public final Object[] slots;
    /**
     * handles[i] is the reference taken for slots[i]; removal passes that same value back to
     * seekTo.
     */
    private final long[] handles;
    private final boolean dropOldest;
    private int head;
    private int size;
    private boolean closed;

    public BoundedRingQueue(int capacity, boolean dropOldest) {
        this.slots = new Object[capacity];
        this.handles = new long[capacity];
        this.dropOldest = dropOldest;
    }

    public int getCapacity() {
        return slots.length;
    }

    public int getSize() {
        synchronized (lock) {
            return size;
        }
    }

    public int size() {
        return getSize();
    }

    public boolean isFull() {
        synchronized (lock) {
            return size == slots.length;
        }
    }

    /**
     * Returns false when the frame is refused: queue closed, full (without dropOldest) or the
     * frame could not be acquired.
     */
    public boolean offer(T item) {
        synchronized (lock) {
            if (closed || item == null) {
                return false;
            }
            if (size == slots.length) {
                // A zero-capacity queue is always full and has no head to drop, so it refuses
                // every frame.
                if (!dropOldest || size == 0) {
                    return false;
                }
                // The oldest frame is released before the new one is acquired; if that acquisition
                // fails, the queue ends one frame shorter.
                removeHeadLocked();
            }
            long handle = item.getPosition();
            // A negative handle means no reference was taken, so nothing is stored.
            if (handle < 0) {
                return false;
            }
            // Example: capacity 4, head 3 and size 2 put the new frame in slot (3 + 2) % 4 = 1.
            int tail = (head + size) % slots.length;
            slots[tail] = item;
            handles[tail] = handle;
            size++;
            lock.notifyAll();
            return true;
        }
    }

    /**
     * The head without removing it, or null when empty.
     */
    @SuppressWarnings("unchecked")
    public T peek() {
        synchronized (lock) {
            return size == 0 ? null : (T) slots[head];
        }
    }

    /**
     * Blocks until a frame is queued and returns the head without removing it; null once closed.
     */
    @SuppressWarnings("unchecked")
    public T take() throws InterruptedException {
        synchronized (lock) {
            // A loop, so a wakeup that finds the queue still empty and open waits again.
            while (size == 0 && !closed) {
                lock.wait();
            }
            // Reached with size 0 only after close, which empties the queue.
            return size == 0 ? null : (T) slots[head];
        }
    }

    /**
     * Removes the head and releases the queue's reference on it; does nothing when empty.
     */
    public void removeHead() {
        synchronized (lock) {
            if (size > 0) {
                removeHeadLocked();
            }
        }
    }

    private void removeHeadLocked() {
        Seekable item = (Seekable) slots[head];
        long handle = handles[head];
        // Cleared so the array does not keep a released frame reachable.
        slots[head] = null;
        head = (head + 1) % slots.length;
        size--;
        // Released last, after head and size move, so the queue is already consistent if seekTo
        // throws.
        item.seekTo(handle);
    }

    public void clear() {
        synchronized (lock) {
            while (size > 0) {
                removeHeadLocked();
            }
        }
    }

    /**
     * Releases every queued frame, refuses new ones and wakes a consumer blocked in take.
     */
    public void close() {
        synchronized (lock) {
            // Set first, so no frame offered from here on is stored.
            closed = true;
            clear();
            lock.notifyAll();
        }
    }
}
