// Stand-in for serilogj (not served on Maven Central): binds a template's holes to the arguments
// (named holes in order of appearance, {0}-style holes by position) and hands the event to each sink
// whose minimum level it reaches.
package serilogj.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import serilogj.events.LogEvent;
import serilogj.events.LogEventLevel;
import serilogj.events.LogEventProperty;
import serilogj.events.LogEventPropertyValue;
import serilogj.events.MessageTemplate;
import serilogj.events.ScalarValue;
import serilogj.events.StructureValue;
import serilogj.parsing.MessageTemplateParser;
import serilogj.parsing.PropertyToken;

public class Logger implements ILogEventPropertyValueFactory {
    private final LogEventLevel minimumLevel;
    private final List<ILogEventSink> sinks;
    private final List<LogEventLevel> sinkLevels;
    private final MessageTemplateParser parser = new MessageTemplateParser();

    public Logger(LogEventLevel minimumLevel, List<ILogEventSink> sinks, List<LogEventLevel> sinkLevels) {
        this.minimumLevel = minimumLevel;
        this.sinks = sinks;
        this.sinkLevels = sinkLevels;
    }

    public boolean isEnabled(LogEventLevel level) {
        return level.compareTo(minimumLevel) >= 0;
    }

    public void write(LogEventLevel level, Throwable exception, String messageTemplate, Object... propertyValues) {
        if (!isEnabled(level) || messageTemplate == null) return;
        MessageTemplate template = parser.parse(messageTemplate);
        write(new LogEvent(new Date(), level, exception, template, bind(template, propertyValues)));
    }

    public void write(LogEvent logEvent) {
        for (int i = 0; i < sinks.size(); i++) {
            if (logEvent.getLevel().compareTo(sinkLevels.get(i)) < 0) continue;
            try {
                sinks.get(i).emit(logEvent);
            } catch (RuntimeException e) {
                // A failing sink must not break the caller or the other sinks.
                System.err.println("serilogj stand-in: sink failed: " + e);
            }
        }
    }

    private Map<String, LogEventPropertyValue> bind(MessageTemplate template, Object[] values) {
        Map<String, LogEventPropertyValue> properties = new LinkedHashMap<>();
        if (values == null || values.length == 0) return properties;
        List<PropertyToken> holes = template.getPropertyTokens();
        boolean positional = !holes.isEmpty() && holes.stream().allMatch(PropertyToken::isPositional);
        int next = 0;
        for (PropertyToken hole : holes) {
            if (properties.containsKey(hole.getPropertyName())) continue;
            int index = positional ? hole.getPosition() : next++;
            if (index < values.length) {
                properties.put(hole.getPropertyName(), createPropertyValue(values[index], hole.isDestructure()));
            }
        }
        return properties;
    }

    @Override
    public LogEventPropertyValue createPropertyValue(Object value, boolean destructureObjects) {
        if (value == null || !destructureObjects || value instanceof CharSequence || value instanceof Number
                || value instanceof Boolean || value instanceof Character || value instanceof Enum || value instanceof Date) {
            return new ScalarValue(value);
        }
        List<LogEventProperty> fields = new ArrayList<>();
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                try {
                    f.setAccessible(true);
                    fields.add(new LogEventProperty(f.getName(), createPropertyValue(f.get(value), false)));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // Unreadable fields are left out.
                }
            }
        }
        return new StructureValue(fields, value.getClass().getSimpleName());
    }
}
