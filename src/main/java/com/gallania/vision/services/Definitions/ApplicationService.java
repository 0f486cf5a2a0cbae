/*
 * Contract for application settings: init, a crash-log check, saving settings from an API model,
 * reading them as an ApplicationSettingsModel, and observing changes through a MutableLiveData.
 */
package com.gallania.vision.services.Definitions;

import androidx.lifecycle.MutableLiveData;

import com.gallania.vision.api.model.ApiAndroidSettingsModel;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.models.EnvironmentModel;

public interface ApplicationService {
    void init();

    //Check if a crash log exists
    boolean checkCrashLog();

    boolean save(ApiAndroidSettingsModel settings);
    ApplicationSettingsModel getApplicationSettings();
    MutableLiveData<ApplicationSettingsModel> onSettingsChanged();

    void updateSDKCredentials(EnvironmentModel appEnv);


}
