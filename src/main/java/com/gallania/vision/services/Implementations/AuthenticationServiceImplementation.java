/*
 * Handles sign-in, sign-out, unlock, password change and reset, installer sign-in by code, and
 * local password-policy checks for the app's users. Network work goes through
 * AuthenticationApiClient as Retrofit calls queued with enqueue, and each result is passed to a
 * BasicCallback. Logout and the logout readiness check run on an AsyncTask background thread, so
 * their callbacks also run off the main thread. saveAuthenticationModelInfo writes a sign-in
 * result into the driver store, the token holder and shared preferences. Both authenticateWithCode
 * and other callers depend on that method. Whether the installer-mode flag is set at that moment
 * decides which user record gets saved.
 */
package com.gallania.vision.services.Implementations;

import android.app.Activity;
import android.os.AsyncTask;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.AuthenticationApiClient;
import com.gallania.vision.api.model.ApiAuthenticationModel;
import com.gallania.vision.api.model.ApiChangePasswordModel;
import com.gallania.vision.api.model.ApiLoginModel;
import com.gallania.vision.api.model.ApiPasswordPolicyModel;
import com.gallania.vision.api.model.ApiVisionUsersModel;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.services.Definitions.AuthenticationService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.Platform.ServiceManager;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.TripFailureService;
import com.gallania.vision.services.Definitions.TripService;
import com.gallania.vision.services.db.VisionDatabase;
import com.gallania.vision.utils.BasicCallback;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.utils.model.Execute;
import com.gallania.vision.utils.model.SingleValue;

