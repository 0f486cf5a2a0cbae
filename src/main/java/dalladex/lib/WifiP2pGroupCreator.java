/*
 * Brings up a Wi-Fi Direct group on this device and keeps trying until one exists. The constructor
 * holds a high-performance Wi-Fi lock and turns Wi-Fi on. It then opens a P2P channel on its own
 * handler thread and waits up to 30 seconds while any earlier group is removed. After that it sets
 * the P2P channels and device name by reflection and registers P2pBroadcastReceiver on the same
 * thread. Device-change broadcasts call refreshGroupInfo, which asks for the current group and
 * hands it to createGroupIfNot; that method creates a group only when none exists and retries on
 * failure. close sets closed, which stops further refreshes, then removes the group and releases
 * the receivers and the lock.
 */
package dalladex.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class WifiP2pGroupCreator implements WifiGroupCreator {



    /**
     * Notified on every connection broadcast whose group has no clients.
     */
    public UpdateListener clientCallback;

    public WifiP2pManager p2pManager;
    public WifiP2pManager.Channel p2pChannel;
    public WifiP2pManager.ChannelListener channelListener;
    public Context context;
    public String deviceName;

    public boolean closed = false;
    public Handler handler;

    public P2pBroadcastReceiver p2pReceiver;
    public BroadcastReceiver stateReceiver;

    public final IntentFilter intentFilter = new IntentFilter();

    public WifiManager wifiManager;
    public WifiManager.WifiLock wifiLock;

    /**
     * Told through onReady when Wi-Fi cannot be switched on under target SDK 29 or later.
     */
    public StateCallback fallbackCallback;

    public WifiP2pGroupCreator(Context context, UpdateListener callback, StateCallback fallbackCallback,
                               String deviceName, String layerName) {
        AppLogger.getInstance(context).info("P2pGroupCreator", "P2pGroupCreator", "Initializing WiFi-Direct");
        this.context = context.getApplicationContext();
        this.fallbackCallback = fallbackCallback;
        this.deviceName = deviceName;

        // A dedicated looper keeps channel callbacks off the caller's thread. If they ran on the
        // thread that blocks on the semaphore below, the release could never run and every start
        // would wait the full 30 seconds.
        HandlerThread handlerThread = new HandlerThread("SCC_Connector");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());


        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);

        Clock.keepWifiAwake(this.context.getApplicationContext());

        // prevent WIFI from powering off on screen off
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "P2pGroupCreator");
        // Acquired only when not already held; close releases it.
        if (wifiLock != null && !wifiLock.isHeld()) wifiLock.acquire();

        // If setWifiEnabled fails, enableWifi may hand control to fallbackCallback instead.
        if(!isWifiEnabled()){
            enableWifi(true);
        }

        p2pManager = (WifiP2pManager)this.context.getSystemService(Context.WIFI_P2P_SERVICE);

        // Channel loss is only logged; no new channel is opened here.
        channelListener = () -> onChannelDisconnected(this.context);

        // Passing the handler's looper makes every ActionListener and group-info callback run on
        // the handler thread.
        p2pChannel = p2pManager.initialize(this.context, handler.getLooper(), channelListener);

        AppLogger.getInstance(this.context).debug("P2pGroupCreator", "P2pGroupCreator", "Initialized WiFi-Direct channel");

        this.clientCallback = callback;
        // remove any previous group
        final Semaphore removeGroupLock = new Semaphore(0);
        // The semaphore starts with no permits; removeExistingGroup releases one on success or
        // failure, so the wait ends as soon as the system answers either way.
        handler.post(
                ()-> removeExistingGroup(removeGroupLock)
        );

        try {
            // A timeout or interruption only logs, and construction goes on as if the removal had
            // finished.
            if(!removeGroupLock.tryAcquire(30, TimeUnit.SECONDS)){
                AppLogger.getInstance(this.context).warn("P2pGroupCreator", "init", "unable to remove group");
            }
        } catch (InterruptedException e) {e.printStackTrace();}

        configureP2pChannels();
        configureDeviceName();

        intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        p2pReceiver = new P2pBroadcastReceiver();
        // Registering with the handler runs onReceive on the same thread as the channel callbacks,
        // so broadcasts and P2P results never run at the same time.
        this.context.registerReceiver(p2pReceiver, intentFilter, null, handler);
    }

    public static void onChannelDisconnected(Context context) {
        AppLogger.getInstance(context).log("P2pGroupCreator", "P2pGroupCreator", "Channel Disconnected",
                2);
    }

    /**
     * The closed check is what ends the retry loops in createGroupIfNot after close.
     */
    public final void refreshGroupInfo(){
        if(closed) return;
        p2pManager.requestGroupInfo(p2pChannel, this::createGroupIfNot);
    }

    /**
     * Using Reflection to call runtime new methods.
     * */
    public final void configureP2pChannels(){
        try {
            // The four-argument setWifiP2pChannels method is looked up at runtime; if it does not
            // exist, NoSuchMethodException falls to the general catch and is only printed.
            Method setChannelNumbers = p2pManager.getClass().getMethod("setWifiP2pChannels",new Class[]{
                    WifiP2pManager.Channel.class,
                    int.class,
                    int.class,
                    WifiP2pManager.ActionListener.class
            });
            // Passes 0 and 1 as the two int arguments; the listener ignores the outcome.
            setChannelNumbers.invoke(p2pManager,p2pChannel,0,1, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {

                }
                @Override
                public void onFailure(int reason) {

                }
            });
        } catch (InvocationTargetException ignored) {
            ignored.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        // Set before anything else so any refresh still queued returns without querying or
        // creating a group.
        closed = true;
        // The removal result goes to RemoveGroupListener, which does not act on it.
        p2pManager.removeGroup(p2pChannel,new RemoveGroupListener(this));
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. If the first call throws, the second receiver is not unregistered.
        try {
            if (p2pReceiver != null) {
                context.unregisterReceiver(p2pReceiver);
                p2pReceiver = null;
            }
            if (stateReceiver != null) {
                context.unregisterReceiver(stateReceiver);
                stateReceiver = null;
            }
        } catch (IllegalArgumentException ex) {
            AppLogger.logMessage(ex.getMessage());
        }
        if (wifiLock != null && wifiLock.isHeld()) wifiLock.release();
        // The channel itself is left open; only the listener reference is dropped.
        channelListener = null;
    }

    /**
     * Both outcomes release the permit, so the constructor waits for an answer rather than for a
     * successful removal.
     */
    private void removeExistingGroup(Semaphore lock){
        AppLogger.getInstance(context).log("P2pGroupCreator", "P2pGroupCreator",
                "Removing any previous group(if any)",
                2);
        p2pManager.removeGroup(p2pChannel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                lock.release();
            }

            @Override
            public void onFailure(int reason) {
                lock.release();
            }
        });
    }

    public final void configureDeviceName() {
        try {
            AppLogger.getInstance(context).log("P2pGroupCreator", "configureWiFiDirectName",
                    "Setting WiFi-Direct name to:" + deviceName + " using java reflection",
                    2);
            // setDeviceName is called through reflection with the channel, the name and an empty
            // listener. The "Changed" log below is written as soon as invoke returns, before the
            // system reports any result.
            Method m = p2pManager.getClass().
                    getMethod("setDeviceName", WifiP2pManager.Channel.class, String.class, WifiP2pManager.ActionListener.class);
            m.invoke(p2pManager, p2pChannel, deviceName, new WifiP2pManager.ActionListener() {
                public void onSuccess() {
                }
                public void onFailure(int reason) {
                }
            });
            AppLogger.getInstance(context).log("P2pGroupCreator", "configureWiFiDirectName",
                    "Changed WiFi-Direct name to:" + deviceName,
                    2);
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection or invocation error ends here, logged at level 3 instead of the level
            // 2 used for the other logs.
            AppLogger.getInstance(context).log("P2pGroupCreator", "configureWiFiDirectName",
                    "Failed to set WiFi-Direct name, Client will not be able to connect!",
                    3, null);
        }
    }

    public class P2pBroadcastReceiver extends BroadcastReceiver {

        public P2pBroadcastReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context1, Intent intent) {
            String action = intent.getAction();
            AppLogger.getInstance(context1).log("P2pGroupCreator", "onReceive",
                    "WifiP2pBroadcast received:" + action, 2);
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                AppLogger.getInstance(context1).log("P2pGroupCreator", "onReceive",
                        "WIFI state:" + state, 2);
                // Any Wi-Fi state change that leaves Wi-Fi off triggers another enable attempt.
                if(!isWifiEnabled()) {
                    enableWifi(true);
                }
            }else if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
                int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
                AppLogger.getInstance(context1).log("P2pGroupCreator", "onReceive",
                        "WifiDirect state:" + state, 2);

            } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
                // Peer lists are only logged; no connection is made from here.
                p2pManager.requestPeers(p2pChannel, peers -> logPeers(context1, peers));
            } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
                WifiP2pInfo p2pInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                WifiP2pGroup groupInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP);
                // A missing group extra counts as zero clients, so clientCallback hears about it
                // just like an empty group.
                int number = groupInfo != null ? groupInfo.getClientList().size() : 0;
                if(number == 0){
                    AppLogger.getInstance(context1).log("P2pGroupCreator", "onReceive",
                            "no clients in group", 2, null);
                    clientCallback.notifyUpdate();
                }

                if(groupInfo != null) {
                    AppLogger.getInstance(context1).log("P2pGroupCreator", "onReceive",
                            "groupInfo networkName=" + groupInfo.getNetworkName(), 2);
                }
                if(groupInfo != null) {
                    AppLogger.getInstance(context1).log("P2pGroupCreator", "onReceive",
                            "Clients in group:" + groupInfo.getClientList().size() , 2);
                }
                if (networkInfo != null) {
                    AppLogger.getInstance(context1).log("P2pGroupCreator", "onReceive",
                            "Group state:" + networkInfo.getDetailedState() , 2);
                    // Failure-like states return early; CONNECTING and CONNECTED are only logged,
                    // and no state changes anything here.
                    if(networkInfo.getDetailedState() == NetworkInfo.DetailedState.FAILED ||
                            networkInfo.getDetailedState() == NetworkInfo.DetailedState.BLOCKED ||
                            networkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED ||
                            networkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTING ||
                            networkInfo.getDetailedState() == NetworkInfo.DetailedState.SUSPENDED) {
                        return;
                    }else if(networkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTING) {
                        AppLogger.getInstance(context1).log("P2pGroupCreator", "onReceive",
                                "creating group" , 2);
                    }else if(networkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                        AppLogger.getInstance(context1).log("P2pGroupCreator", "onReceive",
                                "group is live, waiting for client to join" , 2);

                    }
                }
            } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
                WifiP2pDevice p2pDevice = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
                AppLogger.getInstance(context1).log("P2pGroupCreator", "onReceive",
                        "current info:" + p2pDevice , 2);

                // The check uses contains, so a system name that includes deviceName anywhere is
                // accepted; only a name without it is reset.
                if(!p2pDevice.deviceName.contains(deviceName)){
                    AppLogger.getInstance(context1).log("P2pGroupCreator", "onReceive",
                            "Invalid WiFi-Direct Name:" + p2pDevice.deviceName + " changing it to:" + deviceName , 2, null);
                    configureDeviceName();
                }
                // This broadcast is what starts group creation; refreshGroupInfo is otherwise
                // called only by the retries in createGroupIfNot.
                refreshGroupInfo();
            }
        }

        public void logPeers(Context context, WifiP2pDeviceList peers) {
            AppLogger.getInstance(context).log("P2pGroupCreator", "onReceive",
                    "found peers:" + peers, 2);
        }
    }

    /**
     * Runs as the requestGroupInfo callback on the handler thread, so its sleeps block every
     * broadcast and P2P callback until they end.
     */
    private void createGroupIfNot(WifiP2pGroup groupInfo) {
        // With Wi-Fi off it tries to enable Wi-Fi, waits 10 seconds and queries again. This
        // repeats until Wi-Fi is on or close is called.
        if(!isWifiEnabled()){
            enableWifi(true);
            AppLogger.getInstance(context).log("P2pGroupCreator", "createGroupIfNot",
                    "Wifi is OFF: Creating WiFi-Direct group Not Possible", 2);
            try {
                Thread.sleep(10*1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The retry re-checks the group, so no group is created from this call.
            refreshGroupInfo();
            return;
        }
        // An existing group, whatever its clients, is left as it is.
        if (groupInfo != null){
            return;
        }
        AppLogger.getInstance(context).log("P2pGroupCreator", "createGroupIfNot", "Creating WiFi-Direct group",
                2);

        p2pManager.createGroup(p2pChannel,new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                AppLogger.getInstance(context).log("P2pGroupCreator", "onSuccess",
                        "Group creation request taken!", 2);
            }
            @Override
            public void onFailure(int error) {
                // Each failure waits 2 seconds and queries again, so a request that keeps failing
                // loops until a group appears or close is called.
                AppLogger.getInstance(context).log("P2pGroupCreator", "onFailure",
                        "Group creation request failed:" + error + ", Will attempt again in 2sec",
                        3, null);
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                refreshGroupInfo();
            }

        });
    }

    public final void enableWifi(boolean enable) {
        // The message is the same whatever enable is.
        AppLogger.getInstance(context).log("P2pGroupCreator", "P2pGroupCreator", "Wifi is Disabled, enabling it back",
                3);
        // A false result from setWifiEnabled reaches fallbackCallback only when enabling under
        // target SDK 29 or later, where apps cannot switch Wi-Fi themselves.
        if(!this.wifiManager.setWifiEnabled(enable)){
            if(Clock.isTargetSdk29Plus(context) && enable) {
                if (this.fallbackCallback != null) {
                    AppLogger.getInstance(context).log("P2pGroupCreator", "enableWifi", "Unable to enable wifi giving callback",
                            2, null);
                    this.fallbackCallback.onReady();
                }
            }
        }
    }

    public final boolean isWifiEnabled() {
        // Any state other than 3 counts as disabled, so callers call enableWifi again.
        return 3 == wifiManager.getWifiState();
    }
}
