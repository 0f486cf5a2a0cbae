/*
 * A home card about location services being off. It carries no data, and both comparisons always
 * return false.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.BaseCardViewModel;

public class LocationServicesCardViewModel extends BaseCardViewModel<HomeViewModel> {
    public LocationServicesCardViewModel(HomeViewModel viewModel) {
        super(R.layout.component_card_home_location_services, viewModel);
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
