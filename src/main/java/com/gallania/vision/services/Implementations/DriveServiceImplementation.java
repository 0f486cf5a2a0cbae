/*
 * Runs the lifecycle of a dash-cam trip. startTrip checks location services and Wi-Fi. A Wi-Fi
 * scan callback then builds the trip model and asks the driver-monitor service to start. Callbacks
 * from that service (trip start and end, camera connected or lost, calibration, mount warning,
 * video capture) move the trip forward. A single mutable DriverMessage holds the stage and step
 * results for the UI, and it is posted again through LiveData after each change. tripModel is the
 * stored trip record, and it is written through TripService only while it has a tripRefId. Timers
 * limit the initial camera connection, a lost connection, custom video recording and a 15-second
 * wait for user feedback after a failure; resetStatus cancels all of them except the video timer.
 * Background sync is turned off when the Wi-Fi scan starts and turned back on at the end of
 * trip-end handling.
 */
package com.gallania.vision.services.Implementations;

import android.app.PendingIntent;
import android.content.Intent;
import android.provider.Settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.gallania.vision.VisionApp;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.models.LmTripStartModel;
import com.gallania.vision.models.TripModel;
import com.gallania.vision.models.WifiAssetModel;
import com.gallania.vision.models.message.DriveConstants;
import com.gallania.vision.models.message.DriverMessage;
import com.gallania.vision.services.Definitions.DriveService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.AudioService;
import com.gallania.vision.services.Definitions.Platform.LocationService;
import com.gallania.vision.services.Definitions.Platform.NotificationService;
import com.gallania.vision.services.Definitions.Platform.ServiceManager;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.TripFailureService;
import com.gallania.vision.services.Definitions.TripService;
import com.gallania.vision.services.Definitions.WifiService;
import com.gallania.vision.utils.Timer;
import com.gallania.vision.utils.Utils;

import java.time.Instant;

import javax.inject.Inject;

public class DriveServiceImplementation implements DriveService {
    @Inject
    public DriveServiceImplementation(
            VisionLogProvider logProvider,
            AudioService audioService,
            WifiService wifiService,
            DriverService driverService,
            LmService lmService,
            TripFailureService tripFailureService,
            ApplicationSettingsModel applicationSettings,
            TripService tripService,
            ServiceManager serviceManager,
            SharedPreferencesService sharedPreferencesService,
            LocationService locationService,
            NotificationService notificationService)
    {
        logger = logProvider.getLogFor(DriveServiceImplementation.class);

        this.audioService = audioService;
        this.lmService = lmService;
        this.wifiService = wifiService;
        this.driverService = driverService;

        this.tripFailureService = tripFailureService;
        this.tripService = tripService;
        this.applicationSettings = applicationSettings;
        this.serviceManager = serviceManager;
        this.locationService = locationService;
        this.notificationService = notificationService;
        // LiveData
        this.driverMessageLiveData = new MutableLiveData<>();
        this.locationServicesEnabled = new MutableLiveData<>();

        // This call must come after the LiveData fields are created, because it posts to
        // driverMessageLiveData. With false, the driverMessage.stage check is short-circuited,
        // which matters because driverMessage is still null here. A fresh DriverMessage is
        // installed, so later methods can dereference driverMessage.
        this.resetStatus(false);
    }

    private VisionLog logger;
    private AudioService audioService;
    private LmService lmService;
    private WifiService wifiService;
    private TripService tripService;
    private DriverService driverService;
    private TripFailureService tripFailureService;
    private ApplicationSettingsModel applicationSettings;
    private ServiceManager serviceManager;
    private LocationService locationService;
    private NotificationService notificationService;

    /**
     * Holds the last value passed to setUserActivityDriving. onCallbackCameraLost uses it to end
     * an automatically started trip at once when the user is no longer driving.
     */
    private boolean isUserActivityDriving;

    private MutableLiveData<DriverMessage> driverMessageLiveData;
    /**
     * Mutated in place by most callbacks and replaced by a new instance in startTrip and
     * resetStatus. After each change it is posted to driverMessageLiveData.
     */
    private DriverMessage driverMessage;
    /**
     * Null between trips. It is set from a valid Wi-Fi scan and cleared by startTrip and by
     * resetStatus(false), so several callbacks check it for null before use.
     */
    public TripModel tripModel;

