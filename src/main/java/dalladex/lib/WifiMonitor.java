/*
 * Reports the current Wi-Fi SSID and records, in a static state byte shared by every instance,
 * whether it matches the camera network pattern. refreshSsid clears the state and sets it to 7 on
 * a match. getWifiStatusCode maps the stored byte to a code from 1 to 4.
 */
package dalladex.lib;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WifiMonitor {

    public CameraParams cameraParams;
    public Context context = null;
    public BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(4);
    public static byte wifiState = 0;

    public static String getSsid(Context context) {
        WifiInfo connectionInfo;
        // "wifi" is the system service name for WifiManager.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        // An SSID is returned only when Wi-Fi is enabled and the supplicant state maps to
        // CONNECTED or OBTAINING_IPADDR; every other case gives null.
        if (wifiManager.isWifiEnabled() && (connectionInfo = wifiManager.getConnectionInfo()) != null) {
            NetworkInfo.DetailedState detailedStateOf = WifiInfo.getDetailedStateOf(connectionInfo.getSupplicantState());
            if (detailedStateOf == NetworkInfo.DetailedState.CONNECTED || detailedStateOf == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                return connectionInfo.getSSID();
            }
            return null;
        }
        return null;
    }

    public void resetWifiState() {
        wifiState = 0;
    }

    public WifiMonitor(Context context, CameraParams cameraParams) {
        new ThreadPoolExecutor(3, 4, 10, TimeUnit.SECONDS, this.workQueue);
        this.context = context;
        this.cameraParams = cameraParams;
        // Each new instance resets the shared static state.
        wifiState = (byte) 0;
    }

    public static String getSsidOrNull(Context context) {
        String ssid = getSsid(context.getApplicationContext());
        // Returns the literal text "null" rather than a null reference.
        return ssid == null ? "null" : ssid;
    }

    public String refreshSsid() {
        wifiState = (byte) 0;
        String ssid = getSsid(this.context.getApplicationContext());
        if (ssid == null) {
            return "null";
        }
        // an SSID matching the camera pattern marks the camera network as connected
        if (ssid.replace("\"", "").matches(this.cameraParams.wifiCameraRegex)) {
            wifiState = (byte) 7;
        }
        return ssid;
    }

    /**
     * 7 gives 1, -1 gives 2, any other positive value gives 3, and 0 or any other negative value
     * gives 4.
     */
    public int getWifiStatusCode() {
        byte state = wifiState;
        if (state == 7) {
            return 1;
        }
        if (state == -1) {
            return 2;
        }
        if (state >= 1) {
            return 3;
        }
        return 4;
    }
}
