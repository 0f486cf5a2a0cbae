/*
 * Response handler for sending one DVRRequest's upload status, using the context and DAO of the
 * service it was built with. Failure records the attempt under the request's notification id.
 * Success copies the sent statuses into the last-uploaded fields and stores them by file name, and
 * saves the whole request once both statuses are done.
 */
package dalladex.lib;

public class UploadStatusCallback extends FeatureCheckBase {
    public final DVRRequest request;
    public final NotificationReplyService manager;

    public UploadStatusCallback(NotificationReplyService manager, DVRRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, String rawJson) {
        recordFailedRequest(request.notificationId, statusCode, manager.context);

        FailedHTTPRequest failureInfo = manager.dao.getFailedHttpRequest(request.notificationId);
        // When the failure record is flagged to drop, that record is deleted and the request is
        // saved in its current state.
        if (failureInfo != null && failureInfo.dropRequest) {
            manager.dao.deleteByKey(failureInfo.requestId);
            manager.dao.updateDvrRequest(request);
        }
        AppLogger.info("Failed to update current UploadRequest status[" + request.getStatusInString(request.status) + "] for:" +
                request.notificationId + " Will retry after:" + (failureInfo != null ? failureInfo.nextAttemptTimestamp : DeviceUtil.getElapsedMillis()) + "ms");
        // The service's iteration count is raised only on the failure path.
        NotificationReplyService.incrementIterations(manager);
    }

    @Override
    public void onSuccess(int statusCode, String rawJson) {
        AppLogger.debug("Updated current UploadRequest[" + request.notificationId + "] status[" + request.getStatusInString(request.status) + "]");
        NotificationReplyService.removeFailedRequest(manager, request.notificationId);
        request.last_uploaded_status = request.status;
        request.lastAccUploadedStatus = request.accUploadStatus;
        // Both writes are keyed by file name; the accumulated status goes through
        // updateTileStatus.
        manager.dao.updateTileStatus(request.lastAccUploadedStatus, request.fileName);
        manager.dao.updateLastUploadedStatus(request.last_uploaded_status, request.fileName);
        // The full request is saved only when both the main and the accumulated status count as
        // done.
        if (request.isUploadRequestDone(request.status) && request.isUploadRequestDone(request.accUploadStatus)) {
            manager.dao.updateDvrRequest(request);
            AppLogger.debug("Done with UploadRequest:" + request.notificationId);
        }
    }
}
