/*
 * Drives the unlock screen. onInit loads the current driver as LiveData and the stored driver
 * email, and starts a fresh LoginModel. login sends the entered password to the authentication
 * service, and its callback either raises the error flag or stores the returned token and moves on
 * to the dashboard. forgetPassword hands the saved email to the recovery screen through Link. The
 * public fields hold the screen state, and each change to them is followed by notifyChange.
 */
package com.gallania.vision.viewmodels.login;

import androidx.lifecycle.LiveData;
import androidx.navigation.NavDirections;

import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiAuthenticationModel;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.models.EnvironmentModel;
import com.gallania.vision.models.LoginModel;
import com.gallania.vision.services.Definitions.AuthenticationService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.ui.fragments.login.UnlockFragmentDirections;
import com.gallania.vision.utils.Link;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.viewmodels.BaseViewModel;

public class UnlockViewModel extends BaseViewModel {

    public LiveData<DriverModel> user;
    /**
     * Replaced by clear on every onInit, so a password typed earlier is not carried over; login
     * reads the password from it.
     */
    public LoginModel model;
    public String driverEmail;
    public boolean isLoading;
    public boolean isShowingError;
    public EnvironmentModel currentEnvironment;

    private AuthenticationService authenticationService = VisionApp.getAppInstance().getAppComponent()
                                                                   .getAuthenticationService();
    private final TokenHolderService tokenHolderService = VisionApp.getAppInstance().getAppComponent()
                                                                   .getTokenHolderService();
    private final DriverService driverService = VisionApp.getAppInstance().getAppComponent().getDriverService();
    private SharedPreferencesService sharedPreferencesService = VisionApp.getAppInstance().getAppComponent()
                                                                         .getSharedPreferencesService();

    public UnlockViewModel() {
        super(UnlockViewModel.class);
    }

    @Override
    public void onInit() {
        logger.information("OnInit unlock");
        user = driverService.getCurrentAsync();
        driverEmail = sharedPreferencesService.getDriverEmail();
        Utils.setWindowInOverscan(getActivity(), false);
        clear();
        notifyChange();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void login() {
        logger.information("Starting unlock login");
        // The callback gets a result whose entity is an ApiAuthenticationModel on success; a null
        // result and one with hasErro set are both treated as bad credentials.
        this.authenticationService.unlock(model.getPassword(), execute -> {
            if (execute == null || execute.hasErro) {
                logger.information("Invalid user credentials. It's not possible to unlock the user");
                isShowingError = true;
                isLoading = false;
                notifyChange();
            } else {
                isShowingError = false;
                isLoading = false;
                logger.information("User unlocked. Saving the credentials");

                // The entity is cast without a type check, and only this non-error branch reaches
                // the cast. The token is stored and the LinkStartSyncKey value set to true before
                // the navigation call.
                tokenHolderService.storeToken(((ApiAuthenticationModel) execute.entity).token);
                Link.setValue("LinkStartSyncKey", true);

                NavDirections action = UnlockFragmentDirections.actionUnlockFragmentToDashboardActivity();
                navController.navigate(action);

            }
            });

        // Set after unlock is called; both callback branches set isLoading back to false.
        isShowingError = false;
        isLoading = true;
        notifyChange();
    }

    public void forgetPassword() {
        logger.information("Opening forget password page");
        // Places the email read in onInit under LinkUserEmailKey before navigating to password
        // recovery.
        Link.setValue("LinkUserEmailKey", driverEmail);

        NavDirections action = UnlockFragmentDirections.actionUnlockFragmentToPasswordRecoveryFragment();
        navController.navigate(action);
    }

    private void clear() {
        model = new LoginModel();
        notifyChange();
    }
}
