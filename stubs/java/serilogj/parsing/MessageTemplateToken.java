// Stand-in for serilogj (not served on Maven Central): a piece of a message template.
package serilogj.parsing;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.Map;

import serilogj.events.LogEventPropertyValue;

public abstract class MessageTemplateToken {
    public abstract void render(Map<String, LogEventPropertyValue> properties, Writer output, Locale locale) throws IOException;
}
