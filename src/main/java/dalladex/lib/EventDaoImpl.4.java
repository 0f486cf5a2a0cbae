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

import java.util.ArrayList;
import java.util.List;

// Room-backed queries and updates for tile, DVR request, failed request and video records.
public final class EventDaoImpl extends EventDao {
  public final RoomTypeConverters __converters = new RoomTypeConverters();

  /**
   * All statements and queries below run against this database and must not be used after it
   * closes.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TripAttribute> tripAttributeInsertionAdapter;

  public final EntityDeletionOrUpdateAdapter<DVRRequest> dvrRequestDeletionOrUpdateAdapter;

  /**
   * Each shared statement is compiled once and reused; every acquire must be matched by a release,
   * or later calls cannot reuse it.
   */
  public final SharedSQLiteStatement updateIntAndTimestampStatement;

  public final SharedSQLiteStatement updateTileTimestampStatement;

  public final SharedSQLiteStatement updateStringAndTimestampStatement;

  public final SharedSQLiteStatement statusRecordStatement;

  public final SharedSQLiteStatement updateTileStatusStatement;

  public final SharedSQLiteStatement deleteTileInfoById;

  public final SharedSQLiteStatement deleteFailedHttpRequestById;

  public final SharedSQLiteStatement updateTileCountStatement;

  public final SharedSQLiteStatement putIntValueStatement;

  public final SharedSQLiteStatement updateStringTripleStatement;

  public final SharedSQLiteStatement updateStringValueStatement;

