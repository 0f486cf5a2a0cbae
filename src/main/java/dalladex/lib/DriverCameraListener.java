/*
 * Callback that is told whether a driver camera is attached.
 */
package dalladex.lib;

public interface DriverCameraListener {
    void isDriverCameraAttached(boolean isAttached);
}
