/*
 * Extends a trip model with a count of valid events, where dismissed events and events of type 10
 * are left out. The copy constructor takes each listed field from a plain trip model and then
 * computes the count. Fields such as the events list are assigned by reference, so the wrapper and
 * the source model share them. Code that changes events later must call calculateValidEventCount
 * again.
 */
package com.gallania.vision.models;

import com.gallania.vision.api.model.ApiConstants;
import com.gallania.vision.api.model.ApiTripEventsModel;
import com.gallania.vision.api.model.ApiTripsModel;

public class ApiTripsModelWrapper extends ApiTripsModel {
    public int validEventCount;

    public ApiTripsModelWrapper() {
    }

    /**
     * Copies fields by plain assignment, so lists and nested objects are shared with the given
     * model, not duplicated.
     */
    public ApiTripsModelWrapper(ApiTripsModel model) {
        this.assetId = model.assetId;
        this.availableEventCount = model.availableEventCount;
        this.clientId = model.clientId;
        this.createdAt = model.createdAt;
        this.dashcamId = model.dashcamId;
        this.distanceInKMs = model.distanceInKMs;
        this.driverId = model.driverId;
        this.driverRefId = model.driverRefId;
        this.durationInMinutes = model.durationInMinutes;
        this.endLat = model.endLat;
        this.endLong = model.endLong;
        this.isAssetUnknown = model.isAssetUnknown;
        this.isPendingBi = model.isPendingBi;
        this.isSynced = model.isSynced;
        this.lastChangedAt = model.lastChangedAt;
        this.mountWarning = model.mountWarning;
        this.provider = model.provider;
        this.startAddress = model.startAddress;
        this.startedAt = model.startedAt;
        this.startLat = model.startLat;
        this.startLong = model.startLong;
        this.startType = model.startType;
        this.state = model.state;
        this.stopAddress = model.stopAddress;
        this.stoppedAt = model.stoppedAt;
        this.stopType = model.stopType;
        this.totalEventCount = model.totalEventCount;
        this.tripGroup = model.tripGroup;
        this.tripId = model.tripId;
        this.tripRefId = model.tripRefId;
        this.key = model.key;
        this.isDriverCameraEnabled = model.isDriverCameraEnabled;
        this.detail = model.detail;
        this.snapshots = model.snapshots;
        this.events = model.events;
        this.snapshotsRoad = model.snapshotsRoad;
        this.index = model.index;
        this.action = model.action;
        this.asset = model.asset;

        // Must run after events is assigned above, because the count is read from this object's
        // own events field.
        calculateValidEventCount();
    }

    public void calculateValidEventCount()
    {
        // Calculate Valid Event Count
        validEventCount = 0;
        // A null events list leaves the count at zero.
        if (events != null) {
            // Assume everything is valid
            validEventCount = events.size();
            // Reduce invalid events count
            for (ApiTripEventsModel event : events) {
                // Five events with one dismissed and one of type 10 give 5 - 2 = 3. An event that
                // is both dismissed and of type 10 is subtracted only once, because both tests sit
                // in a single if.
                if (event.reviewStatus == ApiConstants.ReviewStatusTypeDismissed || event.eventType == 10) validEventCount--;
            }
        }
    }

    /**
     * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
     * static type is ApiTripsModelWrapper. It adds the valid count to the parent's comparison.
     */
    public boolean equals(ApiTripsModelWrapper newItem) {
        return super.equals(newItem)
                && validEventCount == newItem.validEventCount;
    }
}
