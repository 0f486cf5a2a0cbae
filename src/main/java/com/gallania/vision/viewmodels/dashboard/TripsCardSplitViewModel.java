/*
 * Trip list divider card that holds a trip count and a date, with a label built from the count
 * through a string resource.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.viewmodels.BaseCardViewModel;

import java.time.Instant;

public class TripsCardSplitViewModel extends BaseCardViewModel<TripsViewModel> {
  public int count;
  public Instant date;
  public String label;

  public TripsCardSplitViewModel(TripsViewModel parent, int count, Instant date) {
    super(R.layout.fragment_dashboard_trips_split, parent);
    this.count = count;
    this.date = date;
    // Only the count goes into the label; the date is kept for the comparisons below.
    this.label = String.format(VisionApp.getAppInstance().getString(R.string.trip_page_card_split_trip_count), count);
  }

  @Override
  public boolean isTheSame(BaseCardViewModel baseCardViewModel) {
    // isTheSame and compare apply the same test: the other card must be a split card with an equal
    // count and a date that passes the == check.
    return baseCardViewModel instanceof TripsCardSplitViewModel &&
        ((TripsCardSplitViewModel) baseCardViewModel).count == this.count &&
        ((TripsCardSplitViewModel) baseCardViewModel).date == this.date;
  }

  @Override
  public boolean compare(BaseCardViewModel baseCardViewModel) {
    return baseCardViewModel instanceof TripsCardSplitViewModel &&
        ((TripsCardSplitViewModel) baseCardViewModel).count == this.count &&
        ((TripsCardSplitViewModel) baseCardViewModel).date == this.date;
  }
}
