/*
 * Carries an asset's dashcam details as public fields. The fields are filled through chained
 * with-setters that each return this, and the equals overload compares them field by field.
 */
package com.gallania.vision.api.model;

import java.util.Objects;
import java.util.UUID;

public class ApiAssetDashcamDetailsModel {
    public UUID assetId;
    public String name;
    public String assetType;
    public String imageUrl;
    public String serialNumber;
    public int provider;
    public UUID dashcamId;

    public ApiAssetDashcamDetailsModel withAssetId(UUID val) { assetId = val; return this; }
    public ApiAssetDashcamDetailsModel withName(String val) { name = val; return this; }
    public ApiAssetDashcamDetailsModel withAssetType(String val) { assetType = val; return this; }
    public ApiAssetDashcamDetailsModel withImageUrl(String val) { imageUrl = val; return this; }
    public ApiAssetDashcamDetailsModel withSerialNumber(String val) { serialNumber = val; return this; }
    public ApiAssetDashcamDetailsModel withProvider(int val) { provider = val; return this; }
    public ApiAssetDashcamDetailsModel withDashcamId(UUID val) { dashcamId = val; return this; }

    /**
     * Compares all seven fields, so any single difference, such as name or imageUrl, makes the
     * result false. It overloads Object.equals and is used only when the argument is typed as this
     * class. A null argument throws NullPointerException.
     */
    public boolean equals(ApiAssetDashcamDetailsModel newItem) {
        return Objects.equals(this.assetId, newItem.assetId) &&
        Objects.equals(this.name, newItem.name) &&
        Objects.equals(this.assetType, newItem.assetType) &&
        Objects.equals(this.imageUrl, newItem.imageUrl) &&
        Objects.equals(this.serialNumber, newItem.serialNumber) &&
        this.provider == newItem.provider &&
        Objects.equals(this.dashcamId, newItem.dashcamId);
    }
}
