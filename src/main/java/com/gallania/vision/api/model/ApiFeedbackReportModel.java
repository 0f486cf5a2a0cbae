/*
 * Carries one feedback report, including an attached file held as raw bytes, in public fields set
 * through chained with* methods that each assign one field and return this. The equals overload
 * compares two reports field by field.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public class ApiFeedbackReportModel {

    public UUID clientId;
    public Instant createdAt;
    public String description;
    public UUID driverId;
    public UUID feedbackReportId;
    /**
     * Holds the very array given to withFileContent, so changing that array after the call also
     * changes this report's content.
     */
    public byte[] fileContent;
    public String fileName;
    public UUID key;
    public int action;

    public ApiFeedbackReportModel withClientId(UUID clientId) {
        this.clientId = clientId;
        return this;
    }

    public ApiFeedbackReportModel withCreatedAt(Instant createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public ApiFeedbackReportModel withDescription(String description) {
        this.description = description;
        return this;
    }

    public ApiFeedbackReportModel withDriverId(UUID driverId) {
        this.driverId = driverId;
        return this;
    }

    public ApiFeedbackReportModel withFeedbackReportId(UUID feedbackReportId) {
        this.feedbackReportId = feedbackReportId;
        return this;
    }

    public ApiFeedbackReportModel withFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
        return this;
    }

    public ApiFeedbackReportModel withFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public ApiFeedbackReportModel withKey(UUID key) {
        this.key = key;
        return this;
    }

    public ApiFeedbackReportModel withAction(int action) {
        this.action = action;
        return this;
    }

    /**
     * This overloads equals. fileContent is compared by its bytes, and the UUID and Instant fields
     * are compared by value. action is not
     * compared.
     */
    public boolean equals(ApiFeedbackReportModel newItem) {
        // Arrays.equals treats two null arrays as equal and a null array as unequal to an empty
        // one; same-length arrays are compared byte by byte, so this check takes time proportional
        // to the file size.
        return  Objects.equals(clientId, newItem.clientId) &&
         Objects.equals(createdAt, newItem.createdAt) &&
         Objects.equals(description, newItem.description) &&
         Objects.equals(driverId, newItem.driverId) &&
         Objects.equals(feedbackReportId, newItem.feedbackReportId) &&
         Arrays.equals(fileContent, newItem.fileContent) &&
         Objects.equals(fileName, newItem.fileName) &&
         Objects.equals(key, newItem.key);
    }
}
