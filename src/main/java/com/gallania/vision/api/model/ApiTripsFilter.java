/*
 * Collects optional trip query criteria and turns them into a name-to-value map. Callers start
 * from the constructor, then chain with-methods that each overwrite one field and return the same
 * instance, and then call toMap. toMap copies every non-null field under a key spelled like the
 * field name. Scalar criteria are boxed types that start null, so anything never set is left out
 * of the map. The eight list fields start as empty lists, so they always appear unless set to
 * null. equals compares only the scalar criteria.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class ApiTripsFilter
{
	/**
	 * The load flags are Boolean rather than boolean so that null can mean "not given": null drops
	 * the key from toMap, while false is sent as false.
	 */
	public Boolean loadEvents;
	public Boolean loadSnapshots;
	public Boolean loadSnapshotRoads;
	public Boolean loadDetails;
	public Boolean loadTripSegments;
	public String tripRefId;
	/**
	 * Several criteria come in a single form and a list form, such as tripRefId and tripRefIds.
	 * Both forms are kept and reach toMap on their own, with no check that only one of them is
	 * set.
	 */
	public List<String> tripRefIds;
	public UUID tripIdExclusion;
	public List<UUID> tripIdsExclusion;
	public UUID tripGroup;
	public List<UUID> tripGroups;
	/**
	 * Begin and end instants are stored as given, and nothing checks that begin precedes end or
	 * that both are set.
	 */
	public Instant lastChangedAtBegin;
	public Instant lastChangedAtEnd;
	public String driverRefId;
	public Instant startedAtBegin;
	public Instant startedAtEnd;
	public UUID driverId;
	/**
	 * eventTypeExclusion is declared as ArrayList rather than List, so its setter accepts only an
	 * ArrayList or a subclass of it.
	 */
	public ArrayList<Integer> eventTypeExclusion;
	/**
	 * isOnlyValidTrips and isOnlyInvalidTrips, like isOnlySynced and isOnlyNotSynced, are
	 * independent fields. Setting both of a pair to true is accepted here and passed on unchanged.
	 */
	public Boolean isOnlyValidTrips;
	public Boolean isOnlyInvalidTrips;
	public Boolean isOnlyNotSynced;
	public Boolean isOnlySynced;
	public Boolean isPendingBi;
	public String name;
	public List<UUID> assetIds;
	public List<UUID> driverIds;
	/**
	 * The event-count bounds, the sort fields, state and the paging values are nullable Integers
	 * with no range check. For example, a pageNumber of 0 or a negative pageSize is stored and
	 * mapped as given.
	 */
	public Integer fromTotalOfEvents;
	public Integer toTotalOfEvents;
	public Integer sortDirection;
	public Integer sortBy;
	public Integer state;
	public Boolean hasMountWarning;
	public UUID dashcamId;
	public List<UUID> dashcamIds;
	public UUID rfidCardId;
	public UUID key;
	public List<UUID> keys;
	public Integer pageNumber;
	public Integer pageSize;

	/**
	 * Starts every list criterion as an empty ArrayList, so callers can add to it directly, as in
	 * filter.keys.add(id), without a null check. The scalar fields stay null.
	 */
	public ApiTripsFilter()
	{
		this.tripRefIds = new ArrayList<>();
		this.tripIdsExclusion = new ArrayList<>();
		this.tripGroups = new ArrayList<>();
		this.eventTypeExclusion = new ArrayList<>();
		this.assetIds = new ArrayList<>();
		this.driverIds = new ArrayList<>();
		this.dashcamIds = new ArrayList<>();
		this.keys = new ArrayList<>();
	}

	public ApiTripsFilter withLoadEvents(Boolean loadEvents)
	{
		this.loadEvents = loadEvents;
		return this;
	}

	public ApiTripsFilter withLoadSnapshots(Boolean loadSnapshots)
	{
		this.loadSnapshots = loadSnapshots;
		return this;
	}

	public ApiTripsFilter withLoadSnapshotRoads(Boolean loadSnapshotRoads)
	{
		this.loadSnapshotRoads = loadSnapshotRoads;
		return this;
	}

	public ApiTripsFilter withLoadDetails(Boolean loadDetails)
	{
		this.loadDetails = loadDetails;
		return this;
	}

	public ApiTripsFilter withLoadTripSegments(Boolean loadTripSegments)
	{
		this.loadTripSegments = loadTripSegments;
		return this;
	}

	public ApiTripsFilter withTripRefId(String tripRefId)
	{
		this.tripRefId = tripRefId;
		return this;
	}

	/**
	 * List setters store the caller's list reference without copying it. Later changes to that
	 * list therefore show up in this filter and in any map from toMap. Passing null removes the
	 * key from toMap.
	 */
	public ApiTripsFilter withTripRefIds(List<String> tripRefIds)
	{
		this.tripRefIds = tripRefIds;
		return this;
	}

	public ApiTripsFilter withTripIdExclusion(UUID tripIdExclusion)
	{
		this.tripIdExclusion = tripIdExclusion;
		return this;
	}

	public ApiTripsFilter withTripIdsExclusion(List<UUID> tripIdsExclusion)
	{
		this.tripIdsExclusion = tripIdsExclusion;
		return this;
	}

	public ApiTripsFilter withTripGroup(UUID tripGroup)
	{
		this.tripGroup = tripGroup;
		return this;
	}

	public ApiTripsFilter withTripGroups(List<UUID> tripGroups)
	{
		this.tripGroups = tripGroups;
		return this;
	}

	public ApiTripsFilter withLastChangedAtBegin(Instant lastChangedAtBegin)
	{
		this.lastChangedAtBegin = lastChangedAtBegin;
		return this;
	}

	public ApiTripsFilter withLastChangedAtEnd(Instant lastChangedAtEnd)
	{
		this.lastChangedAtEnd = lastChangedAtEnd;
		return this;
	}

	public ApiTripsFilter withDriverRefId(String driverRefId)
	{
		this.driverRefId = driverRefId;
		return this;
	}

	public ApiTripsFilter withStartedAtBegin(Instant startedAtBegin)
	{
		this.startedAtBegin = startedAtBegin;
		return this;
	}

	public ApiTripsFilter withStartedAtEnd(Instant startedAtEnd)
	{
		this.startedAtEnd = startedAtEnd;
		return this;
	}

	public ApiTripsFilter withDriverId(UUID driverId)
	{
		this.driverId = driverId;
		return this;
	}

	/**
	 * Takes an ArrayList to match the field type, so a List of another implementation has to be
	 * copied into an ArrayList first.
	 */
	public ApiTripsFilter withEventTypeExclusion(ArrayList<Integer> eventTypeExclusion)
	{
		this.eventTypeExclusion = eventTypeExclusion;
		return this;
	}

	public ApiTripsFilter withIsOnlyValidTrips(Boolean isOnlyValidTrips)
	{
		this.isOnlyValidTrips = isOnlyValidTrips;
		return this;
	}

	public ApiTripsFilter withIsOnlyInvalidTrips(Boolean isOnlyInvalidTrips)
	{
		this.isOnlyInvalidTrips = isOnlyInvalidTrips;
		return this;
	}

	public ApiTripsFilter withIsOnlyNotSynced(Boolean isOnlyNotSynced)
	{
		this.isOnlyNotSynced = isOnlyNotSynced;
		return this;
	}

	public ApiTripsFilter withIsOnlySynced(Boolean isOnlySynced)
	{
		this.isOnlySynced = isOnlySynced;
		return this;
	}

	public ApiTripsFilter withIsPendingBi(Boolean isPendingBi)
	{
		this.isPendingBi = isPendingBi;
		return this;
	}

	public ApiTripsFilter withName(String name)
	{
		this.name = name;
		return this;
	}

	public ApiTripsFilter withAssetIds(List<UUID> assetIds)
	{
		this.assetIds = assetIds;
		return this;
	}

	public ApiTripsFilter withDriverIds(List<UUID> driverIds)
	{
		this.driverIds = driverIds;
		return this;
	}

	public ApiTripsFilter withFromTotalOfEvents(Integer fromTotalOfEvents)
	{
		this.fromTotalOfEvents = fromTotalOfEvents;
		return this;
	}

	public ApiTripsFilter withToTotalOfEvents(Integer toTotalOfEvents)
	{
		this.toTotalOfEvents = toTotalOfEvents;
		return this;
	}

	public ApiTripsFilter withSortDirection(Integer sortDirection)
	{
		this.sortDirection = sortDirection;
		return this;
	}

	public ApiTripsFilter withSortBy(Integer sortBy)
	{
		this.sortBy = sortBy;
		return this;
	}

	public ApiTripsFilter withState(Integer state)
	{
		this.state = state;
		return this;
	}

	public ApiTripsFilter withHasMountWarning(Boolean hasMountWarning)
	{
		this.hasMountWarning = hasMountWarning;
		return this;
	}

	public ApiTripsFilter withDashcamId(UUID dashcamId)
	{
		this.dashcamId = dashcamId;
		return this;
	}

	public ApiTripsFilter withDashcamIds(List<UUID> dashcamIds)
	{
		this.dashcamIds = dashcamIds;
		return this;
	}

	public ApiTripsFilter withRfidCardId(UUID rfidCardId)
	{
		this.rfidCardId = rfidCardId;
		return this;
	}

	public ApiTripsFilter withKey(UUID key)
	{
		this.key = key;
		return this;
	}

	public ApiTripsFilter withKeys(List<UUID> keys)
	{
		this.keys = keys;
		return this;
	}

	public ApiTripsFilter withPageNumber(Integer pageNumber)
	{
		this.pageNumber = pageNumber;
		return this;
	}

	public ApiTripsFilter withPageSize(Integer pageSize)
	{
		this.pageSize = pageSize;
		return this;
	}

	/**
	 * Builds a new HashMap on each call, with one key, spelled as the field name, for each
	 * non-null field. Values go in as the field objects themselves, lists included, so the map
	 * shares them with this filter. Because the lists start empty, new
	 * ApiTripsFilter().withPageSize(50).toMap() gives nine entries: pageSize mapped to 50, and the
	 * eight list keys each mapped to an empty list. HashMap keeps no insertion order.
	 */
	public Map<String, Object> toMap()
	{
		Map<String, Object> map = new HashMap<>();
		// Presence depends only on a null check, so a Boolean false or an Integer 0 is not null
		// and is included.
		if (this.loadEvents != null) map.put("loadEvents", this.loadEvents);
		if (this.loadSnapshots != null) map.put("loadSnapshots", this.loadSnapshots);
		if (this.loadSnapshotRoads != null) map.put("loadSnapshotRoads", this.loadSnapshotRoads);
		if (this.loadDetails != null) map.put("loadDetails", this.loadDetails);
		if (this.loadTripSegments != null) map.put("loadTripSegments", this.loadTripSegments);
		if (this.tripRefId != null) map.put("tripRefId", this.tripRefId);
		// List fields are checked for null but not for emptiness, so an empty list is still put in
		// the map.
		if (this.tripRefIds != null) map.put("tripRefIds", this.tripRefIds);
		if (this.tripIdExclusion != null) map.put("tripIdExclusion", this.tripIdExclusion);
		if (this.tripIdsExclusion != null) map.put("tripIdsExclusion", this.tripIdsExclusion);
		if (this.tripGroup != null) map.put("tripGroup", this.tripGroup);
		if (this.tripGroups != null) map.put("tripGroups", this.tripGroups);
		if (this.lastChangedAtBegin != null) map.put("lastChangedAtBegin", this.lastChangedAtBegin);
		if (this.lastChangedAtEnd != null) map.put("lastChangedAtEnd", this.lastChangedAtEnd);
		if (this.driverRefId != null) map.put("driverRefId", this.driverRefId);
		if (this.startedAtBegin != null) map.put("startedAtBegin", this.startedAtBegin);
		if (this.startedAtEnd != null) map.put("startedAtEnd", this.startedAtEnd);
		if (this.driverId != null) map.put("driverId", this.driverId);
		if (this.eventTypeExclusion != null) map.put("eventTypeExclusion", this.eventTypeExclusion);
		if (this.isOnlyValidTrips != null) map.put("isOnlyValidTrips", this.isOnlyValidTrips);
		if (this.isOnlyInvalidTrips != null) map.put("isOnlyInvalidTrips", this.isOnlyInvalidTrips);
		if (this.isOnlyNotSynced != null) map.put("isOnlyNotSynced", this.isOnlyNotSynced);
		if (this.isOnlySynced != null) map.put("isOnlySynced", this.isOnlySynced);
		if (this.isPendingBi != null) map.put("isPendingBi", this.isPendingBi);
		if (this.name != null) map.put("name", this.name);
		if (this.assetIds != null) map.put("assetIds", this.assetIds);
		if (this.driverIds != null) map.put("driverIds", this.driverIds);
		if (this.fromTotalOfEvents != null) map.put("fromTotalOfEvents", this.fromTotalOfEvents);
		if (this.toTotalOfEvents != null) map.put("toTotalOfEvents", this.toTotalOfEvents);
		if (this.sortDirection != null) map.put("sortDirection", this.sortDirection);
		if (this.sortBy != null) map.put("sortBy", this.sortBy);
		if (this.state != null) map.put("state", this.state);
		if (this.hasMountWarning != null) map.put("hasMountWarning", this.hasMountWarning);
		if (this.dashcamId != null) map.put("dashcamId", this.dashcamId);
		if (this.dashcamIds != null) map.put("dashcamIds", this.dashcamIds);
		if (this.rfidCardId != null) map.put("rfidCardId", this.rfidCardId);
		if (this.key != null) map.put("key", this.key);
		if (this.keys != null) map.put("keys", this.keys);
		if (this.pageNumber != null) map.put("pageNumber", this.pageNumber);
		if (this.pageSize != null) map.put("pageSize", this.pageSize);
		return map;
	}

	/**
	 * Compares the scalar criteria with Objects.equals, where two nulls count as equal. None of
	 * the eight list fields is compared, so filters that differ only in tripRefIds, assetIds, keys
	 * or the other lists are equal here. The method overloads equals(Object) rather than
	 * overriding it, and a null newItem throws NullPointerException.
	 */
	public boolean equals(ApiTripsFilter newItem)
	{
		return Objects.equals(loadEvents, newItem.loadEvents)
			&& Objects.equals(loadSnapshots, newItem.loadSnapshots)
			&& Objects.equals(loadSnapshotRoads, newItem.loadSnapshotRoads)
			&& Objects.equals(loadDetails, newItem.loadDetails)
			&& Objects.equals(loadTripSegments, newItem.loadTripSegments)
			&& Objects.equals(tripRefId, newItem.tripRefId)
			&& Objects.equals(tripIdExclusion, newItem.tripIdExclusion)
			&& Objects.equals(tripGroup, newItem.tripGroup)
			&& Objects.equals(lastChangedAtBegin, newItem.lastChangedAtBegin)
			&& Objects.equals(lastChangedAtEnd, newItem.lastChangedAtEnd)
			&& Objects.equals(driverRefId, newItem.driverRefId)
			&& Objects.equals(startedAtBegin, newItem.startedAtBegin)
			&& Objects.equals(startedAtEnd, newItem.startedAtEnd)
			&& Objects.equals(driverId, newItem.driverId)
			&& Objects.equals(isOnlyValidTrips, newItem.isOnlyValidTrips)
			&& Objects.equals(isOnlyInvalidTrips, newItem.isOnlyInvalidTrips)
			&& Objects.equals(isOnlyNotSynced, newItem.isOnlyNotSynced)
			&& Objects.equals(isOnlySynced, newItem.isOnlySynced)
			&& Objects.equals(isPendingBi, newItem.isPendingBi)
			&& Objects.equals(name, newItem.name)
			&& Objects.equals(fromTotalOfEvents, newItem.fromTotalOfEvents)
			&& Objects.equals(toTotalOfEvents, newItem.toTotalOfEvents)
			&& Objects.equals(sortDirection, newItem.sortDirection)
			&& Objects.equals(sortBy, newItem.sortBy)
			&& Objects.equals(state, newItem.state)
			&& Objects.equals(hasMountWarning, newItem.hasMountWarning)
			&& Objects.equals(dashcamId, newItem.dashcamId)
			&& Objects.equals(rfidCardId, newItem.rfidCardId)
			&& Objects.equals(key, newItem.key)
			&& Objects.equals(pageNumber, newItem.pageNumber)
			&& Objects.equals(pageSize, newItem.pageSize);
	}
}
