package com.gallania.vision.viewmodels.login;

import android.content.Context;
import android.view.View;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.models.EnvironmentModel;
import com.gallania.vision.services.Definitions.AuthenticationService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.utils.Link;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.utils.model.ExecuteMessage;
import com.gallania.vision.viewmodels.BaseViewModel;

/**
 * Password recovery: sends the reset request for the email that Login or Unlock handed over under
 * LinkUserEmailKey (from Settings none is handed over, so the stored driver email is used).
 */
public class RecoveryPasswordViewModel extends BaseViewModel {
    public String userEmail;
    public boolean isCanEdit;
    public EnvironmentModel currentEnvironment;

    private final AuthenticationService authenticationService = VisionApp.getAppInstance().getAppComponent().getAuthenticationService();
    private final TokenHolderService tokenHolderService = VisionApp.getAppInstance().getAppComponent().getTokenHolderService();
    private final SharedPreferencesService sharedPreferencesService = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService();
    private final UiService uiService = VisionApp.getAppInstance().getAppComponent().getUiService();

    public RecoveryPasswordViewModel() {
        super(RecoveryPasswordViewModel.class);
    }

    @Override
    public void onInit() {
        super.onInit();
        logger.information("Init password recovery view model");
        Utils.setWindowInOverscan(getActivity(), false);

        // Null when the opening screen handed nothing over under this key; the stored driver email
        // is used instead.
        userEmail = (String) Link.getValue("LinkUserEmailKey");
        if (userEmail == null) {
            userEmail = sharedPreferencesService.getDriverEmail();
        }
        currentEnvironment = tokenHolderService.getEnvironment();
        // The email field starts editable; resetPassword clears this while its request runs.
        isCanEdit = true;

        // The included toolbar binds nothing: its back button is wired here, as in the change-password screen.
        View buttonBack = findViewById(R.id.backButton);
        if (buttonBack != null) {
            buttonBack.setOnClickListener(v -> navController.navigateUp());
        }
        notifyChange();
    }

    /**
     * The field and the button stay disabled while the request runs. On success the user goes back
     * to the screen that opened this one; a failure shows the server's first message.
     */
    public void resetPassword() {
        logger.information("Requesting password reset");
        Context ctx = VisionApp.getAppInstance().getApplicationContext();
        isCanEdit = false;
        notifyChange();

        authenticationService.resetPassword(userEmail, execute -> {
            // Editing is turned back on before either dialog, on failure too, so the user can send
            // again.
            isCanEdit = true;
            notifyChange();

            // A null result counts as failure, just like one flagged with an error or an
            // exception.
            if (execute == null || execute.hasErro || execute.hasException) {
                // Only the server's first message is shown; with none, the no-network text stands
                // in for it.
                String message = execute != null && execute.messages != null && !execute.messages.isEmpty()
                        ? ((ExecuteMessage) execute.messages.get(0)).message
                        : ctx.getString(R.string.login_no_network);
                logger.information("Password reset failed: " + message);
                uiService.showDialog(null, message, ctx.getString(R.string.button_ok), null);
            } else {
                // The screen is left only once the user dismisses the dialog, not when the request
                // completes.
                uiService.showDialog(null, ctx.getString(R.string.login_password_recovery_sent), ctx.getString(R.string.button_ok), result -> navController.navigateUp());
            }
        });
    }
}
