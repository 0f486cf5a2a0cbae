/*
 * Handles the server response to a request that creates an ongoing trip. Both outcomes ask
 * LMSyncStateManager for a check and schedule the upload service to run again in 900000 ms (15
 * min). On success it links the sent events and route files to the trip, sets trip status 1, sets
 * the next update time and posts a created event. On failure it counts the failure. Status 409
 * sets the same trip status as success. Any other status records a failed request keyed "onGoing_"
 * plus the trip id and posts a failure event.
 */
package dalladex.lib;

import java.util.List;

public class TripCreationOperation extends BaseResponseHandler {
    public final DataUploadService service;
    public final Event[] events;
    public final List pendingItems;
    public final TripAndMetadata tripMetadata;
    public TripCreationOperation(final DataUploadService service,
            final TripAndMetadata tripHolder, final Event[] events, final List pendingItems) {
        this.service = service;
        this.tripMetadata = tripHolder;
        this.events = events;
        this.pendingItems = pendingItems;
    }
    
    @Override
    public void onFailure(int httpStatus, String response) {
        LMSyncStateManager.requestCheck(service.context);
        DataUploadService.incrementFailCount(service);
        final AppLogger logger = AppLogger.getLogger(service.context);
        String message = "Failed to create onGoing trip=" + tripMetadata.trip.tripId +
                " status=" + httpStatus + " response=" + response +
                " : ThreadName: " + Thread.currentThread().getName();
        logger.log("NetworkOperation", "createOnGoingTrip:onFailure", message, 2);
        // A 409 sets the same status 1 that onSuccess sets, and skips the failed-request record
        // and the failure event.
        if (httpStatus == 409) {
            service.tripDao.updateTripStatus(tripMetadata.trip.tripId, 1);
            DataUploadService.scheduleRun(service.serviceContext, 900000L);
        } else {
            // The key prefix "onGoing_" plus the trip id ties this failure to the ongoing-trip
            // request.
            recordFailedRequest("onGoing_" + tripMetadata.trip.tripId, httpStatus, service.context);
            EventBus.post(new Callback.TripCreationFailedEvent(tripMetadata.trip.tripId));
            DataUploadService.scheduleRun(service.serviceContext, 900000L);
        }
    }
    
    @Override
    public void onSuccess(int httpStatus, String response) {
        LMSyncStateManager.requestCheck(service.context);
        final AppLogger logger = AppLogger.getLogger(service.context);
        String message = "Created an OnGoing trip=" + tripMetadata.trip.tripId +
                " : ThreadName: " + Thread.currentThread().getName();
        logger.log("NetworkOperation", "createOnGoingTrip:onSuccess", message, 3);
        // Events and route files are updated before the trip status changes, and the created event
        // is posted only after all of these succeed.
        service.updateEventRequestId(tripMetadata.trip.tripId, events);
        service.markRouteFilesUploaded(pendingItems);
        service.tripDao.updateTripStatus(tripMetadata.trip.tripId, 1);
        // The next update is due 900000 ms (15 min) after now on the elapsed-time clock.
        service.setNextUpdateTime(tripMetadata.trip.tripId,Clock.getElapsedMillis() + 900000L);
        EventBus.post(new Callback.TripCreatedEvent(tripMetadata.trip.tripId));
        DataUploadService.scheduleRun(service.serviceContext, 900000L);
    }
}
