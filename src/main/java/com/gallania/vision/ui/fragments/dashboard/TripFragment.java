/*
 * Hosts the trip screen: the constructor ties TripViewModel to the fragment_dashboard_trip layout
 * for BaseFragment, and setViewModel passes that view model to the generated binding so the layout
 * can bind to it.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.annotation.NonNull;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardTripBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.TripViewModel;

/**
 * Fragment that holds {@link TripViewModel} and {@link FragmentDashboardTripBinding}.
 */
public class TripFragment extends BaseFragment<TripViewModel, FragmentDashboardTripBinding> {
    /**
     * Creates new instance of {@link TripFragment}.
     */
    public TripFragment() {
        super(TripViewModel.class, R.layout.fragment_dashboard_trip);
    }

    @Override
    protected void setViewModel(@NonNull FragmentDashboardTripBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
