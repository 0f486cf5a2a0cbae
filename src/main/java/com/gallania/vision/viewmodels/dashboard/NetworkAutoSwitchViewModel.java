/*
 * Backs the network auto-switch dialog. ignore stores the ignore preference only when no auth
 * check is stored in Link, while changeSettings opens the advanced Wi-Fi settings; both then
 * dismiss the dialog.
 */
package com.gallania.vision.viewmodels.dashboard;

import androidx.fragment.app.DialogFragment;

import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.utils.Link;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.viewmodels.BaseViewModel;

public class NetworkAutoSwitchViewModel extends BaseViewModel {
    private final SharedPreferencesService sharedPreferences = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService();

    public NetworkAutoSwitchViewModel() {
        super(NetworkAutoSwitchViewModel.class);
    }

    @Override
    public void onInit() {
        super.onInit();
        logger.information("Initializing network auto switch dialog");
    }

    public void ignore() {
        logger.information("Ignore network auto switch");
        Object authCheck = Link.getValue("LinkNetworkAutoSwitchCheckKey");
        // While an auth check is present, ignoring only closes the dialog. HomeViewModel's network
        // card can still show, because its auth check overrides the ignore preference.
        if (authCheck == null) {
            sharedPreferences.setIsNetworkAutoSwitchIgnored(true);
        }

        close();
    }

    public void changeSettings() {
        logger.information("Change network auto switch settings");
        Utils.openAdvanceWifiSettings();
        close();
    }

    /**
     * Casts the host fragment to DialogFragment, so this view model has to back a dialog fragment.
     */
    private void close() {
        logger.information("Closing network auto switch dialog");
        ((DialogFragment) getFragment()).dismiss();
    }
}
