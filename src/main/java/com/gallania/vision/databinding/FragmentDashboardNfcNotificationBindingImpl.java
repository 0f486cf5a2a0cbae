/*
 * Binds the NFC notification layout to a DashboardNfcNotificationViewModel. It holds a text
 * showing the model's driverText and a close button that is visible only while logoutStatus is 0
 * and that calls close when clicked. Bit 0x1 of mDirtyFlags means the model was replaced or
 * reported a change through observer slot 0, and bit 0x2 means a full invalidation.
 * executeBindings refreshes the text and the button visibility on either bit, but attaches the
 * click listener only on 0x2.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentDashboardNfcNotificationBindingImpl extends FragmentDashboardNfcNotificationBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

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
    private final android.widget.TextView driverTextView;
    @NonNull
    private final com.google.android.material.button.MaterialButton closeButton;
    // listeners
    private final android.view.View.OnClickListener closeListener;

    public FragmentDashboardNfcNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views fill slots 0 to 2: the root layout, the driver text and the close
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardNfcNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.driverTextView = (android.widget.TextView) bindings[1];
        this.driverTextView.setTag(null);
        this.closeButton = (com.google.android.material.button.MaterialButton) bindings[2];
        this.closeButton.setTag(null);
        setRootTag(root);
        // listeners
        this.closeListener = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which still refreshes the text and visibility because
                // executeBindings tests the mask 0x3.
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
            setViewModel((com.gallania.vision.viewmodels.dashboard.DashboardNfcNotificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.DashboardNfcNotificationViewModel ViewModel) {
        // Points the slot-0 observer at the new model so its change notifications reach
        // onFieldChange; a null model removes the observer.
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
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.DashboardNfcNotificationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.DashboardNfcNotificationViewModel ViewModel, int fieldId) {
        // field id 0 stands for any property of the view model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A change to one named property returns false and marks nothing, so only whole-model
        // notifications refresh the views.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDriverText = null;
        int viewModelLogoutStatus = 0;
        boolean buttonVisible = false;
        com.gallania.vision.viewmodels.dashboard.DashboardNfcNotificationViewModel viewModel = mViewModel;

        // Either bit triggers a read; for example, logoutStatus 0 gives buttonVisible true, and
        // any other value, such as 2, gives false.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults stand: driverText stays null and logoutStatus 0,
                // so the text is cleared and the button counts as visible.
                if (viewModel != null) {
                    // read viewModel.logoutStatus
                    viewModelLogoutStatus = viewModel.logoutStatus;
                    // read viewModel.driverText
                    viewModelDriverText = viewModel.driverText;
                }


                // read viewModel.logoutStatus == 0
                buttonVisible = (viewModelLogoutStatus) == (0);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.driverTextView, viewModelDriverText);
            // BindingAdapters.setVisibility receives the boolean computed above for the close
            // button.
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.closeButton, buttonVisible);
        }
        // The listener is attached only on a full invalidation, since the listener object itself
        // never changes.
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeButton.setOnClickListener(this.closeListener);
        }
    }
    /**
     * sourceId is not read: every click calls close on the model that is current at click time,
     * and does nothing while that model is null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.gallania.vision.viewmodels.dashboard.DashboardNfcNotificationViewModel viewModel = mViewModel;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // viewModel != null
        if (viewModelJavaLangObjectNull) {




            viewModel.close();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
