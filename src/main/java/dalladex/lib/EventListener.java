/*
 * Implements CameraEventListener with bodies that do nothing, so a subclass can override only the
 * callbacks it needs and inherit the empty ones. No callback stores state, returns data or throws.
 * The only ones that do anything are onRemoteDeviceConnected and onCameraConnected, which call
 * getters on the event and discard the results. Nothing is called between these methods, and none
 * relies on another having run, so they can be invoked in any order.
 */
package dalladex.lib;

public class EventListener implements CameraEventListener{
    /**
     * Holds the class's simple name, "EventListener"; the field is public and not final, so any
     * code can reassign it, and no method here reads it.
     */
    public static String TAG = EventListener.class.getSimpleName();

    @Override
    public void onSDCardFormatCallback(Callback.SDCardFormatEventCallback event) {

    }

    @Override
    public void onStoppingDVR(Callback.StoppingDVREvent event) {

    }

    @Override
    public void onLaneInfoUpdate(Callback.CalibratedLaneInfo event) {

    }

    @Override
    public void onDebugEvent(int debugCode) {

    }

    @Override
    public void onHarshBrakingDetected(Callback.SensorDetectionEvent event) {

    }

    @Override
    public void onHarshAccelerationDetected(Callback.SensorDetectionEvent event) {

    }

    @Override
    public void onCorneringDetected(Callback.SensorDetectionEvent event) {

    }

    @Override
    public void onAnomalyDetected(Callback.SensorDetectionEvent event) {

    }

    @Override
    public void onIdlingDetected(Callback.SensorDetectionEvent event) {

    }

    @Override
    public void onAPNModifyDataReceivedFromCameraDevice(Callback.ReceivedAPNModifyDataFromCameraDeviceEvent event) {

    }

    @Override
    public void onDataReceivedFromClient(Callback.ReceivedDataFromClientEvent event) {

    }

    @Override
    public void onDataReceivedFromCameraDevice(Callback.ReceivedDataFromCameraDeviceEvent event) {

    }

    @Override
    public void onRemoteDeviceDisconnected(Callback.RemoteDeviceDisconnectedEvent event) {

    }

    @Override
    public void onRemoteDeviceConnected(Callback.RemoteDeviceConnectedEvent event) {
        // The serial number is fetched and then dropped; the call has no effect here beyond
        // whatever the getter itself does.
        event.getSerialNum();
    }

    @Override
    public void onCameraConnectionClosed(Callback.CameraConnectionClosedEvent event) {

    }

    @Override
    public void onCameraConnectionLost(Callback.CameraConnectionLostEvent event) {

    }

    @Override
    public void onCameraConnected(Callback.CameraConnectedEvent event) {
        event.getNetworkName();
        event.getSerialNum();
        event.getConnectionMode();
        event.getCameraFirmwareVersion();
    }


    @Override
    public void onSmartCamConnected(Callback.SmartCamConnectedEvent event) {

    }

    @Override
    public void onSmartCamConnectionClosed(Callback.SmartCamConnectionClosedEvent event) {

    }

    @Override
    public void onSmartCamConnectionLost(Callback.SmartCamConnectionLostEvent event) {

    }

    @Override
    public void onSmartCamCurrentStatusChanged(Callback.SmartCamCurrentStatusChangedEvent event) {

    }

    @Override
    public void onSmartCamNetworkInfoChanged(Callback.SmartCamNetworkInfoEvent event) {

    }

    @Override
    public void onSmartCamInvalidToken(Callback.SmartCamInvalidTokenEvent event) {

    }

    @Override
    public void onSmartCamAccountInfoEvent(Callback.SmartCamAccountInfoEvent event) {

    }

    @Override
    public void onSmartCamLteConnectivityChangedEvent(Callback.SmartCamLteConnectivityChangedEvent event) {

    }

    @Override
    public void onSmartCamUnsupported(Callback.SmartCamUnsupportedEvent event) {

    }

    @Override
    public void onFileUploaded(Callback.FileUploadedEvent event) {

    }

    @Override
    public void onFileUploadFailed(Callback.FileUploadFailedEvent event) {

    }

    @Override
    public void onMp4Generated(Callback.Mp4GeneratedEvent event) {

    }

    @Override
    public void onSpeedSignViolated(Callback.SpeedSignViolatedEvent event) {

    }

    @Override
    public void onSpeedSignDetected(Callback.SpeedSignDetectedEvent event) {

    }

    @Override
    public void onDrowsinessDetected(Callback.DrowsinessDetectedEvent event) {

    }

    @Override
    public void onWifiSuggestionRequest(Callback.WifiSuggestionEvent event) {

    }

