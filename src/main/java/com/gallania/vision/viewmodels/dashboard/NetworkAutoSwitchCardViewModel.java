/*
 * A home card about network auto-switch. It carries no data, and both comparisons always return
 * false.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.BaseCardViewModel;

public class NetworkAutoSwitchCardViewModel extends BaseCardViewModel<HomeViewModel> {
    public NetworkAutoSwitchCardViewModel(HomeViewModel viewModel) {
        super(R.layout.component_card_home_network_auto_switch, viewModel);
    }

    @Override
    public boolean compare(BaseCardViewModel item) {
        return false;
    }

    @Override
    public boolean isTheSame(BaseCardViewModel viewModel) {
        return false;
    }
}
