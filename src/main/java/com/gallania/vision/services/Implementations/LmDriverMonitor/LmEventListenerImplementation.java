/*
 * Adapts the monitoring library's EventListener callbacks to the app. Every override first calls
 * the superclass handler and then logs the event. A subset of them forward to the shared
 * LmEventMediator, passing only plain values taken from the event (serial number, trip id,
 * distance, duration, progress, sync state) and never the event object itself. Events with nothing
 * to forward are only logged: at debug for routine ones, at warning for low storage, and at error
 * for save, upload, mp4 and event-limit failures. Both collaborators are looked up from the
 * application component at construction, so the app instance must already be set up when the
 * library creates this listener.
 */
package com.gallania.vision.services.Implementations.LmDriverMonitor;

import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.VisionLog;

import dalladex.lib.Callback;
import dalladex.lib.EventListener;

public class LmEventListenerImplementation extends EventListener {
    /**
     * Per-class log obtained from the app's log provider; every callback below writes to it.
     */
    private VisionLog logger;
    /**
     * Receives the forwarded events; the listener keeps no other state, so each callback is
     * handled on its own.
     */
    private LmEventMediator lmEventMediator;

    /**
     * Both collaborators come through VisionApp's singleton rather than injection, so the app
     * instance and its component must exist before this constructor runs.
     */
    public LmEventListenerImplementation() {
        logger = VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(LmEventListenerImplementation.class);
        lmEventMediator = VisionApp.getAppInstance().getAppComponent().getLMEventMediator();
    }

    @Override
    public void onCameraConnected(Callback.CameraConnectedEvent cameraConnectedEvent) {
        // The superclass handler runs before logging and forwarding, here and in every other
        // override, so the library listener's base behaviour is kept.
        super.onCameraConnected(cameraConnectedEvent);
        logger.information("Callback: camera connected");
        // Only the serial number is passed on; the mediator hands it to the drive service.
        lmEventMediator.onCameraConnected(cameraConnectedEvent.getSerialNum());
    }

    @Override
    public void onCameraConnectionClosed(Callback.CameraConnectionClosedEvent cameraConnectionClosedEvent) {
        super.onCameraConnectionClosed(cameraConnectionClosedEvent);
        // A closed connection is only logged; only a lost connection, handled next, reaches the
        // mediator.
        logger.information("Callback: camera connection closed");
    }

    @Override
    public void onCameraConnectionLost(Callback.CameraConnectionLostEvent cameraConnectionLostEvent) {
        super.onCameraConnectionLost(cameraConnectionLostEvent);
        logger.information("Callback: camera connection lost");
        // Nothing from the event is forwarded; the mediator just tells the drive service the
        // camera is gone.
        lmEventMediator.onCameraConnectionLost();
    }

    @Override
    public void onCameraMode(Callback.CameraModeEvent cameraModeEvent) {
        super.onCameraMode(cameraModeEvent);
        logger.information("Callback: camera mode");
    }

    @Override
    public void onHarshAccelerationDetected(Callback.SensorDetectionEvent sensorDetectionEvent) {
        super.onHarshAccelerationDetected(sensorDetectionEvent);
        logger.information("Callback: harsh acceleration");
        // Harsh acceleration, braking, speed-sign, lane-drift, tailgating, cornering and stop-sign
        // callbacks each forward with no arguments, and the mediator turns each one into an audio
        // cue.
        lmEventMediator.onHarshAccelerationDetected();
    }

    @Override
    public void onHarshBrakingDetected(Callback.SensorDetectionEvent sensorDetectionEvent) {
        super.onHarshBrakingDetected(sensorDetectionEvent);
        logger.information("Callback: harsh braking");
        lmEventMediator.onHarshBrakingDetected();
    }

    @Override
    public void onSpeedSignViolated(Callback.SpeedSignViolatedEvent speedSignViolatedEvent) {
        super.onSpeedSignViolated(speedSignViolatedEvent);
        logger.information("Callback: speed sign violation");
        lmEventMediator.onSpeedSignViolated();

    }

    @Override
    public void onLaneDrift(Callback.LaneDriftEvent laneDriftEvent) {
        super.onLaneDrift(laneDriftEvent);
        logger.information("Callback: lane drift");
        lmEventMediator.onLaneDrift();

    }

    @Override
    public void onTailGatingDetected(Callback.TailGatingDetectedEvent tailGatingDetectedEvent) {
        super.onTailGatingDetected(tailGatingDetectedEvent);
        logger.information("Callback: tailgating");
        lmEventMediator.onTailGatingDetected();
    }

    @Override
    public void onCorneringDetected(Callback.SensorDetectionEvent sensorDetectionEvent) {
        super.onCorneringDetected(sensorDetectionEvent);
        logger.information("Callback: cornering");
        lmEventMediator.onCorneringDetected();
    }

