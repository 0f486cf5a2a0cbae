package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Camera details: the preview surface with flip and full-screen buttons, the connection status
 * (icon, text in its colour, and one panel per state: connected, connecting, disconnected, connection
 * failed, hotspot off), connect and refresh, and the device info (SSID, provisioned, provisioning
 * date, fleet, SDK version). Sources: 1 close, 2 flip, 3 full screen, 4 connect, 5 refresh, 6 settings.
 */
public class FragmentAssetsCameraDetailsBindingImpl extends FragmentAssetsCameraDetailsBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    /**
     * This layout has no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These views have ids but no expressions and take slots 3, 4 and 7. The views with
        // expressions take the other slots from 0 to 22.
        sViewsWithIds.put(com.gallania.vision.R.id.camera_preview_content, 3);
        sViewsWithIds.put(com.gallania.vision.R.id.camera_preview_surface, 4);
        sViewsWithIds.put(com.gallania.vision.R.id.camera_preview_details, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView15;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView19;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView22;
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

    public FragmentAssetsCameraDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the slot count, 0 to 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentAssetsCameraDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: slot 0 observes the view model. The other arguments are the preview
        // content (3), the details panel (7), the surface (4) and the flip button (5).
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.SurfaceView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            );
        // The flip button carries expressions (visibility and click), so its mapping tag is
        // cleared like the other bound views.
        this.videoFlipcameraButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.button.MaterialButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (com.google.android.material.button.MaterialButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.google.android.material.button.MaterialButton) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (com.google.android.material.button.MaterialButton) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (com.google.android.material.button.MaterialButton) bindings[22];
        this.mboundView22.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.gallania.vision.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.gallania.vision.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.gallania.vision.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.gallania.vision.generated.callback.OnClickListener(this, 6);
        // This runs last so the first executeBindings sets every value and attaches all six
        // listeners.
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
            // There are no included bindings, so only this layout's own flags are checked.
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
            // Null is accepted. An object of another type under id 41 throws ClassCastException at
            // this cast.
            setViewModel((com.gallania.vision.viewmodels.dashboard.CameraDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.CameraDetailViewModel ViewModel) {
        // The view model is observed in slot 0, so its notifyChange rebinds this layout.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 marks that the view model changed. notifyPropertyChanged reports id 41 to this
            // binding's own observers.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is ever registered, so any other id returns false.
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.CameraDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.CameraDetailViewModel ViewModel, int fieldId) {
        // Any notification from the view model (its notifyChange sends field id 0) re-reads every
        // expression of this layout.
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // Returning true tells the base class that a rebind is needed.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock. A change during binding sets new bits
            // and schedules another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallania.vision.viewmodels.dashboard.CameraDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelAssetName = null;
        boolean viewModelFlipIconVisible = false;
        int viewModelCameraStatusIcon = 0;
        java.lang.String viewModelCameraStatusText = null;
        int viewModelCameraStatusTextColor = 0;
        boolean viewModelShowConnectedPanel = false;
        boolean viewModelShowConnectingPanel = false;
        boolean viewModelShowDisconnectedPanel = false;
        boolean viewModelShowConnectionFailPanel = false;
        boolean viewModelShowWifiConnectionFailPanel = false;
        boolean viewModelConnectEnabled = false;
        boolean viewModelRefreshEnabled = false;
        java.lang.String viewModelCameraSSID = null;
        java.lang.String viewModelCameraProvisioned = null;
        java.lang.String viewModelProvisioningDateTime = null;
        java.lang.String viewModelCameraFleet = null;
        java.lang.String viewModelSdkVersion = null;

        // 0x3 covers a view model change (0x1) and a full rebind (0x2). Every value is a plain
        // field of the view model, so they are all read together.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null view model leaves the defaults: null texts, 0 for the icon and colour, and
            // false for every flag. Connect and refresh then end up disabled.
            if (viewModel != null) {
                viewModelAssetName = viewModel.assetName;
                viewModelFlipIconVisible = viewModel.flipIconVisible;
                viewModelCameraStatusIcon = viewModel.cameraStatusIcon;
                viewModelCameraStatusText = viewModel.cameraStatusText;
                viewModelCameraStatusTextColor = viewModel.cameraStatusTextColor;
                viewModelShowConnectedPanel = viewModel.showConnectedPanel;
                viewModelShowConnectingPanel = viewModel.showConnectingPanel;
                viewModelShowDisconnectedPanel = viewModel.showDisconnectedPanel;
                viewModelShowConnectionFailPanel = viewModel.showConnectionFailPanel;
                viewModelShowWifiConnectionFailPanel = viewModel.showWifiConnectionFailPanel;
                viewModelConnectEnabled = viewModel.connectEnabled;
                viewModelRefreshEnabled = viewModel.refreshEnabled;
                viewModelCameraSSID = viewModel.cameraSSID;
                viewModelCameraProvisioned = viewModel.cameraProvisioned;
                viewModelProvisioningDateTime = viewModel.provisioningDateTime;
                viewModelCameraFleet = viewModel.cameraFleet;
                viewModelSdkVersion = viewModel.sdkVersion;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelAssetName);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.videoFlipcameraButton, viewModelFlipIconVisible);
            // An icon of 0 skips the call, so the image from the previous binding stays.
            if (viewModelCameraStatusIcon != 0) {
                com.gallania.vision.ui.adapters.BindingAdapters.setImageViewResource(this.mboundView8, viewModelCameraStatusIcon);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelCameraStatusText);
            // A colour of 0 (transparent black in ARGB) is never applied, so the previous text
            // colour stays.
            if (viewModelCameraStatusTextColor != 0) {
                this.mboundView9.setTextColor(viewModelCameraStatusTextColor);
            }
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView10, viewModelShowConnectedPanel);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView11, viewModelShowConnectingPanel);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView12, viewModelShowDisconnectedPanel);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView13, viewModelShowConnectionFailPanel);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView14, viewModelShowWifiConnectionFailPanel);
            // Enabled state follows the view model on every change, while the click listeners are
            // attached only on a full rebind below.
            this.mboundView15.setEnabled(viewModelConnectEnabled);
            this.mboundView16.setEnabled(viewModelRefreshEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, viewModelCameraSSID);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, viewModelCameraProvisioned);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, viewModelProvisioningDateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, viewModelCameraFleet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, viewModelSdkVersion);
        }
        // Listeners never change, so they are attached on a full rebind only.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.videoFlipcameraButton.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
            this.mboundView15.setOnClickListener(mCallback4);
            this.mboundView16.setOnClickListener(mCallback5);
            this.mboundView22.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source ids match the numbers given to the listeners in the constructor. A click is
        // ignored while no view model is set.
        switch(sourceId) {
            case 1: {
                // viewModel.close();
                com.gallania.vision.viewmodels.dashboard.CameraDetailViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.close();
                }
                break;
            }
            case 2: {
                // viewModel.flipCamera();
                com.gallania.vision.viewmodels.dashboard.CameraDetailViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.flipCamera();
                }
                break;
            }
            case 3: {
                // viewModel.switchFullscreen();
                com.gallania.vision.viewmodels.dashboard.CameraDetailViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.switchFullscreen();
                }
                break;
            }
            case 4: {
                // viewModel.connect();
                com.gallania.vision.viewmodels.dashboard.CameraDetailViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.connect();
                }
                break;
            }
            case 5: {
                // viewModel.refreshCamera();
                com.gallania.vision.viewmodels.dashboard.CameraDetailViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.refreshCamera();
                }
                break;
            }
            case 6: {
                // viewModel.showSettings();
                com.gallania.vision.viewmodels.dashboard.CameraDetailViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.showSettings();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
