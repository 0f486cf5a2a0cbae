/*
 * Navigation directions from the dashboard home screen: eight argument-free actions to other
 * dashboard destinations, including driving connection, settings, trips, score card, assets and a
 * physical activity popup, plus the four global actions from NavDashboardDirections.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;
import com.gallania.vision.R;

public class HomeFragmentDirections {
  /**
   * Not instantiable; all members are static.
   */
  private HomeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavDashboardHomeToDrivingConnectionFragment() {
    // Each local action wraps only its id in an ActionOnlyNavDirections with empty arguments; the
    // destination, animations and back stack handling come from the navigation graph entry for
    // that id.
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_home_to_drivingConnectionFragment);
  }

  @NonNull
  public static NavDirections actionNavDashboardHomeToSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_home_to_settingsFragment);
  }

  @NonNull
  public static NavDirections actionNavDashboardHomeToPermissionsFragment() {
    // Carries no arguments, so the permissions screen must work out for itself which permissions
    // to show.
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_home_to_permissionsFragment);
  }

  @NonNull
  public static NavDirections actionNavDashboardHomeToNavDashboardTrips() {
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_home_to_nav_dashboard_trips);
  }

  @NonNull
  public static NavDirections actionNavDashboardHomeToNavDashboardScoreCard() {
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_home_to_nav_dashboard_score_card);
  }

  @NonNull
  public static NavDirections actionNavDashboardHomeToNavDashboardDrivingProgress() {
    // Goes straight to a driving progress destination without passing through the driving
    // connection screen that the first action opens.
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_home_to_nav_dashboard_driving_progress);
  }

  @NonNull
  public static NavDirections actionNavDashboardHomeToNavPopupPermissionPhysicalActivity() {
    // Among these directions classes, only home offers a route to the physical activity popup; the
    // location and storage popups are reached through global actions.
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_home_to_nav_popup_permission_physical_activity);
  }

  @NonNull
  public static NavDirections actionNavDashboardHomeToNavDashboardAssets() {
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_home_to_nav_dashboard_assets);
  }

  @NonNull
  public static NavDirections navNfcDriverNotification() {
    // Global actions are forwarded to NavDashboardDirections, so home shares them with every other
    // dashboard screen.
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
