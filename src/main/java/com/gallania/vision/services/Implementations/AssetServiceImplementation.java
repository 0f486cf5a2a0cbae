/*
 * Serves asset and dashcam-detail records from a local DAO and asks the dashcam API for a camera's
 * hotspot state and connect token. Most methods log a message and hand the call straight to the
 * DAO: the plain variants return on the calling thread, and the LiveData variants return
 * observable results. deleteAll alone queues its work on the shared database write executor. The
 * two network methods block on Retrofit's execute and turn an unsuccessful status, a missing body,
 * error flags in the body or an IOException into false or null instead of throwing.
 */
package com.gallania.vision.services.Implementations;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.gallania.vision.api.DashcamApiClient;
import com.gallania.vision.api.model.ApiAssetDashcamDetailsModel;
import com.gallania.vision.api.model.ApiAssetsModel;
import com.gallania.vision.api.model.ApiHotspotConfigModel;
import com.gallania.vision.models.ApiCompanionTokenModel;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.db.ApiAssetsDao;
import com.gallania.vision.services.db.VisionDatabase;
import com.gallania.vision.utils.BaseDaoServiceImplementation;
import com.gallania.vision.utils.model.Execute;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The dao and logger used below are inherited from the base class, which is typed on the asset
 * model and the asset DAO.
 */
public class AssetServiceImplementation extends BaseDaoServiceImplementation<ApiAssetsModel, ApiAssetsDao> implements AssetService {

    DashcamApiClient dashcamApiClient;

    @Inject
    public AssetServiceImplementation(ApiAssetsDao apiAssetsDao, DashcamApiClient dashcamApiClient, VisionLogProvider logProvider) {
        // The base class receives the DAO and the name "Asset".
        super(apiAssetsDao, "Asset");
        // The logger is set here rather than by the base, so every method below depends on this
        // constructor having run.
        logger = logProvider.getLogFor(AssetServiceImplementation.class);

        this.dashcamApiClient = dashcamApiClient;
    }

    @Override
    public ApiAssetDashcamDetailsModel getAssetBySerialNumber(String cameraId) {
        logger.information("Getting asset by serial number");
        return dao.getAssetBySerialNumber(cameraId);
    }

    @Override
    public LiveData<ApiAssetDashcamDetailsModel> getAssetBySerialNumberAsync(String cameraId) {
        logger.information("Getting asset by serial number Async");
        return dao.getAssetBySerialNumberAsync(cameraId);
    }

    @Override
    public ApiAssetDashcamDetailsModel getAssetDetailsBySerialNumber(String cameraId) {
        logger.information("Getting asset by serial number");
        return dao.getAssetDetailsBySerialNumber(cameraId);
    }

    @Override
    public void sync(List<ApiAssetDashcamDetailsModel> entities) {
        // Clearing first leaves the detail rows exactly equal to the given list, and a null or
        // empty list leaves none. Only the details are cleared here; asset rows stay as they are.
        // The work runs on the calling thread.
        dao.deleteAllAssetsDetails();

        if (entities != null && entities.size() > 0) {
            // Converts the list into the array form the DAO's insert takes, sized to the list so
            // no second array is allocated.
            dao.insert(entities.toArray(new ApiAssetDashcamDetailsModel[entities.size()]));
        }
    }

    @Override
    public boolean deleteAll() {
        logger.information("Deleting all assets from database");
        // The deletes run later on the write executor, so this method returns before either one
        // has happened.
        VisionDatabase.databaseWriteExecutor.execute(() -> {
            try {
                // Both deletes share one try, so if the asset delete throws, the detail delete is
                // skipped and only the error is logged.
                dao.deleteAllAssets();
                dao.deleteAllAssetsDetails();
            } catch (Exception e) {
                logger.error(e, "Error deleting all " + tableName);
            }
        });

        // True is returned whatever the queued deletes later do.
        return true;
    }

    @Override
    public ApiAssetsModel getById(@NonNull UUID id) {
        logger.information("Getting asset by id");
        return dao.getById(id);
    }

    @Override
    public LiveData<ApiAssetsModel> getByIdAsync(@NonNull UUID id) {
        logger.information("Getting asset live data by id");
        return dao.getByIdAsync(id);
    }

    @Override
    public List<ApiAssetsModel> getAll() {
        logger.information("Getting all assets");
        return dao.getAll();
    }

