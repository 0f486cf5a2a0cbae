/*
 * Supplies the notifications the monitoring library asks for. The trip, data upload and DVR
 * request cases all return whatever the app's NotificationService gives, so all three come from
 * the same source. The superclass receives the fixed value 4444, and the service is looked up from
 * the app component at construction.
 */
package com.gallania.vision.services.Implementations.LmDriverMonitor;

import android.app.Notification;

import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.NotificationService;

import dalladex.lib.NotificationProvider;

public class LmNotificationProviderImplementation extends NotificationProvider {
    private NotificationService notificationService;

    public LmNotificationProviderImplementation() {
        super(4444);
        notificationService = VisionApp.getAppInstance().getAppComponent().getNotificationService();
    }

    @Override
    public Notification notificationForTrip() {
        return notificationService.getNotification();
    }

    @Override
    public Notification notificationForDataUpload() {
        return notificationService.getNotification();
    }

    @Override
    public Notification notificationForDVRRequest() {
        return notificationService.getNotification();
    }
}
