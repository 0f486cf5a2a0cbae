package dalladex.lib;

import android.content.Context;

/**
 * Configuration switches kept in the SDK's preferences; SharedPrefUtil defines them.
 */
public class ConfigFlags extends SharedPrefUtil {
    public ConfigFlags(Context context) {
        super(context);
    }
}
