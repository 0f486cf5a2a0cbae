/*
 * Holds one trip record as a plain data object with public mutable fields, chainable with-setters
 * and a field-by-field comparison. Each with-method assigns a single field and returns the same
 * instance, so a caller can build a trip in one chained expression such as new
 * ApiTripsModel().withTripId(id).withState(2).withIndex(0). The nested detail, driver and asset
 * objects and the three lists sit alongside the scalar fields. The equals method compares only the
 * scalar and identifier fields, so two trips with different snapshots, events or nested objects
 * can still compare equal.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Has only the default constructor, so a new instance starts with numeric fields at 0, booleans
 * false and every reference field null except the three lists, which start empty.
 */
public class ApiTripsModel {
    public UUID assetId;
    public int availableEventCount;
    public UUID clientId;
    public Instant createdAt;
    public UUID dashcamId;
    public double distanceInKMs;
    public UUID driverId;
    public String driverRefId;
    public double durationInMinutes;
    public double endLat;
    public double endLong;
    public boolean isAssetUnknown;
    public boolean isDriverCameraEnabled;
    public boolean isPendingBi;
    public boolean isSynced;
    public Instant lastChangedAt;
    public int mountWarning;
    public int provider;
    public UUID rfidCardId;
    public int snapshotsSource;
    public String startAddress;
    public Instant startedAt;
    public double startLat;
    public double startLong;
    public int startType;
    public int state;
    public String stopAddress;
    public Instant stoppedAt;
    public int stopType;
    public int totalEventCount;
    public UUID tripGroup;
    public UUID tripId;
    public String tripRefId;
    public UUID key;
    public ApiTripDetailsModel detail;
    public ApiTripDriverModel driver;
    public ApiAssetsModel asset;
    public String assetName;
    /**
     * Starts as an empty list so a fresh trip can be iterated or appended to without a null check.
     * That holds only until withSnapshots replaces it, and that setter stores whatever it is
     * given, including null.
     */
    public List<ApiTripSnapshotsModel> snapshots = new ArrayList<>();
    public List<ApiTripEventsModel> events = new ArrayList<>();
    public List<ApiTripSnapshotsRoadModel> snapshotsRoad = new ArrayList<>();
    /**
     * Compared in equals, unlike action on the next line. Changing index makes two otherwise
     * identical trips unequal, while changing action does not.
     */
    public int index;
    public int action;


    /**
     * Sets one field and returns this same instance. Every with-method in this class follows the
     * same pattern and does no validation, so null identifiers, negative counts or out-of-range
     * coordinates are stored exactly as given.
     */
    public ApiTripsModel withAssetId(UUID assetId) {
        this.assetId = assetId;
        return this;
    }

    public ApiTripsModel withAvailableEventCount(int availableEventCount) {
        this.availableEventCount = availableEventCount;
        return this;
    }

    public ApiTripsModel withClientId(UUID clientId) {
        this.clientId = clientId;
        return this;
    }

