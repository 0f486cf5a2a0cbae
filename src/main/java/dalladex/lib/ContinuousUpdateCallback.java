/*
 * Handles the server's reply to a continuous trip update. Both outcomes request a sync-state check
 * first. On success the update is recorded as sent and the engine is told the trip was updated. On
 * failure the fail count is raised, the reply is logged, and the HTTP status picks the path: 409
 * reads a conflict reason, 429 backs off for the server-given time, and any other status records
 * the failed request, posts a failure event and schedules another run.
 */
package dalladex.lib;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContinuousUpdateCallback extends FeatureCheckBase {

  public final DataUploadService tripUpdater;
  public final TripAndMetadata tripAndMetadata;
  public final Event[] events;
  public final List eventList;
  public final boolean forceUpdate;

  public ContinuousUpdateCallback(DataUploadService tripUpdater, TripAndMetadata tripAndMetadata,
                           Event[] events,
                           List eventList, boolean forceUpdate) {
    this.tripUpdater = tripUpdater;
    this.tripAndMetadata = tripAndMetadata;
    this.events = events;
    this.eventList = eventList;
    this.forceUpdate = forceUpdate;
  }

  @Override
  public void onFailure(int status, String response) {
    LMSyncStateManager.requestCheck(tripUpdater.context);
    DataUploadService.incrementFailCount(tripUpdater);
    AppLogger.getLogger(tripUpdater.context).log("NetworkOperation", "callContinuousUpdate:onFailure",
            "TripId=" + tripAndMetadata.trip.tripId
                + " nextUpdateTS: " + tripAndMetadata.tripMetadata.nextUpdateTimeStamp
                + " status=" + status + " response=" + response
                + " : ThreadName: " + Thread.currentThread().getName(), 2);
    // For 409, UPDATES_BLOCKED and TRIP_CLOSED both set the trip's next update time to
    // Long.MAX_VALUE so it is not sent again, and only UPDATES_BLOCKED posts a failure event.
    // STALE_INPUT is handled like a success. Any other reason does nothing more, and a body
    // without conflictReason throws JSONException, which is caught.
    if (status == 409) {
      try {
        JSONObject jsonResp = new JSONObject(response);
        String conflictReason = jsonResp.getString("conflictReason");
        if (conflictReason != null) {
          if (conflictReason.equalsIgnoreCase("UPDATES_BLOCKED")) {
            tripUpdater.tripDao
                .updateNextUpdateTime(tripAndMetadata.trip.tripId, Long.MAX_VALUE);
            EventBus.post(new Callback
                .TripUpdationFailedEvent
                (tripAndMetadata.trip.tripId, true));
          } else if (conflictReason.equalsIgnoreCase("TRIP_CLOSED")) {
            tripUpdater.tripDao
                .updateNextUpdateTime(tripAndMetadata.trip.tripId, Long.MAX_VALUE);
          } else if (conflictReason.equalsIgnoreCase("STALE_INPUT")) {
            DataUploadService.onContinuousUpdateSent(tripUpdater,
                tripAndMetadata, events, eventList, forceUpdate);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else if (status == 429) {
      try {
        JSONObject jsonResp = new JSONObject(response);
        // remainingTime arrives in minutes and becomes milliseconds, e.g. 5 gives 5 * 60 * 1000 =
        // 300000 ms.
        long remainingTime = jsonResp.getInt("remainingTime") * 60 * 1000L;
        // The next update time is on the elapsed-millis clock, and the service run is scheduled
        // after the same delay so both agree.
        tripUpdater.setNextUpdateTime(tripAndMetadata.trip.tripId,
            DeviceUtil.getElapsedMillis() + remainingTime);
        DataUploadService.scheduleRun(tripUpdater.serviceContext, remainingTime);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      recordFailedRequest("continuous_" + tripAndMetadata.trip.tripId, status, tripUpdater.context);
      EventBus.post(new Callback.TripUpdationFailedEvent(tripAndMetadata.trip.tripId, false));
      // Default retry after 900000 ms, which is 15 minutes.
      DataUploadService.scheduleRun(tripUpdater.serviceContext,
          900000L);
    }
  }

  @Override
  public void onHttpSuccess(int status, String response) {
    LMSyncStateManager.requestCheck(tripUpdater.context);
    AppLogger.getLogger(tripUpdater.context).log("NetworkOperation", "callContinuousUpdate:onSuccess:",
            "Partial success for Trip : " + tripAndMetadata.trip.tripId
                + " nextUpdateTS: " + tripAndMetadata.tripMetadata.nextUpdateTimeStamp
                + " with status: " + status + " with response : " + response
                + " : ThreadName: " + Thread.currentThread().getName(), 2);
    // Same call as the STALE_INPUT conflict path, so both count the events as delivered.
    DataUploadService.onContinuousUpdateSent(tripUpdater,
        tripAndMetadata, events, eventList, forceUpdate);
    tripUpdater.serviceContext.engine.onTripUpdated();

  }

}
