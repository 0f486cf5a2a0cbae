/*
 * Decides whether the Camera2 path should be used by checking the hardware level of the first
 * listed camera. Any non-legacy level counts as supported, while a legacy level defers to the
 * device profile's force flag. Any exception during the check yields false.
 */
package dalladex.lib;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;

/**
 * Class to determine whether camera is supported and also to check the Camera hardware support
 * level i.e., Legacy / Limited / Full / Level 3.
 */
@SuppressWarnings("WeakerAccess")
public class CameraSupport
{
    public static boolean isCameraSupported(Context context)
    {
        boolean isCamera2Supported = false;
        try
        {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics characteristics = null;
            String[] cameraIdList = manager.getCameraIdList();
            // With an empty camera list, characteristics stays null and the get below throws,
            // which the catch turns into a false result.
            if(cameraIdList.length > 0) {
                String cameraId = cameraIdList[0];
                characteristics = manager.getCameraCharacteristics(cameraId);
            }

            int supportLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            if (supportLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
            {
                DeviceProfile specProfile;
                // The shared device profile is read under the DeviceUtil class lock.
                synchronized (DeviceUtil.class)
                {
                    specProfile = DeviceUtil.assetConfig;
                }
                isCamera2Supported = specProfile.isForceCamera2API();
            }
            else
                isCamera2Supported = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isCamera2Supported;
    }
}
