/*
 * Retrofit declarations for trip endpoints: three GETs driven by query maps, whose entries each
 * become query parameters, and three POSTs. The trip upload sends a list and gets back a list of
 * ApiTripReplaceModel inside Execute, while the failure upload returns raw Execute.
 */
package com.gallania.vision.api;

import com.gallania.vision.api.model.ApiReviewStatusUpdateModel;
import com.gallania.vision.api.model.ApiTripEventsModel;
import com.gallania.vision.api.model.ApiTripFailuresModel;
import com.gallania.vision.api.model.ApiTripReplaceModel;
import com.gallania.vision.api.model.ApiTripsModel;
import com.gallania.vision.utils.model.Execute;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface TripsApiClient {
    @GET("api/mobile/trips")
    Call<List<ApiTripsModel>> getTrips(@QueryMap Map<String, Object> params);

    @GET("api/mobile/trips/cache")
    Call<List<ApiTripsModel>> getTripsForCache(@QueryMap Map<String, Object> params);

    /**
     * Returns bare UUIDs rather than trip models, so only ids come back for the given query.
     */
    @GET("api/mobile/trips/cache/invalidtrips")
    Call<List<UUID>> getInvalidTripsForCache(@QueryMap Map<String, Object> params);

    @POST("api/mobile/trips")
    Call<Execute<List<ApiTripReplaceModel>>> saveTrips(@Body List<ApiTripsModel> trips);

    @POST("api/mobile/trips/tripevent/reviewstatus")
    Call<Execute<ApiTripEventsModel>> requestForTripEventReview(@Body ApiReviewStatusUpdateModel apiReviewStatusUpdateModel);

    @POST("api/mobile/trips/failure")
    Call<Execute> saveTripsFailure(@Body List<ApiTripFailuresModel> tripFailures);
}
