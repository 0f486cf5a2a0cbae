package dalladex.lib;

public class CounterHolder {
    /**
     * Plain mutable counter with no synchronization.
     */
    public int count;

}
