package com.gallania.vision.ui.fragments.dashboard;

import androidx.annotation.NonNull;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardSettingsTutorialsBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.SettingsTutorialsViewModel;

/**
 * Settings tutorials screen of application.
 */
public class SettingsTutorialsFragment
        extends BaseFragment<SettingsTutorialsViewModel, FragmentDashboardSettingsTutorialsBinding> {

    /**
     * Default constructor.
     */
    public SettingsTutorialsFragment() {
        // Hands the view model class and layout to the base fragment, which uses them to build the
        // view model and inflate the binding.
        super(SettingsTutorialsViewModel.class, R.layout.fragment_dashboard_settings_tutorials);
    }

    /**
     * Sets view model for dataBinding in xml.
     * @param viewDataBinding Data binding implementation class.
     */
    @Override
    protected void setViewModel(@NonNull FragmentDashboardSettingsTutorialsBinding viewDataBinding) {
        // Without this the layout's data binding expressions would see a null view model and show
        // nothing.
        viewDataBinding.setViewModel(viewModel);
    }
}
