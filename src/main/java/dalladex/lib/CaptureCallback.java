package dalladex.lib;

/**
 * The owner of a DelayedImageCaptureExecutor, which the executor keeps for the sign images it
 * captures. No member is called yet.
 */
public interface CaptureCallback {
}
