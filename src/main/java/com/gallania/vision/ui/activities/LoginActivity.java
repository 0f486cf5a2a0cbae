/*
 * Login screen that can also complete sign-in from an app link. The launching intent (in onCreate)
 * and any later intent delivered to the running activity (onNewIntent) both go through
 * processDeepLinkIntent. That method takes the link's last path segment as an authentication code,
 * points the token holder at the environment matching the link's host, and asks the authentication
 * service to exchange the code. The three services are fetched in onCreate before the first
 * processDeepLinkIntent call, so that call depends on onCreate having run.
 */
package com.gallania.vision.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.databinding.ActivityLoginBinding;
import com.gallania.vision.services.Definitions.AuthenticationService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.viewmodels.login.LoginDashboardViewModel;

public class LoginActivity extends BaseActivity<LoginDashboardViewModel, ActivityLoginBinding> {

    private AuthenticationService authenticationService;
    private TokenHolderService tokenHolderService;
    private UiService uiService;

    public LoginActivity() {
        super(LoginDashboardViewModel.class, R.layout.activity_login, R.id.nav_host_public);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        authenticationService = VisionApp.getAppInstance().getAppComponent().getAuthenticationService();
        tokenHolderService = VisionApp.getAppInstance().getAppComponent().getTokenHolderService();
        uiService = VisionApp.getAppInstance().getAppComponent().getUiService();

        processDeepLinkIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processDeepLinkIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        VisionApp.getAppInstance().setCurrentActivity(this);
        if(viewModel != null){
            viewModel.onResume();
        }
    }

    @Override
    protected void onPause() {
        clearReferences();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clearReferences();
        super.onDestroy();
    }

    @Override
    protected void setViewModel(ActivityLoginBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }

    @SuppressLint("CheckResult")
    private void processDeepLinkIntent(Intent intent) {
        String appLinkAction = intent.getAction();
        // An intent with no action or no data URI is not handled as an app link; the method
        // returns before touching the environment or authenticating.
        if(appLinkAction == null) {
            return;
        }

        Uri appLinkData = intent.getData();
        if(appLinkData == null) {
            return;
        }

        // Example: a link ending in /x/abc123 yields code abc123; a URI with no path segments
        // yields null, which is passed on as is.
        var code =  appLinkData.getLastPathSegment();

        // The environment is switched before the code is sent, so the token holder already points
        // at the link host's environment when authenticateWithCode runs.
        adjustEnvironment(appLinkData);

        authenticationService.authenticateWithCode(code, this, execute -> {

            var executeBody = execute.body();
            // On a response flagged with an error, only the first message, if there is one, is
            // shown to the user; a response without the error flag gets no handling here.
            if(executeBody.hasErro){
                var messages = executeBody.messages;
                if(messages.size() > 0) {
                    var msg = messages.stream().findFirst().get();
                    uiService.showMessageAsync(msg.message);
                }
            }
        });
    }

    private void adjustEnvironment(Uri appLinkData) {
        var env = Utils.getEnvironmentByHost(appLinkData.getHost());
        tokenHolderService.setEnvironment(env);
    }
}
