/*
 * Retrofit calls for one dashcam, chosen by a dashcamId query parameter written from the UUID's
 * string form; the connect token is wrapped in Execute, the hotspot config is not.
 */
package com.gallania.vision.api;

import com.gallania.vision.api.model.ApiHotspotConfigModel;
import com.gallania.vision.models.ApiCompanionTokenModel;
import com.gallania.vision.utils.model.Execute;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DashcamApiClient {
    @GET("api/mobile/dashcam/connecttoken")
    Call<Execute<ApiCompanionTokenModel>> getConnectToken(@Query("dashcamId") UUID dashcamId);

    @GET("api/mobile/dashcam/hotspotconfig")
    Call<ApiHotspotConfigModel> getHotspotConfig(@Query("dashcamId") UUID dashcamId);
}
