/*
 * Drives a Wi-Fi Direct client through a scan, select, connect and reconnect cycle held in the
 * volatile state field. searchForDevice starts discovery; peer-change broadcasts lead through
 * refreshPeers to findDeviceAndConnect, which filters peers by blacklist and name rules, picks one
 * through the connect parameters and enters AWAITING_CONNECT. setDeviceInfo then fetches group
 * info and connect issues the p2p connect, and the connection-changed broadcast reaches
 * onGroupJoined, which hands the group owner to the connection listener. Broadcasts, posted
 * runnables and channel callbacks share the constructing thread's looper, and each step checks
 * state first so late callbacks drop out.
 */
package dalladex.lib;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Connects to WiFiDirect Devices provided they are under the list of allowed devices
 * Have parameters for auto retrying and sends a callback whenever a Device is connected to and
 * connection is done and also on disconnection with the Device
 */
public abstract class WifiDirectConnector implements SessionLogger {

    public interface DisconnectionListener {

    }

    public interface ConnectionListener {

    }

    /**
     * Optional hook for the selection step: when set, findDeviceAndConnect hands the chosen device
     * here instead of calling setDeviceInfo itself, and setDeviceInfo still proceeds only while
     * state is AWAITING_CONNECT.
     */
    public interface DeviceSelectListener {
        void onDeviceSelected(DeviceInfo deviceInfo);
    }

    /**
     * Stages kept in state. The normal path is SCANNING, REFRESHING_PEERS, back to SCANNING,
     * AWAITING_CONNECT, CONNECTING, CONNECTED; a lost link passes through DISCONNECTED and a reset
     * from CONNECTED through DISCONNECTING, both ending in SCANNING. While IDLE the receiver drops
     * every broadcast.
     */
    public enum ConnectionState {
        SCANNING,
        REFRESHING_PEERS,
        AWAITING_CONNECT,
        CONNECTING,
        CONNECTED,
        IDLE,
        DISCONNECTING,
        DISCONNECTED
    }

    //  Static only one wifi connecting at a time
    public static final Semaphore lock = new Semaphore(1);

    public final IntentFilter intentFilter;
    public WifiP2pManager p2pManager;
    public WifiP2pManager.Channel channel;
    public WifiP2pReceiver receiver;
    public Handler handler;
    public Context context;
    public BaseConnectParameters connectParameters;
    public DisconnectionListener disconnectionListener;
    public ConnectionListener connectionListener;
    public final DeviceSelectListener deviceSelectListener;

    public EngineCallback ownerIntentController;

    public static String logTag = "Connector";

    // WiFi Lock for preventing wifi going to sleep mode
    public WifiManager.WifiLock wifiLock;

    public WifiManager wifiManager;

    public boolean wifiEnabled;

    /**
     * Written from broadcasts, posted runnables and p2p callbacks; most methods check it first and
     * return when it is not the stage they expect, which is how callbacks that arrive after the
     * stage has moved on get discarded.
     */
    public volatile ConnectionState state;

    // True if connector has been closed, further events need to be ignored
    public volatile boolean closed;

    // device ids to devices we can find
    public List<DeviceInfo> knownDevices = new ArrayList<>();

    /**
     * Periodic rescan posted by searchForDevice; because it goes through searchForDevice, it does
     * nothing unless state is SCANNING when it fires.
     */
    public Runnable discoverRunnable = new Runnable() {
        @Override
        public void run() {
            AppLogger.getLogger(context).log(logTag, "searchForDevice", "Rescanning...", 2);
            searchForDevice();
        }
    };

    /**
     * Set by onGroupJoined and cleared by logTimed; under isAlwaysConnectToSameDevice it narrows
     * later scans to peer names containing its device id.
     */
    public DeviceInfo lastConnectedDevice = null;

    /**
     * True after setEnabled(false); suppresses the onStateChanged codes sent to
     * ownerIntentController before selection and before connect.
     */
    public volatile boolean paused;

    /**
     * Receives onReady when enableWifi cannot turn wifi on itself.
     */
    public StateCallback enableCallback;

