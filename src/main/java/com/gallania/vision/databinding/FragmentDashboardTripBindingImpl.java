/*
 * Binds a trip dashboard screen's views to a TripViewModel using the Android data binding library.
 * Setting the view model, or a whole-object change notification from it, sets bits in mDirtyFlags
 * under the object lock and requests a rebind. executeBindings later takes a snapshot of those
 * bits, clears them, reads the model's fields and pushes them into the views and into two included
 * layout bindings, a video player and a trip summary. Five click listeners route back through
 * _internalCallbackOnClick by source id to the view model's action methods. The included bindings
 * are invalidated, checked for pending work, given the lifecycle owner and executed together with
 * this one.
 */
package com.gallania.vision.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallania.vision.R;
import com.gallania.vision.api.model.ApiTripEventsModel;
import com.gallania.vision.models.ApiTripsModelWrapper;
import com.gallania.vision.ui.adapters.TripEventAdapter;

import java.time.Instant;

/**
 * Implementing the callback Listener lets each of the five OnClickListener instances created in
 * the constructor call _internalCallbackOnClick on this binding with its own source id.
 */
public class FragmentDashboardTripBindingImpl extends FragmentDashboardTripBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout maps to 20 binding slots. Slots 1 and 7 each host an included layout, and the
        // bindings of those layouts land in slots 17 and 18. mapBindings uses these tables when it
        // fills the array that the private constructor reads.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"component_video_player"},
            new int[] {17},
            new int[] {com.gallania.vision.R.layout.component_video_player});
        sIncludes.setIncludes(7, 
            new String[] {"component_trip_summary"},
            new int[] {18},
            new int[] {com.gallania.vision.R.layout.component_trip_summary});
        // The view with id driver_camera_disable_text has no binding expression here but is still
        // stored in slot 19, so the base class gets a reference to it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.driver_camera_disable_text, 19);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final com.gallania.vision.databinding.ComponentVideoPlayerBinding mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView111;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView2;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final com.gallania.vision.databinding.ComponentTripSummaryBinding mboundView71;
    @NonNull
    private final TextView mboundView9;
    /**
     * Listener ids and their targets: id 1 on mboundView2 calls openFullscreen, id 2 on
     * videoFlipcameraButton calls flipCamera, id 3 on mboundView4 calls onBackPressed, id 4 on
     * mboundView6 calls dismiss, and id 5 on mboundView14 calls requestOrCancelReview. The numbers
     * in the field names do not match these ids.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback104;
    @Nullable
    private final android.view.View.OnClickListener mCallback102;
    @Nullable
    private final android.view.View.OnClickListener mCallback100;
    @Nullable
    private final android.view.View.OnClickListener mCallback103;
    @Nullable
    private final android.view.View.OnClickListener mCallback101;
    // bit 0x1: view model changed, bit 0x2: full rebind (listeners and static values)
    private long mDirtyFlags = -1L;

    /**
     * Collects the 20 slot views and included bindings from the inflated root through mapBindings,
     * then hands the array to the private constructor.
     */
    public FragmentDashboardTripBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardTripBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, used for the view model in slot 0. The
        // remaining arguments are the views the base class exposes by name, taken from slots 19,
        // 16, 8, 13 and 3.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            );
        // Clearing each bound view's tag removes the marker that mapBindings used to find it,
        // which frees the tag once the view has been captured.
        this.eventCarousel.setTag(null);
        this.eventName.setTag(null);
        this.eventPanelIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        // mboundView11 is the included video player binding from slot 17, while mboundView111
        // below is the LinearLayout in slot 11, so the field names do not follow the slot numbers.
        this.mboundView11 = (com.gallania.vision.databinding.ComponentVideoPlayerBinding) bindings[17];
        setContainedBinding(this.mboundView11);
        this.mboundView111 = (android.widget.LinearLayout) bindings[11];
        this.mboundView111.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (com.google.android.material.button.MaterialButton) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView71 = (com.gallania.vision.databinding.ComponentTripSummaryBinding) bindings[18];
        setContainedBinding(this.mboundView71);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.videoFlipcameraButton.setTag(null);
        // Associates this binding with the root view so the library can look it up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback104 = new com.gallania.vision.generated.callback.OnClickListener(this, 5);
        mCallback102 = new com.gallania.vision.generated.callback.OnClickListener(this, 3);
        mCallback100 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mCallback103 = new com.gallania.vision.generated.callback.OnClickListener(this, 4);
        mCallback101 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        // Requests the first full pass. Without it no rebind would be requested, and no listener
        // would be attached until setViewModel is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any pending 0x1 is dropped. Nothing is lost,
                // because executeBindings treats 0x2 as covering every value binding as well.
                mDirtyFlags = 0x2L;
        }
        // The included layouts keep their own dirty state, so they are invalidated separately.
        // They run when executeBindingsOn is called at the end of executeBindings.
        mboundView11.invalidateAll();
        mboundView71.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the writers use. The included bindings are
            // checked next, so pending work in any of the three counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView71.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the only variable id this layout accepts. Any other id returns false, so the
        // caller knows the value was not applied.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.TripViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.TripViewModel ViewModel) {
        // Registers the model as observed local field 0, so its change notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        // A null model is allowed; executeBindings then fills every view with the default values.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the two included layouts use the same lifecycle owner as this binding.
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView71.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.TripViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.TripViewModel ViewModel, int fieldId) {
        // Only fieldId 0 marks the model dirty. A notification carrying any other property id
        // returns false, so no rebind follows, and the views keep their old values until a
        // notification with fieldId 0 arrives or setViewModel is called.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the snapshot and zeroing the flags in one locked step means a change that arrives
        // during binding sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallania.vision.viewmodels.dashboard.TripViewModel viewModel = mViewModel;
        // These initial values are what the views receive when the model or its current event is
        // null.
        int viewModelEventEventType = 0;
        Instant viewModelEventCreatedAt = null;
        int viewModelEventReviewStatus = 0;
        TripEventAdapter viewModelEventsAdapter = null;
        boolean viewModelIsFlipIconVisible = false;
        int viewModelValidAvailableEventCount = 0;
        boolean viewModelIsSmartCam = false;
        String viewModelEventEventAddress = null;
        ApiTripEventsModel viewModelEvent = null;
        boolean viewModelIsReviewButtonEnabled = false;
        ApiTripsModelWrapper viewModelTrip = null;
        boolean viewModelFullScreenButtonVisible = false;
        boolean viewModelVideoBannerVisibility = false;
        boolean viewModelVideoUnavailable = false;
        boolean viewModelVideoAvailable = false;

        // Both bits lead to a full reread, since 0x1 (model changed) and 0x2 (full rebind) each
        // fall inside the 0x3 mask.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelFullScreenButtonVisible = viewModel.fullScreenButtonVisible();
                viewModelVideoBannerVisibility = viewModel.videoBannerVisibility;
                viewModelEvent = viewModel.event;
                viewModelIsReviewButtonEnabled = viewModel.isReviewButtonEnabled();
                viewModelEventsAdapter = viewModel.eventsAdapter;
                viewModelTrip = viewModel.trip;
                viewModelIsFlipIconVisible = viewModel.isFlipIconVisible;
                viewModelValidAvailableEventCount = viewModel.validAvailableEventCount;
                viewModelIsSmartCam = viewModel.isSmartCam;
                viewModelVideoAvailable = viewModel.videoAvailable;
            }
            // When the model has no current event, the four event values keep their defaults: type
            // 0, a null timestamp, status 0 and a null address.
            if (viewModelEvent != null) {
                viewModelEventEventType = viewModelEvent.eventType;
                viewModelEventCreatedAt = viewModelEvent.createdAt;
                viewModelEventEventAddress = viewModelEvent.eventAddress;
                viewModelEventReviewStatus = viewModelEvent.reviewStatus;
            }
            // Computed outside the null check. With a null model, videoAvailable stays false, so
            // dirty 0x2 with no model gives viewModelVideoUnavailable = true, and mboundView6 is
            // told to show.
            viewModelVideoUnavailable = !viewModelVideoAvailable;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passing a null adapter when there is no model leaves the carousel with no items.
            this.eventCarousel.setAdapter(viewModelEventsAdapter);
            com.gallania.vision.ui.adapters.BindingAdapters.setEventName(this.eventName, viewModelEventEventType);
            com.gallania.vision.ui.adapters.BindingAdapters.setEventIcon(this.eventPanelIcon, viewModelEventEventType);
            com.gallania.vision.ui.adapters.BindingAdapters.setDate(this.mboundView10, viewModelEventCreatedAt, "dd MMMM yy, hh:mm a");
            // The event and trip objects are handed to the included bindings here. Those bindings
            // apply them only when executeBindingsOn runs at the end of this method.
            this.mboundView11.setViewModel(viewModelEvent);
            com.gallania.vision.ui.adapters.BindingAdapters.setReviewStatusTextVisibility(this.mboundView111, viewModelEventReviewStatus);
            com.gallania.vision.ui.adapters.BindingAdapters.setReviewStatusText(this.mboundView12, viewModelEventReviewStatus);
            // The model decides whether the review button is enabled. Its label, the status text
            // and the status row visibility all derive from the same reviewStatus value.
            this.mboundView14.setEnabled(viewModelIsReviewButtonEnabled);
            com.gallania.vision.ui.adapters.BindingAdapters.setReviewButtonText(this.mboundView14, viewModelEventReviewStatus);
            com.gallania.vision.ui.adapters.BindingAdapters.setText(this.mboundView15, viewModelValidAvailableEventCount);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView2, viewModelFullScreenButtonVisible);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView5, viewModelVideoBannerVisibility);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView6, viewModelVideoUnavailable);
            this.mboundView71.setViewModel(viewModelTrip);
            this.mboundView71.setIsSmartCam(viewModelIsSmartCam);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelEventEventAddress);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.videoFlipcameraButton, viewModelIsFlipIconVisible);
        }
        // Listeners and the fixed showEventCount value are set only on a full rebind, meaning at
        // construction or after invalidateAll, because they do not depend on model data.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView14.setOnClickListener(mCallback104);
            this.mboundView2.setOnClickListener(mCallback100);
            this.mboundView4.setOnClickListener(mCallback102);
            this.mboundView6.setOnClickListener(mCallback103);
            this.mboundView71.setShowEventCount(false);
            this.videoFlipcameraButton.setOnClickListener(mCallback101);
        }
        // The included bindings run last, so the values set on them above are applied in this same
        // pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView71);
    }
    /**
     * Reads mViewModel at click time, not at bind time, so a click goes to whatever model is
     * current. When no model is set, the click is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.gallania.vision.viewmodels.dashboard.TripViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openFullscreen();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.gallania.vision.viewmodels.dashboard.TripViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.flipCamera();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.gallania.vision.viewmodels.dashboard.TripViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onBackPressed();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.gallania.vision.viewmodels.dashboard.TripViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.dismiss();
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.gallania.vision.viewmodels.dashboard.TripViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.requestOrCancelReview();
                }
                break;
            }
        }
    }
}
