/*
 * Navigation directions for the forced upgrade dialog, which has no local actions and holds only
 * the four dashboard global actions from NavDashboardDirections.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;

public class ForcedUpgradeFragmentDirections {
  /**
   * Static-only class; the private constructor blocks instances.
   */
  private ForcedUpgradeFragmentDirections() {
  }

  @NonNull
  public static NavDirections navNfcDriverNotification() {
    // Forwards to NavDashboardDirections, so this dialog navigates by the same global action as
    // any dashboard screen.
    return NavDashboardDirections.navNfcDriverNotification();
  }

  @NonNull
  public static NavDirections actionGlobalNavPopupPermissionForegroundLocation() {
    return NavDashboardDirections.actionGlobalNavPopupPermissionForegroundLocation();
  }

  @NonNull
  public static NavDirections actionGlobalNavPopupPermissionBackgroundLocation() {
    return NavDashboardDirections.actionGlobalNavPopupPermissionBackgroundLocation();
  }

  @NonNull
  public static NavDirections actionGlobalNavPopupPermissionStorage() {
    return NavDashboardDirections.actionGlobalNavPopupPermissionStorage();
  }
}
