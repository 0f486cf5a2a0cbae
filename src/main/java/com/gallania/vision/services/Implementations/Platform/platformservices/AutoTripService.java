/*
 * Runs as a sticky foreground service that posts a notification and asks Google Play services
 * activity recognition to send physical-activity updates every ten seconds as broadcasts to
 * UserActivityReceiver. The fields are resolved from the application component when the instance
 * is constructed, so VisionApp must already exist by then. Each call to onStartCommand updates the
 * notification, promotes the service to the foreground and then calls registerForUserActivities.
 */
package com.gallania.vision.services.Implementations.Platform.platformservices;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.app.JobIntentService;

import com.gallania.vision.VisionApp;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.services.Definitions.Platform.NotificationService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Implementations.Platform.receivers.UserActivityReceiver;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;

import java.util.concurrent.TimeUnit;

public class AutoTripService extends JobIntentService {

    private VisionApp context = VisionApp.getAppInstance();
    private VisionLog logger = context.getAppComponent().getLogProvider().getLogFor(AutoTripService.class);
    private NotificationService notificationService = context.getAppComponent().getNotificationService();
    private ApplicationSettingsModel applicationSettings = context.getAppComponent().getApplicationSettingsModel();

    @Override
    protected void onHandleWork(Intent intent) {
        logger.error("OnHandleWork not implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.information("Setting up user activity service.");
        notificationService.setText("Vision", "Auto-trip service running");
        // This uses the notification that setText has just updated, so the text must be set first.
        startForeground(4444, notificationService.getNotification());
        registerForUserActivities();

        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again and registers again.
        return START_STICKY;
    }

    private void registerForUserActivities() {

        UserActivityReceiver mg = new UserActivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        context.registerReceiver(mg, intentFilter);


        Intent intent = new Intent(context, UserActivityReceiver.class);
        String mReceiverAction = VisionApp.getAppInstance().getPackageName()+".intent.VISION_PHYSICAL_ACTIVITY";
        intent.setAction(mReceiverAction);
        // Request code 0 with the same component and action gives the same PendingIntent on every
        // start. From Android S onward a mutability flag is required, and FLAG_MUTABLE lets Play
        // services attach the activity result extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        long request_interval = TimeUnit.SECONDS.toMillis(10);

        ActivityRecognitionClient mActivityRecognitionClient = ActivityRecognition.getClient(context);
        // Each start sends this request again with that same PendingIntent.
        mActivityRecognitionClient.requestActivityUpdates(request_interval, pendingIntent);

    }
}
