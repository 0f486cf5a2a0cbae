package dalladex.lib;

/**
 * Callback interface for camera connection, trip, upload and detection events.
 */
public interface CameraEventListener {

    // Connection

    /**
     * An event is emitted when a connection to a camera is formed.
     *
     * @param event {@link Callback.CameraConnectedEvent} describing the connection
     */
    void onCameraConnected(Callback.CameraConnectedEvent event);

    /**
     * An event is emitted with the valid cameras that were found for connection.
     *
     * @param event {@link Callback.ConnectableCamerasFound}
     */
    void listOfValidCamerasFound(Callback.ConnectableCamerasFound event);

    /**
     * api to let the client know if the client is forced to enable the hotspot manually
     */
    void requestToEnableHotspotManually();

    /**
     * An event is emitted when a connection to a camera is closed.
     *
     * @param event {@link Callback.CameraConnectionClosedEvent} is
     *              emitted when a camera connection is closed
     */
    void onCameraConnectionClosed(Callback.CameraConnectionClosedEvent event);

    /**
     * An event is emitted when a connection to a camera is lost.
     *
     * @param event {@link Callback.CameraConnectionLostEvent} is
     *              emitted when a camera connection is lost to the client
     */
    void onCameraConnectionLost(Callback.CameraConnectionLostEvent event);

    /**
     * An event is emitted to notify the client that installing smartcam has started.
     *
     * @param event {@link Callback.InstallingSmartCamEvent}
     */
    void onInstallingSmartCam(Callback.InstallingSmartCamEvent event);

    /**
     * An event is emitted when it failed to upload a file.
     *
     * @param event {@link Callback.FileUploadFailedEvent} is
     *              emitted when a file upload fails
     */
    void onFileUploadFailed(Callback.FileUploadFailedEvent event);

    /**
     * An event is emitted when an Mp4 has been generated.
     *
     * @param event {@link Callback.Mp4GeneratedEvent}
     */
    void onMp4Generated(Callback.Mp4GeneratedEvent event);

    /**
     * An event is emitted when it failed to generate Mp4.
     *
     * @param event {@link Callback.Mp4GeneratedFailedEvent} is
     *              emitted when Mp4 generation fails
     */
    void onMp4GenerationFailed(Callback.Mp4GeneratedFailedEvent event);

    /**
     * An event is emitted when APN modify data is received from the camera device
     *
     * @param event {@link Callback.ReceivedAPNModifyDataFromCameraDeviceEvent}
     */
    void onAPNModifyDataReceivedFromCameraDevice(Callback.ReceivedAPNModifyDataFromCameraDeviceEvent event);

    /**
     * An event is emitted to notify the client that LTE connectivity of SmartCam has changed.
     *
     * @param event {@link Callback.SmartCamLteConnectivityChangedEvent} is
     *              emitted to notify the client that LTE connectivity has changed
     */
    void onSmartCamLteConnectivityChangedEvent(Callback.SmartCamLteConnectivityChangedEvent event);

    /**
     * An event is emitted for the notification of remote connection of the camera.
     *
     * @param event {@link Callback.RemoteDeviceConnectedEvent} is
     *              emitted for the notification of remote connection
     */
    void onRemoteDeviceConnected(Callback.RemoteDeviceConnectedEvent event);

    /**
     * An event is emitted for the notification of remote disconnection of the camera.
     *
     * @param event {@link Callback.RemoteDeviceDisconnectedEvent} is
     *              emitted for the notification of remote disconnection
     */
    void onRemoteDeviceDisconnected(Callback.RemoteDeviceDisconnectedEvent event);

    /**
     * An event is emitted with SmartCam account information
     *
     * @param event {@link Callback.SmartCamAccountInfoEvent}
     */
    void onSmartCamAccountInfoEvent(Callback.SmartCamAccountInfoEvent event);

    /**
     * An event is emitted to notify the client when the smartcam has been connected
     *
     * @param event {@link Callback.SmartCamConnectedEvent}
     */
    void onSmartCamConnected(Callback.SmartCamConnectedEvent event);

    /**
     * An event is emitted to notify the client when the connection to the smartcam is closed
     *
     * @param event {@link Callback.SmartCamConnectionClosedEvent}
     */
    void onSmartCamConnectionClosed(Callback.SmartCamConnectionClosedEvent event);

    /**
     * An event is emitted to notify the client when the connection to the smartcam is lost.
     *
     * @param event {@link Callback.SmartCamConnectionLostEvent}
     */
    void onSmartCamConnectionLost(Callback.SmartCamConnectionLostEvent event);

