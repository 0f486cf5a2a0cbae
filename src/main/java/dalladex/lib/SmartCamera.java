package dalladex.lib;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Interface which wraps common actions allowed on a {@link LMCamera}.
 */
public interface SmartCamera extends LMCamera {
    /**
     * TAG is the first argument of every AppLogger call in this interface.
     */
    String TAG = "SmartCamera";

    /**
     * Saves wifi access points. This data can be later obtained by {@link #getAddedAccessPoints(Context, Consumer)}
     * <p>
     * A broadcast is sent once the access point has been saved.
     * </p>
     *
     * @param ssid     of the wifi access point
     * @param password of the wifi access point
     */
    static void addAccessPoint(Context context, String ssid, String password) {

        // The checks run on the calling thread, so bad input throws right away instead of failing
        // later on the background handler.
        Clock.checkNotNull(context, "Context cannot be null");
        Clock.checkNotEmpty(ssid, "SSID cannot be null or empty");
        Clock.checkNotEmpty(password, "password cannot be null or empty");

        Runnable r = () -> {
            // The entry is stamped when the task runs on the handler, not when this method is
            // called.
            WIFIAccessPoint wifiAccessPoint = new WIFIAccessPoint(ssid, password, Clock.getElapsedMillis());
            AppLogger.getLogger(context).log(TAG, "addAccessPoint", wifiAccessPoint.toString(), android.util.Log.VERBOSE);
            AppDatabase.getDao(context).addAccessPoint(wifiAccessPoint);
            BroadcastRegistry.getRegistry(context).sendBroadcast(new Intent("action_smartcam_access_point_added"));
        };
        // The lock is on BackgroundHandler.class so that getHandler and post are not split by
        // other callers; the task then runs in order with the other posted work.
        synchronized (BackgroundHandler.class) {
            // Post to background handler so that it happens in a serialized manner along with other
            // background tasks.
            BackgroundHandler.getHandler().post(r);
        }
    }

    /**
     * This function saves the chosen driver language in AppDatabase from the Developer app
     * @param context is the context to be used
     * @param fleetId the fleet id corresponding to the value of the driver language that needs to be pushed
     * @param driverId the driver id corresponding to the value of the driver language that needs to be pushed
     * @param driverLanguage language chosen from the developer App that we are trying to push into Smartcam
     */
    static void addDriverLanguage(Context context, String fleetId, String driverId, String driverLanguage) {

        Clock.checkNotNull(context, "Context cannot be null");
        Clock.checkNotEmpty(fleetId, "fleetId cannot be null or empty");
        Clock.checkNotEmpty(driverId, "driverId cannot be null or empty");
        Clock.checkNotEmpty(driverLanguage, "driverLanguage cannot be null or empty");

        // Logged on the caller's thread before queuing, so the log entry comes before the database
        // write.
        AppLogger.getLogger(context).log(TAG, "addDriverLanguage", "driverLanguage = " + driverLanguage
                + ", fleetId = " + fleetId + ", driverId = " + driverId, android.util.Log.DEBUG);

        // The application context is captured so that the queued task does not hold the caller's
        // context.
        final Context appContext = context.getApplicationContext();
        Runnable r = () -> {
            DriverLanguageCode driverLanguageCode = new DriverLanguageCode(fleetId, driverId, driverLanguage);
            AppDatabase.getDao(appContext).addDriverLanguage(driverLanguageCode);
            BroadcastRegistry.getRegistry(appContext).sendBroadcast(new Intent("action_driver_language_added"));
        };
        synchronized (BackgroundHandler.class) {
            // Post to background handler so that it happens in a serialized manner along with other
            // background tasks.
            BackgroundHandler.getHandler().post(r);
        }
    }

    /**
     * Enables or disables virtual forward camera in the smartcam
     *
     * @param enabled true - enable, false - disable, null - revert to default behavior.
     */
    static void enableDriverCamera(Context context, Boolean enabled) {
        Clock.checkNotNull(context, "Context cannot be null");
        AppLogger.getLogger(context).log(TAG, "enableDriverCamera", "enableDriverCamera=" + enabled, android.util.Log.VERBOSE);
        // Null removes the key, so readers fall back to their default instead of reading a stored
        // false.
        if (enabled == null) {
            SharedPrefUtil.remove(context, "smartcam_enableDriverCamera");
        } else
            SharedPrefUtil.putBoolean(context, "smartcam_enableDriverCamera", enabled.booleanValue());
        BroadcastRegistry.getRegistry(context).sendBroadcast(new Intent("action_smartcam_enable_driver_camera_changed"));
    }

