// Stand-in for serilogj (not served on Maven Central): a destination for log events.
package serilogj.core;

import serilogj.events.LogEvent;

public interface ILogEventSink {
    void emit(LogEvent logEvent);
}
