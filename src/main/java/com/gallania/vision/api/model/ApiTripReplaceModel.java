/*
 * Pairs the id of a trip being replaced with a trip model, both set by chained with-methods.
 * equals compares only oldTripId and ignores trip.
 */
package com.gallania.vision.api.model;

import java.util.Objects;
import java.util.UUID;

public class ApiTripReplaceModel
{
	public UUID oldTripId;
	public ApiTripsModel trip;

	public ApiTripReplaceModel withOldTripId(UUID oldTripId)
	{
		this.oldTripId = oldTripId;
		return this;
	}

	public ApiTripReplaceModel withTrip(ApiTripsModel trip)
	{
		this.trip = trip;
		return this;
	}

	public boolean equals(ApiTripReplaceModel newItem)
	{
		return Objects.equals(oldTripId, newItem.oldTripId);
	}
}
