/*
 * Dashboard card view model built from the home view model with the physical-activity permissions
 * card layout. Its one action, checkPermissions, opens the physical-activity permission popup
 * through the navigation controller found from the card's view.
 */
package com.gallania.vision.viewmodels.dashboard;

import androidx.navigation.Navigation;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.ui.fragments.dashboard.HomeFragmentDirections;
import com.gallania.vision.viewmodels.BaseCardViewModel;

public class PhysicalActivityPermissionsCardViewModel extends BaseCardViewModel<HomeViewModel> {

    PermissionService permissionService;
    VisionLog logger;

    public PhysicalActivityPermissionsCardViewModel(HomeViewModel source) {
        super(R.layout.component_card_home_permissions_physical_activity, source);

        permissionService = VisionApp.getAppInstance().getAppComponent().getPermissionService();
        logger = VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(PhysicalActivityPermissionsCardViewModel.class);
    }

    public void checkPermissions() {
        // The NavController is looked up from the card's own view, so the card must already be
        // bound to a view inside a navigation host or the lookup throws.
        Navigation.findNavController(getView()).navigate(HomeFragmentDirections.actionNavDashboardHomeToNavPopupPermissionPhysicalActivity());
    }

    @Override
    public boolean compare(BaseCardViewModel item) {
        // This and isTheSame both return false, so the card never reports itself equal to another
        // item.
        return false;
    }

    @Override
    public boolean isTheSame(BaseCardViewModel item) {
        return false;
    }
}
