package com.gallania.vision.ui.fragments.dashboard;

import androidx.annotation.NonNull;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardHomeBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.HomeViewModel;

/**
 * Home tab of the dashboard (nav_dashboard_home, the graph's start): holds {@link HomeViewModel}
 * and {@link FragmentDashboardHomeBinding}.
 */
public class HomeFragment extends BaseFragment<HomeViewModel, FragmentDashboardHomeBinding> {
    /**
     * The framework recreates fragments through this no-argument constructor, so subclasses must
     * keep one.
     */
    public HomeFragment() {
        super(HomeViewModel.class, R.layout.fragment_dashboard_home);
    }

    @Override
    protected void setViewModel(@NonNull FragmentDashboardHomeBinding viewDataBinding) {
        // Called by BaseFragment as the view is inflated, before the view model gets its view.
        viewDataBinding.setViewModel(viewModel);
    }
}
