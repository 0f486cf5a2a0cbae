/*
 * Declares cache operations for trip event records: bulk insert, deletion by trip, of all rows or
 * through purge with an Instant, and lookups by trip or id, returned directly or as LiveData.
 */
package com.gallania.vision.services.db;

import androidx.lifecycle.LiveData;

import com.gallania.vision.api.model.ApiTripEventsModel;

import java.time.Instant;
import java.util.List;
import java.util.UUID;

public interface ApiTripEventsCacheDao {
    void insert(ApiTripEventsModel... model);

    void deleteByTripId(UUID tripId);

    void deleteAll();

    void purge(Instant date);

    List<ApiTripEventsModel> getByTripId(UUID tripId);

    LiveData<List<ApiTripEventsModel>> getByTripIdAsync(UUID tripId);

    LiveData<ApiTripEventsModel> getByIdAsync(UUID tripId, UUID id);

    ApiTripEventsModel getById(UUID id);
}
