// Stand-in for serilogj's rolling file sink (not served on Maven Central): appends each event, rendered
// through the output template, to the file whose {Date} is the event's day (yyyyMMdd); when a new day's
// file starts, only the newest retainedFileCountLimit files of the pattern are kept.
package serilogj.sinks.rollingfile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import serilogj.core.ILogEventSink;
import serilogj.events.LogEvent;
import serilogj.events.MessageTemplate;
import serilogj.formatting.display.OutputProperties;
import serilogj.parsing.MessageTemplateParser;

public class RollingFileSink implements ILogEventSink {
    private static final String DateSpecifier = "{Date}";

    private final File directory;
    private final String prefix;
    private final String suffix;
    private final MessageTemplate outputTemplate;
    private final int retainedFileCountLimit;
    private File currentFile;

    public RollingFileSink(String pathFormat, String outputTemplate, int retainedFileCountLimit) {
        if (pathFormat == null) throw new IllegalArgumentException("pathFormat");
        File path = new File(pathFormat.contains(DateSpecifier) ? pathFormat : pathFormat + DateSpecifier);
        directory = path.getAbsoluteFile().getParentFile();
        String name = path.getName();
        int at = name.indexOf(DateSpecifier);
        if (at < 0) {
            // {Date} sat in a folder name; roll on the file name instead.
            prefix = name;
            suffix = "";
        } else {
            prefix = name.substring(0, at);
            suffix = name.substring(at + DateSpecifier.length());
        }
        this.outputTemplate = new MessageTemplateParser().parse(outputTemplate);
        this.retainedFileCountLimit = retainedFileCountLimit;
    }

    @Override
    public synchronized void emit(LogEvent logEvent) {
        if (logEvent == null) throw new IllegalArgumentException("logEvent");
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(logEvent.getTimestamp());
        File file = new File(directory, prefix + day + suffix);
        if (!file.equals(currentFile)) {
            currentFile = file;
            directory.mkdirs();
            applyRetention(file);
        }
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            outputTemplate.render(OutputProperties.GetOutputProperties(logEvent), w, null);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }

    private void applyRetention(File current) {
        if (retainedFileCountLimit <= 0) return;
        File[] files = directory.listFiles((dir, n) -> n.startsWith(prefix) && n.endsWith(suffix)
                && n.length() == prefix.length() + 8 + suffix.length() && !n.equals(current.getName()));
        if (files == null) return;
        // yyyyMMdd names sort by date; the current file counts as one of the retained.
        Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
        for (int i = retainedFileCountLimit - 1; i < files.length; i++) {
            files[i].delete();
        }
    }
}
