// Stand-in for serilogj (not served on Maven Central): one log event with its bound properties.
package serilogj.events;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class LogEvent {
    private final Date timestamp;
    private final LogEventLevel level;
    private final Throwable exception;
    private final MessageTemplate messageTemplate;
    private final Map<String, LogEventPropertyValue> properties;

    public LogEvent(Date timestamp, LogEventLevel level, Throwable exception, MessageTemplate messageTemplate,
                    Map<String, LogEventPropertyValue> properties) {
        this.timestamp = timestamp;
        this.level = level;
        this.exception = exception;
        this.messageTemplate = messageTemplate;
        this.properties = properties;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public LogEventLevel getLevel() {
        return level;
    }

    public Throwable getException() {
        return exception;
    }

    public MessageTemplate getMessageTemplate() {
        return messageTemplate;
    }

    public Map<String, LogEventPropertyValue> getProperties() {
        return properties;
    }

    public String renderMessage(Locale locale) {
        StringWriter w = new StringWriter();
        try {
            messageTemplate.render(properties, w, locale);
        } catch (IOException e) {
            // StringWriter does not throw.
        }
        return w.toString();
    }
}
