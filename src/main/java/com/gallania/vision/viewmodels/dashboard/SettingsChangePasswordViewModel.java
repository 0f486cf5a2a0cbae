package com.gallania.vision.viewmodels.dashboard;

import androidx.navigation.Navigation;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiPasswordPolicyModel;
import com.gallania.vision.models.ChangePasswordModel;
import com.gallania.vision.services.Definitions.AuthenticationService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.viewmodels.BaseViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.AbstractMap;
import java.util.List;

/**
 * Change Password screen: checks the fields locally, checks the password policy, then calls the
 * API and maps response codes to dialogs.
 */
public class SettingsChangePasswordViewModel extends BaseViewModel {
    public ChangePasswordModel changePasswordModel;

    public boolean isLoading;

    private int tapCount;
    private ApiPasswordPolicyModel apiPasswordPolicyModel;

    private AuthenticationService authenticationService;
    private UiService uiService;
    private DriverService driverService;

    private final TokenHolderService tokenHolderService;


    // Constructor
    public SettingsChangePasswordViewModel() {
        super(SettingsChangePasswordViewModel.class);


        authenticationService = VisionApp.getAppInstance().getAppComponent().getAuthenticationService();
        uiService = VisionApp.getAppInstance().getAppComponent().getUiService();
        driverService = VisionApp.getAppInstance().getAppComponent().getDriverService();
        tokenHolderService = VisionApp.getAppInstance().getAppComponent().getTokenHolderService();
    }


