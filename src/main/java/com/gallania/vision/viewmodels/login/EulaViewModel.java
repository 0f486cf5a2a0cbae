/*
 * EULA step of login. onInit reads the authentication model that an earlier step stored in Link
 * and goes back if it is absent. agree saves that model, then opens the fleet banner unless it was
 * skipped before, otherwise the dashboard. A Timer briefly blocks repeated agree taps.
 */
package com.gallania.vision.viewmodels.login;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiAuthenticationModel;
import com.gallania.vision.services.Definitions.AuthenticationService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.ui.fragments.login.EulaFragmentDirections;
import com.gallania.vision.utils.Link;
import com.gallania.vision.utils.Timer;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.viewmodels.BaseViewModel;

public class EulaViewModel extends BaseViewModel {
    private final AuthenticationService authenticationService = VisionApp.getAppInstance().getAppComponent().getAuthenticationService();
    private final DriverService driverService = VisionApp.getAppInstance().getAppComponent().getDriverService();
    private final TokenHolderService tokenHolderService = VisionApp.getAppInstance().getAppComponent().getTokenHolderService();
    private final SharedPreferencesService sharedPreferencesService = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService();
    private final PermissionService permissionService = VisionApp.getAppInstance().getAppComponent().getPermissionService();

    /**
     * Set only in onInit; agree depends on it having been read there.
     */
    private ApiAuthenticationModel authenticationModel;
    public String eulaSourceFile;
    /**
     * Stays false until onInit finds the model, so agree does nothing when login data is missing;
     * after a tap it is false again until the Timer callback runs.
     */
    private boolean canNavEula;

    public EulaViewModel() {
        super(EulaViewModel.class);
    }

    @Override
    public void onInit() {
        super.onInit();
        logger.information("Init eula view model");
        authenticationModel = (ApiAuthenticationModel) Link.getValue("LinkLoginTokenKey");
        if (authenticationModel == null) {
            logger.information("Authentication model is null, sending user back to login");
            // Returns before canNavEula is set, leaving agree disabled.
            navController.navigateUp();
            return;
        }

        Utils.setWindowInOverscan(getActivity(), false);
        // Resource string naming the EULA file to display, read through the view's resources.
        eulaSourceFile = view.getResources().getString(R.string.login_eula_filename);
        canNavEula = true;
    }

    public void cancel() {
        logger.information("User disagrees EULA");
        // With inclusive false, the back stack unwinds to the login home destination and keeps it.
        navController.popBackStack(R.id.nav_login_home, false);
    }

    public void agree() {
        logger.information("User agrees EULA");
        if (!canNavEula) {
            return;
        }
        // Blocks further agree calls until the Timer callback turns the flag back on.
        canNavEula = false;
        new Timer(1, timer -> {
            canNavEula = true;
        }).startTimer();

        // Saved before either branch, so both the banner route and the direct dashboard route have
        // the credentials stored.
        authenticationService.saveAuthenticationModelInfo(authenticationModel);

        if (!sharedPreferencesService.getFleetBannerSkipped()) {
            navController.navigate(EulaFragmentDirections.actionNavLoginEulaToFleetBannerFragment());
        } else {
            Utils.startDashboardActivity(getActivity());
        }
    }
}
