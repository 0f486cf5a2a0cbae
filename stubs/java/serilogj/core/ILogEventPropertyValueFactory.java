// Stand-in for serilogj (not served on Maven Central): turns objects into property values.
package serilogj.core;

import serilogj.events.LogEventPropertyValue;

public interface ILogEventPropertyValueFactory {
    LogEventPropertyValue createPropertyValue(Object value, boolean destructureObjects);
}
