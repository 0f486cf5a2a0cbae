/*
 * Plain mutable settings holder: three state flags, an initialized flag that starts false, and a
 * Thresholds group created with each instance.
 */
package dalladex.lib;

public class DetectionConfig {
    public boolean enabled;
    public boolean active;
    public boolean paused;
    public boolean initialized = false;
    public Thresholds thresholds = new Thresholds();

    public static class Thresholds {
        public long timestamp;
        public float scoreThreshold, scoreLimit;
        public int frameCount;
        public int countLimit;
        public boolean enabledFlag;
        public boolean flag;
    }
}
