/*
 * Marks interrupted live-streaming DVR requests as failed. It builds a Room query by hand,
 * selecting dvr_request rows of type "live_streaming" whose status is not 8, 5 or 10. Every row is
 * read into a DVRRequest, and the cursor and query are released. Then, for each request, a status
 * record with status 8, the message "process was killed" and code 9 is inserted through the DAO.
 */
package dalladex.lib;

import android.content.Context;
import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DvrRequestRecovery {

  /**
   * Rows are all read and the cursor closed before any status record is inserted, so the inserts
   * never run while the cursor is open. With no matching rows, nothing is inserted.
   */
  public static void failInterruptedLiveRequests(Context context) {
    EventDao eventDao = AppDatabase.getDao(context);
    // Statuses left out of the query; 8 is also the status written below.
    List<Integer> statuses = Arrays.asList(8, 5, 10);
    // The DAO must be an EventDaoImpl, whose __db field is used directly; any other implementation
    // makes this cast throw ClassCastException.
    EventDaoImpl daoImpl = (EventDaoImpl) eventDao;
    // Live streaming requests whose status is not one of the statuses above.
    StringBuilder sql = StringUtil.newStringBuilder();
    sql.append("select ");
    sql.append("*");
    sql.append(" from dvr_request where request_type = ");
    sql.append("?");
    sql.append(" and status not in (");
    // With three statuses the SQL becomes "select * from dvr_request where request_type = ? and
    // status not in (?,?,?)".
    int statusCount = statuses.size();
    StringUtil.appendPlaceholders(sql, statusCount);
    // Argument slots are one for the request type plus one per status, so four here.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.append(")").toString(), statusCount + 1);
    query.bindString(1, "live_streaming");
    // Bind indexes start at 1: the request type takes 1, and the statuses take 2, 3 and 4 in list
    // order.
    int argIndex = 2;
    for (Integer status : statuses) {
      // A null list element would be bound as SQL NULL; the list built above holds no nulls.
      if (status == null) {
        query.bindNull(argIndex);
      } else {
        query.bindLong(argIndex, status.intValue());
      }
      argIndex++;
    }
    // Room's check that this blocking query is not running inside a suspending transaction.
    daoImpl.__db.assertNotSuspendingTransaction();
    // No copy of the cursor and no cancellation signal; the raw cursor is read and closed below.
    Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
    List<DVRRequest> dvrRequests;
    try {
      // Each column index is looked up once by name before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks any listed column, so every column named here
      // must exist.
      int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int notificationIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "notification_id");
      int tripIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "trip_id");
      int fileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
      int s3FileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "s3_file_name");
      int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
      int accFileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acc_file_name");
      int accFilePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acc_file_path");
      int accS3FileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acc_s3_file_name");
      int startTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
      int endTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
      int resolutionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "resolutionId");
      int bitrateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bitrate");
      int extraInscriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "extra_inscription");
      int metricsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "metrics");
      int timeZoneOffsetColumn = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone_offset");
      int timeZoneIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone_id");
      int messageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "message");
      int internalMessageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "internal_message");
      int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
      int cancelledReasonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cancelled_reason");
      int lastUploadedStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "last_uploaded_status");
      int accUploadStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acc_upload_status");
      int lastAccUploadStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "last_acc_upload_status");
      int metaDataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "meta_data");
      int eventIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "event_index");
      int videoQualityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_quality");
      int isTimelapseColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_timelapse");
      int timelapseCaptureIntervalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timelapse_capture_interval");
      int timelapseDisplayIntervalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timelapse_display_interval");
      int videoTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_type");
      int pictureInPictureTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "picture_in_picture_type");
      int retryCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "retry_count");
      int requestTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "request_type");
      int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
      int secondaryFileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "secondary_file_name");
      int secondaryS3FileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "secondary_s3_file_name");
      int primaryFileStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "primary_file_status");
      int secondaryFileStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "secondary_file_status");
      int secondaryFileResolutionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "secondary_file_resolutionId");
      int secondaryFileBitrateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "secondary_file_bitrate");
      int secondaryFileVideoQualityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "secondary_file_video_quality");
      int liveStreamingMaxDurationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "live_streaming_max_duration");
      int liveStreamingRequestIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "live_streaming_request_id");
      int liveStreamNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "live_stream_name");
      int liveStreamAwsRegionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "live_stream_aws_region");
      int frameRateIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "frame_rate_id");
      int secondaryFileFrameRateIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "secondary_file_frame_rate_id");
      // The list is sized to the cursor's row count to avoid growing while rows are read.
      dvrRequests = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        DVRRequest request = new DVRRequest();
        request.id = cursor.getInt(idColumn);
        request.notificationId = cursor.getString(notificationIdColumn);
        request.tripId = cursor.getString(tripIdColumn);
        request.fileName = cursor.getString(fileNameColumn);
        request.s3FileName = cursor.getString(s3FileNameColumn);
        request.filePath = cursor.getString(filePathColumn);
        request.accFileName = cursor.getString(accFileNameColumn);
        request.accFilePath = cursor.getString(accFilePathColumn);
        request.s3AccFilename = cursor.getString(accS3FileNameColumn);
        request.startTime = cursor.getLong(startTimeColumn);
        request.endTime = cursor.getLong(endTimeColumn);
        request.resolutionId = cursor.getInt(resolutionIdColumn);
        request.bitrate = cursor.getInt(bitrateColumn);
        request.extraInscription = cursor.getString(extraInscriptionColumn);
        request.metrics = cursor.getInt(metricsColumn);
        request.timeZoneOffset = cursor.getInt(timeZoneOffsetColumn);
        request.timeZoneID = cursor.getString(timeZoneIdColumn);
        request.message = cursor.getString(messageColumn);
        request.internalMessage = cursor.getString(internalMessageColumn);
        // Status is set through setStatus rather than by direct field assignment like the other
        // columns.
        request.setStatus(cursor.getInt(statusColumn));
        // cancelled_reason is nullable; getInt on NULL would give 0, so the isNull check keeps
        // null distinct from a stored 0.
        if (cursor.isNull(cancelledReasonColumn)) {
          request.cancelledReason = null;
        } else {
          request.cancelledReason = cursor.getInt(cancelledReasonColumn);
        }
        request.last_uploaded_status = cursor.getInt(lastUploadedStatusColumn);
        request.accUploadStatus = cursor.getInt(accUploadStatusColumn);
        request.lastAccUploadedStatus = cursor.getInt(lastAccUploadStatusColumn);
        request.metaData = cursor.getString(metaDataColumn);
        // event_index uses the same null check as cancelled_reason.
        if (cursor.isNull(eventIndexColumn)) {
          request.eventIndex = null;
        } else {
          request.eventIndex = cursor.getInt(eventIndexColumn);
        }
        request.videoQuality = cursor.getInt(videoQualityColumn);
        // The boolean is stored as an integer; any nonzero value reads as true.
        request.isTimelapse = cursor.getInt(isTimelapseColumn) != 0;
        request.timelapseCaptureInterval = cursor.getInt(timelapseCaptureIntervalColumn);
        // The display interval is read as a double, unlike the integer capture interval.
        request.timelapseDisplayInterval = cursor.getDouble(timelapseDisplayIntervalColumn);
        request.videoType = cursor.getString(videoTypeColumn);
        request.pictureInPictureType = cursor.getString(pictureInPictureTypeColumn);
        request.retryCount = cursor.getInt(retryCountColumn);
        request.requestType = cursor.getString(requestTypeColumn);
        request.timestamp = cursor.getLong(timestampColumn);
        request.secondaryFileName = cursor.getString(secondaryFileNameColumn);
        request.secondaryS3FileName = cursor.getString(secondaryS3FileNameColumn);
        request.primaryFileStatus = cursor.getInt(primaryFileStatusColumn);
        request.secondaryFileStatus = cursor.getInt(secondaryFileStatusColumn);
        request.secondaryFileResolutionId = cursor.getInt(secondaryFileResolutionIdColumn);
        request.secondaryFileBitrate = cursor.getInt(secondaryFileBitrateColumn);
        request.secondaryFileVideoQuality = cursor.getInt(secondaryFileVideoQualityColumn);
        request.liveStreamingMaxDuration = cursor.getLong(liveStreamingMaxDurationColumn);
        request.liveStreamingRequestId = cursor.getString(liveStreamingRequestIdColumn);
        request.liveStreamName = cursor.getString(liveStreamNameColumn);
        request.liveStreamAwsRegion = cursor.getString(liveStreamAwsRegionColumn);
        request.frameRateId = cursor.getInt(frameRateIdColumn);
        request.secondaryFileFrameRateId = cursor.getInt(secondaryFileFrameRateIdColumn);
        dvrRequests.add(request);
      }
    } finally {
      // Runs even if reading a row throws, so the cursor is always closed and the query released
      // back to Room.
      cursor.close();
      query.release();
    }
    // Each matching request gets one inserted status record, keyed by its notification id.
    for (DVRRequest dvrRequest : dvrRequests) {
      eventDao.insertStatusRecord(dvrRequest.notificationId, 8
          , "process was killed", null, Integer.valueOf(9));
    }
  }
}