    /**
     * Action listener that ignores both outcomes, for p2p requests whose result needs no
     * follow-up.
     */
    public WifiP2pManager.ActionListener emptyListener = new WifiP2pManager.ActionListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailure(int i) {
        }
    };


    /**
     * Tries to switch wifi on directly. Apps targeting API 29 or later get false from
     * setWifiEnabled, so on those targets control passes to enableCallback instead; a false result
     * on an older target leads to nothing further here.
     */
    public final void enableWifi() {
        AppLogger.getLogger(context).log(logTag, "P2pGroupCreator", "Wifi is Disabled, enabling it back", 3);

        boolean result = wifiManager.setWifiEnabled(true);
        if (!result && DeviceUtil.isTargetSdk29Plus(context)) {
            if (enableCallback != null) {
                AppLogger.getLogger(context).warn(logTag, "enableWifi", "Unable to enable wifi giving callback");
                enableCallback.onReady();
            }
        }
    }

    /**
     * Name-based exclusion: a peer whose name equals deviceName is skipped by findDeviceAndConnect
     * while blacklistedUntil is greater than DeviceUtil.getElapsedMillis().
     */
    public static class BlacklistEntry {
        public String deviceName;
        public long blacklistedUntil;

        public BlacklistEntry(String deviceName, long blacklistListUntil) {
            this.deviceName = deviceName;
            this.blacklistedUntil = blacklistListUntil;
        }
    }

    public ArrayList<BlacklistEntry> blacklist;

    /**
     * Runs on the handler's looper because start registers it with handler. A broadcast is dropped
     * once closed is set or while state is IDLE; otherwise the action decides between re-enabling
     * wifi, refreshing peers, and advancing or rolling back the connection.
     */
    public class WifiP2pReceiver extends BroadcastReceiver {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            AppLogger.getLogger(context).log(logTag, "onReceive", "WifiP2pBroadcast received:" + action, 2);
            if (closed) {
                AppLogger.getLogger(context).warn(logTag, "onReceive", "Closed returning...");
                return;
            }

            if (state == ConnectionState.IDLE) {
                AppLogger.getLogger(context).warn(logTag, "onReceive", "State idle, ignoring intent action");
                return;
            }

            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // This local int shadows the connector's state field inside this branch; it holds
                // the wifi state extra, not a ConnectionState.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                AppLogger.getLogger(context).warn(logTag, "onReceive", "Wifi state:" + state);
                // Re-enables only when the broadcast says disabled and the manager still reports
                // wifi not enabled, so a stale broadcast arriving after wifi came back on does
                // nothing.
                if (state == WifiManager.WIFI_STATE_DISABLED && !isWifiOn(WifiDirectConnector.this)) {
                    enableWifi();
                }
            } else if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
                // Log whether Wi-Fi Direct is enabled
                int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
                boolean on = state == WifiP2pManager.WIFI_P2P_STATE_ENABLED;
                AppLogger.getLogger(context).log(logTag, "onReceive", "WifiDirect state:" + (on ? " on " : " off "), 2);

            } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
                // Call WifiP2pManager.requestPeers() to get a list of current peers
                refreshPeers();
            } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
                // Respond to new connection or disconnections
                WifiP2pInfo connectedP2p = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);
                NetworkInfo connectedNetworkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                WifiP2pGroup connectedGroup = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP);

                if (connectedNetworkInfo != null) {
                    AppLogger.getLogger(context).log(logTag, "onReceive", "Network state:" + connectedNetworkInfo.getDetailedState(), 2);
                }
                if (connectedNetworkInfo == null || connectedGroup == null) {
                    AppLogger.getLogger(context).log(logTag, "onReceive", "is Network object null:" + (connectedNetworkInfo == null) + " : is groupInfo object null:" + (connectedGroup == null), 2);
                }

                // A missing extra or a failed, blocked, disconnected, disconnecting or suspended
                // network counts as a lost link. What follows depends on state: CONNECTED tears
                // the camera connection down and rescans, CONNECTING rolls back to scanning, and
                // every other state ignores it.
                if (connectedNetworkInfo == null || connectedGroup == null ||
                        connectedNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.FAILED ||
                                connectedNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.BLOCKED ||
                                connectedNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED ||
                                connectedNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTING ||
                                connectedNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.SUSPENDED) {

                    if (state == ConnectionState.CONNECTED) {
                        // there is connection but some error occured
                        AppLogger.getLogger(context).warn(logTag, "onReceive", "Disconnected from Device ?");
                        // DISCONNECTED is the stage the camera callbacks below observe; SCANNING
                        // is set only after they return, so the following searchForDevice is not
                        // refused.
                        state = ConnectionState.DISCONNECTED;

                        // Requires disconnectionListener to be a SmartCameraImpl, since it is cast
                        // without a check.
                        SmartCameraImpl camera = (SmartCameraImpl) disconnectionListener;
                        var connection = camera.getCamConnection();
                        if (connection != null) {
                            connection.close();
                        }
                        camera.onDisconnected();
                        state = ConnectionState.SCANNING;
                        searchForDevice();
                    } else if (state == ConnectionState.CONNECTING) {
                        AppLogger.getLogger(context).warn(logTag, "onReceive", "Looks like connecting failed, scanning again");
                        resetToScanning();
                    }
                } else if (connectedNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                    // A connected group is accepted only when its owner's name matches
                    // wifiDirectGroupNameRegex; otherwise this device leaves the group and
                    // searches again, and that search runs only if state is SCANNING by then.
                    if (!connectedGroup.getOwner().deviceName.matches(connectParameters.wifiDirectGroupNameRegex())) {
                        // group owner is not an allowed device, leave the group
                        AppLogger.getLogger(context).warn(logTag, "onReceive", "Unsupported connection, smart cam was not owner, trying again: " + connectedGroup.getOwner().deviceName);
                        p2pManager.removeGroup(channel, new WifiP2pManager.ActionListener() {
                            @Override
                            public void onSuccess() {
                                AppLogger.getLogger(context).log(logTag, "onSuccess", "Remove group due to smart not owner,  success", 2);
                                searchForDevice();
                            }

                            @Override
                            public void onFailure(int i) {
                                AppLogger.getLogger(context).warn(logTag, "onFailure", "Remove group due to smart not owner, failed");
                                searchForDevice();
                            }
                        });
                    } else {
                        // onGroupJoined acts only in CONNECTING, so a connected broadcast in any
                        // other state changes nothing.
                        onGroupJoined(connectedGroup);
                    }
                }

            } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
                // Respond to this device's wifi state changing
                WifiP2pDevice device = (WifiP2pDevice) intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
                AppLogger.getLogger(context).log(logTag, "onReceive", "Current info:" + device, 2);
            }
        }
    }

    /**
     * Counts only WIFI_STATE_ENABLED as on; enabling, disabling and unknown all return false.
     */
    public static boolean isWifiOn(WifiDirectConnector connector) {
        return connector.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }

    /**
     * Initializes the Wi-Fi Direct manager and acquires the wifi lock
     *
     * @param context - Context
     */
    public WifiDirectConnector(Context context, BaseConnectParameters connectParameters, ConnectionListener connectionListener, DisconnectionListener disconnectionListener, DeviceSelectListener deviceSelectListener, EngineCallback ownerIntentController) {
        // Takes the single permit of the shared static lock, blocking while another connector
        // holds it. If the wait is interrupted, the trace is printed and construction continues
        // without the permit.
        try {
            lock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.intentFilter = new IntentFilter();
        this.state = ConnectionState.SCANNING;
        this.closed = false;
        this.context = context;
        this.connectParameters = connectParameters;
        this.ownerIntentController = ownerIntentController;
        // Bound to the constructing thread's looper, which the p2p channel below also uses, so
        // receiver broadcasts, posted runnables and channel callbacks all run one at a time on
        // that thread; the constructor therefore needs a thread that has a Looper.
        handler = new Handler(Looper.myLooper());
        p2pManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
        // The lambda is the channel-disconnected listener; it only logs, so a lost channel does
        // not change state.
        channel = p2pManager.initialize(context, handler.getLooper(), () -> AppLogger.getLogger(context).warn(logTag, "WiFiDirect_Client_Connector", "testConnection: channel disconnected"));

        this.connectionListener = connectionListener;
        this.disconnectionListener = disconnectionListener;
        this.deviceSelectListener = deviceSelectListener;

        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // High-performance lock taken at construction so wifi stays awake while scanning and
        // connected; setEnableCallback acquires it again if it is not held.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, logTag);
        blacklist = new ArrayList<>();


        if (wifiLock != null && !wifiLock.isHeld())
            wifiLock.acquire();
    }

    /**
     * Returns to SCANNING and starts discovery at once. Where DeviceUtil.isMdtDevice is true,
     * pauseDiscovery runs first and an interruption during it is ignored.
     */
    public final void resetToScanning() {
        if (DeviceUtil.isMdtDevice()) {
            try {
                pauseDiscovery();
            } catch (InterruptedException ignored) {
            }
        }

        state = ConnectionState.SCANNING;
        searchForDevice();
    }

    /**
     * Asks for the peer list only from SCANNING. state becomes REFRESHING_PEERS after the request
     * is issued; the callback arrives later on the same looper, finds REFRESHING_PEERS, restores
     * SCANNING and passes a copy of the peers to findDeviceAndConnect. If anything changes state
     * in between, the peer list is dropped.
     */
    public final void refreshPeers() {
        if (state != ConnectionState.SCANNING) {
            return;
        }

        AppLogger.getLogger(context).log(logTag, "refreshPeers", "Refreshing peers", 2);
        p2pManager.requestPeers(channel, peers -> {
            if (state == ConnectionState.REFRESHING_PEERS) {
                state = ConnectionState.SCANNING;
                Collection<WifiP2pDevice> devicesInRange = peers.getDeviceList();
                findDeviceAndConnect(new ArrayList<>(devicesInRange));
            }
        });

        state = ConnectionState.REFRESHING_PEERS;
    }

    /**
     * Starts one round of peer discovery, only from SCANNING. Each call cancels the pending rescan
     * and arms a fresh one 60 seconds out, so while nothing progresses discovery repeats every
     * minute; found peers arrive through the peers-changed broadcast, not through this listener.
     */
    @SuppressLint("MissingPermission")
    public final void searchForDevice() {

        if (state != ConnectionState.SCANNING) {
            AppLogger.getLogger(context).warn(logTag, "searchForDevice", "Request for discover peers ignored, state:" + state);
            return;
        }
        AppLogger.getLogger(context).log(logTag, "searchForDevice", "Initiating discovering peers", 2);
        AppLogger.log(logTag, "searchForDevice", "Connected wifi - " + wifiManager.getConnectionInfo());
        handler.removeCallbacks(discoverRunnable);

        handler.postDelayed(discoverRunnable, 60000);
        p2pManager.discoverPeers(channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                AppLogger.getLogger(context).log(logTag, "onSuccess", "Discover peers initialized", 2);
            }

            @Override
            public void onFailure(int reasonCode) {
                AppLogger.getLogger(context).warn(logTag, "onFailure", "Discover peer Failed:" + reasonCode);
                // A failure reported after state has moved on schedules no retry.
                if (state != ConnectionState.SCANNING) {
                    return;
                }

                // WifiP2pManager.ERROR gets pauseDiscovery and a 3-second rescan; any other reason
                // code gets a 10-second retry.
                if (reasonCode == WifiP2pManager.ERROR) {
                    try {
                        pauseDiscovery();
                    } catch (InterruptedException e) {
                    }

                    // Retries 3 seconds after the pause through the handler, so the handler thread
                    // stays free to deliver broadcasts and posted callbacks meanwhile.
                    handler.removeCallbacks(discoverRunnable);
                    handler.postDelayed(discoverRunnable, 3000);
                } else {
                    // Retry discovery after a delay
                    handler.removeCallbacks(discoverRunnable);
                    // Cancelling discoverRunnable first means the 60-second rescan armed above is
                    // replaced by this single 10-second retry.
                    handler.postDelayed(() -> {
                        searchForDevice();
                    }, 10000);
                }
            }
        });
    }


    public void pauseDiscovery() throws InterruptedException {
        throw null;
    }

    /**
     * Leaves the current connection and scans again. Only CONNECTED, DISCONNECTED and
     * AWAITING_CONNECT are acted on; SCANNING, REFRESHING_PEERS, CONNECTING, IDLE and
     * DISCONNECTING return without effect.
     */
    @Override
    public void reset() {
        if (closed) {
            return;
        }

        AppLogger.getLogger(context).log(logTag, "reset", "LeaveAndSearchAgain: running", 2);

        if (state == ConnectionState.CONNECTED) {
            // Leave current group and search again
            state = ConnectionState.DISCONNECTING;
            // Success and failure both rescan, but only if state is still DISCONNECTING, so a
            // stage reached meanwhile is not overwritten.
            p2pManager.removeGroup(channel, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    AppLogger.getLogger(context).log(logTag, "onSuccess", "Left group", 2);
                    if (state == ConnectionState.DISCONNECTING) {
                        resetToScanning();
                    }
                }

                @Override
                public void onFailure(int reason) {
                    AppLogger.getLogger(context).warn(logTag, "onFailure", "Failed to leave group");
                    if (state == ConnectionState.DISCONNECTING) {
                        resetToScanning();
                    }
                }
            });

            AppLogger.getLogger(context).log(logTag, "reset", "RemoveGroup: requested", 2);
        } else if (state == ConnectionState.DISCONNECTED) {
            resetToScanning();
        } else if (state == ConnectionState.AWAITING_CONNECT) {
            resetToScanning();
        }
    }

    /**
     * Stores the callback enableWifi uses when it cannot enable wifi, acquires the wifi lock if
     * needed and records wifiEnabled. Any wifi state other than WIFI_STATE_ENABLED, including
     * ENABLING, triggers enableWifi.
     */
    public void setEnableCallback(StateCallback callback) {

        this.enableCallback = callback;

        if (wifiLock != null && !wifiLock.isHeld())
            wifiLock.acquire();

        wifiEnabled = wifiManager.isWifiEnabled();

        boolean wasEnabled = wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;

        if (!wasEnabled) {
            enableWifi();
        }
    }


    /**
     * Registers the receiver on handler's thread, then posts the first searchForDevice so
     * discovery begins after registration; the constructor left state at SCANNING, so that first
     * search is accepted.
     */
    @Override
    public void start() {

        intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        intentFilter.addCategory("");
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        receiver = new WifiP2pReceiver();
        context.registerReceiver(receiver, intentFilter, null, handler);

        handler.post(() -> searchForDevice());

    }


    /**
     * Blacklists the named device with no expiry, since Long.MAX_VALUE exceeds any elapsed-millis
     * reading.
     */
    @Override
    public void log(String deviceName) {
        logTimed(deviceName, Long.MAX_VALUE);
    }

    /**
     * Adds an entry lasting until the given elapsed-millis time and clears lastConnectedDevice, so
     * a same-device preference falls back to the name regex. Entries are only appended; an expired
     * one simply stops matching.
     */
    @Override
    public void logTimed(String deviceName, long until) {
        AppLogger.log(logTag, "blacklistDevice", deviceName + ", until " + until);
        blacklist.add(new BlacklistEntry(deviceName, until));
        lastConnectedDevice = null;
    }

    /**
     * Find the device to connect to and connect to it
     *
     * @param allDevices - Peers list of discovered devices
     */
    public final void findDeviceAndConnect(List<WifiP2pDevice> allDevices) {
        for (WifiP2pDevice dev : allDevices) {
            AppLogger.getLogger(context).log(logTag, "findDeviceAndConnect", "Peer name:" + dev.deviceName + " addr:" + dev.deviceAddress, 2);
        }

        // Peers are logged even when this state check rejects the list.
        if (state != ConnectionState.SCANNING) {
            AppLogger.getLogger(context).log(logTag, "findDeviceAndConnect", "Not searching for device since state:" + state, 2);
            return;
        }

        ArrayList<DeviceInfo> availableDevices = new ArrayList<>();

        DeviceInfo oldestDevice = null;

        // Each peer is checked against unexpired blacklist entries first, then against the connect
        // rules: under isAlwaysConnectToSameDevice with a last device, its name must contain that
        // device's id, otherwise it must match wifiDirectGroupNameRegex.
        for (WifiP2pDevice device : allDevices) {
            boolean canConnect = false;
            boolean blacklisted = false;
            String name = device.deviceName;

            for (BlacklistEntry blacklistEntry : blacklist) {
                if (blacklistEntry.deviceName.equals(name) && blacklistEntry.blacklistedUntil > DeviceUtil.getElapsedMillis()) {
                    AppLogger.log(logTag, "canConnectToPeer", blacklistEntry.deviceName + " blacklisted");
                    blacklisted = true;
                    break;
                }
            }

            if (blacklisted) {
                canConnect = false;
            } else if (connectParameters.isAlwaysConnectToSameDevice()) {
                if (lastConnectedDevice != null) {
                    canConnect = name.contains(lastConnectedDevice.getDeviceId());
                } else {
                    canConnect = name.matches(connectParameters.wifiDirectGroupNameRegex());
                }
            } else {
                canConnect = name.matches(this.connectParameters.wifiDirectGroupNameRegex());
            }


            if (canConnect) {
                String deviceName = device.deviceName;
                // Only names with exactly one underscore yield an id: Cam_4821 splits into two
                // parts and gives 4821, while A_B_C gives three parts and the peer is skipped.
                String[] splitResult = deviceName.split("_");
                String deviceId = splitResult.length == 2 ? splitResult[1] : null;
                if (deviceId != null) {
                    // Reuses the record by address, so lastConnectionAttempt carries across scans.
                    DeviceInfo deviceInfo = findOrAddDevice(device.deviceName, deviceId, device.deviceAddress);

                    long lastConnectionAttemptMillis = deviceInfo.lastConnectionAttempt;

                    // A device whose last attempt is strictly before now is available; one stamped
                    // at or after now is held back, and the earliest-stamped of those becomes
                    // oldestDevice.
                    if (DeviceUtil.getElapsedMillis() - lastConnectionAttemptMillis > 0) {
                        availableDevices.add(deviceInfo);
                    } else {
                        if (oldestDevice == null || oldestDevice.lastConnectionAttempt > lastConnectionAttemptMillis) {
                            oldestDevice = deviceInfo;
                        }
                    }
                }


            }
        }

        if (availableDevices.size() == 0) {
            AppLogger.getLogger(context).warn(logTag, "findDeviceAndConnect", "Device not found in discovered list");
            if (oldestDevice != null) {
                // Calculate the delay required by oldestDevice to take a turn at connection
                long turnAt = 0;
                // With turnAt at zero the delay equals lastConnectionAttempt minus now: a device
                // stamped at 7000 ms when now is 5000 ms gives timePassed -2000 and a delay of
                // 2000 ms.
                long timePassed = DeviceUtil.getElapsedMillis() - oldestDevice.lastConnectionAttempt;
                long delay = turnAt - timePassed;

                AppLogger.getLogger(context).log(logTag, "findDeviceAndConnect", "Posting connection to an old device:" + oldestDevice + " with delay:" + delay + "ms", 2);

                // Wait the delay and search again
                handler.removeCallbacks(this::searchForDevice);
                // The rescan fires after that delay and runs only if state is SCANNING then.
                handler.postDelayed(this::searchForDevice, delay);
            } else {
                AppLogger.getLogger(context).warn(logTag, "findDeviceAndConnect", "No Device found, initiating discover peer again");
                // This could mean that devices are blacklisted, search again after 2 seconds
                handler.postDelayed(this::searchForDevice, 2000);
            }
        } else {

            // Code -2000 goes to ownerIntentController once a candidate exists, unless paused.
            if (ownerIntentController != null && !paused) {
                ownerIntentController.onStateChanged(-2000);
            }

            DeviceInfo selectedDevice = null;
            try {
                // The pick strategy may block; an interruption abandons this round with state left
                // at SCANNING and no retry posted here.
                selectedDevice = connectParameters.getPickDevice().getWhichDeviceToConnect(availableDevices);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }


            // A null pick leaves state at SCANNING, so the next peers-changed broadcast or
            // scheduled rescan can try again.
            if (selectedDevice == null) {
                AppLogger.getLogger(context).warn(logTag, "findDeviceAndConnect", "Null was returned for getWhichDeviceToConnect, Not connecting to any Device now :(");
            } else {
                // AWAITING_CONNECT is set before the listener runs because setDeviceInfo rejects
                // any other stage.
                state = ConnectionState.AWAITING_CONNECT;
                if (deviceSelectListener != null) {
                    deviceSelectListener.onDeviceSelected(selectedDevice);
                } else {
                    setDeviceInfo(selectedDevice);
                }
            }
        }
    }


    /**
     * Matches on deviceAddress across all known devices, the last match winning; with no match a
     * new DeviceInfo is appended. Only the name is updated on an existing record, so the id it was
     * created with is left as is here.
     */
    public final DeviceInfo findOrAddDevice(String deviceName, String deviceId, String deviceAddress) {
        DeviceInfo deviceInfo = null;

        for (DeviceInfo Device : this.knownDevices) {
            if (deviceAddress.equals(Device.deviceAddress)) {
                deviceInfo = Device;
            }
        }

        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(deviceName, deviceId, deviceAddress);
            this.knownDevices.add(deviceInfo);
        }

        if (!deviceInfo.deviceName.equals(deviceName)) {
            deviceInfo.setDeviceName(deviceName);
        }

        return deviceInfo;
    }

    /**
     * Sets the device info and initiate connect
     *
     * @param deviceInfo - new deviceInfo
     */
    @Override
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        // Proceeds only from AWAITING_CONNECT and moves to CONNECTING at once, so a second
        // selection in the same round is refused. Group info is fetched first so connect can
        // detect an existing group with the target.
        if (closed) {
            return;
        }

        if (state != ConnectionState.AWAITING_CONNECT) {
            AppLogger.getLogger(context).warn(logTag, "connect", "Ignoring request to connect to:" + deviceInfo + ", since current status:" + state.name() + " is not " + ConnectionState.AWAITING_CONNECT);
            return;
        }
        state = ConnectionState.CONNECTING;

        AppLogger.getLogger(context).log(logTag, "connect", "Requested group info before connecting", 2);
        p2pManager.requestGroupInfo(channel, wifiP2pGroup -> connect(deviceInfo, wifiP2pGroup));
    }

    /**
     * Connects to the specified Device if it is not already part of the group
     *
     * @param deviceToConnect - The device to connect to
     * @param group - The current group, if any
     */
    private void connect(DeviceInfo deviceToConnect, WifiP2pGroup group) {
        // Already in a group owned by the target: the p2p connect is skipped and the join
        // completes directly, with onGroupJoined still seeing CONNECTING.
        if (group != null && group.getOwner().deviceAddress.equals(deviceToConnect.deviceAddress)) {
            AppLogger.getLogger(context).warn(logTag, "connect", "Got request for connection to:" + deviceToConnect.deviceAddress + " but already connected");
            onGroupJoined(group);
            return;
        }

        WifiP2pConfig config = new WifiP2pConfig();
        config.deviceAddress = deviceToConnect.deviceAddress;
        // Push-button WPS needs no PIN; groupOwnerIntent 0, the lowest of the 0 to 15 range, asks
        // the framework to make the peer the group owner, which the connection-changed branch then
        // requires.
        config.wps.setup = WpsInfo.PBC;  //Push button mode
        config.groupOwnerIntent = 0;

        AppLogger.getLogger(context).log(logTag, "connect", "Connect requested to:" + deviceToConnect, 2);

        if (ownerIntentController != null && !paused) {
            // Code -2001 goes out before the connect request, unless paused.
            ownerIntentController.onStateChanged(-2001);
        }

        // Success only means the request was accepted; the join itself is detected by the
        // connection-changed broadcast.
        p2pManager.connect(channel, config, new WifiP2pManager.ActionListener() {

            @Override
            public void onSuccess() {
                AppLogger.getLogger(context).log(logTag, "onSuccess", "Connecting:" + deviceToConnect, 2);
            }

            @Override
            public void onFailure(int reason) {
                AppLogger.getLogger(context).warn(logTag, "onFailure", "Couldn't initialize connect:" + reason);
                // A rejected request rolls back to scanning only while still CONNECTING.
                if (state == ConnectionState.CONNECTING) {
                    resetToScanning();
                }
            }
        });


    }

    /**
     * Completes a join once, from CONNECTING. The owner's name and address resolve the DeviceInfo,
     * which becomes lastConnectedDevice with lastConnectionAttempt set to now, the stamp
     * findDeviceAndConnect later compares. The connection listener is cast to SmartCameraImpl and
     * told to join at a fixed address.
     */
    public final void onGroupJoined(WifiP2pGroup group) {
        if (state != ConnectionState.CONNECTING) {
            return;
        }
        state = ConnectionState.CONNECTED;

        String deviceName = group.getOwner().deviceName;
        String[] splitResult = deviceName.split("_");
        // A name without exactly one underscore gives a null id; findOrAddDevice uses it only when
        // the owner's address is new.
        String deviceId = splitResult.length == 2 ? splitResult[1] : null;

        DeviceInfo connectedDevice = findOrAddDevice(group.getOwner().deviceName, deviceId, group.getOwner().deviceAddress);

        lastConnectedDevice = connectedDevice;
        lastConnectedDevice.lastConnectionAttempt = DeviceUtil.getElapsedMillis();
        AppLogger.getLogger(context).log(logTag, "groupJoined", "Connected to Device:" + connectedDevice, 2);

        ((SmartCameraImpl) connectionListener).joinConnection(connectedDevice, "192.168.49.1");
    }

    @Override
    public void setEnabled(boolean shouldBeActive) {
        // The flag is stored inverted, so passing false marks the connector paused and turns off
        // owner-intent notifications.
        this.paused = !shouldBeActive;
    }

}
