/*
 * On the fallback outcome of camera validation, stores the camera as invalid in shared preferences
 * and marks the parent validator as validated. If the validator has a trip recorder, it also posts
 * a code on the event bus and records an "InvalidCamera" event carrying the HTTP status and, when
 * known, the camera serial id.
 */
package dalladex.lib;

import android.content.Context;

public class InvalidCameraCallback extends CameraValidationCallback{
    public final String cameraSerialId;
    public final AccountValidator parentController;
    public boolean errorReported = false;

    public InvalidCameraCallback(AccountValidator accountValidator, Context context,final String deviceId,
                                 final String sessionId, String cameraSerialId){
        super(context,deviceId,sessionId);
        this.parentController = accountValidator;
        this.cameraSerialId =cameraSerialId;
    }


    @Override
    public void onFallback(int status) {

        SharedPrefUtil.putCameraValidity(super.context, deviceId, sessionId, false);
        parentController.validated = true;
        parentController.message.equals(cameraSerialId);
        TripDataRecorder listener = parentController.listener;
        if ( listener != null) {
            Event.EventBuilder event = new Event.EventBuilder(listener.context, "InvalidCamera");
            // The serial id is optional, but the HTTP status is always added.
            if (cameraSerialId != null) {
                event.put("cameraSerialId", cameraSerialId);
            }
            event.put("HTTPStatus", status);
            EventBus.post(-9004);
            listener.addEvent(event);
        }
    }
}
