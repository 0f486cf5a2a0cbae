/*
 * Backs the help and feedback screen. onInit creates the CardAdapter and then observes the FAQs
 * for the device language, turning each emitted list into item viewmodels for that adapter.
 * resetApp asks for confirmation, then clears trip cache data and restarts the dashboard in a new
 * task. reportProblem navigates to the send-feedback screen, with a short lock against repeated
 * taps.
 */
package com.gallania.vision.viewmodels.dashboard;

import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiFaqsModel;
import com.gallania.vision.services.Definitions.FaqService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.ui.activities.DashboardActivity;
import com.gallania.vision.ui.adapters.CardAdapter;
import com.gallania.vision.ui.fragments.dashboard.SettingsHelpFeedbackFragmentDirections;
import com.gallania.vision.utils.Link;
import com.gallania.vision.utils.Timer;
import com.gallania.vision.viewmodels.BaseCardViewModel;
import com.gallania.vision.viewmodels.BaseViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingsHelpFeedbackViewModel extends BaseViewModel {

    private final VisionLog logger = VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(SettingsHelpFeedbackViewModel.class);
    private final SyncService syncService = VisionApp.getAppInstance().getAppComponent().getSyncService();
    private final UiService uiService = VisionApp.getAppInstance().getAppComponent().getUiService();
    private final FaqService faqService = VisionApp.getAppInstance().getAppComponent().getFaqService();
    public CardAdapter adapter;
    private List<BaseCardViewModel> adapterList;
    /**
     * reportProblem clears this flag on each navigation, and a Timer callback sets it again. Any
     * taps before that callback fires are ignored.
     */
    private boolean canNavigate = true;

    public SettingsHelpFeedbackViewModel() {
        super(SettingsHelpFeedbackViewModel.class);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The adapter must exist before loadFaqs, because the observer callback calls submitList
        // on it.
        adapter = new CardAdapter();
        loadFaqs();
    }

    @Override
    public void onBackPressed() {
        navController.navigateUp();
    }

    public void resetApp() {
        String title = view.getResources().getString(R.string.settings_help_feedback_reset_title);
        String message = view.getResources().getString(R.string.settings_help_feedback_reset_message);
        String confirmButton = view.getResources().getString(R.string.settings_help_feedback_button_reset);
        String cancelButton = view.getResources().getString(R.string.button_cancel);
        // The reset runs only when the dialog reports isOk true; cancelling does nothing.
        uiService.showDialog(title, message, confirmButton, cancelButton, isOk -> {
            if (isOk) {
                resetAppProcedures();
            }
        });
    }

    public void reportProblem() {
        if(!canNavigate) return;

        canNavigate = false;

        // The flag is re-enabled from the timer rather than after navigate, so a double tap that
        // lands before the timer fires cannot push the destination twice.
        new Timer(1, timer -> canNavigate = true).startTimer();
        
        navController.navigate(SettingsHelpFeedbackFragmentDirections.actionNavSettingsHelpFeedbackToSettingsSendFeedbackFragment());
    }

    private void resetAppProcedures() {
        logger.information("Resetting app");

        // The cache is cleared before the restart, so it is already empty when the new dashboard
        // activity starts.
        syncService.cleanTripCacheData();
        restartDashboardActivity();
    }

    private void restartDashboardActivity() {
        logger.information("Restarting dashboard activity");

        // Finishes this activity and those below it in the task that share its affinity.
        // FLAG_ACTIVITY_NEW_TASK is required because the new activity is started from the
        // application context, not from an activity.
        ActivityCompat.finishAffinity(getActivity());
        VisionApp application = VisionApp.getAppInstance();
        Intent intent = new Intent(application.getApplicationContext(), DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The value is stored before startActivity, so it is already set when the new activity
        // starts.
        Link.setValue("LinkStartSyncKey", true);
        application.getApplicationContext().startActivity(intent);
    }

    /// Loads the FAQs for the current language
    private void loadFaqs() {
        // Only the language code is used, e.g. "en" for an en_US locale, so all regional variants
        // get the same FAQ set.
        String language = Locale.getDefault().getLanguage();
        // Observed with the fragment's view lifecycle owner, so updates stop once the view is
        // destroyed. Each emission builds new item viewmodels for the whole list, which resets
        // every card's expanded state.
        faqService.getAll(language).observe(getFragment().getViewLifecycleOwner(), items -> {
            adapterList = new ArrayList<>();

            for(ApiFaqsModel item : items) {
                SettingsHelpFeedbackItemViewModel vm = new SettingsHelpFeedbackItemViewModel(this, item);
                adapterList.add(vm);
            }

            adapter.submitList(adapterList);
            notifyChange();
        });
    }
}
