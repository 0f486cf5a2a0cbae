/*
 * Extends the fetched Android settings with app and device details, a dallaDex id and key, SSID
 * prefixes and a test-mode flag, all set through chained with-methods that return the same
 * instance. A static factory supplies built-in defaults. It returns a plain parent settings
 * object, not this subclass, so callers who need the extra fields must set them on their own
 * instance.
 */
package com.gallania.vision.models;

import com.gallania.vision.api.model.ApiAndroidSettingsModel;

import java.util.List;
import java.util.UUID;

public class ApplicationSettingsModel extends ApiAndroidSettingsModel {

    public String appVersion;
    public String apiVersion;
    public String deviceOSVersion;
    public String deviceOS;
    public String deviceModel;
    public String deviceManufacturer;

    public String dallaDexId;
    public String dallaDexKey;
    /**
     * Stored as the list reference given to withSsidPrefix; changes made to that list by the
     * caller show up here.
     */
    public List<String> ssidPrefix;

    public boolean isTestMode;

    /**
     * Builds a new object on every call, so a caller can change the result without affecting later
     * calls.
     */
    public static ApiAndroidSettingsModel getInitialSettings()
    {
        // The setting id is a fixed UUID, so every defaults object carries the same identifier. As
        // an example, the custom event durations are 9 before and 7 after, 16 in total, and the
        // sync interval is 5, in the units the method names give.
        return new ApiAndroidSettingsModel()
                .withAndroidSettingId(UUID.fromString("00000000-0000-0000-0000-000000000001"))
                .withDrivingActivityId(0)
                .withCustomEventName("Custom Event")
                .withWifiScanMaxAgeSeconds(30)
                .withActivityRecognitionIntervalSeconds(60)
                .withActivityConfidenceLevel(75)
                .withCustomEventPastDurationSeconds(9)
                .withCustomEventFutureDurationSeconds(7)

                .withCustomEventResolution(1)
                .withCustomEventQuality(10)
                .withCustomEventSeverity(1)
                .withSyncIntervalInMinutes(5)

                .withWifiConnectionTimeoutSeconds(60)
                .withConnectionLostTimeoutSeconds(120)
                .withHttpTimeoutSeconds(10);
    }

    public ApplicationSettingsModel withAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public ApplicationSettingsModel withApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public ApplicationSettingsModel withDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
        return this;
    }

    public ApplicationSettingsModel withDeviceOSVersion(String deviceOSVersion) {
        this.deviceOSVersion = deviceOSVersion;
        return this;
    }

    public ApplicationSettingsModel withDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public ApplicationSettingsModel withDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
        return this;
    }

    public ApplicationSettingsModel withDallaDexId(String dallaDexId) {
        this.dallaDexId = dallaDexId;
        return this;
    }

    public ApplicationSettingsModel withDallaDexKey(String dallaDexKey) {
        this.dallaDexKey = dallaDexKey;
        return this;
    }

    public ApplicationSettingsModel withSsidPrefix(List<String> ssidPrefix) {
        this.ssidPrefix = ssidPrefix;
        return this;
    }

    public ApplicationSettingsModel withIsTestMode(boolean isTestMode) {
        this.isTestMode = isTestMode;
        return this;
    }
}
