/*
 * Binds the dashboard trips layout to a TripsViewModel. The constructor maps 17 view slots, two of
 * which hold nested bindings for the date toolbar and the user button. It also creates click and
 * tab callbacks that forward to the view model by source id. Setters and change notifications set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * reads the view model's state, adapter, hasData, isLoading and syncMessage, and pushes
 * visibility, text and values onto the views. Listeners are attached only when the 0x4 bit is set,
 * which invalidateAll sets; nested bindings are invalidated, given the lifecycle owner and
 * executed together with this one.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallania.vision.R;

/**
 * Implements both callback listener interfaces so the wrapper callbacks built in the constructor
 * can route events back into _internalCallbackOnClick and _internalCallbackOnResponse, tagged with
 * a source id.
 */
public class FragmentDashboardTripsBindingImpl extends FragmentDashboardTripsBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener, com.gallania.vision.generated.callback.BasicIntCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 17 is the total slot count of the bindings array: slots 0 to 10 are layout views, 11 and
        // 12 are the included layouts, and 13 to 16 are views found only by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // The include inside view slot 1 lands in slot 11, which the constructor casts to
        // ComponentToolbarDateBinding; the include under slot 9 lands in slot 12 as
        // ComponentUserButtonBinding.
        sIncludes.setIncludes(1, 
            new String[] {"component_toolbar_date"},
            new int[] {11},
            new int[] {com.gallania.vision.R.layout.component_toolbar_date});
        sIncludes.setIncludes(9, 
            new String[] {"component_user_button"},
            new int[] {12},
            new int[] {com.gallania.vision.R.layout.component_user_button});
        // Views that carry ids but no binding expressions get slots 13 to 16 so the super
        // constructor can hand them to the base class fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.gallania.vision.R.id.dashboard_trips_list_bottom_sheet, 13);
        sViewsWithIds.put(R.id.blurring_view, 14);
        sViewsWithIds.put(R.id.dashboard_trips_date_dragger, 15);
        sViewsWithIds.put(R.id.shadow_view, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.gallania.vision.databinding.ComponentToolbarDateBinding mboundView1;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView10;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.RelativeLayout mboundView9;
    @NonNull
    private final com.gallania.vision.databinding.ComponentUserButtonBinding mboundView91;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback59;
    @Nullable
    private final android.view.View.OnClickListener mCallback57;
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    @Nullable
    private final android.view.View.OnClickListener mCallback58;
    @Nullable
    private final com.gallania.vision.utils.BasicIntCallback mCallback56;

    /**
     * mapBindings walks the root view and fills a 17-element array, which the private constructor
     * then casts slot by slot; the length must match the indices used there.
     */
    public FragmentDashboardTripsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardTripsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the local field count, matching the two observed objects routed in onFieldChange:
        // id 0 for the syncMessage LiveData and id 1 for the view model.
        super(bindingComponent, root, 2
            , (no.danielzeller.blurbehindlib.BlurBehindLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[16]
            );
        // Tags are cleared once each view is captured in a field.
        this.dashboardTripsDateToolbar.setTag(null);
        this.dashboardTripsHint.setTag(null);
        this.dashboardTripsListRecycleView.setTag(null);
        this.dashboardTripsLoading.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.gallania.vision.databinding.ComponentToolbarDateBinding) bindings[11];
        // Registers this binding as the container of the nested toolbar binding, so the nested
        // binding's rebind requests go through this one.
        setContainedBinding(this.mboundView1);
        this.mboundView10 = (com.google.android.material.button.MaterialButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView91 = (com.gallania.vision.databinding.ComponentUserButtonBinding) bindings[12];
        setContainedBinding(this.mboundView91);
        // Attaches this binding to the root view so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback59 = new com.gallania.vision.generated.callback.OnClickListener(this, 5);
        mCallback57 = new com.gallania.vision.generated.callback.OnClickListener(this, 3);
        mCallback55 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mCallback58 = new com.gallania.vision.generated.callback.OnClickListener(this, 4);
        mCallback56 = new com.gallania.vision.generated.callback.BasicIntCallback(this, 2);
        // Sets the initial dirty state and schedules the first bind, which is what wires the
        // listeners.
        invalidateAll();
    }

    /**
     * Assigns only the 0x4 bit rather than OR-ing. 0x4 also falls inside the 0x6 and 0x7 masks, so
     * this one bit makes executeBindings re-read the view model, rewrite every view and rewire the
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Nested bindings are invalidated as well so their own views are rebound in the same pass.
        mboundView1.invalidateAll();
        mboundView91.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding or either nested binding still has dirty flags; the lock is held only
     * while reading this binding's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView91.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.TripsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.TripsViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView91.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSyncMessage((androidx.lifecycle.LiveData<com.gallania.vision.models.message.SyncMessage>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.TripsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSyncMessage(androidx.lifecycle.LiveData<com.gallania.vision.models.message.SyncMessage> ViewModelSyncMessage, int fieldId) {
        // Any value change of the LiveData arrives here. Setting 0x1 alone skips the 0x6 blocks in
        // executeBindings and reruns only the 0x7 parts, which re-read syncStatus.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.TripsViewModel ViewModel, int fieldId) {
        // Only fieldId 0 is handled; a notification for any other property id returns false and
        // triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        int viewModelSyncMessageSyncStatus = 0;
        com.gallania.vision.viewmodels.dashboard.TripsViewModel viewModel = mViewModel;
        com.gallania.vision.models.message.SyncMessage viewModelSyncMessageValue = null;
        com.gallania.vision.ui.adapters.CardAdapter viewModelAdapter = null;
        androidx.lifecycle.LiveData<com.gallania.vision.models.message.SyncMessage> viewModelSyncMessage = null;
        boolean viewModelHasData = false;
        boolean showText = false;
        boolean viewModelIsMapVisible = false;
        int currentTab = 0;
        java.lang.String text = null;
        com.gallania.vision.models.TripViewState viewModelState = null;
        boolean viewModelIsLoading = false;
        boolean notViewModelIsLoading = false;
        boolean notViewModelHasData = false;
        boolean viewModelHasDataNotViewModelIsLoading = false;
        boolean nullViewModelHint = false;
        boolean viewModelState1ToolBarText = false;

        // 0x7 covers the syncMessage, view model and invalidate bits; every read of the view model
        // is inside this block.
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a syncMessage change alone (0x1) skips this block, so adapter and
            // visibility locals keep their defaults. That does no harm because the 0x6 block that
            // writes them to the views is skipped as well.
            if ((dirtyFlags & 0x6L) != 0) {

                // With a null view model every value stays at its default: state and adapter null,
                // hasData and isLoading false.
                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.state;
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.adapter;
                    // read viewModel.hasData
                    viewModelHasData = viewModel.hasData;
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading;
                }
                // Bits 0x8/0x10 and 0x20/0x40 record which ternary branch was taken. Only 0x10 and
                // 0x40 enable the !isLoading computation further down.
                if (viewModelHasData) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }


                // A null state leaves showText false, text null, currentTab 0 and isMapVisible
                // false.
                if (viewModelState != null) {
                    // read viewModel.state.isMapVisible
                    viewModelIsMapVisible = viewModelState.isMapVisible;
                    // read viewModel.state.showToolBarText
                    showText = viewModelState.showToolBarText;
                    // read viewModel.state.toolBarText
                    text = viewModelState.toolBarText;
                    // read viewModel.state.dateRange
                    currentTab = viewModelState.dateRange;
                }


                // read !viewModel.hasData
                notViewModelHasData = !viewModelHasData;
                if (notViewModelHasData) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
                // read !viewModel.state.showToolBarText
                viewModelState1ToolBarText = !showText;
            }

            // syncMessage is re-read whenever any of the three low bits is set, so swapping the
            // view model also swaps which LiveData is observed.
            if (viewModel != null) {
                // read viewModel.syncMessage
                viewModelSyncMessage = viewModel.syncMessage;
            }
            // Registers the LiveData as local field 0 in place of any previous one; passing null
            // when there is no view model drops the observation.
            updateLiveDataRegistration(0, viewModelSyncMessage);


            if (viewModelSyncMessage != null) {
                // read viewModel.syncMessage.getValue()
                viewModelSyncMessageValue = viewModelSyncMessage.getValue();
            }


            // With no current message value, syncStatus stays 0.
            if (viewModelSyncMessageValue != null) {
                // read viewModel.syncMessage.getValue().syncStatus
                viewModelSyncMessageSyncStatus = viewModelSyncMessageValue.syncStatus;
            }
        }
        // In the 0x6 block exactly one of 0x10 (hasData) or 0x40 (!hasData) is set, so !isLoading
        // is always ready for whichever ternary below needs it.
        if ((dirtyFlags & 0x50L) != 0) {
            // read !viewModel.isLoading
            notViewModelIsLoading = !viewModelIsLoading;
        }
        // Example: hasData true and isLoading false makes the list visible and the hint hidden.
        // hasData false and isLoading false shows the hint. While isLoading is true, both
        // ternaries give false and only the loading view gets true.
        if ((dirtyFlags & 0x6L) != 0) {
            // read viewModel.hasData ? !viewModel.isLoading : false
            viewModelHasDataNotViewModelIsLoading = viewModelHasData ? notViewModelIsLoading : false;
            // read !viewModel.hasData ? !viewModel.isLoading : false
            nullViewModelHint = notViewModelHasData ? notViewModelIsLoading : false;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.dashboardTripsHint, nullViewModelHint);
            this.dashboardTripsListRecycleView.setAdapter(viewModelAdapter);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.dashboardTripsListRecycleView, viewModelHasDataNotViewModelIsLoading);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.dashboardTripsLoading, viewModelIsLoading);
            // The toolbar binding receives plain values here; its own executeBindings, run at the
            // end of this method, applies them to its views.
            this.mboundView1.setShowText(showText);
            this.mboundView1.setText(text);
            this.mboundView1.setCurrentTab(currentTab);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView10, viewModelIsMapVisible);
            // Slots 4, 6 and 7 get !showText while slot 5 gets showText, so the two groups always
            // receive opposite values.
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView4, viewModelState1ToolBarText);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView5, showText);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView6, viewModelState1ToolBarText);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView7, viewModelState1ToolBarText);
        }
        // Fixed toolbar flags and listeners are set only on invalidateAll (0x4), not on view-model
        // changes. The callbacks read mViewModel at click time, so they follow a swapped view
        // model without being rewired.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setShowBackButton(true);
            this.mboundView1.setShowCalendar(true);
            this.mboundView1.setOnBackButtonClick(mCallback55);
            this.mboundView1.setOnTabSelect(mCallback56);
            this.mboundView1.setOnCalendarClick(mCallback57);
            this.mboundView10.setOnClickListener(mCallback58);
            this.mboundView91.setOnClick(mCallback59);
        }
        // Sync status is pushed on any of the three low bits; with a null view model or message
        // value it is set to 0.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView91.setSyncStatus(viewModelSyncMessageSyncStatus);
        }
        // Nested bindings run after the setters above, so they apply the new values in this same
        // pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView91);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.gallania.vision.viewmodels.dashboard.TripsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Ids 1 and 4 call onBackPressed, 3 calls openCalendar, and 5 calls showSettings. A null
        // view model, or an id with no case, does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onBackPressed();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openCalendar();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onBackPressed();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showSettings();
                }
                break;
            }
        }
    }
    /**
     * Only one BasicIntCallback, with source id 2, is created, so sourceId is not checked. The int
     * from the tab select is passed unchanged to selectDateRange, and nothing happens when no view
     * model is set.
     */
    @Override
    public final void _internalCallbackOnResponse(int sourceId , int callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.gallania.vision.viewmodels.dashboard.TripsViewModel viewModel = mViewModel;

        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.selectDateRange(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.syncMessage
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.hasData ? ... : false (false branch)
        flag 4 (0x10L): viewModel.hasData ? ... : false (true branch)
        flag 5 (0x20L): !viewModel.hasData ? ... : false (false branch)
        flag 6 (0x40L): !viewModel.hasData ? ... : false (true branch)
    flag mapping end*/
}
