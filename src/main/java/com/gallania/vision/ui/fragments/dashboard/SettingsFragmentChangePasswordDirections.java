/*
 * Static NavDirections factories for the change-password screen; the class has no state and cannot
 * be instantiated. It defines no local actions, and each of the four methods forwards directly to
 * the matching NavDashboardDirections method.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;

public class SettingsFragmentChangePasswordDirections {
  private SettingsFragmentChangePasswordDirections() {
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
