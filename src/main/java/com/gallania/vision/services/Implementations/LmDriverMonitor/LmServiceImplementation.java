/*
 * Wraps the static DriverMonitor SDK for the app: it initializes the SDK, runs trips on a ride
 * camera, connects ride cameras or smartcams for live preview, and asks the SDK about files still
 * waiting to upload. The isInitialized flag gates most calls and is set only by initialize. The
 * preview paths reach initialize through initializeForPreview, and trips expect it to have run
 * first. startTrip records fleetId and assetId, which initiateAssetConfigFetch later needs. The
 * SDK holds a single global event listener: the preview connect methods swap in their own
 * anonymous listeners, and disconnectCamera (via resetListener) puts the default
 * LmEventListenerImplementation back. rideCamera and smartCamera hold the current camera handles
 * between calls.
 */
package com.gallania.vision.services.Implementations.LmDriverMonitor;

import android.content.Context;
import android.os.AsyncTask;
import android.view.SurfaceView;

import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiAssetDashcamDetailsModel;
import com.gallania.vision.api.model.ApiAssetsModel;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.models.LmInitializeModel;
import com.gallania.vision.models.LmTripStartModel;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.utils.BasicCallback;
import com.gallania.vision.utils.Utils;

import java.util.UUID;

import javax.inject.Inject;

import dalladex.lib.ADASParameters;
import dalladex.lib.BaseConnectParameters;
import dalladex.lib.Callback;
import dalladex.lib.CameraParams;
import dalladex.lib.CameraParamsBuilder;
import dalladex.lib.DeviceInfo;
import dalladex.lib.DriverMonitor;
import dalladex.lib.EventListener;
import dalladex.lib.LMConfig;
import dalladex.lib.RideCamera;
import dalladex.lib.SmartCamConnectParameters;
import dalladex.lib.SmartCamera;
import dalladex.lib.SmartcamTokenGenerator;
import dalladex.lib.TripStartParametersBuilder;
import dalladex.lib.ViolationConfiguration;

public class LmServiceImplementation implements LmService {

    private VisionLog logger;
    private Context context;
    /**
     * Null until the first startTrip; written on the AsyncTask thread there and read by
     * initiateAssetConfigFetch and the trip parameter builder.
     */
    private String assetId;
    /**
     * The composed fleet id used by the SDK; like assetId it stays null until startTrip runs, so
     * initiateAssetConfigFetch refuses to run before the first trip.
     */
    private String fleetId;
    /**
     * Becomes true only after DriverMonitor.initialize returns without throwing, so a failed
     * initialization is retried on the next initialize call.
     */
    private boolean isInitialized;
    /**
     * True while the smartcam preview listener set in connectToSmartcam is registered;
     * resetListener clears it when the default listener is restored.
     */
    private boolean isPreviewActive;
    /**
     * startTrip returns at once while this is true; initialize resets it to false when the SDK is
     * first set up.
     */
    private boolean isStarting;
    /**
     * Stored by connectToSmartcam so the anonymous smartcam listener can report connection status
     * after the method has returned.
     */
    private BasicCallback statusCallback;
    /**
     * Receives the device details carried by smartcam status-change events.
     */
    private BasicCallback infoCallback;
    private BasicCallback<Integer> customCallback;
    /**
     * Surface the smartcam preview is drawn on once onSmartCamConnected fires and
     * getSmartcamPreview starts calibration.
     */
    private SurfaceView surfaceView;
    private AssetService assetService;
    private ApplicationSettingsModel applicationSettings;
    /**
     * Handle returned by DriverMonitor.connectToSmartCam; disconnectCamera stops calibration on
     * it, disconnects it and sets it back to null.
     */
    private SmartCamera smartCamera;
    /**
     * Handle of the current ride camera, replaced by every connectToRideCam call in connectToWifi
     * and connectForPreview and cleared by disconnectCamera.
     */
    private RideCamera rideCamera;

    @Inject
    public LmServiceImplementation(VisionLogProvider visionLogProvider) {
        this.logger = visionLogProvider.getLogFor(LmServiceImplementation.class);
        this.context = VisionApp.getAppInstance();
        this.assetService = VisionApp.getAppInstance().getAppComponent().getAssetService();
        this.applicationSettings = VisionApp.getAppInstance().getAppComponent().getApplicationSettingsModel();
    }

