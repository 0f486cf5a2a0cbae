/*
 * Static entry point through which a host app drives the library: it checks and stores settings in
 * shared preferences, builds one shared DallaDex instance, and holds at most one active camera in
 * the static camera field. initialize must succeed before most calls, because
 * validateInitialization throws until it does. The usual order is initialize, then
 * setFleetDetails, then one connect method, then monitoring or capture calls, then disconnect or
 * stop. Each connect method first calls assertNoOnGoingConnection, so a second camera needs the
 * first one closed. Slow work is posted to BackgroundHandler under its class lock, and most
 * results come back on DeviceUtil.mainHandler.
 */
package dalladex.lib;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.amazonaws.kinesisvideo.auth.KinesisVideoCredentialsProvider;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import me.pushy.sdk.Pushy;
import me.pushy.sdk.model.PushyDeviceCredentials;
import me.pushy.sdk.util.PushyLogger;

import org.json.JSONObject;

public class DriverMonitor {
	/**
	 * The private constructor blocks instances; every member is static and works on shared static
	 * state.
	 */
	private DriverMonitor() { }
	/**
	 * Log tag used by most log calls in this class; some calls pass other tags such as "PushyUtil"
	 * or "LMCamera".
	 */
	private static final String TAG = "DriverMonitor";

	/* SDK Specific Variables */
	private static volatile boolean initialized = false;
	/**
	 * Volatile so that the unlocked null check in getDallaDex sees the instance written by the
	 * synchronized internalInitialize. Once set it is never cleared here, and destroy leaves it in
	 * place.
	 */
	private static volatile DallaDex dallaDex;

	/* Camera Specific Variables */
	private static CameraBase camera = null;
	/**
	 * Elapsed-millis time of the last full pass of disableRideCamConnections. It starts at 0, so
	 * the first pass runs once the clock reads more than two minutes.
	 */
	private static long lastNetworkResetCall = 0L;
	/**
	 * Separate throttle for WifiNetworkFunctions.resetWifiNetworks, allowing one call per 30
	 * minutes. It is updated only when a ride-cam regex is stored, so a pass with no regex leaves
	 * the window open.
	 */
	private static long lastRideCamDisableAndEnableOthersCall = 0L;

