package dalladex.lib;

/**
 * The one lock under which the road engines' frame samplers start, continue and stop capture, so
 * that a stop and a start of the same capture never interleave.
 */
public final class CaptureLock {
    public static final Object lock = new Object();

    /** Wakes every thread waiting on the lock for the capture state to change. */
    public static void reset() {
        synchronized (lock) {
            // notifyAll needs the monitor held, hence the synchronized block.
            lock.notifyAll();
        }
    }
}
