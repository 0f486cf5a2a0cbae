/*
 * Contract for a switchable session log with start, reset and close, plain and timed messages, and
 * device info.
 */
package dalladex.lib;

public interface SessionLogger {
    void close();

    void log(String message);

    void logTimed(String message, long time);

    void reset();

    void setDeviceInfo(DeviceInfo deviceInfo);

    void setEnabled(boolean enabled);

    void start();
}
