package com.gallania.vision.services.Definitions;

import com.gallania.vision.models.WifiAssetModel;
import com.gallania.vision.models.WifiModel;
import com.gallania.vision.utils.BasicCallback;

import java.util.ArrayList;
import java.util.List;

public interface WifiService {

    /**
     * A constant in an interface is static, so every implementation shares this one list.
     */
    List<WifiModel> lastScanResult = new ArrayList<>();

    /**
     * Starts a scan and passes the matched asset to the callback.
     */
    void startWiFiScan(BasicCallback<WifiAssetModel> onWifiScanCompleted);
    void cancelWifiScan();

    /**
     * Handles the results of a finished scan.
     */
    void processScan(List<WifiModel> scanResults);

    /**
     * Check if WIFI scan is running
     * @return true == busy, false ==! busy
     */
    boolean isWaiting();
    boolean checkWifiStatus();

    /**
     * Save the last scanned wifi networks
     * @param scanResults list of scanned networks
     */
    void storeScan(List<WifiModel> scanResults);
}
