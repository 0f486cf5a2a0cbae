/*
 * Keeps the device's trip records and turns them into API models for syncing. Trip rows are
 * created, read by date range and prepared for upload through the trip DAO. Asset-assignment
 * requests and trip-event review requests are sent through the trips API client. Review requests
 * that cannot be confirmed are queued in a local cache, and sendPendingReviewRequests sends them
 * again later. The local event is given the requested status in the meantime. Network calls and
 * writes run on AsyncTask or the database write executor, so callers get results through
 * callbacks, LiveData or a later read, not from the return value.
 */
package com.gallania.vision.services.Implementations;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.gallania.vision.api.TripsApiClient;
import com.gallania.vision.api.model.ApiConstants;
import com.gallania.vision.api.model.ApiReviewStatusUpdateModel;
import com.gallania.vision.api.model.ApiTripDetailsModel;
import com.gallania.vision.api.model.ApiTripEventsModel;
import com.gallania.vision.api.model.ApiTripReplaceModel;
import com.gallania.vision.api.model.ApiTripsModel;
import com.gallania.vision.models.ApiTripsModelWrapper;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.models.LmTripStartModel;
import com.gallania.vision.models.TripModel;
import com.gallania.vision.models.WifiAssetModel;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.LocationService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.services.Definitions.TripService;
import com.gallania.vision.services.db.ApiTripEventsCacheDao;
import com.gallania.vision.services.db.ApiTripsCacheDao;
import com.gallania.vision.services.db.ReviewRequestsCacheDao;
import com.gallania.vision.services.db.TripDao;
import com.gallania.vision.services.db.VisionDatabase;
import com.gallania.vision.utils.BaseDaoServiceImplementation;
import com.gallania.vision.utils.BasicCallback;
import com.gallania.vision.utils.DateUtils;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.utils.model.Execute;

import dagger.Lazy;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Trip specific service implementation
 */
