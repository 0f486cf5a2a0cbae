/*
 * Contract for asset lookups, built on BaseDaoService of ApiAssetsModel. Most queries come in
 * pairs: one returns the model directly and one returns a LiveData for observers. Assets can be
 * found by UUID or by serial number, listed, and deleted. A list of dashcam detail models is
 * passed to sync, and per-asset hotspot and connect-token queries take the asset UUID.
 */
package com.gallania.vision.services.Definitions;

import androidx.lifecycle.LiveData;

import com.gallania.vision.api.model.ApiAssetDashcamDetailsModel;
import com.gallania.vision.api.model.ApiAssetsModel;
import com.gallania.vision.models.ApiCompanionTokenModel;
import com.gallania.vision.utils.BaseDaoService;

import java.util.List;
import java.util.UUID;

public interface AssetService extends BaseDaoService<ApiAssetsModel> {
    ApiAssetsModel getAssetById(java.util.UUID assetId);
    LiveData<ApiAssetsModel> getAssetByIdAsync(java.util.UUID assetId);

    ApiAssetDashcamDetailsModel getAssetDetailsByAssetId(java.util.UUID assetId);
    LiveData<ApiAssetDashcamDetailsModel> getAssetDetailsByAssetIdAsync(java.util.UUID assetId);

    /**
     * Returns the details model type, not ApiAssetsModel, even though its name mirrors
     * getAssetById.
     */
    ApiAssetDashcamDetailsModel getAssetBySerialNumber(String serialNumber);
    LiveData<ApiAssetDashcamDetailsModel> getAssetBySerialNumberAsync(String serialNumber);
    ApiAssetDashcamDetailsModel getAssetDetailsBySerialNumber(String serialNumber);

    List<ApiAssetDashcamDetailsModel> getAllAssetDetails();
    LiveData<List<ApiAssetDashcamDetailsModel>> getAllAssetDetailsAsync();


    void deleteAssetById(java.util.UUID assetId);

    LiveData<Integer> getZoneDefenceCameraCount();

    LiveData<UUID> getLastAsset();

    void sync(List<ApiAssetDashcamDetailsModel> assets);

    boolean isHotspotEnabled(UUID id);

    ApiCompanionTokenModel getConnectToken(UUID id);
}
