// Stand-in for serilogj (not served on Maven Central): event levels, lowest first.
package serilogj.events;

public enum LogEventLevel {
    Verbose, Debug, Information, Warning, Error, Fatal
}