    @Override
    public void onStopSignViolated(Callback.StopSignViolatedEvent stopSignViolatedEvent) {
        super.onStopSignViolated(stopSignViolatedEvent);
        logger.information("Callback: stop sign violation");
        lmEventMediator.onStopSignViolated();
    }

    @Override
    public void onTripEnded(Callback.TripEndedEvent tripEndedEvent) {
        super.onTripEnded(tripEndedEvent);
        logger.information("Callback: trip ended");
        // The event is unpacked into id, distance and duration, so the mediator and drive service
        // receive only these values and never the library's event object.
        lmEventMediator.onTripEnded(tripEndedEvent.getTripId(),tripEndedEvent.getTripDistance(), tripEndedEvent.getTripDuration());
    }

    @Override
    public void onTripStarted(Callback.TripStartedEvent tripStartedEvent) {
        super.onTripStarted(tripStartedEvent);
        logger.information("Callback: trip started");
        // Only the trip id is forwarded for a trip start.
        lmEventMediator.onTripStarted(tripStartedEvent.getTripId());
    }

    @Override
    public void onTripSaved(Callback.TripSavedEvent tripSavedEvent){
        super.onTripSaved(tripSavedEvent);
        // A successful save is logged with its trip id but not forwarded.
        logger.information("Callback: trip saved: " + tripSavedEvent.getTripId());
    }

    @Override
    public void onTripSavingFailed(Callback.TripSaveFailedEvent tripSavingFailedEvent) {
        super.onTripSavingFailed(tripSavingFailedEvent);
        // The failure is logged at error level with the trip id and the cancelled flag; nothing
        // downstream is notified.
        logger.error("LM Error saving trip - onTripSavingFailed | TripId: "+ tripSavingFailedEvent.getTripId() +
                ", IsCancelled"+ tripSavingFailedEvent.isCancelled());
    }

    @Override
    public void onEventLimitExceeded(Callback.EventLimitExceededEvent tripEventLimitExceededEvent) {
        super.onEventLimitExceeded(tripEventLimitExceededEvent);
        // Only logged; the trip id shows which trip hit the limit.
        logger.error("LM Error Event Limit Exceeded - onEventLimitExceeded | TripId: "+ tripEventLimitExceededEvent.getTripId());
    }

    @Override
    public void onAnomalyDetected(Callback.SensorDetectionEvent sensorDetectionEvent) {
        super.onAnomalyDetected(sensorDetectionEvent);
        // This and the following detection callbacks (idling, lane departure, speed sign, speed
        // limit, stop sign, tailgating warning) are logged at debug level only and never reach the
        // mediator.
        logger.debug("Callback: anomaly detected");
    }

    @Override
    public void onIdlingDetected(Callback.SensorDetectionEvent sensorDetectionEvent) {
        super.onIdlingDetected(sensorDetectionEvent);
        logger.debug("Callback: idling detected");
    }

    @Override
    public void onLaneDeparture(Callback.LaneDepartureEvent laneDepartureEvent) {
        super.onLaneDeparture(laneDepartureEvent);
        logger.debug("Callback: lane departure");
    }

    @Override
    public void onSpeedSignDetected(Callback.SpeedSignDetectedEvent speedSignDetectedEvent) {
        super.onSpeedSignDetected(speedSignDetectedEvent);
        logger.debug("Callback: speed sign detected");
    }

    @Override
    public void onSpeedLimitCrossed(Callback.SpeedLimitCrossedEvent speedLimitCrossedEvent) {
        super.onSpeedLimitCrossed(speedLimitCrossedEvent);
        logger.debug("Callback: speed limit crossed");

    }

    @Override
    public void onStopSignDetected(Callback.StopSignDetectedEvent stopSignDetectedEvent) {
        super.onStopSignDetected(stopSignDetectedEvent);
        logger.debug("Callback: stop sign detected");
    }

    @Override
    public void onTailGatingWarning(Callback.TailGatingWarningEvent tailGatingWarningEvent) {
        super.onTailGatingWarning(tailGatingWarningEvent);
        logger.debug("Callback: tailgating warning");
    }

    @Override
    public void onDiagnosticsEnd(Callback.DiagnosticsEndEvent diagnosticsEndEvent) {
        super.onDiagnosticsEnd(diagnosticsEndEvent);
        // Diagnostics callbacks are debug-logged only.
        logger.debug("Callback:: diagnostics end");
    }

    @Override
    public void onDiagnosticsStreamingProgress(Callback.DiagnosticsStreamingEvent diagnosticsStreamingEvent) {
        super.onDiagnosticsStreamingProgress(diagnosticsStreamingEvent);
        logger.debug("Callback: Diagnostics streaming");
    }

    @Override
    public void onTGCalibrationDone(Callback.TGCalibrationDoneEvent tgCalibrationDoneEvent) {
        super.onTGCalibrationDone(tgCalibrationDoneEvent);
        logger.information("Callback: TG calibration completed");
        // Calibration completion is the TG callback with a service effect: the mediator notifies
        // the drive service.
        lmEventMediator.onTGCalibrationDone();
    }

