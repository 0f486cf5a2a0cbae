package dalladex.lib;

/**
 * Represents the minimum speed recorded since a specified time, the number of speed data points considered, and a flag
 * indicating if data was available.
 */
public class MinimumSpeedSinceResult {

    /**
     * A flag indicating if data was available for the given time interval.
     */
    public final boolean isDataAvailable;

    /**
     * The minimum speed recorded since the specified time.
     */
    public final float minimumSpeed;

    /**
     * The number of speed data points considered in calculating the minimum speed, since the specified time.
     */
    public final int numberOfSpeedInstances;

    /**
     * Constructs a new MinimumSpeedSinceResult with the specified parameters.
     *
     * @param isDataAvailable True if data was available for the given time interval, false otherwise.
     * @param minimumSpeed The minimum speed recorded since the specified time.
     * @param numberOfSpeedInstances The number of speed data points considered in calculating the minimum speed, since the specified time.
     */
    public MinimumSpeedSinceResult(boolean isDataAvailable, float minimumSpeed, int numberOfSpeedInstances) {
        // Plain immutable holder; isDataAvailable tells callers whether minimumSpeed and
        // numberOfSpeedInstances came from real samples or are placeholders.
        this.isDataAvailable = isDataAvailable;
        this.minimumSpeed = minimumSpeed;
        this.numberOfSpeedInstances = numberOfSpeedInstances;
    }

    /**
     * Meant for logs; prints all three fields so an empty result can be told apart from a genuine
     * zero-speed minimum.
     */
    @Override
    public String toString() {
        return "MinimumSpeedSinceResult{" +
                "isDataAvailable=" + isDataAvailable +
                ", minimumSpeed=" + minimumSpeed +
                ", numberOfSpeedInstances=" + numberOfSpeedInstances +
                '}';
    }
}
