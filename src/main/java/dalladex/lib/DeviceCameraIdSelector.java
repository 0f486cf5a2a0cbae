/*
 * Returns the camera2 ID of the last listed camera whose LENS_FACING equals the requested value.
 * If none matches or the lookup throws, it falls back to "0".
 */
package dalladex.lib;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.util.Objects;

public class DeviceCameraIdSelector {
    public static String getCamera2Id(Context context, int lensFacing_front) {
        // Default when no camera matches.
        String cameraId = "0";
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] cameraIds = manager.getCameraIdList();

            // A single camera is only logged; the search still runs and may still match it.
            if (cameraIds.length == 1) {
                AppLogger.getInstance(context).log("DeviceCameraIdSelector", "getCamera2Id", "DualCameraImpl2 class is initialized on a device with single camera!",  2, null);
            }

            // pick the last camera whose lens facing matches the requested one
            for (String id : cameraIds) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                // Objects.equals boxes the int and returns false for a null LENS_FACING, so a
                // camera reporting no facing is never chosen.
                if (Objects.equals(facing, lensFacing_front)) {
                    cameraId = id;
                }
            }
        } catch (Exception e) {
            // Any failure keeps the last match found before it, or "0".
            AppLogger.getInstance(context).log("DeviceCameraIdSelector", "getCamera2Id", "Unable to get cameraId, stacktrace=" + DeviceUtil.stackTraceToString(e), 2, null);
        }

        AppLogger.getInstance(context).logMessage("DeviceCameraIdSelector", "getCamera2Id", "CamerId for : " + lensFacing_front + ", is: " + cameraId,  2);
        return cameraId;
    }
}
