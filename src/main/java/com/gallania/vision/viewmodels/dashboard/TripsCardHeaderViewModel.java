/*
 * Trip list header card whose label is the total trip count formatted into a string resource. Two
 * headers match, in both isTheSame and compare, only when their counts are equal.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.viewmodels.BaseCardViewModel;

import java.time.Instant;

public class TripsCardHeaderViewModel extends BaseCardViewModel<TripsViewModel> {
  public Instant date;
  public int count;
  public String label;

  public TripsCardHeaderViewModel(TripsViewModel parent, int count) {
    super(R.layout.fragment_dashboard_trips_header, parent);
    this.count = count;
    // The count fills the format slot, so a count of 12 puts 12 into the total-trips text.
    this.label = String.format(VisionApp.getAppInstance().getString(R.string.trip_page_card_total_trip_count), count);
  }

  @Override
  public boolean isTheSame(BaseCardViewModel baseCardViewModel) {
    return baseCardViewModel instanceof TripsCardHeaderViewModel &&
        ((TripsCardHeaderViewModel) baseCardViewModel).count == this.count;
  }

  @Override
  public boolean compare(BaseCardViewModel baseCardViewModel) {
    return baseCardViewModel instanceof TripsCardHeaderViewModel &&
        ((TripsCardHeaderViewModel) baseCardViewModel).count == this.count;
  }
}
