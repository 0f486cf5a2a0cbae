package dalladex.lib;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared date formats. SimpleDateFormat is not thread-safe: callers hold the DateFormats class
 * lock while they use one.
 */
public class DateFormats {
    /** GMT day of a dated folder, as in TimestampFormatter.dateFormatter. */
    public static final SimpleDateFormat pathDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    static {
        // GMT so a folder's day is the same on every device, whatever its time zone.
        pathDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
}
