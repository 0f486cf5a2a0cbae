// Stand-in for serilogj (not served on Maven Central): a named property of a structure.
package serilogj.events;

public class LogEventProperty {
    private final String name;
    private final LogEventPropertyValue value;

    public LogEventProperty(String name, LogEventPropertyValue value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public LogEventPropertyValue getValue() {
        return value;
    }
}
