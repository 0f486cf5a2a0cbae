/*
 * Score card screen as a plain fragment. BaseFragment receives the ScoreCardViewModel class and
 * the scorecard layout, and setViewModel exposes the inherited viewModel to the layout's binding
 * expressions.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardScorecardBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.ScoreCardViewModel;

public class ScoreCardFragment extends BaseFragment<ScoreCardViewModel, FragmentDashboardScorecardBinding> {
    public ScoreCardFragment() {
        super(ScoreCardViewModel.class, R.layout.fragment_dashboard_scorecard);
    }

    @Override
    protected void setViewModel(FragmentDashboardScorecardBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
