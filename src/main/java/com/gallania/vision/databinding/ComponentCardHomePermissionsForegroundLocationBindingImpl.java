package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Home card: asking for the foreground location permission. A click on its button calls the view model.
 */
public class ComponentCardHomePermissionsForegroundLocationBindingImpl extends ComponentCardHomePermissionsForegroundLocationBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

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
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ComponentCardHomePermissionsForegroundLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * bindings holds the card at 0 and the button at 1. The 0 passed to super means no observed
     * slots, so the view model is never registered for change notifications. Listener id 1 is the
     * sourceId _internalCallbackOnClick handles.
     */
    private ComponentCardHomePermissionsForegroundLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // The layout tags used for mapping are cleared; setRootTag then ties the root view to this
        // binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.button.MaterialButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit: every value is read again and the listeners are set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True until the first executeBindings, and again after each setViewModel, even though that
     * pass changes no view.
     */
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
        // 41 is the viewModel variable id. Other ids return false.
        if (41 == variableId) {
            // A value of the wrong type for id 41 throws ClassCastException here.
            setViewModel((com.gallania.vision.viewmodels.dashboard.ForegroundLocationPermissionsCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No updateRegistration: view model notifications never rebind this card. A new object takes
     * effect on the next click, because the handler reads mViewModel at that point.
     */
    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.ForegroundLocationPermissionsCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is set, but executeBindings acts only on 0x2, so swapping view models changes no
            // view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * With no observed slots there is nothing to handle; false requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear under the lock, so a change made during the pass is kept for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallania.vision.viewmodels.dashboard.ForegroundLocationPermissionsCardViewModel viewModel = mViewModel;
        // Listeners never change, so they are attached on a full rebind only.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel.checkPermissions();
                com.gallania.vision.viewmodels.dashboard.ForegroundLocationPermissionsCardViewModel viewModel = mViewModel;
                // A click before any view model is set does nothing.
                if (viewModel != null) {
                    viewModel.checkPermissions();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
