// Stand-in for serilogj (not served on Maven Central): a property value that renders itself as text.
package serilogj.events;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;

public abstract class LogEventPropertyValue {
    public abstract void render(Writer output, String format, Locale locale) throws IOException;

    @Override
    public String toString() {
        StringWriter w = new StringWriter();
        try {
            render(w, null, null);
        } catch (IOException e) {
            // StringWriter does not throw.
        }
        return w.toString();
    }
}