    // View Model Overrides
    @Override
    public void onInit() {
        // Back is handled by the back button wired up in setBackButton, not by the custom handler.
        setEnableCustomBackPressed(false);

        clear();

        getPasswordPolicy();

        setBackButton();

        notifyChange();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getPasswordPolicy() {
        // Runs asynchronously; until it returns, a change attempt fails with the contact admin
        // message.
        authenticationService.getDefaultPasswordPolicy(apiPasswordPolicyModel -> {
            if (apiPasswordPolicyModel == null) {
                showCustomValidationErrorMessage(getFragment().getString(R.string.change_password_contact_admin));
                return;
            }

            this.apiPasswordPolicyModel = apiPasswordPolicyModel;
        });
    }

    // Command Methods
    public void changePassword() {
        logger.information("Starting Change Password");

        // Clears confirm and new password errors left over from an earlier attempt.
        setConfirmPassValidationError(null);

        if (!isPasswordFieldsValidationPassed()) {
            logger.information("Change Password Stopped - Password Fields Validation Not Passed");
            return;
        }

        if (!isPasswordPolicyVerified()) {
            logger.information("Change Password Stopped - Password Policy Check Not Passed");
            return;
        }

        logger.information("Starting Change Password API call");

        // Start api call
        authenticationService.changePassword(
                driverService.getCurrent().email,
                changePasswordModel.getCurrentPassword(),
                changePasswordModel.getNewPassword(),
                execute -> {
                    // A null result or a flagged error shows a generic dialog and resets
                    // isLoading.
                    if (execute == null || execute.hasErro) {
                        uiService.showDialog(
                                "",
                                getFragment().getString(R.string.change_password_error),
                                getFragment().getString(R.string.button_ok),
                                dialog -> setConfirmPassValidationError(null));

                        isLoading = false;

                        notifyChange();
                        return;
                    }

                    // The entity is expected to hold a numeric code: 0 success, 1 to 3 generic
                    // error, 4 reused password, 5 policy failure.
                    final int responseCode = (int) execute.entity;

                    if (responseCode == 2
                            || responseCode == 1
                            || responseCode == 3) {
                        // Display standard error message for these response codes
                        uiService.showDialog(
                                "",
                                getFragment().getString(R.string.change_password_error),
                                getFragment().getString(R.string.button_ok),
                                null);

                        isLoading = false;

                        notifyChange();
                        return;
                    }

                    if (responseCode == 5) {
                        uiService.showDialog(
                                "",
                                getFragment().getString(R.string.change_password_policy_fail_error),
                                getFragment().getString(R.string.button_ok),
                                null);

                        isLoading = false;

                        notifyChange();
                        return;
                    }

                    if (responseCode == 4) {
                        uiService.showDialog(
                                "",
                                getFragment().getString(R.string.change_password_used_before),
                                getFragment().getString(R.string.button_ok),
                                null);

                        isLoading = false;

                        notifyChange();
                        return;
                    }

                    if (responseCode == 0) {
                        uiService.showDialog(
                                "",
                                getFragment().getString(R.string.change_password_successful),
                                getFragment().getString(R.string.button_ok),
                                null);

                        // Success leaves the screen at once; the dialog is shown through
                        // uiService.
                        navController.navigateUp();

                        notifyChange();
                    }
                });

        // Set after the call is started; the callback resets it on error results.
        isLoading = true;

        notifyChange();
    }


    @Override
    public void onBackPressed() {
        navController.navigateUp();
    }


    // Helper methods
    private boolean isPasswordFieldsValidationPassed() {
        // Null and whitespace-only input both count as empty.
        boolean validationErrorNewPass = Utils.isNullOrWhitespace(changePasswordModel.getNewPassword());
        boolean validationErrorCurrentPass = Utils.isNullOrWhitespace(changePasswordModel.getCurrentPassword());
        boolean validationErrorConfirmPass = Utils.isNullOrWhitespace(changePasswordModel.getConfirmPassword());

        // Check if any Change Password fields are empty
        if (validationErrorNewPass || validationErrorCurrentPass || validationErrorConfirmPass) {
            setEmptyFieldValidationError(
                    getFragment().getString(R.string.change_password_empty_fields_error),
                    validationErrorNewPass,
                    validationErrorCurrentPass,
                    validationErrorConfirmPass);

            return false;
        }

        // Check if entered passwords match each other
        if (!changePasswordModel.getNewPassword().equals(changePasswordModel.getConfirmPassword())) {
            setConfirmPassValidationError(getFragment().getString(R.string.change_password_not_match));

            return false;
        }

        return true;
    }

    /***
     * Check if entered password satisfies the policy requirements
     */
    private boolean isPasswordPolicyVerified() {
        // Null until the policy request succeeds, including when it failed in onInit.
        if (apiPasswordPolicyModel == null) {
            showCustomValidationErrorMessage(getFragment().getString(R.string.change_password_contact_admin));
            return false;
        }

        final List<AbstractMap.SimpleEntry> checkPasswordPolicyResult =
                authenticationService.checkPasswordPolicy(
                        changePasswordModel.getNewPassword(),
                        apiPasswordPolicyModel);

        boolean isValid = true;
        String invalidMessage = "";
        // Each entry pairs a pass flag with a string resource id; only the first failed rule is
        // reported.
        for (AbstractMap.SimpleEntry policyCheckResult : checkPasswordPolicyResult) {
            if (!(boolean) policyCheckResult.getKey()) {
                invalidMessage = getFragment().getString(
                        (int) policyCheckResult.getValue());

                isValid = false;
                break;
            }
         }

        if (!isValid) {
            // Assign invalid password policy requirements error message to corresponding UI element
            setNewPassValidationError(invalidMessage);

            return false;
        }

        return true;
    }

    /***
     * When user taps 10 times, the authentication tokens are cleared and user will be logged out
     */
    public void setAccountLocked() {
        // The count is never reset outside this method, so taps add up across attempts while the
        // view model lives.
        tapCount++;

        if (tapCount < 10) {
            return;
        }

        tapCount = 0;

        // Erase authentication tokens, this will trigger automatic logout.
        tokenHolderService.clearTokens();
    }

    /***
     * Shows dialog for a validation error, which is not related to particular fields
     *
     * @param errorText Error message which provides additional details about the error
     */
    private void showCustomValidationErrorMessage(String errorText) {
        isLoading = false;

        setConfirmPassValidationError(null);

        uiService.showDialog(
                getFragment().getString(R.string.change_password_error_dialog_title),
                errorText,
                getFragment().getString(R.string.button_ok),
                dialog -> setConfirmPassValidationError(null));

        notifyChange();
    }

    /***
     * Initializes empty Change Password Model
     */
    private void clear() {
        // Initialize / reset models
        if (changePasswordModel == null) {
            // An existing model is kept so that text the user entered survives re-init.
            changePasswordModel = new ChangePasswordModel();
        }

        // Clear all validation errors displayed on input fields
        setConfirmPassValidationError(null);
    }

    /***
     * Sets error message for Confirm Password field (Change Password Modal)
     *
     * @param errorText Error message which provides additional details about the error
     */
    private void setConfirmPassValidationError(String errorText) {
        TextInputLayout currentPass = findViewById(R.id.confirmPassTextInputLayout);
        // Passing null clears the error on this field.
        currentPass.setError(errorText != null ? errorText : null);

        // If error message is empty, clear validation errors from not related fields
        if (errorText == null) {
            // Null also clears the new password error, so one null call resets both fields.
            TextInputLayout newPass = findViewById(R.id.newPassTextInputLayout);
            newPass.setError(null);
        }

        notifyChange();
    }

    /***
     * Sets error message for New Password field (Change Password Modal)
     *
     * @param errorText Error message which provides additional details about the error
     */
    private void setNewPassValidationError(String errorText) {
        TextInputLayout newPass = findViewById(R.id.newPassTextInputLayout);
        newPass.setError(errorText != null ? errorText : null);

        // If error message is empty, clear validation errors from not related fields
        if (errorText == null) {
            // Null also clears the confirm error, mirroring setConfirmPassValidationError.
            TextInputLayout newPass2 = findViewById(R.id.confirmPassTextInputLayout);
            newPass2.setError(null);
        }

        notifyChange();
    }

    /***
     * @param errorText Error message which provides additional details about the error
     * @param emptyNP Is "New Password" field currently empty (not filled)
     * @param emptyCuP Is "Current Password" field currently empty (not filled)
     * @param emptyCP Is "Confirm Password" field currently empty (not filled)
     */
    private void setEmptyFieldValidationError(String errorText, boolean emptyNP, boolean emptyCuP, boolean emptyCP) {
        // Show general error message if current password is empty
        if (emptyCuP) {
            // Show general error message - provide format and fix suggestion
            showCustomValidationErrorMessage(errorText);

        } else if (emptyNP) {
            TextInputLayout newPass = findViewById(R.id.newPassTextInputLayout);
            newPass.setError(errorText != null ? errorText : null);

        } else if (emptyCP) {
            TextInputLayout confirmPassword = findViewById(R.id.confirmPassTextInputLayout);
            confirmPassword.setError(errorText != null ? errorText : null);
        }

        notifyChange();
    }

    private void setBackButton() {
        // Falls back to the dashboard nav host when the base class did not provide a controller.
        if (navController == null) {
            navController = Navigation.findNavController(getActivity(), R.id.nav_host_dashboard);
        }

        MaterialButton buttonBack = findViewById(R.id.backButton);
        // The back button may be absent from the layout, so the listener is attached only if it
        // exists.
        if (buttonBack != null)
            buttonBack.setOnClickListener(v -> onBackPressed());
    }
}
