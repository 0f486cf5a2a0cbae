package com.gallania.vision.services.Implementations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A scan result as the Wi-Fi receivers hand it over: camera networks are picked by SSID prefix, and
 * the strongest one whose serial number belongs to a cached asset is the trip's camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiServiceImplementationTest {

    @Test
    public void scanMatchesTheStrongestCameraWithAnAsset() throws Exception {
        AtomicInteger scansRequested = new AtomicInteger();
        // The serial number equals the camera's SSID, which is how the asset lookup in newService
        // matches it.
        ApiAssetDashcamDetailsModel truck = new ApiAssetDashcamDetailsModel().withName("Truck 12").withSerialNumber("FleetCmplt_AB12");
        WifiService wifiService = newService(scansRequested, truck);

        AtomicReference<WifiAssetModel> result = new AtomicReference<>();
        wifiService.startWiFiScan(result::set);
        // Starting a scan requests exactly one scan from the service manager.
        assertEquals(1, scansRequested.get());

        // HomeNet is the strongest network but has no camera prefix. RIDECAM_ZZ99 at -40 is the
        // strongest camera but has no asset. FleetCmplt_AB12 at -70 is the weakest, yet the only
        // one with an asset, so it is chosen.
        wifiService.processScan(Arrays.asList(
                new WifiModel().withWifiSSID("HomeNet").withStrength(-30),
                new WifiModel().withWifiSSID("RIDECAM_ZZ99").withStrength(-40),
                new WifiModel().withWifiSSID("FleetCmplt_AB12").withStrength(-70)));
        WifiAssetModel found = await(result);

        assertEquals(0, found.getFailureReason());
        assertEquals("FleetCmplt_AB12", found.getWifiSSID());
        assertEquals("FleetCmplt_AB12", found.getCameraSerialNumber());
        assertEquals("Truck 12", found.getAssetName());
        // Only camera networks are kept, strongest first, the SSID being the serial number.
        assertEquals(Arrays.asList("RIDECAM_ZZ99", "FleetCmplt_AB12"), Arrays.asList(WifiService.lastScanResult.get(0).cameraSerialNumber, WifiService.lastScanResult.get(1).cameraSerialNumber));

        // A second scan within wifiScanMaxAgeSeconds reuses the stored one; no asset has RIDECAM_ZZ99.
        WifiService noAssets = newService(scansRequested, null);
        AtomicReference<WifiAssetModel> second = new AtomicReference<>();
        noAssets.storeScan(Arrays.asList(new WifiModel().withWifiSSID("RIDECAM_ZZ99").withStrength(-40)));
        noAssets.startWiFiScan(second::set);
        WifiAssetModel notFound = await(second);
        // Still 1: the stored scan was young enough to be used without a new request.
        assertEquals(1, scansRequested.get());
        // A nonzero failure reason still reports the serial number, but no asset.
        assertEquals(3, notFound.getFailureReason());
        assertEquals("RIDECAM_ZZ99", notFound.getCameraSerialNumber());
        assertNull(notFound.asset);
    }

    private static WifiService newService(AtomicInteger scansRequested, ApiAssetDashcamDetailsModel asset) {
        ApplicationSettingsModel settings = new ApplicationSettingsModel().withSsidPrefix(Arrays.asList("FleetCmplt_", "RIDECAM_"));
        // A stored scan up to 30 seconds old is reused instead of a new one.
        settings.wifiScanMaxAgeSeconds = 30;
        VisionLog<?> log = fake(VisionLog.class, (name, args) -> null);
        VisionLogProvider logProvider = fake(VisionLogProvider.class, (name, args) -> log);
        ServiceManager serviceManager = fake(ServiceManager.class, (name, args) -> {
            if (name.equals("requestWifiScan")) scansRequested.incrementAndGet();
            // Wi-Fi reads as switched on. Every other method answers null.
            return name.equals("checkWiFiStatus") ? true : null;
        });
        // Every permission check whose name starts with "has" is granted.
        PermissionService permissions = fake(PermissionService.class, (name, args) -> name.startsWith("has") ? true : null);
        AssetService assets = fake(AssetService.class, (name, args) ->
                name.equals("getAssetDetailsBySerialNumber") && asset != null && asset.serialNumber.equals(args[0]) ? asset : null);
        return new WifiServiceImplementation(logProvider, serviceManager, settings, assets, permissions);
    }

    private static WifiAssetModel await(AtomicReference<WifiAssetModel> result) throws InterruptedException {
        // Polls for about 2 seconds (200 x 10 ms), idling the main looper each time so callbacks
        // posted there run.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    interface Answer {
        Object answer(String method, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Answer answer) {
        // Every call, equals, hashCode and toString included, goes to the answer by name. A null
        // answer for a method with a primitive return type throws NullPointerException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> answer.answer(method.getName(), args));
    }
}
