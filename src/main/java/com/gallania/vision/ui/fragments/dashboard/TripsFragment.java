/*
 * Hosts the trips screen: the constructor gives BaseFragment the TripsViewModel class and the
 * fragment_dashboard_trips layout, and setViewModel stores that view model in the generated
 * binding so the layout's expressions can use it.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.annotation.NonNull;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardTripsBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.TripsViewModel;

/**
 * Fragment that holds {@link TripsViewModel} and {@link FragmentDashboardTripsBinding}.
 */
public class TripsFragment extends BaseFragment<TripsViewModel, FragmentDashboardTripsBinding> {
    /**
     * Creates new instance of {@link TripsFragment}.
     */
    public TripsFragment() {
        super(TripsViewModel.class, R.layout.fragment_dashboard_trips);
    }

    @Override
    protected void setViewModel(@NonNull FragmentDashboardTripsBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
