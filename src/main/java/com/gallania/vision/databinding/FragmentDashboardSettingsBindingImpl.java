package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Settings screen: the sync status (icon, title, last sync) with the manual sync button, the
 * entries (change password, preferences, about, tutorials, help and feedback, EULA, logout, beta
 * feedback on beta builds; change password and preferences are disabled in installer mode) and the
 * app version. Sources: 1 close, 2 sync, 3 to 10 the entries in
 * that order.
 */
public class FragmentDashboardSettingsBindingImpl extends FragmentDashboardSettingsBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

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
    private final com.google.android.material.button.MaterialButton mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView5;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView6;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView7;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView8;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView9;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView10;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView11;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView12;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public FragmentDashboardSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the number of bound views, indices 0 to 14 of the bindings array. No includes and
        // no extra id-only views are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed slots. Only slot 0, the view model, is used.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once a view has been mapped, its tag is cleared so it no longer carries the layout's
        // binding tag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.button.MaterialButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.button.MaterialButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.button.MaterialButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.button.MaterialButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.google.android.material.button.MaterialButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.google.android.material.button.MaterialButton) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (com.google.android.material.button.MaterialButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.google.android.material.button.MaterialButton) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.google.android.material.button.MaterialButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.google.android.material.button.MaterialButton) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.gallania.vision.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.gallania.vision.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.gallania.vision.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.gallania.vision.generated.callback.OnClickListener(this, 6);
        mCallback7 = new com.gallania.vision.generated.callback.OnClickListener(this, 7);
        mCallback8 = new com.gallania.vision.generated.callback.OnClickListener(this, 8);
        mCallback9 = new com.gallania.vision.generated.callback.OnClickListener(this, 9);
        mCallback10 = new com.gallania.vision.generated.callback.OnClickListener(this, 10);
        // Starts with the full-rebind bit, so the first pass both reads the values and attaches
        // every listener.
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
            // Any set bit means a pass is still waiting.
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
            setViewModel((com.gallania.vision.viewmodels.dashboard.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.SettingsViewModel ViewModel) {
        // The view model is observed in slot 0, so its notifyChange rebinds this layout.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells anything observing this binding that variable 41 changed.
        notifyPropertyChanged(41);
        // Only schedules executeBindings; the views are not updated within this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed slot. Any other slot returns false and causes no
                // rebind.
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.SettingsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.SettingsViewModel ViewModel, int fieldId) {
        // Any notification from the view model (its notifyChange sends field id 0) re-reads every
        // expression of this layout.
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // Returning true asks for a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock. A change that arrives while this
        // pass runs sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so the whole pass uses one model even if
        // setViewModel runs meanwhile.
        com.gallania.vision.viewmodels.dashboard.SettingsViewModel viewModel = mViewModel;
        int viewModelSyncImage = 0;
        java.lang.String viewModelSyncTextTitle = null;
        java.lang.String viewModelSyncTextMessage = null;
        boolean viewModelSyncEnabled = false;
        boolean viewModelShowFeedbackButton = false;
        java.lang.String viewModelLmVersion = null;
        boolean viewModelIsInstallerMode = false;

        // Bit 0x1 (view model set or notified) and bit 0x2 (full rebind) both refresh every value.
        // With a null view model the defaults below apply: no texts, sync button disabled,
        // password and preferences enabled, feedback flag false.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelSyncImage = viewModel.syncImage;
                viewModelSyncTextTitle = viewModel.syncTextTitle;
                viewModelSyncTextMessage = viewModel.syncTextMessage;
                viewModelSyncEnabled = viewModel.syncEnabled;
                viewModelShowFeedbackButton = viewModel.showFeedbackButton;
                viewModelLmVersion = viewModel.lmVersion;
                viewModelIsInstallerMode = viewModel.isInstallerMode;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A zero image id skips this call, so the icon keeps whatever it showed before.
            // Clearing the view model does not blank the icon the way the texts are blanked.
            if (viewModelSyncImage != 0) {
                com.gallania.vision.ui.adapters.BindingAdapters.setImageViewResource(this.mboundView2, viewModelSyncImage);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelSyncTextTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelSyncTextMessage);
            // The manual sync button follows syncEnabled and stays disabled while no view model is
            // set.
            this.mboundView5.setEnabled(viewModelSyncEnabled);
            // An installer logs in with a code, not as a driver: no password to change, no driver preferences.
            this.mboundView6.setEnabled(!viewModelIsInstallerMode);
            this.mboundView7.setEnabled(!viewModelIsInstallerMode);
            // The beta feedback entry is shown or hidden from showFeedbackButton. Its click
            // listener is attached either way.
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView13, viewModelShowFeedbackButton);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, viewModelLmVersion);
        }
        // Listeners never change, so they are attached on a full rebind only.
        if ((dirtyFlags & 0x2L) != 0) {
            // The close button gets source 1. The sync button (view 5) gets source 2, and views 6
            // to 13 get sources 3 to 10, in the entry order listed above the class.
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
            this.mboundView7.setOnClickListener(mCallback4);
            this.mboundView8.setOnClickListener(mCallback5);
            this.mboundView9.setOnClickListener(mCallback6);
            this.mboundView10.setOnClickListener(mCallback7);
            this.mboundView11.setOnClickListener(mCallback8);
            this.mboundView12.setOnClickListener(mCallback9);
            this.mboundView13.setOnClickListener(mCallback10);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // An id outside 1 to 10 matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel.close();
                com.gallania.vision.viewmodels.dashboard.SettingsViewModel viewModel = mViewModel;
                // A click that arrives while no view model is set is ignored. The same holds for
                // every case below.
                if (viewModel != null) {
                    viewModel.close();
                }
                break;
            }
            case 2: {
                // viewModel.sync();
                com.gallania.vision.viewmodels.dashboard.SettingsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.sync();
                }
                break;
            }
            case 3: {
                // viewModel.navigateChangePassword();
                com.gallania.vision.viewmodels.dashboard.SettingsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.navigateChangePassword();
                }
                break;
            }
            case 4: {
                // viewModel.navigatePreferences();
                com.gallania.vision.viewmodels.dashboard.SettingsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.navigatePreferences();
                }
                break;
            }
            case 5: {
                // viewModel.navigateAbout();
                com.gallania.vision.viewmodels.dashboard.SettingsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.navigateAbout();
                }
                break;
            }
            case 6: {
                // viewModel.navigateTutorials();
                com.gallania.vision.viewmodels.dashboard.SettingsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.navigateTutorials();
                }
                break;
            }
            case 7: {
                // viewModel.navigateHelpAndFeedback();
                com.gallania.vision.viewmodels.dashboard.SettingsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.navigateHelpAndFeedback();
                }
                break;
            }
            case 8: {
                // viewModel.navigateEula();
                com.gallania.vision.viewmodels.dashboard.SettingsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.navigateEula();
                }
                break;
            }
            case 9: {
                // viewModel.navigateToLogout();
                com.gallania.vision.viewmodels.dashboard.SettingsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.navigateToLogout();
                }
                break;
            }
            case 10: {
                // viewModel.sendBetaFeedback();
                com.gallania.vision.viewmodels.dashboard.SettingsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.sendBetaFeedback();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