	/**
	 * Throws on the first missing permission, checking write before read, so the message names
	 * only one permission. It returns normally only when both are granted.
	 */
	private static void validatePermissions(Context context) {
		boolean isWritePermissionAvailable = ContextCompat.checkSelfPermission(context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		if (!isWritePermissionAvailable) {
			throw new RuntimeException("Cannot initialize without " + Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		boolean isReadPermissionAvailable = ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		if (!isReadPermissionAvailable) {
			throw new RuntimeException("Cannot initialize without " + Manifest.permission.READ_EXTERNAL_STORAGE);
		}
	}
	/**
	 * fetchFile calls exactly one of these methods for each lookup. The call comes straight from
	 * the background handler thread, not the main thread.
	 */
	public interface FetchFileListener {
		void onFileNotFound();
		void onFileFound(File file);
	}

	/**
	 * Appends four "key:value" lines. With no active network and the default mode the output is
	 * "requestedConnectionMode:2\nisRoaming:false\nnetType:-100\nnetSubType:-100\n". The default
	 * of 2 is used when "connection_mode" has never been stored.
	 */
	private static void addNetworkStats(StringBuilder builder, Context context) {
		int requestedConnectionMode = SharedPrefUtil.getInt(context, "connection_mode", 2);
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo;
		if (connectivityManager != null) {
			activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		} else {
			activeNetworkInfo = null;
		}
		TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service reports not roaming instead of throwing.
		boolean isRoaming = telephonyManager != null && telephonyManager.isNetworkRoaming();
		int type;
		int subtype;
		if (activeNetworkInfo != null) {
			type = activeNetworkInfo.getType();
			subtype = activeNetworkInfo.getSubtype();
		} else {
			// The value -100 marks both type and subtype whenever there is no connectivity service
			// or no active network.
			type = -100;
			subtype = -100;
		}
		builder.append("requestedConnectionMode:").append(requestedConnectionMode).append("\n")
				.append("isRoaming:").append(isRoaming).append("\n")
				.append("netType:").append(type).append("\n")
				.append("netSubType:").append(subtype).append("\n");
	}

	//   Kinesis supported method to initiate live stream
	public static synchronized void startLiveStreaming(DVRRequest request,
	                                                   KinesisVideoCredentialsProvider awsCredentialsProvider)
			throws LiveStreamFailedException {

		// Checks run in a fixed order and each throws its own code: no camera gives 2, a camera
		// that is not a DvrStreamListener gives 3, and a package without live streaming gives 11.
		// Only after all three pass does startStream receive the request.
		if (camera == null) {
			throw new LiveStreamFailedException("DriverMonitor.connectToDeviceCam not called",
					"DriverMonitor.connectToDeviceCam not called", 2);
		}
		if (camera instanceof DvrStreamListener == false) {
			throw new LiveStreamFailedException("current active camera doesn't support live streaming",
					"current active camera doesn't support live streaming", 3);
		} else {
			// The LM config is parsed again from the stored string on every call, so a config
			// fetched since the camera connected is taken into account.
			LMConfig config = LMConfig.parse(SharedPrefUtil.getLmConfig(camera.context));

			// A config with no plus packages is rejected the same way as one whose package lacks
			// live streaming.
			if (config.getPlusPackages() == null || !config.getPlusPackages().isHasLiveStreaming()) {
				throw new LiveStreamFailedException("LiveStreaming not supported",
						"Current active package doesn't include live streaming", 11);
			}
			((DvrStreamListener) camera).startStream(request, awsCredentialsProvider);
		}
	}

	public static synchronized void stopLiveStreaming(String liveStreamId) {
		// A null camera fails the instanceof test too, so this returns silently both with no
		// connection and with a camera that cannot stream. No exception is thrown.
		if (camera instanceof DvrStreamListener == false) {
			return;
		} else {
			((DvrStreamListener) camera).onStatus(liveStreamId);
		}
	}

	public static synchronized void setEventListener(EventListener eventListener) {
		// The listener goes into a static field on DallaDex. A null listener throws, and
		// initialize is not required before this call.
		DeviceUtil.checkNotNull(eventListener, "eventListener cannot be null");
		DallaDex.settings = eventListener;
	}

	/**
	 * @param regionId         one of LMConstants.Region
	 */
	public static void initialize(Context context,
								  String hawkUsername, String hawkPassword, int regionId,
								  NotificationProvider notificationProvider) {
		// A repeated call only logs and returns. New credentials, region or provider are therefore
		// ignored until destroy resets the flag. After destroy, a new initialize stores the
		// credentials again but reuses the existing DallaDex.
		if (initialized) {
			AppLogger.forContext(context).log(TAG, "initialize", "Not Initializing, Already Initialized!", Log.DEBUG);
			return;
		}

		DeviceUtil.checkNotNull(context, "cannot initialize with null context");
		DeviceUtil.checkNotEmpty(hawkUsername, "cannot initialize with null/empty keyId");
		DeviceUtil.checkNotEmpty(hawkPassword, "cannot initialize with null/empty key");

		AppLogger logger = AppLogger.forContext(context);
		// Only region ids 0 to 4 pass. For example, 5 is logged and then rejected with a
		// RuntimeException before any state changes.
		if (regionId != 0 && regionId != 1 && regionId != 2
				&& regionId != 3 && regionId != 4) {
			logger.log(TAG, "initialize", "Invalid regionId should be one of dalladex.lib.LMConstants.Region", Log.DEBUG, null);
			throw new RuntimeException("invalid regionId should be one of dalladex.lib.LMConstants.Region");
		}

		// From here on the application context is used, so the long-lived static objects built
		// below never hold a short-lived context.
		context = context.getApplicationContext();
		// Permissions are checked after the arguments and before any stored state changes, so a
		// missing permission leaves the SDK uninitialized and ready for a retry.
		validatePermissions(context);

		// internalInitialize runs before the credentials are stored, although its own
		// documentation asks for the reverse order. It returns at once if the DallaDex
		// instance already exists.
		internalInitialize(context);

		// Writes to preferences only when the username, password or region differ from the cached
		// values.
		setAPIAccessCredentials(context, hawkUsername, hawkPassword, regionId);

		// The notification provider is stored as given, null included.
		DallaDex.provider = notificationProvider;

		// Set only after every earlier step has succeeded. An exception before this point leaves
		// it false, so initialize can simply be called again.
		initialized = true;
	/* no function call can be made without initializing */
		AppLogger.forContext(context).log(TAG, "initialize", "SDK initialized, region:" + regionId, Log.DEBUG);
		// Touches the sync state manager singleton through the application context; the returned
		// instance is not kept.
		LMSyncStateManager.getInstance(context);

	}

	/**
	 * For internal use must be called after the credentials are set
	 */
	public static synchronized void internalInitialize(Context context) {
		// Idempotent: the first caller builds the single DallaDex instance. getDallaDex
		// also calls this, so the instance can exist before initialize has run.
		if (dallaDex != null) {
			return;
		}
		// This context is captured by the Pushy log forwarder, the request signer and the DallaDex
		// instance, so it must be the application context.
		context = context.getApplicationContext();

		PushyLogger.setLogListener(new PushyLogForwarder(context));
		// A stored "pushy_token_dev" triggers a cleanup: the app id is reset, the device is
		// unregistered, and both stored tokens are cleared, so the next registration starts fresh.
		if (SharedPrefUtil.getString(context, "pushy_token_dev", null) != null) {
			Pushy.setAppId(null, context);
			Pushy.unregister(context);
			SharedPrefUtil.putString(context, "pushy_token", null);
			SharedPrefUtil.putString(context, "pushy_token_dev", null);
		}
		// The "static_ip_for_dvr" flag, set by enableStaticEndPointForDVR, is read only here.
		// Because this method returns early once the instance exists, a later change to the flag
		// takes effect only when the static instance is built again.
		if (SharedPrefUtil.getBoolean(context, "static_ip_for_dvr")) {
			Pushy.setProxyEndpoint("proxy.pushy.me", context);
			AppLogger.forContext(context).log("PushyUtil", "initialize", "setting static IP address for Pushy", Log.VERBOSE);
		} else {
			Pushy.setProxyEndpoint(null, context);
			AppLogger.forContext(context).log("PushyUtil", "initialize", "NOT setting static IP address for Pushy", Log.VERBOSE);
		}
		// The Pushy heartbeat interval is set to 60 on every build of the instance.
		Pushy.setHeartbeatInterval(60, context);
		AppLogger pushyLogger = AppLogger.forContext(context);
		StringBuilder pushyDetail = new StringBuilder("Pushy detail: [");
		// The log line reads "Pushy detail: [...]" with the encoded authKey:token pair inside the
		// brackets. The brackets stay empty when there are no device credentials or the encoder
		// throws.
		PushyDeviceCredentials deviceCredentials = Pushy.getDeviceCredentials(context);
		String encodedCredentials = "";
		if (deviceCredentials != null) {
			try {
				// credentials are never logged in plain form
				encodedCredentials = CredentialEncoder.encode(deviceCredentials.authKey + ":" + deviceCredentials.token);
			} catch (EncodingException ignored) {
			}
		}
		pushyLogger.log("PushyUtil", "initialize", pushyDetail.append(encodedCredentials).append("]").toString(), Log.VERBOSE);

		// One TimeSkewCalculator is shared: the request signer below uses it, and it is also
		// stored as the DallaDex event manager.
		TimeSkewCalculator timeSkewCalculator = new TimeSkewCalculator(context);

		// From now on every HttpRequest uses this Hawk signer by default. It reads the credentials
		// that setAPIAccessCredentials writes.
		HttpRequest.defaultInterceptor = new HawkRequestSigner(context, timeSkewCalculator);

		// If the TLS socket factory cannot be built, the error is only logged at verbose level and
		// the platform default factory stays in use.
		try {
			SSLSocketFactory sf = new TlsSocketFactory();
			HttpsURLConnection.setDefaultSSLSocketFactory(sf);
		} catch (Exception e) {
			String errorMessage = e.getMessage();
			String errorStackTrace = DeviceUtil.stackTraceToString(e);
			AppLogger.forContext(context).log("HTTPClient", "setDefaultSSLSocketFactory", e.getLocalizedMessage(), Log.VERBOSE, null);
		}

		/* Light Metrics Instance */
		dallaDex = new DallaDex(context, LMServiceImpl.class, null);
		dallaDex.eventManager = timeSkewCalculator;

		// State recovery runs later on the background handler thread. Posting under
		// BackgroundHandler.class uses the same lock as every other post here and as destroy when
		// it clears the handler.
		Runnable recoverStates = dallaDex::recoverUnfinishedStates;
		synchronized (BackgroundHandler.class) {
			BackgroundHandler.getHandler().post(recoverStates);
		}
		// The engine is assigned after recovery has been queued. checkForPendingTasks skips its
		// check while the engine is still null.
		dallaDex.engine = new PendingTaskManager(dallaDex);
		dallaDex.ready = false;
	}

	/**
	 * Builds the instance on demand without requiring initialize. This is how the connect methods
	 * and checkForPendingTasks can run before initialize.
	 */
	public static DallaDex getDallaDex(Context context) {
		if (dallaDex == null) {
			internalInitialize(context);
		}
		return dallaDex;
	}

	/**
	 * Requires initialize and non-empty ids. The loader may return null when no config is stored
	 * for the pair, a case that setFleetDetails handles.
	 */
	public static LMConfig getLMConfig(Context context, String fleetId, String assetId) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		DeviceUtil.checkNotEmpty(fleetId, "fleetId cannot be null/empty");
		DeviceUtil.checkNotEmpty(assetId, "assetId cannot be null/empty");
		return ConfigLoader.loadConfig(context.getApplicationContext(), fleetId, assetId);
	}


	private static void setAPIAccessCredentials(Context context, String hawkUsername,
	                                            String hawkPassword, int regionId) {
		// The cached values are compared with Objects.equals, so a null cache on first run counts
		// as a change and triggers a write.
		String cachedHawkUsername = SharedPrefUtil.getHawkUsername(context);
		String cachedHawkPassword = SharedPrefUtil.getHawkPassword(context);
		int cachedRegionId = SharedPrefUtil.getRegionId(context);
		if (!Objects.equals(cachedHawkUsername, hawkUsername)
				|| !Objects.equals(cachedHawkPassword, hawkPassword)
				|| cachedRegionId != regionId) {
			// The "Credentials got changed!" line is logged only when an earlier username existed.
			// The first store on a fresh install writes silently.
			if (!DeviceUtil.isNullOrEmpty(cachedHawkUsername)) {
				AppLogger.forContext(context).log(TAG, "initialize", "Credentials got changed!", Log.VERBOSE, null);
			}
			// Each encrypted write takes SharedPrefUtil.LOCK on its own, so other users of that
			// lock can run between the username and password writes.
			Object lock = SharedPrefUtil.LOCK;
			synchronized (lock) {
				SharedPrefUtil.putEncryptedString(context, "hawk_username_encrypted", hawkUsername);
			}
			synchronized (lock) {
				SharedPrefUtil.putEncryptedString(context, "hawk_password_encrypted", hawkPassword);
			}
			SharedPrefUtil.putInt(context, "region_id", regionId);
		}
	}

	/**
	 * Mandatory call to set Fleet details before performing any SDK operations where {@code fleetId} & {@code assetId}
	 * are unique identifiers assigned for the Fleet and respective Asset.
	 * <p>
	 * @param fleetId identifier of the fleet.
	 * @param assetId identifier of the asset(a vehicle) in the fleet.
	 * <p>
	 */
	public static synchronized void setFleetDetails(Context context, String fleetId,
													String assetId) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		// The fleetId must start and end with a letter or digit, may contain - or _ in between,
		// and may be a single character. "fleet-01" and "a" pass, while "fleet-" and "-a" throw.
		if (fleetId == null || !Pattern.matches("^[a-zA-Z0-9]($|[a-zA-Z0-9-_]*[a-zA-Z0-9]$)", fleetId)) {
			throw new RuntimeException("fleetId cannot be null/empty and cannot contain special characters");
		}
		// The assetId must consist wholly of letters, digits, - and _, with at least one
		// character. "truck_7" passes and "truck 7" throws.
		if (assetId == null || !Pattern.matches("^[a-zA-Z0-9-_]+", assetId)) {
			throw new RuntimeException("assetId cannot be null/empty and " +
										   "cannot contain special characters except - and _");
		}

		context = context.getApplicationContext();
		AppLogger.forContext(context).debug(TAG, "setFleetDetails", "fleetId=" + fleetId + ", assetId=" + assetId);
		// Fleet details cannot change while an open camera is monitoring a trip. The flag is read
		// under the camera's own lock, the same lock startMonitoring holds while it sets the flag.
		if (isCameraConnectionUnderProcess()) {
			CameraBase cam = camera;
			boolean tripOngoing;
			synchronized (cam) {
				tripOngoing = cam.monitoring;
			}
			if (tripOngoing) {
				AppLogger.forContext(context).log(TAG, "setFleetDetails", "Tried to change " +
						"fleet details while trip is ongoing", Log.VERBOSE, null);
				throw new RuntimeException("Cannot change fleet details while trip is ongoing");
			}
		}
		// Ids are written under the FleetDetailUpdater.class lock, which
		// storeCurrentAssetConfigValues also takes, so a reader never sees a new fleetId paired
		// with an old assetId.
		synchronized (FleetDetailUpdater.class) {
			DeviceUtil.checkNotNull(context, "context cannot be null");
			Context updaterContext = context.getApplicationContext();
			AppLogger.forContext(updaterContext).log("FleetDetailUpdater", "setFleetDetails",
					"fleetId=" + fleetId + " assetId=" + assetId, Log.DEBUG);
			if (Objects.equals(SharedPrefUtil.getFleetId(updaterContext), fleetId)) {
				Objects.equals(SharedPrefUtil.getAssetId(updaterContext), assetId);
			}
			// Both ids are written on every call, even when they are unchanged.
			SharedPrefUtil.putString(updaterContext, "fleet_id", fleetId);
			SharedPrefUtil.putString(updaterContext, "asset_id", assetId);
		}
		// If no config is cached for the pair, a fetch starts in the background. The empty status
		// handler means a failed fetch is not reported to the caller.
		LMConfig config = ConfigLoader.loadConfig(context, fleetId, assetId);
		if (config == null) {
			CloudApi.fetchAssetConfigurationAsync(context, fleetId, assetId, new AssetConfigCallback(context, fleetId, assetId) {
				@Override
				public void handleStatusCode(int statusCode) {
				}
			}, true);
		}
	}

	/**
	 * logs user info associated with the session
	 * user info can help disambiguate data collected using this SDK
	 */
	public static void setDriverDetails(Context context, String driverId, String driverName) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		// A driverId may contain letters, digits, -, _, . and @, with at least one character.
		// "drv-42.a" passes and "drv 42" throws. The driver name is passed on unchecked.
		if (driverId == null || !Pattern.matches("^[a-zA-Z0-9-_.@]+", driverId)) {
			throw new RuntimeException("driverId cannot be null/empty and" +
					" cannot contain special character except - and _ and . and @");
		}
		DriverDetails sessionInfo = new DriverDetails(driverId, driverName, true);
		// The update runs under the DriverDetailsUpdater.class lock, so concurrent calls apply one
		// at a time.
		synchronized (DriverDetailsUpdater.class) {
			DriverDetailsUpdater.setDriverDetails(context, sessionInfo, true);
		}
	}

