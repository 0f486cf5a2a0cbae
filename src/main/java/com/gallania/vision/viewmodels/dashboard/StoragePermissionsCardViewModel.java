/*
 * Home dashboard card for the storage permission, inflated from its own layout with HomeViewModel
 * as parent. Tapping it opens the storage permission popup through a global navigation action.
 */
package com.gallania.vision.viewmodels.dashboard;

import androidx.navigation.Navigation;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.ui.fragments.dashboard.HomeFragmentDirections;
import com.gallania.vision.viewmodels.BaseCardViewModel;

public class StoragePermissionsCardViewModel extends BaseCardViewModel<HomeViewModel> {
  PermissionService permissionService = VisionApp.getAppInstance().getAppComponent().getPermissionService();
  UiService uiService = VisionApp.getAppInstance().getAppComponent().getUiService();
  VisionLog logger = VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(StoragePermissionsCardViewModel.class);

  public StoragePermissionsCardViewModel(HomeViewModel parent) {
    super(R.layout.component_card_home_permissions_storage, parent);
  }

  public void checkPermissions() {
    // Looks up the nav controller from the card's own view; a global action can be followed from
    // any current destination.
    Navigation.findNavController(getView()).navigate(HomeFragmentDirections.actionGlobalNavPopupPermissionStorage());
  }

  @Override
  public boolean isTheSame(BaseCardViewModel baseCardViewModel) {
    return false;
  }

  @Override
  public boolean compare(BaseCardViewModel baseCardViewModel) {
    return false;
  }
}
