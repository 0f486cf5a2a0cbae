package dalladex.lib;

import java.text.SimpleDateFormat;

/**
 * The timestamp formats under the name part of the SDK calls them by; TimestampFormatter defines
 * them (GMT ISO-8601 and compact file-name times).
 */
public class TimeFormatter extends TimestampFormatter {
    /**
     * The very instance isoFormatter refers to, not a copy. SimpleDateFormat is not thread-safe.
     */
    public static SimpleDateFormat iso8601Formatter = isoFormatter;

    /** ISO-8601 text of an epoch time. */
    public static String format(long time) {
        // Gives the same text as formatIso.
        return formatIso(time);
    }
}
