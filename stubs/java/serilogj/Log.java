// Stand-in for serilogj (not served on Maven Central): the global logger; silent until setLogger is called.
package serilogj;

import java.util.Collections;

import serilogj.core.Logger;
import serilogj.events.LogEventLevel;

public class Log {
    private static volatile Logger logger = new Logger(LogEventLevel.Fatal, Collections.emptyList(), Collections.emptyList());

    public static Logger getLogger() {
        return logger;
    }

    public static void setLogger(Logger value) {
        if (value == null) throw new IllegalArgumentException("value");
        logger = value;
    }

    public static void verbose(String messageTemplate, Object... propertyValues) {
        logger.write(LogEventLevel.Verbose, null, messageTemplate, propertyValues);
    }

    public static void debug(String messageTemplate, Object... propertyValues) {
        logger.write(LogEventLevel.Debug, null, messageTemplate, propertyValues);
    }

    public static void information(String messageTemplate, Object... propertyValues) {
        logger.write(LogEventLevel.Information, null, messageTemplate, propertyValues);
    }

    public static void warning(String messageTemplate, Object... propertyValues) {
        logger.write(LogEventLevel.Warning, null, messageTemplate, propertyValues);
    }

    public static void error(String messageTemplate, Object... propertyValues) {
        logger.write(LogEventLevel.Error, null, messageTemplate, propertyValues);
    }

    public static void error(Throwable exception, String messageTemplate, Object... propertyValues) {
        logger.write(LogEventLevel.Error, exception, messageTemplate, propertyValues);
    }

    public static void fatal(Throwable exception, String messageTemplate, Object... propertyValues) {
        logger.write(LogEventLevel.Fatal, exception, messageTemplate, propertyValues);
    }
}
