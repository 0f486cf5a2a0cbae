/*
 * Hosts the fleet banner screen: the constructor pairs FleetBannerViewModel with the
 * fragment_login_fleet_banner layout for BaseFragment, and setViewModel passes that view model to
 * the generated binding for the layout's expressions.
 */
package com.gallania.vision.ui.fragments.login;

import androidx.annotation.NonNull;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentLoginFleetBannerBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.login.FleetBannerViewModel;

/**
 * Class which initializes fleet banner screen.
 */
public class FleetBannerFragment extends BaseFragment<FleetBannerViewModel, FragmentLoginFleetBannerBinding> {
    /**
     * Creates new instance of {@link FleetBannerFragment}.
     */
    public FleetBannerFragment() {
        super(FleetBannerViewModel.class, R.layout.fragment_login_fleet_banner);
    }

    @Override
    protected void setViewModel(@NonNull FragmentLoginFleetBannerBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
