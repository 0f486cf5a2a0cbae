/*
 * Free list of RawFrame objects chained through nextFree. linkAll chains an array into it;
 * pollWith removes the head under lock, resets the frame's bookkeeping and lends it to a receiver.
 */
package dalladex.lib;

public class LinkedQueue<T extends RawFrame> {
    public RawFrame head;
    public RawFrame tail;
    public final Object lock = new Object();

    public interface Receiver<T> {
        void accept(T item);
    }

    /**
     * Needs at least one item and replaces the list rather than appending to it.
     */
    public void linkAll(T[] items) {
        head = items[0];
        tail = items[items.length - 1];
        for (int i = 0; i < items.length - 1; i++) {
            items[i].nextFree = items[i + 1];
        }
    }

    public void pollWith(Receiver<T> receiver) {
        RawFrame frame;
        synchronized (lock) {
            frame = head;
            if (frame != null) {
                head = frame.nextFree;
                frame.nextFree = null;
            }
            if (frame == tail) {
                tail = null;
            }
        }
        // An empty list still calls the receiver, passing null.
        if (frame == null) {
            receiver.accept(null);
            return;
        }
        synchronized (frame) {
            synchronized (frame) {
                frame.generation++;
                frame.inPool = false;
                frame.acquireCount = 0;
            }
            // The position is saved before the receiver runs and restored after it, all under the
            // frame's monitor.
            long currentShuttleTimeMs = frame.getPosition();
            receiver.accept((T) frame);
            frame.seekTo(currentShuttleTimeMs);
        }
    }
}
