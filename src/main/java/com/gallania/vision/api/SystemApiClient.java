/*
 * Retrofit GET calls for system data: the FAQ list and the settings model, both returned without
 * an Execute wrapper.
 */
package com.gallania.vision.api;

import com.gallania.vision.api.model.ApiAndroidSettingsModel;
import com.gallania.vision.api.model.ApiFaqsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SystemApiClient {
    @GET("api/mobile/system/faq")
    Call<List<ApiFaqsModel>> getFaqs();

    @GET("api/mobile/system/settings")
    Call<ApiAndroidSettingsModel> getSetting();
}
