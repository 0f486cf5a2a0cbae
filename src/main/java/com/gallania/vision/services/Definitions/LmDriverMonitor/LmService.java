/*
 * Contract for a camera-based driver monitor: initialize with a config, start and stop trips,
 * preview through a SurfaceView, trigger data transfer and event video capture, and connect by
 * serial number. Connection methods report their outcome through BasicCallback arguments.
 */
package com.gallania.vision.services.Definitions.LmDriverMonitor;

import android.view.SurfaceView;

import com.gallania.vision.models.LmInitializeModel;
import com.gallania.vision.models.LmTripStartModel;
import com.gallania.vision.utils.BasicCallback;

public interface LmService {
    void initialize(LmInitializeModel config);
    void startTrip(LmTripStartModel tripData);
    void stopTrip(boolean force);
    void initiateAssetConfigFetch();
    void initiateDataTransfer();
    void flipCameraOrientation();
    void startCameraPreview(SurfaceView preview);
    void stopCameraPreview();
    void checkPendingFilesCount();

    void captureEventVideo(String eventId, int secondsBefore, int secondsAfter, int resolutionId, int quality, int severity);
    void disconnectCamera();

    void connectForPreview(String serialNumber, LmInitializeModel config, BasicCallback<Integer> onCameraConnected, boolean force);
    String getSdkVersion();

    /**
     * Takes separate success and failure callbacks, both raw BasicCallback types, plus an isZdc
     * flag.
     */
    void connectToSmartcam(SurfaceView surfaceView, String serialNumber, LmInitializeModel config, BasicCallback onConnected, BasicCallback onFailure, boolean isZdc);
}
