/*
 * Navigation actions out of the settings "about" screen. There is one local action toward the EULA
 * screen, plus four dashboard-wide actions that only forward to NavDashboardDirections. The class
 * is stateless; the private constructor prevents instances.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;
import com.gallania.vision.R;

public class SettingsAboutFragmentDirections {
  private SettingsAboutFragmentDirections() {
  }

  public static NavDirections actionNavDashboardSettingsAboutToNavDashboardSettingsEula() {
    // Each call returns a fresh ActionOnlyNavDirections that carries only this action id and no
    // arguments, so the target receives nothing from this screen.
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_settings_about_to_nav_dashboard_settings_eula);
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
