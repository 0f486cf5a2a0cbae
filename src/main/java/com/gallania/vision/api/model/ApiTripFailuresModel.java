/*
 * Holds one trip-failure record as public fields that callers fill by chaining the with-methods,
 * each of which assigns one field and returns the same instance. No field is checked or defaulted,
 * so reference fields start null and numeric ones start at zero. The typed equals is the only
 * member that reads the fields back.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.Objects;
import java.util.UUID;

public class ApiTripFailuresModel
{
	public String apiVersion;
	public String appVersion;
	public UUID assetId;
	public UUID clientId;
	public Instant createdAt;
	public String deviceManufacturer;
	public String deviceModel;
	public String deviceOS;
	public String deviceOSVersion;
	public UUID driverId;
	/**
	 * lat and lng are primitive doubles, so an unset coordinate reads as 0.0 and cannot be told
	 * apart from a real zero.
	 */
	public double lat;
	public double lng;
	public String providerSdkVersion;
	/**
	 * reason, startType and action are plain ints with no range check, so any value a caller
	 * passes is kept as given.
	 */
	public int reason;
	public int startType;
	public UUID tripFailureId;
	public String tripRefId;
	public String wifiSSID;
	public UUID key;
	public int action;

	/**
	 * Returning this lets calls chain, as in new ApiTripFailuresModel().withLat(1.5).withLng(2.5).
	 * The chain changes one object and creates no copy.
	 */
	public ApiTripFailuresModel withApiVersion(String apiVersion)
	{
		this.apiVersion = apiVersion;
		return this;
	}

	public ApiTripFailuresModel withAppVersion(String appVersion)
	{
		this.appVersion = appVersion;
		return this;
	}

	public ApiTripFailuresModel withAssetId(UUID assetId)
	{
		this.assetId = assetId;
		return this;
	}

	public ApiTripFailuresModel withClientId(UUID clientId)
	{
		this.clientId = clientId;
		return this;
	}

	public ApiTripFailuresModel withCreatedAt(Instant createdAt)
	{
		this.createdAt = createdAt;
		return this;
	}

	public ApiTripFailuresModel withDeviceManufacturer(String deviceManufacturer)
	{
		this.deviceManufacturer = deviceManufacturer;
		return this;
	}

	public ApiTripFailuresModel withDeviceModel(String deviceModel)
	{
		this.deviceModel = deviceModel;
		return this;
	}

	public ApiTripFailuresModel withDeviceOS(String deviceOS)
	{
		this.deviceOS = deviceOS;
		return this;
	}

	public ApiTripFailuresModel withDeviceOSVersion(String deviceOSVersion)
	{
		this.deviceOSVersion = deviceOSVersion;
		return this;
	}

	public ApiTripFailuresModel withDriverId(UUID driverId)
	{
		this.driverId = driverId;
		return this;
	}

	public ApiTripFailuresModel withLat(double lat)
	{
		this.lat = lat;
		return this;
	}

	public ApiTripFailuresModel withLng(double lng)
	{
		this.lng = lng;
		return this;
	}

	public ApiTripFailuresModel withProviderSdkVersion(String providerSdkVersion)
	{
		this.providerSdkVersion = providerSdkVersion;
		return this;
	}

	public ApiTripFailuresModel withReason(int reason)
	{
		this.reason = reason;
		return this;
	}

	public ApiTripFailuresModel withStartType(int startType)
	{
		this.startType = startType;
		return this;
	}

	public ApiTripFailuresModel withTripFailureId(UUID tripFailureId)
	{
		this.tripFailureId = tripFailureId;
		return this;
	}

	public ApiTripFailuresModel withTripRefId(String tripRefId)
	{
		this.tripRefId = tripRefId;
		return this;
	}

	public ApiTripFailuresModel withWifiSSID(String wifiSSID)
	{
		this.wifiSSID = wifiSSID;
		return this;
	}

	public ApiTripFailuresModel withKey(UUID key)
	{
		this.key = key;
		return this;
	}

	public ApiTripFailuresModel withAction(int action)
	{
		this.action = action;
		return this;
	}

	/**
	 * Overloads rather than overrides equals(Object), so it is chosen only when the argument's
	 * static type is this class, and a null newItem throws NullPointerException. Strings and ids
	 * go through Objects.equals, so two nulls match. lat and lng use ==, so NaN never matches and
	 * 0.0 matches -0.0. action is not compared, so records that differ only in action are equal
	 * here.
	 */
	public boolean equals(ApiTripFailuresModel newItem)
	{
		return Objects.equals(apiVersion, newItem.apiVersion)
			&& Objects.equals(appVersion, newItem.appVersion)
			&& Objects.equals(assetId, newItem.assetId)
			&& Objects.equals(clientId, newItem.clientId)
			&& Objects.equals(createdAt, newItem.createdAt)
			&& Objects.equals(deviceManufacturer, newItem.deviceManufacturer)
			&& Objects.equals(deviceModel, newItem.deviceModel)
			&& Objects.equals(deviceOS, newItem.deviceOS)
			&& Objects.equals(deviceOSVersion, newItem.deviceOSVersion)
			&& Objects.equals(driverId, newItem.driverId)
			&& lat == newItem.lat
			&& lng == newItem.lng
			&& Objects.equals(providerSdkVersion, newItem.providerSdkVersion)
			&& reason == newItem.reason
			&& startType == newItem.startType
			&& Objects.equals(tripFailureId, newItem.tripFailureId)
			&& Objects.equals(tripRefId, newItem.tripRefId)
			&& Objects.equals(wifiSSID, newItem.wifiSSID)
			&& Objects.equals(key, newItem.key);
	}
}
