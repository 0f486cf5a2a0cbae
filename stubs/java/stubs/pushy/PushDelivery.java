// Stand-in for the Pushy push service's side on the phone (the push server and its MQTT connection can't be had): it
// hands one push payload to the served me.pushy package as Pushy's connection does when a message arrives. Pushy then
// builds the intent itself (action pushy.me, one extra per payload field) and invokes the receiver that the manifest
// declares for pushy.me (dalladex.lib.PushReceiver).
package stubs.pushy;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import me.pushy.sdk.util.PushyBroadcastManager;

public final class PushDelivery {
    private PushDelivery() {
    }

    /** Delivers the JSON payload (an object) of one push, identified by pushId (Pushy drops a repeated id). */
    public static void deliver(Context context, String pushId, String payloadJson) throws Exception {
        Map<String, Object> message = new HashMap<>();
        message.put("_pushyId", pushId);
        message.put("_pushyPayload", payloadJson);
        PushyBroadcastManager.publishNotification(context, message, payloadJson);
    }
}
