/*
 * Holds a flat record of settings values as public mutable fields, with one fluent setter per
 * field and a field-by-field comparison. A new instance starts with every int at 0, every boolean
 * false and every UUID or String null. Callers fill only the values they need by chaining
 * with-calls; each call overwrites its field and returns the same object. The equals overload then
 * reports whether a second instance carries the same values in every compared field.
 */
package com.gallania.vision.api.model;

import java.util.Objects;
import java.util.UUID;

public class ApiAndroidSettingsModel {
    /**
     * Stored and settable through withAction but never read by equals, so two instances that
     * differ only in this value compare as equal.
     */
    public int action;
    public int activityConfidenceLevel;
    public int activityRecognitionIntervalSeconds;
    /**
     * Both androidSettingId and key are compared in equals through Objects.equals, so two null
     * values match while null against a set UUID does not.
     */
    public UUID androidSettingId;
    /**
     * The version strings are compared exactly by String.equals, with no version ordering applied,
     * so "1.0" and "1.0.0" count as different.
     */
    public String applicationRequiredVersion;
    public String applicationSuggestedVersion;
    public int connectionLostTimeoutSeconds;
    public int customEventFutureDurationSeconds;
    public String customEventName;
    public int customEventPastDurationSeconds;
    public int customEventQuality;
    public int customEventResolution;
    public int customEventSeverity;
    public int drivingActivityId;
    /**
     * The seven forceEnable flags are plain booleans compared with ==, and stay false until their
     * setters run.
     */
    public boolean forceEnableHarshAccelerationEvent;
    public boolean forceEnableHarshBreakingEvent;
    public boolean forceEnableHarshCorningEvent;
    public boolean forceEnableLaneDriftEvent;
    public boolean forceEnableSpeedingEvent;
    public boolean forceEnableStopSignEvent;
    public boolean forceEnableTailGatingEvent;
    public int httpTimeoutSeconds;
    public boolean isAssetAssignmentEnabled;
    public boolean isAssetUnassignmentEnabled;
    public UUID key;
    public int syncIntervalInMinutes;
    public int wifiConnectionTimeoutSeconds;
    public int wifiScanMaxAgeSeconds;

    /**
     * Each with-method assigns one field and returns this, so calls chain in any order. For
     * example, new
     * ApiAndroidSettingsModel().withHttpTimeoutSeconds(30).withSyncIntervalInMinutes(15) yields 30
     * and 15 with every other field at its default. Calling the same setter twice keeps the last
     * value.
     */
    public ApiAndroidSettingsModel withActivityConfidenceLevel(int val) { activityConfidenceLevel = val; return this; }
    public ApiAndroidSettingsModel withActivityRecognitionIntervalSeconds(int val) { activityRecognitionIntervalSeconds = val; return this; }
    /**
     * UUIDs and Strings are stored as the given reference, null included, and no setter checks the
     * format or range of its value.
     */
    public ApiAndroidSettingsModel withAndroidSettingId(UUID val) { androidSettingId = val; return this; }
    public ApiAndroidSettingsModel withApplicationRequiredVersion(String val) { applicationRequiredVersion = val; return this; }
    public ApiAndroidSettingsModel withApplicationSuggestedVersion(String val) { applicationSuggestedVersion = val; return this; }
    public ApiAndroidSettingsModel withConnectionLostTimeoutSeconds(int val) { connectionLostTimeoutSeconds = val; return this; }
    public ApiAndroidSettingsModel withCustomEventFutureDurationSeconds(int val) { customEventFutureDurationSeconds = val; return this; }
    public ApiAndroidSettingsModel withCustomEventName(String val) { customEventName = val; return this; }
    public ApiAndroidSettingsModel withCustomEventPastDurationSeconds(int val) { customEventPastDurationSeconds = val; return this; }
    public ApiAndroidSettingsModel withCustomEventQuality(int val) { customEventQuality = val; return this; }
    public ApiAndroidSettingsModel withCustomEventResolution(int val) { customEventResolution = val; return this; }
    public ApiAndroidSettingsModel withCustomEventSeverity(int val) { customEventSeverity = val; return this; }
    public ApiAndroidSettingsModel withDrivingActivityId(int val) { drivingActivityId = val; return this; }
    public ApiAndroidSettingsModel withForceEnableHarshAccelerationEvent(boolean val) { forceEnableHarshAccelerationEvent = val; return this; }
    public ApiAndroidSettingsModel withForceEnableHarshBreakingEvent(boolean val) { forceEnableHarshBreakingEvent = val; return this; }
    public ApiAndroidSettingsModel withForceEnableHarshCorningEvent(boolean val) { forceEnableHarshCorningEvent = val; return this; }
    public ApiAndroidSettingsModel withForceEnableLaneDriftEvent(boolean val) { forceEnableLaneDriftEvent = val; return this; }
    public ApiAndroidSettingsModel withForceEnableSpeedingEvent(boolean val) { forceEnableSpeedingEvent = val; return this; }
    public ApiAndroidSettingsModel withForceEnableStopSignEvent(boolean val) { forceEnableStopSignEvent = val; return this; }
    public ApiAndroidSettingsModel withForceEnableTailGatingEvent(boolean val) { forceEnableTailGatingEvent = val; return this; }
    public ApiAndroidSettingsModel withHttpTimeoutSeconds(int val) { httpTimeoutSeconds = val; return this; }
    public ApiAndroidSettingsModel withIsAssetAssignmentEnabled(boolean val) { isAssetAssignmentEnabled = val; return this; }
    public ApiAndroidSettingsModel withIsAssetUnassignmentEnabled(boolean val) { isAssetUnassignmentEnabled = val; return this; }
    public ApiAndroidSettingsModel withSyncIntervalInMinutes(int val) { syncIntervalInMinutes = val; return this; }
    public ApiAndroidSettingsModel withWifiConnectionTimeoutSeconds(int val) { wifiConnectionTimeoutSeconds = val; return this; }
    public ApiAndroidSettingsModel withWifiScanMaxAgeSeconds(int val) { wifiScanMaxAgeSeconds = val; return this; }
    public ApiAndroidSettingsModel withKey(UUID val) { key = val; return this; }
    public ApiAndroidSettingsModel withAction(int val) { action = val; return this; }

