/*
 * Describes one event recorded during a trip: when and where it happened, its type and review
 * status, speed, video and screenshot links, flags, and nested driver, asset and video request
 * objects. It is filled by chained with methods that assign one field each and return the same
 * instance, and compared through a typed equals overload. The nested objects are held by
 * reference, so the event shares them with whoever built it.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.Objects;
import java.util.UUID;

public class ApiTripEventsModel {

    /**
     * createdAt and eventAddress are set separately; setting the coordinates does not fill in the
     * address.
     */
    public Instant createdAt;
    public String eventAddress;
    public int eventType;
    public int eventVideoType;
    public boolean isHidden;
    public boolean isOriginalCoordinates;
    /**
     * latitude and longitude are doubles with no range check; any value, NaN included, is stored
     * as given.
     */
    public double latitude;
    public double longitude;
    public int reviewStatus;
    public String screenshotUrl;
    /**
     * speed is a double stored with no bounds check.
     */
    public double speed;
    public UUID tripEventId;
    public String tripEventRefId;
    public UUID tripId;
    /**
     * videoAvailability and videoAvailabilitySource are int codes kept apart from the two video
     * url strings; nothing here keeps the codes consistent with whether a url is set.
     */
    public int videoAvailability;
    public int videoAvailabilitySource;
    public String videoDriverUrl;
    public String videoRoadUrl;
    public UUID key;
    public boolean isBookmarked;
    public boolean showAdditionalViewOptions;
    public String assetName;
    /**
     * driver, asset and videoRequest are nested model references that stay null until their
     * setters run.
     */
    public ApiTripDriverModel driver;
    public ApiAssetsModel asset;
    public ApiTripVideoRequestsModel videoRequest;
    public int action;

    public ApiTripEventsModel withCreatedAt(Instant newValue) {
        this.createdAt = newValue;
        return this;
    }

    public ApiTripEventsModel withEventAddress(String newValue) {
        this.eventAddress = newValue;
        return this;
    }

    public ApiTripEventsModel withEventType(int newValue) {
        this.eventType = newValue;
        return this;
    }

    public ApiTripEventsModel withEventVideoType(int newValue) {
        this.eventVideoType = newValue;
        return this;
    }

    public ApiTripEventsModel withIsHidden(boolean newValue) {
        this.isHidden = newValue;
        return this;
    }

    public ApiTripEventsModel withIsOriginalCoordinates(boolean newValue) {
        this.isOriginalCoordinates = newValue;
        return this;
    }

    public ApiTripEventsModel withLatitude(double newValue) {
        this.latitude = newValue;
        return this;
    }

    public ApiTripEventsModel withLongitude(double newValue) {
        this.longitude = newValue;
        return this;
    }

    public ApiTripEventsModel withReviewStatus(int newValue) {
        this.reviewStatus = newValue;
        return this;
    }

    public ApiTripEventsModel withScreenshotUrl(String newValue) {
        this.screenshotUrl = newValue;
        return this;
    }

    public ApiTripEventsModel withSpeed(double newValue) {
        this.speed = newValue;
        return this;
    }

    public ApiTripEventsModel withTripEventId(UUID newValue) {
        this.tripEventId = newValue;
        return this;
    }

    public ApiTripEventsModel withTripEventRefId(String newValue) {
        this.tripEventRefId = newValue;
        return this;
    }

    public ApiTripEventsModel withTripId(UUID newValue) {
        this.tripId = newValue;
        return this;
    }

    public ApiTripEventsModel withVideoAvailability(int newValue) {
        this.videoAvailability = newValue;
        return this;
    }

    public ApiTripEventsModel withVideoAvailabilitySource(int newValue) {
        this.videoAvailabilitySource = newValue;
        return this;
    }

    public ApiTripEventsModel withVideoDriverUrl(String newValue) {
        this.videoDriverUrl = newValue;
        return this;
    }

    public ApiTripEventsModel withVideoRoadUrl(String newValue) {
        this.videoRoadUrl = newValue;
        return this;
    }

    public ApiTripEventsModel withKey(UUID newValue) {
        this.key = newValue;
        return this;
    }

    public ApiTripEventsModel withIsBookmarked(boolean newValue) {
        this.isBookmarked = newValue;
        return this;
    }

    public ApiTripEventsModel withShowAdditionalViewOptions(boolean newValue) {
        this.showAdditionalViewOptions = newValue;
        return this;
    }

    public ApiTripEventsModel withAssetName(String newValue) {
        this.assetName = newValue;
        return this;
    }

    /**
     * Stores the given driver object itself, not a copy, so later changes made through the
     * caller's reference show up in this event; withAsset and withVideoRequest behave the same
     * way.
     */
    public ApiTripEventsModel withDriver(ApiTripDriverModel newValue) {
        this.driver = newValue;
        return this;
    }

    public ApiTripEventsModel withAsset(ApiAssetsModel newValue) {
        this.asset = newValue;
        return this;
    }

    public ApiTripEventsModel withVideoRequest(ApiTripVideoRequestsModel newValue) {
        this.videoRequest = newValue;
        return this;
    }

    public ApiTripEventsModel withAction(int newValue) {
        this.action = newValue;
        return this;
    }

    /**
     * Overloads rather than overrides Object.equals, so identity still applies through Object and
     * in collections; a null argument throws NullPointerException. String, Instant and UUID fields
     * use Objects.equals, so two null screenshot urls match.
     */
    public boolean equals(ApiTripEventsModel newItem) {
        // latitude, longitude and speed use == on doubles, so 0.0 equals -0.0 but NaN never equals
        // NaN: two events both with latitude NaN compare unequal, and such an event is not equal
        // to itself.
        return 
            Objects.equals(this.createdAt, newItem.createdAt) &&
            Objects.equals(this.eventAddress, newItem.eventAddress) &&
            this.eventType == newItem.eventType &&
            this.eventVideoType == newItem.eventVideoType &&
            this.isHidden == newItem.isHidden &&
            this.isOriginalCoordinates == newItem.isOriginalCoordinates &&
            this.latitude == newItem.latitude &&
            this.longitude == newItem.longitude &&
            this.reviewStatus == newItem.reviewStatus &&
            Objects.equals(this.screenshotUrl, newItem.screenshotUrl) &&
            this.speed == newItem.speed &&
            Objects.equals(this.tripEventId, newItem.tripEventId) &&
            Objects.equals(this.tripEventRefId, newItem.tripEventRefId) &&
            Objects.equals(this.tripId, newItem.tripId) &&
            this.videoAvailability == newItem.videoAvailability &&
            this.videoAvailabilitySource == newItem.videoAvailabilitySource &&
            Objects.equals(this.videoDriverUrl, newItem.videoDriverUrl) &&
            Objects.equals(this.videoRoadUrl, newItem.videoRoadUrl) &&
            Objects.equals(this.key, newItem.key) &&
            this.isBookmarked == newItem.isBookmarked &&
            this.showAdditionalViewOptions == newItem.showAdditionalViewOptions &&
            Objects.equals(this.assetName, newItem.assetName);
    }
}
