/*
 * Supplies fixed device answers for the alps model through the DeviceProfile queries, mostly
 * constants with no state. Five of them return true only when the instance is also a
 * Jc400CameraConfig, so that group switches on together: high-profile-only H.264, external SOS,
 * forced Camera2, forced distraction training mode and cabin-view processing. Base-class methods
 * such as supportsLaneDetection and isRecordingSupported read these answers in turn.
 */
package dalladex.lib;

import android.content.Context;
import android.os.Build;

public class AlpsDeviceProfile extends DeviceProfile {

    @Override
    public float getFocalLengthOverride() {
        return 1f;
    }

    @Override
    public boolean h264EncoderInAVCHighProfileOnly() {
        return this instanceof Jc400CameraConfig;
    }

    @Override
    public boolean canEnableVPNForDataTransfer(boolean is3g) {
        return false;
    }

    @Override
    public boolean dimensionScalingThroughZoomLevel() {
        return true;
    }

    @Override
    public boolean enableAdditionalSlackForBadMounting() {
        return true;
    }

    @Override
    public int disableRecordingAfterEventComplete() {
        return 1;
    }

    @Override
    public boolean enableCaptureAt30FPS() {
        return false;
    }

    @Override
    public boolean enableFrontCamCaptureAt30FPS() {
        return false;
    }

    @Override
    public boolean enableFrontCamCaptureAt360p() {
        return  false;
    }

    @Override
    public boolean externalSosEnabled() {
        return this instanceof Jc400CameraConfig;
    }

    @Override
    public boolean forceCamera2API() {
        return this instanceof Jc400CameraConfig;
    }

    @Override
    public boolean forceH264() {
        return false;
    }

    @Override
    public boolean hasDisplay() {
        return false;
    }

    @Override
    public boolean imageReaderForPreview() {
        return false;
    }

    @Override
    public boolean isDriverCameraOnlyLuminance() {
        return false;
    }

    @Override
    public boolean isSwapUV() {
        return false;
    }

    @Override
    public boolean overwriteStreamParams() {
        return true;
    }

    @Override
    public boolean forceDistractionTrainingMode() {
        return this instanceof Jc400CameraConfig;
    }

    @Override
    public boolean shouldDisableVideoStabilization() {
        return true;
    }

    @Override
    public boolean shouldScaleAccValues() {
        return true;
    }

    @Override
    public boolean shouldSwapAccXYValues() {
        return true;
    }

    @Override
    public boolean supportsPrimary1080p() {
        return true;
    }

    @Override
    public boolean supportsSbs720p() {
        return false;
    }

    @Override
    public boolean isCabinViewProcessing() {
        // True here turns the base supportsLaneDetection to false, so Jc400CameraConfig instances
        // never report lane detection while plain instances do.
        return this instanceof Jc400CameraConfig;
    }

    @Override
    public boolean useCroppedCamera() {
        return true;
    }

    @Override
    public int getDefaultCollageMode() {
        return 1;
    }

    @Override
    public String getDeviceModelString() {
        return "alps";
    }

    @Override
    public int getIrLedType() {
        return 0;
    }

    @Override
    public int getNotificationLedType() {
        return 0;
    }

    /**
     * One source makes the base isRecordingSupported return true, since it only asks for a count
     * above zero.
     */
    @Override
    public int getNumberOfSources() {
        return 1;
    }

    @Override
    public String getWDNamePrefix() {
        return "DEVICE_";
    }

    @Override
    public int getHardwareVariant() {
        return 0;
    }

    @Override
    public int getTrafficSignModelType() {
        return 1;
    }

    @Override
    public StreamParam getDefaultStreamParams() {
        // A new StreamParam is built on every call, so a caller that changes the returned object
        // does not affect later calls.
        return new StreamParam(2.8f, 2.47f, 1280, 720, 2.8f, 0, 1);
    }

    @Override
    public String getDeviceModelSubVariantType() {
        // No sub-variant; the base toString prints this as the text null.
        return null;
    }

    @Override
    public void initDriverCamera(Context context, DriverCameraListener callback) {
        // Reports synchronously, before returning, that no driver camera is attached; the context
        // is not used.
        callback.isDriverCameraAttached(false);
    }

    @Override
    public int[] getAccSensorAxisScaling() {
        // A new array on each call, with the third axis negated and the first two left as they
        // are.
        return new int[]{1, 1, -1};
    }

    @Override
    public String getBaseFirmwareVersion() {
        // Build.DISPLAY is the Android build display ID string of the running system image.
        return Build.DISPLAY;
    }

    @Override
    public int getFpsMultiplicationFactor() {
        return 1;
    }
}
