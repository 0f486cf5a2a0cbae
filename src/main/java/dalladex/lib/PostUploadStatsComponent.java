/*
 * Posts per-file upload status statistics for trips to the trip's cloud endpoint on a background
 * thread. shouldPostStats, which the descriptor uses as its start check, says yes only when the
 * file database has pending stats and the device has internet capability. stopAsync starts a named
 * thread running uploadAllPending, which holds a static lock and walks the trips from
 * getUploadStats. For each trip it repeatedly pulls a batch of files, builds one JSON payload from
 * event entries and route file entries, and sends it as a PATCH. Success, a dropped failure or an
 * unbuildable batch each mark the files through updateUploadTimestamps; plain failures raise
 * failureCount, which ends every loop after the third.
 */
package dalladex.lib;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostUploadStatsComponent implements ServiceComponent {

    /**
     * Binds the event code, this class, shouldPostStats as the start check and the constructor
     * reference as the factory into one descriptor that getId reads back.
     */
    public static final EventDescriptor serviceDescriptor = new EventDescriptor(
            10004, PostUploadStatsComponent.class, PostUploadStatsComponent::shouldPostStats, PostUploadStatsComponent::new);

    /**
     * Holds failure records keyed by buildStatsKey; the response handlers in postStats read and
     * delete them.
     */
    public EventDao failedRequestDao;
    public TripDao tripDao;
    public FileInfoDao fileInfoDao;

    /** Lock to ensure only one postPendingUploadStatistics run at a time. */
    public static final Object lock = new Object();

    public final Context context;
    /**
     * uploadAllPending calls this in its finally block, so it must be set before that method runs,
     * as stopAsync does before starting the thread.
     */
    public ServiceComponent.Finish finishCallback;
    /**
     * Assigned by stopAsync; stop interrupts whichever thread was assigned last.
     */
    public Thread uploadThread;

    /** To ensure uploadService does not keep on post requests continuously if post fails continuously. */
    public int failureCount = 0;

    /**
     * Checks the database first and asks about the network only when something is pending, so with
     * nothing to post the result is false without a network query.
     */
    public static boolean shouldPostStats(DallaDex lm) {
        boolean shouldPost = AppDatabase.getFileDao(lm.getContext()).hasPendingUploadStats(Clock.getElapsedMillis());
        AppLogger.forContext(lm.getContext()).log("PostUploadStats", "start", "Pending uploadStats for trips:"+shouldPost, Log.VERBOSE);
        if (shouldPost) {
            return NetworkUtil.hasInternetCapability(lm.getContext());
        }

        return false;
    }

    /**
     * Takes every DAO from the same context; no upload work begins until stopAsync is called.
     */
    public PostUploadStatsComponent(DallaDex lm) {
        this.context = lm.getContext();
        failedRequestDao = AppDatabase.getDao(this.context);
        tripDao = AppDatabase.getTripDAO(this.context);
        fileInfoDao = AppDatabase.getFileDao(this.context);
    }

    @Override
    public int getId() {
        // Returns the descriptor's eventCode, so every instance reports the same id.
        return serviceDescriptor.eventCode;
    }



    @Override
    public void stopAsync(ServiceComponent.Finish finished) {
        // Stored before the thread exists so the callback is visible when the run ends.
        finishCallback = finished;
        uploadThread = ExecutorProvider.getInstance().newThread(this::uploadAllPending);
        // The elapsed-millis suffix tells threads from separate runs apart.
        String threadName = "PostUploadStats: " + Clock.getElapsedMillis();
        uploadThread.setName(threadName);
        uploadThread.start();
    }

    @Override
    public void stop() {
        // Only sets the thread's interrupt flag; the loops in this class don't test that flag
        // themselves.
        uploadThread.interrupt();
    }

    @Override
    public String getTag() {
        return "PostUploadStatisticsServiceComp";
    }



    public final void uploadAllPending() {
        // The lock is static, so a run started by a second instance waits here until the first one
        // finishes.
        synchronized (lock)  {
            try {
                uploadPendingStats();
            } finally {
                // In finally so the caller is notified even when posting throws.
                finishCallback.onFinish();
            }
        }
    }

    public final void uploadPendingStats() {
        List<UploadStatsData> uploadStats = fileInfoDao.getUploadStats();

        // The list is fetched again after each full pass because posting changes which trips still
        // have pending stats; the loop ends when none are left or the failure limit is hit.
        while (!uploadStats.isEmpty() && !isFailureLimitReached()) {
            for (UploadStatsData uploadStat : uploadStats) {
                // Checked per trip so the third failure stops work before the next trip starts.
                if (isFailureLimitReached()) {
                    break;
                }
                postStatsForTrip(uploadStat);
            }
            uploadStats = fileInfoDao.getUploadStats();
        }
    }

    /**
     * The component argument is not used; the key depends only on the trip, e.g. trip "t1" gives
     * "uploadStatistics_t1".
     */
    public static String buildStatsKey(PostUploadStatsComponent c, String trip) {
        return "uploadStatistics_" + trip;
    }

    /**
     * The status update time, at least timestamp plus attemptCount (none counts as 0). For example,
     * 1000 + 3 against 1002 gives 1003.
     */
    public static String statusUpdateTimestamp(LMFileInfo f) {
        return TimeFormatter.formatIso(Math.max(f.timestamp + (f.attemptCount != null ? f.attemptCount : 0), f.uploadStatusTimestamp));
    }

    /**
     * failureCount only grows, in onFailure, and is never reset here, so the limit lasts for the
     * instance: after failures 1, 2 and 3 the count is 3, and 3 > 2 stops posting.
     */
    public final boolean isFailureLimitReached() {
        // after 3 failures, we won't post uploadFailures anymore
        final int MAX_ALLOWED_UPLOAD_FAILURE = 2;
        return failureCount > MAX_ALLOWED_UPLOAD_FAILURE;
    }

    /**
     * Sends one trip's stats in batches until the query returns no files or the failure limit is
     * reached. Each pass either marks the batch through updateUploadTimestamps or adds to
     * failureCount, and a pass that does neither cannot occur without an exception.
     */
    public final void postStatsForTrip(UploadStatsData data) {
        AppLogger.forContext(context).log("PostUploadStats", "postAllPendingUploadStatisticsForTrip", "Posting file upload statistics for trip:" + data.tripId, Log.VERBOSE);
        while (true) {
            // Files whose upload status changed since last posted and whose event or route file is already uploaded (at most 500)
            List<LMFileInfo> files = fileInfoDao.getUploadStatsFiles(data.tripId);
            // The limit check here ends this trip's loop after a failure that did not mark the
            // files.
            if (files.isEmpty() ||  isFailureLimitReached()) {
                break;
            }
            postStatsForTripFiles(data, files);
        }
    }

    /**
     * Builds the payload for one batch, or marks the whole batch with a reason suffix when it
     * can't be built or its trip is gone.
     */
    private void postStatsForTripFiles(UploadStatsData data, List<LMFileInfo> files) {
        JSONArray events = new JSONArray();
        JSONArray routeFiles = new JSONArray();

        for (LMFileInfo f: files) {
            // Files with no target, or with index 0, are left out of the payload but stay in
            // files, so they are marked with the same outcome as the rest of the batch.
            if (f.targetEventIndex == null || f.targetEventKey == null || f.targetEventIndex == 0) {
                continue;
            }

            // Files of type "route" become flat routeFilesStatus entries; every other type is
            // grouped into per-event objects below.
            if (Objects.equals(f.type, "route")) {
                assert f.targetEventIndex != null;
                assert f.targetEventKey != null;
                try {
                    String routeFileIndex = "routeFileIndex";
                    JSONObject routeFileStatus = new JSONObject();
                    // For route files, the target event index serves as the route file index.
                    routeFileStatus.put(routeFileIndex, f.targetEventIndex);
                    routeFileStatus.put("status", f.uploadStatus);
                    if (f.uploadStatusReason != null) {
                        routeFileStatus.put("reason", f.uploadStatusReason);
                    }
                    if (f.uploadStatusMessage != null) {
                        routeFileStatus.put("message", f.uploadStatusMessage);
                    }
                    if (f.attemptCount != null) {
                        routeFileStatus.put("attemptCount", f.attemptCount);
                    }
                    if (f.networkType != null) {
                        routeFileStatus.put("networkType", f.networkType);
                    }
                    if (f.networkSubType != null) {
                        routeFileStatus.put("networkSubType", f.networkSubType);
                    }
                    if (f.signalStrength != null) {
                        routeFileStatus.put("signalStrength", f.signalStrength);
                    }
                    if (f.firstUploadAttemptTimestamp != null) {
                        // Clamped to the file's own timestamp, so an attempt time of 900 on a file
                        // stamped 1000 is reported as 1000.
                        routeFileStatus.put("firstUploadAttemptTimestamp", TimeFormatter.formatIso(Math.max(f.timestamp, f.firstUploadAttemptTimestamp)));
                    }
                    routeFileStatus.put("statusUpdateTimestamp", statusUpdateTimestamp(f));
                    if (f.uploadedTimestamp != null) {
                        routeFileStatus.put("uploadTimestamp", TimeFormatter.formatIso(Math.max(f.timestamp, f.uploadedTimestamp)));
                    }
                    // These four fields are put on every entry, unlike the optional fields above.
                    routeFileStatus.put("fileSize", f.fileSize);
                    routeFileStatus.put("timeTakenForUpload", f.timeTakenForUpload);
                    routeFileStatus.put("totalTimeTakenForUpload", f.totalTimeTakenForUpload);
                    routeFileStatus.put("totalUploadedDataSize", f.totalDataUploadedSize);
                    routeFiles.put(routeFileStatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                    /* Not anticipating any exception here, but if occurs skipping just this file stat without discarding
                     whole set, so that they will be retrying next time */
                }
            } else {
                assert f.targetEventIndex != null;
                assert f.targetEventKey != null;
                try {
                    int eventIndex = f.targetEventIndex;

                    //Get existing json object for multiple media files or create new
                    JSONObject eventObj = null;
                    // Linear search for an object already built for this index; Objects.equals
                    // matches because the stored index was put in as a boxed Integer of the same
                    // value.
                    for (int i = 0; i < events.length(); ++i) {
                        JSONObject evt = events.getJSONObject(i);
                        if (Objects.equals(evt.get("eventIndex"), eventIndex)) {
                            eventObj = events.getJSONObject(i);
                            break;
                        }
                    }
                    if (eventObj == null) {
                        // The first file for an event index creates that event's object, and later
                        // files for the same index add to it.
                        eventObj = new JSONObject().put("eventIndex", eventIndex);

                        // Append new object to json Array (if new object because of new event index) so that in future all objects with same index
                        // can be accessed
                        events.put(eventObj);
                    }

                    JSONObject uploadStatistics = new JSONObject();
                    uploadStatistics.put("status", f.uploadStatus);
                    if (f.uploadStatusReason != null) {
                        uploadStatistics.put("reason", f.uploadStatusReason);
                    }
                    if (f.uploadStatusMessage != null) {
                        uploadStatistics.put("message", f.uploadStatusMessage);
                    }
                    uploadStatistics.put("statusUpdateTimestamp", statusUpdateTimestamp(f));
                    if (f.attemptCount != null) {
                        uploadStatistics.put("attemptCount", f.attemptCount);
                    }
                    if (f.networkType != null) {
                        uploadStatistics.put("networkType", f.networkType);
                    }
                    if (f.networkSubType != null) {
                        uploadStatistics.put("networkSubType", f.networkSubType);
                    }
                    if (f.signalStrength != null) {
                        uploadStatistics.put("signalStrength", f.signalStrength);
                    }
                    if (f.firstUploadAttemptTimestamp != null) {
                        uploadStatistics.put("firstUploadAttemptTimestamp", TimeFormatter.formatIso(Math.max(f.timestamp, f.firstUploadAttemptTimestamp)));
                    }
                    if (f.uploadedTimestamp != null) {
                        uploadStatistics.put("uploadTimestamp", TimeFormatter.formatIso(Math.max(f.timestamp, f.uploadedTimestamp)));
                    }
                    uploadStatistics.put("fileSize", f.fileSize);
                    uploadStatistics.put("timeTakenForUpload", f.timeTakenForUpload);
                    uploadStatistics.put("totalTimeTakenForUpload", f.totalTimeTakenForUpload);
                    uploadStatistics.put("totalUploadedDataSize", f.totalDataUploadedSize);

                    // "mediaFiles" collects entries into an array, so several media files can
                    // share one event.
                    if (f.targetEventKey.equals("mediaFiles")) {
                        if (!eventObj.has(f.targetEventKey)) {
                            eventObj.put(f.targetEventKey, new JSONArray());
                        }
                        JSONArray jsonArray = eventObj.getJSONArray(f.targetEventKey);
                        JSONObject mediaFile = new JSONObject();
                        // Each media entry carries its source and file index so the entries in the
                        // array can be told apart.
                        mediaFile.put("source", f.sourceType);
                        mediaFile.put("mediaFileIndex", f.fileIndex);
                        mediaFile.put("uploadStats", uploadStatistics);
                        jsonArray.put(mediaFile);
                    } else  {
                        //other events can only have one upload status per event
                        eventObj.put(f.targetEventKey + "UploadStatus", uploadStatistics);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    /* Not anticipating any exception here, but if occurs skipping just this file stat without discarding
                     whole set, so that they will be retrying next time */
                }
            }
        }


        // Both arrays are empty only when every file was skipped or failed to build; the batch is
        // marked so posting does not stop at this point.
        if (events.length() == 0 && routeFiles.length() == 0) {
            AppLogger.forContext(context).log("PostUploadStats", "postUploadStatisticsForTripFiles", "Unknown error while posting file upload statistics!, discarding all these files:" + fileInfoDao.getFileNames(files), Log.VERBOSE, null);
            fileInfoDao.updateUploadTimestamps(files, ":Unknown Error");
            return;
        }

        try {
            // The payload holds "events", "routeFilesStatus" or both, each only when non-empty,
            // plus an "sdk" object added below.
            JSONObject uploadStatsData = new JSONObject();
            if (events.length() > 0) {
                uploadStatsData.put("events", events);
            }
            if (routeFiles.length() > 0) {
                uploadStatsData.put("routeFilesStatus", routeFiles);
            }

            // Looked up only after the payload is built; a missing trip marks the batch rather
            // than leaving it pending.
            Trip trip = tripDao.getTripById(data.tripId);
            if (trip == null) {
                AppLogger.forContext(context).log("PostUploadStats", "postUploadStatistics", "error: trip not found while posting file upload statistics!, discarding all these files:" + fileInfoDao.getFileNames(files), Log.VERBOSE, null);
                fileInfoDao.updateUploadTimestamps(files, ":trip not found");
                return;
            }
            JSONObject sdk = new JSONObject();
            // The sdk versions come from the trip record, not from the running app.
            sdk.put("versionCode", trip.versionCode);
            sdk.put("versionName", trip.versionName);
            uploadStatsData.put("sdk", sdk);

            postStats(trip, uploadStatsData, data, files);
        } catch (JSONException e) {
            e.printStackTrace();
            /* Not anticipating any exception here, but if occurs, discarding whole set, so that they will not be retried */
            AppLogger.forContext(context).log("PostUploadStats", "postUploadStatisticsForTripFiles", "error:" + e.getMessage() + " while posting file upload statistics !,  discarding all these files:" + fileInfoDao.getFileNames(files), Log.VERBOSE, null);
            // The suffix is ":" plus the exception message, matching the ":reason" form of the
            // other discard paths.
            fileInfoDao.updateUploadTimestamps(files, ":" + e.getMessage());
        }
    }

    /**
     * Sends the payload for one batch and applies the outcome to the files and to the trip's
     * failure record.
     */
    public final void postStats(Trip trip, JSONObject uploadStatsData, UploadStatsData data, List<LMFileInfo> files) {
        Uri uploadStatisticsUri = CloudApi.buildTripUri(context, trip);

        HttpRequest req = new HttpRequest(uploadStatisticsUri, context);
        // The statistics go out as a PATCH to the trip's URI, with the JSON payload as a string
        // body.
        req.method = "PATCH";
        req.body = uploadStatsData.toString();
        req.defaultNetworkTag = 10005;

        HttpResponseHandler responseHandler = new BaseResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String response) {
                AppLogger.forContext(context).log("NetworkOperation", "onSuccess", "Successfully posted upload statistics for:"+ fileInfoDao.getFileNames(files), Log.VERBOSE);
                // Success clears any failure record kept for the trip's key, then marks the batch
                // with an empty suffix.
                failedRequestDao.deleteByKey(buildStatsKey(PostUploadStatsComponent.this, data.tripId));
                fileInfoDao.updateUploadTimestamps(files, "");
            }

            @Override
            public void onFailure(int statusCode, String responseBody) {
                // Counted before recording, so this failure counts toward the limit even if the
                // batch is dropped below.
                failureCount++;
                recordFailedRequest(buildStatsKey(PostUploadStatsComponent.this, data.tripId), statusCode, context);

                // The record is read back after recording; when its dropRequest flag is set the
                // batch is marked ":dropped " plus the status code and the record is removed,
                // otherwise the files stay pending for a later pass.
                FailedHTTPRequest failed = failedRequestDao.getFailedHttpRequest(buildStatsKey(PostUploadStatsComponent.this, data.tripId));
                if (failed != null && failed.dropRequest) {
                    AppLogger.forContext(context).log("NetworkOperation", "onFailure", "Error code:" + statusCode + " while posting file upload statistics discarding all these files:" + fileInfoDao.getFileNames(files), Log.VERBOSE, null);
                    fileInfoDao.updateUploadTimestamps(files, ":dropped "+statusCode);
                    failedRequestDao.deleteByKey(buildStatsKey(PostUploadStatsComponent.this, data.tripId));
                }
            }
        };
        // The request is sent on the upload thread and its code and body go straight to the
        // handler's onResponse along with the request's context.
        HttpResponse rsp = req.send();
        responseHandler.onResponse(req.context, rsp.code, rsp.body);
    }

}
