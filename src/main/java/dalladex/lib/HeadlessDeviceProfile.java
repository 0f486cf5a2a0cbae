package dalladex.lib;

/**
 * Marks a device profile without a display; DefaultDeviceProfile then reports hasDisplay false
 * and captures at 30 fps.
 */
public interface HeadlessDeviceProfile {
}