    public ApiTripsModel withCreatedAt(Instant createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public ApiTripsModel withDashcamId(UUID dashcamId) {
        this.dashcamId = dashcamId;
        return this;
    }

    public ApiTripsModel withDistanceInKMs(double distanceInKMs) {
        this.distanceInKMs = distanceInKMs;
        return this;
    }

    public ApiTripsModel withDriverId(UUID driverId) {
        this.driverId = driverId;
        return this;
    }

    public ApiTripsModel withDriverRefId(String driverRefId) {
        this.driverRefId = driverRefId;
        return this;
    }

    public ApiTripsModel withDurationInMinutes(double durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
        return this;
    }

    public ApiTripsModel withEndLat(double endLat) {
        this.endLat = endLat;
        return this;
    }

    public ApiTripsModel withEndLong(double endLong) {
        this.endLong = endLong;
        return this;
    }

    public ApiTripsModel withIsAssetUnknown(boolean isAssetUnknown) {
        this.isAssetUnknown = isAssetUnknown;
        return this;
    }

    public ApiTripsModel withIsDriverCameraEnabled(boolean isDriverCameraEnabled) {
        this.isDriverCameraEnabled = isDriverCameraEnabled;
        return this;
    }

    public ApiTripsModel withIsPendingBi(boolean isPendingBi) {
        this.isPendingBi = isPendingBi;
        return this;
    }

    public ApiTripsModel withIsSynced(boolean isSynced) {
        this.isSynced = isSynced;
        return this;
    }

    public ApiTripsModel withLastChangedAt(Instant lastChangedAt) {
        this.lastChangedAt = lastChangedAt;
        return this;
    }

    public ApiTripsModel withMountWarning(int mountWarning) {
        this.mountWarning = mountWarning;
        return this;
    }

    public ApiTripsModel withProvider(int provider) {
        this.provider = provider;
        return this;
    }

    public ApiTripsModel withRfidCardId(UUID rfidCardId) {
        this.rfidCardId = rfidCardId;
        return this;
    }

    public ApiTripsModel withSnapshotsSource(int snapshotsSource) {
        this.snapshotsSource = snapshotsSource;
        return this;
    }

    public ApiTripsModel withStartAddress(String startAddress) {
        this.startAddress = startAddress;
        return this;
    }

    public ApiTripsModel withStartedAt(Instant startedAt) {
        this.startedAt = startedAt;
        return this;
    }

    public ApiTripsModel withStartLat(double startLat) {
        this.startLat = startLat;
        return this;
    }

    public ApiTripsModel withStartLong(double startLong) {
        this.startLong = startLong;
        return this;
    }

    public ApiTripsModel withStartType(int startType) {
        this.startType = startType;
        return this;
    }

    public ApiTripsModel withState(int state) {
        this.state = state;
        return this;
    }

    public ApiTripsModel withStopAddress(String stopAddress) {
        this.stopAddress = stopAddress;
        return this;
    }

    public ApiTripsModel withStoppedAt(Instant stoppedAt) {
        this.stoppedAt = stoppedAt;
        return this;
    }

    public ApiTripsModel withStopType(int stopType) {
        this.stopType = stopType;
        return this;
    }

    public ApiTripsModel withTotalEventCount(int totalEventCount) {
        this.totalEventCount = totalEventCount;
        return this;
    }

    public ApiTripsModel withTripGroup(UUID tripGroup) {
        this.tripGroup = tripGroup;
        return this;
    }

    public ApiTripsModel withTripId(UUID tripId) {
        this.tripId = tripId;
        return this;
    }

    public ApiTripsModel withTripRefId(String tripRefId) {
        this.tripRefId = tripRefId;
        return this;
    }

    public ApiTripsModel withKey(UUID key) {
        this.key = key;
        return this;
    }

    public ApiTripsModel withDetail(ApiTripDetailsModel detail) {
        this.detail = detail;
        return this;
    }

    public ApiTripsModel withDriver(ApiTripDriverModel driver) {
        this.driver = driver;
        return this;
    }

    public ApiTripsModel withAsset(ApiAssetsModel asset) {
        this.asset = asset;
        return this;
    }

    public ApiTripsModel withAssetName(String assetName) {
        this.assetName = assetName;
        return this;
    }

    /**
     * Assigns the caller's list reference directly, so later changes the caller makes to that list
     * show up in this trip and the reverse. Passing null replaces the empty-list default and
     * leaves the field null.
     */
    public ApiTripsModel withSnapshots(List<ApiTripSnapshotsModel> snapshots) {
        this.snapshots = snapshots;
        return this;
    }

    /**
     * Same reference assignment as withSnapshots: the events field and the caller then share one
     * list object.
     */
    public ApiTripsModel withEvents(List<ApiTripEventsModel> events) {
        this.events = events;
        return this;
    }

    public ApiTripsModel withSnapshotsRoad(List<ApiTripSnapshotsRoadModel> snapshotsRoad) {
        this.snapshotsRoad = snapshotsRoad;
        return this;
    }

    public ApiTripsModel withIndex(int index) {
        this.index = index;
        return this;
    }

    public ApiTripsModel withAction(int action) {
        this.action = action;
        return this;
    }

    /**
     * Compares the scalar and identifier fields in declaration order, stopping at the first
     * mismatch, and skips detail, driver, asset, snapshots, events, snapshotsRoad and action.
     * Objects.equals treats two nulls as equal. The doubles use ==, so a NaN coordinate never
     * matches, even itself, while 0.0 matches -0.0. The parameter type makes this an overload, not
     * an override, of Object.equals, so calls through an Object reference and hash-based
     * collections still use identity. A null newItem throws NullPointerException.
     */
    public boolean equals(ApiTripsModel newItem) {
        return (Objects.equals(assetId, newItem.assetId)
                && availableEventCount == newItem.availableEventCount
                && Objects.equals(clientId, newItem.clientId)
                && Objects.equals(createdAt, newItem.createdAt)
                && Objects.equals(dashcamId, newItem.dashcamId)
                && distanceInKMs == newItem.distanceInKMs
                && Objects.equals(driverId, newItem.driverId)
                && Objects.equals(driverRefId, newItem.driverRefId)
                && durationInMinutes == newItem.durationInMinutes
                && endLat == newItem.endLat
                && endLong == newItem.endLong
                && isAssetUnknown == newItem.isAssetUnknown
                && isDriverCameraEnabled == newItem.isDriverCameraEnabled
                && isPendingBi == newItem.isPendingBi
                && isSynced == newItem.isSynced
                && Objects.equals(lastChangedAt, newItem.lastChangedAt)
                && mountWarning == newItem.mountWarning
                && provider == newItem.provider
                && Objects.equals(rfidCardId, newItem.rfidCardId)
                && snapshotsSource == newItem.snapshotsSource
                && Objects.equals(startAddress, newItem.startAddress)
                && Objects.equals(startedAt, newItem.startedAt)
                && startLat == newItem.startLat
                && startLong == newItem.startLong
                && startType == newItem.startType
                && state == newItem.state
                && Objects.equals(stopAddress, newItem.stopAddress)
                && Objects.equals(stoppedAt, newItem.stoppedAt)
                && stopType == newItem.stopType
                && totalEventCount == newItem.totalEventCount
                && Objects.equals(tripGroup, newItem.tripGroup)
                && Objects.equals(tripId, newItem.tripId)
                && Objects.equals(tripRefId, newItem.tripRefId)
                && Objects.equals(key, newItem.key)
                && Objects.equals(assetName, newItem.assetName)
                && index == newItem.index
        );
    }
}
