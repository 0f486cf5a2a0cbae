/*
 * Keeps one ongoing app notification under id 4444 and posts separate one-off alerts under id
 * 4445, both on the "visionNotificationChannel" channel. The constructor creates the channel
 * first, then builds the initial silent notification. setText and setProgress change one shared
 * builder, rebuild it and repost under the same id, so the shown notification is replaced in place
 * rather than stacked. getNotification hands out the last built notification.
 */
package com.gallania.vision.services.Implementations.Platform;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.core.app.NotificationCompat;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.NotificationService;
import com.gallania.vision.ui.activities.DashboardActivity;

import javax.inject.Inject;

public class NotificationServiceImplementation implements NotificationService {
    /**
     * Set only in createNotification; a non-null value also marks that initialisation has already
     * run.
     */
    private NotificationManager notificationManager;
    /**
     * Shared builder whose settings build up across calls: text set by setText stays when
     * setProgress later changes only the title and the bar.
     */
    private NotificationCompat.Builder builder;
    private Notification appNotification;

    @Inject
    public NotificationServiceImplementation() {
        // The channel comes first because the builders refer to its id.
        createNotificationChannel();
        createNotification();
    }

    @Override
    public Notification getNotification() {
        if (appNotification == null) {
            createNotification();
        }

        return appNotification;
    }

    @Override
    public void setText(String title, String text) {
        // Zero defaults, null sound and vibration, and setOnlyAlertOnce keep updates silent;
        // setProgress(0, 0, false) removes any bar left by an earlier setProgress call.
        builder.setVibrate(null)
                .setSound(null)
                .setDefaults(0)
                .setContentTitle(title)
                .setContentText(text)
                .setProgress(0, 0, false)
                .setOnlyAlertOnce(true);

        appNotification = builder.build();
        notificationManager.notify(4444, appNotification);
    }

    @Override
    public void setProgress(String text, int percentage) {
        builder.setVibrate(null)
                .setSound(null)
                .setDefaults(0)
                .setContentTitle(text)
                .setProgress(100, percentage, false)
                .setOnlyAlertOnce(true);

        appNotification = builder.build();
        notificationManager.notify(4444, appNotification);
    }

    @Override
    public void showOneTimeNotification(String title, String text, PendingIntent notificationTapIntent) {
        // Uses its own builder so the alerting settings never leak into the shared silent builder;
        // DEFAULT_ALL and max priority make it sound, and auto-cancel dismisses it on tap.
        NotificationCompat.Builder oneTimeBuilder = new NotificationCompat.Builder(getContext(), "visionNotificationChannel")
                .setSmallIcon(R.drawable.ic_vision_logo_small)
                .setContentTitle(title)
                .setContentText(text)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(notificationTapIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOnlyAlertOnce(false);

        // A separate id keeps it from replacing the ongoing notification, but each new one-off
        // replaces the previous one-off.
        notificationManager.notify(4445, oneTimeBuilder.build());
    }

    private void createNotification() {
        if (notificationManager != null) {
            return;
        }

        notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Resources resources = VisionApp.getAppInstance().getResources();
        builder = new NotificationCompat.Builder(getContext(), "visionNotificationChannel");

        final Intent notificationIntent = new Intent(getContext(), DashboardActivity.class);
        // The tap opens DashboardActivity; request code 0 with an immutable flag gives a fixed
        // intent.
        final PendingIntent notificationTapIntent = PendingIntent.getActivity(getContext(), 0,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        builder.setDefaults(0)
                .setVibrate(null)
                .setSound(null)
                .setSmallIcon(R.drawable.ic_vision_logo_small)
                .setContentTitle(resources.getString(R.string.app_name))
                .setContentIntent(notificationTapIntent)
                .setContentText(resources.getString(R.string.notification_vision_running))
                .setOnlyAlertOnce(true);

        appNotification = builder.build();
    }

    private void createNotificationChannel() {
        NotificationChannel notificationChannel = new NotificationChannel(
                "visionNotificationChannel", "Vision", NotificationManager.IMPORTANCE_DEFAULT);

        // This local variable hides the field, so the field stays null until createNotification
        // assigns it.
        NotificationManager notificationManager = getContext().getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    private Context getContext() {
        // The application instance serves as the context for the channel, the builders and the
        // intents.
        return VisionApp.getAppInstance();
    }
}