    /**
     * Gets the wifi access points which have been previously added.
     * The consumer is called on the main thread with the list.
     */
    static void getAddedAccessPoints(Context context, Consumer<List<WIFIAccessPoint>> consumer) {
        Clock.checkNotNull(context, "Context cannot be null");
        Clock.checkNotNull(consumer, "Consumer cannot be null");
        final Context appContext = context.getApplicationContext();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Read on the background handler; only the delivery to the consumer moves to the
                // main thread.
                List<WIFIAccessPoint> accessPoints = AppDatabase.getDao(appContext).getWifiAccessPoints();

                // Post the result from main looper.
                // The consumer always runs on the main looper, after every earlier background task
                // has completed.
                Clock.mainHandler.post(() -> consumer.accept(accessPoints));
            }
        };
        synchronized (BackgroundHandler.class) {
            // Post to background handler so that it happens in a serialized manner along with other
            // background tasks.
            BackgroundHandler.getHandler().post(r);
        }
    }

    /**
     * Gets the driver languages which have been previously added from the Developer App.
     */
    static void getAddedDriverLanguage(Context context, Consumer<List<DriverLanguageCode>> consumer) {
        Clock.checkNotNull(context, "Context cannot be null");
        Clock.checkNotNull(consumer, "Consumer cannot be null");
        final Context appContext = context.getApplicationContext();
        Runnable r = () -> {
            // A background read whose list is handed to the main thread, as in
            // getAddedAccessPoints.
            List<DriverLanguageCode> driverLanguagesFound = AppDatabase.getDao(appContext).getDriverLanguageCodes();

            // Post the result from main looper.
            Clock.mainHandler.post(() -> consumer.accept(driverLanguagesFound));
        };
        synchronized (BackgroundHandler.class) {
            // Post to background handler so that it happens in a serialized manner along with other
            // background tasks.
            BackgroundHandler.getHandler().post(r);
        }
    }

    /**
     * SMARTCAM <p>
     * Persists driver in smartcam
     *
     * @param persist true - enable, false - disable, null - revert to default behavior.
     */
    static void persistDriver(Context context, Boolean persist) {
        Clock.checkNotNull(context, "Context cannot be null");
        AppLogger.getLogger(context).log(TAG, "persistDriver", "persistDriver=" + persist, android.util.Log.VERBOSE);
        if (persist == null) {
            // Null removes the key, which restores default behavior instead of storing false.
            SharedPrefUtil.remove(context, "smartcam_persistDriver2");
        } else
            SharedPrefUtil.putBoolean(context, "smartcam_persistDriver2", persist.booleanValue());
        BroadcastRegistry.getRegistry(context).sendBroadcast(new Intent("action_smartcam_persist_driver_changed"));
    }

    /**
     * Removes a wifi access point which has been previously added.
     * <p>
     * A broadcast is sent once the access point has been removed.
     */
    static void removeAccessPoint(Context context, String ssid) {

        Clock.checkNotNull(context, "Context cannot be null");
        Clock.checkNotEmpty(ssid, "SSID cannot be null or empty");

        // This task captures the context the caller passed, not the application context.
        Runnable r = () -> {
            AppLogger.getLogger(context).log(TAG, "removeAccessPoint", ssid, android.util.Log.VERBOSE);
            // The access point is only marked deleted by ssid, not removed from the table.
            AppDatabase.getDao(context).markWifiAccessPointDeleted(ssid);
            BroadcastRegistry.getRegistry(context).sendBroadcast(new Intent("action_smartcam_access_point_removed"));
        };
        synchronized (BackgroundHandler.class) {
            // Post to background handler so that it happens in a serialized manner along with other
            // background tasks.
            BackgroundHandler.getHandler().post(r);
        }
    }

    /**
     * This function removes the chosen driver language from AppDatabase
     * @param context is the context to be used
     * @param fleetId the fleet id corresponding to the value of the driver language that needs to be removed
     * @param driverId the driver id corresponding to the value of the driver language that needs to be removed
     */
    static void removeDriverLanguage(Context context, String fleetId, String driverId) {

        Clock.checkNotNull(context, "Context cannot be null");
        Clock.checkNotEmpty(fleetId, "fleetId cannot be null or empty");
        Clock.checkNotEmpty(driverId, "driverId cannot be null or empty");

        final Context appContext = context.getApplicationContext();

        Runnable r = () -> {
            AppLogger.getLogger(context).log(TAG, "removeDriverLanguage", "fleetId = " + fleetId + ", driverId = " + driverId, android.util.Log.DEBUG);
            // The deletion mark records the elapsed time from when the task runs.
            AppDatabase.getDao(appContext).markDriverLanguageDeleted(Clock.getElapsedMillis(), fleetId, driverId);
            BroadcastRegistry.getRegistry(appContext).sendBroadcast(new Intent("action_driver_language_removed"));
        };
        synchronized (BackgroundHandler.class) {
            // Post to background handler so that it happens in a serialized manner along with other
            // background tasks.
            BackgroundHandler.getHandler().post(r);
        }
    }

    /**
     * Null removes the stored consent; true or false is stored as given.
     */
    static void setConsentForAudioRecording(Context context, Boolean permitAudioRecording) {
        Clock.checkNotNull(context, "Context cannot be null");
        AppLogger.getLogger(context).log(TAG, "setConsentForAudioRecording", "permitAudioRecording=" + permitAudioRecording, android.util.Log.VERBOSE);
        if (permitAudioRecording == null) {
            SharedPrefUtil.remove(context, "smartcam_enableAudioRecording");
        } else
            SharedPrefUtil.putBoolean(context, "smartcam_enableAudioRecording", permitAudioRecording.booleanValue());
        BroadcastRegistry.getRegistry(context).sendBroadcast(new Intent("action_smartcam_enable_audio_recording_changed"));
    }

    /**
     * Disable data transfer through smartcam's companion app.
     *
     * @param disableCompanion true - disable, false - enable, null - revert to default behavior.
     */
    static void setDisableDataTransferThroughCompanion(Context context, Boolean disableCompanion) {
        Clock.checkNotNull(context, "Context cannot be null");
        AppLogger.getLogger(context).log(TAG, "setDisableDataTransferThroughCompanion", disableCompanion + "", android.util.Log.VERBOSE);
        // A true value disables transfer through the companion; the flag is inverted compared with
        // the enable setters.
        if (disableCompanion == null) {
            SharedPrefUtil.remove(context, "smartcam_disableTransferThroughCompanion");
        } else
            SharedPrefUtil.putBoolean(context, "smartcam_disableTransferThroughCompanion", disableCompanion.booleanValue());
        BroadcastRegistry.getRegistry(context).sendBroadcast(new Intent("action_smartcam_data_transfer_mode_changed"));
    }

    static void setIRLEDConfiguration(Context context, String irLEDConfig) {
        Clock.checkNotNull(context, "Context cannot be null");
        AppLogger.getLogger(context).log(TAG, "setIRLEDConfiguration", "config=" + irLEDConfig, android.util.Log.VERBOSE);
        // The config string is stored without any check; only null is treated specially and clears
        // the key.
        if (irLEDConfig == null) {
            SharedPrefUtil.remove(context, "smartcam_IRLEDConfig2");
        } else
            SharedPrefUtil.putString(context, "smartcam_IRLEDConfig2", irLEDConfig);
        BroadcastRegistry.getRegistry(context).sendBroadcast(new Intent("action_smartcam_irled_config_changed"));
    }

    /**
     * Enables or disables long exposure
     *
     * @param enabled true - enable, false - disable, null - revert to default behavior.
     */
    static void setLongExposure(Context context, Boolean enabled) {
        Clock.checkNotNull(context, "Context cannot be null");
        AppLogger.getLogger(context).log(TAG, "setLongExposure", "enable=" + enabled, android.util.Log.VERBOSE);
        if (enabled == null) {
            SharedPrefUtil.remove(context, "smartcam_enableLongExposure2");
        } else
            SharedPrefUtil.putBoolean(context, "smartcam_enableLongExposure2", enabled.booleanValue());
        BroadcastRegistry.getRegistry(context).sendBroadcast(new Intent("action_smartcam_enable_long_exposure"));
    }

    /**
     * Sets the notification LED configuration
     */
    static void setNotificationLEDConfiguration(Context context, NotificationLEDConfiguration notificationLEDConfiguration) {
        Clock.checkNotNull(context, "Context cannot be null");
        // Stored as given with no null check; the broadcast is sent either way.
        SharedPrefUtil.putObject(context, "smartcam_notificationLEDConfiguration", notificationLEDConfiguration);
        BroadcastRegistry.getRegistry(context).sendBroadcast(new Intent("action_smartcam_notification_led_changed"));
    }

    /**
     * Sets the trip parameters to be used for automatic trips.
     */
    static void setParamsForAutomaticTrip(Context context, TripStartParametersBuilder params) {
        Clock.checkNotNull(context, "Context cannot be null");
        // Stored as given with no null check, then announced.
        SharedPrefUtil.putObject(context, "smartcam_autoTripStartParameters", params);
        BroadcastRegistry.getRegistry(context).sendBroadcast(new Intent("action_smartcam_automatic_trips_param_changed"));
    }


    /**
     * Sets the volume of the smartcam
     *
     * @param volume 0 to 15. null - revert to default behavior.
     */
    static void setVolume(Context context, Integer volume) {
        Clock.checkNotNull(context, "Context cannot be null");
        AppLogger.getLogger(context).log(TAG, "setVolume", "Volume=" + volume, android.util.Log.VERBOSE);
        // Null clears the key so the default volume applies.
        if (volume == null) {
            SharedPrefUtil.remove(context, "smartcam_volume2");
        } else
            SharedPrefUtil.putInt(context, "smartcam_volume2", Math.max(0, Math.min(15, volume)));
        BroadcastRegistry.getRegistry(context).sendBroadcast(new Intent("action_smartcam_volume_changed"));
    }

    /**
     * Enables data sync to smartcam. It will send data to smartcam if available.
     *
     * @param enable   enable/disable data sync to smartcam.
     * @param syncType type of data to sync
     * @param fleetId  fleet id to use for the synced data.
     * @param driverId driver id to use for the synced data.
     */
    static void syncData(Context context, boolean enable, String syncType, String fleetId, String driverId) {
        Clock.checkNotNull(context, "Context cannot be null");
        // All four keys are written on every call, even when enable is false; a null string is
        // passed to putString as it is.
        SharedPrefUtil.putBoolean(context, "smartcam_syncData", enable);
        SharedPrefUtil.putString(context, "smartcam_syncData_type", syncType);
        SharedPrefUtil.putString(context, "smartcam_syncData_fleetId", fleetId);
        SharedPrefUtil.putString(context, "smartcam_syncData_driverId", driverId);
        AppLogger.getLogger(context).log(TAG, "syncData", "params=" +
                ", enable: " + enable + ", syncType: " + syncType + ", fleetId: " + fleetId + ", driverId: " + driverId, android.util.Log.VERBOSE);
        // The broadcast is sent after all four values have been written, so listeners read a
        // consistent set.
        BroadcastRegistry.getRegistry(context).sendBroadcast(new Intent("action_smartcam_sync_data_changed"));
    }


    /**
     * Gets the sim details of the currently connected smartcam and
     * passes them to the given consumer.
     *
     * @param outComeReceiver will be called after the request is processed
     */
    void getSIMDetails(Consumer<SIMDetails> outComeReceiver);


    /**
     *For high level apn changes use this
     * @param modifyAPNData modify APN data object
     * @param callback callback to get details about the result of the call
     */
    void modifyAPN(ModifyAPNData modifyAPNData,Consumer<ModifyAPNData> callback);
    /**
     * For detailed apn changes (like package changes use this
     * @param oldAPNs
     * @param newAPNs
     * @param defaultAPN
     * @param resultReceiver
     *          The result receiver should be able to handle both onSuccess and onFailure
     */
    @Deprecated
    void modifyAPN(List<APNConfig> oldAPNs, List<APNConfig> newAPNs, APNConfig defaultAPN, RequestToSmartCamCallback resultReceiver);

    /**
     * Reboots Smartcam.
     *
     * @param resultReceiver
     */
    void reboot(RequestToSmartCamCallback resultReceiver);

    /**
     * Captures an image on the smartcam.
     *
     */
    long captureImage(CaptureImageRequest request, RequestToSmartCamCallback requestToSmartCamCallback);


    /**
     * Captures video request based on the provided timestamp.
     * {@link RequestToSmartCamCallback} can be registered to know the status of capture video request.
     *
     */
    long captureEventVideo(CaptureEventVideoRequest request, RequestToSmartCamCallback requestToSmartCamCallback);

    /**
     * Generates an event video on the smartcam for the given request.
     *
     */
    long generateEventVideo(CaptureEventVideoRequest request, RequestToSmartCamCallback requestToSmartCamCallback);


    /**
     * Formats the internal sd card of the smartcam
     */
    long formatSDCard(RequestToSmartCamCallback requestToSmartCamCallback);


    /**
     * Refreshes the asset configuration of the smartcam.
     * @param result receives the outcome of the refresh.
     */
    void refreshAssetConfig(RefreshConfigSmartCamCallback result);

}
