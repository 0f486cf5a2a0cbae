package dalladex.lib;

/**
 * Hears how a camera2 start went: startPreview once the repeating request runs, startFailed when the
 * open or the session configuration fails.
 */
public interface CameraErrorListener {
    void startPreview();

    /**
     * Does nothing by default, so listeners override it only when failure matters.
     */
    default void startFailed() {
    }
}
