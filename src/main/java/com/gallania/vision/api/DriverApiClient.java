/*
 * Retrofit declarations for driver preferences, assets, score cards and feedback upload. The
 * singular preference path survives only as deprecated calls; the plural path pairs a POST saving
 * an ApiVisionUsersModel with a GET returning one.
 */
package com.gallania.vision.api;

import com.gallania.vision.api.model.ApiAssetDashcamDetailsModel;
import com.gallania.vision.api.model.ApiDriversModel;
import com.gallania.vision.api.model.ApiScoreCardModel;
import com.gallania.vision.api.model.ApiVisionUsersModel;
import com.gallania.vision.utils.model.Execute;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface DriverApiClient {
    @Deprecated
    @POST("api/mobile/driver/preference")
    Call<Execute> saveDriverPreferences(@Body ApiDriversModel apiDriversModel);

    @Deprecated
    @GET("api/mobile/driver/preference")
    Call<ApiVisionUsersModel> getDriverPreferences();

    @POST("api/mobile/driver/preferences")
    Call<Execute> saveUserPreferences(@Body ApiVisionUsersModel apiDriversModel);

    @GET("api/mobile/driver/preferences")
    Call<ApiVisionUsersModel> getUserPreferences();

    /**
     * POST rather than GET: the VIN travels as the request body, serialized by whichever converter
     * the Retrofit instance uses.
     */
    @POST("api/mobile/driver/installer/asset")
    Call<Execute<List<ApiAssetDashcamDetailsModel>>> getInstallerAssets(@Body String vin);

    @GET("api/mobile/driver/asset")
    Call<List<ApiAssetDashcamDetailsModel>>  getAssets();

    /**
     * Each map entry becomes one query parameter through its value's toString; Retrofit rejects a
     * null key or value with IllegalArgumentException.
     */
    @GET("api/mobile/driver/scorecardbydate")
    Call<ApiScoreCardModel> getScoreCardByRange(@QueryMap Map<String, Object> params);

    @GET("api/mobile/driver/scorecard")
    Call<List<ApiScoreCardModel>> getScoreCard();

    /**
     * Multipart request: each PartMap entry is sent as a part named by its key, and img is added
     * as one more part.
     */
    @Multipart
    @POST("api/mobile/Driver/feedback")
    Call<Execute> saveDriverFeedback(@PartMap Map<String, RequestBody> appFullVer,
                                             @Part MultipartBody.Part img);
}
