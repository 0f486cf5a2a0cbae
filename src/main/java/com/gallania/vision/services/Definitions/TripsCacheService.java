/*
 * Contract for a cache of ApiTripsModelWrapper entries. sync and purge return booleans, reads come
 * as LiveData for today, week, month or a custom range, and getLatest also has a direct form.
 */
package com.gallania.vision.services.Definitions;

import androidx.lifecycle.LiveData;

import com.gallania.vision.api.model.ApiTripsModel;
import com.gallania.vision.models.ApiTripsModelWrapper;
import com.gallania.vision.utils.BasicCallback;

import java.time.Instant;
import java.util.List;
import java.util.UUID;

public interface TripsCacheService {
    boolean sync(List<ApiTripsModel> trips);

    LiveData<ApiTripsModelWrapper> getLatestAsync();
    ApiTripsModelWrapper getLatest();
    LiveData<List<ApiTripsModelWrapper>> getTodayAsync();
    LiveData<List<ApiTripsModelWrapper>> getWeekAsync();
    LiveData<List<ApiTripsModelWrapper>> getMonthAsync();

    /**
     * Unlike TripService.getCustomAsync, this range query also takes the organization id.
     */
    LiveData<List<ApiTripsModelWrapper>> getCustomAsync(Instant from, Instant to, int currentOrganizationId);

    void insert(ApiTripsModelWrapper wrapper);
    void clearInvalidTripsById(List<UUID> tripId);
    boolean purge();

    void deleteTripById(UUID tripId);

    void loadAll(ApiTripsModelWrapper trip, BasicCallback<ApiTripsModelWrapper> onComplete);
}
