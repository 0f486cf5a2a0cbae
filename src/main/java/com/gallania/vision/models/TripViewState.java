/*
 * Holds mutable view state for trips: date range, map and toolbar settings, the selected position
 * and trip, and paging flags. Chained with* setters each assign one field and return this, and
 * cleanCustomDataRange resets the custom range and paging in one call.
 */
package com.gallania.vision.models;

import java.time.Instant;

public class TripViewState {

    public int     dateRange;
    public int     lastDateRange = 0;
    public boolean isMapVisible;
    public boolean showToolBarText;
    public String  toolBarText;
    public boolean positionSwapped;
    /**
     * A new instance starts at 0, not -1, so hasSelectedTrip returns true until -1 is set.
     */
    public int     currentPosition;

    // Custom data range
    public Instant dateBegin;
    public Instant dateEnd;
    /**
     * Defaults to 0 on construction, while cleanCustomDataRange sets it to 1.
     */
    public int     currentPageNumber;
    public boolean hasMoreTrips;
    public boolean isLoadingMoreTrips;

    public TripViewState() {
    }

    public TripViewState withIsMapVisible(boolean isMapVisible) {
        this.isMapVisible = isMapVisible;
        return this;
    }

    public TripViewState withCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public TripViewState withDateRange(int dateRange) {
        this.dateRange = dateRange;
        return this;
    }

    public TripViewState withDateBegin(Instant dateBegin) {
        this.dateBegin = dateBegin;
        return this;
    }

    public TripViewState withDateEnd(Instant dateEnd) {
        this.dateEnd = dateEnd;
        return this;
    }

    public TripViewState withLastDateRange(int lastDateRange) {
        this.lastDateRange = lastDateRange;
        return this;
    }

    public TripViewState withShowToolBarText(boolean showToolBarText) {
        this.showToolBarText = showToolBarText;
        return this;
    }

    public TripViewState withToolBarText(String toolBarText) {
        this.toolBarText = toolBarText;
        return this;
    }

    public TripViewState withPositionSwapped(boolean positionSwapped) {
        this.positionSwapped = positionSwapped;
        return this;
    }

    public ApiTripsModelWrapper trip;

    public TripViewState withTrip(ApiTripsModelWrapper trip) {
        this.trip = trip;
        return this;
    }

    public TripViewState withCurrentPageNumber(int currentPageNumber) {
        this.currentPageNumber = currentPageNumber;
        return this;
    }

    public TripViewState withHasMoreTrips(boolean hasMoreTrips) {
        this.hasMoreTrips = hasMoreTrips;
        return this;
    }

    public TripViewState withIsLoadingMoreTrips(boolean isLoadingMoreTrips) {
        this.isLoadingMoreTrips = isLoadingMoreTrips;
        return this;
    }

    /**
     * Only -1 means no selection: withCurrentPosition(-1) gives false, and 0 or any other value,
     * even -2, gives true.
     */
    public boolean hasSelectedTrip() {
        return currentPosition != -1;
    }

    /**
     * Leaves dateRange, lastDateRange, the selection and trip untouched, and returns this so
     * further with* calls can follow.
     */
    public TripViewState cleanCustomDataRange() {
        dateBegin         = null;
        dateEnd           = null;
        currentPageNumber = 1;
        hasMoreTrips      = false;
        isLoadingMoreTrips = false;

        return this;
    }
}
