/*
 * Describes a trip's driver by id, name, email and two flags, built through chained with methods
 * on one mutable object.
 */
package com.gallania.vision.api.model;

import java.util.Objects;
import java.util.UUID;

public class ApiTripDriverModel {

    public UUID driverId;
    public String name;
    public String email;
    public boolean isUnknown;
    public boolean isDeleted;

    public ApiTripDriverModel withDriverId(UUID newValue) {
        this.driverId = newValue;
        return this;
    }

    public ApiTripDriverModel withName(String newValue) {
        this.name = newValue;
        return this;
    }

    public ApiTripDriverModel withEmail(String newValue) {
        this.email = newValue;
        return this;
    }

    public ApiTripDriverModel withIsUnknown(boolean newValue) {
        this.isUnknown = newValue;
        return this;
    }

    public ApiTripDriverModel withIsDeleted(boolean newValue) {
        this.isDeleted = newValue;
        return this;
    }

    /**
     * Compares id, name and email with Objects.equals, so nulls on both sides match, and the two
     * flags with ==; a null argument throws NullPointerException, and calls through Object still
     * use identity since this overloads equals.
     */
    public boolean equals(ApiTripDriverModel newItem) {
        return 
            Objects.equals(this.driverId, newItem.driverId) &&
            Objects.equals(this.name, newItem.name) &&
            Objects.equals(this.email, newItem.email) &&
            this.isUnknown == newItem.isUnknown &&
            this.isDeleted == newItem.isDeleted;
    }
}
