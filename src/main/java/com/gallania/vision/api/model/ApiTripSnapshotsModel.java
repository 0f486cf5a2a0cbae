/*
 * Carries one trip snapshot, made of a time, a position, a speed and ids, as public fields set
 * through chained with-methods that each return the same instance.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.Objects;
import java.util.UUID;

public class ApiTripSnapshotsModel
{
	public Instant createdAt;
	/**
	 * latitude, longitude and speed are primitive doubles, so values never set read as 0.0.
	 */
	public double latitude;
	public double longitude;
	public double speed;
	public UUID tripId;
	public UUID tripSnapshotId;
	public UUID key;
	public int action;

	public ApiTripSnapshotsModel withCreatedAt(Instant createdAt)
	{
		this.createdAt = createdAt;
		return this;
	}

	public ApiTripSnapshotsModel withLatitude(double latitude)
	{
		this.latitude = latitude;
		return this;
	}

	public ApiTripSnapshotsModel withLongitude(double longitude)
	{
		this.longitude = longitude;
		return this;
	}

	public ApiTripSnapshotsModel withSpeed(double speed)
	{
		this.speed = speed;
		return this;
	}

	public ApiTripSnapshotsModel withTripId(UUID tripId)
	{
		this.tripId = tripId;
		return this;
	}

	public ApiTripSnapshotsModel withTripSnapshotId(UUID tripSnapshotId)
	{
		this.tripSnapshotId = tripSnapshotId;
		return this;
	}

	public ApiTripSnapshotsModel withKey(UUID key)
	{
		this.key = key;
		return this;
	}

	public ApiTripSnapshotsModel withAction(int action)
	{
		this.action = action;
		return this;
	}

	/**
	 * Uses Objects.equals for the time and the ids and == for the doubles, so a NaN field never
	 * matches. action is left out of the comparison, and a null newItem throws
	 * NullPointerException.
	 */
	public boolean equals(ApiTripSnapshotsModel newItem)
	{
		return Objects.equals(createdAt, newItem.createdAt)
			&& latitude == newItem.latitude
			&& longitude == newItem.longitude
			&& speed == newItem.speed
			&& Objects.equals(tripId, newItem.tripId)
			&& Objects.equals(tripSnapshotId, newItem.tripSnapshotId)
			&& Objects.equals(key, newItem.key);
	}
}
