/*
 * Two-source device profile that enables 30 FPS capture, including front-camera capture, and
 * reports the driver camera as attached within initDriverCamera.
 */
package dalladex.lib;

import android.content.Context;

public class DriverCameraConfig extends DefaultDeviceProfile {
    @Override
    public boolean isEnableCaptureAt30FPS() {
        return true;
    }

    @Override
    public void initDriverCamera(Context context, DriverCameraListener listener) {
        listener.isDriverCameraAttached(true);
    }
    @Override
    public boolean isEnableFrontCamCaptureAt30FPS() {
        return true;
    }
    @Override
    public int getNumberOfSources() { return 2; }
}
