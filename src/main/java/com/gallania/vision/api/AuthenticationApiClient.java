/*
 * Retrofit declarations for the authentication endpoints; each method returns a Call that does
 * nothing until it is executed or enqueued, and paths resolve against the client's base URL.
 * Login, installer login, token refresh and password change return their payload inside Execute,
 * while the password policy comes back unwrapped.
 */
package com.gallania.vision.api;

import com.gallania.vision.api.model.ApiAuthenticationModel;
import com.gallania.vision.api.model.ApiChangePasswordModel;
import com.gallania.vision.api.model.ApiLoginModel;
import com.gallania.vision.api.model.ApiPasswordPolicyModel;
import com.gallania.vision.api.model.ApiRefreshTokenModel;
import com.gallania.vision.api.model.ApiTokenModel;
import com.gallania.vision.utils.model.Execute;
import com.gallania.vision.utils.model.SingleValue;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AuthenticationApiClient {
    @POST("api/mobile/authentication/login")
    Call<Execute<ApiAuthenticationModel>> login(@Body ApiLoginModel apiLoginViewModel);
    /**
     * Installer login sends only one string, wrapped in SingleValue, rather than the full login
     * model.
     */
    @POST("api/mobile/authentication/login/installer")
    Call<Execute<ApiAuthenticationModel>> loginAsInstaller(@Body SingleValue<String> apiLoginViewModel);
    @POST("api/mobile/authentication/refreshtoken")
    Call<Execute<ApiTokenModel>> refreshToken(@Body ApiRefreshTokenModel apiRefreshTokenModel);
    @POST("api/mobile/authentication/changepassword")
    Call<Execute<Integer>> changePassword(@Body ApiChangePasswordModel apiChangePasswordModel);
    @POST("api/mobile/authentication/resetpassword")
    Call<Execute> resetPassword(@Body SingleValue<String> email);
    @GET("api/mobile/authentication/passwordpolicy")
    Call<ApiPasswordPolicyModel> passwordPolicy();
}
