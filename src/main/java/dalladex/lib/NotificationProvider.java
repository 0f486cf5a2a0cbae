package dalladex.lib;

import android.app.Notification;

/**
 * Clients must implement this class to show the notification.
 */
public abstract class NotificationProvider {
    private int id;

    public NotificationProvider(int id) {
        this.id = id;
    }

    public int getId(){
        return id;
    }

    public abstract Notification notificationForTrip();
    public abstract Notification notificationForDataUpload();
    public abstract Notification notificationForDVRRequest();
}