  @Override
  public void updateIntAndTimestamp(final String key, final int value, final long timestamp) {
    // Room throws here when called on a thread inside a suspending transaction, so this blocking
    // call must run outside one.
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = updateIntAndTimestampStatement.acquire();
    // Values are bound by placeholder position, not parameter order: value and timestamp fill 1
    // and 2 and the key goes last, so reordering these binds writes the wrong columns.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, value);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 3;
    // A null key is bound as SQL NULL rather than throwing.
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    // The single statement still runs in its own transaction so it commits or rolls back as a
    // unit, and it joins any outer transaction the caller already holds.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the statement is released, and both run in finally so a
      // failed update still returns the shared statement for reuse.
      __db.endTransaction();
      updateIntAndTimestampStatement.release(_stmt);
    }
  }

  @Override
  public void updateTileTimestamp(final int id, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = updateTileTimestampStatement.acquire();
    // The id fills the first placeholder and the timestamp the second.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timestamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      updateTileTimestampStatement.release(_stmt);
    }
  }

  @Override
  public void updateStringAndTimestamp(final String key, final String value,
      final long timestamp) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = updateStringAndTimestampStatement.acquire();
    // The timestamp fills the first placeholder, the value the second and the key the third,
    // unlike the parameter order.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    if (value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, value);
    }
    _argIndex = 3;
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
      updateStringAndTimestampStatement.release(_stmt);
    }
  }

  @Override
  public void insertStatusRecord(final String tripId, final int status, final String activeAccount,
      final String activeNotificationId, final Integer dvrStatusCode) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = statusRecordStatement.acquire();
    // Status, account, notification id and code fill placeholders 1 to 4; the trip id goes last in
    // slot 5.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (activeAccount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, activeAccount);
    }
    _argIndex = 3;
    if (activeNotificationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, activeNotificationId);
    }
    _argIndex = 4;
    // A null code is bound as SQL NULL; a present one is unboxed to a long.
    if (dvrStatusCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, dvrStatusCode);
    }
    _argIndex = 5;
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
      statusRecordStatement.release(_stmt);
    }
  }

  @Override
  public int countRecordsSince(final long timestamp) {
    // Rows whose notification has no failure record count at once, and rows with one count only
    // after its retry time has passed; the comparison is strict, so a retry time equal to
    // timestamp is still held back.
    final String _sql = "SELECT COUNT(dvr_request.id) FROM dvr_request LEFT JOIN failed_http_request ON dvr_request.notification_id = failed_http_request.request_id WHERE (failed_http_request.request_id IS NULL OR failed_http_request.next_attempt_timestamp < ?) AND (status != last_uploaded_status OR acc_upload_status != last_acc_upload_status)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT returns a single row even when nothing matches, so the zero fallback covers only a
      // cursor that comes back empty.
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

  @Override
  public void updateTileStatus(final int id, final String status) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = updateTileStatusStatement.acquire();
    // The id fills the first placeholder and the status string the second.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      updateTileStatusStatement.release(_stmt);
    }
  }

  @Override
  public List<LMTileInfo> getTilesSince(final long timestamp) {
    // The failure record for a tile is keyed by the prefix joined to the tile id, so tile 42 is
    // matched against request_id 'tileUpdate_42'; changing the prefix here orphans every existing
    // failure row.
    final String _sql = "SELECT tile_info.* FROM tile_info LEFT JOIN failed_http_request ON failed_http_request.request_id = 'tileUpdate_' || tile_info.tile_id WHERE (failed_http_request.request_id IS NULL OR failed_http_request.next_attempt_timestamp < ?) AND tile_info.next_update_timestamp < ? LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same timestamp fills both placeholders, the retry time and the tile's own due time.
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name and not by position, so the order of columns in tile_info
      // does not matter; a missing column throws here before any row is read.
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
      // The list is sized from the row count, which is at most 10 because of the LIMIT.
      final List<LMTileInfo> _result = new ArrayList<LMTileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LMTileInfo _item;
        final int tileId;
        tileId = _cursor.getInt(_cursorIndexOfTileId);
        final double latMin;
        latMin = _cursor.getDouble(_cursorIndexOfLatMin);
        final double lonMin;
        lonMin = _cursor.getDouble(_cursorIndexOfLonMin);
        final double latMax;
        latMax = _cursor.getDouble(_cursorIndexOfLatMax);
        final double lonMax;
        lonMax = _cursor.getDouble(_cursorIndexOfLonMax);
        // Only the id and bounds go through the constructor; the remaining fields are set one by
        // one after it.
        _item = new LMTileInfo(tileId,latMin,lonMin,latMax,lonMax);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.filePath = _tmpFilePath;
        final String _tmpOverridesFilePath;
        _tmpOverridesFilePath = _cursor.getString(_cursorIndexOfOverridesFilePath);
        _item.overridesFilePath = _tmpOverridesFilePath;
        final long _tmpDownloadTimestamp;
        // A NULL timestamp column reads back as 0 through getLong rather than failing.
        _tmpDownloadTimestamp = _cursor.getLong(_cursorIndexOfDownloadTimestamp);
        _item.downloadTimestamp = _tmpDownloadTimestamp;
        final long _tmpLastUpdateTimestamp;
        _tmpLastUpdateTimestamp = _cursor.getLong(_cursorIndexOfLastUpdateTimestamp);
        _item.lastUpdateTimestamp = _tmpLastUpdateTimestamp;
        final long _tmpNextUpdateTimestamp;
        _tmpNextUpdateTimestamp = _cursor.getLong(_cursorIndexOfNextUpdateTimestamp);
        _item.nextUpdateTimestamp = _tmpNextUpdateTimestamp;
        final long _tmpLastUsedTimestamp;
        _tmpLastUsedTimestamp = _cursor.getLong(_cursorIndexOfLastUsedTimestamp);
        _item.lastUsedTimestamp = _tmpLastUsedTimestamp;
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.version = _tmpVersion;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteTilesByStatus(final int status) {
    __db.assertNotSuspendingTransaction();
    // The status value is the only argument bound to this shared statement.
    SupportSQLiteStatement _stmt = deleteTileInfoById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteTileInfoById.release(_stmt);
    }
  }

  @Override
  public void deleteByKey(final String key) {
    __db.assertNotSuspendingTransaction();
    // The key is the only argument; a null key is bound as SQL NULL.
    SupportSQLiteStatement _stmt = deleteFailedHttpRequestById.acquire();
    int _argIndex = 1;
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
      deleteFailedHttpRequestById.release(_stmt);
    }
  }

  @Override
  public void updateTileCount(final Long currentTileId, final int tripId) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = updateTileCountStatement.acquire();
    // A null tile id is bound as SQL NULL; the int trip id fills the second placeholder.
    int _argIndex = 1;
    if (currentTileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, currentTileId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tripId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      updateTileCountStatement.release(_stmt);
    }
  }

  @Override
  public void putIntValue(final String key, final int value) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = putIntValueStatement.acquire();
    int _argIndex = 1;
    // The value fills the first placeholder and the key the second, unlike the parameter order.
    _stmt.bindLong(_argIndex, value);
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
      putIntValueStatement.release(_stmt);
    }
  }

  @Override
  public void updateStringTriple(final String activeAccountId, final String activeUsername,
      final String activeFcmKey) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = updateStringTripleStatement.acquire();
    // Username and key fill placeholders 1 and 2; the account id, the first parameter, is bound
    // last in slot 3.
    int _argIndex = 1;
    if (activeUsername == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, activeUsername);
    }
    _argIndex = 2;
    if (activeFcmKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, activeFcmKey);
    }
    _argIndex = 3;
    if (activeAccountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, activeAccountId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      updateStringTripleStatement.release(_stmt);
    }
  }

  @Override
  public void updateStringValue(final String key, final String value) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = updateStringValueStatement.acquire();
    // The value fills the first placeholder and the key the second, unlike the parameter order.
    int _argIndex = 1;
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
      updateStringValueStatement.release(_stmt);
    }
  }

  @Override
  public List<EventVideo> getVideosByTrip(final String tripId, final int eventIndex) {
    // SQL equality never matches NULL, so a null tripId is bound but returns an empty list instead
    // of rows with no trip.
    final String _sql = "SELECT * FROM event_video WHERE trip_id = ? AND event_index = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, eventIndex);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column is resolved by name up front, so a schema without any one of them throws
      // before rows are read.
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfAccFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_file_name");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfStreamFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_file_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      // This column name keeps its camel case, unlike its neighbours, and must match the table
      // exactly.
      final int _cursorIndexOfResolutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionId");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfExtraInscription = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_inscription");
      final int _cursorIndexOfMetrics = CursorUtil.getColumnIndexOrThrow(_cursor, "metrics");
      final int _cursorIndexOfTimeZoneOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_offset");
      final int _cursorIndexOfTimeZoneID = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_id");
      // The retry_count column fills the mp4AttemptCount field.
      final int _cursorIndexOfMp4AttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
      final int _cursorIndexOfNextAttemptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "next_attempt_timestamp");
      final int _cursorIndexOfEventIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "event_index");
      final int _cursorIndexOfVideoGenerated = CursorUtil.getColumnIndexOrThrow(_cursor, "video_generated");
      final int _cursorIndexOfVideoDeleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_delete_time");
      final int _cursorIndexOfMediaCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "media_category");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data");
      final int _cursorIndexOfTimelapseCaptureInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "timelapse_capture_interval");
      final int _cursorIndexOfTimelapseDisplayInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "timelapse_display_interval");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPictureInPictureType = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_in_picture_type");
      final int _cursorIndexOfStreamFileIdSecondary = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_file_id_secondary");
      final int _cursorIndexOfFrameRate = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_rate");
      final int _cursorIndexOfGenerationType = CursorUtil.getColumnIndexOrThrow(_cursor, "generation_type");
      final int _cursorIndexOfInscribeTtc = CursorUtil.getColumnIndexOrThrow(_cursor, "inscribe_ttc");
      final List<EventVideo> _result = new ArrayList<EventVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventVideo _item;
        _item = new EventVideo();
        final long _tmpRowId;
        _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
        _item.rowId = _tmpRowId;
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.fileName = _tmpFileName;
        final String _tmpAccFileName;
        _tmpAccFileName = _cursor.getString(_cursorIndexOfAccFileName);
        _item.accFileName = _tmpAccFileName;
        final String _tmpTripId;
        _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
        _item.tripId = _tmpTripId;
        final String _tmpStreamFileId;
        _tmpStreamFileId = _cursor.getString(_cursorIndexOfStreamFileId);
        _item.streamFileId = _tmpStreamFileId;
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTime = _tmpStartTime;
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.endTime = _tmpEndTime;
        final int _tmpResolutionId;
        _tmpResolutionId = _cursor.getInt(_cursorIndexOfResolutionId);
        _item.resolutionId = _tmpResolutionId;
        final int _tmpBitrate;
        _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        _item.bitrate = _tmpBitrate;
        final String _tmpExtraInscription;
        _tmpExtraInscription = _cursor.getString(_cursorIndexOfExtraInscription);
        _item.extraInscription = _tmpExtraInscription;
        final int _tmpMetrics;
        _tmpMetrics = _cursor.getInt(_cursorIndexOfMetrics);
        _item.metrics = _tmpMetrics;
        final int _tmpTimeZoneOffset;
        _tmpTimeZoneOffset = _cursor.getInt(_cursorIndexOfTimeZoneOffset);
        _item.timeZoneOffset = _tmpTimeZoneOffset;
        final String _tmpTimeZoneID;
        _tmpTimeZoneID = _cursor.getString(_cursorIndexOfTimeZoneID);
        _item.timeZoneID = _tmpTimeZoneID;
        final int _tmpMp4AttemptCount;
        _tmpMp4AttemptCount = _cursor.getInt(_cursorIndexOfMp4AttemptCount);
        _item.mp4AttemptCount = _tmpMp4AttemptCount;
        final long _tmpNextAttemptTimestamp;
        _tmpNextAttemptTimestamp = _cursor.getLong(_cursorIndexOfNextAttemptTimestamp);
        _item.nextAttemptTimestamp = _tmpNextAttemptTimestamp;
        final int _tmpEventIndex;
        _tmpEventIndex = _cursor.getInt(_cursorIndexOfEventIndex);
        _item.eventIndex = _tmpEventIndex;
        final boolean _tmpVideoGenerated;
        final int _tmp;
        // Booleans are stored as integers; any nonzero value reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfVideoGenerated);
        _tmpVideoGenerated = _tmp != 0;
        _item.videoGenerated = _tmpVideoGenerated;
        final long _tmpVideoDeleteTime;
        _tmpVideoDeleteTime = _cursor.getLong(_cursorIndexOfVideoDeleteTime);
        _item.videoDeleteTime = _tmpVideoDeleteTime;
        final int _tmpMediaCategory;
        _tmpMediaCategory = _cursor.getInt(_cursorIndexOfMediaCategory);
        _item.mediaCategory = _tmpMediaCategory;
        final String _tmpMetaData;
        _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
        _item.metaData = _tmpMetaData;
        final int _tmpTimelapseCaptureInterval;
        _tmpTimelapseCaptureInterval = _cursor.getInt(_cursorIndexOfTimelapseCaptureInterval);
        _item.timelapseCaptureInterval = _tmpTimelapseCaptureInterval;
        final double _tmpTimelapseDisplayInterval;
        _tmpTimelapseDisplayInterval = _cursor.getDouble(_cursorIndexOfTimelapseDisplayInterval);
        _item.timelapseDisplayInterval = _tmpTimelapseDisplayInterval;
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.type = _tmpType;
        final String _tmpPictureInPictureType;
        _tmpPictureInPictureType = _cursor.getString(_cursorIndexOfPictureInPictureType);
        _item.pictureInPictureType = _tmpPictureInPictureType;
        final String _tmpStreamFileIdSecondary;
        _tmpStreamFileIdSecondary = _cursor.getString(_cursorIndexOfStreamFileIdSecondary);
        _item.streamFileIdSecondary = _tmpStreamFileIdSecondary;
        final int _tmpFrameRate;
        _tmpFrameRate = _cursor.getInt(_cursorIndexOfFrameRate);
        _item.frameRate = _tmpFrameRate;
        final String _tmpGenerationType;
        _tmpGenerationType = _cursor.getString(_cursorIndexOfGenerationType);
        _item.generationType = _tmpGenerationType;
        final boolean _tmpInscribeTtc;
        final int _tmp_1;
        // Same integer-to-boolean rule as video_generated: nonzero is true.
        _tmp_1 = _cursor.getInt(_cursorIndexOfInscribeTtc);
        _tmpInscribeTtc = _tmp_1 != 0;
        _item.inscribeTtc = _tmpInscribeTtc;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
