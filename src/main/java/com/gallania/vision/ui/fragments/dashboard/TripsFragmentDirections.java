/*
 * Supplies navigation directions for the trips screen: two actions of its own, to the trip screen
 * and to settings, and four that forward unchanged to NavDashboardDirections. The private
 * constructor blocks instantiation.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;
import com.gallania.vision.R;

public class TripsFragmentDirections {
  private TripsFragmentDirections() {
  }

  public static NavDirections actionNavDashboardTripsToNavDashboardTrip() {
    // Returns a new ActionOnlyNavDirections with an empty argument bundle on each call; navigating
    // with it needs the action id to be defined where the current destination can reach it, or the
    // navigation library rejects it.
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_trips_to_nav_dashboard_trip);
  }

  public static NavDirections actionNavDashboardTripsToNavDashboardSettings() {
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_trips_to_nav_dashboard_settings);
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
