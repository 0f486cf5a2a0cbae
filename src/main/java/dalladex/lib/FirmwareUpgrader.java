package dalladex.lib;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The RideCam camera: reaches the camera over Wi-Fi (CameraWifiManager), talks to it with DeviceClient's XML
 * messages, reads its stream through the CalibrationListener, and installs camera firmware. Its trip is
 * BaseCamera's, with the camera's stream (decoded by a DecoderFrameProcessor) as the frame source.
 * Device work runs on the "RideCamMonitor" thread (cameraHandler).
 */
public class FirmwareUpgrader extends BaseCamera implements RideCamera {
    public final CameraParams cameraParams;
    public RideCamSession session;
    public HandlerThread cameraThread;
    public Handler cameraHandler;
    /** Reads the camera's video stream into the buffer of the trip's frame source or of the preview. */
    public CalibrationListener monitor;
    public WifiNetworkFunctions network;
    public CameraWifiManager wifiManager;
    public DeviceClient deviceClient;
    public volatile boolean connected = false;
    /** The trip's frame source: the camera's stream, read into its buffer, which the DVR records and the decoder reads. */
    public DecoderFrameProcessor frameSource;
    /** The trip's speed checks, listening to the trip's locations. */
    public LMLocationListener speedSignListener;
    public LMLocationListener speedLimitListener;

    public FirmwareUpgrader(DallaDex dallaDex, CameraParams cameraParams) {
        super(dallaDex);
        this.cameraParams = cameraParams;
        this.session = new RideCamSession(context, PrefsHelper.getIntOrDefault(context, "mount_mode", 0));
        this.cameraThread = new HandlerThread("RideCamMonitor");
        cameraThread.start();
        this.cameraHandler = new Handler(cameraThread.getLooper());
        this.network = new WifiNetworkFunctions(context, cameraParams);
        this.deviceClient = new DeviceClient(context, network,
                (ctx, code, message) -> logger.log("RideCam", "onResponse", code + " " + message, 2));
        createMonitor();
        this.wifiManager = new CameraWifiManager(context, cameraParams, network, monitor);
    }

    public void createMonitor() {
        this.monitor = new CalibrationListener(context, cameraHandler, this, false, 5, false);
    }

    /** The camera's address for the connection mode (1 station, 3 hotspot, else Wi-Fi Direct), or the setting. */
    public String boardAddress() {
        String address;
        if (cameraParams.connectionMode == 1) {
            address = "192.168.1.202";
        } else if (cameraParams.connectionMode == 3) {
            address = "192.168.43.202";
        } else {
            address = "192.168.49.202";
        }
        return System.getProperty("dalladex.ridecam.host", address);
    }

    /** The port the camera streams its video on (setting dalladex.ridecam.streamPort). */
    public int streamPort() {
        return Integer.getInteger("dalladex.ridecam.streamPort", Integer.getInteger("dalladex.ridecam.port", 5677) + 1);
    }

    @Override
    public String assetCameraType() {
        return "RIDECAM";
    }

    /** The live preview: the camera's stream decoded onto the calibration surface. */
    @Override
    public PreviewController createPreviewHandler() {
        return new CalibrationController(context, monitor);
    }

    @Override
    public FrameProcessor getFrameSource() {
        return frameSource;
    }

    /** The decoder's frame pool: two frames, the queue depth FrameProcessor gives by default. */
    @Override
    public int getCameraIndex() {
        return 2;
    }

