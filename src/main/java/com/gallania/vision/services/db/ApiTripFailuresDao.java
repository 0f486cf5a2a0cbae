/*
 * Declares access to trip failure records on top of BaseDao: deletion by id or of all rows, and
 * reads of all records or one by UUID, each available directly or as LiveData.
 */
package com.gallania.vision.services.db;

import androidx.lifecycle.LiveData;

import com.gallania.vision.api.model.ApiTripFailuresModel;
import com.gallania.vision.utils.BaseDao;

import java.util.List;
import java.util.UUID;

public interface ApiTripFailuresDao extends BaseDao<ApiTripFailuresModel> {
    void deleteById(UUID id);

    void deleteAll();

    LiveData<List<ApiTripFailuresModel>> getAllAsync();

    List<ApiTripFailuresModel> getAll();

    ApiTripFailuresModel getById(UUID id);

    LiveData<ApiTripFailuresModel> getByIdAsync(UUID id);
}
