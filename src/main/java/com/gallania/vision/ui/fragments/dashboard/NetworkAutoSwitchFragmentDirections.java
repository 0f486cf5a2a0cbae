/*
 * NavDirections factories for navigation out of the network auto-switch dialog; the class is
 * stateless and cannot be instantiated. Every method delegates straight to NavDashboardDirections
 * and returns its result, so this class adds no actions of its own.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;

public class NetworkAutoSwitchFragmentDirections {
  private NetworkAutoSwitchFragmentDirections() {
  }

  public static NavDirections navNfcDriverNotification() {
    return NavDashboardDirections.navNfcDriverNotification();
  }

  public static NavDirections actionGlobalNavPopupPermissionForegroundLocation() {
    return NavDashboardDirections.actionGlobalNavPopupPermissionForegroundLocation();
  }

  public static NavDirections actionGlobalNavPopupPermissionBackgroundLocation() {
    return NavDashboardDirections.actionGlobalNavPopupPermissionBackgroundLocation();
  }

  public static NavDirections actionGlobalNavPopupPermissionStorage() {
    return NavDashboardDirections.actionGlobalNavPopupPermissionStorage();
  }
}
