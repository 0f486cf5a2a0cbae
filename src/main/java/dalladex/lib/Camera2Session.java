/*
 * Holds one camera2 device and its capture session, and steers auto-exposure toward a region of
 * interest. openAndStartCamera2Streaming opens the camera on the background handler and hands this
 * object to CameraOpenCallback. setRoi posts applyRoi to the same handler, which maps the box onto
 * a padded metering rectangle within 1280x720 and reissues the repeating request. While
 * requestBuilder or captureSession is unset, a requested box is only kept in pendingRoi. release
 * stops and closes the session and the device and clears both fields.
 */
package dalladex.lib;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Range;
import android.view.Surface;

import java.util.List;

import com.vellatro.camera.carrecorder.RawPreview;

public class Camera2Session {
    public Context context;
    public CameraDevice cameraDevice;
    public boolean released = false;
    public CameraManager cameraManager;
    public String cameraId;
    public CaptureRequest.Builder requestBuilder;
    public CameraCaptureSession captureSession;
    public CameraErrorListener errorListener;
    /**
     * Last box requested while no session or builder existed; setRoiForAutoExposure stores it here
     * instead of applying it.
     */
    public Preview.BoundingBox pendingRoi;
    /**
     * Limits the out-of-frame warning to one log line for the life of this object.
     */
    public boolean roiErrorLogged = false;

    public Camera2Session(Context context, CameraManager cameraManager, String cameraId) {
        this.context = context;
        this.cameraManager = cameraManager;
        this.cameraId = cameraId;
    }

    /**
     * Runs on the background handler through setRoi; the repeating request is rebuilt only when a
     * metering region was written, and a CameraAccessException is reported to the listener as
     * startFailed.
     */
    public void applyRoi(Preview.BoundingBox roi) {
        boolean needsUpdate = setRoiForAutoExposure(roi);
        if (needsUpdate) {
            try {
                AppLogger.getInstance(this.context).log("Camera2OpenAndStartStre", "setRoiAutoExposure", "restarting camera", 2);
                // The new AE region takes effect only once the builder is built into a fresh
                // repeating request.
                captureSession.setRepeatingRequest(requestBuilder.build(), null, BackgroundHandler.getHandler());
            } catch (CameraAccessException ex) {
                if (this.errorListener != null) {
                    this.errorListener.startFailed();
                }
            }
        }
    }

    public void setRoi(Preview.BoundingBox roi) {
        Runnable setRoiRunnable = () -> applyRoi(roi);
        // applyRoi is not called directly, so the builder and session are touched on the handler's
        // thread; the post is made while holding the BackgroundHandler class lock.
        synchronized (BackgroundHandler.class) {
            BackgroundHandler.getHandler().post(setRoiRunnable);
        }
    }

    /**
     * Returns true only when a region was written into requestBuilder. Example: x=100, y=80,
     * width=200, height=150 is padded by 50 to left 50 and top 30, with right edge 350 and bottom
     * edge 280, giving a width of 300 and a height of 250.
     */
    public final boolean setRoiForAutoExposure(Preview.BoundingBox roi) {
        int[] calibratedBox;
        if (requestBuilder == null || captureSession == null) {
            pendingRoi = roi;
            return false;
        }

        // From here on requestBuilder and captureSession are known to be set.
        int xPos = roi.topLeftX;
        int yPos = roi.topLeftY;
        int width = roi.width;
        int height = roi.height;

        //calibrate with image size
        if ((xPos > 0 && yPos > 0 && xPos < 1280 && yPos < 720)
                &&
                (width > 0 && height > 0 && width < 1280 && height < 720)) {

            calibratedBox = new int[]{
                    Math.max(xPos - 50, 0),
                    Math.max(yPos - 50, 0),
                    0,
                    0
            };
            // The far edge is clamped before the subtraction, so x=1200 with width=70 gives left
            // 1150, right 1279 and width 129.
            calibratedBox[2] = Math.min(xPos + width + 50, 1279) - calibratedBox[0];
            calibratedBox[3] = Math.min(yPos + height + 50, 719) - calibratedBox[1];
        } else {
            calibratedBox = null;
        }
        // An out-of-range box leaves the AE regions already in the builder unchanged.
        if (calibratedBox == null) {
            if (roiErrorLogged == false) {
                AppLogger.getInstance(this.context).log("Camera2OpenAndStartStre", "setRoiForAutoExposure: ", "calibrated face bounding box is out of the frame resolution. x:" + roi.topLeftX + ",y:" + roi.topLeftY + ",width:" + roi.width + ",height:" + roi.height, 2);
                roiErrorLogged = true;
            }
            return false;
        }
        MeteringRectangle[] regions = new MeteringRectangle[1];
        // A single region, weighted at the maximum.
        regions[0] = new MeteringRectangle(calibratedBox[0], calibratedBox[1], calibratedBox[2], calibratedBox[3], MeteringRectangle.METERING_WEIGHT_MAX);
        requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, regions);
        return true;
    }

    /**
     * Opens the camera on the background handler and starts a repeating record request on the
     * surfaces; the listener hears of the start or of its failure.
     */
    public void openAndStartCamera2Streaming(Range<Integer> fpsRange, List<Surface> surfaces, CameraErrorListener listener) {
        // Stored before opening, so failures reported later through the callback reach the same
        // listener.
        this.errorListener = listener;
        try {
            cameraManager.openCamera(cameraId, new CameraOpenCallback(this, surfaces, fpsRange), BackgroundHandler.getHandler());
        } catch (CameraAccessException | SecurityException e) {
            if (listener != null) listener.startFailed();
            e.printStackTrace();
        }
    }

    public void release(RawPreview rawPreview) {
        released = true;
        try {

            // The shared buffer is disabled and closed before the session stops feeding it.
            if (rawPreview != null) {
                rawPreview.setShareBufferEnable(false, true);
                rawPreview.closeShareBuffer();
            }
            // stopRepeating, abortCaptures and close each sit in their own guard, so a failure in
            // one does not skip the later steps, and the field is still cleared afterwards.
            if (captureSession != null) {
                try {
                    try {
                        captureSession.stopRepeating();
                    } catch (CameraAccessException | IllegalStateException ignore) {
                        ignore.printStackTrace();
                    }

                    try {
                        captureSession.abortCaptures();
                    } catch (CameraAccessException ex) {
                        ex.printStackTrace();
                    }

                    captureSession.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // With the field nulled, a later release skips this block and
                // setRoiForAutoExposure parks new boxes in pendingRoi.
                captureSession = null;
            }
            // The device is closed only after its session.
            if (cameraDevice != null) {
                try {
                    cameraDevice.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cameraDevice = null;
            }
            released = true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logError("unable to release camera properly");
        }
    }
}
