/*
 * Records details of a trip's sync and device: app and SDK version strings, device make, model and
 * OS, dashcam connection count and type, binary file counts, sync attempt data and several ids. It
 * is filled by chained with methods that each assign one field of a single mutable instance and
 * return it, then compared through a typed equals overload. Until set, ints read 0, booleans false
 * and object fields null.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.Objects;
import java.util.UUID;

public class ApiTripDetailsModel {

    public String apiVersion;
    public String appVersion;
    public int assetAssignment;
    public int assetUnassignment;
    /**
     * availableBinaryFileCount and totalBinaryFileCount are set independently; no check keeps the
     * available count at or below the total, so 5 available out of 3 total is stored as given.
     */
    public int availableBinaryFileCount;
    public int dashcamConnectionCount;
    public int dashcamConnectionType;
    public String deviceManufacturer;
    public String deviceModel;
    public String deviceOS;
    public String deviceOSVersion;
    public boolean isDisconnectedOnStop;
    public boolean isTailgateCalibrationCompleted;
    public boolean isWifiHopsEnabled;
    public String providerHash;
    public String providerSdkVersion;
    /**
     * The sync fields are separate: setting one does not update another, so recording a new
     * attempt needs both withSyncAttemptCount and withSyncAttemptedAt.
     */
    public int syncAttemptCount;
    public Instant syncAttemptedAt;
    public UUID syncCicle;
    public int syncMethod;
    public int totalBinaryFileCount;
    /**
     * tripDetailId, tripId and key are three separate UUIDs; no link between them is enforced
     * here.
     */
    public UUID tripDetailId;
    public UUID tripId;
    public UUID key;
    public int action;

    /**
     * String setters store the value as given with no trimming or null check, so null and empty
     * stay distinct and compare unequal in equals.
     */
    public ApiTripDetailsModel withApiVersion(String newValue) {
        this.apiVersion = newValue;
        return this;
    }

    public ApiTripDetailsModel withAppVersion(String newValue) {
        this.appVersion = newValue;
        return this;
    }

    public ApiTripDetailsModel withAssetAssignment(int newValue) {
        this.assetAssignment = newValue;
        return this;
    }

    public ApiTripDetailsModel withAssetUnassignment(int newValue) {
        this.assetUnassignment = newValue;
        return this;
    }

    public ApiTripDetailsModel withAvailableBinaryFileCount(int newValue) {
        this.availableBinaryFileCount = newValue;
        return this;
    }

    public ApiTripDetailsModel withDashcamConnectionCount(int newValue) {
        this.dashcamConnectionCount = newValue;
        return this;
    }

    public ApiTripDetailsModel withDashcamConnectionType(int newValue) {
        this.dashcamConnectionType = newValue;
        return this;
    }

    public ApiTripDetailsModel withDeviceManufacturer(String newValue) {
        this.deviceManufacturer = newValue;
        return this;
    }

    public ApiTripDetailsModel withDeviceModel(String newValue) {
        this.deviceModel = newValue;
        return this;
    }

    public ApiTripDetailsModel withDeviceOS(String newValue) {
        this.deviceOS = newValue;
        return this;
    }

    public ApiTripDetailsModel withDeviceOSVersion(String newValue) {
        this.deviceOSVersion = newValue;
        return this;
    }

    /**
     * Boolean setters take primitives, so these flags never hold null and read false until set.
     */
    public ApiTripDetailsModel withIsDisconnectedOnStop(boolean newValue) {
        this.isDisconnectedOnStop = newValue;
        return this;
    }

    public ApiTripDetailsModel withIsTailgateCalibrationCompleted(boolean newValue) {
        this.isTailgateCalibrationCompleted = newValue;
        return this;
    }

    public ApiTripDetailsModel withIsWifiHopsEnabled(boolean newValue) {
        this.isWifiHopsEnabled = newValue;
        return this;
    }

    public ApiTripDetailsModel withProviderHash(String newValue) {
        this.providerHash = newValue;
        return this;
    }

    public ApiTripDetailsModel withProviderSdkVersion(String newValue) {
        this.providerSdkVersion = newValue;
        return this;
    }

    public ApiTripDetailsModel withSyncAttemptCount(int newValue) {
        this.syncAttemptCount = newValue;
        return this;
    }

    /**
     * Stores the passed Instant reference; Instant and UUID are immutable, so the caller cannot
     * change the stored value afterwards.
     */
    public ApiTripDetailsModel withSyncAttemptedAt(Instant newValue) {
        this.syncAttemptedAt = newValue;
        return this;
    }

    public ApiTripDetailsModel withSyncCicle(UUID newValue) {
        this.syncCicle = newValue;
        return this;
    }

    public ApiTripDetailsModel withSyncMethod(int newValue) {
        this.syncMethod = newValue;
        return this;
    }

    public ApiTripDetailsModel withTotalBinaryFileCount(int newValue) {
        this.totalBinaryFileCount = newValue;
        return this;
    }

    public ApiTripDetailsModel withTripDetailId(UUID newValue) {
        this.tripDetailId = newValue;
        return this;
    }

    public ApiTripDetailsModel withTripId(UUID newValue) {
        this.tripId = newValue;
        return this;
    }

    public ApiTripDetailsModel withKey(UUID newValue) {
        this.key = newValue;
        return this;
    }

    public ApiTripDetailsModel withAction(int newValue) {
        this.action = newValue;
        return this;
    }

    /**
     * Overloads rather than overrides Object.equals, so hash-based collections and calls through
     * Object still use identity; a null argument throws NullPointerException on the first field
     * read.
     */
    public boolean equals(ApiTripDetailsModel newItem) {
        // Strings, the Instant and the UUIDs go through Objects.equals and the ints and booleans
        // through ==; for example two models that differ only in syncAttemptCount, 1 against 2,
        // compare unequal.
        return 
            Objects.equals(this.apiVersion, newItem.apiVersion) &&
            Objects.equals(this.appVersion, newItem.appVersion) &&
            this.assetAssignment == newItem.assetAssignment &&
            this.assetUnassignment == newItem.assetUnassignment &&
            this.availableBinaryFileCount == newItem.availableBinaryFileCount &&
            this.dashcamConnectionCount == newItem.dashcamConnectionCount &&
            this.dashcamConnectionType == newItem.dashcamConnectionType &&
            Objects.equals(this.deviceManufacturer, newItem.deviceManufacturer) &&
            Objects.equals(this.deviceModel, newItem.deviceModel) &&
            Objects.equals(this.deviceOS, newItem.deviceOS) &&
            Objects.equals(this.deviceOSVersion, newItem.deviceOSVersion) &&
            this.isDisconnectedOnStop == newItem.isDisconnectedOnStop &&
            this.isTailgateCalibrationCompleted == newItem.isTailgateCalibrationCompleted &&
            this.isWifiHopsEnabled == newItem.isWifiHopsEnabled &&
            Objects.equals(this.providerHash, newItem.providerHash) &&
            Objects.equals(this.providerSdkVersion, newItem.providerSdkVersion) &&
            this.syncAttemptCount == newItem.syncAttemptCount &&
            Objects.equals(this.syncAttemptedAt, newItem.syncAttemptedAt) &&
            Objects.equals(this.syncCicle, newItem.syncCicle) &&
            this.syncMethod == newItem.syncMethod &&
            this.totalBinaryFileCount == newItem.totalBinaryFileCount &&
            Objects.equals(this.tripDetailId, newItem.tripDetailId) &&
            Objects.equals(this.tripId, newItem.tripId) &&
            Objects.equals(this.key, newItem.key);
    }
}
