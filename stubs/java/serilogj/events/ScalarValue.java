// Stand-in for serilogj (not served on Maven Central): a single value; dates take .NET-style formats (yyyy, fff, zzz),
// numbers DecimalFormat patterns.
package serilogj.events;

import java.io.IOException;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formattable;
import java.util.Locale;

public class ScalarValue extends LogEventPropertyValue {
    private final Object value;

    public ScalarValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public void render(Writer output, String format, Locale locale) throws IOException {
        if (value == null) {
            output.write("null");
        } else if (value instanceof Date && format != null) {
            String javaFormat = format.replace("fff", "SSS").replace("zzz", "XXX");
            output.write(new SimpleDateFormat(javaFormat, locale == null ? Locale.getDefault() : locale).format((Date) value));
        } else if (value instanceof Number && format != null && !format.isEmpty()) {
            // .NET custom number formats ("0.00", "#,##0") read the same as DecimalFormat patterns.
            String text;
            try {
                text = new DecimalFormat(format, DecimalFormatSymbols.getInstance(locale == null ? Locale.getDefault() : locale)).format(value);
            } catch (IllegalArgumentException e) {
                text = value.toString();
            }
            output.write(text);
        } else {
            output.write(value.toString());
        }
    }
}
