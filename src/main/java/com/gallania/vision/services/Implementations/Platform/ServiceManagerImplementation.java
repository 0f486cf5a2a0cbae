/*
 * Turns the app's background work on and off for the current driver. setDriverPreferences
 * registers broadcast receivers once. It then either stops everything when there is no driver, or
 * starts the repeating sync alarm and, for eligible drivers, the auto-trip foreground service.
 * Running state lives only in in-memory flags that make repeated enable calls no-ops, so the flags
 * start false in each new process. The Wi-Fi helpers use a lazily fetched WifiManager, and every
 * system call goes through the application context.
 */
package com.gallania.vision.services.Implementations.Platform;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.gallania.vision.VisionApp;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.services.Definitions.DriveService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.Platform.ServiceManager;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Implementations.Platform.platformservices.AutoTripService;
import com.gallania.vision.services.Implementations.Platform.receivers.EmulatorReceiver;
import com.gallania.vision.services.Implementations.Platform.receivers.LocationSettingsChangeReceiver;
import com.gallania.vision.services.Implementations.Platform.receivers.PowerConnectionReceiver;
import com.gallania.vision.services.Implementations.Platform.receivers.SyncReceiver;
import com.gallania.vision.services.Implementations.Platform.receivers.WifiScanBroadcastReceiver;
import com.gallania.vision.utils.Utils;

import javax.inject.Inject;

public class ServiceManagerImplementation implements ServiceManager {

    private ApplicationSettingsModel applicationSettings;
    private SharedPreferencesService sharedPreferencesService;
    private DriverService driverService;
    private DriveService driveService;
    private AlarmManager syncAlarmManager;
    private PendingIntent syncAlarmIntent;
    private WifiManager wifiManager;
    private VisionLog logger;
    /**
     * These reset with the process. setSyncService and setAutoTripService compare against them
     * rather than against the system's real state.
     */
    private boolean isAutoTripServiceRunning;
    private boolean isSyncServiceRunning;
    private boolean isBroadcastReceiversRegistered;
    private PowerConnectionReceiver powerReceiver;
    private LocationSettingsChangeReceiver locationSettingsChangeReceiver;

    @Inject
    public ServiceManagerImplementation(
            VisionLogProvider logProvider,
            ApplicationSettingsModel applicationSettings,
            SharedPreferencesService sharedPreferencesService) {
        logger = logProvider.getLogFor(ServiceManagerImplementation.class);
        this.applicationSettings = applicationSettings;
        this.sharedPreferencesService = sharedPreferencesService;

        // Uses the application context, so VisionApp must be running before this object is built.
        syncAlarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        powerReceiver = new PowerConnectionReceiver();
        locationSettingsChangeReceiver = new LocationSettingsChangeReceiver();
    }

    @Override
    public void setSyncService(boolean isEnabled) {
        // Repeat enable calls do nothing, so the alarm is not scheduled twice.
        if (isEnabled && isSyncServiceRunning)
            return;

        logger.information("Set sync service enabled: " + isEnabled);
        isSyncServiceRunning = isEnabled;
        if (isEnabled) {
            // Converts minutes to milliseconds in int arithmetic: 15 minutes gives 15 × 60 × 1000
            // = 900000 ms. The result stays within int range only up to 35791 minutes.
            int interval = applicationSettings.syncIntervalInMinutes * 60 * 1000;
            syncAlarmManager.setRepeating(AlarmManager.RTC, SystemClock.elapsedRealtime(), interval, getSyncAlarmIntent());
        } else {
            // Built again here so an alarm scheduled by an earlier process is also cancelled.
            PendingIntent alarmIntent = getSyncAlarmIntent();
            syncAlarmManager.cancel(alarmIntent);
            // Cancelling the PendingIntent itself, and not only the alarm, invalidates the token,
            // so a later getBroadcast creates a fresh one.
            alarmIntent.cancel();
        }
    }

    private PendingIntent getSyncAlarmIntent() {
        Intent intent = new Intent(getContext(), SyncReceiver.class);
        intent.setAction(VisionApp.getAppInstance().getPackageName() + ".intent.VISION_SYNC_ACTION");
        // The component, action and request code 0 are the same each time, so the system hands
        // back a PendingIntent that matches any earlier one, which is what lets cancel find it.
        // FLAG_IMMUTABLE is required on Android 12+.
        syncAlarmIntent = PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        return syncAlarmIntent;
    }

