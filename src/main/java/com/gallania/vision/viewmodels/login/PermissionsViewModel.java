/*
 * Backs the permissions step of login: onInit reads the authentication entity that an earlier
 * login screen put into Link under LinkLoginTokenKey, and leaves the screen when it is missing.
 * requestPermissions asks for the combined platform permissions through the fragment. saveUserData
 * then persists the user, token and driver email from that entity before opening the foreground
 * location popup.
 */
package com.gallania.vision.viewmodels.login;

import android.content.res.Resources;
import android.os.Build;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiAuthenticationModel;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.utils.Link;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.viewmodels.BaseViewModel;

public class PermissionsViewModel extends BaseViewModel {
    /**
     * Set in onInit; saveUserData dereferences it, so it must be called only after onInit has
     * found a value.
     */
    private ApiAuthenticationModel authenticationModel;
    private final DriverService driverService = VisionApp.getAppInstance().getAppComponent().getDriverService();
    private final TokenHolderService tokenHolderService = VisionApp.getAppInstance().getAppComponent().getTokenHolderService();
    private final SharedPreferencesService sharedPreferencesService = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService();
    private final PermissionService permissionService = VisionApp.getAppInstance().getAppComponent().getPermissionService();
    private final UiService uiService = VisionApp.getAppInstance().getAppComponent().getUiService();

    public PermissionsViewModel() {
        super(PermissionsViewModel.class);
    }

    @Override
    public void onInit() {
        super.onInit();
        logger.information("Init permission view model");
        Utils.setWindowInOverscan(getActivity(), false);

        authenticationModel = (ApiAuthenticationModel) Link.getValue("LinkLoginTokenKey");

        if (authenticationModel == null) {
            logger.information("Authentication model is null, sending user back to login");
            // Without the entity saveUserData cannot work, so the user is sent back up the
            // navigation stack.
            navController.navigateUp();
        }
    }

    public void requestPermissions() {
        logger.information("Requesting user permission");
        permissionService.requestCombinedPermissions(getFragment());
    }

    public void saveUserData() {
        logger.information("Saving user data");
        // All three writes come from the same entity and finish before the navigation call.
        driverService.save(authenticationModel.visionUser);
        tokenHolderService.storeToken(authenticationModel.token);
        sharedPreferencesService.setDriverEmail(authenticationModel.visionUser.email);

        navController.navigate(R.id.action_global_nav_popup_permission_foreground_location);
    }

    public void close() {
        navController.navigateUp();
    }

    public String getStepText() {
        Resources appResources = getActivity().getResources();
        // Formats step 1 of a total that depends on the platform: API level 29 and above gives
        // "3", and 28 and below gives "2".
        String stepText = String.format(appResources.getString(R.string.login_permission_steps), "1", Build.VERSION.SDK_INT > 28 ? "3" : "2");

        return stepText;
    }
}
