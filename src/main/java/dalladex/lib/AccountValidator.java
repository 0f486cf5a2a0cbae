package dalladex.lib;

import android.content.Context;
import android.os.SystemClock;

/**
 * Checks for Cloud subscription
 */
public class AccountValidator {
  public Context context;
  public TripDataRecorder listener;
  /**
   * Both fields start at Long.MAX_VALUE, which works as a "never" marker.
   */
  public long lastCheck = Long.MAX_VALUE;
  public long lastRetry = Long.MAX_VALUE;
  public final String fleetId;
  public final String assetId;
  public boolean hasVideoPackage;
  public String message = "";
  public boolean validated = false;
  public boolean active = false;
  public final Object lock = new Object();
  public Object retryLock = new Object();

  public AssetConfigCallback cameraLicense;
  public CameraValidationCallback logger;

  public AccountValidator(Context context, TripDataRecorder listener) {
    this.context = context;
    this.listener = listener;
    fleetId = listener.tripStartParameters.getFleetId();
    assetId = listener.tripStartParameters.getAssetId();
  }

  /**
   * Checks if pre-requisites are met
   * @return account State whether the user has active account or not
   */
  public boolean isReady() {
    // Proceed if not yet validated or already validated and active.
    if (validated && active) {
      return hasVideoPackage;
    }
    return true;
  }

  /**
   * @return true if the stored validity date is more than seven days old
   */
  public final boolean isStale(String fleetId, String assetId) {
    long lastValidated =
            SharedPrefUtil.getCameraValidityDate(context, fleetId, assetId);
    // 604800000 ms is 7 days.
    return System.currentTimeMillis() - lastValidated > 604800000L;
  }

  /**
   * @return true if the stored validation date is more than seven days old
   */
  public final boolean isExpired(String fleetId, String assetId) {
    long lastValidated =
            SharedPrefUtil.getInstance(context).prefs.getLong(
                    SharedPrefUtil.getCameraValidityKey(fleetId, assetId) + "_date", 0);
    return (System.currentTimeMillis() - lastValidated) > 604800000L;
  }

  public final void onConfigLoaded(LMConfig config, String fleetId, String assetId) {
    validated = true;
    if (config.isActive()) {
      active = true;
      if (listener != null) {
        listener.recordEventWithCode(-9005, listener.createEvent("AccountValidated"));
      }
      hasVideoPackage = config.isHasVideoPackage();
      return;
    }
    // An inactive account is treated as invalidated.
    onInvalidated(200);
  }

  /**
   * The check is skipped if logger has been replaced before the delayed task runs.
   */
  public final void scheduleCheck(String fleetId, String assetId, long delayMs) {
    CameraValidationCallback logger = this.logger;
    BackgroundHandler.getHandler().postAtTime(
        () -> { // check again to make sure currentLogger is still valid
          if (this.logger == logger)
            CloudApi.addCameraToFleet(context, fleetId, assetId, logger);
        }, retryLock, SystemClock.uptimeMillis() + delayMs);
  }

  /**
   * Retry scheduling
   * @param fleetId fleet identifier
   * @param assetId asset identifier
   * @param delayMs retry delay
   */
  public final void scheduleRetry(final String fleetId, final String assetId, final long delayMs) {
     // lock is used as the handler token for retry posts.
     BackgroundHandler.getHandler().postAtTime(
        () -> CloudApi.fetchAssetConfigurationAsync(context, fleetId, assetId,
                   cameraLicense, true), lock,
        SystemClock.uptimeMillis() + delayMs);
  }

  public final void onInvalidated(int responseCode) {
    validated = true;
    active = false;
    TripDataRecorder listener = this.listener;
    if (listener != null) {
      Event.EventBuilder invalidatedEvent =
              new Event.EventBuilder(listener.context, "AccountInvalidated");
      invalidatedEvent.put("HTTPStatus", responseCode);
      // The -9003 code is posted even though recordEvent only runs when listener is set.
      EventBus.post(-9003);
      listener.addEvent(invalidatedEvent);
    }
  }
}
