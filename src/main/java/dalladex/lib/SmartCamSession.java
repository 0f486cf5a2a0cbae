/*
 * Holds per-connection state for the smart camera, and on connection loss logs the event, resets
 * that state and posts the status code and a connection-lost event.
 */
package dalladex.lib;

import android.content.Context;

public class SmartCamSession {
    public final Context context;
    public long lastConnectedTime;
    public Callback.SmartCamCurrentStatusChangedEvent currentStatusEvent;

    /**
     * Starts at -351 and is set back to -351 on every connection loss, before that code is posted.
     */
    public int lastErrorCode = -351;
    public Callback.SmartCamLteConnectivityChangedEvent lteConnectivityEvent;
    public Callback.SmartCamAccountInfoEvent accountInfoEvent;

    public SmartCamSession(DallaDex lm) {
        context = lm.getContext();
        // Stamped at creation and again in onConnectionLost, using the same elapsed-time clock
        // both times.
        lastConnectedTime = DeviceUtil.getElapsedMillis();
    }

    public void onConnectionLost() {
        lastConnectedTime = DeviceUtil.getElapsedMillis();
        EventDispatcher.logEvent(context, new Event.EventBuilder(context, "ConnectionToSmartCameraLost"));
        // Only the current status event is cleared; the LTE and account events keep their last
        // values.
        currentStatusEvent = null;
        lastErrorCode = -351;
        EventDispatcher.postStatus(lastErrorCode);
        EventDispatcher.post(new Callback.SmartCamConnectionLostEvent());
    }
}
