/*
 * Persists the app's session and settings in three Android SharedPreferences stores: a plain
 * "AuthenticationPref" store for session values such as client, user and tenant ids, environment
 * and installer mode; an encrypted "TokenPref" store for tokens, permissions and subscription
 * tier; and a plain "ApplicationPref" store for permission-check flags and one-time UI flags. Each
 * store is opened lazily on first use through a private getter that caches it in a field, using
 * the application context from VisionApp. Logout clearing wipes the first two stores but keeps the
 * environment and leaves the application store alone, while a full clear wipes all three. A
 * LiveData mirrors the network auto-switch ignored flag so observers see changes made through its
 * setter.
 */
package com.gallania.vision.services.Implementations.Platform;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.gallania.vision.VisionApp;
import com.gallania.vision.models.EnvironmentModel;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Each public getter and setter maps to one key; most writes use apply(), which updates the
 * in-memory copy at once and writes to disk in the background, while the environment and the two
 * network auto-switch flags use commit(), which writes synchronously before returning.
 */
public class SharedPreferencesServiceImplementation implements SharedPreferencesService {

    /**
     * Key names inside the stores; changing a string leaves the value already saved under the old
     * name unreachable on existing installs.
     */
    private final String isLockedKey = "isLocked";
    private final String environmentKey = "environment";
    private final String refreshTokenKey = "refreshToken";
    private final String clientIdKey = "clientId";
    private final String clientRefIdKey = "clientRefId";
    private final String driverEmailKey = "driverEmail";
    private final String userIdKey = "userId";
    private final String userRefIdKey = "userRefId";
    private final String tenantIdKey = "tenantId";
    private final String applicationTokenKey = "applicationToken";
    private final String networkAutoSwitchIgnored = "networkAutoSwitchIgnored";
    private final String lastNetworkAutoSwitchKey = "lastNetworkAutoSwitch";
    private final String storageAccessCheckedKey = "storageAccess";
    private final String physicalActivityAccessCheckedKey = "physicalActivityAccess";
    private final String backgroundLocationAccessCheckedKey = "backgroundLocationAccess";
    private final String foregroundLocationAccessCheckedKey = "foregroundLocationAccess";
    private final String cameraSwitchButtonFeatureShownKey = "cameraSwitchButtonFeatureShown";
    private final String isVisionBetaKey = "isVisionBeta";
    private final String previousUserEmailKey = "previousUserEmail";
    private final String mixedBannerHide = "mixedBannerHide";
    private final String installerModeKey = "installerMode";
    private final String installerModeInstantKey = "installerModeInstant";
    private final String installerCodeKey = "installerCode";
    private final String userPermissionsKey = "userPermissions";
    private final String subscriptionTierKey = "subscriptionTier";


    private final VisionLog logger;
    /**
     * Created in the constructor from the stored flag and updated only by
     * setIsNetworkAutoSwitchIgnored; clearing the stores does not post to it, so it keeps its last
     * value until the setter runs again.
     */
    private MutableLiveData<Boolean> networkAutoSwitchIgnoredLiveData;

    @Inject
    public SharedPreferencesServiceImplementation(VisionLogProvider logProvider) {
        this.logger = logProvider.getLogFor(SharedPreferencesServiceImplementation.class);
        // Reads the authentication store during construction, so VisionApp's instance must already
        // exist when this object is injected.
        networkAutoSwitchIgnoredLiveData = new MutableLiveData<>(getIsNetworkAutoSwitchIgnored());
    }

    @Override
    public boolean getIsLocked() {
        // Defaults to false when the key is absent, which is also the state after either clear.
        return getSharedPreferences().getBoolean(isLockedKey, false);
    }

    @Override
    public void setIsLocked(boolean value) {
        getSharedPreferences().edit().putBoolean(isLockedKey, value).apply();
    }

    @Override
    public String getRefreshToken() {
        // Tokens live only in the encrypted store; when it cannot be opened the getter returns
        // null as if no token were saved, and the setter below silently drops the value.
        SharedPreferences sharedPref = getEncryptedSharedPreferences();
        if (sharedPref == null)
            return null;
        return sharedPref.getString(refreshTokenKey, null);
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        SharedPreferences sharedPref = getEncryptedSharedPreferences();
        if (sharedPref != null)
            sharedPref.edit().putString(refreshTokenKey, refreshToken).apply();
    }

