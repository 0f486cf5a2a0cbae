/*
 * Pairs a WifiModel with an asset's dashcam details and a wifi status flag, and reports whether
 * the three together are usable. The getters return null instead of throwing when the part they
 * read is missing.
 */
package com.gallania.vision.models;

import com.gallania.vision.api.model.ApiAssetDashcamDetailsModel;

public class WifiAssetModel {

    public WifiModel                     wifi;
    public ApiAssetDashcamDetailsModel   asset;
    public boolean                       isWifiStatusOk;

    public boolean hasWifi() {
        return wifi != null;
    }

    public boolean hasAsset() {
        return asset != null;
    }

    /**
     * True exactly when getFailureReason returns 0.
     */
    public boolean isValid() {
        return isWifiStatusOk && asset != null && wifi != null;
    }

    // 1 - wifi status not ok, 2 - no wifi, 3 - no asset, 0 - valid
    public int getFailureReason() {
        // The checks run in a fixed order and the first failure wins: with the flag false and wifi
        // null, the result is 1, not 2.
        if (isWifiStatusOk == false) {
            return 1;
        }

        if (wifi == null) {
            return 2;
        }

        if (asset == null) {
            return 3;
        }

        return 0;
    }

    public String getAssetName() {
        // Also returns null when asset.name itself is null, so callers cannot tell the two cases
        // apart.
        if (asset == null) {
            return null;
        }
        return asset.name;
    }

    public String getCameraSerialNumber() {
        if (wifi == null) {
            return null;
        }
        return wifi.cameraSerialNumber;
    }

    public String getWifiSSID() {
        if (wifi == null) {
            return null;
        }
        return wifi.wifiSSID;
    }

    public WifiAssetModel withWifi(WifiModel wifi) {
        this.wifi = wifi;
        return this;
    }

    public WifiAssetModel withAsset(ApiAssetDashcamDetailsModel asset) {
        this.asset = asset;
        return this;
    }

    public WifiAssetModel withIsWifiStatusOk(boolean isWifiStatusOk) {
        this.isWifiStatusOk = isWifiStatusOk;
        return this;
    }
}
