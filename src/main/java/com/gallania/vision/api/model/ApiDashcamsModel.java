/*
 * Holds one dashcam's ids, last position and report time, status and provider codes, and nested
 * driver, asset, health and history models as public fields. Each with-method assigns one field
 * and returns the same instance so calls chain; isDeleted has no with-method and is set only by
 * direct assignment. equals checks all twenty-four fields in a single && chain. The nested models
 * go through the static nullSafeEquals helper, which ApiDashcamHealthModel also calls, and the
 * history list goes through historyEquals.
 */
package com.gallania.vision.api.model;

import java.time.Instant;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.BiPredicate;

public class ApiDashcamsModel {
    public UUID clientId;
    public UUID currentDriverId;
    public boolean currentTripHasLocation;
    public UUID currentTripId;
    public UUID dashcamId;
    public int dashcamRefId;
    public boolean isDeleted;
    public String lastAddress;
    public double lastLat;
    public double lastLong;
    public Instant lastReportAt;
    public int provider;
    public String providerDeviceId;
    public String serialNumber;
    public int status;

    public String lastTripDriverName;
    public Instant lastTripAt;
    public ApiDriversModel driver;
    public ApiAssetsModel asset;
    public ApiDashcamHealthModel dashcamHealthInfo;

    /**
     * Starts as an empty list, so two models built without withDashcamAssetHistory compare equal
     * on this field. withDashcamAssetHistory stores the caller's list reference itself and accepts
     * null, so later changes to that list show through here.
     */
    public List<ApiDashcamAssetHistoryModel> dashcamAssetHistory = new ArrayList<>();
    /**
     * Holds a single key-value pair, not a map; SimpleEntry.equals compares both key and value, so
     * (6, true) and (6, false) differ.
     */
    public AbstractMap.SimpleEntry<Integer, Boolean> functionalities;
    public UUID key;
    public int action;

    public ApiDashcamsModel withClientId(UUID clientId) {
        this.clientId = clientId;
        return this;
    }

    public ApiDashcamsModel withCurrentDriverId(UUID currentDriverId) {
        this.currentDriverId = currentDriverId;
        return this;
    }

    public ApiDashcamsModel withCurrentTripHasLocation(boolean currentTripHasLocation) {
        this.currentTripHasLocation = currentTripHasLocation;
        return this;
    }

    public ApiDashcamsModel withCurrentTripId(UUID currentTripId) {
        this.currentTripId = currentTripId;
        return this;
    }

    public ApiDashcamsModel withDashcamId(UUID dashcamId) {
        this.dashcamId = dashcamId;
        return this;
    }

    public ApiDashcamsModel withDashcamRefId(int dashcamRefId) {
        this.dashcamRefId = dashcamRefId;
        return this;
    }

    public ApiDashcamsModel withLastAddress(String lastAddress) {
        this.lastAddress = lastAddress;
        return this;
    }

    public ApiDashcamsModel withLastLat(double lastLat) {
        this.lastLat = lastLat;
        return this;
    }

    public ApiDashcamsModel withLastLong(double lastLong) {
        this.lastLong = lastLong;
        return this;
    }

    public ApiDashcamsModel withLastReportAt(Instant lastReportAt) {
        this.lastReportAt = lastReportAt;
        return this;
    }

    public ApiDashcamsModel withProvider(int provider) {
        this.provider = provider;
        return this;
    }

    public ApiDashcamsModel withProviderDeviceId(String providerDeviceId) {
        this.providerDeviceId = providerDeviceId;
        return this;
    }

    public ApiDashcamsModel withSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    public ApiDashcamsModel withStatus(int status) {
        this.status = status;
        return this;
    }

    public ApiDashcamsModel withDriver(ApiDriversModel driver) {
        this.driver = driver;
        return this;
    }

    public ApiDashcamsModel withAsset(ApiAssetsModel asset) {
        this.asset = asset;
        return this;
    }

    public ApiDashcamsModel withLastTripDriverName(String lastTripDriverName) {
        this.lastTripDriverName = lastTripDriverName;
        return this;
    }

