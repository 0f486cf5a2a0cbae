/*
 * Brings up the phone side of a camera link over Wi-Fi. It can switch plain Wi-Fi, a hotspot or a
 * Wi-Fi Direct group on or off, polling each until it changes, and saves the resulting name, key,
 * address and frequency in the "cameraConfPref" preferences. It then checks that the camera is
 * reachable with a TCP connect. startHotspotMode and startStationMode are the entry points: each
 * one checks cameraParams.connectionMode, needs a stored configuration whose flag is 1, brings the
 * network up and ends in connectToCamera. A nested receiver clears the public pending fields when
 * matching Wi-Fi broadcasts arrive, and the blocking methods sleep the calling thread for up to
 * tens of seconds.
 */
package dalladex.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.RemoteException;

import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Helpers are built on first use from the application context and then reused: hotspot, wifiDirect
 * and wifiConnector. cameraSocket and cameraAddress only hold values while connectToCamera is
 * running.
 */
public class CameraWifiManager {
    /**
     * Set in the constructor to the private "cameraConfPref" store. The load, store and start
     * methods read and write their flags here.
     */
    public SharedPreferences prefs = null;

    /**
     * Starts as true and is set to false by WifiStateReceiver when a scan-results broadcast
     * arrives. No code in this class sets it back to true.
     */
    public boolean scanResultsAvailable = true;
    /**
     * Starts as true and is set to false when the receiver sees a CONNECTED network state or a
     * COMPLETED supplicant state. Nothing here resets it.
     */
    public boolean connectPending = true;
    /**
     * Starts as true and is set to false when the receiver sees a DISCONNECTED network or
     * supplicant state. Nothing here resets it.
     */
    public boolean disconnectPending = true;
    public Context context;
    public CameraParams cameraParams;
    /**
     * Supplies requestNetwork and stopNetworkRequest, which connectToCamera calls before its first
     * connect and again before each retry.
     */
    public WifiNetworkFunctions cameraHelper = null;
    /**
     * disableWifiDirect tears this down and nulls it, so the next startWifiDirectAp or
     * isWifiDirectCreated builds a fresh instance.
     */
    public WifiDirectAccessPoint wifiDirect = null;
    public WifiHotspotManager hotspot = null;
    public NetworkScanner wifiConnector = null;
    public WifiStateReceiver wifiStateReceiver = null;
    /**
     * May be null. connectAndStartWdNon5G then treats the mode reply as -1 and never restarts the
     * group.
     */
    public final CalibrationListener rideCamMonitor;
    /**
     * Created in connectToCamera and replaced after each failed connect. closeCameraSocket nulls
     * it together with cameraAddress.
     */
    public Socket cameraSocket = null;
    public SocketAddress cameraAddress = null;

    /**
     * Writes only to its owner's public flags. With a null owner, every branch does nothing.
     */
    public static class WifiStateReceiver extends BroadcastReceiver {

        public WifiStateReceiver (CameraWifiManager o) {
            owner = o;
        }

        public CameraWifiManager owner;

