/*
 * Keeps the driver record in the local Driver table and in memory, and sends feedback reports.
 * Server data arrives through save or update. These map either API shape onto a DriverModel and
 * queue the write on the database write executor. init observes the table's first row, and each
 * distinct value passes through processChanges. That method stores the value in currentDriver,
 * starts the LM service when all permissions are granted, and hands the driver to the service
 * manager. setLastSyncedAt and setPendingUploadFilesCount work from that in-memory driver, so they
 * write nothing until it is set.
 */
package com.gallania.vision.services.Implementations;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.gallania.vision.VisionApp;
import com.gallania.vision.api.DriverApiClient;
import com.gallania.vision.api.model.ApiDriversModel;
import com.gallania.vision.api.model.ApiFeedbackReportModel;
import com.gallania.vision.api.model.ApiVisionUsersModel;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.models.LmInitializeModel;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.ServiceManager;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.services.db.DriverDao;
import com.gallania.vision.services.db.VisionDatabase;
import com.gallania.vision.utils.BaseDaoServiceImplementation;
import com.gallania.vision.utils.BasicCallback;
import com.gallania.vision.utils.DateUtils;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.utils.model.Execute;

import dagger.Lazy;

import java.io.File;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriverServiceImplementation extends BaseDaoServiceImplementation<DriverModel, DriverDao> implements DriverService {
    /**
     * In-memory driver, set by processChanges, update and get. Methods copy it to a local, or read
     * it inside the queued job, so each null check and its use see the same object.
     */
    private DriverModel currentDriver;
    private SharedPreferencesService sharedPreferencesService;
    /**
     * Lazy, so the sync service is resolved only when update first calls get().
     */
    private Lazy<SyncService> syncService;
    private DriverApiClient driverApiClient;
    private ServiceManager serviceManager;
    private ApplicationSettingsModel applicationSettings;
    private PermissionService permissionService;
    private LmService lmService;
    /**
     * Set by the first init that passes the lock check. Later init calls reprocess the in-memory
     * driver instead of adding another observer.
     */
    public boolean didInit;

    @Inject
    public DriverServiceImplementation(DriverDao dao,
                                       ApplicationSettingsModel applicationSettings,
                                       SharedPreferencesService sharedPreferencesService,
                                       PermissionService permissionService,
                                       LmService lmService,
                                       ServiceManager serviceManager,
                                       Lazy<SyncService> syncService,
                                       DriverApiClient driverApiClient,
                                       VisionLogProvider logProvider) {
        // The table name passed here is the one deleteAll puts in its error message.
        super(dao, "Driver");
        // logger is inherited and is assigned here, before any method can log.
        logger = logProvider.getLogFor(DriverServiceImplementation.class);
        this.sharedPreferencesService = sharedPreferencesService;
        this.syncService = syncService;
        this.driverApiClient = driverApiClient;
        this.serviceManager = serviceManager;
        this.applicationSettings = applicationSettings;
        this.permissionService = permissionService;
        this.lmService = lmService;
    }

    @Override
    public DriverModel getById(UUID id) {
        logger.information("Starting get driver by ID");
        // Synchronous lookup on the calling thread. It neither reads nor sets currentDriver.
        return dao.getById(id);
    }

    @Override
    public boolean deleteAll() {
        logger.information("Starting driver delete all");
        // Queued on the shared write executor, so true is returned as soon as the job is queued. A
        // failed delete is only logged.
        VisionDatabase.databaseWriteExecutor.execute(() -> {
            try {
                dao.deleteAll();
            } catch (Exception ex) {
                logger.error(ex, "Error deleting all " + this.tableName);
            }
        });
        return true;
    }

    @Override
    public LiveData<DriverModel> getByIdAsync(UUID id) {
        logger.information("Starting get driver by ID async");
        return dao.getByIdAsync(id);
    }

    @Override
    public List<DriverModel> getAll() {
        logger.information("Starting get driver all");
        return dao.getAll();
    }

    @Override
    public LiveData<List<DriverModel>> getAllAsync() {
        logger.information("Starting get driver all async");
        return dao.getAllAsync();
    }

    @Override
    public DriverModel getCurrent() {
        // Returns only the in-memory driver, with no database fallback. It stays null until
        // processChanges, update or get has set it.
        return currentDriver;
    }

    @Override
    public DriverModel get() {
        logger.information("Starting get current driver");
        // Loads the first row once and caches it. A null result leaves the field null, so the next
        // call queries again.
        if (currentDriver == null) {
            logger.information("Current driver is null, getting from db and storing it in-memory");
            currentDriver = dao.getFirst();
        }
        return currentDriver;
    }

    @Override
    public LiveData<DriverModel> getCurrentAsync() {
        logger.information("Starting get current driver async");
        // Emits the table's first row, or null when the table is empty. Both init and
        // sendFeedbackReport observe this.
        return dao.getFirstAsync();
    }

    @Override
    public LiveData<Boolean> isAuthenticated() {
        logger.information("Starting live data is authenticated");
        // True while the table has a first row and false when it is empty, following the DAO's
        // LiveData as rows change.
        return Transformations.map(dao.getFirstAsync(), Objects::nonNull);
    }

    @Override
    public void save(ApiVisionUsersModel driver) {
        logger.information("Starting insert Api Driver");
        // Parsing runs on the caller's thread, so it reads the pending upload count as it is now.
        // Only the insert is deferred.
        DriverModel driverModel = parseDriver(driver);
        VisionDatabase.databaseWriteExecutor.execute(() -> dao.insert(driverModel));
    }

    @Override
    public void save(ApiDriversModel driver) {
        logger.information("Starting insert Api Driver");
        // Same as the other overload, for the shape whose driverId and driverRefId become userId
        // and userRefId.
        DriverModel driverModel = parseDriver(driver);
        VisionDatabase.databaseWriteExecutor.execute(() -> dao.insert(driverModel));
    }

    @Override
    public void update(ApiVisionUsersModel driver) {
        logger.information("Starting update Api Driver");
        DriverModel driverModel = parseDriver(driver);
        // The local time replaces the lastChangeAt copied from the server model, and the sync
        // service is told there is data to send.
        driverModel.lastChangeAt = Instant.now();
        syncService.get().setDataPending();
        // The in-memory driver follows at once: setLastSyncedAt writes it back, and a sync cycle calls
        // it right after taking the server's preferences, before the LiveData observer has run.
        currentDriver = driverModel;
        VisionDatabase.databaseWriteExecutor.execute(() -> dao.update(driverModel));
    }

    @Override
    public void setLastSyncedAt(Instant date) {
        logger.information("Starting update last synced date");
        // currentDriver is read at run time, not at call time. Nothing is written if it is null then.
        VisionDatabase.databaseWriteExecutor.execute(() -> {
            DriverModel driver = currentDriver;
            if (driver != null) {
                dao.update(driver.withLastSyncedAt(date));
            }
        });
    }

    @Override
    public void sendFeedbackReport(String text, BasicCallback<Execute> basicCallback) {
        logger.information("Starting send feedback with text: " + text);
        try {
            Instant createdDate = Instant.now();
            // The name comes from the creation time on a 12-hour clock with an AM/PM marker.
            // prepareFeedbackFile gets the same name, so the FileName field matches the attached
            // file.
            String fileName = DateUtils.format(createdDate, "yyyy-MM-dd-hh-mma") + ".zip";
            // One random id serves as both the report id and its key.
            UUID feedbackId = UUID.randomUUID();
            // The file is prepared before any driver is known. If this or the name formatting
            // throws, the catch below reports it through the callback.
            File fileToSend = Utils.prepareFeedbackFile(fileName);
            // The observer removes itself once it receives a driver, so the report is sent once.
            // A null driverModel is skipped while waiting for a driver row.
            LiveData<DriverModel> currentAsync = getCurrentAsync();
            // Registered with the app's lifecycle owner, so LiveData delivers values only while
            // that owner is active.
            currentAsync.observe(getLifeCycleOwner(), new Observer<DriverModel>() {
                @Override
                public void onChanged(DriverModel driverModel) {
                if (driverModel == null) {
                    return;
                }
                currentAsync.removeObserver(this);
                // Only the client and user ids come from the driver. The id, time, name and text
                // come from this call.
                ApiFeedbackReportModel feedbackModel = new ApiFeedbackReportModel()
                        .withAction(1)
                        .withFeedbackReportId(feedbackId)
                        .withKey(feedbackId)
                        .withCreatedAt(createdDate)
                        .withFileName(fileName)
                        .withClientId(driverModel.clientId)
                        .withDriverId(driverModel.userId)
                        .withDescription(text);

                // The whole zip file becomes the body of the multipart part named "file".
                RequestBody requestFile = RequestBody.create(
                        MediaType.parse("application/zip"),
                        fileToSend);

                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", fileToSend.getName(), requestFile);

                logger.information("Sending HTTP request with feedback. File " + fileName);
                // The text fields go as separate plain-text parts, keyed by the form field names.
                Map<String, RequestBody> divices = parseFeedback(feedbackModel);

                // Each outcome reaches basicCallback once: either the response body, which is null
                // for a non-2xx reply, or an Execute built from the failure.
                driverApiClient.saveDriverFeedback(divices, body).enqueue(new Callback<Execute>() {
                    @Override
                    public void onResponse(Call<Execute> call, Response<Execute> response) {
                        Execute result = response.body();
                        logger.information("HTTP feedback sent success" + (result != null ? result.hasErro : null));
                        basicCallback.onResponse(result);
                    }

                    @Override
                    public void onFailure(Call<Execute> call, Throwable throwable) {
                        logger.error(throwable, "Error sending feedback");
                        basicCallback.onResponse(Execute.fromException(throwable));
                    }
                });
                }
            });
        } catch (Exception ex) {
            // Only failures raised before the observer is registered land here. Code inside
            // onChanged runs later, outside this try.
            logger.error(ex, "General error sending feedback");
            basicCallback.onResponse(Execute.fromException(ex));
        }
    }

    /**
     * Converts each field with toString or String.valueOf, so the ids, description, file name and
     * date must all be set before this runs.
     */
    private Map<String, RequestBody> parseFeedback(ApiFeedbackReportModel feedbackModel) {
        logger.information("Starting parse feedback");
        Map<String, RequestBody> data = new HashMap<>();
        data.put("Action", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(feedbackModel.action)));
        data.put("IdFeedbackReport", RequestBody.create(MediaType.parse("text/plain"), feedbackModel.feedbackReportId.toString()));
        data.put("Key", RequestBody.create(MediaType.parse("text/plain"), feedbackModel.key.toString()));
        data.put("DriverId", RequestBody.create(MediaType.parse("text/plain"), feedbackModel.driverId.toString()));
        data.put("ClientId", RequestBody.create(MediaType.parse("text/plain"), feedbackModel.clientId.toString()));
        data.put("Description", RequestBody.create(MediaType.parse("text/plain"), feedbackModel.description));
        data.put("FileName", RequestBody.create(MediaType.parse("text/plain"), feedbackModel.fileName));
        // Sent in Instant.toString form, which is ISO-8601 in UTC.
        data.put("CreatedAt", RequestBody.create(MediaType.parse("text/plain"), feedbackModel.createdAt.toString()));
        return data;
    }

    @Override
    public void init() {
        logger.information("Initializing user");
        // A locked user returns here without setting didInit, so a later init can still register
        // the observer.
        if (sharedPreferencesService.getIsLocked()) {
            logger.warning("User is locked, it cannot initialize the services");
            return;
        }
        if (didInit) {
            // Repeat call: reapplies the in-memory driver. This re-runs LM initialization and the
            // preference update without waiting for a table change.
            DriverModel driver = getCurrent();
            processChanges(driver);
            return;
        }
        // Set before observing, so each service instance registers the observer once.
        didInit = true;
        // distinctUntilChanged drops values equal to the previous one, so a rewrite that leaves
        // the row unchanged does not re-run processChanges.
        Transformations.distinctUntilChanged(getCurrentAsync())
                .observe(getLifeCycleOwner(), this::processChanges);
    }

    @Override
    public void setPendingUploadFilesCount(int count) {
        logger.information("Set pending upload file count:" + count);
        DriverModel currentDriver = this.currentDriver;
        // Before a driver is known, the count is dropped rather than stored.
        if (currentDriver == null) {
            return;
        }

        DriverModel driverModel = currentDriver.withPendingUploadFilesCount(count);
        VisionDatabase.databaseWriteExecutor.execute(() -> dao.update(driverModel));
    }

    /**
     * Runs for each distinct first-row value from init and on repeat init calls. A null driver
     * clears the in-memory copy and stops there. Otherwise the LM service is initialized only when
     * every permission is granted, while preferences are always passed on.
     */
    private void processChanges(DriverModel driver) {
        logger.information("User data has been changed");
        currentDriver = driver;
        if (driver == null) {
            logger.information("User is null");
            return;
        }

        if (permissionService.hasAllPermissions()) {
            // Combines the driver's region, upload method, units and sign type with the app-wide
            // ids from application settings.
            var initializeModel = new LmInitializeModel()
                    .withDataCenterRegion(driver.dataCenterRegion)
                    .withDataTransferType(driver.uploadMethod)
                    .withMetricUnit(driver.metricUnit)
                    .withSignType(driver.signType)
                    .withDallaDexId(applicationSettings.dallaDexId)
                    .withDallaDexKey(applicationSettings.dallaDexKey);

            lmService.initialize(initializeModel);
        }
        serviceManager.setDriverPreferences(driver);
    }

    /**
     * Builds a new DriverModel from the server's user fields plus the locally held pending upload
     * count.
     */
    private DriverModel parseDriver(ApiVisionUsersModel driver) {
        logger.information("Starting parse Api Driver Model");
        var driverModel = new DriverModel();
        DriverModel currentDriver = this.currentDriver;
        // Keep the locally tracked pending upload count across server updates
        int pendingFiles = currentDriver == null ? 0 : currentDriver.pendingUploadFilesCount;
        driverModel
                .withPendingUploadFilesCount(pendingFiles)
                .withUserId(driver.userId)
                .withClientId(driver.clientId)
                .withClientRefId(driver.clientRefId)
                .withName(driver.name)
                .withUserRefId(driver.userRefId)
                .withIsDeleted(driver.isDeleted)
                .withIsAutomaticTrip(driver.isAutomaticTrip)
                .withMetricUnit(driver.metricUnit)
                .withDashcamConnection(driver.dashcamConnection)
                .withIsDisconnectedOnStop(driver.isDisconnectedOnStop)
                .withIsKeepScreenOnEnabled(driver.isKeepScreenOnEnabled)
                .withUploadMethod(driver.uploadMethod)
                .withIsWifiHops(driver.isWifiHops)
                .withSignType(driver.signType)
                .withLastChangeAt(driver.lastChangeAt)
                .withSoundNotification(driver.soundNotification)
                .withEmail(driver.email)
                .withFleetType(driver.fleetType);
        return driverModel;
    }

    /**
     * Same mapping for the driver shape, except that driverId becomes userId and driverRefId
     * becomes userRefId.
     */
    private DriverModel parseDriver(ApiDriversModel driver) {
        logger.information("Starting parse Api Driver Model");
        var driverModel = new DriverModel();
        DriverModel currentDriver = this.currentDriver;
        // Keep the locally tracked pending upload count across server updates
        int pendingFiles = currentDriver == null ? 0 : currentDriver.pendingUploadFilesCount;
        driverModel
                .withPendingUploadFilesCount(pendingFiles)
                .withUserId(driver.driverId)
                .withClientId(driver.clientId)
                .withClientRefId(driver.clientRefId)
                .withName(driver.name)
                .withUserRefId(driver.driverRefId)
                .withIsDeleted(driver.isDeleted)
                .withIsAutomaticTrip(driver.isAutomaticTrip)
                .withMetricUnit(driver.metricUnit)
                .withDashcamConnection(driver.dashcamConnection)
                .withIsDisconnectedOnStop(driver.isDisconnectedOnStop)
                .withIsKeepScreenOnEnabled(driver.isKeepScreenOnEnabled)
                .withUploadMethod(driver.uploadMethod)
                .withIsWifiHops(driver.isWifiHops)
                .withSignType(driver.signType)
                .withLastChangeAt(driver.lastChangeAt)
                .withSoundNotification(driver.soundNotification)
                .withEmail(driver.email)
                .withFleetType(driver.fleetType);
        return driverModel;
    }

    /**
     * Returns the app's lifecycle owner, or null before the application instance exists. Both
     * observers in this class register through it.
     */
    public LifecycleOwner getLifeCycleOwner() {
        if (VisionApp.getAppInstance() == null) {
            return null;
        }
        return VisionApp.getAppInstance().getLifecycleOwner();
    }
}
