package dalladex.lib;

import android.content.Context;

/**
 * Android system properties (read through the hidden SystemProperties class), as Clock reads them.
 */
public class SystemPropertyReader {
    public static String get(Context context, String key) {
        return Clock.getSystemProperty(context, key);
    }

    /**
     * defaultValue comes back when Clock finds no value for the key.
     */
    public static String getOrDefault(Context context, String key, String defaultValue) {
        return Clock.getSystemPropertyOrDefault(context, key, defaultValue);
    }

    /**
     * Applies the same null-or-empty test that Clock uses.
     */
    public static boolean isEmpty(String value) {
        return Clock.isNullOrEmpty(value);
    }
}
