package dalladex.lib;

import android.content.Context;

/**
 * The SDK's event hub under the name part of the SDK calls it by; EventBus defines it (post of a
 * callback event, a status code or an event to store).
 */
public class EventDispatcher extends EventBus {
    /** Hands a status code to the app's listener (onDebugEvent) on the main thread. */
    public static void postStatus(int status) {
        // Adds nothing to EventBus.post, so changes in behaviour belong in EventBus.
        post(status);
    }

    /** Stores an SDK event. */
    public static void logEvent(Context context, Event.EventBuilder event) {
        post(context, event);
    }
}
