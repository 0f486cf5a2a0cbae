/*
 * Home screen card built from the foreground location permissions layout. Its checkPermissions
 * action opens the foreground location permission popup through the global navigation action.
 */
package com.gallania.vision.viewmodels.dashboard;

import androidx.navigation.Navigation;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.viewmodels.BaseCardViewModel;

public class ForegroundLocationPermissionsCardViewModel extends BaseCardViewModel<HomeViewModel> {

	PermissionService permissionService = VisionApp.getAppInstance().getAppComponent().getPermissionService();
	VisionLog logger = VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(ForegroundLocationPermissionsCardViewModel.class);

	public ForegroundLocationPermissionsCardViewModel(HomeViewModel hostViewModel) {
		super(R.layout.component_card_home_permissions_foreground_location, hostViewModel);
	}

	public void checkPermissions() {
		Navigation.findNavController(getView()).navigate(R.id.action_global_nav_popup_permission_foreground_location);
	}


	/**
	 * Both comparisons return false for every item, so this card never matches another card, not
	 * even itself.
	 */
	@Override
	public boolean compare(BaseCardViewModel item) {
		return false;
	}

	@Override
	public boolean isTheSame(BaseCardViewModel item) {
		return false;
	}
}
