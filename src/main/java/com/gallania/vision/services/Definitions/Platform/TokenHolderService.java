/*
 * Contract for holding the current API token and the selected environment from a list. init
 * receives an AuthenticationApiClient, a token model can be stored or cleared, and the token, its
 * key and its validity can be read.
 */
package com.gallania.vision.services.Definitions.Platform;

import com.gallania.vision.api.AuthenticationApiClient;
import com.gallania.vision.api.model.ApiTokenModel;
import com.gallania.vision.models.EnvironmentModel;

import java.util.List;

public interface TokenHolderService {

    void init(AuthenticationApiClient apiClient);

    List<EnvironmentModel> getEnvironments();

    EnvironmentModel getEnvironment();

    void setEnvironment(EnvironmentModel environment);

    void clearTokens();

    void storeToken(ApiTokenModel tokenModel);

    String getApplicationTokenKey();

    String getApplicationToken();

    boolean isTokenValid();
}
