package dalladex.lib;

import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.List;

/**
 * Room query methods are supplied by DataUploadServiceDaoImpl; countTripsToUpload casts this to it, so
 * this class must only be extended by that implementation.
 */
public abstract class TripUploadDao {

  /**
   * @param timeStamp Current time stamp in ms.
   * @return Count of trips to upload at any moment
   */
  public int countTripsToUpload(long timeStamp) throws SQLiteFullException {
    // Both queries join a failed http request only by the id of the trip's phase
    if (Clock.isMdtDevice()) {
      DataUploadServiceDaoImpl dao = (DataUploadServiceDaoImpl) this;
      // Failed requests join only when their id is the trip id (finished), "onGoing_" plus it
      // (state 0) or "continuous_" plus it (state 1), so a request left by another phase joins
      // nothing; the where clause then keeps rows with no request or whose retry time has passed.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select     count(trip.trip_id) from       trip inner join trip_metadata on         trip.trip_id = trip_metadata.id and        trip_metadata.should_upload = 1 and        (trip_metadata.upload_state =  1 or        trip_metadata.upload_state = 0) left join failed_http_request on  ( ((trip.finished = 1) and (failed_http_request.request_id = trip.trip_id)) or  ((trip.finished = 0) and (trip_metadata.upload_state = 0) and (failed_http_request.request_id = 'onGoing_' || trip.trip_id)) or  ((trip.finished = 0) and (trip_metadata.upload_state = 1) and (failed_http_request.request_id = 'continuous_' || trip.trip_id)) ) where ( ((trip_metadata.upload_state = 0) and ( (trip.finished = 1) or ( trip_metadata.should_do_continuous_update = 1 ) ) )  or ((trip_metadata.upload_state = 1) and ( (trip.finished = 1) or  ( trip_metadata.should_do_continuous_update = 1 and (((trip_metadata.next_update_time_stamp <= ?)    and (((select count(name) from route_file_info where trip_id = trip.trip_id and uploaded = 0 limit 1) > 0) or ((select count(event_id) from events where trip_id = trip.trip_id and uploaded = 0 and priority >= 50 limit 1) > 0))) or ((select count(event_id) from events where trip_id = trip.trip_id and uploaded = 0 and priority >= 100 limit 1) >0)))) )) and (failed_http_request.request_id is null or (  ( ((trip.finished = 1) and (failed_http_request.request_id = trip.trip_id)) or  ((trip.finished = 0) and (trip_metadata.upload_state = 0) and (failed_http_request.request_id = 'onGoing_' || trip.trip_id)) or  ((trip.finished = 0) and (trip_metadata.upload_state = 1) and (failed_http_request.request_id = 'continuous_' || trip.trip_id)) ) and failed_http_request.next_attempt_timestamp <= ?))",
          2);
      // Both placeholders take the same current time: the first gates next_update_time_stamp, the
      // second gates next_attempt_timestamp.
      query.bindLong(1, timeStamp);
      query.bindLong(2, timeStamp);
      // Room throws if called inside a suspending transaction, so this must run off such coroutine
      // transactions.
      dao.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(dao.__db, query, false, null);
      try {
        // A count query always returns one row; the zero fallback only covers an empty cursor.
        return cursor.moveToFirst() ? cursor.getInt(0) : 0;
      } finally {
        // The cursor is closed before the query is released back to Room's pool; both run even if
        // reading throws.
        cursor.close();
        query.release();
      }
    }
    DataUploadServiceDaoImpl dao = (DataUploadServiceDaoImpl) this;
    // The failed request match sits in the join itself, so a trip with no matching request
    // gets a null row and counts immediately, while a matching request holds it back until
    // next_attempt_timestamp.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select     count(trip.trip_id) from       trip inner join trip_metadata on         trip.trip_id = trip_metadata.id and        trip_metadata.should_upload = 1 and        (trip_metadata.upload_state =  1 or        trip_metadata.upload_state = 0) left join failed_http_request on  ( ((trip.finished = 1) and (failed_http_request.request_id = trip.trip_id)) or  ((trip.finished = 0) and (trip_metadata.upload_state = 0) and (failed_http_request.request_id = 'onGoing_' || trip.trip_id)) or  ((trip.finished = 0) and (trip_metadata.upload_state = 1) and (failed_http_request.request_id = 'continuous_' || trip.trip_id)) ) where ( ((trip_metadata.upload_state = 0) and ( (trip.finished = 1) or ( trip_metadata.should_do_continuous_update = 1 ) ) )  or ((trip_metadata.upload_state = 1) and ( (trip.finished = 1) or  ( trip_metadata.should_do_continuous_update = 1 and (((trip_metadata.next_update_time_stamp <= ?)    and (((select count(name) from route_file_info where trip_id = trip.trip_id and uploaded = 0 limit 1) > 0) or ((select count(event_id) from events where trip_id = trip.trip_id and uploaded = 0 and priority >= 50 limit 1) > 0))) or ((select count(event_id) from events where trip_id = trip.trip_id and uploaded = 0 and priority >= 100 limit 1) >0)))) )) and (failed_http_request.request_id is null or failed_http_request.next_attempt_timestamp <= ?)",
        2);
    query.bindLong(1, timeStamp);
    query.bindLong(2, timeStamp);
    dao.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(dao.__db, query, false, null);
    try {
      return cursor.moveToFirst() ? cursor.getInt(0) : 0;
    } finally {
      cursor.close();
      query.release();
    }
  }

  /**
   * @param timeStamp Current time stamp in ms.
   * @return Trips to upload at any moment
   */
  public abstract List<TripAndMetadata> getTripsToUpload(long timeStamp) throws SQLiteFullException;

  public abstract int getMaxRouteFileIndexFrom(String tripId);
}
