package dalladex.lib;

/**
 * Unit conversions for the sensor and ADAS thresholds: configured speeds are in mph and
 * accelerations in g, while locations and sensors give m/s and m/s^2. SpeedConverter holds the
 * speed conversions.
 */
public class MathUtils extends SpeedConverter {
    /**
     * Example: 0.3 g is 0.3 × 9.80665 ≈ 2.94 m/s².
     */
    public static final float STANDARD_GRAVITY = 9.80665f;

    /** A configured speed (mph) in the unit of location speeds (m/s). */
    public static float toSpeedUnit(float mph) {
        return mphToMs(mph);
    }

    /** A configured acceleration (g) in the unit of the speed-derived acceleration (m/s^2). */
    public static float toAccelUnit(float g) {
        // A zero or negative g value passes through scaled, unchecked.
        return g * STANDARD_GRAVITY;
    }
}
