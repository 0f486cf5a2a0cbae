/*
 * Retrofit interface whose single GET call fetches the health-check endpoint as a raw
 * ResponseBody.
 */
package com.gallania.vision.services.Definitions.Web;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiCheckClient {

    @GET("/api/system/system/healthcheck")
    Call<ResponseBody> isReachable();
}
