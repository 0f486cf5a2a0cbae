package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One trip of the trips list: the included trip summary, the event carousel (shown while the
 * events are open), a button that opens or closes the events and one that shows the trip on the map.
 */
public class FragmentDashboardTripsItemBindingImpl extends FragmentDashboardTripsItemBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 6 is the size of the bindings array. The trip summary is included inside view 1 and held
        // in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"component_trip_summary"},
            new int[] {5},
            new int[] {com.gallania.vision.R.layout.component_trip_summary});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView3;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;
    @NonNull
    private final com.gallania.vision.databinding.ComponentTripSummaryBinding mboundView11;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentDashboardTripsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 4 are the tagged views and slot 5 is the included summary binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardTripsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        // The summary binding has no tag to clear. It is registered as a child so it follows this
        // binding's rebinds.
        this.mboundView11 = (com.gallania.vision.databinding.ComponentTripSummaryBinding) bindings[5];
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // listeners
        mCallback1 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit: every value is read again and the listeners are set.
                mDirtyFlags = 0x2L;
        }
        // The included summary is invalidated too, so a full rebind reaches it.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the summary also counts as pending here.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the viewModel variable id. Other ids return false.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.TripsCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.TripsCardViewModel ViewModel) {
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
        super.setLifecycleOwner(lifecycleOwner);
        // The summary gets the same lifecycle owner, so anything it observes follows this row.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.TripsCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.TripsCardViewModel ViewModel, int fieldId) {
        // Any notification from the view model (its notifyChange sends field id 0) re-reads every
        // expression of this layout.
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallania.vision.viewmodels.dashboard.TripsCardViewModel viewModel = mViewModel;
        com.gallania.vision.models.ApiTripsModelWrapper viewModelModel = null;
        boolean viewModelIsShowingEvents = false;
        boolean viewModelIsPendingTrip = false;
        boolean viewModelIsSmartCam = false;
        com.gallania.vision.ui.adapters.TripEventAdapter viewModelEventsAdapter = null;

        // With no view model, every value keeps its default. The summary gets a null model, the
        // carousel is hidden and both buttons show.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelModel = viewModel.model;
                viewModelIsShowingEvents = viewModel.isShowingEvents;
                viewModelIsPendingTrip = viewModel.isPendingTrip;
                viewModelIsSmartCam = viewModel.isSmartCam;
                viewModelEventsAdapter = viewModel.eventsAdapter;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView11.setViewModel(viewModelModel);
            this.mboundView11.setIsPendingTrip(viewModelIsPendingTrip);
            this.mboundView11.setIsSmartCam(viewModelIsSmartCam);
            // This row always asks the summary to show the event count.
            this.mboundView11.setShowEventCount(true);
            // The adapter is compared by reference. The same adapter is not set again on every
            // rebind, which would make the list redraw its rows.
            if (this.mboundView2.getAdapter() != viewModelEventsAdapter) {
                this.mboundView2.setAdapter(viewModelEventsAdapter);
            }
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView2, viewModelIsShowingEvents);
            // A pending trip hides both the events button and the map button.
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView3, !viewModelIsPendingTrip);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView4, !viewModelIsPendingTrip);
        }
        // Listeners never change, so they are attached on a full rebind only.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
        }
        // Runs after the summary's values are set, so it binds them in this same pass.
        executeBindingsOn(mboundView11);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel.setEventsVisible(!viewModel.isShowingEvents);
                com.gallania.vision.viewmodels.dashboard.TripsCardViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // isShowingEvents is read at click time, so each press flips the current
                    // state.
                    viewModel.setEventsVisible(!viewModel.isShowingEvents);
                }
                break;
            }
            case 2: {
                // viewModel.showMap();
                com.gallania.vision.viewmodels.dashboard.TripsCardViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.showMap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
