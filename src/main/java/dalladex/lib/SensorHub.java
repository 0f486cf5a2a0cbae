package dalladex.lib;

/**
 * The trip's sensor side as the driver engines see it. accelerationTracker stays null until a
 * sensor feed provides one; readers then take the lateral acceleration as 0.
 */
public class SensorHub {
    /**
     * Read into a local once before use, since it may be null.
     */
    public LateralAccelerationTracker accelerationTracker;
}
