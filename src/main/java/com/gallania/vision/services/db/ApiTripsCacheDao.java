/*
 * Room DAO for the TripsCache table, mapped to ApiTripsModelWrapper, with replace-on-conflict
 * inserts, start-time and id lookups, and deletes.
 */
package com.gallania.vision.services.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.gallania.vision.models.ApiTripsModelWrapper;

import java.time.Instant;
import java.util.List;
import java.util.UUID;

@Dao
public interface ApiTripsCacheDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ApiTripsModelWrapper... results);

    /**
     * BETWEEN includes both ends, and rows come newest first by startedAt.
     */
    @Query("SELECT * FROM TripsCache WHERE startedAt BETWEEN :from AND :to ORDER BY startedAt DESC")
    LiveData<List<ApiTripsModelWrapper>> getByTripIdAsync(Instant from, Instant to);

    /**
     * Gives the trip with the latest startedAt, or null when the table is empty.
     */
    @Query("SELECT * FROM TripsCache ORDER BY startedAt DESC LIMIT 1")
    ApiTripsModelWrapper getLatest();

    @Query("SELECT * FROM TripsCache ORDER BY startedAt DESC LIMIT 1")
    LiveData<ApiTripsModelWrapper> getLatestAsync();

    @Query("SELECT * FROM TripsCache WHERE tripId = :id")
    ApiTripsModelWrapper getById(UUID id);

    @Query("SELECT * FROM TripsCache WHERE tripId = :id")
    LiveData<ApiTripsModelWrapper> getByIdAsync(UUID id);

    @Query("DELETE FROM TripsCache")
    void deleteAll();

    @Query("DELETE FROM TripsCache WHERE tripId = :id")
    void deleteById(UUID id);

    /**
     * Run ApiTripSnapshotsCacheDao.purge first, because its subquery finds snapshot rows through
     * these trips and matches nothing once they are gone.
     */
    @Query("DELETE FROM TripsCache WHERE startedAt < :date")
    void purge(Instant date);
}
