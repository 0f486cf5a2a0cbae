/*
 * Declares the start and the stop-and-release calls for a component that handles frames.
 */
package dalladex.lib;

public interface FrameLifecycle {
    void stopAndRelease();
    void start();
}