    /**
     * An event is emitted to notify the client whenever the current status of the smartcam changes
     *
     * @param event {@link Callback.SmartCamCurrentStatusChangedEvent}
     */
    void onSmartCamCurrentStatusChanged(Callback.SmartCamCurrentStatusChangedEvent event);

    /**
     * An event is emitted to notify the client if the smartcam is
     * unsupported for the request made by client
     *
     * @param event {@link Callback.SmartCamUnsupportedEvent}
     */
    void onSmartCamUnsupported(Callback.SmartCamUnsupportedEvent event);

    /**
     * An event is emitted to notify the client if the token is invalid
     *
     * @param event {@link Callback.SmartCamInvalidTokenEvent}
     */
    void onSmartCamInvalidToken(Callback.SmartCamInvalidTokenEvent event);

    /**
     * An event is emitted to notify the client when the smartcam network info changes
     *
     * @param event {@link Callback.SmartCamNetworkInfoEvent}
     */
    void onSmartCamNetworkInfoChanged(Callback.SmartCamNetworkInfoEvent event);

    /**
     * An event is emitted to notify the client if smartcam config is syncing with server or not
     *
     * @param event {@link Callback.AssetConfigSyncStatusEvent}
     */
    void onAssetConfigSyncStatus(Callback.AssetConfigSyncStatusEvent event);

    /**
     * An event is emitted to notify the client about the wifi suggestion for connecting to another
     * network
     *
     * @param event {@link Callback.WifiSuggestionEvent}
     */
    void onWifiSuggestionRequest(Callback.WifiSuggestionEvent event);

    /**
     * An event is emitted to notify the client about a wifi state change request
     *
     * @param event {@link Callback.WifiStateChangeEvent}
     */
    void onWifiStateChangeRequest(Callback.WifiStateChangeEvent event);

    // Supported triggers

    /**
     * An event is emitted to notify the client that audio recording has been enabled/disabled.
     *
     * @param event {@link Callback.AudioRecordingEnabled}
     */
    void onAudioRecordingEnabled(Callback.AudioRecordingEnabled event);

    /**
     * An event is emitted to notify the client that cornering has been detected.
     *
     * @param event {@link Callback.SensorDetectionEvent}
     */
    void onCorneringDetected(Callback.SensorDetectionEvent event);

    /**
     * An event is emitted to notify the client that harsh braking has been detected.
     *
     * @param event {@link Callback.SensorDetectionEvent}
     */
    void onHarshBrakingDetected(Callback.SensorDetectionEvent event);

    /**
     * An event is emitted to notify the client that harsh acceleration has been detected.
     *
     * @param event {@link Callback.SensorDetectionEvent}
     */
    void onHarshAccelerationDetected(Callback.SensorDetectionEvent event);

    /**
     * An event is emitted to notify the client that idling has been detected.
     *
     * @param event {@link Callback.SensorDetectionEvent}
     */
    void onIdlingDetected(Callback.SensorDetectionEvent event);

    // Calibration

    /**
     * An event is emitted when there is a change in calibration process
     * Calibrated lane will be provided in this api
     *
     * @param event {@link Callback.CalibratedLaneInfo} is
     *              emitted when there is a change in calibration process
     */
    void onLaneInfoUpdate(Callback.CalibratedLaneInfo event);

    // State info

    /**
     * An event is emitted to notify the client about the camera mode.
     *
     * @param event {@link Callback.CameraModeEvent}
     */
    void onCameraMode(Callback.CameraModeEvent event);

    // DMS events

    /**
     * An event is emitted when a driving anomaly is detected
     *
     * @param event {@link Callback.SensorDetectionEvent}
     */
    void onAnomalyDetected(Callback.SensorDetectionEvent event);

    /**
     * An event is emitted to notify the client when smoking is detected
     *
     * @param event {@link Callback.SmokingDistraction} is
     *              emitted to notify smoking detection
     */
    void onSmokingDistraction(Callback.SmokingDistraction event);

    /**
     * An event is emitted to notify the client when cellphone use is detected
     *
     * @param event {@link Callback.CellphoneDistraction} is
     *              emitted to notify cellphone detection
     */
    void onCellphoneDistraction(Callback.CellphoneDistraction event);

    /**
     * An event is emitted to notify the client when drinking activity is detected
     *
     * @param event {@link Callback.DrinkingDistraction} is
     *              emitted to notify drinking detection
     */
    void onDrinkingDistraction(Callback.DrinkingDistraction event);

