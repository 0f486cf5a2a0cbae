package dalladex.lib;

import android.content.Context;

/**
 * The SDK logger under the name part of the SDK calls it by; AppLogger defines it (getInstance,
 * forContext, log, logMessage, logWithDetail, report).
 */
public class Logger2 extends AppLogger {
    /**
     * Adds no behaviour; construction goes straight to AppLogger with this context.
     */
    public Logger2(Context context) {
        super(context);
    }
}
