/*
 * Supplies navigation directions for the trip screen: one action toward the video activity and
 * four forwarded to NavDashboardDirections. The private constructor blocks instantiation.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;
import com.gallania.vision.R;

public class TripFragmentDirections {
  private TripFragmentDirections() {
  }

  public static NavDirections actionNavDashboardTripToVideoActivity() {
    // The action id alone identifies the target activity; the direction holds an empty argument
    // bundle, so no arguments are passed along with it.
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_trip_to_videoActivity);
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
