/*
 * Holds one user's settings and identifiers as a plain data object with public mutable fields,
 * chainable with-setters and a field-by-field comparison. Each with-method assigns one field and
 * returns the same instance, so a user can be built in one expression such as new
 * ApiVisionUsersModel().withUserId(id).withName(n).withIsLocal(true). The equals method checks
 * every field except userPermissionsList and action. Two users that differ only in those two
 * fields therefore compare equal.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

/**
 * Has only the default constructor, so a new instance starts with ints at 0, booleans false and
 * every reference field null except userPermissionsList, which starts empty.
 */
public class ApiVisionUsersModel {
    public String cardId;
    public UUID clientId;
    public int dashcamConnection;
    public String email;
    public boolean isAutomaticTrip;
    public boolean isDeleted;
    public boolean isDisconnectedOnStop;
    public boolean isKeepScreenOnEnabled;
    public boolean isUnknown;
    public boolean isWifiHops;
    public Instant lastChangeAt;
    public int metricUnit;
    public String name;
    public int signType;
    public int soundNotification;
    public int uploadMethod;
    public UUID userId;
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
     * Declared as ArrayList rather than List, so withUserPermissionsList accepts only an
     * ArrayList. It starts empty so it can be read or appended to without a null check. It is left
     * out of equals even though the int userPermissions field is compared, so its contents never
     * affect a comparison.
     */
    public ArrayList<Integer> userPermissionsList = new ArrayList<>();
    /**
     * Not compared in equals, so two users that differ only in action are treated as equal.
     */
    public int action;

    /**
     * Sets one field and returns this same instance. Every with-method here follows that pattern
     * with no validation, so null strings or negative codes are stored as given.
     */
    public ApiVisionUsersModel withCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public ApiVisionUsersModel withClientId(UUID clientId) {
        this.clientId = clientId;
        return this;
    }

    public ApiVisionUsersModel withDashcamConnection(int dashcamConnection) {
        this.dashcamConnection = dashcamConnection;
        return this;
    }

    public ApiVisionUsersModel withEmail(String email) {
        this.email = email;
        return this;
    }

    public ApiVisionUsersModel withIsAutomaticTrip(boolean isAutomaticTrip) {
        this.isAutomaticTrip = isAutomaticTrip;
        return this;
    }

    public ApiVisionUsersModel withIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
        return this;
    }

    public ApiVisionUsersModel withIsDisconnectedOnStop(boolean isDisconnectedOnStop) {
        this.isDisconnectedOnStop = isDisconnectedOnStop;
        return this;
    }

    public ApiVisionUsersModel withIsKeepScreenOnEnabled(boolean isKeepScreenOnEnabled) {
        this.isKeepScreenOnEnabled = isKeepScreenOnEnabled;
        return this;
    }

    public ApiVisionUsersModel withIsUnknown(boolean isUnknown) {
        this.isUnknown = isUnknown;
        return this;
    }

    public ApiVisionUsersModel withIsWifiHops(boolean isWifiHops) {
        this.isWifiHops = isWifiHops;
        return this;
    }

    public ApiVisionUsersModel withLastChangeAt(Instant lastChangeAt) {
        this.lastChangeAt = lastChangeAt;
        return this;
    }

    public ApiVisionUsersModel withMetricUnit(int metricUnit) {
        this.metricUnit = metricUnit;
        return this;
    }

    public ApiVisionUsersModel withName(String name) {
        this.name = name;
        return this;
    }

    public ApiVisionUsersModel withSignType(int signType) {
        this.signType = signType;
        return this;
    }

    public ApiVisionUsersModel withSoundNotification(int soundNotification) {
        this.soundNotification = soundNotification;
        return this;
    }

    public ApiVisionUsersModel withUploadMethod(int uploadMethod) {
        this.uploadMethod = uploadMethod;
        return this;
    }

    public ApiVisionUsersModel withUserId(UUID userId) {
        this.userId = userId;
        return this;
    }

    public ApiVisionUsersModel withUserPermissions(int userPermissions) {
        this.userPermissions = userPermissions;
        return this;
    }

    public ApiVisionUsersModel withUserRefId(String userRefId) {
        this.userRefId = userRefId;
        return this;
    }

    public ApiVisionUsersModel withUserRefUuid(String userRefUuid) {
        this.userRefUuid = userRefUuid;
        return this;
    }

    public ApiVisionUsersModel withKey(UUID key) {
        this.key = key;
        return this;
    }

    public ApiVisionUsersModel withClientRefId(String clientRefId) {
        this.clientRefId = clientRefId;
        return this;
    }

    public ApiVisionUsersModel withIsDriverConfigReadOnly(boolean isDriverConfigReadOnly) {
        this.isDriverConfigReadOnly = isDriverConfigReadOnly;
        return this;
    }

    public ApiVisionUsersModel withDataCenterRegion(int dataCenterRegion) {
        this.dataCenterRegion = dataCenterRegion;
        return this;
    }

    public ApiVisionUsersModel withFleetType(int fleetType) {
        this.fleetType = fleetType;
        return this;
    }

    public ApiVisionUsersModel withIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
        return this;
    }

    /**
     * Stores the caller's list reference, not a copy, so both sides then share one list. Passing
     * null replaces the empty default and leaves the field null.
     */
    public ApiVisionUsersModel withUserPermissionsList(ArrayList<Integer> userPermissionsList) {
        this.userPermissionsList = userPermissionsList;
        return this;
    }

    public ApiVisionUsersModel withAction(int action) {
        this.action = action;
        return this;
    }

    /**
     * Checks the fields in declaration order and stops at the first mismatch. Objects.equals
     * treats two null strings, UUIDs or Instants as equal, so two users with no email both match
     * on email. The parameter type makes this an overload rather than an override of
     * Object.equals, so hash-based collections and calls through an Object reference still compare
     * identity. A null newItem throws NullPointerException on the first field read.
     */
    public boolean equals(ApiVisionUsersModel newItem) {
        return ( Objects.equals(cardId, newItem.cardId)
                && Objects.equals(clientId, newItem.clientId)
                && dashcamConnection == newItem.dashcamConnection
                && Objects.equals(email, newItem.email)
                && isAutomaticTrip == newItem.isAutomaticTrip
                && isDeleted == newItem.isDeleted
                && isDisconnectedOnStop == newItem.isDisconnectedOnStop
                && isKeepScreenOnEnabled == newItem.isKeepScreenOnEnabled
                && isUnknown == newItem.isUnknown
                && isWifiHops == newItem.isWifiHops
                && Objects.equals(lastChangeAt, newItem.lastChangeAt)
                && metricUnit == newItem.metricUnit
                && Objects.equals(name, newItem.name)
                && signType == newItem.signType
                && soundNotification == newItem.soundNotification
                && uploadMethod == newItem.uploadMethod
                && Objects.equals(userId, newItem.userId)
                && userPermissions == newItem.userPermissions
                && Objects.equals(userRefId, newItem.userRefId)
                && Objects.equals(userRefUuid, newItem.userRefUuid)
                && Objects.equals(key, newItem.key)
                && Objects.equals(clientRefId, newItem.clientRefId)
                && isDriverConfigReadOnly == newItem.isDriverConfigReadOnly
                && dataCenterRegion == newItem.dataCenterRegion
                && fleetType == newItem.fleetType
                && isLocal == newItem.isLocal
        );
    }
}
