package dalladex.lib;

public class LogRateLimiter {
    /**
     * Starts at 0 until a time is stored.
     */
    public long timestamp = 0;

    /**
     * Runs the log at most once a minute: when a minute has passed since the stored time, which
     * becomes now.
     */
    public synchronized void log(Runnable log, long now) {
        if (timestamp == 0 || now - timestamp >= 60000) {
            timestamp = now;
            log.run();
        }
    }
}
