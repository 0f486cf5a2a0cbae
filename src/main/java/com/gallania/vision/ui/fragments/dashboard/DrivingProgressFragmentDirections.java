/*
 * Navigation directions from the driving progress screen: one argument-free action to the
 * dashboard home, plus the four global actions from NavDashboardDirections.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;
import com.gallania.vision.R;

public class DrivingProgressFragmentDirections {
  private DrivingProgressFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavDashboardDrivingProgressToNavDashboardHome() {
    // Only the id is set here; any back stack popping for this move comes from the action's
    // definition in the navigation graph.
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_driving_progress_to_nav_dashboard_home);
  }

  @NonNull
  public static NavDirections navNfcDriverNotification() {
    // The same global action as in every other screen's directions, taken from
    // NavDashboardDirections.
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
