/*
 * Drives the send-feedback dialog. onInit builds the footer text so that the EULA phrase is a link
 * to the EULA screen. send hides the keyboard and rejects blank text by swapping in an input-error
 * panel, which inputErrorPressOK swaps back. Otherwise it shows the sending panel, submits
 * feedbackText through the driver service, then closes the dialog or shows the failure panel.
 * feedbackText is a public field that is read here but never set in this class.
 */
package com.gallania.vision.viewmodels.dashboard;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.ui.fragments.dashboard.SettingsSendFeedbackFragmentDirections;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.viewmodels.BaseViewModel;

public class SettingsSendFeedbackViewModel extends BaseViewModel {

    public String feedbackText;
    private final DriverService driverService = VisionApp.getAppInstance().getAppComponent().getDriverService();
    private final UiService uiService = VisionApp.getAppInstance().getAppComponent().getUiService();

    public SettingsSendFeedbackViewModel() {
        super(SettingsSendFeedbackViewModel.class);
    }

    @Override
    public void onInit() {
        super.onInit();

        logger.information("Initializing Feedback dialog");

        String footer = view.getContext().getResources().getString(R.string.settings_help_feedback_modal_footer);
        SpannableString spannable = new SpannableString(footer);

        String clickableText = view.getContext().getResources().getString(R.string.settings_help_feedback_modal_eula);
        // The EULA phrase must appear in the footer, because setSpan rejects a start of -1. The
        // span runs from the phrase's first occurrence to the end of the footer. For example, a
        // 30-character footer whose phrase starts at 20 gets the span 20 to 30.
        int clickableStart = footer.indexOf(clickableText);
        int clickableEnd = footer.length();
        // set the spannable flags to SPAN_EXCLUSIVE_EXCLUSIVE to disable extendable spans
        ClickableSpan mySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) { openEula(); }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super runs first, so the two settings below replace the default link underline
                // and colour.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(view.getContext(), R.color.vision_blue));
            }
        };
        spannable.setSpan(mySpan, clickableStart, clickableEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tv = view.findViewById(R.id.settings_help_feedback_modal_text);
        tv.setText(spannable); // set the text to TextView
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void close() {
        logger.information("Closing send feedback dialog");
        ((DialogFragment)getFragment()).dismiss();
    }

    public void send() {
        logger.information("Sending feedback");
        // The keyboard is hidden before validation so it does not cover whichever panel is shown
        // next.
        Utils.hideKeyboard(getActivity(), findViewById(R.id.problem_feedback_textedit), 0);

        // Whitespace-only text counts as empty. For example, "  " trims to "" and shows the
        // input-error panel instead of sending.
        if(feedbackText == null || feedbackText.trim().isEmpty()) {
            logger.information("Feedback text is empty.");
            showInputErrorDialog();
            return;
        }

        showSendingMessage();

        // A null result counts as success. Only a non-null result with hasErro set shows the
        // failure panel; anything else closes the dialog.
        driverService.sendFeedbackReport(feedbackText, execute -> {
            if(execute != null && execute.hasErro) {
                logger.information("Feedback sent Error!");
                showFeedbackErrorMessage();
            } else {
                logger.information("Feedback sent successfully: " + execute);
                close();
            }
        });
    }

    private void showFeedbackErrorMessage() {
        // The failure panel replaces both the sending panel and the main form.
        findViewById(R.id.settings_send_feedback_fail).setVisibility(View.VISIBLE);
        findViewById(R.id.settings_sending_feedback).setVisibility(View.GONE);
        findViewById(R.id.settings_send_feedback_main).setVisibility(View.GONE);
    }

    private void showSendingMessage()
    {
        // The main form is hidden while the request is in flight, so send cannot be tapped again
        // from it.
        findViewById(R.id.settings_sending_feedback).setVisibility(View.VISIBLE);
        findViewById(R.id.settings_send_feedback_main).setVisibility(View.GONE);
    }

    private void showInputErrorDialog() {
        findViewById(R.id.settings_send_feedback_input_error).setVisibility(View.VISIBLE);
        findViewById(R.id.settings_send_feedback_main).setVisibility(View.GONE);
    }

    /**
     * Reverses showInputErrorDialog and returns the user to the form with the entered text still
     * in place.
     */
    public void inputErrorPressOK(){
        findViewById(R.id.settings_send_feedback_input_error).setVisibility(View.GONE);
        findViewById(R.id.settings_send_feedback_main).setVisibility(View.VISIBLE);
    }

    private void openEula() {
        // Reached only from the footer's clickable span set up in onInit.
        navController.navigate(SettingsSendFeedbackFragmentDirections.actionSettingsSendFeedbackFragmentToNavDashboardSettingsEula());
    }
}
