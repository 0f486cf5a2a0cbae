package dalladex.lib;

public class LogRateLimiter {
    /**
     * Starts at 0 until a time is stored.
     */
    public long timestamp = 0;
}
