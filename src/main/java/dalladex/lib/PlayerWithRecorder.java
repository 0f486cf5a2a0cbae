package dalladex.lib;

import android.hardware.camera2.CameraCharacteristics;

/**
 * The phone's cameras with the front one as the driver monitor (connectToDeviceCamera, camera type 2): the back
 * camera is the road stream, and the front camera's frames go to the trip's driver pipeline through
 * DualCamera2Player (the monitor's videoEngine).
 */
public class PlayerWithRecorder extends Camera2StreamController {

    public PlayerWithRecorder(DallaDex host, RecorderFactory recorderFactory) {
        super(host, recorderFactory);
    }

    @Override
    public void createCameraPlayer() {
        // The driver camera is the front lens's Camera2 id; cameraId2 stays the road camera.
        String driverCameraId = DeviceCameraIdSelector.getCamera2Id(context, CameraCharacteristics.LENS_FACING_FRONT);
        cameraPlayer = new DualCamera2Player(host, cameraId2, driverCameraId, sensorTracker);
        // The encoder is set up before createCameraPlayer returns.
        cameraPlayer.setupEncoder();
    }
}
