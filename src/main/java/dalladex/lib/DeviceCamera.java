package dalladex.lib;

/**
 * The phone's own cameras as a dashcam (DriverMonitor.connectToDeviceCamera).
 */
public interface DeviceCamera extends LMCamera {
    /** The id this camera is known by in the fleet (the device id). */
    String getCameraId();

    /** Captures one road-camera image for calibration and gives it to the listener. */
    void getCalibrationImage(CalibrationImageCaptureListener captureListener);
}
