/*
 * Dialog that binds a ForegroundLocationPermissionsPopupViewModel to the
 * component_popup_home_permissions_foreground_location layout, keeping the default dialog style
 * and cancelable setting.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.ComponentPopupHomePermissionsForegroundLocationBinding;
import com.gallania.vision.ui.fragments.BaseDialogFragment;
import com.gallania.vision.viewmodels.dashboard.ForegroundLocationPermissionsPopupViewModel;

public class HomeForegroundLocationPermissionPopupFragment
        extends BaseDialogFragment<ForegroundLocationPermissionsPopupViewModel, ComponentPopupHomePermissionsForegroundLocationBinding> {

    public HomeForegroundLocationPermissionPopupFragment() {
        // Passes the view model class and popup layout resource to the BaseDialogFragment
        // constructor.
        super(ForegroundLocationPermissionsPopupViewModel.class, R.layout.component_popup_home_permissions_foreground_location);
    }

    @Override
    protected void setViewModel(ComponentPopupHomePermissionsForegroundLocationBinding viewDataBinding) {
        // Exposes the view model to the popup layout's binding expressions; the view model does
        // not get the binding.
        viewDataBinding.setViewModel(viewModel);
    }
}
