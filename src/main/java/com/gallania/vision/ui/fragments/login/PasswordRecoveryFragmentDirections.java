/*
 * Supplies navigation directions for the password recovery screen by forwarding all four methods
 * to NavDashboardDirections, so the screen offers the dashboard graph's directions rather than
 * actions of its own. The private constructor blocks instantiation.
 */
package com.gallania.vision.ui.fragments.login;

import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;

public class PasswordRecoveryFragmentDirections {
  private PasswordRecoveryFragmentDirections() {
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
