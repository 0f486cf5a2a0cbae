/*
 * Backs a popup that asks for background location permission. cancel and agree each store the
 * user's answer in Link under the navigation response key and then navigate up. agree also logs
 * the request and asks for the permission through the permission service for the owning fragment.
 * navController must be assigned before either action runs.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.utils.Link;
import com.gallania.vision.viewmodels.BaseViewModel;

public class BackgroundLocationPermissionsPopupViewModel extends BaseViewModel {

    PermissionService permissionService;
    /**
     * Hides the inherited logger; the constructor fills both for this class.
     */
    VisionLog logger;

    public BackgroundLocationPermissionsPopupViewModel(){
        super(BackgroundLocationPermissionsPopupViewModel.class);

        permissionService = VisionApp.getAppInstance().getAppComponent().getPermissionService();
        logger = VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(BackgroundLocationPermissionsPopupViewModel.class);
    }

    public void cancel(){
        Link.setValue("LinkNavigationResponseKey", false);
        navController.navigateUp();
    }

    public void agree(){
        logger.information("Requesting Background permission");
        permissionService.requestBackgroundPermission(getFragment());

        Link.setValue("LinkNavigationResponseKey", true);
        navController.navigateUp();
    }
}
