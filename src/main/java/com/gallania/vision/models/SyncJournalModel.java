/*
 * Records one sync journal entry: its id, creation instant, entry type, success flag, record
 * count, message and sync cycle time. Each with-method sets one field and returns the same
 * instance, so an entry can be built in one chained expression.
 */
package com.gallania.vision.models;

import java.time.Instant;
import java.util.UUID;

public class SyncJournalModel {
    public UUID syncJournalId;
    public Instant createdAt;
    public String entryType;
    public boolean isSuccess;
    /**
     * Until set, the Java field defaults apply: 0 here, false for isSuccess and null for the
     * object fields.
     */
    public int recordCount;
    public String message;
    public Instant syncCycleTime;

    public SyncJournalModel withSyncJournalId(UUID syncJournalId) {
        this.syncJournalId = syncJournalId;
        return this;
    }

    public SyncJournalModel withCreatedAt(Instant createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public SyncJournalModel withEntryType(String entryType) {
        this.entryType = entryType;
        return this;
    }

    public SyncJournalModel withIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
        return this;
    }

    public SyncJournalModel withRecordCount(int recordCount) {
        this.recordCount = recordCount;
        return this;
    }

    public SyncJournalModel withMessage(String message) {
        this.message = message;
        return this;
    }

    public SyncJournalModel withSyncCycleTime(Instant syncCycleTime) {
        this.syncCycleTime = syncCycleTime;
        return this;
    }
}
