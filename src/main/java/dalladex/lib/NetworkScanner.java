/*
 * Looks for a local network address and fills a caller's array with its address, hardware address
 * and interface or device name. On API 29 and later it walks the device's own interfaces, skipping
 * loopback, virtual and those without a hardware address. Earlier versions read the kernel ARP
 * table instead. Both paths return true only once an entry has passed the reachability probe.
 */
package dalladex.lib;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Patterns;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;

public class NetworkScanner {
    public NetworkScanner(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean scanReachableHosts(boolean reachable, int timeOut, String[] result) {
        boolean hostFound = false;
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
                while (!hostFound && e.hasMoreElements()) {
                    NetworkInterface ni = e.nextElement();
                    if (ni.isLoopback() || ni.isVirtual() || ni.getHardwareAddress() == null) {
                        continue;
                    }
                    Enumeration<InetAddress> enumIpAddr = ni.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // The probe runs on every address before the filter, so each one can cost
                        // up to timeOut milliseconds.
                        boolean isReachable = inetAddress.isReachable(timeOut);
                        // ignore IPV6 addresses
                        if ((!reachable || isReachable) &&
                                Patterns.IP_ADDRESS.matcher(inetAddress.getHostAddress()).matches()) {
                            result[0] = inetAddress.getHostAddress();
                            result[1] = Arrays.toString(ni.getHardwareAddress());
                            result[2] = ni.getDisplayName();
                            hostFound = isReachable;
                            if (hostFound) {
                                // Leaves the inner loop; the outer loop then stops, so result
                                // keeps this host.
                                break;
                            }
                        }
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            BufferedReader br = null;
            try {
                // Lines are split on runs of spaces: field 0 is the IP, field 3 the MAC, field 5
                // the device. Lines whose field 3 fails the MAC pattern, such as the header, are
                // skipped.
                br = new BufferedReader(new FileReader("/proc/net/arp"));
                String line = null;
                while ((line = br.readLine()) != null) {
                    String[] parts = line.split(" +");
                    if (parts != null && parts.length >= 4) {
                        String mac = parts[3];
                        if (mac.matches("..:..:..:..:..:..")) {
                            InetAddress ipv4Addr = InetAddress.getByName(parts[0]);
                            boolean isReachable = ipv4Addr.isReachable(timeOut);
                            if (reachable && !isReachable) continue;
                            result[0] = parts[0];
                            result[1] = mac;
                            result[2] = parts[5]; //device
                            hostFound = isReachable;
                            if (hostFound) break;
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (br != null) br.close();
                } catch (IOException ioe) {
                }
            }
        }
        // An exception in either path ends the scan early; the flag and result keep what was
        // written before it.
        return hostFound;
    }
}
