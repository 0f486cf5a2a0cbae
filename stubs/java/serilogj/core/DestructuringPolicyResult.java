// Stand-in for serilogj (not served on Maven Central): what a destructuring policy gives back.
package serilogj.core;

import serilogj.events.LogEventPropertyValue;

public class DestructuringPolicyResult {
    public boolean isValid;
    public LogEventPropertyValue result;
}
