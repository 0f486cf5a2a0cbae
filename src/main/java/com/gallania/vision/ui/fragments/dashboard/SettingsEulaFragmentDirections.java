/*
 * NavDirections factories for the EULA screen, holding no state and blocked from instantiation by
 * the private constructor. It has no local actions: each method returns the matching
 * NavDashboardDirections result unchanged.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;

public class SettingsEulaFragmentDirections {
  private SettingsEulaFragmentDirections() {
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
