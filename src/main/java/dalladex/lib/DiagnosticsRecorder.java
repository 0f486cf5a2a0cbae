/*
 * Records a camera diagnostics session into a raw .h264 file and a text log, then queues both for
 * upload. The constructor creates the files and opens their writers, then posts startDiagnostics
 * to BackgroundHandler, which builds the circular buffer, starts the monitor and the WiFi stream
 * decoder, and sets this recorder as the buffer's dump target. writeStream appends bytes until
 * more than 1 MiB is written, then finishStream closes the stream, registers it for upload and
 * detaches from the buffer. shutdown runs finishStream and then endDiagnostics, which closes the
 * text log, registers it and posts a final status. The flags stopping and ended make each of those
 * two run only once.
 */
package dalladex.lib;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;

public class DiagnosticsRecorder extends FirmwareUpgrader implements StreamDumpTarget, PreviewFrameListener {
    public WifiStreamDecoder cameraController;
    public final File textLogFile;
    public final File streamFile;
    public FileWriter logWriter;
    public long bytesWritten = 0;
    public boolean ended = false;
    public SurfaceView surfaceView;
    public CircularBuffer buffer;
    public FileOutputStream streamOutput;
    public FileInfoDao fileDao;
    public boolean stopping = false;

    public DiagnosticsRecorder (
            final DallaDex metrics,
            final CameraParams params,
            final SurfaceView surface) {
        super(metrics, params);
        this.surfaceView = surface;
        this.fileDao = AppDatabase.getFileDao(context);
        // The nanosecond counter is read separately for each file name, so the two names may
        // differ in that part as well as in the extension.
        this.textLogFile = new File(DeviceUtil.getDalladexDir(context) +
                File.separator + "diagnostics_"
                + DeviceUtil.elapsedRealtimeNanos() + "_"
                + TimestampFormatter.formatCompactNow()
                + ".txt");
        this.streamFile = new File(DeviceUtil.getDalladexDir(context) +
                File.separator + "diagnostics_"
                + DeviceUtil.elapsedRealtimeNanos() + "_"
                + TimestampFormatter.formatCompactNow()
                + ".h264");
        // If createNewFile or the stream constructor throws, streamOutput and logWriter both stay
        // null; writeStream then returns at once, and endDiagnostics skips the close but still
        // registers the text file.
        try {
            streamFile.createNewFile();
            streamOutput = new FileOutputStream(streamFile);
            logWriter = new FileWriter(textLogFile);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // buffer, monitor start and cameraController are set only once this posted task has run,
        // and shutdown uses them directly.
        BackgroundHandler.post2(this::startDiagnostics);
    }

    public void writeStream(byte[] data, int offset, int len) {
        if (null == streamOutput) return;
        try {
            streamOutput.write(data, offset, len);
            bytesWritten += (long)len;
            // Kilobytes left of the 1 MiB budget, for progress events; e.g. after 524288 bytes,
            // (1048576 - 524288) / 1024 = 512, clamped to 0 once past the limit.
            int kbremaining = (1024*1024*1 - (int)bytesWritten)/1024;
            EventBus.post(new Callback.DiagnosticsStreamingEvent(Math.max(kbremaining, 0)));
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // The limit is tested after the write, so the file can pass 1 MiB by up to one chunk;
        // later calls return early because finishStream nulls streamOutput.
        if (bytesWritten > 1024*1024*1) {
            finishStream();
        }
    }

    /**
     * finishStream runs before endDiagnostics so the stream file is registered before the final
     * status is posted; -100 maps to final status 4.
     */
    @Override
    public void shutdown() throws InterruptedException {
        super.shutdown();
        finishStream();
        endDiagnostics(-100); //finished
        this.monitor.stop();
        this.cameraController.stopDecoding(true);
        this.buffer.reportHistogram();
    }

    @Override
    public void createMonitor() {
        this.monitor = new CalibrationListener(context, cameraHandler,this,
                true,
                10,
                false);
        this.monitor.calibrationListener = this;
    }

    @Override
    public void onFormatChanged(MediaFormat newFormat) {}

    /**
     * Guarded by stopping, so repeat calls from writeStream and shutdown do nothing. The stream
     * file is registered for upload only when it was opened.
     */
    public final void finishStream() {
        if (stopping) return;
        stopping = true;
        if (null != streamOutput) {
            try {
                streamOutput.flush();
                streamOutput.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            streamOutput = null;
            LMFileInfo.Builder builder = new LMFileInfo.Builder(context);
            builder.setFileDetails(streamFile.getName(), streamFile.getAbsolutePath(),
                    "text/plain", "log");
            builder.upload = true;
            builder.updateUploadStatus();
            LMFileInfo file2Upload = builder.build();
            fileDao.insertFileInfoInTransaction(file2Upload);
        }
        // Runs even when the stream was never opened, so the monitor is marked finished either
        // way.
        this.monitor.finished = true;
        if (null != this.buffer) {
            // Clears the dump target set in startDiagnostics; the null check covers a call before
            // startDiagnostics has run.
            this.buffer.dumpStream = null;
        }
    }

    @Override
    public void onBufferAvailable(final ByteBuffer data, MediaCodec.BufferInfo info, NalUnitInfo meta) {
    }


    /**
     * Order matters: the buffer must exist before the monitor starts on it and before the decoder
     * is given it.
     */
    public final void startDiagnostics() {
        // Create the encoding buffer
        this.buffer = new CircularBuffer(context, 1700000,
                null, true,
                null,
                null,
                0,
                21250,
                10);
        this.buffer.dumpStream = this;

        /* Start monitor */
        this.monitor.start(buffer, null);

        this.cameraController = new WifiStreamDecoder(context, buffer,
                this,
                surfaceView, null);
        cameraController.startDefault();
        Event.EventBuilder startedEvent = new Event.EventBuilder(context, "DiagnosticsStarted");
        startedEvent.put("logFile", textLogFile.getName());
        startedEvent.put("streamFile", streamFile.getName());
        EventBus.post(context, startedEvent);
    }

    /**
     * Ends the diagnostics session.
     * @param status result code of the session
     */
    public void endDiagnostics(int status) {
        // Guarded by ended, so only the first call closes the log, registers it and posts an end
        // status.
        if (ended) return;
        if (null != logWriter) {
            try {
                logWriter.flush();
                logWriter.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        ended = true;
        LMFileInfo.Builder builder = new LMFileInfo.Builder(context);
        builder.setFileDetails(textLogFile.getName(), textLogFile.getAbsolutePath(),
                "text/plain", "log");
        builder.upload = true;
        builder.updateUploadStatus();
        LMFileInfo file2Upload = builder.build();
        fileDao.insertFileInfoInTransaction(file2Upload);
        // convert status to the final status code
        int finalStatus = 1;
        // Status mapping: any positive value gives 0; -5 down to -29 gives 2, except -10 gives 3;
        // -30 and below gives 4; -4 through 0 keeps 1. For example -10 gives 3 and -100 gives 4.
        if (status > 0) {
            finalStatus = 0;
        } else if (status <= -5 && status > -30) {
            if (status == -10) finalStatus = 3;
            else finalStatus = 2;

        } else if (status <= -5){
            finalStatus = 4;
        }
        Context ctx = context;
        EventBus.post(new Callback.DiagnosticsEndEvent(finalStatus));
        Event.EventBuilder endEvent = new Event.EventBuilder(ctx, "DiagnosticsEnd");
        endEvent.put("status", finalStatus);
        EventBus.post(ctx, endEvent);
    }
}
