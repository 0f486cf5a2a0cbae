/*
 * Backs a notification dialog that names the current driver and lets the user dismiss it. onInit
 * builds the message, and close navigates up to dismiss the dialog.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.viewmodels.BaseViewModel;

public class DashboardNfcNotificationViewModel extends BaseViewModel {

    public String driverText;
    public int logoutStatus;
    private int syncStatus;
    private boolean isLoading;
    private boolean canLogout = false;
    private final DriverService driverService;

    public DashboardNfcNotificationViewModel() {
        super(DashboardNfcNotificationViewModel.class);
        driverService = VisionApp.getAppInstance().getAppComponent().getDriverService();
    }

    @Override
    public void onInit() {
        super.onInit();
        logger.information("Initializing logout dialog");
        // Fills the string resource's placeholder with the current driver's name, so a current
        // driver must exist when the dialog opens.
        this.driverText = String.format(this.getActivity().getResources().getString(R.string.dashboard_nfc_notification_message), driverService.getCurrent().name);
    }

    //region "INTERACTION LOGIC"
    public void close() {
        logger.information("Closing dialog");
        // Navigating up removes the dialog from the back stack.
        navController.navigateUp();
    }
    //endregion
}
