package dalladex.lib;

import android.content.Context;

import java.io.File;

public interface RideCamera extends LMCamera {
    /**
     * Deletes the stored file of the given camera firmware version.
     * This is an asynchronous call.
     * @param ctx - context.
     * @param cameraFirmwareVersion - camera firmware version string.
     * @throws RuntimeException if the string length is zero.
     */
    static void deleteFirmwareVersion (Context ctx, String cameraFirmwareVersion) {
        // All arguments are checked on the caller's thread, so bad input throws at once rather
        // than inside the async task.
        Clock.checkNotNull(ctx, "context cannot be null");
        Clock.checkNotNull(cameraFirmwareVersion, "firmwareVersion cannot be null");
        if (cameraFirmwareVersion.length() == 0) {
            throw new RuntimeException("firmwareVersion cannot be of length zero");
        }
        // The lookup and delete run later on the event handler thread. A missing file is silently
        // ignored, and the result of delete is not reported.
        Runnable runnable = () -> {
            // Only the application context is kept, so the queued task does not hold an Activity.
            Context context = ctx.getApplicationContext();
            File version = Clock.findFileContaining(context, cameraFirmwareVersion);
            if (version != null && version.exists()) {
                version.delete();
            }
        };
        synchronized (BackgroundHandler.class) {
            BackgroundHandler.getHandler().post(runnable);
        }
    }

    /**
     * Flips the camera frame orientation.
     * The library saves the orientation to the shared preferences.
     * Toggles the mount mode between 0 and 2.
     */
    static void flipCameraFrameOrientation (Context ctx) {
        Clock.checkNotNull(ctx, "context cannot be null");
        Context context = ctx.getApplicationContext();
        // Toggles between 0 and 2. Any stored value other than 0, for example 1, becomes 0.
        int frameOrientationFlag = (PrefsHelper.getIntOrDefault(context, "mount_mode", 0) == 0) ? 2 : 0;
        PrefsHelper.putInt(context, "mount_mode", frameOrientationFlag);
    }

    /**
     * Check cloud for latest firmware version.
     * @param ctx - context.
     * @param currentCameraFirmwareVersion - current firmware version.
     * @param onWiFiConnect - if true, the firmware is downloaded when an upgrade is needed,
     *                        otherwise the current version is reported as the latest.
     *                      - if false, only the latest version is reported.
     * @param listener - callback to notify user on status of operation.
     * @throws RuntimeException if the current firmware version string length is zero.
     */
    static void getLatestCameraFirmwareVersion (Context ctx, String currentCameraFirmwareVersion, boolean onWiFiConnect,
                                                FetchCameraFirmwareListener listener) {
        Clock.checkNotNull(ctx, "context cannot be null");
        Clock.checkNotNull(currentCameraFirmwareVersion, "currentCameraFirmwareVersion cannot be null");
        if (currentCameraFirmwareVersion.length() == 0) {
            throw new RuntimeException("currentCameraFirmwareVersion cannot be of length zero");
        }
        Context appContext = ctx.getApplicationContext();
        Object lock = DallaDex.lock;
        NetworkUtil.NetworkListener networkListener = DallaDex.networkListener;
        // With no internet, an error is posted on the bus and the listener gets -1 on the main
        // thread, with no cloud request made.
        if (!NetworkUtil.hasInternetCapability(appContext)) {
            EventBus.post(-7010);
            Runnable runnable = () -> listener.unableToGetOrDownload(-1);
            Clock.mainHandler.post(runnable);
            return;
        }
        CloudApi.getFirmwareVersionAsync(appContext, currentCameraFirmwareVersion, new CloudApi.FirmwareCallback() {
            @Override
            public void onFirmware(CameraFirmware cameraFirmware) {
                // The fetched version is always reported first. The follow-up callbacks below
                // happen only when onWiFiConnect is true.
                Runnable runnable = () -> listener.onLatestCameraFirmwareFetched(cameraFirmware);
                Clock.mainHandler.post(runnable);
                // The download runs only when an upgrade is needed and onWiFiConnect is set.
                // Otherwise, with onWiFiConnect set, the current version is reported as the
                // latest.
                if (cameraFirmware.getUpgradedNeeded() && onWiFiConnect) {
                    FirmwareUpgrader.downloadFirmware(appContext, cameraFirmware, listener);
                }
                else if (onWiFiConnect){
                    runnable = () -> listener.onCurrentVersionIsLatest(cameraFirmware);
                    Clock.mainHandler.post(runnable);
                }
            }

            @Override
            public void onFailure(int httpErrorCode, String desc) {
                // The HTTP code is passed to the listener as is, on the main thread.
                Runnable runnable = () -> listener.unableToGetOrDownload(httpErrorCode);
                Clock.mainHandler.post(runnable);
            }
        });
    }

    /**
     * Upgrades the camera firmware. Connects to the camera and installs the firmware.
     * @param ctx - context.
     * @param cameraSSID - SSID of the camera.
     * @param cameraFirmwareVersion - firmware version to be installed.
     * @param listener - callback to notify user on status of operation.
     * @return the RideCamera camera instance or null if there is a failure.
     */
    static RideCamera upgradeCameraFirmware (Context ctx, String cameraSSID, String cameraFirmwareVersion,
                                      InstallCameraFirmwareListener listener) {
        Clock.checkNotNull(ctx, "context cannot be null");
        Clock.checkStringNotNull(cameraSSID, "cameraSSID cannot be null");
        Clock.checkNotNull(cameraFirmwareVersion, "firmwareVersion cannot be null");
        Context appContext = ctx.getApplicationContext();
        if (cameraFirmwareVersion.length() == 0) {
            throw new RuntimeException("firmwareVersion cannot be of length zero");
        }
        // Checked before connecting, so an upgrade cannot start while another connection is in
        // progress.
        DriverMonitor.assertNoOnGoingConnection(appContext);
        // Surrounding quotes, as in "\"Cam\"", are removed, giving Cam, before validation.
        cameraSSID=cameraSSID.replaceAll("\"", "");
        if (!DriverMonitor.validateCameraConnection(cameraSSID, appContext)) {
            // A failed validation posts -7000 and returns null without connecting.
            EventBus.post(-7000);
            return null;
        }

        RideCamera camera = DriverMonitor.connectToRideCam(appContext,
                new CameraParamsBuilder().addCameraSSID(cameraSSID, false).
                        setConnectionMode(4).build());
        // The upgrade starts only if the returned camera supports it. Otherwise the camera is
        // still returned, with no upgrade and no listener call.
        if (camera instanceof FirmwareUpgrader) {
            ((FirmwareUpgrader)camera).upgrade(cameraFirmwareVersion, listener);
        }
        return  camera;
    }


}
