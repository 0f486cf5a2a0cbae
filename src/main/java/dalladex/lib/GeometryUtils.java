package dalladex.lib;

/**
 * Resolution and facing helpers under the name part of the SDK calls them by; DeviceUtils
 * defines them (getResolutionSize, getResolutionArray, resolutionToId, idToResolution, ...).
 */
public class GeometryUtils extends DeviceUtils {
}
