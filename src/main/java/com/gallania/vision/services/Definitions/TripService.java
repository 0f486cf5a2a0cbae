/*
 * Contract for trips, built on BaseDaoService of TripModel. A TripModel is created from LM start
 * data, a Wi-Fi asset and an organization id, and converted to ApiTripsModel by parseToApiModel.
 * Pending trips are listed by getPendingToSync and cleared by clearPendingToSync, either by models
 * or by ids. Trip event reviews can be requested or cancelled, with the updated event returned
 * through a callback.
 */
package com.gallania.vision.services.Definitions;

import androidx.lifecycle.LiveData;

import com.gallania.vision.api.model.ApiTripEventsModel;
import com.gallania.vision.api.model.ApiTripsModel;
import com.gallania.vision.models.LmTripStartModel;
import com.gallania.vision.models.TripModel;
import com.gallania.vision.models.WifiAssetModel;
import com.gallania.vision.utils.BaseDaoService;
import com.gallania.vision.utils.BasicCallback;

import java.time.Instant;
import java.util.List;
import java.util.UUID;

public interface TripService extends BaseDaoService<TripModel> {
    void setPendingSynced();
    TripModel createTripModel(LmTripStartModel tripData, WifiAssetModel asset, int organizationId);
    ApiTripsModel parseToApiModel(TripModel source);

    void sendAssetAssignment(TripModel trip);
    void cancelAssetAssignment();


    void deleteTripById(java.util.UUID tripId);

    void requestTripEventReview(ApiTripEventsModel tripEvent, BasicCallback<ApiTripEventsModel> onReviewRequested);
    void sendPendingReviewRequests();

    /**
     * Takes full ApiTripsModel objects; clearPendingToSyncById takes only UUIDs.
     */
    void clearPendingToSync(List<ApiTripsModel> trips);

    LiveData<TripModel> getLatestPendingAsync();

    /**
     * Count of pending trips and their trip events
     */
    int getPendingTripCount();

    /**
     * Trips to sync
     */
    List<ApiTripsModel> getPendingToSync();

    void cancelTripEventReview(ApiTripEventsModel tripEvent, BasicCallback<ApiTripEventsModel> onCanceledReview);
    void clearPendingToSyncById(List<UUID> tripIds);

    /**
     * Range query by Instant; the today, week and month variants below take no arguments.
     */
    LiveData<List<TripModel>> getCustomAsync(Instant from, Instant to);

    LiveData<List<TripModel>> getTodayAsync();
    LiveData<List<TripModel>> getWeekAsync();
    LiveData<List<TripModel>> getMonthAsync();
}
