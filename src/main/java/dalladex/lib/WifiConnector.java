/*
 * Wi-Fi Direct connector that, on devices where Clock.isMdtDevice is true, disables the phone's
 * saved Wi-Fi networks from construction until close. The constructor snapshots the current
 * connection and saved networks; pauseDiscovery power-cycles Wi-Fi and disables the saved networks
 * again; close tears down the peer-to-peer state and re-enables the snapshot. Wi-Fi enable changes
 * are reported on the main thread as WifiStateChangeEvent.
 */
package dalladex.lib;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;

import java.util.ArrayList;
import java.util.List;

public class WifiConnector extends WifiDirectConnector {
    /**
     * Filled by saveWifiState; close re-enables each entry. Stays empty on other devices.
     */
    public List<WifiConfiguration> savedNetworks = new ArrayList<>();
    /**
     * Connection at the time of saveWifiState; close uses its network id to pick which network to
     * reconnect to.
     */
    public WifiInfo connectionInfo;

    public WifiConnector(Context context, SmartCamConnectParameters connParams, WifiDirectConnector.ConnectionListener connectListener, WifiDirectConnector.DisconnectionListener disconnectListener, WifiDirectConnector.DeviceSelectListener deviceSelectListener, EngineCallback stats) {
        super(context, connParams, connectListener, disconnectListener, deviceSelectListener, stats);
        logTag = "SCC_Connector";
        setEnableCallback(this::postWifiStateChange);
        if (Clock.isMdtDevice()) {
            saveWifiState();
        }
    }

    /**
     * Disables each saved network and keeps it for close. Iteration stops at the first null entry,
     * so later networks stay enabled and are not in the list; a null list leaves everything
     * unchanged.
     */
    public final void saveWifiState() {
        connectionInfo = wifiManager.getConnectionInfo();
        List<WifiConfiguration> savedConfigs = wifiManager.getConfiguredNetworks();
        if (savedConfigs == null) return;
        for (WifiConfiguration savedConfig : savedConfigs) {
            if (savedConfig == null) return;
            wifiManager.disableNetwork(savedConfig.networkId);
            savedNetworks.add(savedConfig);
        }
    }

    /**
     * Turns Wi-Fi off and polls once a second for up to 5 seconds until it reports disabled, then
     * does the same for enabling; a wait that runs out does not stop the method. That is at most
     * about 10 seconds of sleep.
     */
    @Override
    public void pauseDiscovery() throws InterruptedException {
        final AppLogger logger = AppLogger.getInstance(context);
        logger.d(logTag, "disableAndEnableWIFI", "");
        wifiManager.setWifiEnabled(false);
        for (int i = 0; i < 5; i++) {
            Thread.sleep(1000);
            if (!wifiManager.isWifiEnabled()) {
                logger.log(logTag, "disableAndEnableWIFI", "WIFI disabled", 2);
                break;
            }
        }
        wifiManager.setWifiEnabled(true);
        for (int i = 0; i < 5; i++) {
            Thread.sleep(1000);
            if (wifiManager.isWifiEnabled()) {
                logger.log(logTag, "disableAndEnableWIFI", "WIFI enabled", 2);
                break;
            }
        }

        AppLogger.log(logTag, "disableAndEnableWIFI", "Finished - wifiEnabled=" + wifiManager.isWifiEnabled());

        if (Clock.isMdtDevice()) {
            List<WifiConfiguration> savedConfigs = wifiManager.getConfiguredNetworks();
            // Nothing is added to savedNetworks here, so close restores only the constructor's
            // snapshot.
            if (savedConfigs == null) return;
            for (WifiConfiguration savedConfig : savedConfigs) {
                if (savedConfig == null) return;
                wifiManager.disableNetwork(savedConfig.networkId);
            }
        }
    }

    @Override
    public void close() {
        closed = true;

        // Undoes the peer-to-peer step for the current state: stop discovery, cancel a pending
        // connect, or remove the group.
        if (state == ConnectionState.SCANNING || state == ConnectionState.AWAITING_CONNECT) {
            p2pManager.stopPeerDiscovery(channel, emptyListener);
        } else if (state == ConnectionState.CONNECTING) {
            p2pManager.cancelConnect(channel, emptyListener);
        } else if (state == ConnectionState.CONNECTED) {
            p2pManager.removeGroup(channel, emptyListener);
        }

        // Restores the Wi-Fi state held in wifiEnabled and cancels scheduled discovery before
        // releasing receivers and locks.
        wifiManager.setWifiEnabled(wifiEnabled);
        handler.removeCallbacks(discoverRunnable);

        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        lock.release();
        // The previously connected network is enabled first with true, asking the system to
        // connect to it; the rest follow with false, so they become available without being
        // chosen.
        for (WifiConfiguration savedNetwork : savedNetworks) {
            if (connectionInfo != null && connectionInfo.getNetworkId() == savedNetwork.networkId) {
                wifiManager.enableNetwork(savedNetwork.networkId, true);
            }
        }
        for (WifiConfiguration savedNetwork : savedNetworks) {

            boolean isCurrentNetwork = connectionInfo != null && connectionInfo.getNetworkId() == savedNetwork.networkId;

            if (!isCurrentNetwork) wifiManager.enableNetwork(savedNetwork.networkId, false);
        }
    }

    /**
     * Posted to the main handler so listeners receive the event on the main thread.
     */
    public final void postWifiStateChange() {
        final Runnable runnable = () -> EventDispatcher.post(new Callback.WifiStateChangeEvent(true));
        Clock.mainHandler.post(runnable);
    }
}
