/*
 * Describes what a device can do as a set of queries. Concrete profiles implement the abstract
 * ones, while the few concrete methods supply defaults or derive answers from other queries. A
 * group of alias methods forwards to the primary queries under second names, so overriding a
 * primary query changes its aliases as well. toString calls nearly every query and joins the
 * answers into one key=value line for logging.
 */
package dalladex.lib;

import android.content.Context;

import java.util.Arrays;

abstract public class DeviceProfile {
    @Override
    public String toString() {
        // Fetched once so the null check and the printed text use the same object; a null stream
        // prints the text null instead of throwing. Every query below runs on each call,
        // canEnableVPNForDataTransfer twice (once with false, once with true), so any work an
        // override does is repeated per log line. forceDistractionTrainingMode,
        // disableRecordingAfterEventComplete, getHardwareVariant and getDeviceNameSuffix are not
        // included.
        StreamParam stream = getDefaultStreamParams();
        // Strings are joined with +, so null answers such as getName's default appear as the text
        // null; Arrays.toString likewise prints null for a null axis array.
        return "getName=" + getName()
                + ", getNotificationLedType=" + getNotificationLedType()
                + ", getIrLedType=" + getIrLedType()
                + ", getDeviceModelString=" + getDeviceModelString()
                + ", getNumberOfSources=" + getNumberOfSources()
                + ", getWDNamePrefix=" + getWDNamePrefix()
                + ", getTrafficSignModelType=" + getTrafficSignModelType()
                + ", forceCamera2API=" + forceCamera2API()
                + ", forceH264=" + forceH264()
                + ", useCroppedCamera=" + useCroppedCamera()
                + ", getDefaultCollageMode=" + getDefaultCollageMode()
                + ", isSwapUV=" + isSwapUV()
                + ", isCabinViewProcessing=" + isCabinViewProcessing()
                + ", overwriteFocalLengthInStreamParams=" + getFocalLengthOverride()
                + ", overwriteStreamParams=" + overwriteStreamParams()
                + ", getDefaultStreamParams=" + (stream != null ? stream.toString() : null)
                + ", imageReaderForPreview=" + imageReaderForPreview()
                + ", shouldDisableVideoStabilization=" + shouldDisableVideoStabilization()
                + ", dimensionScalingThroughZoomLevel=" + dimensionScalingThroughZoomLevel()
                + ", H264EncoderInAVCHighProfileOnly=" + h264EncoderInAVCHighProfileOnly()
                + ", shouldSwapAccXYValues=" + shouldSwapAccXYValues()
                + ", shouldScaleAccValues=" + shouldScaleAccValues()
                + ", accSensorAxisScaling=" + Arrays.toString(getAccSensorAxisScaling())
                + ", enableCaptureAt30FPS=" + enableCaptureAt30FPS()
                + ", enableAdditionalSlackForBadMounting=" + enableAdditionalSlackForBadMounting()
                + ", enableFrontCamCaptureAt30FPS=" + enableFrontCamCaptureAt30FPS()
                + ", enableFrontCamCaptureAt360p=" + enableFrontCamCaptureAt360p()
                + ", externalSosEnabled=" + externalSosEnabled()
                + ", hasDisplay=" + hasDisplay()
                + ", isDriverCameraOnlyLuminance=" + isDriverCameraOnlyLuminance()
                + ", fpsMultiplicationFactor=" + getFpsMultiplicationFactor()
                + ", getDeviceModelSubVariantType=" + getDeviceModelSubVariantType()
                + ", canEnableVPNForDataTransfer [No SIM]=" + canEnableVPNForDataTransfer(false)
                + ", canEnableVPNForDataTransfer [With SIM]=" + canEnableVPNForDataTransfer(true)
                + ", supportsPrimary1080p=" + supportsPrimary1080p()
                + ", supportsSbs720p=" + supportsSbs720p()
                + ", getBaseFirmwareVersion=" + getBaseFirmwareVersion()
                + ", getRegionImageVersion=" + getRegionImageVersion();
    }

    public abstract boolean h264EncoderInAVCHighProfileOnly();

    public abstract boolean dimensionScalingThroughZoomLevel();

    public abstract boolean enableAdditionalSlackForBadMounting();

    public abstract boolean enableCaptureAt30FPS();

    public abstract boolean enableFrontCamCaptureAt30FPS();

    public abstract boolean enableFrontCamCaptureAt360p();

    public abstract boolean externalSosEnabled();

    public abstract boolean forceCamera2API();

    public abstract boolean forceH264();

    public abstract boolean hasDisplay();

    public abstract boolean imageReaderForPreview();

    public abstract boolean isCabinViewProcessing();

    public abstract boolean isDriverCameraOnlyLuminance();

    public abstract boolean isSwapUV();

    public abstract boolean overwriteStreamParams();

    public abstract boolean forceDistractionTrainingMode();

    public boolean enableRegionSpecificThresholds() {
        // True only for instances of MitacCameraConfig unless a subclass overrides it; every other
        // profile gets false.
        return (this instanceof MitacCameraConfig);
    }