    /**
     * A timer field is null when that timer is not running. Code that stops a timer also nulls the
     * field, so later null checks treat it as inactive.
     */
    public Timer timerCameraConnection;
    public Timer timerCameraConnectionLost;
    public Timer timerWaitingUserFeedBack;
    public Timer timerCaptureVideo;

    private MutableLiveData<Boolean> locationServicesEnabled;

    @Override
    public LiveData<DriverMessage> onDriveMessage() {
        return driverMessageLiveData;
    }
    /**
     * Provides current trip status
     * */
    @Override
    public DriverMessage getDriverMessage() {
        logger.information("Getting trip status");
        return driverMessage;
    }

    @Override
    public boolean isTripRunning()
    {
        // Returns the inverse of canStartTrip(), so it is true while a trip is in progress.
        return !driverMessage.canStartTrip();
    }

    @Override
    public void startTrip(boolean isAuto) {
        logger.information("Starting trip. isAutomatic: " + isAuto);
        // A second start while a trip or connection attempt is active is ignored; canStartTrip on
        // the current message decides.
        if (!this.driverMessage.canStartTrip()) {
            logger.information("Trip is already in progress. Aborting start.");
            return;
        }
        if(!Utils.isLocationServiceEnabled()) {
            logger.information("Location services is off");
            // The failure is recorded with the start type (1 automatic, 0 manual). When the app is
            // in the background, the user is also prompted by a notification.
            tripFailureService.registerTripFailure(isAuto?1:0, true);
            notifyLocationServices();
            return;
        }
        // Starting again during the feedback wait cancels that timer. Otherwise its later
        // resetStatus(false) would wipe the new attempt's message and trip model.
        if (timerWaitingUserFeedBack != null) {
            timerWaitingUserFeedBack.stopTimer();
            timerWaitingUserFeedBack = null;
        }
        tripModel = null;

        // A fresh message in the connection stage replaces any leftover failure state before the
        // Wi-Fi check writes its results into it.
        driverMessage = new DriverMessage().withStage(DriveConstants.StageConnection);
        driverMessageLiveData.postValue(driverMessage);
        checkWifiStatus(isAuto ? 1 : 0);
    }

