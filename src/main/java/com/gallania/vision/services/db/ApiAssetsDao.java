/*
 * Room data access for locally stored assets. The synchronous reads, insert and deletes are meant
 * for use off the main thread, and the LiveData variants re-emit whenever the queried tables
 * change. Plain asset rows and dashcam-detail models are read from the Assets table, with joins
 * against Dashcam for serial-number and camera lookups, while the AssetsDetails table has its own
 * reads and delete. Inserts replace any row with a matching primary key, so storing the same asset
 * again overwrites it.
 */
package com.gallania.vision.services.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.gallania.vision.api.model.ApiAssetDashcamDetailsModel;
import com.gallania.vision.api.model.ApiAssetsModel;
import com.gallania.vision.utils.BaseDao;

import java.util.List;
import java.util.UUID;

@Dao
public interface ApiAssetsDao extends BaseDao<ApiAssetsModel> {

    @Query("SELECT * FROM Assets ORDER BY assetName ASC")
    List<ApiAssetsModel> getAll();

    @Query("SELECT * FROM Assets ORDER BY assetName ASC")
    List<ApiAssetDashcamDetailsModel> getAllAssetDetails();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ApiAssetDashcamDetailsModel... assets);

    @Query("DELETE FROM Assets")
    void deleteAllAssets();

    @Query("DELETE FROM AssetsDetails")
    void deleteAllAssetsDetails();

    @Transaction
    @Query("SELECT * FROM Assets WHERE assetID = :id LIMIT 1")
    ApiAssetsModel getById(UUID id);

    @Transaction
    @Query("SELECT * FROM Assets ORDER BY assetName ASC")
    LiveData<List<ApiAssetsModel>> getAllAsync();

    @Transaction
    @Query("SELECT * FROM Assets WHERE assetID = :id LIMIT 1")
    LiveData<ApiAssetsModel> getByIdAsync(UUID id);

    @Query("SELECT * FROM Assets ORDER BY assetName ASC")
    LiveData<List<ApiAssetDashcamDetailsModel>> getAllAssetDetailsAsync();

    @Query("DELETE FROM Assets WHERE assetID = :assetId")
    void deleteAssetById(UUID assetId);
    // Single Asset
    @Query("SELECT * FROM Assets WHERE assetID = :assetId LIMIT 1")
    ApiAssetsModel getAssetById(UUID assetId);

    /**
     * The LEFT JOIN only adds Dashcam columns to the row, so an asset without a dashcam is still
     * returned.
     */
    @Query("SELECT * FROM Assets LEFT JOIN Dashcam d ON d.assetID = Assets.assetID WHERE Assets.assetID = :assetId ORDER BY assetName ASC")
    LiveData<ApiAssetsModel> getAssetByIdAsync(UUID assetId);

    //ASSET DETAILS ONLY
    @Transaction
    @Query("SELECT * FROM AssetsDetails WHERE assetID = :assetId ORDER BY assetName ASC")
    ApiAssetDashcamDetailsModel getAssetDetailsByAssetId(UUID assetId);

    @Transaction
    @Query("SELECT * FROM AssetsDetails WHERE assetID = :assetId ORDER BY assetName ASC")
    LiveData<ApiAssetDashcamDetailsModel> getAssetDetailsByAssetIdAsync(UUID assetId);

    @Transaction
    @Query("SELECT * FROM AssetsDetails WHERE serialNumber = :serialNumber ORDER BY assetName ASC")
    ApiAssetDashcamDetailsModel getAssetDetailsBySerialNumber(String serialNumber);

    //@TODO rethink this
    @Transaction
    @Query("SELECT * FROM Assets LEFT JOIN Dashcam d ON d.assetID = Assets.assetID WHERE d.serialNumber = :serialNumber LIMIT 1")
    ApiAssetDashcamDetailsModel getAssetBySerialNumber(String serialNumber);

    /**
     * Filtering on d.serialNumber drops assets with no Dashcam row, so this LEFT JOIN acts as an
     * inner join.
     */
    @Transaction
    @Query("SELECT * FROM Assets LEFT JOIN Dashcam d ON d.assetID = Assets.assetID WHERE d.serialNumber = :serialNumber LIMIT 1")
    LiveData<ApiAssetDashcamDetailsModel> getAssetBySerialNumberAsync(String serialNumber);

    /**
     * Picks the asset whose joined auth token sorts highest. Assets without a token get NULL,
     * which SQLite puts last in DESC order, so they are picked only when no asset has a token.
     */
    @Query("SELECT a.assetID FROM Assets a LEFT JOIN AppAuthTokens b ON a.assetID = b.assetID ORDER BY b.authToken DESC LIMIT 1")
    LiveData<UUID> getLastAsset();


    /**
     * Adds two counts into one scalar result: dashcam rows that match the connector condition plus
     * rows that match the role and type condition, each excluding one fixed serial value. A NULL
     * serial fails the != test. A dashcam that matches both conditions adds to both counts, so one
     * such asset gives 2.
     */
    @Query("" +
            "SELECT (SELECT COUNT(*) FROM Assets " +
            "LEFT JOIN Dashcam d ON d.assetID = Assets.assetID " +
            "WHERE (d.connectorID = 'ZD' AND d.serialNumber != 'XXXXXXXX')) +" +
            "(SELECT COUNT(*) FROM Assets " +
            "LEFT JOIN Dashcam d ON d.assetID = Assets.assetID " +
            "WHERE (d.productRoleID = 5 AND d.productTypeID = 15 AND d.serialNumber != 'XXXXXXXX'))" +
            "AS [a]" +
            "")
    LiveData<Integer> getZoneDefenceCameraCount();
}
