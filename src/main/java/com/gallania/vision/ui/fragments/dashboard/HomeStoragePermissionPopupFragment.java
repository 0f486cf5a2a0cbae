/*
 * Dialog screen for the home storage-permission popup. The constructor gives BaseDialogFragment
 * the StoragePermissionsPopupViewModel class and the popup layout resource, and setViewModel binds
 * the inherited viewModel.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.ComponentPopupHomePermissionsStorageBinding;
import com.gallania.vision.ui.fragments.BaseDialogFragment;
import com.gallania.vision.viewmodels.dashboard.StoragePermissionsPopupViewModel;

public class HomeStoragePermissionPopupFragment extends BaseDialogFragment<StoragePermissionsPopupViewModel, ComponentPopupHomePermissionsStorageBinding> {

    public HomeStoragePermissionPopupFragment() {
        super(StoragePermissionsPopupViewModel.class, R.layout.component_popup_home_permissions_storage);
    }

    @Override
    protected void setViewModel(ComponentPopupHomePermissionsStorageBinding viewDataBinding) {
        // Puts the inherited viewModel into the layout's binding variable so the popup's binding
        // expressions can read from it.
        viewDataBinding.setViewModel(viewModel);
    }
}
