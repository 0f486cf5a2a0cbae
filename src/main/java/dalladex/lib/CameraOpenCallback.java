/*
 * Handles the result of opening a camera2 device and starts a recording-style repeating capture on
 * it. When the device opens, it is stored in the shared Camera2Session, a TEMPLATE_RECORD request
 * is built that targets every surface, and a capture session is created on the BackgroundHandler
 * thread. When the session is configured, it is stored and startRepeatingRequest applies the 3A,
 * stabilization, FPS and pending ROI settings. The code checks camera.released at both
 * asynchronous steps so it can close anything opened after a release, and it reports failures
 * through camera.errorListener.startFailed.
 */
package dalladex.lib;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.util.Range;
import android.view.Surface;

import java.util.List;

/**
 * Holds the session whose fields this callback fills in (cameraDevice, requestBuilder,
 * captureSession), along with the outputs and frame rate to configure.
 */
public class CameraOpenCallback extends CameraDevice.StateCallback {
    public final Camera2Session camera;
    /**
     * Raw list that is used both as the request targets and as the session outputs. Every element
     * must be a Surface for the cast in onOpened to succeed.
     */
    public final List surfaces;
    /**
     * May be null, in which case no AE target FPS range is set. Its bounds are unboxed as Integer
     * and scaled in startRepeatingRequest.
     */
    public final Range fpsRange;

    public CameraOpenCallback(Camera2Session camera, List surfaces, Range fpsRange) {
        this.camera = camera;
        this.surfaces = surfaces;
        this.fpsRange = fpsRange;
    }

    @Override
    public void onOpened(CameraDevice camDevice) {
        // The session was released while the open was still in flight. The new device is closed
        // here so it does not stay open with no owner.
        if (camera.released) {
            if (camera.errorListener != null)
                camera.errorListener.startFailed();
            camDevice.close();
            return;
        }
        // Stored before the session is created because the calls below and onConfigured read
        // camera.cameraDevice rather than the local parameter.
        camera.cameraDevice = camDevice;
        try {
            camera.requestBuilder = camDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            for (Object surfaceO : surfaces) {
                Surface surface = (Surface)surfaceO;
                camera.requestBuilder.addTarget(surface);
            }

            // The same list is passed as the session outputs, so every target added to the request
            // is part of the configured session.
            camera.cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession camCaptureSession) {
                    // Release happened between open and configure. Session and device are closed
                    // in separate try blocks so that a failure closing one still lets the other
                    // close.
                    if (camera.released) {
                        try {
                            camCaptureSession.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (camera.cameraDevice != null) {
                                camera.cameraDevice.close();
                            }
                            camera.cameraDevice = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    // A null device here means the shared reference was cleared while the session
                    // was configuring, for example by onError.
                    if (camera.cameraDevice == null) {
                        if (camera.errorListener != null) camera.errorListener.startFailed();
                        return;
                    }
                    // Must be set before startRepeatingRequest, which calls setRepeatingRequest on
                    // camera.captureSession.
                    camera.captureSession = camCaptureSession;

                    try {
                        startRepeatingRequest(CameraOpenCallback.this, fpsRange);
                    } catch (CameraAccessException e) {
                        if (camera.errorListener != null)
                            camera.errorListener.startFailed();
                        e.printStackTrace();
                    }
                    if (camera.errorListener != null)
                        camera.errorListener.startPreview();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession camCaptureSession) {
                    AppLogger.getLogger(camera.context).log("Camera2OpenAndStartStre", "onConfigureFailed", "Configuration for camera:" +camera.cameraId+ " failed", 2);

                    if (camera.errorListener != null)
                        camera.errorListener.startFailed();
                }
            }, BackgroundHandler.getHandler());

        } catch (CameraAccessException | UnsupportedOperationException e) {
            // Covers failures from both createCaptureRequest and createCaptureSession. Neither the
            // device nor the session reference is cleared here.
            if (camera.errorListener != null) camera.errorListener.startFailed();
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected(CameraDevice cd) {
        // Only logs. The device is not closed and the listener is not told.
        AppLogger.getLogger(camera.context).log("Camera2OpenAndStartStre", "onDisconnected", "camera Disconnected: " + ", camera Id : "+camera.cameraId, 2);
    }

    @Override
    public void onError(CameraDevice cd, int error) {
        AppLogger.getLogger(camera.context).log("Camera2OpenAndStartStre", "onError", "camera open failed with error" + " - code: "+error+", camera Id : "+camera.cameraId, 2);
        // Closes the failing device, but clears the shared reference only when it still points to
        // this device, so a newer device stored in the session is kept.
        cd.close();
        if (camera.cameraDevice == cd)
            camera.cameraDevice = null;
        if (camera.errorListener != null)
            camera.errorListener.startFailed();
    }

    /**
     * Precondition: camera.requestBuilder and camera.captureSession are already set. The method
     * sets auto control mode, EDOF focus and stabilization (from the asset config), then the
     * scaled FPS range and any pending ROI, and finally submits the request as a repeating
     * request.
     */
    public static void startRepeatingRequest(CameraOpenCallback callbackSelf, Range fpsRange) throws CameraAccessException {
        callbackSelf.camera.requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        callbackSelf.camera.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_EDOF);
        if (DeviceUtil.getAssetConfig().shouldDisableVideoStabilization())
            callbackSelf.camera.requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
        else
            callbackSelf.camera.requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);
        if (fpsRange != null) {
            int fpsMultiplicationFactor = DeviceUtil.getAssetConfig().getFpsMultiplicationFactor();
            // Both bounds are multiplied by the configured factor. For example, [15, 30] with a
            // factor of 2 becomes [30, 60], and a factor of 1 leaves the range unchanged.
            Range r = new Range(fpsMultiplicationFactor * (Integer)fpsRange.getLower(),
                    fpsMultiplicationFactor * (Integer)fpsRange.getUpper());
            callbackSelf.camera.requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, r);
        }
        // The pending ROI is applied before build() so that the first repeating request already
        // carries it.
        if (callbackSelf.camera.pendingRoi != null) {
            callbackSelf.camera.applyRoi(callbackSelf.camera.pendingRoi);
        }
        // A null capture callback means no per-frame results are delivered. Only the request
        // settings matter.
        callbackSelf.camera.captureSession.setRepeatingRequest(callbackSelf.camera.requestBuilder.build(), null, BackgroundHandler.getHandler());
    }
}
