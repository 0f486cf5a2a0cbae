/*
 * Handles incoming push commands for the SDK build of the library. onReceive initializes the
 * library and queues dispatchIntent on the background handler thread, which then calls the command
 * methods below with the push bundle. Most commands are answered by cancelling the push through
 * PushNotificationUtil with the reason "Not supported on SDK". applyConfiguration instead records
 * the push and may start a config fetch, and createLiveStreamRequestHandler builds a controller
 * rather than replying.
 */
package dalladex.lib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends AbstractPushReceiver {
    @Override
    public void clearAppData(Context context, Bundle bundle) {
        PushNotificationUtil.cancelPushNotification(DriverMonitor.getDallaDex(context), bundle, "Not supported on SDK");
    }

    @Override
    public void clearCompanionConfiguration(Context context, Bundle bundle) {
        PushNotificationUtil.cancelPushNotification(DriverMonitor.getDallaDex(context), bundle, "Not supported on SDK");
    }

    @Override
    public void reboot(Context context, Bundle bundle) {
        PushNotificationUtil.cancelPushNotification(DriverMonitor.getDallaDex(context), bundle, "Not supported on SDK");
    }

    @Override
    public void reportHealthEvents(Context context, Bundle bundle) {
        PushNotificationUtil.cancelPushNotification(DriverMonitor.getDallaDex(context), bundle, "Not supported on SDK");
    }

    @Override
    public void changeIgnMode(Context context, Bundle bundle) {
        PushNotificationUtil.cancelPushNotification(DriverMonitor.getDallaDex(context), bundle, "Not supported on SDK");
    }

    @Override
    public void runOta(Context context, Bundle bundle) {
        PushNotificationUtil.cancelPushNotification(DriverMonitor.getDallaDex(context), bundle, "Not supported on SDK");
    }

    @Override
    public void modifyGpioState(Context context, Bundle bundle) {
        PushNotificationUtil.cancelPushNotification(DriverMonitor.getDallaDex(context), bundle, "Not supported on SDK");
    }

    @Override
    public void applyConfiguration(Context context, Bundle bundle) {
        String fleetId = PrefsHelper.getFleetId(context);
        String assetId = PrefsHelper.getAssetId(context);
        DallaDex sp = DriverMonitor.getDallaDex(context);
        // Both IDs come from preferences, and if either is null or empty the push is cancelled
        // with a reason. In that case no push is inserted and no fetch is attempted.
        if (Clock.isNullOrEmpty(fleetId) || Clock.isNullOrEmpty(assetId)) {
            AppLogger.getLogger(context).log("PushReceiver", "refreshConfig",
                    "Config fetch failed as fleetId or assetId is null", 2, null);
            PushNotificationUtil.cancelPushNotification(
                    sp,
                    bundle, "Invalid fleet ID or asset ID");
        }
        else {
            long lastValidOn = PrefsHelper.getCameraValidityDate(context, fleetId, assetId);
            // The push is inserted before the age check, so it is recorded even when the fetch
            // below is skipped.
            PushNotificationUtil.insertPushNotification(sp, bundle, false);
            // A fetch starts only when the camera validity time is less than 86,400,000 ms (24
            // hours) behind Clock.getElapsedMillis(). For example, lastValidOn = 10,000,000 and
            // now = 50,000,000 give 40,000,000, which is below the limit, so ConfigFetchService
            // starts. With now = 100,000,000 the gap is 90,000,000 and no fetch starts. A
            // lastValidOn ahead of now gives a negative difference, which also passes.
            if (Clock.getElapsedMillis() - lastValidOn < 86400000L) {
                ConfigFetchService.start(context);
            }
        }
    }

    @Override
    public void overrideLaneCalibration(Context context, Bundle bundle) {
        PushNotificationUtil.cancelPushNotification(DriverMonitor.getDallaDex(context), bundle, "Not supported on SDK");
    }

    @Override
    public void onReceive(final Context context, final Intent remoteMessage) {
        // Initialization runs first so that getDallaDex inside the posted runnable finds the
        // library ready.
        DriverMonitor.internalInitialize(context);
        // This adds push to the queue in the BackgroundHandler.
        Runnable runnable = () -> dispatchIntent(DriverMonitor.getDallaDex(context), remoteMessage);
        // Posting under the BackgroundHandler class lock serializes this with other posters that use
        // the same lock, and dispatch then runs in queue order on the handler thread.
        synchronized(BackgroundHandler.class) {
            BackgroundHandler.getHandler().post(runnable);
        }

    }

    @Override
    public LiveStreamRequestHandler createLiveStreamRequestHandler(Context context) {
        // A new LiveStreamController is built on each call; nothing is cached here.
        return new LiveStreamController(context);
    }

    @Override
    public void handleAudioLanguageCode(Context context, Bundle bundle) {
        PushNotificationUtil.cancelPushNotification(DriverMonitor.getDallaDex(context), bundle, "Not supported on SDK");
    }

    @Override
    public void  handleDriverConsent(Context context, Bundle bundle, DallaDex sp) {
        PushNotificationUtil.cancelPushNotification(DriverMonitor.getDallaDex(context), bundle, "Not supported on SDK");
    }

}
