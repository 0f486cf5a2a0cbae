/*
 * Controls the device's Wi-Fi hotspot through WifiManager methods found by reflection. The
 * constructor looks the methods up by name once. setHotspotEnabled, getHotspotConfig and
 * isHotspotEnabled invoke them and report any failure as false, including a method that was not
 * found. getHotspotConfig also takes a local IPv4 address from getLocalIpAddress.
 */
package dalladex.lib;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class WifiHotspotManager {
    public Context context;
    public WifiManager wifiManager;

    public String ssid = "";
    public String preSharedKey = "";
    public String ipAddress = "";

    public Method getWifiApConfigurationMethod;
    public Method setWifiApEnabledMethod;
    public Method isWifiApEnabledMethod;

    public WifiHotspotManager(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        try {
            // Only methods declared on the manager's runtime class are searched. A name that is
            // not found leaves its field null, and the later invoke calls then fail inside their
            // try blocks.
            for (Method m : wifiManager.getClass().getDeclaredMethods()) {
                String name = m.getName();
                if (name.equals("getWifiApState")) {
                } else if (name.equals("isWifiApEnabled")) {
                    isWifiApEnabledMethod = m;
                } else if (name.equals("setWifiApEnabled")) {
                    setWifiApEnabledMethod = m;
                } else if (name.equals("getWifiApConfiguration")) {
                    getWifiApConfigurationMethod = m;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean setHotspotEnabled(boolean enabled) {
        DeviceUtil.prepareDevice(context);

        try {
            // Wi-Fi client mode is switched off before the hotspot is enabled; disabling the
            // hotspot leaves client mode as it is.
            if (enabled) {
                DeviceUtils.setWifiEnabled(
                        context, wifiManager, false);
            }

            // The current hotspot configuration is passed back unchanged, so enabling reuses it.
            Object wifiConfig = getWifiApConfigurationMethod.invoke(wifiManager);

            return (boolean) setWifiApEnabledMethod.invoke(wifiManager, wifiConfig, enabled);
        } catch (Exception e) {
            return false;
        }
    }

    public final String getLocalIpAddress() throws SocketException {
        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
             en.hasMoreElements(); ) {
            NetworkInterface networkInterface = en.nextElement();
            // Takes the first IPv4 address, identified by its 4-byte length, on an interface that
            // is up, has a hardware address and is not loopback, virtual or point-to-point.
            // Returns null when no address qualifies.
            if (!networkInterface.isLoopback() && !networkInterface.isVirtual()
                    && networkInterface.isUp() && !networkInterface.isPointToPoint()
                    && networkInterface.getHardwareAddress() != null ) {
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
                    enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress.getAddress().length == 4)  {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        return null;
    }

    public boolean getHotspotConfig(String[] ssid, String[] psk, String[] ipAddr) {
        boolean configValid = false;

        try {
            WifiConfiguration wifiConfig =
                    (WifiConfiguration) getWifiApConfigurationMethod.invoke(wifiManager);

            // The fixed default stays only if getLocalIpAddress throws; a null return replaces it
            // with null.
            this.ipAddress = "192.168.49.1";
            try {
                this.ipAddress = getLocalIpAddress();
            } catch (Exception e) {
            }

            // A null configuration throws here and leaves configValid false.
            this.ssid = wifiConfig.SSID;
            this.preSharedKey = wifiConfig.preSharedKey;

            configValid = true;
        } catch (Exception e) {
        }

        // The arrays are filled only when all three are non-empty, so the method can return true
        // with them untouched.
        if (configValid && ssid.length > 0 && psk.length > 0 && ipAddr.length > 0) {
            ssid[0] = this.ssid;
            psk[0] = this.preSharedKey;
            ipAddr[0] = this.ipAddress;
        }
        return configValid;
    }

    public boolean isHotspotEnabled() {
        boolean isEnabled = false;

        try {
            isEnabled = (boolean) isWifiApEnabledMethod.invoke(wifiManager);
        } catch (Exception e) {
        }

        return isEnabled;
    }
}
