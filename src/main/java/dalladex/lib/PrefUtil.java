package dalladex.lib;

import android.content.Context;

/**
 * The SDK's preferences under the name part of the SDK calls them by; SharedPrefUtil defines
 * them (the "dalladex_preference" file and its typed getters and setters).
 */
public class PrefUtil extends SharedPrefUtil {
    /**
     * Adds no behaviour; construction goes straight to SharedPrefUtil with this context.
     */
    public PrefUtil(Context context) {
        super(context);
    }
}
