/*
 * Builds a RawCameraPlayer for the given RawCameraMonitor when onRecorderReady is called.
 */
package dalladex.lib;

public interface ProcessorFactory {
    RawCameraPlayer onRecorderReady(final RawCameraMonitor monitor);
}
