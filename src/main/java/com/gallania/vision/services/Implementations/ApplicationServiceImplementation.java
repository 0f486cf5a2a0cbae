/*
 * Builds the app-wide ApplicationSettingsModel, keeps it, and republishes it whenever the stored
 * Android settings row changes. init must run first. It wipes the database and preferences if the
 * saved beta flag differs from this build. It then gathers device and build details into a fresh
 * settings object and sets SDK credentials for the saved environment. Finally it subscribes to the
 * settings DAO, so that each non-null row is merged into that same object and posted through the
 * LiveData from onSettingsChanged. save hands a settings row to the DAO on the database write
 * executor.
 */
package com.gallania.vision.services.Implementations;

import android.os.Build;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiAndroidSettingsModel;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.models.EnvironmentModel;
import com.gallania.vision.services.Definitions.ApplicationService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.db.ApiAndroidSettingsDao;
import com.gallania.vision.services.db.VisionDatabase;
import com.gallania.vision.utils.Utils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ApplicationServiceImplementation implements ApplicationService {
    private VisionLog<ApplicationServiceImplementation> logger;

    /**
     * Null until init runs. After that, the DAO observer and updateSDKCredentials call its
     * with-methods on this same instance without ever reassigning the field.
     */
    private ApplicationSettingsModel applicationSettings;
    private SharedPreferencesService sharedPreferencesService;
    /**
     * Created in the constructor, so onSettingsChanged returns a usable object even before init.
     * It only receives values from the DAO observer.
     */
    private MutableLiveData<ApplicationSettingsModel> applicationSettingsLiveData;
    private ApiAndroidSettingsDao apiAndroidSettingsDao;
    /**
     * Lookup keys that pair each credential in the list from getLMCredentialsByEnv with the value
     * read back in updateSDKCredentials.
     */
    private String KEY_username = "KEY_username";
    private String KEY_password = "KEY_password";

    private UiService uiService;

    /**
     * Only stores dependencies and creates the LiveData; no settings object exists until init is
     * called.
     */
    @Inject
    public ApplicationServiceImplementation(VisionLogProvider logProvider, UiService uiService, SharedPreferencesService sharedPreferencesService, ApiAndroidSettingsDao apiAndroidSettingsDao) {
        this.logger = logProvider.getLogFor(ApplicationServiceImplementation.class);
        this.uiService = uiService;
        this.sharedPreferencesService = sharedPreferencesService;
        this.apiAndroidSettingsDao = apiAndroidSettingsDao;
        this.applicationSettingsLiveData = new MutableLiveData<>();
    }

    /**
     * Returns null if init has not run yet.
     */
    @Override
    public ApplicationSettingsModel getApplicationSettings() {
        return applicationSettings;
    }

    @Override
    public void init() {
        logger.information("Initializing application");

        // Reset stored data when the beta flavor changed
        if (Utils.isVisionBeta() != sharedPreferencesService.getIsVisionBeta()) {
            // Example: the saved flag is false and this build is beta, so the values differ and
            // the database and all preferences are wiped before anything else reads them.
            resetAllData();
        }

        // Written after the reset so clearing preferences cannot drop it. The next launch of the
        // same build then compares equal and skips the wipe.
        sharedPreferencesService.setIsVisionBeta(Utils.isVisionBeta());

        //Enable vision WIFI SSID prefixes
        List<String> ssidPrefixes = new ArrayList<>();
        ssidPrefixes.add("FleetCmplt_");
        ssidPrefixes.add("RIDECAM_");

        // Test mode holds on an emulator or when the saved environment says so. A saved
        // environment must exist here because isTestMode is called on it.
        boolean isTestMode = Utils.isEmulator() || sharedPreferencesService.getEnvironment().isTestMode();
        String appVersion = getAppVersion();
        // SDK_INT rendered as text, for example 33 becomes "33".
        String osVersion = Integer.toString(Build.VERSION.SDK_INT);
        String deviceModel = getDeviceModel();
        String deviceManufacturer = getDeviceManufacturer();

        logger.information("App version: " + appVersion);
        logger.information("OS version: " + osVersion);
        logger.information("Device manufacturer: " + deviceManufacturer);
        logger.information("Device Model: " + deviceModel);

        // Replaces any earlier settings object. The OS name and API version are fixed strings, and
        // the database fields are added later by the observer below.
        applicationSettings = new ApplicationSettingsModel()
                .withIsTestMode(isTestMode)
                .withAppVersion(appVersion)
                .withDeviceOS("Android")
                .withApiVersion("2.0")
                .withDeviceOSVersion(osVersion)
                .withDeviceModel(deviceModel)
                .withDeviceManufacturer(deviceManufacturer)
                .withSsidPrefix(ssidPrefixes);

        // Must follow the assignment above, since updateSDKCredentials writes into
        // applicationSettings.
        updateSDKCredentials(sharedPreferencesService.getEnvironment());

        // LiveData calls this observer on the main thread, and only while the app's lifecycle
        // owner is at least started.
        apiAndroidSettingsDao.getAsync().observe(getLifecycleOwner() , model ->{
            // A null row leaves the values set by init as they are and posts nothing.
            if (model == null) {
                logger.information("Settings is null, initialize default settings");
                return;
            }
            logger.information("Applying db settings to application settings");
            // Each non-null row overwrites every listed field on the same object, so a later row
            // fully replaces these values from an earlier one.
            applicationSettings
                    .withDrivingActivityId(model.drivingActivityId)
                    .withCustomEventName(model.customEventName)
                    .withWifiScanMaxAgeSeconds(model.wifiScanMaxAgeSeconds)
                    .withActivityRecognitionIntervalSeconds(model.activityRecognitionIntervalSeconds)
                    .withActivityConfidenceLevel(model.activityConfidenceLevel)
                    .withCustomEventPastDurationSeconds(model.customEventPastDurationSeconds)
                    .withCustomEventFutureDurationSeconds(model.customEventFutureDurationSeconds)
                    .withCustomEventResolution(model.customEventResolution)
                    .withCustomEventQuality(model.customEventQuality)
                    .withCustomEventSeverity(model.customEventSeverity)
                    .withForceEnableHarshAccelerationEvent(model.forceEnableHarshAccelerationEvent)
                    .withForceEnableHarshBreakingEvent(model.forceEnableHarshBreakingEvent)
                    .withForceEnableHarshCorningEvent(model.forceEnableHarshCorningEvent)
                    .withForceEnableLaneDriftEvent(model.forceEnableLaneDriftEvent)
                    .withForceEnableSpeedingEvent(model.forceEnableSpeedingEvent)
                    .withForceEnableStopSignEvent(model.forceEnableStopSignEvent)
                    .withForceEnableTailGatingEvent(model.forceEnableTailGatingEvent)
                    .withSyncIntervalInMinutes(model.syncIntervalInMinutes)
                    .withWifiConnectionTimeoutSeconds(model.wifiConnectionTimeoutSeconds)
                    .withConnectionLostTimeoutSeconds(model.connectionLostTimeoutSeconds)
                    .withApplicationSuggestedVersion(model.applicationSuggestedVersion)
                    .withApplicationRequiredVersion(model.applicationRequiredVersion);
            // postValue delivers this same instance to observers on the main thread. Several quick
            // posts may collapse into one, so observers see only the latest.
            applicationSettingsLiveData.postValue(applicationSettings);
        });


    }

    /**
     * Returns true at once, before the write has run and regardless of its result. A null model is
     * only logged, and DAO exceptions are logged, not rethrown.
     */
    @Override
    public boolean save(ApiAndroidSettingsModel settingsModel) {

        // The DAO update runs on the shared database write executor, off the calling thread.
        VisionDatabase.databaseWriteExecutor.execute(() -> {
            try {
                if (settingsModel == null) {
                    logger.information("settingsModel received is null, skipping save.");
                    return;
                }
                apiAndroidSettingsDao.update(settingsModel);
            } catch (Exception e) {
                logger.error(e, "Error updating settings");
            }
        });

        return true;
    }

    private static void deleteCrashLogIfConfirmed(Boolean confirmed) {
        if (confirmed) {
            Utils.deleteCrashLog();
        }
    }

    /**
     * Returns the single LiveData made in the constructor, so every caller observes the same
     * stream.
     */
    @Override
    public MutableLiveData<ApplicationSettingsModel> onSettingsChanged() {
        return this.applicationSettingsLiveData;
    }

    /**
     * Needs the settings object created by init. A null environment is logged and leaves the
     * current credentials unchanged.
     */
    @Override
    public void updateSDKCredentials(EnvironmentModel environmentModel) {
        logger.information("Updating LM SDK credentials by environment");

        if (environmentModel == null) {
            logger.error("Environment model is null");
            return;
        }

        // Both branches of the builder add exactly one KEY_username and one KEY_password entry, so
        // each findFirst below finds a value.
        List<AbstractMap.SimpleEntry<String, String>> credentials = getLMCredentialsByEnv(environmentModel);
        String lmId = credentials.stream().filter(x -> x.getKey().equals(KEY_username)).findFirst().get().getValue();
        String lmKey = credentials.stream().filter(x -> x.getKey().equals(KEY_password)).findFirst().get().getValue();

        applicationSettings
                .withDallaDexId(lmId)
                .withDallaDexKey(lmKey);
    }

    @Override
    public boolean checkCrashLog() {
        return false;
    }

    /**
     * On any exception the error is logged and "-1" is returned in place of the version name.
     */
    private String getAppVersion() {
        try {
            return VisionApp.getAppInstance().getPackageManager().getPackageInfo(VisionApp.getAppInstance().getPackageName(), 0).versionName;
        } catch (Exception e) {
            logger.error(e, "It wasn't possible to get the application version");
            return "-1";
        }
    }

    private String getDeviceModel() {
        logger.information("Getting the device model");
        return Build.MODEL;
    }

    /**
     * Passed through Utils.capitalize before it reaches the settings.
     */
    private String getDeviceManufacturer() {
        logger.information("Getting the device manufacturer");
        return Utils.capitalize(Build.MANUFACTURER);
    }

    private LifecycleOwner getLifecycleOwner() {
        return VisionApp.getAppInstance().getLifecycleOwner();
    }


    /**
     * Both sides are trimmed and lowercased before comparing. If the login_region_staging string
     * reads "Staging", an environment named " staging " matches. getName must not be null.
     */
    private List<AbstractMap.SimpleEntry<String, String>> getLMCredentialsByEnv(EnvironmentModel envModel) {
        List<AbstractMap.SimpleEntry<String, String>> result = new ArrayList<>();

        if (envModel.getName().trim().toLowerCase().equals(VisionApp.getAppInstance().getString(R.string.login_region_staging).trim().toLowerCase())) {
            result.add(new AbstractMap.SimpleEntry<>(KEY_username, "LM_STAGING_ID_PLACEHOLDER"));
            result.add(new AbstractMap.SimpleEntry<>(KEY_password, "LM_STAGING_KEY_PLACEHOLDER"));
            return result;
        }

        // Reached for every other name, including an empty one.
        result.add(new AbstractMap.SimpleEntry<>(KEY_username, "LM_PRODUCTION_ID_PLACEHOLDER"));
        result.add(new AbstractMap.SimpleEntry<>(KEY_password, "LM_PRODUCTION_KEY_PLACEHOLDER"));

        return result;
    }

    /**
     * Deletes the database first and then all preferences. init calls it before rewriting the beta
     * flag.
     */
    private void resetAllData() {
        logger.information("Clearing Database and Shared-preferences");
        VisionDatabase.resetDatabase();
        sharedPreferencesService.clearAll();
    }

}
