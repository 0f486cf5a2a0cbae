/*
 * Main settings screen. BaseFragment is given SettingsViewModel and the settings layout, and
 * setViewModel feeds the inherited viewModel to the binding. The actions leading out of this
 * screen are in SettingsFragmentDirections.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardSettingsBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.SettingsViewModel;

public class SettingsFragment extends BaseFragment<SettingsViewModel, FragmentDashboardSettingsBinding> {

    public SettingsFragment() {
        super(SettingsViewModel.class, R.layout.fragment_dashboard_settings);
    }

    @Override
    protected void setViewModel(FragmentDashboardSettingsBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
