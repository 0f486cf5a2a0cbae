/*
 * Leaderboard screen as a plain fragment. The constructor passes BaseFragment the
 * LeaderBoardViewModel class and the leader-board layout, and setViewModel hands the inherited
 * viewModel to the binding so the layout's expressions can use it.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardLeaderBoardBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.LeaderBoardViewModel;

public class LeaderBoardFragment extends BaseFragment<LeaderBoardViewModel, FragmentDashboardLeaderBoardBinding> {

    public LeaderBoardFragment() {
        super(LeaderBoardViewModel.class, R.layout.fragment_dashboard_leader_board);
    }

    @Override
    protected void setViewModel(FragmentDashboardLeaderBoardBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
