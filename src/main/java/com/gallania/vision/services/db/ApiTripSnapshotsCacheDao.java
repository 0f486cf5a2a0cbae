/*
 * Declares cache operations for trip road snapshots: bulk insert, reads by trip id returned
 * directly or as LiveData, and deletion by trip, of all rows, or through purge with an Instant.
 */
package com.gallania.vision.services.db;

import androidx.lifecycle.LiveData;

import com.gallania.vision.api.model.ApiTripSnapshotsRoadModel;

import java.time.Instant;
import java.util.List;
import java.util.UUID;

public interface ApiTripSnapshotsCacheDao {
    void insert(ApiTripSnapshotsRoadModel... model);

    List<ApiTripSnapshotsRoadModel> getByTripId(UUID tripId);

    LiveData<List<ApiTripSnapshotsRoadModel>> getByTripIdAsync(UUID tripId);

    void deleteByTripId(UUID tripId);

    void deleteAll();

    void purge(Instant date);
}
