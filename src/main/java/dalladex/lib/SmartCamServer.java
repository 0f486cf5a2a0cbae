/*
 * Talks to a camera over OkHttp through ServerClient and owns the local parts that go with the
 * link. These are a SmartCamClient_Server, whose listening port becomes this client's port, a
 * VpnServer, and an optional watchdog, DVR notifier, sync receiver and live-preview session. The
 * version passed in picks the variants. From 310 up the base client's flag changes. From 2029 up
 * the class uses DefaultCallbackAdapter, LocalSslConfig and VPN port 0; below that it uses null,
 * KeystoreConfig and port 4242. stop tears these parts down in turn and waits for the VPN server
 * thread and the preview looper thread to end.
 */
package dalladex.lib;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SmartCamServer extends ServerClient {
    public volatile CurrentStatus.Request smartCamReq;
    public ValueCallback smartCamListener = v -> {};
    public Connect.Response connectPayload;

    public int smartCamApiVersion;

    public int vpnState;

    public String vpnName;
    public String vpnLabel;

    public SmartCamClient_Server smartCamServer;

    public LivePreviewSession livePreviewSession;

    public VpnServer vpnServer;
    public String vpnAddress;
    public int vpnPort;
    public SmartCamWatchdog watchdog;
    public DvrRequestNotifier dus;
    public SmartCamSyncReceiver syncReceiver;


    public SmartCamServer(DallaDex lm, int version, String host,
                          SmartCamClient_Server.StatusHost statusHost, int deviceId,
                          SmartCamClient_Server.DataHost dataHost) {
        super(lm.getContext(), host, isVersionAtLeast310(version), createWorkerForApi(version));

        smartCamApiVersion = version;
        smartCamServer = new SmartCamClient_Server(lm, isApiAtLeast2029(version),
                statusHost, deviceId, createHandlerForApi(version), dataHost);

        int serverPort = 4242;
        if (version >= 2029) {
            serverPort = 0;
        }
        // If VpnServer creation throws IOException, vpnServer stays null and stop skips the VPN
        // shutdown.
        try {
            vpnServer = new VpnServer(context, serverPort);
        } catch (IOException ex) {
            AppLogger.forContext(lm.getContext()).log("SmartCam", "init",
                    "failed to start VPN server", 2, ex);
        }

        // The port is read from smartCamServer, so that object has to be built before this line.
        this.setPort(smartCamServer.getListeningPort());
    }

    public static boolean isVersionAtLeast310(int version) {
        return version >= 310;
    }

    public static boolean isApiAtLeast2029(int version) {
        return version >= 2029;
    }

    public static DallaDexCallbackAdapter createHandlerForApi(int version) {
        if (version >= 2029) {
            return new DefaultCallbackAdapter();
        }
        return null;
    }

    public static KeystoreConfig createWorkerForApi(int version) {
        if (version >= 2029) {
            return new LocalSslConfig();
        }
        return new KeystoreConfig();
    }

    /**
     * Asks the camera for its live preview (message startLivePreview, at the lower bitrate when
     * lowBitrate) and hands the streamed reply body to callback, or null when there is none;
     * returns once the callback is done with the stream.
     */
    public void startLivePreview(StreamCallback callback, boolean lowBitrate) {
        // stream stays null on a non-200 reply, on a missing body or on any exception, and the
        // callback is still called with it.
        InputStream stream = null;
        Response response = null;
        try {
            String body = DeviceUtil.jsonMapper.createObjectNode().put("lowBitrate", lowBitrate).toString();
            Request request = buildRequest(getBaseUrl() + "/sendMessage?method=startLivePreview", apiVersion)
                    .post(RequestBody.create(MediaType.get("application/json"), CryptoUtils.encryptToBase64(body)))
                    .build();
            response = httpClient.newCall(request).execute();
            if (response.code() == 200 && response.body() != null) {
                stream = response.body().byteStream();
            }
        } catch (Exception e) {
            AppLogger.log("SmartCam", "startLivePreview", "failed: " + e);
        }
        // The response is closed only after the callback returns, so the stream can be read only
        // inside onStreamReceived and must not be kept.
        try {
            callback.onStreamReceived(stream);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    public void setListener(ErrorCallback listener) {
        callback = listener;
        // Only the value -1 reports a failure, as onFailure(0, ""), and nothing is reported once
        // closed is set.
        smartCamListener = v -> {
            if (closed)
                return;
            if (v == -1 && listener != null)
                listener.onFailure(0, "");
        };
    }

    public synchronized void stop() {
        super.close();
        stopWorkerThread();

        // Clearing running, closing the socket and interrupting the thread each give the server
        // loop a reason to end before the join below.
        if ((vpnServer != null) && (vpnServer.running == true)) {
            long start = DeviceUtil.getElapsedMillis();
            AppLogger.log("VpnServer", "close", "Closing");
            vpnServer.running = false;
            try {
                vpnServer.serverSocket.close();
            } catch (IOException ex) {
                vpnServer.logger.log("VpnServer", "close",
                        "exception in closing server socket", 2, ex);
            }

            vpnServer.serverThread.interrupt();
            // The join is retried after each InterruptedException, so stop does not return while
            // the server thread is alive, and the interrupt status is not restored.
            while (vpnServer.serverThread.isAlive()) {
                try {
                    vpnServer.logger.log("VpnServer", "start", "joining vpn server thread", 2);
                    vpnServer.serverThread.join();
                } catch (InterruptedException ex) {
                    vpnServer.logger.log("VpnServer", "start",
                            "ignoring interruption", 2, null);
                }
            }
            vpnServer.logger.log("VpnServer", "start", "VpnServer thread join done", 2);
            vpnServer.serverThread = null;

            synchronized (vpnServer) {
                if (vpnServer.connection != null) {
                    vpnServer.connection.close();
                }
            }
            try {
                if (vpnServer.serverSocket != null) {
                    vpnServer.serverSocket.close();
                }
            } catch (IOException e) {
                AppLogger.logStackTrace(e);
            }
            AppLogger.log("VpnServer", "close", "Closed"
                    + ", took=" + (DeviceUtil.getElapsedMillis() - start));
        }

        if (smartCamServer != null) {
            smartCamServer.stop();
        }

        if (watchdog != null) {
            // The flag plus the interrupt wake a sleeping or waiting watchdog thread; that thread
            // is not joined.
            watchdog.stopped = true;
            watchdog.thread.interrupt();
        }

        if (dus != null) {
            dus.stopped = true;
            BroadcastRegistry.forContext(dus.context).unregister(dus);
        }

        if (syncReceiver != null) {
            syncReceiver.unregister();
        }
    }

    public synchronized void stopWorkerThread() {
        // Works on a local copy of the field and returns at once when no session exists, so
        // repeated calls are harmless.
        LivePreviewSession session = livePreviewSession;
        if (session == null)
            return;
        try {
            synchronized (session) {
                session.stopped = true;
                session.errorListener.onValue(1);
                // Kill the thread
                session.handler.getLooper().quitSafely();
                session.handler.getLooper().getThread().join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The field is cleared even when the join was interrupted.
        livePreviewSession = null;
    }
}
