package dalladex.lib;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Room-style DAO: each query acquires a pooled statement, binds arguments by 1-based index, maps
 * the cursor by column name, then releases both in finally.
 */
public final class EventDaoImpl extends EventDao {
  /**
   * Not used by the queries below.
   */
  public final CommaJoiner converters = new CommaJoiner();

  public final RoomDatabase database;

  /**
   * Not used by the queries below.
   */
  public final EntityDeletionOrUpdateAdapter<Event> eventUpdateAdapter;

  @Override
  public Event[] getEventsSince(String requestId, long currentTimestamp) {
    // The LEFT JOIN matches on the bound request id, not on any events column, so it gates the
    // whole batch: with no failed_http_request row for that id, or one whose next attempt time is
    // already past, every independent event qualifies; otherwise the result is empty.
    final String _sql = "SELECT events.* FROM events LEFT JOIN failed_http_request ON failed_http_request.request_id = ? WHERE (failed_http_request.request_id IS NULL OR failed_http_request.next_attempt_timestamp < ?) "
            + " AND   events.type = 'independent' LIMIT 1000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Unlike the other lookups, requestId is bound with no null check, so a null id must not reach
    // this method.
    _statement.bindString(_argIndex, requestId);
    _argIndex = 2;
    // The comparison is strict: a retry scheduled exactly at currentTimestamp still blocks the
    // batch until a later call.
    _statement.bindLong(_argIndex, currentTimestamp);
    // Blocking queries must not run on a thread holding a suspending transaction; this check fails
    // fast instead of deadlocking.
    database.assertNotSuspendingTransaction();
    // The cursor is not wrapped for cancellation and no signal is passed, so the query cannot be
    // aborted once started.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are looked up by name, so a renamed or dropped column throws here instead of
      // silently reading the wrong field.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "event_index");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      // The array is sized from the cursor count before iteration, so every slot is filled and an
      // empty match gives a zero-length array, never null.
      final Event[] _result = new Event[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        _item.eventId = _cursor.getString(_cursorIndexOfEventId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.value = _cursor.getString(_cursorIndexOfValue);
        _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.tripId = _cursor.getString(_cursorIndexOfTripId);
        _item.index = _cursor.getInt(_cursorIndexOfIndex);
        _item.type = _cursor.getString(_cursorIndexOfType);
        final int _tmp;
        // SQLite has no boolean type; any non-zero stored integer reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfIsPublic);
        _item.isPublic = _tmp != 0;
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploaded = _tmp_1 != 0;
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DVRRequest getDvrRequest(String notificationId) {
    final String _sql = "SELECT * FROM dvr_request WHERE notification_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and "= NULL" matches no row, so a null notificationId always
    // yields null rather than an error.
    if (notificationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, notificationId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfS3FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "s3_file_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfAccFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_file_name");
      final int _cursorIndexOfAccFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_file_path");
      final int _cursorIndexOfS3AccFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_s3_file_name");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfResolutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionId");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfExtraInscription = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_inscription");
      final int _cursorIndexOfMetrics = CursorUtil.getColumnIndexOrThrow(_cursor, "metrics");
      final int _cursorIndexOfTimeZoneOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_offset");
      final int _cursorIndexOfTimeZoneID = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_id");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfInternalMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_message");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCancelledReason = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled_reason");
      final int _cursorIndexOfLastUploadedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_uploaded_status");
      final int _cursorIndexOfAccUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_upload_status");
      final int _cursorIndexOfLastAccUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_acc_upload_status");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data");
      final int _cursorIndexOfEventIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "event_index");
      final int _cursorIndexOfVideoQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "video_quality");
      final int _cursorIndexOfIsTimelapse = CursorUtil.getColumnIndexOrThrow(_cursor, "is_timelapse");
      final int _cursorIndexOfTimelapseCaptureInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "timelapse_capture_interval");
      final int _cursorIndexOfTimelapseDisplayInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "timelapse_display_interval");
      final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "video_type");
      final int _cursorIndexOfPictureInPictureType = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_in_picture_type");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
      final int _cursorIndexOfRequestType = CursorUtil.getColumnIndexOrThrow(_cursor, "request_type");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSecondaryFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_file_name");
      final int _cursorIndexOfSecondaryS3FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_s3_file_name");
      final int _cursorIndexOfPrimaryFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_file_status");
      final int _cursorIndexOfSecondaryFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_file_status");
      final int _cursorIndexOfSecondaryFileResolutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_file_resolutionId");
      final int _cursorIndexOfSecondaryFileBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_file_bitrate");
      final int _cursorIndexOfSecondaryFileVideoQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_file_video_quality");
      final int _cursorIndexOfLiveStreamingMaxDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "live_streaming_max_duration");
      final int _cursorIndexOfLiveStreamingRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_streaming_request_id");
      final int _cursorIndexOfLiveStreamName = CursorUtil.getColumnIndexOrThrow(_cursor, "live_stream_name");
      final int _cursorIndexOfLiveStreamAwsRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "live_stream_aws_region");
      final int _cursorIndexOfFrameRateId = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_rate_id");
      final int _cursorIndexOfSecondaryFileFrameRateId = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_file_frame_rate_id");
      final DVRRequest _result;
      // Only the first matching row is read; if several rows share the notification id, the rest
      // are ignored.
      if(_cursor.moveToFirst()) {
        _result = new DVRRequest();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.notificationId = _cursor.getString(_cursorIndexOfNotificationId);
        _result.tripId = _cursor.getString(_cursorIndexOfTripId);
        _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        _result.s3FileName = _cursor.getString(_cursorIndexOfS3FileName);
        _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.accFileName = _cursor.getString(_cursorIndexOfAccFileName);
        _result.accFilePath = _cursor.getString(_cursorIndexOfAccFilePath);
        _result.s3AccFilename = _cursor.getString(_cursorIndexOfS3AccFilename);
        _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.resolutionId = _cursor.getInt(_cursorIndexOfResolutionId);
        _result.bitrate = _cursor.getInt(_cursorIndexOfBitrate);
        _result.extraInscription = _cursor.getString(_cursorIndexOfExtraInscription);
        _result.metrics = _cursor.getInt(_cursorIndexOfMetrics);
        _result.timeZoneOffset = _cursor.getInt(_cursorIndexOfTimeZoneOffset);
        _result.timeZoneID = _cursor.getString(_cursorIndexOfTimeZoneID);
        _result.message = _cursor.getString(_cursorIndexOfMessage);
        _result.internalMessage = _cursor.getString(_cursorIndexOfInternalMessage);
        // Status goes through the setter rather than a direct field write, so any logic in
        // setStatus also runs on load.
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        // cancelledReason and eventIndex are boxed so a stored NULL stays null; getInt would turn
        // it into 0.
        if (_cursor.isNull(_cursorIndexOfCancelledReason)) {
          _result.cancelledReason = null;
        } else {
          _result.cancelledReason = _cursor.getInt(_cursorIndexOfCancelledReason);
        }
        // These integer columns are read with getInt, so a NULL stored in any of them comes back
        // as 0.
        _result.last_uploaded_status = _cursor.getInt(_cursorIndexOfLastUploadedStatus);
        _result.accUploadStatus = _cursor.getInt(_cursorIndexOfAccUploadStatus);
        _result.lastAccUploadedStatus = _cursor.getInt(_cursorIndexOfLastAccUploadStatus);
        _result.metaData = _cursor.getString(_cursorIndexOfMetaData);
        if (_cursor.isNull(_cursorIndexOfEventIndex)) {
          _result.eventIndex = null;
        } else {
          _result.eventIndex = _cursor.getInt(_cursorIndexOfEventIndex);
        }
        _result.videoQuality = _cursor.getInt(_cursorIndexOfVideoQuality);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTimelapse);
        _result.isTimelapse = _tmp != 0;
        _result.timelapseCaptureInterval = _cursor.getInt(_cursorIndexOfTimelapseCaptureInterval);
        // The display interval is read as a double while the capture interval is an int.
        _result.timelapseDisplayInterval = _cursor.getDouble(_cursorIndexOfTimelapseDisplayInterval);
        _result.videoType = _cursor.getString(_cursorIndexOfVideoType);
        _result.pictureInPictureType = _cursor.getString(_cursorIndexOfPictureInPictureType);
        _result.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        _result.requestType = _cursor.getString(_cursorIndexOfRequestType);
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.secondaryFileName = _cursor.getString(_cursorIndexOfSecondaryFileName);
        _result.secondaryS3FileName = _cursor.getString(_cursorIndexOfSecondaryS3FileName);
        _result.primaryFileStatus = _cursor.getInt(_cursorIndexOfPrimaryFileStatus);
        _result.secondaryFileStatus = _cursor.getInt(_cursorIndexOfSecondaryFileStatus);
        _result.secondaryFileResolutionId = _cursor.getInt(_cursorIndexOfSecondaryFileResolutionId);
        _result.secondaryFileBitrate = _cursor.getInt(_cursorIndexOfSecondaryFileBitrate);
        _result.secondaryFileVideoQuality = _cursor.getInt(_cursorIndexOfSecondaryFileVideoQuality);
        _result.liveStreamingMaxDuration = _cursor.getLong(_cursorIndexOfLiveStreamingMaxDuration);
        _result.liveStreamingRequestId = _cursor.getString(_cursorIndexOfLiveStreamingRequestId);
        _result.liveStreamName = _cursor.getString(_cursorIndexOfLiveStreamName);
        _result.liveStreamAwsRegion = _cursor.getString(_cursorIndexOfLiveStreamAwsRegion);
        _result.frameRateId = _cursor.getInt(_cursorIndexOfFrameRateId);
        _result.secondaryFileFrameRateId = _cursor.getInt(_cursorIndexOfSecondaryFileFrameRateId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LMTileInfo getTileInfo(int tileId) {
    final String _sql = "SELECT * FROM tile_info WHERE tile_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tileId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfTileId = CursorUtil.getColumnIndexOrThrow(_cursor, "tile_id");
      final int _cursorIndexOfLatMin = CursorUtil.getColumnIndexOrThrow(_cursor, "lat_min");
      final int _cursorIndexOfLonMin = CursorUtil.getColumnIndexOrThrow(_cursor, "lon_min");
      final int _cursorIndexOfLatMax = CursorUtil.getColumnIndexOrThrow(_cursor, "lat_max");
      final int _cursorIndexOfLonMax = CursorUtil.getColumnIndexOrThrow(_cursor, "lon_max");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfOverridesFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "overrides_file_path");
      final int _cursorIndexOfDownloadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "download_timestamp");
      final int _cursorIndexOfLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_timestamp");
      final int _cursorIndexOfNextUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "next_update_timestamp");
      final int _cursorIndexOfLastUsedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_used_timestamp");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final LMTileInfo _result;
      // No row for tileId yields null, not an exception.
      if(_cursor.moveToFirst()) {
        final int _tmp_tileId;
        _tmp_tileId = _cursor.getInt(_cursorIndexOfTileId);
        final double _tmp_latMin;
        _tmp_latMin = _cursor.getDouble(_cursorIndexOfLatMin);
        final double _tmp_lonMin;
        _tmp_lonMin = _cursor.getDouble(_cursorIndexOfLonMin);
        final double _tmp_latMax;
        _tmp_latMax = _cursor.getDouble(_cursorIndexOfLatMax);
        final double _tmp_lonMax;
        _tmp_lonMax = _cursor.getDouble(_cursorIndexOfLonMax);
        // The tile id and bounds go through the constructor; the remaining fields are set
        // afterwards, so they hold whatever the constructor left until these assignments run.
        _result = new LMTileInfo(_tmp_tileId,_tmp_latMin,_tmp_lonMin,_tmp_latMax,_tmp_lonMax);
        _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.overridesFilePath = _cursor.getString(_cursorIndexOfOverridesFilePath);
        _result.downloadTimestamp = _cursor.getLong(_cursorIndexOfDownloadTimestamp);
        _result.lastUpdateTimestamp = _cursor.getLong(_cursorIndexOfLastUpdateTimestamp);
        _result.nextUpdateTimestamp = _cursor.getLong(_cursorIndexOfNextUpdateTimestamp);
        _result.lastUsedTimestamp = _cursor.getLong(_cursorIndexOfLastUsedTimestamp);
        _result.version = _cursor.getInt(_cursorIndexOfVersion);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FailedHTTPRequest getFailedHttpRequest(String requestId) {
    final String _sql = "SELECT * FROM failed_http_request WHERE request_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null requestId binds SQL NULL, which equals nothing, so the result is null.
    if (requestId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
      final int _cursorIndexOfLastAttemptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_attempt_timestamp");
      final int _cursorIndexOfNextAttemptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "next_attempt_timestamp");
      final int _cursorIndexOfAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attempt_count");
      final int _cursorIndexOfLastAttemptResponseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "last_attempt_response_code");
      final int _cursorIndexOfDropRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "drop_request");
      final FailedHTTPRequest _result;
      if(_cursor.moveToFirst()) {
        final String _tmpRequestId;
        _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        // The request id is read from the row, not taken from the argument, and passed to the only
        // constructor used here.
        _result = new FailedHTTPRequest(_tmpRequestId);
        _result.lastAttemptTimestamp = _cursor.getLong(_cursorIndexOfLastAttemptTimestamp);
        _result.nextAttemptTimestamp = _cursor.getLong(_cursorIndexOfNextAttemptTimestamp);
        _result.attemptCount = _cursor.getInt(_cursorIndexOfAttemptCount);
        _result.lastAttemptResponseCode = _cursor.getInt(_cursorIndexOfLastAttemptResponseCode);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDropRequest);
        // Stored as an integer; zero means false, anything else true.
        _result.dropRequest = _tmp != 0;
      } else {
        // Callers get null when no failure has been recorded for the id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
