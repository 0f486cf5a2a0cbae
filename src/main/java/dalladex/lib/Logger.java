/*
 * Declares a logging contract of two methods, each taking a message string.
 */
package dalladex.lib;

public interface Logger {
    void e(String message);

    void i(String message);
}
