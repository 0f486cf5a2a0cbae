package dalladex.lib;

import android.content.Context;

/** The SDK logger under the name part of the SDK calls it by; AppLogger defines it. */
public class AppLog extends AppLogger {
    public AppLog(Context context) {
        super(context);
    }

    /** Information for the app's console logger. */
    public static void debug(final String msg) {
        // Static, so it can be called without a Context or an AppLog instance.
        logInfo(msg);
    }
}
