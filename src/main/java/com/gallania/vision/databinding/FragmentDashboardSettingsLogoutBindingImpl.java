package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Logout dialog: title and text follow logoutStatus (0 logout allowed, 1 data waits for upload,
 * 2 checking, 3 upload failed). Logout shows for 0, sync for 1 and 3, the progress bar for 2; close
 * always shows.
 */
public class FragmentDashboardSettingsLogoutBindingImpl extends FragmentDashboardSettingsLogoutBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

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
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView5;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentDashboardSettingsLogoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps seven tagged views: the row, the title, the text, the progress bar, and the logout,
        // sync and close buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardSettingsLogoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, for the view model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.button.MaterialButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.button.MaterialButton) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.gallania.vision.generated.callback.OnClickListener(this, 3);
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
            setViewModel((com.gallania.vision.viewmodels.dashboard.SettingsLogoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.SettingsLogoutViewModel ViewModel) {
        // The view model is observed in slot 0, so its notifyChange rebinds this layout.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        // Every view model change re-reads the title, the text and all three visibilities.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.SettingsLogoutViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.SettingsLogoutViewModel ViewModel, int fieldId) {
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
            // Reads and clears the flags under the lock, so a status change during binding
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallania.vision.viewmodels.dashboard.SettingsLogoutViewModel viewModel = mViewModel;
        java.lang.String viewModelModalTitle = null;
        java.lang.String viewModelModalText = null;
        // Defaults apply with no view model. Status 0 shows the logout button and hides the
        // progress bar and sync.
        int viewModelLogoutStatus = 0;

        // All three fields are plain reads. A new status shows only after the view model sends a
        // change notification.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelModalTitle = viewModel.modalTitle;
                viewModelModalText = viewModel.modalText;
                viewModelLogoutStatus = viewModel.logoutStatus;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelModalTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelModalText);
            // Each status shows one control. For example, 2 shows only the progress bar. A value
            // outside 0 to 3 hides all three, which leaves only close.
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView3, viewModelLogoutStatus == 2);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView4, viewModelLogoutStatus == 0);
            // Sync covers both 1, data waiting, and 3, upload failed, so a failed upload can be
            // retried.
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView5, viewModelLogoutStatus == 1 || viewModelLogoutStatus == 3);
        }
        // Listeners never change, so they are attached on a full rebind only.
        if ((dirtyFlags & 0x2L) != 0) {
            // Close has no visibility binding, so it shows in every status.
            this.mboundView4.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel.logout();
                com.gallania.vision.viewmodels.dashboard.SettingsLogoutViewModel viewModel = mViewModel;
                // A click while no view model is set does nothing. This applies to all three
                // buttons.
                if (viewModel != null) {
                    viewModel.logout();
                }
                break;
            }
            case 2: {
                // viewModel.startSync();
                com.gallania.vision.viewmodels.dashboard.SettingsLogoutViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.startSync();
                }
                break;
            }
            case 3: {
                // viewModel.close();
                com.gallania.vision.viewmodels.dashboard.SettingsLogoutViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.close();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
