/*
 * Trip list footer card with no data: isTheSame and compare both accept any other footer card and
 * reject every other type.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.BaseCardViewModel;

public class TripsCardFooterViewModel extends BaseCardViewModel<TripsViewModel> {
  public TripsCardFooterViewModel(TripsViewModel parent) {
    super(R.layout.fragment_dashboard_trips_footer, parent);
  }

  @Override
  public boolean isTheSame(BaseCardViewModel baseCardViewModel) {
    return baseCardViewModel instanceof TripsCardFooterViewModel;
  }

  @Override
  public boolean compare(BaseCardViewModel baseCardViewModel) {
    return baseCardViewModel instanceof TripsCardFooterViewModel;
  }
}
