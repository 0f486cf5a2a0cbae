package dalladex.lib;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO implementation: every write runs in its own transaction, and each shared statement is
 * acquired, bound, executed and released in that order.
 */
public final class EventDaoImpl extends EventDao {
  public final RoomDatabase __db;

  public final CommaJoiner __commaJoiner = new CommaJoiner();

  public final EntityInsertionAdapter<EventVideo> __insertionAdapterOfEventVideo;

  public final EntityInsertionAdapter<TripAttribute> __insertionAdapterOfTripAttribute;

  public final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  public final EntityInsertionAdapter<DVRRequest> __insertionAdapterOfDVRRequest;

  public final EntityInsertionAdapter<FailedHTTPRequest> __insertionAdapterOfFailedHTTPRequest;

  public final EntityInsertionAdapter<EnginePerformanceStats> __insertionAdapterOfEnginePerformanceStats;

  public final EntityInsertionAdapter<PushNotification> __insertionAdapterOfPushNotification;

  public final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  public final EntityDeletionOrUpdateAdapter<DVRRequest> __updateAdapterOfDVRRequest;

  public final EntityDeletionOrUpdateAdapter<FailedHTTPRequest> __updateAdapterOfFailedHTTPRequest;

  public final SharedSQLiteStatement __preparedStmtOfUpdateFullRecord;

  public final SharedSQLiteStatement __preparedStmtOfUpdateKeyValueTimestamp;

  public final SharedSQLiteStatement __preparedStmtOfUpdateKeyValue;

  public final SharedSQLiteStatement __preparedStmtOfDeleteEventsByTrip;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByKeyPair;

  public final SharedSQLiteStatement __preparedStmtOfUpdateStartTime;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByStatusAndKey;

  public final SharedSQLiteStatement __preparedStmtOfUpdateEndTime;

  public final SharedSQLiteStatement __preparedStmtOfDeleteFailedRequestByName;

