package dalladex.lib;

import android.app.Notification;
import android.content.Context;

/**
 * A foreground service that shows the trip notification.
 */
public class RideMonitorService extends BackgroundService {

    private static final String TAG = "RideMonitorService:";

    /**
     * The entry method called when starting.
     * @param context used to start the service.
     */
    public static void start(Context context) {
        // The provider must be set before start, and a trip notification is required to run in the
        // foreground. Either one being null throws instead of starting.
        NotificationProvider provider = DallaDex.provider;
        if (provider == null) {
            throw new NullPointerException("Notification provider was null");
        }
        Notification notification = provider.notificationForTrip();
        if (notification == null) {
            throw new NullPointerException("notification for trip is null");
        }
        NotificationData notificationData = new NotificationData(notification, provider.getId());
        // 12345 must match the id used in stop so that the same service instance is stopped.
        BackgroundService.startService(context, RideMonitorService.class, notificationData, 12345);
    }

    /**
     * Stops this service.
     * @param context to stop the service.
     */
    public static void stop(Context context) {
        BackgroundService.stopService(context,RideMonitorService.class, 12345);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();


    }

    @Override
    public int getID() {
        // This returns 0, which differs from the 12345 passed to startService and stopService.
        return 0;
    }
}