    @Override
    public void initDevice() {
        cameraHandler.post(() -> {
            try {
                int ret = wifiManager.connectToCamera(5, (byte) cameraParams.connectionMode);
                connected = ret > 0;
                EventBus.reportConnectionProgress(context, connected ? "connected" : "failed", cameraParams.connectionMode);
                if (connected) {
                    String[] version = new String[1];
                    String[] mac = new String[1];
                    deviceClient.queryDeviceInfo(boardAddress(), version, mac, 0, 1, null, null);
                    if (version[0] != null) deviceClient.setVersion(version[0]);
                    EventBus.postEvent(context, cameraParams.connectionMode, cameraParams.wifiCameraRegex,
                            Clock.getElapsedMillis(), mac[0], version[0]);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                logger.log("RideCam", "initDevice", "connect failed: " + e, 2);
            }
        });
    }

    /**
     * Turns recording on at the camera (on the camera thread, after the connect), then runs the trip on the camera's
     * stream (BaseCamera) with the speed checks on the trip's locations.
     */
    @Override
    public StartMonitoringResponse doStartMonitoring(TripStartParametersBuilder tripParameters) {
        BlockingResult<Integer> sent = new BlockingResult<>();
        cameraHandler.post(() -> sent.set(sendRecordControl(true)));
        Integer result = sent.get();
        int code = result == null ? -1 : result;
        if (code != 0) {
            return new StartMonitoringResponse(tripParameters.requestId, code);
        }
        frameSource = new DecoderFrameProcessor(context, sensorTracker, monitor);
        StartMonitoringResponse response = super.doStartMonitoring(tripParameters);
        // The trip's locations (the phone's or the app's external GPS) go to the speed checks: the upper speed limit
        // and the speed signs of the LOCEE tiles around them.
        tripRecorder.speedTracker = sensorTracker;
        tripRecorder.violationChecker = new SpeedSignViolationChecker(sensorTracker, tripRecorder, context);
        tripRecorder.speedSignFilter = new LoceeTileManager(context, tripRecorder);
        speedSignListener = tripRecorder.speedSignFilter::onLocation;
        speedLimitListener = new SpeedLimitMonitor(dallaDex, tripRecorder)::onLocation;
        sensorTracker.addListener(speedSignListener);
        sensorTracker.addListener(speedLimitListener);
        return response;
    }

    /** Ends the speed checks and the trip (BaseCamera), then the stream and the camera's recording. */
    @Override
    public void doStopMonitoring() {
        try {
            if (tripRecorder != null) {
                sensorTracker.removeListener(speedSignListener);
                sensorTracker.removeListener(speedLimitListener);
                tripRecorder.speedSignFilter.close();
            }
            super.doStopMonitoring();
            monitor.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        BlockingResult<Integer> stopped = new BlockingResult<>();
        cameraHandler.post(() -> stopped.set(sendRecordControl(false)));
        stopped.get();
    }

    /** Sends record on/off (message 1001) and returns 0 when it was sent, -1 otherwise. */
    public final int sendRecordControl(boolean on) {
        try {
            if (deviceClient.connect(boardAddress(), 2) != 0) return -1;
            try {
                return deviceClient.sendRecordControl(deviceClient.socket.getOutputStream(), on);
            } finally {
                deviceClient.disconnect();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        } catch (IOException e) {
            logger.log("RideCam", "sendRecordControl", "failed: " + e, 2);
            return -1;
        }
    }

    @Override
    public void release() throws InterruptedException {
        shutdown();
    }

    /** Stops the stream, closes the camera socket and ends the camera thread. */
    public void shutdown() throws InterruptedException {
        monitor.stop();
        sensorTracker.shutdown();
        wifiManager.closeCameraSocket();
        deviceClient.disconnect();
        cameraThread.quitSafely();
        cameraThread.join(3000);
    }

    @Override
    public void doSetSignModule() {
        logger.log("RideCam", "doSetSignModule", "no sign module on the RideCam", 2);
    }

    @Override
    public void doSetVehicleMoving(boolean moving) {
        logger.log("RideCam", "doSetVehicleMoving", "moving=" + moving, 2);
        if (sensorThread != null) sensorThread.vehicleDriving = moving;
    }

    /**
     * Installs the stored firmware file of the given version on the camera (DeviceClient.uploadFile), on the
     * camera thread; the listener hears on the main thread.
     */
    public void upgrade(String version, InstallCameraFirmwareListener listener) {
        cameraHandler.post(() -> {
            File file = Clock.findFileContaining(context, version);
            if (file == null || !file.exists()) {
                Clock.mainHandler.post(listener::onFirmwareFileNotFound);
                return;
            }
            if (file.length() == 0) {
                Clock.mainHandler.post(listener::onInvalidFirmwareFile);
                return;
            }
            if (version.equals(deviceClient.version)) {
                Clock.mainHandler.post(listener::onAlreadyInstalled);
                return;
            }
            int ret;
            try {
                ret = deviceClient.uploadFile(file, boardAddress());
            } catch (IOException e) {
                logger.log("RideCam", "upgrade", "upload failed: " + e, 2);
                ret = -1;
            }
            if (ret == 0) {
                Clock.mainHandler.post(() -> listener.onInstallProgress(100));
                Clock.mainHandler.post(listener::onInstallSuccess);
            } else {
                Clock.mainHandler.post(listener::onInstallFailed);
            }
        });
    }

    /**
     * Downloads the firmware file at cameraFirmware's URL into the firmware directory, reporting progress;
     * a file already there of the expected size is reported as already downloaded.
     */
    public static void downloadFirmware(Context context, CameraFirmware cameraFirmware, FetchCameraFirmwareListener listener) {
        Runnable download = () -> {
            File target = new File(Clock.getFirmwareDir(context), cameraFirmware.getFileName());
            if (target.exists() && target.length() == cameraFirmware.getFileSize()) {
                Clock.mainHandler.post(() -> listener.onLatestVersionAlreadyDownloaded(cameraFirmware));
                return;
            }
            File partial = new File(target.getPath() + ".part");
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(cameraFirmware.getUrl()).openConnection();
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    Clock.mainHandler.post(() -> listener.unableToGetOrDownload(code));
                    return;
                }
                long total = connection.getContentLengthLong() > 0 ? connection.getContentLengthLong() : cameraFirmware.getFileSize();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                    byte[] buf = new byte[16384];
                    long done = 0;
                    int lastPercent = -1;
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                Clock.mainHandler.post(() -> listener.onProgressDownloadingCameraFirmware(percent, cameraFirmware));
                            }
                        }
                    }
                }
                if (!partial.renameTo(target)) throw new IOException("cannot rename " + partial);
                Clock.mainHandler.post(() -> listener.onCameraFirmwareDownloadComplete(cameraFirmware));
            } catch (IOException e) {
                partial.delete();
                AppLogger.get(context).log("FirmwareUpgrader", "downloadFirmware", "failed: " + e, 2);
                Clock.mainHandler.post(() -> listener.unableToGetOrDownload(-1));
            } finally {
                if (connection != null) connection.disconnect();
            }
        };
        synchronized (BackgroundHandler.class) {
            BackgroundHandler.getHandler().post(download);
        }
    }
}