    /**
     * An event is emitted to notify the client when distracted driving is detected
     *
     * @param event {@link Callback.DistractedDrivingEvent}
     */
    void onDistractedDrivingEvent(Callback.DistractedDrivingEvent event);

    /**
     * An event is emitted to notify the client when a warning is generated regarding driver
     * distraction
     *
     * @param event {@link Callback.DistractedWarningEvent}
     */
    void onDistractedWarningEvent(Callback.DistractedWarningEvent event);


    /**
     * An event is emitted to notify the client when texting is detected
     *
     * @param event {@link Callback.TextingDistraction} is
     *              emitted to notify texting detection
     */
    void onTextingDistraction(Callback.TextingDistraction event);

    // Diagnostic

    /**
     * An event is emitted whenever there is a status change with respect to diagnostics streaming
     *
     * @param event {@link Callback.DiagnosticsStreamingEvent} is
     *              emitted whenever there is a change in streaming status
     */
    void onDiagnosticsStreamingProgress(Callback.DiagnosticsStreamingEvent event);

    /**
     * An event is emitted when diagnostics process has been completed or erred.
     *
     * @param event {@link Callback.DiagnosticsEndEvent} is
     *              emitted when diagnostics process whether completed or erred
     */
    void onDiagnosticsEnd(Callback.DiagnosticsEndEvent event);

    /**
     * An event is emitted when there has been a change in DataSync state in the SDK
     *
     * @param event {@link Callback.DataSyncEvent}
     */
    void onDataSyncState(Callback.DataSyncEvent event);

    /**
     * An event is emitted with the status of a DVR request.
     *
     * @param event {@link Callback.DVRRequestEvent}
     */
    void onDVRRequestStatus(Callback.DVRRequestEvent event);

    /**
     * An event is emitted to notify the client that an external image request is done
     *
     * @param event {@link Callback.ExternalImageRequestDoneEvent}
     */
    void onExternalImageRequestDone(Callback.ExternalImageRequestDoneEvent event);

    /**
     * An event is emitted to notify the client that an external video capture has started on the camera.
     *
     * @param event {@link Callback.ExternalVideoCaptureStartedEvent}
     */
    void onExternalVideoCaptureStarted(Callback.ExternalVideoCaptureStartedEvent event);

    /**
     * An event is emitted to notify the client that a forward collision warning was detected
     *
     * @param event {@link Callback.ForwardCollisionWarningEvent}
     */
    void onForwardCollisionWarningDetected(Callback.ForwardCollisionWarningEvent event);


    /**
     * An event is emitted when a fcw beep audio alert is received for a fcw event
     *
     * @param event {@link Callback.FcwBeepAudioAlertEvent}
     */
    void onFcwBeepAudioAlert(Callback.FcwBeepAudioAlertEvent event);


    /**
     * An event is emitted to notify the client for drowsiness detected
     *
     * @param event {@link Callback.DrowsinessDetectedEvent}
     */
    void onDrowsinessDetected(Callback.DrowsinessDetectedEvent event);

    /**
     * An event is emitted for progress of TG calibration
     *
     * @param event {@link Callback.TGCalibrationProgressEvent}
     */
    void onTGCalibrationProgress(Callback.TGCalibrationProgressEvent event);

    /**
     * An event is emitted for calibration done state
     *
     * @param event {@link Callback.TGCalibrationDoneEvent}
     */
    void onTGCalibrationDone(Callback.TGCalibrationDoneEvent event);

    /**
     * An event is emitted to notify the client when a trip is created successfully
     *
     * @param event {@link Callback.TripCreatedEvent}
     */
    void onTripCreated(Callback.TripCreatedEvent event);


    /**
     * An event is emitted to notify the client when a trip has ended successfully
     *
     * @param event {@link Callback.TripEndedEvent}
     */
    void onTripEnded(Callback.TripEndedEvent event);


    /**
     * An event is emitted to notify the client that trip creation was failed
     *
     * @param event {@link Callback.TripCreationFailedEvent}
     */
    void onTripCreationFailed(Callback.TripCreationFailedEvent event);

    /**
     * An event is emitted when the trip is saved successfully.
     *
     * @param event {@link Callback.TripSavedEvent}
     */
    void onTripSaved(Callback.TripSavedEvent event);

    /**
     * An event is emitted to notify the client that trip saving was failed
     *
     * @param event {@link Callback.TripSaveFailedEvent}
     */
    void onTripSavingFailed(Callback.TripSaveFailedEvent event);


    /**
     * An event is emitted to notify the client that the trip is started
     *
     * @param event {@link Callback.TripStartedEvent}
     */
    void onTripStarted(Callback.TripStartedEvent event);


