package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Mixed-fleet banner: close, dismiss and "do not show again" taps go to the view model. Dirty bits: 0x1 the view model, 0x2 full invalidation.
 */
public class FragmentLoginFleetBannerBindingImpl extends FragmentLoginFleetBannerBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // state
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentLoginFleetBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of tagged views, indices 0 to 3; there are no included layouts and no
        // views that have only an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentLoginFleetBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot. Slot 0 holds the view model, matching updateRegistration(0, ...)
        // and case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // views
        mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to locate the views are cleared once the views are mapped. setRootTag then
        // lets the binding be found from the root view.
        this.mboundView0.setTag(null);
        mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.gallania.vision.generated.callback.OnClickListener(this, 3);
        // Replaces the all-ones starting flags with 0x2 and schedules the first binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes both the 0x3 and 0x2 masks: everything is rebound and the listeners
                // are attached.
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
        // 41 is the viewModel variable id, the same one passed to notifyPropertyChanged. Any other
        // id is rejected and changes nothing.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.login.FleetBannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.login.FleetBannerViewModel ViewModel) {
        // Moves the observer to the new view model; null only stops observing.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Set under the lock because executeBindings reads and clears the flags under the same
            // lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.login.FleetBannerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.login.FleetBannerViewModel ViewModel, int fieldId) {
        // Only the all-properties notification (0) causes a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot, then clear. A change that arrives while views are being bound sets new bits
        // and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallania.vision.viewmodels.login.FleetBannerViewModel viewModel = mViewModel;
        // Only full invalidation does work here. A view model change gives 0x1 & 0x2 = 0 and
        // rebinds nothing, because the taps read mViewModel when they happen.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A null view model makes every tap a no-op.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.gallania.vision.viewmodels.login.FleetBannerViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.close();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.gallania.vision.viewmodels.login.FleetBannerViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.dismiss();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.gallania.vision.viewmodels.login.FleetBannerViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.doNotShowAgain();
                }
                break;
            }
        }
    }
}
