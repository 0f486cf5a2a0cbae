package dalladex.lib;

/**
 * Utility class for formatting durations in milliseconds to more human-readable formats.
 */
public final class DurationFormatter {
    
    /**
     * Converts a duration in milliseconds to a human-readable string representation.
     * Examples: "2d 5h 30m 15s ", "45s 500ms"; zero gives "0ms".
     * 
     * - Omits units with zero values
     * - Each unit except milliseconds is followed by a space
     *
     * @param durationMs Duration in milliseconds
     * @return Formatted duration string
     */
    public static final String formatDuration(long durationMs) {
        // A whole number of units leaves a trailing space, e.g. 60000 gives "1m ". Negative input
        // gives an empty string.
        if (durationMs == 0) {
            return "0ms";
        }
        
        // A day is 86400000 ms; the constants fit in an int without overflow.
        long days = durationMs / (24 * 60 * 60 * 1000);
        long hours = (durationMs % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minutes = (durationMs % (60 * 60 * 1000)) / (60 * 1000);
        long seconds = (durationMs % (60 * 1000)) / 1000;
        long millis = durationMs % 1000;
        
        StringBuilder result = new StringBuilder();

        result.append(days > 0 ? days + "d " : "");
        result.append(hours > 0 ? hours + "h " : "");
        result.append(minutes > 0 ? minutes + "m " : "");
        result.append(seconds > 0 ? seconds + "s " : "");
        result.append(millis > 0 ? millis + "ms" : "");

        return result.toString();
    }
}
