/*
 * Navigation directions from the camera details screen: one argument-free action to the dashboard
 * settings, plus the four dashboard global actions delegated to NavDashboardDirections.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;
import com.gallania.vision.R;

public class CameraDetailsFragmentDirections {
  /**
   * Static-only holder that is never instantiated.
   */
  private CameraDetailsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavDashboardAssetsCameradetailToNavDashboardSettings() {
    // Only the action id is carried, so the settings destination gets no arguments from this
    // screen.
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_assets_cameradetail_to_nav_dashboard_settings);
  }

  @NonNull
  public static NavDirections navNfcDriverNotification() {
    // Global actions come from NavDashboardDirections and are not redefined here, so every screen
    // points at the same ids.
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
