/*
 * Navigation actions available from the score card. There is one local action toward settings; the
 * other four are dashboard-wide actions forwarded unchanged to NavDashboardDirections. The class
 * holds no state, and its private constructor blocks instances.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;
import com.gallania.vision.R;

public class ScoreCardFragmentDirections {
  private ScoreCardFragmentDirections() {
  }

  public static NavDirections actionNavDashboardScoreCardToNavDashboardSettings() {
    // Builds a new ActionOnlyNavDirections on each call, holding only this action id and an empty
    // argument bundle.
    return new ActionOnlyNavDirections(R.id.action_nav_dashboard_score_card_to_nav_dashboard_settings);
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
