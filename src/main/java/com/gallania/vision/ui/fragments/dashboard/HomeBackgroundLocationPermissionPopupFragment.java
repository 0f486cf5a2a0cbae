/*
 * Dialog that binds a BackgroundLocationPermissionsPopupViewModel to the
 * component_popup_home_permissions_background_location layout; unlike the forced upgrade dialog,
 * it keeps the default dialog style and cancelable setting.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.ComponentPopupHomePermissionsBackgroundLocationBinding;
import com.gallania.vision.ui.fragments.BaseDialogFragment;
import com.gallania.vision.viewmodels.dashboard.BackgroundLocationPermissionsPopupViewModel;

public class HomeBackgroundLocationPermissionPopupFragment
        extends BaseDialogFragment<BackgroundLocationPermissionsPopupViewModel, ComponentPopupHomePermissionsBackgroundLocationBinding> {

    public HomeBackgroundLocationPermissionPopupFragment() {
        // Passes the view model class and popup layout resource to the BaseDialogFragment
        // constructor.
        super(BackgroundLocationPermissionsPopupViewModel.class, R.layout.component_popup_home_permissions_background_location);
    }

    @Override
    protected void setViewModel(ComponentPopupHomePermissionsBackgroundLocationBinding viewDataBinding) {
        // Exposes the view model to the popup layout's binding expressions; the view model does
        // not get the binding.
        viewDataBinding.setViewModel(viewModel);
    }
}
