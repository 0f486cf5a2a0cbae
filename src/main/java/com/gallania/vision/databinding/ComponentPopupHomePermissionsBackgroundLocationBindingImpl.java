/*
 * Drives the background-location permission popup by forwarding its cancel and agree button clicks
 * to the view model's cancel() and agree(). The constructor builds one click listener per button
 * with source ids 1 and 2. The first binding pass, started by invalidateAll, attaches them, and
 * _internalCallbackOnClick uses the id to pick the model method. The view model is registered as
 * observable field 0, so its notifications set dirty bit 0x1, but executeBindings acts only on bit
 * 0x2.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ComponentPopupHomePermissionsBackgroundLocationBindingImpl extends ComponentPopupHomePermissionsBackgroundLocationBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id table, all three views are found through their binding tags, which is why
        // mapBindings gets 3 slots.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    @NonNull
    private final com.google.android.material.button.MaterialButton cancelButton;
    @NonNull
    private final com.google.android.material.button.MaterialButton agreeButton;
    // listeners
    private final android.view.View.OnClickListener mCancelCallback;
    private final android.view.View.OnClickListener mAgreeCallback;

    public ComponentPopupHomePermissionsBackgroundLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ComponentPopupHomePermissionsBackgroundLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used by updateRegistration(0, ...) to observe the view model.
        super(bindingComponent, root, 1);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.cancelButton = (com.google.android.material.button.MaterialButton) bindings[1];
        this.cancelButton.setTag(null);
        this.agreeButton = (com.google.android.material.button.MaterialButton) bindings[2];
        this.agreeButton.setTag(null);
        setRootTag(root);
        // listeners
        mCancelCallback = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mAgreeCallback = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Sets exactly bit 0x2, the only bit executeBindings acts on, so this is what attaches the
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Id 41 is the only variable; other ids return false, and a value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.BackgroundLocationPermissionsPopupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration moves the change listener from the previous model to the new one, or
     * drops it for null, before the field is replaced.
     */
    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.BackgroundLocationPermissionsPopupViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Local field 0 is the view model; any other id is not tracked and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.BackgroundLocationPermissionsPopupViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole model changed; only that case sets the dirty bit and returns true
     * to ask for a rebind, while single-property changes return false.
     */
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.BackgroundLocationPermissionsPopupViewModel ViewModel, int fieldId) {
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
        // Snapshot and reset under the lock so changes made during this pass set fresh bits for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallania.vision.viewmodels.dashboard.BackgroundLocationPermissionsPopupViewModel viewModel = mViewModel;

        // A pass with only the model bit 0x1 clears it and changes nothing, which is enough
        // because the listeners read mViewModel only when clicked.
        if ((dirtyFlags & 0x2L) != 0) {

            this.cancelButton.setOnClickListener(mCancelCallback);
            this.agreeButton.setOnClickListener(mAgreeCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.gallania.vision.viewmodels.dashboard.BackgroundLocationPermissionsPopupViewModel viewModel = mViewModel;



        // A null model turns either click into a no-op, and a source id other than 1 or 2 does
        // nothing.
        switch(sourceId) {
            // Id 1 belongs to mCancelCallback, attached to the cancel button.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.cancel();
                }
                break;
            }
            // Id 2 belongs to mAgreeCallback, attached to the agree button.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.agree();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
