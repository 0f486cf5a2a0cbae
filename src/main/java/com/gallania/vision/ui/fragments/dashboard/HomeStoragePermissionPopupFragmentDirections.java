/*
 * Stateless set of static NavDirections factories for moves that start from the storage-permission
 * popup; the private constructor keeps the class from being instantiated. Each method forwards
 * unchanged to the matching NavDashboardDirections method, so these actions are defined in one
 * place for the dashboard.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;

public class HomeStoragePermissionPopupFragmentDirections {
  private HomeStoragePermissionPopupFragmentDirections() {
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
