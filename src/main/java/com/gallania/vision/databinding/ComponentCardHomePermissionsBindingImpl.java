package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Permissions card: rows 1 to 4 (photos and media, physical activity, foreground location,
 * background location) show only while their permission is missing, and a click on a row opens its
 * permission popup.
 */
public class ComponentCardHomePermissionsBindingImpl extends ComponentCardHomePermissionsBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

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
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ComponentCardHomePermissionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * bindings holds the card at 0 and rows 1 to 4 at 1 to 4. The 1 passed to super is the single
     * observed slot, used for the view model. Listener ids 1 to 4 are the sourceId values
     * _internalCallbackOnClick switches on.
     */
    private ComponentCardHomePermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // The layout tags used to find these views are cleared once they are mapped; setRootTag
        // then ties the root view to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.gallania.vision.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.gallania.vision.generated.callback.OnClickListener(this, 4);
        // Schedules the first bind. Until it runs, the rows keep the state from the layout file.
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
     * True from construction until executeBindings clears the flags; each setViewModel or view
     * model notification sets it again.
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
            setViewModel((com.gallania.vision.viewmodels.dashboard.PermissionsCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registering before the field is assigned moves observation off the previous view model, so
     * its later notifications no longer rebind this card. Passing null just stops observing.
     */
    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.PermissionsCardViewModel ViewModel) {
        // The view model is observed in slot 0, so its notifyChange rebinds this layout.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 marks a changed view model; with the full-rebind bit 0x2 it forms the 0x3 mask
            // checked in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        // Only schedules the pass; the views change later, or at once through
        // executePendingBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot, so any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.PermissionsCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.PermissionsCardViewModel ViewModel, int fieldId) {
        // Any notification from the view model (its notifyChange sends field id 0) re-reads every
        // expression of this layout.
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // Returning true makes the caller schedule a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock; a change that arrives during the pass sets
        // its bit again and is handled by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copy, so the whole pass reads one view model even if setViewModel runs meanwhile.
        com.gallania.vision.viewmodels.dashboard.PermissionsCardViewModel viewModel = mViewModel;
        // These defaults are used when the view model is null, so every row then gets false.
        boolean viewModelShowPhotoAndMedia = false;
        boolean viewModelShowPhysicalActivity = false;
        boolean viewModelShowForegroundLocation = false;
        boolean viewModelShowBackgroundLocation = false;

        // Example: setViewModel right after construction leaves 0x2 | 0x1 = 0x3; a later
        // notifyChange alone leaves 0x1. Both pass this mask.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // Plain field reads: assigning showPhotoAndMedia or the others does not refresh
                // the card until the view model sends a change.
                viewModelShowPhotoAndMedia = viewModel.showPhotoAndMedia;
                viewModelShowPhysicalActivity = viewModel.showPhysicalActivity;
                viewModelShowForegroundLocation = viewModel.showForegroundLocation;
                viewModelShowBackgroundLocation = viewModel.showBackgroundLocation;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Row order matches the click ids: row 1 is photos and media, row 4 is background
            // location.
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView1, viewModelShowPhotoAndMedia);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView2, viewModelShowPhysicalActivity);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView3, viewModelShowForegroundLocation);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView4, viewModelShowBackgroundLocation);
        }
        // Listeners never change, so they are attached on a full rebind only.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor.
        switch(sourceId) {
            case 1: {
                // viewModel.checkPermissionStorage();
                com.gallania.vision.viewmodels.dashboard.PermissionsCardViewModel viewModel = mViewModel;
                // A click while no view model is set does nothing.
                if (viewModel != null) {
                    viewModel.checkPermissionStorage();
                }
                break;
            }
            case 2: {
                // viewModel.checkPermissionPhysicalActivity();
                com.gallania.vision.viewmodels.dashboard.PermissionsCardViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.checkPermissionPhysicalActivity();
                }
                break;
            }
            case 3: {
                // viewModel.checkPermissionForegroundLocation();
                com.gallania.vision.viewmodels.dashboard.PermissionsCardViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.checkPermissionForegroundLocation();
                }
                break;
            }
            case 4: {
                // viewModel.checkPermissionBackgroundLocation();
                com.gallania.vision.viewmodels.dashboard.PermissionsCardViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.checkPermissionBackgroundLocation();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
