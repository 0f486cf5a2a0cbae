// Stand-in for serilogj (not served on Maven Central): collects sinks (each with its own minimum level)
// and the logger's minimum level.
package serilogj;

import java.util.ArrayList;
import java.util.List;

import serilogj.core.ILogEventSink;
import serilogj.core.Logger;
import serilogj.events.LogEventLevel;

public class LoggerConfiguration {
    private final List<ILogEventSink> sinks = new ArrayList<>();
    private final List<LogEventLevel> sinkLevels = new ArrayList<>();
    private LogEventLevel minimumLevel = LogEventLevel.Information;

    public LoggerConfiguration writeTo(ILogEventSink sink) {
        return writeTo(sink, LogEventLevel.Verbose);
    }

    public LoggerConfiguration writeTo(ILogEventSink sink, LogEventLevel restrictedToMinimumLevel) {
        sinks.add(sink);
        sinkLevels.add(restrictedToMinimumLevel);
        return this;
    }

    public LoggerConfiguration setMinimumLevel(LogEventLevel level) {
        minimumLevel = level;
        return this;
    }

    public Logger createLogger() {
        return new Logger(minimumLevel, new ArrayList<>(sinks), new ArrayList<>(sinkLevels));
    }
}
