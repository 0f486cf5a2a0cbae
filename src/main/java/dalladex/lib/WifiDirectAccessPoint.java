package dalladex.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class WifiDirectAccessPoint implements WifiP2pManager.ConnectionInfoListener, WifiP2pManager.GroupInfoListener {
    public WifiP2pManager manager;
    public WifiP2pManager.Channel channel;
    public BroadcastReceiver receiver;
    public IntentFilter intentFilter;
    public Context context;
    public AppLogger logger;
    public int p2pState;
    public String networkName;
    public String passphrase;
    public String groupOwnerAddress;
    public int frequency;
    /**
     * Shared across all instances. 1 connected, 2 group owner, 4 group info captured; negative
     * values mark client role (-3), errors (-4) or torn down (-1).
     */
    public static int wifiDirectConnectionStatus = -1;

    public WifiDirectAccessPoint(Context context) {
        networkName = "";
        passphrase = "";
        groupOwnerAddress = "";
        frequency = -1;
        receiver = null;
        intentFilter = null;
        p2pState = 0;
        this.context = context;
        logger = Logger2.getInstance(context);
    }

    @Override
    public void onConnectionInfoAvailable(WifiP2pInfo info) {
        try {
            // Only the group owner goes on to query group info; a client only records -3.
            if (info.isGroupOwner) {
                groupOwnerAddress = info.groupOwnerAddress.getHostAddress();
                wifiDirectConnectionStatus = 2;
                manager.requestGroupInfo(channel, this);
            } else {
                wifiDirectConnectionStatus = -3;
                logger.log("wifiDirectCreateAP", "onConnectionInfoAvailable", "we are client !! group owner address is: " + info.groupOwnerAddress.getHostAddress(), 2);
            }
        } catch (Exception error1) {
            wifiDirectConnectionStatus = -4;
            logger.log("wifiDirectCreateAP", "onConnectionInfoAvailable", "onConnectionInfoAvailable, error", 2, error1);
        }
    }

    @Override
    public synchronized void onGroupInfoAvailable(WifiP2pGroup group) {
        String deviceName;
        String deviceAddress;

        // Status 4 means name, passphrase and frequency are already stored, so later callbacks
        // leave them unchanged.
        if (wifiDirectConnectionStatus == 4) {
            logger.log("wifiDirectCreateAP", "onGroupInfoAvailable", "wifiDirectConnectionStatus is already 4, hence returning:WD Name: " + networkName + " " + frequency, 2);
        } else {
            try {
                group.getClientList();
                Collection<WifiP2pDevice> clients = group.getClientList();
                int index = 0;

                // The for-update logs each client after the body fills deviceName and
                // deviceAddress, and index starts at 1.
                for (Iterator<WifiP2pDevice> iterator = clients.iterator(); iterator.hasNext(); logger.log("wifiDirectCreateAP", "onGroupInfoAvailable", "Client " + index + " : " + deviceName + " " + deviceAddress, 2)) {
                    WifiP2pDevice client = iterator.next();
                    ++index;
                    deviceName = client.deviceName;
                    deviceAddress = client.deviceAddress;
                }

                networkName = group.getNetworkName();
                passphrase = group.getPassphrase();
                frequency = this.parseFrequency(group);
                // Status becomes 4 only after all three fields are set; an exception leaves the
                // earlier status.
                wifiDirectConnectionStatus = 4;
                logger.log("wifiDirectCreateAP", "onGroupInfoAvailable", "WD Name: " + networkName + " " + frequency, 2);
            } catch (Exception e) {
                logger.log("wifiDirectCreateAP", "onGroupInfoAvailable", "onGroupInfoAvailable, error", 2, e);
            }
        }
    }

    /**
     * Blocks the caller up to 2 seconds for the async reply. A timeout or null group returns
     * false; a null manager returns false at once.
     */
    public final boolean isGroupPresent(WifiP2pManager manager) {
        final boolean[] status = {false};
        if (manager != null) {
            Semaphore sph = new Semaphore(0);
            manager.requestGroupInfo(this.channel, (group) -> handleGroupInfo(status, sph, group));

            try {
                boolean acquired = sph.tryAcquire(2L, TimeUnit.SECONDS);
                this.logger.log("wifiDirectCreateAP", "requestWDGroupInfo", "Waited for requestWDGroupInfo being successful, permit acquired: " + acquired + ", threadName: " + Thread.currentThread().getName(), 2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return status[0];
    }

    /**
     * Status is reset first so listeners see teardown straight away. Channel.close needs API 27,
     * and fields are cleared last because removeLocalGroup still uses manager and channel.
     */
    public void teardown() throws InterruptedException {
        wifiDirectConnectionStatus = -1;
        if (this.context != null && this.receiver != null) {
            this.context.getApplicationContext().unregisterReceiver(this.receiver);
        }

        this.removeLocalGroup();
        if (Build.VERSION.SDK_INT >= 27) {
            this.channel.close();
        }

        this.context = null;
        this.manager = null;
        this.channel = null;
        this.receiver = null;
        this.intentFilter = null;
    }

    /**
     * Waits up to 2 seconds in total. Returns true only when removeGroup reported success; no
     * group present returns false; a null manager counts as already removed (true).
     */
    public final boolean removeLocalGroup() throws InterruptedException {
        WifiP2pManager manager = this.manager;
        if (manager != null) {
            final boolean[] status = new boolean[]{false};
            final Semaphore sph = new Semaphore(0);
            manager.requestGroupInfo(this.channel, (groupInfo) -> {
                WifiP2pManager wifiP2pManager;
                if (groupInfo != null) {
                    wifiP2pManager = manager;
                    WifiP2pManager.Channel channel = this.channel;
                    WifiP2pManager.ActionListener actionListener = new WifiP2pManager.ActionListener() {
                        @Override
                        public void onSuccess() {
                            status[0] = true;
                            logger.log("wifiDirectCreateAP", "removeGroup", "Cleared Local Group, threadName: " + Thread.currentThread().getName(), 2);
                            sph.release();
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            logger.log("wifiDirectCreateAP", "removeGroup", "Clearing Local Group failed, error code " + errorCode + ", threadName: " + Thread.currentThread().getName(), 2);
                            sph.release();
                        }
                    };
                    wifiP2pManager.removeGroup(channel, actionListener);
                } else {
                    // With no group, the permit is released at once so the caller does not wait
                    // out the timeout.
                    sph.release();
                }
            });

            try {
                boolean acquired = sph.tryAcquire(2L, TimeUnit.SECONDS);
                this.logger.log("wifiDirectCreateAP", "removeGroup", "Waited for removeGroup being successful, permit acquired: " + acquired + ", threadName: " + Thread.currentThread().getName(), 2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this.logger.log("wifiDirectCreateAP", "removeGroup", "removeGroup status: " + status[0], 2);
            return status[0];
        } else {
            return true;
        }
    }

    /**
     * Reads the frequency by scanning group.toString() for a "frequency" token and taking the next
     * ':'-separated item. For "frequency: 5180" it returns 5180. Returns -1 when the token is
     * absent or the number does not parse.
     */
    public final int parseFrequency(WifiP2pGroup group) {
        boolean freqNext = false;
        int freq = -1;

        try {
            String groupStr = group.toString();
            String[] tokens = groupStr.split("\n");
            String[] lines = tokens;
            int lineCount = tokens.length;

            for (int lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
                String token = lines[lineIndex];
                token = token.trim();
                String[] items = token.split(":");
                String[] parts = items;
                int partCount = items.length;

                for (int partIndex = 0; partIndex < partCount; ++partIndex) {
                    String item = parts[partIndex];
                    item = item.trim();
                    // A value on the following line is also taken, because freqNext carries over
                    // to the next line.
                    if (freqNext) {
                        freq = Integer.valueOf(item);
                        break;
                    }

                    if (item.equalsIgnoreCase("frequency")) {
                        freqNext = true;
                    }
                }

                if (freqNext) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return freq;
    }

    /**
     * Always releases the permit, found or not, so isGroupPresent wakes before its timeout.
     */
    private void handleGroupInfo(final boolean[] status, Semaphore sph, WifiP2pGroup group) {
        if (group != null) {
            this.logger.log("wifiDirectCreateAP", "Start", "group already present", 2);
            this.onGroupInfoAvailable(group);
            status[0] = true;
        } else {
            this.logger.log("wifiDirectCreateAP", "Start", "group NOT present yet", 2);
        }

        sph.release();
    }

    public static class AccessPointReceiver extends BroadcastReceiver {
        public WifiDirectAccessPoint owner;
        public WifiP2pManager.Channel channel;
        public WifiP2pManager manager;
        public AppLogger logger;

        public AccessPointReceiver(WifiDirectAccessPoint context, WifiP2pManager manager, WifiP2pManager.Channel channel, AppLogger logger) {
            this.owner = context;
            this.channel = channel;
            this.manager = manager;
            this.logger = logger;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            context.getApplicationContext();
            String action = intent.getAction();
            if ("android.net.wifi.p2p.STATE_CHANGED".equals(action)) {
                int state = intent.getIntExtra("wifi_p2p_state", -1);
                // 2 is the enabled value of the p2p state extra; any other value, including the -1
                // default, marks p2pState 2.
                if (state == 2) {
                    logger.log("wifiDirectCreateAP", "AccessPointReceiver[onReceive]", "state is WIFI_P2P_STATE_ENABLED", 2);
                    if (this.owner != null) {
                        this.owner.p2pState = 1;
                    }
                } else {
                    logger.log("wifiDirectCreateAP", "AccessPointReceiver[onReceive]", "state is NOT WIFI_P2P_STATE_ENABLED", 2);
                    if (this.owner != null) {
                        this.owner.p2pState = 2;
                    }

                }
            } else if ("android.net.wifi.p2p.CONNECTION_STATE_CHANGE".equals(action)) {
                NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
                // Assumes the networkInfo extra is always present; a missing extra throws here.
                if (networkInfo.isConnected()) {
                    logger.log("wifiDirectCreateAP", "AccessPointReceiver[onReceive]", "wifidirect CONNECTED", 2);
                    if (this.owner != null) {
                        this.owner.p2pState = 1;
                    }

                    WifiDirectAccessPoint.wifiDirectConnectionStatus = 1;
                    // The reply goes to onConnectionInfoAvailable on owner, which may change
                    // status to 2 or -3.
                    this.manager.requestConnectionInfo(this.channel, this.owner);
                } else {
                    logger.log("wifiDirectCreateAP", "AccessPointReceiver[onReceive]", "wifidirect NOT-CONNECTED", 2);
                    if (this.owner != null) {
                        this.owner.p2pState = 2;
                    }
                }
            }

        }
    }
}
