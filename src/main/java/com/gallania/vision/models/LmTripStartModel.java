/*
 * Carries what a trip start needs: the driver's id and name, client and asset ids, a Wi-Fi hops
 * flag, a camera connection type code and the camera SSID. It is filled through with-methods that
 * each return the same instance for chaining.
 */
package com.gallania.vision.models;

import java.util.UUID;

public class LmTripStartModel {
    public UUID driverId;
    public String driverName;
    public String clientId;
    public UUID assetId;
    public boolean isWifiHopsEnabled;
    public int cameraConnectionType;
    public String cameraSSID;

    public LmTripStartModel withCameraSSID(String cameraSSID) {
        this.cameraSSID = cameraSSID;
        return this;
    }

    public LmTripStartModel withDriverName(String driverName) {
        this.driverName = driverName;
        return this;
    }

    public LmTripStartModel withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public LmTripStartModel withAssetId(UUID assetId) {
        this.assetId = assetId;
        return this;
    }

    public LmTripStartModel withIsWifiHopsEnabled(boolean isWifiHopsEnabled) {
        this.isWifiHopsEnabled = isWifiHopsEnabled;
        return this;
    }

    /**
     * The argument named connection mode is stored in the cameraConnectionType field; both names
     * refer to the same value.
     */
    public LmTripStartModel withCameraConnectionMode(int cameraConnectionMode) {
        this.cameraConnectionType = cameraConnectionMode;
        return this;
    }

    public LmTripStartModel withDriverId(UUID driverId) {
        this.driverId = driverId;
        return this;
    }
}