@Singleton
public class TripServiceImplementation extends BaseDaoServiceImplementation<TripModel, TripDao>
        implements TripService {

    /**
     * Wrapped in Lazy, so the sync service is only obtained when createTripModel first calls
     * get().
     */
    private Lazy<SyncService> syncService;
    private ApplicationSettingsModel applicationSettingsModel;
    private DriverService driverService;
    private LmService lmService;
    private LocationService locationService;
    private ApiTripsCacheDao tripsCacheDao;
    private ApiTripEventsCacheDao eventsDao;
    private ReviewRequestsCacheDao reviewRequestsCacheDao;
    private TripsApiClient tripsApiClient;
    /**
     * Holds the last asset-assignment call, so cancelAssetAssignment can cancel it. It is written
     * on the background thread inside performAssetAssignment and cleared on cancel.
     */
    private Call<Execute<List<ApiTripReplaceModel>>> assetAssignmentRequest;
    private AssetService assetService;

    @Inject
    public TripServiceImplementation(TripDao dao, VisionLogProvider visionLoggerFactory, ApplicationSettingsModel applicationSettingsModel,
                                     Lazy<SyncService> syncService, DriverService driverService, LmService lmService,
                                     TripsApiClient tripsApiClient, LocationService locationService, ApiTripsCacheDao tripsCacheDao,
                                     ApiTripEventsCacheDao eventsDao, ReviewRequestsCacheDao reviewRequestsCacheDao,
                                     AssetService assetService) {
        // Passes the DAO and the label "Trip" to the base class. The inherited dao field used by
        // every method below is set here.
        super(dao, "Trip");
        this.tripsApiClient = tripsApiClient;
        // The logger is assigned here rather than by the base constructor. Every method logs
        // through it, so it must be set before any call.
        this.logger = visionLoggerFactory.getLogFor(TripServiceImplementation.class);
        this.syncService = syncService;
        this.applicationSettingsModel = applicationSettingsModel;
        this.driverService = driverService;
        this.lmService = lmService;
        this.locationService = locationService;
        this.tripsCacheDao = tripsCacheDao;
        this.eventsDao = eventsDao;
        this.reviewRequestsCacheDao = reviewRequestsCacheDao;
        this.assetService = assetService;
    }

    @Override
    public void setPendingSynced(){
        // Runs directly on the caller's thread; nothing here moves the write to an executor.
        dao.setPendingSynced();
    }

    @Override
    public int getPendingTripCount() {
        return dao.getPendingTripCount();
    }

    @Override
    public List<ApiTripsModel> getPendingToSync() {
        logger.information("Getting pending trips to sync");
        List<ApiTripsModel> results = new ArrayList<>();
        // The trip states are updated first, so the rows read by the loop below already reflect
        // those state changes.
        updateTripStates();
        for (TripModel trip : dao.getPendingToSync()) {
            ApiTripsModel apiTripsModel = new ApiTripsModel();
            // The mapping matches parseToApiModel: end coordinates are sent as 0, the available
            // event count is 0, and createdAt and lastChangedAt are null.
            apiTripsModel.withTripId(trip.tripId)
                    .withTripRefId(trip.tripRefId)
                    .withStartedAt(trip.startedAt)
                    .withDriverId(trip.driverId)
                    .withDurationInMinutes(trip.durationInMinutes)
                    .withStartLat(trip.startLat)
                    .withStartLong(trip.startLong)
                    .withEndLat(0d)
                    .withEndLong(0d)
                    .withTotalEventCount(trip.totalEventCount)
                    .withDistanceInKMs(trip.distanceInKMs)
                    .withAssetId(trip.assetId)
                    .withAvailableEventCount(0)
                    .withIsSynced(trip.isSynced)
                    .withCreatedAt(null)
                    .withLastChangedAt(null)
                    .withProvider(trip.provider)
                    .withStoppedAt(trip.stoppedAt)
                    .withClientId(trip.clientId)
                    .withDashcamId(trip.dashcamId)
                    .withStartType(trip.startType)
                    .withStopType(trip.stopType)
                    .withMountWarning(trip.mountWarning)
                    .withState(trip.state)
                    .withDetail(new ApiTripDetailsModel());
            // The detail record reuses the trip id as its own id, and both binary file counts are
            // sent as 0.
            apiTripsModel.detail.withTripDetailId(trip.tripId)
                    .withTripId(trip.tripId)
                    .withApiVersion(trip.apiVersion)
                    .withAppVersion(trip.appVersion)
                    .withDeviceOS(trip.deviceOS)
                    .withDeviceOSVersion(trip.deviceOSVersion)
                    .withDeviceModel(trip.deviceModel)
                    .withDeviceManufacturer(trip.deviceManufacturer)
                    .withProviderSdkVersion(trip.providerSdkVersion)
                    .withTotalBinaryFileCount(0)
                    .withAvailableBinaryFileCount(0)
                    .withDashcamConnectionType(trip.dashcamConnectionType)
                    .withIsWifiHopsEnabled(trip.isWifiHopsEnabled)
                    .withIsDisconnectedOnStop(trip.isDisconnectedOnStop)
                    .withIsTailgateCalibrationCompleted(trip.isTailgateCalibrationCompleted)
                    .withDashcamConnectionCount(trip.dashcamConnectionCount);
            results.add(apiTripsModel);
        }
        return results;
    }

    @Override
    public LiveData<TripModel> getLatestPendingAsync(){
        // Returns a LiveData straight from the DAO, so observers see later changes without calling
        // again.
        return dao.getLatestPendingAsync();
    }

    /**
     * This is shared by getPendingToSync and insert. Both run it before touching rows, so the
     * state changes happen before any read or insert.
     */
    private void updateTripStates() {
        dao.updateStateStartingToInvalid();
        dao.updateStateInProgressToComplete();
    }

    @Override
    public LiveData<List<TripModel>> getTodayAsync() {
        logger.information("Getting today's trips");
        // getToday(true) gives the range start and getToday(false) the range end. The week and
        // month queries below reuse getToday(false) as their upper bound.
        Instant start = DateUtils.getToday(true);
        Instant end = DateUtils.getToday(false);
        return dao.getByDateRangeAsync(start, end);
    }

    @Override
    public LiveData<List<TripModel>> getWeekAsync() {
        logger.information("Getting week's trips");
        Instant start = DateUtils.getLastWeek();
        Instant end = DateUtils.getToday(false);
        return dao.getByDateRangeAsync(start, end);
    }

    @Override
    public LiveData<List<TripModel>> getMonthAsync() {
        logger.information("Getting months's trips");
        Instant start = DateUtils.getLastMonth();
        Instant end = DateUtils.getToday(false);
        return dao.getByDateRangeAsync(start, end);
    }

    @Override
    public LiveData<List<TripModel>> getCustomAsync(Instant start, Instant end) {
        logger.information("Getting custom trips");
        // timeFix takes true for the start bound and false for the end bound, the same convention
        // getToday uses.
        start = DateUtils.timeFix(start, true);
        end = DateUtils.timeFix(end, false);
        return dao.getByDateRangeAsync(start, end);
    }

    @Override
    public void clearPendingToSyncById(List<UUID> filesId) {
        // Deletes one row per id on the caller's thread. An empty list does nothing, and a
        // repeated id just runs the delete again.
        for (UUID id : filesId) {
            dao.deleteById(id);
        }
    }

    @Override
    public void clearPendingToSync(List<ApiTripsModel> tripFiles) {
        // Only tripId is used from each API model; the other fields are ignored.
        for (ApiTripsModel tripFile: tripFiles) {
            dao.deleteById(tripFile.tripId);
        }
    }

    @Override
    public void sendAssetAssignment(TripModel trip) {
        logger.information("Performing asset-resource assignment");
        List<ApiTripsModel> checkList = new ArrayList<ApiTripsModel>();
        // The trip is converted and wrapped in a one-element list because saveTrips takes a list.
        ApiTripsModel tripModel = parseToApiModel(trip);
        checkList.add(tripModel);
        // With no connectivity the send is deferred until the network returns. The wait is
        // registered through Utils, which cancelAssetAssignment clears.
        if (!Utils.hasAnyConnectivity()) {
            logger.information("No network at the moment, awaiting for connection");
            // The callback's argument is ignored. The captured trip and list are sent once the
            // network returns.
            Utils.awaitNetwork( (unused) -> {
                logger.information("Network available, proceeding with asset assignment");
                performAssetAssignment(trip, checkList);
            });
            // Returns early so the assignment is not sent twice, once now and once from the
            // network callback.
            return;
        }
        performAssetAssignment(trip, checkList);
    }

    @Override
    public void cancelAssetAssignment() {
        logger.information("Cancelling asset-resource assignment");
        // A network wait that is still pending is cleared even before any request is stored.
        Utils.cancelNetworkCallback();
        // The null check covers a cancel that comes before performAssetAssignment has stored a
        // call, or after an earlier cancel.
        if (assetAssignmentRequest != null) {
            assetAssignmentRequest.cancel();
            assetAssignmentRequest = null;
        }
    }

    private void performAssetAssignment(TripModel trip, List<ApiTripsModel> checkList) {
        // Runs on an AsyncTask executor because execute() blocks on the network. The trip is
        // changed and saved on that thread.
        AsyncTask.execute(() -> {
            try {
                // The call is stored before execute(), so cancelAssetAssignment can reach it while
                // it is in flight.
                assetAssignmentRequest = tripsApiClient.saveTrips(checkList);
                Response<Execute<List<ApiTripReplaceModel>>> tripResponse = assetAssignmentRequest.execute();
                boolean isSuccessful = false;
                // Any non-null body counts as success. The hasErro flag is only written to the
                // log.
                if (tripResponse.body() != null) {
                    logger.information("Asset-resource assignment has error: " + tripResponse.body().hasErro);
                    isSuccessful = true;
                } else {
                    logger.information("Asset-resource assignment response is empty");
                }
                // The asset-assignment code follows the trip's lifecycle: 0 when created in
                // createTripModel, 1 after a response with a body, and 2 after an empty body or an
                // exception.
                trip.withAssetAssignment(isSuccessful ? 1 : 2);

            } catch (Exception e) {
                logger.error(e, "Error sending asset-resource assignment");
                trip.withAssetAssignment(2);
            }
            // Runs after both the success and the failure path, so the stored trip always records
            // the outcome.
            update(trip);
        });
    }

    @Override
    public boolean deleteAll() {
        logger.information("Deleting all trips");
        // The delete is queued on the shared database write executor, so it runs in order with
        // insert's writes.
        VisionDatabase.databaseWriteExecutor.execute(()-> {
            try {
                dao.deleteAll();
                logger.information("Deleted all trip records successfully");
            } catch (Exception e) {
                logger.error(e, "Error deleting all " + tableName);
            }
        });
        // Returns true as soon as the delete is queued, before it runs. A failure is only logged.
        return true;
    }

    @Override
    public TripModel getById(UUID tripId) {
        logger.information("Getting trip with id: " + tripId);
        return dao.getById(tripId);
    }

    @Override
    public LiveData<TripModel> getByIdAsync(UUID tripId) {
        logger.information("Getting trip with id (async): " + tripId);
        return dao.getByIdAsync(tripId);
    }

    @Override
    public List<TripModel> getAll() {
        logger.information("Getting all trips");
        return dao.getAll();
    }

    @Override
    public LiveData<List<TripModel>> getAllAsync() {
        logger.information("Getting all trips (async)");
        return dao.getAllAsync();
    }

    @Override
    public TripModel createTripModel(LmTripStartModel lmTripStartModel,
                                     WifiAssetModel assetModel,
                                     int tripStartType) {
        logger.information("Creating trip model for new trip");
        // Returns null when there is no current driver, so callers must check the result. The trip
        // is not inserted here.
        DriverModel driverModel = driverService.getCurrent();
        if(driverModel == null) {
            return null;
        }

        TripModel assetAssignmentTrip = new TripModel();
        assetAssignmentTrip.withTripId(UUID.randomUUID())
                .withTripRefId(null)
                .withStartedAt(Instant.now())
                .withDriverId(driverModel.userId)
                .withDurationInMinutes(0d)
                .withStartLat(0d)
                .withStartLong(0d)
                .withTotalEventCount(0)
                .withDistanceInKMs(0d)
                .withAssetId(assetModel.asset.assetId)
                .withAssetName(assetModel.asset.name)
                .withProvider(0)
                .withStoppedAt(null)
                .withClientId(driverModel.clientId)
                .withDashcamId(assetModel.asset.dashcamId)
                .withStopType(0)
                .withStartType(tripStartType)
                .withMountWarning(0)
                .withState(0)
                .withApiVersion(applicationSettingsModel.apiVersion)
                .withAppVersion(applicationSettingsModel.appVersion)
                .withDeviceOS(applicationSettingsModel.deviceOS)
                .withDeviceOSVersion(applicationSettingsModel.deviceOSVersion)
                .withDeviceModel(applicationSettingsModel.deviceModel)
                .withDeviceManufacturer(applicationSettingsModel.deviceManufacturer)
                .withProviderSdkVersion(lmService.getSdkVersion())
                .withDashcamConnectionType(lmTripStartModel.cameraConnectionType)
                .withIsWifiHopsEnabled(lmTripStartModel.isWifiHopsEnabled)
                .withIsDisconnectedOnStop(driverModel.isDisconnectedOnStop)
                .withIsTailgateCalibrationCompleted(false)
                .withDashcamConnectionCount(0)
                .withState(0)
                .withAssetAssignment(0);

        // The location arrives through a callback, possibly after this method has returned. The
        // callback sets the coordinates on the same object the caller holds.
        locationService.getLocation(location -> {
            if (location != null) {
                logger.information("Updating trip start location");
                assetAssignmentTrip.withStartLat(location.getLatitude()).withStartLong(location.getLongitude());
                // The updated coordinates are saved only when a tripRefId has been set by then.
                // This method creates the trip with a null tripRefId, so until the caller sets
                // one, the coordinates stay only on the in-memory object.
                if (assetAssignmentTrip.tripRefId != null) {
                    update(assetAssignmentTrip);
                }
            } else {
                logger.information("Getting location failed. It cannot update the trip record");
            }
        });

        // Marks sync data as pending as soon as the model is built, even though nothing has been
        // inserted yet.
        syncService.get().setDataPending();
        return assetAssignmentTrip;
    }

    @Override
    public boolean insert(TripModel... tripModels) {
        // The state updates and the insert run together on the write executor. Existing rows are
        // updated before the new ones are added.
        VisionDatabase.databaseWriteExecutor.execute(() -> {
            try {
                updateTripStates();
                dao.insert(tripModels);
            } catch (Exception e) {
                logger.error(e, "Error saving " + tableName);
            }
        });
        // Returns true once the work is queued. An exception inside the task is only logged.
        return true;
    }

    @Override
    public void deleteTripById(UUID tripId) {
        dao.deleteById(tripId);
    }

    @Override
    public ApiTripsModel parseToApiModel(TripModel trip) {
        ApiTripsModel tripModel = new ApiTripsModel();
        // The same mapping as in getPendingToSync. State is set twice with the same value, so the
        // second call changes nothing.
        tripModel.withTripId(trip.tripId)
                .withTripRefId(trip.tripRefId)
                .withStartedAt(trip.startedAt)
                .withDriverId(trip.driverId)
                .withDurationInMinutes(trip.durationInMinutes)
                .withStartLat(trip.startLat)
                .withStartLong(trip.startLong)
                .withEndLat(0d)
                .withEndLong(0d)
                .withTotalEventCount(trip.totalEventCount)
                .withDistanceInKMs(trip.distanceInKMs)
                .withAssetId(trip.assetId)
                .withAvailableEventCount(0)
                .withIsSynced(trip.isSynced)
                .withCreatedAt(null)
                .withLastChangedAt(null)
                .withProvider(trip.provider)
                .withStoppedAt(trip.stoppedAt)
                .withClientId(trip.clientId)
                .withDashcamId(trip.dashcamId)
                .withStartType(trip.startType)
                .withStopType(trip.stopType)
                .withMountWarning(trip.mountWarning)
                .withState(trip.state)
                .withDetail(new ApiTripDetailsModel())
                .withState(trip.state);
        tripModel.detail.withTripDetailId(trip.tripId)
                .withTripId(trip.tripId)
                .withApiVersion(trip.apiVersion)
                .withAppVersion(trip.appVersion)
                .withDeviceOS(trip.deviceOS)
                .withDeviceOSVersion(trip.deviceOSVersion)
                .withDeviceModel(trip.deviceModel)
                .withDeviceManufacturer(trip.deviceManufacturer)
                .withProviderSdkVersion(trip.providerSdkVersion)
                .withTotalBinaryFileCount(0)
                .withAvailableBinaryFileCount(0)
                .withDashcamConnectionType(trip.dashcamConnectionType)
                .withIsWifiHopsEnabled(trip.isWifiHopsEnabled)
                .withIsDisconnectedOnStop(trip.isDisconnectedOnStop)
                .withIsTailgateCalibrationCompleted(trip.isTailgateCalibrationCompleted)
                .withDashcamConnectionCount(trip.dashcamConnectionCount);
        return tripModel;
    }

    /**
     * Refreshes one event's cache from the server. It returns the event read back from eventsDao,
     * or null when there is no cached copy.
     */
    private ApiTripEventsModel updateEvents(ApiTripEventsModel e) {
        logger.information("updateEvents");
        ApiTripEventsModel event = null;

        ApiTripsModelWrapper tWrapper = tripsCacheDao.getById(e.tripId);
        // If the trip is not in the trips cache, there is no tripRefId to query by, so the method
        // falls back to the cached event.
        if(tWrapper == null) {
            event = eventsDao.getById(e.tripEventId);
        } else {
            Map<String, Object> filtering = new HashMap<>();
            filtering.put("tripRefId", tWrapper.tripRefId);
            // The query asks for trips matching tripRefId, with their events loaded.
            filtering.put("LoadEvents", true);

            List<ApiTripsModel> res = null;
            try {
                // An IOException is printed, and res stays null, which sends the method to the
                // cache fallback below.
                res = tripsApiClient.getTrips(filtering).execute().body();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (res == null) {
                event = eventsDao.getById(e.tripEventId);
            } else {
                for (ApiTripsModel r : res) {
                    // Only the server trip whose tripId matches the cached trip replaces the local
                    // data. If no trip matches, nothing is written.
                    if (Objects.equals(r.tripId, tWrapper.tripId)) {
                        ApiTripsModelWrapper tripWrapper = new ApiTripsModelWrapper(r);
                        // The trip's old events are deleted before the fresh set is inserted, so
                        // events the server no longer returns do not stay behind.
                        eventsDao.deleteByTripId(tripWrapper.tripId);

                        ApiTripEventsModel[] eventsModels = tripWrapper.events.toArray(new ApiTripEventsModel[tripWrapper.events.size()]);

                        tripsCacheDao.insert(tripWrapper);
                        eventsDao.insert(eventsModels);
                        break;
                    }
                }

                // The event is read again after the refresh. If the server no longer has it, this
                // returns null.
                event = eventsDao.getById(e.tripEventId);
            }
        }
        return event;
    }

    /**
     * Returns the caller's event e with its reviewStatus updated. The row that is saved may
     * instead be the server's entity or the refreshed event.
     */
    private ApiTripEventsModel updateEventReviewStatus(ApiTripEventsModel e, ApiReviewStatusUpdateModel u) {
        logger.information("updateEventReviewStatus: " + u.reviewStatus);
        ApiTripEventsModel event = null;
        Response<Execute<ApiTripEventsModel>> result = null;
        try {
            result = tripsApiClient.requestForTripEventReview(u).execute();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // A null result means an IOException or an empty body, and both are handled as a network
        // error.
        if (result != null && result.body() != null) {
            if (result.body().hasErro) {
                // When the server reports an error, the local event is refreshed from the server,
                // so e gets whatever status the server now holds.
                event = updateEvents(e);
            } else {
                if (result.body().entity != null) {
                    event = result.body().entity;
                }
            }
        } else {
            logger.error("updateEventReviewStatus network error");
        }

        // Without a confirmed result, queue the request and keep the requested status locally
        if(event != null) {
            e.reviewStatus = event.reviewStatus;
        } else {
            // For example, with no network both result and event are null. The request is queued,
            // e takes the requested status, and e itself is saved, so the UI shows the request
            // until sendPendingReviewRequests delivers it.
            reviewRequestsCacheDao.insert(u);
            e.reviewStatus = u.reviewStatus;
            event = e;
        }
        eventsDao.insert(event);

        return e;
    }

    @Override
    public void requestTripEventReview(ApiTripEventsModel e, BasicCallback<ApiTripEventsModel> c) {
        AsyncTask.execute( () -> {
            // The status change runs on an AsyncTask. The callback is called on that background
            // thread with the updated event.
            ApiTripEventsModel updatedEvent = updateEventReviewStatus(e, new ApiReviewStatusUpdateModel().withTripEventId(e.tripEventId).withReviewStatus(ApiConstants.ReviewStatusTypeDriverRequestedReview));
            c.onResponse(updatedEvent);
        });
    }

    @Override
    public void cancelTripEventReview(ApiTripEventsModel e, BasicCallback<ApiTripEventsModel> c) {
        AsyncTask.execute( () -> {
            ApiReviewStatusUpdateModel pending = reviewRequestsCacheDao.getById(e.tripEventId);
            // A queued request that still asks for review has never reached the server. It is
            // dropped locally with no network call.
            if(pending !=null && pending.reviewStatus == ApiConstants.ReviewStatusTypeDriverRequestedReview) {
                reviewRequestsCacheDao.deleteById(e.tripEventId);

                // The event is reset to the default status locally, which undoes the pending
                // request the driver made.
                e.reviewStatus = ApiConstants.ReviewStatusTypeDefault;
                eventsDao.insert(e);
                c.onResponse(e);
            } else {
                // When nothing is queued, or the queued request holds another status, the
                // cancellation is sent to the server like any other status change.
                ApiTripEventsModel updatedEvent = updateEventReviewStatus(e, new ApiReviewStatusUpdateModel().withTripEventId(e.tripEventId).withReviewStatus(ApiConstants.ReviewStatusTypeDefault));
                c.onResponse(updatedEvent);
            }
        });
    }

    @Override
    public void sendPendingReviewRequests() {
        logger.information("sendPendingReviewRequests");
        // Makes blocking network calls for each queued request, so it must not run on the main
        // thread.
        for(ApiReviewStatusUpdateModel update : reviewRequestsCacheDao.getAll()){

            boolean success = false;
            ApiTripEventsModel eventModel = eventsDao.getById(update.tripEventId);

            //Check if event is already reviewed
            if(eventModel != null && (eventModel.reviewStatus == ApiConstants.ReviewStatusTypeCoached || eventModel.reviewStatus == ApiConstants.ReviewStatusTypeDismissed||eventModel.reviewStatus == ApiConstants.ReviewStatusTypeNeedsReview)){
                reviewRequestsCacheDao.deleteById(update.tripEventId);
                continue;
            } else {
                Response<Execute<ApiTripEventsModel>> result = null;
                try {
                    result = tripsApiClient.requestForTripEventReview(update).execute();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                // Any non-null body counts as delivered, even when hasErro is set. In that case
                // the request is removed from the queue after the event is refreshed.
                if (result != null && result.body() != null) {
                    success = true;
                    if (result.body().hasErro) {
                        if(eventModel != null) {
                            updateEvents(eventModel);
                        }
                    } else {
                        if (result.body().entity != null) {
                            eventsDao.insert(result.body().entity);
                        }
                    }
                }
            }

            if(success) {
                reviewRequestsCacheDao.deleteById(update.tripEventId);
            } else {
                // When the send fails, the request stays queued and the local event gets the
                // requested status again. This happens only if the event is still cached.
                if(eventModel != null) {
                    eventModel.reviewStatus = update.reviewStatus;
                    eventsDao.insert(eventModel);
                }
            }
        }
    }
}