import java.time.Instant;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthenticationServiceImplementation implements AuthenticationService {

    /**
     * Collaborators set once by the injected constructor. Only saveAuthenticationModelInfo checks
     * some of them for null; every other method dereferences them directly.
     */
    private AuthenticationApiClient authenticationApiClient;
    private SharedPreferencesService sharedPreferencesService;
    private DriverService driverService;
    private TripService tripService;
    private ServiceManager serviceManager;
    private TripFailureService tripFailureService;
    private TokenHolderService tokenHolderService;
    private VisionLog<AuthenticationServiceImplementation> logger;

    @Inject
    public AuthenticationServiceImplementation(AuthenticationApiClient authenticationApiClient,
                                               SharedPreferencesService sharedPreferencesService,
                                               DriverService driverService,
                                               TripService tripService,
                                               ServiceManager serviceManager,
                                               TripFailureService tripFailureService,
                                               TokenHolderService tokenHolderService,
                                               VisionLogProvider logProvider){

        this.authenticationApiClient = authenticationApiClient;
        this.sharedPreferencesService = sharedPreferencesService;
        this.driverService = driverService;
        this.tripService = tripService;
        this.serviceManager = serviceManager;
        this.tripFailureService = tripFailureService;
        this.tokenHolderService = tokenHolderService;
        // Logger tagged with this class. Every step below writes its progress and failures through
        // it.
        this.logger = logProvider.getLogFor(AuthenticationServiceImplementation.class);
    }

    public void canLogout(BasicCallback<Boolean> callback) {
        logger.information("Checking if the user can logout");
        // The trip, failure and driver lookups may hit the database, so they run on a background
        // thread. The callback is invoked from that thread, not the main thread.
        AsyncTask.execute(() -> {
            int pendingSyncTrips = tripService.getPendingToSync().size();
            int tripFailures = tripFailureService.getAll().size();
            // getCurrent() is called twice. With no current driver, the pending-upload count is
            // treated as 0 instead of being read from a null driver.
            int pendingVideo = driverService.getCurrent() == null ? 0 : driverService.getCurrent().pendingUploadFilesCount;

            // Logout is allowed only when nothing local is still waiting to reach the server.
            // Example: 0 pending trips, 0 failures and 2 pending uploads give false.
            boolean canLogout = (pendingSyncTrips == 0) && (tripFailures == 0) && (pendingVideo == 0);

            logger.information("User can logout: "+canLogout);
            callback.onResponse(canLogout);
        });

    }

    public void logout(BasicCallback<Boolean> callback) {

        logger.information("Performing user logout");

        AsyncTask.execute(() -> {
            try {
                // The database is taken from the application component rather than injected, so
                // this needs the app instance to be fully built.
                VisionDatabase database = VisionApp.getAppInstance().getAppComponent().getVisionDatabase();
                logger.information("Logout: cleaning database");
                // Each DAO delete runs as a separate call. An exception partway through jumps to
                // the catch block, and the remaining deletes, the preference clearing and the
                // service stops are skipped.
                database.tripFailureDao().deleteAll();
                database.tripDao().deleteAll();
                database.assetDao().deleteAllAssets();
                database.assetDao().deleteAllAssetsDetails();
                database.userDao().deleteAll();
                database.tripsCacheDao().deleteAll();
                database.tripSnapshotsCacheDao().deleteAll();
                database.tripEventsCacheDao().deleteAll();
                database.syncJournalDao().deleteAll();
                database.scoreCardCacheDao().deleteAll();

                // CLEAN shared preferences
                logger.information("Logout: cleaning shared preferences");
                sharedPreferencesService.clearLogoutPreferences();

                // STOP services
                logger.information("Logout: stopping sync service");
                serviceManager.setSyncService(false);
                logger.information("Logout: stopping auto trip service");
                serviceManager.setAutoTripService(false);

                // The callback is optional here, unlike in canLogout. True is reported only after
                // every table, the preferences and both services have been handled.
                if (callback != null) callback.onResponse(true);
            }catch (Exception e){
                logger.error(e,"Error during logout");
                // Any failure in the sequence, including a database error, is reported as false
                // instead of being thrown to the caller.
                if (callback != null) callback.onResponse(false);
            }
        });
    }

    public void login(String email, String password, BasicCallback<Execute<ApiAuthenticationModel>> callback) {

        logger.information("Starting HTTP request to Login: " + email);

        // The request body holds only email and password. The overload below adds a client id.
        ApiLoginModel model = new ApiLoginModel().withEmail(email).withPassword(password);
        Call<Execute<ApiAuthenticationModel>> call = authenticationApiClient.login(model);
        call.enqueue(new Callback<Execute<ApiAuthenticationModel>>() {
            @Override
            public void onResponse(Call<Execute<ApiAuthenticationModel>> call, Response<Execute<ApiAuthenticationModel>> response) {
                logger.information("HTTP request to Login: Success");
                // Retrofit also calls onResponse for non-2xx HTTP codes, and then body() is null.
                // So the callback can get null here, not an Execute carrying the error.
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<Execute<ApiAuthenticationModel>> call, Throwable t) {
                logger.error(t, "HTTP request to Login: Fail");
                // Transport failures such as no network or a parse error are wrapped into an
                // Execute by Execute.fromException. Callers therefore get one result type for both
                // paths.
                callback.onResponse(Execute.fromException(t));
            }
        });
    }

    public void login(String email, String password, String clientId,
                      BasicCallback<Execute<ApiAuthenticationModel>> callback) {

        logger.information("Starting HTTP request to Login: " + email + " with Client ID: " + clientId);

        // Same flow as the two-argument login, with the client id added to the request model.
        ApiLoginModel model = new ApiLoginModel().withEmail(email).withPassword(password).withClientId(clientId);
        Call<Execute<ApiAuthenticationModel>> call = authenticationApiClient.login(model);
        call.enqueue(new Callback<Execute<ApiAuthenticationModel>>() {
            @Override
            public void onResponse(Call<Execute<ApiAuthenticationModel>> call, Response<Execute<ApiAuthenticationModel>> response) {
                logger.information("HTTP request to Login With Client Id: Success");
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<Execute<ApiAuthenticationModel>> call, Throwable t) {
                logger.error(t, "HTTP request to Login with Client Id: Fail");
                callback.onResponse(Execute.fromException(t));
            }
        });
    }

    public void unlock(String password, BasicCallback<Execute<ApiAuthenticationModel>> callback) {

        logger.information("Start unlocking user");

        // Unlock re-authenticates the stored user with a freshly typed password. The email comes
        // from preferences and is not passed in by the caller.
        String email = sharedPreferencesService.getDriverEmail();
        // On an FC hub build, the stored client reference id is sent as the client id. Otherwise
        // the stored client id is sent. saveAuthenticationModelInfo writes the reference id only
        // on FC hub builds.
        String clientRefId = Utils.isFcHub() ? sharedPreferencesService.getClientRefId() : sharedPreferencesService.getClientId();
        ApiLoginModel model = new ApiLoginModel().withEmail(email).withPassword(password).withClientId(clientRefId);
        Call<Execute<ApiAuthenticationModel>> apiCall = authenticationApiClient.login(model);
        apiCall.enqueue(new Callback<Execute<ApiAuthenticationModel>>() {
            @Override
            public void onResponse(Call<Execute<ApiAuthenticationModel>> call, Response<Execute<ApiAuthenticationModel>> response) {
                logger.information("HTTP request to Login With Client Id: Success");
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<Execute<ApiAuthenticationModel>> call, Throwable t) {
                logger.error(t, "HTTP request to Login with Client Id: Fail");
                callback.onResponse(Execute.fromException(t));
            }

        });
    }

    /**
     * No log entry is written before this request starts. Both outcomes are logged in the
     * handlers.
     */
    public void getDefaultPasswordPolicy(BasicCallback<ApiPasswordPolicyModel> callback) {
        Call<ApiPasswordPolicyModel> call = authenticationApiClient.passwordPolicy();
        call.enqueue(new Callback<ApiPasswordPolicyModel>() {
            @Override
            public void onResponse(Call<ApiPasswordPolicyModel> call, Response<ApiPasswordPolicyModel> response) {
                logger.information("HTTP request to Password Policy: Success");
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<ApiPasswordPolicyModel> call, Throwable t) {
                logger.error(t, "HTTP request to Password Policy: Fail");
                // On a network failure, the callback gets null instead of an Execute. Callers must
                // handle a missing policy.
                callback.onResponse(null);
            }
        });
    }

    public void changePassword(String email, String currentPassword, String newPassword,
                               BasicCallback<Execute> callback) {

        logger.information("Starting HTTP request to Change Password: " + email);

        ApiChangePasswordModel model = new ApiChangePasswordModel()
                .withEmail(email)
                .withCurrentPassword(currentPassword)
                .withNewPassword(newPassword);

        // The response type is Execute<Integer>, but the callback is declared with the raw Execute
        // type. The body is passed on without checking it.
        Call<Execute<Integer>> call = authenticationApiClient.changePassword(model);
        call.enqueue(new Callback<Execute<Integer>>() {
            @Override
            public void onResponse(Call<Execute<Integer>> call, Response<Execute<Integer>> response) {
                logger.information("HTTP request to Change Password: Success");
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<Execute<Integer>> call, Throwable t) {
                logger.error(t, "HTTP request to Change Password: Fail");
                callback.onResponse(Execute.fromException(t));
            }
        });
    }

    public void resetPassword(String email, BasicCallback<Execute> callback) {

        logger.information("Starting HTTP request to Reset Password: " + email);

        // The reset endpoint takes the email wrapped in a single-field value object instead of a
        // plain string.
        SingleValue<String> model = new SingleValue<>();
        model.value = email;

        Call<Execute> call = authenticationApiClient.resetPassword(model);
        call.enqueue(new Callback<Execute>() {
            @Override
            public void onResponse(Call<Execute> call, Response<Execute> response) {
                logger.information("HTTP request to Reset Password: Success");
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<Execute> call, Throwable t) {
                logger.error(t, "HTTP request to Reset Password: Fail");
                callback.onResponse(Execute.fromException(t));
            }
        });

    }

    /**
     * Runs every check in a fixed order: min length, max length, digit, uppercase, lowercase,
     * punctuation, spaces, non-ASCII, regex. The result always has nine entries, in that order.
     * Example: policy min 8, max 20, digit required, password "abcdefg" gives entry 0 as (false,
     * length message) and entry 2 as (false, no-digit message). A check that the policy does not
     * require gives (true, null), while a passing check gives (true, ""). Callers should test the
     * key, not the message.
     */
    public List<AbstractMap.SimpleEntry> checkPasswordPolicy(String newPassword, ApiPasswordPolicyModel compositionModel) {

        List<AbstractMap.SimpleEntry> validationList = new ArrayList<>();
        validationList.add(lessThanMinLength(newPassword, compositionModel));
        validationList.add(greaterThanMaxLength(newPassword, compositionModel));
        validationList.add(hasNumericChar(newPassword, compositionModel));
        validationList.add(hasUppercaseChar(newPassword, compositionModel));
        validationList.add(hasLowercaseChar(newPassword, compositionModel));
        validationList.add(hasPunctuation(newPassword, compositionModel));
        validationList.add(hasSpaces(newPassword, compositionModel));
        validationList.add(hasNonASCII(newPassword, compositionModel));
        validationList.add(isRegex(newPassword, compositionModel));

        return validationList;
    }

    public void saveAuthenticationModelInfo(ApiAuthenticationModel authenticationModel) {

        if (driverService != null){
            // Any stored driver is removed first, so after a successful save only one user record
            // exists.
            driverService.deleteAll();

            // In installer mode, the user data in the response is ignored. A placeholder user with
            // a random UUID is saved instead. authenticateWithCode sets this mode before it calls
            // this method.
            if (!sharedPreferencesService.getIsInstallerMode()) {
                // A present visionUser takes priority over driver. The same preference order is
                // used for permissions and email below.
                if(authenticationModel.visionUser == null){
                    driverService.save(authenticationModel.driver);
                }

                else{
                    driverService.save(authenticationModel.visionUser);
                }

            }
            else{
                ApiVisionUsersModel visionUsersModel = new ApiVisionUsersModel();
                visionUsersModel.userId = UUID.randomUUID();
                driverService.save(visionUsersModel);
            }
        }else{
            logger.information("Driver service is null, could not save driver info");
            // Returning here also skips storing the token and the preferences. An absent driver
            // service leaves the whole sign-in result unsaved.
            return;
        }

        if(tokenHolderService != null){
            // The token is stored before the permissions and tier. It is stored whether or not the
            // response carries a user.
            tokenHolderService.storeToken(authenticationModel.token);
            if (authenticationModel.visionUser == null){
                // Only the driver branch checks for null. With neither visionUser nor driver
                // present, the permissions stay unchanged.
                if (authenticationModel.driver != null) {
                    sharedPreferencesService.setUserPermissions(authenticationModel.driver.userPermissions);
                }
            }else{
                sharedPreferencesService.setUserPermissions(authenticationModel.visionUser.userPermissions);
            }
            sharedPreferencesService.setSubscriptionTier(authenticationModel.subscriptionTier);
            if(Utils.isFcHub()){
                // FC hub builds also keep the user id and client reference id. unlock later reads
                // that reference id back.
                sharedPreferencesService.setUserId(authenticationModel.visionUser.userId);
                sharedPreferencesService.setClientRefId(authenticationModel.visionUser.clientRefId);
            }

        }else{
            logger.information("TokenHolder service is null, could not save token info");
            return;
        }

        if (sharedPreferencesService != null) {

            // The installer check is repeated here because installer sign-ins save only the
            // placeholder user, which carries no email.
            if (sharedPreferencesService.getIsInstallerMode()) {
                logger.information("Installer mode active. Driver info is null in auth model, skipping sharedPref saving");
            }else {

                if(authenticationModel.visionUser == null){
                    sharedPreferencesService.setDriverEmail(authenticationModel.driver.email);
                }else{
                    sharedPreferencesService.setDriverEmail(authenticationModel.visionUser.email);
                }
            }
        }else{
            logger.information("SharedPreference service is null, could save driver email");
        }
    }

    public void authenticateWithCode(String authenticationCode, Activity activity,
                                     BasicCallback<Response<Execute<ApiAuthenticationModel>>> callback) {
        logger.information("Authentication code received");
        // Without connectivity, the method only logs. The callback is never invoked and no request
        // is made.
        if (Utils.hasAnyConnectivity()) {

            SingleValue<String> authModel = new SingleValue<>();
            authModel.value = authenticationCode;

            authenticationApiClient.loginAsInstaller(authModel).enqueue(new Callback<Execute<ApiAuthenticationModel>>() {
                @Override
                public void onResponse(Call<Execute<ApiAuthenticationModel>> call, Response<Execute<ApiAuthenticationModel>> response) {
                    logger.information("HTTP request to Login With Client Id: Success");

                    Execute<ApiAuthenticationModel> entity = response.body();
                    // The callback gets the raw Response only when the server reports an error
                    // inside a successful HTTP reply. The success path starts the dashboard
                    // instead. Non-2xx replies and transport failures are only logged.
                    if(response.isSuccessful()){
                        if(entity != null && entity.hasErro) {
                            logger.error("Authentication response contains errors");
                            callback.onResponse(response);
                        } else {
                            // Installer mode and its start time are recorded before
                            // saveAuthenticationModelInfo runs. That ordering makes the save take
                            // its installer branch and store a placeholder user.
                            sharedPreferencesService.setIsInstallerMode(true);
                            // The start time is stored as whole seconds since the Unix epoch, not
                            // milliseconds.
                            sharedPreferencesService.setInstallerModeInstant(Instant.now().getEpochSecond());
                            // For environment type 0, only the code is kept and the returned model
                            // is not saved. For any other type, the model is written through
                            // saveAuthenticationModelInfo. Both paths then open the dashboard with
                            // the given activity.
                            if(sharedPreferencesService.getEnvironment().getType() == 0){
                                sharedPreferencesService.setInstallerCode(authenticationCode);
                            }else{
                                saveAuthenticationModelInfo(entity.entity);
                            }
                            Utils.startDashboardActivity(activity);
                        }
                    } else{
                        logger.information("Response not successful. HTTP Code: "+ response.code());
                    }
                }

                @Override
                public void onFailure(Call<Execute<ApiAuthenticationModel>> call, Throwable t) {
                    logger.error(t, "HTTP request to Login with Client Id: Fail");
                }
            });
        } else {
            logger.information("No internet connection to authenticate");
        }
    }

    // Each check returns (passed, string resource id of the failure message or "")
    private AbstractMap.SimpleEntry lessThanMinLength(String newPassword, ApiPasswordPolicyModel compositionModel) {
        // The check passes when the length is at least minLength. Example: minLength 8 with
        // "abc12345" (length 8) passes, while "abc1234" (length 7) fails.
        boolean lessThanMinLength = newPassword.length() >= compositionModel.minLength;

        Object validationMessage = "";
        if(!lessThanMinLength){
            validationMessage = R.string.change_password_failed_character_length_mismatch;
        }

        return new AbstractMap.SimpleEntry<>(lessThanMinLength, validationMessage);
    }

    private AbstractMap.SimpleEntry greaterThanMaxLength(String newPassword, ApiPasswordPolicyModel compositionModel) {
        // The check passes when the length is at most maxLength. It shares the failure message
        // with the minimum check, so the two cannot be told apart by message alone.
        boolean greaterThanMaxLength = newPassword.length() <= compositionModel.maxLength;

        Object validationMessage = "";
        if(!greaterThanMaxLength){
            validationMessage = R.string.change_password_failed_character_length_mismatch;
        }

        return new AbstractMap.SimpleEntry<>(greaterThanMaxLength, validationMessage);
    }

    private AbstractMap.SimpleEntry hasSpaces(String newPassword, ApiPasswordPolicyModel compositionModel) {

        // When the policy allows spaces, this passes without looking at the password. Only the
        // ASCII space is tested; tabs and other whitespace are not.
        boolean hasSpaces = compositionModel.allowSpaces || !newPassword.contains(" ");

        Object validationMessage = "";
        if (!hasSpaces){
            validationMessage = R.string.change_password_failed_has_space;
        }

        return new AbstractMap.SimpleEntry<>(hasSpaces, validationMessage);
    }

    private AbstractMap.SimpleEntry hasNonASCII(String newPassword, ApiPasswordPolicyModel compositionModel) {

        // The value is true when the password has no character outside ASCII. Example: "pässword"
        // contains ä, so it is false.
        boolean onlyNonAscii = !(Pattern.compile("[^\\p{ASCII}]").matcher(newPassword).find());
        // Passes if the policy allows non-ASCII characters or the password is pure ASCII. The
        // failure uses the generic policy message.
        boolean hasNonASCII = (compositionModel.allowNonAscii || onlyNonAscii);

        Object validationMessage = "";
        if (!hasNonASCII){
            validationMessage = R.string.change_password_policy_fail_error;
        }

        return new AbstractMap.SimpleEntry<>(hasNonASCII, validationMessage);
    }

    private AbstractMap.SimpleEntry hasNumericChar(String newPassword, ApiPasswordPolicyModel compositionModel) {

        if (compositionModel.requireNumericChar) {
            // find() succeeds on any single ASCII digit anywhere in the password.
            boolean hasNumericChar = Pattern.compile("[0-9]").matcher(newPassword).find();

            Object validationMessage = "";
            if (!hasNumericChar){
                validationMessage = R.string.change_password_failed_no_numeric_character;
            }

            return new AbstractMap.SimpleEntry<>(hasNumericChar, validationMessage);
        }

        return new AbstractMap.SimpleEntry<>(true, null);
    }

    private AbstractMap.SimpleEntry hasUppercaseChar(String newPassword, ApiPasswordPolicyModel compositionModel) {

        if (compositionModel.requireUppercaseChar) {
            // Detects an uppercase letter by comparing the password with its lowercased copy.
            // Example: "abc1" equals "abc1" lowercased, so it fails. A password with no letters
            // fails both this check and the lowercase check when both are required.
            boolean hasUpperCase = !newPassword.equals(newPassword.toLowerCase());

            Object validationMessage = "";
            if (!hasUpperCase){
                validationMessage = R.string.change_password_failed_uppercase_missing;
            }

            return new AbstractMap.SimpleEntry<>(hasUpperCase, validationMessage);
        }

        return new AbstractMap.SimpleEntry<>(true, null);
    }

    private AbstractMap.SimpleEntry hasLowercaseChar(String newPassword, ApiPasswordPolicyModel compositionModel) {

        if (compositionModel.requireLowercaseChar) {
            // The mirror of the uppercase test: the password must change when uppercased. Example:
            // "ABC1" fails.
            boolean hasLowerCase = !newPassword.equals(newPassword.toUpperCase());

            Object validationMessage = "";
            if (!hasLowerCase){
                validationMessage = R.string.change_password_failed_lowercase_missing;
            }

            return new AbstractMap.SimpleEntry<>(hasLowerCase, validationMessage);
        }

        return new AbstractMap.SimpleEntry<>(true, null);
    }

    private AbstractMap.SimpleEntry hasPunctuation(String newPassword, ApiPasswordPolicyModel compositionModel) {

        if (compositionModel.requirePunctuationChar) {
            // \p{Punct} covers ASCII punctuation only. Symbols outside ASCII do not count.
            boolean hasPunctuationChar = Pattern.compile("[\\p{Punct}]").matcher(newPassword).find();

            Object validationMessage = "";
            if (!hasPunctuationChar){
                validationMessage = R.string.change_password_failed_missing_punctuation;
            }

            return new AbstractMap.SimpleEntry<>(hasPunctuationChar, validationMessage);
        }

        return new AbstractMap.SimpleEntry<>(true, null);
    }

    private AbstractMap.SimpleEntry isRegex(String newPassword, ApiPasswordPolicyModel compositionModel) {

        try {
            // Uses matches(), so the whole password must fit the pattern, not just part of it.
            // Example: pattern "[a-z]+" fails "abc1".
            boolean conformsRegex = Pattern.compile(compositionModel.regExp).matcher(newPassword).matches();

            Object validationMessage = "";
            if (!conformsRegex){
                validationMessage = R.string.change_password_policy_fail_error;
            }

            return new AbstractMap.SimpleEntry<>(conformsRegex, validationMessage);
        }
        catch (Exception ex) {
            // If the policy pattern cannot be compiled or used, for example when regExp is null or
            // malformed, the check passes with a null message instead of blocking the password.
            return new AbstractMap.SimpleEntry<>(true, null);
        }
    }

}