    @Override
    public String getApplicationToken() {
        SharedPreferences sharedPref = getEncryptedSharedPreferences();
        if (sharedPref == null)
            return null;
        return sharedPref.getString(applicationTokenKey, null);
    }

    @Override
    public void setApplicationToken(String applicationToken) {
        SharedPreferences sharedPref = getEncryptedSharedPreferences();
        if (sharedPref != null)
            sharedPref.edit().putString(applicationTokenKey, applicationToken).apply();
    }

    @Override
    public void clearTokens() {
        // Removes only the two token keys in one edit, leaving permissions and subscription tier
        // in the encrypted store.
        SharedPreferences sharedPref = getEncryptedSharedPreferences();
        if (sharedPref != null)
            sharedPref.edit()
                    .remove(refreshTokenKey)
                    .remove(applicationTokenKey)
                    .apply();
    }

    @Override
    public String getClientId() {
        return getSharedPreferences().getString(clientIdKey, null);
    }

    @Override
    public void setClientId(String clientId) {
        getSharedPreferences().edit().putString(clientIdKey, clientId).apply();
    }

    @Override
    public String getClientRefId() {
        return getSharedPreferences().getString(clientRefIdKey, null);
    }

    @Override
    public void setClientRefId(String clientId) {
        getSharedPreferences().edit().putString(clientRefIdKey, clientId).apply();
    }

    @Override
    public String getDriverEmail() {
        return getSharedPreferences().getString(driverEmailKey, null);
    }

    @Override
    public void setDriverEmail(String driverEmail) {
        getSharedPreferences().edit().putString(driverEmailKey, driverEmail).apply();
    }

    @Override
    public UUID getUserId() {
        String id = getSharedPreferences().getString(userIdKey, null);
        // UUID.fromString throws IllegalArgumentException if the stored text is not a valid UUID,
        // and that is not caught here.
        return id != null ? UUID.fromString(id) : null;
    }

    @Override
    public void setUserId(UUID userId) {
        // Stores the canonical text form, e.g. 123e4567-e89b-12d3-a456-426614174000, which
        // getUserId parses back.
        getSharedPreferences().edit().putString(userIdKey, userId.toString()).apply();
    }

    @Override
    public String getUserRefId() {
        return getSharedPreferences().getString(userRefIdKey, null);
    }

    @Override
    public void setUserRefId(String userRefId) {
        getSharedPreferences().edit().putString(userRefIdKey, userRefId).apply();
    }

    @Override
    public UUID getTenantId() {
        String id = getSharedPreferences().getString(tenantIdKey, null);
        return id != null ? UUID.fromString(id) : null;
    }

    @Override
    public void setTenantId(UUID tenantId) {
        getSharedPreferences().edit().putString(tenantIdKey, tenantId.toString()).apply();
    }

    @Override
    public boolean getStorageAccessChecked() {
        // Permission-check flags are kept in the application store, so they survive
        // clearLogoutPreferences and are erased only by clearAll.
        return getApplicationSharedPreferences().getBoolean(storageAccessCheckedKey, false);
    }

    @Override
    public void setStorageAccessChecked(boolean accessChecked) {
        getApplicationSharedPreferences().edit().putBoolean(storageAccessCheckedKey, accessChecked).apply();
    }

    @Override
    public boolean getPhysicalActivityAccessChecked() {
        return getApplicationSharedPreferences().getBoolean(physicalActivityAccessCheckedKey, false);
    }

    @Override
    public void setPhysicalActivityAccessChecked(boolean accessChecked) {
        getApplicationSharedPreferences().edit().putBoolean(physicalActivityAccessCheckedKey, accessChecked).apply();
    }

    @Override
    public boolean getBackgroundLocationAccessChecked() {
        return getApplicationSharedPreferences().getBoolean(backgroundLocationAccessCheckedKey, false);
    }

    @Override
    public void setBackgroundLocationAccessChecked(boolean accessChecked) {
        getApplicationSharedPreferences().edit().putBoolean(backgroundLocationAccessCheckedKey, accessChecked).apply();
    }

    @Override
    public boolean getForegroundLocationAccessChecked() {
        return getApplicationSharedPreferences().getBoolean(foregroundLocationAccessCheckedKey, false);
    }

