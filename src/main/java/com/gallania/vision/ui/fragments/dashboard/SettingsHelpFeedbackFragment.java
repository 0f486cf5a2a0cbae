/*
 * Help and feedback settings screen as a plain fragment. The constructor gives BaseFragment
 * SettingsHelpFeedbackViewModel and the help-feedback layout, and setViewModel binds the inherited
 * viewModel so the layout's expressions can use it.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardSettingsHelpFeedbackBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.SettingsHelpFeedbackViewModel;

public class SettingsHelpFeedbackFragment extends BaseFragment<SettingsHelpFeedbackViewModel, FragmentDashboardSettingsHelpFeedbackBinding> {

    public SettingsHelpFeedbackFragment() {
        super(SettingsHelpFeedbackViewModel.class, R.layout.fragment_dashboard_settings_help_feedback);
    }

    @Override
    protected void setViewModel(FragmentDashboardSettingsHelpFeedbackBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
