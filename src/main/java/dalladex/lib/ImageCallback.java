/*
 * Handles the HTTP result of sending a DVRRequest's upload status. A failure is recorded against
 * the notification id; if the stored failed-request record says to drop it, that record is deleted
 * and the request is saved, and the service's iteration count is then advanced. A success clears
 * any failed record and copies the current statuses into the last-uploaded fields. It then writes
 * both to the DAO keyed by file name, and saves the whole request once isUploadRequestDone holds.
 */
package dalladex.lib;

public class ImageCallback extends FeatureCheckBase {
    public final NotificationReplyService uploader;
    public final DVRRequest request;

    public ImageCallback(NotificationReplyService notificationReplyService, DVRRequest request) {
        this.uploader = notificationReplyService;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, String uri) {
        recordFailedRequest(request.notificationId, statusCode, uploader.context);

        FailedHTTPRequest fh = uploader.dao.getFailedHttpRequest(request.notificationId);

        if(fh != null && fh.dropRequest){
            uploader.dao.deleteByKey(fh.requestId);
            uploader.dao.updateDvrRequest(request);
        }
        // When no failed record exists, the logged retry time falls back to the current elapsed
        // time.
        AppLogger.logMessage( "Failed to update current UploadRequest status[" + request.getStatusInString(request.status)+"]"
                +" for:" + request.notificationId
                + " Will retry after:" + (fh != null ? fh.nextAttemptTimestamp : DeviceUtil.getElapsedMillis()) + "ms");

        NotificationReplyService.incrementIterations(uploader);
    }

    @Override
    public void onHttpSuccess(int statusCode, String uri) {
        AppLogger.logDebug("Updated current UploadRequest[" + request.notificationId
                + "] status[" + request.getStatusInString(request.status)+"]");

        NotificationReplyService.removeFailedRequest(uploader, request.notificationId);

        request.last_uploaded_status = request.status;
        request.lastAccUploadedStatus = request.accUploadStatus;
        uploader.dao.updateTileStatus(request.lastAccUploadedStatus, request.fileName);
        uploader.dao.updateLastUploadedStatus(request.last_uploaded_status, request.fileName);

        if (request.isUploadRequestDone(request.status)) {
            uploader.dao.updateDvrRequest(request);
            AppLogger.logDebug("Done with UploadRequest:" + request.notificationId);
        }
    }
}
