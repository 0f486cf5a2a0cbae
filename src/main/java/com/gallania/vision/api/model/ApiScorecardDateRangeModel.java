/*
 * Carries a from and to Instant pair, set by chained with methods that return the same object; the
 * typed equals compares both with Objects.equals, so two null bounds match, and it throws on a
 * null argument.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.Objects;

public class ApiScorecardDateRangeModel {

    public Instant fromDate;
    public Instant toDate;

    public ApiScorecardDateRangeModel withFromDate(Instant newValue) {
        this.fromDate = newValue;
        return this;
    }

    public ApiScorecardDateRangeModel withToDate(Instant newValue) {
        this.toDate = newValue;
        return this;
    }

    public boolean equals(ApiScorecardDateRangeModel newItem) {
        return 
            Objects.equals(this.fromDate, newItem.fromDate) &&
            Objects.equals(this.toDate, newItem.toDate);
    }
}
