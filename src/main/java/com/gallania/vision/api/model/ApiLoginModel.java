/*
 * Bundles email, password and clientId as public fields set by chained with* methods. equals
 * compares all three with Objects.equals, so two nulls match, and a null argument throws
 * NullPointerException.
 */
package com.gallania.vision.api.model;

import java.util.Objects;

public class ApiLoginModel {

    public String email;
    public String password;
    public String clientId;

    public ApiLoginModel withEmail(String email) {
        this.email = email;
        return this;
    }

    public ApiLoginModel withPassword(String password) {
        this.password = password;
        return this;
    }

    public ApiLoginModel withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public boolean equals(ApiLoginModel newItem) {
        return  Objects.equals(email, newItem.email) &&
         Objects.equals(password, newItem.password) &&
         Objects.equals(clientId, newItem.clientId);
    }
}
