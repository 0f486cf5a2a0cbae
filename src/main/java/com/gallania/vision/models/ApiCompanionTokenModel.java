/*
 * Holds a signed token with its expiry and creation date, all kept as plain strings. Each
 * with-method sets one field and returns the same instance, so calls can be chained.
 */
package com.gallania.vision.models;

public class ApiCompanionTokenModel {
    public String signedToken;
    public String expiry;
    public String tokenCreationDate;

    public ApiCompanionTokenModel withSignedToken(String signedToken) {
        this.signedToken = signedToken;
        return this;
    }

    public ApiCompanionTokenModel withExpiry(String expiry) {
        this.expiry = expiry;
        return this;
    }

    public ApiCompanionTokenModel withTokenCreationDate(String tokenCreationDate) {
        this.tokenCreationDate = tokenCreationDate;
        return this;
    }
}
