/*
 * Contract for trip failure records, built on BaseDaoService. A failure is registered either with
 * the Wi-Fi asset and token or with just a flag saying whether a token was found.
 */
package com.gallania.vision.services.Definitions;

import com.gallania.vision.api.model.ApiTripFailuresModel;
import com.gallania.vision.models.WifiAssetModel;
import com.gallania.vision.utils.BaseDaoService;

import java.util.List;

public interface TripFailureService extends BaseDaoService<ApiTripFailuresModel> {
    boolean registerTripFailure(int failureType, WifiAssetModel asset, String token);
    boolean registerTripFailure(int failureType, boolean tokenFound);

    void clearPendingToSync(List<ApiTripFailuresModel> uploadedTrips);
}
