/*
 * Supplies the six argument-free actions leaving the login screen: to client selection, password
 * recovery, environment selection, unlock, EULA and fleet banner. Each call builds a new
 * ActionOnlyNavDirections; the private constructor blocks instantiation.
 */
package com.gallania.vision.ui.fragments.login;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.R;

public class LoginFragmentDirections {
  private LoginFragmentDirections() {
  }

  /**
   * Every method here passes only an action id, so navigating with one works only from a
   * destination where that action id is defined, or the navigation library rejects it.
   */
  public static NavDirections actionLoginFragmentToSelectClientFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_selectClientFragment);
  }

  public static NavDirections actionLoginFragmentToPasswordRecoveryFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_passwordRecoveryFragment);
  }

  public static NavDirections actionLoginFragmentToSelectEnvironmentFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_selectEnvironmentFragment);
  }

  public static NavDirections actionLoginFragmentToUnlockFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_unlockFragment);
  }

  public static NavDirections actionNavLoginHomeToNavLoginEula() {
    return new ActionOnlyNavDirections(R.id.action_nav_login_home_to_nav_login_eula);
  }

  public static NavDirections actionNavLoginHomeToNavLoginFleetBanner() {
    return new ActionOnlyNavDirections(R.id.action_nav_login_home_to_nav_login_fleet_banner);
  }
}