    /**
     * Overloads rather than overrides Object.equals, so it runs only when the argument's static
     * type is ApiAndroidSettingsModel. Through an Object reference or inside hash-based
     * collections, the inherited identity check is used instead. A null argument throws
     * NullPointerException at the first field read.
     */
    public boolean equals(ApiAndroidSettingsModel newItem) {
        // Conditions are joined with &&, so evaluation stops at the first differing field.
        // Primitives use ==, while UUID and String fields go through Objects.equals, which treats
        // two nulls as equal. Example: instances alike except for action 1 versus action 2 still
        // return true.
        return this.activityConfidenceLevel == newItem.activityConfidenceLevel &&
        this.activityRecognitionIntervalSeconds == newItem.activityRecognitionIntervalSeconds &&
        Objects.equals(this.androidSettingId, newItem.androidSettingId) &&
        Objects.equals(this.applicationRequiredVersion, newItem.applicationRequiredVersion) &&
        Objects.equals(this.applicationSuggestedVersion, newItem.applicationSuggestedVersion) &&
        this.connectionLostTimeoutSeconds == newItem.connectionLostTimeoutSeconds &&
        this.customEventFutureDurationSeconds == newItem.customEventFutureDurationSeconds &&
        Objects.equals(this.customEventName, newItem.customEventName) &&
        this.customEventPastDurationSeconds == newItem.customEventPastDurationSeconds &&
        this.customEventQuality == newItem.customEventQuality &&
        this.customEventResolution == newItem.customEventResolution &&
        this.customEventSeverity == newItem.customEventSeverity &&
        this.drivingActivityId == newItem.drivingActivityId &&
        this.forceEnableHarshAccelerationEvent == newItem.forceEnableHarshAccelerationEvent &&
        this.forceEnableHarshBreakingEvent == newItem.forceEnableHarshBreakingEvent &&
        this.forceEnableHarshCorningEvent == newItem.forceEnableHarshCorningEvent &&
        this.forceEnableLaneDriftEvent == newItem.forceEnableLaneDriftEvent &&
        this.forceEnableSpeedingEvent == newItem.forceEnableSpeedingEvent &&
        this.forceEnableStopSignEvent == newItem.forceEnableStopSignEvent &&
        this.forceEnableTailGatingEvent == newItem.forceEnableTailGatingEvent &&
        this.httpTimeoutSeconds == newItem.httpTimeoutSeconds &&
        this.isAssetAssignmentEnabled == newItem.isAssetAssignmentEnabled &&
        this.isAssetUnassignmentEnabled == newItem.isAssetUnassignmentEnabled &&
        this.syncIntervalInMinutes == newItem.syncIntervalInMinutes &&
        this.wifiConnectionTimeoutSeconds == newItem.wifiConnectionTimeoutSeconds &&
        this.wifiScanMaxAgeSeconds == newItem.wifiScanMaxAgeSeconds &&
        Objects.equals(this.key, newItem.key);
    }
}
