package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Region bottom sheet: each button sets its region on the login view model (the region codes of EnvironmentModel.getEnvironments). Dirty bits: 0x1 the view model, 0x2 full invalidation.
 */
public class FragmentLoginSelectRegionBindingImpl extends FragmentLoginSelectRegionBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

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
    private final android.widget.Button mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // state
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentLoginSelectRegionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentLoginSelectRegionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the LoginViewModel is not observed, since no view here reads its
        // properties.
        super(bindingComponent, root, 0);
        // views
        mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        // Clears the tags mapBindings used, then marks the root as owned by this binding.
        setRootTag(root);
        // listeners
        mCallback1 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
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
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.login.LoginViewModel ViewModel) {
        // No updateRegistration, because nothing is observed; swapping models needs no listener
        // change.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because there are no local fields; no change notification ever triggers a rebind.
        switch (localFieldId) {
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
        com.gallania.vision.viewmodels.login.LoginViewModel viewModel = mViewModel;
        // The listeners are attached only on full invalidation (0x2); setViewModel's 0x1 does not
        // reattach them, and none is needed because the callbacks read mViewModel at tap time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A null view model makes every tap a no-op.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.gallania.vision.viewmodels.login.LoginViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // The first button always sets "NA", the second "AU".
                    viewModel.setRegion("NA");
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.gallania.vision.viewmodels.login.LoginViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setRegion("AU");
                }
                break;
            }
        }
    }
}
