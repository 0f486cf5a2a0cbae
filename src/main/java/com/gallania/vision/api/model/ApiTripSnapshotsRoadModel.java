/*
 * Carries one road point of a trip as public fields: a time, coordinates, an int order value, an
 * original-snapshot flag and ids. The fields are filled by chained with-methods that each return
 * the same instance.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.Objects;
import java.util.UUID;

public class ApiTripSnapshotsRoadModel
{
	public Instant createdAt;
	/**
	 * isOriginalSnapshot is a primitive boolean, so an instance built without
	 * withIsOriginalSnapshot reads false, and snapshotOrder likewise defaults to 0.
	 */
	public boolean isOriginalSnapshot;
	public double latitude;
	public double longitude;
	public int snapshotOrder;
	public UUID tripId;
	public UUID tripSnapshotRoadId;
	public UUID key;
	public int action;

	public ApiTripSnapshotsRoadModel withCreatedAt(Instant createdAt)
	{
		this.createdAt = createdAt;
		return this;
	}

	public ApiTripSnapshotsRoadModel withIsOriginalSnapshot(boolean isOriginalSnapshot)
	{
		this.isOriginalSnapshot = isOriginalSnapshot;
		return this;
	}

	public ApiTripSnapshotsRoadModel withLatitude(double latitude)
	{
		this.latitude = latitude;
		return this;
	}

	public ApiTripSnapshotsRoadModel withLongitude(double longitude)
	{
		this.longitude = longitude;
		return this;
	}

	public ApiTripSnapshotsRoadModel withSnapshotOrder(int snapshotOrder)
	{
		this.snapshotOrder = snapshotOrder;
		return this;
	}

	public ApiTripSnapshotsRoadModel withTripId(UUID tripId)
	{
		this.tripId = tripId;
		return this;
	}

	public ApiTripSnapshotsRoadModel withTripSnapshotRoadId(UUID tripSnapshotRoadId)
	{
		this.tripSnapshotRoadId = tripSnapshotRoadId;
		return this;
	}

	public ApiTripSnapshotsRoadModel withKey(UUID key)
	{
		this.key = key;
		return this;
	}

	public ApiTripSnapshotsRoadModel withAction(int action)
	{
		this.action = action;
		return this;
	}

	/**
	 * Compares every field except action: Objects.equals for the time and the ids, and == for the
	 * flag, the order and the doubles, so NaN coordinates never match. As an overload of equals,
	 * it runs only when the argument is typed as this class, and a null argument throws
	 * NullPointerException.
	 */
	public boolean equals(ApiTripSnapshotsRoadModel newItem)
	{
		return Objects.equals(createdAt, newItem.createdAt)
			&& isOriginalSnapshot == newItem.isOriginalSnapshot
			&& latitude == newItem.latitude
			&& longitude == newItem.longitude
			&& snapshotOrder == newItem.snapshotOrder
			&& Objects.equals(tripId, newItem.tripId)
			&& Objects.equals(tripSnapshotRoadId, newItem.tripSnapshotRoadId)
			&& Objects.equals(key, newItem.key);
	}
}
