// Stand-in for serilogj (not served on Maven Central): a destructured object, rendered as "Tag { a: 1, b: 2 }".
package serilogj.events;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Locale;

public class StructureValue extends LogEventPropertyValue {
    private final List<LogEventProperty> properties;
    private String typeTag;

    public StructureValue(List<LogEventProperty> properties, String typeTag) {
        this.properties = properties;
        this.typeTag = typeTag;
    }

    public List<LogEventProperty> getProperties() {
        return properties;
    }

    public String getTypeTag() {
        return typeTag;
    }

    public void setTypeTag(String typeTag) {
        this.typeTag = typeTag;
    }

    @Override
    public void render(Writer output, String format, Locale locale) throws IOException {
        if (typeTag != null) {
            output.write(typeTag);
            output.write(' ');
        }
        output.write("{ ");
        for (int i = 0; i < properties.size(); i++) {
            if (i > 0) output.write(", ");
            output.write(properties.get(i).getName());
            output.write(": ");
            properties.get(i).getValue().render(output, null, locale);
        }
        output.write(" }");
    }
}
