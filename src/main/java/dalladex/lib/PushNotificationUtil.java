/*
 * Turns push notification bundles into PushNotification records, stores them through the app
 * database DAO, and may start the engine's notification reply. insertPushNotification relies on
 * bundleToPushNotification to validate the bundle and serialize its extras to JSON, while
 * cancelPushNotification builds its record directly. Both log what they store.
 */
package dalladex.lib;

import android.content.Context;
import android.os.Bundle;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationUtil {
    /**
     * Stores the notification with status ACKNOWLEDGED, or FINISHED when shouldFlushDB is set; the
     * JSON message is cleared first, so it is never persisted here. The reply starts only when
     * shouldFlushDB is true. An invalid bundle is only logged.
     */
    public static void insertPushNotification(DallaDex dallaDex, Bundle extras, boolean shouldFlushDB) {
        Context context = dallaDex.context;
        PushNotification notification = bundleToPushNotification(context, extras);

        if (notification != null) {
            if (shouldFlushDB)
                notification.status = "FINISHED";
            notification.message = null;
            AppLogger.getInstance(dallaDex.context).log("PushNotificationUtil", "insertPushNotification", "NotificationData - " + notification, 2);
            AppDatabase.getDao(context).insertPushNotification(notification);
            if (shouldFlushDB)
                dallaDex.engine.startNotificationReply();
        } else {
            AppLogger.getInstance(context).log("PushNotificationUtil", "insertPushNotification: ", "Invalid notification", 2, null);
        }
    }

    /**
     * Records a cancellation with placeholder class and object, status CANCELED and the given
     * message, then always starts the reply. A missing notificationId is stored as null.
     */
    public static void cancelPushNotification(DallaDex dallaDex, Bundle extras, String message) {
        String notificationId = extras.getString("notificationId");
        PushNotification notification = new PushNotification(notificationId, "invalid", "invalid", null, "CANCELED", null, Clock.getElapsedMillis());
        notification.message = message;
        Context context = dallaDex.context;
        AppLogger.getInstance(context).log("PushNotificationUtil", "insertCancelledPushNotification", "Cancelling notification. Message : " + notification.message, 2);
        AppDatabase.getDao(context).insertPushNotification(notification);
        dallaDex.engine.startNotificationReply();
    }

    /**
     * Returns null unless notificationId, class and object are all present and non-empty; action
     * may be missing. Every extra is wrapped into JSON; a key that fails is logged and left out
     * while the others are kept.
     */
    public static PushNotification bundleToPushNotification(Context context, Bundle extras) {
        PushNotification notification = null;

        String notificationId = extras.getString("notificationId");
        String className = extras.getString("class");
        String objectId = extras.getString("object");
        String action = extras.getString("action");

        if (Clock.isNullOrEmpty(notificationId) || Clock.isNullOrEmpty(className) || Clock.isNullOrEmpty(objectId)) {
            return notification;
        }

        Object terminalStates = PushNotification.TERMINAL_STATES;
        JSONObject jsonObject = new JSONObject();
        for (String key : extras.keySet()) {
            try {
                jsonObject.put(key, JSONObject.wrap(extras.get(key)));
            } catch (JSONException e) {
                AppLogger.getInstance(context).log("PushNotificationUtil", "bundleToJSONString", "Error in parsing push bundle", 2, e);
            }
        }
        String message = JSONObjectInstrumentation.toString(jsonObject);

        long ts = Clock.getElapsedMillis();
        notification = new PushNotification(notificationId, className, objectId, action, "ACKNOWLEDGED", message, ts);
        return notification;
    }

}
