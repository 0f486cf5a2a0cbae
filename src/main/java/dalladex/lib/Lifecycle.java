package dalladex.lib;

/**
 * Marks a frame pipeline whose players are started by setupEncoder and stopped by stopCapture.
 */
public interface Lifecycle {
}
