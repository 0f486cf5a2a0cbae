/*
 * Wraps one trip for the home card list, along with flags for whether the trip is pending and
 * whether its date shows. A tap on the card goes back to the host HomeViewModel, which opens the
 * trips screen with the map visible. isSmartCam is worked out once, from the trip's provider
 * field.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.models.ApiTripsModelWrapper;
import com.gallania.vision.viewmodels.BaseCardViewModel;

/**
 * Card for the single latest trip on the home screen. compare checks the trip id alone; isTheSame
 * also checks showDate and the pending state, so a change in either rebinds the card.
 */
public class HomeTripCardViewModel extends BaseCardViewModel<HomeViewModel> {
    public ApiTripsModelWrapper model;
    public boolean isSmartCam;
    public boolean showDate;
    public boolean isPendingTrip;

    public HomeTripCardViewModel(HomeViewModel viewModel, ApiTripsModelWrapper model, boolean showDate, boolean isPendingTrip) {
        super(R.layout.component_card_home_trip, viewModel);
        this.model = model;
        this.showDate = showDate;
        this.isPendingTrip = isPendingTrip;
        // Any nonzero provider counts as a smart cam. The flag is set only here, so a later change
        // to model.provider does not update it.
        isSmartCam = model.provider != 0;
    }

    @Override
    public boolean compare(BaseCardViewModel item) {
        if (!(item instanceof HomeTripCardViewModel)) {
            return false;
        }

        HomeTripCardViewModel card = (HomeTripCardViewModel) item;

        if (card == null){
            return false;
        }

        return card.model.tripId == model.tripId;
    }

    @Override
    public boolean isTheSame(BaseCardViewModel item) {

        if (!(item instanceof HomeTripCardViewModel)) {
            return false;
        }

        HomeTripCardViewModel card = (HomeTripCardViewModel) item;
        if (card == null) {
            return false;
        }

        return card.model.tripId == model.tripId
                && card.showDate == showDate
                && card.isPendingTrip == isPendingTrip;
    }
    /**
     * No trip id is passed on. The host builds a fixed trips view state that does not depend on
     * which trip this card shows.
     */
    public void showMap(){
        hostViewModel.showTrip();
    }
}
