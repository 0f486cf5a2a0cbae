/*
 * Implements the Room database that extends AppDatabase, covering 26 tables. createOpenHelper
 * builds a RoomOpenHelper whose delegate creates, drops and validates every table.
 * createInvalidationTracker registers the same table names for change notification, clearAllTables
 * empties them in one transaction, and twelve accessors each lazily build one DAO bound to this
 * object. Every SQL statement goes through SQLiteInstrumentation when the database object is a
 * framework SQLiteDatabase, and through SupportSQLiteDatabase otherwise. The table list is
 * repeated in five places (create, drop, validate, tracker, clear), all of which must change
 * together with the identity hash.
 */
package dalladex.lib;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Every DAO field is volatile so that the unlocked first read in each accessor sees a fully built
 * object once another thread has published it inside synchronized(this). A field stays null until
 * its accessor first runs. Nothing in this class resets a field afterwards, not even dropAllTables
 * or clearAllTables, so a DAO outlives any data it once read. All twelve accessors lock on this
 * same object, so building one DAO briefly blocks the first call to any other accessor.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Declared as StringListSource. audioAlertDao() fills it with a CustomAudioAlertDao bound to
   * this database, and that is the only assignment in this class.
   */
  public volatile StringListSource audioAlertDao;

  /**
   * Declared as BaseComponent. downloadedSoftwareDao() fills it with a DownloadedSoftwareDao, and
   * it stays null until that first call.
   */
  public volatile BaseComponent downloadedSoftwareDao;

  /**
   * downloadedSoftwareDao's sibling for the clean-up DAO: dbCleanUpDao() stores a DBCleanUpDao
   * here once and returns it on every later call.
   */
  public volatile CleanUpDao dbCleanUpDao;

  /**
   * Declared as TripUploadDao, but dataUploadServiceDao() fills it with a
   * DataUploadServiceDaoImpl, so callers only see the interface type.
   */
  public volatile TripUploadDao dataUploadServiceDao;

  /**
   * Read and filled by dao(), not by a method named eventDao. It holds an EventDaoImpl after the
   * first call.
   */
  public volatile EventDao eventDao;

  /**
   * Filled by fileDAO() with a FileInfoDaoImpl. The accessor's spelling differs from the field's,
   * so a search for one name will not find the other.
   */
  public volatile FileInfoDao fileDao;

  /**
   * Filled by languagePackDao() with a LanguagePackDaoImpl on first use.
   */
  public volatile LanguagePackDao languagePackDao;

  /**
   * Filled by recordedFileAccessObject(), whose name differs from this field's, with a
   * RecordedFileDaoImpl.
   */
  public volatile RecordedFileDao recordedFileDao;

  /**
   * Declared as RouteFileSource. routeFileDAO() fills it with a RouteFileInfoDao.
   */
  public volatile RouteFileSource routeFileDao;

  /**
   * Declared as AbstractFrameHandler. syncDao() fills it with a SyncDaoImpl.
   */
  public volatile AbstractFrameHandler syncDao;

  /**
   * Filled by tripDAO() with a TripDaoImpl on first use.
   */
  public volatile TripDao tripDao;

  /**
   * Declared as TimeoutListener. getSnapshotDao() fills it with a SnapshotDao.
   */
  public volatile TimeoutListener snapshotDao;

  // Statements go through SQLiteInstrumentation when the database is a framework SQLiteDatabase;
  // the Object cast is needed because SQLiteDatabase is final and does not implement SupportSQLiteDatabase.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room calls this while it builds the database. The helper returned here does not touch the
    // file until the first getWritableDatabase or getReadableDatabase call. At that point the
    // callback chooses between creating, migrating or simply opening. The delegate carries schema
    // version 126. When the stored version differs, RoomOpenHelper runs the configured migrations,
    // or, when destructive fallback is allowed, runs dropAllTables and then createAllTables.
    // Otherwise it throws. Any change to a table below therefore needs a new version, migration
    // SQL and matching validation maps, or existing installs fail to open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(126) {
      // Runs inside the open transaction for a new file, and again after dropAllTables on a
      // destructive upgrade. It issues 27 CREATE TABLE statements, for the 26 entity tables plus
      // room_master_table, and then one INSERT. Every CREATE uses IF NOT EXISTS, so a table that
      // already exists keeps its rows and its old shape. Editing a column here therefore changes
      // nothing in old files unless a migration also alters them. The only ordering need is that
      // room_master_table exists before the hash row is written into it.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // trip is keyed by the text trip_id alone and has 55 columns. The first_location_ and
        // last_location_ prefixes each mark eight NOT NULL columns: six REAL values (longitude,
        // latitude, speed, bearing, altitude, accuracy) plus INTEGER hasSpeed and timestamp. A
        // trip row must therefore supply all sixteen. trip_stop_time is a nullable INTEGER while
        // trip_start_time is NOT NULL, so only the stop time may be absent. There are no foreign
        // keys, so other tables that carry a trip_id are not tied to rows here by the schema.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `trip` (`trip_id` TEXT NOT NULL, `request_id` TEXT NOT NULL, `update_index` INTEGER NOT NULL, `device_id` TEXT, `client_device_id` TEXT, `asset_id` TEXT, `fleet_id` TEXT, `camera_type` TEXT NOT NULL, `ridecam_plus_plan` TEXT, `driver_id` TEXT, `driver_name` TEXT, `trip_distance` REAL NOT NULL, `trip_start_time` INTEGER NOT NULL, `trip_stop_time` INTEGER, `dvr` INTEGER NOT NULL, `event_count` INTEGER NOT NULL, `edvr` INTEGER NOT NULL, `time_lapse` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `time_zone_id` TEXT, `forced_time_zone` INTEGER NOT NULL, `version_name` TEXT NOT NULL, `version_id` INTEGER NOT NULL, `source_count` INTEGER NOT NULL, `recorder_frame_rate` INTEGER NOT NULL, `duty_type` TEXT NOT NULL, `packages` TEXT NOT NULL, `metadata` TEXT, `did_start_trip_automatically` INTEGER NOT NULL, `notification_token` TEXT, `ignition_id` TEXT, `division` TEXT, `ignition_trip_index` INTEGER NOT NULL, `collage_mode` INTEGER NOT NULL, `recorder_frame_rate_secondary` INTEGER NOT NULL, `dvr_audio` INTEGER NOT NULL, `dvr_resolution_id_primary` INTEGER NOT NULL, `dvr_resolution_id_secondary` INTEGER NOT NULL, `first_location_longitude` REAL NOT NULL, `first_location_latitude` REAL NOT NULL, `first_location_speed` REAL NOT NULL, `first_location_bearing` REAL NOT NULL, `first_location_altitude` REAL NOT NULL, `first_location_accuracy` REAL NOT NULL, `first_location_hasSpeed` INTEGER NOT NULL, `first_location_timestamp` INTEGER NOT NULL, `last_location_longitude` REAL NOT NULL, `last_location_latitude` REAL NOT NULL, `last_location_speed` REAL NOT NULL, `last_location_bearing` REAL NOT NULL, `last_location_altitude` REAL NOT NULL, `last_location_accuracy` REAL NOT NULL, `last_location_hasSpeed` INTEGER NOT NULL, `last_location_timestamp` INTEGER NOT NULL, PRIMARY KEY(`trip_id`))");
        } else {
          // This string is identical to the one in the instrumented branch. Both copies must be
          // edited together, otherwise the schema would depend on which kind of database object
          // the helper supplied.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `trip` (`trip_id` TEXT NOT NULL, `request_id` TEXT NOT NULL, `update_index` INTEGER NOT NULL, `device_id` TEXT, `client_device_id` TEXT, `asset_id` TEXT, `fleet_id` TEXT, `camera_type` TEXT NOT NULL, `ridecam_plus_plan` TEXT, `driver_id` TEXT, `driver_name` TEXT, `trip_distance` REAL NOT NULL, `trip_start_time` INTEGER NOT NULL, `trip_stop_time` INTEGER, `dvr` INTEGER NOT NULL, `event_count` INTEGER NOT NULL, `edvr` INTEGER NOT NULL, `time_lapse` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `time_zone_id` TEXT, `forced_time_zone` INTEGER NOT NULL, `version_name` TEXT NOT NULL, `version_id` INTEGER NOT NULL, `source_count` INTEGER NOT NULL, `recorder_frame_rate` INTEGER NOT NULL, `duty_type` TEXT NOT NULL, `packages` TEXT NOT NULL, `metadata` TEXT, `did_start_trip_automatically` INTEGER NOT NULL, `notification_token` TEXT, `ignition_id` TEXT, `division` TEXT, `ignition_trip_index` INTEGER NOT NULL, `collage_mode` INTEGER NOT NULL, `recorder_frame_rate_secondary` INTEGER NOT NULL, `dvr_audio` INTEGER NOT NULL, `dvr_resolution_id_primary` INTEGER NOT NULL, `dvr_resolution_id_secondary` INTEGER NOT NULL, `first_location_longitude` REAL NOT NULL, `first_location_latitude` REAL NOT NULL, `first_location_speed` REAL NOT NULL, `first_location_bearing` REAL NOT NULL, `first_location_altitude` REAL NOT NULL, `first_location_accuracy` REAL NOT NULL, `first_location_hasSpeed` INTEGER NOT NULL, `first_location_timestamp` INTEGER NOT NULL, `last_location_longitude` REAL NOT NULL, `last_location_latitude` REAL NOT NULL, `last_location_speed` REAL NOT NULL, `last_location_bearing` REAL NOT NULL, `last_location_altitude` REAL NOT NULL, `last_location_accuracy` REAL NOT NULL, `last_location_hasSpeed` INTEGER NOT NULL, `last_location_timestamp` INTEGER NOT NULL, PRIMARY KEY(`trip_id`))");
        }
        // recorded_files has the composite key (file_id, trip_id). The same file_id may appear
        // under several trips, but each pair only once; for example ('f1','t1') and ('f1','t2')
        // coexist, while a second ('f1','t1') is rejected. Of its 18 columns, only ins_file_path,
        // stream_file_path and acc_file_path accept NULL. trip_id is NOT NULL here but has no
        // REFERENCES clause, so removing a trip does not cascade to these rows.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `recorded_files` (`ready` INTEGER NOT NULL, `file_id` TEXT NOT NULL, `start_ts` INTEGER NOT NULL, `trip_id` TEXT NOT NULL, `end_ts` INTEGER NOT NULL, `ins_file_path` TEXT, `stream_file_path` TEXT, `acc_file_path` TEXT, `dvr` INTEGER NOT NULL, `size` INTEGER NOT NULL, `storage_id` TEXT NOT NULL, `internal_storage` INTEGER NOT NULL, `swap_u_v` INTEGER NOT NULL, `time_lapse` INTEGER NOT NULL, `version` INTEGER NOT NULL, `resolutionId` INTEGER NOT NULL, `stream_type` INTEGER NOT NULL, `file_type` INTEGER NOT NULL, PRIMARY KEY(`file_id`, `trip_id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `recorded_files` (`ready` INTEGER NOT NULL, `file_id` TEXT NOT NULL, `start_ts` INTEGER NOT NULL, `trip_id` TEXT NOT NULL, `end_ts` INTEGER NOT NULL, `ins_file_path` TEXT, `stream_file_path` TEXT, `acc_file_path` TEXT, `dvr` INTEGER NOT NULL, `size` INTEGER NOT NULL, `storage_id` TEXT NOT NULL, `internal_storage` INTEGER NOT NULL, `swap_u_v` INTEGER NOT NULL, `time_lapse` INTEGER NOT NULL, `version` INTEGER NOT NULL, `resolutionId` INTEGER NOT NULL, `stream_type` INTEGER NOT NULL, `file_type` INTEGER NOT NULL, PRIMARY KEY(`file_id`, `trip_id`))");
        }
        // event_video declares row_id as INTEGER with PRIMARY KEY in a separate clause and no
        // AUTOINCREMENT, so SQLite uses it as the rowid alias. A newly assigned id is one more
        // than the current maximum, which means an id freed by deleting the highest row can be
        // handed out again. Unlike recorded_files, trip_id here is nullable. Of the 28 columns,
        // type, picture_in_picture_type and generation_type are the NOT NULL text columns.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `event_video` (`row_id` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `acc_file_name` TEXT, `trip_id` TEXT, `stream_file_id` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `resolutionId` INTEGER NOT NULL, `bitrate` INTEGER NOT NULL, `extra_inscription` TEXT, `metrics` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `time_zone_id` TEXT, `retry_count` INTEGER NOT NULL, `next_attempt_timestamp` INTEGER NOT NULL, `event_index` INTEGER NOT NULL, `video_generated` INTEGER NOT NULL, `video_delete_time` INTEGER NOT NULL, `media_category` INTEGER NOT NULL, `meta_data` TEXT, `timelapse_capture_interval` INTEGER NOT NULL, `timelapse_display_interval` REAL NOT NULL, `type` TEXT NOT NULL, `picture_in_picture_type` TEXT NOT NULL, `stream_file_id_secondary` TEXT, `frame_rate` INTEGER NOT NULL, `generation_type` TEXT NOT NULL, `inscribe_ttc` INTEGER NOT NULL, PRIMARY KEY(`row_id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `event_video` (`row_id` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `acc_file_name` TEXT, `trip_id` TEXT, `stream_file_id` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `resolutionId` INTEGER NOT NULL, `bitrate` INTEGER NOT NULL, `extra_inscription` TEXT, `metrics` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `time_zone_id` TEXT, `retry_count` INTEGER NOT NULL, `next_attempt_timestamp` INTEGER NOT NULL, `event_index` INTEGER NOT NULL, `video_generated` INTEGER NOT NULL, `video_delete_time` INTEGER NOT NULL, `media_category` INTEGER NOT NULL, `meta_data` TEXT, `timelapse_capture_interval` INTEGER NOT NULL, `timelapse_display_interval` REAL NOT NULL, `type` TEXT NOT NULL, `picture_in_picture_type` TEXT NOT NULL, `stream_file_id_secondary` TEXT, `frame_rate` INTEGER NOT NULL, `generation_type` TEXT NOT NULL, `inscribe_ttc` INTEGER NOT NULL, PRIMARY KEY(`row_id`))");
        }
        // lm_file_info is keyed by an INTEGER id used as rowid alias, again without AUTOINCREMENT.
        // Of its 40 columns, several upload-tracking columns are nullable:
        // last_updated_upload_status_timestamp, uploaded_timestamp,
        // first_upload_attempt_timestamp, attempt_count and signal_strength. Code reading them
        // must expect NULL rather than zero. metadata and upload_status are NOT NULL TEXT with no
        // DEFAULT, so an insert that omits either fails with a constraint error.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `lm_file_info` (`id` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `s3_file_name` TEXT, `file_path` TEXT, `device_id` TEXT NOT NULL, `upload` INTEGER NOT NULL, `ready` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, `dropped` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `allow_only_direct_upload` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `content_type` TEXT, `type` TEXT, `region_id` INTEGER NOT NULL, `trip_id` TEXT, `media_category` INTEGER NOT NULL, `target_event_index` INTEGER, `target_event_key` TEXT, `source_type` TEXT, `file_index` INTEGER NOT NULL, `upload_status` TEXT NOT NULL, `upload_status_reason` TEXT, `upload_status_message` TEXT, `upload_status_timestamp` INTEGER NOT NULL, `last_updated_upload_status_timestamp` INTEGER, `uploaded_timestamp` INTEGER, `first_upload_attempt_timestamp` INTEGER, `attempt_count` INTEGER, `upload_from_smartcam_attempt_count` INTEGER NOT NULL, `network_type` TEXT, `signal_strength` INTEGER, `network_sub_type` TEXT, `metadata` TEXT NOT NULL, `file_size` INTEGER NOT NULL, `time_taken_for_upload` INTEGER NOT NULL, `total_data_uploaded_size` INTEGER NOT NULL, `total_time_taken_for_upload` INTEGER NOT NULL, `network_usage_tag` INTEGER NOT NULL, `notification_id` TEXT, PRIMARY KEY(`id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `lm_file_info` (`id` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `s3_file_name` TEXT, `file_path` TEXT, `device_id` TEXT NOT NULL, `upload` INTEGER NOT NULL, `ready` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, `dropped` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `allow_only_direct_upload` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `content_type` TEXT, `type` TEXT, `region_id` INTEGER NOT NULL, `trip_id` TEXT, `media_category` INTEGER NOT NULL, `target_event_index` INTEGER, `target_event_key` TEXT, `source_type` TEXT, `file_index` INTEGER NOT NULL, `upload_status` TEXT NOT NULL, `upload_status_reason` TEXT, `upload_status_message` TEXT, `upload_status_timestamp` INTEGER NOT NULL, `last_updated_upload_status_timestamp` INTEGER, `uploaded_timestamp` INTEGER, `first_upload_attempt_timestamp` INTEGER, `attempt_count` INTEGER, `upload_from_smartcam_attempt_count` INTEGER NOT NULL, `network_type` TEXT, `signal_strength` INTEGER, `network_sub_type` TEXT, `metadata` TEXT NOT NULL, `file_size` INTEGER NOT NULL, `time_taken_for_upload` INTEGER NOT NULL, `total_data_uploaded_size` INTEGER NOT NULL, `total_time_taken_for_upload` INTEGER NOT NULL, `network_usage_tag` INTEGER NOT NULL, `notification_id` TEXT, PRIMARY KEY(`id`))");
        }
        // events is keyed by the text event_id and has 11 columns. device_id, type, timestamp and
        // event_index are required, while name, value and trip_id may be NULL. A second insert
        // with an existing event_id collides with the key unless the insert uses a conflict
        // strategy.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `events` (`event_id` TEXT NOT NULL, `name` TEXT, `value` TEXT, `device_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `trip_id` TEXT, `event_index` INTEGER NOT NULL, `type` TEXT NOT NULL, `is_public` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, PRIMARY KEY(`event_id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`event_id` TEXT NOT NULL, `name` TEXT, `value` TEXT, `device_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `trip_id` TEXT, `event_index` INTEGER NOT NULL, `type` TEXT NOT NULL, `is_public` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, PRIMARY KEY(`event_id`))");
        }
        // trip_att has a three-part key (trip_id, name, count), so one trip may hold several
        // attributes with the same name as long as count differs. For example ('t1','speed',0) and
        // ('t1','speed',1) both fit, but another ('t1','speed',0) collides. value is the only
        // nullable column. type is stored as INTEGER here, not TEXT as in events.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `trip_att` (`trip_id` TEXT NOT NULL, `name` TEXT NOT NULL, `count` INTEGER NOT NULL, `value` TEXT, `type` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`trip_id`, `name`, `count`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_att` (`trip_id` TEXT NOT NULL, `name` TEXT NOT NULL, `count` INTEGER NOT NULL, `value` TEXT, `type` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`trip_id`, `name`, `count`))");
        }
        // dvr_request declares its key inline as INTEGER PRIMARY KEY AUTOINCREMENT, which is why
        // no PRIMARY KEY clause follows the columns. AUTOINCREMENT makes SQLite record the highest
        // id ever used in sqlite_sequence and never issue a smaller one, even after deletes or
        // clearAllTables. So if ids 1 to 10 were used and all rows were deleted, the next id is
        // 11. cancelled_reason and event_index are the nullable INTEGER columns among its 48.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `dvr_request` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notification_id` TEXT, `trip_id` TEXT, `file_name` TEXT, `s3_file_name` TEXT, `file_path` TEXT, `acc_file_name` TEXT, `acc_file_path` TEXT, `acc_s3_file_name` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `resolutionId` INTEGER NOT NULL, `bitrate` INTEGER NOT NULL, `extra_inscription` TEXT, `metrics` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `time_zone_id` TEXT, `message` TEXT, `internal_message` TEXT, `status` INTEGER NOT NULL, `cancelled_reason` INTEGER, `last_uploaded_status` INTEGER NOT NULL, `acc_upload_status` INTEGER NOT NULL, `last_acc_upload_status` INTEGER NOT NULL, `meta_data` TEXT, `event_index` INTEGER, `video_quality` INTEGER NOT NULL, `is_timelapse` INTEGER NOT NULL, `timelapse_capture_interval` INTEGER NOT NULL, `timelapse_display_interval` REAL NOT NULL, `video_type` TEXT NOT NULL, `picture_in_picture_type` TEXT NOT NULL, `retry_count` INTEGER NOT NULL, `request_type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `secondary_file_name` TEXT, `secondary_s3_file_name` TEXT, `primary_file_status` INTEGER NOT NULL, `secondary_file_status` INTEGER NOT NULL, `secondary_file_resolutionId` INTEGER NOT NULL, `secondary_file_bitrate` INTEGER NOT NULL, `secondary_file_video_quality` INTEGER NOT NULL, `live_streaming_max_duration` INTEGER NOT NULL, `live_streaming_request_id` TEXT, `live_stream_name` TEXT, `live_stream_aws_region` TEXT, `frame_rate_id` INTEGER NOT NULL, `secondary_file_frame_rate_id` INTEGER NOT NULL)");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `dvr_request` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notification_id` TEXT, `trip_id` TEXT, `file_name` TEXT, `s3_file_name` TEXT, `file_path` TEXT, `acc_file_name` TEXT, `acc_file_path` TEXT, `acc_s3_file_name` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `resolutionId` INTEGER NOT NULL, `bitrate` INTEGER NOT NULL, `extra_inscription` TEXT, `metrics` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `time_zone_id` TEXT, `message` TEXT, `internal_message` TEXT, `status` INTEGER NOT NULL, `cancelled_reason` INTEGER, `last_uploaded_status` INTEGER NOT NULL, `acc_upload_status` INTEGER NOT NULL, `last_acc_upload_status` INTEGER NOT NULL, `meta_data` TEXT, `event_index` INTEGER, `video_quality` INTEGER NOT NULL, `is_timelapse` INTEGER NOT NULL, `timelapse_capture_interval` INTEGER NOT NULL, `timelapse_display_interval` REAL NOT NULL, `video_type` TEXT NOT NULL, `picture_in_picture_type` TEXT NOT NULL, `retry_count` INTEGER NOT NULL, `request_type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `secondary_file_name` TEXT, `secondary_s3_file_name` TEXT, `primary_file_status` INTEGER NOT NULL, `secondary_file_status` INTEGER NOT NULL, `secondary_file_resolutionId` INTEGER NOT NULL, `secondary_file_bitrate` INTEGER NOT NULL, `secondary_file_video_quality` INTEGER NOT NULL, `live_streaming_max_duration` INTEGER NOT NULL, `live_streaming_request_id` TEXT, `live_stream_name` TEXT, `live_stream_aws_region` TEXT, `frame_rate_id` INTEGER NOT NULL, `secondary_file_frame_rate_id` INTEGER NOT NULL)");
        }
        // tile_info uses an INTEGER tile_id as rowid alias. The four REAL bounds (lat_min,
        // lon_min, lat_max, lon_max) are NOT NULL, so every stored tile needs a complete box. Both
        // file paths may be NULL. The four timestamp columns and version are NOT NULL, with no
        // defaults to fall back on.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `tile_info` (`tile_id` INTEGER NOT NULL, `lat_min` REAL NOT NULL, `lon_min` REAL NOT NULL, `lat_max` REAL NOT NULL, `lon_max` REAL NOT NULL, `file_path` TEXT, `overrides_file_path` TEXT, `download_timestamp` INTEGER NOT NULL, `last_update_timestamp` INTEGER NOT NULL, `next_update_timestamp` INTEGER NOT NULL, `last_used_timestamp` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`tile_id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `tile_info` (`tile_id` INTEGER NOT NULL, `lat_min` REAL NOT NULL, `lon_min` REAL NOT NULL, `lat_max` REAL NOT NULL, `lon_max` REAL NOT NULL, `file_path` TEXT, `overrides_file_path` TEXT, `download_timestamp` INTEGER NOT NULL, `last_update_timestamp` INTEGER NOT NULL, `next_update_timestamp` INTEGER NOT NULL, `last_used_timestamp` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`tile_id`))");
        }
        // failed_http_request holds at most one row per request_id, and all six columns are NOT
        // NULL. Recording another failure for the same request therefore has to update or replace
        // the existing row rather than add a second one.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `failed_http_request` (`request_id` TEXT NOT NULL, `last_attempt_timestamp` INTEGER NOT NULL, `next_attempt_timestamp` INTEGER NOT NULL, `attempt_count` INTEGER NOT NULL, `last_attempt_response_code` INTEGER NOT NULL, `drop_request` INTEGER NOT NULL, PRIMARY KEY(`request_id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `failed_http_request` (`request_id` TEXT NOT NULL, `last_attempt_timestamp` INTEGER NOT NULL, `next_attempt_timestamp` INTEGER NOT NULL, `attempt_count` INTEGER NOT NULL, `last_attempt_response_code` INTEGER NOT NULL, `drop_request` INTEGER NOT NULL, PRIMARY KEY(`request_id`))");
        }
        // trip_metadata is keyed by a TEXT column named id, not trip_id. Of its 10 columns, only
        // uploaded_device_id accepts NULL. The flag-like columns are INTEGER NOT NULL with no
        // DEFAULT, so each insert must provide every one of them.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `trip_metadata` (`id` TEXT NOT NULL, `uploaded_device_id` TEXT, `should_upload` INTEGER NOT NULL, `should_upload_post_upload_stats` INTEGER NOT NULL, `should_do_continuous_update` INTEGER NOT NULL, `events_attributes_deleted` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `upload_state` INTEGER NOT NULL, `next_update_time_stamp` INTEGER NOT NULL, `is_upload_stats_done` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_metadata` (`id` TEXT NOT NULL, `uploaded_device_id` TEXT, `should_upload` INTEGER NOT NULL, `should_upload_post_upload_stats` INTEGER NOT NULL, `should_do_continuous_update` INTEGER NOT NULL, `events_attributes_deleted` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `upload_state` INTEGER NOT NULL, `next_update_time_stamp` INTEGER NOT NULL, `is_upload_stats_done` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
        // synced_trips pairs a trip_id key with one required update_index, so it keeps one index
        // per trip.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `synced_trips` (`trip_id` TEXT NOT NULL, `update_index` INTEGER NOT NULL, PRIMARY KEY(`trip_id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `synced_trips` (`trip_id` TEXT NOT NULL, `update_index` INTEGER NOT NULL, PRIMARY KEY(`trip_id`))");
        }
        // synced_events has only its key column, so each row just records that an event_id is
        // present. A repeated id collides with the key.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `synced_events` (`event_id` TEXT NOT NULL, PRIMARY KEY(`event_id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `synced_events` (`event_id` TEXT NOT NULL, PRIMARY KEY(`event_id`))");
        }
        // synced_files works the same way, keyed by the text filename.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `synced_files` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `synced_files` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
        }
        // client_files is keyed by an INTEGER file_id, unlike the TEXT file_id in recorded_files
        // and custom_audio_alert, and stores one required upload_status_timestamp.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `client_files` (`file_id` INTEGER NOT NULL, `upload_status_timestamp` INTEGER NOT NULL, PRIMARY KEY(`file_id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `client_files` (`file_id` INTEGER NOT NULL, `upload_status_timestamp` INTEGER NOT NULL, PRIMARY KEY(`file_id`))");
        }
        // wifi_access_points has one row per ssid. Two entries with the same SSID text cannot
        // coexist, so storing a second one has to replace or update the first. password may be
        // NULL. deleted is a required INTEGER, so removal can be recorded in the row instead of by
        // DELETE.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `wifi_access_points` (`ssid` TEXT NOT NULL, `password` TEXT, `timestamp` INTEGER NOT NULL, `net_id` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, PRIMARY KEY(`ssid`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_access_points` (`ssid` TEXT NOT NULL, `password` TEXT, `timestamp` INTEGER NOT NULL, `net_id` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, PRIMARY KEY(`ssid`))");
        }
        // route_file_info is keyed by (trip_id, file_index), and name is not part of the key. Two
        // rows for the same trip and index collide even when their names differ, while the same
        // name can repeat under different indices.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `route_file_info` (`trip_id` TEXT NOT NULL, `name` TEXT NOT NULL, `file_index` INTEGER NOT NULL, `s3_file_name` TEXT, `timestamp` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, PRIMARY KEY(`trip_id`, `file_index`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `route_file_info` (`trip_id` TEXT NOT NULL, `name` TEXT NOT NULL, `file_index` INTEGER NOT NULL, `s3_file_name` TEXT, `timestamp` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, PRIMARY KEY(`trip_id`, `file_index`))");
        }
        // downloaded_software is keyed by software_id. created_at and approved_at are TEXT, not
        // INTEGER, so SQLite compares and sorts them as strings. Only globally_approved is
        // required besides the key.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `downloaded_software` (`software_id` TEXT NOT NULL, `semver` TEXT, `device_model` TEXT, `download_link` TEXT, `created_at` TEXT, `globally_approved` INTEGER NOT NULL, `approved_at` TEXT, `file_path` TEXT, PRIMARY KEY(`software_id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `downloaded_software` (`software_id` TEXT NOT NULL, `semver` TEXT, `device_model` TEXT, `download_link` TEXT, `created_at` TEXT, `globally_approved` INTEGER NOT NULL, `approved_at` TEXT, `file_path` TEXT, PRIMARY KEY(`software_id`))");
        }
        // language_pack holds one row per language_code, and its three INTEGER columns are all NOT
        // NULL.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `language_pack` (`language_code` TEXT NOT NULL, `audio_files_modified_timestamp` INTEGER NOT NULL, `audio_files_requested_timestamp` INTEGER NOT NULL, `audio_files_downloaded` INTEGER NOT NULL, PRIMARY KEY(`language_code`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `language_pack` (`language_code` TEXT NOT NULL, `audio_files_modified_timestamp` INTEGER NOT NULL, `audio_files_requested_timestamp` INTEGER NOT NULL, `audio_files_downloaded` INTEGER NOT NULL, PRIMARY KEY(`language_code`))");
        }
        // custom_audio_alert uses an AUTOINCREMENT id, so ids are never reused. file_id and
        // language_code are required, but the schema neither makes them unique nor indexes them,
        // so duplicate pairs are allowed and lookups by them scan the table.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `custom_audio_alert` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_id` TEXT NOT NULL, `language_code` TEXT NOT NULL, `description` TEXT, `cloud_file_name` TEXT, `local_file_path` TEXT)");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `custom_audio_alert` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_id` TEXT NOT NULL, `language_code` TEXT NOT NULL, `description` TEXT, `cloud_file_name` TEXT, `local_file_path` TEXT)");
        }
        // snapshots uses an AUTOINCREMENT id and has 32 columns. The eight location_ columns are
        // NOT NULL, so every snapshot carries a full location even when most of its descriptive
        // columns are NULL. type, sequence_id, timestamp and ignition_status are the other
        // required columns. distance is a nullable REAL, noOfFilesToUpload and noOfTripsToUpload
        // are nullable INTEGERs, and the version and status columns are nullable TEXT.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `snapshots` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `event_type` TEXT, `sequence_id` TEXT NOT NULL, `trip_id` TEXT, `timestamp` INTEGER NOT NULL, `ignition_status` INTEGER NOT NULL, `distance` REAL, `trip_event_index` INTEGER, `fuelStatusRawBase64` TEXT, `mcc` TEXT, `mnc` TEXT, `rideCamPlusPlan` TEXT, `networkType` TEXT, `noOfFilesToUpload` INTEGER, `noOfTripsToUpload` INTEGER, `softwareId` TEXT, `toBeDownloadedVersion` TEXT, `downloadedVersion` TEXT, `currentRunningVersion` TEXT, `toBeInstalledVersion` TEXT, `currentSDCardStatus` TEXT, `languageCodeUsed` TEXT, `DVRWriteExceptionMediaType` TEXT, `location_longitude` REAL NOT NULL, `location_latitude` REAL NOT NULL, `location_speed` REAL NOT NULL, `location_bearing` REAL NOT NULL, `location_altitude` REAL NOT NULL, `location_accuracy` REAL NOT NULL, `location_hasSpeed` INTEGER NOT NULL, `location_timestamp` INTEGER NOT NULL)");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `snapshots` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `event_type` TEXT, `sequence_id` TEXT NOT NULL, `trip_id` TEXT, `timestamp` INTEGER NOT NULL, `ignition_status` INTEGER NOT NULL, `distance` REAL, `trip_event_index` INTEGER, `fuelStatusRawBase64` TEXT, `mcc` TEXT, `mnc` TEXT, `rideCamPlusPlan` TEXT, `networkType` TEXT, `noOfFilesToUpload` INTEGER, `noOfTripsToUpload` INTEGER, `softwareId` TEXT, `toBeDownloadedVersion` TEXT, `downloadedVersion` TEXT, `currentRunningVersion` TEXT, `toBeInstalledVersion` TEXT, `currentSDCardStatus` TEXT, `languageCodeUsed` TEXT, `DVRWriteExceptionMediaType` TEXT, `location_longitude` REAL NOT NULL, `location_latitude` REAL NOT NULL, `location_speed` REAL NOT NULL, `location_bearing` REAL NOT NULL, `location_altitude` REAL NOT NULL, `location_accuracy` REAL NOT NULL, `location_hasSpeed` INTEGER NOT NULL, `location_timestamp` INTEGER NOT NULL)");
        }
        // driver_language_code is keyed by (fleet_id, driver_id), with fleet first. The same
        // driver_id may hold different language rows under different fleets. deleted is a required
        // INTEGER rather than a removed row.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `driver_language_code` (`fleet_id` TEXT NOT NULL, `driver_id` TEXT NOT NULL, `language_code` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `driver_language_updated_timestamp` INTEGER NOT NULL, PRIMARY KEY(`fleet_id`, `driver_id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `driver_language_code` (`fleet_id` TEXT NOT NULL, `driver_id` TEXT NOT NULL, `language_code` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `driver_language_updated_timestamp` INTEGER NOT NULL, PRIMARY KEY(`fleet_id`, `driver_id`))");
        }
        // enginePerformanceStats is keyed by (tripId, engineName) and is one of two tables here
        // with DEFAULT clauses. maxProcessingTime defaults to -1 and minProcessingTime to
        // 2147483647, which is 2^31 - 1, the largest Java int. Averages and variances default to
        // 0.0 and frame counts to 0. timeHistogram is NOT NULL with no DEFAULT, so an insert that
        // omits it fails while the other statistics columns can be left out.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `enginePerformanceStats` (`tripId` TEXT NOT NULL, `engineName` TEXT NOT NULL, `averageProcessingTime` REAL NOT NULL DEFAULT 0.0, `maxProcessingTime` INTEGER NOT NULL DEFAULT -1, `minProcessingTime` INTEGER NOT NULL DEFAULT 2147483647, `zeroMeanVarOfProcessingTime` REAL NOT NULL DEFAULT 0.0, `varOfProcessingTime` REAL NOT NULL DEFAULT 0.0, `framesProcessed` INTEGER NOT NULL DEFAULT 0, `framesRequired` INTEGER NOT NULL DEFAULT 0, `timeHistogram` TEXT NOT NULL, PRIMARY KEY(`tripId`, `engineName`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `enginePerformanceStats` (`tripId` TEXT NOT NULL, `engineName` TEXT NOT NULL, `averageProcessingTime` REAL NOT NULL DEFAULT 0.0, `maxProcessingTime` INTEGER NOT NULL DEFAULT -1, `minProcessingTime` INTEGER NOT NULL DEFAULT 2147483647, `zeroMeanVarOfProcessingTime` REAL NOT NULL DEFAULT 0.0, `varOfProcessingTime` REAL NOT NULL DEFAULT 0.0, `framesProcessed` INTEGER NOT NULL DEFAULT 0, `framesRequired` INTEGER NOT NULL DEFAULT 0, `timeHistogram` TEXT NOT NULL, PRIMARY KEY(`tripId`, `engineName`))");
        }
        // eventSummaryStats has 34 columns: the tripId key, a required customEventsCount, and
        // sixteen pairs of _monitoringDuration and _eventCount columns. All 32 paired columns are
        // nullable INTEGER, so a missing pair reads as NULL rather than zero. Adding another pair
        // means a new CREATE string in both branches, two validation entries, a larger map
        // capacity and a migration.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `eventSummaryStats` (`tripId` TEXT NOT NULL, `customEventsCount` INTEGER NOT NULL, `speedSignViolation_monitoringDuration` INTEGER, `speedSignViolation_eventCount` INTEGER, `stopSignViolation_monitoringDuration` INTEGER, `stopSignViolation_eventCount` INTEGER, `upperSpeedLimitViolation_monitoringDuration` INTEGER, `upperSpeedLimitViolation_eventCount` INTEGER, `laneDrift_monitoringDuration` INTEGER, `laneDrift_eventCount` INTEGER, `laneDeparture_monitoringDuration` INTEGER, `laneDeparture_eventCount` INTEGER, `tailGating_monitoringDuration` INTEGER, `tailGating_eventCount` INTEGER, `cornering_monitoringDuration` INTEGER, `cornering_eventCount` INTEGER, `hardBraking_monitoringDuration` INTEGER, `hardBraking_eventCount` INTEGER, `harshAcceleration_monitoringDuration` INTEGER, `harshAcceleration_eventCount` INTEGER, `distraction_monitoringDuration` INTEGER, `distraction_eventCount` INTEGER, `drowsiness_monitoringDuration` INTEGER, `drowsiness_eventCount` INTEGER, `cellphoneDistraction_monitoringDuration` INTEGER, `cellphoneDistraction_eventCount` INTEGER, `smokingDistraction_monitoringDuration` INTEGER, `smokingDistraction_eventCount` INTEGER, `drinkingDistraction_monitoringDuration` INTEGER, `drinkingDistraction_eventCount` INTEGER, `forwardCollisionWarning_monitoringDuration` INTEGER, `forwardCollisionWarning_eventCount` INTEGER, `anomalies_monitoringDuration` INTEGER, `anomalies_eventCount` INTEGER, PRIMARY KEY(`tripId`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `eventSummaryStats` (`tripId` TEXT NOT NULL, `customEventsCount` INTEGER NOT NULL, `speedSignViolation_monitoringDuration` INTEGER, `speedSignViolation_eventCount` INTEGER, `stopSignViolation_monitoringDuration` INTEGER, `stopSignViolation_eventCount` INTEGER, `upperSpeedLimitViolation_monitoringDuration` INTEGER, `upperSpeedLimitViolation_eventCount` INTEGER, `laneDrift_monitoringDuration` INTEGER, `laneDrift_eventCount` INTEGER, `laneDeparture_monitoringDuration` INTEGER, `laneDeparture_eventCount` INTEGER, `tailGating_monitoringDuration` INTEGER, `tailGating_eventCount` INTEGER, `cornering_monitoringDuration` INTEGER, `cornering_eventCount` INTEGER, `hardBraking_monitoringDuration` INTEGER, `hardBraking_eventCount` INTEGER, `harshAcceleration_monitoringDuration` INTEGER, `harshAcceleration_eventCount` INTEGER, `distraction_monitoringDuration` INTEGER, `distraction_eventCount` INTEGER, `drowsiness_monitoringDuration` INTEGER, `drowsiness_eventCount` INTEGER, `cellphoneDistraction_monitoringDuration` INTEGER, `cellphoneDistraction_eventCount` INTEGER, `smokingDistraction_monitoringDuration` INTEGER, `smokingDistraction_eventCount` INTEGER, `drinkingDistraction_monitoringDuration` INTEGER, `drinkingDistraction_eventCount` INTEGER, `forwardCollisionWarning_monitoringDuration` INTEGER, `forwardCollisionWarning_eventCount` INTEGER, `anomalies_monitoringDuration` INTEGER, `anomalies_eventCount` INTEGER, PRIMARY KEY(`tripId`))");
        }
        // dvrStats is keyed by tripId. Every INTEGER counter has DEFAULT 0, so an insert may omit
        // them. secondaryFramesRecorded, secondaryVideoDataSize and
        // totalFramesAboveAcceptableFramerateForSecondaryVideo are nullable TEXT with no DEFAULT,
        // so they read back as NULL unless they are set.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `dvrStats` (`tripId` TEXT NOT NULL, `noOfRoadFramesPreviewed` INTEGER NOT NULL DEFAULT 0, `noOfDriverFramesPreviewed` INTEGER NOT NULL DEFAULT 0, `totalNoOfFramesRecorded` INTEGER NOT NULL DEFAULT 0, `primaryFramesRecorded` INTEGER NOT NULL DEFAULT 0, `secondaryFramesRecorded` TEXT, `noOfRoadFramesSkippedByFpsCap` INTEGER NOT NULL DEFAULT 0, `noOfDriverFramesSkippedByFpsCap` INTEGER NOT NULL DEFAULT 0, `totalDataSize` INTEGER NOT NULL DEFAULT 0, `primaryVideoDataSize` INTEGER NOT NULL DEFAULT 0, `secondaryVideoDataSize` TEXT, `totalFramesAboveAcceptableFramerateForPrimaryVideo` INTEGER NOT NULL DEFAULT 0, `totalFramesAboveAcceptableFramerateForSecondaryVideo` TEXT, `duration` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`tripId`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `dvrStats` (`tripId` TEXT NOT NULL, `noOfRoadFramesPreviewed` INTEGER NOT NULL DEFAULT 0, `noOfDriverFramesPreviewed` INTEGER NOT NULL DEFAULT 0, `totalNoOfFramesRecorded` INTEGER NOT NULL DEFAULT 0, `primaryFramesRecorded` INTEGER NOT NULL DEFAULT 0, `secondaryFramesRecorded` TEXT, `noOfRoadFramesSkippedByFpsCap` INTEGER NOT NULL DEFAULT 0, `noOfDriverFramesSkippedByFpsCap` INTEGER NOT NULL DEFAULT 0, `totalDataSize` INTEGER NOT NULL DEFAULT 0, `primaryVideoDataSize` INTEGER NOT NULL DEFAULT 0, `secondaryVideoDataSize` TEXT, `totalFramesAboveAcceptableFramerateForPrimaryVideo` INTEGER NOT NULL DEFAULT 0, `totalFramesAboveAcceptableFramerateForSecondaryVideo` TEXT, `duration` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`tripId`))");
        }
        // push_notification is keyed by notification_id. class, object and status are required
        // TEXT. reply_retry_count, time_stamp and num_of_attempts are required INTEGER with no
        // DEFAULT.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `push_notification` (`notification_id` TEXT NOT NULL, `class` TEXT NOT NULL, `object` TEXT NOT NULL, `request_action` TEXT, `status` TEXT NOT NULL, `message` TEXT, `request_data` TEXT, `reply_data` TEXT, `reply_retry_count` INTEGER NOT NULL, `last_updated_status` TEXT, `time_stamp` INTEGER NOT NULL, `num_of_attempts` INTEGER NOT NULL, PRIMARY KEY(`notification_id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `push_notification` (`notification_id` TEXT NOT NULL, `class` TEXT NOT NULL, `object` TEXT NOT NULL, `request_action` TEXT, `status` TEXT NOT NULL, `message` TEXT, `request_data` TEXT, `reply_data` TEXT, `reply_retry_count` INTEGER NOT NULL, `last_updated_status` TEXT, `time_stamp` INTEGER NOT NULL, `num_of_attempts` INTEGER NOT NULL, PRIMARY KEY(`notification_id`))");
        }
        // driver_consent is keyed by (driverId, fleetId), with driver first. That is the reverse
        // of driver_language_code's (fleet_id, driver_id) and uses camelCase column names, so
        // queries joining the two must map the names explicitly. All seven columns are NOT NULL.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `driver_consent` (`driverId` TEXT NOT NULL, `fleetId` TEXT NOT NULL, `dvrAudioEnabled` INTEGER NOT NULL, `lastUpdatedTimeStamp` INTEGER NOT NULL, `lastRequestedTimeStamp` INTEGER NOT NULL, `downloadAttemptCount` INTEGER NOT NULL, `lastDownloadAttemptTimestamp` INTEGER NOT NULL, PRIMARY KEY(`driverId`, `fleetId`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `driver_consent` (`driverId` TEXT NOT NULL, `fleetId` TEXT NOT NULL, `dvrAudioEnabled` INTEGER NOT NULL, `lastUpdatedTimeStamp` INTEGER NOT NULL, `lastRequestedTimeStamp` INTEGER NOT NULL, `downloadAttemptCount` INTEGER NOT NULL, `lastDownloadAttemptTimestamp` INTEGER NOT NULL, PRIMARY KEY(`driverId`, `fleetId`))");
        }
        // room_master_table is not an entity table. dropAllTables does not drop it, clearAllTables
        // does not empty it, onValidateSchema does not check it, and the invalidation tracker does
        // not watch it. It keeps a single hash row that survives those operations.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        // The fixed id 42 means INSERT OR REPLACE always overwrites the one row instead of adding
        // a second. The quoted hash must equal the first hash string passed to RoomOpenHelper. On
        // later opens RoomOpenHelper reads this row and throws if the stored value matches neither
        // that string nor the legacy one.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6153d5c991362b695c78cdac1e1b37dc')");
        } else {
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6153d5c991362b695c78cdac1e1b37dc')");
        }
      }

      // Runs only when RoomOpenHelper takes the destructive path, just before createAllTables. It
      // drops the 26 entity tables in creation order. No table references another, so any order
      // would work, and IF EXISTS lets a file lacking some tables still be cleared. All rows in
      // those tables are lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `trip`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `trip`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `recorded_files`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `recorded_files`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `event_video`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `event_video`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `lm_file_info`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `lm_file_info`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `events`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `events`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `trip_att`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `trip_att`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `dvr_request`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `dvr_request`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `tile_info`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `tile_info`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `failed_http_request`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `failed_http_request`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `trip_metadata`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `trip_metadata`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `synced_trips`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `synced_trips`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `synced_events`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `synced_events`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `synced_files`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `synced_files`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `client_files`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `client_files`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `wifi_access_points`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `wifi_access_points`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `route_file_info`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `route_file_info`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `downloaded_software`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `downloaded_software`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `language_pack`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `language_pack`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `custom_audio_alert`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `custom_audio_alert`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `snapshots`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `snapshots`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `driver_language_code`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `driver_language_code`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `enginePerformanceStats`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `enginePerformanceStats`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `eventSummaryStats`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `eventSummaryStats`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `dvrStats`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `dvrStats`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `push_notification`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `push_notification`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `driver_consent`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `driver_consent`");
        }
        // mCallbacks is RoomDatabase's list of callbacks added through the builder, and it is null
        // when none were added. The loop reads the size once and notifies callbacks in
        // registration order, after every table is gone but before createAllTables rebuilds them,
        // so a callback here sees an empty schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a new file. By then every table and the hash row exist, so
      // builder callbacks can insert seed rows. With no callbacks registered this does nothing.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open after creation, migration and validation have succeeded. mDatabase is
      // assigned first and the invalidation tracker is prepared on this connection before builder
      // callbacks run. A callback that writes during onOpen therefore already has a working
      // database and tracker, and observers are notified of its changes. Reordering these three
      // steps would let callbacks run against an unset mDatabase.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // DBUtil.dropFtsSyncTriggers removes Room's FTS content-sync triggers before any migration
      // runs, so migration SQL does not fire them. None of the tables created here is an FTS
      // table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing runs after migrations here. RoomOpenHelper still calls onValidateSchema once the
      // migrations finish, and that is where a wrong migration is caught.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each of the 26 tables against an expected TableInfo and returns at the first
      // mismatch. Tables after the failing one are not checked, and the message names only that
      // table. RoomOpenHelper turns a false result into an IllegalStateException, so a bad
      // migration stops the open instead of leaving a half-matching file. When all 26 tables
      // match, the result is valid with no message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each map is sized to its table's column count, here 55. The arguments of
        // TableInfo.Column are name, declared type, not-null flag, primary key position, default
        // value and origin. For this entry that means trip_id is TEXT, NOT NULL, first and only
        // key column, with no default. The keys must be the exact column names, because
        // TableInfo.read builds its map from the names stored in the file.
        final HashMap<String, TableInfo.Column> _columnsTrip = new HashMap<String, TableInfo.Column>(55);
        _columnsTrip.put("trip_id", new TableInfo.Column("trip_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("request_id", new TableInfo.Column("request_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("update_index", new TableInfo.Column("update_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("client_device_id", new TableInfo.Column("client_device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("asset_id", new TableInfo.Column("asset_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("fleet_id", new TableInfo.Column("fleet_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("camera_type", new TableInfo.Column("camera_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("ridecam_plus_plan", new TableInfo.Column("ridecam_plus_plan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("driver_id", new TableInfo.Column("driver_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("driver_name", new TableInfo.Column("driver_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("trip_distance", new TableInfo.Column("trip_distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("trip_start_time", new TableInfo.Column("trip_start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false here mirrors the missing NOT NULL on trip_stop_time in the CREATE string. Flipping
        // either without the other makes validation fail on every open of files created by that
        // string.
        _columnsTrip.put("trip_stop_time", new TableInfo.Column("trip_stop_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("dvr", new TableInfo.Column("dvr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("event_count", new TableInfo.Column("event_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("edvr", new TableInfo.Column("edvr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("time_lapse", new TableInfo.Column("time_lapse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("time_zone_offset", new TableInfo.Column("time_zone_offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("time_zone_id", new TableInfo.Column("time_zone_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("forced_time_zone", new TableInfo.Column("forced_time_zone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("version_name", new TableInfo.Column("version_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("version_id", new TableInfo.Column("version_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("source_count", new TableInfo.Column("source_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("recorder_frame_rate", new TableInfo.Column("recorder_frame_rate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("duty_type", new TableInfo.Column("duty_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("packages", new TableInfo.Column("packages", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("did_start_trip_automatically", new TableInfo.Column("did_start_trip_automatically", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("notification_token", new TableInfo.Column("notification_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("ignition_id", new TableInfo.Column("ignition_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("division", new TableInfo.Column("division", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("ignition_trip_index", new TableInfo.Column("ignition_trip_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("collage_mode", new TableInfo.Column("collage_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("recorder_frame_rate_secondary", new TableInfo.Column("recorder_frame_rate_secondary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("dvr_audio", new TableInfo.Column("dvr_audio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("dvr_resolution_id_primary", new TableInfo.Column("dvr_resolution_id_primary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("dvr_resolution_id_secondary", new TableInfo.Column("dvr_resolution_id_secondary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("first_location_longitude", new TableInfo.Column("first_location_longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("first_location_latitude", new TableInfo.Column("first_location_latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("first_location_speed", new TableInfo.Column("first_location_speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("first_location_bearing", new TableInfo.Column("first_location_bearing", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("first_location_altitude", new TableInfo.Column("first_location_altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("first_location_accuracy", new TableInfo.Column("first_location_accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("first_location_hasSpeed", new TableInfo.Column("first_location_hasSpeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("first_location_timestamp", new TableInfo.Column("first_location_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("last_location_longitude", new TableInfo.Column("last_location_longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("last_location_latitude", new TableInfo.Column("last_location_latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("last_location_speed", new TableInfo.Column("last_location_speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("last_location_bearing", new TableInfo.Column("last_location_bearing", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("last_location_altitude", new TableInfo.Column("last_location_altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("last_location_accuracy", new TableInfo.Column("last_location_accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("last_location_hasSpeed", new TableInfo.Column("last_location_hasSpeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("last_location_timestamp", new TableInfo.Column("last_location_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets state that the table has no foreign keys and no indices. TableInfo compares
        // these sets as well, so an index added to the file by migration SQL alone would make the
        // comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrip = new HashSet<TableInfo.Index>(0);
        // The expected description is assembled from the three collections above under the exact
        // table name used in the CREATE statement.
        final TableInfo _infoTrip = new TableInfo("trip", _columnsTrip, _foreignKeysTrip, _indicesTrip);
        // TableInfo.read reads the stored columns, foreign keys and indices of the named table
        // from the open file. For a missing table it returns no columns, so the comparison below
        // fails and reports the table as absent rather than throwing.
        final TableInfo _existingTrip = TableInfo.read(_db, "trip");
        // TableInfo.equals compares type affinity rather than the raw type text. A column declared
        // INT in an older file still has INTEGER affinity and matches, while a TEXT column does
        // not.
        if (! _infoTrip.equals(_existingTrip)) {
          // The message starts with the table name and the entity class in parentheses, followed
          // by the expected and found descriptions, which makes a failing migration readable from
          // the exception text.
          return new RoomOpenHelper.ValidationResult(false, "trip(dalladex.lib.Trip).\n"
                  + " Expected:\n" + _infoTrip + "\n"
                  + " Found:\n" + _existingTrip);
        }
        // Key positions follow the order of PRIMARY KEY(file_id, trip_id): file_id gets 1 and
        // trip_id gets 2, even though trip_id is the fourth column. Swapping the positions here or
        // in the CREATE clause makes the comparison fail on files built with the other order.
        final HashMap<String, TableInfo.Column> _columnsRecordedFiles = new HashMap<String, TableInfo.Column>(18);
        _columnsRecordedFiles.put("ready", new TableInfo.Column("ready", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedFiles.put("file_id", new TableInfo.Column("file_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedFiles.put("start_ts", new TableInfo.Column("start_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedFiles.put("trip_id", new TableInfo.Column("trip_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedFiles.put("end_ts", new TableInfo.Column("end_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedFiles.put("ins_file_path", new TableInfo.Column("ins_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedFiles.put("stream_file_path", new TableInfo.Column("stream_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedFiles.put("acc_file_path", new TableInfo.Column("acc_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedFiles.put("dvr", new TableInfo.Column("dvr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedFiles.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedFiles.put("storage_id", new TableInfo.Column("storage_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedFiles.put("internal_storage", new TableInfo.Column("internal_storage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedFiles.put("swap_u_v", new TableInfo.Column("swap_u_v", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedFiles.put("time_lapse", new TableInfo.Column("time_lapse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedFiles.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedFiles.put("resolutionId", new TableInfo.Column("resolutionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedFiles.put("stream_type", new TableInfo.Column("stream_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedFiles.put("file_type", new TableInfo.Column("file_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordedFiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordedFiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordedFiles = new TableInfo("recorded_files", _columnsRecordedFiles, _foreignKeysRecordedFiles, _indicesRecordedFiles);
        final TableInfo _existingRecordedFiles = TableInfo.read(_db, "recorded_files");
        if (! _infoRecordedFiles.equals(_existingRecordedFiles)) {
          return new RoomOpenHelper.ValidationResult(false, "recorded_files(dalladex.lib.RecordedFileInfo).\n"
                  + " Expected:\n" + _infoRecordedFiles + "\n"
                  + " Found:\n" + _existingRecordedFiles);
        }
        // row_id has key position 1. The three nullable columns listed earlier in this table
        // (acc_file_name, trip_id, stream_file_id) are the ones carrying false here, along with
        // extra_inscription, time_zone_id, meta_data and stream_file_id_secondary.
        final HashMap<String, TableInfo.Column> _columnsEventVideo = new HashMap<String, TableInfo.Column>(28);
        _columnsEventVideo.put("row_id", new TableInfo.Column("row_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("acc_file_name", new TableInfo.Column("acc_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("trip_id", new TableInfo.Column("trip_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("stream_file_id", new TableInfo.Column("stream_file_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("resolutionId", new TableInfo.Column("resolutionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("bitrate", new TableInfo.Column("bitrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("extra_inscription", new TableInfo.Column("extra_inscription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("metrics", new TableInfo.Column("metrics", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("time_zone_offset", new TableInfo.Column("time_zone_offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("time_zone_id", new TableInfo.Column("time_zone_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("retry_count", new TableInfo.Column("retry_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("next_attempt_timestamp", new TableInfo.Column("next_attempt_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("event_index", new TableInfo.Column("event_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("video_generated", new TableInfo.Column("video_generated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("video_delete_time", new TableInfo.Column("video_delete_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("media_category", new TableInfo.Column("media_category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("meta_data", new TableInfo.Column("meta_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("timelapse_capture_interval", new TableInfo.Column("timelapse_capture_interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("timelapse_display_interval", new TableInfo.Column("timelapse_display_interval", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("picture_in_picture_type", new TableInfo.Column("picture_in_picture_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("stream_file_id_secondary", new TableInfo.Column("stream_file_id_secondary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("frame_rate", new TableInfo.Column("frame_rate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("generation_type", new TableInfo.Column("generation_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventVideo.put("inscribe_ttc", new TableInfo.Column("inscribe_ttc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventVideo = new TableInfo("event_video", _columnsEventVideo, _foreignKeysEventVideo, _indicesEventVideo);
        final TableInfo _existingEventVideo = TableInfo.read(_db, "event_video");
        if (! _infoEventVideo.equals(_existingEventVideo)) {
          return new RoomOpenHelper.ValidationResult(false, "event_video(dalladex.lib.EventVideo).\n"
                  + " Expected:\n" + _infoEventVideo + "\n"
                  + " Found:\n" + _existingEventVideo);
        }
        // Sized for lm_file_info's 40 columns. Nullable status and network columns carry false,
        // while metadata carries true to match its NOT NULL in the CREATE string.
        final HashMap<String, TableInfo.Column> _columnsLmFileInfo = new HashMap<String, TableInfo.Column>(40);
        _columnsLmFileInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("s3_file_name", new TableInfo.Column("s3_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("ready", new TableInfo.Column("ready", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("dropped", new TableInfo.Column("dropped", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("allow_only_direct_upload", new TableInfo.Column("allow_only_direct_upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("region_id", new TableInfo.Column("region_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("trip_id", new TableInfo.Column("trip_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("media_category", new TableInfo.Column("media_category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("target_event_index", new TableInfo.Column("target_event_index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("target_event_key", new TableInfo.Column("target_event_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("source_type", new TableInfo.Column("source_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("file_index", new TableInfo.Column("file_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("upload_status", new TableInfo.Column("upload_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("upload_status_reason", new TableInfo.Column("upload_status_reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("upload_status_message", new TableInfo.Column("upload_status_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("upload_status_timestamp", new TableInfo.Column("upload_status_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("last_updated_upload_status_timestamp", new TableInfo.Column("last_updated_upload_status_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("uploaded_timestamp", new TableInfo.Column("uploaded_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("first_upload_attempt_timestamp", new TableInfo.Column("first_upload_attempt_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("attempt_count", new TableInfo.Column("attempt_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("upload_from_smartcam_attempt_count", new TableInfo.Column("upload_from_smartcam_attempt_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("network_type", new TableInfo.Column("network_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("signal_strength", new TableInfo.Column("signal_strength", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("network_sub_type", new TableInfo.Column("network_sub_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("metadata", new TableInfo.Column("metadata", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("time_taken_for_upload", new TableInfo.Column("time_taken_for_upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("total_data_uploaded_size", new TableInfo.Column("total_data_uploaded_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("total_time_taken_for_upload", new TableInfo.Column("total_time_taken_for_upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("network_usage_tag", new TableInfo.Column("network_usage_tag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLmFileInfo.put("notification_id", new TableInfo.Column("notification_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLmFileInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLmFileInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLmFileInfo = new TableInfo("lm_file_info", _columnsLmFileInfo, _foreignKeysLmFileInfo, _indicesLmFileInfo);
        final TableInfo _existingLmFileInfo = TableInfo.read(_db, "lm_file_info");
        if (! _infoLmFileInfo.equals(_existingLmFileInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "lm_file_info(dalladex.lib.LMFileInfo).\n"
                  + " Expected:\n" + _infoLmFileInfo + "\n"
                  + " Found:\n" + _existingLmFileInfo);
        }
        // events has a single-column key at position 1. name, value and trip_id are the nullable
        // entries.
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(11);
        _columnsEvents.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("trip_id", new TableInfo.Column("trip_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("event_index", new TableInfo.Column("event_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("is_public", new TableInfo.Column("is_public", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final TableInfo _existingEvents = TableInfo.read(_db, "events");
        if (! _infoEvents.equals(_existingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "events(dalladex.lib.Event).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        // trip_att is the only table here with a three-part key, so positions run 1, 2, 3 for
        // trip_id, name and count in clause order.
        final HashMap<String, TableInfo.Column> _columnsTripAtt = new HashMap<String, TableInfo.Column>(7);
        _columnsTripAtt.put("trip_id", new TableInfo.Column("trip_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripAtt.put("name", new TableInfo.Column("name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripAtt.put("count", new TableInfo.Column("count", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripAtt.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripAtt.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripAtt.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripAtt.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripAtt = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripAtt = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripAtt = new TableInfo("trip_att", _columnsTripAtt, _foreignKeysTripAtt, _indicesTripAtt);
        final TableInfo _existingTripAtt = TableInfo.read(_db, "trip_att");
        if (! _infoTripAtt.equals(_existingTripAtt)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_att(dalladex.lib.TripAttribute).\n"
                  + " Expected:\n" + _infoTripAtt + "\n"
                  + " Found:\n" + _existingTripAtt);
        }
        // For dvr_request the id entry has key position 1 even though the key is declared inline
        // with AUTOINCREMENT. The table info compares columns, not the AUTOINCREMENT keyword, so
        // AUTOINCREMENT itself is not checked here.
        final HashMap<String, TableInfo.Column> _columnsDvrRequest = new HashMap<String, TableInfo.Column>(48);
        _columnsDvrRequest.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("notification_id", new TableInfo.Column("notification_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("trip_id", new TableInfo.Column("trip_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("s3_file_name", new TableInfo.Column("s3_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("acc_file_name", new TableInfo.Column("acc_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("acc_file_path", new TableInfo.Column("acc_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("acc_s3_file_name", new TableInfo.Column("acc_s3_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("resolutionId", new TableInfo.Column("resolutionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("bitrate", new TableInfo.Column("bitrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("extra_inscription", new TableInfo.Column("extra_inscription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("metrics", new TableInfo.Column("metrics", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("time_zone_offset", new TableInfo.Column("time_zone_offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("time_zone_id", new TableInfo.Column("time_zone_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("internal_message", new TableInfo.Column("internal_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("cancelled_reason", new TableInfo.Column("cancelled_reason", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("last_uploaded_status", new TableInfo.Column("last_uploaded_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("acc_upload_status", new TableInfo.Column("acc_upload_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("last_acc_upload_status", new TableInfo.Column("last_acc_upload_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("meta_data", new TableInfo.Column("meta_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("event_index", new TableInfo.Column("event_index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("video_quality", new TableInfo.Column("video_quality", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("is_timelapse", new TableInfo.Column("is_timelapse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("timelapse_capture_interval", new TableInfo.Column("timelapse_capture_interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("timelapse_display_interval", new TableInfo.Column("timelapse_display_interval", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("video_type", new TableInfo.Column("video_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("picture_in_picture_type", new TableInfo.Column("picture_in_picture_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("retry_count", new TableInfo.Column("retry_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("request_type", new TableInfo.Column("request_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("secondary_file_name", new TableInfo.Column("secondary_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("secondary_s3_file_name", new TableInfo.Column("secondary_s3_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("primary_file_status", new TableInfo.Column("primary_file_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("secondary_file_status", new TableInfo.Column("secondary_file_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("secondary_file_resolutionId", new TableInfo.Column("secondary_file_resolutionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("secondary_file_bitrate", new TableInfo.Column("secondary_file_bitrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("secondary_file_video_quality", new TableInfo.Column("secondary_file_video_quality", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("live_streaming_max_duration", new TableInfo.Column("live_streaming_max_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("live_streaming_request_id", new TableInfo.Column("live_streaming_request_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("live_stream_name", new TableInfo.Column("live_stream_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("live_stream_aws_region", new TableInfo.Column("live_stream_aws_region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("frame_rate_id", new TableInfo.Column("frame_rate_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrRequest.put("secondary_file_frame_rate_id", new TableInfo.Column("secondary_file_frame_rate_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDvrRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDvrRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDvrRequest = new TableInfo("dvr_request", _columnsDvrRequest, _foreignKeysDvrRequest, _indicesDvrRequest);
        final TableInfo _existingDvrRequest = TableInfo.read(_db, "dvr_request");
        if (! _infoDvrRequest.equals(_existingDvrRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "dvr_request(dalladex.lib.DVRRequest).\n"
                  + " Expected:\n" + _infoDvrRequest + "\n"
                  + " Found:\n" + _existingDvrRequest);
        }
        // tile_info's four bound columns are REAL and required. Changing them to INTEGER would
        // change affinity and fail validation.
        final HashMap<String, TableInfo.Column> _columnsTileInfo = new HashMap<String, TableInfo.Column>(12);
        _columnsTileInfo.put("tile_id", new TableInfo.Column("tile_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTileInfo.put("lat_min", new TableInfo.Column("lat_min", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTileInfo.put("lon_min", new TableInfo.Column("lon_min", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTileInfo.put("lat_max", new TableInfo.Column("lat_max", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTileInfo.put("lon_max", new TableInfo.Column("lon_max", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTileInfo.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTileInfo.put("overrides_file_path", new TableInfo.Column("overrides_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTileInfo.put("download_timestamp", new TableInfo.Column("download_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTileInfo.put("last_update_timestamp", new TableInfo.Column("last_update_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTileInfo.put("next_update_timestamp", new TableInfo.Column("next_update_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTileInfo.put("last_used_timestamp", new TableInfo.Column("last_used_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTileInfo.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTileInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTileInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTileInfo = new TableInfo("tile_info", _columnsTileInfo, _foreignKeysTileInfo, _indicesTileInfo);
        final TableInfo _existingTileInfo = TableInfo.read(_db, "tile_info");
        if (! _infoTileInfo.equals(_existingTileInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "tile_info(dalladex.lib.LMTileInfo).\n"
                  + " Expected:\n" + _infoTileInfo + "\n"
                  + " Found:\n" + _existingTileInfo);
        }
        // Every failed_http_request column is required, so every entry carries true.
        final HashMap<String, TableInfo.Column> _columnsFailedHttpRequest = new HashMap<String, TableInfo.Column>(6);
        _columnsFailedHttpRequest.put("request_id", new TableInfo.Column("request_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedHttpRequest.put("last_attempt_timestamp", new TableInfo.Column("last_attempt_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedHttpRequest.put("next_attempt_timestamp", new TableInfo.Column("next_attempt_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedHttpRequest.put("attempt_count", new TableInfo.Column("attempt_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedHttpRequest.put("last_attempt_response_code", new TableInfo.Column("last_attempt_response_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedHttpRequest.put("drop_request", new TableInfo.Column("drop_request", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailedHttpRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFailedHttpRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFailedHttpRequest = new TableInfo("failed_http_request", _columnsFailedHttpRequest, _foreignKeysFailedHttpRequest, _indicesFailedHttpRequest);
        final TableInfo _existingFailedHttpRequest = TableInfo.read(_db, "failed_http_request");
        if (! _infoFailedHttpRequest.equals(_existingFailedHttpRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "failed_http_request(dalladex.lib.FailedHTTPRequest).\n"
                  + " Expected:\n" + _infoFailedHttpRequest + "\n"
                  + " Found:\n" + _existingFailedHttpRequest);
        }
        // The key column here is named id with TEXT type, which differs from the INTEGER id keys
        // in lm_file_info, dvr_request, custom_audio_alert and snapshots.
        final HashMap<String, TableInfo.Column> _columnsTripMetadata = new HashMap<String, TableInfo.Column>(10);
        _columnsTripMetadata.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripMetadata.put("uploaded_device_id", new TableInfo.Column("uploaded_device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripMetadata.put("should_upload", new TableInfo.Column("should_upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripMetadata.put("should_upload_post_upload_stats", new TableInfo.Column("should_upload_post_upload_stats", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripMetadata.put("should_do_continuous_update", new TableInfo.Column("should_do_continuous_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripMetadata.put("events_attributes_deleted", new TableInfo.Column("events_attributes_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripMetadata.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripMetadata.put("upload_state", new TableInfo.Column("upload_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripMetadata.put("next_update_time_stamp", new TableInfo.Column("next_update_time_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripMetadata.put("is_upload_stats_done", new TableInfo.Column("is_upload_stats_done", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripMetadata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripMetadata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripMetadata = new TableInfo("trip_metadata", _columnsTripMetadata, _foreignKeysTripMetadata, _indicesTripMetadata);
        final TableInfo _existingTripMetadata = TableInfo.read(_db, "trip_metadata");
        if (! _infoTripMetadata.equals(_existingTripMetadata)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_metadata(dalladex.lib.TripMetadata).\n"
                  + " Expected:\n" + _infoTripMetadata + "\n"
                  + " Found:\n" + _existingTripMetadata);
        }
        // synced_trips needs capacity 2: its key and update_index.
        final HashMap<String, TableInfo.Column> _columnsSyncedTrips = new HashMap<String, TableInfo.Column>(2);
        _columnsSyncedTrips.put("trip_id", new TableInfo.Column("trip_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncedTrips.put("update_index", new TableInfo.Column("update_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncedTrips = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncedTrips = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncedTrips = new TableInfo("synced_trips", _columnsSyncedTrips, _foreignKeysSyncedTrips, _indicesSyncedTrips);
        final TableInfo _existingSyncedTrips = TableInfo.read(_db, "synced_trips");
        if (! _infoSyncedTrips.equals(_existingSyncedTrips)) {
          return new RoomOpenHelper.ValidationResult(false, "synced_trips(dalladex.lib.SyncedTrip).\n"
                  + " Expected:\n" + _infoSyncedTrips + "\n"
                  + " Found:\n" + _existingSyncedTrips);
        }
        // synced_events has a single required key column, with capacity 1.
        final HashMap<String, TableInfo.Column> _columnsSyncedEvents = new HashMap<String, TableInfo.Column>(1);
        _columnsSyncedEvents.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncedEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncedEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncedEvents = new TableInfo("synced_events", _columnsSyncedEvents, _foreignKeysSyncedEvents, _indicesSyncedEvents);
        final TableInfo _existingSyncedEvents = TableInfo.read(_db, "synced_events");
        if (! _infoSyncedEvents.equals(_existingSyncedEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "synced_events(dalladex.lib.SyncedEvent).\n"
                  + " Expected:\n" + _infoSyncedEvents + "\n"
                  + " Found:\n" + _existingSyncedEvents);
        }
        // synced_files likewise has one column, filename, as key position 1.
        final HashMap<String, TableInfo.Column> _columnsSyncedFiles = new HashMap<String, TableInfo.Column>(1);
        _columnsSyncedFiles.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncedFiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncedFiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncedFiles = new TableInfo("synced_files", _columnsSyncedFiles, _foreignKeysSyncedFiles, _indicesSyncedFiles);
        final TableInfo _existingSyncedFiles = TableInfo.read(_db, "synced_files");
        if (! _infoSyncedFiles.equals(_existingSyncedFiles)) {
          return new RoomOpenHelper.ValidationResult(false, "synced_files(dalladex.lib.SyncedFile).\n"
                  + " Expected:\n" + _infoSyncedFiles + "\n"
                  + " Found:\n" + _existingSyncedFiles);
        }
        // client_files' key is INTEGER here, so a file created with a TEXT file_id would fail on
        // affinity.
        final HashMap<String, TableInfo.Column> _columnsClientFiles = new HashMap<String, TableInfo.Column>(2);
        _columnsClientFiles.put("file_id", new TableInfo.Column("file_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientFiles.put("upload_status_timestamp", new TableInfo.Column("upload_status_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClientFiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClientFiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClientFiles = new TableInfo("client_files", _columnsClientFiles, _foreignKeysClientFiles, _indicesClientFiles);
        final TableInfo _existingClientFiles = TableInfo.read(_db, "client_files");
        if (! _infoClientFiles.equals(_existingClientFiles)) {
          return new RoomOpenHelper.ValidationResult(false, "client_files(dalladex.lib.ClientFile).\n"
                  + " Expected:\n" + _infoClientFiles + "\n"
                  + " Found:\n" + _existingClientFiles);
        }
        // ssid is key position 1. password is the only entry marked nullable.
        final HashMap<String, TableInfo.Column> _columnsWifiAccessPoints = new HashMap<String, TableInfo.Column>(5);
        _columnsWifiAccessPoints.put("ssid", new TableInfo.Column("ssid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAccessPoints.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAccessPoints.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAccessPoints.put("net_id", new TableInfo.Column("net_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAccessPoints.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiAccessPoints = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWifiAccessPoints = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiAccessPoints = new TableInfo("wifi_access_points", _columnsWifiAccessPoints, _foreignKeysWifiAccessPoints, _indicesWifiAccessPoints);
        final TableInfo _existingWifiAccessPoints = TableInfo.read(_db, "wifi_access_points");
        if (! _infoWifiAccessPoints.equals(_existingWifiAccessPoints)) {
          return new RoomOpenHelper.ValidationResult(false, "wifi_access_points(dalladex.lib.WIFIAccessPoint).\n"
                  + " Expected:\n" + _infoWifiAccessPoints + "\n"
                  + " Found:\n" + _existingWifiAccessPoints);
        }
        // file_index takes key position 2 even though it is the third column, because positions
        // follow PRIMARY KEY(trip_id, file_index) rather than column order. name carries position
        // 0.
        final HashMap<String, TableInfo.Column> _columnsRouteFileInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsRouteFileInfo.put("trip_id", new TableInfo.Column("trip_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteFileInfo.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteFileInfo.put("file_index", new TableInfo.Column("file_index", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteFileInfo.put("s3_file_name", new TableInfo.Column("s3_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteFileInfo.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteFileInfo.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRouteFileInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRouteFileInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRouteFileInfo = new TableInfo("route_file_info", _columnsRouteFileInfo, _foreignKeysRouteFileInfo, _indicesRouteFileInfo);
        final TableInfo _existingRouteFileInfo = TableInfo.read(_db, "route_file_info");
        if (! _infoRouteFileInfo.equals(_existingRouteFileInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "route_file_info(dalladex.lib.RouteFileInfo).\n"
                  + " Expected:\n" + _infoRouteFileInfo + "\n"
                  + " Found:\n" + _existingRouteFileInfo);
        }
        // created_at and approved_at are checked as TEXT. Storing them as INTEGER in a migration
        // would fail validation.
        final HashMap<String, TableInfo.Column> _columnsDownloadedSoftware = new HashMap<String, TableInfo.Column>(8);
        _columnsDownloadedSoftware.put("software_id", new TableInfo.Column("software_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedSoftware.put("semver", new TableInfo.Column("semver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedSoftware.put("device_model", new TableInfo.Column("device_model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedSoftware.put("download_link", new TableInfo.Column("download_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedSoftware.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedSoftware.put("globally_approved", new TableInfo.Column("globally_approved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedSoftware.put("approved_at", new TableInfo.Column("approved_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedSoftware.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadedSoftware = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadedSoftware = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadedSoftware = new TableInfo("downloaded_software", _columnsDownloadedSoftware, _foreignKeysDownloadedSoftware, _indicesDownloadedSoftware);
        final TableInfo _existingDownloadedSoftware = TableInfo.read(_db, "downloaded_software");
        if (! _infoDownloadedSoftware.equals(_existingDownloadedSoftware)) {
          return new RoomOpenHelper.ValidationResult(false, "downloaded_software(dalladex.lib.DownloadedSoftware).\n"
                  + " Expected:\n" + _infoDownloadedSoftware + "\n"
                  + " Found:\n" + _existingDownloadedSoftware);
        }
        // All four language_pack columns are required.
        final HashMap<String, TableInfo.Column> _columnsLanguagePack = new HashMap<String, TableInfo.Column>(4);
        _columnsLanguagePack.put("language_code", new TableInfo.Column("language_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguagePack.put("audio_files_modified_timestamp", new TableInfo.Column("audio_files_modified_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguagePack.put("audio_files_requested_timestamp", new TableInfo.Column("audio_files_requested_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguagePack.put("audio_files_downloaded", new TableInfo.Column("audio_files_downloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguagePack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguagePack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLanguagePack = new TableInfo("language_pack", _columnsLanguagePack, _foreignKeysLanguagePack, _indicesLanguagePack);
        final TableInfo _existingLanguagePack = TableInfo.read(_db, "language_pack");
        if (! _infoLanguagePack.equals(_existingLanguagePack)) {
          return new RoomOpenHelper.ValidationResult(false, "language_pack(dalladex.lib.LanguagePack).\n"
                  + " Expected:\n" + _infoLanguagePack + "\n"
                  + " Found:\n" + _existingLanguagePack);
        }
        // custom_audio_alert's id is key position 1. file_id and language_code are required, the
        // other three nullable.
        final HashMap<String, TableInfo.Column> _columnsCustomAudioAlert = new HashMap<String, TableInfo.Column>(6);
        _columnsCustomAudioAlert.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomAudioAlert.put("file_id", new TableInfo.Column("file_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomAudioAlert.put("language_code", new TableInfo.Column("language_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomAudioAlert.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomAudioAlert.put("cloud_file_name", new TableInfo.Column("cloud_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomAudioAlert.put("local_file_path", new TableInfo.Column("local_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomAudioAlert = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomAudioAlert = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomAudioAlert = new TableInfo("custom_audio_alert", _columnsCustomAudioAlert, _foreignKeysCustomAudioAlert, _indicesCustomAudioAlert);
        final TableInfo _existingCustomAudioAlert = TableInfo.read(_db, "custom_audio_alert");
        if (! _infoCustomAudioAlert.equals(_existingCustomAudioAlert)) {
          return new RoomOpenHelper.ValidationResult(false, "custom_audio_alert(dalladex.lib.CustomAudioAlert).\n"
                  + " Expected:\n" + _infoCustomAudioAlert + "\n"
                  + " Found:\n" + _existingCustomAudioAlert);
        }
        // Sized for 32 snapshot columns. The eight location_ entries carry true, matching their
        // NOT NULL, while the descriptive text and counter entries carry false.
        final HashMap<String, TableInfo.Column> _columnsSnapshots = new HashMap<String, TableInfo.Column>(32);
        _columnsSnapshots.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("event_type", new TableInfo.Column("event_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("sequence_id", new TableInfo.Column("sequence_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("trip_id", new TableInfo.Column("trip_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("ignition_status", new TableInfo.Column("ignition_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("trip_event_index", new TableInfo.Column("trip_event_index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("fuelStatusRawBase64", new TableInfo.Column("fuelStatusRawBase64", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("mcc", new TableInfo.Column("mcc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("mnc", new TableInfo.Column("mnc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("rideCamPlusPlan", new TableInfo.Column("rideCamPlusPlan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("networkType", new TableInfo.Column("networkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("noOfFilesToUpload", new TableInfo.Column("noOfFilesToUpload", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("noOfTripsToUpload", new TableInfo.Column("noOfTripsToUpload", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("softwareId", new TableInfo.Column("softwareId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("toBeDownloadedVersion", new TableInfo.Column("toBeDownloadedVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("downloadedVersion", new TableInfo.Column("downloadedVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("currentRunningVersion", new TableInfo.Column("currentRunningVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("toBeInstalledVersion", new TableInfo.Column("toBeInstalledVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("currentSDCardStatus", new TableInfo.Column("currentSDCardStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("languageCodeUsed", new TableInfo.Column("languageCodeUsed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("DVRWriteExceptionMediaType", new TableInfo.Column("DVRWriteExceptionMediaType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("location_longitude", new TableInfo.Column("location_longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("location_latitude", new TableInfo.Column("location_latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("location_speed", new TableInfo.Column("location_speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("location_bearing", new TableInfo.Column("location_bearing", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("location_altitude", new TableInfo.Column("location_altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("location_accuracy", new TableInfo.Column("location_accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("location_hasSpeed", new TableInfo.Column("location_hasSpeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("location_timestamp", new TableInfo.Column("location_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSnapshots = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSnapshots = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSnapshots = new TableInfo("snapshots", _columnsSnapshots, _foreignKeysSnapshots, _indicesSnapshots);
        final TableInfo _existingSnapshots = TableInfo.read(_db, "snapshots");
        if (! _infoSnapshots.equals(_existingSnapshots)) {
          return new RoomOpenHelper.ValidationResult(false, "snapshots(dalladex.lib.Snapshot).\n"
                  + " Expected:\n" + _infoSnapshots + "\n"
                  + " Found:\n" + _existingSnapshots);
        }
        // Key positions give fleet_id 1 and driver_id 2, matching the clause order in the CREATE
        // string.
        final HashMap<String, TableInfo.Column> _columnsDriverLanguageCode = new HashMap<String, TableInfo.Column>(5);
        _columnsDriverLanguageCode.put("fleet_id", new TableInfo.Column("fleet_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverLanguageCode.put("driver_id", new TableInfo.Column("driver_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverLanguageCode.put("language_code", new TableInfo.Column("language_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverLanguageCode.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverLanguageCode.put("driver_language_updated_timestamp", new TableInfo.Column("driver_language_updated_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDriverLanguageCode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDriverLanguageCode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDriverLanguageCode = new TableInfo("driver_language_code", _columnsDriverLanguageCode, _foreignKeysDriverLanguageCode, _indicesDriverLanguageCode);
        final TableInfo _existingDriverLanguageCode = TableInfo.read(_db, "driver_language_code");
        if (! _infoDriverLanguageCode.equals(_existingDriverLanguageCode)) {
          return new RoomOpenHelper.ValidationResult(false, "driver_language_code(dalladex.lib.DriverLanguageCode).\n"
                  + " Expected:\n" + _infoDriverLanguageCode + "\n"
                  + " Found:\n" + _existingDriverLanguageCode);
        }
        // Unlike most maps, several entries in this table pass a default value string.
        final HashMap<String, TableInfo.Column> _columnsEnginePerformanceStats = new HashMap<String, TableInfo.Column>(10);
        _columnsEnginePerformanceStats.put("tripId", new TableInfo.Column("tripId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnginePerformanceStats.put("engineName", new TableInfo.Column("engineName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // The default strings must match the DEFAULT clauses in the CREATE statement. TableInfo
        // can compare declared defaults for columns marked as created from the entity, so a
        // migration that adds maxProcessingTime with a default other than -1 would not match.
        _columnsEnginePerformanceStats.put("averageProcessingTime", new TableInfo.Column("averageProcessingTime", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY));
        _columnsEnginePerformanceStats.put("maxProcessingTime", new TableInfo.Column("maxProcessingTime", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        // "2147483647" is 2^31 - 1 written out. It must stay character-for-character equal to the
        // DEFAULT in the CREATE string.
        _columnsEnginePerformanceStats.put("minProcessingTime", new TableInfo.Column("minProcessingTime", "INTEGER", true, 0, "2147483647", TableInfo.CREATED_FROM_ENTITY));
        _columnsEnginePerformanceStats.put("zeroMeanVarOfProcessingTime", new TableInfo.Column("zeroMeanVarOfProcessingTime", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY));
        _columnsEnginePerformanceStats.put("varOfProcessingTime", new TableInfo.Column("varOfProcessingTime", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY));
        _columnsEnginePerformanceStats.put("framesProcessed", new TableInfo.Column("framesProcessed", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsEnginePerformanceStats.put("framesRequired", new TableInfo.Column("framesRequired", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // timeHistogram has no default (null here), matching its plain NOT NULL in the CREATE
        // string.
        _columnsEnginePerformanceStats.put("timeHistogram", new TableInfo.Column("timeHistogram", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnginePerformanceStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEnginePerformanceStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnginePerformanceStats = new TableInfo("enginePerformanceStats", _columnsEnginePerformanceStats, _foreignKeysEnginePerformanceStats, _indicesEnginePerformanceStats);
        final TableInfo _existingEnginePerformanceStats = TableInfo.read(_db, "enginePerformanceStats");
        if (! _infoEnginePerformanceStats.equals(_existingEnginePerformanceStats)) {
          return new RoomOpenHelper.ValidationResult(false, "enginePerformanceStats(dalladex.lib.EnginePerformanceStats).\n"
                  + " Expected:\n" + _infoEnginePerformanceStats + "\n"
                  + " Found:\n" + _existingEnginePerformanceStats);
        }
        // Sized for 34 columns. Only tripId and customEventsCount carry true, and the sixteen
        // duration/count pairs all carry false.
        final HashMap<String, TableInfo.Column> _columnsEventSummaryStats = new HashMap<String, TableInfo.Column>(34);
        _columnsEventSummaryStats.put("tripId", new TableInfo.Column("tripId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("customEventsCount", new TableInfo.Column("customEventsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("speedSignViolation_monitoringDuration", new TableInfo.Column("speedSignViolation_monitoringDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("speedSignViolation_eventCount", new TableInfo.Column("speedSignViolation_eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("stopSignViolation_monitoringDuration", new TableInfo.Column("stopSignViolation_monitoringDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("stopSignViolation_eventCount", new TableInfo.Column("stopSignViolation_eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("upperSpeedLimitViolation_monitoringDuration", new TableInfo.Column("upperSpeedLimitViolation_monitoringDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("upperSpeedLimitViolation_eventCount", new TableInfo.Column("upperSpeedLimitViolation_eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("laneDrift_monitoringDuration", new TableInfo.Column("laneDrift_monitoringDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("laneDrift_eventCount", new TableInfo.Column("laneDrift_eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("laneDeparture_monitoringDuration", new TableInfo.Column("laneDeparture_monitoringDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("laneDeparture_eventCount", new TableInfo.Column("laneDeparture_eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("tailGating_monitoringDuration", new TableInfo.Column("tailGating_monitoringDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("tailGating_eventCount", new TableInfo.Column("tailGating_eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("cornering_monitoringDuration", new TableInfo.Column("cornering_monitoringDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("cornering_eventCount", new TableInfo.Column("cornering_eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("hardBraking_monitoringDuration", new TableInfo.Column("hardBraking_monitoringDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("hardBraking_eventCount", new TableInfo.Column("hardBraking_eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("harshAcceleration_monitoringDuration", new TableInfo.Column("harshAcceleration_monitoringDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("harshAcceleration_eventCount", new TableInfo.Column("harshAcceleration_eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("distraction_monitoringDuration", new TableInfo.Column("distraction_monitoringDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("distraction_eventCount", new TableInfo.Column("distraction_eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("drowsiness_monitoringDuration", new TableInfo.Column("drowsiness_monitoringDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("drowsiness_eventCount", new TableInfo.Column("drowsiness_eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("cellphoneDistraction_monitoringDuration", new TableInfo.Column("cellphoneDistraction_monitoringDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("cellphoneDistraction_eventCount", new TableInfo.Column("cellphoneDistraction_eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("smokingDistraction_monitoringDuration", new TableInfo.Column("smokingDistraction_monitoringDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("smokingDistraction_eventCount", new TableInfo.Column("smokingDistraction_eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("drinkingDistraction_monitoringDuration", new TableInfo.Column("drinkingDistraction_monitoringDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("drinkingDistraction_eventCount", new TableInfo.Column("drinkingDistraction_eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("forwardCollisionWarning_monitoringDuration", new TableInfo.Column("forwardCollisionWarning_monitoringDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("forwardCollisionWarning_eventCount", new TableInfo.Column("forwardCollisionWarning_eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("anomalies_monitoringDuration", new TableInfo.Column("anomalies_monitoringDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventSummaryStats.put("anomalies_eventCount", new TableInfo.Column("anomalies_eventCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventSummaryStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventSummaryStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventSummaryStats = new TableInfo("eventSummaryStats", _columnsEventSummaryStats, _foreignKeysEventSummaryStats, _indicesEventSummaryStats);
        final TableInfo _existingEventSummaryStats = TableInfo.read(_db, "eventSummaryStats");
        if (! _infoEventSummaryStats.equals(_existingEventSummaryStats)) {
          return new RoomOpenHelper.ValidationResult(false, "eventSummaryStats(dalladex.lib.EventSummaryStats).\n"
                  + " Expected:\n" + _infoEventSummaryStats + "\n"
                  + " Found:\n" + _existingEventSummaryStats);
        }
        // dvrStats' INTEGER counters carry the default "0". The three secondary TEXT columns carry
        // null and false.
        final HashMap<String, TableInfo.Column> _columnsDvrStats = new HashMap<String, TableInfo.Column>(14);
        _columnsDvrStats.put("tripId", new TableInfo.Column("tripId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrStats.put("noOfRoadFramesPreviewed", new TableInfo.Column("noOfRoadFramesPreviewed", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrStats.put("noOfDriverFramesPreviewed", new TableInfo.Column("noOfDriverFramesPreviewed", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrStats.put("totalNoOfFramesRecorded", new TableInfo.Column("totalNoOfFramesRecorded", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrStats.put("primaryFramesRecorded", new TableInfo.Column("primaryFramesRecorded", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // secondaryFramesRecorded is checked as nullable TEXT, unlike primaryFramesRecorded's
        // INTEGER with default 0. Changing either type here requires the same change in the CREATE
        // string and a migration.
        _columnsDvrStats.put("secondaryFramesRecorded", new TableInfo.Column("secondaryFramesRecorded", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrStats.put("noOfRoadFramesSkippedByFpsCap", new TableInfo.Column("noOfRoadFramesSkippedByFpsCap", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrStats.put("noOfDriverFramesSkippedByFpsCap", new TableInfo.Column("noOfDriverFramesSkippedByFpsCap", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrStats.put("totalDataSize", new TableInfo.Column("totalDataSize", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrStats.put("primaryVideoDataSize", new TableInfo.Column("primaryVideoDataSize", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrStats.put("secondaryVideoDataSize", new TableInfo.Column("secondaryVideoDataSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrStats.put("totalFramesAboveAcceptableFramerateForPrimaryVideo", new TableInfo.Column("totalFramesAboveAcceptableFramerateForPrimaryVideo", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrStats.put("totalFramesAboveAcceptableFramerateForSecondaryVideo", new TableInfo.Column("totalFramesAboveAcceptableFramerateForSecondaryVideo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrStats.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDvrStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDvrStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDvrStats = new TableInfo("dvrStats", _columnsDvrStats, _foreignKeysDvrStats, _indicesDvrStats);
        final TableInfo _existingDvrStats = TableInfo.read(_db, "dvrStats");
        if (! _infoDvrStats.equals(_existingDvrStats)) {
          return new RoomOpenHelper.ValidationResult(false, "dvrStats(dalladex.lib.DvrStats).\n"
                  + " Expected:\n" + _infoDvrStats + "\n"
                  + " Found:\n" + _existingDvrStats);
        }
        // push_notification's columns class and object are matched by their plain names. The
        // backticks in the CREATE string are quoting only.
        final HashMap<String, TableInfo.Column> _columnsPushNotification = new HashMap<String, TableInfo.Column>(12);
        _columnsPushNotification.put("notification_id", new TableInfo.Column("notification_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("class", new TableInfo.Column("class", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("object", new TableInfo.Column("object", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("request_action", new TableInfo.Column("request_action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("request_data", new TableInfo.Column("request_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("reply_data", new TableInfo.Column("reply_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("reply_retry_count", new TableInfo.Column("reply_retry_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("last_updated_status", new TableInfo.Column("last_updated_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("num_of_attempts", new TableInfo.Column("num_of_attempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushNotification = new TableInfo("push_notification", _columnsPushNotification, _foreignKeysPushNotification, _indicesPushNotification);
        final TableInfo _existingPushNotification = TableInfo.read(_db, "push_notification");
        if (! _infoPushNotification.equals(_existingPushNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "push_notification(dalladex.lib.PushNotification).\n"
                  + " Expected:\n" + _infoPushNotification + "\n"
                  + " Found:\n" + _existingPushNotification);
        }
        // driverId takes key position 1 and fleetId 2, the reverse of driver_language_code's
        // order.
        final HashMap<String, TableInfo.Column> _columnsDriverConsent = new HashMap<String, TableInfo.Column>(7);
        _columnsDriverConsent.put("driverId", new TableInfo.Column("driverId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverConsent.put("fleetId", new TableInfo.Column("fleetId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverConsent.put("dvrAudioEnabled", new TableInfo.Column("dvrAudioEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverConsent.put("lastUpdatedTimeStamp", new TableInfo.Column("lastUpdatedTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverConsent.put("lastRequestedTimeStamp", new TableInfo.Column("lastRequestedTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverConsent.put("downloadAttemptCount", new TableInfo.Column("downloadAttemptCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverConsent.put("lastDownloadAttemptTimestamp", new TableInfo.Column("lastDownloadAttemptTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDriverConsent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDriverConsent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDriverConsent = new TableInfo("driver_consent", _columnsDriverConsent, _foreignKeysDriverConsent, _indicesDriverConsent);
        final TableInfo _existingDriverConsent = TableInfo.read(_db, "driver_consent");
        if (! _infoDriverConsent.equals(_existingDriverConsent)) {
          return new RoomOpenHelper.ValidationResult(false, "driver_consent(dalladex.lib.DriverConsent).\n"
                  + " Expected:\n" + _infoDriverConsent + "\n"
                  + " Found:\n" + _existingDriverConsent);
        }
        // Reached only when all 26 tables matched. Tables not listed here, such as
        // room_master_table and sqlite_sequence, are never compared.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6153d5c991362b695c78cdac1e1b37dc", "13da9c1073083ad7bd4a977e600bd533");
    // The configuration carries the context, the file name and the callback built above. When
    // configuration.name is null, SupportSQLiteOpenHelper opens an in-memory database that
    // disappears when it is closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so tests or other SQLite implementations
    // can substitute their own helper. The callback above runs whichever factory is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the 26 table names that observers and reactive queries may watch, the same names as in
   * createAllTables. Both maps are empty because there are no FTS shadow tables and no views.
   * InvalidationTracker rejects an observer for a table name missing from this list, so a new
   * table must be added here as well.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "trip","recorded_files","event_video","lm_file_info","events","trip_att","dvr_request","tile_info","failed_http_request","trip_metadata","synced_trips","synced_events","synced_files","client_files","wifi_access_points","route_file_info","downloaded_software","language_pack","custom_audio_alert","snapshots","driver_language_code","enginePerformanceStats","eventSummaryStats","dvrStats","push_notification","driver_consent");
  }

  /**
   * Empties every entity table while keeping the schema and room_master_table. assertNotMainThread
   * throws when called on the main thread, unless main-thread queries were allowed in the builder.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Obtaining the writable database opens the file if it is not yet open, which may run
    // creation, migration and validation first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through RoomDatabase rather than on _db directly, so it pairs
      // with the endTransaction in the finally block at the same layer.
      super.beginTransaction();
      if ((Object) _db instanceof SQLiteDatabase) {
        // DELETE without WHERE removes every row. No table has foreign keys, so the order of the
        // 26 deletes does not matter. sqlite_sequence is not touched, so the AUTOINCREMENT tables
        // continue numbering after their highest id ever used.
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `trip`");
      } else {
        _db.execSQL("DELETE FROM `trip`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `recorded_files`");
      } else {
        _db.execSQL("DELETE FROM `recorded_files`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `event_video`");
      } else {
        _db.execSQL("DELETE FROM `event_video`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `lm_file_info`");
      } else {
        _db.execSQL("DELETE FROM `lm_file_info`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `events`");
      } else {
        _db.execSQL("DELETE FROM `events`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `trip_att`");
      } else {
        _db.execSQL("DELETE FROM `trip_att`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `dvr_request`");
      } else {
        _db.execSQL("DELETE FROM `dvr_request`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `tile_info`");
      } else {
        _db.execSQL("DELETE FROM `tile_info`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `failed_http_request`");
      } else {
        _db.execSQL("DELETE FROM `failed_http_request`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `trip_metadata`");
      } else {
        _db.execSQL("DELETE FROM `trip_metadata`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `synced_trips`");
      } else {
        _db.execSQL("DELETE FROM `synced_trips`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `synced_events`");
      } else {
        _db.execSQL("DELETE FROM `synced_events`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `synced_files`");
      } else {
        _db.execSQL("DELETE FROM `synced_files`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `client_files`");
      } else {
        _db.execSQL("DELETE FROM `client_files`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `wifi_access_points`");
      } else {
        _db.execSQL("DELETE FROM `wifi_access_points`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `route_file_info`");
      } else {
        _db.execSQL("DELETE FROM `route_file_info`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `downloaded_software`");
      } else {
        _db.execSQL("DELETE FROM `downloaded_software`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `language_pack`");
      } else {
        _db.execSQL("DELETE FROM `language_pack`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `custom_audio_alert`");
      } else {
        _db.execSQL("DELETE FROM `custom_audio_alert`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `snapshots`");
      } else {
        _db.execSQL("DELETE FROM `snapshots`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `driver_language_code`");
      } else {
        _db.execSQL("DELETE FROM `driver_language_code`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `enginePerformanceStats`");
      } else {
        _db.execSQL("DELETE FROM `enginePerformanceStats`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `eventSummaryStats`");
      } else {
        _db.execSQL("DELETE FROM `eventSummaryStats`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `dvrStats`");
      } else {
        _db.execSQL("DELETE FROM `dvrStats`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `push_notification`");
      } else {
        _db.execSQL("DELETE FROM `push_notification`");
      }
      if ((Object) _db instanceof SQLiteDatabase) {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `driver_consent`");
      } else {
        _db.execSQL("DELETE FROM `driver_consent`");
      }
      // Marks the deletes for commit. If any DELETE throws, this line is skipped and
      // endTransaction rolls back, leaving every table unchanged. The exception still propagates
      // after the finally block.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case, committing only if setTransactionSuccessful was
      // reached.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called while an outer
      // transaction is still open, for example inside runInTransaction, the rebuild is skipped
      // rather than throwing.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file so pages freed by the deletes return to the file system. It
        // runs even after a failed, rolled-back clear, before that exception surfaces.
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        } else {
          _db.execSQL("VACUUM");
        }
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked read returns quickly once the field is set. For
   * example, if threads A and B both read null, A takes the lock and builds the DAO, then B takes
   * the lock, sees A's object in the second check and returns it. Exactly one CustomAudioAlertDao
   * is created for this database object.
   */
  @Override
  public StringListSource audioAlertDao() {
    if (audioAlertDao != null) {
      return audioAlertDao;
    } else {
      synchronized(this) {
        if(audioAlertDao == null) {
          audioAlertDao = new CustomAudioAlertDao(this);
        }
        return audioAlertDao;
      }
    }
  }

  /**
   * Same pattern as audioAlertDao(), building a DownloadedSoftwareDao. It is returned through the
   * BaseComponent type, and every later call returns the same instance.
   */
  @Override
  public BaseComponent downloadedSoftwareDao() {
    if (downloadedSoftwareDao != null) {
      return downloadedSoftwareDao;
    } else {
      synchronized(this) {
        if(downloadedSoftwareDao == null) {
          downloadedSoftwareDao = new DownloadedSoftwareDao(this);
        }
        return downloadedSoftwareDao;
      }
    }
  }

  /**
   * Builds a DBCleanUpDao once. Because the lock is this database object, a first call here waits
   * while another accessor is building its own DAO.
   */
  @Override
  public CleanUpDao dbCleanUpDao() {
    if (dbCleanUpDao != null) {
      return dbCleanUpDao;
    } else {
      synchronized(this) {
        if(dbCleanUpDao == null) {
          dbCleanUpDao = new DBCleanUpDao(this);
        }
        return dbCleanUpDao;
      }
    }
  }

  /**
   * Builds a DataUploadServiceDaoImpl once and hands it out as TripUploadDao. Without the second
   * null check inside the lock, two racing threads could each build an instance and one caller
   * would keep a stale copy.
   */
  @Override
  public TripUploadDao dataUploadServiceDao() {
    if (dataUploadServiceDao != null) {
      return dataUploadServiceDao;
    } else {
      synchronized(this) {
        if(dataUploadServiceDao == null) {
          dataUploadServiceDao = new DataUploadServiceDaoImpl(this);
        }
        return dataUploadServiceDao;
      }
    }
  }

  /**
   * This accessor is named dao() but backs the eventDao field, building an EventDaoImpl on first
   * call and returning the cached one afterwards.
   */
  @Override
  public EventDao dao() {
    if (eventDao != null) {
      return eventDao;
    } else {
      synchronized(this) {
        if(eventDao == null) {
          eventDao = new EventDaoImpl(this);
        }
        return eventDao;
      }
    }
  }

  /**
   * Builds a FileInfoDaoImpl into fileDao on first call. The volatile field makes the constructed
   * object visible to threads that skip the lock.
   */
  @Override
  public FileInfoDao fileDAO() {
    if (fileDao != null) {
      return fileDao;
    } else {
      synchronized(this) {
        if(fileDao == null) {
          fileDao = new FileInfoDaoImpl(this);
        }
        return fileDao;
      }
    }
  }

  /**
   * Builds a LanguagePackDaoImpl once. The result is tied to this database object, so a new
   * database instance gets a new DAO.
   */
  @Override
  public LanguagePackDao languagePackDao() {
    if (languagePackDao != null) {
      return languagePackDao;
    } else {
      synchronized(this) {
        if(languagePackDao == null) {
          languagePackDao = new LanguagePackDaoImpl(this);
        }
        return languagePackDao;
      }
    }
  }

  /**
   * Named recordedFileAccessObject but backs recordedFileDao. It builds a RecordedFileDaoImpl on
   * first call.
   */
  @Override
  public RecordedFileDao recordedFileAccessObject() {
    if (recordedFileDao != null) {
      return recordedFileDao;
    } else {
      synchronized(this) {
        if(recordedFileDao == null) {
          recordedFileDao = new RecordedFileDaoImpl(this);
        }
        return recordedFileDao;
      }
    }
  }

  /**
   * Builds a RouteFileInfoDao once and returns it as RouteFileSource.
   */
  @Override
  public RouteFileSource routeFileDAO() {
    if (routeFileDao != null) {
      return routeFileDao;
    } else {
      synchronized(this) {
        if(routeFileDao == null) {
          routeFileDao = new RouteFileInfoDao(this);
        }
        return routeFileDao;
      }
    }
  }

  /**
   * Builds a SyncDaoImpl once and returns it as AbstractFrameHandler. The returned object stays
   * the same for the life of this database instance.
   */
  @Override
  public AbstractFrameHandler syncDao() {
    if (syncDao != null) {
      return syncDao;
    } else {
      synchronized(this) {
        if(syncDao == null) {
          syncDao = new SyncDaoImpl(this);
        }
        return syncDao;
      }
    }
  }

  /**
   * Builds a TripDaoImpl into tripDao on first call, and later calls skip the lock entirely.
   */
  @Override
  public TripDao tripDAO() {
    if (tripDao != null) {
      return tripDao;
    } else {
      synchronized(this) {
        if(tripDao == null) {
          tripDao = new TripDaoImpl(this);
        }
        return tripDao;
      }
    }
  }

  /**
   * Named getSnapshotDao but backs snapshotDao. It builds a SnapshotDao once and returns it as
   * TimeoutListener.
   */
  @Override
  public TimeoutListener getSnapshotDao() {
    if (snapshotDao != null) {
      return snapshotDao;
    } else {
      synchronized(this) {
        if(snapshotDao == null) {
          snapshotDao = new SnapshotDao(this);
        }
        return snapshotDao;
      }
    }
  }
}
