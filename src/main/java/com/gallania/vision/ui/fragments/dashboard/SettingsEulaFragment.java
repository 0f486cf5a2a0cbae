/*
 * EULA settings screen as a plain fragment. BaseFragment is handed SettingsEulaViewModel and the
 * EULA layout, and setViewModel binds the inherited viewModel into the layout so its expressions
 * can read it.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardSettingsEulaBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.SettingsEulaViewModel;

public class SettingsEulaFragment extends BaseFragment<SettingsEulaViewModel, FragmentDashboardSettingsEulaBinding> {

    public SettingsEulaFragment() {
        super(SettingsEulaViewModel.class, R.layout.fragment_dashboard_settings_eula);
    }

    @Override
    protected void setViewModel(FragmentDashboardSettingsEulaBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
