/*
 * Leveled logger contract from verbose to fatal; error and fatal can also take a Throwable.
 */
package com.gallania.vision.services.Definitions.Platform;

public interface VisionLog<T> {

    void debug(String message);

    void information(String message);

    void verbose(String message);

    void warning(String message);

    void error(String template);

    void error(Throwable ex, String template);

    void fatal(Throwable ex, String template);
}
