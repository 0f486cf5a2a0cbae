/*
 * Static factories for argument-free navigation: each returns an ActionOnlyNavDirections holding
 * one resource id, which a NavController resolves as an action or destination when navigate is
 * called.
 */
package com.gallania.vision;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class NavDashboardDirections {
  /**
   * Private and empty, so the class is never instantiated and only its static methods are used.
   */
  private NavDashboardDirections() {
  }

  public static NavDirections navNfcDriverNotification() {
    return new ActionOnlyNavDirections(R.id.nav_nfc_driver_notification);
  }

  public static NavDirections actionGlobalNavPopupPermissionForegroundLocation() {
    return new ActionOnlyNavDirections(R.id.action_global_nav_popup_permission_foreground_location);
  }

  public static NavDirections actionGlobalNavPopupPermissionBackgroundLocation() {
    return new ActionOnlyNavDirections(R.id.action_global_nav_popup_permission_background_location);
  }

  public static NavDirections actionGlobalNavPopupPermissionStorage() {
    return new ActionOnlyNavDirections(R.id.action_global_nav_popup_permission_storage);
  }
}
