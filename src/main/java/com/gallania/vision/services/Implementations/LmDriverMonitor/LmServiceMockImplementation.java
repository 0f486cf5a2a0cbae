package com.gallania.vision.services.Implementations.LmDriverMonitor;

import android.view.SurfaceView;

import com.gallania.vision.models.LmInitializeModel;
import com.gallania.vision.models.LmTripStartModel;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.utils.BasicCallback;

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
    }

    @Override
    public void stopTrip(boolean disconnectDashcamOnStop) {
        // The disconnect argument is ignored.
        isTripStarted=false;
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

    }

    /**
     * Only logs a warning, and only when both initialize and startTrip have run; no listener is
     * ever called.
     */
    public void simulateConnection() {
        if(isTripStarted && isInit) {
            logger.warning("Listener not implemented");
        }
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
