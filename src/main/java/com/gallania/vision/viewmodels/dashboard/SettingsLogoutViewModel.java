/*
 * Drives the logout dialog. It derives a numeric logoutStatus and modal texts from three inputs: a
 * loading flag, the asynchronous canLogout answer and the last syncStatus from the sync message
 * stream. onInit runs a check and runs it again on every sync message. Each check marks loading,
 * asks the authentication service and recomputes the status both at once and again when the answer
 * arrives. logout opens LoginActivity on success; on failure it clears the loading flag.
 */
package com.gallania.vision.viewmodels.dashboard;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.AuthenticationService;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.ui.activities.LoginActivity;
import com.gallania.vision.viewmodels.BaseViewModel;

public class SettingsLogoutViewModel extends BaseViewModel {

    public String modalTitle;
    public String modalText;
    public int logoutStatus;
    private int syncStatus;
    private boolean isLoading;
    /**
     * Starts false, so the enable status (0) cannot be reached before the first canLogout answer
     * sets it.
     */
    private boolean canLogout = false;

    private final AuthenticationService authenticationService = VisionApp.getAppInstance().getAppComponent().getAuthenticationService();
    private final SyncService synService = VisionApp.getAppInstance().getAppComponent().getSyncService();

    public SettingsLogoutViewModel() {
        super(SettingsLogoutViewModel.class);
    }

    @Override
    public void onInit() {
        super.onInit();

        logger.information("Initializing logout dialog");
        checkIfCanLogout();

        // Every sync message stores its status and then triggers a fresh canLogout request, so the
        // dialog returns to loading while each request is pending.
        synService.onSyncMessage().observe(getFragment(), message -> {
            syncStatus = message.syncStatus;
            checkIfCanLogout();
        });
    }

    private void checkIfCanLogout() {
        logger.information("Starting check if the user can logout");

        isLoading = true;

        authenticationService.canLogout(canLogout -> {
            logger.information("Check if the user can logout response: " + canLogout);

            isLoading = false;
            this.canLogout = canLogout;
            updateLogoutStatus();
        });

        // Called right after the request so the dialog shows loading (status 2) at once. If the
        // callback already ran synchronously, this call only recomputes the same result.
        updateLogoutStatus();
    }

    public void close() {
        logger.information("Closing logout dialog");
        ((DialogFragment)getFragment()).dismiss();
    }

    public void startSync() {
        logger.information("Starting sync process to logout");
        synService.startAsync(true);
    }

    public void logout() {
        logger.information("Starting logout");

        isLoading = true;

        authenticationService.logout(success -> {
            if(success) {
                logger.information("User logout completed. Redirecting user to login page");

                VisionApp application = VisionApp.getAppInstance();
                Intent intent = new Intent(application.getApplicationContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.getApplicationContext().startActivity(intent);
                // The login activity is started before this activity finishes, so the app always
                // has a screen to show.
                getActivity().finish();
            } else {
                // On failure only the flag is cleared and views are refreshed. logoutStatus and
                // the texts keep their last computed values.
                isLoading = false;
                notifyChange();
            }
        });
    }

    private void updateLogoutStatus() {
        logger.information("Updating logout status");

        Context context = VisionApp.getAppInstance();

        // logoutStatus: 0 = enable, 1 = sync pending, 2 = loading, 3 = error
        if (isLoading || syncStatus == 1) {
            // Branch order sets priority. Loading or syncStatus 1 wins over everything, then a
            // refused canLogout or syncStatus 4, then syncStatus 3. For example, syncStatus 3 with
            // canLogout false gives status 1, not 3.
            logoutStatus = 2;
            modalTitle = context.getString(R.string.settings_logout_loading);
            modalText = context.getString(R.string.settings_logout_loading_text);
            logger.information("Logout status: LogoutLoading");
        } else if(!canLogout || syncStatus == 4) {
            logoutStatus = 1;
            modalTitle = context.getString(R.string.settings_logout_data_pending);
            modalText = context.getString(R.string.settings_logout_data_pending_text);
            logger.information("Logout status: LogoutSyncPending");
        } else if(syncStatus == 3) {
            logoutStatus = 3;
            modalTitle = context.getString(R.string.settings_logout_upload_fail);
            modalText = context.getString(R.string.settings_logout_upload_fail_text);
            logger.information("Logout status: LogoutError");
        } else {
            logoutStatus = 0;
            modalTitle = context.getString(R.string.settings_logout_enable);
            modalText = context.getString(R.string.settings_logout_enable_text);
            logger.information("Logout status: LogoutEnable");
        }

        // Every branch ends here, so bound views refresh after each recomputation.
        notifyChange();
    }
}
