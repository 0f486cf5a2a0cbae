// Stand-in for serilogj (not served on Maven Central): the properties an output template can name:
// the event's own plus Message (rendered), Timestamp, Level, NewLine and Exception ("" when none).
package serilogj.formatting.display;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import serilogj.events.LogEvent;
import serilogj.events.LogEventPropertyValue;
import serilogj.events.ScalarValue;

public class OutputProperties {
    public static final String MessagePropertyName = "Message";
    public static final String TimestampPropertyName = "Timestamp";
    public static final String LevelPropertyName = "Level";
    public static final String NewLinePropertyName = "NewLine";
    public static final String ExceptionPropertyName = "Exception";

    public static Map<String, LogEventPropertyValue> GetOutputProperties(LogEvent logEvent) {
        return GetOutputProperties(logEvent, null);
    }

    public static Map<String, LogEventPropertyValue> GetOutputProperties(LogEvent logEvent, Locale locale) {
        Map<String, LogEventPropertyValue> result = new LinkedHashMap<>(logEvent.getProperties());
        result.put(MessagePropertyName, new ScalarValue(logEvent.renderMessage(locale)));
        result.put(TimestampPropertyName, new ScalarValue(logEvent.getTimestamp()));
        result.put(LevelPropertyName, new ScalarValue(logEvent.getLevel()));
        result.put(NewLinePropertyName, new ScalarValue(System.lineSeparator()));
        String exception = "";
        if (logEvent.getException() != null) {
            StringWriter w = new StringWriter();
            logEvent.getException().printStackTrace(new PrintWriter(w));
            exception = w.toString();
        }
        result.put(ExceptionPropertyName, new ScalarValue(exception));
        return result;
    }
}
