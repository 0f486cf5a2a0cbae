package dalladex.lib;

/**
 * Device profile of the AESC camera. The SDK tells it apart by type only (DualStreamProcessor's poll
 * interval); everything else is the default profile.
 */
public class AESCCameraConfig extends DefaultDeviceProfile {
}
