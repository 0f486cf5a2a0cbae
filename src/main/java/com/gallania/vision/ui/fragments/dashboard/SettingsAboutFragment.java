/*
 * Settings "about" screen as a plain fragment. The constructor supplies BaseFragment with
 * SettingsAboutViewModel and the about layout, and setViewModel gives the inherited viewModel to
 * the binding for the layout's expressions.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardSettingsAboutBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.SettingsAboutViewModel;

public class SettingsAboutFragment extends BaseFragment<SettingsAboutViewModel, FragmentDashboardSettingsAboutBinding> {

    public SettingsAboutFragment() {
        super(SettingsAboutViewModel.class, R.layout.fragment_dashboard_settings_about);
    }

    @Override
    protected void setViewModel(FragmentDashboardSettingsAboutBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
