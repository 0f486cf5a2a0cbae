/*
 * Contract for the driving session: trip start and stop, the current driver message, and a set of
 * onCallback hooks for camera, calibration, video capture and trip events. State is exposed both
 * through direct getters and as LiveData for observers.
 */
package com.gallania.vision.services.Definitions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.gallania.vision.models.message.DriverMessage;

public interface DriveService {
    boolean isTripRunning();

    void startTrip(boolean manual);
    void stopTrip(boolean manual);
    DriverMessage getDriverMessage();

    void onCallbackCameraMountWarning(int i);
    void captureCustomVideo();
    void onCallbackTGCalibrationDone();
    void onCallbackCameraConnected(String serialNumber);
    void onCallbackCameraLost();

    void locationServiceEnabled(boolean locationEnabled);
    void setUserActivityDriving(boolean active);

    //Triggered when Trip starts
    void onCallbackTripStart(String serialNumber);
    //Triggered when the Trip ends
    void onCallbackTripEnd(String tripId, float odometer, long duration);

    void onCallbackVideoCaptureStarted();
    void onCallbackVideoCaptureCompleted();

    /**
     * Returns MutableLiveData, so callers can also set values, unlike the read-only LiveData from
     * onDriveMessage.
     */
    MutableLiveData<Boolean> locationServicesEnabledAsync();
    LiveData<DriverMessage> onDriveMessage();
}
