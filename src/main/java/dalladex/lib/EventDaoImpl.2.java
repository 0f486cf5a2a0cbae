package dalladex.lib;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDaoImpl extends EventDao {
  // One converter instance is shared by every binder that stores list values as text, at 613, 783
  // and 1029.
  public final Converters converters = new Converters();

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<EventVideo> __insertionAdapterOfEventVideo;

  public final EntityInsertionAdapter<TripAttribute> __insertionAdapterOfTripAttribute;

  public final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  public final EntityInsertionAdapter<DVRRequest> __insertionAdapterOfDVRRequest;

  public final EntityInsertionAdapter<LMTileInfo> __insertionAdapterOfLMTileInfo;

  public final EntityInsertionAdapter<FailedHTTPRequest> __insertionAdapterOfFailedHTTPRequest;

  public final EntityInsertionAdapter<WIFIAccessPoint> __insertionAdapterOfWIFIAccessPoint;

  public final EntityInsertionAdapter<DriverLanguageCode> __insertionAdapterOfDriverLanguageCode;

  public final EntityInsertionAdapter<EnginePerformanceStats> __insertionAdapterOfEnginePerformanceStats;

  public final EntityInsertionAdapter<PushNotification> __insertionAdapterOfPushNotification;

  public final EntityDeletionOrUpdateAdapter<Event> __deletionAdapterOfEvent;

  public final EntityDeletionOrUpdateAdapter<DVRRequest> __deletionAdapterOfDVRRequest;

  public final EntityDeletionOrUpdateAdapter<FailedHTTPRequest> __updateAdapterOfFailedHTTPRequest;

  public final EntityDeletionOrUpdateAdapter<EnginePerformanceStats> __updateAdapterOfEnginePerformanceStats;

  public final SharedSQLiteStatement __preparedStmtOfUpdate;

  public final SharedSQLiteStatement __preparedStmtOfUpdateStreamFileId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateStreamFileIdSecondary;

  public final SharedSQLiteStatement __preparedStmtOfUpdateRetryAndAttemptTs;

  public final SharedSQLiteStatement __preparedStmtOfUpdateEventIndex;

  public final SharedSQLiteStatement __preparedStmtOfDeletePushNotifications;

  public final SharedSQLiteStatement __preparedStmtOfMarkEventVideoGenerated;

  public final SharedSQLiteStatement __preparedStmtOfUpdateEndTTimeAndAccFileName;

  public final SharedSQLiteStatement __preparedStmtOfMarkEventUploaded;

  public final SharedSQLiteStatement __preparedStmtOfDeleteEventVideoByFileName;

  public final SharedSQLiteStatement __preparedStmtOfDeleteEventVideoByEventIndex;

  public final SharedSQLiteStatement __preparedStmtOfDeleteGeneratedEventVideo;

  public final SharedSQLiteStatement __preparedStmtOfMarkEventVideoNotGenerated;

  public final SharedSQLiteStatement __preparedStmtOfUpdateDvrRequestRetryAndStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdateDvrRequestStartTime;

  public final SharedSQLiteStatement __preparedStmtOfUpdateDvrRequestEndTime;

  public final SharedSQLiteStatement __preparedStmtOfUpdateDvrRequestStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLastUploadedStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLastAccUploadStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLastUploadedStatusByLiveStreamingRequestId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLastAccUploadStatusByLiveStreamingRequestId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteTileInfoById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteFailedHttpRequestById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteFailedHttpRequestsBefore;

  public final SharedSQLiteStatement __preparedStmtOfUpdateTileInfoLastUsedTimestamp;

  public final SharedSQLiteStatement __preparedStmtOfMarkWifiAccessPointDeleted;

  public final SharedSQLiteStatement __preparedStmtOfMarkDriverLanguageCodeDeleted;

  public final SharedSQLiteStatement __preparedStmtOfDeleteDriverLanguageCodesBefore;

  public final SharedSQLiteStatement __preparedStmtOfDeletePushNotificationById;

  public final SharedSQLiteStatement __preparedStmtOfUpdatePushNotificationReplyRetryCount;

  public final SharedSQLiteStatement __preparedStmtOfUpdatePushNotificationStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdateRequestLastUpdatedStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdateDriverConsentLastRequestedTimeStamp;

  // Creating an adapter or statement only defines its SQL. Each SQL string is compiled against
  // `__db` when it is first used. Every adapter here is bound to the same database, so they all
  // share its connection and transaction state.
  public EventDaoImpl(RoomDatabase __db) {
    super();
    this.__db = __db;
    this.__insertionAdapterOfEventVideo = new EntityInsertionAdapter<EventVideo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that conflicts on a unique key and then inserts the new one.
        // All 28 columns are written from the object, so no old value survives a replace.
        // Placeholder count and bind positions 1 to 28 must stay in step with this column list.
        return "INSERT OR REPLACE INTO `event_video` (`row_id`,`file_name`,`acc_file_name`,`trip_id`,`stream_file_id`,`start_time`,`end_time`,`resolutionId`,`bitrate`,`extra_inscription`,`metrics`,`time_zone_offset`,`time_zone_id`,`retry_count`,`next_attempt_timestamp`,`event_index`,`video_generated`,`video_delete_time`,`media_category`,`meta_data`,`timelapse_capture_interval`,`timelapse_display_interval`,`type`,`picture_in_picture_type`,`stream_file_id_secondary`,`frame_rate`,`generation_type`,`inscribe_ttc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventVideo value) {
        // `rowId` is bound as-is, without the `nullif` treatment used for `dvr_request`. A value
        // of 0 is stored as the literal key 0, and under OR REPLACE it overwrites whatever row
        // already has that key.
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
        // Booleans are stored as integers, 1 for true and 0 for false. Queries such as the one at
        // 1369 compare against these literal values.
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
        // The display interval is the one floating-point column here. The capture interval at 21
        // is bound as an integer.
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
      }
    };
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
        stmt.bindLong(3, value.index);
        if (value.value == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.value);
        }
        stmt.bindLong(5, value.type);
        final int _tmp;
        _tmp = value.uploaded ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.timestamp);
      }
    };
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
    // Constructed here without being kept in a field.
    new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE leaves an existing row with the same key untouched and skips the new one
        // without raising. The adapter at 233 uses OR REPLACE on the same columns and overwrites
        // that row instead.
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
    this.__insertionAdapterOfDVRRequest = new EntityInsertionAdapter<DVRRequest>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an `id` of 0 into NULL before it reaches the `id` column. If `id`
        // is an integer primary key, SQLite then assigns a fresh key, so a new DVRRequest can be
        // inserted with `id` left at 0. Any other value is stored as given. Because of OR ABORT, a
        // clash with an existing key fails the statement and throws instead of overwriting the
        // row.
        return "INSERT OR ABORT INTO `dvr_request` (`id`,`notification_id`,`trip_id`,`file_name`,`s3_file_name`,`file_path`,`acc_file_name`,`acc_file_path`,`acc_s3_file_name`,`start_time`,`end_time`,`resolutionId`,`bitrate`,`extra_inscription`,`metrics`,`time_zone_offset`,`time_zone_id`,`message`,`internal_message`,`status`,`cancelled_reason`,`last_uploaded_status`,`acc_upload_status`,`last_acc_upload_status`,`meta_data`,`event_index`,`video_quality`,`is_timelapse`,`timelapse_capture_interval`,`timelapse_display_interval`,`video_type`,`picture_in_picture_type`,`retry_count`,`request_type`,`timestamp`,`secondary_file_name`,`secondary_s3_file_name`,`primary_file_status`,`secondary_file_status`,`secondary_file_resolutionId`,`secondary_file_bitrate`,`secondary_file_video_quality`,`live_streaming_max_duration`,`live_streaming_request_id`,`live_stream_name`,`live_stream_aws_region`,`frame_rate_id`,`secondary_file_frame_rate_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DVRRequest value) {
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
          // `cancelledReason` can be null and is then stored as SQL NULL. Otherwise it is bound as
          // an integer.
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
        // `eventIndex` can be null here. In `event_video` the same concept is bound
        // unconditionally as a number at position 16.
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
      }
    };
    this.__insertionAdapterOfLMTileInfo = new EntityInsertionAdapter<LMTileInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tile_info` (`tile_id`,`lat_min`,`lon_min`,`lat_max`,`lon_max`,`file_path`,`overrides_file_path`,`download_timestamp`,`last_update_timestamp`,`next_update_timestamp`,`last_used_timestamp`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LMTileInfo value) {
        // `tileId` is bound as-is. Under OR REPLACE, inserting an existing tile id replaces the
        // whole row, including its `last_used_timestamp`.
        stmt.bindLong(1, value.tileId);
        // The bounding box is read through getters rather than fields. The four values are stored
        // in the order lat_min, lon_min, lat_max, lon_max, which must match the column list.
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
        stmt.bindLong(8, value.downloadTimestamp);
        stmt.bindLong(9, value.lastUpdateTimestamp);
        stmt.bindLong(10, value.nextUpdateTimestamp);
        stmt.bindLong(11, value.lastUsedTimestamp);
        stmt.bindLong(12, value.version);
      }
    };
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
        stmt.bindLong(2, value.lastAttemptTimestamp);
        stmt.bindLong(3, value.nextAttemptTimestamp);
        stmt.bindLong(4, value.attemptCount);
        stmt.bindLong(5, value.lastAttemptResponseCode);
        final int _tmp;
        _tmp = value.dropRequest ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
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
        stmt.bindLong(4, value.netId);
        final int _tmp;
        // The deleted flag is read through `isDeleted()`. Re-inserting an access point under OR
        // REPLACE writes this flag again and can therefore clear an earlier soft delete.
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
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
        _tmp = value.deleted ? 1 : 0;
        // Re-inserting a language code under OR REPLACE writes the `deleted` flag from the object.
        // This can revive a pair that the statement at 1572 had flagged.
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.driverLanguageUpdatedTimestamp);
      }
    };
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
        stmt.bindDouble(3, value.getAvgEngineProcessingTime());
        stmt.bindLong(4, value.getMaxEngineProcessingTime());
        stmt.bindLong(5, value.getMinEngineProcessingTime());
        stmt.bindDouble(6, value.getZeroMeanVarOfEngineProcessingTime());
        stmt.bindDouble(7, value.getVarOfEngineProcessingTime());
        stmt.bindLong(8, value.getFramesProcessed());
        stmt.bindLong(9, value.getFramesRequired());
        final String _tmp;
        // The histogram is stored as one text value produced by `converters.joinNumbers`. When
        // that returns null, the column is set to NULL rather than to an empty string.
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
        // Each optional detail block fills two adjacent columns, its duration and then its count.
        // A missing block writes NULL to both, so a reader cannot tell a missing block from one
        // whose values were both NULL.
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
        // The secondary counters are lists joined into text by the converter, while the primary
        // counters beside them are plain integers. Positions 6, 11 and 13 are therefore text
        // columns.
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
        stmt.bindLong(9, value.replyRetryCount);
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
        // The delete uses only the key. The other fields of the passed Event are ignored, and a
        // null `eventId` deletes nothing.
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
    this.__deletionAdapterOfDVRRequest = new EntityDeletionOrUpdateAdapter<DVRRequest>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `dvr_request` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DVRRequest value) {
        // A DVRRequest still holding `id` 0 (one never stored with an assigned key) matches no row
        // and deletes nothing.
        stmt.bindLong(1, value.id);
      }
    };
    new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // `event_id` is both set and matched, and bind writes the same `eventId` into positions 1
        // and 12. The primary key therefore never changes through this statement. A null `eventId`
        // matches no row.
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
    this.__updateAdapterOfFailedHTTPRequest = new EntityDeletionOrUpdateAdapter<FailedHTTPRequest>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE applies to the UPDATE itself. If the new values collide with a uniqueness
        // constraint on another row, that other row is deleted rather than the update failing. The
        // key is bound twice, in SET and in WHERE, with the same `requestId`, so this adapter
        // cannot move a row to a new key. A NULL `requestId` updates nothing.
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
        // The row is located by both `tripId` and `engineName`, bound again at 11 and 12 after the
        // SET values. If either is null, WHERE matches no row and the update quietly changes
        // nothing. OR ABORT makes any constraint clash throw.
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
        // The trip id is bound a second time at 35 to serve as the WHERE key. A null trip id
        // updates no row.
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
        // Position 15 is the WHERE key, and a null trip id matches nothing.
        if (value.tripId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.tripId);
        }
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There are nine placeholders, bound in this order: start, end, resolution, bitrate, acc
        // file, stream id, generated flag, delete time, then the file name as key. Reordering the
        // SET list without reordering the binds would silently write values into the wrong
        // columns. Every row with that file name is updated.
        final String _query = "UPDATE event_video SET start_time = ?, end_time = ?, resolutionId = ?, bitrate = ?, acc_file_name =?, stream_file_id = ?, video_generated =?, video_delete_time =? WHERE file_name = ?";
        return _query;
      }
    };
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
    this.__preparedStmtOfUpdateRetryAndAttemptTs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The retry count and the next attempt time are written together in one statement, so a
        // reader never sees one updated without the other.
        final String _query = "UPDATE event_video SET retry_count = ?, next_attempt_timestamp = ? WHERE file_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEventIndex = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is keyed by `row_id`, unlike the neighbouring statements, which match on
        // `file_name`.
        final String _query = "UPDATE event_video SET event_index = ? WHERE row_id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // These statements have no WHERE clause and empty their whole table.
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
    this.__preparedStmtOfDeletePushNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM push_notification";
        return _query;
      }
    };
    this.__preparedStmtOfMarkEventVideoGenerated = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This sets the flag to the literal 1 that the insert adapter uses for true. The delete at
        // 1411 only removes rows carrying that value.
        final String _query = "UPDATE event_video SET video_generated = 1 WHERE file_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEndTTimeAndAccFileName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the end time and the acc file name change. Start time and the other columns keep
        // their stored values.
        final String _query = "UPDATE event_video SET end_time = ?, acc_file_name =? WHERE file_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkEventUploaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // An event is marked uploaded only when both the trip and the event id match. An event
        // stored with a NULL `trip_id` can never be marked by this statement.
        final String _query = "UPDATE events SET uploaded = 1 WHERE trip_id = ? AND event_id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This matches on `count`, the column filled from `index` in the insert adapter. The
        // statement at 1432 matches on `value` instead.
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
        // Every video row sharing that `event_index` is removed, not just one.
        final String _query = "DELETE FROM event_video WHERE event_index = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGeneratedEventVideo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All three conditions must hold. The row must be marked generated, its file name must
        // match, and its delete time must be strictly earlier than the bound value. A row whose
        // `video_delete_time` equals the bound value is kept.
        final String _query = "DELETE FROM event_video WHERE video_generated = 1 AND file_name = ? AND video_delete_time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkEventVideoNotGenerated = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is the inverse of 1369. It leaves the row in place, so the delete at 1411 will skip
        // it.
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
        // Only events with no trip are purged here. Among those, a row goes if it is already
        // uploaded or if its timestamp is strictly older than the bound value. Events tied to a
        // trip are never removed by this statement, whatever their age.
        final String _query = "delete from events where trip_id is null and (uploaded = 1 or timestamp < ?)";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This sets status to the literal 1 for every request with that notification id.
        final String _query = "update dvr_request set status = 1 where notification_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDvrRequestRetryAndStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders: the six SET values in order, then the file name as key. Every
        // request sharing the file name is updated.
        final String _query = "UPDATE dvr_request SET retry_count =?, message=?, status=?, primary_file_status =?, secondary_file_status =?, acc_upload_status=? WHERE file_name = ?";
        return _query;
      }
    };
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
    this.__preparedStmtOfUpdateDvrRequestStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // `cancelled_reason` is written on every status change, so callers must pass its current
        // value, or NULL, to avoid overwriting it.
        final String _query = "UPDATE dvr_request SET status = ?, message=?, internal_message = ?, cancelled_reason = ? WHERE notification_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastUploadedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE dvr_request SET last_uploaded_status =? WHERE file_name = ?";
        return _query;
      }
    };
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
        // These two variants are keyed by `live_streaming_request_id` rather than `file_name`. A
        // NULL id matches no row.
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
        // Video type and picture-in-picture type are updated together, keyed by file name.
        final String _query = "UPDATE dvr_request SET video_type =?,  picture_in_picture_type =? WHERE file_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTileInfoById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tile_info WHERE tile_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFailedHttpRequestById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM failed_http_request WHERE request_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFailedHttpRequestsBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removal is strictly before the cutoff, measured on the last attempt rather than on
        // `next_attempt_timestamp`.
        final String _query = "delete from failed_http_request where last_attempt_timestamp < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTileInfoLastUsedTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tile_info SET last_used_timestamp = ? where tile_id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both the SSID and the password must match. A NULL password never matches, so such a row
        // cannot be updated this way.
        final String _query = "update wifi_access_points set net_id = ? where ssid = ? and password = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is a hard delete of every row with that SSID. The statement at 1565 only sets the
        // `deleted` flag and keeps the row.
        final String _query = "delete from wifi_access_points where ssid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkWifiAccessPointDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update wifi_access_points set deleted = 1 where ssid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDriverLanguageCodeDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The `deleted = 0` filter means only live rows are stamped. Calling this again on an
        // already-deleted pair leaves its timestamp untouched, so the purge below still measures
        // age from the first deletion. A NULL `fleet_id` or `driver_id` matches nothing, because
        // `=` is never true against NULL.
        final String _query = "update driver_language_code set deleted = 1, driver_language_updated_timestamp = ? where fleet_id = ? and driver_id = ? and deleted = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDriverLanguageCodesBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is the second half of the soft delete. Only rows already flagged `deleted = 1`
        // whose update time is strictly before the cutoff are removed. Example: with a cutoff of
        // 1000, a row stamped 999 goes and a row stamped 1000 stays. Live rows are never touched,
        // whatever their age.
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
    this.__preparedStmtOfDeletePushNotificationById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from `push_notification` WHERE notification_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePushNotificationReplyRetryCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the retry count changes. The status and the other fields stay as stored.
        final String _query = "UPDATE `push_notification` SET reply_retry_count = ? WHERE notification_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePushNotificationStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Status and message are always written as a pair. Passing NULL for the message clears any
        // earlier one.
        final String _query = "UPDATE `push_notification` SET status = ?, message = ? WHERE notification_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRequestLastUpdatedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This touches only `last_updated_status`. `status` is written separately at 1607 and
        // 1628.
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
        // The increment is done inside SQLite in one statement, so concurrent calls cannot lose a
        // count the way a separate read-then-write would. An unknown `notification_id` changes
        // nothing. A NULL `num_of_attempts` stays NULL, because NULL + 1 is NULL.
        final String _query = "UPDATE push_notification SET num_of_attempts = num_of_attempts + 1 WHERE notification_id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The row is located by both fleet and driver, given in that order after the two SET
        // values. No row is created if the pair is absent.
        final String _query = "UPDATE driver_consent SET downloadAttemptCount = ?, lastDownloadAttemptTimestamp = ? WHERE fleetId = ? AND driverId = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three SET values, then the fleet and driver keys. `lastRequestedTimeStamp` is left
        // unchanged here and is written only by 1663.
        final String _query = "UPDATE driver_consent SET dvrAudioEnabled = ?,    downloadAttemptCount = ?,   lastUpdatedTimeStamp = ? WHERE fleetId = ? AND driverId = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This resets both the attempt counter and the update time to 0 for one driver.
        // `lastRequestedTimeStamp` and `dvrAudioEnabled` are left as they were.
        final String _query = "UPDATE driver_consent SET downloadAttemptCount = 0, lastUpdatedTimeStamp = 0 WHERE fleetId = ? AND driverId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDriverConsentLastRequestedTimeStamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This updates only the request time that the trimming query at 1670 orders by. Raising it
        // keeps a pair among the ten rows that survive.
        final String _query = "UPDATE driver_consent SET lastRequestedTimeStamp = ? WHERE fleetId = ? AND driverId = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // `LIMIT 10, -1` means skip 10 rows and then take all the rest, since a negative limit has
        // no upper bound. The subquery therefore selects every consent row except the ten with the
        // newest `lastRequestedTimeStamp`, and those are the rows deleted. Example: with 13 rows,
        // the 3 oldest go. With 10 rows or fewer, nothing is deleted. When rows tie on the
        // timestamp around the tenth place, which of them survives is not fixed by this query. The
        // `(fleetId, driverId) IN (...)` row-value form needs an SQLite build that supports row
        // values.
        final String _query = "DELETE FROM driver_consent WHERE (fleetId , driverId) IN ( SELECT fleetId, driverId FROM driver_consent ORDER BY lastRequestedTimeStamp DESC LIMIT 10 , -1)";
        return _query;
      }
    };
  }
}
