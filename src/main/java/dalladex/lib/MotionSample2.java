/*
 * Holds a timestamp and a latitude/longitude pair, all zero by default.
 */
package dalladex.lib;

public class MotionSample2 {

    public long timestamp = 0;
    public double latitude = 0d;
    public double longitude = 0d;
}
