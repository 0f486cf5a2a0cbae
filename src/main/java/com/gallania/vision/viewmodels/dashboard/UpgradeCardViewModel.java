/*
 * Home card that only shows the upgrade layout; compare and isTheSame always return false, so it
 * never matches any card, not even another upgrade card.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.BaseCardViewModel;

public class UpgradeCardViewModel extends BaseCardViewModel<HomeViewModel> {
    public UpgradeCardViewModel(HomeViewModel hostViewModel) {
        super(R.layout.component_card_home_upgrade, hostViewModel);
    }

    @Override
    public boolean compare(BaseCardViewModel item) {
        return false;
    }

    @Override
    public boolean isTheSame(BaseCardViewModel item) {
        return false;
    }
}
