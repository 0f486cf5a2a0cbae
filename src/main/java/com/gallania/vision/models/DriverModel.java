/*
 * Adds to the user model a count of pending upload files and the instant of the last sync, each
 * set through a with-method that returns the same instance for chaining.
 */
package com.gallania.vision.models;

import com.gallania.vision.api.model.ApiVisionUsersModel;

import java.time.Instant;

public class DriverModel extends ApiVisionUsersModel {

    public int pendingUploadFilesCount;
    public Instant lastSyncedAt;

    public DriverModel withPendingUploadFilesCount(int pendingUploadFilesCount) {
        this.pendingUploadFilesCount = pendingUploadFilesCount;
        return this;
    }

    public DriverModel withLastSyncedAt(Instant lastSyncedAt) {
        this.lastSyncedAt = lastSyncedAt;
        return this;
    }
}