    @Override
    public void setForegroundLocationAccessChecked(boolean accessChecked) {
        getApplicationSharedPreferences().edit().putBoolean(foregroundLocationAccessCheckedKey, accessChecked).apply();
    }

    @Override
    public EnvironmentModel getEnvironment() {
        String value = getSharedPreferences().getString(environmentKey, null);
        // On first read, or after clearAll, the first entry of EnvironmentModel.getEnvironments()
        // becomes the default and is written back, so later reads find it stored.
        if(value == null) {
            EnvironmentModel defaultEnvironment = EnvironmentModel.getEnvironments().get(0);
            setEnvironment(defaultEnvironment);
            return defaultEnvironment;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(value, EnvironmentModel.class);
        }
        catch (Exception e) {
            return EnvironmentModel.getEnvironments().get(0);
        }
    }

    @Override
    public void setEnvironment(EnvironmentModel environment) {
        Gson gson = new Gson();
        String parsed = gson.toJson(environment);
        // commit() writes synchronously, so the value is on disk before clearLogoutPreferences or
        // any other caller continues.
        getSharedPreferences().edit().putString(environmentKey, parsed).commit();
    }

    @Override
    public void clearLogoutPreferences()
    {
        logger.information("Erasing all preference keys");

        // Read before the clear because the environment lives in the same store; getEnvironment
        // may itself write the default first.
        EnvironmentModel environment = getEnvironment();

        getSharedPreferences().edit().clear().apply();
        SharedPreferences sharedPref = getEncryptedSharedPreferences();
        if (sharedPref != null)
            sharedPref.edit().clear().apply();
        // Written back after both clears; edits to the same store reach memory in call order, so
        // the clear lands first and the environment ends up as the only key in the authentication
        // store.
        setEnvironment(environment);
    }

    @Override
    public void clearAll() {
        logger.information("Erasing all Application level Shared preference keys");
        getSharedPreferences().edit().clear().apply();
        SharedPreferences sharedPref = getEncryptedSharedPreferences();
        if (sharedPref != null)
            sharedPref.edit().clear().apply();
        // Unlike clearLogoutPreferences this also erases the application store and does not
        // restore the environment, so the next getEnvironment call reinstates the default.
        getApplicationSharedPreferences().edit().clear().apply();
    }

    @Override
    public boolean getIsNetworkAutoSwitchIgnored() {
        return getSharedPreferences().getBoolean(networkAutoSwitchIgnored, false);
    }

    @Override
    public LiveData<Boolean> getIsNetworkAutoSwitchIgnoredAsync() {
        // Returns the same instance on every call; observers get the value read at construction,
        // then each value posted by the setter.
        return networkAutoSwitchIgnoredLiveData;
    }

    @Override
    public void setIsNetworkAutoSwitchIgnored(boolean value) {
        getSharedPreferences().edit().putBoolean(networkAutoSwitchIgnored, value).commit();
        // postValue may be called from any thread and delivers on the main thread; several posts
        // before delivery collapse to the last one.
        networkAutoSwitchIgnoredLiveData.postValue(value);
    }

    @Override
    public boolean getLastNetworkAutoSwitch() {
        return getSharedPreferences().getBoolean(lastNetworkAutoSwitchKey, false);
    }

    @Override
    public void setLastNetworkAutoSwitch(boolean value) {
        getSharedPreferences().edit().putBoolean(lastNetworkAutoSwitchKey, value).commit();
    }

    @Override
    public boolean getCameraSwitchButtonFeatureShown() {
        return getApplicationSharedPreferences().getBoolean(cameraSwitchButtonFeatureShownKey, false);
    }

    @Override
    public void setCameraSwitchButtonFeatureShown(boolean shown) {
        getApplicationSharedPreferences().edit().putBoolean(cameraSwitchButtonFeatureShownKey, shown).apply();
    }

    @Override
    public boolean getIsVisionBeta() {
        return getApplicationSharedPreferences().getBoolean(isVisionBetaKey, false);
    }
    @Override
    public void setIsVisionBeta(boolean isBeta) {
        getApplicationSharedPreferences().edit().putBoolean(isVisionBetaKey, isBeta).apply();
    }

    @Override
    public String getPreviousUserEmail() {
        return getApplicationSharedPreferences().getString(previousUserEmailKey, null);
    }

    @Override
    public void setPreviousUserEmail(String email) {
        getApplicationSharedPreferences().edit().putString(previousUserEmailKey, email).apply();
    }

