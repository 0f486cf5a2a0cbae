package com.gallania.vision.services.Implementations.LmDriverMonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.gallania.vision.VisionApp;

import com.gallania.vision.models.LmInitializeModel;
import com.gallania.vision.models.LmTripStartModel;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.utils.BasicCallback;

import java.util.UUID;

import javax.inject.Inject;

import dalladex.lib.EventListener;

/**
 * LmService used without a camera. Only the init and trip flags change state; the other operations
 * do nothing.
 */
public class LmServiceMockImplementation implements LmService {
    private VisionLog logger;
    private EventListener eventListener;
    private boolean isInit=false;
    private boolean isTripStarted=false;
    private boolean isMonitoring=false;
    private BroadcastReceiver cameraReceiver;
    private String tripRefId;
    private long tripStartedAt;

    @Inject
    public LmServiceMockImplementation(VisionLogProvider logProvider) {
        logger = logProvider.getLogFor(LmServiceMockImplementation.class);
    }

    @Override
    public void initialize(LmInitializeModel initializeModel) {
        // Init is flagged without reading the model, and nothing here ever clears it.
        isInit=true;
    }

    @Override
    public void startTrip(LmTripStartModel lmTripStartModel) {
        isTripStarted=true;
        // As the SDK does, the trip is reported started once the camera connects and monitoring begins; the camera's
        // connection is EmulatorReceiver's camera-connected command, which this mock hears too. The callbacks arrive
        // later on the main thread, as the SDK's EventListener delivers them, after the connection's own callback.
        if (cameraReceiver == null) {
            cameraReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String command = intent.getStringExtra("emulator_command");
                    if (command != null && command.startsWith("camera-connected=>true:")) simulateConnection();
                }
            };
            VisionApp.getAppInstance().registerReceiver(cameraReceiver,
                    new IntentFilter(VisionApp.getAppInstance().getPackageName() + ".intent.EMULATOR_RECEIVER"));
        }
    }

    @Override
    public void stopTrip(boolean disconnectDashcamOnStop) {
        // The disconnect argument is ignored. Only a trip reported started is reported ended, as the SDK does.
        isTripStarted=false;
        if (!isMonitoring) return;
        isMonitoring=false;
        String endedId = tripRefId;
        long duration = System.currentTimeMillis() - tripStartedAt;
        new Handler(Looper.getMainLooper()).post(() -> mediator().onTripEnded(endedId, 0f, duration));
    }

    private LmEventMediator mediator() {
        return VisionApp.getAppInstance().getAppComponent().getLMEventMediator();
    }

    @Override
    public void startCameraPreview(SurfaceView surfaceView) {

    }

    @Override
    public void stopCameraPreview() {

    }

    @Override
    public void connectToSmartcam(SurfaceView surfaceView,
                                  String smartcamName,
                                  final LmInitializeModel initializeModel,
                                  BasicCallback basicCallback,
                                  BasicCallback infoCallBack,
                                  final boolean isHotspotEnabled) {
    }

    @Override
    public void connectForPreview(String ssid, final LmInitializeModel initializeModel, final BasicCallback<Integer> basicCallback, boolean isHotspotEnabled) {

    }

    @Override
    public void disconnectCamera() {

    }

    @Override
    public void flipCameraOrientation() {

    }

    @Override
    public String getSdkVersion() {
        // A fixed string, so callers can tell the mock apart from the real SDK.
        return "Mock-v1.0";
    }

    @Override
    public void captureEventVideo(String eventName, int pastDuration, int futureDuration, int resolutionId, int quality,int severity) {
        // As the SDK reports a clip: started at once, completed when its future seconds are over.
        if (!isMonitoring) return;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> mediator().onExternalVideoCaptureStarted(tripRefId, eventName, null));
        handler.postDelayed(() -> mediator().onCallbackVideoCaptureCompleted(), futureDuration * 1000L);
    }

    /**
     * The camera connected: monitoring begins for a trip that was started (the SDK initialized) and is not monitored yet,
     * and the trip is reported started.
     */
    public void simulateConnection() {
        if (!isTripStarted || !isInit || isMonitoring) return;
        isMonitoring=true;
        tripRefId = UUID.randomUUID().toString();
        tripStartedAt = System.currentTimeMillis();
        String startedId = tripRefId;
        new Handler(Looper.getMainLooper()).post(() -> mediator().onTripStarted(startedId));
    }

    public void simulateConnectionLost() {
        if(isTripStarted && isInit) {
            logger.warning("Listener not implemented");
        }
    }

    @Override
    public void checkPendingFilesCount() {

    }

    @Override
    public void initiateAssetConfigFetch() {

    }

    @Override
    public void initiateDataTransfer() {

    }
}
