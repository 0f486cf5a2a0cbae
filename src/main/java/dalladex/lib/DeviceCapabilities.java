package dalladex.lib;

/**
 * DeviceProfile for the profiles that answer under the camera code's names (DefaultDeviceProfile
 * and its family, RideCamConfig): DeviceProfile's queries are answered from those.
 */
public abstract class DeviceCapabilities extends DeviceProfile {

    @Override public boolean dimensionScalingThroughZoomLevel() { return isDimensionScalingThroughZoomLevel(); }
    @Override public boolean enableAdditionalSlackForBadMounting() { return isEnableAdditionalSlackForBadMounting(); }
    @Override public boolean enableCaptureAt30FPS() { return isEnableCaptureAt30FPS(); }
    @Override public boolean enableFrontCamCaptureAt30FPS() { return isEnableFrontCamCaptureAt30FPS(); }
    @Override public boolean enableFrontCamCaptureAt360p() { return isEnableFrontCamCaptureAt360p(); }
    @Override public boolean externalSosEnabled() { return isExternalSosEnabled(); }
    @Override public boolean forceCamera2API() { return isForceCamera2API(); }
    @Override public boolean forceH264() { return isForceH264(); }
    @Override public boolean imageReaderForPreview() { return isImageReaderForPreview(); }
    @Override public boolean overwriteStreamParams() { return isOverwriteStreamParams(); }
    @Override public boolean h264EncoderInAVCHighProfileOnly() { return isH264HighProfileOnly(); }
    @Override public String getDeviceModelSubVariantType() { return getDeviceModelSubVariant(); }
    @Override public boolean canEnableVPNForDataTransfer(boolean is3g) { return canEnableVpnForDataTransfer(is3g); }

    @Override public abstract boolean isDimensionScalingThroughZoomLevel();
    @Override public abstract boolean isEnableAdditionalSlackForBadMounting();
    @Override public abstract boolean isEnableCaptureAt30FPS();
    @Override public abstract boolean isEnableFrontCamCaptureAt30FPS();
    @Override public abstract boolean isEnableFrontCamCaptureAt360p();
    @Override public abstract boolean isExternalSosEnabled();
    @Override public abstract boolean isForceCamera2API();
    @Override public abstract boolean isForceH264();
    @Override public abstract boolean isImageReaderForPreview();
    @Override public abstract boolean isOverwriteStreamParams();
    @Override public abstract String getDeviceModelSubVariant();
    @Override public abstract boolean canEnableVpnForDataTransfer(boolean is3g);

    /** Only RideCamConfig restricts H.264 to the AVC high profile. */
    @Override public boolean isH264HighProfileOnly() { return false; }

    // DeviceProfile queries these profiles do not vary.
    @Override public boolean forceDistractionTrainingMode() { return false; }
    @Override public int disableRecordingAfterEventComplete() { return 0; }
    @Override public int getHardwareVariant() { return 0; }
}
