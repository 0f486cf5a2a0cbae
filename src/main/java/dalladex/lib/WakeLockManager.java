/*
 * Keeps static handles to the wake locks, WiFi lock and keyguard lock held while a camera
 * connection is active, so every acquire and release goes through this class. acquireLocks is the
 * main entry: for status 2 it reads the WiFi Direct SSID setting, releases the AP and WiFi Direct
 * locks, reacquires screen-keeping locks chosen by manufacturer, then renews the high-performance
 * WiFi lock. resetAndAcquireApWakeLock instead drops those locks and holds only a partial AP lock,
 * and releaseAllLocks drops all of them. Each release nulls its field, so the next acquire builds
 * a fresh lock.
 */
package dalladex.lib;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

/*
 * WakeLock Manager
 * This class centralizes the acquisition of all wake locks and forces release of locks when not needed
 */
public class WakeLockManager {

    public static long lastScreenOnTime = -1; //time when the screen-on request was sent last
    public static PowerManager.WakeLock wdWakeLock; //legacy WiFi Direct wake lock
    public static PowerManager.WakeLock apWakeLock; //wake lock for AP mode
    /**
     * Full wake lock taken by each acquireScreenAndWifiLocks call when not already held, whatever
     * the manufacturer; only releaseForegroundWakeLock releases it.
     */
    public static PowerManager.WakeLock foregroundWakeLock;
    public static WifiManager.WifiLock wifiLock; //high-performance WiFi lock
    public static String lastSessionTag = "";
    public static String lastStatusMessage = "";
    /**
     * Raised on each pass through the manufacturer-specific branch that has to create wdWakeLock,
     * and reset only in resetAndAcquireApWakeLock.
     */
    public static int retryCount; //lock attempts on Samsung devices

    public static boolean screenOnHandled = false;
    public static int keyguardDisabledFlag = 0;//flag for disabling the keyguard, default is not disabled
    private static KeyguardManager.KeyguardLock disabledKeyguardLock; //keyguard lock that disabled the keyguard

