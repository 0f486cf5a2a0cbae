/*
 * Mixed-fleet banner shown after the EULA: close goes back, dismiss opens the dashboard, and
 * doNotShowAgain also stores the skip flag that EulaViewModel checks to bypass this screen later.
 */
package com.gallania.vision.viewmodels.login;

import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.viewmodels.BaseViewModel;

public class FleetBannerViewModel extends BaseViewModel {
    private final SharedPreferencesService sharedPreferencesService = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService();

    public FleetBannerViewModel() {
        super(FleetBannerViewModel.class);
    }

    @Override
    public void onInit() {
        super.onInit();
        logger.information("Fleet Banner view model");
    }

    /**
     * Unlike dismiss, only navigates up and does not open the dashboard.
     */
    public void close() {
        navController.navigateUp();
    }

    public void dismiss() {
        openDashboard();
    }

    public void doNotShowAgain() {
        logger.information("User chose not to show mixed fleet banner again");
        sharedPreferencesService.setFleetBannerSkipped(true);
        openDashboard();
    }

    private void openDashboard() {
        Utils.startDashboardActivity(getActivity());
    }
}
