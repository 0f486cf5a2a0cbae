/*
 * Driving connection screen that binds a DrivingConnectionViewModel to the
 * fragment_dashboard_driving_connection layout; its directions class offers an action on to a
 * driving progress fragment.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardDrivingConnectionBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.DrivingConnectionViewModel;

public class DrivingConnectionFragment extends BaseFragment<DrivingConnectionViewModel, FragmentDashboardDrivingConnectionBinding> {

    public DrivingConnectionFragment() {
        // Supplies the view model class and layout resource that the BaseFragment constructor
        // takes.
        super(DrivingConnectionViewModel.class, R.layout.fragment_dashboard_driving_connection);
    }

    @Override
    protected void setViewModel(FragmentDashboardDrivingConnectionBinding viewDataBinding) {
        // Sets only the layout variable; unlike the assets screen, the view model does not get the
        // binding.
        viewDataBinding.setViewModel(viewModel);
    }
}
