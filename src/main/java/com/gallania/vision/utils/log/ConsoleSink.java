/*
 * Sends serilogj log events to Android logcat under one tag. The constructor parses the output
 * template once. Each emit call renders that template with the event's output properties and the
 * stored locale, then picks the logcat method from the event level. emit is synchronized, so
 * events from several threads render one at a time.
 */
package com.gallania.vision.utils.log;

import android.util.Log;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.Locale;
import java.util.Map;

import serilogj.core.ILogEventSink;
import serilogj.events.LogEvent;
import serilogj.events.LogEventPropertyValue;
import serilogj.events.MessageTemplate;
import serilogj.formatting.display.OutputProperties;
import serilogj.parsing.MessageTemplateParser;

public class ConsoleSink implements ILogEventSink {

    private MessageTemplate outputTemplate;
    private Locale locale;
    private String tag;

    public ConsoleSink(String name, String outputTemplate, Locale locale) {
        this.tag = name;

        // Only the template is checked here; name and locale are stored as given, and a null
        // locale is passed straight on to render.
        if (outputTemplate == null) {
            throw new IllegalArgumentException("outputTemplate");
        }

        this.outputTemplate = new MessageTemplateParser().parse(outputTemplate);
        this.locale = locale;
    }

    @Override
    public synchronized void emit(LogEvent logEvent) {
        if (logEvent == null)
            throw new IllegalArgumentException("logEvent");

        Map<String, LogEventPropertyValue> values = OutputProperties.GetOutputProperties(logEvent);
        // Logcat receives the output template rendered with the event's output properties and locale.
        StringWriter output = new StringWriter();
        try {
            outputTemplate.render(values, output, locale);
        } catch (IOException ex) {
            // The IOException is rethrown unchecked, so a rendering failure leaves emit and no
            // logcat line is written.
            throw new UncheckedIOException(ex);
        }
        String text = output.toString();

        switch (logEvent.getLevel()) {
            case Debug:
                Log.d(tag, text);
                break;
            // Fatal and Error both go to Log.e, with the string form of the "Exception" output
            // property appended after " | EX: ".
            case Fatal:
            case Error:
                LogEventPropertyValue ex = values.get("Exception");
                Log.e(tag, text + " | EX: " + ex.toString());
                break;
            case Verbose:
                Log.v(tag, text);
                break;
            case Warning:
                Log.w(tag, text);
                break;
            case Information:
                Log.i(tag, text);
                break;
        }
    }
}