        @Override
        public void onReceive (Context context, Intent intent) {
            context = context.getApplicationContext();

            // A null intent gives a null action, which matches none of the equals checks below, so
            // nothing happens.
            String action = intent != null ? intent.getAction() : null;

            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                if (owner != null) {
                    owner.scanResultsAvailable = false;
                }
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                int s = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                // Only CONNECTED and DISCONNECTED change owner state. Every other detailed state
                // falls into an empty case.
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                NetworkInfo.DetailedState state = info.getDetailedState();

                switch (state) {
                    case FAILED:
                        break;
                    case CONNECTING:
                        break;
                    case OBTAINING_IPADDR:
                        break;
                    case CONNECTED: {
                        if (owner != null) {
                            owner.connectPending = false;
                        }
                    }
                    break;
                    case DISCONNECTING:
                        break;
                    case DISCONNECTED: {
                        if (owner != null) {
                            owner.disconnectPending = false;
                        }
                    }
                    break;
                    default:
                        break;
                }
            } else if (WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(action)) {
                SupplicantState supplicantState = intent.getParcelableExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED);
                // Maps the supplicant state onto a detailed state, so the same CONNECTED and
                // DISCONNECTED handling applies as for network-state broadcasts.
                NetworkInfo.DetailedState supplicantDetailedState = WifiInfo.getDetailedStateOf(supplicantState);
                switch (supplicantDetailedState) {
                    case CONNECTED: {
                        if (owner != null) {
                            owner.connectPending = false;
                        }
                    }
                    break;
                    case DISCONNECTED: {
                        if (owner != null) {
                            owner.disconnectPending = false;
                        }
                    }
                    break;
                    default:
                        break;
                }
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                SupplicantState s = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                // COMPLETED counts as a finished connection here, just like CONNECTED in the
                // branches above.
                switch (s) {
                    case COMPLETED: {
                        if (owner != null) {
                            owner.connectPending = false;
                        }
                    }
                    break;
                    case DISCONNECTED: {
                        if (owner != null) {
                            owner.disconnectPending = false;
                        }
                    }
                    break;
                    default: {
                    }
                    break;
                }
            }
        }
    }

    /**
     * Registers the receiver as soon as the object is built, so the flags can change from the
     * moment construction ends.
     */
    public CameraWifiManager (Context ctx, CameraParams cameraParams, WifiNetworkFunctions ch, CalibrationListener rideCamMonitor) {
        context = ctx;
        this.cameraParams = cameraParams;
        this.rideCamMonitor = rideCamMonitor;
        prefs = context.getSharedPreferences("cameraConfPref", Context.MODE_PRIVATE);
        cameraHelper = ch;
        if (wifiConnector == null) {
            wifiConnector = new NetworkScanner(ctx.getApplicationContext());
        }
        registerReceivers();
    }

    /**
     * The same receiver instance is registered three times, each time with a filter for a single
     * action. onReceive tells the cases apart by action.
     */
    public void registerReceivers () {
        if (wifiStateReceiver == null) {
            wifiStateReceiver = new WifiStateReceiver(this);
        }
        context.getApplicationContext().registerReceiver(wifiStateReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        context.getApplicationContext().registerReceiver(wifiStateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        context.getApplicationContext().registerReceiver(wifiStateReceiver, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
    }

    /**
     * Returns -1 when no configuration flag has been stored, and otherwise the stored hotspot
     * flag. For example, after a failed startHotspot it returns -2 and leaves the arrays
     * untouched. Only flag 1 fills index 0 of each array, so every array needs at least one slot.
     */
    public int loadHotspotConfig (String[] ssid, String[] key, String[] ipaddr) {
        boolean camConfLoaded = prefs.getBoolean("pref_storeCamConfFlag", false);
        int hotspotFlag = -1;

        if (camConfLoaded) {
            hotspotFlag = prefs.getInt("pref_storeHotSpotFlag", -1);
            if (hotspotFlag == 1) {
                ssid[0] = prefs.getString("pref_hotspotssid", "0");
                key[0] = prefs.getString("pref_hotspotkey", "0");
                ipaddr[0] = prefs.getString("pref_hotspotmobipaddr", "0");
            }
        }
        return hotspotFlag;
    }

    /**
     * Returns 1 if the hotspot was already off or turns off in time. Each pass asks for off,
     * sleeps 1 s and re-checks. The counter passes 5 on the sixth pass, so it gives up with -2
     * after about 6 s and posts -5007 plus an event.
     */
    public int disableHotspot () throws InterruptedException {
        if (hotspot == null) {
            hotspot = new WifiHotspotManager(context.getApplicationContext());
        }
        boolean isEnabled = hotspot.isHotspotEnabled();
        int retCode = 1;
        int counter = 0;

        while (isEnabled) {
            hotspot.setHotspotEnabled(false);
            Thread.sleep(1000);
            isEnabled = hotspot.isHotspotEnabled();
            ++counter;
            if (counter > 5) {
                retCode = -2;
                break;
            }
        }

        if (retCode < 0) {
            Event.EventBuilder event = new Event.EventBuilder(context, "RequestedToDisableHotspot");
            EventBus.post(-5007);
            EventBus.post(context, event);
        }
        return retCode;
    }

    public int getWdSsidVaryingValue () {
        // 1: SSID stored as varying, -2: stored as not varying, -1: nothing stored yet
        boolean storeWDSSIDVarying = prefs.getBoolean("pref_storeWDSSIDVaryingFlag", false);
        int status = -1;
        if (storeWDSSIDVarying) {
            status = prefs.getInt("pref_storeWDSSIDVaryingValue", -1);
        }
        return status;
    }

    /**
     * Builds the instance if needed as a side effect, then reports true only when its p2pState is
     * 1.
     */
    public boolean isWifiDirectCreated () {
        boolean created = false;

        if (wifiDirect == null) {
            wifiDirect = new WifiDirectAccessPoint(context.getApplicationContext());
        }
        if (wifiDirect.p2pState == 1) {
            created = true;
        }
        return created;
    }

    /**
     * Returns 1 when Wi-Fi is on or comes on, and -2 otherwise. The out flag is set to false
     * first, so it still reads false if the sleep throws. Polls run every 500 ms, and the counter
     * passes 60 on the 61st poll, about 30.5 s.
     */
    public int enableWifi (final boolean[] wifiEnabledOut) throws InterruptedException {
        int retCode = 1;
        boolean wifiEnabled = false;
        wifiEnabledOut[0] = false;

        final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        wifiEnabled = wifiManager.isWifiEnabled();

        if (!wifiEnabled) {
            // On this branch the helper is asked to enable Wi-Fi once and the loop only polls. The
            // other branch repeats setWifiEnabled(true) on every poll.
            if (DeviceUtil.isTargetSdk29Plus(context)) {
                DeviceUtils.setWifiEnabled(context, wifiManager, true);
                int counter = 0;
                while (!wifiEnabled) {
                    Thread.sleep(500);
                    wifiEnabled = wifiManager.isWifiEnabled();
                    ++counter;
                    if (counter > 60) { //wait for max 30 seconds
                        retCode = -2;
                        break;
                    }
                }
            } else{
                int counter = 0;
                while (!wifiEnabled) {
                    wifiManager.setWifiEnabled(true);
                    Thread.sleep(500);
                    wifiEnabled = wifiManager.isWifiEnabled();
                    ++counter;
                    if (counter > 60) { //wait for max 30 seconds
                        retCode = -2;
                        break;
                    }
                }
            }
        }

        // Only a timeout posts -5008 and logs at level 2. The success path stays silent.
        if (retCode < 0) {
            EventBus.post(-5008);
            AppLogger.get(context).log("wifiConnectionConf", "enableAndCheckWifi", "Cannot enable wifi", 2);
        }

        // Holds the final Wi-Fi state seen by the loop, not whether it was already on at entry.
        wifiEnabledOut[0] = wifiEnabled;

        return retCode;
    }

    /**
     * Returns 0 when a tracked instance was torn down and nulled. Otherwise it removes any group
     * through a new channel and returns -1 whatever the outcome, since the null listener discards
     * the result and exceptions are printed and swallowed.
     */
    public int disableWifiDirect () throws InterruptedException {
        int retCode;

        if (wifiDirect != null) {
            wifiDirect.teardown();
            wifiDirect = null;
            retCode = 0;
        } else {
            WifiP2pManager manager = (WifiP2pManager) context.getApplicationContext().getSystemService(Context.WIFI_P2P_SERVICE);
            WifiP2pManager.Channel channel = manager.initialize(context, context.getApplicationContext().getMainLooper(), null);
            try {
                manager.removeGroup(channel, null);
            }catch (Throwable t){
                t.printStackTrace();
            }
            retCode = -1;
        }

        AppLogger.get(context).log("wifiConnectionConf", "disableAndDeleteWifiDirect", "deleting WD instance", 2);

        return retCode;
    }

    /**
     * Creates the Wi-Fi Direct group unless groupStatus is already 1, then waits for
     * WifiDirectAccessPoint.wifiDirectConnectionStatus to reach 4 (ready) or go negative (failed). On success
     * it copies network name, passphrase, IP and frequency into index 0 of the arrays and stores
     * them in prefs. On failure it stores flag -2.
     */
    public final boolean startWifiDirectAp (final String[] wifiSsid, final String[] wifiPassword, final String[] wifiIpAddress, final int[] wdFrequency) throws InterruptedException {
        // The group is built and configured only when p2pState is not 1. Otherwise execution goes
        // straight to polling the shared static status.
        if (wifiDirect == null) {
            wifiDirect = new WifiDirectAccessPoint(context.getApplicationContext());
        }
        WifiDirectAccessPoint accessPoint = wifiDirect;
        if (accessPoint.p2pState != 1) {
            accessPoint.logger.log("wifiDirectCreateAP", "Start", "*********************wifidirect start called**********************", 2);
            Context apContext = accessPoint.context;
            // Status -10 makes the wait loop below stop on its first check, which leads to storing
            // flag -2.
            if (apContext == null) {
                WifiDirectAccessPoint.wifiDirectConnectionStatus = -10;
            } else {
                WifiP2pManager p2pManager = (WifiP2pManager) apContext.getApplicationContext().getSystemService(Context.WIFI_P2P_SERVICE);
                accessPoint.manager = p2pManager;
                if (p2pManager == null) {
                    accessPoint.logger.log("wifiDirectCreateAP", "Start", "This device does not support Wi-Fi Direct", 2);
                    WifiDirectAccessPoint.wifiDirectConnectionStatus = -10;
                } else {
                    // A new channel is made on every call, while the receiver and intent filter
                    // are created once per instance and reused.
                    accessPoint.channel = p2pManager.initialize(accessPoint.context, accessPoint.context.getApplicationContext().getMainLooper(), null);
                    if (accessPoint.receiver == null) {
                        accessPoint.receiver = new WifiDirectAccessPoint.AccessPointReceiver(accessPoint, accessPoint.manager, accessPoint.channel, accessPoint.logger);
                    }
                    if (accessPoint.intentFilter == null) {
                        accessPoint.intentFilter = new IntentFilter();
                        accessPoint.intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
                        accessPoint.intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
                    }
                    if (accessPoint.context != null) {
                        accessPoint.context.getApplicationContext().registerReceiver(accessPoint.receiver, accessPoint.intentFilter);
                    }
                    WifiManager wifiManager = (WifiManager) accessPoint.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // Turns Wi-Fi on if needed but does not wait for it to come up before group
                    // creation starts.
                    if (!wifiManager.isWifiEnabled()) {
                        DeviceUtils.setWifiEnabled(accessPoint.context, wifiManager, true);
                    }

                    // When the lower-cased manufacturer string contains the listed text, the
                    // channel-setting call below is skipped.
                    boolean mfgGoogle = Build.MANUFACTURER.toLowerCase().contains("samsung");

                    if (!mfgGoogle) {
                        // setWifiP2pChannels is hidden, so it is reached through reflection
                        try {
                            // Passes 0 and 2 with a listener bound to the access point. Any
                            // failure is only logged, so group creation goes ahead either way.
                            accessPoint.manager.getClass()
                                    .getMethod("setWifiP2pChannels", WifiP2pManager.Channel.class, int.class, int.class, WifiP2pManager.ActionListener.class)
                                    .invoke(accessPoint.manager, accessPoint.channel, 0, 2, new WifiDirectChannelListener(accessPoint));
                        } catch (InvocationTargetException e) {
                            e.getCause().printStackTrace();
                            accessPoint.logger.log("wifiDirectCreateAP", "setWDChannel", "InvocationTargetException", 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                            accessPoint.logger.log("wifiDirectCreateAP", "setWDChannel", "Exception", 2, e);
                        }
                    }
                    // 0 is PackageManager.PERMISSION_GRANTED. Without the fine location permission
                    // the status becomes -10 and no group is attempted.
                    if (ActivityCompat.checkSelfPermission(accessPoint.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        // Resetting the shared status means a 4 or a negative value left from an
                        // earlier run cannot end the wait loop below early.
                        WifiDirectAccessPoint.wifiDirectConnectionStatus = 0;
                        int attemptCount = 0;
                        boolean groupCreated = false;
                        // Up to 10 attempts. Each one first checks for an existing group, then
                        // calls createGroup and waits up to 2 s for the listener to release the
                        // semaphore, logging whether it did, then sleeps 2 s. The worst case is
                        // about 40 s before polling begins.
                        while (attemptCount < 10) {
                            attemptCount++;
                            groupCreated = accessPoint.isGroupPresent(accessPoint.manager);
                            if (groupCreated) {
                                break;
                            }
                            WifiP2pManager manager = accessPoint.manager;
                            if (manager != null) {
                                Semaphore semaphore = new Semaphore(0);
                                manager.createGroup(accessPoint.channel, new WifiDirectGroupListener(accessPoint, semaphore));
                                try {
                                    boolean permitAcquired = semaphore.tryAcquire(2, TimeUnit.SECONDS);
                                    accessPoint.logger.log("wifiDirectCreateAP", "createWDGroup", "Waited for createWDGroup being successful, permit acquired: " + permitAcquired + ", threadName: " + Thread.currentThread().getName(), 2);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    throw e;
                                }
                            }
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                throw e;
                            }
                        }
                        accessPoint.logger.log("wifiDirectCreateAP", "Start", "group created status, created: " + groupCreated + ", attemptCount: " + attemptCount, 2);
                    } else {
                        WifiDirectAccessPoint.wifiDirectConnectionStatus = -10;
                        accessPoint.logger.log("wifiDirectCreateAP", "Start", "fine location permission not granted", 2);
                    }
                }
            }
        }

        // Polls once per second for status 4 (ready) or any negative value. The counter passes 20
        // after the 21st sleep, so it gives up after about 21 s with the last status seen.
        int counter = 0;
        int progressStatus = 0;
        while (true) {
            progressStatus = WifiDirectAccessPoint.wifiDirectConnectionStatus;
            if (progressStatus == 4 || progressStatus < 0) {
                break;
            }
            Thread.sleep(1000);
            ++counter;
            if (counter > 20) {
                break;
            }
        }

        boolean cameraModeSet = false;
        if (progressStatus == 4) {
            // Index 0 is filled only when all four arrays have a slot. The values come from fields
            // of the live access point.
            if (wifiSsid.length > 0 && wifiPassword.length > 0 && wifiIpAddress.length > 0 && wdFrequency.length > 0) {
                wifiSsid[0] = wifiDirect.networkName;
                wifiPassword[0] = wifiDirect.passphrase;
                wifiIpAddress[0] = wifiDirect.groupOwnerAddress;
                wdFrequency[0] = wifiDirect.frequency;
            }
            if (prefs != null) {
                SharedPreferences.Editor prefsEditor = prefs.edit();
                if (prefsEditor != null) {
                    prefsEditor.putBoolean("pref_storeCamConfFlag", true);
                    // Flag 1 with these keys is what loadWifiDirectConfig later returns to
                    // startStationMode.
                    prefsEditor.putInt("pref_storeWifiDirectFlag", 1);
                    prefsEditor.putString("pref_wifidirectssid", wifiSsid[0]);
                    prefsEditor.putString("pref_wifidirectkey", wifiPassword[0]);
                    prefsEditor.putString("pref_wifidirectmobipaddr", wifiIpAddress[0]);
                    prefsEditor.putInt("pref_wifidirectfreqVal", wdFrequency[0]);
                    prefsEditor.commit();
                }
            }
            cameraModeSet = true;
        } else if (progressStatus < 0) {
            if (prefs != null) {
                SharedPreferences.Editor prefsEditor = prefs.edit();
                if (prefsEditor != null) {
                    prefsEditor.putBoolean("pref_storeCamConfFlag", true);
                    prefsEditor.putInt("pref_storeWifiDirectFlag", -2);
                    prefsEditor.commit();
                }
            }
        }

        // The passphrase is replaced by asterisks, while the name and frequency are logged.
        AppLogger.get(context).log("wifiConnectionConf", "enableAndGetWifiDirectInfoInternal", "getting WD values, wifiDirectStatus: " + progressStatus + ", cameraWifiDirectModeFlag: " + cameraModeSet + ", numOfAttempts: " + counter + ", ssid: " + wifiSsid[0] + ", passwd: ***, freq: " + wdFrequency[0], 2);

        return cameraModeSet;
    }

    /**
     * Up to 7 scans, with a 300 ms pause after each failure except the last. The counter passes 6
     * on the seventh scan and breaks before sleeping.
     */
    public boolean tryConnectWifi (String[] ssid) throws InterruptedException {
        boolean connected = false;
        int counter = 0;

        while (!connected) {
            connected = wifiConnector.scanReachableHosts(false, 300, ssid);
            ++counter;
            if (counter > 6) {
                break;
            }
            if (!connected) {
                Thread.sleep(300);
            }
        }
        return connected;
    }

    /**
     * Creates the hotspot helper on first use, then returns its live state.
     */
    public boolean isHotspotEnabled () {
        if (hotspot == null) {
            hotspot = new WifiHotspotManager(context.getApplicationContext());
        }
        return hotspot.isHotspotEnabled();
    }

    /**
     * Wi-Fi must be off first, and a failed disableWifi returns false without touching the
     * preferences. Then up to 6 enable requests are made, 1 s apart. Returns true only when the
     * hotspot is on and its configuration is read into index 0 of the arrays.
     */
    public boolean startHotspot (final String[] wifiSsid, final String[] wifiPassword, final String[] wifiIpAddress) throws InterruptedException {
        boolean camModeInAP = false;
        boolean success;
        boolean isEnabled;
        int retCode;

        if (hotspot == null) {
            hotspot = new WifiHotspotManager(context.getApplicationContext());
        }

        retCode = disableWifi();
        if (retCode < 0) {
            return false;
        }

        isEnabled = hotspot.isHotspotEnabled();
        int counter = 0;

        while (!isEnabled) {
            success = hotspot.setHotspotEnabled(true);
            Thread.sleep(1000);
            isEnabled = hotspot.isHotspotEnabled();
            ++counter;
            if (counter > 5) {
                break;
            }
        }

        // The state is checked again after the loop, because the loop can exit on its counter. If
        // the hotspot is on but its configuration cannot be read, nothing is stored and the method
        // returns false.
        if (hotspot.isHotspotEnabled()) {
            success = hotspot.getHotspotConfig(wifiSsid, wifiPassword, wifiIpAddress);
            if (success) {
                camModeInAP = true;
                if (prefs != null) {
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    if (prefsEditor != null) {
                        prefsEditor.putBoolean("pref_storeCamConfFlag", true);
                        prefsEditor.putInt("pref_storeHotSpotFlag", 1);
                        prefsEditor.putString("pref_hotspotssid", wifiSsid[0]);
                        prefsEditor.putString("pref_hotspotkey", wifiPassword[0]);
                        prefsEditor.putString("pref_hotspotmobipaddr", wifiIpAddress[0]);
                        prefsEditor.commit();
                    }
                }
            }
        } else {
            if (prefs != null) {
                SharedPreferences.Editor prefsEditor = prefs.edit();
                if (prefsEditor != null) {
                    prefsEditor.putBoolean("pref_storeCamConfFlag", true);
                    // Flag -2 makes a later loadHotspotConfig return -2, so startHotspotMode will
                    // not try again until a success overwrites it.
                    prefsEditor.putInt("pref_storeHotSpotFlag", -2);
                    prefsEditor.commit();
                }
            }
        }

        return camModeInAP;
    }

    /**
     * Returns 1 if Wi-Fi is already off or turns off. The counter passes 10 on the 11th poll, 500
     * ms apart, giving -2. Unlike enableWifi, a failure posts nothing.
     */
    public int disableWifi () throws InterruptedException {
        int retCode = 1;
        boolean wifiEnabled = false;

        final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        wifiEnabled = wifiManager.isWifiEnabled();
        int counter = 0;
        while (wifiEnabled) {
            wifiManager.setWifiEnabled(false);
            Thread.sleep(500);
            wifiEnabled = wifiManager.isWifiEnabled();
            ++counter;
            if (counter > 10) { //wait for max 5.5 seconds
                retCode = -2;
                break;
            }
        }

        return retCode;
    }

    /**
     * During calibration the value is forced to false, so -2 is stored. The presence flag is
     * always set, which getWdSsidVaryingValue reads before it reads the value.
     */
    public void storeWdSsidVarying (boolean varying) {
        if (CalibrationListener.isCalibrating()) {
            varying = false;
        }

        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            if (prefsEditor != null) {
                prefsEditor.putBoolean("pref_storeWDSSIDVaryingFlag", true);
                if (varying) {
                    prefsEditor.putInt("pref_storeWDSSIDVaryingValue", 1);
                } else {
                    prefsEditor.putInt("pref_storeWDSSIDVaryingValue", -2);
                }
                prefsEditor.commit();
            }
        }
    }

    /**
     * Keeps trying while the group frequency is above 4000 MHz. Each pass asks the monitor for
     * mode 4, and only a reply of 1 tears down the group, waits 2 s, takes wake locks and starts a
     * new one. For example, 5180 with reply 1 restarts the group, and if the new frequency is 2437
     * the loop ends. Without a restart, the caller's cameraModeSet comes back unchanged.
     */
    public final boolean connectAndStartWdNon5G (final String[] wifiSsid, final String[] wifiPassword, final String[] wifiIpAddress, final int[] wdFrequency, boolean cameraModeSet) throws InterruptedException {

        int rdySockTimeout = 0;

        // A frequency above 4000 MHz means the group runs on 5 GHz
        while (wdFrequency[0] > 4000) {
            int cameraMode;
            if (rideCamMonitor != null) {
                try {
                    cameraMode = rideCamMonitor.requestMode(4);
                } catch (IOException | RemoteException | NullPointerException e) {
                    e.printStackTrace();
                    cameraMode = -1;
                }
            } else {
                cameraMode = -1;
            }
            if (cameraMode == 1) {
                try {
                    disableWifiDirect();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Thread.sleep(2000);

                WakeLockManager.acquireLocks(context, cameraMode, null);

                // startWifiDirectAp writes the new frequency into wdFrequency[0] only on success.
                // On failure the old value keeps the loop going.
                cameraModeSet = startWifiDirectAp(wifiSsid, wifiPassword, wifiIpAddress, wdFrequency);
            }

            ++rdySockTimeout;
            // The counter passes 10 on the 11th pass, which ends the loop even while the frequency
            // is still above 4000.
            if (rdySockTimeout > 10) { //tried enough
                break;
            }
            AppLogger.get(context).log("wifiConnectionConf", "connectToRideCamAndStartWDInNon5G", "numOfAttempts: " + rdySockTimeout + ", WDFreqVal: " + wdFrequency[0] + ", cameraMode: " + cameraMode, 2);
        }

        return cameraModeSet;
    }

    /**
     * startWifiDirectAp runs first, as an argument, and its result seeds the 5 GHz retry loop. If
     * the combined result is false, the group is torn down and a single restart is made after 10
     * s, without checking the frequency again.
     */
    public boolean enableAndGetWifiDirectInfo (final String[] wifiSsid, final String[] wifiPassword, final String[] wifiIpAddress, final int[] wdFrequency) throws InterruptedException {
        boolean cameraModeSet = false;

        cameraModeSet = connectAndStartWdNon5G(wifiSsid, wifiPassword, wifiIpAddress, wdFrequency, startWifiDirectAp(wifiSsid, wifiPassword, wifiIpAddress, wdFrequency));

        // Recreate the Wi-Fi Direct group from scratch and try once more
        if (!cameraModeSet) {

            try {
                disableWifiDirect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Thread.sleep(10000);
            cameraModeSet = startWifiDirectAp(wifiSsid, wifiPassword, wifiIpAddress, wdFrequency);
        }

        AppLogger.get(context).log("wifiConnectionConf", "enableAndGetWifiDirectInfo", "isWDWorking: " + cameraModeSet, 2);
        return cameraModeSet;
    }

    /**
     * Returns -1 unless the connection mode is 3 or 4, a stored hotspot flag of 1 exists and the
     * hotspot restarts. It then drops any network request, waits 2 s and probes the camera with
     * mode 3 and up to 25 retries.
     */
    public int startHotspotMode (final String[] wifiSsid, final String[] wifiPassword, final String[] wifiIpAddress) throws InterruptedException, RemoteException {
        int retCode = -1;

        boolean checkForWifiDirect = false;

        if (cameraParams.connectionMode == 3 || cameraParams.connectionMode == 4) {
            checkForWifiDirect = true;
        }

        if (checkForWifiDirect) {
            //check if we are already set up based on preference saved parameters
            //if yes, use them, else return as failure
            int loadedFlag = loadHotspotConfig(wifiSsid, wifiPassword, wifiIpAddress);
            if (loadedFlag == 1) {
                boolean cameraModeSet = startHotspot(wifiSsid, wifiPassword, wifiIpAddress);
                if (cameraModeSet) {
                    cameraHelper.stopNetworkRequest(context.getApplicationContext());
                    Thread.sleep(2000);
                    retCode = connectToCamera(25, (byte) 3);
                }
            }
        }

        return retCode;
    }

    /**
     * Works for connection modes 0, 2 and 4, so mode 4 can use both this and startHotspotMode. It
     * needs a stored Wi-Fi Direct flag of 1 and Wi-Fi turned on, then probes with mode 2 and up to
     * 20 retries.
     */
    public int startStationMode (final String[] wifiSsid, final String[] wifiPassword, final String[] wifiIpAddress, final int[] wdFrequency) throws InterruptedException, RemoteException {
        int retCode = -1;

        boolean checkForWifiDirect = false;

        if (cameraParams.connectionMode == 0 || cameraParams.connectionMode == 2 || cameraParams.connectionMode == 4) {
            checkForWifiDirect = true;
        }

        if (checkForWifiDirect) {
            //check if we are already set up based on preference saved parameters
            //if yes, use them, else return as failure
            int loadedFlag = loadWifiDirectConfig(wifiSsid, wifiPassword, wifiIpAddress, wdFrequency);
            if (loadedFlag == 1) {
                boolean[] wifiEnabledBool = new boolean[1];
                int wifiEnabledCode = enableWifi(wifiEnabledBool);
                if (wifiEnabledCode == 1) { //wifi is enabled
                    if (!wifiEnabledBool[0]) {
                        Thread.sleep(2000);
                    }
                    boolean cameraModeSet = enableAndGetWifiDirectInfo(wifiSsid, wifiPassword, wifiIpAddress, wdFrequency);
                    if (cameraModeSet) {
                        cameraHelper.stopNetworkRequest(context.getApplicationContext());
                        if (!wifiEnabledBool[0]) {
                            Thread.sleep(2000);
                        }
                        return connectToCamera(20, (byte) 2);
                    }
                }
            }
        }

        return retCode;
    }

    /**
     * Same layout as loadHotspotConfig: -1 when nothing is stored, otherwise the stored flag.
     * Index 0 is filled only for flag 1, and the frequency defaults to -1.
     */
    public int loadWifiDirectConfig (final String[] wifiSsid, final String[] wifiPassword, final String[] wifiIpAddress, final int[] wdFrequency) {
        boolean camConfLoaded = prefs.getBoolean("pref_storeCamConfFlag", false);
        int wifiDirectFlag = -1;

        if (camConfLoaded) {
            wifiDirectFlag = prefs.getInt("pref_storeWifiDirectFlag", -1);
            if (wifiDirectFlag == 1) {
                wifiSsid[0] = prefs.getString("pref_wifidirectssid", "0");
                wifiPassword[0] = prefs.getString("pref_wifidirectkey", "0");
                wifiIpAddress[0] = prefs.getString("pref_wifidirectmobipaddr", "0");
                wdFrequency[0] = prefs.getInt("pref_wifidirectfreqVal", -1);
            }
        }
        return wifiDirectFlag;
    }

    /**
     * Returns 1 on the first successful TCP connect, otherwise -1 once the counter passes
     * numOfRetries. With 20 retries, 21 failed connects end the loop. Each failure costs the
     * connect timeout, 3000 or 1000 ms, plus a 1 s sleep. Mode 1 requests a network with argument
     * 2, and every other mode stops the request.
     */
    public int connectToCamera(int numOfRetries, byte connectionMode) throws InterruptedException, RemoteException {
        int retCode = -1;

        String ipAddr = "";
        int port = 5677;
        int counter = 0;

        if (connectionMode == 1) {
            cameraHelper.requestNetwork(context.getApplicationContext(), 2);
            ipAddr = "192.168.1.202";
        } else if (connectionMode == 3) {
            cameraHelper.stopNetworkRequest(context.getApplicationContext());
            ipAddr = "192.168.43.202";
        } else {
            cameraHelper.stopNetworkRequest(context.getApplicationContext());
            ipAddr = "192.168.49.202";
        }
        // A setting points the SDK at another camera address (a stand-in on this machine in tests).
        ipAddr = System.getProperty("dalladex.ridecam.host", ipAddr);
        port = Integer.getInteger("dalladex.ridecam.port", port);

        AppLogger.get(context).log("wifiConnectionConf", "checkIfCameraModeInAPorSTA", "connectionMode:" + connectionMode + ", ipAddr: " + ipAddr, 2);

        if (cameraSocket == null) {
            cameraSocket = new Socket();
        }
        if (cameraAddress == null) {
            cameraAddress = new InetSocketAddress(ipAddr, port);
        }

        while (retCode < 0) {
            // Checks for interruption at the start of every attempt, so a cancelled thread leaves
            // within one attempt's time.
            if (Thread.currentThread().isInterrupted()) {
                throw (new InterruptedException());
            }

            try {
                if (DeviceUtil.isTargetSdk29Plus(context))
                    cameraSocket.connect(cameraAddress, 3000);
                else
                    cameraSocket.connect(cameraAddress, 1000);
                retCode = 1;
            } catch (Exception e) {
            }
            if (retCode < 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt during the pause is rethrown as a new InterruptedException, and
                    // the interrupt flag stays cleared.
                    throw (new InterruptedException());
                }
                // A Socket whose connect failed cannot be connected again, so it is closed and a
                // fresh one is created for the next attempt.
                closeCameraSocket();
                if (connectionMode == 1) {
                    cameraHelper.requestNetwork(context.getApplicationContext(), 2);
                } else {
                    cameraHelper.stopNetworkRequest(context.getApplicationContext());
                }
                if (cameraSocket == null) {
                    cameraSocket = new Socket();
                }
                if (cameraAddress == null) {
                    cameraAddress = new InetSocketAddress(ipAddr, port);
                }
                ++counter;
                if (counter > numOfRetries) {
                    retCode = -1;
                    break;
                }
            }
        }
        AppLogger.get(context).log("wifiConnectionConf", "checkIfCameraModeInAPorSTA", "DONE with checkIfCameraModeInAPorSTA. connectionMode:" + connectionMode + ", ipAddr: " + ipAddr, 2);

        // The socket is closed even after a successful connect, so the caller learns only that the
        // camera was reachable.
        closeCameraSocket();

        return retCode;
    }

    /**
     * Each close step has its own catch, so one failure does not skip the rest. On a socket that
     * never connected, getOutputStream throws and is ignored. Nulling both fields makes the next
     * connectToCamera start fresh.
     */
    public final void closeCameraSocket () {
        if (cameraSocket != null) {
            try {
                cameraSocket.getOutputStream().flush();
            } catch (Exception e) {
            }
            try {
                cameraSocket.getOutputStream().close();
            } catch (Exception e) {
            }
            try {
                cameraSocket.getInputStream().close();
            } catch (Exception e) {
            }
            try {
                cameraSocket.close();
            } catch (IOException e) {
            } catch (NullPointerException e) {
            }
            cameraSocket = null;
            cameraAddress = null;
        }
    }
}
