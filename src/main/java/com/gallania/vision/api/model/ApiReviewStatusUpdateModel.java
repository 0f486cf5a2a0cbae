package com.gallania.vision.api.model;

import java.util.UUID;

/**
 * Pairs a trip event id with a new review status. reviewStatus defaults to 0 when never set.
 */
public class ApiReviewStatusUpdateModel {
    public UUID tripEventId;
    public int reviewStatus;

    public ApiReviewStatusUpdateModel withTripEventId(UUID tripEventId) {
        this.tripEventId = tripEventId;
        return this;
    }

    public ApiReviewStatusUpdateModel withReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
        return this;
    }

    /**
     * tripEventId is compared by reference, so an equal UUID held in a separate object does not
     * match.
     */
    public boolean equals(ApiReviewStatusUpdateModel newItem) {
        return  tripEventId == newItem.tripEventId &&
         reviewStatus == newItem.reviewStatus;
    }
}
