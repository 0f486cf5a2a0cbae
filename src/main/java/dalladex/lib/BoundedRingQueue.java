package dalladex.lib;

/**
 * Fixed-capacity FIFO between a producer (camera, decoder) and one consumer thread. The consumer
 * takes the head without removing it, works on it, then removes it, so the head's slot stays held
 * while in use. A full queue refuses new items, unless it was built with dropOldest: then the
 * oldest item behind the held head makes room, so the consumer always gets the latest items.
 * Callers may hold {@link #lock} to make several calls atomic.
 */
public class BoundedRingQueue<T> {
    public final Object lock = new Object();
    public final Object[] slots;
    public final boolean dropOldest;
    public int head;
    public int size;
    public boolean closed;

    public BoundedRingQueue(int capacity, boolean dropOldest) {
        if (capacity < 1) {
            throw new IllegalArgumentException("capacity must be at least 1: " + capacity);
        }
        this.slots = new Object[capacity];
        this.dropOldest = dropOldest;
    }

    /** Adds item at the tail; false when the queue is full (and not dropOldest) or closed. */
    public boolean offer(T item) {
        synchronized (lock) {
            if (closed) {
                return false;
            }
            if (size == slots.length) {
                if (!dropOldest || size < 2) {
                    return false;
                }
                // Shift out the item right behind the head, which the consumer may be holding.
                for (int i = 1; i < size - 1; i++) {
                    slots[(head + i) % slots.length] = slots[(head + i + 1) % slots.length];
                }
                size--;
            }
            slots[(head + size) % slots.length] = item;
            size++;
            lock.notifyAll();
            return true;
        }
    }

    /** Waits for an item and returns the head without removing it; null once closed. */
    @SuppressWarnings("unchecked")
    public T take() throws InterruptedException {
        synchronized (lock) {
            while (size == 0 && !closed) {
                lock.wait();
            }
            return size == 0 ? null : (T) slots[head];
        }
    }

    /** The head without waiting or removing it; null when empty. */
    @SuppressWarnings("unchecked")
    public T peek() {
        synchronized (lock) {
            return size == 0 ? null : (T) slots[head];
        }
    }

    /** Removes the head; nothing when empty. */
    public void removeHead() {
        synchronized (lock) {
            if (size == 0) {
                return;
            }
            slots[head] = null;
            head = (head + 1) % slots.length;
            size--;
            lock.notifyAll();
        }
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

    public int getCapacity() {
        return slots.length;
    }

    public void clear() {
        synchronized (lock) {
            for (int i = 0; i < slots.length; i++) {
                slots[i] = null;
            }
            head = 0;
            size = 0;
            lock.notifyAll();
        }
    }

    /** Wakes a waiting take, which then returns null; later offers are refused. */
    public void close() {
        synchronized (lock) {
            closed = true;
            lock.notifyAll();
        }
    }
}