    /**
     * An event is emitted to notify the client that the trip is updated.
     *
     * @param event {@link Callback.TripUpdatedEvent}
     */
    void onTripUpdated(Callback.TripUpdatedEvent event);

    /**
     * An event is emitted to notify the client that trip updating was failed
     *
     * @param event {@link Callback.TripUpdationFailedEvent}
     */
    void onTripUpdationFailed(Callback.TripUpdationFailedEvent event);

    /**
     * An event is emitted with the live streaming status
     *
     * @param event {@link Callback.LiveStreamingEvent}
     */
    void onLiveStreamingStatus(Callback.LiveStreamingEvent event);


    /**
     * Receive event related to facial identification
     */
    void onFaceRecognition(Callback.FaceRecognitionEvent event);

    /**
     * Emitted when a tailgating warning is raised.
     */
    void onTailGatingWarning(Callback.TailGatingWarningEvent event);

    /**
     * Emitted when tailgating is detected.
     */
    void onTailGatingDetected(Callback.TailGatingDetectedEvent event);

    /**
     * An event is emitted to notify the client when the event limit is exceeded
     *
     * @param event {@link Callback.EventLimitExceededEvent}
     */
    void onEventLimitExceeded(Callback.EventLimitExceededEvent event);

    /**
     * An event is emitted to notify the client when a file has been uploaded successfully.
     *
     * @param event {@link Callback.FileUploadedEvent}
     */
    void onFileUploaded(Callback.FileUploadedEvent event);

    /**
     * An event is emitted to notify the client when data is received from camera device
     *
     * @param event {@link Callback.ReceivedDataFromCameraDeviceEvent}
     */
    void onDataReceivedFromCameraDevice(Callback.ReceivedDataFromCameraDeviceEvent event);

    /**
     * An event is emitted to notify the client when data is received from client
     *
     * @param event {@link Callback.ReceivedDataFromClientEvent}
     */
    void onDataReceivedFromClient(Callback.ReceivedDataFromClientEvent event);

    /**
     * An event is emitted to notify the client about a detected speed sign
     *
     * @param event {@link Callback.SpeedSignDetectedEvent}
     */
    void onSpeedSignDetected(Callback.SpeedSignDetectedEvent event);

    /**
     * An event is emitted to notify the client about a violated speed sign
     *
     * @param event {@link Callback.SpeedSignViolatedEvent}
     */
    void onSpeedSignViolated(Callback.SpeedSignViolatedEvent event);

    /**
     * An event is emitted to notify the client about a detected stop sign
     *
     * @param event {@link Callback.StopSignDetectedEvent}
     */
    void onStopSignDetected(Callback.StopSignDetectedEvent event);

    /**
     * An event is emitted to notify the client about a violated stop sign
     *
     * @param event {@link Callback.StopSignViolatedEvent}
     */
    void onStopSignViolated(Callback.StopSignViolatedEvent event);

    /**
     * An event is emitted to notify the client when the DVR is being stopped
     *
     * @param event {@link Callback.StoppingDVREvent}
     */
    void onStoppingDVR(Callback.StoppingDVREvent event);

    /**
     * Emitted when the speed limit is crossed.
     */
    void onSpeedLimitCrossed(Callback.SpeedLimitCrossedEvent event);

    /**
     * Emitted when a potential crash is detected.
     */
    void onPotentialCrashEvent(Callback.PotentialCrashEvent event);

    /**
     * Emitted on a lane departure.
     */
    void onLaneDeparture(Callback.LaneDepartureEvent event);

    /**
     * Emitted on lane drift.
     */
    void onLaneDrift(Callback.LaneDriftEvent event);

    /**
     * Emitted when storage space runs low.
     */
    void onLowStorageSpace(Callback.LowStorageSpaceEvent event);


    /**
     * An event emitted to notify client about the SDK state.
     *
     * @param code debug code which indicates SDK is in an error state
     */
    void onDebugEvent(int code);

    /**
     * An event emitted to notify the client when the dummy video from the smart cam is captured
     *
     * @param dummyVideoCapturedEvent {@link Callback.DummyVideoCapturedEvent}
     */
    void onDummyVideoCaptured(Callback.DummyVideoCapturedEvent dummyVideoCapturedEvent);

    /**
     * An event emitted to notify the client about the sdcard format command
     *
     * @param sdCardFormatEventCallback {@link Callback.SDCardFormatEventCallback}
     */
    void onSDCardFormatCallback(Callback.SDCardFormatEventCallback sdCardFormatEventCallback);

}
