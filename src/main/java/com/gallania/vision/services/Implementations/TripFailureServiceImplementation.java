/*
 * Records failed trip starts as ApiTripFailuresModel rows, stores them through ApiTripFailuresDao
 * and flags them for upload. registerTripFailure gathers the current driver, the asset and wifi
 * details, device fields from ApplicationSettingsModel and the LmService SDK version, and derives
 * a numeric reason code. It then inserts the row, asks LocationService for a position, and updates
 * the row with coordinates if one arrives. After inserting, it marks data pending on SyncService,
 * which is reached through a Lazy and so is resolved only at that point. The read methods pass
 * straight through to the DAO, and clearPendingToSync removes given rows by id.
 */
package com.gallania.vision.services.Implementations;

import androidx.lifecycle.LiveData;

import com.gallania.vision.api.model.ApiTripFailuresModel;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.models.WifiAssetModel;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.LocationService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.services.Definitions.TripFailureService;
import com.gallania.vision.services.db.ApiTripFailuresDao;
import com.gallania.vision.services.db.VisionDatabase;
import com.gallania.vision.utils.BaseDaoServiceImplementation;
import com.gallania.vision.utils.Utils;

import dagger.Lazy;

import java.time.Instant;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class TripFailureServiceImplementation extends BaseDaoServiceImplementation<ApiTripFailuresModel, ApiTripFailuresDao> implements TripFailureService {
    /**
     * Held as a dagger Lazy because SyncServiceImplementation itself takes a TripFailureService.
     * Resolving SyncService on first get avoids a construction cycle between the two.
     */
    private Lazy<SyncService> syncService;
    private LocationService locationService;
    private ApplicationSettingsModel applicationSettingsModel;
    private DriverService driverService;
    private LmService lmService;

    @Inject
    public TripFailureServiceImplementation(
            ApiTripFailuresDao apiTripFailuresDao,
            VisionLogProvider logProvider,
            ApplicationSettingsModel applicationSettingsModel,
            DriverService driverService,
            Lazy<SyncService> syncService,
            LmService lmService,
            LocationService locationService) {
        // The base class receives the DAO and the label "TripFailure". The dao, logger and
        // tableName fields used below belong to the base class.
        super(apiTripFailuresDao, "TripFailure");
        this.syncService = syncService;
        this.locationService = locationService;
        this.logger = logProvider.getLogFor(TripFailureServiceImplementation.class);
        this.applicationSettingsModel = applicationSettingsModel;
        this.driverService = driverService;
        this.lmService = lmService;
    }

    @Override
    public boolean deleteAll() {
        // Deletion runs on the shared database write executor, so this returns true at once
        // without waiting for it. A failure is only logged and never reaches the caller.
        VisionDatabase.databaseWriteExecutor.execute(() -> {
            try {
                this.dao.deleteAll();
            } catch (Exception e) {
                this.logger.error(e, "Error deleting all " + this.tableName);
            }
        });
        return true;
    }

    @Override
    public ApiTripFailuresModel getById(UUID id) {
        return this.dao.getById(id);
    }

    @Override
    public LiveData<ApiTripFailuresModel> getByIdAsync(UUID id) {
        return this.dao.getByIdAsync(id);
    }

    @Override
    public List<ApiTripFailuresModel> getAll() {
        return this.dao.getAll();
    }

    @Override
    public LiveData<List<ApiTripFailuresModel>> getAllAsync() {
        return this.dao.getAllAsync();
    }

    /**
     * Builds a WifiAssetModel whose wifi status is marked not OK and passes no trip reference.
     * With location services on, getReason then yields 1; with them off, it yields 5.
     */
    @Override
    public boolean registerTripFailure(int startType, boolean wifiCheckStatus) {
        return registerTripFailure(startType, new WifiAssetModel().withIsWifiStatusOk(false), null);
    }

    /**
     * Needs a non-null wifiAssetModel and a current driver, because getReason and the builder read
     * their fields directly. The asset id and the SSID fall back to null when those parts are
     * absent.
     */
    @Override
    public boolean registerTripFailure(int startType, WifiAssetModel wifiAssetModel, String tripRefId) {
        this.logger.information("Creating trip failure model");
        DriverModel driverModel = this.driverService.getCurrent();
        UUID assetId = getAssetId(wifiAssetModel);
        String wifiSSID = getWifiSSID(wifiAssetModel);
        int reason = getReason(wifiAssetModel);

        // Each failure gets a fresh random id, so two calls for the same trip store two rows.
        // createdAt is taken now, before any location is known.
        ApiTripFailuresModel tripFailureModel = new ApiTripFailuresModel()
                .withTripFailureId(UUID.randomUUID())
                .withClientId(driverModel.clientId)
                .withDriverId(driverModel.userId)
                .withAssetId(assetId)
                .withStartType(startType)
                .withTripRefId(tripRefId)
                .withReason(reason)
                .withCreatedAt(Instant.now())
                .withWifiSSID(wifiSSID)
                .withApiVersion(this.applicationSettingsModel.apiVersion)
                .withAppVersion(this.applicationSettingsModel.appVersion)
                .withDeviceOS(this.applicationSettingsModel.deviceOS)
                .withDeviceOSVersion(this.applicationSettingsModel.deviceOSVersion)
                .withDeviceModel(this.applicationSettingsModel.deviceModel)
                .withDeviceManufacturer(this.applicationSettingsModel.deviceManufacturer)
                .withProviderSdkVersion(this.lmService.getSdkVersion());

        try {
            // The row is inserted before the location lookup, so it exists even if no position
            // ever comes. The callback then updates the same model object with lat and lng.
            this.insert(tripFailureModel);
            this.locationService.getLocation((location) -> {
                if (location != null) {
                    this.logger.information("Updating trip failure location");
                    tripFailureModel.withLat(location.getLatitude()).withLng(location.getLongitude());
                    this.update(tripFailureModel);
                } else {
                    this.logger.information("Getting location failed. It cannot update the trip failure location");
                }
            });
            // Data is flagged pending straight after the insert, without waiting for the location
            // callback.
            this.syncService.get().setDataPending();
        } catch (Exception exc) {
            // An exception from the insert, the location request or the sync flag makes the method
            // return false. The row may already be stored by then.
            this.logger.error(exc, "Could not save trip failure");
            return false;
        }

        return true;
    }

    @Override
    public void clearPendingToSync(List<ApiTripFailuresModel> models) {
        // Deletes each given row by tripFailureId on the calling thread, unlike deleteAll, which
        // uses the executor. An empty list deletes nothing.
        for (ApiTripFailuresModel model : models) {
            dao.deleteById(model.tripFailureId);
        }
    }

    /**
     * Checks run in a fixed order and the first failing one wins: location services off gives 5,
     * wifi status not OK gives 1, no wifi gives 2, no asset gives 3, and all passing gives 0. For
     * example, location on, wifi status OK, wifi present and no asset gives 3.
     */
    private int getReason(WifiAssetModel wifiAssetModel) {
        int reason = 0;
        if (!Utils.isLocationServiceEnabled()) {
            reason = 5;
        } else if (!wifiAssetModel.isWifiStatusOk) {
            reason = 1;
        } else if (!wifiAssetModel.hasWifi()) {
            reason = 2;
        } else if (!wifiAssetModel.hasAsset()) {
            reason = 3;
        }
        return reason;
    }

    private String getWifiSSID(WifiAssetModel wifiAssetModel) {
        // A missing model or missing wifi part yields a null SSID instead of an exception.
        if (wifiAssetModel == null || wifiAssetModel.wifi == null) return null;
        return wifiAssetModel.wifi.wifiSSID;
    }

    private UUID getAssetId(WifiAssetModel wifiAssetModel) {
        // A missing model or missing asset yields a null asset id instead of an exception.
        if (wifiAssetModel == null || wifiAssetModel.asset == null) return null;

        return wifiAssetModel.asset.assetId;
    }
}