    /** Whether the lane engine may run: not on profiles whose camera views the cabin. */
    public boolean supportsLaneDetection() {
        // For AlpsDeviceProfile this is false only when the instance is also a Jc400CameraConfig.
        return !isCabinViewProcessing();
    }

    public abstract boolean shouldDisableVideoStabilization();

    public abstract boolean shouldScaleAccValues();

    public abstract boolean shouldSwapAccXYValues();

    public abstract boolean supportsPrimary1080p();

    public abstract boolean supportsSbs720p();

    public abstract boolean useCroppedCamera();

    public abstract int getDefaultCollageMode();

    public abstract int disableRecordingAfterEventComplete();

    public abstract int getIrLedType();

    public abstract int getNotificationLedType();

    public abstract String getDeviceModelString();

    public String getName() {
        // Default null; toString then shows getName=null.
        return null;
    }

    public String getRegionImageVersion() {
        // Default null until a subclass supplies a region image version.
        return null;
    }

    public String getDeviceNameSuffix() {
        // Default suffix for profiles that don't override it; getTagSuffix returns the same value.
        return "_UNKNOWN";
    }

    public abstract int getNumberOfSources();

    public abstract int getHardwareVariant();

    public abstract String getWDNamePrefix();

    public abstract int getTrafficSignModelType();

    public abstract String getDeviceModelSubVariantType();

    public String getBaseFirmwareVersion() {
        // Default null; AlpsDeviceProfile overrides this with the system build display string.
        return null;
    }

    /**
     * Implementations report through the callback whether a driver camera is attached;
     * AlpsDeviceProfile answers false at once.
     */
    public abstract void initDriverCamera(Context context, DriverCameraListener callback);

    public abstract StreamParam getDefaultStreamParams();

    public abstract float getFocalLengthOverride();

    /**
     * The flag selects which case is asked about; toString labels false as no SIM and true as with
     * SIM.
     */
    public abstract boolean canEnableVPNForDataTransfer(boolean is3g);

    public abstract int[] getAccSensorAxisScaling();

    public abstract int getFpsMultiplicationFactor();

    // The same queries under the names the DeviceCapabilities family and the SDK's callers use.
    // Here they read the names above; DeviceCapabilities turns the direction around for the
    // profiles that answer these names.

    public boolean isH264HighProfileOnly() {
        return h264EncoderInAVCHighProfileOnly();
    }

    public boolean isDimensionScalingThroughZoomLevel() {
        return dimensionScalingThroughZoomLevel();
    }

    public boolean isEnableAdditionalSlackForBadMounting() {
        return enableAdditionalSlackForBadMounting();
    }

    public boolean isEnableCaptureAt30FPS() {
        return enableCaptureAt30FPS();
    }

    public boolean isEnableFrontCamCaptureAt30FPS() {
        return enableFrontCamCaptureAt30FPS();
    }

    public boolean isEnableFrontCamCaptureAt360p() {
        return enableFrontCamCaptureAt360p();
    }

    public boolean isExternalSosEnabled() {
        return externalSosEnabled();
    }

    /**
     * Same answer as isExternalSosEnabled, since both forward to externalSosEnabled; the two names
     * differ only if one of them is itself overridden.
     */
    public boolean shouldExternalSosEnabled() {
        return externalSosEnabled();
    }

    public boolean isForceCamera2API() {
        return forceCamera2API();
    }

    public boolean isForceH264() {
        return forceH264();
    }

    public boolean isImageReaderForPreview() {
        return imageReaderForPreview();
    }

    public boolean isOverwriteStreamParams() {
        return overwriteStreamParams();
    }

    /**
     * Like isOverwriteStreamParams, this forwards to overwriteStreamParams, so both names give the
     * same answer by default.
     */
    public boolean shouldOverwriteStreamParams() {
        return overwriteStreamParams();
    }

    public String getDeviceModelSubVariant() {
        return getDeviceModelSubVariantType();
    }

    public boolean canEnableVpnForDataTransfer(boolean is3g) {
        // Passes the flag through unchanged; only the capitalisation of the method name differs.
        return canEnableVPNForDataTransfer(is3g);
    }

    public String getTagSuffix() {
        return getDeviceNameSuffix();
    }

    /**
     * Defaults false; this and the next four methods stay false or 0 for any profile that does not
     * override them.
     */
    public boolean isPremiumVariant() {
        return false;
    }

    public boolean isAltVariant() {
        return false;
    }

    public boolean isExtendedFeatureEnabled() {
        return false;
    }

    public int getDefaultVideoMode() {
        return 0;
    }

    public int getPreviewRotation() {
        return 0;
    }

    /** Encoder of the combined road and driver frame: 0 StereoYuvEncoder, 1 Yuv420SemiPlanarEncoder. */
    public int getDualCameraEncoderType() {
        return 0;
    }

    /** A profile can record when it has at least one camera source. */
    public boolean isRecordingSupported() {
        // For example AlpsDeviceProfile reports one source, giving true; a count of zero or below
        // gives false.
        return getNumberOfSources() > 0;
    }
}
