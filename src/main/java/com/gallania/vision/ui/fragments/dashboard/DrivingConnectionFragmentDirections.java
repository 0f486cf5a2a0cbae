/*
 * Navigation directions from the driving connection screen: one action leading to a driving
 * progress fragment, plus the four dashboard-wide global actions.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;
import com.gallania.vision.R;

public class DrivingConnectionFragmentDirections {
  private DrivingConnectionFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionDrivingConnectionFragmentToDrivingProgressFragment() {
    // Built from the action id alone with empty arguments, so anything the progress screen needs
    // must reach it some other way than these directions.
    return new ActionOnlyNavDirections(R.id.action_drivingConnectionFragment_to_drivingProgressFragment);
  }

  @NonNull
  public static NavDirections navNfcDriverNotification() {
    // Delegates to NavDashboardDirections, so the global action ids are defined only once.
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
