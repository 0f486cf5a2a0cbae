package dalladex.lib;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The vehicle's median lateral acceleration, in thousandths of m/s^2, as the sensor side last
 * measured it; the driver engines read it on their own thread.
 */
public class LateralAccelerationTracker {
    /**
     * Atomic so writes reach the engines' thread; 1500 means 1.5 m/s².
     */
    public final AtomicInteger medianLateralAccMilli = new AtomicInteger();
}
