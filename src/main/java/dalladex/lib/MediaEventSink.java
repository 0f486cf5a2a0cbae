package dalladex.lib;

/**
 * The trip's frame consumer handed to a camera player's process(): started there, given each
 * camera frame, and told when the camera stops giving frames.
 */
public interface MediaEventSink extends MediaEventSinkHandle {
    void start();

    void onFrame(RawFrame frame);

    void onCameraNotGivingFrames();
}
