/*
 * Plain data holder for one motion reading: time, speed and two acceleration components.
 */
package dalladex.lib;

public class MotionSample {
    public long timestamp;
    public float speed;
    public float accelerationX;
    public float accelerationY;
}
