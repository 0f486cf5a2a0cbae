package dalladex.lib;

/**
 * Marks a device profile whose driver camera gives luminance only (IR); DefaultDeviceProfile then
 * reports isDriverCameraOnlyLuminance and no cabin-view processing.
 */
public interface LumaOnlyDeviceProfile {
}