	/**
	 * @param signMetricType  sign module type in the range [0,7]
	 */
	public static synchronized void setSignModule(Context context, int signMetricType) {

		// Logging comes before validateInitialization, so the request is logged even when the call
		// then throws for lack of initialization.
		AppLogger.forContext(context).log(TAG, "setSignModule", "signMetricType = " + signMetricType, Log.VERBOSE);
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		context = context.getApplicationContext();
		// Values outside 0 to 7 throw before anything is read or written.
		if (signMetricType < 0 || signMetricType > 7) {
			throw new RuntimeException("signModule is out of range, should be between [0,7]");
		}
		int signMetricTypeCache = SharedPrefUtil.getSignModule(context);
		int metricsCached = SharedPrefUtil.getInt(context, "metrics", -1);
		int newMetric;
		// In the accepted range, only types 0 and 5 store metric 1; all others store 0. Traced
		// through both switches, type 5 becomes sign 0 with metric 1, type 0 becomes sign 1 with
		// metric 1, and type 1 becomes sign 2 with metric 0.
		switch (signMetricType) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
			case 7:
			case 8:
				newMetric = 0;
				break;
			default:
				newMetric = 1;
				break;
		}
		// maps the public sign module type to the stored sign module value
		int newSignType;
		switch (signMetricType) {
			case 1:
				newSignType = 2;
				break;
			case 2:
				newSignType = 3;
				break;
			case 3:
				newSignType = 4;
				break;
			case 4:
			case 5:
				newSignType = 0;
				break;
			case 6:
				newSignType = 5;
				break;
			case 7:
				newSignType = 6;
				break;
			case 8:
				newSignType = 7;
				break;
			default:
				newSignType = 1;
				break;
		}
		// Preferences are written, and the camera told, only when the sign value or the metric
		// differs from the stored one. Repeating a call is a no-op.
		if (signMetricTypeCache != newSignType || metricsCached != newMetric) {
			SharedPrefUtil.putInt(context, "sign_module", newSignType);
			SharedPrefUtil.putInt(context, "metrics", newMetric);
			// Only an open camera is told to reread the sign module. A later connection picks up
			// the stored value itself.
			if (isCameraConnectionUnderProcess()) {
				camera.setSignModule();
			}
		}
	}

	/**
	 * @param expiryDays  the maximum allowed expiry value is 60 days.
	 */
	public static void setExpiryForCapturedData(Context context, int expiryDays) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		context = context.getApplicationContext();
		// Despite its name, max is the lower bound: 1 when upload logic is enabled, otherwise 0.
		// With upload logic on, 90 is stored as 60 and -5 as 1; with it off, -5 is stored as 0.
		int max = SharedPrefUtil.getBoolean(context, "upload_logic_enabled") ? 1 : 0;
		expiryDays = Math.max(max, Math.min(60, expiryDays));
		SharedPrefUtil.putInt(context, "data_expiry_days", expiryDays);
	}

	/**
	 * @param networkConnectionMode   connection mode in the range [0,2]
	 */
	public static synchronized void setDataTransferMode(Context context, int networkConnectionMode) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		// The error text mentions metrics, but the check is on the connection mode, which must be
		// 0, 1 or 2.
		if (networkConnectionMode < 0 || networkConnectionMode > 2) {
			throw new RuntimeException("metrics is out of range, should be between [0,2]");
		}
		// Mode 1 is stored as 2, so the stored value is only ever 0 or 2. For example, passing 1
		// or 2 both store 2. addNetworkStats reports this stored value.
		int cacheValue = networkConnectionMode == 1
				? 2
				: networkConnectionMode;
		SharedPrefUtil.putInt(context.getApplicationContext(), "connection_mode", cacheValue);

	}

	public static synchronized void pendingFilesToTransfer(Context context, PendingFilesToTransferListener callback) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		Context appContext = context.getApplicationContext();
		// The count is taken on the background thread and delivered on the main thread. With a
		// null callback the count is still taken but not reported.
		Runnable action = () -> {
			int count = DeviceUtil.countPendingUploads(appContext);
			if (callback != null) {
				final int finalCount = count;
				DeviceUtil.mainHandler.post(() -> callback.pendingFilesToTransfer(finalCount));
			}
		};
		synchronized (BackgroundHandler.class) {
			BackgroundHandler.getHandler().post(action);
		}
		// A pending-task check is also triggered whether or not a callback was given.
		checkForPendingTasks(appContext);
	}

	public static synchronized void initiateDataTransfer(Context context) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		context = context.getApplicationContext();
		// Transfer starts only by way of the engine's pending-task check; nothing is uploaded
		// directly here.
		checkForPendingTasks(context);
	}

	public static synchronized void checkForPendingTasks(Context context) {
		// Runs the pending-task check without a completion callback.
		checkForPendingTasks(context, null);
	}

	public static synchronized void setLowTransferSpeeds(Context context, Boolean isSpeedLow) {
		DeviceUtil.checkNotNull(context, "context cannot be null");
		AppLogger.forContext(context).log(TAG, "setLowTransferSpeeds", "lowTransferSpeeds=" + isSpeedLow, Log.VERBOSE);
		// A null value removes the key, so readers fall back to their default instead of a stored
		// false.
		if (isSpeedLow == null) {
			SharedPrefUtil.remove(context, "low_transfer_speeds");
		} else {
			SharedPrefUtil.putBoolean(context, "low_transfer_speeds", isSpeedLow.booleanValue());
		}
		// The broadcast goes out in every case, null included, so listeners reread the setting
		// after each call.
		Intent configChanged = new Intent("action_low_transfer_config_changed");
		BroadcastRegistry.getInstance(context).sendBroadcast(configChanged);
	}

	/**
	 * Connects to the ridecam described by {@code cameraParams}.
	 *
	 * @param cameraParams contains parameters specifying required details to connect to the ridecam.
	 * @return RideCamera  which can be used to interact with the camera.
	 */
	public static synchronized RideCamera connectToRideCam(Context context, CameraParams cameraParams) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		DeviceUtil.checkNotNull(cameraParams, "Camera Params cannot be null");
		context = context.getApplicationContext();
		// Throws if an open camera exists, and otherwise clears a closed one, so the new camera
		// replaces any stale reference.
		assertNoOnGoingConnection(context);
		// The ride-cam asset config is installed before the camera is created, so the camera is
		// built against it.
		DeviceUtil.setAssetConfig(new RideCamConfig(), context);
		// The Wi-Fi regex is stored for disableRideCamConnections, which uses it to find and
		// remove ride-cam networks later.
		SharedPrefUtil.putString(context, "ridecam_regex", cameraParams.wifiCameraRegex);
		AppLogger.forContext(context).log(TAG, "connectToRideCam", "Request to connect using RideCam", Log.DEBUG);
		FirmwareUpgrader ridecam = new FirmwareUpgrader(getDallaDex(context), cameraParams);
		ridecam.init();
		// The camera is stored only after init returns, so a throwing init leaves no camera
		// registered.
		camera = ridecam;
		return ridecam;
	}

	/**
	 * Connects to internal camera of the phone.
	 * <p>
	 * {@link DeviceCameraConnectParameters} decides which of the phone's cameras is used.
	 */
	public static synchronized DeviceCamera connectToDeviceCamera(Context context,
																  DeviceCameraConnectParameters deviceCameraConnectParameters) {
		validateInitialization();
		DeviceUtil.checkNotNull(context, "context cannot be null");
		DeviceUtil.checkNotNull(deviceCameraConnectParameters, "parameters cannot be null");
		context = context.getApplicationContext();
		assertNoOnGoingConnection(context);
		AppLogger.forContext(context).log(TAG, "connectToDeviceCamera", "Request to use Internal/Device Camera",
				Log.DEBUG);
		// Camera type 2 builds the asset config with the driver flag set; type 0 builds it
		// without.
		boolean isDeviceCameraAsDriverMonitor = deviceCameraConnectParameters.cameraType() == 2;
		DeviceUtil.setAssetConfig(DeviceUtil.createAssetConfig(context, isDeviceCameraAsDriverMonitor), context);
		// Values from the cached asset config are copied into preferences before the player is
		// built.
		storeCurrentAssetConfigValues(context);
		DallaDex lm = getDallaDex(context);
		DeviceCamPlayer deviceCamPlayer = null;
		// Only types 0 and 2 produce a player. Any other type throws "Invalid configuration",
		// after the asset config and preference values above have already been written.
		switch (deviceCameraConnectParameters.cameraType()) {
			case 0:
				// When CameraSupport approves the device, a recorder-based controller is used;
				// otherwise the plain DeviceCamPlayer is used.
				if (CameraSupport.isCameraSupported(lm.context)) {
					deviceCamPlayer = new Camera2StreamController(lm, new DefaultRecorderFactory());
				} else {
					deviceCamPlayer = new DeviceCamPlayer(lm);
				}
				// Asynchronous camera setup is started before the synchronous init call below, in
				// both branches.
				deviceCamPlayer.initCameraPlayerAsync();
				break;
			case 2:
				if (CameraSupport.isCameraSupported(lm.context)) {
					deviceCamPlayer = new PlayerWithRecorder(lm, new DefaultRecorderFactory());
				} else {
					deviceCamPlayer = new DeviceCamPlayer(lm);
				}
				deviceCamPlayer.initCameraPlayerAsync();
				break;
		}

		if (deviceCamPlayer == null) {
			throw new RuntimeException("Invalid configuration");
		}
		deviceCamPlayer.init();
		// A remote client controller is attached only on request. Its only argument is the
		// serial-id setting from the parameters.
		if (deviceCameraConnectParameters.isRemoteDeviceConnectionEnabled()) {
			CameraClientController clientController = new CameraClientController(
					deviceCameraConnectParameters.isUseSerialIdForWDGroup());
			deviceCamPlayer.setRemoteClient(clientController);
		}

		// The parameters can only turn audio off. When they forbid recording, this overrides the
		// value storeCurrentAssetConfigValues just wrote from the asset config.
		if (!deviceCameraConnectParameters.isPermitAudioRecording()) {
			AppLogger.forContext(context).log(TAG, "connectToDeviceCamera", "Audio recording disabled by DeviceCameraConnectParameters, " +
							"audio recording enabled by AssetConfiguration : " + SharedPrefUtil.getInstance(context)
							.prefs.getBoolean("audio_recording_enabled", false),
					Log.VERBOSE);
			SharedPrefUtil.putBoolean(context, "audio_recording_enabled", false);
		}
		camera = deviceCamPlayer;
		return deviceCamPlayer;
	}

	private static void storeCurrentAssetConfigValues(Context context) {
		FleetDetails details;
		synchronized (FleetDetailUpdater.class) {
			// Both ids are read under the same lock setFleetDetails writes them under, so they
			// form a matching pair.
			String fleetId = SharedPrefUtil.getFleetId(context);
			String assetId = SharedPrefUtil.getAssetId(context);
			// Both ids must be non-empty; otherwise the code takes the "Fleet details not set"
			// branch.
			if (!DeviceUtil.isNullOrEmpty(fleetId) && !DeviceUtil.isNullOrEmpty(assetId)) {
				details = new FleetDetails(fleetId, assetId);
			} else {
				details = null;
			}
		}
		if (details != null) {
			LMConfig lmConfig = ConfigLoader.loadConfig(context, details.fleetId, details.assetId);
			if (lmConfig != null) {
				// The road resolution and both frame rates are turned into ids by DeviceUtils
				// before they are stored. The driver stream gets only a frame rate id, and no
				// driver resolution is written here.
				int resId = DeviceUtils.resolutionToId(lmConfig.configuration.dvrStoredVideoResolutionRoad);
				SharedPrefUtil.getInstance(context).editor.putInt("primary_dvr_resolution_id", resId).apply();
				int frameRate = DeviceUtils.fpsToId(lmConfig.configuration.dvrStoredVideoFramesPerSecondRoad);
				SharedPrefUtil.getInstance(context).editor.putInt("primary_dvr_frame_rate_id", frameRate).apply();

				// The driver frame rate is converted with fpsToId, like the road frame rate.
				int frameRateDriver = DeviceUtils.fpsToId(lmConfig.configuration.dvrStoredVideoFramesPerSecondDriver);
				SharedPrefUtil.getInstance(context).editor.putInt("secondary_dvr_frame_rate_id", frameRateDriver).apply();

				// With a config present, audio follows the asset config. Without one, audio is
				// forced off and the current primary resolution id is kept and logged.
				SharedPrefUtil.putBoolean(context, "audio_recording_enabled", lmConfig.configuration.dvrAudioEnabled);
			} else {
				SharedPrefUtil.putBoolean(context, "audio_recording_enabled", false);
				AppLogger.forContext(context).log(TAG, "storeCurrentAssetConfigValues", "Asset config not set. Using " +
								"Primary DVR resolution : " + SharedPrefUtil.getPrimaryDvrResolutionId(context),
						Log.VERBOSE);
			}
		} else {
			SharedPrefUtil.putBoolean(context, "audio_recording_enabled", false);
			AppLogger.forContext(context).log(TAG, "storeCurrentAssetConfigValues", "Fleet details not set. Using " +
							"Primary DVR resolution : " + SharedPrefUtil.getPrimaryDvrResolutionId(context),
					Log.VERBOSE);
		}
	}

	public static synchronized SmartCamera connectToSmartCam(Context context,
															 SmartCamConnectParameters smartCamConnectParameters) {
		// Unlike most connect methods this one does not call validateInitialization. getDallaDex
		// builds the shared instance on demand if needed.
		DeviceUtil.checkNotNull(context, "Context can't be null");
		DeviceUtil.checkNotNull(smartCamConnectParameters, "parameters cannot be null");
		context = context.getApplicationContext();
		assertNoOnGoingConnection(context);
		AppLogger.forContext(context).log(TAG, "connectToSmartCam", "Request to connect to SmartCam", Log.DEBUG);
		DallaDex lm = getDallaDex(context);
		SmartCameraImpl smartCameraImpl = new SmartCameraImpl(lm, smartCamConnectParameters);
		// As with the ride cam, the camera is registered only after init returns.
		smartCameraImpl.init();
		camera = smartCameraImpl;
		return smartCameraImpl;
	}

	public static synchronized LMCamera connectToFile(Context context,
													  FileCameraParams cameraParams) {
		DeviceUtil.checkNotNull(context, "Context can't be null");
		DeviceUtil.checkNotNull(cameraParams, "cameraParams cannot be null");
		context = context.getApplicationContext();
		assertNoOnGoingConnection(context);
		// Needs no initialize; the file camera is stored and returned directly, and no init call
		// is made here.
		AppLogger.forContext(context).log(TAG, "connetToFile", "Request to connect to File", Log.DEBUG);
		FileSimulatedCamera cameraFile = new FileSimulatedCamera(getDallaDex(context), cameraParams);
		camera = cameraFile;
		return cameraFile;
	}

	public static synchronized void isDriverCameraAttached(Context context, DriverCameraListener callback) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		DeviceUtil.checkNotNull(callback, "driverCamAttached cannot be null");
		Context appContext = context.getApplicationContext();
		// A check for an attached driver camera is not allowed while a camera connection is open.
		assertNoOnGoingConnection(appContext);
		AppLogger.forContext(appContext).log(TAG, "isDriverCamAttached",
				"Request to check if Internal/Device Driver Camera Attached", Log.DEBUG);
		// A driver-flagged asset config is built on the background thread only to probe for the
		// camera. It is not installed with setAssetConfig, and the result goes to
		// callback.isDriverCameraAttached.
		Runnable action = () -> DeviceUtil.createAssetConfig(appContext, true)
				.initDriverCamera(appContext, callback::isDriverCameraAttached);
		synchronized (BackgroundHandler.class) {
			BackgroundHandler.getHandler().post(action);
		}
	}

	public static synchronized RideCamera startDiagnosticsForRideCam(Context context, String cameraSSID, SurfaceView videoSurfaceView) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		DeviceUtil.checkNotEmpty(cameraSSID, "cameraSSID cannot be null");
		context = context.getApplicationContext();

		assertNoOnGoingConnection(context);
		// Quotes are stripped so that "\"Cam1\"" and "Cam1" compare the same against the current
		// SSID.
		cameraSSID = cameraSSID.replaceAll("\"", "");
		// The phone must already be on this exact Wi-Fi, compared ignoring case. If not, the code
		// -6000 is posted to EventBus and null is returned without starting anything.
		if (!validateCameraConnection(cameraSSID, context)) {
			EventBus.post(-6000);
			return null;
		}
		context = context.getApplicationContext();
		// RideMonitorService is started here; stopDiagnosticsForRideCam and disconnect stop it.
		startRideMonitorService(context);
		CameraParams cameraParams = new CameraParamsBuilder()
										.addCameraSSID(cameraSSID, false)
										.build();
		Context finalContext = context;
		// The built camera parameters are recorded as a "StartDiagnostics" event, with each field
		// under its own key, on the background thread.
		Runnable action = () -> {
			ObjectMapper mapper = EventBus.objectMapper;
			Event.EventBuilder share = new Event.EventBuilder(finalContext, "StartDiagnostics");
			ObjectNode node = new ObjectNode(JsonNodeFactory.instance);
			node.put("regex", cameraParams.wifiCameraRegex);
			node.put("connectionMode", cameraParams.connectionMode);
			node.put("timeout", cameraParams.timeout);
			node.put("disableAllWifi", cameraParams.disableAllWifi);
			node.put("stickToOneCamera", cameraParams.connectOnlyToLastConnectedCamera);
			node.put("skipScanning", cameraParams.skipScanFlag);
			node.put("soft", cameraParams.soft);
			share.set("params", node);
			EventBus.post(finalContext, share);
		};
		synchronized (BackgroundHandler.class) {
			BackgroundHandler.getHandler().post(action);
		}
		DallaDex lm = DriverMonitor.getDallaDex(context);
		// The diagnostics recorder becomes the active camera, which is what
		// stopDiagnosticsForRideCam looks for.
		DiagnosticsRecorder diagnosticsRecorder = new DiagnosticsRecorder(lm, cameraParams, videoSurfaceView);
		diagnosticsRecorder.init();
		camera = diagnosticsRecorder;

		return diagnosticsRecorder;
	}

	/**
	 * switch calibration type between "AUTOMATIC" and "FIXED" when there is no on-going trip is being monitored
	 * if it is FIXED type you can input calibrationLaneInfo with ( int[5] )
	 */
	public static void setCalibratedLaneInfo(Context context, int[] calibrationLaneInfo, String calibrationInfoType) throws RuntimeException {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");

		context = context.getApplicationContext();
		// Lane info cannot change during a monitored trip, using the same check as
		// setFleetDetails.
		if (isCameraConnectionUnderProcess()) {
			CameraBase cam = camera;
			boolean tripOngoing;
			synchronized (cam) {
				tripOngoing = cam.monitoring;
			}
			if (tripOngoing) {
				AppLogger.forContext(context).log(TAG, "setCalibratedLaneInfo", "Tried to change " +
						"lane info while trip is ongoing", Log.VERBOSE, null);
				throw new RuntimeException("Cannot change lane info while trip is ongoing");
			}
		}
		// A null type throws NullPointerException from equals before any branch is taken.
		// AUTOMATIC clears the SDK flag and the stored array.
		if (calibrationInfoType.equals("AUTOMATIC")) {
			AppLogger.forContext(context).log(TAG, "setCalibratedLaneInfo", "set to Automatic calibration", Log.VERBOSE);
			SharedPrefUtil.putBoolean(context, "lane_calibration_from_sdk", false);
			SharedPrefUtil.remove(context, "LANE_CALIBRATION_INFO_ARRAY_FROM_SDK");
			AppLogger.forContext(context).log("LaneInfoStore", "clearFixedLaneInfo",
					"clearing the lane calib info, isBackend: false", Log.VERBOSE);
		} else if (calibrationInfoType.equals("FIXED")) {
			// FIXED needs exactly five values. For example, a four-element array throws and leaves
			// the stored state untouched.
			if (calibrationLaneInfo == null || calibrationLaneInfo.length != 5) {
				AppLogger.forContext(context).log(TAG, "setCalibratedLaneInfo", "Trying to set to Automatic, but the calibratedLaneInfo is either null or of length not equal to 5", Log.VERBOSE, null);
				throw new RuntimeException("Input calibratedLaneInfo Array is either null or of length not equal to 5");
			} else {
				AppLogger.forContext(context).log(TAG, "setCalibratedLaneInfo", "calibratedLaneInfo=" + Arrays.toString(calibrationLaneInfo), Log.VERBOSE);
				// The values are copied into a list because the preference helper stores an
				// integer list. The flag is set just before the list.
				ArrayList<Integer> calibratedLaneInfoAsList = new ArrayList<Integer>(calibrationLaneInfo.length);
				for (int i = 0; i < calibrationLaneInfo.length; i++) {
					calibratedLaneInfoAsList.add(i, calibrationLaneInfo[i]);
				}
				SharedPrefUtil.putBoolean(context, "lane_calibration_from_sdk", true);
				SharedPrefUtil.getInstance(context).putIntegerList("LANE_CALIBRATION_INFO_ARRAY_FROM_SDK", calibratedLaneInfoAsList);
				AppLogger.forContext(context).log("LaneInfoStore", "updateFixedLaneInfo",
						"adding lane calib info: laneInfoList: " + Arrays.toString(calibrationLaneInfo) + ", isBackend: false",
						Log.VERBOSE);
			}
		} else {
			AppLogger.forContext(context).log(TAG, "setCalibratedLaneInfo", "incorrect calibration info", Log.VERBOSE, null);
			throw new RuntimeException("Input calibrationInfoType is not an expected value");
		}
	}

	/**
	 * Starts monitoring a trip with the current active camera connection.
	 */
	@Deprecated
	public static synchronized StartMonitoringResponse startMonitoring(Context context,
																	   TripStartParametersBuilder tripStartParametersBuilder) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		// The camera is read once into a local variable, so a concurrent disconnect cannot swap it
		// between the checks and the start.
		final CameraBase cam = camera;
		if (cam == null) {
			AppLogger.forContext(context).log(TAG, "startMonitoring", "Start Monitoring rejected, " +
					"Call connectToRideCam/connectToDeviceCamera/connectToSmartCam first! before calling startMonitoring", Log.DEBUG, null);
			throw new RuntimeException("Start Monitoring rejected, " +
											   "Call connectToRideCam/connectToDeviceCamera/connectToSmartCam first! before calling startMonitoring");
		}
		// All checks and the start run under the camera's lock: a closed camera or an ongoing trip
		// throws, and the builder is null-checked only after those two checks.
		synchronized (cam) {
			AppLogger.forContext(cam.context).log("LMCamera", "startMonitoring", "Requested To Start Monitoring", Log.DEBUG);
			if (cam.closed) {
				throw new RuntimeException("calling startTrip on a closed Camera");
			}
			if (cam.monitoring) {
				throw new RuntimeException("Already Monitoring trip, stop the previous trip first");
			}
			DeviceUtil.checkNotNull(tripStartParametersBuilder, "TripStartParametersBuilder cannot be null");
			// The camera type is overwritten from the connected camera, so any value the caller
			// set is replaced.
			tripStartParametersBuilder.cameraType = cam.assetCameraType();
			// Request ids have the form request_<compact timestamp>_<device id>_<10 random
			// alphanumerics in upper case>.
			tripStartParametersBuilder.requestId = "request_"
					+ TimestampFormatter.formatCompactNow() + "_"
					+ DeviceUtil.getDeviceId(cam.context) + "_"
					+ DeviceUtil.randomAlphanumeric(10).toUpperCase();
			cam.logger.log("LMCamera", "startMonitoring", "requestId=" + tripStartParametersBuilder.requestId, Log.VERBOSE);
			StartMonitoringResponse startMonitoringResponse = cam.doStartMonitoring(tripStartParametersBuilder);
			// The trip counts as running only when the response code is 0, and TripMonitor is
			// given the same flag.
			cam.monitoring = startMonitoringResponse.getCode() == 0;
			TripMonitor.getInstance().setTripActive(cam.monitoring);
			return startMonitoringResponse;
		}
	}

	/**
	 * Stops the calibration of the current camera.
	 */
	@Deprecated
	public static synchronized void stopCalibration(Context context) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		context = context.getApplicationContext();

		final CameraBase cam = camera;
		// With no camera this only logs and returns, where startCalibration throws.
		if (cam == null) {
			AppLogger.forContext(context).log(TAG, "stopCalibration", "no on going connection", Log.DEBUG, null);
			return;
		}
		cam.stopCalibration();
	}

	/**
	 * Stops the trip monitoring that was previously started
	 */
	@Deprecated
	public static synchronized void stopMonitoring(Context context) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		context = context.getApplicationContext();
		final CameraBase cam = camera;
		// With no camera this only logs and returns; otherwise stopping is handed to the camera.
		if (cam == null) {
			AppLogger.forContext(context).log(TAG, "stopMonitoring", "No on going camera connection", Log.DEBUG, null);
			return;
		}
		cam.stopMonitoring();
	}


	/**
	 * Stops the diagnostics recording that was previously started for the ridecam
	 *
	 */
	public static synchronized void stopDiagnosticsForRideCam(Context context) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		context = context.getApplicationContext();

		// Acts only when the active camera is a DiagnosticsRecorder; a null camera also fails this
		// test.
		if (camera instanceof DiagnosticsRecorder == false) {
			AppLogger.forContext(context).log(TAG, "stopDiagnostics", "Not running any diagnostics on " +
					"ridecam", Log.DEBUG, null);
			return;
		}
		AppLogger.forContext(context).log(TAG, "stopDiagnosticsForRideCam", "Stopping diagnostics", Log.VERBOSE);
		// The camera is disconnected and cleared before the monitor service is stopped.
		camera.disconnect();
		camera = null;
		stopRideMonitorService(context);
	}

	@Deprecated
	public static synchronized void startCalibration(Context context, SurfaceView videoSurfaceView) {
		// Same as the three-argument form with no live preview callback.
		startCalibration(context, videoSurfaceView, null);
	}

	@Deprecated
	public static synchronized void startCalibration(Context context, SurfaceView videoSurfaceView,
	                                                 LivePreviewCallback livePreviewCallback) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		context = context.getApplicationContext();
		final CameraBase cam = camera;

		// With no camera this throws, unlike stopCalibration, which returns quietly.
		if (cam == null) {
			AppLogger.forContext(context).log(TAG, "startCalibration", "Start Calibration failed, " +
					"Call connectToRideCam/connectToDeviceCamera/connectToSmartCam first! before calling startCalibration", Log.DEBUG, null);
			throw new RuntimeException("Start Calibration failed, " +
											   "Call connectToRideCam/connectToDeviceCamera/connectToSmartCam first! before calling startCalibration");
		}
		cam.startCalibration(videoSurfaceView, livePreviewCallback);
	}


	/**
	 * Captures an image from the current camera.
	 * Returns -1 if there is no camera connection.
	 */
	@Deprecated
	public static synchronized long captureImage(Context context, String eventKey, int severity) {
		// No initialize check is made here. With no camera the result is -1 even when eventKey is
		// null, because the key is checked only after the camera check.
		DeviceUtil.checkNotNull(context, "Context cannot be null");

		CameraBase c = camera;
		if (c == null) {
			AppLogger.forContext(context).log(TAG, "captureImage", "No on going connection to camera, " +
					"call connectToRideCamera/connectToDeviceCamera/connectToSmartCamera", Log.DEBUG, null);
			return -1;
		}
		synchronized (c) {
			DeviceUtil.checkNotNull(eventKey, "eventName cannot be null");
			CaptureImageRequest request = new CaptureImageRequest.Builder(eventKey)
								  .setSeverity(severity)
								  .build();
			// The camera's own return value is passed back as the capture result.
			return c.captureImage(request);
		}
	}

	/**
	 * Captures an event video around the time of the call.
	 * Returns -1 if there is no camera connection.
	 */
	@Deprecated
	public static synchronized long captureEventVideo(Context context,
	                                                  String eventKey,
	                                                  float pastDuration,
	                                                  float futureDuration,
	                                                  int videoResolution,
	                                                  int videoQuality,
							  int severity,
							  boolean isAudioEnabled,
							  boolean requestVideoDualChannel,
							  boolean forcePushToCloud) {

		// No initialize check is made here; unlike captureImage, the event key is null-checked
		// before the camera check.
		DeviceUtil.checkNotNull(context, "Context cannot be null");
		DeviceUtil.checkNotNull(eventKey, "eventName cannot be null");

		CameraBase c = camera;
		if (c == null) {
			AppLogger.forContext(context).log(TAG, "captureEventVideo", "No on going connection " +
					"to camera, call connectToRideCamera/connectToDeviceCamera/connectToSmartCamera", Log.DEBUG, null);
			return -1;
		}
		// The clip is defined relative to the call, by past and future durations. The audio flag
		// maps to the violation media flag, and the dual-channel request maps to the EDVR flag.
		CaptureEventVideoRequest request =
				new CaptureEventVideoRequest.Builder(eventKey)
					.setEventViolationConfig(
						EventViolationConfig.builder()
								.setPastDuration(pastDuration)
								.setFutureDuration(futureDuration)
								.setResolutionId(videoResolution)
								.setQuality(videoQuality)
								.setViolationMediaFlag(isAudioEnabled)
								.setEnableForEDVR(requestVideoDualChannel)
								.build())
						.setSeverity(severity)
						.setForcePushToCloud(forcePushToCloud)
				.build();
		return c.captureEventVideo(request);
	}

	/**
	 * Generates an event video for the given time range.
	 * Returns -1 if there is no camera connection.
	 */
	@Deprecated
	public static synchronized long generateEventVideo(Context context,
	                                                   String earlierEventId,
							   long startTimeOfEvent,
							   long endTimeOfEvent,
	                                                   int resolutionId,
							   int qualityId,
	                                                   int severity,
							   boolean violationMediaFlag,
							   boolean enableForEDVR,
							   boolean forcePushToCloud) {
		// Same checks as captureEventVideo, and the earlier event id serves as the request key.
		DeviceUtil.checkNotNull(context, "Context cannot be null");
		DeviceUtil.checkNotNull(earlierEventId, "eventName cannot be null");
		CameraBase c = camera;
		if (c == null) {
			AppLogger.forContext(context).log(TAG, "generateEventVideo", "No on going connection " +
					"to camera, call connectToRideCamera/connectToDeviceCamera/connectToSmartCamera", Log.DEBUG, null);
			return -1;
		}
		// Unlike captureEventVideo, the clip is set by absolute start and end timestamps.
		CaptureEventVideoRequest request =
				new CaptureEventVideoRequest.Builder(earlierEventId)
						.setEventViolationConfig(
								EventViolationConfig.builder()
										.setStartTimestamp(startTimeOfEvent)
										.setEndTimestamp(endTimeOfEvent)
										.setResolutionId(resolutionId)
										.setQuality(qualityId)
										.setViolationMediaFlag(violationMediaFlag)
										.setEnableForEDVR(enableForEDVR)
										.build())
						.setSeverity(severity)
						.setForcePushToCloud(forcePushToCloud)
						.build();
		return c.generateEventVideo(request);
	}

	public static synchronized void setInscriptionDateFormat(Context context,
	                                            String dateFormatText) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		context = context.getApplicationContext();
		// The format text is stored as given, with no check, under the SharedPrefUtil.class lock.
		synchronized (SharedPrefUtil.class) {
			SharedPrefUtil.putString(context, "media_inscription_date_format", dateFormatText);
		}
	}

	public static synchronized void getStorageSpaceUsedByDVR(Context context,
	                                                         Consumer<Callback.DVRStorageSpace> callback) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		Context appContext = context.getApplicationContext();
		// All four sizes are measured on the background thread. The callback gets them on the main
		// thread in the order internal used, external used, internal free, external free.
		Runnable task = () -> {
			long externalDVRSpaceUsed = StorageManager.getRecordedSize(DeviceUtil.getExternalRawRecordingDir(appContext), appContext);
			long internalDVRSpaceUsed = StorageManager.getRecordedSize(DeviceUtil.getRawRecordingDir(appContext), appContext);
			String internalRecordingDir = DeviceUtil.getRawRecordingDir(appContext);
			long freeBytesInternal = StorageManager.getFreeSpaceForPath(appContext, internalRecordingDir,
					DeviceUtil.getStorageId(internalRecordingDir), StorageManager.getInternalLimit(appContext));
			String externalRecordingDir = DeviceUtil.getExternalRawRecordingDir(appContext);
			long freeBytesExternal = StorageManager.getFreeSpaceForPath(appContext, externalRecordingDir,
					DeviceUtil.getStorageId(externalRecordingDir), StorageManager.getExternalLimit(appContext));

			Runnable action = () -> {
				callback.accept(new Callback.DVRStorageSpace(internalDVRSpaceUsed, externalDVRSpaceUsed,
						freeBytesInternal, freeBytesExternal));
			};
			DeviceUtil.mainHandler.post(action);
		};
		synchronized (BackgroundHandler.class) {
			BackgroundHandler.getHandler().post(task);
		}
	}


	public static synchronized boolean allocateStorageSpaceForDVR(Context context,
			                                                   long megaBytesForInternal,
			                                                   long megaBytesForExternal,
			                                                   DeleteDVRListener deleteDVRListener) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		Context appContext = context.getApplicationContext();
		// During a monitored trip, allocation is refused: the listener gets 0 on the main thread
		// and the method returns false.
		if (isCameraConnectionUnderProcess()) {
			CameraBase cam = camera;
			boolean tripOngoing;
			synchronized (cam) {
				tripOngoing = cam.monitoring;
			}
			if (tripOngoing) {
				AppLogger.error("Allocation DVR space failed, cannot allocate while trip is onGoing");
				if (deleteDVRListener != null) {
					Runnable action = () -> deleteDVRListener.onDeleteFinished(0L);
					DeviceUtil.mainHandler.post(action);
				}
				return false;
			}
		}
		long finalMegaBytesForInternal;
		// Worked example: internal 2000000000 plus external 3000000000 is 5000000000, below
		// 10737418240, so internal becomes 2000000000 + 5737418240 = 7737418240. A total at or
		// above the threshold keeps both values as given.
		long total = megaBytesForInternal + megaBytesForExternal;

		// the internal limit makes up for any shortfall below the 10 GiB total
		if (total < 10737418240L) {
			finalMegaBytesForInternal = megaBytesForInternal + (10737418240L - total);
		} else {
			finalMegaBytesForInternal = megaBytesForInternal;
		}
		// New limits are stored on the background thread, and any usage above them is passed as
		// the amount to remove. If neither side is over its limit, the listener is not called.
		Runnable task = () -> {
			SharedPrefUtil.putLong(appContext, "dvr_storage_limit_internal", finalMegaBytesForInternal);
			SharedPrefUtil.putLong(appContext, "dvr_storage_limit_external", megaBytesForExternal);
			long[] sizeToBeDeleted = new long[]{0L, 0L};
			long internalDVRSpaceUsed = StorageManager.getRecordedSize(DeviceUtil.getRawRecordingDir(appContext), appContext);
			long externalDVRSpaceUsed = StorageManager.getRecordedSize(DeviceUtil.getExternalRawRecordingDir(appContext), appContext);
			if (internalDVRSpaceUsed > finalMegaBytesForInternal) {
				sizeToBeDeleted[0] = (internalDVRSpaceUsed - finalMegaBytesForInternal);
			}
			if (externalDVRSpaceUsed > megaBytesForExternal) {
				sizeToBeDeleted[1] = (externalDVRSpaceUsed - megaBytesForExternal);
			}
			if (sizeToBeDeleted[0] > 0L || sizeToBeDeleted[1] > 0L) {
				StorageManager.clearPartialDVR(appContext, sizeToBeDeleted[0], sizeToBeDeleted[1], deleteDVRListener);
			}
		};
		synchronized (BackgroundHandler.class) {
			BackgroundHandler.getHandler().post(task);
		}
		// Returns true once the task is queued, before the limits are stored or any data is
		// removed.
		return true;
	}

	public static void setRightHandDrive(Context context, boolean rightHandDrive) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "Context cannot be null");
		context = context.getApplicationContext();
		AppLogger.forContext(context).log(TAG, "setDrivingSide", "rightHandDrive=" + rightHandDrive, Log.VERBOSE);
		// The driving side is stored for later readers; nothing is forwarded to an open camera.
		SharedPrefUtil.putBoolean(context, "right_hand_drive", rightHandDrive);

	}

	public static long getCurrentTimeUTC() {
		// Returns DeviceUtil's elapsed-millis clock, the same clock the Wi-Fi throttles and
		// pending-upload counts use.
		return DeviceUtil.getElapsedMillis();
	}

	public static boolean setTimeToSDK(long newTime) {
		// Returns whatever DeviceUtil.tryDebounce reports for the given time.
		return DeviceUtil.tryDebounce(newTime);
	}

	public static void initiateAssetConfigFetch(Context context,
												String fleetId, String assetId) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		DeviceUtil.checkNotEmpty(fleetId, "fleetId cannot be null/empty");
		DeviceUtil.checkNotEmpty(assetId, "assetId cannot be null/empty");

		Context appContext = context.getApplicationContext();

		AppLogger.forContext(appContext).log(TAG, "initiateAssetConfigFetch", "Fetching Asset Config " +
				"fleetId:" + fleetId + " assetId:" + assetId, Log.DEBUG);

		// Every outcome is published through EventBus.publishConfig: success with status 200 and
		// the config, failures with their status code and a null config.
		CloudApi.fetchAssetConfigurationAsync(appContext, fleetId, assetId, new AssetConfigCallback(appContext, fleetId, assetId) {

			@Override
			public void handleConfigFetched(LMConfig config, String updateLog) {
				super.handleConfigFetched(config, updateLog);
				AppLogger.forContext(appContext)
										   .log("NetworkOperation",
												   "onConfigFetched", "Asset details Fetched",
												   Log.DEBUG);
				// The base class handles the fetched config first, so it is in place before
				// listeners hear of it.
				EventBus.publishConfig(fleetId, assetId, 200, config);
			}

			@Override
			public void handleStatusCode(int statusCode) {
				AppLogger.forContext(appContext)
										   .log("NetworkOperation", "onUnableToFetch",
												   "Unable to Fetch Asset config status:" +
														   statusCode,
												   Log.DEBUG);
				EventBus.publishConfig(fleetId, assetId, statusCode, null);
			}

			@Override
			public void handleInvalidAsset(int statusCode) {
				super.handleInvalidAsset(statusCode);
				AppLogger.forContext(appContext)
										   .log("NetworkOperation", "onInvalidAsset",
												   "Invalid Asset configuration status:" +
														   statusCode,
												   Log.DEBUG);
				EventBus.publishConfig(fleetId, assetId, statusCode, null);
			}

		}, false);

	}

	private static void startRideMonitorService(Context context)
	{
		// Starts the service that runs alongside ride-cam diagnostics; stopRideMonitorService is
		// its counterpart.
		RideMonitorService.start(context);
	}

	private static void stopRideMonitorService(Context context)
	{
		RideMonitorService.stop(context);
	}

	private static synchronized boolean isCameraConnectionUnderProcess() {
		// A closed camera counts as no connection, so connect calls may replace it and forwarding
		// calls skip it.
		CameraBase cam = camera;
		return cam != null && !cam.closed;
	}

	@Deprecated
	public static void setVehicleMoving(boolean vehicleMoving) {
		// The flag is kept on DallaDex even without a camera, and an open camera is told at once.
		DallaDex.vehicleMoving = vehicleMoving;
		if (isCameraConnectionUnderProcess()) {
			camera.setVehicleMoving(vehicleMoving);
		}
	}

	public static LMCamera getCurrentCamera() {
		// May return null, or a camera that has already been closed.
		return camera;
	}

	public static void assertNoOnGoingConnection(Context context) {
		// This method takes no lock of its own; the connect methods that call it are synchronized.
		// A closed camera is cleared instead of refused.
		if (isCameraConnectionUnderProcess()) {
			AppLogger.forContext(context).log(TAG, "assertNoOnGoingConnection", "Failed has existing camera " +
					"connection", Log.VERBOSE);
			throw new RuntimeException("disconnect previous connection before connecting");
		}
		camera = null;
	}

	public static synchronized void stop(Context context) {
		// Only an open camera is disconnected, but the reference is always cleared. Unlike
		// disconnect, this does not stop the ride monitor service.
		if (isCameraConnectionUnderProcess()) {
			camera.disconnect();
		}
		camera = null;
	}

	public static synchronized void destroy(Context context) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		stop(context.getApplicationContext());
		synchronized (BackgroundHandler.class) {
			Handler handler = BackgroundHandler.handler;
			if (handler != null) {
				HandlerThread thread = BackgroundHandler.handlerThread;
				// The quitter is posted, not run, so tasks already queued on the handler run
				// first. The handler field is then cleared under the same class lock the posting
				// code uses.
				handler.post(new HandlerThreadQuitter(thread));
				BackgroundHandler.handler = null;
			}
		}
		// Only the flag is reset here; the DallaDex instance survives, so a later initialize
		// reuses it.
		initialized = false;
	}

	@Deprecated
	public static synchronized void disconnect(Context context) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		context = context.getApplicationContext();
		final CameraBase cam = camera;
		// With no camera this only logs; otherwise the camera is disconnected, cleared, and the
		// monitor service stopped.
		if (cam == null) {
			AppLogger.forContext(context).log(TAG, "disconnect", "No on going connection to any camera", Log.VERBOSE);
			return;
		}
		cam.disconnect();
		camera = null;
		stopRideMonitorService(context);
	}

	public static synchronized void rebootCameraRideCamera() {
		CameraBase cam = camera;
		// Only a ride camera is handled, and it is cast to FirmwareUpgrader, the type
		// connectToRideCam creates. The session is flagged, and a "RebootingCamera" event with the
		// current mount mode is posted.
		if (cam instanceof RideCamera) {
			RideCamSession session = ((FirmwareUpgrader) cam).session;
			session.rebootRequested = true;
			Context sessionContext = session.context;
			Event.EventBuilder history = new Event.EventBuilder(session.context, "RebootingCamera");
			history.put("CurrentMountMode", session.mountMode);
			EventBus.post(sessionContext, history);
		}
	}

	private static void validateInitialization() {
		// Every public method that needs initialize calls this first and throws until initialize
		// has set the flag.
		if (!initialized) {
			throw new RuntimeException("SDK is not initialized call initialize first");
		}
	}

	@Deprecated
	public static synchronized void setExternalGPS(byte type, double latitude,
	                                               double longitude, double altitude,
	                                               float speed, float heading, int numberOfSatellites) {
		// GPS fixes are forwarded only to an open camera; otherwise they are dropped.
		if (isCameraConnectionUnderProcess()) {
			camera.setExternalGPS(type, latitude, longitude, altitude, speed, heading, numberOfSatellites);
		}
	}


	public static void setExternalNetworkAvailable(boolean isExternalNetworkAvailable) {
		// The flag is stored on DallaDex without any initialize check.
		DallaDex.externalNetworkAvailable = isExternalNetworkAvailable;
	}

	@Deprecated
	public static synchronized void uploadFilesForEventIds(Context context,
			                                               String tripId,
	                                                       String[] eventIds) {

		DeviceUtil.checkNotNull(context, "context cannot be null");
		DeviceUtil.checkNotNull(tripId, "tripId cannot be null");
		DeviceUtil.checkNotNull(eventIds, "eventIds cannot be null");
		Context appContext = context.getApplicationContext();

		Runnable task = () -> {

			// An entry that is not an integer is logged and left at the array default of 0. It is
			// still bound, so it matches rows whose event index is 0.
			int length = eventIds.length;
			int[] ids = new int[length];
			for (int i = 0; i < length; i++) {
				try {
					ids[i] = Integer.parseInt(eventIds[i]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					AppLogger.error("one of the given event index is invalid:" + eventIds[i]);
				}
			}
			FileInfoDaoImpl fileDao = (FileInfoDaoImpl) AppDatabase.getFileDao(appContext);
			fileDao.__db.assertNotSuspendingTransaction();
			// With three ids the statement is "UPDATE lm_file_info SET upload = 1 WHERE trip_id =
			// ? AND target_event_index IN (?,?,?)".
			StringBuilder builder = StringUtil.newStringBuilder();
			builder.append("UPDATE lm_file_info SET upload = 1 WHERE trip_id = ");
			builder.append("?");
			builder.append(" AND target_event_index IN (");
			StringUtil.appendPlaceholders(builder, length);
			String sql = builder.append(")").toString();
			SupportSQLiteStatement statement = fileDao.__db.compileStatement(sql);
			if (tripId == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, tripId);
			}
			// Parameter 1 holds the trip id, so the event ids are bound from 2 onwards, one for
			// each placeholder.
			int argIndex = 2;
			for (int i = 0; i < length; i++) {
				statement.bindLong(argIndex, ids[i]);
				argIndex++;
			}
			// endTransaction in finally commits only after setTransactionSuccessful, so a failed
			// update is rolled back.
			fileDao.__db.beginTransaction();
			int rows;
			try {
				rows = statement.executeUpdateDelete();
				fileDao.__db.setTransactionSuccessful();
			} finally {
				fileDao.__db.endTransaction();
			}
			AppLogger.info(rows + " files marked for upload!");
		};
		synchronized (BackgroundHandler.class) {
			BackgroundHandler.getHandler().post(task);
		}
	}

	@Deprecated
	public static synchronized void uploadFilesForEventId(Context context,
	                                                      String tripId,
	                                                      String eventId) {
		// Wraps the single id in an array and uses the multi-id path, including its parsing rules.
		uploadFilesForEventIds(context, tripId, new String[]{eventId});
	}

	@Deprecated
	public static synchronized void uploadFiles(Context context,
	                                            String[] fileNames) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		// A null or empty list throws at once, before any background work is queued.
		if (fileNames == null || fileNames.length == 0) {
			throw new RuntimeException("uploadFiles: filenames can't be null or of zero size");
		}
		final Context appContext = context.getApplicationContext();
		Runnable task = () -> {
			for (String file : fileNames) {
				markFileForUpload(appContext, file);
				// also mark the accelerometer file that belongs to the same event and trip
				FileInfoDaoImpl dao = (FileInfoDaoImpl) AppDatabase.getFileDao(appContext);
				// Finds the accelerometer file that has the same event index and trip as the given
				// file. Both subqueries look the file up by name, which is why it is bound twice.
				RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT file_name FROM lm_file_info WHERE content_type = 'dalladex/acc' AND target_event_index = (SELECT target_event_index FROM lm_file_info WHERE file_name = ? LIMIT 1) AND trip_id = (SELECT trip_id FROM lm_file_info WHERE file_name =? LIMIT 1)  ",
						2);
				if (file == null) {
					query.bindNull(1);
				} else {
					query.bindString(1, file);
				}
				if (file == null) {
					query.bindNull(2);
				} else {
					query.bindString(2, file);
				}
				dao.__db.assertNotSuspendingTransaction();
				RoomDatabase database = dao.__db;
				String accFileName = null;
				// Only the first matching row is used. The cursor is closed and the query released
				// in finally, even when reading fails.
				Cursor cursor = DBUtil.query(database, query, false, null);
				try {
					if (cursor.moveToFirst()) {
						accFileName = cursor.getString(0);
					}
				} finally {
					cursor.close();
					query.release();
				}
				// The accelerometer file is marked only when one was found; the named file itself
				// was marked above in every case.
				if (accFileName != null) {
					markFileForUpload(appContext, accFileName);
				}
			}
		};
		synchronized (BackgroundHandler.class) {
			BackgroundHandler.getHandler().post(task);
		}
	}

	private static void markFileForUpload(Context context, String file) {
		// Marks one file by name through the file DAO.
		AppDatabase.getFileDao(context).setUpload(file);
	}

	private static int numOfDataElementsToBeTxedNow(Context context) {
		// Four counts are added, but the event count adds at most 1. For example, 3 files, 2
		// trips, 5 events and 4 records give 3 + 2 + 1 + 4 = 10.
		int filesDue = AppDatabase.getDao(context).countEventsSince(DeviceUtil.getElapsedMillis()) != 0 ? 1 : 0;
		int uploadsDue = AppDatabase.getInstance(context).dataUploadServiceDao().countTripsToUpload(DeviceUtil.getElapsedMillis());
		return AppDatabase.getFileDao(context).countFilesAfter(DeviceUtil.getElapsedMillis()) + uploadsDue + filesDue
				+ AppDatabase.getDao(context).countRecordsSince(DeviceUtil.getElapsedMillis());
	}

	private static int totalNumOfDataElementsToBeTxed(Context context) {
		// Same sum as above, but with a cutoff one below Long.MAX_VALUE so nothing is excluded by
		// time, and all file infos are counted.
		int uploadsDue = AppDatabase.getInstance(context).dataUploadServiceDao().countTripsToUpload(9223372036854775806L);
		int files = AppDatabase.getFileDao(context).countFileInfos();
		int recordsDue = AppDatabase.getDao(context).countRecordsSince(9223372036854775806L);
		return files + uploadsDue + (AppDatabase.getDao(context).countEventsSince(9223372036854775806L) != 0 ? 1 : 0) + recordsDue;
	}

	public static boolean validateCameraConnection(String regex, Context context) {
		WifiManager wifiManager
				= (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// No Wi-Fi service or Wi-Fi switched off gives false.
		if (wifiManager == null) {
			return false;
		}
		boolean wifiEnabled = wifiManager.isWifiEnabled();
		if (!wifiEnabled) {
			return false;
		} else {
			String ssid = "";
			WifiInfo info = wifiManager.getConnectionInfo();
			if (info != null) {
				NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(info.getSupplicantState());
				// The SSID is read only while connected or obtaining an address; otherwise it
				// stays empty for the comparison.
				if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
					ssid = info.getSSID().replaceAll("\"", "");
				}
			}
			// A plain case-insensitive equality check, not a regex match. For example, "Cam1"
			// matches "CAM1" but not "Cam.*".
			return ssid.equalsIgnoreCase(regex);
		}
	}

	public static void disableRideCamConnections(Context applicationContext) {
		long now = DeviceUtil.getElapsedMillis();
		// Runs only with no camera object at all (a closed but uncleared one blocks it) and at
		// most once every two minutes.
		if (camera == null && now - lastNetworkResetCall > 2 * 60 * 1000L) {
			WifiManager wifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null && wifiManager.isWifiEnabled()) {
				WifiInfo info = wifiManager.getConnectionInfo();
				if (info != null) {
					NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(info.getSupplicantState());
					String ssid = info.getSSID().replace("\"","");
					String regex = SharedPrefUtil.getString(applicationContext, "ridecam_regex", "");
					// Here the stored regex must match the whole SSID, since String.matches is
					// used, and an empty regex skips removal.
					if (!DeviceUtil.isNullOrEmpty(regex) && ssid.matches(regex)) {
						if (state == NetworkInfo.DetailedState.CONNECTED
								|| state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {

							// Every saved network with the same SSID is disabled and then removed,
							// not only the active one.
							for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
								if (config.SSID.replace("\"","").equals(ssid)) {
									wifiManager.disableNetwork(config.networkId);
									wifiManager.removeNetwork(config.networkId);
								}
							}
						}
					}
				}
			}

			if (now - lastRideCamDisableAndEnableOthersCall > 30 * 60 * 1000L) {
				String regex = SharedPrefUtil.getString(applicationContext, "ridecam_regex", "");
				if (!DeviceUtil.isNullOrEmpty(regex)) {
					WifiNetworkFunctions.resetWifiNetworks(applicationContext, regex);
					lastRideCamDisableAndEnableOthersCall = now;
				}
			}
			// The process is unbound from its network and the throttle timestamp updated on every
			// pass that gets past the two-minute check.
			WifiNetworkFunctions.unbindProcessFromNetwork(applicationContext);
			lastNetworkResetCall = now;
		}
	}

	private static void validateFleetDetails(Context context) {
		context = context.getApplicationContext();
		// Missing ids read as empty strings, so checkNotEmpty throws "setFleetDetails first" for
		// either one.
		String fleetId = SharedPrefUtil.getString(context, "fleet_id", "");
		String assetId = SharedPrefUtil.getString(context, "asset_id", "");

		DeviceUtil.checkNotEmpty(fleetId, "setFleetDetails first");
		DeviceUtil.checkNotEmpty(assetId, "setFleetDetails first");

	}

	public static synchronized String currentSDKVersion() {
		// Returns a fixed version string.
		return "4.9.0-prerelease.1";
	}

	public static int currentSDKVersionCode() {
		synchronized (DriverMonitor.class) {
		}
		// Returns a fixed version code.
		return 73000;
	}

	public static Callback.TripEvent[] getTripEvents(String tripId) {
		return new Callback.TripEvent[0];
	}

	/**
	 * Deletes all the data that is captured throughout. Use it carefully.
	 */
	public static synchronized void clearAllDVRData(Context context, DeleteDVRListener deleteDVRListener) {
		// Passes the largest long for both amounts. allocateStorageSpaceForDVR hands the
		// StorageManager call the byte counts it should remove.
		clearPartialDVR(context, Long.MAX_VALUE, Long.MAX_VALUE, deleteDVRListener);
	}

	/**
	 * Deletes recorded DVR data down to the given internal and external sizes.
	 */
	public static synchronized void clearPartialDVR(Context context,
			                                        long capSize,
			                                        long capSizeExternal,
			                                        DeleteDVRListener deleteDVRListener) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		Context appContext = context.getApplicationContext();
		// Clearing is refused during a monitored trip: the listener gets 0 on the main thread and
		// nothing is deleted.
		if (isCameraConnectionUnderProcess()) {
			CameraBase cam = camera;
			boolean tripOngoing;
			synchronized (cam) {
				tripOngoing = cam.monitoring;
			}
			if (tripOngoing) {
				AppLogger.error("Trip is ongoing! can't clear DVR data");
				if (deleteDVRListener != null) {
					Runnable action = () -> deleteDVRListener.onDeleteFinished(0L);
					DeviceUtil.mainHandler.post(action);
				}
				return;
			}
		}
		// The two amounts and the listener go unchanged to StorageManager on the background
		// thread.
		Runnable task = () -> {
			StorageManager.clearPartialDVR(appContext, capSize, capSizeExternal, deleteDVRListener);
		};
		synchronized (BackgroundHandler.class) {
			BackgroundHandler.getHandler().post(task);
		}
	}

	public static synchronized void fetchFile(Context context, String eventRecordId, FetchFileListener callback) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		DeviceUtil.checkNotNull(eventRecordId, "fileName cannot be null");
		// An empty id throws. A null callback makes the call return silently after these checks,
		// with no lookup.
		if (eventRecordId.length() == 0) {
			throw new RuntimeException("fileName cannot be of length 0");
		}
		if (callback == null) {
			return;
		}
		Context appContext = context.getApplicationContext();
		Runnable task = () -> {
			LMFileInfo lmFileInfoDao = AppDatabase.getDao(appContext).getFileInfo(eventRecordId);
			// Found is reported only when a record exists, its path is non-null and the file is on
			// disk. Every other case gets onFileNotFound.
			if (lmFileInfoDao != null && lmFileInfoDao.filePath != null) {
				File mediaFile = new File(lmFileInfoDao.filePath);
				if (mediaFile.exists()) {
					callback.onFileFound(mediaFile);
					return;
				}
			}
			callback.onFileNotFound();
		};
		synchronized (BackgroundHandler.class) {
			BackgroundHandler.getHandler().post(task);
		}
	}

	public static void enableStaticEndPointForDVR(Context context, boolean enableForPushy) {
		DeviceUtil.checkNotNull(context, "context cannot be null");
		context = context.getApplicationContext();
		// Only stored here; internalInitialize reads the flag when it sets the Pushy proxy
		// endpoint.
		SharedPrefUtil.putBoolean(context, "static_ip_for_dvr", enableForPushy);
	}

	@Deprecated
	public static void enableUploadLogic(Context context, boolean isAllowed) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		context = context.getApplicationContext();

		// Enabling raises a stored expiry below 1 day, or an unset one read as 0, to 1, matching
		// the floor setExpiryForCapturedData applies while upload logic is on.
		if (isAllowed) {
			int expiryDays = SharedPrefUtil.getInt(context, "data_expiry_days", 0);
			if (1 > expiryDays) {
				SharedPrefUtil.putInt(context, "data_expiry_days", 1);
			}
			SharedPrefUtil.putBoolean(context, "upload_logic_enabled", true);
		} else {
			SharedPrefUtil.putBoolean(context, "upload_logic_enabled", false);
		}
	}


	@Deprecated
	public static synchronized void setBackendCallsToQA(Context context, boolean enableQA) {
		// true selects endpoint 0 and false selects endpoint 2.
		int endPointToQA = 2;
		if (enableQA) {
			endPointToQA = 0;
		}
		setLMWebAPIEndpoint(context, endPointToQA);
	}

	public static synchronized void setLMWebAPIEndpoint(Context context, int endpoint) {
		DeviceUtil.checkNotNull(context, "context cannot be null");
		Context appContext = context.getApplicationContext();
		// Only 0, 1 and 2 are accepted; any other value throws before anything is queued.
		if (endpoint != 2
				&& endpoint != 1
				&& endpoint != 0) {
			throw new RuntimeException("endpoint should be one of LMConstants.WebAPIEndPoint");
		}
		AppLogger.forContext(appContext).log(TAG, "setLMWebAPIEndpoint", "endpoint=" + endpoint, Log.DEBUG);
		// The endpoint is stored on the background thread, so a read right after this call may
		// still see the old value.
		Runnable task = () -> {
			SharedPrefUtil.putInt(appContext, "lm_web_api_endpoint", endpoint);
		};
		synchronized (BackgroundHandler.class) {
			BackgroundHandler.getHandler().post(task);
		}
	}

	public static synchronized void checkForPendingTasks(Context context, Consumer<Boolean> callback) {
		// This can create the DallaDex instance if it does not exist yet; a null engine skips
		// the check.
		ComponentScheduler engine2 = getDallaDex(context).engine;
		if (engine2 != null) {
			// The callback, which may be null, is handed to the engine, which decides when to call
			// it.
			engine2.onReady(callback);
		}
	}

	/**
	 * sets the logger for the SDK
	 *
	 * @param logger Logger implemented by developer
	 */
	public static synchronized void setLogger(Logger logger) {
		// A null logger is ignored and the current one stays in place.
		if (logger == null) {
			return;
		}
		AppLogger.consoleLogger = logger;
	}

	public static synchronized void disableAllMediaInscription(Context context, boolean disableInscription) {
		validateInitialization();

		DeviceUtil.checkNotNull(context, "context cannot be null");
		context = context.getApplicationContext();
		// The flag is stored as given; initialize is required first.
		SharedPrefUtil.putBoolean(context, "disable_media_inscription", disableInscription);
	}

	public static void transferDataToClient(JSONObject data, Consumer<Boolean> sentCallback) {
		LMCamera cam = camera;
		if (cam != null) {
			// The result is true only when a response arrives with received set. With no camera
			// the callback gets false at once, while a closed but uncleared camera is still asked
			// to send.
			cam.sendData(data, rsp -> {
				sentCallback.accept(rsp != null && rsp.received);
			});
		} else {
			sentCallback.accept(false);
		}
	}

	public static void transferDataToDeviceCam(JSONObject data, Consumer<Boolean> sentCallback) {
		LMCamera cam = camera;
		// Only a SmartCameraImpl connection can carry this data; any other camera, or none, gets
		// false at once.
		if (cam != null && cam instanceof SmartCameraImpl) {
			cam.sendData(data, rsp -> {
				sentCallback.accept(rsp != null && rsp.received);
			});
		} else {
			sentCallback.accept(false);
		}
	}

}
