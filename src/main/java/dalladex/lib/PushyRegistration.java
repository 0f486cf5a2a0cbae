package dalladex.lib;

import android.content.Context;

import me.pushy.sdk.Pushy;
import me.pushy.sdk.util.exceptions.PushyException;

/**
 * Registers the device with Pushy (the push service that delivers DVR, live-stream, archive and
 * raw-query requests) and keeps the token in the pushy_token preference, which HawkRequestSigner
 * sends with every cloud request and trips carry as their notification token.
 */
public class PushyRegistration {

    public static String getStoredToken(Context context) {
        // Null when no token has been stored yet.
        return SharedPrefUtil.getStringOrDefault(context, "pushy_token", null);
    }

    /**
     * Blocks until Pushy answers; returns the device token, or null when registration failed.
     */
    public static synchronized String registerForPushToken(Context context) {
        try {
            String token = Pushy.register(context);
            // Writes only on change, sparing a preference write when the token is the same.
            if (!token.equals(getStoredToken(context))) {
                SharedPrefUtil.putString(context, "pushy_token", token);
            }
            return token;
        } catch (PushyException e) {
            AppLogger.getLogger(context).log("PushyRegistration", "registerForPushToken",
                    "registration failed: " + e.getMessage(), 2, null);
            return null;
        }
    }

    public static void subscribeToTopics(Context context, String[] topics) throws PushyException {
        Pushy.subscribe(topics, context);
    }
}
