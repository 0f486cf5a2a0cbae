/*
 * Supplies the two argument-free actions leaving the EULA step, one to the permissions screen and
 * one to the fleet banner screen; the private constructor blocks instantiation.
 */
package com.gallania.vision.ui.fragments.login;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.R;

public class EulaFragmentDirections {
  private EulaFragmentDirections() {
  }

  public static NavDirections actionEulaFragmentToPermissionsFragment() {
    return new ActionOnlyNavDirections(R.id.action_eulaFragment_to_permissionsFragment);
  }

  public static NavDirections actionNavLoginEulaToFleetBannerFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_login_eula_to_fleetBannerFragment);
  }
}
