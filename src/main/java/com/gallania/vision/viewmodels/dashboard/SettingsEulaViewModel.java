/*
 * View model for the EULA screen: onInit reads the EULA file name from string resources into a
 * bindable field, and close navigates back.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.BaseViewModel;

public class SettingsEulaViewModel extends BaseViewModel {
    public String eulaSourceFile;


    // Constructor
    public SettingsEulaViewModel() {
        super(SettingsEulaViewModel.class);
    }


    // View Model overrides
    @Override
    public void onInit() {
        // The view must be set before onInit, because the resources come from it.
        eulaSourceFile = view.getResources().getString(R.string.login_eula_filename);
    }


    // Command Methods
    public void close() {
        navController.navigateUp();
    }
}
