/*
 * Holds a hotspot configuration for a dashcam as public fields filled through chained with*
 * methods, each assigning one field and returning this. It defines no equals of its own, so equals
 * calls use Object's identity comparison.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.UUID;

public class ApiHotspotConfigModel {

    public UUID hotspotConfigId;
    public UUID dashcamId;
    /**
     * Defaults to false, so a newly built config reads as disabled until withHotspotEnabled(true)
     * is called.
     */
    public boolean hotspotEnabled;
    public String ssid;
    public String password;
    public String authType;
    /**
     * remainOnSec is stored as given; nothing here rejects zero or negative values.
     */
    public int remainOnSec;
    public Instant createdAt;
    public Instant lastUpdatedAt;

    public ApiHotspotConfigModel withHotspotConfigId(UUID hotspotConfigId) {
        this.hotspotConfigId = hotspotConfigId;
        return this;
    }

    public ApiHotspotConfigModel withDashcamId(UUID dashcamId) {
        this.dashcamId = dashcamId;
        return this;
    }

    public ApiHotspotConfigModel withHotspotEnabled(boolean hotspotEnabled) {
        this.hotspotEnabled = hotspotEnabled;
        return this;
    }

    public ApiHotspotConfigModel withSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public ApiHotspotConfigModel withPassword(String password) {
        this.password = password;
        return this;
    }

    public ApiHotspotConfigModel withAuthType(String authType) {
        this.authType = authType;
        return this;
    }

    public ApiHotspotConfigModel withRemainOnSec(int remainOnSec) {
        this.remainOnSec = remainOnSec;
        return this;
    }

    public ApiHotspotConfigModel withCreatedAt(Instant createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public ApiHotspotConfigModel withLastUpdatedAt(Instant lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
        return this;
    }
}
