/*
 * Supplies fixed answers to every DeviceCapabilities query it overrides, for a model reported as
 * "RIDECAM". No method reads any state or its arguments, except initDriverCamera, which calls the
 * listener. Callers get the same values on every call.
 */
package dalladex.lib;

import android.content.Context;

public class RideCamConfig extends DeviceCapabilities {
    @Override
    public boolean isSwapUV() {
        return false;
    }

    @Override
    public int[] getAccSensorAxisScaling() {
        // Each of the three accelerometer axes is scaled by one, leaving readings unchanged.
        return new int[]{1, 1, 1};
    }

    @Override
    public int getPreviewRotation() {
        return 1;
    }

    @Override
    public boolean isForceCamera2API() {
        return false;
    }

    @Override
    public boolean isImageReaderForPreview() {
        return true;
    }

    @Override
    public boolean supportsSbs720p() {
        return false;
    }

    @Override
    public boolean supportsPrimary1080p() {
        return false;
    }

    @Override
    public float getFocalLengthOverride() {
        // Returns 1 regardless of the camera in use.
        return 1;
    }

    @Override
    public boolean isDimensionScalingThroughZoomLevel() {
        return false;
    }

    @Override
    public boolean isDriverCameraOnlyLuminance() {
        return false;
    }

    @Override
    public boolean isExternalSosEnabled() {
        return false;
    }

    @Override
    public int getNumberOfSources() {
        // One source is reported, in line with initDriverCamera never attaching a driver camera.
        return 1;
    }

    @Override
    public int getDefaultCollageMode() {
        return 1;
    }

    @Override
    public StreamParam getDefaultStreamParams() {
        // A new StreamParam is built on each call, so callers may change the returned object
        // without affecting later calls.
        return new StreamParam(2.3f, 2.2f, 1280, 720, 1.13f, 1.17f, 1f);
    }

    @Override
    public String getWDNamePrefix() {
        return "RIDECAM";
    }

    @Override
    public String getDeviceModelSubVariant() {
        // Returns null, so callers must handle the absence of a sub-variant.
        return null;
    }

    @Override
    public boolean isOverwriteStreamParams() {
        // Returning true here pairs with the default stream parameters above, which callers are
        // told to apply.
        return true;
    }

    @Override
    public boolean shouldScaleAccValues() {
        return false;
    }

    @Override
    public boolean canEnableVpnForDataTransfer(boolean isLive) {
        return false;
    }

    @Override
    public String getDeviceModelString() {
        return "RIDECAM";
    }

    @Override
    public void initDriverCamera(Context context, DriverCameraListener listener) {
        // The listener is told synchronously, inside this call, that no driver camera is attached;
        // the context is not used.
        listener.isDriverCameraAttached(false);
    }

    @Override
    public boolean shouldSwapAccXYValues() {
        return false;
    }

    @Override
    public boolean isPremiumVariant() {
        return false;
    }

    @Override
    public boolean isEnableFrontCamCaptureAt360p() {
        return false;
    }

    @Override
    public int getIrLedType() {
        return 0;
    }

    @Override
    public boolean isForceH264() {
        // Combined with isH264HighProfileOnly returning false, the device requests H.264 without
        // restricting it to the high profile.
        return true;
    }

    @Override
    public int getDefaultVideoMode() {
        return 0;
    }

    @Override
    public boolean isEnableCaptureAt30FPS() {
        return false;
    }

    @Override
    public boolean isEnableFrontCamCaptureAt30FPS() {
        return false;
    }

    @Override
    public boolean isEnableAdditionalSlackForBadMounting() {
        return false;
    }

    @Override
    public boolean isCabinViewProcessing() {
        return false;
    }

    @Override
    public int getNotificationLedType() {
        return 0;
    }

    @Override
    public int getTrafficSignModelType() {
        return 0;
    }

    @Override
    public int getFpsMultiplicationFactor() {
        return 1;
    }

    @Override
    public boolean isH264HighProfileOnly() {
        return false;
    }

    @Override
    public boolean hasDisplay() {
        return true;
    }

    @Override
    public boolean useCroppedCamera() {
        return false;
    }

    @Override
    public boolean shouldDisableVideoStabilization() {
        return false;
    }
}
