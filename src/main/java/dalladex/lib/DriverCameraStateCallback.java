/*
 * Reports through DriverCameraListener whether a camera is attached, based on the outcome of
 * opening a camera device. A successful open waits 200 ms, asks the owning Jc400CameraConfig
 * isAhdExist, closes the device and passes that answer on. A disconnect or an error passes true,
 * and each callback calls the listener once.
 */
package dalladex.lib;

import android.content.Context;
import android.hardware.camera2.CameraDevice;

public class DriverCameraStateCallback extends CameraDevice.StateCallback {

    public final Jc400CameraConfig owner;
    public final Context context;
    public final DriverCameraListener listener;

    public DriverCameraStateCallback(Jc400CameraConfig mediaUtil, Context context, DriverCameraListener listener) {

        this.owner = mediaUtil;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
        listener.isDriverCameraAttached(true);
        AppLogger.getLogger(context).log("JC400Config", "onDisconnected", "openCameraAndGetDriverCameraAttachedStatus", 2);
    }

    @Override
    public void onError(CameraDevice cameraDevice, int i) {
        listener.isDriverCameraAttached(true);
        AppLogger.getLogger(context).log("JC400Config", "onError", "openCameraAndGetDriverCameraAttachedStatus, camera open failed with error - code: " + i, 2);
    }

    @Override
    public void onOpened(CameraDevice cameraDevice) {
        try {
            // The pause comes before isAhdExist is read and blocks whichever thread delivers these
            // callbacks for 200 ms; an interruption is printed and the probe continues.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        boolean isBackCamAttached = owner.isAhdExist();
        try{
            cameraDevice.close();
        } catch(Exception e){
            e.printStackTrace();
        }
        AppLogger.getLogger(context).log("JC400Config", "onOpened", "openCameraAndGetDriverCameraAttachedStatus, isBackCamAttached: " + isBackCamAttached, 2);
        listener.isDriverCameraAttached(isBackCamAttached);
    }

}
