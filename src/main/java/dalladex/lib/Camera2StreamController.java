/*
 * Builds the rear camera's stream parameters through the Camera2 API and picks the player that
 * records from it. findBackCameraId stores the back-facing id in cameraId2, which
 * calculateStreamParams and createCameraPlayer both read, so it has to run before them.
 * calculateStreamParams reads focal length, pixel array and sensor size from the camera
 * characteristics, keeping fixed defaults for anything missing. It then keeps the profile's
 * default StreamParam or builds one from those values scaled by the profile's focal-length factor.
 */
package dalladex.lib;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.util.SizeF;

public class Camera2StreamController extends DeviceCamPlayer {
    public String cameraId2;

    public Camera2StreamController(DallaDex host, RecorderFactory recorderFactory) {
        super(host);
        this.recorderFactory = recorderFactory;
    }

    @Override
    public void calculateStreamParams() {

        // Fallback values, kept when the characteristics lookup throws or leaves the matching
        // field null.
        float flLen = 3.50f;
        float pixelPitch = 2.47f;
        int width = 1280;
        int height = 720;

        String logExtraStr = "";

        Context thisContext = context;
        String camId = cameraId2;
        try {
            CameraManager cameraManager = (CameraManager) thisContext.getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(camId);

            float[] focalLengthsInMm = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            if (focalLengthsInMm != null && focalLengthsInMm.length > 0) {
                // Only the first listed focal length is used.
                flLen =  focalLengthsInMm[0];
            }

            SizeF sensorPhysicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);

            Size numOfPixels = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
            if (numOfPixels != null) {
                width = numOfPixels.getWidth();
                height = numOfPixels.getHeight();

                if (sensorPhysicalSize != null) {
                    // Pixel pitch in micrometres is the sensor width in millimetres over the
                    // column count, times 1000; e.g. a 5.6 mm sensor with 4000 columns gives 1000
                    // * 0.0014 = 1.4.
                    pixelPitch = 1000f * (sensorPhysicalSize.getWidth() / width) ;
                    logExtraStr = ", sensorWidth: " + sensorPhysicalSize.getWidth()
                            + ", sensorHeight: " + sensorPhysicalSize.getHeight();
                }
            }

            AppLogger.getInstance(thisContext).log("DeviceCameraStreamParamsCalculator", "getStreamForCamera2Id",
                    "camera params from APIs: numOfPixelsInWidth: " + width +
                            ", numOfPixelsInHeight: " + height + ", pixelPitchInUM: " + pixelPitch +
                            ", flLen: " + flLen + logExtraStr, 2);

        } catch (Exception e) {
            // Any failure here is only logged, and whatever was read before it, or the defaults,
            // carries on.
            AppLogger.getInstance(thisContext).logExtra("DeviceCameraStreamParamsCalculator", "getStreamForCamera2Id",
                    "stacktrace=" + DeviceUtil.stackTraceToString(e), 2, null);
        }

        // assetConfig is read under the DeviceUtil class lock each time it is used
        DeviceProfile config;
        synchronized (DeviceUtil.class) {
            config = DeviceUtil.assetConfig;
        }
        // May be null, which forces the computed branch below.
        StreamParam streamParam1 = config.getDefaultStreamParams();

        synchronized (DeviceUtil.class) {
            config = DeviceUtil.assetConfig;
        }
        // The profile's default is used only when the profile asks to overwrite the parameters and
        // actually has one.
        if (!config.isOverwriteStreamParams() || (streamParam1 == null)) {
            synchronized (DeviceUtil.class) {
                config = DeviceUtil.assetConfig;
            }
            // The API focal length scaled by the profile factor; e.g. 3.5 mm with a factor of 1.2
            // gives 4.2.
            float focalLength = flLen * config.getFocalLengthOverride();
            synchronized (DeviceUtil.class) {
                config = DeviceUtil.assetConfig;
            }
            // The size is fixed at 1280x720 here, independent of the pixel array read above; the
            // factor itself is also stored.
            streamParam1 = new StreamParam(focalLength, pixelPitch,
                    1280, 720,
                    focalLength,
                    0f, config.getFocalLengthOverride());
        }

        AppLogger.getInstance(thisContext).log("DeviceCameraStreamParamsCalculator", "getStreamForCamera2Id", "streamParams: " + streamParam1.toString(), 2);
        setStreamParam(streamParam1);
    }


    @Override
    public void createCameraPlayer() {
        // With recording enabled a DeviceCameraPlayer is used; otherwise the asset profile chooses
        // between a cropped and a full road camera.
        if (DeviceUtil.isRecordingEnabled(context)) {
            cameraPlayer = new DeviceCameraPlayer(host, cameraId2, sensorTracker);
        } else {
            DeviceProfile config;
            synchronized (DeviceUtil.class) {
                config = DeviceUtil.assetConfig;
            }
            if (config.useCroppedCamera()) {
                cameraPlayer = new CroppedRoadCamera(host, cameraId2, sensorTracker, new EmptyHolder2());
            } else {
                cameraPlayer = new RoadCamera(host, cameraId2, sensorTracker, new EmptyHolder2());
            }
        }

        // Runs for whichever player was built, so every branch above must assign cameraPlayer.
        cameraPlayer.setupEncoder();
    }

    @Override
    public void findBackCameraId() {
        cameraId2 = DeviceCameraIdSelector.getCamera2Id(context, CameraCharacteristics.LENS_FACING_BACK);
    }
}
