/*
 * Receives broadcasts with the action "dalladex.lib.send_message" and acts on their "message"
 * extra. Most messages only write a boolean preference through SharedPrefUtil for other code to
 * read. "initiate_config_fetch" starts ConfigFetchService and registers a listener that relays
 * config changes as a provisioning broadcast. "shutdown" calls a hidden PowerManager method by
 * reflection. "upload_file" checks the given path, then, on ExecutorHolder's executor, stores an
 * LMFileInfo record marked for upload through AppDatabase.
 */
package dalladex.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *
 * LMExternalBroadcastReceiver
 *
 * Handles external broadcasts
 *
 * Action : dalladex.lib.send_message
 */
public class LMExternalBroadcastReceiver extends BroadcastReceiver {
    /** Set once the receiver is registered for the process. */
    public static boolean registered;


    public static volatile boolean active;


    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context replaces the caller's, so the context captured by the background
        // upload task is not tied to this short-lived receiver call.
        context = context.getApplicationContext();
        // Broadcasts with any other action are ignored without logging.
        if ("dalladex.lib.send_message".equals(intent.getAction())) {
            String message = intent.getStringExtra("message");
            // This null check is required because a switch on a null String throws
            // NullPointerException.
            if (message == null) {
                AppLogger.getLogger(context).log("LMExternalBroadcastRec", "onReceive", "no message", Log.VERBOSE);
                return;
            }
            // A message that matches no case does nothing.
            switch (message) {
                case "enable_system_log":
                    AppLogger.logMessage("LMExternalBroadcastRec", "onReceive", "enable_system_log");
                    // Only the preference is written here; whatever reads this key sees the
                    // change.
                    SharedPrefUtil.putBoolean(context, "system_log_through_broadcast", true);
                    break;
                case "disable_system_log":
                    AppLogger.logMessage("LMExternalBroadcastRec", "onReceive", "disable_system_log");
                    SharedPrefUtil.putBoolean(context, "system_log_through_broadcast", false);
                    break;
                case "print_log":
                    // No message handled in this receiver clears this flag; it is only ever set
                    // true.
                    SharedPrefUtil.putBoolean(context, "print_log_to_public_file", true);
                    AppLogger.getLogger(context).openLogFile();
                    break;
                case "enable_simulate_location_points":
                    AppLogger.logMessage("LMExternalBroadcastRec", "onReceive", "enable_simulate_location_points");
                    SharedPrefUtil.putBoolean(context, "simulate_location_points", true);
                    break;
                case "disable_simulate_location_points":
                    AppLogger.logMessage("LMExternalBroadcastRec", "onReceive", "disable_simulate_location_points");
                    SharedPrefUtil.putBoolean(context, "simulate_location_points", false);
                    break;
                case "simulate_trip_from_file":
                    AppLogger.logMessage("LMExternalBroadcastRec", "onReceive", "Enabled simulate trip from file");
                    SharedPrefUtil.putBoolean(context, "simulate_trip_from_file", true);
                    break;
                case "disable_simulate_trip_from_file":
                    AppLogger.logMessage("LMExternalBroadcastRec", "onReceive", "Disabled simulate trip from file");
                    SharedPrefUtil.putBoolean(context, "simulate_trip_from_file", false);
                    break;
                case "initiate_config_fetch":
                    AppLogger.logMessage("LMExternalBroadcastRec", "onReceive", "initiate_config_fetch");
                    // A new listener instance is registered each time this message arrives, after
                    // the fetch has been started.
                    ConfigFetchService.start(context);
                    // add receiver for fetch event fetched config
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("asset_config_changed");
                    BroadcastRegistry.getInstance(context)
                            .registerReceiver(new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    // Each "asset_config_changed" event is re-sent as a
                                    // provisioning-changed broadcast with didFleetOrAssetChange
                                    // always false.
                                    Intent intentToSend = new Intent("action_smartcam_provisioning_changed");
                                    intentToSend.putExtra("didFleetOrAssetChange" , false);
                                    BroadcastRegistry.getInstance(context).sendBroadcast(intentToSend);
                                }
                            }, intentFilter);
                    break;
                case "shutdown":
                    PowerManager pm =
                            (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    try {
                        // The method is looked up by name and by its (boolean, String, boolean)
                        // signature and invoked with false, null and true.
                        Method shutdownMethod = PowerManager.class.getMethod("shutdown",
                                boolean.class, String.class, boolean.class);
                        shutdownMethod.invoke(pm, false, null, true);
                    } catch (NoSuchMethodException | IllegalAccessException |
                            InvocationTargetException e) {
                        // If the lookup or the call fails, the stack trace is printed and the
                        // message is otherwise dropped.
                        e.printStackTrace();
                    }
                    break;
                case "upload_file":
                    AppLogger.logMessage("LMExternalBroadcastRec", "onReceive", "upload_file");
                    Bundle extras = intent.getExtras();
                    // Without extras there is no "filePath" to read, so nothing is queued.
                    if (extras == null) {
                        return;
                    }
                    uploadFile(context, extras);
            }
        }
    }

    /**
     * Returns without action on a missing path, a file that does not exist, a file under the app's
     * data directory, or an I/O error while resolving paths. Otherwise it fills in defaults and
     * hands the record insert to the executor.
     */
    public final void uploadFile(Context context, Bundle bundle) {
        String filePath = bundle.getString("filePath");
        if (filePath == null) {
            return;
        }
        File fileToUpload = new File(filePath);
        if (!fileToUpload.exists()) {
            return;
        }
        try {
            // Both paths are made canonical so that ".." segments and links compare by their real
            // location. The separator is appended so that a sibling such as "/d/app2/f" is not
            // counted as inside dataDir "/d/app", while "/d/app/f" is.
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            if (fileToUpload.getCanonicalPath().startsWith(dataDir + File.separator)) {
                AppLogger.getLogger(context).log("LMExternalBroadcastRec", "uploadFile",
                        "Rejected file inside app storage", Log.VERBOSE);
                return;
            }
        } catch (IOException e) {
            // If either canonical path cannot be resolved, the file is not queued.
            return;
        }
        // Missing extras default to contentType "text/plain" and S3 category "diagnosticLogs".
        String contentType = bundle.getString("contentType", "text/plain");
        String s3Category = bundle.getString("category", "diagnosticLogs");
        // The S3 category name from the extras is converted to the category value stored in the
        // record.
        String category = new LMFileInfo().getTypeFromS3Category(s3Category);
        // The database insert runs on the executor, off the main thread that runs onReceive.
        Runnable runnable = () -> addFileForUpload(context, fileToUpload, contentType, category, filePath);
        ExecutorHolder.executor.execute(runnable);
    }

    /**
     * Builds a record from the file's name and absolute path, sets upload to true, and calls
     * updateUploadStatus before build. It then inserts the record with the file DAO. The log line
     * uses the caller's original filePath, not the absolute path.
     */
    public static void addFileForUpload(Context context, File fileToUpload,
                                        String contentType, String category, String filePath) {
        LMFileInfo.Builder builder = new LMFileInfo.Builder(context);
        builder.setFileDetails(fileToUpload.getName(), fileToUpload.getAbsolutePath(),
                contentType, category);
        builder.upload = true;
        builder.updateUploadStatus();
        LMFileInfo fileInfo = builder.build();
        AppDatabase.getFileDao(context).insertFileInfo(fileInfo);
        AppLogger.getLogger(context)
                .log("LMExternalBroadcastRec", "uploadFile", "Added file for upload " + filePath, Log.VERBOSE);
    }


}
