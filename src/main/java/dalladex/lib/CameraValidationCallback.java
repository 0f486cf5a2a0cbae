/*
 * Interprets the server's reply to a camera validation request. A non-success status, an errors
 * array with entries, or a body that is not JSON goes to the subclass's onFallback. A
 * success-coded failure retries every minute through the parent controller, and an error-free
 * reply records the camera as valid.
 */
package dalladex.lib;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for camera validation replies; its handlers cast this to InvalidCameraCallback, so only that
 * subclass can extend it.
 */
public abstract class CameraValidationCallback extends FeatureCheckBase {
    /**
     * The context, device id and session id together key the validity flag stored on success.
     */
    public Context context;
    public String deviceId;
    public String sessionId;

    public CameraValidationCallback(Context context, String deviceId, String sessionId) {
        this.context = context;
        this.deviceId = deviceId;
        this.sessionId = sessionId;
    }

    @Override
    public void onFailure(int status, String response) {
        // Only statuses that HttpErrorMessages counts as success fall through to the retry path
        // below.
        if (!HttpErrorMessages.isSuccessCode(status)) {
            onFallback(status);
            return;
        }

        InvalidCameraCallback cameraValidationTask = (InvalidCameraCallback) this;
        // The gap is measured from the parent controller's lastRetry. 20 minutes is 1,200,000 ms,
        // and errorReported limits the -9002 event to one per task.
        long now = DeviceUtil.getElapsedMillis();
        // report once if validation has not succeeded for more than 20 minutes
        if (now - cameraValidationTask.parentController.lastRetry > 20 * 60 * 1000) {
            if (!cameraValidationTask.errorReported) {
                if (cameraValidationTask.parentController.listener != null) {
                    cameraValidationTask.parentController.listener.recordEventWithCode(-9002, cameraValidationTask.parentController.listener.createEvent("UnableToValidateCamera"));
                }
                cameraValidationTask.errorReported = true;
            }
        }

        // The check is rescheduled whether or not the event was recorded, 60,000 ms (one minute)
        // later, for the same fleet and camera serial.
        cameraValidationTask.parentController.scheduleCheck(cameraValidationTask.parentController.fleetId, cameraValidationTask.cameraSerialId, 60_000);
    }

    @Override
    public void onHttpSuccess(int status, String response) {
        try {
            // A missing errors key and an empty array both count as a valid camera.
            JSONArray errors = new JSONObject(response).optJSONArray("errors");
            if (errors != null && errors.length() != 0) {
                // errors present
                onFallback(200);
            } else {
                // no errors present, camera is valid
                InvalidCameraCallback cameraValidationTask = (InvalidCameraCallback) this;
                SharedPrefUtil.putCameraValidity(context, deviceId, sessionId, true);
                cameraValidationTask.parentController.validated = true;
                cameraValidationTask.parentController.message.equals(cameraValidationTask.cameraSerialId);
                if (cameraValidationTask.parentController.listener != null) {
                    cameraValidationTask.parentController.listener.reportValidatedCamera(cameraValidationTask.cameraSerialId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFallback(200);
        }
    }

    public abstract void onFallback(int status);
}
