/*
 * Popup for the foreground location permission. Cancel and agree each write the user's answer to
 * Link under the navigation response key, then navigate up.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.utils.Link;
import com.gallania.vision.viewmodels.BaseViewModel;

public class ForegroundLocationPermissionsPopupViewModel extends BaseViewModel {

	PermissionService permissionService = VisionApp.getAppInstance().getAppComponent().getPermissionService();
	VisionLog logger = VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(ForegroundLocationPermissionsPopupViewModel.class);

	public ForegroundLocationPermissionsPopupViewModel() {
		super(ForegroundLocationPermissionsPopupViewModel.class);
	}

	public void cancel() {
		Link.setValue("LinkNavigationResponseKey", false);
		navController.navigateUp();
	}

	/**
	 * Starts the permission request from the fragment and then records true without waiting for
	 * the request's result.
	 */
	public void agree() {
			logger.information("Requesting Foreground permission");
			permissionService.requestForegroundPermission(getFragment());

		Link.setValue("LinkNavigationResponseKey", true);
		navController.navigateUp();
	}
}
