/*
 * Static factory for the two navigation actions that leave the unlock screen, each wrapping a
 * fixed action id with no arguments.
 */
package com.gallania.vision.ui.fragments.login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gallania.vision.R;

public class UnlockFragmentDirections {
  /**
   * The private constructor keeps the class to static use only.
   */
  private UnlockFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionUnlockFragmentToDashboardActivity() {
    return new ActionOnlyNavDirections(R.id.action_unlockFragment_to_dashboardActivity);
  }

  @NonNull
  public static NavDirections actionUnlockFragmentToPasswordRecoveryFragment() {
    return new ActionOnlyNavDirections(R.id.action_unlockFragment_to_passwordRecoveryFragment);
  }
}
