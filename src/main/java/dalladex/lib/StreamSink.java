package dalladex.lib;

/**
 * The phone camera player whose live stream CameraClientController hands to a remote device camera client
 * (DeviceCamPlayer: startStreamingAsync / stopStreamAsync).
 */
public interface StreamSink {
}
