/*
 * Supplies navigation directions for the send-feedback screen: one action of its own, to the EULA
 * settings screen, plus four forwarded unchanged to NavDashboardDirections. The private
 * constructor blocks instantiation.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;
import com.gallania.vision.R;

public class SettingsSendFeedbackFragmentDirections {
  private SettingsSendFeedbackFragmentDirections() {
  }

  public static NavDirections actionSettingsSendFeedbackFragmentToNavDashboardSettingsEula() {
    // ActionOnlyNavDirections carries just this action id and an empty argument bundle, so the
    // EULA screen receives no arguments; each call builds a new object.
    return new ActionOnlyNavDirections(R.id.action_settingsSendFeedbackFragment_to_nav_dashboard_settings_eula);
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
