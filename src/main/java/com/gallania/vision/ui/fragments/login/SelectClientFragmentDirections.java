/*
 * Supplies the two argument-free actions leaving client selection, to the EULA screen or to the
 * fleet banner screen; each call returns a new ActionOnlyNavDirections, and the private
 * constructor blocks instantiation.
 */
package com.gallania.vision.ui.fragments.login;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.R;

public class SelectClientFragmentDirections {
  private SelectClientFragmentDirections() {
  }

  public static NavDirections actionSelectClientFragmentToEulaFragment() {
    return new ActionOnlyNavDirections(R.id.action_selectClientFragment_to_eulaFragment);
  }

  public static NavDirections actionNavLoginSelectClientToNavLoginFleetBanner() {
    return new ActionOnlyNavDirections(R.id.action_nav_login_select_client_to_nav_login_fleet_banner);
  }
}
