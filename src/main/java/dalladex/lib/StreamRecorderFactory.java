/*
 * Picks the camera player for a recording. It returns a UvcCameraPlayer when the shared device
 * config is a MitacCameraConfig reporting a USB camera attached, and a BaseCameraPlayer otherwise,
 * passing each the same arguments.
 */
package dalladex.lib;

import android.content.Context;

public class StreamRecorderFactory {
    public static RawCameraPlayer createRecorder(Context context, String name, String path, int cameraIndex, LocationTracker locationTracker, RawCameraPlayer.FrameListener frameListener, int width, int height, String label, int frameRate) {
        DeviceProfile capabilities;
        // Reads the shared config under the Clock class lock; a null config takes the non-USB
        // branch, because instanceof is false for null.
        synchronized (Clock.class) {
            capabilities = Clock.assetConfig;
        }
        boolean usbCameraAttached;
        if (capabilities instanceof MitacCameraConfig) {
            usbCameraAttached = ((MitacCameraConfig)capabilities).usbCameraAttached;
        } else {
            usbCameraAttached = false;
        }

        if (usbCameraAttached)
            return new UvcCameraPlayer(context, name, path, cameraIndex, locationTracker, frameListener, width, height, label, frameRate);
        return new BaseCameraPlayer(context, name, path, cameraIndex, locationTracker, frameListener, width, height, label, frameRate);
    }
}
