/*
 * Sets up the library's single process-wide instance and restores state left behind by an earlier
 * process. The constructor, guarded by initLock, allows only one instance, queues a background
 * file upload, logs device info, installs handler monitoring and a crash handler, and registers
 * the instance. recoverUnfinishedStates then closes trips and route files, fails interrupted live
 * requests and probes codec support once. Static flags hold shared runtime state, while
 * getTimeSkew and fetchAudioAlert serve callers.
 */
package dalladex.lib;

import android.content.Context;

import java.io.File;
import java.util.List;

public class DallaDex {
    public static boolean enabled = true;
    /**
     * Set once under initLock by the constructor and never reset in this class, so a second
     * construction in the same process throws.
     */
    public static boolean initialized = false;
    public final static Object initLock = new Object();
    public static NetworkUtil.ConnectionType defaultCallback = new NetworkUtil.ConnectionType() {
    };
    public static CameraEventListener settings ;
    public static NotificationProvider provider ;
    public static boolean started = false;
    /**
     * Volatile so a write on one thread is seen by readers on other threads without locking.
     */
    public static volatile boolean vehicleMoving;
    public static volatile boolean externalNetworkAvailable;
    public static final Object lock = new Object();
    public static NetworkUtil.NetworkListener networkListener;
    public final Context context;
    public final Context appContext;
    public final Class<? extends LMService> serviceClass;
    public TimeSkewCalculator eventManager;
    public boolean ready;
    public ComponentScheduler engine;

    public DallaDex(Context context, Class<? extends LMService> _class, String licenseFile) {


        synchronized (initLock) {
            // The check and the set sit in one synchronized block, so two threads constructing at
            // once cannot both pass.
            if (initialized) {
                throw new RuntimeException("Internal error can only initialize DallaDex instance once");
            }
            initialized = true;
            // The task reads engine when it runs, not now; if engine is still null at that point,
            // no upload starts.
            LogWriter.runAsync(new Runnable() {
                @Override
                public void run() {
                    if (engine != null) {
                        engine.startFileUpload();
                    }
                }
            });
            AppLogger.getInstance(context).logInfo("DallaDex",
                    "DallaDex",
                    "Initializing DallaDex " + new PhoneInfo(context)
                            + " databaseSize=" + AppDatabase.getDBSize(context)
            );

            this.context = context;
            this.appContext = context.getApplicationContext();
            this.serviceClass = _class;

            HandlerMonitor.monitor(context, BackgroundHandler.getHandler());

            CrashHandler.install(context, (String) null);

            // Registration comes last, after context, appContext and serviceClass are assigned.
            ComponentRegistry.register(DallaDex.this);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void recoverUnfinishedStates() {
        Context context = this.context;
        // Close trips left unfinished by the previous process
        TripDao tripDAO = AppDatabase.getTripDAO(context);
        String deviceId = Clock.getDeviceId(context);
        // Each unfinished trip of this device is marked finished before its data is cleared; with
        // none, the loop does nothing.
        for (String tripId : tripDAO.getUnfinishedTripIds(deviceId)) {
            tripDAO.markTripFinished(tripId);
            tripDAO.clearTrip(tripId);
        }
        // Close route files left unfinished by the previous process
        List<LMFileInfo> unfinishedRouteFiles = AppDatabase.getFileDao(context).getUnfinishedRouteFiles();
        // More than one open route file is only logged at level 2; every one is still compressed
        // below.
        if (unfinishedRouteFiles.size() > 1) {
            AppLogger.getInstance(context).log("LastProcessUnFinishedStatesHandler", "closeUnfinishedRouteFiles",
                    "Found more than 1 unfinished route file!!!!!", 2, null);
        }
        for (LMFileInfo info : unfinishedRouteFiles) {
            AppLogger.getInstance(context).log("LastProcessUnFinishedStatesHandler", "closeUnfinishedRouteFiles",
                    "Found unfinished route files " + info.fileName, 2, null);
            RouteFileUtil.compressAndTagRoute(context,
                    new File(RouteFileUtil.getRouteDirectory(context) + File.separator + info.fileName),
                    AppDatabase.getFileDao(context), null);
        }
        // listFiles returns null when the directory is missing or unreadable, hence the null
        // check; any file still present after compression is logged and passed to deleteFile.
        File[] remainingFiles = new File(RouteFileUtil.getRouteDirectory(context)).listFiles();
        if (remainingFiles != null && remainingFiles.length > 0) {
            AppLogger.getInstance(context).log("LastProcessUnFinishedStatesHandler", "closeUnfinishedRouteFiles",
                    "FATAL! uncompressed route files exist after running closeUnfinishedRouteFiles", 2, null);
            for (File file : remainingFiles) {
                AppLogger.getInstance(context).log("LastProcessUnFinishedStatesHandler", "closeUnfinishedRouteFiles",
                        "Following file still exists: " + file.getPath(), 2, null);
                FileHelper.deleteFile(file, context, "LastProcessUnFinishedStatesHandler", "closeUnfinishedRouteFiles");
            }
        }
        DvrRequestRecovery.failInterruptedLiveRequests(context);
        // The "_set" flag makes the codec probe run only until it has been stored once; if the
        // probe throws, false is stored and the flag is still set, so it is not retried.
        if (!SharedPrefUtil.getBoolean(this.context, "media_codec_capable_set")){
            boolean result = false;
            try {
                result = Clock.canRunMultipleCodecs(this.context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SharedPrefUtil.putBoolean(this.context, "media_codec_capable", result);
            SharedPrefUtil.putBoolean(this.context, "media_codec_capable_set", true);
        }
    }

    public Context getContext() {
        return context;
    }

    public ComponentScheduler getEngine() {
        return engine;
    }

    /** The server clock's offset from this device's, or null until the time skew has been measured. */
    public Long getTimeSkew() {
        // Null covers both a missing eventManager and one whose skew is not yet calculated.
        return eventManager != null && eventManager.calculated ? eventManager.timeSkew : null;
    }

    /**
     * Fetches the description of a language pack's audio alerts (JSON with lastUpdatedAt and audio) from the SDK's
     * cloud on the calling thread and hands the answer to handler.
     */
    public static void fetchAudioAlert(Context context, String languageCode, HttpResponseHandler handler) {
        // For code "fr" the URL is the API base followed by "audio-alerts/fr"; the code is
        // appended as given.
        String url = HttpClient.getApiBaseUrl(context) + "audio-alerts/" + languageCode;
        HttpRequest request = new HttpRequest(url, false, context);
        HttpResponse response = request.send();
        // The handler runs synchronously on this same thread with the raw status code and body,
        // whatever the status.
        handler.onResponse(context, response.code, response.body);
    }
}
