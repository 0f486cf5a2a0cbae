package dalladex.lib;

/**
 * Base of the profiles that answer DeviceProfile's queries under their "is..." names
 * (DefaultDeviceProfile and its subclasses, RideCamConfig): DeviceProfile's own names read those.
 */
public abstract class DeviceCapabilities extends DeviceProfile {

    /**
     * Subclasses implement these is... methods. The DeviceProfile overrides below only forward to
     * them, so a profile changes a capability by overriding the is... method, not the forwarding
     * one.
     */
    public abstract boolean isDimensionScalingThroughZoomLevel();

    public abstract boolean isEnableAdditionalSlackForBadMounting();

    public abstract boolean isEnableCaptureAt30FPS();

    public abstract boolean isEnableFrontCamCaptureAt30FPS();

    public abstract boolean isEnableFrontCamCaptureAt360p();

    public abstract boolean isExternalSosEnabled();

    public abstract boolean isForceCamera2API();

    public abstract boolean isForceH264();

    public abstract boolean isImageReaderForPreview();

    public abstract boolean isOverwriteStreamParams();

    public abstract String getDeviceModelSubVariant();

    public abstract boolean canEnableVpnForDataTransfer(boolean is3g);

    /**
     * Default false. h264EncoderInAVCHighProfileOnly reads this method, so overriding it changes
     * both.
     */
    @Override
    public boolean isH264HighProfileOnly() {
        return false;
    }

    @Override
    public boolean h264EncoderInAVCHighProfileOnly() {
        return isH264HighProfileOnly();
    }

    @Override
    public boolean dimensionScalingThroughZoomLevel() {
        return isDimensionScalingThroughZoomLevel();
    }

    @Override
    public boolean enableAdditionalSlackForBadMounting() {
        return isEnableAdditionalSlackForBadMounting();
    }

    @Override
    public boolean enableCaptureAt30FPS() {
        return isEnableCaptureAt30FPS();
    }

    @Override
    public boolean enableFrontCamCaptureAt30FPS() {
        return isEnableFrontCamCaptureAt30FPS();
    }

    @Override
    public boolean enableFrontCamCaptureAt360p() {
        return isEnableFrontCamCaptureAt360p();
    }

    @Override
    public boolean externalSosEnabled() {
        return isExternalSosEnabled();
    }

    /**
     * This pair and the overwriteStreamParams pair each read one value, so the two names agree
     * unless a subclass overrides one of them.
     */
    @Override
    public boolean shouldExternalSosEnabled() {
        return isExternalSosEnabled();
    }

    @Override
    public boolean forceCamera2API() {
        return isForceCamera2API();
    }

    @Override
    public boolean forceH264() {
        return isForceH264();
    }

    @Override
    public boolean imageReaderForPreview() {
        return isImageReaderForPreview();
    }

    @Override
    public boolean overwriteStreamParams() {
        return isOverwriteStreamParams();
    }

    @Override
    public boolean shouldOverwriteStreamParams() {
        return isOverwriteStreamParams();
    }

    @Override
    public String getDeviceModelSubVariantType() {
        return getDeviceModelSubVariant();
    }

    @Override
    public boolean canEnableVPNForDataTransfer(boolean is3g) {
        return canEnableVpnForDataTransfer(is3g);
    }

    /**
     * These three return fixed values for every profile unless a subclass overrides them.
     */
    @Override
    public boolean forceDistractionTrainingMode() {
        return false;
    }

    @Override
    public int disableRecordingAfterEventComplete() {
        return 0;
    }

    @Override
    public int getHardwareVariant() {
        return 0;
    }
}
