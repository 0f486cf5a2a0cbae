package com.gallania.vision.ui.fragments.dashboard;

import androidx.annotation.NonNull;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardSettingsPreferencesBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.SettingsPreferencesViewModel;

/**
 * Preferences fragment of application.
 */
public class SettingsPreferencesFragment
        extends BaseFragment<SettingsPreferencesViewModel, FragmentDashboardSettingsPreferencesBinding> {

    /**
     * Default constructor.
     */
    public SettingsPreferencesFragment() {
        // Hands the view model class and layout to the base fragment, which uses them to build the
        // view model and inflate the binding.
        super(SettingsPreferencesViewModel.class, R.layout.fragment_dashboard_settings_preferences);
    }

    /**
     * Sets view model for dataBinding in xml.
     * @param viewDataBinding Data binding implementation class.
     */
    @Override
    protected void setViewModel(@NonNull FragmentDashboardSettingsPreferencesBinding viewDataBinding) {
        // Without this the layout's data binding expressions would see a null view model and show
        // nothing.
        viewDataBinding.setViewModel(viewModel);
    }
}
