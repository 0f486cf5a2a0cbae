/*
 * Holds one driver record as public fields that callers fill by chaining the with* methods, each
 * of which assigns a single field and returns the same instance, so a record can be built in one
 * expression such as new ApiDriversModel().withDriverId(id).withName(n). No method here validates
 * or converts its input, so whatever is passed, null included, is stored as given. The equals
 * overload then compares two such records field by field. Because every field is public, code can
 * also read or write fields directly without going through the with* methods.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

public class ApiDriversModel {

    /**
     * The UUID, String and Instant fields start as null until set, while the int and boolean
     * fields start at 0 and false, so an unset primitive cannot be told apart from one explicitly
     * set to that default.
     */
    public UUID driverId;
    public String driverRefId;
    public String cardId;
    public UUID clientId;
    /**
     * The int fields are stored as plain numbers with no range check, so any int, negative ones
     * included, is kept.
     */
    public int dashcamConnection;
    public String email;
    public boolean isAutomaticTrip;
    public boolean isDeleted;
    public boolean isDisconnectedOnStop;
    public boolean isKeepScreenOnEnabled;
    public boolean isUnknown;
    public boolean isWifiHops;
    /**
     * Compared through Objects.equals in equals, so two Instants for the same moment match even
     * when they are distinct objects, and two nulls also match.
     */
    public Instant lastChangeAt;
    public int metricUnit;
    public String name;
    public int signType;
    public int soundNotification;
    public int uploadMethod;
    public UUID userId;
    /**
     * userPermissions is kept independently of userPermissionsList; neither with* method updates
     * the other.
     */
    public int userPermissions;
    public String userRefId;
    public String userRefUuid;
    public UUID key;
    public String clientRefId;
    public boolean isDriverConfigReadOnly;
    public int dataCenterRegion;
    public int fleetType;
    public boolean isLocal;
    /**
     * Starts as an empty list, so a new instance can be added to without a null check; only
     * withUserPermissionsList or a direct assignment can make it null.
     */
    public ArrayList<Integer> userPermissionsList = new ArrayList<>();
    public int action;

    /**
     * Each with* method assigns exactly one field and returns this; calling the same method twice
     * keeps the last value.
     */
    public ApiDriversModel withDriverId(UUID driverId) {
        this.driverId = driverId;
        return this;
    }

    public ApiDriversModel withDriverRefId(String driverRefId) {
        this.driverRefId = driverRefId;
        return this;
    }

    public ApiDriversModel withCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public ApiDriversModel withClientId(UUID clientId) {
        this.clientId = clientId;
        return this;
    }

    public ApiDriversModel withDashcamConnection(int dashcamConnection) {
        this.dashcamConnection = dashcamConnection;
        return this;
    }

    public ApiDriversModel withEmail(String email) {
        this.email = email;
        return this;
    }

    public ApiDriversModel withIsAutomaticTrip(boolean isAutomaticTrip) {
        this.isAutomaticTrip = isAutomaticTrip;
        return this;
    }

    public ApiDriversModel withIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
        return this;
    }

    public ApiDriversModel withIsDisconnectedOnStop(boolean isDisconnectedOnStop) {
        this.isDisconnectedOnStop = isDisconnectedOnStop;
        return this;
    }

    public ApiDriversModel withIsKeepScreenOnEnabled(boolean isKeepScreenOnEnabled) {
        this.isKeepScreenOnEnabled = isKeepScreenOnEnabled;
        return this;
    }

    public ApiDriversModel withIsUnknown(boolean isUnknown) {
        this.isUnknown = isUnknown;
        return this;
    }

    public ApiDriversModel withIsWifiHops(boolean isWifiHops) {
        this.isWifiHops = isWifiHops;
        return this;
    }

    public ApiDriversModel withLastChangeAt(Instant lastChangeAt) {
        this.lastChangeAt = lastChangeAt;
        return this;
    }

    public ApiDriversModel withMetricUnit(int metricUnit) {
        this.metricUnit = metricUnit;
        return this;
    }

    public ApiDriversModel withName(String name) {
        this.name = name;
        return this;
    }

    public ApiDriversModel withSignType(int signType) {
        this.signType = signType;
        return this;
    }

    public ApiDriversModel withSoundNotification(int soundNotification) {
        this.soundNotification = soundNotification;
        return this;
    }

    public ApiDriversModel withUploadMethod(int uploadMethod) {
        this.uploadMethod = uploadMethod;
        return this;
    }

    public ApiDriversModel withUserId(UUID userId) {
        this.userId = userId;
        return this;
    }

    public ApiDriversModel withUserPermissions(int userPermissions) {
        this.userPermissions = userPermissions;
        return this;
    }

    public ApiDriversModel withUserRefId(String userRefId) {
        this.userRefId = userRefId;
        return this;
    }

    public ApiDriversModel withUserRefUuid(String userRefUuid) {
        this.userRefUuid = userRefUuid;
        return this;
    }

    public ApiDriversModel withKey(UUID key) {
        this.key = key;
        return this;
    }

    public ApiDriversModel withClientRefId(String clientRefId) {
        this.clientRefId = clientRefId;
        return this;
    }

    public ApiDriversModel withIsDriverConfigReadOnly(boolean isDriverConfigReadOnly) {
        this.isDriverConfigReadOnly = isDriverConfigReadOnly;
        return this;
    }

    public ApiDriversModel withDataCenterRegion(int dataCenterRegion) {
        this.dataCenterRegion = dataCenterRegion;
        return this;
    }

    public ApiDriversModel withFleetType(int fleetType) {
        this.fleetType = fleetType;
        return this;
    }

    public ApiDriversModel withIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
        return this;
    }

    /**
     * Stores the caller's list reference itself, so later changes made through either the caller's
     * reference or this field are seen by both; passing null replaces the initial empty list with
     * null.
     */
    public ApiDriversModel withUserPermissionsList(ArrayList<Integer> userPermissionsList) {
        this.userPermissionsList = userPermissionsList;
        return this;
    }

    public ApiDriversModel withAction(int action) {
        this.action = action;
        return this;
    }

    /**
     * This overloads equals rather than overriding Object.equals, so collections and Object-typed
     * callers still use identity. userPermissionsList and action are not compared. A null newItem
     * throws NullPointerException.
     */
    public boolean equals(ApiDriversModel newItem) {
        // Stops at the first differing field, in declaration order; the int and boolean fields use
        // == and Objects.equals treats two nulls as equal. For example, two records that match
        // except that one has email null and the other an empty string compare unequal at the
        // email check.
        return  Objects.equals(driverId, newItem.driverId) &&
         Objects.equals(driverRefId, newItem.driverRefId) &&
         Objects.equals(cardId, newItem.cardId) &&
         Objects.equals(clientId, newItem.clientId) &&
         dashcamConnection == newItem.dashcamConnection &&
         Objects.equals(email, newItem.email) &&
         isAutomaticTrip == newItem.isAutomaticTrip &&
         isDeleted == newItem.isDeleted &&
         isDisconnectedOnStop == newItem.isDisconnectedOnStop &&
         isKeepScreenOnEnabled == newItem.isKeepScreenOnEnabled &&
         isUnknown == newItem.isUnknown &&
         isWifiHops == newItem.isWifiHops &&
         Objects.equals(lastChangeAt, newItem.lastChangeAt) &&
         metricUnit == newItem.metricUnit &&
         Objects.equals(name, newItem.name) &&
         signType == newItem.signType &&
         soundNotification == newItem.soundNotification &&
         uploadMethod == newItem.uploadMethod &&
         Objects.equals(userId, newItem.userId) &&
         userPermissions == newItem.userPermissions &&
         Objects.equals(userRefId, newItem.userRefId) &&
         Objects.equals(userRefUuid, newItem.userRefUuid) &&
         Objects.equals(key, newItem.key) &&
         Objects.equals(clientRefId, newItem.clientRefId) &&
         isDriverConfigReadOnly == newItem.isDriverConfigReadOnly &&
         dataCenterRegion == newItem.dataCenterRegion &&
         fleetType == newItem.fleetType &&
         isLocal == newItem.isLocal;
    }
}
