package com.gallania.vision.api.model;

import java.util.Objects;
import java.util.UUID;

/**
 * Request body for a token refresh, with chained with-methods.
 */
public class ApiRefreshTokenModel {

    public String refreshToken;
    public String clientId;
    public UUID userId;

    public ApiRefreshTokenModel withRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public ApiRefreshTokenModel withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public ApiRefreshTokenModel withUserId(UUID userId) {
        this.userId = userId;
        return this;
    }

    /**
     * userId is compared by value, so equal UUIDs held in separate objects make this true. The two
     * String fields are compared by value.
     */
    public boolean equals(ApiRefreshTokenModel newItem) {
        return  Objects.equals(refreshToken, newItem.refreshToken) &&
         Objects.equals(clientId, newItem.clientId) &&
         Objects.equals(userId, newItem.userId);
    }
}
