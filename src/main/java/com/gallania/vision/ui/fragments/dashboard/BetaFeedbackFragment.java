/*
 * Beta feedback settings screen that binds a SettingsBetaFeedbackViewModel to its layout as a data
 * binding variable; the view model never receives the binding itself.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardSettingsBetaFeedbackBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.SettingsBetaFeedbackViewModel;

public class BetaFeedbackFragment extends BaseFragment<SettingsBetaFeedbackViewModel, FragmentDashboardSettingsBetaFeedbackBinding> {

    public BetaFeedbackFragment() {
        // Supplies the view model class and layout resource that the BaseFragment constructor
        // takes.
        super(SettingsBetaFeedbackViewModel.class, R.layout.fragment_dashboard_settings_beta_feedback);
    }

    @Override
    protected void setViewModel(FragmentDashboardSettingsBetaFeedbackBinding viewDataBinding) {
        // Makes the view model visible to the layout's binding expressions; without this call they
        // would see no view model.
        viewDataBinding.setViewModel(viewModel);
    }
}
