/*
 * Contract that switches the auto-trip and sync services on or off, applies a DriverModel's
 * preferences, and requests or checks Wi-Fi.
 */
package com.gallania.vision.services.Definitions.Platform;

import com.gallania.vision.models.DriverModel;

public interface ServiceManager {

    void setAutoTripService(boolean enable);

    void setSyncService(boolean enable);

    void setDriverPreferences(DriverModel driver);

    void requestWifiScan();

    boolean checkWiFiStatus();

}