    @Override
    public void setAutoTripService(boolean isEnabled) {
        // Both enabling and disabling are skipped when the flag already matches, unlike
        // setSyncService, which always runs a disable.
        if (isAutoTripServiceRunning == isEnabled)
            return;

        logger.information("Set auto trip service enabled: " + isEnabled);
        isAutoTripServiceRunning = isEnabled;
        Intent autoTripService = new Intent(getContext(), AutoTripService.class);
        if (isEnabled) {
            // startForegroundService needs Android 8.0+, and the started service must call
            // startForeground soon after it starts.
            getContext().startForegroundService(autoTripService);
        } else {
            getContext().stopService(autoTripService);
        }
    }

    @Override
    public void requestWifiScan() {
        logger.information("Starting new Wifi scan");
        getWifiManager().startScan();
    }

    @Override
    public boolean checkWiFiStatus() {
        logger.information("Start checking wifi status");
        boolean isWifiEnabled = getWifiManager().isWifiEnabled();
        if (!isWifiEnabled) {
            logger.information("The wifi is disabled. Trying to enabling wifi.");
            // Returns the result of the enable request, not a fresh read of the Wi-Fi state.
            isWifiEnabled = getWifiManager().setWifiEnabled(true);
        }
        return isWifiEnabled;
    }

    @Override
    public void setDriverPreferences(DriverModel driver) {
        // Receivers are registered on the first call only, whether or not a driver is given.
        if (!isBroadcastReceiversRegistered) {
            setBroadcastReceivers();
            isBroadcastReceiversRegistered = true;
        }

        // With no driver, both sync and auto trips are stopped and nothing is restarted.
        if (driver == null) {
            setSyncService(false);
            setAutoTripService(false);
            return;
        }

        // The fleet-filtered result is passed on; setAutoTripService returns early when it
        // matches the running state.
        boolean shouldEnableAutoTrips = (driver.fleetType == 1 || driver.fleetType == 0)
                && driver.isAutomaticTrip;
        // Example: fleetType 2 with isAutomaticTrip true gives false and stops a running auto-trip
        // service. fleetType 0 or 1 with isAutomaticTrip true starts it.
        setAutoTripService(shouldEnableAutoTrips);

        // Runs on every update, but returns early while sync is already running, so a changed
        // interval is not picked up.
        setSyncService(true);
    }

    private WifiManager getWifiManager() {
        if (wifiManager == null) {
            wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        }
        return wifiManager;
    }

    private void setBroadcastReceivers() {
        if (isBroadcastReceiversRegistered)
            return;
        logger.information("Registering broadcast receivers");
        // Emulator or test-mode runs get only the emulator receiver. Other devices get the Wi-Fi
        // scan, power and location-provider receivers instead.
        boolean isEmulator = Utils.isEmulator();
        boolean isTestMode = sharedPreferencesService.getEnvironment().isTestMode();

        if (isEmulator || isTestMode) {
            logger.information("It's a emulator or it's running in test mode. Registering emulator receiver");
            EmulatorReceiver emulatorReceiver = new EmulatorReceiver();
            IntentFilter emulatorReceiverFilter = new IntentFilter("com.gallania.vision.intent.EMULATOR_RECEIVER");
            getContext().registerReceiver(emulatorReceiver, emulatorReceiverFilter);
        } else {
            WifiScanBroadcastReceiver wifiScanBroadcast = new WifiScanBroadcastReceiver();
            IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            getContext().registerReceiver(wifiScanBroadcast, filter);
            listenOnPowerConnection();
            listenOnLocationServices();
        }
    }

    private void listenOnPowerConnection() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        // Reuses the receiver instance created once in the constructor.
        getContext().registerReceiver(powerReceiver, filter);
    }

    private void listenOnLocationServices() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        getContext().registerReceiver(locationSettingsChangeReceiver, filter);
    }

    private Context getContext() {
        return VisionApp.getAppInstance();
    }
}
