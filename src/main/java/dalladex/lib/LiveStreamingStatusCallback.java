/*
 * Handles the HTTP outcome of reporting a DVRRequest's upload status for NotificationReplyService.
 * On failure, it records the failed attempt; if the stored failure record is flagged dropRequest,
 * it deletes that record and saves the request. It then logs and increments the service's
 * iteration count. On success, it clears the failure record and copies status and accUploadStatus
 * into their last-uploaded fields. Each of those fields is then written through its own prepared
 * statement inside its own transaction.
 */
package dalladex.lib;

import androidx.sqlite.db.SupportSQLiteStatement;

public class LiveStreamingStatusCallback extends FeatureCheckBase {
    public final NotificationReplyService manager;
    public final DVRRequest request;

    public LiveStreamingStatusCallback(NotificationReplyService notificationReplyService, DVRRequest dvrRequest) {
        this.manager = notificationReplyService;
        this.request = dvrRequest;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        recordFailedRequest(request.notificationId, errorCode, manager.context);
        FailedHTTPRequest failedHTTPRequest = manager.dao.getFailedHttpRequest(request.notificationId);
        // A null record means none is stored for this notification, and nothing is deleted or
        // saved.
        if (failedHTTPRequest != null && failedHTTPRequest.dropRequest) {
            manager.dao.deleteByKey(failedHTTPRequest.requestId);
            manager.dao.updateDvrRequest(request);
        }
        AppLog.error("Failed to update current UploadRequest status[" + request.getStatusInString(request.status) +
                "] for:" + request.notificationId + " Will retry after:" +
                (failedHTTPRequest != null ? failedHTTPRequest.nextAttemptTimestamp : Clock.getElapsedMillis()) + "ms");
        NotificationReplyService.incrementIterations(manager);
    }

    @Override
    public void onHttpSuccess(int statusCode, String errorMsg) {
        AppLog.debug("Updated current UploadRequest[" + request.notificationId + "] status[" + request.getStatusInString(request.status) + "]");
        NotificationReplyService.removeFailedRequest(manager, request.notificationId);
        // These fields must be set before the updates below, because both statements bind them.
        request.last_uploaded_status = request.status;
        request.lastAccUploadedStatus = request.accUploadStatus;

        EventDaoImpl accStatusDao = (EventDaoImpl) manager.dao;
        // Each prepared statement is released in finally even if the update throws, so the shared
        // statement can be acquired again. endTransaction without setTransactionSuccessful rolls
        // the update back.
        accStatusDao.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement accStatement = accStatusDao.__preparedStmtOfUpdateLastAccUploadStatusByLiveStreamingRequestId.acquire();
        accStatement.bindLong(1, request.lastAccUploadedStatus);
        if (request.liveStreamingRequestId == null) {
            accStatement.bindNull(2);
        } else {
            accStatement.bindString(2, request.liveStreamingRequestId);
        }
        accStatusDao.__db.beginTransaction();
        try {
            accStatement.executeUpdateDelete();
            accStatusDao.__db.setTransactionSuccessful();
        } finally {
            accStatusDao.__db.endTransaction();
            accStatusDao.__preparedStmtOfUpdateLastAccUploadStatusByLiveStreamingRequestId.release(accStatement);
        }

        EventDaoImpl statusDao = (EventDaoImpl) manager.dao;
        statusDao.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statusStatement = statusDao.__preparedStmtOfUpdateLastUploadedStatusByLiveStreamingRequestId.acquire();
        statusStatement.bindLong(1, request.last_uploaded_status);
        if (request.liveStreamingRequestId == null) {
            statusStatement.bindNull(2);
        } else {
            statusStatement.bindString(2, request.liveStreamingRequestId);
        }
        statusDao.__db.beginTransaction();
        try {
            statusStatement.executeUpdateDelete();
            statusDao.__db.setTransactionSuccessful();
        } finally {
            statusDao.__db.endTransaction();
            statusDao.__preparedStmtOfUpdateLastUploadedStatusByLiveStreamingRequestId.release(statusStatement);
        }

        // FINISHED and CANCELLED are the only statuses that also save the whole request and log that the
        // upload request is done.
        if (request.status == DVRRequest.FINISHED || request.status == DVRRequest.CANCELLED) {
            manager.dao.updateDvrRequest(request);
            AppLog.debug("Done with UploadRequest:" + request.notificationId);
        }
    }
}
