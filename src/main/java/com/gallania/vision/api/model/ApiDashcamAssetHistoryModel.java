/*
 * Holds one dashcam asset history entry as public fields: ids, a creation time, asset names and
 * the int operation and action codes. Each with-method assigns one field and returns the same
 * instance, so calls chain and change this object in place; equals compares the entry field by
 * field.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.Objects;
import java.util.UUID;

public class ApiDashcamAssetHistoryModel {
    public UUID assetId;
    public Instant createdAt;
    public UUID dashcamId;
    public int operation;
    public String assetName;
    public String assetTypeName;
    public UUID dashcamAssetHistoryId;
    public UUID key;
    public int action;

    public ApiDashcamAssetHistoryModel withAssetId(UUID assetId) {
        this.assetId = assetId;
        return this;
    }

    public ApiDashcamAssetHistoryModel withCreatedAt(Instant createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public ApiDashcamAssetHistoryModel withDashcamAssetHistoryId(UUID dashcamAssetHistoryId) {
        this.dashcamAssetHistoryId = dashcamAssetHistoryId;
        return this;
    }

    public ApiDashcamAssetHistoryModel withDashcamId(UUID dashcamId) {
        this.dashcamId = dashcamId;
        return this;
    }

    public ApiDashcamAssetHistoryModel withOperation(int operation) {
        this.operation = operation;
        return this;
    }

    public ApiDashcamAssetHistoryModel withAssetName(String assetName) {
        this.assetName = assetName;
        return this;
    }

    public ApiDashcamAssetHistoryModel withAssetTypeName(String assetTypeName) {
        this.assetTypeName = assetTypeName;
        return this;
    }

    public ApiDashcamAssetHistoryModel withKey(UUID key) {
        this.key = key;
        return this;
    }

    public ApiDashcamAssetHistoryModel withAction(int action) {
        this.action = action;
        return this;
    }

    /**
     * Compares all nine fields, the references with Objects.equals so that two nulls match, and
     * operation and action with ==. A null newItem throws NullPointerException at the first field
     * read. Because the parameter type is this class, this is an overload, so code that holds the
     * argument as an Object reaches Object.equals instead.
     */
    public boolean equals(ApiDashcamAssetHistoryModel newItem) {
        return Objects.equals(assetId, newItem.assetId) && Objects.equals(createdAt, newItem.createdAt) &&
                Objects.equals(dashcamId, newItem.dashcamId) && operation == newItem.operation &&
                Objects.equals(assetName, newItem.assetName) && Objects.equals(assetTypeName, newItem.assetTypeName) &&
                Objects.equals(dashcamAssetHistoryId, newItem.dashcamAssetHistoryId) && Objects.equals(key, newItem.key) &&
                action==newItem.action;
    }
}
