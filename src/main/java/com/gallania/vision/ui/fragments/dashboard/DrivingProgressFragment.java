/*
 * Driving progress screen that binds a DrivingProgressViewModel to the
 * fragment_dashboard_driving_progress layout through the same BaseFragment path as the other
 * dashboard screens.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardDrivingProgressBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.DrivingProgressViewModel;

public class DrivingProgressFragment extends BaseFragment<DrivingProgressViewModel, FragmentDashboardDrivingProgressBinding> {

    public DrivingProgressFragment() {
        // Supplies the view model class and layout id that the BaseFragment constructor takes.
        super(DrivingProgressViewModel.class, R.layout.fragment_dashboard_driving_progress);
    }

    @Override
    protected void setViewModel(FragmentDashboardDrivingProgressBinding viewDataBinding) {
        // Binds the view model into the layout's expressions; the view model does not get the
        // binding.
        viewDataBinding.setViewModel(viewModel);
    }
}
