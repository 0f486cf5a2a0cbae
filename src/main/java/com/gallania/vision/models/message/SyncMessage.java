/*
 * Holds a sync status, a message with its time and the last sync time, set through chained with*
 * setters. syncStatus starts at -1 and isRunning is true only for 1, so a new instance reports
 * that it is not running.
 */
package com.gallania.vision.models.message;

import java.time.Instant;

public class SyncMessage {

    public int syncStatus = -1;
    public String message;
    public Instant messageAt;
    public Instant lastSyncedAt;

    public SyncMessage() {
    }

    public boolean isRunning() {
        return syncStatus == 1;
    }

    public SyncMessage withMessageAt(Instant messageAt) {
        this.messageAt = messageAt;
        return this;
    }

    public SyncMessage withMessage(String message) {
        this.message = message;
        return this;
    }

    public SyncMessage withSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
        return this;
    }

    public SyncMessage withLastSyncedAt(Instant lastSyncedAt) {
        this.lastSyncedAt = lastSyncedAt;
        return this;
    }
}
