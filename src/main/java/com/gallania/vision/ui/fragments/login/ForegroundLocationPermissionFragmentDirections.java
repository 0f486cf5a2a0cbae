/*
 * Supplies the one argument-free action from the foreground location permission screen to the
 * background location permission screen; the private constructor blocks instantiation.
 */
package com.gallania.vision.ui.fragments.login;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.R;

public class ForegroundLocationPermissionFragmentDirections {
  private ForegroundLocationPermissionFragmentDirections() {
  }

  public static NavDirections actionForegroundLocationPermissionFragmentToBackgroundLocationPermissionFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_foregroundLocationPermissionFragment_to_backgroundLocationPermissionFragment);
  }
}
