package dalladex.lib;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

// Room-backed data access for event videos, events, trip attributes and file info.
public final class EventDaoImpl extends EventDao {
  public final RoomDatabase database;
  public final SharedSQLiteStatement statement;

  public final DbTypeConverter converters = new DbTypeConverter();

  @Override public int countEventsSince(long since) {
    // Counts event_video rows not yet turned into video whose retry time has passed and whose
    // source material is ready. Rows on a finished trip, or with no trip row (the LEFT JOIN gives
    // NULL), always qualify. Rows on an unfinished trip qualify only if an lm_file_info row shares
    // their file_name and the recorded files they need are ready. With a stream_file_id, that file
    // must be ready, plus the secondary one when stream_file_id_secondary is set. Without one, a
    // ready file_type '0' file ending at or after the event's end_time is needed. Collage_mode '2'
    // needs one for stream_type '0' and one for '1'. Audio must also be ready unless dvr_audio is
    // 0 or the second parameter is at least end_time + 600000 (10 × 60000). For example, end_time
    // 1,000,000 passes that test from 1,600,000 on. GROUP BY file_name with LIMIT 1 makes the
    // result the row count of one file_name group, not the number of groups.
    final String _sql = "SELECT Count(*)  FROM   event_video         LEFT JOIN trip                ON trip.trip_id = event_video.trip_id  WHERE  event_video.next_attempt_timestamp < ?         AND event_video.video_generated = 0         AND ( ( trip.finished IS NULL                  OR trip.finished = 1 )                OR ( ((SELECT Count(*) FROM lm_file_info WHERE file_name = event_video.file_name LIMIT 1) > 0)AND (( event_video.stream_file_id IS NOT NULL                       AND (SELECT Count(*)                            FROM   recorded_files                            WHERE  trip_id = event_video.trip_id                                   AND file_id = event_video.stream_file_id                                   AND ready = 1                                   AND (stream_file_id_secondary IS NULL                                  OR ((SELECT Count(*)                            FROM   recorded_files                            WHERE  trip_id = event_video.trip_id                                   AND file_id = event_video.stream_file_id_secondary                                   AND ready = 1 LIMIT  1) > 0 ) )                          LIMIT  1) > 0 )                            OR ( event_video.stream_file_id IS NULL                                   AND ((SELECT Count(*)   FROM   recorded_files WHERE  trip_id = event_video.trip_id  AND file_type = '0' AND trip.collage_mode != '2' AND event_video.end_time <= end_ts AND ready = 1) > 0                                  OR (((SELECT Count(*)   FROM   recorded_files  WHERE  trip_id = event_video.trip_id  AND file_type = '0' AND trip.collage_mode = '2' AND stream_type = '0' AND event_video.end_time <= end_ts AND ready = 1) > 0 )                                 AND ((SELECT Count(*)   FROM   recorded_files   WHERE  trip_id = event_video.trip_id  AND file_type = '0' AND trip.collage_mode = '2' AND  stream_type = '1' AND event_video.end_time <= end_ts AND ready = 1) > 0 )))                                 AND ( trip.dvr_audio = 0                                        OR ((SELECT Count(*)   FROM   recorded_files WHERE  trip_id = event_video.trip_id  AND file_type = '1' AND event_video.end_time <= end_ts AND ready = 1) > 0 )                                       OR ? >= event_video.end_time + 10 * 60000)))))GROUP  BY event_video.file_name  LIMIT  1 ";
    // The SQL has two placeholders, so the query is acquired with 2 bind slots. Placeholders
    // number from 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, since);
    int _argIndexEndTs = 2;
    // The same value feeds both the retry-time test and the audio wait test, so both compare
    // against one moment.
    _statement.bindLong(_argIndexEndTs, since);
    // Room check that this blocking query is not run inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // When no row matches there is no group and no result row, so the count falls back to 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement keeps the pooled query object unused
      // while results are still read. Neither may be touched after this block.
      _cursor.close();
      _statement.release();
    }
  }

  @Override public int countEvents() {
    // Counts distinct file names, so several event_video rows for one file count once.
    final String _sql = "SELECT COUNT(distinct(file_name)) FROM event_video"
        + " WHERE event_video.video_generated = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT without GROUP BY always yields one row. The else branch only guards an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override public LMFileInfo getFileInfo(String fileName) {
    final String _sql = "SELECT * FROM lm_file_info WHERE file_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds SQL NULL, and "file_name = NULL" matches no row, so null input returns
    // null.
    if(fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails fast if the table lacks any of these columns. A schema change
      // that drops one breaks this read at once instead of yielding default values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfS3FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "s3_file_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfDropped = CursorUtil.getColumnIndexOrThrow(_cursor, "dropped");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfAllowOnlyDirectUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_only_direct_upload");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "region_id");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfMediaCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "media_category");
      final int _cursorIndexOfTargetEventIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "target_event_index");
      final int _cursorIndexOfTargetEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "target_event_key");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfFileIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "file_index");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
      final int _cursorIndexOfUploadStatusReason = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status_reason");
      final int _cursorIndexOfUploadStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status_message");
      final int _cursorIndexOfUploadStatusTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status_timestamp");
      final int _cursorIndexOfLastUpdatedUploadStatusTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_upload_status_timestamp");
      final int _cursorIndexOfUploadedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_timestamp");
      final int _cursorIndexOfFirstUploadAttemptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "first_upload_attempt_timestamp");
      final int _cursorIndexOfAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attempt_count");
      final int _cursorIndexOfUploadFromSmartCamAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_from_smartcam_attempt_count");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_type");
      final int _cursorIndexOfSignalStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "signal_strength");
      final int _cursorIndexOfNetworkSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_sub_type");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfTimeTakenForUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "time_taken_for_upload");
      final int _cursorIndexOfTotalDataUploadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "total_data_uploaded_size");
      final int _cursorIndexOfTotalTimeTakenForUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time_taken_for_upload");
      final int _cursorIndexOfNetworkUsageTag = CursorUtil.getColumnIndexOrThrow(_cursor, "network_usage_tag");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
      final LMFileInfo _result;
      // Only the first matching row is mapped. Any further rows with the same file_name are
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new LMFileInfo();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        _result.s3FileName = _cursor.getString(_cursorIndexOfS3FileName);
        _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        // Booleans are stored as integers: any non-zero value reads as true, and NULL reads as 0,
        // so false.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _result.upload = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReady);
        _result.ready = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfUploaded);
        _result.uploaded = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDropped);
        _result.dropped = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
        _result.deleted = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfAllowOnlyDirectUpload);
        _result.allowOnlyDirectUpload = _tmp_5 != 0;
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.contentType = _cursor.getString(_cursorIndexOfContentType);
        _result.type = _cursor.getString(_cursorIndexOfType);
        // Plain int and long fields read NULL as 0. Only the columns checked with isNull below
        // keep null in boxed fields.
        _result.regionId = _cursor.getInt(_cursorIndexOfRegionId);
        _result.tripId = _cursor.getString(_cursorIndexOfTripId);
        _result.mediaCategory = _cursor.getInt(_cursorIndexOfMediaCategory);
        // Nullable columns are checked first so that a missing value stays null instead of
        // becoming 0.
        if (_cursor.isNull(_cursorIndexOfTargetEventIndex)) {
          _result.targetEventIndex = null;
        } else {
          _result.targetEventIndex = _cursor.getInt(_cursorIndexOfTargetEventIndex);
        }
        _result.targetEventKey = _cursor.getString(_cursorIndexOfTargetEventKey);
        _result.sourceType = _cursor.getString(_cursorIndexOfSourceType);
        _result.fileIndex = _cursor.getInt(_cursorIndexOfFileIndex);
        _result.uploadStatus = _cursor.getString(_cursorIndexOfUploadStatus);
        _result.uploadStatusReason = _cursor.getString(_cursorIndexOfUploadStatusReason);
        _result.uploadStatusMessage = _cursor.getString(_cursorIndexOfUploadStatusMessage);
        if (_cursor.isNull(_cursorIndexOfUploadStatusTimestamp)) {
          _result.uploadStatusTimestamp = null;
        } else {
          _result.uploadStatusTimestamp = _cursor.getLong(_cursorIndexOfUploadStatusTimestamp);
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdatedUploadStatusTimestamp)) {
          _result.lastUpdatedUploadStatusTimestamp = null;
        } else {
          _result.lastUpdatedUploadStatusTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedUploadStatusTimestamp);
        }
        if (_cursor.isNull(_cursorIndexOfUploadedTimestamp)) {
          _result.uploadedTimestamp = null;
        } else {
          _result.uploadedTimestamp = _cursor.getLong(_cursorIndexOfUploadedTimestamp);
        }
        if (_cursor.isNull(_cursorIndexOfFirstUploadAttemptTimestamp)) {
          _result.firstUploadAttemptTimestamp = null;
        } else {
          _result.firstUploadAttemptTimestamp = _cursor.getLong(_cursorIndexOfFirstUploadAttemptTimestamp);
        }
        if (_cursor.isNull(_cursorIndexOfAttemptCount)) {
          _result.attemptCount = null;
        } else {
          _result.attemptCount = _cursor.getInt(_cursorIndexOfAttemptCount);
        }
        _result.uploadFromSmartCamAttemptCount = _cursor.getInt(_cursorIndexOfUploadFromSmartCamAttemptCount);
        _result.networkType = _cursor.getString(_cursorIndexOfNetworkType);
        if (_cursor.isNull(_cursorIndexOfSignalStrength)) {
          _result.signalStrength = null;
        } else {
          _result.signalStrength = _cursor.getInt(_cursorIndexOfSignalStrength);
        }
        _result.networkSubType = _cursor.getString(_cursorIndexOfNetworkSubType);
        _result.metadata = _cursor.getString(_cursorIndexOfMetadata);
        _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.timeTakenForUpload = _cursor.getLong(_cursorIndexOfTimeTakenForUpload);
        _result.totalDataUploadedSize = _cursor.getLong(_cursorIndexOfTotalDataUploadedSize);
        _result.totalTimeTakenForUpload = _cursor.getLong(_cursorIndexOfTotalTimeTakenForUpload);
        _result.networkUsageTag = _cursor.getInt(_cursorIndexOfNetworkUsageTag);
        _result.notificationId = _cursor.getString(_cursorIndexOfNotificationId);
      } else {
        // No matching row gives null, not an empty object, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override public TripAttribute[] getTripAttributes(String tripId) {
    final String _sql = "SELECT * FROM trip_att WHERE trip_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tripId binds NULL, which matches nothing, so the result is an empty array.
    if(tripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // The array is sized from the row count before iteration, so it holds exactly one slot per
      // row. With no rows it is an empty array, never null.
      final TripAttribute[] _result = new TripAttribute[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final String _tmpTripId;
        _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final TripAttribute _item;
        // The constructor takes only these five columns. uploaded and timestamp are set on the
        // built object afterwards.
        _item = new TripAttribute(_tmpTripId,_tmpName,_tmpCount,_tmpValue,_tmpType);
        final int _tmpUploaded;
        _tmpUploaded = _cursor.getInt(_cursorIndexOfUploaded);
        // Any non-zero stored value means uploaded.
        _item.uploaded = _tmpUploaded != 0;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.timestamp = _tmpTimestamp;
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the value of the first matching attribute, or null if none matches or either argument
   * is null.
   */
  @Override public String findEventValue(String tripId, String name) {
    final String _sql = "SELECT value FROM trip_att WHERE trip_id = ? AND name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Each null argument binds SQL NULL, which makes the equality test match no row.
    if(tripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripId);
    }
    int _argIndex_1 = 2;
    if(name == null) {
      _statement.bindNull(_argIndex_1);
    } else {
      _statement.bindString(_argIndex_1, name);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // If several attributes share this trip and name, only the first row returned is used. The
        // query sets no order, so which row that is is not fixed.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override public Event[] getEventsByTrip(String tripId) {
    // Returns at most 2500 not-yet-uploaded 'trip' events in event_index order. Callers needing
    // more must call again after marking these uploaded.
    final String _sql = "SELECT * FROM events WHERE trip_id = ? "
        + "   AND  events.type = 'trip' "
        + "   AND uploaded = 0 ORDER BY event_index LIMIT 2500";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if(tripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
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
      // The array length equals the returned row count, capped at 2500 by the LIMIT, and is empty
      // when nothing matches.
      final Event[] _result = new Event[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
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
        _tmp = _cursor.getInt(_cursorIndexOfIsPublic);
        // Flags are stored as integers: non-zero is true and NULL reads as false.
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

}
