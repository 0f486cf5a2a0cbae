package dalladex.lib;

/**
 * Told by SensorProcessingThread, per sample, whether the sensor reads valid and which camera mode
 * the native processor reports, and when the device is found rotated by 180 degrees.
 */
public interface SensorStatusHandler extends FrameEncoderTag {
    void setSensorValid(boolean valid);

    void setCameraMode(int cameraMode);

    /**
     * Called on a 180-degree rotation, apart from the per-sample calls.
     */
    void onDeviceRotated();
}
