package dalladex.lib;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

// Room queries for map tiles, driver language codes, push notifications and the driver consent check.
public final class EventDaoImpl extends EventDao {
  public final CommaJoiner converters = new CommaJoiner();

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<EventVideo> __insertionAdapterOfEventVideo;

  @Override
  public List<LMTileInfo> getTilesByStatus(int status) {
    final String _sql = "SELECT * FROM tile_info ORDER BY last_used_timestamp ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    // Room rejects this blocking query while a suspending transaction is open on this database.
    // Keep this check ahead of the query.
    __db.assertNotSuspendingTransaction();
    // The cursor and the pooled statement are both released in the finally block, so an exception
    // during mapping still returns the statement to the pool.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. A renamed column in tile_info
      // throws here instead of yielding wrong values per row.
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
      // Sized from the row count, so an empty table yields an empty list, never null.
      final List<LMTileInfo> _result = new ArrayList<LMTileInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LMTileInfo _item;
        final int _tmpTileId;
        _tmpTileId = _cursor.getInt(_cursorIndexOfTileId);
        final double _tmpLatMin;
        _tmpLatMin = _cursor.getDouble(_cursorIndexOfLatMin);
        final double _tmpLonMin;
        _tmpLonMin = _cursor.getDouble(_cursorIndexOfLonMin);
        final double _tmpLatMax;
        _tmpLatMax = _cursor.getDouble(_cursorIndexOfLatMax);
        final double _tmpLonMax;
        _tmpLonMax = _cursor.getDouble(_cursorIndexOfLonMax);
        // Only the id and bounding box go through the constructor. The remaining columns are
        // assigned as fields afterwards.
        _item = new LMTileInfo(_tmpTileId,_tmpLatMin,_tmpLonMin,_tmpLatMax,_tmpLonMax);
        final String _tmpFilePath;
        // getString returns null for a NULL column, so filePath and overridesFilePath may be null.
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.filePath = _tmpFilePath;
        final String _tmpOverridesFilePath;
        _tmpOverridesFilePath = _cursor.getString(_cursorIndexOfOverridesFilePath);
        _item.overridesFilePath = _tmpOverridesFilePath;
        final long _tmpDownloadTimestamp;
        // A NULL timestamp column reads as 0 here, not null.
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
  public List<DriverLanguageCode> getDriverLanguageCodes() {
    // Rows flagged deleted are left out, so callers never see soft-deleted language codes.
    final String _sql = "SELECT * FROM driver_language_code where deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fleet_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "language_code");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDriverLanguageUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_language_updated_timestamp");
      final List<DriverLanguageCode> _result = new ArrayList<DriverLanguageCode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DriverLanguageCode _item;
        _item = new DriverLanguageCode();
        final String _tmpFleetId;
        _tmpFleetId = _cursor.getString(_cursorIndexOfFleetId);
        _item.fleetId = _tmpFleetId;
        final String _tmpDriverId;
        _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId);
        _item.driverId = _tmpDriverId;
        final String _tmpLanguageCode;
        _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
        _item.languageCode = _tmpLanguageCode;
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        // The deleted flag is stored as an integer. Any non-zero value maps to true, though the
        // query already limits rows to 0.
        _tmpDeleted = _tmp != 0;
        _item.deleted = _tmpDeleted;
        final long _tmpDriverLanguageUpdatedTimestamp;
        _tmpDriverLanguageUpdatedTimestamp = _cursor.getLong(_cursorIndexOfDriverLanguageUpdatedTimestamp);
        _item.driverLanguageUpdatedTimestamp = _tmpDriverLanguageUpdatedTimestamp;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PushNotification> getPushNotifications(long timeStampInMillis) {
    // Picks notifications whose status differs from the last reported one, or that were never
    // reported (last_updated_status NULL). The LEFT JOIN keeps notifications with no
    // failed_http_request row; those with one are returned only once its next_attempt_timestamp is
    // strictly earlier than the given time. A notification matching several failed_http_request
    // rows would appear once per row.
    final String _sql = "SELECT push_notification.* FROM push_notification LEFT JOIN failed_http_request ON push_notification.notification_id = failed_http_request.request_id WHERE (push_notification.last_updated_status IS NULL OR push_notification.status != push_notification.last_updated_status) AND (failed_http_request.request_id IS NULL OR failed_http_request.next_attempt_timestamp < ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Compared against next_attempt_timestamp, so it must use the same unit and clock as that
    // column, which the parameter name gives as milliseconds.
    _statement.bindLong(_argIndex, timeStampInMillis);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
      final int _cursorIndexOfRequestClass = CursorUtil.getColumnIndexOrThrow(_cursor, "class");
      final int _cursorIndexOfRequestObject = CursorUtil.getColumnIndexOrThrow(_cursor, "object");
      final int _cursorIndexOfRequestAction = CursorUtil.getColumnIndexOrThrow(_cursor, "request_action");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "request_data");
      final int _cursorIndexOfReplyData = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_data");
      final int _cursorIndexOfReplyRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_retry_count");
      final int _cursorIndexOfLastUpdatedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_status");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfNumOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "num_of_attempts");
      final List<PushNotification> _result = new ArrayList<PushNotification>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PushNotification _item;
        _item = new PushNotification();
        final String _tmpNotificationId;
        _tmpNotificationId = _cursor.getString(_cursorIndexOfNotificationId);
        _item.notificationId = _tmpNotificationId;
        final String _tmpRequestClass;
        _tmpRequestClass = _cursor.getString(_cursorIndexOfRequestClass);
        _item.requestClass = _tmpRequestClass;
        final String _tmpRequestObject;
        _tmpRequestObject = _cursor.getString(_cursorIndexOfRequestObject);
        _item.requestObject = _tmpRequestObject;
        final String _tmpRequestAction;
        _tmpRequestAction = _cursor.getString(_cursorIndexOfRequestAction);
        _item.requestAction = _tmpRequestAction;
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.status = _tmpStatus;
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.message = _tmpMessage;
        final String _tmpReqData;
        _tmpReqData = _cursor.getString(_cursorIndexOfRequestData);
        _item.requestData = _tmpReqData;
        final String _tmpReplyData;
        _tmpReplyData = _cursor.getString(_cursorIndexOfReplyData);
        _item.replyData = _tmpReplyData;
        final int _tmpReplyRetryCount;
        // NULL counts read as 0, because the fields are primitives.
        _tmpReplyRetryCount = _cursor.getInt(_cursorIndexOfReplyRetryCount);
        _item.replyRetryCount = _tmpReplyRetryCount;
        final String _tmpLastUpdatedStatus;
        // Left null when the notification has never had a status reported. The list query relies
        // on that to pick it up.
        _tmpLastUpdatedStatus = _cursor.getString(_cursorIndexOfLastUpdatedStatus);
        _item.lastUpdatedStatus = _tmpLastUpdatedStatus;
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item.timeStamp = _tmpTimeStamp;
        final long _tmpNumOfAttempts;
        _tmpNumOfAttempts = _cursor.getLong(_cursorIndexOfNumOfAttempts);
        _item.numOfAttempts = _tmpNumOfAttempts;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most one notification. With several matching rows only the first is mapped. With
   * none, the result is null.
   */
  @Override
  public PushNotification getPushNotification(String notificationId) {
    final String _sql = "SELECT * FROM push_notification WHERE notification_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and "= NULL" matches no row, so a null argument always returns
    // null.
    if (notificationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, notificationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
      final int _cursorIndexOfRequestClass = CursorUtil.getColumnIndexOrThrow(_cursor, "class");
      final int _cursorIndexOfRequestObject = CursorUtil.getColumnIndexOrThrow(_cursor, "object");
      final int _cursorIndexOfRequestAction = CursorUtil.getColumnIndexOrThrow(_cursor, "request_action");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfRequestData = CursorUtil.getColumnIndexOrThrow(_cursor, "request_data");
      final int _cursorIndexOfReplyData = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_data");
      final int _cursorIndexOfReplyRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_retry_count");
      final int _cursorIndexOfLastUpdatedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_status");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfNumOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "num_of_attempts");
      final PushNotification _result;
      // Nothing is mapped when the cursor is empty. Callers must handle the null result.
      if (_cursor.moveToFirst()) {
        _result = new PushNotification();
        final String _tmpNotificationId;
        _tmpNotificationId = _cursor.getString(_cursorIndexOfNotificationId);
        _result.notificationId = _tmpNotificationId;
        final String _tmpRequestClass;
        _tmpRequestClass = _cursor.getString(_cursorIndexOfRequestClass);
        _result.requestClass = _tmpRequestClass;
        final String _tmpRequestObject;
        _tmpRequestObject = _cursor.getString(_cursorIndexOfRequestObject);
        _result.requestObject = _tmpRequestObject;
        final String _tmpRequestAction;
        _tmpRequestAction = _cursor.getString(_cursorIndexOfRequestAction);
        _result.requestAction = _tmpRequestAction;
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.status = _tmpStatus;
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _result.message = _tmpMessage;
        final String _tmpReqData;
        _tmpReqData = _cursor.getString(_cursorIndexOfRequestData);
        _result.requestData = _tmpReqData;
        final String _tmpReplyData;
        _tmpReplyData = _cursor.getString(_cursorIndexOfReplyData);
        _result.replyData = _tmpReplyData;
        final int _tmpReplyRetryCount;
        _tmpReplyRetryCount = _cursor.getInt(_cursorIndexOfReplyRetryCount);
        _result.replyRetryCount = _tmpReplyRetryCount;
        final String _tmpLastUpdatedStatus;
        _tmpLastUpdatedStatus = _cursor.getString(_cursorIndexOfLastUpdatedStatus);
        _result.lastUpdatedStatus = _tmpLastUpdatedStatus;
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result.timeStamp = _tmpTimeStamp;
        final long _tmpNumOfAttempts;
        _tmpNumOfAttempts = _cursor.getLong(_cursorIndexOfNumOfAttempts);
        _result.numOfAttempts = _tmpNumOfAttempts;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads dvrAudioEnabled from the first row for the fleet and driver pair. The result is false
   * when no row matches.
   */
  @Override
  public boolean existsByKeys(String fleetId, String driverId) {
    final String _sql = "SELECT dvrAudioEnabled FROM driver_consent WHERE fleetId = ? AND driverId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Null keys bind SQL NULL, which never equals a stored value, so either key being null gives
    // false.
    if (fleetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fleetId);
    }
    // Parameter positions follow the placeholder order in the SQL: fleetId first, then driverId.
    _argIndex = 2;
    if (driverId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, driverId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 is the only selected column, so it is read by position without a name lookup.
        _tmp = _cursor.getInt(0);
        // A stored 0 or NULL both give false, since getInt reads NULL as 0.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
