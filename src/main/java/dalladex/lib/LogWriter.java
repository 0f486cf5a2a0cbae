/*
 * Writes log lines to rotating files and hands finished files off for upload. log formats a line
 * on the caller's thread and posts it to this Handler, so all file work runs on the looper's
 * thread in message order. handleMessage writes through writeLine, which opens a file with
 * openLogFile when none is open. That scan keeps at most one file as current, and uploadLogFile
 * compresses, encrypts, records and deletes each of the others. A per-day counter in shared
 * preferences caps how many files are marked for upload.
 */
package dalladex.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import compression.StreamCompressor;

public class LogWriter extends Handler {
    /**
     * Static, so it is shared by all instances; it runs after each directory scan that gets a file
     * list.
     */
    public static LogUploadCallback uploadCallback;
    /**
     * Estimated bytes in the current file; see writeLine for the estimate, and closeWriter resets
     * it to 0.
     */
    public long currentFileSize;
    /**
     * The time parsed from the current file's name; shouldRotate uses it together with the size.
     */
    public long currentFileTime;
    public Context context;
    public FileWriter fileWriter;
    /**
     * Receives every line after the main file when set; nothing in this class opens it.
     */
    public FileWriter mirrorWriter;

    public LogWriter(Context context, Looper looper) {
        super(looper);
        this.context = context;
    }

    public void log(String tag, String method, String msg, Boolean forceRefresh) {
        Message message = Message.obtain(this);
        String threadName = Thread.currentThread().getName();
        message.obj = String.format(Locale.US, "%s:[MSG]:[%s,%s]:%s:%s:%s\n", TimeFormatter.formatIsoNow(), Integer.valueOf(this.processId), threadName, tag, method, msg);
        // handleMessage treats what 1 as a forced rotation and what 0 as a normal write.
        if (forceRefresh.booleanValue()) {
            message.what = 1;
        } else {
            message.what = 0;
        }
        sendMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        String line = (String) msg.obj;
        try {
            if (msg.what == 1) {
                // Closing drops the writer, so writeLine reopens with forceRefresh; that uploads
                // every existing file, including the one just closed, and starts a new file.
                closeWriter();
                writeLine(line, true);
            } else {
                if (shouldRotate(this.currentFileSize, this.currentFileTime)) {
                    closeWriter();
                }
                writeLine(line, false);
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no file is open, so calling it twice is harmless.
     */
    public final void closeWriter() throws IOException {
        if (this.fileWriter != null) {
            this.fileWriter.flush();
            this.fileWriter.close();
            this.currentFileSize = 0L;
            this.fileWriter = null;
            this.currentFileTime = 0L;
        }
    }

    public final void openLogFile(boolean forceRefresh) throws IOException, ParseException {
        File dir = new File(DeviceUtil.getLogsDir(this.context));
        File lastLog = null;
        // listFiles returns null when the directory is missing or unreadable; then nothing is
        // uploaded and a new file is created.
        File[] fileList = dir.listFiles();
        if (fileList != null) {
            ArrayList<File> files = new ArrayList<>(fileList.length);
            for (File file : fileList) {
                files.add(file);
            }
            for (File logFile : files) {
                try {
                    long fileTime = parseLogTime(logFile);
                    // The first parseable file that is not due for rotation becomes current. Every
                    // later file, any file due for rotation and, when forced, all files go to
                    // upload. Files whose names do not parse are skipped and left in place.
                    if (lastLog != null || shouldRotate(logFile.length(), fileTime) || forceRefresh) {
                        uploadLogFile(logFile);
                    } else {
                        lastLog = logFile;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (uploadCallback != null) {
                uploadCallback.run();
            }
        }
        // When no file is kept, one is created and named by the current compact time plus .log, so
        // parseLogTime can read its time back.
        if (lastLog == null) {
            String timePart = TimeFormatter.formatCompactNow();
            lastLog = new File(DeviceUtil.getLogsDir(this.context) + File.separator + timePart + ".log");
            if (!lastLog.exists()) {
                lastLog.createNewFile();
            }
        }
        this.currentFileSize = lastLog.length();
        this.currentFileTime = parseLogTime(lastLog);
        // Opened in append mode, so a kept file continues where it ended.
        this.fileWriter = new FileWriter(lastLog, true);
    }

    public final void uploadLogFile(File logFile) {
        FileInputStream fileInputStream = null;
        boolean markForUpload = true;
        try {
            try {
                fileInputStream = new FileInputStream(logFile);
                byte[] enc = CryptoUtils.encrypt(StreamCompressor.compress(fileInputStream));
                FileInfoDao fileStatusDao = AppDatabase.getFileDao(this.context);
                String filename = buildLogFileName(this.context, logFile);
                File encryptedFile = new File(DeviceUtil.getFilesBaseDir(this.context) + File.separator + filename);
                FileUtils.writeBytes(enc, encryptedFile);
                // The cap is 25 a day: with 24 already marked, this file is marked and the count
                // becomes 25. The next file sees 25 and is recorded with upload false.
                int uploadToday = getDailyUploadCount();
                if (uploadToday < 25) {
                    SharedPrefUtil.putInt(this.context, "no_of_files_marked_for_upload_today", uploadToday + 1);
                } else {
                    markForUpload = false;
                    AppLogger.getInstance(this.context).logWithExtra("LMLogWriter", "processFinishedLogFile", "not uploading log file as number of allowed uploads per day = 25, skipped log filename: " + encryptedFile.getAbsolutePath(), 2, null);
                }
                LMFileInfo.Builder builder = new LMFileInfo.Builder(this.context);
                builder.setFileDetails(encryptedFile.getName(), encryptedFile.getAbsolutePath(), "text/plain", "log");
                builder.upload = markForUpload;
                builder.updateUploadStatus();
                builder.networkUsageTag = 10071;
                LMFileInfo record = builder.build();
                fileStatusDao.insertFileInfoInTransaction(record);
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException ignore) {
                    }
                }
                // The source log is removed if it still exists in every outcome: after success,
                // after an IOException, and before rethrowing any other throwable.
                if (!logFile.exists()) {
                    return;
                }
                logFile.delete();
            } catch (IOException e) {
                e.printStackTrace();
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException ignore2) {
                    }
                }
                if (!logFile.exists()) {
                    return;
                }
                logFile.delete();
            }
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignore3) {
                }
            }
            if (logFile.exists()) {
                logFile.delete();
            }
            throw th;
        }
    }

