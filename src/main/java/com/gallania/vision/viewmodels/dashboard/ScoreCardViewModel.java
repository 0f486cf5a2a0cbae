package com.gallania.vision.viewmodels.dashboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ScrollView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavDirections;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiScoreCardModel;
import com.gallania.vision.models.message.SyncMessage;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.ScoreCardService;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.ui.fragments.dashboard.ScoreCardFragmentDirections;
import com.gallania.vision.utils.DateUtils;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.viewmodels.BaseViewModel;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.time.Instant;

/**
 * Score Card screen: shows the score for the selected date range and hides event columns by
 * subscription tier.
 */
public class ScoreCardViewModel extends BaseViewModel {
    /**
     * Represents which range of data should be visible in Score Card
     * Today - 0
     * Yesterday - 1
     * Last 7 days - 2
     * Custom range - 3 (Selected in Date Range Picker Calendar)
     */
    public int currentDateRange = 0;
    public LiveData<ApiScoreCardModel> model;
    public LiveData<SyncMessage> syncMessage;
    public boolean isLoading;
    public String toolBarText;
    public boolean isScoreZero;
    public boolean isMixedFleet;
    public boolean isZDOnlyFleet;
    public boolean isModernFleet;
    public int subscriptionTier;
    public boolean showToolBarText;
    // Fleet capabilities of the user (based on user subscription plan)
    public boolean showRollingStop;
    public boolean showTailgating;
    public boolean showForwardCollisionWarning;
    public boolean showSpeeding;
    public boolean showDistractedDriving;
    public boolean showFatiguedDriving;
    public boolean showLaneDrifting;
    public boolean showPhoneDistraction;
    private final SyncService syncService = VisionApp.getAppInstance().getAppComponent().getSyncService();
    private final ScoreCardService scoreCardService = VisionApp.getAppInstance().getAppComponent().getScoreCardService();
    private final DriverService driverService = VisionApp.getAppInstance().getAppComponent().getDriverService();
    private final SharedPreferencesService sharedPreferencesService = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService();

    // Properties for date range picker
    private Instant dateBegin;
    private Instant dateEnd;
    private MaterialDatePicker<Pair<Long, Long>> dateRangePicker;

    private ViewPropertyAnimator dropShadowAnimator;
    private View dropShadow;


    public ScoreCardViewModel() {
        super(ScoreCardViewModel.class);
    }

    @Override
    public void onBackPressed() {
        // Back first returns to the Today range and leaves the screen only from Today.
        if (currentDateRange != 0) {
            // If user is on other page than Today, navigate him back to Today
            selectDateRange(0);
        } else {
            // If user is on Today page, when he pressed up, navigate to previous fragment
            navController.navigateUp();
        }
    }