    /**
     * Stored under the mixedBannerHide key in the application store; returns true once the setter
     * has stored true.
     */
    @Override
    public boolean getFleetBannerSkipped() {
        return getApplicationSharedPreferences().getBoolean(mixedBannerHide, false);
    }

    @Override
    public void setFleetBannerSkipped(boolean show) {
        getApplicationSharedPreferences().edit().putBoolean(mixedBannerHide, show).apply();
    }

    @Override
    public boolean getIsInstallerMode() {
        return getSharedPreferences().getBoolean(installerModeKey, false);
    }

    @Override
    public void setIsInstallerMode(boolean value) {
        getSharedPreferences().edit().putBoolean(installerModeKey, value).apply();
    }

    @Override
    public long getInstallerModeInstant() {
        // Returns 0 when no instant has been stored.
        return getSharedPreferences().getLong(installerModeInstantKey, 0);
    }

    @Override
    public void setInstallerModeInstant(long value) {
        getSharedPreferences().edit().putLong(installerModeInstantKey, value).apply();
    }

    @Override
    public String getInstallerCode() {
        return getSharedPreferences().getString(installerCodeKey, null);
    }

    @Override
    public void setInstallerCode(String code) {
        getSharedPreferences().edit().putString(installerCodeKey, code).apply();
    }

    @Override
    public int getUserPermissions() {
        // Repeated calls to getEncryptedSharedPreferences return the cached store once it exists,
        // so nothing is reopened; when it is unavailable permissions read as 0 and writes are
        // dropped.
        if(getEncryptedSharedPreferences() == null)
            return 0;
        return getEncryptedSharedPreferences().getInt(userPermissionsKey, 0);
    }

    @Override
    public void setUserPermissions(int permissions) {
        if(getEncryptedSharedPreferences() == null)
            return;
        getEncryptedSharedPreferences().edit().putInt(userPermissionsKey, permissions).apply();
    }

    @Override
    public int getSubscriptionTier() {
        if(getEncryptedSharedPreferences() == null)
            return 0;
        return getEncryptedSharedPreferences().getInt(subscriptionTierKey, 0);
    }

    @Override
    public void setSubscriptionTier(int subscriptionTier) {
        if(getEncryptedSharedPreferences() == null)
            return;
        getEncryptedSharedPreferences().edit().putInt(subscriptionTierKey, subscriptionTier).apply();
    }



    /**
     * Cached encrypted store; stays null after a failed creation, so the next call to the getter
     * tries again.
     */
    private SharedPreferences encryptedSharedPreferences;
    private SharedPreferences getEncryptedSharedPreferences(){
        // Created lazily; stays null when the encrypted store cannot be created
        if (encryptedSharedPreferences == null) {
            try {
                Context context = VisionApp.getAppInstance().getApplicationContext();

                // Builds or reuses the Android Keystore master key with AES-256-GCM;
                // EncryptedSharedPreferences then encrypts key names with deterministic
                // AES-256-SIV, so the same name always maps to the same stored entry, and encrypts
                // values with AES-256-GCM.
                MasterKey masterKeyAlias = new MasterKey.Builder(context)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build();

                encryptedSharedPreferences = EncryptedSharedPreferences.create(context, "TokenPref", masterKeyAlias,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);

            } catch (GeneralSecurityException | IOException e) {
                // The failure is logged and swallowed; every caller must handle the null return.
                logger.error(e, "Failed to create EncryptedSharedPreferences.");
            }
        }

        return encryptedSharedPreferences;
    }

    private SharedPreferences sharedPreferences;
    private SharedPreferences getSharedPreferences() {
        // Opened once with MODE_PRIVATE and cached; Context.getSharedPreferences returns the same
        // object for the same name within a process.
        if(sharedPreferences == null) {
            sharedPreferences = VisionApp.getAppInstance().getSharedPreferences("AuthenticationPref", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    private SharedPreferences applicationSharedPreferences;
    private SharedPreferences getApplicationSharedPreferences() {
        if(applicationSharedPreferences == null) {
            // Separate file from the authentication store so logout clearing can leave these
            // values in place.
            applicationSharedPreferences = VisionApp.getAppInstance().getSharedPreferences("ApplicationPref", Context.MODE_PRIVATE);
        }
        return applicationSharedPreferences;
    }
}
