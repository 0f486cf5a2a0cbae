/*
 * Handles the outcome of one trip's upload request, and both outcomes first request a sync check.
 * On failure it counts the failure, records the failed request and then branches on the code. A
 * 409 for a trip whose upload state is not 1 sets the state to 1 and announces the trip as
 * created, while any other 409 is handled as a saved trip. For other codes, a 400 or a stored
 * request marked for dropping drops the trip, and failure events are then posted.
 */
package dalladex.lib;

import java.util.List;

import org.json.JSONObject;

public class TripUploadFailureHandler extends FeatureCheckBase {
    public final DataUploadService owner;
    public final TripAndMetadata metadata;
    public final Event[] events;
    public final List eventList;
    public final JSONObject responseBody;

    public TripUploadFailureHandler(DataUploadService owner, TripAndMetadata metadata, Event[] events, List eventList, JSONObject responseBody) {
        this.owner = owner;
        this.metadata = metadata;
        this.events = events;
        this.eventList = eventList;
        this.responseBody = responseBody;
    }

    @Override
    public void onFailure(int responseCode, String errorMsg) {
        LMSyncStateManager.requestCheck(owner.context);

        DataUploadService.incrementFailCount(owner);
        recordFailedRequest(metadata.trip.tripId, responseCode, owner.context);

        AppLogger.getInstance(owner.context).log("DataUploadService", "onFinishedTripSaveFailed",
                "Failed to upload data for trip:" + metadata.trip.tripId + " code:" + responseCode
                        + " : ThreadName: " + Thread.currentThread().getName(), 3);
        // Looked up only after recordFailedRequest has run for this trip.
        FailedHTTPRequest request = owner.eventDao.getFailedHttpRequest(metadata.trip.tripId);
        if (responseCode == 409 && metadata.tripMetadata.uploadState != 1) {
            // The trip already exists on the server, so it goes back to the started state
            AppLogger.getInstance(owner.context).logExtra("DataUploadService", "onFinishedTripSaveFailed",
                    "Changing the trip upload state to STARTED, since trip already exists in server /stop-trip should be called for this trip",
                    2, null);
            if (request != null) {
                // The stored failed request is removed because the trip moves back to state 1.
                owner.eventDao.deleteFailedRequest(request);
            }
            owner.tripDao.updateTripStatus(metadata.trip.tripId, 1);
            EventBus.post(new Callback.TripCreatedEvent(metadata.trip.tripId));
        } else if (responseCode == 409) {
            owner.saveTripUploadLog(metadata.trip, responseBody.toString(), responseCode, errorMsg);
            AppLogger.getInstance(owner.context).logExtra("DataUploadService", "onFinishedTripSaveFailed",
                    "Obtained response code 409, hence sending data to s3 and calling trip-saved.", 2, null);
            owner.onTripSaved(metadata, events, eventList);
        } else {
            // && binds tighter than ||, so either a 400 alone or a stored request with dropRequest
            // set drops the trip.
            if (responseCode == 400 || request != null && request.dropRequest) {
                owner.saveTripUploadLog(metadata.trip, responseBody.toString(), responseCode, errorMsg);
                owner.tripDao.dropTrip(metadata.trip.tripId);
                owner.clearRequestRecords(metadata);
            }
            if (request != null) {
                AppLogger.getInstance(owner.context).logExtra("DataUploadService", "onFinishedTripSaveFailed",
                        "Postponing data upload for trip:" + metadata.trip.tripId + " until:" + request.nextAttemptTimestamp
                                + " : ThreadName: " + Thread.currentThread().getName(), 2, null);
            }
            // A trip still in state 0 also gets a creation-failed event before the save-failed
            // one.
            if (metadata.tripMetadata.uploadState == 0) {
                EventBus.post(new Callback.TripCreationFailedEvent(metadata.trip.tripId));
            }
            // The event carries whether the stored request was marked for dropping.
            EventBus.post(new Callback.TripSaveFailedEvent(metadata.trip.tripId,
                    request != null && request.dropRequest));
        }
    }

    @Override
    public void onHttpSuccess(int responseCode, String errorMsg) {
        LMSyncStateManager.requestCheck(owner.context);

        // A 2xx answer is handled as a saved trip, without counting a failure.
        owner.onTripSaved(metadata, events, eventList);
    }
}
