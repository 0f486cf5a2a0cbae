/*
 * Holds an SSID, a signal strength and a camera serial number, set through chained with* calls
 * that return the same instance; an unset strength reads as 0.
 */
package com.gallania.vision.models;

public class WifiModel {
    public String               wifiSSID;
    public int                  strength;
    public String               cameraSerialNumber;

    public WifiModel withWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
        return this;
    }

    public WifiModel withStrength(int strength) {
        this.strength = strength;
        return this;
    }

    public WifiModel withCameraSerialNumber(String cameraSerialNumber) {
        this.cameraSerialNumber = cameraSerialNumber;
        return this;
    }
}
