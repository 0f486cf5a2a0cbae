/*
 * Drives the login screen: it binds the email and password form, sends the authentication request
 * and routes the user to the next screen based on the result. onInit sets up the environment,
 * layout, region bottom sheet and form model in that order, and onAfterInit redirects locked users
 * to the unlock screen. A successful login puts the returned entity in Link under
 * LinkLoginTokenKey, and also puts the form under LinkLoginModelKey when a client must be chosen;
 * the client selection and permissions view models read these back. A failed login can switch
 * tokenHolderService to a type 1 environment and retry. Otherwise it moves tokenHolderService back
 * to a type 0 environment, preferring the current region.
 */
package com.gallania.vision.viewmodels.login;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.databinding.Observable;
import androidx.navigation.NavDirections;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiAuthenticationModel;
import com.gallania.vision.models.EnvironmentModel;
import com.gallania.vision.models.LoginModel;
import com.gallania.vision.services.Definitions.AuthenticationService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.ui.fragments.login.LoginFragmentDirections;
import com.gallania.vision.utils.Link;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.utils.model.Execute;
import com.gallania.vision.utils.model.ExecuteMessage;
import com.gallania.vision.viewmodels.BaseViewModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.stream.Collectors;

public class LoginViewModel extends BaseViewModel {
    public LoginModel model;
    public boolean isLoading;
    public boolean isRegionVisible;
    /**
     * Opacity derived from the region bottom sheet's slide offset in onSlide; it starts at 0.
     */
    public float selectRegionAlpha = 0;
    public EnvironmentModel currentEnvironment;
    public boolean showControls;
    public boolean showBetaText;

    /**
     * Counts taps on the environment trigger; it is reset to 0 in every onResume, so all ten taps
     * must happen within one visit to the screen.
     */
    private int tapCount;
    private AuthenticationService authenticationService = VisionApp.getAppInstance().getAppComponent().getAuthenticationService();
    private final SharedPreferencesService sharedPreferences = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService();
    private final TokenHolderService tokenHolderService = VisionApp.getAppInstance().getAppComponent().getTokenHolderService();
    private final UiService uiService = VisionApp.getAppInstance().getAppComponent().getUiService();
    /**
     * Created in setUpBottomSheet and null until onInit has run, so setSelectRegionVisible and
     * setRegion must not be called before then.
     */
    private BottomSheetBehavior selectRegionBehavior;

    public LoginViewModel() {
        super(LoginViewModel.class);
    }

    @Override
    public void onInit() {
        logger.information("Init Login view model");
        Utils.setWindowInOverscan(getActivity(), true);
        // Order matters: setUpBottomSheet must run before anything calls setSelectRegionVisible,
        // and setLoginMode must run before anything reads model or isEnableLogin.
        setupEnvironment();
        setUpUiControls();
        setUpBottomSheet();
        setLoginMode();
        notifyChange();
    }

    @Override
    public void onAfterInit() {
        // When the stored lock flag is set, the login form is bypassed for the unlock screen;
        // nothing happens otherwise.
        if (sharedPreferences.getIsLocked()) {
            logger.warning("The user is locked, sending to the unlock screen");
            NavDirections action = LoginFragmentDirections.actionLoginFragmentToUnlockFragment();
            navController.navigate(action);
        }
    }

    @Override
    public void onResume() {
        logger.information("Login view model on resume");
        super.onResume();
        Utils.setWindowInOverscan(getActivity(), true);
        // Resetting here means that leaving the screen and coming back restarts the ten-tap count.
        tapCount = 0;
        notifyChange();
    }

    public void selectEnvironment() {
        // The environment selector only opens after ten taps
        tapCount++;
        // Taps 1 to 9 return early; the tenth tap and every later tap before the next onResume
        // open the selector, e.g. tapCount 10 passes and 11 would too.
        if (tapCount < 10)
            return;

        logger.information("Opening select environment");
        Utils.hideKeyboard(getActivity(), view, 0);
        NavDirections action = LoginFragmentDirections.actionLoginFragmentToSelectEnvironmentFragment();
        navController.navigate(action);
    }

