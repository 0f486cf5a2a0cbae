/*
 * Represents one FAQ entry as public fields, set by chained with* methods that each store one
 * value and return the same object, and compared with another entry by the equals overload.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.Objects;
import java.util.UUID;

public class ApiFaqsModel {

    /**
     * createdAt and updatedAt are independent; nothing here orders them or fills them in
     * automatically, so both stay null until a with* call assigns them.
     */
    public Instant createdAt;
    public UUID faqId;
    public String language;
    /**
     * platform and position are plain ints with no range check; any value passed is stored.
     */
    public int platform;
    public int position;
    public String text;
    public String title;
    public Instant updatedAt;
    public UUID key;
    public int action;

    public ApiFaqsModel withCreatedAt(Instant createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public ApiFaqsModel withFaqId(UUID faqId) {
        this.faqId = faqId;
        return this;
    }

    public ApiFaqsModel withLanguage(String language) {
        this.language = language;
        return this;
    }

    public ApiFaqsModel withPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public ApiFaqsModel withPosition(int position) {
        this.position = position;
        return this;
    }

    public ApiFaqsModel withText(String text) {
        this.text = text;
        return this;
    }

    public ApiFaqsModel withTitle(String title) {
        this.title = title;
        return this;
    }

    public ApiFaqsModel withUpdatedAt(Instant updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    public ApiFaqsModel withKey(UUID key) {
        this.key = key;
        return this;
    }

    public ApiFaqsModel withAction(int action) {
        this.action = action;
        return this;
    }

    /**
     * This is an overload, so hash-based collections still use identity. The Instant and UUID
     * fields are compared by value, so equal values held in distinct objects compare equal.
     * Strings are compared by value and treat two nulls as equal.
     */
    public boolean equals(ApiFaqsModel newItem) {
        // action is left out of this comparison, so two entries that differ only in action compare
        // equal; the int fields use ==, and evaluation stops at the first mismatch.
        return  Objects.equals(createdAt, newItem.createdAt) &&
         Objects.equals(faqId, newItem.faqId) &&
         Objects.equals(language, newItem.language) &&
         platform == newItem.platform &&
         position == newItem.position &&
         Objects.equals(text, newItem.text) &&
         Objects.equals(title, newItem.title) &&
         Objects.equals(updatedAt, newItem.updatedAt) &&
         Objects.equals(key, newItem.key);
    }
}
