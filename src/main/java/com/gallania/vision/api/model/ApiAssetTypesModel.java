/*
 * Describes an asset type as public mutable fields. The fields are set through chained
 * with-methods, each returning the same instance, and an equals overload compares two instances.
 */
package com.gallania.vision.api.model;

import java.util.Objects;
import java.util.UUID;

public class ApiAssetTypesModel {
    /**
     * Read by equals like every other field but action, so two instances differing only in this
     * flag are unequal.
     */
    public boolean isLocal;
    public UUID assetTypeId;
    public String assetTypeRefId;
    public UUID clientId;
    public int dutyType;
    public String imageUrl;
    public boolean isDeleted;
    public String name;
    public UUID key;
    public int action;

    public ApiAssetTypesModel withIsLocal(boolean val) { isLocal = val; return this; }
    public ApiAssetTypesModel withAssetTypeId(UUID val) { assetTypeId = val; return this; }
    public ApiAssetTypesModel withAssetTypeRefId(String val) { assetTypeRefId = val; return this; }
    public ApiAssetTypesModel withClientId(UUID val) { clientId = val; return this; }
    public ApiAssetTypesModel withDutyType(int val) { dutyType = val; return this; }
    public ApiAssetTypesModel withImageUrl(String val) { imageUrl = val; return this; }
    public ApiAssetTypesModel withIsDeleted(boolean val) { isDeleted = val; return this; }
    public ApiAssetTypesModel withName(String val) { name = val; return this; }
    public ApiAssetTypesModel withKey(UUID val) { key = val; return this; }
    public ApiAssetTypesModel withAction(int val) { action = val; return this; }

    /**
     * Checks every field except action, using == for primitives and Objects.equals for UUIDs and
     * Strings. For example, two instances with the same values but action 0 and action 3 return
     * true. Being an overload, it is skipped by calls through Object, and a null argument throws
     * NullPointerException.
     */
    public boolean equals(ApiAssetTypesModel newItem) {
        return this.isLocal == newItem.isLocal &&
        Objects.equals(this.assetTypeId, newItem.assetTypeId) &&
        Objects.equals(this.assetTypeRefId, newItem.assetTypeRefId) &&
        Objects.equals(this.clientId, newItem.clientId) &&
        this.dutyType == newItem.dutyType &&
        Objects.equals(this.imageUrl, newItem.imageUrl) &&
        this.isDeleted == newItem.isDeleted &&
        Objects.equals(this.name, newItem.name) &&
        Objects.equals(this.key, newItem.key);
    }
}
