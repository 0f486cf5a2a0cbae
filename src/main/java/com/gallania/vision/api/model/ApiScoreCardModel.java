/*
 * Holds one driver's score card as plain public fields: the period as a code and two bounds, rank
 * and score, trip totals and a count for each kind of event. Instances are built by chaining the
 * with methods, each assigning one field and returning the same object, so new
 * ApiScoreCardModel().withRank(3).withRankTotal(40) yields a single instance with both set. Fields
 * not set keep Java defaults: 0 for ints and null for the id and the dates. The typed equals
 * compares the stored values and is the only behaviour beyond assignment.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.Objects;
import java.util.UUID;

public class ApiScoreCardModel {

    /**
     * dateRange is an int code kept beside fromDate and toDate; nothing here derives one from the
     * others or checks that fromDate precedes toDate, so the caller sets all three consistently.
     */
    public int dateRange;
    public UUID driverId;
    public Instant fromDate;
    public Instant toDate;
    /**
     * rank and rankTotal are set independently with no range check, so a rank of 45 out of 40 is
     * stored as given.
     */
    public int rank;
    public int rankTotal;
    /**
     * score and scoreLevel are separate ints; setting score does not recompute scoreLevel.
     */
    public int score;
    public int scoreLevel;
    public int tripsCount;
    public int tripsDistanceInKm;
    public int tripsDurationInMinutes;
    /**
     * eventTotal is not computed from the per-kind counts below: after withEventSpeedingCount(2)
     * and withEventTailgatingCount(1) it stays 0 until withEventTotal is called.
     */
    public int eventTotal;
    public int eventSpeedingCount;
    public int eventHarshAccelerationCount;
    public int eventHarshBreakingCount;
    public int eventHarshCorneringCount;
    public int eventTailgatingCount;
    public int eventRollingStopCount;
    public int eventLaneDriffitingCount;
    public int eventCustomEventCount;
    public int eventDistractedDrivingCount;
    public int eventFatiguedDrivingCount;
    public int eventDashcamUnpluggedCount;
    public int eventForwardCollisionWarningCount;
    public int eventPhoneDistractionCount;

    /**
     * Like every with method here, assigns without validation and returns this for chaining; if a
     * chain sets a field twice the later call wins, and negative values are kept as passed.
     */
    public ApiScoreCardModel withDateRange(int newValue) {
        this.dateRange = newValue;
        return this;
    }

    public ApiScoreCardModel withDriverId(UUID newValue) {
        this.driverId = newValue;
        return this;
    }

    public ApiScoreCardModel withFromDate(Instant newValue) {
        this.fromDate = newValue;
        return this;
    }

    public ApiScoreCardModel withToDate(Instant newValue) {
        this.toDate = newValue;
        return this;
    }

    public ApiScoreCardModel withRank(int newValue) {
        this.rank = newValue;
        return this;
    }

    public ApiScoreCardModel withRankTotal(int newValue) {
        this.rankTotal = newValue;
        return this;
    }

    public ApiScoreCardModel withScore(int newValue) {
        this.score = newValue;
        return this;
    }

    public ApiScoreCardModel withScoreLevel(int newValue) {
        this.scoreLevel = newValue;
        return this;
    }

    public ApiScoreCardModel withTripsCount(int newValue) {
        this.tripsCount = newValue;
        return this;
    }

    public ApiScoreCardModel withTripsDistanceInKm(int newValue) {
        this.tripsDistanceInKm = newValue;
        return this;
    }

    public ApiScoreCardModel withTripsDurationInMinutes(int newValue) {
        this.tripsDurationInMinutes = newValue;
        return this;
    }

    public ApiScoreCardModel withEventTotal(int newValue) {
        this.eventTotal = newValue;
        return this;
    }

    public ApiScoreCardModel withEventSpeedingCount(int newValue) {
        this.eventSpeedingCount = newValue;
        return this;
    }

    public ApiScoreCardModel withEventHarshAccelerationCount(int newValue) {
        this.eventHarshAccelerationCount = newValue;
        return this;
    }

    public ApiScoreCardModel withEventHarshBreakingCount(int newValue) {
        this.eventHarshBreakingCount = newValue;
        return this;
    }

    public ApiScoreCardModel withEventHarshCorneringCount(int newValue) {
        this.eventHarshCorneringCount = newValue;
        return this;
    }

    public ApiScoreCardModel withEventTailgatingCount(int newValue) {
        this.eventTailgatingCount = newValue;
        return this;
    }

    public ApiScoreCardModel withEventRollingStopCount(int newValue) {
        this.eventRollingStopCount = newValue;
        return this;
    }

    public ApiScoreCardModel withEventLaneDriffitingCount(int newValue) {
        this.eventLaneDriffitingCount = newValue;
        return this;
    }

    public ApiScoreCardModel withEventCustomEventCount(int newValue) {
        this.eventCustomEventCount = newValue;
        return this;
    }

    public ApiScoreCardModel withEventDistractedDrivingCount(int newValue) {
        this.eventDistractedDrivingCount = newValue;
        return this;
    }

    public ApiScoreCardModel withEventFatiguedDrivingCount(int newValue) {
        this.eventFatiguedDrivingCount = newValue;
        return this;
    }

    public ApiScoreCardModel withEventDashcamUnpluggedCount(int newValue) {
        this.eventDashcamUnpluggedCount = newValue;
        return this;
    }

    public ApiScoreCardModel withEventForwardCollisionWarningCount(int newValue) {
        this.eventForwardCollisionWarningCount = newValue;
        return this;
    }

    /**
     * Sets eventPhoneDistractionCount even though, unlike the other event setters, its name has no
     * Count suffix.
     */
    public ApiScoreCardModel withEventPhoneDistraction(int newValue) {
        this.eventPhoneDistractionCount = newValue;
        return this;
    }

    /**
     * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
     * static type is ApiScoreCardModel; collections and calls through Object still compare by
     * identity. A null argument throws NullPointerException at the first field read.
     */
    public boolean equals(ApiScoreCardModel newItem) {
        // Ints are compared with == and the UUID and Instant fields with Objects.equals, so two
        // null driver ids match while null against a value does not; the chain stops at the first
        // mismatch.
        return 
            this.dateRange == newItem.dateRange &&
            Objects.equals(this.driverId, newItem.driverId) &&
            Objects.equals(this.fromDate, newItem.fromDate) &&
            Objects.equals(this.toDate, newItem.toDate) &&
            this.rank == newItem.rank &&
            this.rankTotal == newItem.rankTotal &&
            this.score == newItem.score &&
            this.scoreLevel == newItem.scoreLevel &&
            this.tripsCount == newItem.tripsCount &&
            this.tripsDistanceInKm == newItem.tripsDistanceInKm &&
            this.tripsDurationInMinutes == newItem.tripsDurationInMinutes &&
            this.eventTotal == newItem.eventTotal &&
            this.eventSpeedingCount == newItem.eventSpeedingCount &&
            this.eventHarshAccelerationCount == newItem.eventHarshAccelerationCount &&
            this.eventHarshBreakingCount == newItem.eventHarshBreakingCount &&
            this.eventHarshCorneringCount == newItem.eventHarshCorneringCount &&
            this.eventTailgatingCount == newItem.eventTailgatingCount &&
            this.eventRollingStopCount == newItem.eventRollingStopCount &&
            this.eventLaneDriffitingCount == newItem.eventLaneDriffitingCount &&
            this.eventCustomEventCount == newItem.eventCustomEventCount &&
            this.eventDistractedDrivingCount == newItem.eventDistractedDrivingCount &&
            this.eventFatiguedDrivingCount == newItem.eventFatiguedDrivingCount &&
            this.eventDashcamUnpluggedCount == newItem.eventDashcamUnpluggedCount &&
            this.eventForwardCollisionWarningCount == newItem.eventForwardCollisionWarningCount &&
            this.eventPhoneDistractionCount == newItem.eventPhoneDistractionCount;
    }
}
