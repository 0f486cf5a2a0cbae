/*
 * Stores trips and their related metadata, attributes, events and route file rows in a Room
 * database, and reads trips back. The constructor builds one insertion adapter per table write and
 * one shared statement per fixed UPDATE or DELETE. Each update method acquires its statement,
 * binds arguments by position, runs it in its own transaction and then releases it. getTripById
 * maps every trip column back onto a Trip, rebuilding the two embedded locations, while the
 * smaller lookups return one column or a list of ids. insertAll writes five entity collections in
 * a fixed order, each in a separate transaction, and every method first asserts that it is not
 * inside a suspending transaction.
 */
package dalladex.lib;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * All adapters and statements are created once in the constructor and kept in final fields, and
 * every method works through them and the one database handle.
 */
public final class TripDaoImpl extends TripDao {
  /**
   * Database handle used for every transaction and query; the static insertAll reaches it through
   * the instance passed to it.
   */
  public final RoomDatabase database;

  /**
   * Writes whole Trip rows with INSERT OR REPLACE, so a row that collides on a uniqueness
   * constraint is deleted and replaced by the new one instead of being rejected.
   */
  public final EntityInsertionAdapter<Trip> tripInsertionAdapter;

  /**
   * INSERT OR IGNORE writer for trip_metadata, used by insertAll: when a conflicting row already
   * exists it is left untouched and the new row is dropped without error.
   */
  public final EntityInsertionAdapter<TripMetadata> ignoreMetadataInsertionAdapter;

  /**
   * INSERT OR REPLACE writer over the same ten columns with the same binding as the ignore
   * adapter; insertMetadata uses it, so all ten stored metadata columns are overwritten on
   * conflict.
   */
  public final EntityInsertionAdapter<TripMetadata> metadataInsertionAdapter;

  /**
   * Writes trip_att rows with INSERT OR REPLACE, so a conflicting attribute row is replaced by the
   * newer values.
   */
  public final EntityInsertionAdapter<TripAttribute> attributeInsertionAdapter;

  /**
   * Writes events rows with INSERT OR IGNORE, so an event that conflicts with a stored row is
   * skipped and the stored copy, including its uploaded flag, is kept.
   */
  public final EntityInsertionAdapter<Event> eventInsertionAdapter;

  /**
   * Writes route_file_info rows with INSERT OR IGNORE, keeping any conflicting row already stored.
   */
  public final EntityInsertionAdapter<RouteFileInfo> routeFileInfoInsertionAdapter;

  /**
   * Rewrites the eight first_location columns of one trip. Placeholders run longitude, latitude,
   * speed, hasSpeed, bearing, altitude, accuracy, timestamp, with trip_id as 9; this differs from
   * the insert adapter, which binds hasSpeed seventh.
   */
  public final SharedSQLiteStatement updateFirstLocationStatement;

  /**
   * Same shape as the first-location statement for the last_location columns, with hasSpeed as
   * placeholder 4 and trip_id as 9.
   */
  public final SharedSQLiteStatement updateLastLocationStatement;

  /**
   * Adds one to update_index for the trip named by its single placeholder, computed in SQL from
   * the stored value.
   */
  public final SharedSQLiteStatement incrementUpdateIndexStatement;

  /**
   * Sets should_upload and should_upload_post_upload_stats to 0 for one metadata row;
   * deleteMetadata runs it.
   */
  public final SharedSQLiteStatement clearUploadFlagsStatement;

  /**
   * Sets should_do_continuous_update to 0 for one metadata row; clearTrip runs it.
   */
  public final SharedSQLiteStatement clearContinuousUpdateStatement;

  /**
   * Sets both upload flags to 1 for one metadata row; clearSamples runs it.
   */
  public final SharedSQLiteStatement setUploadFlagsStatement;

  /**
   * Placeholder 1 is trip_distance, 2 is trip_stop_time and 3 is the trip id; insertSample runs
   * it.
   */
  public final SharedSQLiteStatement updateTripDistanceStatement;

  /**
   * Marks a trip finished using caller-supplied values: placeholder 1 is stop time, 2 distance, 3
   * event count and 4 the trip id.
   */
  public final SharedSQLiteStatement finishTripStatement;

  /**
   * Marks a trip finished, recounts its events and bumps update_index in a single UPDATE, which
   * needs the trip id bound twice.
   */
  public final SharedSQLiteStatement finishTripWithEventCountStatement;

