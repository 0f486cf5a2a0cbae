package dalladex.lib;

/** String checks. */
public class StringUtil {
    /** True for null or "". */
    public static boolean isEmpty(CharSequence s) {
        // Whitespace counts as text, so " " gives false.
        return s == null || s.length() == 0;
    }
}
