/*
 * Static NavDirections factories used from the NFC notification dialog; the class keeps no state,
 * and its private constructor blocks instances. All four methods just return what the matching
 * NavDashboardDirections method returns, so no action is defined locally for this dialog.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;

public class NFCDriverNotificationFragmentDirections {
  private NFCDriverNotificationFragmentDirections() {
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