    public final boolean shouldRotate(long size, long created) {
        // Rotation is due when the estimated size passes 5242880 bytes (5 MiB) or when more than
        // 43200000 ms (12 hours) have passed since the file's time, measured against
        // DeviceUtil.getElapsedMillis.
        return size > 5242880 || DeviceUtil.getElapsedMillis() - created > 43200000;
    }

    public static String buildLogFileName(Context context, File logFile) {
        // The name without .log must parse with compactFormatter, under its class lock; if it
        // doesn't, the current compact time plus _time_err is used instead.
        String timePart = logFile.getName().replace(".log", "");
        try {
            synchronized (TimeFormatter.class) {
                TimeFormatter.compactFormatter.parse(timePart).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            timePart = TimeFormatter.formatCompactNow() + "_time_err";
        }
        // The result joins the device id, the time part, a fixed _73000_ field, 10 random
        // alphanumerics and the _v2.log suffix.
        return "log_sdk_android_" + DeviceUtil.getDeviceId(context) + "_" + timePart + "_73000_" + DeviceUtil.randomAlphanumeric(10) + "_v2.log";
    }

    public final long parseLogTime(File logFile) throws ParseException {
        // Throws ParseException when the name is not a compact timestamp; openLogFile skips such
        // files.
        String timePart = logFile.getName().replace(".log", "");
        long logFileTime = 0;
        synchronized (TimeFormatter.class) {
            logFileTime = TimeFormatter.compactFormatter.parse(timePart).getTime();
        }
        return logFileTime;
    }

    public final void writeLine(String line, boolean forceRefresh) throws InterruptedException {
        try {
            if (this.fileWriter == null) {
                openLogFile(forceRefresh);
            }
            int lineSize = line.length();
            // Size is estimated from the character count, not the bytes written: a 100-character
            // line adds (200 + 45) / 8 * 8 = 240.
            this.currentFileSize += (((lineSize * 2) + 45) / 8) * 8;
            this.fileWriter.write(line);
            this.fileWriter.flush();
            if (this.mirrorWriter != null) {
                this.mirrorWriter.write(line);
                this.mirrorWriter.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The broken writer is dropped without being closed, so the next line reopens a file.
            // The thread then sleeps count squared seconds, 1 s, 4 s and 9 s for the first three
            // failures, which blocks this looper.
            this.fileWriter = null;
            int count = this.failureCount.incrementAndGet();
            Thread.sleep(count * count * 1000);
        } catch (ParseException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Counts write failures and sets the back-off length in writeLine.
     */
    public AtomicInteger failureCount = new AtomicInteger(0);
    /**
     * Captured once at construction and written into every log line.
     */
    public int processId = android.os.Process.myPid();

    public final int getDailyUploadCount() {
        long previousDaySinceEpoch = SharedPrefUtil.getLongOrDefault(this.context, "log_file_counter_day_since_epoc", 0L);
        // Whole days of getElapsedMillis; when the day number changes, the upload counter starts
        // again at 0.
        long dayEpoch = DeviceUtil.getElapsedMillis() / 86400000;
        if (dayEpoch != previousDaySinceEpoch) {
            SharedPrefUtil.putInt(this.context, "no_of_files_marked_for_upload_today", 0);
            SharedPrefUtil.putLong(this.context, "log_file_counter_day_since_epoc", dayEpoch);
        }
        return SharedPrefUtil.getIntOrZero(this.context, "no_of_files_marked_for_upload_today");
    }

    public static void setUploadCallback(LogUploadCallback callback) {
        uploadCallback = callback;
    }

    /** Runs a task on the SDK's background thread, off the caller's. */
    public static void runAsync(Runnable task) {
        BackgroundHandler.getHandler().post(task);
    }
}
