/*
 * Navigation directions for the beta feedback screen, which has no local actions and only
 * re-exposes the four dashboard global actions from NavDashboardDirections.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;

public class BetaFeedbackFragmentDirections {
  /**
   * Not instantiable; all members are static.
   */
  private BetaFeedbackFragmentDirections() {
  }

  @NonNull
  public static NavDirections navNfcDriverNotification() {
    // Returns exactly what NavDashboardDirections returns, so navigating with it behaves the same
    // as it would from any other dashboard screen.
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
