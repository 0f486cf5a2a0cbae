/*
 * Binds the driving-progress layout's two Lottie animation views to a DrivingProgressViewModel, so
 * that tapping either one calls recordVideo on the current view model. The public constructor
 * collects the layout's views into a four-slot array, keeps the root and both animation views, and
 * hands slot 3 to the parent type. State lives in mDirtyFlags under the object's lock:
 * invalidateAll and view-model changes set bits, and executeBindings takes and clears them in one
 * step. It attaches the click listeners when the full-invalidation bit is present. Clicks arrive
 * through _internalCallbackOnClick with the source id each listener was built with.
 */
package com.gallania.vision.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;

public class FragmentDashboardDrivingProgressWorkingBindingImpl extends FragmentDashboardDrivingProgressWorkingBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the tap-to-record view has an id that needs mapping; it lands in slot 3 of the
        // bindings array, which the private constructor casts to TextView.
        sViewsWithIds.put(R.id.driving_progress_tap_to_record, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.airbnb.lottie.LottieAnimationView mboundView1;
    @NonNull
    private final com.airbnb.lottie.LottieAnimationView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;

    public FragmentDashboardDrivingProgressWorkingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardDrivingProgressWorkingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable registration slots; slot 0 holds the view model
        // registered in setViewModel.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.airbnb.lottie.LottieAnimationView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.airbnb.lottie.LottieAnimationView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback43 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mCallback44 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        // Sets the full-invalidation bit so the first executeBindings pass attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending view-model bit; 0x2 alone still
                // triggers every view update executeBindings performs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 41, the same id setViewModel announces through notifyPropertyChanged,
        // is accepted; any other id returns false.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.DrivingProgressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.DrivingProgressViewModel ViewModel) {
        // Registers the new view model in slot 0, replacing whatever was registered there, so its
        // change notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.DrivingProgressViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.DrivingProgressViewModel ViewModel, int fieldId) {
        // Only fieldId 0 marks the binding dirty and returns true, which makes the base class
        // schedule a rebind; any other property id returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags together means a change arriving during the pass sets
        // fresh bits for the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallania.vision.viewmodels.dashboard.DrivingProgressViewModel viewModel = mViewModel;
        // Only bit 0x2 leads to view updates here: the listeners are fixed objects, so they are
        // attached once per full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback43);
            this.mboundView2.setOnClickListener(mCallback44);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // ids 1 and 2 come from mCallback43 and mCallback44
        if (sourceId != 1 && sourceId != 2) {
            return;
        }
        // localize variables for thread safety
        // viewModel
        com.gallania.vision.viewmodels.dashboard.DrivingProgressViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.recordVideo();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
