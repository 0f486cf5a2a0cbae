// Stand-in for serilogj's rolling file sink (not served on Maven Central).
package serilogj.sinks.rollingfile;

import serilogj.core.ILogEventSink;

public class RollingFileSinkConfigurator {
    public static final String DefaultOutputTemplate =
            "{Timestamp:yyyy-MM-dd HH:mm:ss.fff zzz} [{Level}] {Message}{NewLine}{Exception}";

    public static ILogEventSink rollingFile(String pathFormat, int retainedFileCountLimit) {
        return new RollingFileSink(pathFormat, DefaultOutputTemplate, retainedFileCountLimit);
    }
}
