/*
 * Logout confirmation shown as a dialog rather than a full screen, since it extends
 * BaseDialogFragment. The constructor passes SettingsLogoutViewModel and the logout layout, and
 * setViewModel binds the inherited viewModel into the layout.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardSettingsLogoutBinding;
import com.gallania.vision.ui.fragments.BaseDialogFragment;
import com.gallania.vision.viewmodels.dashboard.SettingsLogoutViewModel;

public class SettingsLogoutFragment extends BaseDialogFragment<SettingsLogoutViewModel, FragmentDashboardSettingsLogoutBinding> {

    public SettingsLogoutFragment() {
        super(SettingsLogoutViewModel.class, R.layout.fragment_dashboard_settings_logout);
    }

    @Override
    protected void setViewModel(FragmentDashboardSettingsLogoutBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