    private void notifyLocationServices() {
        // The notification is sent only when the app is in the background. Its PendingIntent opens
        // the system location settings screen in a new task.
        if (!Utils.isAppInForeground()) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(VisionApp.getAppInstance(),
                    0,
                    intent,
                    0);
            notificationService.showOneTimeNotification("Enable Location services",
                    "In order to start a trip, please enable location services on your phone",
                    pendingIntent);
        }
    }

    @Override
    public void stopTrip(boolean isAutomatic) {
        logger.information("Stopping manual trip");

        // A manual stop during the post-failure feedback wait resets the status at once instead of
        // waiting for the 15-second timer.
        if (!isAutomatic && this.driverMessage.isWaitingUserFeedback()) {
            resetStatus(false);
        }

        if (driverMessage.canStartTrip()) {
            logger.information("Manual trip already stopped");
            return;
        }

        // Maps the flag to the stored stop type (1 automatic, 0 manual) and hands off to the
        // private stopTrip(int).
        stopTrip(isAutomatic ? 1 : 0);
    }

    @Override
    public void setUserActivityDriving(boolean userActivity) {

        this.isUserActivityDriving = userActivity;
        // Only a change to driving can trigger a start. A change to not driving just records the
        // flag for onCallbackCameraLost.
        if (!userActivity) return;
        // An auto-start needs three things: a current driver, automatic trips enabled for that
        // driver, and no trip in progress.
        boolean shouldStartTrip = driverService.getCurrent() != null &&
                driverService.getCurrent().isAutomaticTrip &&
                driverMessage.canStartTrip();
        if (shouldStartTrip) {
            logger.information("Starting auto trip");
            startTrip(true);
        }
    }

    @Override
    public void onCallbackTripStart(String  tripRefId) {
        logger.information("Received trip start callback: " + tripRefId);

        audioService.play(0);

        // The trip record is inserted only when the driver-monitor service supplies a reference
        // id. Until then, every tripService.update in this class is skipped.
        if (tripRefId != null)
            tripService.insert(tripModel.withTripRefId(tripRefId));

        driverMessage.connection.withConnection(DriveConstants.Waiting);

        driverMessageLiveData.postValue(driverMessage);
    }

    @Override
    public void onCallbackTripEnd(String  tripRefId, float distanceTraveled, long timeRecorded) {
        logger.information("Trip ended. Trip id: "  + tripRefId + " Distance: " + distanceTraveled + " Duration: " + timeRecorded);
        if (tripModel == null) {
            logger.error("Callback trip end was triggered but the trip model is null: " + tripRefId);
            return;
        }
        // Stamps the stop time and state 2, then saves once before the asynchronous location
        // lookup. The lookup adds the end coordinates and saves again.
        tripModel
                .withStoppedAt(Instant.now())
                .withState(2);

        if (tripModel.tripRefId != null)
            tripService.update(tripModel);
        // The status reset, the end sound and re-enabling sync all run inside this callback. The
        // message therefore keeps its current stage until a location result arrives; a null
        // location still completes the reset.
        locationService.getLocation(location -> {
            logger.information("Updating trip end location");
            if (location != null)
                tripModel.withStopLat(location.getLatitude()).withStopLong(location.getLongitude());
            if (tripModel.tripRefId != null)
                tripService.update(tripModel);
            resetStatus(false);
            audioService.play(1);
            serviceManager.setSyncService(true);
        });

    }

    @Override
    public void onCallbackCameraConnected(String  dashCamSerialId) {
        logger.information("Connected to dash cam with serial number: " + dashCamSerialId + " for tripId " + (tripModel == null ? "'String empty'" : tripModel.tripId));
        audioService.play(2);

        // A connection cancels both the lost-connection timer and the initial-connection timer, so
        // neither can stop the trip once the camera is back.
        if (timerCameraConnectionLost != null) {
            timerCameraConnectionLost.stopTimer();
            timerCameraConnectionLost = null;
        }

        if (timerCameraConnection != null) {
            timerCameraConnection.stopTimer();
            timerCameraConnection = null;
        }


        if (tripModel != null) {
            // The pre-increment updates the field before it is passed back in. The first
            // connection therefore yields 1 and sends the asset assignment, and a reconnection
            // yields 2 or more and skips it.
            tripModel
                    .withDashcamConnectionCount(++tripModel.dashcamConnectionCount)
                    .withState(1);
            if (tripModel.tripRefId != null)
                tripService.update(tripModel);

            if (tripModel.dashcamConnectionCount == 1)
                tripService.sendAssetAssignment(tripModel);
        }

        // On the first connection the UI shows the connection as passed, and after 4 seconds it
        // moves to the progress stage. A reconnection during progress only restores the connected
        // status.
        if (driverMessage.stage == DriveConstants.StageConnection) {
            driverMessage.connection.withConnection(DriveConstants.Pass);
            driverMessageLiveData.postValue(driverMessage);
            Timer startDelayTimer = new Timer(4, (_it) -> {
                driverMessage.withStage(DriveConstants.StageProgress);
                driverMessage.progress.withStatus(DriveConstants.ProgressConnected);
                driverMessageLiveData.postValue(driverMessage);
            });
            startDelayTimer.startTimer();
        }
        else {
            driverMessage.progress.withStatus(DriveConstants.ProgressConnected);
            driverMessageLiveData.postValue(driverMessage);
        }
    }

    @Override
    public void onCallbackCameraLost() {

        if (tripModel == null) {
            logger.error("Camera lost connection callback was triggered but the trip model is null.");
            return;
        }

        logger.information("Camera lost connection for tripId " + tripModel.tripId);
        // An automatically started trip (startType 1) ends at once with stop type 1 if user
        // activity is no longer driving. Otherwise the trip continues and stops with type 2 only
        // if no reconnection arrives within connectionLostTimeoutSeconds.
        if (tripModel.startType == 1 && !isUserActivityDriving) {
            stopTrip(1);
        } else {
            audioService.play(3);
            int period = applicationSettings.connectionLostTimeoutSeconds;
            timerCameraConnectionLost = new Timer(period, (_it) -> cameraConnectionLostTimedOutHandler());
            timerCameraConnectionLost.startTimer();

            driverMessage.progress.withStatus(DriveConstants.ProgressConnectionLost);
            driverMessageLiveData.postValue(driverMessage);
        }
    }

    @Override
    public void onCallbackTGCalibrationDone() {

        logger.information("Tailgating calibration has been completed.");

        if (tripModel == null){
            logger.error("Trip model is null");
            return;
        }

        // The flag is stored on the model now and persisted only when a reference id already
        // exists.
        tripModel.withIsTailgateCalibrationCompleted(true);
        if (tripModel.tripRefId != null)
            tripService.update(tripModel);
    }

    @Override
    public void onCallbackCameraMountWarning(int warningType) {

        logger.information("Camera mount warning received");

        if (tripModel == null){
            logger.error("Trip model is null");
            return;
        }

        // The warning type is stored on the model as given and persisted only when a reference id
        // already exists.
        tripModel.withMountWarning(warningType);
        if (tripModel.tripRefId != null)
            tripService.update(tripModel);
    }

    @Override
    public void captureCustomVideo() {
        logger.information("Starting custom video capture");

        // canCaptureVideo on the current message prevents overlapping recordings.
        if (!this.driverMessage.canCaptureVideo()) {
            logger.information("Video recording is already in progress");
            return;
        }

        this.driverMessage.progress.withStatus(DriveConstants.ProgressRecordingVideo);
        this.driverMessageLiveData.postValue(driverMessage);

        // The duration is rounded to whole seconds for the UI timer, while the unrounded value is
        // passed to captureEventVideo below.
        int period = Math.round(applicationSettings.customEventFutureDurationSeconds);

        timerCaptureVideo = new Timer(period,
                milliseconds -> {
                    // timePassed is the full period in milliseconds minus the tick value. For
                    // example, a 10-second period and a tick value of 4000 give 10000 - 4000 =
                    // 6000.
                    int timePassed = period * 1000 - milliseconds;
                    this.driverMessage.progress.withVideoRecordingTimePassed(timePassed);
                    this.driverMessageLiveData.postValue(driverMessage);
                },
                undefined -> {
                    // The status moves to waiting only if it is still recording. A status already
                    // changed by onCallbackVideoCaptureCompleted or a lost connection is therefore
                    // left alone.
                    if (driverMessage.progress.status == DriveConstants.ProgressRecordingVideo) {
                        this.driverMessage.progress.withStatus(DriveConstants.ProgressRecordingWaiting);
                        this.driverMessageLiveData.postValue(driverMessage);
                    }
                    this.timerCaptureVideo.stopTimer();
                    this.timerCaptureVideo = null;
                });

        timerCaptureVideo.tickIntervalMilliseconds = 1;
        timerCaptureVideo.startTimer();

        // The timer only drives the UI. The capture itself is requested here from the
        // driver-monitor service using the configured custom-event settings.
        lmService.captureEventVideo(
                applicationSettings.customEventName,
                applicationSettings.customEventPastDurationSeconds,
                applicationSettings.customEventFutureDurationSeconds,
                applicationSettings.customEventResolution,
                applicationSettings.customEventQuality,
                applicationSettings.customEventSeverity
        );
    }

    @Override
    public void onCallbackVideoCaptureStarted() {
        logger.information("Received flag for Video Capture started");

    }

    @Override
    public void onCallbackVideoCaptureCompleted() {
        logger.debug("Video capture completed");

        // Only the two recording states go back to connected. A completion that arrives after the
        // connection was lost or the status was reset does not overwrite it.
        boolean shouldUpdate =
                this.driverMessage.progress.status == DriveConstants.ProgressRecordingWaiting ||
                this.driverMessage.progress.status == DriveConstants.ProgressRecordingVideo;

        if (shouldUpdate) {
            this.driverMessage.progress.withStatus(DriveConstants.ProgressConnected);
            this.driverMessageLiveData.postValue(driverMessage);
        }
    }

    /**
     * The int is stored as the stop type: 0 manual, 1 automatic, 2 lost-connection timeout; the
     * initial-connection timeout uses 3. The current driver must be set here.
     */
    private void stopTrip(int status) {
        logger.information("Stopping trip: " + (tripModel == null ? "'String empty'" : tripModel.tripId));

        // First the asset assignment is cancelled, then the stop type is saved if the trip has a
        // record, then the driver-monitor service is asked to stop. The trip is finished later in
        // onCallbackTripEnd.
        tripService.cancelAssetAssignment();

        if (tripModel != null && tripModel.tripRefId != null)
            tripService.update(tripModel.withStopType(status));

        lmService.stopTrip(driverService.getCurrent().isDisconnectedOnStop);
    }

    @Override
    public void locationServiceEnabled(boolean enabled) {
        if (!enabled) {
            logger.information("Location settings enabled: " + enabled);
        }
        locationServicesEnabled.postValue(enabled);
        // Turning location off during the progress stage stops the trip as an automatic stop. In
        // other stages only the LiveData is updated.
        if (!enabled
                && driverMessage.stage == DriveConstants.StageProgress) {
            logger.information("Location services has been turned off, stopping trip.");
            stopTrip(true);
        }
    }

    @Override
    public MutableLiveData<Boolean> locationServicesEnabledAsync() {
        return locationServicesEnabled;
    }

    /**
     * type is 1 when the trip start was triggered automatically, 0 when started manually from the app
     * */
    public void checkWifiStatus(int type) {
        logger.information("Starting wifi check");
        boolean wifiCanBeTurnedOn = wifiService.checkWifiStatus();

        // When Wi-Fi cannot be on, the attempt ends in the 15-second feedback wait rather than an
        // immediate reset, so the UI can show the failed step.
        if (!wifiCanBeTurnedOn) {
            logger.information( "Wifi is disabled and it cannot be enabled");
            driverMessage.connection.withWifiScan(DriveConstants.Fail);
            driverMessageLiveData.postValue(driverMessage);
            tripFailureService.registerTripFailure(type,false);
            resetStatus(true);
        } else {
            // Sync is turned off before the scan starts. onCallbackTripEnd is where it is turned
            // back on.
            serviceManager.setSyncService(false);
            wifiService.startWiFiScan( (wifiResult) -> {
                processWifiScanResult(wifiResult, type);
            });
        }
    }

    private void processWifiScanResult(WifiAssetModel wifiResult, int type) {
        logger.information( "Wifi scan complete. Result valid: " + wifiResult.isValid());
        if (!wifiResult.isValid()) {
            logger.information("Wifi scan is not valid. It cannot start a trip. " + (wifiResult.asset == null ? "Asset" : "WifiModel") + " is NULL");
            registerTripFailure(wifiResult, type);
        }  else {
            // On a valid scan, the asset name, camera serial and SSID are shown. The trip-start
            // request is then built from the scan result and the current driver.
            driverMessage.withAssetName(wifiResult.getAssetName()).withCameraSerialNumber(wifiResult.getCameraSerialNumber()).withWifiSSID(wifiResult.getWifiSSID()).connection.withWifiScan(DriveConstants.Pass);
            driverMessageLiveData.postValue(driverMessage);

            DriverModel driver = this.driverService.getCurrent();

            LmTripStartModel lmTripStartModel = new LmTripStartModel()
                    .withAssetId(wifiResult.asset.assetId)
                    .withDriverId(driver.userId)
                    .withDriverName(driver.userId.toString())
                    .withCameraSSID(wifiResult.wifi.wifiSSID)
                    .withCameraConnectionMode(driver.dashcamConnection)
                    .withClientId(driver.clientRefId)
                    .withIsWifiHopsEnabled(driver.isWifiHops);

            // The trip model is created before lmService.startTrip, so callbacks from the
            // driver-monitor service find it set.
            tripModel = tripService.createTripModel(lmTripStartModel, wifiResult, type);

            driverMessage.connection.withSearch(DriveConstants.Pass);
            driverMessageLiveData.postValue(driverMessage);

            lmService.startTrip(lmTripStartModel);

            // If the camera does not connect within wifiConnectionTimeoutSeconds,
            // cameraConnectionTimedOutHandler stops the trip. onCallbackCameraConnected cancels
            // this timer.
            int period = applicationSettings.wifiConnectionTimeoutSeconds;

            logger.information("Starting initial camera connection timer. It'll wait " + period + " seconds");
            timerCameraConnection = new Timer(period, (undefined) -> cameraConnectionTimedOutHandler());

            timerCameraConnection.startTimer();
        }
    }

    private void registerTripFailure(WifiAssetModel wifiResult, int type) {
        logger.information("Registering trip failure record.");
        // If Wi-Fi itself was fine, the scan is shown as passed and the search as failed;
        // otherwise the Wi-Fi step is shown as failed. The failure reason is shown in both cases.
        if (wifiResult.isWifiStatusOk) {
            driverMessage.connection.withWifiScan(DriveConstants.Pass).withSearch(DriveConstants.Fail).withTripFailureReason(wifiResult.getFailureReason());
        } else {
            driverMessage.connection.withWifiScan(DriveConstants.Fail).withTripFailureReason(wifiResult.getFailureReason());
        }
        driverMessageLiveData.postValue(driverMessage);
        resetStatus(true);
        tripFailureService.registerTripFailure(type, wifiResult, null);
    }

    /**
     * Every timer except timerCaptureVideo is cancelled first. With waitForFeedback true during
     * the connection stage, the current message is kept and flagged as waiting, and a 15-second
     * timer later calls resetStatus(false). In every other case, including waitForFeedback true in
     * the progress stage, the trip model is dropped and a fresh message is posted.
     */
    private void resetStatus(boolean waitForFeedback) {
        if (timerCameraConnectionLost != null) {
            timerCameraConnectionLost.stopTimer();
            timerCameraConnectionLost = null;
        }

        if (timerCameraConnection != null) {
            timerCameraConnection.stopTimer();
            timerCameraConnection = null;
        }

        if (timerWaitingUserFeedBack != null)
            timerWaitingUserFeedBack.stopTimer();
        if(this.timerWaitingUserFeedBack != null){
            this.timerWaitingUserFeedBack.stopTimer();
            this.timerWaitingUserFeedBack = null;
        }

        if (waitForFeedback && driverMessage.stage == DriveConstants.StageConnection) {
            driverMessage.connection.withIsWaitingUserFeedback(true);
            driverMessageLiveData.postValue(driverMessage);
            // wait 15 seconds for user's feedback
            timerWaitingUserFeedBack = new Timer(15, it -> resetStatus(false));
            timerWaitingUserFeedBack.startTimer();
        }
        else {
            tripModel = null;
            driverMessage = new DriverMessage();
            driverMessageLiveData.postValue(driverMessage);
        }
    }

    /**
     * Asks the driver-monitor service to stop directly and marks the record with state 3 and stop
     * type 3. It then shows the connection as failed and enters the 15-second feedback wait.
     */
    private void cameraConnectionTimedOutHandler() {
        logger.information("Initial dashcam connection timed-out, stopping trip: " + tripModel.tripId);

        lmService.stopTrip(driverService.getCurrent().isDisconnectedOnStop);
        tripModel
                .withState(3)
                .withStopType(3)
                .withStartedAt(Instant.now());

        if (tripModel.tripRefId != null)
            tripService.update(tripModel);

        driverMessage.connection.withConnection(DriveConstants.Fail);
        driverMessageLiveData.postValue(driverMessage);

        resetStatus(true);
    }

    /**
     * Runs when connectionLostTimeoutSeconds pass after a lost connection with no reconnect. The
     * trip is stopped with stop type 2.
     */
    private void cameraConnectionLostTimedOutHandler() {
        logger.information("On-going trip dashcam connection lost timed-out, stopping trip: " + tripModel.tripId);
        stopTrip(2);
    }

}
