package com.gallania.vision.api.model;

import java.util.Objects;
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
     * tripEventId is compared by value, so an equal UUID held in a separate object
     * matches.
     */
    public boolean equals(ApiReviewStatusUpdateModel newItem) {
        return  Objects.equals(tripEventId, newItem.tripEventId) &&
         reviewStatus == newItem.reviewStatus;
    }
}
