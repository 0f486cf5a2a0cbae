/*
 * Gathers the values an initialization step needs: a dallaDex id and key, integer codes for data
 * center region, data transfer type, sign type and metric unit, and a companion token model. Each
 * with-method sets one field and returns the same instance, so a caller can fill the model in one
 * chained expression.
 */
package com.gallania.vision.models;

public class LmInitializeModel {
    public String dallaDexId;
    public String dallaDexKey;
    public int dataCenterRegion;
    public int dataTransferType;
    public int signType;
    public int metricUnit;
    /**
     * Held by reference, so later changes to the token model are seen through this field.
     */
    public ApiCompanionTokenModel companionTokenModel;

    public LmInitializeModel withDallaDexId(String dallaDexId) {
        this.dallaDexId = dallaDexId;
        return this;
    }

    public LmInitializeModel withDallaDexKey(String dallaDexKey) {
        this.dallaDexKey = dallaDexKey;
        return this;
    }

    public LmInitializeModel withDataCenterRegion(int dataCenterRegion) {
        this.dataCenterRegion = dataCenterRegion;
        return this;
    }

    public LmInitializeModel withDataTransferType(int dataTransferType) {
        this.dataTransferType = dataTransferType;
        return this;
    }

    public LmInitializeModel withSignType(int signType) {
        this.signType = signType;
        return this;
    }

    public LmInitializeModel withMetricUnit(int metricUnit) {
        this.metricUnit = metricUnit;
        return this;
    }

    public LmInitializeModel withCompanionTokenModel(ApiCompanionTokenModel companionTokenModel) {
        this.companionTokenModel = companionTokenModel;
        return this;
    }
}
