/*
 * Supplies the one argument-free action from the permissions screen to the foreground location
 * permission screen; the private constructor blocks instantiation.
 */
package com.gallania.vision.ui.fragments.login;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.R;

public class PermissionsFragmentDirections {
  private PermissionsFragmentDirections() {
  }

  public static NavDirections actionNavLoginPermissionToForegroundLocationPermissionFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_login_permission_to_foregroundLocationPermissionFragment);
  }
}
