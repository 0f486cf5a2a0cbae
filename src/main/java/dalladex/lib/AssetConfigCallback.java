/*
 * Handles the outcome of fetching the configuration for one asset id and type. onHttpSuccess
 * accepts a response only when its body parses as a config; otherwise it passes the response to
 * onFailure. onFailure either reports a fetch failure and defers to the subclass's
 * handleStatusCode, or treats the asset as invalid. Every outcome updates pending
 * asset-configuration notifications, and a fetched config also replaces the stored JSON and clears
 * the failed-request row.
 */
package dalladex.lib;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class AssetConfigCallback extends FeatureCheckBase {
    public Context context;
    public String assetId;
    public String assetType;
    /**
     * Static, so callbacks for every asset serialize their access to the stored config JSON.
     */
    public static final Object configLock = new Object();

    public AssetConfigCallback(Context context, String assetId, String assetType) {
        this.context = context;
        this.assetId = assetId;
        this.assetType = assetType;
    }

    @Override
    public final void onFailure(int statusCode, String responseMessage) {
        // A code that isSuccessCode accepts, such as a 2xx whose body failed to parse in
        // onHttpSuccess, takes this branch; any other code marks the asset invalid.
        if (HttpErrorMessages.isSuccessCode(statusCode)) {
            AppLogger.logInfo("Unable to fetch asset configuration");

            // update pending notifications with last known status
            String reason = "Network error while fetching asset config";
            updatePendingNotifications(getAssetStatus(assetId, assetType), reason);

            handleStatusCode(statusCode);
        } else {
            handleInvalidAsset(statusCode);
        }
    }

    @Override
    public final void onHttpSuccess(int statusCode, String responseJson) {
        // A 2xx response is accepted as a successful fetch only if it parses as a config.
        LMConfig config = LMConfig.parse(responseJson);
        if (config != null) {
            handleConfigFetched(config, responseJson);
        } else {
            onFailure(statusCode, responseJson);
        }
    }

    public void handleInvalidAsset(int statusCode) {
        AppLogger.logInfo("Invalid asset: statusCode:" + statusCode);
        String requestKey = ConfigKeys.buildConfigKey(assetId, assetType);
        // This runs before getAssetStatus at the end of the method, so that status lookup can see
        // the failure just recorded.
        recordFailedRequest(requestKey, statusCode, context);

        // remove config if it is older than 240 hours
        synchronized (configLock) {
            // The age check and the clear share one lock, so a config stored by
            // handleConfigFetched cannot land between them and be wiped.
            long now = DeviceUtil.getElapsedMillis();
            long finalTimeStamp = SharedPrefUtil.getCameraValidityDate(
                    context, assetId, assetType);
            // 240 hours is 240*60*60*1000 = 864,000,000 ms; the 1000L makes the product a long.
            if (now - finalTimeStamp > 240*60*60*1000L) {
                SharedPrefUtil.putCameraValidityValue(
                        context, assetId, assetType, "");
                AppLogger.forContext(context).logEvent(
                        "NetworkOperation",
                        "onInvalidAsset",
                        "deleted asset config(" + assetId + "," + assetType + ") statusCode=" + statusCode,
                        2);
            }
        }

        updatePendingNotifications(getAssetStatus(assetId, assetType), "Invalid asset");
    }

    public abstract void handleStatusCode(int statusCode);

    public void handleConfigFetched(LMConfig asset, String rawJson) {
        AppLogger.logInfo("Asset Configuration fetched");

        EventDao eventDao = AppDatabase.getDao(context);
        String requestKey = ConfigKeys.buildConfigKey(assetId, assetType);
        // Once the failed-request row is gone, a later getAssetStatus for this asset returns
        // FAILED rather than CANCELED.
        eventDao.deleteByKey(requestKey);

        synchronized (configLock) {
            SharedPrefUtil.putCameraValidityValue(
                    context, assetId, assetType, rawJson);
        }

        // config fetched successfully, update pending notifications with FINISHED status
        updatePendingNotifications("FINISHED", null);

        if (asset.hasDvrPackage()) {
            PushyRegistration.registerForPushToken(context);
        }

        Intent intent = new Intent("asset_config_changed");
        BroadcastRegistry registry = BroadcastRegistry.forContext(context);
        // The intent is only used to look up receivers; pending broadcasts are flushed only when
        // at least one receiver exists.
        if (registry.hasReceivers(intent)) {
            registry.flushPending();
        }
    }

    // determine status of request (defaults to FAILED)
    public final String getAssetStatus(String assetId, String assetType) {
        // Only a recorded request with dropRequest set gives CANCELED; no row at all still gives
        // FAILED.
        String configKey = ConfigKeys.buildConfigKey(assetId, assetType);
        EventDao eventDao = AppDatabase.getDao(context);
        FailedHTTPRequest request = eventDao.getFailedHttpRequest(configKey);

        if (request != null && request.dropRequest) {
            return "CANCELED";
        } else {
            return "FAILED";
        }
    }

    /**
     * Synchronized on this instance rather than on configLock. Every notification the query
     * returns gets the same status and message.
     */
    public final synchronized void updatePendingNotifications(String status, String message) {
        EventDao eventDao = AppDatabase.getDao(context);
        List<PushNotification> discardedList = eventDao.selectPendingNotifications(
                "assetConfiguration", PushNotification.TERMINAL_STATES);
        if (!discardedList.isEmpty()) {
            for (PushNotification pushNotification : discardedList) {
                eventDao.updateStringTriple(pushNotification.notificationId, status, message);
            }
        }
    }

}