  /**
   * Overwrites upload_state of one metadata row; placeholder 1 is the state, 2 the id.
   */
  public final SharedSQLiteStatement updateUploadStateStatement;

  /**
   * Overwrites next_update_time_stamp of one metadata row; placeholder 1 is the time, 2 the id.
   */
  public final SharedSQLiteStatement updateNextUpdateTimeStatement;

  /**
   * Stores the uploading device id and sets upload_state to 2 in the same UPDATE.
   */
  public final SharedSQLiteStatement updateUploadedDeviceStatement;

  /**
   * Deletes the trip row whose trip_id matches its single placeholder.
   */
  public final SharedSQLiteStatement deleteTripStatement;

  /**
   * Only builds the adapter and statement objects; Room compiles their SQL the first time each is
   * acquired or used to insert, so nothing touches the database here.
   */
  public TripDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.tripInsertionAdapter = new EntityInsertionAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        // The 55 placeholders pair with the 55 column names by position, and bind below must fill
        // indexes 1 to 55 in exactly this column order, so adding a column means editing this list
        // and every later index.
        return "INSERT OR REPLACE INTO `trip` (`trip_id`,`request_id`,`update_index`,`device_id`,`client_device_id`,`asset_id`,`fleet_id`,`camera_type`,`ridecam_plus_plan`,`driver_id`,`driver_name`,`trip_distance`,`trip_start_time`,`trip_stop_time`,`dvr`,`event_count`,`edvr`,`time_lapse`,`finished`,`time_zone_offset`,`time_zone_id`,`forced_time_zone`,`version_name`,`version_id`,`source_count`,`recorder_frame_rate`,`duty_type`,`packages`,`metadata`,`did_start_trip_automatically`,`notification_token`,`ignition_id`,`division`,`ignition_trip_index`,`collage_mode`,`recorder_frame_rate_secondary`,`dvr_audio`,`dvr_resolution_id_primary`,`dvr_resolution_id_secondary`,`first_location_longitude`,`first_location_latitude`,`first_location_speed`,`first_location_bearing`,`first_location_altitude`,`first_location_accuracy`,`first_location_hasSpeed`,`first_location_timestamp`,`last_location_longitude`,`last_location_latitude`,`last_location_speed`,`last_location_bearing`,`last_location_altitude`,`last_location_accuracy`,`last_location_hasSpeed`,`last_location_timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trip value) {
        if (value.tripId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.tripId);
        }
        if (value.requestId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.requestId);
        }
        // updateIndex is primitive, so it is always bound as a number and never NULL.
        stmt.bindLong(3, value.updateIndex);
        if (value.deviceId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.deviceId);
        }
        if (value.clientDeviceId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.clientDeviceId);
        }
        if (value.assetId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.assetId);
        }
        if (value.fleetId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.fleetId);
        }
        if (value.cameraType == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.cameraType);
        }
        if (value.ridecamPlusPlan == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.ridecamPlusPlan);
        }
        if (value.driverId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.driverId);
        }
        if (value.driverName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.driverName);
        }
        // tripDistance is bound as a double here, but getTripById reads it back with getFloat.
        stmt.bindDouble(12, value.tripDistance);
        stmt.bindLong(13, value.tripStartTime);
        // tripStopTime is a boxed Long; null stores NULL, which getTripById restores to null
        // through its isNull check.
        if (value.tripStopTime == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.tripStopTime);
        }
        // Booleans are stored as integers 1 or 0; getTripById turns any nonzero value back into
        // true.
        final int _tmp;
        _tmp = value.dvr ? 1 : 0;
        stmt.bindLong(15, _tmp);
        stmt.bindLong(16, value.eventCount);
        final int _tmp_1;
        _tmp_1 = value.edvr ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.timeLapse ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.finished ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        // The offset is a primitive and is always bound; the zone id beside it may be NULL.
        stmt.bindLong(20, value.timeZoneOffset);
        if (value.timeZoneID == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.timeZoneID);
        }
        final int _tmp_4;
        _tmp_4 = value.forcedTimeZone ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        if (value.versionName == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.versionName);
        }
        // versionCode goes into the version_id column, the 24th in the list, and getTripById reads
        // that column back into versionCode.
        stmt.bindLong(24, value.versionCode);
        stmt.bindLong(25, value.sourceCount);
        stmt.bindLong(26, value.recorderFrameRate);
        if (value.dutyType == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.dutyType);
        }
        if (value.packages == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.packages);
        }
        if (value.metadata == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.metadata);
        }
        final int _tmp_5;
        _tmp_5 = value.didStartTripAutomatically ? 1 : 0;
        stmt.bindLong(30, _tmp_5);
        if (value.notificationToken == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.notificationToken);
        }
        if (value.ignitionId == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.ignitionId);
        }
        if (value.division == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.division);
        }
        // These four integers are primitives and are always bound, so zero is stored rather than
        // NULL when they are unset.
        stmt.bindLong(34, value.ignitionTripIndex);
        stmt.bindLong(35, value.collageMode);
        stmt.bindLong(36, value.recorderFrameRateSecondary);
        final int _tmp_6;
        _tmp_6 = value.dvrAudio ? 1 : 0;
        stmt.bindLong(37, _tmp_6);
        stmt.bindLong(38, value.dvrResolutionIdPrimary);
        stmt.bindLong(39, value.dvrResolutionIdSecondary);
        // A missing first location is stored as eight NULL columns; getTripById turns a row with
        // all eight NULL back into a null location, so a null location round-trips.
        final LMLocation _tmpfirstLocation = value.firstLocation;
        if (_tmpfirstLocation != null) {
          stmt.bindDouble(40, _tmpfirstLocation.longitude);
          stmt.bindDouble(41, _tmpfirstLocation.latitude);
          stmt.bindDouble(42, _tmpfirstLocation.speed);
          stmt.bindDouble(43, _tmpfirstLocation.bearing);
          stmt.bindDouble(44, _tmpfirstLocation.altitude);
          stmt.bindDouble(45, _tmpfirstLocation.accuracy);
          final int _tmp_7;
          _tmp_7 = _tmpfirstLocation.hasSpeed ? 1 : 0;
          stmt.bindLong(46, _tmp_7);
          stmt.bindLong(47, _tmpfirstLocation.timestamp);
        } else {
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
        }
        // Indexes 48 to 55 mirror 40 to 47 for the last location, in the same field order.
        final LMLocation _tmplastLocation = value.lastLocation;
        if (_tmplastLocation != null) {
          stmt.bindDouble(48, _tmplastLocation.longitude);
          stmt.bindDouble(49, _tmplastLocation.latitude);
          stmt.bindDouble(50, _tmplastLocation.speed);
          stmt.bindDouble(51, _tmplastLocation.bearing);
          stmt.bindDouble(52, _tmplastLocation.altitude);
          stmt.bindDouble(53, _tmplastLocation.accuracy);
          final int _tmp_8;
          _tmp_8 = _tmplastLocation.hasSpeed ? 1 : 0;
          stmt.bindLong(54, _tmp_8);
          stmt.bindLong(55, _tmplastLocation.timestamp);
        } else {
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
        }
      }
    };
    this.ignoreMetadataInsertionAdapter = new EntityInsertionAdapter<TripMetadata>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: if a conflicting metadata row already exists, its flags, upload state and
        // timestamps are kept unchanged.
        return "INSERT OR IGNORE INTO `trip_metadata` (`id`,`uploaded_device_id`,`should_upload`,`should_upload_post_upload_stats`,`should_do_continuous_update`,`events_attributes_deleted`,`timestamp`,`upload_state`,`next_update_time_stamp`,`is_upload_stats_done`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripMetadata value) {
        // The entity's tripId fills the id column, which is the key the metadata UPDATE statements
        // match on.
        if (value.tripId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.tripId);
        }
        if (value.uploadedDeviceId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uploadedDeviceId);
        }
        final int _tmp;
        _tmp = value.shouldUpload ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.shouldUploadPostUploadStats ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.shouldDoContinuousUpdate ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.events_attributes_deleted ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        // timestamp is a boxed Long and may be stored as NULL, unlike nextUpdateTimeStamp, which
        // is always bound as a number.
        if (value.timestamp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.timestamp);
        }
        // uploadState is bound as a raw integer; updateTripStatus and updateUploadedDevice later
        // overwrite it.
        stmt.bindLong(8, value.uploadState);
        stmt.bindLong(9, value.nextUpdateTimeStamp);
        final int _tmp_4;
        _tmp_4 = value.isUploadStatsDone ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
      }
    };
    this.metadataInsertionAdapter = new EntityInsertionAdapter<TripMetadata>(__db) {
      @Override
      public String createQuery() {
        // Same column list as the ignore adapter but with REPLACE, so the incoming row wins on
        // conflict.
        return "INSERT OR REPLACE INTO `trip_metadata` (`id`,`uploaded_device_id`,`should_upload`,`should_upload_post_upload_stats`,`should_do_continuous_update`,`events_attributes_deleted`,`timestamp`,`upload_state`,`next_update_time_stamp`,`is_upload_stats_done`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripMetadata value) {
        if (value.tripId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.tripId);
        }
        if (value.uploadedDeviceId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uploadedDeviceId);
        }
        final int _tmp;
        _tmp = value.shouldUpload ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.shouldUploadPostUploadStats ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.shouldDoContinuousUpdate ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.events_attributes_deleted ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        if (value.timestamp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.timestamp);
        }
        stmt.bindLong(8, value.uploadState);
        stmt.bindLong(9, value.nextUpdateTimeStamp);
        final int _tmp_4;
        _tmp_4 = value.isUploadStatsDone ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
      }
    };
    this.attributeInsertionAdapter = new EntityInsertionAdapter<TripAttribute>(__db) {
      @Override
      public String createQuery() {
        // Seven columns; the entity field named index fills the count column.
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
        // The entity's index field is bound into count, the third column of the list.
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
    this.eventInsertionAdapter = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // The eleven columns are bound in list order; a conflicting event is skipped.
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
        // The entity's index field fills event_index, and type, a string here, may be NULL.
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
    this.routeFileInfoInsertionAdapter = new EntityInsertionAdapter<RouteFileInfo>(__db) {
      @Override
      public String createQuery() {
        // Six columns; the entity's index field is written to file_index.
        return "INSERT OR IGNORE INTO `route_file_info` (`trip_id`,`name`,`file_index`,`s3_file_name`,`timestamp`,`uploaded`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RouteFileInfo value) {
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
        // The entity's index field fills file_index.
        stmt.bindLong(3, value.index);
        if (value.s3FileName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.s3FileName);
        }
        stmt.bindLong(5, value.timestamp);
        final int _tmp;
        _tmp = value.uploaded ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.updateFirstLocationStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update trip set first_location_longitude = ?, first_location_latitude = ?, first_location_speed = ?, first_location_hasSpeed = ?, first_location_bearing = ?, first_location_altitude = ?, first_location_accuracy = ?, first_location_timestamp = ? where trip_id = ?";
        return _query;
      }
    };
    this.updateLastLocationStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update trip set last_location_longitude = ?, last_location_latitude = ?, last_location_speed = ?, last_location_hasSpeed = ?, last_location_bearing = ?, last_location_altitude = ?, last_location_accuracy = ?, last_location_timestamp = ? where trip_id = ?";
        return _query;
      }
    };
    this.incrementUpdateIndexStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update trip set update_index = update_index + 1 where trip_id = ?";
        return _query;
      }
    };
    this.clearUploadFlagsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update trip_metadata set should_upload = 0, should_upload_post_upload_stats = 0 where id = ?";
        return _query;
      }
    };
    this.clearContinuousUpdateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update trip_metadata set should_do_continuous_update = 0 where id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update trip set recorder_frame_rate = ?, recorder_frame_rate_secondary = ? where trip_id = ?";
        return _query;
      }
    };
    this.setUploadFlagsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update trip_metadata set should_upload = 1, should_upload_post_upload_stats = 1 where id = ?";
        return _query;
      }
    };
    this.updateTripDistanceStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update trip set trip_distance = ?, trip_stop_time = ? where trip_id = ?";
        return _query;
      }
    };
    this.finishTripStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update trip set finished = 1, trip_stop_time = ?, trip_distance = ?, event_count = ? where trip_id = ?";
        return _query;
      }
    };
    this.finishTripWithEventCountStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: if events holds three rows for trip T and T has update_index 4, T becomes
        // finished = 1, event_count = 3, update_index = 5. The first placeholder feeds the COUNT
        // subquery, the second the WHERE clause.
        final String _query = "update trip set finished = 1, event_count = (select COUNT(*) from events where trip_id = ?), update_index = update_index + 1 where trip_id = ?";
        return _query;
      }
    };
    this.updateUploadStateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update trip_metadata set upload_state = ? where id = ?";
        return _query;
      }
    };
    this.updateNextUpdateTimeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update trip_metadata set next_update_time_stamp = ? where id = ?";
        return _query;
      }
    };
    this.updateUploadedDeviceStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The run of spaces inside the SQL text is ignored by SQLite.
        final String _query = "update trip_metadata set uploaded_device_id = ?,    upload_state = 2 where id = ?";
        return _query;
      }
    };
    this.deleteTripStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip WHERE trip_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void clearSamples(String trip_id) {
    // Room check that throws if this thread is inside a coroutine-driven suspending transaction,
    // where blocking calls like this one are not allowed.
    database.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; if another caller is holding it, Room compiles a fresh
    // one, so concurrent calls still proceed.
    final SupportSQLiteStatement _stmt = setUploadFlagsStatement.acquire();
    if (trip_id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, trip_id);
    }
    // Binding happens before the transaction opens; only the execution sits inside it.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Reached only when the update did not throw; otherwise endTransaction rolls the change
      // back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Releasing after endTransaction, inside finally, hands the statement back to the shared
      // slot even when execution failed.
      setUploadFlagsStatement.release(_stmt);
    }
  }

  @Override
  public void insertMetadata(TripMetadata tripMetadata) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      metadataInsertionAdapter.insert(tripMetadata);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void clearTrip(String trip_id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearContinuousUpdateStatement.acquire();
    if (trip_id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, trip_id);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearContinuousUpdateStatement.release(_stmt);
    }
  }

  @Override
  public void insertSample(String tripId, float speed, long timestamp) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateTripDistanceStatement.acquire();
    _stmt.bindDouble(1, speed);
    _stmt.bindLong(2, timestamp);
    if (tripId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, tripId);
    }
    database.beginTransaction();
    try {
      // Affects at most the rows whose trip_id matches; a missing trip leaves the table unchanged
      // without error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateTripDistanceStatement.release(_stmt);
    }
  }

  @Override
  public void updateTripStatus(String tripId, int status) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateUploadStateStatement.acquire();
    _stmt.bindLong(1, status);
    if (tripId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, tripId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateUploadStateStatement.release(_stmt);
    }
  }

  /**
   * Static helper that takes the DAO as a parameter. The order is trips, metadata, events,
   * attributes, then route files, each in its own transaction, so if a later step throws, earlier
   * collections stay committed and later ones are not written.
   */
  public static void insertAll(TripDaoImpl tripDao, List<Trip> trips, List<TripMetadata> metadataList, Event[] events, TripAttribute[] attrs, List<RouteFileInfo> routeFileInfos) {
    tripDao.database.assertNotSuspendingTransaction();
    tripDao.database.beginTransaction();
    try {
      // Each collection element runs the shared insert statement once; an empty collection writes
      // nothing but still opens and commits a transaction.
      tripDao.tripInsertionAdapter.insert(trips);
      tripDao.database.setTransactionSuccessful();
    } finally {
      tripDao.database.endTransaction();
    }

    tripDao.database.assertNotSuspendingTransaction();
    tripDao.database.beginTransaction();
    try {
      // Metadata uses the ignore adapter, so upload flags and state already stored for a trip
      // survive this call, while the trip row above was replaced.
      tripDao.ignoreMetadataInsertionAdapter.insert(metadataList);
      tripDao.database.setTransactionSuccessful();
    } finally {
      tripDao.database.endTransaction();
    }

    tripDao.database.assertNotSuspendingTransaction();
    tripDao.database.beginTransaction();
    try {
      // Events and the attributes below are passed as arrays, and the other three collections as
      // lists; the adapter iterates either form the same way.
      tripDao.eventInsertionAdapter.insert(events);
      tripDao.database.setTransactionSuccessful();
    } finally {
      tripDao.database.endTransaction();
    }

    tripDao.database.assertNotSuspendingTransaction();
    tripDao.database.beginTransaction();
    try {
      // Attributes use REPLACE, so newer attribute values overwrite stored ones, unlike events and
      // route files.
      tripDao.attributeInsertionAdapter.insert(attrs);
      tripDao.database.setTransactionSuccessful();
    } finally {
      tripDao.database.endTransaction();
    }

    tripDao.database.assertNotSuspendingTransaction();
    tripDao.database.beginTransaction();
    try {
      tripDao.routeFileInfoInsertionAdapter.insert(routeFileInfos);
      tripDao.database.setTransactionSuccessful();
    } finally {
      tripDao.database.endTransaction();
    }
  }

  @Override
  public void deleteMetadata(String tripId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearUploadFlagsStatement.acquire();
    if (tripId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, tripId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearUploadFlagsStatement.release(_stmt);
    }
  }

  @Override
  public Trip getTripById(String tripId) {
    final String _sql = "select * from trip where trip_id = ?";
    // Pooled query object sized for one argument; release in the finally block returns it to
    // Room's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripId);
    }
    database.assertNotSuspendingTransaction();
    // Passing false returns the live cursor without copying it, and the null cancellation signal
    // means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are resolved by name once before reading; getColumnIndexOrThrow throws
      // IllegalArgumentException when a column is missing, so a renamed column fails here instead
      // of reading the wrong one.
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
      final int _cursorIndexOfUpdateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "update_index");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfClientDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_id");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
      final int _cursorIndexOfFleetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fleet_id");
      final int _cursorIndexOfCameraType = CursorUtil.getColumnIndexOrThrow(_cursor, "camera_type");
      final int _cursorIndexOfRidecamPlusPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "ridecam_plus_plan");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_name");
      final int _cursorIndexOfTripDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_distance");
      final int _cursorIndexOfTripStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_start_time");
      final int _cursorIndexOfTripStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_stop_time");
      final int _cursorIndexOfDvr = CursorUtil.getColumnIndexOrThrow(_cursor, "dvr");
      final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "event_count");
      final int _cursorIndexOfEdvr = CursorUtil.getColumnIndexOrThrow(_cursor, "edvr");
      final int _cursorIndexOfTimeLapse = CursorUtil.getColumnIndexOrThrow(_cursor, "time_lapse");
      final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfTimeZoneOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_offset");
      final int _cursorIndexOfTimeZoneID = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_id");
      final int _cursorIndexOfForcedTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "forced_time_zone");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "version_name");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "version_id");
      final int _cursorIndexOfSourceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "source_count");
      final int _cursorIndexOfRecorderFrameRate = CursorUtil.getColumnIndexOrThrow(_cursor, "recorder_frame_rate");
      final int _cursorIndexOfDutyType = CursorUtil.getColumnIndexOrThrow(_cursor, "duty_type");
      final int _cursorIndexOfPackages = CursorUtil.getColumnIndexOrThrow(_cursor, "packages");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfDidStartTripAutomatically = CursorUtil.getColumnIndexOrThrow(_cursor, "did_start_trip_automatically");
      final int _cursorIndexOfNotificationToken = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_token");
      final int _cursorIndexOfIgnitionId = CursorUtil.getColumnIndexOrThrow(_cursor, "ignition_id");
      final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
      final int _cursorIndexOfIgnitionTripIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ignition_trip_index");
      final int _cursorIndexOfCollageMode = CursorUtil.getColumnIndexOrThrow(_cursor, "collage_mode");
      final int _cursorIndexOfRecorderFrameRateSecondary = CursorUtil.getColumnIndexOrThrow(_cursor, "recorder_frame_rate_secondary");
      final int _cursorIndexOfDvrAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "dvr_audio");
      final int _cursorIndexOfDvrResolutionIdPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "dvr_resolution_id_primary");
      final int _cursorIndexOfDvrResolutionIdSecondary = CursorUtil.getColumnIndexOrThrow(_cursor, "dvr_resolution_id_secondary");
      final int _cursorIndexOfFirstLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "first_location_longitude");
      final int _cursorIndexOfFirstLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "first_location_latitude");
      final int _cursorIndexOfFirstLocationSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "first_location_speed");
      final int _cursorIndexOfFirstLocationBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "first_location_bearing");
      final int _cursorIndexOfFirstLocationAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "first_location_altitude");
      final int _cursorIndexOfFirstLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "first_location_accuracy");
      final int _cursorIndexOfFirstLocationHasSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "first_location_hasSpeed");
      final int _cursorIndexOfFirstLocationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "first_location_timestamp");
      final int _cursorIndexOfLastLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "last_location_longitude");
      final int _cursorIndexOfLastLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "last_location_latitude");
      final int _cursorIndexOfLastLocationSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "last_location_speed");
      final int _cursorIndexOfLastLocationBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "last_location_bearing");
      final int _cursorIndexOfLastLocationAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "last_location_altitude");
      final int _cursorIndexOfLastLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "last_location_accuracy");
      final int _cursorIndexOfLastLocationHasSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "last_location_hasSpeed");
      final int _cursorIndexOfLastLocationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_location_timestamp");
      final Trip _result;
      // Only the first row is read; a result with no rows yields null.
      if(_cursor.moveToFirst()) {
        // Both locations are always built, but a location whose columns are all null is returned as null
        final LMLocation _tmpFirstLocation = new LMLocation();
        _tmpFirstLocation.longitude = _cursor.getDouble(_cursorIndexOfFirstLocationLongitude);
        _tmpFirstLocation.latitude = _cursor.getDouble(_cursorIndexOfFirstLocationLatitude);
        _tmpFirstLocation.speed = _cursor.getFloat(_cursorIndexOfFirstLocationSpeed);
        _tmpFirstLocation.bearing = _cursor.getFloat(_cursorIndexOfFirstLocationBearing);
        _tmpFirstLocation.altitude = _cursor.getDouble(_cursorIndexOfFirstLocationAltitude);
        _tmpFirstLocation.accuracy = _cursor.getFloat(_cursorIndexOfFirstLocationAccuracy);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFirstLocationHasSpeed);
        _tmpFirstLocation.hasSpeed = _tmp != 0;
        _tmpFirstLocation.timestamp = _cursor.getLong(_cursorIndexOfFirstLocationTimestamp);
        final LMLocation _tmpLastLocation = new LMLocation();
        _tmpLastLocation.longitude = _cursor.getDouble(_cursorIndexOfLastLocationLongitude);
        _tmpLastLocation.latitude = _cursor.getDouble(_cursorIndexOfLastLocationLatitude);
        _tmpLastLocation.speed = _cursor.getFloat(_cursorIndexOfLastLocationSpeed);
        _tmpLastLocation.bearing = _cursor.getFloat(_cursorIndexOfLastLocationBearing);
        _tmpLastLocation.altitude = _cursor.getDouble(_cursorIndexOfLastLocationAltitude);
        _tmpLastLocation.accuracy = _cursor.getFloat(_cursorIndexOfLastLocationAccuracy);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLastLocationHasSpeed);
        _tmpLastLocation.hasSpeed = _tmp_1 != 0;
        _tmpLastLocation.timestamp = _cursor.getLong(_cursorIndexOfLastLocationTimestamp);
        _result = new Trip();
        _result.tripId = _cursor.getString(_cursorIndexOfTripId);
        _result.requestId = _cursor.getString(_cursorIndexOfRequestId);
        _result.updateIndex = _cursor.getInt(_cursorIndexOfUpdateIndex);
        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.clientDeviceId = _cursor.getString(_cursorIndexOfClientDeviceId);
        _result.assetId = _cursor.getString(_cursorIndexOfAssetId);
        _result.fleetId = _cursor.getString(_cursorIndexOfFleetId);
        _result.cameraType = _cursor.getString(_cursorIndexOfCameraType);
        _result.ridecamPlusPlan = _cursor.getString(_cursorIndexOfRidecamPlusPlan);
        _result.driverId = _cursor.getString(_cursorIndexOfDriverId);
        _result.driverName = _cursor.getString(_cursorIndexOfDriverName);
        // trip_distance was bound as a double but is read with getFloat, so it comes back at float
        // precision.
        _result.tripDistance = _cursor.getFloat(_cursorIndexOfTripDistance);
        _result.tripStartTime = _cursor.getLong(_cursorIndexOfTripStartTime);
        // Stop time needs an explicit isNull check because a primitive long cannot hold NULL; the
        // string fields rely on getString returning null for NULL.
        if (_cursor.isNull(_cursorIndexOfTripStopTime)) {
          _result.tripStopTime = null;
        } else {
          _result.tripStopTime = _cursor.getLong(_cursorIndexOfTripStopTime);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDvr);
        _result.dvr = _tmp_2 != 0;
        _result.eventCount = _cursor.getInt(_cursorIndexOfEventCount);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEdvr);
        _result.edvr = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfTimeLapse);
        _result.timeLapse = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFinished);
        _result.finished = _tmp_5 != 0;
        _result.timeZoneOffset = _cursor.getInt(_cursorIndexOfTimeZoneOffset);
        _result.timeZoneID = _cursor.getString(_cursorIndexOfTimeZoneID);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfForcedTimeZone);
        _result.forcedTimeZone = _tmp_6 != 0;
        _result.versionName = _cursor.getString(_cursorIndexOfVersionName);
        _result.versionCode = _cursor.getInt(_cursorIndexOfVersionCode);
        _result.sourceCount = _cursor.getInt(_cursorIndexOfSourceCount);
        _result.recorderFrameRate = _cursor.getInt(_cursorIndexOfRecorderFrameRate);
        _result.dutyType = _cursor.getString(_cursorIndexOfDutyType);
        _result.packages = _cursor.getString(_cursorIndexOfPackages);
        _result.metadata = _cursor.getString(_cursorIndexOfMetadata);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDidStartTripAutomatically);
        _result.didStartTripAutomatically = _tmp_7 != 0;
        _result.notificationToken = _cursor.getString(_cursorIndexOfNotificationToken);
        _result.ignitionId = _cursor.getString(_cursorIndexOfIgnitionId);
        _result.division = _cursor.getString(_cursorIndexOfDivision);
        _result.ignitionTripIndex = _cursor.getInt(_cursorIndexOfIgnitionTripIndex);
        _result.collageMode = _cursor.getInt(_cursorIndexOfCollageMode);
        _result.recorderFrameRateSecondary = _cursor.getInt(_cursorIndexOfRecorderFrameRateSecondary);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDvrAudio);
        _result.dvrAudio = _tmp_8 != 0;
        _result.dvrResolutionIdPrimary = _cursor.getInt(_cursorIndexOfDvrResolutionIdPrimary);
        _result.dvrResolutionIdSecondary = _cursor.getInt(_cursorIndexOfDvrResolutionIdSecondary);
        // A location becomes null only when all eight of its columns are NULL. For example, a row
        // with only first_location_timestamp set still yields a non-null firstLocation whose other
        // fields are read from NULL columns.
        _result.firstLocation = _cursor.isNull(_cursorIndexOfFirstLocationLongitude) && _cursor.isNull(_cursorIndexOfFirstLocationLatitude)
            && _cursor.isNull(_cursorIndexOfFirstLocationSpeed) && _cursor.isNull(_cursorIndexOfFirstLocationBearing)
            && _cursor.isNull(_cursorIndexOfFirstLocationAltitude) && _cursor.isNull(_cursorIndexOfFirstLocationAccuracy)
            && _cursor.isNull(_cursorIndexOfFirstLocationHasSpeed) && _cursor.isNull(_cursorIndexOfFirstLocationTimestamp)
            ? null : _tmpFirstLocation;
        _result.lastLocation = _cursor.isNull(_cursorIndexOfLastLocationLongitude) && _cursor.isNull(_cursorIndexOfLastLocationLatitude)
            && _cursor.isNull(_cursorIndexOfLastLocationSpeed) && _cursor.isNull(_cursorIndexOfLastLocationBearing)
            && _cursor.isNull(_cursorIndexOfLastLocationAltitude) && _cursor.isNull(_cursorIndexOfLastLocationAccuracy)
            && _cursor.isNull(_cursorIndexOfLastLocationHasSpeed) && _cursor.isNull(_cursorIndexOfLastLocationTimestamp)
            ? null : _tmpLastLocation;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on every path, including an exception thrown
      // while mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void markTripFinished(final String tripId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = finishTripWithEventCountStatement.acquire();
    if (tripId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, tripId);
    }
    if (tripId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, tripId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      finishTripWithEventCountStatement.release(_stmt);
    }
  }

  @Override
  public void dropTrip(final String tripId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteTripStatement.acquire();
    if (tripId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, tripId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteTripStatement.release(_stmt);
    }
  }

  @Override
  public void updateUploadedDevice(final String tripId, final String deviceId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateUploadedDeviceStatement.acquire();
    if (deviceId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, deviceId);
    }
    if (tripId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, tripId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateUploadedDeviceStatement.release(_stmt);
    }
  }

  @Override
  public void updateNextUpdateTime(final String tripId, final long timestamp) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateNextUpdateTimeStatement.acquire();
    _stmt.bindLong(1, timestamp);
    if (tripId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, tripId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateNextUpdateTimeStatement.release(_stmt);
    }
  }

  @Override
  public List<String> getUnfinishedTripIds(final String deviceId) {
    final String _sql = "SELECT trip_id FROM trip WHERE finished = 0 AND device_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The list is presized to the cursor's row count, so adding rows never makes it grow.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Index 0 is valid because the SELECT names a single column; a NULL trip_id would be added
        // as a null entry.
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getAssetId(final String tripId) {
    final String _sql = "SELECT asset_id FROM trip WHERE trip_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (tripId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tripId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // moveToFirst short-circuits the condition, so isNull and getString run only when a row
      // exists.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getFleetId(final String tripId) {
    final String _sql = "SELECT fleet_id FROM trip WHERE trip_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (tripId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tripId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Only the first matching row's value is returned, even if several rows match.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