    @Override
    public void onInit() {
        super.onInit();

        // Needed so that onBackPressed here is called instead of the default back handling.
        setEnableCustomBackPressed(true);

        syncMessage = syncService.onSyncMessage();

        // Set the default bindable field values
        model = scoreCardService.getScoreCard(1);

        // Define fleet types for user to change Score Card view based on his AM fleet capabilities
        driverService.getCurrentAsync().observe(owner, model -> {
            // The fleet flags keep their previous values when the driver is not yet known.
            if (model == null) {
                logger.information("Driver model is null");
                return;
            }

            isMixedFleet = model.fleetType == 0;
            isZDOnlyFleet = model.fleetType == 1;
            isModernFleet = model.fleetType == 2;
            notifyChange();
        });

        // Set observer for Today as a starting tab
        model.observe(VisionApp.getAppInstance().getLifecycleOwner(), model -> {
            if (model != null) {
                isScoreZero = model.score == 0;
                notifyChange();
            }
        });

        // Setup Date Range Picker Dialog (range of 100 days in milliseconds)
        dateRangePicker = DateUtils.datePicker(8640000000L);
        dateRangePicker.addOnPositiveButtonClickListener(pair -> {
            dateBegin = Instant.ofEpochMilli(pair.first);
            dateEnd = Instant.ofEpochMilli(pair.second);
            // Range 3 is selected even when it is already active, because a new pair of dates
            // needs a fresh load.
            selectDateRange(3);
        });

        // Set fade animation to drop shadow under toolbar

        ScrollView view = findViewById(R.id.dashboard_trips_scrollview);
        dropShadow = findViewById(R.id.shadow_view);
        // The shadow is shown at once when scrolled down and fades out over 300 ms on return to
        // the top.
        view.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (dropShadowAnimator != null) {
                // Cancels any running fade so a scroll down during a fade-out is not later hidden
                // by the end listener.
                dropShadowAnimator.cancel();
            }

            if (view.getScrollY() > 0) {
                dropShadow.setAlpha(1);
                dropShadow.setVisibility(View.VISIBLE);
            } else {
                dropShadowAnimator = dropShadow.animate()
                        .alpha(0)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                dropShadow.setVisibility(View.INVISIBLE);
                                dropShadowAnimator = null;
                            }
                        });
            }
        });

        // Set which column will be visible to User based on his subscription plan

        subscriptionTier = sharedPreferencesService.getSubscriptionTier();
        setIconsVisibility();
    }

    /***
     * Changes visible Score Card to given range
     *
     * @param dateRange Integer from 0 to 3, see {@link #currentDateRange}
     */
    public void selectDateRange(int dateRange) {
        // Reselecting the same preset is skipped; custom range 3 always reloads because its dates
        // may differ.
        if (dateRange == currentDateRange && dateRange != 3) {
            return;
        }

        currentDateRange = dateRange;

        // Conditionally"remove observer" on model  to prevent stacking observers
        toolBarText = Utils.buildToolbarText(dateBegin, dateEnd);
        showToolBarText = currentDateRange == 3;
        if (model != null) {
            // Observers are removed for the app lifecycle owner, which the new observer below
            // also uses.
            model.removeObservers(VisionApp.getAppInstance().getLifecycleOwner());
        }

        isLoading = false;

        switch (dateRange) {
            case 0: // Today
                model = scoreCardService.getScoreCard(1);

                break;
            case 1: // Yesterday
                model = scoreCardService.getScoreCard(2);

                break;
            case 2: // Last Week
                model = scoreCardService.getScoreCard(3);

                break;
            case 3: // Selected day from Date Range Picker Dialog
                isLoading = true;
                // Loading stays true until this LiveData first emits.
                model = scoreCardService.getScoreCard(dateBegin, dateEnd);

                break;
        }

        // The observer is attached to whichever LiveData the switch chose, so a dateRange outside
        // 0 to 3 reuses the previous model.
        model.observe(VisionApp.getAppInstance().getLifecycleOwner(), model -> {
            isLoading = false;
            // Flag that the score is at 0
            if (model != null) {
                isScoreZero = model.score == 0;
            }
            notifyChange();
        });

        // Set visibility of specific columns based on user subscription plan
        setIconsVisibility();
        notifyChange();
    }

    /***
     * Opens Date Range Picker Calendar
     */
    public void openCalendar() {
        FragmentManager fragmentManager = getFragment().getParentFragmentManager();

        if (fragmentManager.findFragmentByTag(dateRangePicker.getTag()) == null) {
            dateRangePicker.show(fragmentManager, dateRangePicker.toString());
        }
    }

    /***
     * Navigates to Settings
     */
    public void showSettings() {
        NavDirections action = ScoreCardFragmentDirections.actionNavDashboardScoreCardToNavDashboardSettings();
        navController.navigate(action);
    }

    private void setIconsVisibility() {
        logger.information("Subscription tier: " + subscriptionTier);

        // Tier 1 hides every event column, and any other tier shows all of them.
        if (subscriptionTier != 1) {
            showDistractedDriving = true;
            showFatiguedDriving = true;
            showLaneDrifting = true;
            showSpeeding = true;
            showRollingStop = true;
            showTailgating = true;
            showForwardCollisionWarning = true;
            showPhoneDistraction = true;
        } else {
            showDistractedDriving = false;
            showFatiguedDriving = false;
            showLaneDrifting = false;
            showSpeeding = false;
            showRollingStop = false;
            showTailgating = false;
            showForwardCollisionWarning = false;
            showPhoneDistraction = false;
        }

        notifyChange();
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            model.removeObservers(VisionApp.getAppInstance().getLifecycleOwner());
        }
        // Dropped so the dialog is not kept alive after the screen is gone.
        dateRangePicker = null;
        super.onDestroy();
    }
}