    @Override
    public LiveData<List<ApiAssetsModel>> getAllAsync() {
        return dao.getAllAsync();
    }

    @Override
    public List<ApiAssetDashcamDetailsModel> getAllAssetDetails() {
        logger.information("Getting live data of all assets async");
        return dao.getAllAssetDetails();
    }

    @Override
    public LiveData<List<ApiAssetDashcamDetailsModel>> getAllAssetDetailsAsync() {
        logger.information("Getting live data of all assets async");
        return dao.getAllAssetDetailsAsync();
    }

    @Override
    public LiveData<UUID> getLastAsset() {
        logger.information("Getting last asset used (async)");
        return dao.getLastAsset();
    }

    @Override
    public LiveData<Integer> getZoneDefenceCameraCount() {
        logger.information("Getting Zone Defence camera count (async)");
        return dao.getZoneDefenceCameraCount();
    }

    @Override
    public ApiAssetDashcamDetailsModel getAssetDetailsByAssetId(UUID assetId) {
        logger.information("Getting asset details by ID");
        return dao.getAssetDetailsByAssetId(assetId);
    }

    @Override
    public LiveData<ApiAssetDashcamDetailsModel> getAssetDetailsByAssetIdAsync(UUID assetId) {
        logger.information("Getting asset details by ID async");
        return dao.getAssetDetailsByAssetIdAsync(assetId);
    }

    @Override
    public ApiAssetsModel getAssetById(UUID assetId) {
        logger.information("Getting asset by ID");
        return dao.getAssetById(assetId);
    }

    @Override
    public LiveData<ApiAssetsModel> getAssetByIdAsync(UUID assetId) {
        logger.information("Getting asset by ID Async");
        return dao.getAssetByIdAsync(assetId);
    }

    @Override
    public void deleteAssetById(UUID assetId) {
        logger.information("Delete asset by ID");
        dao.deleteAssetById(assetId);
    }

    @Override
    public boolean isHotspotEnabled(UUID dashcamId) {
        logger.information("Getting hotspot status of DashcamId " + dashcamId);
        try {
            Call<ApiHotspotConfigModel> call = dashcamApiClient.getHotspotConfig(dashcamId);
            // execute blocks the calling thread until a response or an IOException arrives, so
            // this should be called off the main thread.
            Response<ApiHotspotConfigModel> response = call.execute();

            if (response.isSuccessful()) {
                ApiHotspotConfigModel model = response.body();

                // A successful status with an empty body counts as disabled.
                if (model == null) {
                    logger.information("Hotspot config not found");
                    return false;
                }

                return model.hotspotEnabled;
            } else {
                // Any non-2xx status, for example 404 or 500, also reads as disabled rather than
                // as an error.
                logger.information("Call to get dashcam HS config failed, HTTP code: " + response.code());
                return false;
            }
        } catch (IOException e) {
            logger.error(e, "Error getting dashcam's hotspot config");
            return false;
        }
    }

    @Override
    public ApiCompanionTokenModel getConnectToken(UUID dashcamId) {
        logger.information("Getting connect token of DashcamId " + dashcamId);
        try {
            Call<Execute<ApiCompanionTokenModel>> call = dashcamApiClient.getConnectToken(dashcamId);
            Response<Execute<ApiCompanionTokenModel>> response = call.execute();

            if (response.isSuccessful()) {
                // As in isHotspotEnabled, a missing body gives null before its flags are read.
                Execute<ApiCompanionTokenModel> model = response.body();

                if (model == null) {
                    logger.information("Connect token response body not found");
                    return null;
                }

                // The HTTP call can succeed while the wrapped result still reports an error, so
                // the body's flags are checked before the entity is used.
                if (model.hasErro || model.hasException) {

                    // Each message is trimmed and joined with "|", so " Not found " and "Expired"
                    // log as "Not found|Expired".
                    String formattedMessages = model.messages.stream()
                            .map(message -> message.message.trim())
                            .collect(Collectors.joining("|"));

                    logger.information("Call to get dashcam connect token failed, HTTP code: " + formattedMessages);
                    return null;
                }
                // The entity is returned only when the status is 2xx, a body is present and
                // neither error flag is set.
                return model.entity;
            } else {
                logger.information("Call to get dashcam connect token failed, HTTP code: " + response.code());
                return null;
            }
        } catch (IOException e) {
            // A network failure gives null, the same result as the other failure paths.
            logger.error("Calling connect token endpoint");
            return null;
        }
    }
}
