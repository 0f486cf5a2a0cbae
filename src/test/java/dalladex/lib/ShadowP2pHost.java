package dalladex.lib;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiP2pManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's Wi-Fi Direct for the tests (Robolectric's shadow discovers no peers): discoverPeers finds the
 * peers the test puts in range and announces them (WIFI_P2P_PEERS_CHANGED), requestPeers lists them, and
 * connect joins the group that the chosen peer owns (WIFI_P2P_CONNECTION_CHANGED, connected), removeGroup leaves it.
 */
@Implements(WifiP2pManager.class)
public class ShadowP2pHost extends ShadowWifiP2pManager {
    /**
     * The list is static and shared across tests, so each test must set up the peers it wants in
     * range.
     */
    static final List<WifiP2pDevice> inRange = new ArrayList<>();
    /**
     * Volatile because the test thread reads what the SDK sets on its own thread.
     */
    static volatile WifiP2pConfig lastConnect;
    static volatile boolean groupLeft;

    static WifiP2pDevice peer(String name, String address) {
        WifiP2pDevice device = new WifiP2pDevice();
        device.deviceName = name;
        device.deviceAddress = address;
        return device;
    }

    @Implementation
    protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        // onSuccess is posted to the caller's looper, so it arrives after discoverPeers returns,
        // as on a device; the caller must run on a thread that has a looper.
        new Handler(Looper.myLooper()).post(listener::onSuccess);
        // The broadcast is what makes receivers ask for the peer list through requestPeers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
    }

    @Implementation
    protected void requestPeers(WifiP2pManager.Channel channel, WifiP2pManager.PeerListListener listener) {
        // The copy keeps a list already answered from changing when a test alters inRange later.
        WifiP2pDeviceList peers = new WifiP2pDeviceList(new ArrayList<>(inRange));
        new Handler(Looper.myLooper()).post(() -> listener.onPeersAvailable(peers));
    }

    @Override
    @Implementation
    protected void removeGroup(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        groupLeft = true;
        // The parent still reports to the listener; the flag only records that the group was left.
        super.removeGroup(channel, listener);
    }

    @Override
    @Implementation
    protected void connect(WifiP2pManager.Channel channel, WifiP2pConfig config, WifiP2pManager.ActionListener listener) {
        lastConnect = config;
        // The parent reports the connect to the listener before the join is announced.
        super.connect(channel, config, listener);
        for (WifiP2pDevice device : inRange) {
            // Only a peer in range with the requested address forms a group; with no match no
            // broadcast goes out and the connection never completes.
            if (!device.deviceAddress.equals(config.deviceAddress)) continue;
            WifiP2pGroup group = new WifiP2pGroup();
            group.setOwner(device);
            WifiP2pInfo info = new WifiP2pInfo();
            info.groupFormed = true;
            Intent joined = new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
                    .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, info)
                    .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP, group)
                    .putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI_P2P, 0, true,
                            NetworkInfo.State.CONNECTED));
            RuntimeEnvironment.getApplication().sendBroadcast(joined);
        }
    }
}
