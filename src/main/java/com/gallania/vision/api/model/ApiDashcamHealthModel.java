/*
 * Holds one dashcam's health report as public fields: a serial, storage figures and a version as
 * strings, a version flag, the last report time, battery and power codes, and a nested location
 * model. Each with-method assigns one field and returns the same object, so setters chain, and
 * equals compares all ten fields, using the nullSafeEquals helper from ApiDashcamsModel for the
 * location.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.Objects;

public class ApiDashcamHealthModel {
    public String dashcamSerial;
    /**
     * Storage used, total and percentage are kept as strings, so no arithmetic, unit or range
     * check applies to them in this class.
     */
    public String internalStorageUsed;
    public String internalStorageTotal;
    public String internalStoragePercentage;
    public String version;
    public boolean versionCorrect;
    public Instant lastReportAt;
    public int batteryStatus;
    public int powerStatus;
    public ApiReverseGeocodeAddressModel lastLocation;

    public ApiDashcamHealthModel withDashcamSerial(String dashcamSerial) {
        this.dashcamSerial = dashcamSerial;
        return this;
    }

    public ApiDashcamHealthModel withInternalStorageUsed(String internalStorageUsed) {
        this.internalStorageUsed = internalStorageUsed;
        return this;
    }

    public ApiDashcamHealthModel withInternalStorageTotal(String internalStorageTotal) {
        this.internalStorageTotal = internalStorageTotal;
        return this;
    }

    public ApiDashcamHealthModel withInternalStoragePercentage(String internalStoragePercentage) {
        this.internalStoragePercentage = internalStoragePercentage;
        return this;
    }

    public ApiDashcamHealthModel withVersion(String version) {
        this.version = version;
        return this;
    }

    public ApiDashcamHealthModel withVersionCorrect(boolean versionCorrect) {
        this.versionCorrect = versionCorrect;
        return this;
    }

    public ApiDashcamHealthModel withLastReportAt(Instant lastReportAt) {
        this.lastReportAt = lastReportAt;
        return this;
    }

    public ApiDashcamHealthModel withBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
        return this;
    }

    public ApiDashcamHealthModel withPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
        return this;
    }

    public ApiDashcamHealthModel withLastLocation(ApiReverseGeocodeAddressModel lastLocation) {
        this.lastLocation = lastLocation;
        return this;
    }

    /**
     * This overloads equals rather than overriding it, and hashCode is missing, so collections
     * ignore this method. lastLocation is compared through its own equals overload. A null
     * argument throws a NullPointerException.
     */
    public boolean equals(ApiDashcamHealthModel newItem) {
        // The && chain stops at the first field that differs, so the nested location is compared
        // only when the nine earlier fields all match. Strings, the storage figures included,
        // compare by exact text, so "50" and "50.0" differ.
        return Objects.equals(dashcamSerial, newItem.dashcamSerial) && Objects.equals(internalStorageUsed, newItem.internalStorageUsed) &&
                Objects.equals(internalStorageTotal, newItem.internalStorageTotal) && Objects.equals(internalStoragePercentage, newItem.internalStoragePercentage) &&
                Objects.equals(version, newItem.version) && versionCorrect==newItem.versionCorrect &&
                Objects.equals(lastReportAt, newItem.lastReportAt) && batteryStatus == newItem.batteryStatus &&
                powerStatus==newItem.powerStatus &&
                ApiDashcamsModel.nullSafeEquals(lastLocation, newItem.lastLocation, ApiReverseGeocodeAddressModel::equals);
    }
}
