/*
 * Reads trips from a Room database so they can be uploaded. getTripsToUpload runs one SQL query
 * that joins trip with trip_metadata, and with failed_http_request by a left join, binds the
 * current time twice, and maps each row by hand into a TripAndMetadata pair using named columns.
 * getMaxRouteFileIndexFrom returns the highest route file index stored for a trip. Both methods
 * run a blocking query on the caller's thread and read the result through a Cursor. Both close the
 * cursor and release the pooled statement in a finally block, so an exception during mapping still
 * frees them.
 */
package dalladex.lib;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public final class DataUploadServiceDaoImpl extends TripUploadDao {
    /**
     * Every query in this class runs against this database, and both query methods check its
     * transaction state before they query it.
     */
    public final RoomDatabase __db;

    public DataUploadServiceDaoImpl(RoomDatabase roomDatabase) {
        __db = roomDatabase;
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM trip";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM trip_metadata";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM failed_http_request";
            }
        };
    }

    /**
     * Returns at most ten rows, because the query ends with limit 10, in whatever order SQLite
     * produces, since there is no order by clause. When nothing qualifies it returns an empty
     * list, not null.
     */
    @Override
    public List<TripAndMetadata> getTripsToUpload(long now) {
        // A trip qualifies when metadata has should_upload = 1 and upload_state is 0 or 1. With
        // state 0 it needs finished = 1 or continuous update enabled. With state 1 it needs
        // finished = 1, or continuous update plus either a pending event with priority >= 100, or
        // next_update_time_stamp <= now and a pending route file or an event with priority >= 50. A
        // failed request row only blocks the trip while its next_attempt_timestamp is after now. The
        // request must match the trip's phase: the bare trip id when finished, 'onGoing_' + id in
        // state 0, and 'continuous_' + id in state 1. Only that request joins, so a request left by
        // another phase does not hold the trip back.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select      trip.*, trip_metadata.* from       trip inner join trip_metadata on         trip.trip_id = trip_metadata.id and        trip_metadata.should_upload = 1 and        (trip_metadata.upload_state =  1 or        trip_metadata.upload_state = 0) left join failed_http_request on  ( ((trip.finished = 1) and (failed_http_request.request_id = trip.trip_id)) or  ((trip.finished = 0) and (trip_metadata.upload_state = 0) and (failed_http_request.request_id = 'onGoing_' || trip.trip_id)) or  ((trip.finished = 0) and (trip_metadata.upload_state = 1) and (failed_http_request.request_id = 'continuous_' || trip.trip_id)) ) where ( ((trip_metadata.upload_state = 0) " + "and ( (trip.finished = 1) or ( trip_metadata.should_do_continuous_update = 1 ) ) )  " + "or ((trip_metadata.upload_state = 1) and " + "( (trip.finished = 1) or  ( trip_metadata.should_do_continuous_update = 1 and " + "(((trip_metadata.next_update_time_stamp <= ?)    and (((select count(name) from route_file_info where trip_id = trip.trip_id and " + "uploaded = 0 limit 1) > 0) or ((select count(event_id) from events where trip_id = trip.trip_id " + "and uploaded = 0 and priority >= 50 limit 1) > 0))) or ((select count(event_id) from events where trip_id = trip.trip_id and uploaded = 0 and priority >= 100 limit 1) >0)))) )) and (failed_http_request.request_id is null or (  ( ((trip.finished = 1) and (failed_http_request.request_id = trip.trip_id)) or  ((trip.finished = 0) and " + "(trip_metadata.upload_state = 0) and (failed_http_request.request_id = 'onGoing_' || trip.trip_id)) or  ((trip.finished = 0) and (trip_metadata.upload_state = 1) and (failed_http_request.request_id = 'continuous_' || trip.trip_id)) ) and failed_http_request.next_attempt_timestamp <= ?))limit 10", 2);
        // The first placeholder is next_update_time_stamp <= ? and the second is
        // next_attempt_timestamp <= ?, so both tests use the same now. Example: an unfinished
        // continuous trip in state 1 with next_update_time_stamp 2000 and one pending priority 60
        // event is skipped at now 1500 and returned at now 2000, while a pending priority 120
        // event would return it at 1500. A matching failed request with next_attempt_timestamp
        // 1200 keeps the trip out at now 1000 and lets it through from 1200 on.
        acquire.bindLong(1, now);
        acquire.bindLong(2, now);
        // This is Room's guard that throws if this blocking query is issued from inside a
        // coroutine-based transaction on the database.
        this.__db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null passes no cancellation
        // signal.
        Cursor cursor = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and each lookup throws
            // if the result has no column of that name, so a renamed schema column fails here
            // rather than reading the wrong data. Indexes 1 to 55 are trip columns, with 40 to 47
            // the embedded first location and 48 to 55 the last location. Indexes 56 to 65 are
            // trip_metadata columns.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "trip_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "request_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "update_index");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "client_device_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "asset_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "fleet_id");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "camera_type");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "ridecam_plus_plan");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "driver_id");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "driver_name");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "trip_distance");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "trip_start_time");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "trip_stop_time");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "dvr");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "event_count");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "edvr");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "time_lapse");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone_offset");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone_id");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "forced_time_zone");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "version_name");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "version_id");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "source_count");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "recorder_frame_rate");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "duty_type");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "packages");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "metadata");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "did_start_trip_automatically");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "notification_token");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor, "ignition_id");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor, "division");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor, "ignition_trip_index");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursor, "collage_mode");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursor, "recorder_frame_rate_secondary");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursor, "dvr_audio");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursor, "dvr_resolution_id_primary");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursor, "dvr_resolution_id_secondary");
            int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursor, "first_location_longitude");
            int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursor, "first_location_latitude");
            int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursor, "first_location_speed");
            int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(cursor, "first_location_bearing");
            int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(cursor, "first_location_altitude");
            int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(cursor, "first_location_accuracy");
            int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(cursor, "first_location_hasSpeed");
            int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(cursor, "first_location_timestamp");
            int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(cursor, "last_location_longitude");
            int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(cursor, "last_location_latitude");
            int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(cursor, "last_location_speed");
            int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(cursor, "last_location_bearing");
            int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(cursor, "last_location_altitude");
            int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(cursor, "last_location_accuracy");
            int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(cursor, "last_location_hasSpeed");
            int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(cursor, "last_location_timestamp");
            int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded_device_id");
            int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(cursor, "should_upload");
            int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(cursor, "should_upload_post_upload_stats");
            int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(cursor, "should_do_continuous_update");
            int columnIndexOrThrow61 = CursorUtil.getColumnIndexOrThrow(cursor, "events_attributes_deleted");
            int columnIndexOrThrow62 = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int columnIndexOrThrow63 = CursorUtil.getColumnIndexOrThrow(cursor, "upload_state");
            int columnIndexOrThrow64 = CursorUtil.getColumnIndexOrThrow(cursor, "next_update_time_stamp");
            int columnIndexOrThrow65 = CursorUtil.getColumnIndexOrThrow(cursor, "is_upload_stats_done");
            // Sized from the row count, which the query caps at ten.
            ArrayList<TripAndMetadata> arrayList = new ArrayList<>(cursor.getCount());
            // Each cursor row becomes its own pair, with no grouping or de-duplication by trip_id.
            while (cursor.moveToNext()) {
                Trip trip;
                // trip stays null only when all 55 trip columns, including both locations, are
                // null. One non-null column is enough to build a full Trip from every column.
                if (cursor.isNull(columnIndexOrThrow) && cursor.isNull(columnIndexOrThrow2) && cursor.isNull(columnIndexOrThrow3) && cursor.isNull(columnIndexOrThrow4) && cursor.isNull(columnIndexOrThrow5) && cursor.isNull(columnIndexOrThrow6) && cursor.isNull(columnIndexOrThrow7) && cursor.isNull(columnIndexOrThrow8) && cursor.isNull(columnIndexOrThrow9) && cursor.isNull(columnIndexOrThrow10) && cursor.isNull(columnIndexOrThrow11) && cursor.isNull(columnIndexOrThrow12) && cursor.isNull(columnIndexOrThrow13) && cursor.isNull(columnIndexOrThrow14) && cursor.isNull(columnIndexOrThrow15) && cursor.isNull(columnIndexOrThrow16) && cursor.isNull(columnIndexOrThrow17) && cursor.isNull(columnIndexOrThrow18) && cursor.isNull(columnIndexOrThrow19) && cursor.isNull(columnIndexOrThrow20) && cursor.isNull(columnIndexOrThrow21) && cursor.isNull(columnIndexOrThrow22) && cursor.isNull(columnIndexOrThrow23) && cursor.isNull(columnIndexOrThrow24) && cursor.isNull(columnIndexOrThrow25) && cursor.isNull(columnIndexOrThrow26) && cursor.isNull(columnIndexOrThrow27) && cursor.isNull(columnIndexOrThrow28) && cursor.isNull(columnIndexOrThrow29) && cursor.isNull(columnIndexOrThrow30) && cursor.isNull(columnIndexOrThrow31) && cursor.isNull(columnIndexOrThrow32) && cursor.isNull(columnIndexOrThrow33) && cursor.isNull(columnIndexOrThrow34) && cursor.isNull(columnIndexOrThrow35) && cursor.isNull(columnIndexOrThrow36) && cursor.isNull(columnIndexOrThrow37) && cursor.isNull(columnIndexOrThrow38) && cursor.isNull(columnIndexOrThrow39) && cursor.isNull(columnIndexOrThrow40) && cursor.isNull(columnIndexOrThrow41) && cursor.isNull(columnIndexOrThrow42) && cursor.isNull(columnIndexOrThrow43) && cursor.isNull(columnIndexOrThrow44) && cursor.isNull(columnIndexOrThrow45) && cursor.isNull(columnIndexOrThrow46) && cursor.isNull(columnIndexOrThrow47) && cursor.isNull(columnIndexOrThrow48) && cursor.isNull(columnIndexOrThrow49) && cursor.isNull(columnIndexOrThrow50) && cursor.isNull(columnIndexOrThrow51) && cursor.isNull(columnIndexOrThrow52) && cursor.isNull(columnIndexOrThrow53) && cursor.isNull(columnIndexOrThrow54) && cursor.isNull(columnIndexOrThrow55)) {
                    trip = null;
                } else {
                    // Both locations are filled before the Trip exists and are attached at the
                    // end. hasSpeed is true for any non-zero stored integer.
                    LMLocation lMLocation = new LMLocation();
                    lMLocation.longitude = cursor.getDouble(columnIndexOrThrow40);
                    lMLocation.latitude = cursor.getDouble(columnIndexOrThrow41);
                    lMLocation.speed = cursor.getFloat(columnIndexOrThrow42);
                    lMLocation.bearing = cursor.getFloat(columnIndexOrThrow43);
                    lMLocation.altitude = cursor.getDouble(columnIndexOrThrow44);
                    lMLocation.accuracy = cursor.getFloat(columnIndexOrThrow45);
                    lMLocation.hasSpeed = cursor.getInt(columnIndexOrThrow46) != 0;
                    lMLocation.timestamp = cursor.getLong(columnIndexOrThrow47);
                    LMLocation lMLocation2 = new LMLocation();
                    lMLocation2.longitude = cursor.getDouble(columnIndexOrThrow48);
                    lMLocation2.latitude = cursor.getDouble(columnIndexOrThrow49);
                    lMLocation2.speed = cursor.getFloat(columnIndexOrThrow50);
                    lMLocation2.bearing = cursor.getFloat(columnIndexOrThrow51);
                    lMLocation2.altitude = cursor.getDouble(columnIndexOrThrow52);
                    lMLocation2.accuracy = cursor.getFloat(columnIndexOrThrow53);
                    lMLocation2.hasSpeed = cursor.getInt(columnIndexOrThrow54) != 0;
                    lMLocation2.timestamp = cursor.getLong(columnIndexOrThrow55);
                    // requestId comes from the trip table's own request_id column, because the
                    // query selects no failed_http_request columns.
                    trip = new Trip();
                    trip.tripId = cursor.getString(columnIndexOrThrow);
                    trip.requestId = cursor.getString(columnIndexOrThrow2);
                    trip.updateIndex = cursor.getInt(columnIndexOrThrow3);
                    trip.deviceId = cursor.getString(columnIndexOrThrow4);
                    trip.clientDeviceId = cursor.getString(columnIndexOrThrow5);
                    trip.assetId = cursor.getString(columnIndexOrThrow6);
                    trip.fleetId = cursor.getString(columnIndexOrThrow7);
                    trip.cameraType = cursor.getString(columnIndexOrThrow8);
                    trip.ridecamPlusPlan = cursor.getString(columnIndexOrThrow9);
                    trip.driverId = cursor.getString(columnIndexOrThrow10);
                    trip.driverName = cursor.getString(columnIndexOrThrow11);
                    // tripDistance is read as a float and tripStartTime as a plain long. Unlike
                    // tripStopTime below, a null start time is not kept as null.
                    trip.tripDistance = cursor.getFloat(columnIndexOrThrow12);
                    trip.tripStartTime = cursor.getLong(columnIndexOrThrow13);
                    // trip_stop_time is the only trip column mapped to a nullable Long, so a null
                    // here stays null instead of becoming a number.
                    if (cursor.isNull(columnIndexOrThrow14)) {
                        trip.tripStopTime = null;
                    } else {
                        trip.tripStopTime = Long.valueOf(cursor.getLong(columnIndexOrThrow14));
                    }
                    // Flags are stored as integers, and any non-zero value, not just 1, maps to
                    // true.
                    trip.dvr = cursor.getInt(columnIndexOrThrow15) != 0;
                    trip.eventCount = cursor.getInt(columnIndexOrThrow16);
                    trip.edvr = cursor.getInt(columnIndexOrThrow17) != 0;
                    trip.timeLapse = cursor.getInt(columnIndexOrThrow18) != 0;
                    trip.finished = cursor.getInt(columnIndexOrThrow19) != 0;
                    trip.timeZoneOffset = cursor.getInt(columnIndexOrThrow20);
                    trip.timeZoneID = cursor.getString(columnIndexOrThrow21);
                    trip.forcedTimeZone = cursor.getInt(columnIndexOrThrow22) != 0;
                    trip.versionName = cursor.getString(columnIndexOrThrow23);
                    // The version_id column fills versionCode.
                    trip.versionCode = cursor.getInt(columnIndexOrThrow24);
                    trip.sourceCount = cursor.getInt(columnIndexOrThrow25);
                    trip.recorderFrameRate = cursor.getInt(columnIndexOrThrow26);
                    trip.dutyType = cursor.getString(columnIndexOrThrow27);
                    trip.packages = cursor.getString(columnIndexOrThrow28);
                    trip.metadata = cursor.getString(columnIndexOrThrow29);
                    trip.didStartTripAutomatically = cursor.getInt(columnIndexOrThrow30) != 0;
                    trip.notificationToken = cursor.getString(columnIndexOrThrow31);
                    trip.ignitionId = cursor.getString(columnIndexOrThrow32);
                    trip.division = cursor.getString(columnIndexOrThrow33);
                    trip.ignitionTripIndex = cursor.getInt(columnIndexOrThrow34);
                    trip.collageMode = cursor.getInt(columnIndexOrThrow35);
                    trip.recorderFrameRateSecondary = cursor.getInt(columnIndexOrThrow36);
                    trip.dvrAudio = cursor.getInt(columnIndexOrThrow37) != 0;
                    trip.dvrResolutionIdPrimary = cursor.getInt(columnIndexOrThrow38);
                    trip.dvrResolutionIdSecondary = cursor.getInt(columnIndexOrThrow39);
                    // Both location objects are attached once a Trip is built, even when their own
                    // columns were null.
                    trip.firstLocation = lMLocation;
                    trip.lastLocation = lMLocation2;
                }
                // The metadata half is built only when at least one of its ten columns is
                // non-null. Otherwise tripMetadata stays null in the pair.
                TripMetadata tripMetadata = null;
                TripAndMetadata tripAndMetadata = new TripAndMetadata();
                tripAndMetadata.trip = trip;
                if (!cursor.isNull(columnIndexOrThrow56) || !cursor.isNull(columnIndexOrThrow57) || !cursor.isNull(columnIndexOrThrow58) || !cursor.isNull(columnIndexOrThrow59) || !cursor.isNull(columnIndexOrThrow60) || !cursor.isNull(columnIndexOrThrow61) || !cursor.isNull(columnIndexOrThrow62) || !cursor.isNull(columnIndexOrThrow63) || !cursor.isNull(columnIndexOrThrow64) || !cursor.isNull(columnIndexOrThrow65)) {
                    String string = cursor.getString(columnIndexOrThrow56);
                    boolean z2 = cursor.getInt(columnIndexOrThrow58) != 0;
                    boolean z = false;
                    if (cursor.getInt(columnIndexOrThrow60) != 0) {
                        z = true;
                    }
                    // id, should_upload and should_do_continuous_update are passed to the
                    // constructor, and the other seven metadata columns are set as fields
                    // afterwards.
                    TripMetadata tripMetadata2 = new TripMetadata(string, z2, z);
                    tripMetadata2.uploadedDeviceId = cursor.getString(columnIndexOrThrow57);
                    tripMetadata2.shouldUploadPostUploadStats = cursor.getInt(columnIndexOrThrow59) != 0;
                    tripMetadata2.events_attributes_deleted = cursor.getInt(columnIndexOrThrow61) != 0;
                    // timestamp is nullable in the same way as tripStopTime, while
                    // next_update_time_stamp is read as a plain long.
                    if (cursor.isNull(columnIndexOrThrow62)) {
                        tripMetadata2.timestamp = null;
                    } else {
                        tripMetadata2.timestamp = Long.valueOf(cursor.getLong(columnIndexOrThrow62));
                    }
                    // For every row returned here, upload_state is 0 or 1, because the inner join
                    // condition admits no other value.
                    tripMetadata2.uploadState = cursor.getInt(columnIndexOrThrow63);
                    tripMetadata2.nextUpdateTimeStamp = cursor.getLong(columnIndexOrThrow64);
                    tripMetadata2.isUploadStatsDone = cursor.getInt(columnIndexOrThrow65) != 0;
                    tripMetadata = tripMetadata2;
                }
                tripAndMetadata.tripMetadata = tripMetadata;
                // The pair is added even when one or both of its halves are null.
                arrayList.add(tripAndMetadata);
            }
            return arrayList;
        } finally {
            // These calls run even when reading a column throws. release returns the query object
            // to Room's shared pool, so the statement must not be used after this.
            cursor.close();
            acquire.release();
        }
    }

    /**
     * Returns the largest file_index in route_file_info for the given trip, or 0 when there is
     * none.
     */
    @Override
    public int getMaxRouteFileIndexFrom(final String tripId) {
        final String _sql = "SELECT MAX(file_index) FROM route_file_info WHERE trip_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id binds SQL NULL, and trip_id = NULL matches no row, so the result is the same
        // as for an id with no route files.
        if (tripId == null) {
          _statement.bindNull(1);
        } else {
          _statement.bindString(1, tripId);
        }
        __db.assertNotSuspendingTransaction();
        // Runs on the calling thread and blocks it until SQLite returns the single aggregate row.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // MAX over no rows still returns one row holding NULL, so moveToFirst succeeds and the 0
          // comes from reading that NULL with getInt. A trip whose highest file index is 0 gives
          // the same 0.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
    }
}
