package dalladex.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;

/**
 * Receives the DVR notify broadcast and pushes every pending DVR request of this device to the
 * service bridge. All work runs on the given handler, so sends never overlap if that handler has
 * one thread.
 */
public class DvrRequestNotifier extends BroadcastReceiver {
    public final Context context;
    public final SmartCamServer serviceBridge;
    public final Handler handler;
    public final EventDao dao;
    /**
     * Once set, later posted runs return at once. Nothing shown here unregisters the receiver.
     */
    public boolean stopped;

    public DvrRequestNotifier(Context context, Handler handler, SmartCamServer serviceBridge) {
        this.context = context;
        this.serviceBridge = serviceBridge;
        this.handler = handler;
        // The DAO must be the generated EventDaoImpl, because sendPendingRequests casts it
        // to reach the database.
        this.dao = AppDatabase.getDao(context);
        IntentFilter filter = new IntentFilter("action_smartcam_dvr_notify");
        // Register before posting the first run, so a broadcast that arrives during startup still
        // schedules another send.
        BroadcastRegistry.getInstance(context).register(this, filter);
        // Sends whatever is already pending at construction time, with no need to wait for a
        // broadcast.
        handler.post(this::sendPendingRequests);
    }

    /**
     * Reads status 0 rows joined to trips of this device, sends them in one call, and reports each
     * accepted file. Returns without calling the bridge when nothing is pending.
     */
    public final void sendPendingRequests() {
        if (stopped) {
            return;
        }
        // fetch all pending DVR requests of this device and send them
        String deviceId = serviceBridge.vpnAddress;
        EventDaoImpl daoImpl = (EventDaoImpl) dao;
        // The argument 1 is the number of bind slots, and it must match the single ? in the SQL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select dvr_request.* from dvr_request inner join trip on dvr_request.trip_id = trip.trip_id and trip.device_id = ? where dvr_request.status = 0",
                1);
        if (deviceId == null) {
            // A null device id binds SQL NULL, and "device_id = NULL" is never true, so no rows
            // come back.
            query.bindNull(1);
        } else {
            query.bindString(1, deviceId);
        }
        // Room throws if this runs inside a suspending transaction, because the query blocks the
        // calling thread.
        daoImpl.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
        ArrayList<DVRRequest> pending;
        try {
            // Every column must exist in dvr_request, or getColumnIndexOrThrow throws before any
            // row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int notificationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notification_id");
            int tripIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trip_id");
            int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            int s3FileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "s3_file_name");
            int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
            int accFileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acc_file_name");
            int accFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acc_file_path");
            int accS3FileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acc_s3_file_name");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            int resolutionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resolutionId");
            int bitrateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bitrate");
            int extraInscriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extra_inscription");
            int metricsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metrics");
            int timeZoneOffsetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone_offset");
            int timeZoneIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone_id");
            int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            int internalMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internal_message");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int cancelledReasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cancelled_reason");
            int lastUploadedStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_uploaded_status");
            int accUploadStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acc_upload_status");
            int lastAccUploadStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_acc_upload_status");
            int metaDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meta_data");
            int eventIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_index");
            int videoQualityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_quality");
            int isTimelapseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_timelapse");
            int timelapseCaptureIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timelapse_capture_interval");
            int timelapseDisplayIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timelapse_display_interval");
            int videoTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_type");
            int pictureInPictureTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "picture_in_picture_type");
            int retryCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retry_count");
            int requestTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "request_type");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int secondaryFileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondary_file_name");
            int secondaryS3FileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondary_s3_file_name");
            int primaryFileStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primary_file_status");
            int secondaryFileStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondary_file_status");
            int secondaryFileResolutionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondary_file_resolutionId");
            int secondaryFileBitrateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondary_file_bitrate");
            int secondaryFileVideoQualityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondary_file_video_quality");
            int liveStreamingMaxDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "live_streaming_max_duration");
            int liveStreamingRequestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "live_streaming_request_id");
            int liveStreamNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "live_stream_name");
            int liveStreamAwsRegionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "live_stream_aws_region");
            int frameRateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frame_rate_id");
            int secondaryFileFrameRateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondary_file_frame_rate_id");
            pending = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                DVRRequest request = new DVRRequest();
                request.id = cursor.getInt(idIndex);
                request.notificationId = cursor.getString(notificationIdIndex);
                request.tripId = cursor.getString(tripIdIndex);
                request.fileName = cursor.getString(fileNameIndex);
                request.s3FileName = cursor.getString(s3FileNameIndex);
                request.filePath = cursor.getString(filePathIndex);
                request.accFileName = cursor.getString(accFileNameIndex);
                request.accFilePath = cursor.getString(accFilePathIndex);
                request.s3AccFilename = cursor.getString(accS3FileNameIndex);
                request.startTime = cursor.getLong(startTimeIndex);
                request.endTime = cursor.getLong(endTimeIndex);
                request.resolutionId = cursor.getInt(resolutionIdIndex);
                request.bitrate = cursor.getInt(bitrateIndex);
                request.extraInscription = cursor.getString(extraInscriptionIndex);
                request.metrics = cursor.getInt(metricsIndex);
                request.timeZoneOffset = cursor.getInt(timeZoneOffsetIndex);
                request.timeZoneID = cursor.getString(timeZoneIdIndex);
                request.message = cursor.getString(messageIndex);
                request.internalMessage = cursor.getString(internalMessageIndex);
                // Status goes through the setter, not a direct field write, unlike the other
                // columns.
                request.setStatus(cursor.getInt(statusIndex));
                // Nullable INTEGER columns are checked first, since getInt on NULL returns 0 and
                // would hide the missing value.
                if (cursor.isNull(cancelledReasonIndex)) {
                    request.cancelledReason = null;
                } else {
                    request.cancelledReason = cursor.getInt(cancelledReasonIndex);
                }
                request.last_uploaded_status = cursor.getInt(lastUploadedStatusIndex);
                request.accUploadStatus = cursor.getInt(accUploadStatusIndex);
                request.lastAccUploadedStatus = cursor.getInt(lastAccUploadStatusIndex);
                request.metaData = cursor.getString(metaDataIndex);
                if (cursor.isNull(eventIndexIndex)) {
                    request.eventIndex = null;
                } else {
                    request.eventIndex = cursor.getInt(eventIndexIndex);
                }
                request.videoQuality = cursor.getInt(videoQualityIndex);
                // SQLite keeps booleans as integers, and any nonzero value means true.
                request.isTimelapse = cursor.getInt(isTimelapseIndex) != 0;
                request.timelapseCaptureInterval = cursor.getInt(timelapseCaptureIntervalIndex);
                request.timelapseDisplayInterval = cursor.getDouble(timelapseDisplayIntervalIndex);
                request.videoType = cursor.getString(videoTypeIndex);
                request.pictureInPictureType = cursor.getString(pictureInPictureTypeIndex);
                request.retryCount = cursor.getInt(retryCountIndex);
                request.requestType = cursor.getString(requestTypeIndex);
                request.timestamp = cursor.getLong(timestampIndex);
                request.secondaryFileName = cursor.getString(secondaryFileNameIndex);
                request.secondaryS3FileName = cursor.getString(secondaryS3FileNameIndex);
                request.primaryFileStatus = cursor.getInt(primaryFileStatusIndex);
                request.secondaryFileStatus = cursor.getInt(secondaryFileStatusIndex);
                request.secondaryFileResolutionId = cursor.getInt(secondaryFileResolutionIdIndex);
                request.secondaryFileBitrate = cursor.getInt(secondaryFileBitrateIndex);
                request.secondaryFileVideoQuality = cursor.getInt(secondaryFileVideoQualityIndex);
                request.liveStreamingMaxDuration = cursor.getLong(liveStreamingMaxDurationIndex);
                request.liveStreamingRequestId = cursor.getString(liveStreamingRequestIdIndex);
                request.liveStreamName = cursor.getString(liveStreamNameIndex);
                request.liveStreamAwsRegion = cursor.getString(liveStreamAwsRegionIndex);
                request.frameRateId = cursor.getInt(frameRateIdIndex);
                request.secondaryFileFrameRateId = cursor.getInt(secondaryFileFrameRateIdIndex);
                pending.add(request);
            }
        } finally {
            // Closing the cursor and releasing the pooled query must happen even if mapping
            // throws, or the query object leaks from Room's pool.
            cursor.close();
            query.release();
        }
        if (pending.size() == 0) {
            return;
        }
        PendingDVRRequests.Response response = (PendingDVRRequests.Response)
                serviceBridge.execute("pendingDVRRequests",
                        new PendingDVRRequests.Request(pending),
                        ((SmartCamServerImpl) serviceBridge).callback);
        // Only a non-null true response counts as acceptance. Otherwise the rows stay pending and
        // are sent again on the next broadcast.
        if (response != null && response.value) {
            for (DVRRequest r : pending) {
                MediaBroadcaster.sendDvrRequestAccepted(context, r.fileName);
            }
        }
    }


    @Override
    public void onReceive(Context c, Intent intent) {
        // The broadcast thread only schedules the work, and the database and network calls run on
        // the handler.
        handler.post(this::sendPendingRequests);
    }

}
