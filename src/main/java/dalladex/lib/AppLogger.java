package dalladex.lib;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

/**
 * Logger class. Log messages go asynchronously to file.
 * Destination flags: bit 0 is the console logger, bit 1 is the log file.
 */
public class AppLogger {

  public static Logger consoleLogger;
  /**
   * This field is volatile so that the double-checked locking in getInstance publishes a fully
   * built instance.
   */
  static public volatile AppLogger logger;
  public HandlerThread logThread;
  public LogWriter logHandler;

  /**
   * Returns the instance of AppLogger associated with the application.
   * If the instance is not created yet, creates one with `context`.
   * @param context Android activity/service context
   * @return instance of AppLogger
   */
  public static AppLogger getInstance(Context context) {
    if (logger == null) {
      synchronized (AppLogger.class) {
        if (logger == null) {
          // The application context is kept so that the singleton does not hold on to an activity.
          logger = new AppLogger(context.getApplicationContext());
        }
      }
    }
    return logger;
  }

  /**
   * Returns the instance of AppLogger associated with the application.
   * You have to call getInstance(context) at least once to get this
   * instance. If not, it shall return null.
   */
  public static AppLogger peekInstance() {
    if (logger == null) {
      synchronized (AppLogger.class) {
        return logger;
      }
    }
    return logger;
  }

  /**
   * Use static getInstance to get the singleton logger instance
   * @param context application context
   */
  public AppLogger(Context context) {
    logThread = new HandlerThread("logger");
    logThread.start();
    // Uncaught exceptions on the logging thread are ignored
    logThread.setUncaughtExceptionHandler((thread, ex) -> {});

    Looper lp = logThread.getLooper();
    logHandler = new LogWriter(context, lp);

    // The file mirror is opened only when this preference is set.
    if (SharedPrefUtil.getBoolean(context, "print_log_to_public_file")) {
      openLogFile();
    }
  }

  /**
   * Log file in error format
   * @param tag tag for log
   * @param event event description
   * @param message msg for log
   */
  public static void log(final String tag, final String event, final String message) {
    AppLogger l = peekInstance();
    if (l == null) {
      return;
    }
    l.dispatchError(tag, event, message, 2, null);
  }

  public static void logStackTrace(Throwable t) {
    String stackTrace = DeviceUtil.stackTraceToString(t);
    log("LMLog", "PRINT_STACKTRACE", "message="+t.getMessage()+", stacktrace="+stackTrace);
  }

  /**
   * Log file only
   * @param tag tag for log
   * @param event event description
   * @param message msg for log
   */
  public static void logFile(final String tag, final String event, final String message) {
    AppLogger l = peekInstance();
    if (l == null) {
      return;
    }
    l.dispatch(tag, event, message, 2);
  }

  /**
   * Log console and file in error format
   * @param tag tag for log
   * @param event event description
   * @param message msg for log
   */
  public void logErrorWithConsole(final String tag, final String event, final String message) {
    dispatchError(tag, event, message, 3, null);
  }

  /**
   * Log file in error format
   * @param tag tag for log
   * @param event event description
   * @param message msg for log
   */
  public void logErrorToFile(final String tag, final String event, final String message) {
    dispatchError(tag, event, message, 2, null);
  }

  /**
   * Log console and file
   * @param tag tag for log message
   * @param event event description
   * @param message msg for log
   */
  public void logWithConsole(final String tag, final String event, final String message) {
    dispatch(tag, event, message, 3);
  }

  /**
   * Log file only
   * @param tag tag for log
   * @param event event description
   * @param message msg for log
   */
  public void logFileOnly(final String tag, final String event, final String message) {
    dispatch(tag, event, message, 2);
  }

  /**
   * Log to console (as error) and/or file, with an optional exception.
   */
  public final void dispatchError(final String tag, final String event, final String message,
                                  int dest, Throwable ex) {
    // The console gets only the message text. Tag and event are left out.
    if ((dest & 1) == 1 && consoleLogger != null) {
      logError(message);
    }

    if ((dest & 2) == 2) {
      LogWriter handler = logHandler;
      Message msg = Message.obtain(handler);
      String threadName = Thread.currentThread().getName();
      if (ex == null) {
        // Line format: time:[ERR]:[pid,thread]:tag:event:message. When an exception is given, its
        // stack trace follows on the next lines.
        msg.obj = String.format(Locale.US, "%s:[ERR]:[%s,%s]:%s:%s:%s\n", TimestampFormatter.formatIsoNow(),
                Integer.valueOf(handler.processId), threadName, tag, event, message);
      } else {
        msg.obj = String.format(Locale.US, "%s:[ERR]:[%s,%s]:%s:%s:%s\n%s", TimestampFormatter.formatIsoNow(),
                Integer.valueOf(handler.processId), threadName, tag, event, message, Log.getStackTraceString(ex));
      }
      handler.sendMessage(msg);
    }
  }

  /**
   * log info to console
   * @param msg log message
   */
  public static void logInfo(final String msg) {
    Logger l = consoleLogger;
    if(null != l) {
      l.i(msg);
    }
  }

  /**
   * Log to console (as info) and/or file.
   */
  public final void dispatch(final String tag, final String event, final String message, int dest) {
    if ((dest & 1) == 1 && consoleLogger != null) {
      logInfo(message);
    }

    if ((dest & 2) == 2) {
      logHandler.log(tag, event, message, false);
    }
  }

