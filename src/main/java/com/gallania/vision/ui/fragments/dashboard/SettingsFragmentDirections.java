/*
 * Navigation actions out of the main settings screen. Nine local actions each wrap one R.id action
 * id in a fresh ActionOnlyNavDirections. Four dashboard-wide actions are forwarded to
 * NavDashboardDirections. The class keeps no state, and its private constructor stops it from
 * being instantiated.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;
import com.gallania.vision.R;

public class SettingsFragmentDirections {
  private SettingsFragmentDirections() {
  }

  public static NavDirections actionNavDashboardSettingsToChangePasswordFragment() {
    // Each call returns a new object holding only this action id with an empty argument bundle, so
    // the target screen is reached without any arguments. The eight local methods below follow the
    // same pattern with their own ids.
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_settings_to_changePasswordFragment);
  }

  public static NavDirections actionNavDashboardSettingsToSettingsTutorialsFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_settings_to_settingsTutorialsFragment);
  }

  public static NavDirections actionNavDashboardSettingsToSettingsEulaFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_settings_to_settingsEulaFragment);
  }

  public static NavDirections actionNavDashboardSettingsToNavDashboardSettingsPreferences() {
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_settings_to_nav_dashboard_settings_preferences);
  }

  public static NavDirections actionNavDashboardSettingsToNavDashboardSettingsAbout() {
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_settings_to_nav_dashboard_settings_about);
  }

  public static NavDirections actionNavDashboardSettingsToNavDashboardSettingsLogout() {
    // Same pattern as the other local actions: only the id differs, so pointing this action at
    // another target means changing the R.id constant or the graph entry it names.
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_settings_to_nav_dashboard_settings_logout);
  }

  public static NavDirections actionNavDashboardSettingsToSettingsHelpFeedbackFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_settings_to_settingsHelpFeedbackFragment);
  }

  public static NavDirections actionNavDashboardSettingsToBetaFeedbackFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_settings_to_betaFeedbackFragment);
  }

  public static NavDirections actionNavDashboardSettingsToNavDashboardSettingsResetPassword() {
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_settings_to_nav_dashboard_settings_reset_password);
  }

  /**
   * From here on the methods add nothing of their own and return NavDashboardDirections' result.
   * Changing a global action there therefore changes it for all of these forwarding methods at
   * once.
   */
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