    @Override
    public void onTGCalibrationProgress(Callback.TGCalibrationProgressEvent tgCalibrationProgressEvent) {
        super.onTGCalibrationProgress(tgCalibrationProgressEvent);
        logger.information("Callback: TG calibration in progress");
        // The progress value is passed to the mediator, which only writes a log message for it.
        lmEventMediator.onTGCalibrationProgress(tgCalibrationProgressEvent.getProgress());
    }

    @Override
    public void onAssetConfigSyncStatus(Callback.AssetConfigSyncStatusEvent assetConfigSyncStatusEvent) {
        super.onAssetConfigSyncStatus(assetConfigSyncStatusEvent);
        // The asset config sync status is debug-logged only.
        logger.debug("Callback: asset config sync");
    }

    @Override
    public void onDebugEvent(int debugEventCode) {
        super.onDebugEvent(debugEventCode);
        logger.debug("Debug event: " + debugEventCode);
        // Codes -200..-202 are camera mounting warnings, -353 ends a custom video capture
        if (debugEventCode == -201) {
            lmEventMediator.onCallbackCameraMountingWarning(2);
        }
        if (debugEventCode == -200) {
            lmEventMediator.onCallbackCameraMountingWarning(1);
        }
        if (debugEventCode == -202) {
            lmEventMediator.onCallbackCameraMountingWarning(3);
        }
        if (debugEventCode == -353) {
            // Capture completion reaches the mediator only through this debug code; the
            // capture-started callback is handled separately further down.
            lmEventMediator.onCallbackVideoCaptureCompleted();
        }
    }

    @Override
    public void onFileUploaded(Callback.FileUploadedEvent fileUploadedEvent) {
        super.onFileUploaded(fileUploadedEvent);
        logger.debug("Callback: file uploaded");
    }

    @Override
    public void onFileUploadFailed(Callback.FileUploadFailedEvent fileUploadFailedEvent) {
        super.onFileUploadFailed(fileUploadFailedEvent);
        // An upload failure is logged with the file name only; nothing is retried here.
        logger.error("File upload fail - onFileUploadFailed | "+fileUploadFailedEvent.getFilename());
    }

    @Override
    public void onMp4Generated(Callback.Mp4GeneratedEvent mp4GeneratedEvent) {
        super.onMp4Generated(mp4GeneratedEvent);
        logger.debug("Callback: generated mp4");
    }

    @Override
    public void onMp4GenerationFailed(Callback.Mp4GeneratedFailedEvent mp4GeneratedFailedEvent) {
        super.onMp4GenerationFailed(mp4GeneratedFailedEvent);
        // The failure reason and file name are logged at error level; no downstream call is made.
        logger.error("File upload fail - onFileUploadFailed | Reason: "+ mp4GeneratedFailedEvent.getReason() +
                ", File name"+mp4GeneratedFailedEvent.getFileName());
    }

    @Override
    public void onDummyVideoCaptured(Callback.DummyVideoCapturedEvent dummyVideoCapturedEvent) {
        super.onDummyVideoCaptured(dummyVideoCapturedEvent);
        logger.debug("Callback: captured dummy video");
    }

    @Override
    public void onExternalImageRequestDone(Callback.ExternalImageRequestDoneEvent externalImageRequestDoneEvent) {
        super.onExternalImageRequestDone(externalImageRequestDoneEvent);
        logger.debug("Callback: completed external image request");
    }

    @Override
    public void onExternalVideoCaptureStarted(Callback.ExternalVideoCaptureStartedEvent externalVideoCaptureStartedEvent) {
        super.onExternalVideoCaptureStarted(externalVideoCaptureStartedEvent);
        logger.debug("Callback: external video capture started");
        // Trip id, name and filename are extracted here, but the mediator passes none of them on
        // to the drive service.
        lmEventMediator.onExternalVideoCaptureStarted(externalVideoCaptureStartedEvent.getTripId(), externalVideoCaptureStartedEvent.getName(),externalVideoCaptureStartedEvent.getFilename());
    }

    @Override
    public void onLowStorageSpace(Callback.LowStorageSpaceEvent lowStorageSpaceEvent) {
        super.onLowStorageSpace(lowStorageSpaceEvent);
        // Low storage is the only callback logged as a warning, and it is not forwarded.
        logger.warning("Low storage event - onLowStorageSpace");
    }

    @Override
    public void onStoppingDVR(Callback.StoppingDVREvent stoppingDVREvent) {
        super.onStoppingDVR(stoppingDVREvent);
        logger.debug("Callback: stopping dvr");
    }

    @Override
    public void onDataSyncState(Callback.DataSyncEvent dataSyncEvent) {
        super.onDataSyncState(dataSyncEvent);
        logger.debug("Callback: onDataSyncState");
        // The integer sync state is forwarded unchanged and ends up stored in the sync service
        // through the mediator.
        lmEventMediator.onDataSyncState(dataSyncEvent.getSyncState());
    }
}