    @Override
    public void initialize(LmInitializeModel model) {
        try {
            if (!isInitialized) {
                logger.information("Initializing the SDK");
                // The logger and event listener are installed before the SDK is initialized.
                DriverMonitor.setLogger(new LmLoggerImplementation());
                DriverMonitor.setEventListener(new LmEventListenerImplementation());
                DriverMonitor.initialize(context,
                        model.dallaDexId,
                        model.dallaDexKey,
                        model.dataCenterRegion,
                        new LmNotificationProviderImplementation());
                // These flags flip only after DriverMonitor.initialize has returned normally; if
                // it throws, control jumps to the catch and the next call tries again.
                isStarting = false;
                isInitialized = true;
            } else {
                logger.information("SDK already initialized. Updating parameters");
            }

            // Runs on both branches, so both the first call and every update call reach it.
            DriverMonitor.setDataTransferMode(context, model.dataTransferType);
            DriverMonitor.setSignModule(context, model.signType);
        } catch (Exception ex) {
            logger.error(ex, "Error initializing LM SDK");
        }
    }

    @Override
    public void initiateAssetConfigFetch() {
        try {
            boolean isFleetIdSet = fleetId != null;
            boolean isAssetIdSet = assetId != null;

            if (!isInitialized || !isFleetIdSet || !isAssetIdSet) {
                logger.information("Cannot fetch asset config, isSdkInitialized: " + isInitialized + " | fleetId: " + fleetId + " | assetId: " + assetId);
                return;
            }

            logger.information("Requesting asset config fetch for fleetId: " + fleetId + " | assetId: " + assetId);
            DriverMonitor.initiateAssetConfigFetch(context, fleetId, assetId);
        } catch (Exception ex) {
            logger.error(ex, "Failed initiateAssetConfigFetch.");
        }
    }

    @Override
    public void startTrip(LmTripStartModel model) {
        logger.information("Starting a new trip - Fleet Id: " + model.clientId + " | Asset Id: " + model.assetId + " | Driver Id: " + model.driverId);

        if (isStarting) {
            return;
        }

        AsyncTask.execute(() -> {
            // The fleet id is a fixed prefix followed by the client id, so a clientId of 42 gives
            // the prefix followed by "42". The same string is used for the SDK details, the config
            // fetch and the config lookup.
            fleetId = "gallania" + model.clientId;
            assetId = model.assetId.toString();
            String driverName = model.driverName;
            String driverId = model.driverId.toString();

            DriverMonitor.setFleetDetails(context, fleetId, assetId);
            DriverMonitor.setDriverDetails(context, driverId, driverName);

            // Called directly on the SDK, so the isInitialized and null-id checks in
            // initiateAssetConfigFetch do not apply here.
            DriverMonitor.initiateAssetConfigFetch(context, fleetId, assetId);

            // Replaces rideCamera with the handle from this connection, which the null check below
            // then tests.
            connectToWifi(model);

            // Receives the UUID from the model rather than the string form stored in assetId; the
            // builder converts it back with toString for the config lookup.
            TripStartParametersBuilder tripStartParameterBuilder = getTripStartParameterBuilder(fleetId, model.assetId);

            // If connectToRideCam gave back null, monitoring is not started and nothing reports
            // it.
            if (rideCamera != null) {
                rideCamera.startMonitoring(tripStartParameterBuilder);
            }
        });
    }

