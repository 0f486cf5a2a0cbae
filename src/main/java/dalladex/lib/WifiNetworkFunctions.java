/*
 * Controls Wi-Fi and process network binding so the app can reach a camera whose SSID matches
 * cameraParams.wifiCameraRegex. requestNetwork and stopNetworkRequest share the lock, the stopped
 * flag and a single NetworkCallback. A request binds the whole process to the first network that
 * becomes available, unless it was stopped first, and the callback then unregisters itself. The
 * connect and scan helpers set a flag on CameraWifiManager and then sleep-poll until that flag
 * turns false or a retry count runs out, so they block the calling thread for seconds.
 * addWifiToNetwork tries saved configurations first and falls back to network suggestions on SDK
 * 29+ targets.
 */
package dalladex.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.WifiNetworkSuggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class WifiNetworkFunctions {
    public Context context;
    public CameraParams cameraParams;
    /**
     * Guards stopped and serializes the callback's bind/unregister against stopNetworkRequest.
     */
    public final Object lock = new Object();
    /**
     * Set by stopNetworkRequest and cleared at the start of requestNetwork. While it is true,
     * onAvailable skips binding the process.
     */
    public boolean stopped = false;

    /**
     * Created once in the constructor and registered again by each requestNetwork call.
     */
    public ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Elapsed-millis time of the last zero-scan report. It is 0 until the first report.
     */
    public long lastZeroScanTime = 0;

    // 1: cellular with internet, 2: wifi
    public final boolean isUnsuitableNetwork(int netCapabilityNeeded, NetworkCapabilities capabilities) {
        // Defaults to unsuitable, so null capabilities and any code other than 1 or 2 return true.
        boolean unsuitable = true;
        if (capabilities != null) {
            if (netCapabilityNeeded == 1) {
                unsuitable = !(
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                );
            } else if (netCapabilityNeeded == 2) {
                unsuitable = !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            }
        }
        return unsuitable;
    }

    public static void unbindProcessFromNetwork(Context context) {
        try {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Passing null clears the process binding, so traffic goes back to the default
            // network. Any exception is printed and swallowed.
            connectivityManager.bindProcessToNetwork(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestNetwork(Context context, int netCapability) throws InterruptedException {
        boolean requestingNetwork = false;
        synchronized (lock) {
            // Reset so that the callback registered below can bind again after an earlier stop.
            stopped = false;
        }
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // If the process is already bound to a network that meets the need, nothing is
            // requested. For example, a process bound to Wi-Fi with code 2 leaves
            // requestingNetwork false.
            Network binderNet = connectivityManager.getBoundNetworkForProcess();
            if (binderNet != null) {
                NetworkCapabilities netCap = connectivityManager.getNetworkCapabilities(binderNet);
                requestingNetwork = isUnsuitableNetwork(netCapability, netCap);
            } else {
                requestingNetwork = true;
            }
        } else {
            requestingNetwork = true;
        }

        if (requestingNetwork) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            // Unknown capability codes leave the builder empty, and no request is made.
            boolean isNewElseVersion = true;
            if (netCapability == 1) {
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            } else if (netCapability == 2) {
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            } else {
                isNewElseVersion = false;
            }
            if (isNewElseVersion) {
                try {
                    // When there is no manager or no callback, the request is skipped, but the 100
                    // ms sleep still happens. Any exception from the request is printed, not
                    // thrown.
                    if (networkCallback != null && connectivityManager != null) {
                        connectivityManager.requestNetwork(builder.build(), networkCallback);
                    }
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public WifiNetworkFunctions(Context context, CameraParams cameraParams) {
        this.context = context;
        this.cameraParams = cameraParams;
        // The callback captures the constructor's context parameter, not the field, for its
        // ConnectivityManager lookup.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // Runs under the lock so a bind cannot interleave with stopNetworkRequest setting
                // stopped and unregistering.
                synchronized (lock) {
                    final ConnectivityManager ch =
                            (ConnectivityManager) context.getApplicationContext()
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (!stopped) {
                        try {
                            ch.bindProcessToNetwork(network);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // Unregisters itself after the first available network, even when stopped.
                        // As a result, each requestNetwork call binds at most once.
                        ch.unregisterNetworkCallback(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    public final boolean waitForWifiConnection(final String[] pwdReceived, CameraWifiManager cameraWifiManager, Context context) throws InterruptedException {
        int i = 0;
        boolean containsInfo = checkConnectedSsid(pwdReceived, cameraWifiManager, context);
        while (!containsInfo) {
            // The loop makes one initial check, then up to 10 retries 1 s apart. i ends at 0 on an
            // immediate match, at the retry number on a later match, or at 11 when every retry
            // fails.
            if (++i <= 10) {
                Thread.sleep(1000);

                containsInfo = checkConnectedSsid(pwdReceived, cameraWifiManager, context);
            } else {
                break;
            }
        }
        AppLogger.getLogger(context).log("WifiNetworkFunctions", "waitingForWifiConnection", "# of attempt to connect to Wifi: " + i + ", connectedStatus: " + containsInfo, 2);
        return containsInfo;
    }

    public void stopNetworkRequest(Context context) throws InterruptedException {
        synchronized (lock) {
            // Set before unregistering, so an onAvailable that arrives afterwards skips the bind.
            stopped = true;
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null && networkCallback != null) {
                try {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                } catch (Exception e) {
                    // once unregister is called, it might throw an exception
                }
            }
        }
        // Runs outside the lock. Clears any binding made by an earlier callback.
        unbindProcessFromNetwork(context);
    }

    /**
     * Forgets the networks whose SSID matches desiredSSID, treated as a regular expression that
     * must match the whole quoted-stripped name. It re-enables all other saved networks and then
     * reconnects. It does nothing when Wi-Fi is off or the service is missing.
     */
    public static void resetWifiNetworks(Context context, String desiredSSID) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            if (DeviceUtil.isTargetSdk29Plus(context)) {
                // getSSID returns the name in double quotes. The quotes are stripped so
                // "\"CAM_01\"" can match a regex such as CAM_.*.
                String connectedSsid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
                if (connectedSsid.matches(desiredSSID)) {
                    // On SDK 29+ targets, only the suggestion for the currently connected matching
                    // SSID is removed.
                    wifiManager.removeNetworkSuggestions(Collections.singletonList(
                            new WifiNetworkSuggestion.Builder()
                                    .setSsid(connectedSsid)
                                    .build()
                    ));
                }
            } else {
                DeviceUtils.setWifiEnabled(context, wifiManager, true);
            }

            // May be null, in which case only reconnect runs.
            List<WifiConfiguration> wifiConfigurationList = wifiManager.getConfiguredNetworks();
            if (wifiConfigurationList != null) {

                AppLogger.getLogger(context).log("WifiNetworkFunctions", "staticDisableDashCamWifiAndEnableOthers", "Disable all the wifi which isn't the desired one and enabling the required one. SSID size: " + wifiConfigurationList.size(), 2);

                for (WifiConfiguration c : wifiConfigurationList) {
                    if (c.SSID.replace("\"", "").matches(desiredSSID)) {
                        int ssid = c.networkId;
                        // Disabled and then removed, so the matching network is no longer a
                        // candidate for reconnect.
                        wifiManager.disableNetwork(ssid);
                        wifiManager.removeNetwork(ssid);
                    } else if (c.SSID != null) {
                        // attemptConnect is false, so these networks become eligible again without
                        // forcing a switch to any of them.
                        wifiManager.enableNetwork(c.networkId, false);
                    }
                }
            }
            // Lets the system pick a network now that the matching ones are gone.
            wifiManager.reconnect();
        }
    }

    public final void reportLocationNotEnabled() {
        long currentTime = DeviceUtil.getElapsedMillis();
        // Reports at most once per 60,000 ms of elapsed time. For example, after a report at
        // 100,000 the next one cannot come before 160,001.
        if (currentTime - lastZeroScanTime > 60 * 1000) {  //to avoid continuous report, we send only every minute
            AppLogger.getLogger(context).log("WifiNetworkFunctions", "sendLocationNotEnabledEvent", "Zero scan results, Location might not have been enabled", 2);
            EventBus.post(-185);
            lastZeroScanTime = currentTime;
        }
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On SDK 29+ targets, only the existence of an active network counts, not its connected
        // state.
        if (DeviceUtil.isTargetSdk29Plus(context)) {
            return cm.getActiveNetwork() != null;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            return activeNetwork.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * Reads the current Wi-Fi SSID and tests it against cameraParams.wifiCameraRegex. It also
     * stores the raw SSID in pwdReceived[0] for the caller. When Wi-Fi is off, it turns Wi-Fi on
     * and reports using an empty SSID.
     */
    public boolean checkConnectedSsid(final String[] pwdReceived, CameraWifiManager cameraWifiManager, Context context) throws InterruptedException {
        boolean containsInfo;
        String ssid, connectedSSid = "";

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean[] wifiOnStartedFlag = {false};
        cameraWifiManager.enableWifi(wifiOnStartedFlag);
        if (wifiManager.isWifiEnabled()) {
            ssid = "";
            WifiInfo info = wifiManager.getConnectionInfo();

            if (null != info) {
                // The supplicant state is mapped to a detailed state. Only CONNECTED and
                // OBTAINING_IPADDR count, so a link that is still authenticating leaves the SSID
                // empty.
                NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(info.getSupplicantState());
                if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    connectedSSid = info.getSSID();
                    ssid = connectedSSid;
                }
            }
        } else {
            ssid = "";
            DeviceUtils.setWifiEnabled(this.context, wifiManager, true);
        }

        // The quotes are stripped and the whole name must match. An empty SSID returns true only
        // if the regex accepts an empty string.
        containsInfo = ssid.replace("\"", "").matches(cameraParams.wifiCameraRegex);
        AppLogger.getLogger(context).log("WifiNetworkFunctions", "getTheWifiConnectedInfo", "Does the Wifi connected SSID matches with that in camera params:" + containsInfo, 2);

        // Stores the SSID as reported (still quoted), or an empty string when not connected.
        pwdReceived[0] = ssid;
        return containsInfo;
    }

    /**
     * Optionally starts a scan, waits briefly for results, and reads the scan list. When
     * msgCallback is true, it posts the matching SSIDs. The return value reports only whether a
     * scan was started.
     */
    public final boolean scanWifiNetworks(WifiManager wifiManager, CameraWifiManager cameraWifiManager, boolean msgCallback) throws InterruptedException {
        boolean scanStartFlag = false;
        AppLogger.getLogger(context).log("WifiNetworkFunctions", "callbacksOnRideCamAround", "Calling the method : " + cameraParams.skipScanFlag, 2);
        // When skipScanFlag is set, no scan starts, scanStartFlag stays false, and the cached
        // results are read below.
        if (!cameraParams.skipScanFlag) {
            if (DeviceUtil.isTargetSdk29Plus(context)) {
                if (!wifiManager.isWifiEnabled()) {
                    DeviceUtils.setWifiEnabled(context, wifiManager, true);
                    // Waits up to 4 × 500 ms = 2 s for Wi-Fi to come on before scanning.
                    int maxCount = 4;
                    while (!wifiManager.isWifiEnabled() && maxCount > 0) {
                        Thread.sleep(500);
                        maxCount--;
                    }
                }
                scanStartFlag = wifiManager.startScan();
            } else {
                scanStartFlag = wifiManager.startScan();
            }
        }
        AppLogger.getLogger(context).log("WifiNetworkFunctions", "callbacksOnRideCamAround", "scanStartFlag: " + scanStartFlag, 2);

        int j = 0;
        if (scanStartFlag) {
            // The loop waits while the flag stays true, polling every 300 ms. It stops after at
            // most 7 polls, about 2.1 s, when j passes 6.
            cameraWifiManager.scanResultsAvailable = true;
            boolean status = true;
            while (status) {
                Thread.sleep(300);
                status = cameraWifiManager.scanResultsAvailable;
                j++;
                if (j > 6) {
                    status = false;
                }
            }
            AppLogger.getLogger(context).log("WifiNetworkFunctions", "callbacksOnRideCamAround", "waiting for Scan Result. # of Scan wait Attempts " + j, 2);
        }

        // Read whether or not a scan ran. An empty list triggers the throttled location report.
        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (scanResults.size() == 0) {
            this.reportLocationNotEnabled();
        }
        if (msgCallback) {
            ArrayList<String> msgList = new ArrayList<>();
            AppLogger.getLogger(context).log("WifiNetworkFunctions", "callbacksOnRideCamAround", "SSID list " + scanResults.size(), 2);
            for (int itr = 0; itr < scanResults.size(); itr++) {
                ScanResult curResult = scanResults.get(itr);
                // Quotes are stripped, and the whole SSID must match the camera regex to be
                // listed.
                final String ssid = curResult.SSID.replace("\"", "");
                if (ssid.matches(cameraParams.wifiCameraRegex)) {
                    msgList.add(ssid);
                }
            }
            AppLogger.getLogger(context).log("WifiNetworkFunctions", "callbacksOnRideCamAround", "SSID list found : " + msgList.size(), 2);
            // Posted even when no SSID matched, so listeners also receive an empty list.
            EventBus.postSsids(context, msgList);
        }
        return scanStartFlag;
    }

    /**
     * Runs disconnect, enable and reconnect in that order. After each step that returns true, it
     * sets the matching pending flag and polls every 300 ms until the flag clears or 5 polls
     * (about 1.5 s) have passed.
     */
    public final void connectWithNetId(WifiManager wifiManager, CameraWifiManager cameraWifiManager, int netId) throws InterruptedException {
        boolean status;
        if (wifiManager.disconnect()) {
            status = true;
            cameraWifiManager.disconnectPending = true;
            int j = 0;
            while (status) {
                Thread.sleep(300);
                status = cameraWifiManager.disconnectPending;
                j++;
                if (j > 4) {
                    break;
                }
            }
            AppLogger.getLogger(context).log("WifiNetworkFunctions", "connectWithNetId", "Disconnect from network. # of disconnect Attempts " + j, 2);
        }
        // attemptConnect true asks the system to connect to netId, disabling the other saved
        // networks.
        if (wifiManager.enableNetwork(netId, true)) {
            status = true;
            cameraWifiManager.connectPending = true;
            int j = 0;
            while (status) {
                Thread.sleep(300);
                status = cameraWifiManager.connectPending;
                j++;
                if (j > 4) {
                    break;
                }
            }
            AppLogger.getLogger(context).log("WifiNetworkFunctions", "connectWithNetId", "Enable network. # of enable Attempts " + j, 2);
        }
        if (wifiManager.reconnect()) {
            status = true;
            cameraWifiManager.connectPending = true;
            int j = 0;
            while (status) {
                Thread.sleep(300);
                status = cameraWifiManager.connectPending;
                j++;
                if (j > 4) {
                    break;
                }
            }
            AppLogger.getLogger(context).log("WifiNetworkFunctions", "connectWithNetId", "Reconnect network. # of enable Attempts " + j, 2);
        }
    }

    /**
     * Returns a network id for wifiSSID, or -1 when every attempt failed. The attempts run in
     * order: add a configuration (three variants), look up an existing saved configuration, and on
     * SDK 29+ targets add a suggestion, which yields 0 on success. pwdReceived[0] is set to true
     * on every path.
     */
    public final int addWifiToNetwork(String wifiSSID, WifiManager wifiManager, int netId, int nextPriority, Context context, boolean[] pwdReceived) {
        // WifiConfiguration expects the SSID and PSK strings wrapped in double quotes. The same
        // quoted SSID is compared in the lookup below.
        String ssid = String.format("\"%s\"", wifiSSID);
        String password = String.format("\"%s\"", "<camera-wifi-password>");
        // Caps the priority just above a known id. For example, netId 3 with nextPriority 10 gives
        // priority 4, while netId -1 leaves it unchanged.
        if (netId != -1 && netId < nextPriority) {
            nextPriority = netId + 1;
        }

        AppLogger.getLogger(context).log("WifiNetworkFunctions", "addWifiToNetwork", "Adding the wifi which is the desired one. " + wifiSSID + ", priority: " + nextPriority + ", netId: -1", 2);

        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = ssid;
        wifiConfig.preSharedKey = password;
        wifiConfig.priority = nextPriority;

        // Each retry changes the same config object, so later attempts keep the fields set
        // earlier: first plain, then hidden with WPA_PSK, then with every listed cipher and
        // protocol added.
        netId = wifiManager.addNetwork(wifiConfig);
        if (netId == -1) {
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
            wifiConfig.hiddenSSID = true;

            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            netId = wifiManager.addNetwork(wifiConfig);
            if (netId == -1) {
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                netId = wifiManager.addNetwork(wifiConfig);
            }
        }
        // Falls back to an already saved network with the same quoted SSID. The last match wins,
        // and any exception leaves netId at -1.
        if (netId == -1) {
            try {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                List<WifiConfiguration> confiList = wm.getConfiguredNetworks();
                if (confiList != null) {
                    for (WifiConfiguration wifiConf : confiList) {
                        // Compares the stored quoted SSID with the quoted name.
                        if (ssid.equals(wifiConf.SSID)) {
                            netId = wifiConf.networkId;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        if (netId == -1 && DeviceUtil.isTargetSdk29Plus(this.context)) {
            Semaphore semaphore = new Semaphore(0);
            final WifiNetworkSuggestion.Builder wifiNetworkSuggestionBuilder =
                    new WifiNetworkSuggestion.Builder();
            wifiNetworkSuggestionBuilder.setSsid(wifiSSID);
            wifiNetworkSuggestionBuilder.setWpa2Passphrase("<camera-wifi-password>");
            wifiNetworkSuggestionBuilder.setPriority(nextPriority);
            wifiNetworkSuggestionBuilder.setIsAppInteractionRequired(false);
            final WifiNetworkSuggestion wifiNetworkSuggestion =
                    wifiNetworkSuggestionBuilder.build();
            final List<WifiNetworkSuggestion> suggestionsList =
                    Collections.singletonList(wifiNetworkSuggestion);
            // The suggestion carries the same passphrase and priority as the configuration
            // attempts, and needs no user interaction.
            int status = wifiManager.addNetworkSuggestions(suggestionsList);
            if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {

                final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Any post-connection broadcast releases the waiting thread.
                        semaphore.release();
                    }
                };
                final IntentFilter intentFilter =
                        new IntentFilter(WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION);
                this.context.getApplicationContext().registerReceiver(broadcastReceiver, intentFilter);
                try {
                    // Waits up to 20 s for the broadcast. The acquire result is not checked.
                    semaphore.tryAcquire(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Returned in place of a real network id after the wait, whether or not the
                // broadcast arrived.
                netId = 0;

            }else if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_APP_DISALLOWED){
                // The user or system has disallowed suggestions from this app. The event is posted
                // with true and netId stays -1.
                EventBus.post(new Callback.WifiSuggestionEvent(true));
            } else if (status != WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_DUPLICATE) {
                // the already built suggestion is submitted again
                wifiNetworkSuggestionBuilder.setIsHiddenSsid(true);
                wifiNetworkSuggestionBuilder.setWpa3Passphrase(password);
                status = wifiManager.addNetworkSuggestions(suggestionsList);
                if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
                    netId = 0;
                }
            }

        }

        AppLogger.getLogger(context).log("WifiNetworkFunctions", "addWifiToNetwork", "DONE with Adding the wifi which is the desired one. " + wifiSSID + ", priority: " + nextPriority + ", netId: " + netId, 2);

        pwdReceived[0] = true;
        return netId;
    }

    /**
     * Turns Wi-Fi on if needed, then waits for connectPending to clear and checks the SSID. If the
     * pending flag is still set and the SSID check failed, it requests the network directly with a
     * WifiNetworkSpecifier.
     */
    public final void connectWithoutNetId(WifiManager wifiManager, CameraWifiManager cameraWifiManager, String wifiSSID) throws InterruptedException {
        boolean status;
        boolean wifiEnabled = wifiManager.isWifiEnabled();
        if (!wifiEnabled) {
            DeviceUtils.setWifiEnabled(context, wifiManager, true);
        }
        {
            // Polls up to 50 × 100 ms = 5 s for Wi-Fi to turn on.
            int j = 50;
            while (!wifiEnabled && j > 0) {
                Thread.sleep(100);
                j--;
                wifiEnabled = wifiManager.isWifiEnabled();
            }
        }
        if (wifiEnabled) {
            status = true;
            cameraWifiManager.connectPending = true;
            // Then waits up to 40 × 1 s for connectPending to clear. waitForWifiConnection can add
            // about 10 s more.
            int j = 40;
            while (status && j > 0) {
                Thread.sleep(1000);
                status = cameraWifiManager.connectPending;
                j--;
            }
            String[] pwdReceived = new String[1];
            status = this.waitForWifiConnection(pwdReceived, cameraWifiManager, context);
            if (cameraWifiManager.connectPending && !status) {
                final WifiNetworkSpecifier.Builder builder =
                        new WifiNetworkSpecifier.Builder();
                builder.setSsid(wifiSSID);
                builder.setWpa2Passphrase("<camera-wifi-password>");

                final WifiNetworkSpecifier wifiNetworkSpecifier = builder.build();
                final NetworkRequest.Builder networkRequestBuilder =
                        new NetworkRequest.Builder();
                networkRequestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                networkRequestBuilder.setNetworkSpecifier(wifiNetworkSpecifier);
                final NetworkRequest networkRequest = networkRequestBuilder.build();
                final ConnectivityManager connectivityManager = (ConnectivityManager) context.
                        getSystemService(Context.CONNECTIVITY_SERVICE);

                ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                    }

                    @Override
                    public void onUnavailable() {
                        // Called when the request below times out or cannot be met. If Wi-Fi is
                        // on, the event is posted with true; otherwise Wi-Fi is switched back on.
                        boolean wifiEnabled = wifiManager.isWifiEnabled();
                        if (wifiEnabled){
                            EventBus.post(new Callback.WifiSuggestionEvent(true));
                        } else {
                            DeviceUtils.setWifiEnabled(context, wifiManager, true);
                        }
                    }
                };
                if (connectivityManager != null) {
                    // The 60,000 ms timeout makes onUnavailable fire if no matching network
                    // appears in time.
                    connectivityManager.requestNetwork(networkRequest, networkCallback, 60000);
                }

                status = cameraWifiManager.connectPending;
                j = 0;
                while (status) {
                    Thread.sleep(100);

                    status = cameraWifiManager.connectPending;
                    j++;
                    // After 31 polls of 100 ms (about 3.1 s) with connectPending still set, the
                    // event is posted with false and waiting stops.
                    if (j > 30) {
                        EventBus.post(new Callback.WifiSuggestionEvent(false));
                        break;
                    }
                }
                AppLogger.getLogger(context).log("WifiNetworkFunctions", "connectWithoutNetId", "Enable Network Attempt count:" + j, 2);
            }
        }
    }
}