  // Applies the optional start and end time updates, records the status and returns the stored request.
  public static DVRRequest updateTimesAndGetDvrRequest(final EventDaoImpl dao, final String fileName,
      final int status, final String message, final String internalMessage,
      final Integer cancelledReason, final Long startTime, final Long endTime) {
    // A null startTime leaves the stored start time unchanged. Only a non-null value is unboxed
    // and written.
    if (startTime != null) {
      final long _startTime = startTime;
      // This assertion must come before the statement is acquired, so a failing call never takes a
      // shared statement it would not release.
      dao.__db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = dao.__preparedStmtOfUpdateStartTime.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, _startTime);
      _argIndex = 2;
      // A null fileName is bound as SQL NULL. In an equality test NULL never matches, so the
      // update touches no row and nothing is reported.
      if (fileName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fileName);
      }
      // The start-time update commits in its own transaction. If a later step throws, this update
      // stays committed.
      dao.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        dao.__db.setTransactionSuccessful();
      } finally {
        // endTransaction runs before release, so the shared statement is handed back only after
        // the transaction is closed. This holds on both success and failure.
        dao.__db.endTransaction();
        dao.__preparedStmtOfUpdateStartTime.release(_stmt);
      }
    }
    // A null endTime is skipped the same way as a null startTime. Passing both as null only
    // records the status.
    if (endTime != null) {
      final long _endTime = endTime;
      dao.__db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = dao.__preparedStmtOfUpdateEndTime.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, _endTime);
      _argIndex = 2;
      if (fileName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fileName);
      }
      dao.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        dao.__db.setTransactionSuccessful();
      } finally {
        dao.__db.endTransaction();
        dao.__preparedStmtOfUpdateEndTime.release(_stmt);
      }
    }
    // The status is inserted after the time updates, so the request read back below reflects both.
    // The three writes do not share one transaction, and a reader between them can see partial
    // state.
    dao.insertStatusRecord(fileName, status, message, internalMessage, cancelledReason);
    // Returns whatever getDvrRequest yields for fileName after the writes, including no row if the
    // file name matched nothing.
    return dao.getDvrRequest(fileName);
  }

  @Override
  public void insertDvrRequest(final DVRRequest req) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDVRRequest.insert(req);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Despite the name, the rows go through the update adapter, not an insertion adapter. Events
   * whose keys are not yet stored are not added here.
   */
  @Override
  public void insertEvents(final Event[] events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All events are handled in one transaction, so a failure on any element rolls back the
      // whole array.
      __updateAdapterOfEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDvrRequest(final DVRRequest req) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches the stored row by the entity's key. An unmatched request changes nothing and
      // raises no error.
      __updateAdapterOfDVRRequest.handle(req);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFullRecord(final String fileName, final String filePath, final String accFilePath,
      final long startTime, final long endTime, final int resolutionId, final long bitrate,
      final boolean isTimelapse, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    // Bind positions follow the SQL of the shared statement. The file name used as the filter is
    // bound last at 9, and reordering these binds silently writes values into the wrong columns.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFullRecord.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, resolutionId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, bitrate);
    _argIndex = 5;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 6;
    if (accFilePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accFilePath);
    }
    _argIndex = 7;
    final int _tmp;
    // SQLite has no boolean type, so the flag is stored as 1 or 0. getDvrRequestByAccFileName
    // reads it back as nonzero means true.
    _tmp = isTimelapse ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 8;
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 9;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFullRecord.release(_stmt);
    }
  }

  @Override
  public void updateKeyValueTimestamp(final String key, final String value, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateKeyValueTimestamp.acquire();
    int _argIndex = 1;
    // The timestamp is at position 1, the key at 2 and the value at 3. This order differs from the
    // parameter order and must match the statement text.
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    _argIndex = 3;
    if (value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, value);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateKeyValueTimestamp.release(_stmt);
    }
  }

  @Override
  public void updateKeyValue(final String key, final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateKeyValue.acquire();
    int _argIndex = 1;
    // Here the value is bound first and the key second, the reverse of the parameter order.
    if (value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, value);
    }
    _argIndex = 2;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateKeyValue.release(_stmt);
    }
  }

  @Override
  public void deleteEventsByTrip(final String tripId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsByTrip.acquire();
    int _argIndex = 1;
    if (tripId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tripId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsByTrip.release(_stmt);
    }
  }

  @Override
  public void deleteByKeyPair(final String tripId, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyPair.acquire();
    int _argIndex = 1;
    // name takes position 1 and tripId position 2, the reverse of the parameters. Swapping them
    // deletes by the wrong pair.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (tripId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tripId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByKeyPair.release(_stmt);
    }
  }

  @Override
  public void deleteByStatusAndKey(final int statusCode, final String tripId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStatusAndKey.acquire();
    int _argIndex = 1;
    // The status code is bound as a long. An int widens without loss.
    _stmt.bindLong(_argIndex, statusCode);
    _argIndex = 2;
    if (tripId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tripId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByStatusAndKey.release(_stmt);
    }
  }

  /**
   * Despite the name, this passes the entity to the update-or-delete adapter held for updates, not
   * an insertion or deletion call on name.
   */
  @Override
  public void deleteFailedRequest(final FailedHTTPRequest failedHTTPRequest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row is matched by the entity's key, so a request whose key is not stored changes
      // nothing.
      __updateAdapterOfFailedHTTPRequest.handle(failedHTTPRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEventVideo(final EventVideo video) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventVideo.insert(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFailedRequest(final FailedHTTPRequest failedHTTPRequest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFailedHTTPRequest.insert(failedHTTPRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes failed requests by name only. A null name binds NULL and so removes no rows.
   */
  @Override
  public void deleteByName(final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFailedRequestByName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFailedRequestByName.release(_stmt);
    }
  }

  @Override
  public void insertEnginePerformanceStats(final EnginePerformanceStats stats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEnginePerformanceStats.insert(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPushNotification(final PushNotification notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPushNotification.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DVRRequest getDvrRequestByAccFileName(final String accFileName) {
    // The query can match several rows, but only the first row the cursor returns is mapped. No
    // ORDER BY is given, so which row comes first is not fixed.
    final String _sql = "SELECT * FROM dvr_request WHERE acc_file_name =?";
    // The 1 is the number of bind arguments, matching the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accFileName);
    }
    // Checked after binding but before the query runs. The acquired query object is released in
    // the finally block.
    __db.assertNotSuspendingTransaction();
    // The false argument means no cancellation signal and no extra cursor copying are requested.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final DVRRequest _result;
    try {
      // Column indexes are looked up once, before moving the cursor. A missing column throws here,
      // even when no row matches.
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
      final int _cursorIndexOfLastAccUploadedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_acc_upload_status");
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
      // An empty result returns null, not an empty request.
      if (_cursor.moveToFirst()) {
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
        // status goes through setStatus, not a direct field write, so any logic in that setter
        // runs while loading.
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        // cancelledReason and eventIndex are nullable boxed integers, so SQL NULL is kept as null.
        // For the plain int and long columns, getInt and getLong turn NULL into 0.
        if (_cursor.isNull(_cursorIndexOfCancelledReason)) {
          _result.cancelledReason = null;
        } else {
          _result.cancelledReason = _cursor.getInt(_cursorIndexOfCancelledReason);
        }
        _result.last_uploaded_status = _cursor.getInt(_cursorIndexOfLastUploadedStatus);
        _result.accUploadStatus = _cursor.getInt(_cursorIndexOfAccUploadStatus);
        _result.lastAccUploadedStatus = _cursor.getInt(_cursorIndexOfLastAccUploadedStatus);
        _result.metaData = _cursor.getString(_cursorIndexOfMetaData);
        if (_cursor.isNull(_cursorIndexOfEventIndex)) {
          _result.eventIndex = null;
        } else {
          _result.eventIndex = _cursor.getInt(_cursorIndexOfEventIndex);
        }
        _result.videoQuality = _cursor.getInt(_cursorIndexOfVideoQuality);
        // Reverses the 1/0 encoding used in insertFullRecord. Any nonzero stored value reads as
        // true.
        _result.isTimelapse = _cursor.getInt(_cursorIndexOfIsTimelapse) != 0;
        _result.timelapseCaptureInterval = _cursor.getInt(_cursorIndexOfTimelapseCaptureInterval);
        // The display interval is read as a double, while the capture interval is read as an int.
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
    } finally {
      // The cursor is closed before the pooled query is released. Both run even when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
    return _result;
  }
}
