/*
 * Room DAO reading and clearing DriverModel rows, with its remaining operations inherited from
 * BaseDao.
 */
package com.gallania.vision.services.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.gallania.vision.models.DriverModel;
import com.gallania.vision.utils.BaseDao;

import java.util.List;
import java.util.UUID;

@Dao
public interface DriverDao extends BaseDao<DriverModel> {
    /**
     * LIMIT 1 without ORDER BY gives any one row when several exist, and null when there are none.
     */
    @Query("SELECT * FROM DriverModel limit 1")
    DriverModel getFirst();

    @Query("SELECT * FROM DriverModel limit 1")
    LiveData<DriverModel> getFirstAsync();

    @Query("SELECT * FROM DriverModel WHERE driverId = :id")
    DriverModel getById(UUID id);

    @Query("SELECT * FROM DriverModel WHERE driverId = :id")
    LiveData<DriverModel> getByIdAsync(UUID id);

    @Query("SELECT * FROM DriverModel")
    List<DriverModel> getAll();

    @Query("SELECT * FROM DriverModel")
    LiveData<List<DriverModel>> getAllAsync();

    /**
     * Removes every driver row at once.
     */
    @Query("DELETE FROM DriverModel")
    void deleteAll();
}
