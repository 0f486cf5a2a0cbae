/*
 * Sends status replies to a cloud API for pending recorded requests and push notifications, on a
 * worker thread of its own. The static descriptor pairs event code 10002 with a check for pending
 * work and a constructor reference. stopAsync starts the worker, and run then processes requests
 * followed by push notifications under a class-wide lock. Each request is turned into a JSON body
 * by a builder chosen by its type and handed to CloudApi with a callback that receives this
 * service. Push notifications are posted directly through HttpRequest, and their stored rows are
 * updated, deleted or retried depending on the response code.
 */
package dalladex.lib;

import android.content.Context;
import android.database.sqlite.SQLiteBlobTooBigException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationReplyService implements Runnable, ServiceComponent {

    /**
     * getId reports this event code 10002. hasPendingNotifications decides whether there is work,
     * and the constructor reference builds an instance from a DallaDex.
     */
    public final static EventDescriptor descriptor =
            new EventDescriptor(10002, NotificationReplyService.class,
                    NotificationReplyService::hasPendingNotifications,
                    NotificationReplyService::new);

    /**
     * Shared by every instance, and run holds it for a whole pass. Workers of two instances
     * therefore run one after another, never interleaved.
     */
    public final static Object lock = new Object();

    public final Context context;
    public final EventDao dao;
    public final AppLogger logger;
    /**
     * Created in the constructor but only started by stopAsync. A Java Thread cannot be started
     * twice, so a second stopAsync call on the same instance throws IllegalThreadStateException.
     */
    public final Thread worker;
    public ServiceComponent.Finish finishCallback;
    /**
     * The request loop in processDvrRequests stops once this reaches 5. The loop itself does not
     * change it; incrementIterations is the shown way it grows.
     */
    public int iterations;
    /**
     * Volatile because stop writes it from the caller's thread while the worker reads it in the
     * loop condition.
     */
    public volatile boolean stopped = false;
    public NotificationReplyService(DallaDex params) {
        this.context = params.getContext();
        this.logger = AppLogger.forContext(context);
        this.dao= AppDatabase.getDao(context);
        this.worker = NamedThreadFactory.getInstance().createNamedThread
                (this, "NotificationReplyServiceComp");
    }

    /**
     * Post-increment returns the old value: with iterations at 0 this returns 0 and leaves the
     * field at 1.
     */
    public static int incrementIterations(NotificationReplyService service) {
        return service.iterations++;
    }

    /**
     * True when any record is pending at the current elapsed time. Only when none are pending does
     * it also count push notifications still to send, so a count of 0 records and 2 notifications
     * still gives true.
     */
    public static boolean hasPendingNotifications(DallaDex params) {
        final boolean res;
        EventDao dao = AppDatabase.getDao(params.appContext);
        int count = dao.countRecordsSince(DeviceUtil.getElapsedMillis());

        if (count > 0) {
            res = true;
        }
        else {
            EventDao eventDao= AppDatabase.getDao(params.appContext);
            long curTimestamp = DeviceUtil.getElapsedMillis();
            int pnLength =  eventDao.getNoOfPushNotificationsToSend(curTimestamp);
            res = pnLength > 0;
        }
        return res;
    }

    @Override
    public int getId() {
        return descriptor.eventCode;
    }

    @Override
    public void stopAsync(ServiceComponent.Finish finishCallback) {
        // The callback is stored before the thread starts, so run's finally block finds it set.
        this.finishCallback = finishCallback;
        this.worker.start();
    }

    @Override
    public void stop() {
        // Setting the flag ends the request loop before its next pass, but sends already begun in
        // the current pass still complete. The push notification phase after the loop does not
        // check the flag.
        logger.log("NotificationReplySer", "stopProcessing",
                "Stopping", 2);
        stopped = true;
        this.worker.interrupt();
    }

    @Override
    public String getTag() {
        return "NotificationReplyServiceComp";
    }

    @Override
    public void run() {
        // Any exception is logged and posted as a DVRRequestError event. The exception message is
        // attached only when non-null.
        synchronized (lock) {
            try {
                logger.log("NotificationReplySer", "run",
                        " started", 2);
                processDvrRequests();
            } catch (Exception e) {
                logger.log("NotificationReplySer", "run","exception",
                        2, e);
                Event.EventBuilder event = new Event.EventBuilder(context,"DVRRequestError");
                String message = e.getMessage();
                if (message != null) {
                    event.put("exception", message);
                }
                EventBus.post(context, event);
            } finally {
                // Runs on success or failure alike, so the finish callback passed to stopAsync
                // must be set before this thread runs.
                this.finishCallback.onFinish();
            }
        }
    }

    private void processDvrRequests() {
        // The count is re-queried on every pass because replies complete through callbacks and
        // records may still be pending. The iteration cap and the stop flag bound how often the
        // same records are resent.
        while (dao.countRecordsSince(DeviceUtil.getElapsedMillis()) > 0
                    && iterations < 5
                    && !stopped) {
            DVRRequest[] dvrRequests = dao.getDvrRequestsToUpdate(DeviceUtil.getElapsedMillis());
            for (final DVRRequest dvrRequest : dvrRequests) {
                // Comparing against the literal tolerates a null requestType. A null type also
                // fails the image check below and falls through to the plain DVR builder.
                if("live_streaming".equals(dvrRequest.requestType)){
                    CloudApi.sendNotificationReply(context,
                            updateLiveStreamingRequest(context, dvrRequest),
                            new LiveStreamingStatusCallback(this, dvrRequest));
                } else if (dvrRequest.requestType != null &&
                        (dvrRequest.requestType.equals("image") || dvrRequest.requestType.equals("dvr_image"))) {
                    CloudApi.sendNotificationReply(context,
                            updateImageRequest(context, dvrRequest),
                            new ImageCallback(this, dvrRequest));
                } else {
                    CloudApi.sendNotificationReply(context,
                            updateDvrRequest(context, dvrRequest),
                            new UploadStatusCallback(this, dvrRequest));
                }
            }
        }

        // Process any pending push notifications
        try {
            // Each notification is sent synchronously, one after another, in the order the DAO
            // returns them.
            for (PushNotification pushNotification : dao.getPushNotifications(DeviceUtil.getElapsedMillis())) {
                updateNotificationStatus(pushNotification);
            }
        } catch (SQLiteBlobTooBigException e) {
            // a row may not fit into the cursor window
            logger.log("NotificationReplySer", "processRequest","",
                    2,e);
            // Clears every entry so the oversized row is not hit again on the next pass; all other
            // pending notifications are lost with it.
            dao.deletePushNotifications();
            logger.log("NotificationReplySer", "processRequest",
                    "deleting all push_notifications entries",
                    2, null);
        }
    }

    public final void updateNotificationStatus(PushNotification pushNotification) {
        EventDao dao = AppDatabase.getDao(context);
        // If the outer JSONException fires, the method returns without sending anything. A failure
        // inside the inner block only drops the "data" field, and the reply is still sent with its
        // id and status.
        final JSONObject notificationReply;
        try {
            notificationReply = new JSONObject();

            notificationReply.put("notificationId", pushNotification.notificationId);
            notificationReply.put("status", pushNotification.status);
            JSONObject data;
            try {
                // Stored reply data is parsed as a JSON object and the message is merged in,
                // replacing any existing "message" key.
                if (pushNotification.replyData != null) {
                    data = new JSONObject(pushNotification.replyData);
                } else {
                    data = new JSONObject();
                }
                data.put("message", pushNotification.message);
                notificationReply.put("data", data);
            } catch (Exception e) {
                AppLogger.forContext(context).log("NotificationReplySer",
                        "updateNotificationStatus", "error in writing reply data json",
                        2, e);
            }
        } catch (JSONException e) {
            AppLogger.forContext(context).log("NotificationReplySer",
                    "updateNotificationStatus", "Failed to build notification reply",
                    2, null);
            return;
        }
        HttpRequest notificationReplyRequest = new HttpRequest(HttpClient.getApiBaseUrl(context)
                + "notifications/reply", false, context);
        notificationReplyRequest.defaultNetworkTag=10008;
        notificationReplyRequest.body = notificationReply.toString();
        notificationReplyRequest.recordId = pushNotification.notificationId;
        notificationReplyRequest.method = "POST";
        HttpResponse result = notificationReplyRequest.send();
        // Only 2xx codes count as success; for example, 204 succeeds and 304 fails.
        boolean success = result.code >= 200 && result.code < 300;
        if (success) {
            // A terminal status removes the stored notification. Otherwise the new status is saved
            // so a later pass can reply again.
            if (pushNotification.isTerminalStatus()) {
                dao.deleteByName(pushNotification.notificationId);
            } else {
                dao.updateStringValue(pushNotification.notificationId, pushNotification.status);
            }
        } else {
            FailedHTTPRequest failedHttpRequest = dao.getFailedHttpRequest(pushNotification.notificationId);
            // When the failed-request record is marked to be dropped, both that record and the
            // notification are deleted. Otherwise the retry count is bumped and persisted.
            if (failedHttpRequest != null && failedHttpRequest.dropRequest) {
                dao.deleteByKey(pushNotification.notificationId);
                dao.deleteByName(pushNotification.notificationId);
            } else {
                pushNotification.replyRetryCount = pushNotification.replyRetryCount + 1;
                dao.putIntValue( pushNotification.notificationId, pushNotification.replyRetryCount);
                // With no failed-request record, the logged next attempt falls back to the current
                // elapsed time.
                AppLogger.log("updateNotificationStatus: Failed to reply to notification," +
                        "notificationId: " + pushNotification.notificationId +
                        " status : " + pushNotification.status +
                        "Next attempt at " + (failedHttpRequest != null ? failedHttpRequest.nextAttemptTimestamp : DeviceUtil.getElapsedMillis()));
            }
        }
    }

    /**
     * Primary media (index 0) is added when there is no secondary file name or the primary status
     * is 3. Secondary media (index 1) is added only when a secondary name exists and its status is
     * 3. For example, secondary present, primary 3 and secondary 1 gives only the primary. This
     * differs from updateDvrRequest only in the last buildMediaFileJson argument and in having no
     * accLink.
     */
    private static String updateImageRequest(Context context, DVRRequest dvrRequest) {
        JSONObject notificationReply = new JSONObject();
        String status = dvrRequest.getStatusInString(dvrRequest.status);
        try {
            notificationReply.put("notificationId", dvrRequest.notificationId);

            JSONObject data = new JSONObject();
            JSONArray mediaFiles = new JSONArray();
            if (DeviceUtil.isNullOrEmpty(dvrRequest.secondaryFileName)
                    || dvrRequest.primaryFileStatus == 3) {
                mediaFiles.put(CloudApi.buildMediaFileJson(context, 0, dvrRequest,
                        false, true));
            }
            if (!DeviceUtil.isNullOrEmpty(dvrRequest.secondaryFileName)
                    && dvrRequest.secondaryFileStatus == 3) {
                mediaFiles.put(CloudApi.buildMediaFileJson(context, 1, dvrRequest,
                        true, true));
            }
            // Keeps mediaFiles non-empty: when no file qualifies, a single empty object is sent.
            if (mediaFiles.length() == 0) {
                mediaFiles.put(new JSONObject());
            }
            data.put("mediaFiles", mediaFiles);

            data.put("message", dvrRequest.message);
            data.put("notificationReceivedAt", TimestampFormatter.formatIso(dvrRequest.timestamp));

            notificationReply.put("data", data);
            notificationReply.put("status", status);
        } catch (JSONException e) {
            // On a JSONException the fields already put are still returned as the body.
            e.printStackTrace();
        }
        return notificationReply.toString();
    }

    private static String updateDvrRequest(Context context, DVRRequest dvrRequest) {
        JSONObject notificationReply = new JSONObject();
        String status = dvrRequest.getStatusInString(dvrRequest.status);
        try {
            notificationReply.put("notificationId", dvrRequest.notificationId);

            JSONObject data = new JSONObject();
            JSONArray mediaFiles = new JSONArray();
            if (DeviceUtil.isNullOrEmpty(dvrRequest.secondaryFileName)
                    || dvrRequest.primaryFileStatus == 3) {
                mediaFiles.put(CloudApi.buildMediaFileJson(context, 0, dvrRequest,
                        false, false));
            }
            if (!DeviceUtil.isNullOrEmpty(dvrRequest.secondaryFileName)
                    && dvrRequest.secondaryFileStatus == 3) {
                mediaFiles.put(CloudApi.buildMediaFileJson(context, 1, dvrRequest,
                        true, false));
            }
            if (mediaFiles.length() == 0) {
                mediaFiles.put(new JSONObject());
            }
            data.put("mediaFiles", mediaFiles);

            JSONObject accLinkObj = new JSONObject();
            // fileName is only set when the status string is "FINISHED", preferring s3AccFilename
            // over accFileName. The other accLink fields are always sent.
            if (status.equals("FINISHED")) {
                if (dvrRequest.s3AccFilename != null) {
                    accLinkObj.put("fileName", dvrRequest.s3AccFilename);
                } else {
                    accLinkObj.put("fileName", dvrRequest.accFileName);
                }
            }
            accLinkObj.put("fileType", "eventBinFiles");
            // Read from shared preferences under "region_id".
            accLinkObj.put("regionId", SharedPrefUtil.getIntOrZero(context, "region_id"));
            accLinkObj.put("accUploadStatus", dvrRequest.getStatusInString(dvrRequest.accUploadStatus));
            data.put("accLink", accLinkObj);

            data.put("message", dvrRequest.message);
            data.put("notificationReceivedAt", TimestampFormatter.formatIso(dvrRequest.timestamp));

            notificationReply.put("data", data);
            notificationReply.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notificationReply.toString();
    }

    /**
     * Unlike the other builders, there is no mediaFiles, and notificationReceivedAt sits at the
     * top level rather than inside "data".
     */
    private static String updateLiveStreamingRequest(Context context, DVRRequest dvrRequest){
        JSONObject notificationReply = new JSONObject();
        String status = dvrRequest.getStatusInString(dvrRequest.status);
        try {
            JSONObject data = new JSONObject();

            // A zero start time is treated as unset and omitted.
            if (dvrRequest.startTime != 0)
                data.put("startTimeUTC", TimestampFormatter.formatIso(dvrRequest.startTime));

            // The end time is sent only if it is non-zero, later than the start, and within
            // liveStreamingMaxDuration seconds (scaled to ms as a long to avoid int overflow).
            // With a max of 300, the limit is 300000 ms: start 1000 and end 250000 is sent, while
            // end 400000 (a span of 399000) is omitted.
            if (dvrRequest.endTime != 0 && (dvrRequest.endTime > dvrRequest.startTime &&
                    dvrRequest.endTime - dvrRequest.startTime <= (dvrRequest.liveStreamingMaxDuration * 1000L)))
                data.put("endTimeUTC", TimestampFormatter.formatIso(dvrRequest.endTime));

            data.put("message", dvrRequest.message);
            data.put("internalMessage", dvrRequest.internalMessage);

            if (dvrRequest.cancelledReason != null) {
                // cancelledReason is checked for null before being unboxed into reasonForInt.
                data.put("reason", reasonForInt(dvrRequest.cancelledReason));
            }

            notificationReply.put("notificationId", dvrRequest.notificationId);
            notificationReply.put("status", status);
            notificationReply.put("notificationReceivedAt", TimestampFormatter.formatIso(dvrRequest.timestamp));
            notificationReply.put("data", data);
        } catch (JSONException e) {
            AppLogger.forContext(context).log("HTTPClient", "updateLiveStreamingRequest",
                    "Failed to update all parameters: " + e.getLocalizedMessage(),
                    2, null);
            e.printStackTrace();
        }
        return notificationReply.toString();
    }

    /**
     * Codes 1 through 11 map to fixed reason names; any other value yields "UNKNOWN".
     */
    private static String reasonForInt(int reason) {
        switch (reason) {
            case 2:
                return "CAMERA_NOT_ACTIVE";

            case 4:
                return "INITIALIZATION_FAILED";

            case 3:
                return "LIVE_STREAM_NOT_SUPPORTED_ON_CAMERA";

            case 1:
                return "MINIMUM_ANDROID_VERSION_NOT_MET";

            case 5:
                return "UNSUPPORTED_VIDEO_TYPE_OR_RESOLUTION";

            case 6:
                return "CAMERA_CLOSED";

            case 7:
                return "STREAM_ERROR";

            case 8:
                return "CONNECTION_STALE";

            case 9:
                return "PROCESS_DEATH";

            case 10:
                return "IGNORED_DUE_TO_TIMEOUT";

            case 11:
                return "LIVE_STREAMING_NOT_AVAILABLE_IN_THE_ACTIVE_PACKAGE";

            default:
                return "UNKNOWN";
        }
    }

    /**
     * Deletes by the requestId of the fetched record rather than the id passed in. It does nothing
     * when no record exists.
     */
    public static void removeFailedRequest(NotificationReplyService service, String id) {
        final FailedHTTPRequest failedHTTPRequest = service.dao.getFailedHttpRequest(id);
        if(failedHTTPRequest!=null) {
            service.dao.deleteByKey(failedHTTPRequest.requestId);
        }
    }
}
