/*
 * Represents an asset as public mutable fields, including a nested asset type object alongside its
 * own assetTypeId. Values are set through chained with-methods that return this, and an equals
 * overload compares the flat fields.
 */
package com.gallania.vision.api.model;

import java.util.Objects;
import java.util.UUID;

public class ApiAssetsModel {
    public boolean isLocal;
    /**
     * withAssetType stores the passed object itself, so later changes to it show through here.
     * Nothing ties this object to assetTypeId; equals ignores this field while still comparing
     * assetTypeId.
     */
    public ApiAssetTypesModel assetType;
    public UUID assetId;
    public String assetRefId;
    public UUID assetTypeId;
    public UUID clientId;
    public int dutyType;
    public boolean isDeleted;
    public String name;
    public UUID key;
    public int action;

    public ApiAssetsModel withIsLocal(boolean val) { isLocal = val; return this; }
    public ApiAssetsModel withAssetType(ApiAssetTypesModel val) { assetType = val; return this; }
    public ApiAssetsModel withAssetId(UUID val) { assetId = val; return this; }
    public ApiAssetsModel withAssetRefId(String val) { assetRefId = val; return this; }
    public ApiAssetsModel withAssetTypeId(UUID val) { assetTypeId = val; return this; }
    public ApiAssetsModel withClientId(UUID val) { clientId = val; return this; }
    public ApiAssetsModel withDutyType(int val) { dutyType = val; return this; }
    public ApiAssetsModel withIsDeleted(boolean val) { isDeleted = val; return this; }
    public ApiAssetsModel withName(String val) { name = val; return this; }
    public ApiAssetsModel withKey(UUID val) { key = val; return this; }
    public ApiAssetsModel withAction(int val) { action = val; return this; }

    /**
     * Leaves out assetType and action. For example, two assets with the same ids and name but
     * different nested type objects compare equal. Overloads Object.equals, and a null argument
     * throws NullPointerException.
     */
    public boolean equals(ApiAssetsModel newItem) {
        return this.isLocal == newItem.isLocal &&
        Objects.equals(this.assetId, newItem.assetId) &&
        Objects.equals(this.assetRefId, newItem.assetRefId) &&
        Objects.equals(this.assetTypeId, newItem.assetTypeId) &&
        Objects.equals(this.clientId, newItem.clientId) &&
        this.dutyType == newItem.dutyType &&
        this.isDeleted == newItem.isDeleted &&
        Objects.equals(this.name, newItem.name) &&
        Objects.equals(this.key, newItem.key);
    }
}
