/*
 * Holds an application token and a refresh token, each string paired with an int status, filled by
 * chained with methods that store the given value and return the same object.
 */
package com.gallania.vision.api.model;

import java.util.Objects;

public class ApiTokenModel {

    public int tokenStatus;
    public int refreshTokenStatus;
    public String applicationToken;
    public String refreshToken;

    public ApiTokenModel withTokenStatus(int newValue) {
        this.tokenStatus = newValue;
        return this;
    }

    public ApiTokenModel withRefreshTokenStatus(int newValue) {
        this.refreshTokenStatus = newValue;
        return this;
    }

    public ApiTokenModel withApplicationToken(String newValue) {
        this.applicationToken = newValue;
        return this;
    }

    public ApiTokenModel withRefreshToken(String newValue) {
        this.refreshToken = newValue;
        return this;
    }

    /**
     * Overloads rather than overrides Object.equals; strings compare by content through
     * Objects.equals, so two null tokens match, and a null argument throws NullPointerException.
     */
    public boolean equals(ApiTokenModel newItem) {
        return 
            this.tokenStatus == newItem.tokenStatus &&
            this.refreshTokenStatus == newItem.refreshTokenStatus &&
            Objects.equals(this.applicationToken, newItem.applicationToken) &&
            Objects.equals(this.refreshToken, newItem.refreshToken);
    }
}
