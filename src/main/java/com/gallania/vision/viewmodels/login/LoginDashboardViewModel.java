/*
 * Watches application settings on the login screens and sends the user to the forced-upgrade
 * destination when the app version is below the required one. The check runs on each settings
 * change and again on resume, using the latest value.
 */
package com.gallania.vision.viewmodels.login;

import androidx.lifecycle.LiveData;
import androidx.navigation.NavDestination;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.viewmodels.BaseViewModel;

public class LoginDashboardViewModel extends BaseViewModel {
    private LiveData<ApplicationSettingsModel> applicationSettings;

    public LoginDashboardViewModel() {
        super(LoginDashboardViewModel.class);
    }
    @Override
    public void onInit() {
        super.onInit();

        applicationSettings = VisionApp.getAppInstance().getAppComponent().getApplicationService().onSettingsChanged();
        applicationSettings.observe(owner, this::checkAppUpgrade);
    }

    @Override
    public void onResume() {
        super.onResume();

        // applicationSettings stays null until onInit runs; getValue may also return null, which
        // checkAppUpgrade ignores.
        if (applicationSettings != null)
            checkAppUpgrade(applicationSettings.getValue());
    }

    private void checkAppUpgrade(ApplicationSettingsModel applicationSettingsModel) {
        if (applicationSettingsModel == null)
            return;

        // A negative compareVersionName result is taken to mean the installed version is older
        // than the required one.
        boolean shouldUpgradeApp = Utils.compareVersionName(applicationSettingsModel.appVersion, applicationSettingsModel.applicationRequiredVersion) < 0;

        if (!shouldUpgradeApp)
            return;

        VisionApp visionApp = VisionApp.getAppInstance();
        // Acts only while this view model's owner is the current activity, so changes arriving
        // behind another activity are skipped.
        if (visionApp.getCurrentActivity() != owner)
            return;

        NavDestination dest = navController.getCurrentDestination();
        // Navigates only when not already on the upgrade destination, so resume and settings
        // changes do not stack it twice.
        if (dest == null || R.id.nav_forced_upgrade != dest.getId())
            navController.navigate(R.id.nav_forced_upgrade);
    }
}
