package com.gallania.vision.services.Implementations.Platform.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallania.vision.VisionApp;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.services.Definitions.DriveService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

/**
 * Maps activity recognition results onto the driving flag of DriveService.
 */
public class UserActivityReceiver extends BroadcastReceiver {

    DriveService driveService;
    ApplicationSettingsModel applicationSettings;
    VisionLog<UserActivityReceiver> logger;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read here, not in field initializers: a manifest receiver may be made before the app's component.
        driveService = VisionApp.getAppInstance().getAppComponent().getDriveService();
        applicationSettings = VisionApp.getAppInstance().getAppComponent().getApplicationSettingsModel();
        logger = VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(UserActivityReceiver.class);

        String mReceiverAction = VisionApp.getAppInstance().getPackageName()+".intent.VISION_PHYSICAL_ACTIVITY";

        // These checks come before the action comparison, which would otherwise throw on a null
        // intent or action.
        if (intent == null || intent.getAction() == null)
            return;

        if (!intent.getAction().equals(mReceiverAction))
            return;

        if (!ActivityRecognitionResult.hasResult(intent))
            return;// if there is no result for this intent

        ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);

        if (result == null) {
            logger.information("User activity is null");
            return;
        }

        int drivingActivityId = applicationSettings.drivingActivityId; // get this value from global settings
        int mostProbableActivity;
        int activityConfidenceLevel = applicationSettings.activityConfidenceLevel; // this is the treashold for detecting activity. in %

        // UNKNOWN returns without calling the drive service, so the previous driving state stays
        // as it was.
        mostProbableActivity = result.getMostProbableActivity().getType();

        //@TODO for now lets ignore this specific activity
        if (mostProbableActivity == DetectedActivity.UNKNOWN)
            return;

        int confidence = result.getMostProbableActivity().getConfidence();

        // Any other activity, or the configured activity below the threshold, sets driving to
        // false. With a threshold of 75, confidence 80 counts as driving and 70 does not.
        boolean isDriving = false;

        // if we are in car, and with higher confidence to make it true. @TODO do we need this confidence?
        if (mostProbableActivity == drivingActivityId && confidence >= activityConfidenceLevel)
            isDriving = true;

        driveService.setUserActivityDriving(isDriving);

    }
}