    public ApiDashcamsModel withLastTripAt(Instant lastTripAt) {
        this.lastTripAt = lastTripAt;
        return this;
    }

    public ApiDashcamsModel withDashcamHealthInfo(ApiDashcamHealthModel dashcamHealthInfo) {
        this.dashcamHealthInfo = dashcamHealthInfo;
        return this;
    }

    public ApiDashcamsModel withDashcamAssetHistory(List<ApiDashcamAssetHistoryModel> dashcamAssetHistory) {
        this.dashcamAssetHistory = dashcamAssetHistory;
        return this;
    }

    public ApiDashcamsModel withFunctionalities(AbstractMap.SimpleEntry<Integer, Boolean> functionalities) {
        this.functionalities = functionalities;
        return this;
    }

    public ApiDashcamsModel withKey(UUID key) {
        this.key = key;
        return this;
    }

    public ApiDashcamsModel withAction(int action) {
        this.action = action;
        return this;
    }

    /**
     * This overloads equals rather than overriding it, and hashCode is missing. A null argument
     * throws a NullPointerException. The doubles are compared with ==, so NaN never equals itself
     * while 0.0 and -0.0 count as equal. The driver, asset, health and history models are
     * compared through their own equals overloads, the history element by element.
     */
    public boolean equals(ApiDashcamsModel newItem) {
        // Because && short-circuits, a differing clientId ends the check before any nested model
        // or the history list is compared, so the costlier element-by-element work runs only when
        // the plain fields match.
        return Objects.equals(clientId, newItem.clientId) && Objects.equals(currentDriverId, newItem.currentDriverId) &&
                currentTripHasLocation == newItem.currentTripHasLocation &&
                Objects.equals(currentTripId, newItem.currentTripId) && Objects.equals(dashcamId, newItem.dashcamId) &&
                dashcamRefId==newItem.dashcamRefId && isDeleted==newItem.isDeleted &&
                Objects.equals(lastAddress, newItem.lastAddress) && lastLat==newItem.lastLat &&
                lastLong == newItem.lastLong && Objects.equals(lastReportAt, newItem.lastReportAt) &&
                provider == newItem.provider && Objects.equals(providerDeviceId, newItem.providerDeviceId) &&
                Objects.equals(serialNumber, newItem.serialNumber) && status==newItem.status &&
                nullSafeEquals(driver, newItem.driver, ApiDriversModel::equals) &&
                nullSafeEquals(asset, newItem.asset, ApiAssetsModel::equals) &&
                Objects.equals(lastTripDriverName, newItem.lastTripDriverName) && Objects.equals(lastTripAt, newItem.lastTripAt) &&
                nullSafeEquals(dashcamHealthInfo, newItem.dashcamHealthInfo, ApiDashcamHealthModel::equals) &&
                historyEquals(dashcamAssetHistory, newItem.dashcamAssetHistory) &&
                Objects.equals(functionalities, newItem.functionalities) && Objects.equals(key, newItem.key) && action==newItem.action;
    }

    /**
     * Returns true when both lists are the same reference or both are null; one null list, or
     * lists of different sizes, returns a == b, which is then false. For example, sizes 2 and 3
     * give false without comparing any element.
     */
    private static boolean historyEquals(List<ApiDashcamAssetHistoryModel> a, List<ApiDashcamAssetHistoryModel> b) {
        if (a == null || b == null || a.size() != b.size())
            return a == b;
        // Elements are compared pairwise by index, so the same entries in a different order do not
        // match; a null element matches only a null element at the same index.
        for (int i = 0; i < a.size(); i++) {
            if (!nullSafeEquals(a.get(i), b.get(i), ApiDashcamAssetHistoryModel::equals))
                return false;
        }
        return true;
    }

    /**
     * Compares two nested models through their own equals overload (which equals(Object), and so
     * Objects.equals, would not call); two nulls are equal.
     */
    static <T> boolean nullSafeEquals(T a, T b, BiPredicate<T, T> equals) {
        // With a null and b null the result is true; with exactly one of them null it is false and
        // the predicate is never called; only when both are non-null does the result come from
        // equals.test(a, b).
        return a == null ? b == null : b != null && equals.test(a, b);
    }
}
