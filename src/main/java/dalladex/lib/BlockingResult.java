package dalladex.lib;

import java.util.concurrent.CountDownLatch;

/**
 * A value handed from one thread to another: get blocks until set has been called. An interrupt
 * ends the wait early, with the value still unset (null).
 */
public class BlockingResult<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile T value;

    public void set(T value) {
        // Written before countDown, so a thread released from await reads it.
        this.value = value;
        done.countDown();
    }

    public T get() {
        try {
            done.await();
        } catch (InterruptedException e) {
            // Keeps the interrupt visible to the caller; get then returns null if set has not run.
            Thread.currentThread().interrupt();
        }
        return value;
    }
}
