/*
 * Dashboard assets screen that binds an AssetsViewModel to the fragment_dashboard_assets layout
 * and, unlike the other dashboard screens here, also hands the binding object itself to the view
 * model.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardAssetsBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.AssetsViewModel;

public class AssetsFragment extends BaseFragment<AssetsViewModel, FragmentDashboardAssetsBinding> {

    public AssetsFragment() {
        // Passes the view model class and layout resource to the BaseFragment constructor, which
        // takes those two values.
        super(AssetsViewModel.class, R.layout.fragment_dashboard_assets);
    }

    @Override
    protected void setViewModel(FragmentDashboardAssetsBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
        // Gives the view model the binding as well, so it can reach the views directly and not
        // only through the layout's bound expressions.
        viewModel.setViewDataBinding(viewDataBinding);
    }
}
