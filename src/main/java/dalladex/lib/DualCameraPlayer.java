package dalladex.lib;

/**
 * A camera player that runs the driver-facing camera beside the road camera.
 */
public interface DualCameraPlayer {
    /**
     * Size of the driver camera's frames, which may differ from the road camera's.
     */
    int getDriverFrameWidth();

    int getDriverFrameHeight();

    /**
     * A copy of the driver camera's latest frame; may block until one arrives.
     */
    FrameProcessor.FrameData takeDriverFrame() throws InterruptedException;
}
