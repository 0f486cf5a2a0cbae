package dalladex.lib;

/**
 * The stop sign detector's callback into the road engine that built it; the detector sets the
 * engine's stop sign state through it.
 */
public class CameraCallbackImpl implements StopSignDetector.DetectionCallback {
    /**
     * The engine whose stop sign state the detector sets; fixed at construction.
     */
    public final SnpeAdasEngine outer;

    public CameraCallbackImpl(SnpeAdasEngine outer) {
        this.outer = outer;
    }
}
