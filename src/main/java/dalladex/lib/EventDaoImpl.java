/*
 * Persists the app's recording, upload and notification state in SQLite through Room and reads it
 * back into plain entity objects. The constructor builds one holder per SQL text against a single
 * RoomDatabase. Write methods acquire a holder, bind arguments by position, execute it and release
 * it. Read methods bind a pooled RoomSQLiteQuery, walk the Cursor and copy each column into a new
 * entity. Several selections left-join failed_http_request so a row stays hidden until its retry
 * record's next_attempt_timestamp has passed. Bind positions must keep matching the column order
 * written in each SQL string, because nothing checks them at compile time.
 */
package dalladex.lib;

import android.content.Context;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

// Room DAO over events, event videos, trip attributes, DVR requests, tiles, failed HTTP requests,
// Wi-Fi access points, driver language codes, engine statistics and push notifications: the
// database handle, the type converter, the insert, update and prepared statement holders, and
// the queries. Every write runs in its own transaction, and each shared statement is acquired,
// bound, executed and released in that order.
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDaoImpl extends EventDao {
  // Converter shared by every adapter that writes a column from a non-scalar getter. joinNumbers
  // turns values such as getTimeHistogram() into one string, and each caller binds SQL NULL when
  // it returns null. Inserts and updates of the same entity use this one instance, so both paths
  // store the same text for the same value.
  public final CommaJoiner converters = new CommaJoiner();

  // Room database behind every holder built in the constructor. Each public method asserts through
  // it that it is not running inside a suspending transaction, and each write opens, marks and
  // ends a transaction on it. Those transactions nest, so a method called from inside another one
  // joins the outer transaction and commits only when that one does.
  public final RoomDatabase __db;

  // INSERT OR REPLACE holder for event_video. insertEventVideo uses it directly, and
  // updateEventVideo falls back to it when the update matched no row_id, which makes that method
  // an upsert.
  public final EntityInsertionAdapter<EventVideo> __insertionAdapterOfEventVideo;

  public final EntityInsertionAdapter<TripAttribute> __insertionAdapterOfTripAttribute;

  // INSERT OR REPLACE holder for events. On a key clash SQLite deletes the stored row and writes
  // the new one, so every column, including uploaded, takes the value carried by the new Event
  // object.
  public final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  // INSERT OR ABORT holder for dvr_request. A clash on a unique key aborts the statement and
  // surfaces as an exception from insertDvrRequest, instead of overwriting the stored request as
  // the other insert holders do.
  public final EntityInsertionAdapter<DVRRequest> __insertionAdapterOfDVRRequest;

  // INSERT OR REPLACE holder for tile_info rows, used by insertLmRouteFileInfo; a tile stored
  // again under the same key has all twelve columns replaced.
  public final EntityInsertionAdapter<LMTileInfo> __insertionAdapterOfLMTileInfo;

  // INSERT OR REPLACE holder for failed_http_request, used by insertFailedRequest. Writing a
  // record again under a stored key replaces it, so attempt_count and the timestamps become
  // whatever the new object carries.
  public final EntityInsertionAdapter<FailedHTTPRequest> __insertionAdapterOfFailedHTTPRequest;

  // INSERT OR REPLACE holder for wifi_access_points, used by addAccessPoint; re-adding an access
  // point under a stored key also rewrites its deleted flag from the object's isDeleted().
  public final EntityInsertionAdapter<WIFIAccessPoint> __insertionAdapterOfWIFIAccessPoint;

  // INSERT OR REPLACE holder for driver_language_code, used by addDriverLanguage; the deleted flag
  // and update timestamp it writes are what markDriverLanguageDeleted and
  // deleteDriverLanguageCodesBefore later test.
  public final EntityInsertionAdapter<DriverLanguageCode> __insertionAdapterOfDriverLanguageCode;

  // INSERT OR REPLACE holder for enginePerformanceStats; insertEnginePerformanceStats and
  // insertPerformanceStats both run it, so those two methods behave identically.
  public final EntityInsertionAdapter<EnginePerformanceStats> __insertionAdapterOfEnginePerformanceStats;

  // INSERT OR REPLACE holder for push_notification, used by insertPushNotification; a notification
  // stored again under the same key loses any status, reply or retry values written to the old
  // row.
  public final EntityInsertionAdapter<PushNotification> __insertionAdapterOfPushNotification;

  public final EntityDeletionOrUpdateAdapter<Event> __deletionAdapterOfEvent;

  // Deletes one dvr_request row by id; deleteDvrRequest runs it inside a transaction.
  public final EntityDeletionOrUpdateAdapter<DVRRequest> __deletionAdapterOfDVRRequest;

  /**
   * Only these entity types have whole-entity update adapters. Changes to any other table go
   * through the prepared statements below.
   */
  public final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  // Whole-row UPDATE OR ABORT holder for dvr_request matched by id, run by updateDvrRequest. Every
  // one of the 48 columns is overwritten from the passed object, so a stale copy undoes changes
  // that the single-column statements made since that copy was read.
  public final EntityDeletionOrUpdateAdapter<DVRRequest> __updateAdapterOfDVRRequest;

  // Whole-row UPDATE OR ABORT holder for event_video matched by row_id. updateEventVideo reads the
  // number of rows it changed to decide whether to insert instead.
  public final EntityDeletionOrUpdateAdapter<EventVideo> __updateAdapterOfEventVideo;

  // Whole-row UPDATE OR ABORT holder for push_notification matched by notification_id, run by
  // updatePushNotification. It writes status and last_updated_status together, and whether those
  // two differ decides if getPushNotifications picks the row up.
  public final EntityDeletionOrUpdateAdapter<PushNotification> __updateAdapterOfPushNotification;

  // Sets wifi_access_points.net_id for rows matching both ssid and password.
  // updateKeyValueTimestamp fills it with timestamp as the new net_id, key as the ssid and value
  // as the password.
  public final SharedSQLiteStatement __preparedStmtOfUpdateWifiAccessPointNetId;

  // Deletes every events row of one trip_id; run by deleteEventsByTrip.
  public final SharedSQLiteStatement __preparedStmtOfDeleteEventsForTripId;

  // Deletes event_video rows matching both stream_file_id and file_name; deleteByKeyPair binds its
  // name argument into the first and tripId into the second.
  public final SharedSQLiteStatement __preparedStmtOfDeleteEventVideoByStreamFileId;

  // UPDATE OR REPLACE holder for failed_http_request matched by request_id, run by
  // updateFailedRequest. On a constraint clash SQLite removes the clashing row instead of
  // aborting, unlike the UPDATE OR ABORT holders here.
  public final EntityDeletionOrUpdateAdapter<FailedHTTPRequest> __updateAdapterOfFailedHTTPRequest;

  public final EntityDeletionOrUpdateAdapter<EnginePerformanceStats> __updateAdapterOfEnginePerformanceStats;

  // Rewrites eight event_video columns for rows with a given file_name; insertFullRecord binds it.
  // Being an UPDATE, it writes nothing when no row has that file name.
  public final SharedSQLiteStatement __preparedStmtOfUpdate;

  // Sets event_video.stream_file_id by file_name; updateKeyValue binds value first, then key.
  public final SharedSQLiteStatement __preparedStmtOfUpdateStreamFileId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateStreamFileIdSecondary;

  // Sets event_video retry_count and next_attempt_timestamp by file_name; updateIntAndTimestamp
  // binds it. The next attempt time is what the to-be-generated queries compare against, so it
  // holds a video back until then.
  public final SharedSQLiteStatement __preparedStmtOfUpdateRetryAndAttemptTs;

  // Sets event_video.event_index for one row_id; updateTileTimestamp binds its id argument as the
  // index and its timestamp argument as the row_id.
  public final SharedSQLiteStatement __preparedStmtOfUpdateEventIndex;

  // Deletes all push_notification rows; deletePushNotifications runs it with no arguments.
  public final SharedSQLiteStatement __preparedStmtOfDeletePushNotifications;

  // Sets video_generated to 1 for a file_name; markEventVideoGenerated runs it, after which the
  // to-be-generated queries skip the row and getEventVideoToBeDeleted may later select it.
  public final SharedSQLiteStatement __preparedStmtOfMarkEventVideoGenerated;

  // Sets event_video end_time and acc_file_name by file_name; updateStringAndTimestamp binds
  // timestamp, value and key in that order.
  public final SharedSQLiteStatement __preparedStmtOfUpdateEndTTimeAndAccFileName;

  // Sets events.uploaded to 1 for one trip_id and event_id pair; markEventUploaded runs it, which
  // drops the event from getEventsByTrip.
  public final SharedSQLiteStatement __preparedStmtOfMarkEventUploaded;

  public final SharedSQLiteStatement __preparedStmtOfDeleteEventVideoByFileName;

  public final SharedSQLiteStatement __preparedStmtOfDeleteEventVideoByEventIndex;

  // Deletes a generated event_video row whose delete time has passed, matched by file_name;
  // deleteGeneratedEventVideo runs it.
  public final SharedSQLiteStatement __preparedStmtOfDeleteGeneratedEventVideo;

  public final SharedSQLiteStatement __preparedStmtOfMarkEventVideoNotGenerated;

  // Updates six dvr_request columns by file_name; updateDvrRequestRetryAndStatus binds it.
  public final SharedSQLiteStatement __preparedStmtOfUpdateDvrRequestRetryAndStatus;

  // Sets dvr_request.start_time by notification_id; used by updateTimesAndGetDvrRequest.
  public final SharedSQLiteStatement __preparedStmtOfUpdateDvrRequestStartTime;

  // Sets dvr_request.end_time by notification_id; used by updateTimesAndGetDvrRequest after the
  // start time.
  public final SharedSQLiteStatement __preparedStmtOfUpdateDvrRequestEndTime;

  // Sets status, message, internal_message and cancelled_reason on dvr_request by notification_id;
  // insertStatusRecord binds it.
  public final SharedSQLiteStatement __preparedStmtOfUpdateDvrRequestStatus;

  // Sets dvr_request.last_uploaded_status by file_name. updateLastUploadedStatus runs it, and
  // making it equal to status is one half of what ends a row's selection by the pending DVR
  // queries.
  public final SharedSQLiteStatement __preparedStmtOfUpdateLastUploadedStatus;

  // Sets dvr_request.last_acc_upload_status by file_name; updateTileStatus binds it.
  public final SharedSQLiteStatement __preparedStmtOfUpdateLastAccUploadStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLastUploadedStatusByLiveStreamingRequestId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLastAccUploadStatusByLiveStreamingRequestId;

  // Deletes one tile_info row by tile_id; deleteTilesByStatus binds its argument as that id.
  public final SharedSQLiteStatement __preparedStmtOfDeleteTileInfoById;

  // Deletes one failed_http_request row by request_id; used by deleteByKey and, through it,
  // deleteFailedRequest.
  public final SharedSQLiteStatement __preparedStmtOfDeleteFailedHttpRequestById;

  // Purges failed_http_request rows whose last attempt is older than a given time;
  // deleteFailedHttpRequestsBefore runs it.
  public final SharedSQLiteStatement __preparedStmtOfDeleteFailedHttpRequestsBefore;

  // Sets tile_info.last_used_timestamp for one tile_id; updateTileCount binds it.
  public final SharedSQLiteStatement __preparedStmtOfUpdateTileInfoLastUsedTimestamp;

  // Soft-deletes wifi_access_points rows by ssid; the row stays stored, but getWifiAccessPoints,
  // which reads only deleted = 0, stops returning it.
  public final SharedSQLiteStatement __preparedStmtOfMarkWifiAccessPointDeleted;

  // Marks a driver's language row deleted and stamps the time of that change;
  // markDriverLanguageDeleted runs it.
  public final SharedSQLiteStatement __preparedStmtOfMarkDriverLanguageCodeDeleted;

  // Hard-deletes soft-deleted driver_language_code rows older than a time;
  // deleteDriverLanguageCodesBefore runs it.
  public final SharedSQLiteStatement __preparedStmtOfDeleteDriverLanguageCodesBefore;

  // Deletes one push_notification row by notification_id; deleteByName binds it.
  public final SharedSQLiteStatement __preparedStmtOfDeletePushNotificationById;

  // Sets push_notification.reply_retry_count by notification_id; putIntValue binds it.
  public final SharedSQLiteStatement __preparedStmtOfUpdatePushNotificationReplyRetryCount;

  // Sets push_notification status and message by notification_id; updateStringTriple binds it.
  public final SharedSQLiteStatement __preparedStmtOfUpdatePushNotificationStatus;

  // Sets push_notification.last_updated_status by notification_id. updateStringValue binds it, and
  // making it equal to status removes the row from getPushNotifications.
  public final SharedSQLiteStatement __preparedStmtOfUpdateRequestLastUpdatedStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdateDriverConsentLastRequestedTimeStamp;

  // Builds every adapter and shared statement against one database. Room compiles a holder's SQL
  // text only when the holder is first acquired, so this constructor does no database work; every
  // holder field must be assigned here before any method runs, since the methods dereference them
  // without checks.
  public EventDaoImpl(RoomDatabase __db) {
    super();
    this.__db = __db;
    // Binds EventVideo fields in the same order as the 28 columns listed in its INSERT text; a
    // field added to one must be added to the other at the same position, and the update adapter
    // repeats the order.
    this.__insertionAdapterOfEventVideo = new EntityInsertionAdapter<EventVideo>(__db) {
      @Override
      public String createQuery() {
        // Fixed column list with 28 placeholders. row_id is listed too, so the stored key is
        // whatever rowId the object carries.
        return "INSERT OR REPLACE INTO `event_video` (`row_id`,`file_name`,`acc_file_name`,`trip_id`,`stream_file_id`,`start_time`,`end_time`,`resolutionId`,`bitrate`,`extra_inscription`,`metrics`,`time_zone_offset`,`time_zone_id`,`retry_count`,`next_attempt_timestamp`,`event_index`,`video_generated`,`video_delete_time`,`media_category`,`meta_data`,`timelapse_capture_interval`,`timelapse_display_interval`,`type`,`picture_in_picture_type`,`stream_file_id_secondary`,`frame_rate`,`generation_type`,`inscribe_ttc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventVideo value) {
        // rowId is written as is; unlike the dvr_request insert, no nullif maps a 0 to NULL here.
        stmt.bindLong(1, value.rowId);
        // Nullable strings go through this check because Android's bindString refuses null; the
        // column gets SQL NULL instead, and the readers get null back from getString.
        if (value.fileName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.fileName);
        }
        if (value.accFileName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.accFileName);
        }
        if (value.tripId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.tripId);
        }
        if (value.streamFileId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.streamFileId);
        }
        // Primitive long and int fields bind directly, so those columns are never NULL after this
        // insert; a field never set is stored as 0.
        stmt.bindLong(6, value.startTime);
        stmt.bindLong(7, value.endTime);
        stmt.bindLong(8, value.resolutionId);
        stmt.bindLong(9, value.bitrate);
        if (value.extraInscription == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.extraInscription);
        }
        stmt.bindLong(11, value.metrics);
        stmt.bindLong(12, value.timeZoneOffset);
        if (value.timeZoneID == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.timeZoneID);
        }
        // mp4AttemptCount is stored in the retry_count column, the same column
        // updateIntAndTimestamp rewrites; the readers map retry_count back to mp4AttemptCount.
        stmt.bindLong(14, value.mp4AttemptCount);
        stmt.bindLong(15, value.nextAttemptTimestamp);
        stmt.bindLong(16, value.eventIndex);
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0. The readers turn any non-zero
        // value back into true, and the to-be-generated queries filter on video_generated = 0.
        _tmp = value.videoGenerated ? 1 : 0;
        stmt.bindLong(17, _tmp);
        stmt.bindLong(18, value.videoDeleteTime);
        stmt.bindLong(19, value.mediaCategory);
        if (value.metaData == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.metaData);
        }
        stmt.bindLong(21, value.timelapseCaptureInterval);
        // timelapseDisplayInterval is the one double in this row and is bound as a REAL; the
        // readers take it back with getDouble.
        stmt.bindDouble(22, value.timelapseDisplayInterval);
        if (value.type == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.type);
        }
        if (value.pictureInPictureType == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.pictureInPictureType);
        }
        if (value.streamFileIdSecondary == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.streamFileIdSecondary);
        }
        stmt.bindLong(26, value.frameRate);
        if (value.generationType == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.generationType);
        }
        final int _tmp_1;
        // inscribeTtc is written as 1 or 0 in the last of the 28 positions.
        _tmp_1 = value.inscribeTtc ? 1 : 0;
        stmt.bindLong(28, _tmp_1);
      }
    };
    // TripAttribute adapter for the seven trip_att columns in the order of its INSERT text.
    this.__insertionAdapterOfTripAttribute = new EntityInsertionAdapter<TripAttribute>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `trip_att` (`trip_id`,`name`,`count`,`value`,`type`,`uploaded`,`timestamp`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripAttribute value) {
        if (value.tripId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.tripId);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        // The index field is stored in the column named count; getTripAttributes passes that
        // column back as the constructor's third argument.
        stmt.bindLong(3, value.index);
        if (value.value == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.value);
        }
        stmt.bindLong(5, value.type);
        final int _tmp;
        // uploaded is written as 1 or 0.
        _tmp = value.uploaded ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.timestamp);
      }
    };
    // Event adapter with eleven positions matching the events column list.
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `events` (`event_id`,`name`,`value`,`device_id`,`timestamp`,`trip_id`,`event_index`,`type`,`is_public`,`priority`,`uploaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        if (value.eventId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.eventId);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.value == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.value);
        }
        if (value.deviceId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.deviceId);
        }
        stmt.bindLong(5, value.timestamp);
        if (value.tripId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.tripId);
        }
        // The index field goes to event_index, the column getEventsByTrip orders by and
        // getMaxEventIndex takes the maximum of.
        stmt.bindLong(7, value.index);
        if (value.type == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.type);
        }
        final int _tmp;
        // isPublic is written as 1 or 0, as is uploaded below; getEventsByTrip reads only rows
        // whose uploaded is 0.
        _tmp = value.isPublic ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.priority);
        final int _tmp_1;
        _tmp_1 = value.uploaded ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
      }
    };
    // Constructed here without being kept in a field.
    new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `events` (`event_id`,`name`,`value`,`device_id`,`timestamp`,`trip_id`,`event_index`,`type`,`is_public`,`priority`,`uploaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        if (value.eventId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.eventId);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.value == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.value);
        }
        if (value.deviceId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.deviceId);
        }
        stmt.bindLong(5, value.timestamp);
        if (value.tripId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.tripId);
        }
        stmt.bindLong(7, value.index);
        if (value.type == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.type);
        }
        final int _tmp;
        _tmp = value.isPublic ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.priority);
        final int _tmp_1;
        _tmp_1 = value.uploaded ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
      }
    };
    // DVRRequest adapter binding 48 positions in the order of the dvr_request column list.
    this.__insertionAdapterOfDVRRequest = new EntityInsertionAdapter<DVRRequest>(__db) {
      @Override
      public String createQuery() {
        // The first value is wrapped in nullif(?, 0): SQLite yields NULL when the bound id equals
        // 0, so an unsaved request with id 0 is not stored under key 0; with an integer primary
        // key column the database then assigns the id.
        return "INSERT OR ABORT INTO `dvr_request` (`id`,`notification_id`,`trip_id`,`file_name`,`s3_file_name`,`file_path`,`acc_file_name`,`acc_file_path`,`acc_s3_file_name`,`start_time`,`end_time`,`resolutionId`,`bitrate`,`extra_inscription`,`metrics`,`time_zone_offset`,`time_zone_id`,`message`,`internal_message`,`status`,`cancelled_reason`,`last_uploaded_status`,`acc_upload_status`,`last_acc_upload_status`,`meta_data`,`event_index`,`video_quality`,`is_timelapse`,`timelapse_capture_interval`,`timelapse_display_interval`,`video_type`,`picture_in_picture_type`,`retry_count`,`request_type`,`timestamp`,`secondary_file_name`,`secondary_s3_file_name`,`primary_file_status`,`secondary_file_status`,`secondary_file_resolutionId`,`secondary_file_bitrate`,`secondary_file_video_quality`,`live_streaming_max_duration`,`live_streaming_request_id`,`live_stream_name`,`live_stream_aws_region`,`frame_rate_id`,`secondary_file_frame_rate_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DVRRequest value) {
        // id is bound even when it is 0; the nullif in the SQL, not this code, turns that 0 into
        // NULL.
        stmt.bindLong(1, value.id);
        if (value.notificationId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.notificationId);
        }
        if (value.tripId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tripId);
        }
        if (value.fileName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fileName);
        }
        if (value.s3FileName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.s3FileName);
        }
        if (value.filePath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.filePath);
        }
        if (value.accFileName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.accFileName);
        }
        if (value.accFilePath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.accFilePath);
        }
        if (value.s3AccFilename == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.s3AccFilename);
        }
        stmt.bindLong(10, value.startTime);
        stmt.bindLong(11, value.endTime);
        stmt.bindLong(12, value.resolutionId);
        stmt.bindLong(13, value.bitrate);
        if (value.extraInscription == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.extraInscription);
        }
        stmt.bindLong(15, value.metrics);
        stmt.bindLong(16, value.timeZoneOffset);
        if (value.timeZoneID == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.timeZoneID);
        }
        if (value.message == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.message);
        }
        if (value.internalMessage == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.internalMessage);
        }
        stmt.bindLong(20, value.status);
        if (value.cancelledReason == null) {
          stmt.bindNull(21);
        } else {
          // cancelledReason is an Integer, so null becomes SQL NULL and any other value is unboxed
          // into bindLong; the readers restore the null through isNull.
          stmt.bindLong(21, value.cancelledReason);
        }
        // Three upload statuses are bound here after status. The pending DVR queries select a row
        // while status differs from last_uploaded_status or acc_upload_status differs from
        // last_acc_upload_status, so a new request whose pairs differ is picked up at once.
        stmt.bindLong(22, value.last_uploaded_status);
        stmt.bindLong(23, value.accUploadStatus);
        stmt.bindLong(24, value.lastAccUploadedStatus);
        if (value.metaData == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.metaData);
        }
        // eventIndex is an Integer and may be stored as NULL, which the readers keep as null
        // instead of 0.
        if (value.eventIndex == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.eventIndex);
        }
        stmt.bindLong(27, value.videoQuality);
        final int _tmp;
        // isTimelapse is written as 1 or 0.
        _tmp = value.isTimelapse ? 1 : 0;
        stmt.bindLong(28, _tmp);
        stmt.bindLong(29, value.timelapseCaptureInterval);
        stmt.bindDouble(30, value.timelapseDisplayInterval);
        if (value.videoType == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.videoType);
        }
        if (value.pictureInPictureType == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.pictureInPictureType);
        }
        // retryCount goes to retry_count, the column updateDvrRequestRetryAndStatus also rewrites
        // by file_name.
        stmt.bindLong(33, value.retryCount);
        if (value.requestType == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.requestType);
        }
        stmt.bindLong(35, value.timestamp);
        if (value.secondaryFileName == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.secondaryFileName);
        }
        if (value.secondaryS3FileName == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.secondaryS3FileName);
        }
        // Primary and secondary file statuses and the secondary file's encoding settings are plain
        // ints, so an unset value is stored as 0.
        stmt.bindLong(38, value.primaryFileStatus);
        stmt.bindLong(39, value.secondaryFileStatus);
        stmt.bindLong(40, value.secondaryFileResolutionId);
        stmt.bindLong(41, value.secondaryFileBitrate);
        stmt.bindLong(42, value.secondaryFileVideoQuality);
        stmt.bindLong(43, value.liveStreamingMaxDuration);
        if (value.liveStreamingRequestId == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.liveStreamingRequestId);
        }
        if (value.liveStreamName == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.liveStreamName);
        }
        if (value.liveStreamAwsRegion == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.liveStreamAwsRegion);
        }
        // frameRateId and secondaryFileFrameRateId fill the last two positions, 47 and 48.
        stmt.bindLong(47, value.frameRateId);
        stmt.bindLong(48, value.secondaryFileFrameRateId);
      }
    };
    // LMTileInfo adapter for the twelve tile_info columns.
    this.__insertionAdapterOfLMTileInfo = new EntityInsertionAdapter<LMTileInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tile_info` (`tile_id`,`lat_min`,`lon_min`,`lat_max`,`lon_max`,`file_path`,`overrides_file_path`,`download_timestamp`,`last_update_timestamp`,`next_update_timestamp`,`last_used_timestamp`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LMTileInfo value) {
        stmt.bindLong(1, value.tileId);
        // The four bounds come from getters rather than fields and are bound as REAL values; the
        // readers pass them back to the constructor in the same order: latMin, lonMin, latMax,
        // lonMax.
        stmt.bindDouble(2, value.getLatMin());
        stmt.bindDouble(3, value.getLonMin());
        stmt.bindDouble(4, value.getLatMax());
        stmt.bindDouble(5, value.getLonMax());
        if (value.filePath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.filePath);
        }
        if (value.overridesFilePath == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.overridesFilePath);
        }
        // The four timestamps bind as longs; next_update_timestamp drives getTilesSince, and
        // last_used_timestamp drives getExpiredTiles and the ordering in getTilesByStatus.
        stmt.bindLong(8, value.downloadTimestamp);
        stmt.bindLong(9, value.lastUpdateTimestamp);
        stmt.bindLong(10, value.nextUpdateTimestamp);
        stmt.bindLong(11, value.lastUsedTimestamp);
        stmt.bindLong(12, value.version);
      }
    };
    // FailedHTTPRequest adapter for six columns.
    this.__insertionAdapterOfFailedHTTPRequest = new EntityInsertionAdapter<FailedHTTPRequest>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `failed_http_request` (`request_id`,`last_attempt_timestamp`,`next_attempt_timestamp`,`attempt_count`,`last_attempt_response_code`,`drop_request`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailedHTTPRequest value) {
        if (value.requestId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.requestId);
        }
        // Timing and attempt values bind as plain numbers; next_attempt_timestamp is what the
        // pending-work queries compare with their bound time to decide when a failed request may
        // be retried.
        stmt.bindLong(2, value.lastAttemptTimestamp);
        stmt.bindLong(3, value.nextAttemptTimestamp);
        stmt.bindLong(4, value.attemptCount);
        stmt.bindLong(5, value.lastAttemptResponseCode);
        final int _tmp;
        // dropRequest is written as 1 or 0.
        _tmp = value.dropRequest ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    // WIFIAccessPoint adapter for five columns.
    this.__insertionAdapterOfWIFIAccessPoint = new EntityInsertionAdapter<WIFIAccessPoint>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `wifi_access_points` (`ssid`,`password`,`timestamp`,`net_id`,`deleted`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WIFIAccessPoint value) {
        if (value.SSID == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.SSID);
        }
        if (value.password == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.password);
        }
        stmt.bindLong(3, value.timestamp);
        // netId is an int written as is; updateKeyValueTimestamp may later overwrite it.
        stmt.bindLong(4, value.netId);
        final int _tmp;
        // The deleted flag is read through isDeleted(), while getWifiAccessPoints writes the field
        // directly when reading back.
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    // DriverLanguageCode adapter for five columns.
    this.__insertionAdapterOfDriverLanguageCode = new EntityInsertionAdapter<DriverLanguageCode>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `driver_language_code` (`fleet_id`,`driver_id`,`language_code`,`deleted`,`driver_language_updated_timestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverLanguageCode value) {
        if (value.fleetId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.fleetId);
        }
        if (value.driverId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.driverId);
        }
        if (value.languageCode == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.languageCode);
        }
        final int _tmp;
        // deleted is written as 1 or 0; getDriverLanguageCodes returns only rows where it is 0.
        _tmp = value.deleted ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.driverLanguageUpdatedTimestamp);
      }
    };
    // EnginePerformanceStats adapter for ten columns, with every statistic taken from a getter.
    this.__insertionAdapterOfEnginePerformanceStats = new EntityInsertionAdapter<EnginePerformanceStats>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `enginePerformanceStats` (`tripId`,`engineName`,`averageProcessingTime`,`maxProcessingTime`,`minProcessingTime`,`zeroMeanVarOfProcessingTime`,`varOfProcessingTime`,`framesProcessed`,`framesRequired`,`timeHistogram`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EnginePerformanceStats value) {
        if (value.tripId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.tripId);
        }
        if (value.engineName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.engineName);
        }
        // The average and both variances bind as REAL values; the max and min processing times and
        // the frame counts bind as integers.
        stmt.bindDouble(3, value.getAvgEngineProcessingTime());
        stmt.bindLong(4, value.getMaxEngineProcessingTime());
        stmt.bindLong(5, value.getMinEngineProcessingTime());
        stmt.bindDouble(6, value.getZeroMeanVarOfEngineProcessingTime());
        stmt.bindDouble(7, value.getVarOfEngineProcessingTime());
        stmt.bindLong(8, value.getFramesProcessed());
        stmt.bindLong(9, value.getFramesRequired());
        final String _tmp;
        // The time histogram is stored as the converter's string; a null string is bound as SQL
        // NULL at position 10.
        _tmp = converters.joinNumbers(value.getTimeHistogram());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
      }
    };
    new EntityInsertionAdapter<EventSummaryStats>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `eventSummaryStats` (`tripId`,`customEventsCount`,`speedSignViolation_monitoringDuration`,`speedSignViolation_eventCount`,`stopSignViolation_monitoringDuration`,`stopSignViolation_eventCount`,`upperSpeedLimitViolation_monitoringDuration`,`upperSpeedLimitViolation_eventCount`,`laneDrift_monitoringDuration`,`laneDrift_eventCount`,`laneDeparture_monitoringDuration`,`laneDeparture_eventCount`,`tailGating_monitoringDuration`,`tailGating_eventCount`,`cornering_monitoringDuration`,`cornering_eventCount`,`hardBraking_monitoringDuration`,`hardBraking_eventCount`,`harshAcceleration_monitoringDuration`,`harshAcceleration_eventCount`,`distraction_monitoringDuration`,`distraction_eventCount`,`drowsiness_monitoringDuration`,`drowsiness_eventCount`,`cellphoneDistraction_monitoringDuration`,`cellphoneDistraction_eventCount`,`smokingDistraction_monitoringDuration`,`smokingDistraction_eventCount`,`drinkingDistraction_monitoringDuration`,`drinkingDistraction_eventCount`,`forwardCollisionWarning_monitoringDuration`,`forwardCollisionWarning_eventCount`,`anomalies_monitoringDuration`,`anomalies_eventCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventSummaryStats value) {
        if (value.tripId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.tripId);
        }
        stmt.bindLong(2, value.getCustomEventsCount());
        final EventDetails _tmpSpeedSignViolationDetails = value.getSpeedSignViolationDetails();
        if (_tmpSpeedSignViolationDetails != null) {
          stmt.bindLong(3, _tmpSpeedSignViolationDetails.getMonitoringDuration());
          stmt.bindLong(4, _tmpSpeedSignViolationDetails.getEventCount());
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
        }
        final EventDetails _tmpStopSignViolationDetails = value.getStopSignViolationDetails();
        if (_tmpStopSignViolationDetails != null) {
          stmt.bindLong(5, _tmpStopSignViolationDetails.getMonitoringDuration());
          stmt.bindLong(6, _tmpStopSignViolationDetails.getEventCount());
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
        final EventDetails _tmpUpperSpeedLimitViolationDetails = value.getUpperSpeedLimitViolationDetails();
        if (_tmpUpperSpeedLimitViolationDetails != null) {
          stmt.bindLong(7, _tmpUpperSpeedLimitViolationDetails.getMonitoringDuration());
          stmt.bindLong(8, _tmpUpperSpeedLimitViolationDetails.getEventCount());
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        final EventDetails _tmpLaneDriftDetails = value.getLaneDriftDetails();
        if (_tmpLaneDriftDetails != null) {
          stmt.bindLong(9, _tmpLaneDriftDetails.getMonitoringDuration());
          stmt.bindLong(10, _tmpLaneDriftDetails.getEventCount());
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
        }
        final EventDetails _tmpLaneDepartureDetails = value.getLaneDepartureDetails();
        if (_tmpLaneDepartureDetails != null) {
          stmt.bindLong(11, _tmpLaneDepartureDetails.getMonitoringDuration());
          stmt.bindLong(12, _tmpLaneDepartureDetails.getEventCount());
        } else {
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        final EventDetails _tmpTailGatingDetails = value.getTailGatingDetails();
        if (_tmpTailGatingDetails != null) {
          stmt.bindLong(13, _tmpTailGatingDetails.getMonitoringDuration());
          stmt.bindLong(14, _tmpTailGatingDetails.getEventCount());
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
        final EventDetails _tmpCorneringEventDetails = value.getCorneringEventDetails();
        if (_tmpCorneringEventDetails != null) {
          stmt.bindLong(15, _tmpCorneringEventDetails.getMonitoringDuration());
          stmt.bindLong(16, _tmpCorneringEventDetails.getEventCount());
        } else {
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        final EventDetails _tmpHardBrakingEventDetails = value.getHardBrakingEventDetails();
        if (_tmpHardBrakingEventDetails != null) {
          stmt.bindLong(17, _tmpHardBrakingEventDetails.getMonitoringDuration());
          stmt.bindLong(18, _tmpHardBrakingEventDetails.getEventCount());
        } else {
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
        final EventDetails _tmpHarshAccelerationEventDetails = value.getHarshAccelerationEventDetails();
        if (_tmpHarshAccelerationEventDetails != null) {
          stmt.bindLong(19, _tmpHarshAccelerationEventDetails.getMonitoringDuration());
          stmt.bindLong(20, _tmpHarshAccelerationEventDetails.getEventCount());
        } else {
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
        final EventDetails _tmpDistractionEventDetails = value.getDistractionEventDetails();
        if (_tmpDistractionEventDetails != null) {
          stmt.bindLong(21, _tmpDistractionEventDetails.getMonitoringDuration());
          stmt.bindLong(22, _tmpDistractionEventDetails.getEventCount());
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        final EventDetails _tmpDrowsinessEventDetails = value.getDrowsinessEventDetails();
        if (_tmpDrowsinessEventDetails != null) {
          stmt.bindLong(23, _tmpDrowsinessEventDetails.getMonitoringDuration());
          stmt.bindLong(24, _tmpDrowsinessEventDetails.getEventCount());
        } else {
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        final EventDetails _tmpCellPhoneDistractionEventDetails = value.getCellPhoneDistractionEventDetails();
        if (_tmpCellPhoneDistractionEventDetails != null) {
          stmt.bindLong(25, _tmpCellPhoneDistractionEventDetails.getMonitoringDuration());
          stmt.bindLong(26, _tmpCellPhoneDistractionEventDetails.getEventCount());
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
        final EventDetails _tmpSmokingDistractionEventDetails = value.getSmokingDistractionEventDetails();
        if (_tmpSmokingDistractionEventDetails != null) {
          stmt.bindLong(27, _tmpSmokingDistractionEventDetails.getMonitoringDuration());
          stmt.bindLong(28, _tmpSmokingDistractionEventDetails.getEventCount());
        } else {
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
        final EventDetails _tmpDrinkingDistractionEventDetails = value.getDrinkingDistractionEventDetails();
        if (_tmpDrinkingDistractionEventDetails != null) {
          stmt.bindLong(29, _tmpDrinkingDistractionEventDetails.getMonitoringDuration());
          stmt.bindLong(30, _tmpDrinkingDistractionEventDetails.getEventCount());
        } else {
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
        final EventDetails _tmpForwardCollisionWarningEventDetails = value.getForwardCollisionWarningEventDetails();
        if (_tmpForwardCollisionWarningEventDetails != null) {
          stmt.bindLong(31, _tmpForwardCollisionWarningEventDetails.getMonitoringDuration());
          stmt.bindLong(32, _tmpForwardCollisionWarningEventDetails.getEventCount());
        } else {
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
        final EventDetails _tmpAnomaliesEventDetails = value.getAnomaliesEventDetails();
        if (_tmpAnomaliesEventDetails != null) {
          stmt.bindLong(33, _tmpAnomaliesEventDetails.getMonitoringDuration());
          stmt.bindLong(34, _tmpAnomaliesEventDetails.getEventCount());
        } else {
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
      }
    };
    new EntityInsertionAdapter<DvrStats>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `dvrStats` (`tripId`,`noOfRoadFramesPreviewed`,`noOfDriverFramesPreviewed`,`totalNoOfFramesRecorded`,`primaryFramesRecorded`,`secondaryFramesRecorded`,`noOfRoadFramesSkippedByFpsCap`,`noOfDriverFramesSkippedByFpsCap`,`totalDataSize`,`primaryVideoDataSize`,`secondaryVideoDataSize`,`totalFramesAboveAcceptableFramerateForPrimaryVideo`,`totalFramesAboveAcceptableFramerateForSecondaryVideo`,`duration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DvrStats value) {
        if (value.tripId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.tripId);
        }
        stmt.bindLong(2, value.getNoOfRoadFramesPreviewed());
        stmt.bindLong(3, value.getNoOfDriverFramesPreviewed());
        stmt.bindLong(4, value.getTotalNoOfFramesRecorded());
        stmt.bindLong(5, value.getPrimaryFramesRecorded());
        final String _tmp;
        _tmp = converters.joinNumbers(value.getSecondaryFramesRecorded());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getNoOfRoadFramesSkippedByFpsCap());
        stmt.bindLong(8, value.getNoOfDriverFramesSkippedByFpsCap());
        stmt.bindLong(9, value.getTotalDataSize());
        stmt.bindLong(10, value.getPrimaryVideoDataSize());
        final String _tmp_1;
        _tmp_1 = converters.joinNumbers(value.getSecondaryVideoDataSize());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        stmt.bindLong(12, value.getTotalFramesAboveAcceptableFramerateForPrimaryVideo());
        final String _tmp_2;
        _tmp_2 = converters.joinNumbers(value.getTotalFramesAboveAcceptableFramerateForSecondaryVideo());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        stmt.bindLong(14, value.getDuration());
      }
    };
    // PushNotification adapter for twelve columns; requestClass and requestObject go to the
    // columns named class and object.
    this.__insertionAdapterOfPushNotification = new EntityInsertionAdapter<PushNotification>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `push_notification` (`notification_id`,`class`,`object`,`request_action`,`status`,`message`,`request_data`,`reply_data`,`reply_retry_count`,`last_updated_status`,`time_stamp`,`num_of_attempts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushNotification value) {
        if (value.notificationId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.notificationId);
        }
        if (value.requestClass == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.requestClass);
        }
        if (value.requestObject == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.requestObject);
        }
        if (value.requestAction == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.requestAction);
        }
        if (value.status == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.status);
        }
        if (value.message == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.message);
        }
        if (value.requestData == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.requestData);
        }
        if (value.replyData == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.replyData);
        }
        // replyRetryCount is a primitive and never stored as NULL, unlike the string fields around
        // it.
        stmt.bindLong(9, value.replyRetryCount);
        // lastUpdatedStatus may be stored as NULL; getPushNotifications treats a NULL there as
        // never reported and selects the row.
        if (value.lastUpdatedStatus == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.lastUpdatedStatus);
        }
        stmt.bindLong(11, value.timeStamp);
        stmt.bindLong(12, value.numOfAttempts);
      }
    };
    new EntityInsertionAdapter<DriverConsent>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `driver_consent` (`driverId`,`fleetId`,`dvrAudioEnabled`,`lastUpdatedTimeStamp`,`lastRequestedTimeStamp`,`downloadAttemptCount`,`lastDownloadAttemptTimestamp`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverConsent value) {
        if (value.driverId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.driverId);
        }
        if (value.fleetId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.fleetId);
        }
        final int _tmp;
        _tmp = value.dvrAudioEnabled ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.lastUpdatedTimeStamp);
        stmt.bindLong(5, value.lastRequestedTimeStamp);
        stmt.bindLong(6, value.downloadAttemptCount);
        stmt.bindLong(7, value.lastDownloadAttemptTimestamp);
      }
    };
    this.__deletionAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `events` WHERE `event_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        if (value.eventId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.eventId);
        }
      }
    };
    // Deletion adapter that binds only id, so the other fields of the passed request play no part
    // in which row is removed.
    this.__deletionAdapterOfDVRRequest = new EntityDeletionOrUpdateAdapter<DVRRequest>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `dvr_request` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DVRRequest value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `events` SET `event_id` = ?,`name` = ?,`value` = ?,`device_id` = ?,`timestamp` = ?,`trip_id` = ?,`event_index` = ?,`type` = ?,`is_public` = ?,`priority` = ?,`uploaded` = ? WHERE `event_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        if (value.eventId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.eventId);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.value == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.value);
        }
        if (value.deviceId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.deviceId);
        }
        stmt.bindLong(5, value.timestamp);
        if (value.tripId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.tripId);
        }
        stmt.bindLong(7, value.index);
        if (value.type == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.type);
        }
        final int _tmp;
        _tmp = value.isPublic ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.priority);
        final int _tmp_1;
        _tmp_1 = value.uploaded ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        if (value.eventId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.eventId);
        }
      }
    };
    // Update adapter for failed_http_request: positions 1 to 6 are the SET values and 7 is the
    // WHERE key.
    this.__updateAdapterOfFailedHTTPRequest = new EntityDeletionOrUpdateAdapter<FailedHTTPRequest>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `failed_http_request` SET `request_id` = ?,`last_attempt_timestamp` = ?,`next_attempt_timestamp` = ?,`attempt_count` = ?,`last_attempt_response_code` = ?,`drop_request` = ? WHERE `request_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailedHTTPRequest value) {
        if (value.requestId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.requestId);
        }
        stmt.bindLong(2, value.lastAttemptTimestamp);
        stmt.bindLong(3, value.nextAttemptTimestamp);
        stmt.bindLong(4, value.attemptCount);
        stmt.bindLong(5, value.lastAttemptResponseCode);
        final int _tmp;
        _tmp = value.dropRequest ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // requestId is bound again as the WHERE key; because the same value is written to
        // request_id, the matched row keeps its key.
        if (value.requestId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.requestId);
        }
      }
    };
    this.__updateAdapterOfEnginePerformanceStats = new EntityDeletionOrUpdateAdapter<EnginePerformanceStats>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `enginePerformanceStats` SET `tripId` = ?,`engineName` = ?,`averageProcessingTime` = ?,`maxProcessingTime` = ?,`minProcessingTime` = ?,`zeroMeanVarOfProcessingTime` = ?,`varOfProcessingTime` = ?,`framesProcessed` = ?,`framesRequired` = ?,`timeHistogram` = ? WHERE `tripId` = ? AND `engineName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EnginePerformanceStats value) {
        if (value.tripId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.tripId);
        }
        if (value.engineName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.engineName);
        }
        stmt.bindDouble(3, value.getAvgEngineProcessingTime());
        stmt.bindLong(4, value.getMaxEngineProcessingTime());
        stmt.bindLong(5, value.getMinEngineProcessingTime());
        stmt.bindDouble(6, value.getZeroMeanVarOfEngineProcessingTime());
        stmt.bindDouble(7, value.getVarOfEngineProcessingTime());
        stmt.bindLong(8, value.getFramesProcessed());
        stmt.bindLong(9, value.getFramesRequired());
        final String _tmp;
        _tmp = converters.joinNumbers(value.getTimeHistogram());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        if (value.tripId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.tripId);
        }
        if (value.engineName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.engineName);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<EventSummaryStats>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `eventSummaryStats` SET `tripId` = ?,`customEventsCount` = ?,`speedSignViolation_monitoringDuration` = ?,`speedSignViolation_eventCount` = ?,`stopSignViolation_monitoringDuration` = ?,`stopSignViolation_eventCount` = ?,`upperSpeedLimitViolation_monitoringDuration` = ?,`upperSpeedLimitViolation_eventCount` = ?,`laneDrift_monitoringDuration` = ?,`laneDrift_eventCount` = ?,`laneDeparture_monitoringDuration` = ?,`laneDeparture_eventCount` = ?,`tailGating_monitoringDuration` = ?,`tailGating_eventCount` = ?,`cornering_monitoringDuration` = ?,`cornering_eventCount` = ?,`hardBraking_monitoringDuration` = ?,`hardBraking_eventCount` = ?,`harshAcceleration_monitoringDuration` = ?,`harshAcceleration_eventCount` = ?,`distraction_monitoringDuration` = ?,`distraction_eventCount` = ?,`drowsiness_monitoringDuration` = ?,`drowsiness_eventCount` = ?,`cellphoneDistraction_monitoringDuration` = ?,`cellphoneDistraction_eventCount` = ?,`smokingDistraction_monitoringDuration` = ?,`smokingDistraction_eventCount` = ?,`drinkingDistraction_monitoringDuration` = ?,`drinkingDistraction_eventCount` = ?,`forwardCollisionWarning_monitoringDuration` = ?,`forwardCollisionWarning_eventCount` = ?,`anomalies_monitoringDuration` = ?,`anomalies_eventCount` = ? WHERE `tripId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventSummaryStats value) {
        if (value.tripId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.tripId);
        }
        stmt.bindLong(2, value.getCustomEventsCount());
        final EventDetails _tmpSpeedSignViolationDetails = value.getSpeedSignViolationDetails();
        if (_tmpSpeedSignViolationDetails != null) {
          stmt.bindLong(3, _tmpSpeedSignViolationDetails.getMonitoringDuration());
          stmt.bindLong(4, _tmpSpeedSignViolationDetails.getEventCount());
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
        }
        final EventDetails _tmpStopSignViolationDetails = value.getStopSignViolationDetails();
        if (_tmpStopSignViolationDetails != null) {
          stmt.bindLong(5, _tmpStopSignViolationDetails.getMonitoringDuration());
          stmt.bindLong(6, _tmpStopSignViolationDetails.getEventCount());
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
        final EventDetails _tmpUpperSpeedLimitViolationDetails_1 = value.getUpperSpeedLimitViolationDetails();
        if (_tmpUpperSpeedLimitViolationDetails_1 != null) {
          stmt.bindLong(7, _tmpUpperSpeedLimitViolationDetails_1.getMonitoringDuration());
          stmt.bindLong(8, _tmpUpperSpeedLimitViolationDetails_1.getEventCount());
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        final EventDetails _tmpLaneDriftDetails = value.getLaneDriftDetails();
        if (_tmpLaneDriftDetails != null) {
          stmt.bindLong(9, _tmpLaneDriftDetails.getMonitoringDuration());
          stmt.bindLong(10, _tmpLaneDriftDetails.getEventCount());
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
        }
        final EventDetails _tmpLaneDepartureDetails = value.getLaneDepartureDetails();
        if (_tmpLaneDepartureDetails != null) {
          stmt.bindLong(11, _tmpLaneDepartureDetails.getMonitoringDuration());
          stmt.bindLong(12, _tmpLaneDepartureDetails.getEventCount());
        } else {
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        final EventDetails _tmpTailGatingDetails = value.getTailGatingDetails();
        if (_tmpTailGatingDetails != null) {
          stmt.bindLong(13, _tmpTailGatingDetails.getMonitoringDuration());
          stmt.bindLong(14, _tmpTailGatingDetails.getEventCount());
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
        final EventDetails _tmpCorneringEventDetails = value.getCorneringEventDetails();
        if (_tmpCorneringEventDetails != null) {
          stmt.bindLong(15, _tmpCorneringEventDetails.getMonitoringDuration());
          stmt.bindLong(16, _tmpCorneringEventDetails.getEventCount());
        } else {
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        final EventDetails _tmpHardBrakingEventDetails = value.getHardBrakingEventDetails();
        if (_tmpHardBrakingEventDetails != null) {
          stmt.bindLong(17, _tmpHardBrakingEventDetails.getMonitoringDuration());
          stmt.bindLong(18, _tmpHardBrakingEventDetails.getEventCount());
        } else {
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
        final EventDetails _tmpHarshAccelerationEventDetails = value.getHarshAccelerationEventDetails();
        if (_tmpHarshAccelerationEventDetails != null) {
          stmt.bindLong(19, _tmpHarshAccelerationEventDetails.getMonitoringDuration());
          stmt.bindLong(20, _tmpHarshAccelerationEventDetails.getEventCount());
        } else {
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
        final EventDetails _tmpDistractionEventDetails = value.getDistractionEventDetails();
        if (_tmpDistractionEventDetails != null) {
          stmt.bindLong(21, _tmpDistractionEventDetails.getMonitoringDuration());
          stmt.bindLong(22, _tmpDistractionEventDetails.getEventCount());
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        final EventDetails _tmpDrowsinessEventDetails = value.getDrowsinessEventDetails();
        if (_tmpDrowsinessEventDetails != null) {
          stmt.bindLong(23, _tmpDrowsinessEventDetails.getMonitoringDuration());
          stmt.bindLong(24, _tmpDrowsinessEventDetails.getEventCount());
        } else {
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        final EventDetails _tmpCellPhoneDistractionEventDetails = value.getCellPhoneDistractionEventDetails();
        if (_tmpCellPhoneDistractionEventDetails != null) {
          stmt.bindLong(25, _tmpCellPhoneDistractionEventDetails.getMonitoringDuration());
          stmt.bindLong(26, _tmpCellPhoneDistractionEventDetails.getEventCount());
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
        final EventDetails _tmpSmokingDistractionEventDetails = value.getSmokingDistractionEventDetails();
        if (_tmpSmokingDistractionEventDetails != null) {
          stmt.bindLong(27, _tmpSmokingDistractionEventDetails.getMonitoringDuration());
          stmt.bindLong(28, _tmpSmokingDistractionEventDetails.getEventCount());
        } else {
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
        final EventDetails _tmpDrinkingDistractionEventDetails = value.getDrinkingDistractionEventDetails();
        if (_tmpDrinkingDistractionEventDetails != null) {
          stmt.bindLong(29, _tmpDrinkingDistractionEventDetails.getMonitoringDuration());
          stmt.bindLong(30, _tmpDrinkingDistractionEventDetails.getEventCount());
        } else {
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
        final EventDetails _tmpForwardCollisionWarningEventDetails = value.getForwardCollisionWarningEventDetails();
        if (_tmpForwardCollisionWarningEventDetails != null) {
          stmt.bindLong(31, _tmpForwardCollisionWarningEventDetails.getMonitoringDuration());
          stmt.bindLong(32, _tmpForwardCollisionWarningEventDetails.getEventCount());
        } else {
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
        final EventDetails _tmpAnomaliesEventDetails = value.getAnomaliesEventDetails();
        if (_tmpAnomaliesEventDetails != null) {
          stmt.bindLong(33, _tmpAnomaliesEventDetails.getMonitoringDuration());
          stmt.bindLong(34, _tmpAnomaliesEventDetails.getEventCount());
        } else {
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
        if (value.tripId == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.tripId);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<DvrStats>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `dvrStats` SET `tripId` = ?,`noOfRoadFramesPreviewed` = ?,`noOfDriverFramesPreviewed` = ?,`totalNoOfFramesRecorded` = ?,`primaryFramesRecorded` = ?,`secondaryFramesRecorded` = ?,`noOfRoadFramesSkippedByFpsCap` = ?,`noOfDriverFramesSkippedByFpsCap` = ?,`totalDataSize` = ?,`primaryVideoDataSize` = ?,`secondaryVideoDataSize` = ?,`totalFramesAboveAcceptableFramerateForPrimaryVideo` = ?,`totalFramesAboveAcceptableFramerateForSecondaryVideo` = ?,`duration` = ? WHERE `tripId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DvrStats value) {
        if (value.tripId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.tripId);
        }
        stmt.bindLong(2, value.getNoOfRoadFramesPreviewed());
        stmt.bindLong(3, value.getNoOfDriverFramesPreviewed());
        stmt.bindLong(4, value.getTotalNoOfFramesRecorded());
        stmt.bindLong(5, value.getPrimaryFramesRecorded());
        final String _tmp;
        _tmp = converters.joinNumbers(value.getSecondaryFramesRecorded());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getNoOfRoadFramesSkippedByFpsCap());
        stmt.bindLong(8, value.getNoOfDriverFramesSkippedByFpsCap());
        stmt.bindLong(9, value.getTotalDataSize());
        stmt.bindLong(10, value.getPrimaryVideoDataSize());
        final String _tmp_1;
        _tmp_1 = converters.joinNumbers(value.getSecondaryVideoDataSize());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        stmt.bindLong(12, value.getTotalFramesAboveAcceptableFramerateForPrimaryVideo());
        final String _tmp_2;
        _tmp_2 = converters.joinNumbers(value.getTotalFramesAboveAcceptableFramerateForSecondaryVideo());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        stmt.bindLong(14, value.getDuration());
        if (value.tripId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.tripId);
        }
      }
    };
    // Nine placeholders: eight SET values, then the file_name key, in the order insertFullRecord
    // binds them.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE event_video SET start_time = ?, end_time = ?, resolutionId = ?, bitrate = ?, acc_file_name =?, stream_file_id = ?, video_generated =?, video_delete_time =? WHERE file_name = ?";
        return _query;
      }
    };
    // Two placeholders: the new stream_file_id, then the file_name key.
    this.__preparedStmtOfUpdateStreamFileId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE event_video SET stream_file_id = ? WHERE file_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStreamFileIdSecondary = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE event_video SET stream_file_id_secondary = ? WHERE file_name = ?";
        return _query;
      }
    };
    // Three placeholders: retry_count, next_attempt_timestamp, then the file_name key.
    this.__preparedStmtOfUpdateRetryAndAttemptTs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE event_video SET retry_count = ?, next_attempt_timestamp = ? WHERE file_name = ?";
        return _query;
      }
    };
    // Two placeholders: the new event_index, then the row_id key.
    this.__preparedStmtOfUpdateEventIndex = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE event_video SET event_index = ? WHERE row_id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from trip_metadata";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recorded_files";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM event_video";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lm_file_info";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM events";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip_att";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM route_file_info";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dvr_request";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tile_info";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM failed_http_request";
        return _query;
      }
    };
    // No placeholders, so deletePushNotifications binds nothing before executing.
    this.__preparedStmtOfDeletePushNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM push_notification";
        return _query;
      }
    };
    // The value 1 is literal in the SQL, so only file_name is bound.
    this.__preparedStmtOfMarkEventVideoGenerated = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE event_video SET video_generated = 1 WHERE file_name = ?";
        return _query;
      }
    };
    // Three placeholders: end_time, acc_file_name, then the file_name key.
    this.__preparedStmtOfUpdateEndTTimeAndAccFileName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE event_video SET end_time = ?, acc_file_name =? WHERE file_name = ?";
        return _query;
      }
    };
    // Both trip_id and event_id must match; binding NULL to either matches no row, because = NULL
    // is never true in SQL.
    this.__preparedStmtOfMarkEventUploaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE events SET uploaded = 1 WHERE trip_id = ? AND event_id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE trip_att SET uploaded = 1 WHERE trip_id = ? AND name = ? AND count = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventVideoByFileName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM event_video WHERE file_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventVideoByEventIndex = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM event_video WHERE event_index = ?";
        return _query;
      }
    };
    // The comparison is strict, so a row whose video_delete_time equals the bound time is kept;
    // rows with video_generated = 0 are never removed here.
    this.__preparedStmtOfDeleteGeneratedEventVideo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM event_video WHERE video_generated = 1 AND file_name = ? AND video_delete_time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkEventVideoNotGenerated = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE event_video SET video_generated = 0 WHERE file_name = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip_att WHERE trip_id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE trip_att SET uploaded = 1 WHERE trip_id = ? AND name = ? AND value = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from events where trip_id is null and (uploaded = 1 or timestamp < ?)";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update dvr_request set status = 1 where notification_id = ?";
        return _query;
      }
    };
    // Seven placeholders; file_name is the last, at position 7.
    this.__preparedStmtOfUpdateDvrRequestRetryAndStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dvr_request SET retry_count =?, message=?, status=?, primary_file_status =?, secondary_file_status =?, acc_upload_status=? WHERE file_name = ?";
        return _query;
      }
    };
    // Keyed by notification_id, not file_name, unlike the retry-and-status statement.
    this.__preparedStmtOfUpdateDvrRequestStartTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update dvr_request set start_time = ? where notification_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDvrRequestEndTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update dvr_request set end_time = ? where notification_id = ?";
        return _query;
      }
    };
    // Five placeholders; cancelled_reason may be bound as NULL, and notification_id is the key at
    // position 5.
    this.__preparedStmtOfUpdateDvrRequestStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dvr_request SET status = ?, message=?, internal_message = ?, cancelled_reason = ? WHERE notification_id = ?";
        return _query;
      }
    };
    // Two placeholders: the new last_uploaded_status, then the file_name key.
    this.__preparedStmtOfUpdateLastUploadedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dvr_request SET last_uploaded_status =? WHERE file_name = ?";
        return _query;
      }
    };
    // Two placeholders: the new last_acc_upload_status, then the file_name key.
    this.__preparedStmtOfUpdateLastAccUploadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dvr_request SET last_acc_upload_status =? WHERE file_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastUploadedStatusByLiveStreamingRequestId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dvr_request SET last_uploaded_status =? WHERE live_streaming_request_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastAccUploadStatusByLiveStreamingRequestId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dvr_request SET last_acc_upload_status =? WHERE live_streaming_request_id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dvr_request SET secondary_file_name =? WHERE file_name = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dvr_request SET video_type =?,  picture_in_picture_type =? WHERE file_name = ?";
        return _query;
      }
    };
    // One placeholder, the tile_id to delete.
    this.__preparedStmtOfDeleteTileInfoById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tile_info WHERE tile_id = ?";
        return _query;
      }
    };
    // One placeholder, the request_id whose failure record is removed.
    this.__preparedStmtOfDeleteFailedHttpRequestById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM failed_http_request WHERE request_id = ?";
        return _query;
      }
    };
    // Strict less-than: a record whose last attempt equals the bound time survives the purge.
    this.__preparedStmtOfDeleteFailedHttpRequestsBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from failed_http_request where last_attempt_timestamp < ?";
        return _query;
      }
    };
    // Two placeholders: the new last_used_timestamp, then the tile_id key.
    this.__preparedStmtOfUpdateTileInfoLastUsedTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tile_info SET last_used_timestamp = ? where tile_id = ?";
        return _query;
      }
    };
    // Three placeholders: the new net_id, then ssid and password, which must both match.
    this.__preparedStmtOfUpdateWifiAccessPointNetId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update wifi_access_points set net_id = ? where ssid = ? and password = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from wifi_access_points where ssid = ?";
        return _query;
      }
    };
    // Matches by ssid alone, so every stored row with that ssid is marked.
    this.__preparedStmtOfMarkWifiAccessPointDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update wifi_access_points set deleted = 1 where ssid = ?";
        return _query;
      }
    };
    // The trailing deleted = 0 restricts the change to rows not yet marked, so a second call keeps
    // the first deletion time.
    this.__preparedStmtOfMarkDriverLanguageCodeDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update driver_language_code set deleted = 1, driver_language_updated_timestamp = ? where fleet_id = ? and driver_id = ? and deleted = 0";
        return _query;
      }
    };
    // Only rows already marked deleted are purged, and only when their stamp is strictly older
    // than the bound time.
    this.__preparedStmtOfDeleteDriverLanguageCodesBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from driver_language_code where driver_language_updated_timestamp < ? and deleted = 1";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from driver_language_code where fleet_id = ? and driver_id = ?";
        return _query;
      }
    };
    // One placeholder, the notification_id to delete.
    this.__preparedStmtOfDeletePushNotificationById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from `push_notification` WHERE notification_id = ?";
        return _query;
      }
    };
    // Two placeholders: reply_retry_count, then notification_id.
    this.__preparedStmtOfUpdatePushNotificationReplyRetryCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE `push_notification` SET reply_retry_count = ? WHERE notification_id = ?";
        return _query;
      }
    };
    // Three placeholders: status, message, then notification_id.
    this.__preparedStmtOfUpdatePushNotificationStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE `push_notification` SET status = ?, message = ? WHERE notification_id = ?";
        return _query;
      }
    };
    // Two placeholders: last_updated_status, then notification_id.
    this.__preparedStmtOfUpdateRequestLastUpdatedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE `push_notification` SET last_updated_status = ? WHERE notification_id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update events set priority = ? where event_id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE push_notification SET reply_data = ?, status = ? WHERE notification_id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE push_notification SET num_of_attempts = num_of_attempts + 1 WHERE notification_id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE driver_consent SET downloadAttemptCount = ?, lastDownloadAttemptTimestamp = ? WHERE fleetId = ? AND driverId = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE driver_consent SET dvrAudioEnabled = ?,    downloadAttemptCount = ?,   lastUpdatedTimeStamp = ? WHERE fleetId = ? AND driverId = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE driver_consent SET downloadAttemptCount = 0, lastUpdatedTimeStamp = 0 WHERE fleetId = ? AND driverId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDriverConsentLastRequestedTimeStamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE driver_consent SET lastRequestedTimeStamp = ? WHERE fleetId = ? AND driverId = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM driver_consent WHERE (fleetId , driverId) IN ( SELECT fleetId, driverId FROM driver_consent ORDER BY lastRequestedTimeStamp DESC LIMIT 10 , -1)";
        return _query;
      }
    };
    // Whole-row update for dvr_request: 48 SET positions in the insert adapter's order, plus the
    // id again at 49.
    this.__updateAdapterOfDVRRequest = new EntityDeletionOrUpdateAdapter<DVRRequest>(__db) {
      @Override
      public String createQuery() {
        // The key is bound again after the SET values; a row whose key is not stored is left as it is.
        return "UPDATE OR ABORT `dvr_request` SET `id` = ?,`notification_id` = ?,`trip_id` = ?,`file_name` = ?,`s3_file_name` = ?,`file_path` = ?,`acc_file_name` = ?,`acc_file_path` = ?,`acc_s3_file_name` = ?,`start_time` = ?,`end_time` = ?,`resolutionId` = ?,`bitrate` = ?,`extra_inscription` = ?,`metrics` = ?,`time_zone_offset` = ?,`time_zone_id` = ?,`message` = ?,`internal_message` = ?,`status` = ?,`cancelled_reason` = ?,`last_uploaded_status` = ?,`acc_upload_status` = ?,`last_acc_upload_status` = ?,`meta_data` = ?,`event_index` = ?,`video_quality` = ?,`is_timelapse` = ?,`timelapse_capture_interval` = ?,`timelapse_display_interval` = ?,`video_type` = ?,`picture_in_picture_type` = ?,`retry_count` = ?,`request_type` = ?,`timestamp` = ?,`secondary_file_name` = ?,`secondary_s3_file_name` = ?,`primary_file_status` = ?,`secondary_file_status` = ?,`secondary_file_resolutionId` = ?,`secondary_file_bitrate` = ?,`secondary_file_video_quality` = ?,`live_streaming_max_duration` = ?,`live_streaming_request_id` = ?,`live_stream_name` = ?,`live_stream_aws_region` = ?,`frame_rate_id` = ?,`secondary_file_frame_rate_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DVRRequest value) {
        // id is written back into itself at position 1 and used as the WHERE key at 49, so the
        // matched row keeps its key. Unlike the insert there is no nullif, so an id of 0 matches
        // only a row actually stored under 0.
        stmt.bindLong(1, value.id);
        if (value.notificationId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.notificationId);
        }
        if (value.tripId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tripId);
        }
        if (value.fileName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fileName);
        }
        if (value.s3FileName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.s3FileName);
        }
        if (value.filePath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.filePath);
        }
        if (value.accFileName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.accFileName);
        }
        if (value.accFilePath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.accFilePath);
        }
        if (value.s3AccFilename == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.s3AccFilename);
        }
        stmt.bindLong(10, value.startTime);
        stmt.bindLong(11, value.endTime);
        stmt.bindLong(12, value.resolutionId);
        stmt.bindLong(13, value.bitrate);
        if (value.extraInscription == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.extraInscription);
        }
        stmt.bindLong(15, value.metrics);
        stmt.bindLong(16, value.timeZoneOffset);
        if (value.timeZoneID == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.timeZoneID);
        }
        if (value.message == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.message);
        }
        if (value.internalMessage == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.internalMessage);
        }
        stmt.bindLong(20, value.status);
        if (value.cancelledReason == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.cancelledReason);
        }
        stmt.bindLong(22, value.last_uploaded_status);
        stmt.bindLong(23, value.accUploadStatus);
        stmt.bindLong(24, value.lastAccUploadedStatus);
        if (value.metaData == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.metaData);
        }
        if (value.eventIndex == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.eventIndex);
        }
        stmt.bindLong(27, value.videoQuality);
        final int _tmp;
        _tmp = value.isTimelapse ? 1 : 0;
        stmt.bindLong(28, _tmp);
        stmt.bindLong(29, value.timelapseCaptureInterval);
        stmt.bindDouble(30, value.timelapseDisplayInterval);
        if (value.videoType == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.videoType);
        }
        if (value.pictureInPictureType == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.pictureInPictureType);
        }
        stmt.bindLong(33, value.retryCount);
        if (value.requestType == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.requestType);
        }
        stmt.bindLong(35, value.timestamp);
        if (value.secondaryFileName == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.secondaryFileName);
        }
        if (value.secondaryS3FileName == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.secondaryS3FileName);
        }
        stmt.bindLong(38, value.primaryFileStatus);
        stmt.bindLong(39, value.secondaryFileStatus);
        stmt.bindLong(40, value.secondaryFileResolutionId);
        stmt.bindLong(41, value.secondaryFileBitrate);
        stmt.bindLong(42, value.secondaryFileVideoQuality);
        stmt.bindLong(43, value.liveStreamingMaxDuration);
        if (value.liveStreamingRequestId == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.liveStreamingRequestId);
        }
        if (value.liveStreamName == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.liveStreamName);
        }
        if (value.liveStreamAwsRegion == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.liveStreamAwsRegion);
        }
        stmt.bindLong(47, value.frameRateId);
        stmt.bindLong(48, value.secondaryFileFrameRateId);
        // Position 49 is the WHERE key; updateDvrRequest receives how many rows this changed from
        // handle.
        stmt.bindLong(49, value.id);
      }
    };
    // Whole-row update for event_video: 28 SET positions in the insert adapter's order, then rowId
    // at 29 as the key.
    this.__updateAdapterOfEventVideo = new EntityDeletionOrUpdateAdapter<EventVideo>(__db) {
      @Override
      public String createQuery() {
        // The key is bound again after the SET values; a row whose key is not stored is left as it is.
        return "UPDATE OR ABORT `event_video` SET `row_id` = ?,`file_name` = ?,`acc_file_name` = ?,`trip_id` = ?,`stream_file_id` = ?,`start_time` = ?,`end_time` = ?,`resolutionId` = ?,`bitrate` = ?,`extra_inscription` = ?,`metrics` = ?,`time_zone_offset` = ?,`time_zone_id` = ?,`retry_count` = ?,`next_attempt_timestamp` = ?,`event_index` = ?,`video_generated` = ?,`video_delete_time` = ?,`media_category` = ?,`meta_data` = ?,`timelapse_capture_interval` = ?,`timelapse_display_interval` = ?,`type` = ?,`picture_in_picture_type` = ?,`stream_file_id_secondary` = ?,`frame_rate` = ?,`generation_type` = ?,`inscribe_ttc` = ? WHERE `row_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventVideo value) {
        // rowId is bound both as the SET value here and as the key at 29, leaving the key
        // unchanged.
        stmt.bindLong(1, value.rowId);
        if (value.fileName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.fileName);
        }
        if (value.accFileName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.accFileName);
        }
        if (value.tripId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.tripId);
        }
        if (value.streamFileId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.streamFileId);
        }
        stmt.bindLong(6, value.startTime);
        stmt.bindLong(7, value.endTime);
        stmt.bindLong(8, value.resolutionId);
        stmt.bindLong(9, value.bitrate);
        if (value.extraInscription == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.extraInscription);
        }
        stmt.bindLong(11, value.metrics);
        stmt.bindLong(12, value.timeZoneOffset);
        if (value.timeZoneID == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.timeZoneID);
        }
        stmt.bindLong(14, value.mp4AttemptCount);
        stmt.bindLong(15, value.nextAttemptTimestamp);
        stmt.bindLong(16, value.eventIndex);
        final int _tmp;
        _tmp = value.videoGenerated ? 1 : 0;
        stmt.bindLong(17, _tmp);
        stmt.bindLong(18, value.videoDeleteTime);
        stmt.bindLong(19, value.mediaCategory);
        if (value.metaData == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.metaData);
        }
        stmt.bindLong(21, value.timelapseCaptureInterval);
        stmt.bindDouble(22, value.timelapseDisplayInterval);
        if (value.type == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.type);
        }
        if (value.pictureInPictureType == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.pictureInPictureType);
        }
        if (value.streamFileIdSecondary == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.streamFileIdSecondary);
        }
        stmt.bindLong(26, value.frameRate);
        if (value.generationType == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.generationType);
        }
        final int _tmp_1;
        _tmp_1 = value.inscribeTtc ? 1 : 0;
        stmt.bindLong(28, _tmp_1);
        // A rowId matching no stored row makes handle return 0, which updateEventVideo turns into
        // an insert.
        stmt.bindLong(29, value.rowId);
      }
    };
    // Whole-row update for push_notification: twelve SET positions in the insert order, then the
    // notification id at 13.
    this.__updateAdapterOfPushNotification = new EntityDeletionOrUpdateAdapter<PushNotification>(__db) {
      @Override
      public String createQuery() {
        // The key is bound again after the SET values; a row whose key is not stored is left as it is.
        return "UPDATE OR ABORT `push_notification` SET `notification_id` = ?,`class` = ?,`object` = ?,`request_action` = ?,`status` = ?,`message` = ?,`request_data` = ?,`reply_data` = ?,`reply_retry_count` = ?,`last_updated_status` = ?,`time_stamp` = ?,`num_of_attempts` = ? WHERE `notification_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushNotification value) {
        if (value.notificationId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.notificationId);
        }
        if (value.requestClass == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.requestClass);
        }
        if (value.requestObject == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.requestObject);
        }
        if (value.requestAction == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.requestAction);
        }
        if (value.status == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.status);
        }
        if (value.message == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.message);
        }
        if (value.requestData == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.requestData);
        }
        if (value.replyData == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.replyData);
        }
        stmt.bindLong(9, value.replyRetryCount);
        if (value.lastUpdatedStatus == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.lastUpdatedStatus);
        }
        stmt.bindLong(11, value.timeStamp);
        stmt.bindLong(12, value.numOfAttempts);
        // A null notificationId binds NULL as the key, and = NULL matches no row, so nothing is
        // changed.
        if (value.notificationId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.notificationId);
        }
      }
    };
    // One placeholder, the trip_id whose events are removed.
    this.__preparedStmtOfDeleteEventsForTripId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM events WHERE trip_id = ?";
        return _query;
      }
    };
    // Two placeholders: stream_file_id, then file_name; both must match.
    this.__preparedStmtOfDeleteEventVideoByStreamFileId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM event_video WHERE stream_file_id = ? AND file_name = ?";
        return _query;
      }
    };
  }

  // Applies the optional start and end time updates, records the status and returns the stored request.
  public static DVRRequest updateTimesAndGetDvrRequest(final EventDaoImpl dao, final String fileName,
      final int status, final String message, final String internalMessage,
      final Integer cancelledReason, final Long startTime, final Long endTime) {
    // Each time is optional; a null Long skips that update entirely, so the stored value is kept
    // rather than cleared.
    if (startTime != null) {
      // Unboxed only after the null check, so this line cannot throw.
      final long _startTime = startTime;
      // Room's check that this blocking call is not made from inside a suspending coroutine
      // transaction; it throws if it is.
      dao.__db.assertNotSuspendingTransaction();
      // acquire hands out the holder's compiled statement, or a fresh one when another caller is
      // using it; it must be released in the finally below.
      final SupportSQLiteStatement _stmt = dao.__preparedStmtOfUpdateDvrRequestStartTime.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, _startTime);
      _argIndex = 2;
      // fileName is bound as the notification_id key of the start-time statement, so the row
      // changed is the one whose notification_id equals this string.
      if (fileName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fileName);
      }
      // The transaction begins only after binding; just the execute runs inside it.
      dao.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Without this mark, endTransaction would roll the update back.
        dao.__db.setTransactionSuccessful();
      } finally {
        // endTransaction runs before release in every case, including when the execute throws.
        dao.__db.endTransaction();
        dao.__preparedStmtOfUpdateDvrRequestStartTime.release(_stmt);
      }
    }
    // Same steps as the start time with the end-time statement; again fileName is matched against
    // notification_id.
    if (endTime != null) {
      final long _endTime = endTime;
      dao.__db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = dao.__preparedStmtOfUpdateDvrRequestEndTime.acquire();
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
        dao.__preparedStmtOfUpdateDvrRequestEndTime.release(_stmt);
      }
    }
    // insertStatusRecord runs its own transaction too, so start time, end time and status commit
    // separately; if a later step throws, the earlier ones stay committed. Its first argument is
    // also matched against notification_id.
    dao.insertStatusRecord(fileName, status, message, internalMessage, cancelledReason);
    // Reads the row back by notification_id; returns null when no row has that id, in which case
    // none of the updates above changed anything either.
    return dao.getDvrRequest(fileName);
  }

  @Override
  public void insertDvrRequest(final DVRRequest req) {
    // insert on the INSERT OR ABORT holder throws on a key clash; endTransaction in the finally
    // then rolls back, since setTransactionSuccessful was never reached.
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
   * The rows go through the insertion adapter. Events whose keys are already stored are
   * replaced, and new ones are added.
   */
  @Override
  public void insertEvents(final Event[] events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole array, so if any row throws, none of the array is kept.
      __insertionAdapterOfEvent.insert(events);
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
      // handle returns the number of rows changed, which is discarded here; a request whose id is
      // not stored changes nothing and raises no error.
      __updateAdapterOfDVRRequest.handle(req);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the eight-column event_video UPDATE keyed by fileName, so it only changes an existing
  // row; with no matching file_name nothing is written.
  @Override
  public void insertFullRecord(final String fileName, final String filePath, final String accFilePath,
      final long startTime, final long endTime, final int resolutionId, final long bitrate,
      final boolean isTimelapse, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, resolutionId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, bitrate);
    // Position 5 is the acc_file_name column, so filePath is stored there.
    _argIndex = 5;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    // Position 6 is the stream_file_id column, so accFilePath is stored there.
    _argIndex = 6;
    if (accFilePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accFilePath);
    }
    // Position 7 is video_generated: isTimelapse is written there as 1 or 0, which decides whether
    // the to-be-generated queries still select the row.
    _argIndex = 7;
    final int _tmp;
    _tmp = isTimelapse ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Position 8 is video_delete_time, which takes timestamp; getEventVideoToBeDeleted and the
    // generated-video delete later compare against it.
    _argIndex = 8;
    _stmt.bindLong(_argIndex, timestamp);
    // Position 9 is the WHERE key; a null fileName binds NULL and matches no row.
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
      // Released only after endTransaction, so the statement returns to its holder even when the
      // execute throws.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  // Sets net_id to timestamp on wifi_access_points rows whose ssid equals key and whose password
  // equals value; a null key or value binds NULL and matches nothing.
  @Override
  public void updateKeyValueTimestamp(final String key, final String value, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWifiAccessPointNetId.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfUpdateWifiAccessPointNetId.release(_stmt);
    }
  }

  // Sets event_video.stream_file_id to value for rows whose file_name is key; a null value is
  // stored as NULL.
  @Override
  public void updateKeyValue(final String key, final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStreamFileId.acquire();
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
      __preparedStmtOfUpdateStreamFileId.release(_stmt);
    }
  }

  // Removes all events rows of tripId in one statement; a null tripId binds NULL and deletes
  // nothing, since = NULL never matches.
  @Override
  public void deleteEventsByTrip(final String tripId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsForTripId.acquire();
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
      __preparedStmtOfDeleteEventsForTripId.release(_stmt);
    }
  }

  // Deletes event_video rows whose stream_file_id equals name and whose file_name equals tripId;
  // both conditions must hold.
  @Override
  public void deleteByKeyPair(final String tripId, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventVideoByStreamFileId.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfDeleteEventVideoByStreamFileId.release(_stmt);
    }
  }

  // Sets last_uploaded_status by file_name. Example: a row with status 3 and last_uploaded_status
  // 2 is counted by countRecordsSince; after updateLastUploadedStatus(3, its file name) the two
  // are equal, and if acc_upload_status also equals last_acc_upload_status the row stops being
  // counted.
  @Override
  public void updateLastUploadedStatus(final int statusCode, final String fileName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastUploadedStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, statusCode);
    _argIndex = 2;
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
      __preparedStmtOfUpdateLastUploadedStatus.release(_stmt);
    }
  }

  /**
   * Deletes the stored failure record whose request id matches the entity's key.
   */
  @Override
  public void deleteFailedRequest(final FailedHTTPRequest failedHTTPRequest) {
    // Reads only requestId from the passed entity; the other fields are ignored.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // deleteByKey opens its own transaction inside this one; that nested transaction takes
      // effect only when this outer one commits.
      deleteByKey(failedHTTPRequest.requestId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Insert-or-replace of one video row in its own transaction.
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

  // Insert-or-replace of one failure record; a stored record with the same key is replaced.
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

  // Deletes the push_notification row whose notification_id equals name.
  @Override
  public void deleteByName(final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePushNotificationById.acquire();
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
      __preparedStmtOfDeletePushNotificationById.release(_stmt);
    }
  }

  // Same adapter and transaction steps as insertPerformanceStats.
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

  // Insert-or-replace of one notification in its own transaction.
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
    // Only the first matching row is read; if several requests share an acc_file_name, which one
    // comes back depends on SQLite's row order.
    final String _sql = "SELECT * FROM dvr_request WHERE acc_file_name =?";
    // Takes a pooled query object sized for one argument; it goes back to the pool in the finally
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null accFileName binds NULL, which matches no row, so the method then returns null.
    if (accFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accFileName);
    }
    // The check runs after binding but before the query touches the database.
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false, so the live cursor is returned rather than a copy, and with no
    // cancellation signal the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final DVRRequest _result;
    try {
      // Indexes are looked up by name once before reading; getColumnIndexOrThrow throws if the
      // result lacks a column, so a schema change surfaces here rather than as a wrong value.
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
      // moveToFirst is false on an empty result, and the method then returns null.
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
        // status goes through setStatus rather than a direct field write, so whatever that setter
        // does also runs on load.
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        // cancelled_reason is checked with isNull because getInt cannot return null; without the
        // check a stored NULL would come back as 0.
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
        // Any non-zero stored value reads back as true.
        _result.isTimelapse = _cursor.getInt(_cursorIndexOfIsTimelapse) != 0;
        _result.timelapseCaptureInterval = _cursor.getInt(_cursorIndexOfTimelapseCaptureInterval);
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
      // The cursor is closed before the query returns to the pool; both run even if a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  // Sets retry_count to value and next_attempt_timestamp to timestamp on event_video rows whose
  // file_name is key; the to-be-generated queries skip the row until their bound time passes this
  // timestamp.
  @Override
  public void updateIntAndTimestamp(final String key, final int value, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRetryAndAttemptTs.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, value);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timestamp);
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
      __preparedStmtOfUpdateRetryAndAttemptTs.release(_stmt);
    }
  }

  // Sets event_video.event_index to id on the row whose row_id equals timestamp. Example:
  // updateTileTimestamp(5, 42) gives the video with row_id 42 an event_index of 5.
  @Override
  public void updateTileTimestamp(final int id, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEventIndex.acquire();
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
      __preparedStmtOfUpdateEventIndex.release(_stmt);
    }
  }

  // Sets end_time to timestamp and acc_file_name to value on event_video rows whose file_name is
  // key.
  @Override
  public void updateStringAndTimestamp(final String key, final String value,
      final long timestamp) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEndTTimeAndAccFileName.acquire();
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
      __preparedStmtOfUpdateEndTTimeAndAccFileName.release(_stmt);
    }
  }

  // Updates dvr_request by notification_id, which is bound from tripId: status from status,
  // message from activeAccount, internal_message from activeNotificationId and cancelled_reason
  // from dvrStatusCode.
  @Override
  public void insertStatusRecord(final String tripId, final int status, final String activeAccount,
      final String activeNotificationId, final Integer dvrStatusCode) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDvrRequestStatus.acquire();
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
    if (dvrStatusCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // dvrStatusCode is unboxed only in the non-null branch; null stores NULL in
      // cancelled_reason.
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
      __preparedStmtOfUpdateDvrRequestStatus.release(_stmt);
    }
  }

  // Rewrites the retry count, message, status and the three file and audio statuses of the
  // dvr_request row with this file_name. Moving status or acc_upload_status away from its
  // last-uploaded twin puts the row back into the pending DVR queries.
  @Override
  public void updateDvrRequestRetryAndStatus(final String fileName, final int retryCount, final String message,
      final int status, final int primaryFileStatus, final int secondaryFileStatus, final int accUploadStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDvrRequestRetryAndStatus.acquire();
    _stmt.bindLong(1, retryCount);
    if (message == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, message);
    }
    _stmt.bindLong(3, status);
    _stmt.bindLong(4, primaryFileStatus);
    _stmt.bindLong(5, secondaryFileStatus);
    _stmt.bindLong(6, accUploadStatus);
    if (fileName == null) {
      _stmt.bindNull(7);
    } else {
      _stmt.bindString(7, fileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDvrRequestRetryAndStatus.release(_stmt);
    }
  }

  @Override
  public int countRecordsSince(final long timestamp) {
    // A request counts when no failure record shares its notification_id, or that record's next
    // attempt is earlier than the bound time, and either status pair differs. Example: status 4,
    // last_uploaded_status 4, acc_upload_status 2, last_acc_upload_status 1, with a failure record
    // due at 500, counts for a bound time of 600 but not for 400.
    final String _sql = "SELECT COUNT(dvr_request.id) FROM dvr_request LEFT JOIN failed_http_request ON dvr_request.notification_id = failed_http_request.request_id WHERE (failed_http_request.request_id IS NULL OR failed_http_request.next_attempt_timestamp < ?) AND (status != last_uploaded_status OR acc_upload_status != last_acc_upload_status)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT always yields one row, so the else branch only guards an unexpected empty cursor.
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

  // Sets dvr_request.last_acc_upload_status to id on the row whose file_name equals status.
  @Override
  public void updateTileStatus(final int id, final String status) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastAccUploadStatus.acquire();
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
      __preparedStmtOfUpdateLastAccUploadStatus.release(_stmt);
    }
  }

  @Override
  public List<LMTileInfo> getTilesSince(final long timestamp) {
    // Tile ids become request ids by concatenation, e.g. tile 42 joins the failure record
    // 'tileUpdate_42'. A tile is picked when that record is absent or due and its
    // next_update_timestamp is earlier than the bound time; at most ten come back, in no stated
    // order.
    final String _sql = "SELECT tile_info.* FROM tile_info LEFT JOIN failed_http_request ON failed_http_request.request_id = 'tileUpdate_' || tile_info.tile_id WHERE (failed_http_request.request_id IS NULL OR failed_http_request.next_attempt_timestamp < ?) AND tile_info.next_update_timestamp < ? LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same timestamp fills both placeholders, so "due for retry" and "due for update" are
    // measured against one moment.
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      // Capacity from getCount avoids resizing; the list holds one tile per row.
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
        // The constructor takes the id and the four bounds; the remaining seven fields are set
        // afterwards.
        _item = new LMTileInfo(tileId,latMin,lonMin,latMax,lonMax);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.filePath = _tmpFilePath;
        final String _tmpOverridesFilePath;
        _tmpOverridesFilePath = _cursor.getString(_cursorIndexOfOverridesFilePath);
        _item.overridesFilePath = _tmpOverridesFilePath;
        final long _tmpDownloadTimestamp;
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
      // Closing and releasing happen even if a column lookup throws, so the pooled query is never
      // lost.
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes the tile_info row whose tile_id equals status.
  @Override
  public void deleteTilesByStatus(final int status) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTileInfoById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTileInfoById.release(_stmt);
    }
  }

  // Deletes the failure record for key; also called from deleteFailedRequest inside that method's
  // transaction.
  @Override
  public void deleteByKey(final String key) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFailedHttpRequestById.acquire();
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
      __preparedStmtOfDeleteFailedHttpRequestById.release(_stmt);
    }
  }

  // Sets tile_info.last_used_timestamp to currentTileId on the row whose tile_id equals tripId; a
  // null currentTileId stores NULL.
  @Override
  public void updateTileCount(final Long currentTileId, final int tripId) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTileInfoLastUsedTimestamp.acquire();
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
      __preparedStmtOfUpdateTileInfoLastUsedTimestamp.release(_stmt);
    }
  }

  // Sets reply_retry_count to value on the notification whose notification_id is key.
  @Override
  public void putIntValue(final String key, final int value) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePushNotificationReplyRetryCount.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfUpdatePushNotificationReplyRetryCount.release(_stmt);
    }
  }

  // Sets status from activeUsername and message from activeFcmKey on the notification whose
  // notification_id is activeAccountId; the bind order differs from the parameter order.
  @Override
  public void updateStringTriple(final String activeAccountId, final String activeUsername,
      final String activeFcmKey) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePushNotificationStatus.acquire();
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
      __preparedStmtOfUpdatePushNotificationStatus.release(_stmt);
    }
  }

  // Sets last_updated_status to value on the notification whose notification_id is key. Passing
  // the row's current status makes the two equal, which removes it from getPushNotifications and
  // getNoOfPushNotificationsToSend.
  @Override
  public void updateStringValue(final String key, final String value) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRequestLastUpdatedStatus.acquire();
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
      __preparedStmtOfUpdateRequestLastUpdatedStatus.release(_stmt);
    }
  }

  // Returns every video of one trip with one event index, in no stated order; an empty list when
  // none match or tripId is null.
  @Override
  public List<EventVideo> getVideosByTrip(final String tripId, final int eventIndex) {
    final String _sql = "SELECT * FROM event_video WHERE trip_id = ? AND event_index = ?";
    // Two arguments: the trip id, then the event index.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripId);
    }
    _argIndex = 2;
    // eventIndex is a primitive and always bound as a number.
    _statement.bindLong(_argIndex, eventIndex);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfAccFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_file_name");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfStreamFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_file_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfResolutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionId");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfExtraInscription = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_inscription");
      final int _cursorIndexOfMetrics = CursorUtil.getColumnIndexOrThrow(_cursor, "metrics");
      final int _cursorIndexOfTimeZoneOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_offset");
      final int _cursorIndexOfTimeZoneID = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_id");
      // The retry_count column feeds mp4AttemptCount, mirroring the insert adapter.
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
      // A new list per call, presized to the row count.
      final List<EventVideo> _result = new ArrayList<EventVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventVideo _item;
        // Each row builds a fresh EventVideo, so the returned objects share no state.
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
        // event_index is read as a plain int, so a stored NULL would come back as 0.
        _tmpEventIndex = _cursor.getInt(_cursorIndexOfEventIndex);
        _item.eventIndex = _tmpEventIndex;
        final boolean _tmpVideoGenerated;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVideoGenerated);
        // Non-zero means generated.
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

  // Counts ungenerated event videos whose recordings are ready. GROUP BY file_name with LIMIT 1
  // returns the row count of the first file_name group only, so the result is the number of rows
  // sharing that one file name, and 0 when nothing matches.
  @Override public int countEventsSince(long since) {
    // A row qualifies when its next attempt time is before the bound time, it is not generated,
    // and either its trip is finished or has no trip row, or the file appears in lm_file_info and
    // its recordings are ready: both stream files when stream_file_id is set, otherwise a ready
    // video file whose end_ts covers end_time (both stream types when collage_mode is '2') plus
    // audio that is ready, switched off, or given up on.
    final String _sql = "SELECT Count(*)  FROM   event_video         LEFT JOIN trip                ON trip.trip_id = event_video.trip_id  WHERE  event_video.next_attempt_timestamp < ?         AND event_video.video_generated = 0         AND ( ( trip.finished IS NULL                  OR trip.finished = 1 )                OR ( ((SELECT Count(*) FROM lm_file_info WHERE file_name = event_video.file_name LIMIT 1) > 0)AND (( event_video.stream_file_id IS NOT NULL                       AND (SELECT Count(*)                            FROM   recorded_files                            WHERE  trip_id = event_video.trip_id                                   AND file_id = event_video.stream_file_id                                   AND ready = 1                                   AND (stream_file_id_secondary IS NULL                                  OR ((SELECT Count(*)                            FROM   recorded_files                            WHERE  trip_id = event_video.trip_id                                   AND file_id = event_video.stream_file_id_secondary                                   AND ready = 1 LIMIT  1) > 0 ) )                          LIMIT  1) > 0 )                            OR ( event_video.stream_file_id IS NULL                                   AND ((SELECT Count(*)   FROM   recorded_files WHERE  trip_id = event_video.trip_id  AND file_type = '0' AND trip.collage_mode != '2' AND event_video.end_time <= end_ts AND ready = 1) > 0                                  OR (((SELECT Count(*)   FROM   recorded_files  WHERE  trip_id = event_video.trip_id  AND file_type = '0' AND trip.collage_mode = '2' AND stream_type = '0' AND event_video.end_time <= end_ts AND ready = 1) > 0 )                                 AND ((SELECT Count(*)   FROM   recorded_files   WHERE  trip_id = event_video.trip_id  AND file_type = '0' AND trip.collage_mode = '2' AND  stream_type = '1' AND event_video.end_time <= end_ts AND ready = 1) > 0 )))                                 AND ( trip.dvr_audio = 0                                        OR ((SELECT Count(*)   FROM   recorded_files WHERE  trip_id = event_video.trip_id  AND file_type = '1' AND event_video.end_time <= end_ts AND ready = 1) > 0 )                                       OR ? >= event_video.end_time + 10 * 60000)))))GROUP  BY event_video.file_name  LIMIT  1 ";
    // The audio give-up clause compares ?2 with end_time + 10 * 60000, that is end_time plus
    // 600000. Example: end_time 1000000 and ?2 1600000 makes 1600000 >= 1600000 true, so a missing
    // audio file no longer blocks the row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, since);
    int _argIndexEndTs = 2;
    // The same value fills both placeholders, so the audio wait is measured from since as well.
    _statement.bindLong(_argIndexEndTs, since);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // With no matching group the cursor is empty and the result is 0.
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

  // Counts distinct file names among ungenerated videos. Example: three rows with video_generated
  // = 0, two sharing a file name, give 2.
  @Override public int countEvents() {
    final String _sql = "SELECT COUNT(distinct(file_name)) FROM event_video"
        + " WHERE event_video.video_generated = 0";
    // Zero arguments, so nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  // Reads the first lm_file_info row for fileName, or null when none exists or fileName is null.
  @Override public LMFileInfo getFileInfo(String fileName) {
    final String _sql = "SELECT * FROM lm_file_info WHERE file_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if(fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 39 column indexes are resolved up front; any missing column throws before a row is
      // read.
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
      if(_cursor.moveToFirst()) {
        _result = new LMFileInfo();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        _result.s3FileName = _cursor.getString(_cursorIndexOfS3FileName);
        _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        final int _tmp;
        // Six flags are stored as integers and read back with non-zero as true.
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
        _result.regionId = _cursor.getInt(_cursorIndexOfRegionId);
        _result.tripId = _cursor.getString(_cursorIndexOfTripId);
        _result.mediaCategory = _cursor.getInt(_cursorIndexOfMediaCategory);
        // Boxed fields use isNull so a stored NULL stays null; plain int and long fields turn NULL
        // into 0.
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all attributes of one trip as an array sized by the cursor's count and filled in
  // cursor order; empty when none exist.
  @Override public TripAttribute[] getTripAttributes(String tripId) {
    final String _sql = "SELECT * FROM trip_att WHERE trip_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if(tripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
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
        // The constructor takes trip id, name, the count column as the index, value and type;
        // uploaded and timestamp are set after.
        _item = new TripAttribute(_tmpTripId,_tmpName,_tmpCount,_tmpValue,_tmpType);
        final int _tmpUploaded;
        _tmpUploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploaded = _tmpUploaded != 0;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.timestamp = _tmpTimestamp;
        _result[_index] = _item;
        // The index walks the array in step with the cursor, so the array is full when the loop
        // ends.
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the value of the first attribute row matching trip and name; null when none matches,
  // which cannot be told apart from a stored NULL value.
  @Override public String findEventValue(String tripId, String name) {
    final String _sql = "SELECT value FROM trip_att WHERE trip_id = ? AND name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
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
    // Unuploaded 'trip' events of one trip, lowest event_index first, at most 2500 per call; a
    // longer backlog comes back in pages as earlier events are marked uploaded.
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      // Array length equals the row count, so at most 2500 by the LIMIT.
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
  public Event[] getEventsSince(String requestId, long currentTimestamp) {
    // The join compares failed_http_request.request_id with the bound id only, not with any event
    // column, so one failure record decides for the whole set: if it exists and is not yet due, no
    // events return; otherwise up to 1000 'independent' events do. Example: a record due at 900
    // blocks a call at 800 and allows one at 1000.
    final String _sql = "SELECT events.* FROM events LEFT JOIN failed_http_request ON failed_http_request.request_id = ? WHERE (failed_http_request.request_id IS NULL OR failed_http_request.next_attempt_timestamp < ?) "
            + " AND   events.type = 'independent' LIMIT 1000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // requestId is bound with no null check, and Android's bindString rejects null, so the caller
    // must pass a non-null id.
    _statement.bindString(_argIndex, requestId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentTimestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      // One Event per row, in cursor order.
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

  // Reads one dvr_request by notification_id, or null when none matches;
  // updateTimesAndGetDvrRequest calls it to return the request after its updates.
  @Override
  public DVRRequest getDvrRequest(String notificationId) {
    final String _sql = "SELECT * FROM dvr_request WHERE notification_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (notificationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, notificationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        // status goes through setStatus here, as in the other dvr_request readers.
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        if (_cursor.isNull(_cursorIndexOfCancelledReason)) {
          _result.cancelledReason = null;
        } else {
          _result.cancelledReason = _cursor.getInt(_cursorIndexOfCancelledReason);
        }
        _result.last_uploaded_status = _cursor.getInt(_cursorIndexOfLastUploadedStatus);
        _result.accUploadStatus = _cursor.getInt(_cursorIndexOfAccUploadStatus);
        _result.lastAccUploadedStatus = _cursor.getInt(_cursorIndexOfLastAccUploadStatus);
        _result.metaData = _cursor.getString(_cursorIndexOfMetaData);
        // A NULL event_index stays null rather than becoming 0.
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

  // Reads one tile by tile_id, or null when none exists.
  @Override
  public LMTileInfo getTileInfo(int tileId) {
    final String _sql = "SELECT * FROM tile_info WHERE tile_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tileId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      // The five constructor values are read first because LMTileInfo is built from them; the
      // other fields are assigned after.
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

  // Reads the failure record for requestId, or null when none is stored.
  @Override
  public FailedHTTPRequest getFailedHttpRequest(String requestId) {
    final String _sql = "SELECT * FROM failed_http_request WHERE request_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (requestId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        // The constructor takes only the id; the other five fields are set from the row after it.
        _result = new FailedHTTPRequest(_tmpRequestId);
        _result.lastAttemptTimestamp = _cursor.getLong(_cursorIndexOfLastAttemptTimestamp);
        _result.nextAttemptTimestamp = _cursor.getLong(_cursorIndexOfNextAttemptTimestamp);
        _result.attemptCount = _cursor.getInt(_cursorIndexOfAttemptCount);
        _result.lastAttemptResponseCode = _cursor.getInt(_cursorIndexOfLastAttemptResponseCode);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDropRequest);
        _result.dropRequest = _tmp != 0;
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
  public List<LMTileInfo> getTilesByStatus(int status) {
    // The argument binds the LIMIT, not a status filter: the result is the status least recently
    // used tiles. Example: 3 returns the three tiles with the smallest last_used_timestamp; SQLite
    // treats a negative limit as no limit.
    final String _sql = "SELECT * FROM tile_info ORDER BY last_used_timestamp ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        _item = new LMTileInfo(_tmpTileId,_tmpLatMin,_tmpLonMin,_tmpLatMax,_tmpLonMax);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.filePath = _tmpFilePath;
        final String _tmpOverridesFilePath;
        _tmpOverridesFilePath = _cursor.getString(_cursorIndexOfOverridesFilePath);
        _item.overridesFilePath = _tmpOverridesFilePath;
        final long _tmpDownloadTimestamp;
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

  // Returns only rows not marked deleted; soft-deleted rows stay stored until
  // deleteDriverLanguageCodesBefore purges them.
  @Override
  public List<DriverLanguageCode> getDriverLanguageCodes() {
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
    // A notification is pending when its status has never been reported (last_updated_status IS
    // NULL) or differs from the reported one, and its failure record is absent or due. The
    // explicit IS NULL is needed because status != NULL yields NULL, which WHERE treats as false.
    final String _sql = "SELECT push_notification.* FROM push_notification LEFT JOIN failed_http_request ON push_notification.notification_id = failed_http_request.request_id WHERE (push_notification.last_updated_status IS NULL OR push_notification.status != push_notification.last_updated_status) AND (failed_http_request.request_id IS NULL OR failed_http_request.next_attempt_timestamp < ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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
        _tmpReplyRetryCount = _cursor.getInt(_cursorIndexOfReplyRetryCount);
        _item.replyRetryCount = _tmpReplyRetryCount;
        final String _tmpLastUpdatedStatus;
        _tmpLastUpdatedStatus = _cursor.getString(_cursorIndexOfLastUpdatedStatus);
        _item.lastUpdatedStatus = _tmpLastUpdatedStatus;
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item.timeStamp = _tmpTimeStamp;
        final long _tmpNumOfAttempts;
        // numOfAttempts is read as a long.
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

  // Reads one notification by id, or null when none is stored.
  @Override
  public PushNotification getPushNotification(String notificationId) {
    final String _sql = "SELECT * FROM push_notification WHERE notification_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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

  // Returns the dvrAudioEnabled flag of the first consent row for the fleet and driver, so it is
  // true only when a row exists and its flag is non-zero; a missing row and a disabled flag both
  // give false.
  @Override
  public boolean existsByKeys(String fleetId, String driverId) {
    final String _sql = "SELECT dvrAudioEnabled FROM driver_consent WHERE fleetId = ? AND driverId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fleetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fleetId);
    }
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
      // A value of 0 reads as false, any other value as true.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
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

  // Runs the id-only deletion adapter in its own transaction.
  @Override
  public void deleteDvrRequest(final DVRRequest request) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches the stored row by `id`; a request never stored (id 0) deletes nothing.
      __deletionAdapterOfDVRRequest.handle(request);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same insert-or-replace adapter as insertEnginePerformanceStats.
  @Override
  public void insertPerformanceStats(final EnginePerformanceStats enginePerformanceStats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEnginePerformanceStats.insert(enginePerformanceStats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEventVideo(final EventVideo eventVideo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches the stored row by `row_id`; a video not stored yet (VideoRecorder's new event) is inserted.
      if (__updateAdapterOfEventVideo.handle(eventVideo) == 0) {
        __insertionAdapterOfEventVideo.insert(eventVideo);
      }
      // The update and the fallback insert sit in one transaction, so they commit together or not
      // at all.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the failure record matched by request_id; a record that is not stored is not created.
  @Override
  public void updateFailedRequest(final FailedHTTPRequest failedHTTPRequest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFailedHTTPRequest.handle(failedHTTPRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Whole-row rewrite; a notification that is not stored stays absent, since no insert follows.
  @Override
  public void updatePushNotification(final PushNotification pushNotification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches the stored row by `notification_id`.
      __updateAdapterOfPushNotification.handle(pushNotification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads the first dvr_request with this file_name, or null; file_name is the key that
  // updateDvrRequestRetryAndStatus and updateLastUploadedStatus use.
  @Override
  public DVRRequest getDvrRequestByFile(final String fileName) {
    final String _sql = "SELECT * FROM dvr_request WHERE file_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // Declared outside the try so it can be returned after the finally has closed the cursor.
    final DVRRequest _result;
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
      // Only the first row is mapped; later rows with the same file_name are ignored.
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
        // Loaded through setStatus like the other dvr_request readers.
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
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
        _result.isTimelapse = _cursor.getInt(_cursorIndexOfIsTimelapse) != 0;
        _result.timelapseCaptureInterval = _cursor.getInt(_cursorIndexOfTimelapseCaptureInterval);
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
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  // Marks every event_video row with this file name generated, in one transaction.
  @Override
  public void markEventVideoGenerated(final String fileName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkEventVideoGenerated.acquire();
    if (fileName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, fileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkEventVideoGenerated.release(_stmt);
    }
  }

  // Deletes the generated video row for fileName only once timestamp has passed its
  // video_delete_time; an ungenerated or not yet expired row is kept.
  @Override
  public void deleteGeneratedEventVideo(final Context context, final String fileName, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGeneratedEventVideo.acquire();
    if (fileName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, fileName);
    }
    _stmt.bindLong(2, timestamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGeneratedEventVideo.release(_stmt);
    }
  }

  // Clears push_notification entirely in one transaction.
  @Override
  public void deletePushNotifications() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePushNotifications.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePushNotifications.release(_stmt);
    }
  }

  // Example: a bound time of 1000 removes records last attempted at 999 or earlier and keeps those
  // at 1000.
  @Override
  public void deleteFailedHttpRequestsBefore(final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFailedHttpRequestsBefore.acquire();
    _stmt.bindLong(1, timestamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFailedHttpRequestsBefore.release(_stmt);
    }
  }

  // Removes rows that are both deleted = 1 and stamped before timestamp; live rows are never
  // touched.
  @Override
  public void deleteDriverLanguageCodesBefore(final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDriverLanguageCodesBefore.acquire();
    _stmt.bindLong(1, timestamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDriverLanguageCodesBefore.release(_stmt);
    }
  }

  // Soft-deletes by ssid; addAccessPoint with the same key writes a fresh deleted value from the
  // object.
  @Override
  public void markWifiAccessPointDeleted(final String ssid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkWifiAccessPointDeleted.acquire();
    if (ssid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, ssid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkWifiAccessPointDeleted.release(_stmt);
    }
  }

  // Stamps timestamp on the live row of this fleet and driver and marks it deleted; a second call
  // finds no live row and changes nothing.
  @Override
  public void markDriverLanguageDeleted(final long timestamp, final String fleetId, final String driverId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDriverLanguageCodeDeleted.acquire();
    _stmt.bindLong(1, timestamp);
    if (fleetId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, fleetId);
    }
    if (driverId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, driverId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkDriverLanguageCodeDeleted.release(_stmt);
    }
  }

  // Insert-or-replace of one access point in its own transaction.
  @Override
  public void addAccessPoint(final WIFIAccessPoint accessPoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWIFIAccessPoint.insert(accessPoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Insert-or-replace of one language row in its own transaction.
  @Override
  public void addDriverLanguage(final DriverLanguageCode driverLanguageCode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDriverLanguageCode.insert(driverLanguageCode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores one tile_info row through the LMTileInfo adapter.
  @Override
  public void insertLmRouteFileInfo(final LMTileInfo tileInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLMTileInfo.insert(tileInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // COUNT over tile_info always yields one row, so the 0 fallback is only a guard.
  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(tile_id) FROM tile_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same filter as getPushNotifications, so the count equals the size of the list that
  // call would return at the same moment.
  @Override
  public int getNoOfPushNotificationsToSend(final long timestamp) {
    final String _sql = "SELECT COUNT(push_notification.notification_id) FROM push_notification LEFT JOIN failed_http_request ON push_notification.notification_id = failed_http_request.request_id WHERE (push_notification.last_updated_status IS NULL OR push_notification.status != push_notification.last_updated_status) AND (failed_http_request.request_id IS NULL OR failed_http_request.next_attempt_timestamp < ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Generated rows whose delete time is strictly before timestamp; deleteGeneratedEventVideo
  // removes rows from this same set one file at a time.
  @Override
  public List<EventVideo> getEventVideoToBeDeleted(final long timestamp) {
    final String _sql = "SELECT * FROM event_video WHERE video_generated = 1 AND video_delete_time < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfAccFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_file_name");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfStreamFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_file_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfResolutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionId");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfExtraInscription = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_inscription");
      final int _cursorIndexOfMetrics = CursorUtil.getColumnIndexOrThrow(_cursor, "metrics");
      final int _cursorIndexOfTimeZoneOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_offset");
      final int _cursorIndexOfTimeZoneID = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_id");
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
      // A new list per call, presized to the row count.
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

  @Override
  public List<EventVideo> getToBeGeneratedEventVideos(final long timestamp, final long audioWaitTimestamp) {
    // Same selection as countEventsSince without LIMIT, with a separate second argument for the
    // audio wait. GROUP BY file_name returns one row per file name; SQLite fills the non-grouped
    // columns from one of the group's rows.
    final String _sql = "SELECT event_video.* FROM   event_video         LEFT JOIN trip                ON trip.trip_id = event_video.trip_id  WHERE  event_video.next_attempt_timestamp < ?         AND event_video.video_generated = 0         AND ( ( trip.finished IS NULL                  OR trip.finished = 1 )                OR ( ((SELECT Count(*) FROM lm_file_info WHERE file_name = event_video.file_name LIMIT 1) > 0)AND (( event_video.stream_file_id IS NOT NULL                       AND (SELECT Count(*)                            FROM   recorded_files                            WHERE  trip_id = event_video.trip_id                                   AND file_id = event_video.stream_file_id                                   AND ready = 1                                   AND (stream_file_id_secondary IS NULL                                  OR ((SELECT Count(*)                            FROM   recorded_files                            WHERE  trip_id = event_video.trip_id                                   AND file_id = event_video.stream_file_id_secondary                                   AND ready = 1 LIMIT  1) > 0 ) )                          LIMIT  1) > 0 )                            OR ( event_video.stream_file_id IS NULL                                   AND ((SELECT Count(*)   FROM   recorded_files WHERE  trip_id = event_video.trip_id  AND file_type = '0' AND trip.collage_mode != '2' AND event_video.end_time <= end_ts AND ready = 1) > 0                                  OR (((SELECT Count(*)   FROM   recorded_files  WHERE  trip_id = event_video.trip_id  AND file_type = '0' AND trip.collage_mode = '2' AND stream_type = '0' AND event_video.end_time <= end_ts AND ready = 1) > 0 )                                 AND ((SELECT Count(*)   FROM   recorded_files   WHERE  trip_id = event_video.trip_id  AND file_type = '0' AND trip.collage_mode = '2' AND  stream_type = '1' AND event_video.end_time <= end_ts AND ready = 1) > 0 )))                                 AND ( trip.dvr_audio = 0                                        OR ((SELECT Count(*)   FROM   recorded_files WHERE  trip_id = event_video.trip_id  AND file_type = '1' AND event_video.end_time <= end_ts AND ready = 1) > 0 )                                       OR ? >= event_video.end_time + 10 * 60000)))))GROUP  BY event_video.file_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Example: timestamp 2000 and audioWaitTimestamp 1600000 select ungenerated rows due before
    // 2000, and where audio decides, rows whose end_time is at most 1000000 no longer wait for it.
    _statement.bindLong(1, timestamp);
    _statement.bindLong(2, audioWaitTimestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfAccFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_file_name");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfStreamFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_file_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfResolutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionId");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfExtraInscription = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_inscription");
      final int _cursorIndexOfMetrics = CursorUtil.getColumnIndexOrThrow(_cursor, "metrics");
      final int _cursorIndexOfTimeZoneOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_offset");
      final int _cursorIndexOfTimeZoneID = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_id");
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
      // One EventVideo per file-name group.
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

  @Override
  public EventVideo getVideoFile(final String fileName) {
    // LIMIT 1 returns at most one row for the file name.
    final String _sql = "SELECT * FROM event_video WHERE file_name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (fileName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, fileName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfAccFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "acc_file_name");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfStreamFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_file_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfResolutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutionId");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfExtraInscription = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_inscription");
      final int _cursorIndexOfMetrics = CursorUtil.getColumnIndexOrThrow(_cursor, "metrics");
      final int _cursorIndexOfTimeZoneOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_offset");
      final int _cursorIndexOfTimeZoneID = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_id");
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
      // Starts as null and is replaced only when a row exists.
      EventVideo _result = null;
      if (_cursor.moveToFirst()) {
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
        _tmp_1 = _cursor.getInt(_cursorIndexOfInscribeTtc);
        _tmpInscribeTtc = _tmp_1 != 0;
        _item.inscribeTtc = _tmpInscribeTtc;
        _result = _item;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every tile row, unfiltered and in no stated order.
  @Override
  public List<LMTileInfo> getAllTiles() {
    final String _sql = "SELECT * FROM tile_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      // A fresh list sized to the table's row count.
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
        _item = new LMTileInfo(tileId,latMin,lonMin,latMax,lonMax);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.filePath = _tmpFilePath;
        final String _tmpOverridesFilePath;
        _tmpOverridesFilePath = _cursor.getString(_cursorIndexOfOverridesFilePath);
        _item.overridesFilePath = _tmpOverridesFilePath;
        final long _tmpDownloadTimestamp;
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

  // Tiles whose version is strictly below the argument. Example: 3 returns versions 1 and 2, not
  // 3.
  @Override
  public List<LMTileInfo> getTilesOlderThan(final int version) {
    final String _sql = "SELECT * FROM tile_info WHERE version < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, version);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        _item = new LMTileInfo(tileId,latMin,lonMin,latMax,lonMax);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.filePath = _tmpFilePath;
        final String _tmpOverridesFilePath;
        _tmpOverridesFilePath = _cursor.getString(_cursorIndexOfOverridesFilePath);
        _item.overridesFilePath = _tmpOverridesFilePath;
        final long _tmpDownloadTimestamp;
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

  // Tiles last used strictly before timestamp.
  @Override
  public List<LMTileInfo> getExpiredTiles(final long timestamp) {
    final String _sql = "SELECT * FROM tile_info WHERE last_used_timestamp < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        _item = new LMTileInfo(tileId,latMin,lonMin,latMax,lonMax);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.filePath = _tmpFilePath;
        final String _tmpOverridesFilePath;
        _tmpOverridesFilePath = _cursor.getString(_cursorIndexOfOverridesFilePath);
        _item.overridesFilePath = _tmpOverridesFilePath;
        final long _tmpDownloadTimestamp;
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
  public DVRRequest[] getDvrRequestsToUpdate(final long timestamp) {
    // Same filter as countRecordsSince, so the array length equals that count at the same moment.
    final String _sql = "SELECT dvr_request.* FROM dvr_request LEFT JOIN failed_http_request ON dvr_request.notification_id = failed_http_request.request_id WHERE (failed_http_request.request_id IS NULL OR failed_http_request.next_attempt_timestamp < ?) AND (status != last_uploaded_status OR acc_upload_status != last_acc_upload_status)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final DVRRequest[] _result;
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
      // The array is sized from the row count before the loop and filled in cursor order.
      _result = new DVRRequest[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final DVRRequest _item = new DVRRequest();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.notificationId = _cursor.getString(_cursorIndexOfNotificationId);
        _item.tripId = _cursor.getString(_cursorIndexOfTripId);
        _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        _item.s3FileName = _cursor.getString(_cursorIndexOfS3FileName);
        _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.accFileName = _cursor.getString(_cursorIndexOfAccFileName);
        _item.accFilePath = _cursor.getString(_cursorIndexOfAccFilePath);
        _item.s3AccFilename = _cursor.getString(_cursorIndexOfS3AccFilename);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.resolutionId = _cursor.getInt(_cursorIndexOfResolutionId);
        _item.bitrate = _cursor.getInt(_cursorIndexOfBitrate);
        _item.extraInscription = _cursor.getString(_cursorIndexOfExtraInscription);
        _item.metrics = _cursor.getInt(_cursorIndexOfMetrics);
        _item.timeZoneOffset = _cursor.getInt(_cursorIndexOfTimeZoneOffset);
        _item.timeZoneID = _cursor.getString(_cursorIndexOfTimeZoneID);
        _item.message = _cursor.getString(_cursorIndexOfMessage);
        _item.internalMessage = _cursor.getString(_cursorIndexOfInternalMessage);
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        if (_cursor.isNull(_cursorIndexOfCancelledReason)) {
          _item.cancelledReason = null;
        } else {
          _item.cancelledReason = _cursor.getInt(_cursorIndexOfCancelledReason);
        }
        _item.last_uploaded_status = _cursor.getInt(_cursorIndexOfLastUploadedStatus);
        _item.accUploadStatus = _cursor.getInt(_cursorIndexOfAccUploadStatus);
        _item.lastAccUploadedStatus = _cursor.getInt(_cursorIndexOfLastAccUploadedStatus);
        _item.metaData = _cursor.getString(_cursorIndexOfMetaData);
        if (_cursor.isNull(_cursorIndexOfEventIndex)) {
          _item.eventIndex = null;
        } else {
          _item.eventIndex = _cursor.getInt(_cursorIndexOfEventIndex);
        }
        _item.videoQuality = _cursor.getInt(_cursorIndexOfVideoQuality);
        _item.isTimelapse = _cursor.getInt(_cursorIndexOfIsTimelapse) != 0;
        _item.timelapseCaptureInterval = _cursor.getInt(_cursorIndexOfTimelapseCaptureInterval);
        _item.timelapseDisplayInterval = _cursor.getDouble(_cursorIndexOfTimelapseDisplayInterval);
        _item.videoType = _cursor.getString(_cursorIndexOfVideoType);
        _item.pictureInPictureType = _cursor.getString(_cursorIndexOfPictureInPictureType);
        _item.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        _item.requestType = _cursor.getString(_cursorIndexOfRequestType);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.secondaryFileName = _cursor.getString(_cursorIndexOfSecondaryFileName);
        _item.secondaryS3FileName = _cursor.getString(_cursorIndexOfSecondaryS3FileName);
        _item.primaryFileStatus = _cursor.getInt(_cursorIndexOfPrimaryFileStatus);
        _item.secondaryFileStatus = _cursor.getInt(_cursorIndexOfSecondaryFileStatus);
        _item.secondaryFileResolutionId = _cursor.getInt(_cursorIndexOfSecondaryFileResolutionId);
        _item.secondaryFileBitrate = _cursor.getInt(_cursorIndexOfSecondaryFileBitrate);
        _item.secondaryFileVideoQuality = _cursor.getInt(_cursorIndexOfSecondaryFileVideoQuality);
        _item.liveStreamingMaxDuration = _cursor.getLong(_cursorIndexOfLiveStreamingMaxDuration);
        _item.liveStreamingRequestId = _cursor.getString(_cursorIndexOfLiveStreamingRequestId);
        _item.liveStreamName = _cursor.getString(_cursorIndexOfLiveStreamName);
        _item.liveStreamAwsRegion = _cursor.getString(_cursorIndexOfLiveStreamAwsRegion);
        _item.frameRateId = _cursor.getInt(_cursorIndexOfFrameRateId);
        _item.secondaryFileFrameRateId = _cursor.getInt(_cursorIndexOfSecondaryFileFrameRateId);
        _result[_index] = _item;
        _index ++;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  @Override
  public List<PushNotification> selectPendingNotifications(final String requestClass, final List<String> states) {
    // The IN list is built at run time because its length follows states.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM push_notification WHERE class = ? AND status NOT IN (");
    // A null list still gets one placeholder, bound to NULL below; status NOT IN (NULL) is never
    // true, so no row is returned. Example: states of size 2 give "NOT IN (?,?)" and three
    // arguments.
    final int _inputSize = states == null ? 1 : states.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Argument count is one for the class plus one per state.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + _inputSize);
    if (requestClass == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, requestClass);
    }
    int _argIndex = 2;
    if (states == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Binds each state in list order from position 2; a null element binds NULL, which makes NOT
      // IN exclude every row.
      for (String _item_1 : states) {
        if (_item_1 == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item_1);
        }
        _argIndex ++;
      }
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
      // One PushNotification per row, in cursor order.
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
        _tmpReplyRetryCount = _cursor.getInt(_cursorIndexOfReplyRetryCount);
        _item.replyRetryCount = _tmpReplyRetryCount;
        final String _tmpLastUpdatedStatus;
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

  // Returns only access points not marked deleted.
  @Override
  public List<WIFIAccessPoint> getWifiAccessPoints() {
    final String _sql = "SELECT * FROM wifi_access_points WHERE deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "net_id");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final List<WIFIAccessPoint> _result = new ArrayList<WIFIAccessPoint>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WIFIAccessPoint _item = new WIFIAccessPoint();
        _item.SSID = _cursor.getString(_cursorIndexOfSSID);
        _item.password = _cursor.getString(_cursorIndexOfPassword);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.netId = _cursor.getInt(_cursorIndexOfNetId);
        // The deleted field is written directly here, though the insert adapter reads it through
        // isDeleted().
        _item.deleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Marks one event uploaded; it then drops out of getEventsByTrip.
  @Override
  public void markEventUploaded(final String tripId, final String eventId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkEventUploaded.acquire();
    if (tripId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, tripId);
    }
    if (eventId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, eventId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkEventUploaded.release(_stmt);
    }
  }

  @Override
  public int getMaxEventIndex(final String tripId) {
    // MAX over no rows still returns one row holding NULL, and Android's cursor reads NULL as 0,
    // so a trip without events and a trip whose highest index is 0 both give 0.
    final String _sql = "SELECT MAX(event_index) FROM events WHERE trip_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (tripId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tripId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getPendingIndependentEventCount(final long timestamp, final long olderThan) {
    // The failure record id is the fixed string 'independent_event_request_id', so one record
    // gates every independent event. An event counts when that record is absent or due and its
    // priority is at least 100 or its timestamp is before olderThan. Example: priority 50 and
    // timestamp 700 counts for olderThan 800 but not for 600.
    final String _sql = "SELECT COUNT(events.event_id) FROM events LEFT JOIN failed_http_request ON failed_http_request.request_id = 'independent_event_request_id' WHERE (failed_http_request.request_id IS NULL OR failed_http_request.next_attempt_timestamp < ?) AND events.type = 'independent' AND (events.priority >= 100 OR events.timestamp < ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, timestamp);
    _statement.bindLong(2, olderThan);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
