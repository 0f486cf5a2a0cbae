/*
 * Contract for posting one-time notifications that open a PendingIntent, and for setting title,
 * text and progress on the Notification exposed by getNotification.
 */
package com.gallania.vision.services.Definitions.Platform;

import android.app.Notification;
import android.app.PendingIntent;

public interface NotificationService {

    void showOneTimeNotification(String title, String text, PendingIntent pendingIntent);

    void setText(String title, String subTitle);

    Notification getNotification();

    void setProgress(String title, int progress);
}