    public void login() {
        logger.information("Starting login HTTP call");
        // Without connectivity the request is never sent and isLoading is left unchanged.
        if (!Utils.hasAnyConnectivity()) {
            logger.information("No network to perform login");
            Context ctx = VisionApp.getAppInstance();
            uiService.showDialog(null, ctx.getString(R.string.login_no_network), ctx.getString(R.string.button_ok), null);
            return;
        }

        // The callback runs when the request completes; it clears isLoading first, so the button
        // is re-enabled whichever branch follows.
        authenticationService.login(model.getEmail(), model.getPassword(), execute -> {
            logger.information("Login HTTP call completed");

            isLoading = false;
            notifyChange();

            if (execute != null && !execute.hasErro) {
                // Persists the environment the request actually used, which may be the type 1
                // environment chosen by setEnvironmentToFCWeb.
                sharedPreferences.setEnvironment(tokenHolderService.getEnvironment());

                // Response 2 means a client must be chosen: both the form and the entity go
                // through Link to SelectClientIdViewModel, which repeats the login with a client
                // id.
                if (execute.entity.response == 2) {
                    logger.information("User needs to select a client id. Opening select client id page");
                    Link.setValue("LinkLoginModelKey", model);
                    Link.setValue("LinkLoginTokenKey", execute.entity);
                    navController.navigate(LoginFragmentDirections.actionLoginFragmentToSelectClientFragment());
                    return;
                }

                Link.setValue("LinkLoginTokenKey", execute.entity);

                if (sharedPreferences.getPreviousUserEmail() != null && sharedPreferences.getPreviousUserEmail().equals(model.getEmail().toLowerCase())) {
                    logger.information("User has previously agreed on Eula, skipping Eula page");

                    authenticationService.saveAuthenticationModelInfo(execute.entity);
                    
                    // Returning users see the fleet banner until the skip flag is set, and after
                    // that they go straight to the dashboard activity.
                    if (!sharedPreferences.getFleetBannerSkipped()) {
                        NavDirections action = LoginFragmentDirections.actionNavLoginHomeToNavLoginFleetBanner();
                        navController.navigate(action);
                    } else {
                        Utils.startDashboardActivity(getActivity());
                    }
                } else {
                    // For a different or first-time user the flag is cleared, so a skip recorded
                    // for an earlier user does not carry over.
                    sharedPreferences.setFleetBannerSkipped(false);
                    navController.navigate(LoginFragmentDirections.actionNavLoginHomeToNavLoginEula());
                }
            }
            else {
                // Retries only when Utils.isFcHub() holds and isFallbackRequired finds a result
                // without an exception whose first message has type 1; the recursive login() call
                // then runs against the switched environment.
                if (isFallbackRequired(execute) && Utils.isFcHub()) {
                    logger.information("Falling back to FCWeb environment");
                    setEnvironmentToFCWeb();
                    login();
                } else {
                    logger.information("HTTP call has error: " + (execute == null ? "[execute is null]" : "True"));
                    Context ctx = VisionApp.getAppInstance();
                    uiService.showDialog(null, ctx.getString(R.string.login_invalid_credentials), ctx.getString(R.string.button_ok), null);
                    // After a final failure the environment goes back to type 0, so the next
                    // attempt starts from it rather than from the fallback.
                    resetToFcHubEnvironment();
                }
            }
        });

        // Set after the request is dispatched; the callback is what sets it back to false.
        isLoading = true;
        notifyChange();
    }

    public boolean isEnableLogin() {
        // Enables the login button: it is false while a request is running or while either field
        // is null or empty.
        return !isLoading && model.getEmail() != null && !model.getEmail().isEmpty() && model.getPassword() != null && !model.getPassword().isEmpty();
    }

    public void forgetPassword() {
        logger.information("Opening forget password page");
        // The typed email is passed to the password recovery screen through Link.
        Link.setValue("LinkUserEmailKey", model.getEmail());
        NavDirections action = LoginFragmentDirections.actionLoginFragmentToPasswordRecoveryFragment();
        navController.navigate(action);
    }

    public void setSelectRegionVisible(boolean visible) {
        // In beta builds this method never opens or closes the region sheet.
        if (Utils.isVisionBeta()) {
            return;
        }

        logger.information("Opening select region bottom sheet");
        Utils.hideKeyboard(getActivity(), view, 0);
        isRegionVisible = visible;
        // The keyboard is hidden first; the sheet is either expanded or fully hidden, never left
        // collapsed by this call.
        selectRegionBehavior.setState(visible ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_HIDDEN);
        notifyChange();
    }

    public void setRegion(String region) {
        logger.information("Region changed to: " + region);

        // Takes the first environment whose region matches; an unknown region gives
        // getEnvironments().get(0).
        EnvironmentModel environment = EnvironmentModel.getEnvironments()
                .stream()
                .filter(e -> e.getRegion().equals(region))
                .findFirst()
                .orElse(EnvironmentModel.getEnvironments().get(0));

        tokenHolderService.setEnvironment(environment);
        currentEnvironment = environment;
        // Closing the sheet also hides the keyboard and notifies observers once more.
        setSelectRegionVisible(false);
        notifyChange();
    }

