/*
 * Combines the driving stage with nested connection and progress messages and display details, and
 * derives from them whether a trip can start, whether video can be captured and whether user
 * feedback is awaited. A new instance starts in StageStopped with fresh nested messages, so
 * canStartTrip is true until the stage changes.
 */
package com.gallania.vision.models.message;

public class DriverMessage {

    public int stage = DriveConstants.StageStopped;
    public DriveConnectionMessage connection = new DriveConnectionMessage();
    public DriveProgressMessage progress = new DriveProgressMessage();

    public String cameraSerialNumber;
    public String wifiSSID;
    public String assetName;
    public boolean isLmTripRunning;

    public DriverMessage() {
    }

    public boolean canCaptureVideo() {
        // Example: stage 2 with status 3 gives true, while status 2 gives false. If the stage is
        // StageProgress and progress was set to null through withProgress, this throws
        // NullPointerException.
        return stage == DriveConstants.StageProgress && progress.status != DriveConstants.ProgressRecordingVideo;
    }

    public boolean canStartTrip() {
        // A trip may start when stopped, or while connecting only if feedback is awaited;
        // StageProgress always gives false.
        if (stage == DriveConstants.StageStopped) {
            // True state, meaning:- we can start the trip..
            return true;
        } else if (stage == DriveConstants.StageConnection && connection.isWaitingUserFeedback) {
            return true;
        }

        return false;
    }

    public boolean isWaitingUserFeedback() {
        // Same test as the second branch of canStartTrip.
        return stage == DriveConstants.StageConnection && connection.isWaitingUserFeedback;
    }

    public DriverMessage withStage(int stage) {
        this.stage = stage;
        return this;
    }

    public DriverMessage withConnection(DriveConnectionMessage connection) {
        this.connection = connection;
        return this;
    }

    public DriverMessage withProgress(DriveProgressMessage progress) {
        this.progress = progress;
        return this;
    }

    public DriverMessage withCameraSerialNumber(String cameraSerialNumber) {
        this.cameraSerialNumber = cameraSerialNumber;
        return this;
    }

    public DriverMessage withAssetName(String assetName) {
        this.assetName = assetName;
        return this;
    }

    public DriverMessage withIsLmTripRunning(boolean isLmTripRunning) {
        this.isLmTripRunning = isLmTripRunning;
        return this;
    }

    public DriverMessage withWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
        return this;
    }
}
