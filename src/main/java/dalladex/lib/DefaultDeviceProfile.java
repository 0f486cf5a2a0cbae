/*
 * Supplies baseline answers about device capabilities. Most answers are fixed constants, and a few
 * come from the platform: the model through Clock and the firmware from Build.DISPLAY. Several
 * answers depend on whether the runtime object is a SmartCamConfig or a MitacCameraConfig, so
 * those types get different display, luminance, frame-rate, camera-API, accelerometer and
 * preview-reader answers without overriding these methods. The stream parameters and the
 * sub-variant come back null, so callers must handle their absence.
 */
package dalladex.lib;

import android.content.Context;
import android.os.Build;

public class DefaultDeviceProfile extends DeviceCapabilities {

    @Override
    public boolean canEnableVpnForDataTransfer(boolean enable) {
        return false;
    }

    @Override
    public int[] getAccSensorAxisScaling() {
        // A new array is built on each call, so a caller that edits it changes no other caller's
        // copy; a value of one means no scaling on each of the three axes.
        return new int[]{1, 1, 1};
    }

    @Override
    public int getDefaultCollageMode() {
        return 0;
    }

    @Override
    public int getDefaultVideoMode() {
        return 0;
    }

    @Override
    public String getDeviceModelString() {
        return Clock.getDeviceModel();
    }

    @Override
    public String getDeviceModelSubVariant() {
        return null;
    }

    @Override
    public StreamParam getDefaultStreamParams() {
        // Null means there are no default stream parameters, so callers must check before use.
        return null;
    }

    @Override
    public int getFpsMultiplicationFactor() {
        return 1;
    }

    @Override
    public float getFocalLengthOverride() {
        return 1.0F;
    }

    @Override
    public int getIrLedType() {
        return 0;
    }

    @Override
    public int getNotificationLedType() {
        return 0;
    }

    @Override
    public int getNumberOfSources() {
        return 1;
    }

    @Override
    public int getPreviewRotation() {
        return 0;
    }

    @Override
    public int getTrafficSignModelType() {
        return 0;
    }

    @Override
    public String getWDNamePrefix() {
        return "DEVICE_";
    }

    @Override
    public boolean hasDisplay() {
        // A SmartCamConfig object reports no display, and every other type reports one;
        // isCabinViewProcessing follows the same rule.
        return !(this instanceof SmartCamConfig);
    }

    @Override
    public boolean isDriverCameraOnlyLuminance() {
        return this instanceof SmartCamConfig;
    }

    /**
     * This check and the later MitacCameraConfig checks return true only for that type. Together
     * they turn on mounting slack, the forced Camera2 API, stream-parameter overwrite,
     * accelerometer scaling, the X/Y swap and image-reader preview.
     */
    @Override
    public boolean isEnableAdditionalSlackForBadMounting() {
        return this instanceof MitacCameraConfig;
    }

    @Override
    public boolean isEnableCaptureAt30FPS() {
        return this instanceof SmartCamConfig;
    }

    @Override
    public boolean isEnableFrontCamCaptureAt30FPS() {
        return false;
    }

    @Override
    public boolean isEnableFrontCamCaptureAt360p() {
        return false;
    }

    @Override
    public boolean isExternalSosEnabled() {
        return true;
    }

    @Override
    public boolean isForceCamera2API() {
        return this instanceof MitacCameraConfig;
    }

    @Override
    public boolean isForceH264() {
        return false;
    }

    @Override
    public boolean isOverwriteStreamParams() {
        return this instanceof MitacCameraConfig;
    }

    @Override
    public boolean isPremiumVariant() {
        return false;
    }

    @Override
    public boolean isSwapUV() {
        return false;
    }

    @Override
    public boolean shouldDisableVideoStabilization() {
        return false;
    }

    @Override
    public boolean shouldScaleAccValues() {
        return this instanceof MitacCameraConfig;
    }

    @Override
    public boolean shouldSwapAccXYValues() {
        return this instanceof MitacCameraConfig;
    }

    @Override
    public boolean supportsPrimary1080p() {
        return true;
    }

    @Override
    public boolean supportsSbs720p() {
        return true;
    }

    @Override
    public boolean useCroppedCamera() {
        return false;
    }

    @Override
    public String getBaseFirmwareVersion() {
        // Build.DISPLAY is the platform's user-visible build ID string.
        return Build.DISPLAY;
    }

    @Override
    public void initDriverCamera(Context context, DriverCameraListener listener) {
        // Reports at once, on the calling thread, that no driver camera is attached; nothing is
        // opened.
        listener.isDriverCameraAttached(false);
    }

    @Override
    public boolean isDimensionScalingThroughZoomLevel() {
        return false;
    }

    @Override
    public boolean isCabinViewProcessing() {
        return !(this instanceof SmartCamConfig);
    }

    @Override
    public boolean isImageReaderForPreview() {
        return this instanceof MitacCameraConfig;
    }

    @Override
    public boolean isExtendedFeatureEnabled() {
        return false;
    }
}