    private boolean isFallbackRequired(Execute<ApiAuthenticationModel> execute) {
        // A null result is never retried; login() then shows the invalid credentials dialog and
        // resets to type 0.
        if (execute == null) {
            logger.information("Execute object from HTTP response is null");
            return false;
        }

        // getErrorType returns -1 when the first message is not an ExecuteMessage, so such results
        // are not retried.
        return !execute.hasException && getErrorType(execute) != -1 && getErrorType(execute) == 1;
    }

    private void setEnvironmentToFCWeb() {
        // Keeps the current region: it prefers the type 1 environment there, and otherwise takes
        // the first type 1 environment in the list.
        String region = tokenHolderService.getEnvironment().getRegion();
        EnvironmentModel environment = EnvironmentModel.getEnvironments()
                .stream()
                .filter(e -> e.getType() == 1 && e.getRegion().equals(region))
                .findFirst()
                .orElse(EnvironmentModel.getEnvironments()
                            .stream()
                            .filter(e -> e.getType() == 1)
                            .collect(Collectors.toList())
                            .get(0));

        tokenHolderService.setEnvironment(environment);
    }

    private void resetToFcHubEnvironment() {
        // The type 0 counterpart of setEnvironmentToFCWeb, used to undo a fallback after a failed
        // login.
        String region = tokenHolderService.getEnvironment().getRegion();
        EnvironmentModel environment = EnvironmentModel.getEnvironments()
                .stream()
                .filter(e -> e.getType() == 0 && e.getRegion().equals(region))
                .findFirst()
                .orElse(EnvironmentModel.getEnvironments()
                        .stream()
                        .filter(e -> e.getType() == 0)
                        .collect(Collectors.toList())
                        .get(0));

        tokenHolderService.setEnvironment(environment);
    }

    private int getErrorType(Execute<ApiAuthenticationModel> execute) {
        // Only the first message decides the type; any other kind of entry there yields -1.
        if (execute.messages.get(0) instanceof ExecuteMessage) {
            return execute.messages.get(0).type;
        } else {
            return -1;
        }
    }

    private void setUpUiControls() {
        logger.information("Setting UI controls");
        showControls = true;
        showBetaText = Utils.isVisionBeta();

        // The control panel is at least half the root view's height, e.g. a 1920 px view gives 960
        // px.
        int controlsMinHeight = view.getHeight() / 2;
        View controlPanel = findViewById(R.id.control_panel);
        controlPanel.setMinimumHeight(controlsMinHeight);

        setAnimations();
        notifyChange();
    }

    private void setAnimations() {
        View inputs = findViewById(R.id.login_text_inputs);
        View buttons = findViewById(R.id.login_buttons);

        Animation inputsAnimation = getAnimation(R.anim.show_login_text_inputs);
        Animation buttonsAnimation = getAnimation(R.anim.show_login_buttons);

        // Clearing first makes the entrance animations restart from the beginning on each setup.
        inputs.clearAnimation();
        buttons.clearAnimation();

        inputs.startAnimation(inputsAnimation);
        buttons.startAnimation(buttonsAnimation);
    }

    private void setUpBottomSheet() {
        logger.information("Setting bottom sheet");
        LinearLayout selectRegion = (LinearLayout) findViewById(R.id.login_select_region);
        selectRegionBehavior = BottomSheetBehavior.from(selectRegion);
        // The sheet starts hidden, which matches isRegionVisible's default of false.
        selectRegionBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        selectRegionBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) { }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The slide offset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded), so
                // alpha is 1 when collapsed and 0 at either end, e.g. an offset of 0.25 gives
                // 0.75.
                selectRegionAlpha = 1 - Math.abs(slideOffset);
                notifyChange();
            }
        });
    }

    private void setLoginMode() {
        logger.information("Set login model");
        // The model is created only once, so a later onInit keeps the typed email and password;
        // each field change calls notifyChange so observers re-read isEnableLogin.
        if (model == null) {
            model = new LoginModel().withEmail("").withPassword("");
            model.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    notifyChange();
                }
            });
        }
    }

    private void setupEnvironment() {
        // Reads the persisted environment, which login() stores after a successful request.
        this.currentEnvironment = sharedPreferences.getEnvironment();
    }
}
