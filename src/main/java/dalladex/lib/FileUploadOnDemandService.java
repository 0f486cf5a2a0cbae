/*
 * Uploads one file per start request: onStartCommand reads the relativePath and uploadLink extras,
 * resolves the path under the Dalladex directory, rejects paths that resolve outside it, and hands
 * the upload to ExecutorHolder.executor. pendingCount counts requests in flight; each start
 * increments it and each outcome, rejections included, calls stopIfIdle, which decrements it on
 * the main thread and stops the service at zero. The wake lock taken in onCreate is released in
 * onDestroy, so it is held for as long as the service exists.
 */
package dalladex.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import java.io.File;
import java.io.IOException;

/**
 * a service class that takes a relative file path and uploads that file to the given upload link
 *
 **/
public class FileUploadOnDemandService extends Service {

    public static final int defaultFlags = 0;
    /**
     * service is destroyed when there are no more pending operations (eg file uploads)
     */
    public int pendingCount; //should only be accessed from main thread

    public Context appContext;
    public PowerManager.WakeLock wakeLock;

    public FileUploadOnDemandService() {

    }

    private void uploadFile(String uploadLink, LMFileInfo file, String relativePath) {
        // reset logs a not-found message, handleError an uploaded message and onFailure a failed
        // one, each naming the path and link and then calling stopIfIdle once to balance the
        // increment from onStartCommand; onTick ignores progress.
        StatusCheckTask callback = new StatusCheckTask(file, appContext) {
            @Override
            public void reset() {

                AppLogger.forContext(appContext.getApplicationContext()).log("NetworkOperation", "onStartCommand",
                        "File onDemand not found : relativePath: " + relativePath + ", uploadLink:" +
                                " " + uploadLink, 2);

                stopIfIdle();
            }

            @Override
            public void handleError(int responseCode, String uploadedFilePath) {
                AppLogger.forContext(appContext.getApplicationContext()).log("NetworkOperation", "onStartCommand",
                        "File onDemand Uploaded : relativePath: " + relativePath + ", uploadLink:" +
                                " " + uploadLink, 2);
                stopIfIdle();
            }

            @Override
            public void onFailure(int responseCode, String error) {
                AppLogger.forContext(appContext.getApplicationContext()).log("NetworkOperation", "onStartCommand",
                        "File onDemand Upload FAILED : relativePath: " + relativePath + ", uploadLink:" +
                                " " + uploadLink, 2);
                stopIfIdle();
            }

            @Override
            public void onTick(long size) {

            }
        };

        HttpRequest req = new HttpRequest(uploadLink, false, appContext);
        // fileInfo is set before uploadFile so the request carries the file info built in
        // onStartCommand.
        req.fileInfo = file;
        req.uploadFile(callback);

    }

    public final void stopIfIdle() {

        // Posting to the main looper keeps every change to pendingCount on the main thread even
        // when callbacks run elsewhere; a start arriving before the post runs raises the count
        // first, so the service keeps running.
        new Handler(getMainLooper())
                .post(() -> {
                    --pendingCount;
                    if (pendingCount == 0) {
                        stopSelf();
                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any onStartCommand call, which relies on it for the directory lookup and
        // logging.
        appContext = getApplicationContext();
        wakeLock = DeviceUtil.acquireWakeLock(getApplicationContext(), "FileUploadOnDemand" +
                ":UploadingData");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DeviceUtil.releaseWakeLock(wakeLock);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Incremented before validation so that the rejecting returns below can call stopIfIdle
        // and bring the count back down.
        ++pendingCount;
        String relativePath = intent.getStringExtra("relativePath");
        String uploadLink = intent.getStringExtra("uploadLink");
        if (DeviceUtil.isNullOrEmpty(relativePath) || DeviceUtil.isNullOrEmpty(uploadLink)) {
            stopIfIdle();
            return START_REDELIVER_INTENT;
        }
        String baseDir = String.valueOf(DeviceUtil.getDalladexDir(appContext));
        File file = new File(baseDir + File.separator + relativePath);
        // A relativePath such as "../x" resolves outside baseDir and is rejected here before any
        // file info is built.
        if (!isInsideDir(baseDir, file)) {
            AppLogger.forContext(appContext.getApplicationContext())
                    .log("FileUploadOnDemandService", "onStartCommand", "relativePath outside dalladex dir: "
                            + relativePath, 2);
            stopIfIdle();
            return START_REDELIVER_INTENT;
        }
        LMFileInfo.Builder builder = new LMFileInfo.Builder(appContext);
        // The content type "text/plain" and the "log" argument are the same for every file,
        // whatever its contents.
        builder.setFileDetails(file.getName(), file.getAbsolutePath(), "text/plain", "log");
        final LMFileInfo uploadFile = builder.build();

        AppLogger.forContext(appContext.getApplicationContext())
                .log("FileUploadOnDemandService", "onStartCommand", "sending a file onDemand : relativePath: "
                        + relativePath + ", uploadLink: " + uploadLink, 2);

        // Runs the upload off the main thread; relativePath and uploadLink are captured for the
        // callback log messages.
        Runnable runnable = () -> uploadFile(uploadLink, uploadFile, relativePath);
        ExecutorHolder.executor.execute(runnable);

        // Every path, rejections included, returns START_REDELIVER_INTENT.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. With base
     * /a/dalladex, "../etc/f" becomes /a/etc/f and fails, and the trailing separator in prefix
     * stops /a/dalladex2/f from matching /a/dalladex. An empty baseDir falls back to the root
     * directory, and an IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, File file) {
        try {
            String base = new File(baseDir.isEmpty() ? File.separator : baseDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
