/*
 * Holds a plain count and a volatile pending count, both starting at zero.
 */
package dalladex.lib;

public class CounterState {
    public int count;
    public volatile int pendingCount;

    public CounterState() {
        DeviceUtil.getElapsedMillis();
        this.count = 0;
        this.pendingCount = 0;
    }
}