    /**
     * Builds the trip start parameters with DVR and EDVR always off. ADAS overrides are added only
     * when the asset's dashcam provider is 0. For any other provider the builder carries only the
     * two DVR flags. For provider 0 without stored backend config, each force-enabled violation is
     * set up from scratch with only enabled=true. With backend config, the backend values are
     * copied and each force-enabled violation is rebuilt on top of them. Both provider-0 paths
     * turn off use of the backend ADAS parameters, so the parameters built here are the ones that
     * apply.
     */
    private TripStartParametersBuilder getTripStartParameterBuilder(String fleetId, UUID assetId) {
        ApiAssetsModel asset = assetService.getById(assetId);
        ApiAssetDashcamDetailsModel dashcamSettings = assetService.getAssetDetailsByAssetId(assetId);

        TripStartParametersBuilder tripBuilder = new TripStartParametersBuilder()
                .setEnableDVR(false)
                .setEnableEDVR(false);

        ADASParameters adasParameters;
        logger.information("Getting stored backend config from SDK for fleetId: " + fleetId + " | assetId: " + assetId.toString());
        // Returns whatever config the SDK has stored for this fleet and asset pair; a null result
        // sends provider 0 down the from-scratch branch.
        LMConfig backendConfig = DriverMonitor.getLMConfig(context, fleetId, assetId.toString());

        // Provider values other than 0 skip every override below and keep the builder with DVR and
        // EDVR only.
        if (dashcamSettings.provider == 0) {
            logger.information("Overwriting ADAS parameters for ZD camera");

            if (backendConfig == null) {
                logger.information("Backend config is null. Only setting 'enable' to true where applicable");
                // Starts from an empty builder, so violations that are not force-enabled are left
                // at the builder's own defaults rather than any backend value. For example, with
                // only forceEnableSpeedingEvent set, the result holds just a speeding config with
                // enabled=true.
                ADASParameters.ADASParametersBuilder adasParametersBuilder = new ADASParameters.ADASParametersBuilder();

                if (applicationSettings.forceEnableSpeedingEvent) {
                    logger.information("Force-enabling Speeding event");
                    ViolationConfiguration.Speeding speedingViolationConfig = ViolationConfiguration.Speeding.builder()
                            .setEnabled(true)
                            .build();
                    adasParametersBuilder.setSpeedingViolationConfig(speedingViolationConfig);
                }

                if (applicationSettings.forceEnableLaneDriftEvent) {
                    logger.information("Force-enabling Lane Drifting event");
                    ViolationConfiguration.LaneDrift laneDriftingViolationConfig = ViolationConfiguration.LaneDrift.builder()
                            .setEnabled(true)
                            .build();
                    adasParametersBuilder.setLaneDriftViolationConfig(laneDriftingViolationConfig);
                }

                if (applicationSettings.forceEnableHarshBreakingEvent) {
                    logger.information("Force-enabling Harsh breaking event");
                    ViolationConfiguration.HardBraking harshBrakingViolationConfig = ViolationConfiguration.HardBraking.builder()
                            .setEnabled(true)
                            .build();
                    adasParametersBuilder.setHardBrakingViolationConfig(harshBrakingViolationConfig);
                }

                if (applicationSettings.forceEnableHarshCorningEvent) {
                    logger.information("Force-enabling Harsh Cornering event");
                    ViolationConfiguration.Cornering harshCorneringViolationConfig = ViolationConfiguration.Cornering.builder()
                            .setEnabled(true)
                            .build();
                    adasParametersBuilder.setCorneringViolationConfig(harshCorneringViolationConfig);
                }

                if (applicationSettings.forceEnableHarshAccelerationEvent) {
                    logger.information("Force-enabling Harsh acceleration event");
                    ViolationConfiguration.HarshAcceleration harshAccelerationViolationConfig = ViolationConfiguration.HarshAcceleration.builder()
                            .setEnabled(true)
                            .build();
                    adasParametersBuilder.setHarshAccelerationViolationConfig(harshAccelerationViolationConfig);
                }

                if (applicationSettings.forceEnableStopSignEvent) {
                    logger.information("Force-enabling Stop sign event");
                    ViolationConfiguration.StopSign stopSignViolationConfig = ViolationConfiguration.StopSign.builder()
                            .setEnabled(true)
                            .build();
                    adasParametersBuilder.setStopSignViolationConfig(stopSignViolationConfig);
                }

                if (applicationSettings.forceEnableTailGatingEvent) {
                    logger.information("Force-enabling TailGating event");
                    ViolationConfiguration.TailGating tailGatingViolationConfig = ViolationConfiguration.TailGating.builder()
                            .setEnabled(true)
                            .build();
                    adasParametersBuilder.setTailGatingViolationConfig(tailGatingViolationConfig);
                }

                // Both provider-0 branches end the same way: the built parameters are attached and
                // the backend ADAS parameters are switched off.
                adasParameters = adasParametersBuilder.build();
                tripBuilder.setAdasParameters(adasParameters)
                        .setUseLMBackendADASParameters(false);
            } else {
                logger.debug("Backend config found");
                adasParameters = backendConfig.getAdasParameters();
                // Seeding the builder from the backend parameters keeps every violation that is
                // not force-enabled exactly as the backend configured it.
                ADASParameters.ADASParametersBuilder adasParametersBuilder = new ADASParameters.ADASParametersBuilder(adasParameters);

                if (applicationSettings.forceEnableSpeedingEvent) {
                    logger.information("Force-enabling Speeding event");
                    // The backend's speeding config is read only so that its allowance, durations,
                    // media, school-zone, posted-speed, quality and resolution values can be
                    // carried into the rebuilt config, which always has enabled=true, EDVR off and
                    // the media flag on.
                    ViolationConfiguration.Speeding speedingViolationConfig = adasParameters.getSpeedingViolationConfig();
                    speedingViolationConfig = ViolationConfiguration.Speeding.builder()
                            .setEnabled(true)
                            .setEnableForEDVR(false)
                            .setViolationMediaFlag(true)
                            .setSpeedAllowance(speedingViolationConfig.getSpeedAllowance())
                            .setFutureDuration(speedingViolationConfig.getFutureDuration())
                            .setPastDuration(speedingViolationConfig.getPastDuration())
                            .setEventMediaType(speedingViolationConfig.getMediaType())
                            .setMediaType(speedingViolationConfig.getEventMediaFileType())
                            .setIgnoreSchoolZoneSpeeding(speedingViolationConfig.isIgnoreSchoolZoneSpeeding())
                            .setMinimumPostedSpeedEnforced(speedingViolationConfig.getMinimumPostedSpeedEnforced())
                            .setMediaType(speedingViolationConfig.getMediaType())
                            .setQuality(speedingViolationConfig.getQuality())
                            .setResolutionId(speedingViolationConfig.getResolutionId())
                            .build();
                    adasParametersBuilder.setSpeedingViolationConfig(speedingViolationConfig);
                }

                if (applicationSettings.forceEnableLaneDriftEvent) {
                    logger.information("Force-enabling Lane Drifting event");
                    // Rebuilt with enabled=true, EDVR off and the media flag on, while the
                    // backend's durations, media type, quality and resolution are carried over.
                    ViolationConfiguration.LaneDrift laneDriftViolationConfig = adasParameters.getLaneDriftViolationConfig();
                    laneDriftViolationConfig = ViolationConfiguration.LaneDrift.builder()
                            .setEnabled(true)
                            .setEnableForEDVR(false)
                            .setViolationMediaFlag(true)
                            .setFutureDuration(laneDriftViolationConfig.getFutureDuration())
                            .setPastDuration(laneDriftViolationConfig.getPastDuration())
                            .setMediaType(laneDriftViolationConfig.getMediaType())
                            .setQuality(laneDriftViolationConfig.getQuality())
                            .setResolutionId(laneDriftViolationConfig.getResolutionId())
                            .build();
                    adasParametersBuilder.setLaneDriftViolationConfig(laneDriftViolationConfig);
                }

                if (applicationSettings.forceEnableHarshBreakingEvent) {
                    logger.information("Force-enabling Harsh breaking event");
                    // Same pattern as lane drift, and the backend's braking threshold is copied as
                    // well.
                    ViolationConfiguration.HardBraking hardBrakingViolationConfig = adasParameters.getHardBrakingViolationConfig();
                    hardBrakingViolationConfig = ViolationConfiguration.HardBraking.builder()
                            .setEnabled(true)
                            .setEnableForEDVR(false)
                            .setViolationMediaFlag(true)
                            .setThreshold(hardBrakingViolationConfig.getThreshold())
                            .setFutureDuration(hardBrakingViolationConfig.getFutureDuration())
                            .setPastDuration(hardBrakingViolationConfig.getPastDuration())
                            .setMediaType(hardBrakingViolationConfig.getMediaType())
                            .setQuality(hardBrakingViolationConfig.getQuality())
                            .setResolutionId(hardBrakingViolationConfig.getResolutionId())
                            .build();
                    adasParametersBuilder.setHardBrakingViolationConfig(hardBrakingViolationConfig);
                }

                if (applicationSettings.forceEnableHarshCorningEvent) {
                    logger.information("Force-enabling Harsh Cornering event");
                    // Same pattern, and the backend's cornering threshold is copied.
                    ViolationConfiguration.Cornering corneringViolationConfig = adasParameters.getCorneringViolationConfig();
                    corneringViolationConfig = ViolationConfiguration.Cornering.builder()
                            .setEnabled(true)
                            .setEnableForEDVR(false)
                            .setViolationMediaFlag(true)
                            .setThreshold(corneringViolationConfig.getThreshold())
                            .setFutureDuration(corneringViolationConfig.getFutureDuration())
                            .setPastDuration(corneringViolationConfig.getPastDuration())
                            .setMediaType(corneringViolationConfig.getMediaType())
                            .setQuality(corneringViolationConfig.getQuality())
                            .setResolutionId(corneringViolationConfig.getResolutionId())
                            .build();
                    adasParametersBuilder.setCorneringViolationConfig(corneringViolationConfig);
                }

                if (applicationSettings.forceEnableHarshAccelerationEvent) {
                    logger.information("Force-enabling Harsh acceleration event");
                    // Same pattern, and the backend's acceleration threshold is copied.
                    ViolationConfiguration.HarshAcceleration harshAccelerationViolationConfig = adasParameters.getHarshAccelerationViolationConfig();
                    harshAccelerationViolationConfig = ViolationConfiguration.HarshAcceleration.builder()
                            .setEnabled(true)
                            .setEnableForEDVR(false)
                            .setViolationMediaFlag(true)
                            .setThreshold(harshAccelerationViolationConfig.getThreshold())
                            .setFutureDuration(harshAccelerationViolationConfig.getFutureDuration())
                            .setPastDuration(harshAccelerationViolationConfig.getPastDuration())
                            .setMediaType(harshAccelerationViolationConfig.getMediaType())
                            .setQuality(harshAccelerationViolationConfig.getQuality())
                            .setResolutionId(harshAccelerationViolationConfig.getResolutionId())
                            .build();
                    adasParametersBuilder.setHarshAccelerationViolationConfig(harshAccelerationViolationConfig);
                }

                if (applicationSettings.forceEnableStopSignEvent) {
                    logger.information("Force-enabling Stop sign event");
                    // Same pattern, and the backend's allowed maximum speed is copied instead of a
                    // threshold.
                    ViolationConfiguration.StopSign stopSignViolationConfig = adasParameters.getStopSignViolationConfig();
                    stopSignViolationConfig = ViolationConfiguration.StopSign.builder()
                            .setEnabled(true)
                            .setEnableForEDVR(false)
                            .setViolationMediaFlag(true)
                            .setAllowedMaximumSpeed(stopSignViolationConfig.getAllowedMaximumSpeed())
                            .setFutureDuration(stopSignViolationConfig.getFutureDuration())
                            .setPastDuration(stopSignViolationConfig.getPastDuration())
                            .setMediaType(stopSignViolationConfig.getMediaType())
                            .setQuality(stopSignViolationConfig.getQuality())
                            .setResolutionId(stopSignViolationConfig.getResolutionId())
                            .build();
                    adasParametersBuilder.setStopSignViolationConfig(stopSignViolationConfig);
                }

                if (applicationSettings.forceEnableTailGatingEvent) {
                    logger.information("Force-enabling TailGating event");
                    // Same pattern, and the backend's time-to-collision threshold is copied.
                    ViolationConfiguration.TailGating tailGatingViolationConfig = adasParameters.getTailGatingViolationConfig();
                    tailGatingViolationConfig = ViolationConfiguration.TailGating.builder()
                            .setEnabled(true)
                            .setEnableForEDVR(false)
                            .setViolationMediaFlag(true)
                            .setTtcThreshold(tailGatingViolationConfig.getTtcThreshold())
                            .setFutureDuration(tailGatingViolationConfig.getFutureDuration())
                            .setPastDuration(tailGatingViolationConfig.getPastDuration())
                            .setMediaType(tailGatingViolationConfig.getMediaType())
                            .setQuality(tailGatingViolationConfig.getQuality())
                            .setResolutionId(tailGatingViolationConfig.getResolutionId())
                            .build();
                    adasParametersBuilder.setTailGatingViolationConfig(tailGatingViolationConfig);
                }

                adasParameters = adasParametersBuilder.build();
                tripBuilder.setAdasParameters(adasParameters)
                        .setUseLMBackendADASParameters(false);
            }
        }
        // For providers other than 0 this builder carries no ADAS parameters and does not set the
        // backend-parameters flag, so those stay at the builder's defaults.
        return tripBuilder;
    }

