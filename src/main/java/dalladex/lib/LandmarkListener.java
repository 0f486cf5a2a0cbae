package dalladex.lib;

/**
 * Receives the acceleration points that CircularBuffer parses from the camera's sensor records
 * (m/s², with the record's calibration and radial acceleration values).
 */
public interface LandmarkListener {
    /**
     * Called per parsed record; acceleration holds its axes in m/s².
     */
    void onPoints(float[] acceleration, long timestamp, float calibration, float radialAcceleration);
}
