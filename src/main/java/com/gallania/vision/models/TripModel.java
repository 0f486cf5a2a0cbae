/*
 * Holds one trip's data as public, mutable fields, with a fluent with* setter for every field
 * except isSynced. Each with* method assigns its argument to the matching field and returns the
 * same instance, so a trip is built by chaining calls on new TripModel(). Nothing is copied,
 * validated or cross-checked, and any field never set keeps the Java default of null, 0, 0.0 or
 * false.
 */
package com.gallania.vision.models;

import java.time.Instant;
import java.util.UUID;

public class TripModel {

    /**
     * Stays null until withTripId or a direct write sets it, so code reading a trip must cope with
     * one that has no id.
     */
    public UUID tripId;

    /**
     * The int fields here and below take any value with no range check, and an unset one reads as
     * 0, so 0 cannot be told apart from an explicit 0.
     */
    public int     assetAssignment;
    public String  assetName;
    public UUID    assetId;
    public int     provider;
    public String  tripRefId;
    /**
     * Nothing ties stoppedAt to startedAt or to durationInMinutes: each is set on its own, so
     * stoppedAt may still be null while startedAt is set, and any ordering must be kept by the
     * caller.
     */
    public Instant startedAt;
    public Instant stoppedAt;
    public UUID    driverId;
    public UUID    clientId;
    /**
     * Stored as given; the class never derives it from the start and stop coordinates.
     */
    public double  distanceInKMs;
    public double  durationInMinutes;
    /**
     * Coordinates default to 0.0, so a trip whose position was never set reads as latitude 0,
     * longitude 0 rather than as missing.
     */
    public double  startLat;
    public double  startLong;
    public double  stopLat;
    public double  stopLong;
    public int     totalEventCount;
    /**
     * Has no with* setter, so a chained build leaves it false; only a direct field write changes
     * it.
     */
    public boolean isSynced;
    public int     startType;
    public int     stopType;
    public int     mountWarning;
    public int     state;
    public UUID    dashcamId;
    public String  apiVersion;
    public String  appVersion;
    public String  deviceOS;
    public String  deviceOSVersion;
    public String  deviceModel;
    public String  deviceManufacturer;
    public String  providerSdkVersion;
    public int     dashcamConnectionType;
    public boolean isDisconnectedOnStop;
    public boolean isWifiHopsEnabled;
    public boolean isTailgateCalibrationCompleted;
    public int     dashcamConnectionCount;

    public TripModel() {
    }

    /**
     * Like every with* method here, it overwrites the field even with null, so the last call wins:
     * withTripId(a).withTripId(b) leaves tripId equal to b.
     */
    public TripModel withTripId(UUID tripId) {
        this.tripId = tripId;
        return this;
    }

    public TripModel withTripRefId(String tripRefId) {
        this.tripRefId = tripRefId;
        return this;
    }

    public TripModel withStartedAt(Instant startedAt) {
        this.startedAt = startedAt;
        return this;
    }

    public TripModel withDriverId(UUID driverId) {
        this.driverId = driverId;
        return this;
    }

    public TripModel withDurationInMinutes(double durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
        return this;
    }

    public TripModel withStartLat(double startLat) {
        this.startLat = startLat;
        return this;
    }

    public TripModel withStartLong(double startLong) {
        this.startLong = startLong;
        return this;
    }

    public TripModel withTotalEventCount(int totalEventCount) {
        this.totalEventCount = totalEventCount;
        return this;
    }

    public TripModel withDistanceInKMs(double distanceInKMs) {
        this.distanceInKMs = distanceInKMs;
        return this;
    }

    public TripModel withAssetId(UUID assetId) {
        this.assetId = assetId;
        return this;
    }

    public TripModel withAssetName(String assetName) {
        this.assetName = assetName;
        return this;
    }

    public TripModel withProvider(int provider) {
        this.provider = provider;
        return this;
    }

    public TripModel withStoppedAt(Instant stoppedAt) {
        this.stoppedAt = stoppedAt;
        return this;
    }

    public TripModel withClientId(UUID clientId) {
        this.clientId = clientId;
        return this;
    }

    public TripModel withDashcamId(UUID dashcamId) {
        this.dashcamId = dashcamId;
        return this;
    }

    public TripModel withStopType(int stopType) {
        this.stopType = stopType;
        return this;
    }

    public TripModel withStartType(int startType) {
        this.startType = startType;
        return this;
    }

    public TripModel withMountWarning(int mountWarning) {
        this.mountWarning = mountWarning;
        return this;
    }

    public TripModel withState(int state) {
        this.state = state;
        return this;
    }

    public TripModel withAssetAssignment(int assetAssignment) {
        this.assetAssignment = assetAssignment;
        return this;
    }

    public TripModel withApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public TripModel withAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public TripModel withDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
        return this;
    }

    public TripModel withDeviceOSVersion(String deviceOSVersion) {
        this.deviceOSVersion = deviceOSVersion;
        return this;
    }

    public TripModel withDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public TripModel withDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
        return this;
    }

    public TripModel withProviderSdkVersion(String providerSdkVersion) {
        this.providerSdkVersion = providerSdkVersion;
        return this;
    }

    public TripModel withDashcamConnectionType(int dashcamConnectionType) {
        this.dashcamConnectionType = dashcamConnectionType;
        return this;
    }

    public TripModel withIsWifiHopsEnabled(boolean isWifiHopsEnabled) {
        this.isWifiHopsEnabled = isWifiHopsEnabled;
        return this;
    }

    public TripModel withIsDisconnectedOnStop(boolean isDisconnectedOnStop) {
        this.isDisconnectedOnStop = isDisconnectedOnStop;
        return this;
    }

    public TripModel withIsTailgateCalibrationCompleted(boolean isTailgateCalibrationCompleted) {
        this.isTailgateCalibrationCompleted = isTailgateCalibrationCompleted;
        return this;
    }

    public TripModel withDashcamConnectionCount(int dashcamConnectionCount) {
        this.dashcamConnectionCount = dashcamConnectionCount;
        return this;
    }

    /**
     * withStopLat and withStopLong are separate calls, so setting only one leaves the other at
     * 0.0.
     */
    public TripModel withStopLat(double stopLat) {
        this.stopLat = stopLat;
        return this;
    }

    public TripModel withStopLong(double stopLong) {
        this.stopLong = stopLong;
        return this;
    }
}
