/*
 * Fixes device-specific answers for one hardware model: two video sources, the Camera2 API forced,
 * accelerometer values scaled but not XY-swapped, and collage mode 1.
 */
package dalladex.lib;

import android.content.Context;

public class RavenDeviceProfile extends DefaultDeviceProfile {
    @Override
    public String getDeviceModelString() {
        return "raven";
    }

    @Override
    public boolean shouldScaleAccValues() {
        return true;
    }

    @Override
    public int getNumberOfSources() {
        return 2;
    }

    @Override
    public void initDriverCamera(Context context, DriverCameraListener cameraHost) {
        // Reports the driver camera as attached right away, without probing any hardware.
        cameraHost.isDriverCameraAttached(true);
    }

    @Override
    public boolean isForceCamera2API() {
        return true;
    }

    @Override
    public boolean shouldSwapAccXYValues() {
        return false;
    }

    @Override
    public int[] getAccSensorAxisScaling() {
        // Returns a new array on every call, so a caller that changes it affects no later call.
        return new int[] {-1, -1, -1};
    }

    @Override
    public int getDefaultCollageMode() {
        return 1;
    }
}