    @Override
    public void stopTrip(boolean disconnectDashcamOnStop) {
        logger.information("Stopping a trip. disconnectDashcamOnStop: " + disconnectDashcamOnStop);
        DriverMonitor.stopMonitoring(context);

        if (disconnectDashcamOnStop) {
            DriverMonitor.disconnect(context);
        }

        checkPendingFilesCount();
    }

    @Override
    public void initiateDataTransfer() {
        logger.information("Starting data transfer");
        // Unlike checkPendingFilesCount, this does not check isInitialized before calling the SDK.
        DriverMonitor.initiateDataTransfer(context);
    }

    @Override
    public void checkPendingFilesCount() {
        logger.information("Start checking pending files count");

        if (!isInitialized) {
            logger.information("LM SDK is not initialized, skipping sync request to SDK");
            return;
        }

        try {
            DriverMonitor.pendingFilesToTransfer(context, new LmPendingFilesToTransferListenerImplementation());
        } catch (Exception ex) {
            logger.error(ex, "Error in calling pendingFilesToTransfer");
        }
    }

    @Override
    public void captureEventVideo(String eventName, int pastDuration, int futureDuration, int resolutionId, int quality, int severity) {
        logger.information("Start capturing custom video. Event name: " + eventName +
                ", Future duration: " + futureDuration + ", Past duration: " + pastDuration);

        DriverMonitor.captureEventVideo(context, eventName, pastDuration, futureDuration, resolutionId, quality, severity, true, false, false);
    }