    /*
     * Releases the AP and WiFi Direct wake locks and re-enables the keyguard if it was disabled.
     */
    public static void releaseWakeLocks(
            Context context) {
        // A lock is released only while held, and the field is nulled either way so acquire paths
        // create a new lock; a release exception is printed and swallowed.
        if (apWakeLock != null) {
            if (apWakeLock.isHeld()) {
                try {
                    apWakeLock.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            apWakeLock = null;
        }
        if (wdWakeLock != null) {
            if (wdWakeLock.isHeld()) {
                try {
                    wdWakeLock.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            wdWakeLock = null;
        }

        // The keyguard is re-enabled whenever it was disabled, whether or not the WiFi Direct
        // lock was still held.
        if(keyguardDisabledFlag == 1) {
            // Uses the same keyguard lock object that disabled the keyguard in
            // acquireScreenAndWifiLocks.
            KeyguardManager.KeyguardLock keyguardLock = disabledKeyguardLock;
            // Clearing both the lock and the flag lets the next acquireScreenAndWifiLocks create a
            // new keyguard lock.
            if(keyguardLock != null) {
                keyguardLock.reenableKeyguard();
                disabledKeyguardLock = null;
                keyguardDisabledFlag = 0;
            }
        }
    }

    public static void acquireWifiLock(Context context) {
        // A lock that is already held is left alone, so repeated calls do not stack acquisitions.
        if (wifiLock == null || !wifiLock.isHeld()) {
            try {
                WifiManager wm = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "acmecam:NetworkUtilsWifiLock");
                if (wifiLock != null && !wifiLock.isHeld()) {
                    wifiLock.acquire();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the field is nulled so a later call starts over.
                wifiLock = null;
            }
        }
    }

    public static void releaseWifiLock() {
        if (wifiLock != null) {
            if (wifiLock.isHeld()) {
                try {
                    wifiLock.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            wifiLock = null;
        }
    }

    /*
     * Wrapper to ensure wake locks are properly released before reset and new lock acquisition.
     */
    public static void resetAndAcquireApWakeLock(Context context) {
        //reset retry count
        retryCount = 0;

        // Each step sits in its own try so a failure in one release does not stop the others or
        // the reacquire.
        try {
            releaseWakeLocks(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            context.getApplicationContext();
            releaseForegroundWakeLock();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {  //now re-acquire the lock
            // releaseWakeLocks has just nulled apWakeLock, so this normally builds a new lock.
            if (apWakeLock == null || (apWakeLock !=null && !apWakeLock.isHeld() ) ) {
                try {
                    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    // PARTIAL_WAKE_LOCK keeps the CPU running but lets the screen turn off, unlike
                    // the full AP lock taken in acquireScreenAndWifiLocks.
                    apWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                            "acmecam:wifiCameraService");
                    if (apWakeLock != null && !apWakeLock.isHeld()) {
                        apWakeLock.acquire();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    apWakeLock = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WakelockTimeout")
    public static void acquireScreenAndWifiLocks(Context context, int status, int wdSSIDVaryingValue, ResponseCallback smartCamListener) {
        String manufacturer = Build.MANUFACTURER;
        //Samsung devices use the WiFi Direct wake lock, others the AP wake lock
        if (manufacturer.toLowerCase().contains("samsung")) {
            // When wdWakeLock is already held, this whole branch is skipped, including the
            // retryCount increment and the keyguard handling.
            if (wdWakeLock == null || (wdWakeLock !=null && !wdWakeLock.isHeld() ) ) {
                try {
                    PowerManager powerManager = ((PowerManager) context.getSystemService(Context.POWER_SERVICE));
                    // WiFi Direct mode needs status 2 and a stored SSID-varying value of exactly
                    // -2; acquireLocks passes -1 when the preference flag is unset, which never
                    // qualifies.
                    boolean isWiFiDirectMode = status == 2 && wdSSIDVaryingValue == -2 ? true : false;
                    boolean isSamsung = manufacturer.toLowerCase().contains("samsung");
                    if (!isSamsung) {
                        wdWakeLock = powerManager.newWakeLock(
                                PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "acmecam:wifiCameraServiceWD");
                    } else {
                        try {
                            powerManager.isInteractive();
                        } catch (Exception ex) {

                        }

                        // Each keyguard query defaults to true if the call throws, so a failed
                        // check counts as locked.
                        boolean isDeviceLocked = true;
                        try {
                            isDeviceLocked = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceLocked();
                        } catch (Exception ex) {

                        }

                        boolean isKeyguardLocked = true;
                        try {
                            isKeyguardLocked = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
                        } catch (Exception ex) {

                        }

                        boolean isKeyguardSecure = true;
                        try {
                            isKeyguardSecure = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceSecure();
                        } catch (Exception ex) {

                        }

                        // With isWiFiDirectMode true, an unlocked device but a locked keyguard
                        // reaches the screen-on path only from the fourth attempt since the last
                        // reset, when retryCount is 4.
                        retryCount++;

                        if (isWiFiDirectMode && (isDeviceLocked || (retryCount > 3 && isKeyguardLocked))) {
                            long currentTime = SystemClock.elapsedRealtime();
                            // lastScreenOnTime starts at -1, so the first gap is about the device
                            // uptime in seconds. A currentTime of 125000 ms after a request at
                            // 118000 gives 7 s, and no new request is sent.
                            int secondsBefore = (int) ((currentTime - lastScreenOnTime) / 1000);

                            if (secondsBefore > 10) { //ask at most every 10 seconds
                                //ask the listener to have the screen switched on
                                if (smartCamListener != null) {
                                    // lastScreenOnTime is updated below even when the listener is
                                    // null, so the 10-second spacing still applies.
                                    smartCamListener.onResponse(context, -8004, "SwitchScreenOn");
                                }
                                lastScreenOnTime = currentTime;
                            }

                            // Both outcomes create the same full wake lock with
                            // ACQUIRE_CAUSES_WAKEUP; the condition only decides whether the
                            // listener is asked to switch the screen on.
                            wdWakeLock = powerManager.newWakeLock(
                                    PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "acmecam:wifiCameraServiceWD");
                        } else {
                            wdWakeLock = powerManager.newWakeLock(
                                    PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "acmecam:wifiCameraServiceWD");
                        }
                    }

                    //Disable key guard and re-enable it when releasing the wake lock
                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    // An existing disabledKeyguardLock is reused rather than creating another, and
                    // the flag is set only once a lock has disabled the keyguard.
                    KeyguardManager.KeyguardLock keyguardLock = disabledKeyguardLock != null ? disabledKeyguardLock : keyguardManager.newKeyguardLock("acmecam:wifiCameraServiceWD");
                    if(keyguardLock != null) {
                        keyguardLock.disableKeyguard();
                        disabledKeyguardLock = keyguardLock;
                        keyguardDisabledFlag = 1;
                    }

                    //finally acquire the wake lock
                    if ( wdWakeLock != null && !wdWakeLock.isHeld() ) {
                        wdWakeLock.acquire();
                    }
                } catch (Exception e) {
                    // A failure at any step, even after the keyguard was disabled, leaves
                    // wdWakeLock null; the keyguard fields keep whatever was already set.
                    e.printStackTrace();
                    wdWakeLock = null;
                }
            }
        } else {
            // Devices whose manufacturer does not match take a full AP lock that wakes the device
            // on acquire; no keyguard change is made on this path.
            if (apWakeLock == null || (apWakeLock !=null && !apWakeLock.isHeld() ) ) {
                try {
                    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    apWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                            "acmecam:wifiCameraServiceAP");
                    if (apWakeLock != null && !apWakeLock.isHeld()) {
                        apWakeLock.acquire();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    apWakeLock = null;
                }
            }
        }
        if (foregroundWakeLock == null || (foregroundWakeLock !=null && !foregroundWakeLock.isHeld() ) ) {
            try {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                foregroundWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                        "acmecam:wifiCameraServiceFW");
                if (foregroundWakeLock != null && !foregroundWakeLock.isHeld()) {
                    foregroundWakeLock.acquire();
                }
            } catch (Exception e) {
                e.printStackTrace();
                foregroundWakeLock = null;
            }
        }
    }

    /*
     * Releases all wake locks and the WiFi lock.
     */
    public static void releaseAllLocks(Context context) {
        // Each release is guarded on its own, so an exception in one does not leave the later
        // locks held.
        try {
            releaseWakeLocks(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            context.getApplicationContext();
            releaseForegroundWakeLock();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            releaseWifiLock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Releases the wake locks, acquires them again for the given status and renews the WiFi lock.
     */
    public static void acquireLocks(Context context, int status, ResponseCallback smartCamListener) {
        // -1 also serves as the getInt default when the flag is set but no value is stored.
        int wdSSIDVaryingValue = -1;

        // Read only for status 2, the same status acquireScreenAndWifiLocks requires for WiFi
        // Direct mode.
        if (status == 2) {//only read the wd ssid varying value for camera wifi direct mode
            SharedPreferences carSharedPreferences = context.getSharedPreferences("cameraConfPref", Context.MODE_PRIVATE);
            //get wd ssid varying value from SharedPreferences
            if (carSharedPreferences.getBoolean("pref_storeWDSSIDVaryingFlag", false)) {
                wdSSIDVaryingValue = carSharedPreferences.getInt("pref_storeWDSSIDVaryingValue", -1);
            }
        }
        // Releasing first means the AP and WiFi Direct locks are rebuilt below instead of reused;
        // the foreground lock is not released here, so one still held is kept.
        try {
            releaseWakeLocks(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            acquireScreenAndWifiLocks(context.getApplicationContext(), status, wdSSIDVaryingValue, smartCamListener);
        } catch (Exception e) {
            e.printStackTrace();
        }


        //Release the WiFi lock every time before acquiring it again
        try {
            releaseWifiLock();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // releaseWifiLock has just nulled the field, so this normally creates and acquires a
            // new WiFi lock.
            acquireWifiLock(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Releases the foreground wake lock.
     */
    public static void releaseForegroundWakeLock() {

        // Once the field is null, further calls do nothing.
        if (foregroundWakeLock != null) {
            if (foregroundWakeLock.isHeld()) {
                try {
                    foregroundWakeLock.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            foregroundWakeLock = null;
        }
    }
}
