/*
 * Binds the network auto-switch layout (a root linear layout, a message text and two buttons) to a
 * NetworkAutoSwitchViewModel. setViewModel observes the model at slot 0 and sets dirty bit 0x1,
 * and invalidateAll sets bit 0x2. Both request a rebind, which later runs executeBindings. Only
 * bit 0x2 updates views: it fills the message text and attaches two click listeners. Clicks come
 * back through _internalCallbackOnClick with source id 1 or 2. That method reads the current model
 * at click time and calls ignore or changeSettings on it.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gallania.vision.R;

public class FragmentDashboardNetworkAutoSwitchBindingImpl extends FragmentDashboardNetworkAutoSwitchBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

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
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView messageText;
    @NonNull
    private final com.google.android.material.button.MaterialButton ignoreButton;
    @NonNull
    private final com.google.android.material.button.MaterialButton changeSettingsButton;
    // listeners
    private final android.view.View.OnClickListener ignoreListener;
    private final android.view.View.OnClickListener changeSettingsListener;

    public FragmentDashboardNetworkAutoSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Tagged views of the inflated layout are collected into a four-slot array, indexed 0 to 3
        // as the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardNetworkAutoSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved: slot 0, which setViewModel observes and onFieldChange
        // dispatches on.
        super(bindingComponent, root, 1
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each view's lookup tag is cleared once the view is captured, and setRootTag then tags
        // the root with this binding.
        this.rootLayout.setTag(null);
        this.messageText = (android.widget.TextView) bindings[1];
        this.messageText.setTag(null);
        this.ignoreButton = (com.google.android.material.button.MaterialButton) bindings[2];
        this.ignoreButton.setTag(null);
        this.changeSettingsButton = (com.google.android.material.button.MaterialButton) bindings[3];
        this.changeSettingsButton.setTag(null);
        setRootTag(root);
        // listeners
        this.ignoreListener = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        this.changeSettingsListener = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x2 so that the first executeBindings fills the message text and attaches both
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is dropped; nothing is lost
                // because the 0x2 pass covers every view this binding updates.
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
        // Only variable id 41 is accepted, the same id setViewModel reports through
        // notifyPropertyChanged; any other id returns false to show it was not applied.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.NetworkAutoSwitchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.NetworkAutoSwitchViewModel ViewModel) {
        // Moves the property observer at slot 0 from the old model to the new one; a null model
        // just removes it.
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
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.NetworkAutoSwitchViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.NetworkAutoSwitchViewModel ViewModel, int fieldId) {
        // field id 0 stands for any property of the view model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A notification for one named property returns false and marks nothing dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallania.vision.viewmodels.dashboard.NetworkAutoSwitchViewModel viewModel = mViewModel;

        // Only a full invalidation updates views; a replaced or changed view model (bit 0x1)
        // leaves them as they are, since nothing bound here reads the model.
        if ((dirtyFlags & 0x2L) != 0) {

            if ((dirtyFlags & 0x2L) != 0) {
                dirtyFlags |= com.gallania.vision.utils.Utils.isSamsungPhone() ? 0x8L : 0x4L;
            }
            // The message is chosen on each full pass from Utils.isSamsungPhone(): true gives the
            // Samsung string and false the general one.
            TextViewBindingAdapter.setText(this.messageText, (com.gallania.vision.utils.Utils.isSamsungPhone()) ? this.messageText.getResources().getString(R.string.dashboard_network_autoswitch_message_samsung) : this.messageText.getResources().getString(R.string.dashboard_network_autoswitch_message));
            this.ignoreButton.setOnClickListener(this.ignoreListener);
            this.changeSettingsButton.setOnClickListener(this.changeSettingsListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.gallania.vision.viewmodels.dashboard.NetworkAutoSwitchViewModel viewModel = mViewModel;



        // The model is read when the click happens, so a click after setViewModel(null) does
        // nothing, and source ids other than 1 and 2 are ignored.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {




                    viewModel.ignore();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {




                    viewModel.changeSettings();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
