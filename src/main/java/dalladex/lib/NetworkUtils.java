/*
 * Answers connectivity questions for the app from Android's ConnectivityManager, TelephonyManager
 * and WifiManager. isConnected builds on hasInternetCapability, and both start from
 * getActiveCapabilities, which gives the active network's capabilities or null when there are
 * none. getNetworkInfo fills a NetworkStatus with a connected flag, type, subtype and signal
 * strength. From Android Q up it uses the capabilities API; below Q it uses the older NetworkInfo,
 * Wi-Fi and cell-info calls. While DallaDex.started is set, isConnected and hasInternetCapability
 * both return true without asking the system.
 */
package dalladex.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import java.util.List;

public class NetworkUtils {
    public interface ConnectionCallback {
    }

    /**
     * Returns true at once once DallaDex.started is set, so neither the capability check nor
     * the Wi-Fi-only rule applies after start.
     */
    public static boolean isConnected(final Context context) {
        // If started, assume a connection is present.
        if (DallaDex.started)
            return true;

        // This check runs before the mode lookup, so a network without internet, or one that is
        // not in the foreground on P and later, fails in every mode.
        if (!hasInternetCapability(context))
            return false;

        // connection_mode falls back to 2 when it is unset, which lets any transport count as
        // connected.
        final int connMode = SharedPrefUtil.getIntOrDefault(context,
                "connection_mode", 2);
        // Only mode 0 restricts the connection to Wi-Fi
        if (connMode != 0)
            return true;

        // In mode 0, null capabilities count as not connected. That happens when the network drops
        // between this lookup and the one inside hasInternetCapability.
        final NetworkCapabilities nc = getActiveCapabilities(context);
        return nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * The active network must report INTERNET and, on Android P and later, FOREGROUND; below P the
     * foreground check is skipped. Null capabilities give false.
     */
    public static boolean hasInternetCapability(final Context context) {
        if (DallaDex.started)
            return true;

        final int sdkVer = Build.VERSION.SDK_INT;
        final NetworkCapabilities caps = getActiveCapabilities(context);
        boolean ret = caps != null;
        if (ret && sdkVer >= Build.VERSION_CODES.P)
            ret = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_FOREGROUND);
        if (ret)
            ret = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        return ret;
    }

    /**
     * When nothing is connected, the method returns at once with connected false and leaves type,
     * subtype and signal unset.
     */
    public static NetworkStatus getNetworkInfo(final Context context) {
        final NetworkStatus status = new NetworkStatus();
        final int sdkVer = Build.VERSION.SDK_INT;

        // From Q on, a network with both Wi-Fi and cellular transports ends up as MOBILE, because
        // the cellular check runs second.
        if (sdkVer >= Build.VERSION_CODES.Q) {
            final NetworkCapabilities caps = getActiveCapabilities(context);

            status.connected = caps != null;
            if (!status.connected)
                return status;

            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                status.type  = "WIFI";

            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                status.type = "MOBILE";

            // This is the raw value from NetworkCapabilities, not the 0 to 4 level of the pre-Q
            // Wi-Fi path, and it is Integer.MIN_VALUE when unspecified.
            status.signalStrength = caps.getSignalStrength();

            // subtype stays UNKNOWN when there is no TelephonyManager or when getDataNetworkType
            // throws SecurityException. Any type not listed maps to DEFAULT. The lookup also runs
            // when the transport is Wi-Fi.
            String subType = "UNKNOWN";
            TelephonyManager tm = (TelephonyManager)context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {
                    int type = tm.getDataNetworkType();
                    switch (type) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            subType = "GPRS";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            subType = "EDGE";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            subType = "UMTS";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            subType = "HSDPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            subType = "HSUPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            subType = "HSPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            subType = "1xRTT";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            subType = "EVDO_0";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            subType = "EVDO_A";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            subType = "EVDO_B";
                            break;
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            subType = "IDEN";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            subType = "LTE";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            subType = "EHRPD";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            subType = "HSPAP";
                            break;
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            subType = "FSM";
                            break;
                        case 17:
                            subType = "TD_SCDMA";
                            break;
                        case 18:
                            subType = "IWLAN";
                            break;
                        case 20:
                            subType = "NR";
                            break;
                        default:
                            subType = "DEFAULT";
                            break;
                    }
                } catch (SecurityException e) {}
            }
            status.subtype = subType;
        } else {
            // Below Q, the NetworkInfo must be both available and connected or connecting to
            // count.
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            status.connected = (activeNetwork != null && activeNetwork.isAvailable() &&
                            activeNetwork.isConnectedOrConnecting());
            if (!status.connected)
                return status;
            // type and subtype start as the platform's names; for Wi-Fi the branch below replaces
            // subtype with the SSID.
            status.type = activeNetwork.getTypeName();
            status.subtype = activeNetwork.getSubtypeName();

            // For Wi-Fi, report the SSID and the signal level.

            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                final WifiManager wm = (WifiManager)context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                final WifiInfo wi = wm.getConnectionInfo();
                if (wi != null) {
                    final String ssid = wi.getSSID();
                    if (ssid != null) {
                        // getSSID wraps a UTF-8 name in double quotes, so they are stripped.
                        // calculateSignalLevel with 5 levels turns the RSSI into a level from 0 to
                        // 4.
                        status.subtype = ssid.replace("\"", "");
                        status.signalStrength = WifiManager
                                .calculateSignalLevel(wi.getRssi(), 5);
                    }
                }
            } else {
                // For non-Wi-Fi networks the signal is the dBm of a registered cell. It stays -1
                // when the cell list is null, when getAllCellInfo throws SecurityException, or
                // when no registered cell is one of the four handled kinds.
                int sigLevel = -1;
                List<CellInfo> infos = null;
                TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    try {
                        infos = tm.getAllCellInfo();
                    } catch (SecurityException e) {}
                }
                if (infos != null) {
                    // If several cells are registered, the last matching one in the list sets the
                    // value.
                    for (int k = 0; k < infos.size(); ++k) {
                        if (infos.get(k).isRegistered()) {
                            // isRegistered() is true for current network only
                            if (infos.get(k) instanceof CellInfoWcdma) {
                                CellSignalStrengthWcdma strength = ((CellInfoWcdma) infos.get(k))
                                        .getCellSignalStrength();
                                sigLevel = strength.getDbm();
                            } else if (infos.get(k) instanceof CellInfoGsm) {
                                CellSignalStrengthGsm strength = ((CellInfoGsm) infos.get(k))
                                        .getCellSignalStrength();
                                sigLevel = strength.getDbm();
                            } else if (infos.get(k) instanceof CellInfoLte) {
                                CellSignalStrengthLte strength = ((CellInfoLte) infos.get(k))
                                        .getCellSignalStrength();
                                sigLevel = strength.getDbm();
                            } else if (infos.get(k) instanceof CellInfoCdma) {
                                CellSignalStrengthCdma strength = ((CellInfoCdma) infos.get(k))
                                        .getCellSignalStrength();
                                sigLevel = strength.getDbm();
                            }
                        }
                    }
                }
                status.signalStrength = sigLevel;
            }
        }
        return status;
    }

    /**
     * Returns null when the ConnectivityManager or an active network is missing;
     * getNetworkCapabilities can also give null, and every caller in this class checks for it.
     */
    public static NetworkCapabilities getActiveCapabilities(final Context context) {
        NetworkCapabilities nc = null;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            final Network nw = connectivityManager.getActiveNetwork();
            if (nw != null) {
                nc = connectivityManager.getNetworkCapabilities(nw);
            }
        }
        return nc;
    }
}
