/*
 * Carries the state of a connection attempt as three steps, wifiScan, search and connection, each
 * holding a DriveConstants step value that starts at Waiting. It also holds a flag for pending
 * user feedback, a message and a failure code. Each with* setter assigns one field and returns
 * this; none checks that a step is Waiting, Pass or Fail.
 */
package com.gallania.vision.models.message;

public class DriveConnectionMessage {
    public boolean isWaitingUserFeedback = false;

    public int wifiScan = DriveConstants.Waiting;
    public int search   = DriveConstants.Waiting;
    public int connection = DriveConstants.Waiting;

    public String message;

    public int tripFailureReason;

    public DriveConnectionMessage() {
    }

    public DriveConnectionMessage withIsWaitingUserFeedback(boolean isWaitingUserFeedback) {
        this.isWaitingUserFeedback = isWaitingUserFeedback;
        return this;
    }

    public DriveConnectionMessage withWifiScan(int wifiScan) {
        this.wifiScan = wifiScan;
        return this;
    }

    public DriveConnectionMessage withSearch(int search) {
        this.search = search;
        return this;
    }

    public DriveConnectionMessage withConnection(int connection) {
        this.connection = connection;
        return this;
    }

    public DriveConnectionMessage withMessage(String message) {
        this.message = message;
        return this;
    }

    public DriveConnectionMessage withTripFailureReason(int tripFailureReason) {
        this.tripFailureReason = tripFailureReason;
        return this;
    }
}
