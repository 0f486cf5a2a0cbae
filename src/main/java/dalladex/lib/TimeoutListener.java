package dalladex.lib;

/**
 * Receives a point in time after which older entries are no longer wanted (SnapshotDao drops the
 * snapshots older than it).
 */
public abstract class TimeoutListener {
    /**
     * timestamp is a point in time, not a duration.
     */
    public abstract void onTimeout(long timestamp);
}
