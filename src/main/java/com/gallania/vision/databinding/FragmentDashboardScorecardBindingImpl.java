package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Score card tab: the date toolbar (today, yesterday, last week, custom range through the calendar),
 * the included score, trip count and distance, and one event icon per event type with its count.
 * The icons of events that the subscription tier or fleet type leaves out follow the view model's
 * show flags. Slot 1 observes the score model LiveData, slot 2 the sync message.
 */
public class FragmentDashboardScorecardBindingImpl extends FragmentDashboardScorecardBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener, com.gallania.vision.generated.callback.BasicIntCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 26 slots. The date toolbar sits inside slot 1 as slot 10, the score card inside slot 3
        // as slot 11, and the user button inside slot 8 as slot 12. The thirteen event icons sit
        // inside slot 6 as slots 13 to 25.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(1, 
            new String[] {"component_toolbar_date"},
            new int[] {10},
            new int[] {com.gallania.vision.R.layout.component_toolbar_date});
        sIncludes.setIncludes(3, 
            new String[] {"component_score_card"},
            new int[] {11},
            new int[] {com.gallania.vision.R.layout.component_score_card});
        sIncludes.setIncludes(8, 
            new String[] {"component_user_button"},
            new int[] {12},
            new int[] {com.gallania.vision.R.layout.component_user_button});
        sIncludes.setIncludes(6, 
            new String[] {"component_event_icon", "component_event_icon", "component_event_icon", "component_event_icon", "component_event_icon", "component_event_icon", "component_event_icon", "component_event_icon", "component_event_icon", "component_event_icon", "component_event_icon", "component_event_icon", "component_event_icon"},
            new int[] {13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25},
            new int[] {com.gallania.vision.R.layout.component_event_icon, com.gallania.vision.R.layout.component_event_icon, com.gallania.vision.R.layout.component_event_icon, com.gallania.vision.R.layout.component_event_icon, com.gallania.vision.R.layout.component_event_icon, com.gallania.vision.R.layout.component_event_icon, com.gallania.vision.R.layout.component_event_icon, com.gallania.vision.R.layout.component_event_icon, com.gallania.vision.R.layout.component_event_icon, com.gallania.vision.R.layout.component_event_icon, com.gallania.vision.R.layout.component_event_icon, com.gallania.vision.R.layout.component_event_icon, com.gallania.vision.R.layout.component_event_icon});
        sViewsWithIds = new android.util.SparseIntArray();
        // The scroll view (2) and the shadow view (9) have ids but no expressions.
        sViewsWithIds.put(com.gallania.vision.R.id.dashboard_trips_scrollview, 2);
        sViewsWithIds.put(com.gallania.vision.R.id.shadow_view, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.RelativeLayout mboundView8;
    @NonNull
    private final com.gallania.vision.databinding.ComponentToolbarDateBinding mboundView10;
    @NonNull
    private final com.gallania.vision.databinding.ComponentScoreCardBinding mboundView11;
    @NonNull
    private final com.gallania.vision.databinding.ComponentUserButtonBinding mboundView12;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final com.gallania.vision.utils.BasicIntCallback mCallback2;

    public FragmentDashboardScorecardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardScorecardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields: 0 the view model, 1 the score model LiveData, 2 the sync message
        // LiveData. The event icon arguments follow the base constructor's parameter order, not
        // slot order. Swapping two of them would bind counts and event types to the wrong row.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ScrollView) bindings[2]
            , (com.gallania.vision.databinding.ComponentEventIconBinding) bindings[25]
            , (com.gallania.vision.databinding.ComponentEventIconBinding) bindings[20]
            , (com.gallania.vision.databinding.ComponentEventIconBinding) bindings[24]
            , (com.gallania.vision.databinding.ComponentEventIconBinding) bindings[21]
            , (com.gallania.vision.databinding.ComponentEventIconBinding) bindings[23]
            , (com.gallania.vision.databinding.ComponentEventIconBinding) bindings[14]
            , (com.gallania.vision.databinding.ComponentEventIconBinding) bindings[13]
            , (com.gallania.vision.databinding.ComponentEventIconBinding) bindings[15]
            , (com.gallania.vision.databinding.ComponentEventIconBinding) bindings[19]
            , (com.gallania.vision.databinding.ComponentEventIconBinding) bindings[22]
            , (com.gallania.vision.databinding.ComponentEventIconBinding) bindings[18]
            , (com.gallania.vision.databinding.ComponentEventIconBinding) bindings[16]
            , (com.gallania.vision.databinding.ComponentEventIconBinding) bindings[17]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The toolbar container and the trip count and distance texts carry expressions, so their
        // mapping tags are cleared.
        this.dashboardTripsDateToolbar.setTag(null);
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView10 = (com.gallania.vision.databinding.ComponentToolbarDateBinding) bindings[10];
        // Registering the included bindings as contained links them to this binding, so their
        // rebinds run inside this one's executeBindings.
        setContainedBinding(this.mboundView10);
        this.mboundView11 = (com.gallania.vision.databinding.ComponentScoreCardBinding) bindings[11];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.gallania.vision.databinding.ComponentUserButtonBinding) bindings[12];
        setContainedBinding(this.mboundView12);
        setContainedBinding(this.scorecardHarshbraking);
        setContainedBinding(this.scorecardHarshacceleration);
        setContainedBinding(this.scorecardHarshcornering);
        setContainedBinding(this.scorecardSpeeding);
        setContainedBinding(this.scorecardTailgating);
        setContainedBinding(this.scorecardRollingstop);
        setContainedBinding(this.scorecardLanedrift);
        setContainedBinding(this.scorecardDistracteddriving);
        setContainedBinding(this.scorecardFatigueddriving);
        setContainedBinding(this.scorecardPhonedistraction);
        setContainedBinding(this.scorecardForwardcollisionwarning);
        setContainedBinding(this.scorecardDriverrecording);
        setContainedBinding(this.scorecardDashcamunplugged);
        setRootTag(root);
        // listeners
        mCallback1 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.gallania.vision.generated.callback.OnClickListener(this, 3);
        // Ids 1 and 3 are clicks (calendar and user button). Id 2 is the tab callback, handled in
        // _internalCallbackOnResponse.
        mCallback2 = new com.gallania.vision.generated.callback.BasicIntCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit: every value is read again and the listeners are set.
                mDirtyFlags = 0x8L;
        }
        // Every included binding is invalidated too, so on the next pass it applies the constants
        // set below again.
        mboundView10.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        scorecardHarshbraking.invalidateAll();
        scorecardHarshacceleration.invalidateAll();
        scorecardHarshcornering.invalidateAll();
        scorecardSpeeding.invalidateAll();
        scorecardTailgating.invalidateAll();
        scorecardRollingstop.invalidateAll();
        scorecardLanedrift.invalidateAll();
        scorecardDistracteddriving.invalidateAll();
        scorecardFatigueddriving.invalidateAll();
        scorecardPhonedistraction.invalidateAll();
        scorecardForwardcollisionwarning.invalidateAll();
        scorecardDriverrecording.invalidateAll();
        scorecardDashcamunplugged.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as pending for this screen.
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (scorecardHarshbraking.hasPendingBindings()) {
            return true;
        }
        if (scorecardHarshacceleration.hasPendingBindings()) {
            return true;
        }
        if (scorecardHarshcornering.hasPendingBindings()) {
            return true;
        }
        if (scorecardSpeeding.hasPendingBindings()) {
            return true;
        }
        if (scorecardTailgating.hasPendingBindings()) {
            return true;
        }
        if (scorecardRollingstop.hasPendingBindings()) {
            return true;
        }
        if (scorecardLanedrift.hasPendingBindings()) {
            return true;
        }
        if (scorecardDistracteddriving.hasPendingBindings()) {
            return true;
        }
        if (scorecardFatigueddriving.hasPendingBindings()) {
            return true;
        }
        if (scorecardPhonedistraction.hasPendingBindings()) {
            return true;
        }
        if (scorecardForwardcollisionwarning.hasPendingBindings()) {
            return true;
        }
        if (scorecardDriverrecording.hasPendingBindings()) {
            return true;
        }
        if (scorecardDashcamunplugged.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the viewModel variable id. Other ids return false.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.ScoreCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.ScoreCardViewModel ViewModel) {
        // The view model is observed in slot 0, so its notifyChange rebinds this layout.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to every included binding. Without an owner, changes to the model
        // and sync message LiveData do not trigger a rebind here.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView10.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        scorecardHarshbraking.setLifecycleOwner(lifecycleOwner);
        scorecardHarshacceleration.setLifecycleOwner(lifecycleOwner);
        scorecardHarshcornering.setLifecycleOwner(lifecycleOwner);
        scorecardSpeeding.setLifecycleOwner(lifecycleOwner);
        scorecardTailgating.setLifecycleOwner(lifecycleOwner);
        scorecardRollingstop.setLifecycleOwner(lifecycleOwner);
        scorecardLanedrift.setLifecycleOwner(lifecycleOwner);
        scorecardDistracteddriving.setLifecycleOwner(lifecycleOwner);
        scorecardFatigueddriving.setLifecycleOwner(lifecycleOwner);
        scorecardPhonedistraction.setLifecycleOwner(lifecycleOwner);
        scorecardForwardcollisionwarning.setLifecycleOwner(lifecycleOwner);
        scorecardDriverrecording.setLifecycleOwner(lifecycleOwner);
        scorecardDashcamunplugged.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.ScoreCardViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelModel((androidx.lifecycle.LiveData<com.gallania.vision.api.model.ApiScoreCardModel>) object, fieldId);
            case 2 :
                return onChangeViewModelSyncMessage((androidx.lifecycle.LiveData<com.gallania.vision.models.message.SyncMessage>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.ScoreCardViewModel ViewModel, int fieldId) {
        // Any notification from the view model (its notifyChange sends field id 0) re-reads every
        // expression of this layout.
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelModel(androidx.lifecycle.LiveData<com.gallania.vision.api.model.ApiScoreCardModel> value, int fieldId) {
        // Observed LiveData reports field id BR._all on each change. Any other id is ignored and
        // returns false.
        if (fieldId == com.gallania.vision.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSyncMessage(androidx.lifecycle.LiveData<com.gallania.vision.models.message.SyncMessage> value, int fieldId) {
        if (fieldId == com.gallania.vision.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallania.vision.viewmodels.dashboard.ScoreCardViewModel viewModel = mViewModel;
        java.lang.String viewModelToolBarText = null;
        boolean viewModelShowToolBarText = false;
        int viewModelCurrentDateRange = 0;
        boolean viewModelIsLoading = false;
        androidx.lifecycle.LiveData<com.gallania.vision.api.model.ApiScoreCardModel> viewModelModel = null;
        com.gallania.vision.api.model.ApiScoreCardModel viewModelModelValue = null;
        androidx.lifecycle.LiveData<com.gallania.vision.models.message.SyncMessage> viewModelSyncMessage = null;
        com.gallania.vision.models.message.SyncMessage viewModelSyncMessageValue = null;
        int viewModelSyncMessageSyncStatus = 0;

        // Any of the four bits re-reads everything, because the LiveData registrations must follow
        // the view model's current objects.
        if ((dirtyFlags & 0xfL) != 0) {
            if (viewModel != null) {
                viewModelToolBarText = viewModel.toolBarText;
                viewModelShowToolBarText = viewModel.showToolBarText;
                viewModelCurrentDateRange = viewModel.currentDateRange;
                viewModelIsLoading = viewModel.isLoading;
                viewModelModel = viewModel.model;
                viewModelSyncMessage = viewModel.syncMessage;
            }
            // The LiveData registrations follow the view model's current objects; null stops observing.
            updateLiveDataRegistration(1, viewModelModel);
            updateLiveDataRegistration(2, viewModelSyncMessage);
            if (viewModelModel != null) {
                // getValue is null before the LiveData has a value. Every count and the trip
                // distance then fall back to 0, and the score card gets a null model.
                viewModelModelValue = viewModelModel.getValue();
            }
            if (viewModelSyncMessage != null) {
                viewModelSyncMessageValue = viewModelSyncMessage.getValue();
            }
            if (viewModelSyncMessageValue != null) {
                // With no sync message the status passed to the user button is 0.
                viewModelSyncMessageSyncStatus = viewModelSyncMessageValue.syncStatus;
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            this.mboundView10.setText(viewModelToolBarText);
            this.mboundView10.setShowText(viewModelShowToolBarText);
            this.mboundView10.setCurrentTab(viewModelCurrentDateRange);
            this.mboundView11.setViewModel(viewModelModelValue);
            // A null model shows "0" trips.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, java.lang.String.valueOf(viewModelModelValue != null ? viewModelModelValue.tripsCount : 0));
            com.gallania.vision.ui.adapters.BindingAdapters.setTripDistance(this.textView3, viewModelModelValue != null ? viewModelModelValue.tripsDistanceInKm : 0);
            // The content and loading panels always get opposite flags, so exactly one of them
            // gets true.
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView6, !viewModelIsLoading);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView7, viewModelIsLoading);
            this.mboundView12.setSyncStatus(viewModelSyncMessageSyncStatus);
            this.scorecardHarshbraking.setEventCount(viewModelModelValue != null ? viewModelModelValue.eventHarshBreakingCount : 0);
            this.scorecardHarshacceleration.setEventCount(viewModelModelValue != null ? viewModelModelValue.eventHarshAccelerationCount : 0);
            this.scorecardHarshcornering.setEventCount(viewModelModelValue != null ? viewModelModelValue.eventHarshCorneringCount : 0);
            this.scorecardSpeeding.setEventCount(viewModelModelValue != null ? viewModelModelValue.eventSpeedingCount : 0);
            // Only the events with a show flag have their visibility set here, and a null view
            // model gives false. Harsh braking, acceleration, cornering, driver recording and
            // dashcam unplugged are never hidden by this code.
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.scorecardSpeeding.getRoot(), viewModel != null && viewModel.showSpeeding);
            this.scorecardTailgating.setEventCount(viewModelModelValue != null ? viewModelModelValue.eventTailgatingCount : 0);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.scorecardTailgating.getRoot(), viewModel != null && viewModel.showTailgating);
            this.scorecardRollingstop.setEventCount(viewModelModelValue != null ? viewModelModelValue.eventRollingStopCount : 0);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.scorecardRollingstop.getRoot(), viewModel != null && viewModel.showRollingStop);
            this.scorecardLanedrift.setEventCount(viewModelModelValue != null ? viewModelModelValue.eventLaneDriffitingCount : 0);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.scorecardLanedrift.getRoot(), viewModel != null && viewModel.showLaneDrifting);
            this.scorecardDistracteddriving.setEventCount(viewModelModelValue != null ? viewModelModelValue.eventDistractedDrivingCount : 0);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.scorecardDistracteddriving.getRoot(), viewModel != null && viewModel.showDistractedDriving);
            this.scorecardFatigueddriving.setEventCount(viewModelModelValue != null ? viewModelModelValue.eventFatiguedDrivingCount : 0);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.scorecardFatigueddriving.getRoot(), viewModel != null && viewModel.showFatiguedDriving);
            this.scorecardPhonedistraction.setEventCount(viewModelModelValue != null ? viewModelModelValue.eventPhoneDistractionCount : 0);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.scorecardPhonedistraction.getRoot(), viewModel != null && viewModel.showPhoneDistraction);
            this.scorecardForwardcollisionwarning.setEventCount(viewModelModelValue != null ? viewModelModelValue.eventForwardCollisionWarningCount : 0);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.scorecardForwardcollisionwarning.getRoot(), viewModel != null && viewModel.showForwardCollisionWarning);
            // The driver recording icon shows the custom event count.
            this.scorecardDriverrecording.setEventCount(viewModelModelValue != null ? viewModelModelValue.eventCustomEventCount : 0);
            this.scorecardDashcamunplugged.setEventCount(viewModelModelValue != null ? viewModelModelValue.eventDashcamUnpluggedCount : 0);
        }
        // Listeners never change, so they are attached on a full rebind only.
        if ((dirtyFlags & 0x8L) != 0) {
            // These constants are set only on a full rebind: back button hidden, calendar shown,
            // fixed listeners and event types.
            this.mboundView10.setShowBackButton(false);
            this.mboundView10.setShowCalendar(true);
            this.mboundView10.setOnTabSelect(mCallback2);
            this.mboundView10.setOnCalendarClick(mCallback1);
            this.mboundView12.setShowUser(true);
            this.mboundView12.setShowStatus(true);
            this.mboundView12.setOnClick(mCallback3);
            // Each event type number must stay paired with the count set on the same icon above.
            // Changing one without the other shows a count under the wrong event.
            this.scorecardHarshbraking.setEventType(3);
            this.scorecardHarshbraking.setShowText(true);
            this.scorecardHarshacceleration.setEventType(2);
            this.scorecardHarshacceleration.setShowText(true);
            this.scorecardHarshcornering.setEventType(1);
            this.scorecardHarshcornering.setShowText(true);
            this.scorecardSpeeding.setEventType(6);
            this.scorecardSpeeding.setShowText(true);
            this.scorecardTailgating.setEventType(5);
            this.scorecardTailgating.setShowText(true);
            this.scorecardRollingstop.setEventType(7);
            this.scorecardRollingstop.setShowText(true);
            this.scorecardLanedrift.setEventType(4);
            this.scorecardLanedrift.setShowText(true);
            this.scorecardDistracteddriving.setEventType(9);
            this.scorecardDistracteddriving.setShowText(true);
            this.scorecardFatigueddriving.setEventType(11);
            this.scorecardFatigueddriving.setShowText(true);
            this.scorecardPhonedistraction.setEventType(14);
            this.scorecardPhonedistraction.setShowText(true);
            this.scorecardForwardcollisionwarning.setEventType(15);
            this.scorecardForwardcollisionwarning.setShowText(true);
            this.scorecardDriverrecording.setEventType(8);
            this.scorecardDriverrecording.setShowText(true);
            this.scorecardDashcamunplugged.setEventType(12);
            this.scorecardDashcamunplugged.setShowText(true);
        }
        // The included bindings run after the setters above, so they apply the values set in this
        // same pass.
        executeBindingsOn(mboundView10);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(scorecardHarshbraking);
        executeBindingsOn(scorecardHarshacceleration);
        executeBindingsOn(scorecardHarshcornering);
        executeBindingsOn(scorecardSpeeding);
        executeBindingsOn(scorecardTailgating);
        executeBindingsOn(scorecardRollingstop);
        executeBindingsOn(scorecardLanedrift);
        executeBindingsOn(scorecardDistracteddriving);
        executeBindingsOn(scorecardFatigueddriving);
        executeBindingsOn(scorecardPhonedistraction);
        executeBindingsOn(scorecardForwardcollisionwarning);
        executeBindingsOn(scorecardDriverrecording);
        executeBindingsOn(scorecardDashcamunplugged);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A click is ignored while no view model is set.
        switch(sourceId) {
            case 1: {
                // viewModel.openCalendar();
                com.gallania.vision.viewmodels.dashboard.ScoreCardViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.openCalendar();
                }
                break;
            }
            case 3: {
                // viewModel.showSettings();
                com.gallania.vision.viewmodels.dashboard.ScoreCardViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.showSettings();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnResponse(int sourceId , int callbackArg_0) {
        // Tab selections made while no view model is set are dropped.
        com.gallania.vision.viewmodels.dashboard.ScoreCardViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        switch(sourceId) {
            case 2: {
                // The tab index is the date range: 0 today, 1 yesterday, 2 last week.
                viewModel.selectDateRange(callbackArg_0);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
