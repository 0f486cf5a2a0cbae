/*
 * Static helpers that convert between epoch milliseconds and text: ISO-8601 UTC strings ending in
 * a literal Z, compact UTC names separated by underscores, a local-time form separated by dashes,
 * and a conversion from milliseconds to whole minutes. SimpleDateFormat is not thread-safe, so
 * every method that uses a shared formatter is synchronized on the class.
 */
package dalladex.lib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A utility class that formats the timestamps
 */
public class TimestampFormatter {
    /**
     * Shared by all callers; they should be used only through the synchronized methods, because
     * SimpleDateFormat keeps mutable state while formatting and parsing.
     */
    public static SimpleDateFormat isoFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    public static SimpleDateFormat compactFormatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.US);
    public static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    static {
        // Set once at class load, so all three shared formatters print GMT whatever the device
        // time zone is.
        isoFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        compactFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    // parse ISO8601 time.
    public static synchronized long parseIsoTime(String finishedAt) throws ParseException {
        Date date = isoFormatter.parse(finishedAt);
        return date.getTime(); // epoch millis
    }

    public static synchronized String formatCompactNow() {
        return compactFormatter.format(new Date(DeviceUtil.getElapsedMillis()));
    }

    public static synchronized String formatLocalTimestamp(long time) {
        // A new formatter with no zone set, so this result is in the device's default zone, unlike
        // the shared GMT formatters; the Calendar step gives back the same instant.
        SimpleDateFormat formatterTest = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US);
        Date d = new Date(time);
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return formatterTest.format(cal.getTime());
    }

    public static synchronized String formatIsoNow() {
        return isoFormatter.format(new Date(DeviceUtil.getElapsedMillis()));
    }

    // time must be epoch time.
    public static synchronized String formatIso(long time) {
        // DateFormat.format accepts a Number and reads it as epoch milliseconds, so the boxed long
        // is formatted directly.
        return isoFormatter.format(time);
    }

    public static int millisToMinutes(int ms) {
        // Integer division truncates: 119999 gives 1, and negative values round toward zero.
        return ms / (1000 * 60);
    }



}
