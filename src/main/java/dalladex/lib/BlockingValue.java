/*
 * One-shot handoff between threads: getValue blocks until setValue has stored a value, then
 * returns it. If the thread is interrupted while waiting, it prints the stack trace and returns
 * null.
 */
package dalladex.lib;

public class BlockingValue<T> {

    public volatile boolean ready;
    public T value;

    public void setValue(T value) {
        synchronized (this) {
            this.value = value;
            ready = true;
            notifyAll();
        }
    }

    public T getValue() {
        try {
            if (!ready) {
                synchronized (this) {
                    while (!ready) {
                        wait();
                    }
                }
            }
            return value;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
