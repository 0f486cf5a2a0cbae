// Stand-in for serilogj (not served on Maven Central): a {Name}, {0}, {@Name}, {Name,-10} or {Name:format} hole.
package serilogj.parsing;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;
import java.util.Map;

import serilogj.events.LogEventPropertyValue;

public class PropertyToken extends MessageTemplateToken {
    private final String propertyName;
    private final String rawText;
    private final String format;
    private final Integer alignment;
    private final boolean destructure;

    public PropertyToken(String propertyName, String rawText, String format, Integer alignment, boolean destructure) {
        this.propertyName = propertyName;
        this.rawText = rawText;
        this.format = format;
        this.alignment = alignment;
        this.destructure = destructure;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public boolean isDestructure() {
        return destructure;
    }

    public boolean isPositional() {
        return propertyName.chars().allMatch(Character::isDigit);
    }

    public int getPosition() {
        return Integer.parseInt(propertyName);
    }

    @Override
    public void render(Map<String, LogEventPropertyValue> properties, Writer output, Locale locale) throws IOException {
        LogEventPropertyValue value = properties.get(propertyName);
        if (value == null) {
            // An unbound hole is written as it stands.
            output.write(rawText);
            return;
        }
        if (alignment == null) {
            value.render(output, format, locale);
            return;
        }
        StringWriter w = new StringWriter();
        value.render(w, format, locale);
        output.write(String.format("%" + (alignment < 0 ? "-" : "") + Math.max(1, Math.abs(alignment)) + "s", w));
    }
}
