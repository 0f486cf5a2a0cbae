/*
 * Declares Room queries for the TRIP table alongside BaseDao's methods: lookups by id, date range
 * and state, sync bookkeeping through the isPendingSync flag, and bulk state changes keyed by
 * state strings.
 */
package com.gallania.vision.services.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.gallania.vision.models.TripModel;
import com.gallania.vision.utils.BaseDao;

import java.time.Instant;
import java.util.List;
import java.util.UUID;

@Dao
public interface TripDao extends BaseDao<TripModel> {

    @Query("SELECT * FROM TRIP WHERE tripId = :tripId LIMIT 1")
    TripModel getById(UUID tripId);

    @Query("SELECT * FROM TRIP WHERE tripId = :tripId LIMIT 1")
    LiveData<TripModel> getByIdAsync(UUID tripId);

    @Query("DELETE FROM TRIP where tripId = :tripId")
    void deleteById(UUID tripId);

    @Query("DELETE FROM trip")
    void deleteAll();

    @Query("SELECT * FROM TRIP WHERE isPendingSync = 1")
    List<TripModel> getPendingToSync();

    @Query("SELECT COUNT(*) FROM TRIP WHERE isPendingSync = 1")
    int getPendingTripCount();

    /**
     * Clears the flag on every pending row at once, including any flagged after an earlier
     * getPendingToSync read.
     */
    @Query("UPDATE trip set isPendingSync = 0 WHERE isPendingSync = 1")
    void setPendingSynced();

    @Query("SELECT * FROM TRIP ORDER BY startTime DESC")
    List<TripModel> getAll();

    /**
     * Both bounds are strict, so a trip starting exactly at start or at end is left out.
     */
    @Query("SELECT * FROM TRIP WHERE startTime > :start AND startTime < :end ORDER BY startTime DESC")
    LiveData<List<TripModel>> getByDateRangeAsync(Instant start, Instant end);

    @Query("SELECT * FROM TRIP WHERE state = 'Starting' ORDER BY startTime DESC LIMIT 1")
    LiveData<TripModel> getLatestPendingAsync();

    @Query("SELECT * FROM TRIP ORDER BY startTime DESC")
    LiveData<List<TripModel>> getAllAsync();

    /**
     * OR IGNORE skips any row whose change would break a constraint instead of failing the whole
     * statement.
     */
    @Query("UPDATE OR IGNORE TRIP SET state = 'Invalid' WHERE state = 'Starting'")
    void updateStateStartingToInvalid();

    @Query("UPDATE OR IGNORE TRIP SET state = 'Complete' WHERE state = 'InProgress'")
    void updateStateInProgressToComplete();
}
