package com.gallania.vision.services.Implementations;

import android.os.Handler;
import android.os.Looper;

import com.gallania.vision.api.model.ApiAssetDashcamDetailsModel;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.models.WifiAssetModel;
import com.gallania.vision.models.WifiModel;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.ServiceManager;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.WifiService;
import com.gallania.vision.utils.BasicCallback;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Finds the dashcam's Wi-Fi network: a scan is requested through the ServiceManager, the scan
 * receivers hand the results to processScan/storeScan, camera networks are the ones whose SSID
 * starts with one of the settings' SSID prefixes (the SSID is the camera's serial number, as the
 * assets' serial numbers and CameraDetailViewModel's cameraSSID have it), and the strongest camera network whose serial number belongs to a cached asset wins.
 */
@Singleton
public class WifiServiceImplementation implements WifiService {
    private VisionLog<WifiServiceImplementation> logger;
    private ServiceManager serviceManager;
    private ApplicationSettingsModel applicationSettings;
    private AssetService assetService;
    private PermissionService permissionService;

    private BasicCallback<WifiAssetModel> onWifiScanCompleted;
    private boolean isWaiting;
    private Instant lastScanAt;

    @Inject
    public WifiServiceImplementation(VisionLogProvider logProvider, ServiceManager serviceManager, ApplicationSettingsModel applicationSettings, AssetService assetService, PermissionService permissionService) {
        this.logger = logProvider.getLogFor(WifiServiceImplementation.class);
        this.serviceManager = serviceManager;
        this.applicationSettings = applicationSettings;
        this.assetService = assetService;
        this.permissionService = permissionService;
    }

    @Override
    public void startWiFiScan(BasicCallback<WifiAssetModel> onWifiScanCompleted) {
        // Without location permission Android returns no scan results, so no camera can be found.
        if (!permissionService.hasForegroundLocationPermission()) {
            logger.warning("No location permission, the wifi scan can't run");
            deliver(onWifiScanCompleted, new WifiAssetModel().withIsWifiStatusOk(false));
            return;
        }

        // Stored before the cached branch below because matchScanToAsset takes the callback from
        // this field; a second call replaces an earlier callback, which then never fires.
        this.onWifiScanCompleted = onWifiScanCompleted;
        isWaiting = true;

        // A scan younger than wifiScanMaxAgeSeconds is used as it is (Android throttles scans).
        if (lastScanAt != null && Duration.between(lastScanAt, Instant.now()).getSeconds() < applicationSettings.wifiScanMaxAgeSeconds) {
            logger.information("Using the last wifi scan from " + lastScanAt);
            matchScanToAsset();
            return;
        }

        // Results come back through processScan, which matches them against the assets.
        serviceManager.requestWifiScan();
    }

    @Override
    public void cancelWifiScan() {
        logger.information("Cancelling wifi scan");
        // A cleared callback means results arriving later reach nobody.
        isWaiting = false;
        onWifiScanCompleted = null;
    }

    @Override
    public void processScan(List<WifiModel> scanResults) {
        // Stored first because matchScanToAsset works only on the stored list.
        storeScan(scanResults);
        matchScanToAsset();
    }

    /**
     * Hands the waiting callback the strongest stored camera network whose serial number belongs to
     * a cached asset, or else the strongest camera network without an asset.
     */
    private void matchScanToAsset() {
        // The field is cleared before the thread starts, so each stored callback is answered at
        // most once.
        isWaiting = false;
        BasicCallback<WifiAssetModel> callback = onWifiScanCompleted;
        onWifiScanCompleted = null;
        List<WifiModel> cameras;
        // Copied under the lock so the background thread walks a snapshot while storeScan may
        // refill the list.
        synchronized (lastScanResult) {
            cameras = new ArrayList<>(lastScanResult);
        }
        logger.information("Processing wifi scan, camera networks found: " + cameras.size());

        // The asset lookup reads the database, which Room refuses on the main thread.
        new Thread(() -> {
            WifiAssetModel result = new WifiAssetModel().withIsWifiStatusOk(true);
            // The list is strongest first, so the first camera with an asset is the strongest one
            // that has an asset.
            for (WifiModel wifi : cameras) {
                ApiAssetDashcamDetailsModel asset = assetService.getAssetDetailsBySerialNumber(wifi.cameraSerialNumber);
                if (asset != null) {
                    result.withWifi(wifi).withAsset(asset);
                    break;
                }
            }
            // With no camera at all the result carries no network but still reports the Wi-Fi
            // status as OK.
            if (!result.hasWifi() && !cameras.isEmpty()) {
                result.withWifi(cameras.get(0));
            }
            logger.information("Wifi scan result: SSID " + result.getWifiSSID() + ", asset " + result.getAssetName());
            deliver(callback, result);
        }).start();
    }

    @Override
    public boolean isWaiting() {
        return isWaiting;
    }

    @Override
    public boolean checkWifiStatus() {
        return serviceManager.checkWiFiStatus();
    }

    @Override
    public void storeScan(List<WifiModel> scanResults) {
        List<WifiModel> cameras = new ArrayList<>();
        // A null result list gives an empty camera list, and lastScanAt is still renewed, so an
        // empty scan also counts as fresh.
        if (scanResults != null) {
            for (WifiModel wifi : scanResults) {
                String serialNumber = getCameraSerialNumber(wifi);
                if (serialNumber != null) {
                    cameras.add(wifi.withCameraSerialNumber(serialNumber));
                }
            }
        }
        // Strongest signal first.
        cameras.sort(Comparator.comparingInt((WifiModel wifi) -> wifi.strength).reversed());

        synchronized (lastScanResult) {
            lastScanResult.clear();
            lastScanResult.addAll(cameras);
        }
        lastScanAt = Instant.now();
    }

    private String getCameraSerialNumber(WifiModel wifi) {
        // Without prefixes in the settings no network counts as a camera.
        if (wifi == null || wifi.wifiSSID == null || applicationSettings.ssidPrefix == null) {
            return null;
        }
        for (String prefix : applicationSettings.ssidPrefix) {
            if (wifi.wifiSSID.startsWith(prefix)) {
                // A serial number already set on the model wins; otherwise the whole SSID, prefix
                // included, becomes the serial number.
                return wifi.cameraSerialNumber != null ? wifi.cameraSerialNumber : wifi.wifiSSID;
            }
        }
        return null;
    }

    private void deliver(BasicCallback<WifiAssetModel> callback, WifiAssetModel result) {
        if (callback == null) {
            return;
        }
        // Always posted to the main thread, even from the matching thread, so callbacks may touch
        // the UI; a null callback means nobody is waiting.
        new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(result));
    }
}