    @Override
    public void onFcwBeepAudioAlert(Callback.FcwBeepAudioAlertEvent event) {

    }

    @Override
    public void onDistractedWarningEvent(Callback.DistractedWarningEvent event) {

    }

    @Override
    public void onDistractedDrivingEvent(Callback.DistractedDrivingEvent event) {

    }

    @Override
    public void onWifiStateChangeRequest(Callback.WifiStateChangeEvent event) {

    }

    @Override
    public void onForwardCollisionWarningDetected(Callback.ForwardCollisionWarningEvent event) {

    }

    @Override
    public void onFaceRecognition(Callback.FaceRecognitionEvent event) {

    }

    @Override
    public void onSmokingDistraction(Callback.SmokingDistraction event) {

    }

    @Override
    public void onTextingDistraction(Callback.TextingDistraction event) {

    }

    @Override
    public void onDrinkingDistraction(Callback.DrinkingDistraction event) {

    }

    @Override
    public void onCellphoneDistraction(Callback.CellphoneDistraction event) {

    }

    @Override
    public void onPotentialCrashEvent(Callback.PotentialCrashEvent event) {

    }

    @Override
    public void onTripStarted(Callback.TripStartedEvent event) {

    }

    @Override
    public void onTripEnded(Callback.TripEndedEvent event) {

    }

    @Override
    public void onTripCreated(Callback.TripCreatedEvent event) {

    }

    @Override
    public void onTripCreationFailed(Callback.TripCreationFailedEvent event) {

    }

    @Override
    public void onTripUpdated(Callback.TripUpdatedEvent event) {

    }

    @Override
    public void onTripUpdationFailed(Callback.TripUpdationFailedEvent event) {

    }

    @Override
    public void onTGCalibrationProgress(Callback.TGCalibrationProgressEvent event) {

    }

    @Override
    public void onTGCalibrationDone(Callback.TGCalibrationDoneEvent event) {

    }

    @Override
    public void onTripSaved(Callback.TripSavedEvent event) {

    }

    @Override
    public void onTripSavingFailed(Callback.TripSaveFailedEvent event) {

    }

    @Override
    public void onTailGatingWarning(Callback.TailGatingWarningEvent event) {

    }

    @Override
    public void onTailGatingDetected(Callback.TailGatingDetectedEvent event) {

    }

    @Override
    public void onAudioRecordingEnabled(Callback.AudioRecordingEnabled event) {

    }

    @Override
    public void onLaneDrift(Callback.LaneDriftEvent event) {

    }

    @Override
    public void onLaneDeparture(Callback.LaneDepartureEvent event) {

    }

    @Override
    public void onSpeedLimitCrossed(Callback.SpeedLimitCrossedEvent event) {

    }

    @Override
    public void onStopSignDetected(Callback.StopSignDetectedEvent event) {

    }

    @Override
    public void onStopSignViolated(Callback.StopSignViolatedEvent event) {

    }

    @Override
    public void requestToEnableHotspotManually() {

    }
    @Override
    public void listOfValidCamerasFound(Callback.ConnectableCamerasFound event) {

    }

    @Override
    public void onInstallingSmartCam(Callback.InstallingSmartCamEvent event){

    }

    @Override
    public void onLiveStreamingStatus(Callback.LiveStreamingEvent event) {

    }

    @Override
    public void onDiagnosticsEnd(Callback.DiagnosticsEndEvent event) {

    }

    @Override
    public void onDiagnosticsStreamingProgress(Callback.DiagnosticsStreamingEvent event) {

    }

    @Override
    public void onEventLimitExceeded(Callback.EventLimitExceededEvent event) {

    }

    @Override
    public void onCameraMode(Callback.CameraModeEvent event) {

    }

    @Override
    public void onDataSyncState(Callback.DataSyncEvent event) {

    }

    @Override
    public void onLowStorageSpace(Callback.LowStorageSpaceEvent event) {

    }

    @Override
    public void onDummyVideoCaptured(Callback.DummyVideoCapturedEvent event) {

    }

    @Override
    public void onDVRRequestStatus(Callback.DVRRequestEvent event) {

    }

    @Override
    public void onExternalImageRequestDone(Callback.ExternalImageRequestDoneEvent event) {

    }

    @Override
    public void onAssetConfigSyncStatus(Callback.AssetConfigSyncStatusEvent event) {

    }

    @Override
    public void onMp4GenerationFailed(Callback.Mp4GeneratedFailedEvent event) {

    }

    @Override
    public void onExternalVideoCaptureStarted(Callback.ExternalVideoCaptureStartedEvent event) {

    }
}