  public void logWithException(final String tag, final String event, final String message,
                               Throwable ex) {
    dispatchError(tag, event, message, 2, ex);
  }

  public void logMessage(final String tag, final String message) {
    // A dest of 0 selects neither the console nor the file, so this call writes nothing.
    dispatchError(tag, null, message, 0, null);
  }

  public void logException(final String tag, final Exception ex) {
    // ex is passed only as message text, so its stack trace is not logged.
    dispatchError(tag, null, ex.getMessage(), 2, null);
  }

  public void logException(final String tag, final String event, final String message, int dest,
                           Throwable ex) {
    dispatchError(tag, event, message, dest, ex);
  }

  public void openLogFile() {
    String logDirPath = DeviceUtil.getDalladexDir(logHandler.context) +
            File.separator + "dalladex_log";

    File logDir = new File(logDirPath);
    if (!logDir.exists()) {
      logDir.mkdir();
    }
    File usedLogFile = new File(logDirPath + File.separator + "current_log");
    // Once current_log is over 10 MiB it is renamed to finished_log, which keeps a single older
    // generation.
    if (usedLogFile.exists()
            && usedLogFile.length() > 10485760L) {
      File rollfile = new File(logDirPath + File.separator + "finished_log");
      usedLogFile.renameTo(rollfile);
    }
    File currentLogFile = new File(logDirPath + File.separator + "current_log");
    try {
      if (!currentLogFile.exists()) {
        currentLogFile.createNewFile();
      }

      // The file is opened in append mode, so current_log keeps what was written before a restart.
      logHandler.mirrorWriter = new FileWriter(currentLogFile, true);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * log error to console
   * @param msg log message
   */
  public static void logError(final String msg) {
    Logger l = consoleLogger;
    if (l != null) {
      l.e(msg);
    }
  }

  /** An error for the app's console logger. */
  public static void error(final String msg) {
    logError(msg);
  }

  /** Information for the app's console logger. */
  public static void info(final String msg) {
    logInfo(msg);
  }

  /** One-line forms: log is an error, logMessage and debug are information, for the app's console logger. */
  public static void log(final String msg) { logError(msg); }
  public static void logMessage(final String msg) { logInfo(msg); }
  public static void debug(final String msg) { logInfo(msg); }
  public static void logDebug(final String msg) { logInfo(msg); }

  /** Log file only, like logFile. */
  public static void logMessage(final String tag, final String event, final String message) {
    logFile(tag, event, message);
  }

  /** The same instance as getInstance(context). */
  public static AppLogger getLogger(Context context) {
    return getInstance(context);
  }

  /** The same instance as getInstance(context). */
  public static AppLogger forContext(Context context) {
    return getInstance(context);
  }

  /** The same instance as getInstance(context). */
  public static AppLogger get(Context context) {
    return getInstance(context);
  }

  /** Logs to the destinations in dest (bit 0 console, bit 1 file). */
  public void log(final String tag, final String event, final String message, int dest) {
    dispatch(tag, event, message, dest);
  }

  /** Logs in error format, with an optional exception, to the destinations in dest. */
  public void log(final String tag, final String event, final String message, int dest, Throwable ex) {
    dispatchError(tag, event, message, dest, ex);
  }

  public void log(final String tag, final String message) {
    dispatchError(tag, null, message, 2, null);
  }

  public void log2(final String tag, final String event, final String message, int dest) {
    dispatch(tag, event, message, dest);
  }

  public void logMessage(final String tag, final String event, final String message, int dest) {
    dispatch(tag, event, message, dest);
  }

  public void logWithLevel(final String tag, final String event, final String message, int dest) {
    dispatch(tag, event, message, dest);
  }

  public void logExtra(final String tag, final String event, final String message, int dest, Throwable ex) {
    dispatchError(tag, event, message, dest, ex);
  }

  public void logWithExtra(final String tag, final String event, final String message, int dest, Throwable ex) {
    dispatchError(tag, event, message, dest, ex);
  }

  public void logWithDetail(final String tag, final String event, final String message, int dest, Throwable ex) {
    dispatchError(tag, event, message, dest, ex);
  }

  public void report(final String tag, final String event, final String message, int dest) {
    dispatchError(tag, event, message, dest, null);
  }

  public void logEvent(final String tag, final String event, final String message) {
    dispatch(tag, event, message, 2);
  }

  public void logEvent(final String tag, final String event, final String message, int dest) {
    dispatch(tag, event, message, dest);
  }

  public void logInfo(final String tag, final String event, final String message) {
    dispatch(tag, event, message, 2);
  }

  public void logError(final String tag, final String event, final String message) {
    dispatchError(tag, event, message, 2, null);
  }

  public void info(final String tag, final String event, final String message) {
    dispatch(tag, event, message, 2);
  }

  public void debug(final String tag, final String event, final String message) {
    dispatch(tag, event, message, 2);
  }

  public void d(final String tag, final String event, final String message) {
    dispatch(tag, event, message, 2);
  }

  public void warn(final String tag, final String event, final String message) {
    dispatchError(tag, event, message, 2, null);
  }

  public void error(final String tag, final String event, final String message, Throwable ex) {
    dispatchError(tag, event, message, 2, ex);
  }
}
