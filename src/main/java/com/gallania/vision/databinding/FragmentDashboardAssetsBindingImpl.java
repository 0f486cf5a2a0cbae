/*
 * Binds the dashboard assets layout to an AssetsViewModel by mapping the inflated views, observing
 * the view model, its sync message LiveData and its last asset model, and copying their values
 * into the views. Each observed source sets its own bit in mDirtyFlags: 0x1 for the sync message,
 * 0x2 for the view model and 0x4 for the last asset model, while 0x8 means a full refresh.
 * executeBindings later tests those bits to decide which views to update. The user button and last
 * asset list item are included layouts held as child bindings, which get the same invalidation,
 * lifecycle owner and binding pass.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallania.vision.BR;

public class FragmentDashboardAssetsBindingImpl extends FragmentDashboardAssetsBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are nine binding slots: 0 to 5 are this layout's tagged views, 6 and 7 hold the
        // included child bindings, and 8 is the search view found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // The include inside slot 1, the user button container, becomes the component_user_button
        // binding stored in slot 6.
        sIncludes.setIncludes(1, 
            new String[] {"component_user_button"},
            new int[] {6},
            new int[] {com.gallania.vision.R.layout.component_user_button});
        // Likewise, the include inside slot 4, the last asset container, becomes the list item
        // binding in slot 7.
        sIncludes.setIncludes(4, 
            new String[] {"fragment_dashboard_asset_list_item"},
            new int[] {7},
            new int[] {com.gallania.vision.R.layout.fragment_dashboard_asset_list_item});
        sViewsWithIds = new android.util.SparseIntArray();
        // The search view is located by id and placed in slot 8, which the constructor hands to
        // the superclass.
        sViewsWithIds.put(com.gallania.vision.R.id.asset_search_view, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout userButtonContainer;
    @NonNull
    private final com.gallania.vision.databinding.ComponentUserButtonBinding userButton;
    @NonNull
    private final com.google.android.material.button.MaterialButton closeButton;
    @NonNull
    private final android.widget.LinearLayout lastUsedVehicleLayout;
    @NonNull
    private final android.widget.LinearLayout lastAssetContainer;
    @NonNull
    private final com.gallania.vision.databinding.FragmentDashboardAssetListItemBinding lastAsset;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView assetList;
    // listeners
    private final android.view.View.OnClickListener closeCallback;
    private final android.view.View.OnClickListener settingsCallback;

    public FragmentDashboardAssetsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardAssetsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are observed: slot 0 is the sync message LiveData, 1 the view model
        // and 2 the last asset model.
        super(bindingComponent, root, 3
            , (android.widget.SearchView) bindings[8]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userButtonContainer = (android.widget.LinearLayout) bindings[1];
        this.userButtonContainer.setTag(null);
        this.userButton = (com.gallania.vision.databinding.ComponentUserButtonBinding) bindings[6];
        // Registers the included binding as a child; invalidateAll, hasPendingBindings,
        // setLifecycleOwner and executeBindings all forward to it.
        setContainedBinding(this.userButton);
        this.closeButton = (com.google.android.material.button.MaterialButton) bindings[2];
        this.closeButton.setTag(null);
        this.lastUsedVehicleLayout = (android.widget.LinearLayout) bindings[3];
        this.lastUsedVehicleLayout.setTag(null);
        this.lastAssetContainer = (android.widget.LinearLayout) bindings[4];
        this.lastAssetContainer.setTag(null);
        this.lastAsset = (com.gallania.vision.databinding.FragmentDashboardAssetListItemBinding) bindings[7];
        setContainedBinding(this.lastAsset);
        this.assetList = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.assetList.setTag(null);
        setRootTag(root);
        // listeners
        closeCallback = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        settingsCallback = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        // Starts from a full refresh so the first pass attaches the click listeners and reads
        // every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so 0x8 alone matches every mask in executeBindings
                // (0x8, 0xa, 0xb and 0xe) and all views are rebound.
                mDirtyFlags = 0x8L;
        }
        userButton.invalidateAll();
        lastAsset.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding has dirty bits or either child binding still has work;
        // the children are checked outside the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userButton.hasPendingBindings()) {
            return true;
        }
        if (lastAsset.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 41 is accepted, and it is routed to setViewModel; any other id changes
        // nothing and returns false.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.AssetsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.AssetsViewModel ViewModel) {
        // Moves observation slot 1 from the previous view model to the new one, so its change
        // notifications reach onFieldChange.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read the adapter, installer mode, last vehicle flag,
            // sync message and last asset model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        userButton.setLifecycleOwner(lifecycleOwner);
        lastAsset.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSyncMessage((androidx.lifecycle.LiveData<com.gallania.vision.models.message.SyncMessage>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.AssetsViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelLastAssetModel((com.gallania.vision.viewmodels.dashboard.AssetListItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSyncMessage(androidx.lifecycle.LiveData<com.gallania.vision.models.message.SyncMessage> ViewModelSyncMessage, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) marks the source dirty; a change reported for
            // any other property id is ignored and returns false.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.AssetsViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelLastAssetModel(com.gallania.vision.viewmodels.dashboard.AssetListItemViewModel ViewModelLastAssetModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change that arrives while views
            // are being updated sets new bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.gallania.vision.models.message.SyncMessage> viewModelSyncMessage = null;
        com.gallania.vision.models.message.SyncMessage viewModelSyncMessageValue = null;
        int viewModelSyncMessageSyncStatus = 0;
        com.gallania.vision.viewmodels.dashboard.AssetsViewModel viewModel = mViewModel;
        boolean viewModelIsNotInstallerMode = false;
        boolean viewModelShowingLastUsedVehicle = false;
        com.gallania.vision.viewmodels.dashboard.AssetListItemViewModel viewModelLastAssetModel = null;
        com.gallania.vision.ui.adapters.AssetAdapter adapter = null;
        boolean viewModelIsInstallerMode = false;

        // Mask 0xa matches the view model bit or the full-refresh bit. If the view model is null,
        // the adapter stays null and installer mode stays false, so true is passed for the close
        // button and the list gets no adapter.
        if ((dirtyFlags & 0xaL) != 0) {

                if (viewModel != null) {
                    // read viewModel.adapter
                    adapter = viewModel.adapter;
                    // read viewModel.isInstallerMode
                    viewModelIsInstallerMode = viewModel.isInstallerMode;
                    // read viewModel.showingLastUsedVehicle
                    viewModelShowingLastUsedVehicle = viewModel.isShowingLastUsedVehicle();
                }


                // read !viewModel.isInstallerMode
                viewModelIsNotInstallerMode = !viewModelIsInstallerMode;
        }
        // Mask 0xb adds the sync message bit. For example, if only the LiveData fired, dirtyFlags
        // is 0x1: 0x1 & 0xb is nonzero, so the status is refreshed, but 0x1 & 0xa is 0, so the
        // adapter and visibility are left alone.
        if ((dirtyFlags & 0xbL) != 0) {


                if (viewModel != null) {
                    // read viewModel.syncMessage
                    viewModelSyncMessage = viewModel.syncMessage;
                }
            // Observes the current syncMessage LiveData in slot 0, replacing any earlier one; with
            // a null view model, null is passed here and the status stays 0.
            updateLiveDataRegistration(0, viewModelSyncMessage);


            if (viewModelSyncMessage != null) {
                viewModelSyncMessageValue = viewModelSyncMessage.getValue();
            }
            if (viewModelSyncMessageValue != null) {
                // read viewModel.syncMessage.syncStatus
                viewModelSyncMessageSyncStatus = viewModelSyncMessageValue.syncStatus;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.lastAssetModel
                    viewModelLastAssetModel = viewModel.lastAssetModel;
                }
            updateRegistration(2, viewModelLastAssetModel);
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener objects never change, so they are attached only on a full refresh.
            this.userButton.setOnClick(settingsCallback);
            this.closeButton.setOnClickListener(closeCallback);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.userButton.setSyncStatus(viewModelSyncMessageSyncStatus);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.closeButton, viewModelIsNotInstallerMode);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.lastUsedVehicleLayout, viewModelShowingLastUsedVehicle);
            this.assetList.setAdapter(adapter);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.lastAsset.setViewModel(viewModelLastAssetModel);
        }
        // The children's pending bindings run after this binding's own values are applied,
        // including the lastAsset view model just set.
        executeBindingsOn(userButton);
        executeBindingsOn(lastAsset);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                boolean viewModelJavaLangObjectNull = false;
                // mViewModel is read once so that the null check and the call use the same
                // reference; a click with no view model does nothing.
                com.gallania.vision.viewmodels.dashboard.AssetsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.close();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean viewModelJavaLangObjectNull = false;
                com.gallania.vision.viewmodels.dashboard.AssetsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.showSettings();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
