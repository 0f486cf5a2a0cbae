/*
 * Holds a progress status, which DriverMessage compares with the DriveConstants progress values,
 * and an elapsed recording time; both are set by chained with* calls.
 */
package com.gallania.vision.models.message;

public class DriveProgressMessage {
    public int status;
    public int videoRecordingTimePassed;

    public DriveProgressMessage() {
    }

    public DriveProgressMessage withStatus(int status) {
        this.status = status;
        return this;
    }

    public DriveProgressMessage withVideoRecordingTimePassed(int videoRecordingTimePassed) {
        this.videoRecordingTimePassed = videoRecordingTimePassed;
        return this;
    }
}
