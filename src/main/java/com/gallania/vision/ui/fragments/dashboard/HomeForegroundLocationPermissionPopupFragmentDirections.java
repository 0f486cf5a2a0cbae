/*
 * Navigation directions for the foreground location popup: no local actions, only the four
 * dashboard global actions forwarded from NavDashboardDirections.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;

public class HomeForegroundLocationPermissionPopupFragmentDirections {
  /**
   * Private constructor, because the class only holds static factories.
   */
  private HomeForegroundLocationPermissionPopupFragmentDirections() {
  }

  @NonNull
  public static NavDirections navNfcDriverNotification() {
    // Each method here returns the NavDashboardDirections result unchanged, so the popup uses the
    // same ids as every dashboard screen.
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
