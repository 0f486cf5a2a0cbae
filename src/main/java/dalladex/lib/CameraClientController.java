/*
 * Runs the receiving end of a one-client camera link. start makes a dedicated handler thread, and
 * initConnection then runs on that thread to build a device name, take a wake lock, and create the
 * Wi-Fi P2P group creator and the DeviceCamServer. Each HTTP request passes through
 * onNewRequestInc, which admits a new client only on a connectDeviceCam call that it can confirm
 * with a check-alive round trip back to the caller. This object's monitor serializes client
 * switching, disconnection and stream attachment. Connect and disconnect events and teardown run
 * as tasks on the handler thread.
 */
package dalladex.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class CameraClientController
        implements
        DeviceCamServer.NewRequest,
        DeviceCamClient.ClientListener,
        StreamProvider {
    public DallaDex session;
    public StreamSink streamSink;
    /**
     * Bound to the looper of the thread created in start, so it is null until start runs;
     * setClient and teardownAsync depend on it.
     */
    public Handler handler;
    public Context context;
    public DeviceCamServer camServer;

    /**
     * The single client being served, written by setClient; onNewRequestInc compares each
     * request's device-id and host:port against it.
     */
    public DeviceCamClient currentClient;
    public PipedOutputStream pipedOutput;
    public PowerManager.WakeLock wakeLock;
    public WifiP2pGroupCreator p2pManager;
    /**
     * The device id last announced as connected; it lets a later null client post exactly one
     * disconnect event carrying that id.
     */
    public String connectedSerial;
    /**
     * Chooses in initConnection between the hardware serial (true) and DeviceUtil.getImei (false)
     * as the device-name suffix.
     */
    public boolean useBuildSerial;

    public CameraClientController(boolean usedBuildSerial) {
        this.useBuildSerial = usedBuildSerial;
    }

    /**
     * Runs on the handler thread. A non-null client records its id and posts both the named event
     * and the callback event; "serialNum" is added only when the id is non-null.
     */
    private void notifyClientState(DeviceCamClient connected) {
        if (connected != null) {
            String deviceId = connected.deviceId;
            connectedSerial = deviceId;
            Event.EventBuilder event = new Event.EventBuilder(context, "RemoteDeviceConnected");
            if (deviceId != null) {
                event.put("serialNum", deviceId);
            }
            EventBus.post(context, event);
            EventBus.post(new Callback.RemoteDeviceConnectedEvent(deviceId));
        } else {
            // A null client posts a disconnect only if an id was recorded, then clears it, so
            // repeated nulls post once. A client connected with a null id never produces a
            // disconnect event.
            String old = connectedSerial;
            if (old != null) {
                Event.EventBuilder event = new Event.EventBuilder(context, "RemoteDeviceDisConnected");
                event.put("serialNum", old);
                EventBus.post(context, event);
                EventBus.post(new Callback.RemoteDeviceDisconnectedEvent(old));
                connectedSerial = null;
            }
        }
    }

    /**
     * Expects initConnection to have run, because it dereferences camServer and p2pManager, and it
     * nulls p2pManager at the end. It marks the group creator closed before asking the platform to
     * remove the P2P group.
     */
    private void teardown() { // event loop: should be called from handler.post
        camServer.close();
        WifiP2pGroupCreator groupCreator = p2pManager;
        groupCreator.closed = true;
        groupCreator.p2pManager.removeGroup(groupCreator.p2pChannel,
                new RemoveGroupListener(groupCreator));
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered.
        // That exception is logged rather than rethrown, and a failure on the first receiver skips
        // the second.
        try {
            WifiP2pGroupCreator.P2pBroadcastReceiver p2pReceiver = groupCreator.p2pReceiver;
            if (p2pReceiver != null) {
                groupCreator.context.unregisterReceiver(p2pReceiver);
                groupCreator.p2pReceiver = null;
            }
            BroadcastReceiver wifiReceiver = groupCreator.stateReceiver;
            if (wifiReceiver != null) {
                groupCreator.context.unregisterReceiver(wifiReceiver);
                groupCreator.stateReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            AppLogger.logMessage(e.getMessage());
        }
        // The Wi-Fi lock is released only while held, because releasing a lock that isn't held
        // throws.
        WifiManager.WifiLock wifiLock = groupCreator.wifiLock;
        if (wifiLock != null && wifiLock.isHeld()) {
            groupCreator.wifiLock.release();
        }
        p2pManager = null;
        DeviceUtil.releaseWakeLock(wakeLock);
    }

    /**
     * The field changes at once on the calling thread, but the events are queued on the handler
     * thread. They therefore fire in call order, after work already posted there.
     */
    public final void setClient(final DeviceCamClient connectedClient) {
        currentClient = connectedClient;
        handler.post(() -> notifyClientState(connectedClient));
    }

    /**
     * Posts to the main thread, always with the flag true; it is handed to the group creator as a
     * callback.
     */
    public final void postWifiStateChange() {
        Runnable update = () -> EventBus.post(new Callback.WifiStateChangeEvent(true));
        DeviceUtil.mainHandler.post(update);
    }

    /**
     * Returning null lets the request continue to normal handling; any non-null response ends it.
     * A known client passes straight through. An unknown one must send method=connectDeviceCam, is
     * refused with 503 while the current client still answers a check-alive, and is otherwise
     * pinged back before it becomes the current client.
     */
    @Override
    public NanoHTTPD.Response onNewRequestInc(NanoHTTPD.IHTTPSession request) throws IOException, NanoHTTPD.ResponseException {
        final String LogTag = "onNewRequestInc";
        AppLogger.forContext(context).log("ClientCommunication", "serve",
                "Incoming HTTP request from client", 2);
        Map<String, String> requestHeaders = request.getHeaders();
        String deviceId = requestHeaders.get("device-id");
        if (deviceId == null) {
            return camServer.badRequest("deviceId should be specified in header");
        }
        // The caller's host plus the fixed suffix :9823 is the address used to call the client
        // back. It is also half of the client's identity.
        final String ipAddress = request.getRemoteIpAddress() + ":9823";

        // synchronized because we might disconnect client here
        // we do not want to serve two clients at the same time
        synchronized (this) {
            boolean isNewConnectionRequest = false;
            DeviceCamClient oldClient = currentClient;
            boolean sessionFound = oldClient != null;
            // Both parts must match. A known device-id arriving from another host counts as a
            // different client and has to connect again.
            boolean sameClient = sessionFound && oldClient.ipAddress.equals(ipAddress) &&
                    oldClient.deviceId.equals(deviceId);
            String method = camServer.splitQuery(request.getQueryParameterString()).get("method");
            if (method != null && method.equals("connectDeviceCam")) {
                isNewConnectionRequest = true;
            }

            if (!sameClient) { // different client
                AppLogger.forContext(context).log("ClientCommunication", LogTag, "Request from new Client" +
                        " deviceId=" + deviceId + " ipAddress=" + ipAddress, 2, null);

                if (!isNewConnectionRequest) {
                    AppLogger.forContext(context).log("ClientCommunication", LogTag,
                            "Bad Request, new client should call connect first, method=" + method, 2, null);
                    return camServer.badRequest("call connect first");
                }
                // new connection request from different client
                if (sessionFound) {
                    AppLogger.forContext(context).log("ClientCommunication", "serve", "New Client connect" +
                            " request while old client exists", 2, null);

                    // This blocking round trip runs inside the lock, so other requests wait for
                    // it. A null or not-alive reply treats the old client as gone and lets the new
                    // one take over.
                    DeviceCamCheckAlive.Response checkAliveResp = oldClient.sendMessage(
                            "deviceCamCheckAlive", new DeviceCamCheckAlive.Request(), oldClient.callback);
                    if (checkAliveResp != null && checkAliveResp.alive) {
                        // Reads the request body before sending the early reply.
                        request.parseBody(new HashMap<>());
                        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.SERVICE_UNAVAILABLE,
                                "txt/plain", "serving another client:" + currentClient.deviceId);
                    }
                }
                // disconnect from client first if there is one
                if (currentClient != null) {
                    AppLogger.forContext(context).log("ClientCommunication", LogTag, "Closing old client=" +
                            currentClient, 2);
                    // Reentrant on the same monitor. It detaches any stream, closes the old client
                    // and queues its disconnect event before the new client is created.
                    disconnectClient();
                }
                DeviceCamClient newClient = new DeviceCamClient(getSession(), ipAddress, deviceId, this);
                // Confirms the new client can be reached at host:9823 before adopting it. Because
                // the old client is already closed, a failure here leaves no client at all.
                DeviceCamCheckAlive.Response resp = newClient.sendMessage(
                        "deviceCamCheckAlive", new DeviceCamCheckAlive.Request(), newClient.callback);
                if (resp == null || !resp.alive) {
                    AppLogger.forContext(context).log("ClientCommunication", LogTag, "Unable to connect back" +
                            " to the client", 2, null);
                    request.parseBody(new HashMap<>());
                    return camServer.badRequest("unable to connect to client");
                }
                setClient(newClient);
                AppLogger.forContext(context).log("ClientCommunication", LogTag, "Client changed to, " +
                        "client=" + newClient, 2);
            } // different client
        } // Synchronized block
        // Reached for a client that is already current, and after a successful switch.
        return null; // continue
    } // onNewRequestInc

    public void teardownAsync() { // posts the teardown onto the handler thread
        handler.post(this::teardown);
    }

    /**
     * Runs on the handler thread, posted by start. The order matters: the wake lock is taken
     * first, then the group creator, then the server, which starts accepting requests.
     */
    public void initConnection() {
        String deviceName;
        if (useBuildSerial) {
            String serial;
            synchronized (DeviceUtil.class) {
                try {
                    // Throws SecurityException without the needed permission; that case falls
                    // through to the system-property lookup like a null result.
                    serial = Build.getSerial();
                } catch (SecurityException e) {
                    e.printStackTrace();
                    serial = null;
                }
                if (serial == null) {
                    // fall back to the system properties that may hold the serial number
                    try {
                        // Reads system properties by reflection, trying four keys in turn. Each
                        // next key is read only while the value so far is the empty string.
                        Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                        Method get = systemProperties.getMethod("get", String.class, String.class);
                        serial = (String) get.invoke(systemProperties, "ro.serialno", "");
                        if (serial != null && serial.equals("")) {
                            serial = (String) get.invoke(systemProperties, "gsm.sn1", "");
                        }
                        if (serial != null && serial.equals("")) {
                            serial = (String) get.invoke(systemProperties, "ril.serialnumber", "");
                        }
                        if (serial != null && serial.equals("")) {
                            serial = (String) get.invoke(systemProperties, "sys.serialnumber", "");
                        }
                    } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                            | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
                // Empty and "unknown" both become null, so string concatenation below yields the
                // suffix "null".
                if (serial != null && (serial.equals("") || serial.equals("unknown"))) {
                    serial = null;
                }
            }
            deviceName = "DV50_" + serial;
        } else {
            deviceName = "DV50_" + DeviceUtil.getImei(context);
        }
        wakeLock = DeviceUtil.acquireWakeLock(context, "MainSDK:DeviceCameraConnection");
        // Passes disconnectClient and postWifiStateChange to the group creator as callbacks.
        p2pManager = new WifiP2pGroupCreator(context, this::disconnectClient, this::postWifiStateChange, deviceName, null);
        camServer = new DeviceCamServer(this);
    }

    public DallaDex getSession() {
        return session;
    }

    /**
     * Returns at once; the thread setup is the only synchronous work, and the connection setup is
     * queued on the new thread.
     */
    public void start(DallaDex session, StreamSink deviceCamPlayer) { // start should not block
        this.session = session;
        this.context = session.context;
        this.streamSink = deviceCamPlayer;
        ResponseCallback responseCallback = EventBus::recordNamedEvent;
        final HandlerThread handlerThread = NamedThreadFactory.getInstance()
                .createHandlerThread("ClientCommunication");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        handler.post(this::initConnection);
    }

    /**
     * Holds the monitor so it cannot interleave with onNewRequestInc. It always ends by setting a
     * null client, so a disconnect event follows if an id was recorded.
     */
    public final void disconnectClient() {
        synchronized (this) {
            PipedOutputStream os = pipedOutput;
            if (os != null) {
                detachStream(os);
            }

            if (currentClient != null) {
                AppLogger.forContext(context).log("ClientCommunication", "clientLeft", "Closing client:"
                        + currentClient, 2, null);
                currentClient.close();
            }
            setClient(null);
        }

    }

    /**
     * Requires streamSink to be a DeviceCamPlayer, or the cast throws. The returned consumer
     * undoes the attach by calling detachStream.
     */
    synchronized public Consumer<OutputStream> attachStream(OutputStream outputStream) {
        ((DeviceCamPlayer) streamSink).startStreamingAsync(outputStream);
        return this::detachStream;
    }

    /**
     * Asks the player to stop streaming to this stream; it is called from disconnectClient and
     * through the consumer returned by attachStream.
     */
    public final void detachStream(OutputStream os) {
        ((DeviceCamPlayer) streamSink).stopStreamAsync(os);
    }
}
