/*
 * Keeps the application and refresh tokens in memory and in shared preferences, and reads each
 * token's expiry from its payload. It refreshes the application token through the authentication
 * client when that token is missing or expired. The constructor loads both tokens and the expiry
 * from preferences, and init must supply the API client before a refresh can run.
 * getApplicationToken drives the refresh: it checks expiry, validates the refresh token, calls the
 * server with retries and hands a good reply to storeToken, which persists the tokens and claims
 * and lifts the lock flag. Failed or missing tokens set the lock flag instead, and the class also
 * resolves and switches the current environment.
 */
package com.gallania.vision.services.Implementations.Platform;

import android.util.Base64;

import com.gallania.vision.api.AuthenticationApiClient;
import com.gallania.vision.api.model.ApiRefreshTokenModel;
import com.gallania.vision.api.model.ApiTokenModel;
import com.gallania.vision.models.EnvironmentModel;
import com.gallania.vision.services.Definitions.ApplicationService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class TokenHolderServiceImplementation implements TokenHolderService {
    private final String applicationTokenKey = "Authorization";
    private String refreshToken;
    private String applicationToken;
    private VisionLog logger;
    private SharedPreferencesService sharedPreferencesService;
    /**
     * Expiry of the application token, read from its "exp" claim as epoch seconds; null when no
     * token is loaded, which needToRefreshAppToken treats as expired.
     */
    private Instant tokenExpireAt;
    /**
     * Set while a refresh is running. Callers of getApplicationToken that arrive meanwhile get an
     * empty string, and isTokenValid does not lock the user while it is set.
     */
    private boolean isRefreshingToken;
    private UiService uiService;
    private AuthenticationApiClient authenticationApiClient;
    private ApplicationService applicationService;
    private List<EnvironmentModel> environments = new ArrayList<>();
    /**
     * Cached current environment, filled lazily by getEnvironment and replaced by setEnvironment
     * when no restart is needed.
     */
    private EnvironmentModel environment;

    @Inject
    public TokenHolderServiceImplementation(
            VisionLogProvider logProvider,
            SharedPreferencesService sharedPreferencesService,
            UiService uiService,
            ApplicationService applicationService) {
        this.logger = logProvider.getLogFor(TokenHolderServiceImplementation.class);
        this.sharedPreferencesService = sharedPreferencesService;
        this.uiService = uiService;
        this.applicationService = applicationService;
        this.environments = EnvironmentModel.getEnvironments();
        applicationToken = sharedPreferencesService.getApplicationToken();
        // Deriving the expiry here lets needToRefreshAppToken judge a token restored from
        // preferences without refreshing first; a null stored token gives a null expiry.
        tokenExpireAt = getTokenExpireAt(applicationToken);
        refreshToken = sharedPreferencesService.getRefreshToken();
    }

    /**
     * Must be called before getApplicationToken has to refresh, because the refresh path calls
     * this client directly.
     */
    @Override
    public void init(AuthenticationApiClient authenticationApiClient){
        this.authenticationApiClient = authenticationApiClient;
    }
    @Override
    public void storeToken(ApiTokenModel apiTokenModel) {
        // A null model always sets the lock flag; the two branches differ only in whether an error
        // is logged, which happens when a driver email is stored.
        if (apiTokenModel == null && sharedPreferencesService.getDriverEmail() != null) {
            logger.error("The token is null, locking user");
            sharedPreferencesService.setIsLocked(true);
            return;
        } else if (apiTokenModel == null) {
            sharedPreferencesService.setIsLocked(true);
            return;
        }

        // Preferences are written before the fields so a restart sees the same tokens;
        // decodedAndStore then updates the expiry and the stored user and client ids from the new
        // application token.
        sharedPreferencesService.setRefreshToken(apiTokenModel.refreshToken);
        sharedPreferencesService.setApplicationToken(apiTokenModel.applicationToken);
        refreshToken = apiTokenModel.refreshToken;
        applicationToken = apiTokenModel.applicationToken;
        decodedAndStore(applicationToken);

        // A successful store lifts any lock set earlier by a null model, a cleared token or a
        // rejected refresh.
        if(sharedPreferencesService.getIsLocked()){
            logger.error("The token is valid, unlocking user");
            sharedPreferencesService.setIsLocked(false);
        }
    }

    @Override
    public EnvironmentModel getEnvironment() {
        // Resolved once and cached. A saved production environment is swapped for the built-in
        // entry with the same region and type, falling back to the first built-in entry when none
        // matches; a non-production saved environment is used as stored.
        if(environment == null) {
            EnvironmentModel savedEnvironment = sharedPreferencesService.getEnvironment();
            EnvironmentModel predefinedEnvironment = environments.stream()
                    .filter(x -> x.getRegion().equals(savedEnvironment.getRegion())
                                    && x.getType() == savedEnvironment.getType())
                    .findFirst()
                    .orElse(environments.get(0));

            environment = savedEnvironment.isProduction() ? predefinedEnvironment :
                savedEnvironment;
        }

        return environment;
    }

    @Override
    public List<EnvironmentModel> getEnvironments() {
        return environments;
    }

    @Override
    public void setEnvironment(EnvironmentModel selectedEnvironment) {
        // A change to SSL trust cannot be applied in place: after the user confirms, the choice is
        // saved and the process exits, and cancelling changes nothing. With the same SSL setting
        // the environment is saved, pushed to the SDK credentials and cached at once.
        var oldIgnoreSsl = getEnvironment().isIgnoreSsl();
        if(selectedEnvironment.isIgnoreSsl() != oldIgnoreSsl) {
            var text = oldIgnoreSsl ?
                    "The selected environment requires to trust on the SSL certificate. To apply this setting the application will close." :
                    "The selected environment requires to NOT trust on the SSL certificate. To apply this setting the application will close.";
            uiService.showDialog("SSL trust confirmation", text, "Confirm", "Cancel", (confirmed) -> {
                if(confirmed) {
                    sharedPreferencesService.setEnvironment(selectedEnvironment);
                    System.exit(0);
                }
            });
        } else {
            sharedPreferencesService.setEnvironment(selectedEnvironment);
            applicationService.updateSDKCredentials(selectedEnvironment);
            environment = selectedEnvironment;
        }
    }

    @Override
    public boolean isTokenValid() {

        // A loaded, unexpired token is valid with no network call. Otherwise getApplicationToken
        // may refresh; an empty result locks the user unless a refresh is already running, in
        // which case it just reports invalid for now.
        if(!needToRefreshAppToken()){
            logger.information("Token is Valid and does not needs to be refreshed");
            return true;
        }

        logger.information("Token is invalid, needs refreshing");
        var token = getApplicationToken();
        if (token.equals("") && !isRefreshingToken) {

            sharedPreferencesService.setIsLocked(true);
        }

        return token != null && !token.equals("");
    }

    private boolean needToRefreshAppToken(){

        if(applicationToken == null){
            logger.information("Application Token is null, needs refreshing");
        }

        if(tokenExpireAt != null && tokenExpireAt.isBefore(Instant.now())){
            logger.information("Application Token expired at " + tokenExpireAt.toString());
        }

        // A missing token, a missing expiry or an expiry in the past each mean a refresh is
        // needed; the two checks above only log.
        return applicationToken == null || tokenExpireAt == null ||
                tokenExpireAt.isBefore(Instant.now());
    }

    /**
     * Any runtime failure while decoding counts as a missing expiry. An unreadable or expired
     * refresh token clears both tokens and locks the user, and the caller then skips the server
     * call.
     */
    private boolean isRefreshTokenValid() {
        Instant refreshTokenExpireAt;
        try {
            refreshTokenExpireAt = getTokenExpireAt(refreshToken);
        } catch (RuntimeException e) {
            logger.error(e, "Error reading refresh token expiry");
            refreshTokenExpireAt = null;
        }

        if (refreshTokenExpireAt == null || refreshTokenExpireAt.isBefore(Instant.now())) {
            logger.information("Refresh Token is invalid.");

            if(refreshTokenExpireAt != null){
                logger.information("Refresh Token expired at: " + refreshTokenExpireAt);
            }

            clearTokens();
            return false;
        }

        return true;
    }

    @Override
    public void clearTokens() {
        logger.information("Clear tokens.");
        refreshToken = null;
        applicationToken = null;

        sharedPreferencesService.clearTokens();
        sharedPreferencesService.setIsLocked(true);
    }

    @Override
    public String getApplicationToken() {
        // The unsynchronized check is a fast path; the block below checks again under the lock and
        // claims the flag, so only the caller that set it goes on to refresh.
        if (isRefreshingToken) {
            logger.information("Token was requested again while refresh is in progress");
            return "";
        }

        if (needToRefreshAppToken()) {
            synchronized (this) {
                if (isRefreshingToken) {
                    return "";
                }

                isRefreshingToken = true;
            }

            // Each early return after claiming the flag must reset it, or every later call would
            // get an empty string.
            if (!isRefreshTokenValid()) {
                isRefreshingToken = false;
                return "";
            }

            var refreshTokenRequest = new ApiRefreshTokenModel()
                    .withRefreshToken(refreshToken)
                    .withClientId(sharedPreferencesService.getClientId())
                    .withUserId(sharedPreferencesService.getUserId());

            try {
                var refreshTokenResponse = authenticationApiClient.refreshToken(refreshTokenRequest).execute();

                // A non-200 reply gets one more request after a five second pause on the calling
                // thread.
                if (refreshTokenResponse.code() != 200) {
                    logger.information("Token refresh was not successful, HTTP code: " + refreshTokenResponse.code());
                    Thread.sleep(5000);
                    refreshTokenResponse = authenticationApiClient.refreshToken(refreshTokenRequest).execute();
                }

                // While the body reports an error, up to five more requests are sent, each
                // followed by a five second pause. Example: retryCount reaches 5 after the fifth
                // retry and the next failing check breaks, so one call can send up to 7 requests.
                int retryCount = 0;
                while (refreshTokenResponse.body().hasErro) {

                    if(retryCount >= 5){
                        break;
                    }

                    String errorMessages = String.join("\n", refreshTokenResponse.body().messages.stream().map(x -> x.message).collect(Collectors.toList()));
                    logger.error("Refreshing token has error, retry count: " + ++retryCount + " | Server messages: " + errorMessages);
                    refreshTokenResponse = authenticationApiClient.refreshToken(refreshTokenRequest).execute();

                    Thread.sleep(5000);
                }

                // A clean body stores the new tokens. An error body with a 200 status means the
                // server refused the refresh, so the tokens are cleared and the user locked; an
                // error with another status keeps the current tokens.
                if (!refreshTokenResponse.body().hasErro) {
                    storeToken(refreshTokenResponse.body().entity);
                } else {
                    if (refreshTokenResponse.code() == 200) {
                        clearTokens();
                    }
                }
            } catch (Exception e) {
                logger.error(e, "Error occurred while refreshing token");
            } finally {
                // Runs after success, error body or exception alike; exceptions from the calls are
                // only logged above.
                isRefreshingToken = false;
            }
        }
        // Gives the held token or an empty string when none is held; after a refresh that failed
        // without clearing, this is still the previous token.
        return applicationToken != null ? applicationToken : "";
    }

    @Override
    public String getApplicationTokenKey() {
        return applicationTokenKey;
    }

    /**
     * Reads exp, userId and clientId from the payload. userId is stored only outside installer
     * mode and must parse as a UUID; absent claims leave the stored values as they were.
     */
    private void decodedAndStore(String applicationToken) {
        var json = this.decode(applicationToken);
        tokenExpireAt = Instant.ofEpochSecond(json.get("exp").getAsBigInteger().longValue());

        if(!sharedPreferencesService.getIsInstallerMode()){
            var userId = json.get("userId");
            if(userId != null) {
                var uuid = UUID.fromString(userId.getAsString());
                sharedPreferencesService.setUserId(uuid);
            }
        }
        var clientId = json.get("clientId");
        if(clientId != null) {
            var clientIdValue = clientId.getAsString();
            sharedPreferencesService.setClientId(clientIdValue);
        }
    }

    /**
     * Returns null only for a null token; "exp" is seconds since the epoch, so a value of 60 gives
     * one minute after the epoch.
     */
    private Instant getTokenExpireAt(String applicationToken) {
        var json = decode(applicationToken);

        if (json == null) {
            return null;
        }

        return Instant.ofEpochSecond(json.get("exp").getAsBigInteger().longValue());
    }

    private JsonObject decode(String token) {
        if (token == null) {
            return null;
        }

        // Only the second dot-separated segment is parsed: for "a.b.c" that is "b".
        var strEncoded = token.split("\\.");
        var json = getJson(strEncoded[1]);
        return new JsonParser().parse(json).getAsJsonObject();
    }

    private String getJson(String strEncoded) {
        logger.information("Getting Json from token");
        var strJson = "";
        try {
            // URL_SAFE uses the '-' and '_' alphabet; on failure the error is logged and an empty
            // string goes back to the parser.
            byte[] decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE);
            strJson = new String(decodedBytes, "UTF-8");
        } catch (Exception err) {
            logger.error(err, "Error getting json from token");
        }

        return strJson;
    }
}
