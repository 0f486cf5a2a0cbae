/*
 * Runs the app's background synchronisation cycle against the server and publishes its progress as
 * a SyncMessage through LiveData. startAsync hands run to a background task. run checks installer
 * mode, lock state, driver presence, reachability and token validity, then calls the per-area sync
 * methods in a fixed order. Each of those writes a SyncJournalModel row and returns whether it
 * succeeded. The shared syncMessage plus the hasPendingData and lmState fields feed
 * checkSyncState, which picks the status to post after a cycle or an LM update. cleanTripCacheData
 * wipes cached tables and stops services on reset.
 */
package com.gallania.vision.services.Implementations;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.gallania.vision.VisionApp;
import com.gallania.vision.api.DriverApiClient;
import com.gallania.vision.api.SystemApiClient;
import com.gallania.vision.api.TripsApiClient;
import com.gallania.vision.api.model.ApiAndroidSettingsModel;
import com.gallania.vision.api.model.ApiAssetDashcamDetailsModel;
import com.gallania.vision.api.model.ApiFaqsModel;
import com.gallania.vision.api.model.ApiScoreCardModel;
import com.gallania.vision.api.model.ApiTripFailuresModel;
import com.gallania.vision.api.model.ApiTripReplaceModel;
import com.gallania.vision.api.model.ApiTripsModel;
import com.gallania.vision.api.model.ApiVisionUsersModel;
import com.gallania.vision.models.ApiTripsModelWrapper;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.models.SyncJournalModel;
import com.gallania.vision.models.message.SyncMessage;
import com.gallania.vision.services.Definitions.ApplicationService;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.FaqService;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.ServiceManager;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.ScoreCardService;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.services.Definitions.TripFailureService;
import com.gallania.vision.services.Definitions.TripService;
import com.gallania.vision.services.Definitions.TripsCacheService;
import com.gallania.vision.services.db.SyncJournalDao;
import com.gallania.vision.services.db.VisionDatabase;
import com.gallania.vision.utils.DateUtils;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.utils.model.Execute;
import com.gallania.vision.utils.model.ExecuteMessage;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public class SyncServiceImplementation implements SyncService {
    /**
     * Every collaborator arrives by injection and is stored as given; the logger is fetched once
     * for this class.
     */
    @Inject
    public SyncServiceImplementation(
            VisionLogProvider logProvider,
            SyncJournalDao syncJournalDao,
            DriverService driverService,
            TripsApiClient tripsApiClient,
            TripService tripService,
            TripFailureService tripFailureService,
            TripsCacheService tripsCacheService,
            AssetService assetService,
            FaqService faqService,
            LmService lmService,
            ScoreCardService scoreCardService,
            DriverApiClient driverApiClient,
            SystemApiClient systemApiClient,
            ApplicationService applicationService,
            TokenHolderService tokenHolderService,
            SharedPreferencesService sharedPreferencesService) {
        this.logger = logProvider.getLogFor(SyncServiceImplementation.class);
        this.syncJournalDao = syncJournalDao;
        this.driverService = driverService;
        this.tripsApiClient = tripsApiClient;
        this.tripService = tripService;
        this.tripFailureService = tripFailureService;
        this.tripsCacheService = tripsCacheService;
        this.assetService = assetService;
        this.faqService = faqService;
        this.lmService = lmService;
        this.scoreCardService = scoreCardService;
        this.driverApiClient = driverApiClient;
        this.systemApiClient = systemApiClient;
        this.applicationService = applicationService;
        this.tokenHolderService = tokenHolderService;
        this.sharedPreferencesService = sharedPreferencesService;
        // Lock shared by the threads that checkSyncState starts, so two status checks never
        // interleave their reads and posts.
        this.threadSyncObject = new Object();

        syncMessage = new SyncMessage()
                .withSyncStatus(0)
                .withMessageAt(Instant.now());
        syncMessageLive = new MutableLiveData<>();
        // postValue rather than setValue lets the constructor run off the main thread. Observers
        // attached before any sync still receive the initial status 0.
        syncMessageLive.postValue(syncMessage);
        hasPendingData = false;
    }

    private VisionLog<SyncServiceImplementation> logger;
    private SyncJournalDao syncJournalDao;
    private DriverService driverService;
    private TripsApiClient tripsApiClient;
    private TripService tripService;
    private TripFailureService tripFailureService;
    private TripsCacheService tripsCacheService;
    private AssetService assetService;
    private FaqService faqService;
    private LmService lmService;
    private ScoreCardService scoreCardService;
    private DriverApiClient driverApiClient;
    private SystemApiClient systemApiClient;
    private ApplicationService applicationService;
    private TokenHolderService tokenHolderService;
    private SharedPreferencesService sharedPreferencesService;
    private final Object threadSyncObject;
    /**
     * The single SyncMessage instance that every step updates through its with* calls and then
     * posts. Its isRunning and syncStatus are read back to gate new cycles and delayed resets.
     */
    private SyncMessage syncMessage;
    private MutableLiveData<SyncMessage> syncMessageLive;
    /**
     * Set by setDataPending and cleared at the end of each cycle that gets past run's early
     * checks; getAppState counts it as pending work.
     */
    private boolean hasPendingData;
    /**
     * Last value passed to setLmState; checkSyncState treats 1 and 5 as LM work still waiting.
     */
    private int lmState;

    @Override
    public LiveData<SyncMessage> onSyncMessage() {
        // Returns the mutable instance typed as read-only LiveData, so observers can watch but not
        // post statuses.
        return syncMessageLive;
    }

    /**
     * Marks that there is pending data waiting to be synced
     */
    @Override
    public void setDataPending() {
        hasPendingData = true;
        // Status 4 is posted only when the current status is not 1, the value run posts when a
        // cycle starts, so a call during a cycle leaves that status in place.
        if (syncMessage.syncStatus != 1) {
            syncMessageLive.postValue(syncMessage.withSyncStatus(4));
        }
    }

    @Override
    public void setLmState(int lmState) {
        logger.information("Received LM state: " + lmState);
        this.lmState = lmState;
        // Each LM update triggers a fresh status check, so a change in LM state shows without
        // waiting for the next cycle.
        checkSyncState();
    }

    private void checkSyncState() {
        logger.information("Check for pending data to update status");
        // Runs on its own thread because getAppState queries the trip and failure services; the
        // caller returns at once.
        new Thread(() -> {
            synchronized (threadSyncObject) {
                // Work counts as pending when the LM state is 1 or 5, or when getAppState reports
                // unsynced app data. getAppState is not called when the LM check already holds.
                boolean isLmReadyToSync = lmState == 1 || lmState == 5;
                boolean pendingData = isLmReadyToSync || getAppState();
                if (!pendingData) {
                    // With nothing pending, status 2 is posted together with fresh message and
                    // last-synced times.
                    syncMessage.withSyncStatus(2);
                    syncMessageLive.postValue(syncMessage.withMessageAt(Instant.now()).withLastSyncedAt(Instant.now()));
                    // After 15 seconds on the main looper the status drops back to 0, but only if
                    // it is still 2. For example, a cycle that started in between and posted 1
                    // keeps its status.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (syncMessage.syncStatus == 2) {
                            syncMessageLive.postValue(syncMessage.withSyncStatus(0));
                        }
                    }, 15000L);
                } else {
                    syncMessageLive.postValue(syncMessage.withSyncStatus(4));
                }
            }
        }).start();
    }

    /**
     * Any pending trip, any entry returned by tripFailureService.getAll, or the hasPendingData
     * flag makes the app count as having work to sync.
     */
    private boolean getAppState() {
        return tripService.getPendingTripCount() > 0 ||
                tripFailureService.getAll().size() > 0 ||
                hasPendingData;
    }

    /**
     * Start sync process
     *
     * @param isManual if true, the full sync runs regardless of the last sync time; if false,
     *                 preferences, assets, score card and FAQ are only synced every 2 hours
     */
    @Override
    public boolean startAsync(boolean isManual) {
        // Checked before scheduling, so a second call during a running cycle returns false at
        // once; run repeats the check when it starts on the worker.
        if (syncMessage.isRunning()) {
            logger.information("Sync process is already running.");
            return false;
        }
        // AsyncTask.execute runs the body on AsyncTask's default executor, so driverService.get()
        // and the whole cycle stay off the calling thread. run's boolean is discarded here: true
        // only means a cycle was scheduled.
        AsyncTask.execute(() -> {
            run(isManual, driverService.get());
        });
        return true;
    }

    private boolean run(boolean isManual, DriverModel driverModel) {
        logger.information("Starting sync process");
        // Read once; the same value picks the installer branch, decides whether a missing driver
        // is tolerated and whether lastSyncedAt is stored.
        boolean isInstallerMode = sharedPreferencesService.getIsInstallerMode();
        if (syncMessage.isRunning()) {
            logger.information("Sync process is already running.");
            return false;
        }

        // When installer mode is on and Utils.isFcHub is true, an installer asset download
        // replaces the whole cycle. It returns before any journal row, completion status or
        // last-synced update.
        if (isInstallerMode && Utils.isFcHub()) {
            return syncInstallerAssets();
        }

        // A user locked after a 401 response (see lockUser) gets no syncing while the lock flag
        // stays set.
        if (sharedPreferencesService.getIsLocked()) {
            logger.information("User is locked, skipping sync");
            return false;
        }

        // Only installer mode may continue without a driver; the later steps then receive a null
        // driverModel.
        if (!isInstallerMode && driverModel == null) {
            logger.information("Driver model is null, exiting");
            return false;
        }

        // When the server cannot be reached the status is still refreshed (4 if work is pending,
        // otherwise 2), but no journal rows are written.
        if (!Utils.isInternetReachable()) {
            logger.information("API Server is not reachable for Syncing");
            checkSyncState();
            return false;
        }

        if (!tokenHolderService.isTokenValid()) {
            logger.information("Token is not valid. Skipping current Sync-cycle");
            return false;
        }


        // The driver's last full sync time decides below whether the slower-changing data is due.
        Instant lastSyncedAt = driverModel == null ? null : driverModel.lastSyncedAt;
        Instant syncCycleInstant = Instant.now();
        syncMessageLive.postValue(syncMessage.withSyncStatus(1).withMessageAt(syncCycleInstant));
        boolean syncAll = true;
        boolean result = true;
        // A missing last-sync time counts as 2 hours, so everything syncs.
        // ChronoUnit.HOURS.between truncates: a last sync 90 minutes ago gives 1, so an automatic
        // run skips the full set, while 2 hours 10 minutes gives 2 and syncs all.
        long hours = lastSyncedAt == null ? 2 : ChronoUnit.HOURS.between(lastSyncedAt, Instant.now());
        if (hours < 2 && !isManual) {
            syncAll = false;
        }
        logger.information("hours: " + hours + ", isSyncUp: " + syncAll);

        // Journal rows older than three days are removed before this cycle adds its own.
        purgeSyncJournal();
        // Only a manual run asks the LM service to fetch asset configuration; the pending-files
        // check runs on every cycle, and syncLmTrips calls it again.
        if (isManual) {
            lmService.initiateAssetConfigFetch();
        }
        lmService.checkPendingFilesCount();
        // The cache purge happens before syncTrips inserts the server's replacement trips into the
        // cache.
        tripsCacheService.purge();
        // Every step runs even after an earlier one failed: the ternary only latches result to
        // false, so one failure anywhere marks the cycle failed. Uploads of trips, the LM trigger
        // and failures run before the cache download.
        result = syncTrips(syncCycleInstant) ? result : false;
        result = syncLmTrips(syncCycleInstant, driverModel) ? result : false;
        result = syncTripFailures(syncCycleInstant) ? result : false;
        result = syncTripsCache(syncCycleInstant, driverModel) ? result : false;

        // Application and driver preferences, assets, score card and FAQ run only when syncAll
        // holds: on a manual run or at least 2 hours after the last full sync.
        if (syncAll) {
            result = syncApplicationPreference(syncCycleInstant) ? result : false;
            result = syncDriverPreference(syncCycleInstant) ? result : false;
            result = syncAssets(syncCycleInstant) ? result : false;
            result = syncScoreCard(syncCycleInstant) ? result : false;
            result = syncFaq(syncCycleInstant) ? result : false;
        }
        // End-of-cycle time, used for the failure status and as the new last-synced time.
        syncCycleInstant = Instant.now();

        // On success no final status is posted here. checkSyncState below posts 2 or 4 from its
        // own thread, which also follows status 3 after a failure.
        if (!result) {
            syncMessageLive.postValue(syncMessage.withSyncStatus(3).withMessageAt(syncCycleInstant).withLastSyncedAt(syncCycleInstant));
        }
        // Cleared even when steps failed; data still held by the trip and failure services keeps
        // the app pending through getAppState.
        hasPendingData = false;

        // Only a full cycle moves lastSyncedAt forward, so partial automatic runs do not push back
        // the next full one.
        if (!isInstallerMode && syncAll) {
            driverService.setLastSyncedAt(syncCycleInstant);
        }
        checkSyncState();
        // True means the cycle ran, not that every step succeeded; failures show only as status 3
        // and in the journal.
        return true;
    }

    @Override
    public void cleanTripCacheData() {
        logger.information("Starting to clean trip cache data");
        // Runs on AsyncTask's executor; the database and service manager are fetched from the
        // application component when the task runs.
        AsyncTask.execute(() ->
        {
            try {
                VisionDatabase db = VisionApp.getAppInstance().getAppComponent().getVisionDatabase();
                ServiceManager serviceManager = VisionApp.getAppInstance().getAppComponent().getServiceManager();
                logger.information("Logout: cleaning database");
                // Deletes cached assets and asset details, the trip cache with its snapshots and
                // events, the sync journal and the score card cache.
                db.assetDao().deleteAllAssets();
                db.assetDao().deleteAllAssetsDetails();
                db.tripsCacheDao().deleteAll();
                db.tripSnapshotsCacheDao().deleteAll();
                db.tripEventsCacheDao().deleteAll();
                db.syncJournalDao().deleteAll();
                db.scoreCardCacheDao().deleteAll();

                logger.information("App reset: stopping sync service");
                // After clearing, both the sync and auto trip services are switched off and status
                // 0 is posted. An exception stops the remaining steps and is only logged.
                serviceManager.setSyncService(false);

                logger.information("App reset: stopping auto trip service");
                serviceManager.setAutoTripService(false);
                syncMessageLive.postValue(syncMessage.withSyncStatus(0));
            } catch (Exception ex) {
                logger.error(ex, "Error clearing caches");
            }
        });
    }

    private void purgeSyncJournal() {
        logger.information("Deleting old sync journal records");
        // For example, a purge at noon passes the instant three days earlier at noon;
        // syncJournalDao decides which stored time it compares against.
        Instant instant = Instant.now().minus(3, ChronoUnit.DAYS);
        syncJournalDao.purgeOldTripsBefore(instant);
    }

    /**
     * Return true if the connection type configured by the driver in the preferences matches with
     * the current connection type.
     *
     * @return true if matched, false if not
     */
    private boolean checkUploadType(DriverModel driverModel) {
        logger.information("Checking if the upload type is available");
        // A null driver yields false, so in installer mode without a driver syncLmTrips records a
        // failed step.
        if (driverModel == null) {
            logger.information("Driver model is null when checking upload type");
            return false;
        }

        // uploadMethod 0 accepts only Wi-Fi; any other value accepts Wi-Fi or mobile data.
        if (driverModel.uploadMethod == 0) {
            boolean hasWifi = Utils.hasWifiConnectivity();
            logger.information("Current upload method WiFi only. Network available: " + hasWifi);
            return hasWifi;
        }
        boolean isNetworkAvailable = Utils.hasWifiConnectivity() || Utils.hasMobileConnectivity();
        logger.information("Current upload method Any. Network available: " + isNetworkAvailable);
        return isNetworkAvailable;
    }

    private boolean syncTrips(Instant syncCycleInstant) {
        logger.information("Starting sync trips");

        // The journal starts as a success with zero records. Failure paths overwrite success and
        // message before inserting, so each return path inserts one row.
        SyncJournalModel journal = new SyncJournalModel().withSyncJournalId(UUID.randomUUID())
                .withCreatedAt(Instant.now())
                .withEntryType("Trips")
                .withIsSuccess(true)
                .withRecordCount(0)
                .withMessage("")
                .withSyncCycleTime(syncCycleInstant);
        // Progress text is posted before the work starts, so observers see which step is running.
        syncMessageLive.postValue(syncMessage.withMessage("Syncing trips").withMessageAt(Instant.now()));
        try {
            List<ApiTripsModel> trips = tripService.getPendingToSync();
            journal.withRecordCount(trips.size());

            // An empty pending list writes a zero-count success row without calling the server.
            if (trips.size() == 0) {
                syncJournalDao.insert(journal);
                return true;
            }

            Call<Execute<List<ApiTripReplaceModel>>> newTrips = tripsApiClient.saveTrips(trips);
            Response<Execute<List<ApiTripReplaceModel>>> response = newTrips.execute();
            // A server-side rejection skips setPendingSynced, so the trips stay pending and are
            // sent again next cycle.
            if (response.body().hasErro) {
                syncJournalDao.insert(journal.withIsSuccess(false).withMessage("Server rejected data"));
                logErrors("Trips", response.body());
                return false;
            }
            // The server answers with replacement trips. For each one, the local trip under
            // oldTripId is removed from both the pending store and the cache, and the server's
            // version is inserted into the cache.
            List<ApiTripReplaceModel> returnedTrips = response.body().entity;
            if (returnedTrips != null) {
                logger.information("Saved trips returned " + returnedTrips.size() + " new trips");
                for (ApiTripReplaceModel trip : returnedTrips) {
                    tripsCacheService.deleteTripById(trip.oldTripId);
                    tripService.deleteTripById(trip.oldTripId);
                    tripsCacheService.insert(new ApiTripsModelWrapper(trip.trip));
                }
            }
            // Reached only after all replacements are stored; marks the uploaded trips as synced.
            tripService.setPendingSynced();
            syncJournalDao.insert(journal);
            return true;
        } catch (Exception ex) {
            logger.error(ex, "Error syncing trips");
            syncJournalDao.insert(journal.withIsSuccess(false).withMessage(ex.getMessage()));
            return false;
        }
    }

    private boolean syncLmTrips(Instant syncCycleInstant, DriverModel driverModel) {
        logger.information("Triggering LM sync");

        SyncJournalModel journal = new SyncJournalModel().withSyncJournalId(UUID.randomUUID())
                .withCreatedAt(Instant.now())
                .withEntryType("LM Trips")
                .withIsSuccess(true)
                .withRecordCount(0)
                .withMessage("")
                .withSyncCycleTime(syncCycleInstant);
        syncMessageLive.postValue(syncMessage.withMessage("Syncing LM Trips").withMessageAt(Instant.now()));

        // The connection check comes first; on a mismatch a failed row is written and the cycle
        // result turns false.
        boolean canUpload = checkUploadType(driverModel);
        if (!canUpload) {
            logger.information("The connection type does not match with user preference");
            syncJournalDao.insert(journal.withIsSuccess(false).withMessage("Connection does not match"));
            return false;
        }
        try {
            // driverModel is non-null here because checkUploadType returned true.
            logger.information("LM pending trips count: " + driverModel.pendingUploadFilesCount);

            // Success for this step only means checkPendingFilesCount returned without throwing;
            // the record count stays 0.
            lmService.checkPendingFilesCount();
            syncJournalDao.insert(journal.withIsSuccess(true));
            return true;
        } catch (Exception ex) {
            logger.error(ex, "Error triggering LM sync");
            syncJournalDao.insert(journal.withIsSuccess(false).withMessage(ex.getMessage()));
            return false;
        }
    }

    private boolean syncTripsCache(Instant syncCycleInstant, DriverModel driverModel) {
        logger.information("Starting sync trips cache");

        SyncJournalModel journal = new SyncJournalModel().withSyncJournalId(UUID.randomUUID())
                .withCreatedAt(Instant.now())
                .withEntryType("Trips Cache")
                .withIsSuccess(true)
                .withRecordCount(0)
                .withMessage("")
                .withSyncCycleTime(syncCycleInstant);
        syncMessageLive.postValue(syncMessage.withMessage("Syncing trips cache").withMessageAt(Instant.now()));

        try {
            ApiTripsModel lastCachedTrip = tripsCacheService.getLatest();
            // The newest cached trip's createdAt is the lower bound for both requests; an empty
            // cache falls back to DateUtils.getLastMonth.
            Instant lastSyncDate = lastCachedTrip != null ? lastCachedTrip.createdAt : DateUtils.getLastMonth();
            Map<String, Object> options = new HashMap<>();
            // Both requests below receive this same map, with the date under the key Value.
            options.put("Value", lastSyncDate);

            Response<List<UUID>> invalidTrips = tripsApiClient.getInvalidTripsForCache(options).execute();
            List<UUID> ids = invalidTrips.body();
            // Invalid trip IDs are dropped from pending uploads and from the cache before fresh
            // trips are fetched; a null body skips the removal.
            if (ids != null) {
                // drop trips the server reports as invalid
                tripService.clearPendingToSyncById(ids);
                tripsCacheService.clearInvalidTripsById(ids);
            }


            Call<List<ApiTripsModel>> newTrips = tripsApiClient.getTripsForCache(options);
            Response<List<ApiTripsModel>> response = newTrips.execute();

            // A 401 locks the user through lockUser, so later calls to run stop at the locked
            // check.
            if (response.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                logger.information("Request syncTripsCache was unauthorized, locking user");
                lockUser();
                return false;
            }
            List<ApiTripsModel> returnedTrips = response.body();
            // A null body is handled as an empty list, giving a zero-count success row.
            if (returnedTrips == null) {
                returnedTrips = new ArrayList<>();
            }
            journal.withRecordCount(returnedTrips.size());
            // Pending review requests are sent on both the empty and the non-empty path.
            if (returnedTrips.size() == 0) {
                syncJournalDao.insert(journal);
                tripService.sendPendingReviewRequests();
                return true;
            }

            // tripsCacheService.sync's result becomes this step's result and journal success. The
            // downloaded trips are then cleared from the pending set whether or not sync
            // succeeded.
            boolean result = tripsCacheService.sync(returnedTrips);
            tripService.sendPendingReviewRequests();
            tripService.clearPendingToSync(returnedTrips);

            syncJournalDao.insert(journal.withIsSuccess(result));
            return result;
        } catch (Exception ex) {
            logger.error(ex, "Error syncing trips cache");
            syncJournalDao.insert(journal.withIsSuccess(false).withMessage(ex.getMessage()));
            return false;
        }
    }

    private boolean syncTripFailures(Instant syncCycleInstant) {
        logger.information("Starting sync trip failures");
        SyncJournalModel journal = new SyncJournalModel().withSyncJournalId(UUID.randomUUID())
                .withCreatedAt(Instant.now())
                .withEntryType("Trip Failures")
                .withIsSuccess(true)
                .withRecordCount(0)
                .withMessage("")
                .withSyncCycleTime(syncCycleInstant);
        syncMessageLive.postValue(syncMessage.withMessage("Syncing trip failures").withMessageAt(Instant.now()));
        try {
            // All stored failures go in one request; an empty list writes a zero-count success row
            // without a server call.
            List<ApiTripFailuresModel> failures = tripFailureService.getAll();
            journal.withRecordCount(failures.size());
            if (failures.size() == 0) {
                syncJournalDao.insert(journal);
                logger.information("There is no trip failures to sync");
                return true;
            }

            Call<Execute> newFailures = tripsApiClient.saveTripsFailure(failures);
            Response<Execute> response = newFailures.execute();

            // A 401 locks the user, as in syncTripsCache.
            if (response.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                logger.information("Request was unauthorized, locking user");
                lockUser();
                return false;
            }
            Execute execute = response.body();
            if (execute.hasErro) {
                syncJournalDao.insert(journal.withIsSuccess(false).withMessage("Server rejected data"));
                logErrors("Trip Failures", response.body());
                return false;
            }
            // Failures are cleared only after an accepted response, so a rejection or exception
            // leaves them to be resent next cycle.
            tripFailureService.clearPendingToSync(failures);

            syncJournalDao.insert(journal);
            return true;
        } catch (Exception ex) {
            logger.error(ex, "Error syncing trips failures");
            syncJournalDao.insert(journal.withIsSuccess(false).withMessage(ex.getMessage()));
            return false;
        }
    }

    private boolean syncAssets(Instant syncCycleInstant) {
        logger.information("Starting sync Assets");

        SyncJournalModel journal = new SyncJournalModel().withSyncJournalId(UUID.randomUUID())
                .withCreatedAt(Instant.now())
                .withEntryType("Assets")
                .withIsSuccess(true)
                .withRecordCount(0)
                .withMessage("")
                .withSyncCycleTime(syncCycleInstant);
        syncMessageLive.postValue(syncMessage.withMessage("Syncing assets").withMessageAt(Instant.now()));
        try {
            // The downloaded list is handed to assetService.sync, and its size becomes the journal
            // record count.
            Call<List<ApiAssetDashcamDetailsModel>> newAssetsCall = driverApiClient.getAssets();

            Response<List<ApiAssetDashcamDetailsModel>> newAssets = newAssetsCall.execute();

            List<ApiAssetDashcamDetailsModel> assets = newAssets.body();
            assetService.sync(assets);
            syncJournalDao.insert(journal.withRecordCount(assets.size()));
            return true;
        } catch (Exception ex) {
            logger.error(ex, "Error syncing assets");
            syncJournalDao.insert(journal.withIsSuccess(false).withMessage(ex.getMessage()));
            return false;
        }
    }

    private boolean syncFaq(Instant syncCycleInstant) {
        logger.information("Starting sync FAQ");

        SyncJournalModel journal = new SyncJournalModel().withSyncJournalId(UUID.randomUUID())
                .withCreatedAt(Instant.now())
                .withEntryType("FAQ")
                .withIsSuccess(true)
                .withRecordCount(0)
                .withMessage("")
                .withSyncCycleTime(syncCycleInstant);
        syncMessageLive.postValue(syncMessage.withMessage("Syncing faq").withMessageAt(Instant.now()));
        try {
            // Same pattern as syncAssets: fetch the list, hand it to faqService.sync, record its
            // size.
            Call<List<ApiFaqsModel>> faqCall = systemApiClient.getFaqs();

            Response<List<ApiFaqsModel>> faqsResponse = faqCall.execute();

            List<ApiFaqsModel> faqs = faqsResponse.body();
            faqService.sync(faqs);
            syncJournalDao.insert(journal.withRecordCount(faqs.size()));
            return true;
        } catch (Exception ex) {
            logger.error(ex, "Error syncing faqs");
            syncJournalDao.insert(journal.withIsSuccess(false).withMessage(ex.getMessage()));
            return false;
        }
    }

    private boolean syncDriverPreference(Instant syncCycleInstant) {
        logger.information("Starting sync Driver Preference");

        // Checked again here because syncAll can be true in installer mode; the skip counts as
        // success and writes no journal row.
        if (sharedPreferencesService.getIsInstallerMode()) {
            logger.information("Installer mode active, skip syncing Driver preference");
            return true;
        }
        SyncJournalModel journal = new SyncJournalModel().withSyncJournalId(UUID.randomUUID())
                .withCreatedAt(Instant.now())
                .withEntryType("Driver Preference")
                .withIsSuccess(true)
                .withRecordCount(0)
                .withMessage("")
                .withSyncCycleTime(syncCycleInstant);

        syncMessageLive.postValue(syncMessage.withMessage("Syncing Driver Preference").withMessageAt(Instant.now()));
        try {
            // Reads the driver through getCurrent rather than using the model run received.
            DriverModel driverModel = driverService.getCurrent();

            Call<ApiVisionUsersModel> userPref = driverApiClient.getUserPreferences();
            Response<ApiVisionUsersModel> userPrefResponse = userPref.execute();
            ApiVisionUsersModel serverUserPrefModel = userPrefResponse.body();
            if (serverUserPrefModel == null) {
                logger.error("Error getting the server preferences");
                syncJournalDao.insert(journal.withIsSuccess(false).withMessage("Error getting the server preferences"));
                return false;
            }
            // The newer lastChangeAt wins. For example, local 10:05 against server 10:00 uploads
            // the local preferences, while the reverse stores the server's through
            // driverService.update. Equal timestamps change nothing and write a zero-count row.
            if (driverModel.lastChangeAt.isAfter(serverUserPrefModel.lastChangeAt)) {
                //save local to server
                journal.withRecordCount(1);
                Call<Execute> postUserPref = driverApiClient.saveUserPreferences(driverModel);
                Response<Execute> postUserPrefResponse = postUserPref.execute();
                Execute execute = postUserPrefResponse.body();
                if (execute.hasErro) {
                    logger.error("Error sending the driver preference to the server");
                    syncJournalDao.insert(journal.withIsSuccess(false).withMessage("Error sending the driver preference to the server"));
                    return false;
                }
                syncJournalDao.insert(journal);
                return true;
            }

            if (driverModel.lastChangeAt.isBefore(serverUserPrefModel.lastChangeAt)) {
                logger.information("Saving the driver preference locally");
                driverService.update(serverUserPrefModel);
                syncJournalDao.insert(journal.withRecordCount(1));
                return true;
            }

            syncJournalDao.insert(journal);
            return true;
        } catch (Exception ex) {
            logger.error(ex, "Error syncing driver preference");
            syncJournalDao.insert(journal.withIsSuccess(false).withMessage(ex.getMessage()));
            return false;
        }
    }

    private boolean syncApplicationPreference(Instant syncCycleInstant) {
        logger.information("Starting sync Application Preference");

        SyncJournalModel journal = new SyncJournalModel().withSyncJournalId(UUID.randomUUID())
                .withCreatedAt(Instant.now())
                .withEntryType("Application Preference")
                .withIsSuccess(true)
                .withRecordCount(0)
                .withMessage("")
                .withSyncCycleTime(syncCycleInstant);
        syncMessageLive.postValue(syncMessage.withMessage("Syncing Application Preference").withMessageAt(Instant.now()));
        try {
            Call<ApiAndroidSettingsModel> settingsCall = systemApiClient.getSetting();
            Response<ApiAndroidSettingsModel> systemSettingsResponse = settingsCall.execute();
            ApiAndroidSettingsModel settings = systemSettingsResponse.body();
            // The server settings go to applicationService.save as received; a failure marks only
            // this step and the cycle as failed.
            applicationService.save(settings);
            syncJournalDao.insert(journal);
            return true;
        } catch (Exception ex) {
            logger.error(ex, "Error syncing application preferences");
            syncJournalDao.insert(journal.withIsSuccess(false).withMessage(ex.getMessage()));
            return false;
        }
    }

    private boolean syncScoreCard(Instant syncCycleInstant) {
        logger.information("Starting Score Card");

        SyncJournalModel journal = new SyncJournalModel().withSyncJournalId(UUID.randomUUID())
                .withCreatedAt(Instant.now())
                .withEntryType("Score Card")
                .withIsSuccess(true)
                .withRecordCount(0)
                .withMessage("")
                .withSyncCycleTime(syncCycleInstant);
        syncMessageLive.postValue(syncMessage.withMessage("Syncing Score Card").withMessageAt(Instant.now()));
        try {
            Call<List<ApiScoreCardModel>> scoreCardCall = driverApiClient.getScoreCard();
            Response<List<ApiScoreCardModel>> scoreCardResponse = scoreCardCall.execute();

            List<ApiScoreCardModel> scoreCard = scoreCardResponse.body();
            // Same pattern as syncAssets, with scoreCardService.sync storing the list.
            scoreCardService.sync(scoreCard);
            syncJournalDao.insert(journal.withRecordCount(scoreCard.size()));
            return true;
        } catch (Exception ex) {
            logger.error(ex, "Error syncing score card");
            syncJournalDao.insert(journal.withIsSuccess(false).withMessage(ex.getMessage()));
            return false;
        }
    }

    private void logErrors(String entry, Execute responseBody) {
        // Each message is logged with the entry name, followed by any internal exception lines
        // behind a tab marker; the cast expects every element to be an ExecuteMessage.
        for (int i = 0; i < responseBody.messages.size(); i++) {
            ExecuteMessage message = (ExecuteMessage) responseBody.messages.get(i);
            logger.error(entry + ": " + message.message);
            if (message.messageInternal != null && message.messageInternal.messageException.size() > 0) {
                for (String stack : message.messageInternal.messageException) {
                    logger.error(entry + ": \t-- " + stack);
                }
            }
        }
    }

    private void lockUser() {
        logger.information("Locking user");
        // The flag is stored through sharedPreferencesService; run checks it before each cycle, so
        // syncing stays stopped while it is set.
        sharedPreferencesService.setIsLocked(true);
    }

    private boolean syncInstallerAssets() {
        logger.information("Starting sync Installer Assets");
        syncMessageLive.postValue(syncMessage.withMessage("Syncing installer assets").withMessageAt(Instant.now()));
        try {
            // The stored installer code chooses which assets the server returns.
            String code = sharedPreferencesService.getInstallerCode();
            Call<Execute<List<ApiAssetDashcamDetailsModel>>> assetsCall = driverApiClient.getInstallerAssets(code);
            Response<Execute<List<ApiAssetDashcamDetailsModel>>> assetsResponse = assetsCall.execute();
            Execute<List<ApiAssetDashcamDetailsModel>> execute = assetsResponse.body();
            // A null body returns false. Neither this path nor the success path writes a journal
            // row or a completion status.
            if (execute == null) {
                return false;
            }
            List<ApiAssetDashcamDetailsModel> assets = execute.entity;
            assetService.sync(assets);
            return true;
        } catch (Exception ex) {
            logger.error(ex, "Error syncing assets");
            return false;
        }
    }
}
