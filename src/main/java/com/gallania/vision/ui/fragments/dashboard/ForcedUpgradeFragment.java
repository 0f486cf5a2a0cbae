/*
 * Forced upgrade dialog: a BaseDialogFragment bound to ForcedUpgradeViewModel that is shown
 * without a title in the full_width_dialog style and cannot be cancelled by the user.
 */
package com.gallania.vision.ui.fragments.dashboard;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentForcedUpgradeBinding;
import com.gallania.vision.ui.fragments.BaseDialogFragment;
import com.gallania.vision.viewmodels.dashboard.ForcedUpgradeViewModel;

public class ForcedUpgradeFragment extends BaseDialogFragment<ForcedUpgradeViewModel, FragmentForcedUpgradeBinding> {

  public ForcedUpgradeFragment() {
    super(ForcedUpgradeViewModel.class, R.layout.fragment_forced_upgrade);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run in onCreate, before DialogFragment builds the dialog, or the no-title style and
    // full_width_dialog theme would not be applied.
    setStyle(STYLE_NO_TITLE, R.style.full_width_dialog);
    // Back presses and outside touches no longer dismiss the dialog, so it stays open until code
    // closes it.
    setCancelable(false);
  }

  @Override
  protected void setViewModel(FragmentForcedUpgradeBinding viewDataBinding) {
    viewDataBinding.setViewModel(viewModel);
  }

  @Override
  protected int getNavViewId() {
    // Returns -1, the same value as View.NO_ID, so no real view id is given to the base class's
    // navigation view id hook.
    return -1;
  }
}
