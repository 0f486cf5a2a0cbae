package dalladex.lib;

/**
 * Whether a trip is being monitored: set when a camera's startMonitoring succeeds and cleared by
 * stopMonitoring.
 */
public class TripMonitor {
    public static final TripMonitor instance = new TripMonitor();
    /**
     * Volatile so a change made on one thread is seen by readers on other threads without locking.
     */
    public volatile boolean tripActive;

    public static TripMonitor getInstance() {
        return instance;
    }

    public boolean isTripActive() {
        return tripActive;
    }

    public void setTripActive(boolean tripActive) {
        this.tripActive = tripActive;
    }
}
