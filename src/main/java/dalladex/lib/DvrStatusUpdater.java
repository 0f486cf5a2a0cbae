package dalladex.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Receives the steps of a DVR request that MediaBroadcaster announces (accepted, media generated,
 * the clip's or its acc file's upload), moves the request's statuses on and asks for the
 * notification reply.
 */
public class DvrStatusUpdater extends BroadcastReceiver {
    public final ComponentScheduler pendingTaskManager;

    public DvrStatusUpdater(ComponentScheduler pendingTaskManager) {
        this.pendingTaskManager = pendingTaskManager;
        IntentFilter filter = new IntentFilter("dvr_request_accepted");
        filter.addAction("video_generation_complete");
        filter.addAction("file_upload_complete");
        // The media categories of a DVR request's files (DvrRequestHandler2); the accepted
        // broadcast has none.
        filter.addCategory("dvr_data_item");
        filter.addCategory("time_lapse_data_item");
        BroadcastRegistry.getInstance(pendingTaskManager.context).register(this, filter);
    }

    /** Synchronized: the clip's and the acc file's uploads end on different threads. */
    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        String fileName = intent.getStringExtra("extra_video_filename");
        EventDao dao = AppDatabase.getDao(context);
        DVRRequest request = dao.getDvrRequestByFile(fileName);
        boolean accFile = request == null;
        if (accFile) {
            request = dao.getDvrRequestByAccFileName(fileName);
        }
        if (request == null) {
            return;
        }
        if ("dvr_request_accepted".equals(intent.getAction())) {
            request.status = DVRRequest.ACKNOWLEDGED;
        } else if ("video_generation_complete".equals(intent.getAction())) {
            MediaGenerationStatus result = intent.getParcelableExtra("extra_media_generate_result");
            request.status = result.result == 0 ? DVRRequest.MEDIA_GENERATED : DVRRequest.MEDIA_GEN_FAILED;
        } else {
            int status = intent.getIntExtra("UPLOAD_RESULT", 0) == 1 ? DVRRequest.UPLOADED : DVRRequest.UPLOAD_FAILED;
            if (accFile) {
                request.accUploadStatus = status;
            } else {
                request.status = status;
                request.primaryFileStatus = status;
            }
        }
        dao.updateDvrRequestRetryAndStatus(request.fileName, request.retryCount, request.message, request.status,
                request.primaryFileStatus, request.secondaryFileStatus, request.accUploadStatus);
        pendingTaskManager.startNotificationReply();
    }
}
