/*
 * Contract for authentication actions. All methods except checkPasswordPolicy and
 * saveAuthenticationModelInfo deliver their result through a BasicCallback rather than a return
 * value, so callers must handle results in the callback. Sign-in results arrive as an Execute
 * wrapping ApiAuthenticationModel, the same model type saveAuthenticationModelInfo takes as input.
 */
package com.gallania.vision.services.Definitions;

import android.app.Activity;

import com.gallania.vision.api.model.ApiAuthenticationModel;
import com.gallania.vision.api.model.ApiPasswordPolicyModel;
import com.gallania.vision.utils.BasicCallback;
import com.gallania.vision.utils.model.Execute;

import java.util.AbstractMap;
import java.util.List;

import retrofit2.Response;

public interface AuthenticationService {
    void getDefaultPasswordPolicy(BasicCallback<ApiPasswordPolicyModel> callback);

    void changePassword(String oldPassword, String newPassword, String confirmPassword, BasicCallback<Execute> callback);
    void resetPassword(String userName, BasicCallback<Execute> callback);

    /**
     * Checks a password against the given policy and returns raw SimpleEntry pairs; their key and
     * value types are undeclared, so callers must cast.
     */
    List<AbstractMap.SimpleEntry> checkPasswordPolicy(String password, ApiPasswordPolicyModel policy);

    void canLogout(BasicCallback<Boolean> callback);

    /**
     * Unlike the other sign-in methods, the callback receives the whole retrofit Response, so the
     * caller sees HTTP status and headers, not just the Execute body.
     */
    void authenticateWithCode(String code, Activity activity, BasicCallback<Response<Execute<ApiAuthenticationModel>>> callback);

    void login(String userName, String password, BasicCallback<Execute<ApiAuthenticationModel>> callback);
    /**
     * Overload of login that also passes the organization id as a String.
     */
    void login(String userName, String password, String currentOrganizationId, BasicCallback<Execute<ApiAuthenticationModel>> callback);

    void unlock(String userName, BasicCallback<Execute<ApiAuthenticationModel>> callback);

    void logout(BasicCallback<Boolean> callback);



    void saveAuthenticationModelInfo(ApiAuthenticationModel model);
}
