/*
 * Contract for a persisted key-value store with one getter and setter per setting. It covers auth
 * tokens, tenant and user identifiers, the selected EnvironmentModel, permission-check flags,
 * installer-mode values, subscription tier and lock state. Values are typed as strings, UUIDs,
 * ints, booleans or a long. Callers read each value on demand. The one exception is the
 * network-auto-switch-ignored flag, which can also be observed. Three clear operations remove
 * stored values at different scopes.
 */
package com.gallania.vision.services.Definitions.Platform;

import androidx.lifecycle.LiveData;

import com.gallania.vision.models.EnvironmentModel;

import java.util.UUID;

public interface SharedPreferencesService {
    void setClientId(String value);
    String getClientId();
    void setApplicationToken(String value);
    String getApplicationToken();
    void setRefreshToken(String value);
    String getRefreshToken();
    void setTenantId(UUID tenantId);
    UUID getTenantId();
    void setUserId(UUID userId);
    UUID getUserId();
    void setUserRefId(String value);
    String getUserRefId();
    void setEnvironment(EnvironmentModel value);
    EnvironmentModel getEnvironment();
    void setDriverEmail(String value);
    String getDriverEmail();
    void setUserPermissions(int value);
    int getUserPermissions();
    void setFleetBannerSkipped(boolean value);
    boolean getFleetBannerSkipped();
    void setForegroundLocationAccessChecked(boolean value);
    boolean getForegroundLocationAccessChecked();
    void setBackgroundLocationAccessChecked(boolean value);
    boolean getBackgroundLocationAccessChecked();
    void setPhysicalActivityAccessChecked(boolean value);
    boolean getPhysicalActivityAccessChecked();
    void setStorageAccessChecked(boolean value);
    boolean getStorageAccessChecked();
    boolean getCameraSwitchButtonFeatureShown();
    void setCameraSwitchButtonFeatureShown(boolean value);
    void setIsVisionBeta(boolean value);
    boolean getIsVisionBeta();
    void setLastNetworkAutoSwitch(boolean value);
    boolean getLastNetworkAutoSwitch();
    boolean getIsNetworkAutoSwitchIgnored();
    void setIsNetworkAutoSwitchIgnored(boolean value);
    /**
     * Same flag as the synchronous getter above, wrapped in LiveData so a caller can react to
     * changes instead of reading the value once.
     */
    LiveData<Boolean> getIsNetworkAutoSwitchIgnoredAsync();
    void setIsInstallerMode(boolean value);
    boolean getIsInstallerMode();
    String getInstallerCode();
    void setInstallerCode(String value);
    long getInstallerModeInstant();
    void setInstallerModeInstant(long value);
    void setSubscriptionTier(int tier);
    int getSubscriptionTier();
    String getClientRefId();
    void setClientRefId(String clientRefId);
    String getPreviousUserEmail();
    void setPreviousUserEmail(String previousUserEmail);
    boolean getIsLocked();
    void setIsLocked(boolean value);

    /**
     * Broadest clear; the two below are narrower and target tokens and the values tied to logout.
     */
    void clearAll();
    void clearTokens();
    void clearLogoutPreferences();
}
