package dalladex.lib;

import android.content.Context;

/**
 * The SDK's event hub under the name part of the SDK calls it by; EventBus defines it: callbacks
 * to the app's listener, status codes and stored events.
 */
public class EventDispatcher extends EventBus {
    /** Hands a callback event to the app's listener on the main thread. */
    public static void post(Callback.CallbackEvent event) {
        postCallback(event);
    }

    /** Hands a status code to the app's listener (onDebugEvent) on the main thread. */
    public static void postStatus(int status) {
        postDebugEvent(status);
    }

    /** Stores an SDK event. */
    public static void logEvent(Context context, Event.EventBuilder event) {
        insertEvent(context, event);
    }
}
