/*
 * Confirmation popup for the photos and media permission. Each button writes a boolean answer
 * under LinkNavigationResponseKey and then navigates up, so the answer is already stored when the
 * previous screen resumes.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.utils.Link;
import com.gallania.vision.viewmodels.BaseViewModel;

public class StoragePermissionsPopupViewModel extends BaseViewModel {
  PermissionService permissionService = VisionApp.getAppInstance().getAppComponent().getPermissionService();
  UiService uiService = VisionApp.getAppInstance().getAppComponent().getUiService();
  VisionLog logger = VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(StoragePermissionsPopupViewModel.class);

  public StoragePermissionsPopupViewModel() {
    super(StoragePermissionsPopupViewModel.class);
  }

  public void cancel() {
    Link.setValue("LinkNavigationResponseKey", false);
    navController.navigateUp();
  }

  /**
   * Makes the permission request with the hosting fragment while the popup is still shown, then
   * records true and closes.
   */
  public void agree() {
    logger.information("Requesting Photos and Media permission");
    permissionService.requestPhotosMediaPermission(getFragment());
    Link.setValue("LinkNavigationResponseKey", true);
    navController.navigateUp();
  }
}
