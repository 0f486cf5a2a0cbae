/*
 * Viewmodel for the tutorials screen; its only behaviour is returning to the previous destination
 * when back is pressed.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.viewmodels.BaseViewModel;

public class SettingsTutorialsViewModel extends BaseViewModel {

    public SettingsTutorialsViewModel() {
        super(SettingsTutorialsViewModel.class);
    }

    @Override
    public void onBackPressed() {
        navController.navigateUp();
    }
}
