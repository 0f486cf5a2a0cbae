/*
 * Supplies the single navigation direction out of the background location permission screen, an
 * argument-free action into the dashboard graph; the private constructor blocks instantiation.
 */
package com.gallania.vision.ui.fragments.login;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.R;

public class BackgroundLocationPermissionFragmentDirections {
  private BackgroundLocationPermissionFragmentDirections() {
  }

  public static NavDirections actionBackgroundLocationPermissionFragmentToNavDashboard() {
    return new ActionOnlyNavDirections(R.id.action_backgroundLocationPermissionFragment_to_nav_dashboard);
  }
}
