/*
 * Factory overloads for ConsoleSink. Each shorter overload fills in the default template, a null
 * locale, or both, and delegates to the four-argument form, which builds the sink.
 */
package com.gallania.vision.utils.log;

import java.util.Locale;

import serilogj.core.ILogEventSink;

public class ConsoleSinkConfigurator {
    /**
     * Renders a timestamp, the level in brackets, the message, a newline, then any exception.
     */
    private static String DefaultConsoleOutputTemplate = "{Timestamp:yyyy-MM-dd HH:mm:ss} [{Level}] {Message}{NewLine}{Exception}";

    public static ILogEventSink console(String name) {
        return console(name, ConsoleSinkConfigurator.DefaultConsoleOutputTemplate, (Locale)null);
    }

    public static ILogEventSink console(String name, String outputTemplate) {
        return console(name, outputTemplate, null);
    }

    public static ILogEventSink console(String name, Locale locale) {
        return console(name, ConsoleSinkConfigurator.DefaultConsoleOutputTemplate, locale);
    }

    public static ILogEventSink console(String name, String outputTemplate, Locale locale) {
        return new ConsoleSink(name, outputTemplate, locale);
    }

}
