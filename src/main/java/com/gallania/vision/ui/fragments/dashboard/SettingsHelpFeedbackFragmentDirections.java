/*
 * Navigation actions from the help and feedback screen. There are two local actions, toward the
 * EULA and send-feedback screens, each a fresh ActionOnlyNavDirections. Four more are
 * dashboard-wide actions forwarded unchanged to NavDashboardDirections. The class is stateless,
 * and the private constructor blocks instances.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;
import com.gallania.vision.R;

public class SettingsHelpFeedbackFragmentDirections {
  private SettingsHelpFeedbackFragmentDirections() {
  }

  public static NavDirections actionNavSettingsHelpFeedbackToNavDashboardSettingsEula() {
    // Wraps only the action id, so the target gets an empty argument bundle; a new object is built
    // on every call.
    return new ActionOnlyNavDirections(R.id.action_nav_settings_help_feedback_to_nav_dashboard_settings_eula);
  }

  public static NavDirections actionNavSettingsHelpFeedbackToSettingsSendFeedbackFragment() {
    // Same form as the EULA action, differing only in its R.id action constant.
    return new ActionOnlyNavDirections(R.id.action_nav_settings_help_feedback_to_settingsSendFeedbackFragment);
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
