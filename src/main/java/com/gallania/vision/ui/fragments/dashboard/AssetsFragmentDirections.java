/*
 * Factory of navigation directions from the assets screen: two local actions that carry no
 * arguments, and four global actions taken from NavDashboardDirections so they match every other
 * dashboard screen.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;
import com.gallania.vision.R;

public class AssetsFragmentDirections {
  /**
   * Private constructor, because the class only holds static factories and is never instantiated.
   */
  private AssetsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavDashboardAssetsToFragmentCameraDetails() {
    // ActionOnlyNavDirections holds just the action id with an empty argument bundle, so the
    // camera details destination gets no data through this navigation.
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_assets_to_fragmentCameraDetails);
  }

  @NonNull
  public static NavDirections actionNavDashboardAssetsToNavDashboardSettings() {
    // Also argument-free; which settings destination opens depends on how the navigation graph
    // defines this action id.
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_assets_to_nav_dashboard_settings);
  }

  @NonNull
  public static NavDirections navNfcDriverNotification() {
    // Delegating keeps each global action id defined in one place, so changing it in
    // NavDashboardDirections updates this screen's copy too.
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
