/*
 * FAQ settings fragment that reuses SettingsViewModel and the same fragment_dashboard_settings
 * layout as SettingsFragment, so it renders that layout. setViewModel hands the inherited
 * viewModel to the binding.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardSettingsBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.SettingsViewModel;

public class SettingsFaqFragment extends BaseFragment<SettingsViewModel, FragmentDashboardSettingsBinding> {

    public SettingsFaqFragment() {
        super(SettingsViewModel.class, R.layout.fragment_dashboard_settings);
    }

    @Override
    protected void setViewModel(FragmentDashboardSettingsBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
