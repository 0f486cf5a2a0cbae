/*
 * Converts the system's wifi scan results into WifiModel objects when the scan-results-available
 * broadcast arrives, and hands them to the app's wifi service. The list goes to processScan if the
 * service reports it is waiting, otherwise to storeScan.
 */
package com.gallania.vision.services.Implementations.Platform.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.gallania.vision.VisionApp;
import com.gallania.vision.models.WifiModel;
import com.gallania.vision.services.Definitions.WifiService;

import java.util.ArrayList;
import java.util.List;

/*
    Broadcast receiver for WIFI scan results
 */
public class WifiScanBroadcastReceiver extends BroadcastReceiver {

    private WifiService wifiService = VisionApp.getAppInstance().getAppComponent().getWifiService();
    /**
     * Both collaborators are resolved when the receiver is constructed. The WifiManager comes from
     * the application object, not from the context passed to onReceive.
     */
    private WifiManager wifiManager = (WifiManager) VisionApp.getAppInstance().getSystemService(Context.WIFI_SERVICE);

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
            return;

        List<WifiModel> wifis = new ArrayList<>();

        // Each result keeps only its SSID and signal level, which WifiManager reports as RSSI in
        // dBm. An empty scan yields an empty list that is still delivered.
        for (ScanResult result : wifiManager.getScanResults()) {
            wifis.add(new WifiModel().withWifiSSID(result.SSID).withStrength(result.level));
        }

        if (wifiService.isWaiting()) {
            wifiService.processScan(wifis);
            return;
        }

        wifiService.storeScan(wifis);
    }
}