    @Override
    public String getSdkVersion() {
        String version = DriverMonitor.currentSDKVersion();
        logger.information("Getting LM SDK. Version: " + version);
        return version;
    }

    @Override
    public void flipCameraOrientation() {
        logger.information("Flipping camera orientation");
        RideCamera.flipCameraFrameOrientation(VisionApp.getAppInstance());
    }

    @Override
    public void startCameraPreview(SurfaceView surfaceView) {
        logger.information("Starting camera preview");
        DriverMonitor.startCalibration(VisionApp.getAppInstance(), surfaceView);
    }

    @Override
    public void stopCameraPreview() {
        logger.information("Stopping camera calibration");
        DriverMonitor.stopCalibration(VisionApp.getAppInstance());
    }

    @Override
    public void connectForPreview(String cameraSsid, LmInitializeModel model, BasicCallback<Integer> callback, boolean isHotspotEnabled) {
        logger.information("Connecting to preview: SSID" + cameraSsid);

        // Connection mode 3 is used when the hotspot is enabled and 1 otherwise.
        int connectiotnMde = isHotspotEnabled ? 3 : 1;

        // May set isInitialized, which decides further down whether a connection is attempted at
        // all.
        this.initializeForPreview(model);

        CameraParams cameraParams = new CameraParamsBuilder()
                .addCameraSSID(cameraSsid, false)
                .setConnectionMode(connectiotnMde)
                .skipScanning(true)
                .build();

        // Replaces the default listener for all SDK events until disconnectCamera calls
        // resetListener; isPreviewActive is not changed here. The callback gets 0 on camera
        // connected and 3 on connection lost or debug code -85.
        EventListener listener = new EventListener() {
            @Override
            public void onCameraConnected(Callback.CameraConnectedEvent cameraConnectedEvent) {
                logger.information("onCameraConnected received");

                // Each handler calls the base EventListener method before doing its own reporting.
                super.onCameraConnected(cameraConnectedEvent);

                // A null callback is skipped here, so a connected event then only logs.
                if (callback != null) {
                    callback.onResponse(0);
                }
            }

            @Override
            public void onCameraConnectionLost(Callback.CameraConnectionLostEvent cameraConnectionLostEvent) {
                logger.information("onCameraConnectionLost received");

                super.onCameraConnectionLost(cameraConnectionLostEvent);
                callback.onResponse(3);
            }

            @Override
            public void onSmartCamConnected(Callback.SmartCamConnectedEvent smartCamConnectedEvent) {
                logger.information("onSmartCamConnected received");

                super.onSmartCamConnected(smartCamConnectedEvent);
            }

            @Override
            public void onSmartCamConnectionClosed(Callback.SmartCamConnectionClosedEvent smartCamConnectionClosedEvent) {
                logger.information("onSmartCamConnectionClosed received");
            }

            @Override
            public void onSmartCamConnectionLost(Callback.SmartCamConnectionLostEvent smartCamConnectionLostEvent) {
                logger.information("onSmartCamConnectionLost received");

                super.onSmartCamConnectionLost(smartCamConnectionLostEvent);
            }

            @Override
            public void onDebugEvent(int i) {
                logger.debug("onDebugEvent code:" + i);
                super.onDebugEvent(i);

                // Debug code -85 is the only code forwarded to the callback, as 3; any other code
                // is only logged.
                if (i == -85) {
                    callback.onResponse(3);
                }
            }
        };

        DriverMonitor.setEventListener(listener);

        if (!isInitialized) {
            logger.information("LM service is not init");
            return;
        }

        // Drops whatever connection the SDK holds before connecting, and the new handle replaces
        // rideCamera.
        DriverMonitor.disconnect(VisionApp.getAppInstance());
        rideCamera = DriverMonitor.connectToRideCam(VisionApp.getAppInstance(), cameraParams);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Connects to the trip's ride camera through the SDK using the model's SSID and connection
     * type, with scanning skipped. isWifiHopsEnabled is passed to setDisableAllWifi. The previous
     * rideCamera handle is overwritten without being disconnected here.
     */
    private void connectToWifi(LmTripStartModel model) {
        logger.information("Connecting to the camera - SSID: " + model.cameraSSID + " | Connection Mode: " + model.cameraConnectionType + " | IsWifiHopsEnabled: " + model.isWifiHopsEnabled);
        CameraParamsBuilder builder = new CameraParamsBuilder()
                .addCameraSSID(model.cameraSSID, false)
                .setConnectionMode(model.cameraConnectionType)
                .setDisableAllWifi(model.isWifiHopsEnabled)
                .skipScanning(true);

        rideCamera = DriverMonitor.connectToRideCam(context, builder.build());
    }

    @Override
    public void disconnectCamera() {
        logger.information("Disconnecting from the camera. IsInitialized:" + isInitialized);

        resetListener();

        if (!isInitialized) {
            return;
        }

        if (rideCamera != null) {
            try {
                rideCamera.stopCalibration();
            } catch (Exception ex) {
                logger.information("Error when trying to stop calibration before disconnect");
            } finally {
                rideCamera.disconnect();
                rideCamera = null;
            }
        }

        if (smartCamera != null) {
            try {
                smartCamera.stopCalibration();
            } catch (Exception ex) {
                logger.error(ex, "Error when trying to stop calibration before disconnect");
            } finally {
                smartCamera.disconnect();
                smartCamera = null;
            }
        }
    }

    @Override
    public void connectToSmartcam(SurfaceView view, String smartcamName, LmInitializeModel lmInitializeModel, BasicCallback statusCallback, BasicCallback infoCallback, boolean isHotspotEnabled) {
        this.surfaceView = view;
        this.statusCallback = statusCallback;
        this.infoCallback = infoCallback;

        Context applicationContext = VisionApp.getAppInstance().getApplicationContext();

        // Picks the first offered device whose name contains smartcamName as a substring, so
        // "CAM1" would also match "CAM12". It returns null when no name matches.
        BaseConnectParameters.PickDevice device = devices -> {
            for (DeviceInfo dev : devices) {
                logger.debug(" -> " + dev.getDeviceName());
                if (dev.getDeviceName().contains(smartcamName)) {
                    logger.debug("Selected smartcam: " + dev.getDeviceName());
                    return dev;
                }
            }
            return null;
        };

        this.initializeForPreview(lmInitializeModel);

        try {
            // Also runs resetListener, which resets isPreviewActive to false.
            disconnectCamera();
        } catch (Exception e) {
            logger.error(e, "Error trying to disconnect from camera");
        }

        String token;
        try {
            // The companion token model is serialized once, and the generator answers every token
            // request with status 200 and that same string.
            token = Utils.toJsonString(lmInitializeModel.companionTokenModel);

            SmartcamTokenGenerator tokenGenerator = request -> new SmartcamTokenGenerator.Response(200, token);

            SmartCamConnectParameters connectParams =
                    new SmartCamConnectParameters
                            .Builder()
                            .setPickDevice(device)
                            .setTokenGenerator(tokenGenerator)
                            .setConnectViaHotspot(isHotspotEnabled)
                            .build();

            // Status 2 is sent before the initialization check, so it is reported even when the
            // method then returns without connecting.
            statusCallback.onResponse(2);

            // disconnectCamera has just cleared isPreviewActive, so normally a new listener bound
            // to this call's callbacks is installed each time.
            if (!isPreviewActive) {
                logger.information("Setting Event listener");

                EventListener eventListener = new EventListener() {
                    @Override
                    public void onSmartCamConnected(Callback.SmartCamConnectedEvent smartCamConnectedEvent) {
                        logger.information("onSmartCamConnected callback received");
                        super.onSmartCamConnected(smartCamConnectedEvent);

                        // Reports 0 and then starts the preview on the stored surfaceView through
                        // smartCamera.
                        statusCallback.onResponse(0);
                        getSmartcamPreview();
                    }

                    @Override
                    public void onSmartCamConnectionClosed(Callback.SmartCamConnectionClosedEvent smartCamConnectionClosedEvent) {
                        logger.information("Smartcam connection closed");
                    }

                    @Override
                    public void onSmartCamConnectionLost(Callback.SmartCamConnectionLostEvent smartCamConnectionLostEvent) {
                        logger.information("onSmartCamConnectionLost callback received");
                        super.onSmartCamConnectionLost(smartCamConnectionLostEvent);
                    }

                    @Override
                    public void onSmartCamCurrentStatusChanged(Callback.SmartCamCurrentStatusChangedEvent smartCamCurrentStatusChangedEvent) {
                        logger.information("onSmartCamCurrentStatusChanged callback received");
                        // Forwards the event's device details unchanged to infoCallback.
                        infoCallback.onResponse(smartCamCurrentStatusChangedEvent.getDeviceDetails());
                    }
                };

                DriverMonitor.setEventListener(eventListener);
                isPreviewActive = true;
            }

            logger.information("Calling connectToSmartCam in the SDK");

            if (!isInitialized) {
                logger.information("LM service is not init");
                return;
            }

            // The returned handle is what getSmartcamPreview and disconnectCamera later use.
            smartCamera = DriverMonitor.connectToSmartCam(applicationContext, connectParams);
        } catch (Exception ex) {
            logger.error(ex, "Error setting up connection for preview");
            // Cleans up any handle created so far and puts the default listener back after a
            // failure.
            disconnectCamera();
        }
    }

    private void getSmartcamPreview() {
        // Called from the smartcam listener on connection; it uses the smartCamera handle set by
        // connectToSmartcam and passes null as the second calibration argument.
        logger.information("Calling startCalibration");
        smartCamera.startCalibration(this.surfaceView, null);
    }

    private void resetListener() {
        // Puts back the same kind of default listener that initialize installs and marks the
        // smartcam preview listener as gone.
        logger.information("Registering listener");
        DriverMonitor.setEventListener(new LmEventListenerImplementation());
        isPreviewActive = false;
    }

    private void initializeForPreview(LmInitializeModel lmInitializeModel) {
        // Calls initialize only when the SDK is not yet initialized, so unlike a direct initialize
        // call, later preview connections do not re-apply the data transfer and sign settings.
        logger.information("Initializing the SDK for Preview");

        if (!isInitialized) {
            this.initialize(lmInitializeModel);
        }
    }
}
