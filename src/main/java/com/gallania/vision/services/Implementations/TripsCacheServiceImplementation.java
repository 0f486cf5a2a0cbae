/*
 * Serves cached trips from local DAOs, filtered to today, the last week or the last month. Custom
 * ranges that start before the last-month boundary are fetched from the trips API on a background
 * task instead, and delivered through LiveData. sync() replaces each trip's cached events,
 * snapshots and asset with the copies carried by the API model. purge() removes cache rows using
 * the same last-month cutoff that getCustomAsync uses to choose between the cache and the API, so
 * the two share one boundary. loadAll() fills a trip's events and snapshots on a new thread and
 * reports back through a callback.
 */
package com.gallania.vision.services.Implementations;

import static com.gallania.vision.utils.DateUtils.getLastMonth;
import static com.gallania.vision.utils.DateUtils.getLastWeek;
import static com.gallania.vision.utils.DateUtils.getToday;
import static com.gallania.vision.utils.DateUtils.timeFix;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.gallania.vision.api.TripsApiClient;
import com.gallania.vision.api.model.ApiAssetsModel;
import com.gallania.vision.api.model.ApiTripEventsModel;
import com.gallania.vision.api.model.ApiTripSnapshotsRoadModel;
import com.gallania.vision.api.model.ApiTripsModel;
import com.gallania.vision.models.ApiTripsModelWrapper;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.TripsCacheService;
import com.gallania.vision.services.db.ApiTripEventsCacheDao;
import com.gallania.vision.services.db.ApiTripSnapshotsCacheDao;
import com.gallania.vision.services.db.ApiTripsCacheDao;
import com.gallania.vision.utils.BasicCallback;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TripsCacheServiceImplementation implements TripsCacheService {

    /**
     * The logger is the only final field; the DAOs, API client and asset service are assigned once
     * in the constructor and never reassigned.
     */
    private final VisionLog logger;
    private ApiTripsCacheDao tripDao;
    private ApiTripSnapshotsCacheDao snapshotsDao;
    private ApiTripEventsCacheDao eventsDao;
    private TripsApiClient tripsApiClient;
    private AssetService assetService;

    @Inject
    public TripsCacheServiceImplementation(ApiTripsCacheDao tripDao, ApiTripSnapshotsCacheDao snapshotsDao, ApiTripEventsCacheDao eventsDao, VisionLogProvider logProvider, TripsApiClient tripsApiClient, AssetService assetService) {
        this.logger = logProvider.getLogFor(TripsCacheServiceImplementation.class);
        this.tripDao = tripDao;
        this.snapshotsDao = snapshotsDao;
        this.eventsDao = eventsDao;
        this.tripsApiClient = tripsApiClient;
        this.assetService = assetService;
    }

    @Override
    public ApiTripsModelWrapper getLatest() {
        logger.information("Getting last trip");
        return tripDao.getLatest();
    }

    @Override
    public LiveData<ApiTripsModelWrapper> getLatestAsync() {
        logger.information("Getting last trip async");
        return tripDao.getLatestAsync();
    }

    /**
     * The range runs from getToday(true) to getToday(false), both derived from the current day.
     */
    @Override
    public LiveData<List<ApiTripsModelWrapper>> getTodayAsync() {
        logger.information("Getting today's trips");
        Instant dateStart = getToday(true);
        Instant dateEnd = getToday(false);
        return tripDao.getByTripIdAsync(dateStart, dateEnd);
    }

    /**
     * The range starts at getLastWeek() and ends at the same end-of-today bound that getTodayAsync
     * uses.
     */
    @Override
    public LiveData<List<ApiTripsModelWrapper>> getWeekAsync() {
        logger.information("Getting week's trips");
        Instant dateStart = getLastWeek();
        Instant dateEnd = getToday(false);
        return tripDao.getByTripIdAsync(dateStart, dateEnd);
    }

    @Override
    public LiveData<List<ApiTripsModelWrapper>> getMonthAsync() {
        logger.information("Getting months's trips");
        Instant dateStart = getLastMonth();
        Instant dateEnd = getToday(false);
        return tripDao.getByTripIdAsync(dateStart, dateEnd);
    }

    /**
     * The result comes from the cache when the adjusted start is on or after getLastMonth(), and
     * from the API otherwise. For example, a start of last month's boundary plus one day reads the
     * cache, while the boundary minus one day goes to the API with the requested page. Only the
     * remote path uses pageNumber; the cached path ignores it and returns the whole range.
     */
    @Override
    public LiveData<List<ApiTripsModelWrapper>> getCustomAsync(Instant dateStart, Instant dateEnd, int pageNumber) {
        logger.information("Getting custom trips");
        Boolean loadData = true;
        dateStart = timeFix(dateStart,true);
        dateEnd = timeFix(dateEnd,false);
        // Both bounds have already been passed through timeFix, so the comparison uses the
        // adjusted start, not the caller's value.
        if (dateStart.isBefore(getLastMonth())) {

            // A new LiveData is created for each call. It holds no value when returned and gets
            // exactly one value, posted later from the background task.
            final MutableLiveData<List<ApiTripsModelWrapper>> data = new MutableLiveData<>();
            final Map<String, Object> options = new HashMap<>();
            options.put("StartedAtBegin", dateStart);
            options.put("StartedAtEnd", dateEnd);
            options.put("LoadEvents", loadData);
            options.put("LoadSnapshotRoads", loadData);
            // Each remote request asks for at most 30 trips from page pageNumber, with events and
            // snapshot roads loaded as well.
            options.put("PageSize", 30);
            options.put("PageNumber", pageNumber);

            // AsyncTask.execute runs the lambda off the calling thread. postValue is used because
            // it may be called from a non-main thread.
            AsyncTask.execute(() -> {
                List<ApiTripsModel> response = null;
                ArrayList<ApiTripsModelWrapper> result = null;

                try {
                    // On an IOException or a null body, an empty list is posted, so observers
                    // still receive a value for this request.
                    response = tripsApiClient.getTrips(options).execute().body();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Each API trip is wrapped individually, so the posted list has the same length
                // and order as the response.
                if (response != null) {
                    result = new ArrayList<>();
                    for (ApiTripsModel trip : response) {
                        result.add(new ApiTripsModelWrapper(trip));
                    }

                    data.postValue(result);
                } else {
                    data.postValue(new ArrayList<>());
                }
            });

            return data;
        } else {
            return tripDao.getByTripIdAsync(dateStart, dateEnd);
        }

    }

    /**
     * The passed trip is mutated in place on a new thread, and the callback runs on that same
     * background thread, not on the caller's thread. The callback always gets the same object it
     * was given.
     */
    @Override
    public void loadAll(ApiTripsModelWrapper trip, BasicCallback<ApiTripsModelWrapper> callback) {
        new Thread(() -> {
            trip.events = eventsDao.getByTripId(trip.tripId);
            trip.snapshotsRoad = snapshotsDao.getByTripId(trip.tripId);
            callback.onResponse(trip);
        }).start();
    }

    /**
     * For each trip, the old events, snapshots and asset are deleted before the new copies are
     * inserted, so repeated syncs do not pile up duplicates under the same tripId. An exception
     * for any trip stops the loop: trips already processed stay written, and false is returned. An
     * empty list returns true without touching the DAOs. A null list throws inside the try and
     * also yields false.
     */
    @Override
    public boolean sync(List<ApiTripsModel> trips) {
        logger.information("Syncing trips");
        try {
            for (ApiTripsModel trip : trips) {
                ApiTripsModelWrapper tripWrapper = new ApiTripsModelWrapper(trip);

                eventsDao.deleteByTripId(tripWrapper.tripId);
                snapshotsDao.deleteByTripId(tripWrapper.tripId);
                // The asset is deleted even when trip.asset is null, in which case nothing
                // replaces it.
                assetService.deleteAssetById(tripWrapper.assetId);


                // The lists are copied into arrays because the DAO insert methods take arrays.
                ApiTripEventsModel[] events = tripWrapper.events.toArray(new ApiTripEventsModel[tripWrapper.events.size()]);
                ApiTripSnapshotsRoadModel[] snapshots = tripWrapper.snapshotsRoad.toArray(new ApiTripSnapshotsRoadModel[tripWrapper.snapshotsRoad.size()]);

                this.tripDao.insert(tripWrapper);
                this.eventsDao.insert(events);
                this.snapshotsDao.insert(snapshots);
                if(trip.asset!=null){
                    assetService.insert(new ApiAssetsModel[]{trip.asset});
                }
            }

            return true;
        } catch (Exception e) {
            logger.error(e, "Error sync trips");
            return false;
        }
    }

    /**
     * Events, then snapshots, then trips are purged with one cutoff. A failure part way leaves the
     * earlier purges applied and returns false.
     */
    @Override
    public boolean purge() {
        try {
            Instant date = getLastMonth();
            logger.information("Purging old trips");

            eventsDao.purge(date);
            snapshotsDao.purge(date);
            tripDao.purge(date);

            return true;
        } catch (Exception e) {
            logger.error(e, "Error purging old trips");
            return false;
        }
    }

    /**
     * Only the trip row is removed here; cached events and snapshots with that tripId are left in
     * place.
     */
    @Override
    public void deleteTripById(UUID tripId) {
        this.tripDao.deleteById(tripId);
    }

    /**
     * Each id is deleted one at a time, and an empty list does nothing.
     */
    @Override
    public void clearInvalidTripsById(List<UUID> tripsID) {
        for (UUID tripId : tripsID){
            this.tripDao.deleteById(tripId);
        }
    }

    @Override
    public void insert(ApiTripsModelWrapper trip) {
        this.tripDao.insert(trip);
    }
}
