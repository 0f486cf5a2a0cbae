/*
 * Room DAO that reads the AndroidSettings table as a single row, both as observable LiveData and
 * as a direct blocking call, and inherits whatever BaseDao declares for this model.
 */
package com.gallania.vision.services.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.gallania.vision.api.model.ApiAndroidSettingsModel;
import com.gallania.vision.utils.BaseDao;

/*
 * @TODO: Is the settings only at one place? ie table?
 *
 * */
@Dao
public interface ApiAndroidSettingsDao extends BaseDao<ApiAndroidSettingsModel> {

    @Transaction
    @Query("SELECT * FROM AndroidSettings LIMIT 1")
    LiveData<ApiAndroidSettingsModel> getAsync();

    /**
     * LIMIT 1 returns one row; when the table is empty Room returns null here, and the LiveData
     * variant emits null.
     */
    @Transaction
    @Query("SELECT * FROM AndroidSettings LIMIT 1")
    ApiAndroidSettingsModel get();
}
