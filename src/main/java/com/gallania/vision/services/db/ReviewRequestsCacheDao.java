/*
 * Room DAO for the ReviewRequestsCache table, holding ApiReviewStatusUpdateModel rows looked up
 * and deleted by tripEventId.
 */
package com.gallania.vision.services.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.gallania.vision.api.model.ApiReviewStatusUpdateModel;
import com.gallania.vision.utils.BaseDao;

import java.util.List;
import java.util.UUID;

@Dao
public interface ReviewRequestsCacheDao extends BaseDao<ApiReviewStatusUpdateModel> {
    /**
     * Redeclared so that inserting a row with an existing key replaces the stored row instead of
     * failing.
     */
    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ApiReviewStatusUpdateModel... results);

    /**
     * Matches on tripEventId and returns null when no row has that id.
     */
    @Query("SELECT * FROM ReviewRequestsCache WHERE tripEventId = :id")
    ApiReviewStatusUpdateModel getById(UUID id);

    @Query("SELECT * FROM ReviewRequestsCache WHERE tripEventId = :id")
    LiveData<ApiReviewStatusUpdateModel> getByIdAsync(UUID id);

    @Query("SELECT * FROM ReviewRequestsCache")
    List<ApiReviewStatusUpdateModel> getAll();

    @Query("SELECT * FROM ReviewRequestsCache")
    LiveData<List<ApiReviewStatusUpdateModel>> getAllAsync();

    @Query("DELETE FROM ReviewRequestsCache")
    void deleteAll();

    /**
     * A null id matches no row, so nothing is deleted.
     */
    @Query("DELETE FROM ReviewRequestsCache WHERE tripEventId = :id")
    void deleteById(UUID id);
}
