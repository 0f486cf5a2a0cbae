// Stand-in for serilogj (not served on Maven Central): literal text of a message template.
package serilogj.parsing;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.Map;

import serilogj.events.LogEventPropertyValue;

public class TextToken extends MessageTemplateToken {
    private final String text;

    public TextToken(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public void render(Map<String, LogEventPropertyValue> properties, Writer output, Locale locale) throws IOException {
        output.write(text);
    }
}
