/*
 * View model behind the physical-activity permission popup. cancel only closes the popup, while
 * agree logs, asks the permission service to request the permission for the current fragment and
 * then navigates up.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.viewmodels.BaseViewModel;

public class PhysicalActivityPermissionsPopupViewModel extends BaseViewModel {

    PermissionService permissionService;
    VisionLog logger;

    public PhysicalActivityPermissionsPopupViewModel() {
        super(PhysicalActivityPermissionsPopupViewModel.class);

        permissionService = VisionApp.getAppInstance().getAppComponent().getPermissionService();
        logger = VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(PhysicalActivityPermissionsPopupViewModel.class);
    }

    public void cancel() {
        navController.navigateUp();
    }

    public void agree() {
        logger.information("Requesting Physical Activity permission");
        // The request is handed the current fragment before the popup is navigated away from.
        permissionService.requestPhysicalActivityPermission(getFragment());
        navController.navigateUp();
    }
}
