/*
 * Dialog that binds a PhysicalActivityPermissionsPopupViewModel to the
 * component_popup_home_permissions_physical_activity layout, keeping the default dialog style and
 * cancelable setting.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.ComponentPopupHomePermissionsPhysicalActivityBinding;
import com.gallania.vision.ui.fragments.BaseDialogFragment;
import com.gallania.vision.viewmodels.dashboard.PhysicalActivityPermissionsPopupViewModel;

public class HomePhysicalActivityPermissionPopupFragment
        extends BaseDialogFragment<PhysicalActivityPermissionsPopupViewModel, ComponentPopupHomePermissionsPhysicalActivityBinding> {

    public HomePhysicalActivityPermissionPopupFragment() {
        // Passes the view model class and popup layout resource to the BaseDialogFragment
        // constructor.
        super(PhysicalActivityPermissionsPopupViewModel.class, R.layout.component_popup_home_permissions_physical_activity);
    }

    @Override
    protected void setViewModel(ComponentPopupHomePermissionsPhysicalActivityBinding viewDataBinding) {
        // Exposes the view model to the popup layout's binding expressions; the view model does
        // not get the binding.
        viewDataBinding.setViewModel(viewModel);
    }
}
