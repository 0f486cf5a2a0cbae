package dalladex.lib;

import android.content.Context;

/** The SDK logger under the name part of the SDK calls it by; AppLogger defines it. */
public class LMLogger extends AppLogger {
    /**
     * Adds no behaviour; construction goes straight to AppLogger with this context.
     */
    public LMLogger(Context context) {
        super(context);
    }
}
