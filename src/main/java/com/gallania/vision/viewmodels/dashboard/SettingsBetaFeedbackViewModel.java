package com.gallania.vision.viewmodels.dashboard;

import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.utils.Link;
import com.gallania.vision.viewmodels.BaseViewModel;

/**
 * Shows the beta feedback page in an in-app WebView, with back moving through the page history
 * first.
 */
public class SettingsBetaFeedbackViewModel extends BaseViewModel {
    private WebView webView;
    private String currentUrl;

    public String webpageTitle;

    public SettingsBetaFeedbackViewModel() {
        super(SettingsBetaFeedbackViewModel.class);
    }


    // View Model Overrides
    @Override
    public void onInit() {
        super.onInit();

        // Enable custom action to handle back navigation
        setEnableCustomBackPressed(true);

        // Get all necessary elements
        webView = findViewById(R.id.feedback_webview);
        // Link storage must already hold this key when the screen opens, or nothing is loaded.
        currentUrl = (String) Link.getValue("LinkWebViewUrlKey");
        // Placeholder title until the page reports its own title.
        webpageTitle = VisionApp.getAppInstance().getApplicationContext().getString(R.string.settings_beta_feedback);

        setupWebview();
    }

    private void setupWebview() {
        // Set web view settings
        WebSettings webSettings = webView.getSettings();

        // Enable javascript required by webpages
        webSettings.setJavaScriptEnabled(true);

        // Enable DOM storage
        webSettings.setDomStorageEnabled(true);

        // Create web chrome client
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Set web view's title to current webpage title
                webpageTitle = title;

                notifyChange();
            }
        };

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Redirect requests to opened web view
                view.loadUrl(request.getUrl().toString());

                // The URL is loaded by hand and false is returned, so the link stays inside this
                // WebView.
                return false;
            }
        };

        // Set previously created clients
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        // Open Beta Feedback URL in created web view
        webView.loadUrl(currentUrl);
    }


    // Command Methods
    public void close() {
        navController.navigateUp();
    }


    // Event Handlers
    @Override
    public void onBackPressed() {
        // The base handler runs first, and then either the web history or the screen navigation
        // goes back.
        super.onBackPressed();

        // Check if currently viewed web page is also an origin one, if not navigate to origin web page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            navController.navigateUp();
        }
    }
}
