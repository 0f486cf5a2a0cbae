/*
 * Dispatches the monitoring library's callbacks to the app's services. Each public method writes
 * one information log line and then makes at most one service call. Trip, camera, calibration,
 * mount-warning and video-capture events go to DriveService, driving-behaviour detections play a
 * numbered cue through AudioService, and the data sync state is stored in SyncService. Apart from
 * the three services and its log it holds no state, so calls can arrive in any order and each is
 * handled independently.
 */
package com.gallania.vision.services.Implementations.LmDriverMonitor;

import com.gallania.vision.services.Definitions.DriveService;
import com.gallania.vision.services.Definitions.Platform.AudioService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.SyncService;

import javax.inject.Inject;

public class LmEventMediator {

    private DriveService driveService;
    private AudioService audioService;
    private SyncService syncService;
    private VisionLog logger;

    /**
     * Built by injection; the log for this class is created once here from the supplied provider.
     */
    @Inject
    public LmEventMediator(DriveService driveService,
                           AudioService audioService,
                           VisionLogProvider visionLogProvider,
                           SyncService syncService) {
        this.audioService = audioService;
        this.driveService = driveService;
        this.syncService = syncService;
        this.logger = visionLogProvider.getLogFor(LmEventMediator.class);
    }

    /**
     * Values pass through unchanged: for example, tripId "a1", distance 12.5 and duration 900
     * reach onCallbackTripEnd as the same three values.
     */
    public void onTripEnded(String tripId, float distance, long duration) {
        logger.information("Trip ended. Calling driver service with trip id: " + tripId + " distance: "+distance+ " duration: "+duration);
        driveService.onCallbackTripEnd(tripId,distance,duration);
    }

    public void onTripStarted(String tripId) {
        logger.information("Trip started. Calling driver service with trip id: " + tripId);
        driveService.onCallbackTripStart(tripId);
    }

    public void onTGCalibrationDone() {
        logger.information("Completed TG calibration, calling driver service");
        driveService.onCallbackTGCalibrationDone();
    }

    /**
     * The progress value is accepted but neither logged nor forwarded; only a fixed message is
     * written.
     */
    public void onTGCalibrationProgress(int progress) {
        logger.information("TG calibration in progress. Calling driver service");
    }


    public void onCameraConnected(String serialNum) {
        logger.information("Camera connected. Calling driver service with camera serial number: " + serialNum);
        driveService.onCallbackCameraConnected(serialNum);
    }

    public void onCameraConnectionLost() {
        logger.information("Camera disconnected. Calling driver service");
        driveService.onCallbackCameraLost();
    }

    public void onHarshAccelerationDetected() {
        logger.information("Harsh acceleration detected. Playing audio.");
        // Each of the seven detections plays its own fixed cue id through AudioService.play. The
        // ids are all distinct, so changing one affects only that cue.
        audioService.play(7);
    }

    public void onHarshBrakingDetected() {
        logger.information("Harsh braking detected. Playing audio.");
        audioService.play(8);
    }

    public void onSpeedSignViolated() {
        logger.information("Speed sign violated. Playing audio.");
        audioService.play(5);
    }

    public void onLaneDrift() {
        logger.information("Lane drift detected. Playing audio.");
        audioService.play(11);
    }

    public void onTailGatingDetected() {
        logger.information("Tailgating detected. Playing audio.");
        audioService.play(9);
    }

    public void onCorneringDetected() {
        logger.information("Cornering detected. Playing audio.");
        audioService.play(10);
    }

    public void onStopSignViolated() {
        logger.information("Stop sign violated. Playing audio.");
        audioService.play(6);
    }

    public void onCallbackCameraMountingWarning(int warningType) {
        logger.information("Camera mount warning received");
        // The warning type, which the listener supplies as 1, 2 or 3, is forwarded unchanged.
        driveService.onCallbackCameraMountWarning(warningType);
    }

    public void onExternalVideoCaptureStarted(String tripId, String name, String filename) {
        logger.information("Custom video capture started. Calling driver service.");
        // Only the start is signalled; tripId, name and filename are not passed to the drive
        // service.
        driveService.onCallbackVideoCaptureStarted();
    }

    public void onCallbackVideoCaptureCompleted() {
        logger.information("Custom video capture started. Calling driver service.");
        driveService.onCallbackVideoCaptureCompleted();
    }

    public void onDataSyncState(int syncDataType) {
        logger.information("LM Data sync status received: " + syncDataType);
        // The sync state integer is stored as it is, and SyncService interprets it.
        syncService.setLmState(syncDataType);
    }
}
