/*
 * Connects this app to a dashcam ("smartcam") over Wi-Fi and passes it trip, capture, GPS, APN,
 * SIM and configuration requests. A connector chosen by createConnector finds a device and asks
 * tokenManager for a token. On success, joinConnection runs a connect handshake with retries and
 * publishes the resulting SmartCamServer in camConnection. Two HandlerThreads share the work:
 * connectHandler runs connect, reset and release steps, and handler ("SCC_Monitor") runs every
 * camera request and status update one at a time. Public methods mostly post to handler and return
 * at once, and results reach callbacks later. Call initDevice after construction to start
 * connecting, and release to stop both threads.
 */
package dalladex.lib

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.PowerManager
import android.os.SystemClock
import android.util.Base64
import android.view.SurfaceView
import java.io.IOException
import java.nio.charset.Charset
import java.util.Objects
import java.util.TimeZone
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** SmartCamera implementation which handles wifi-direct connection and error resolution due to network failure  */
class SmartCameraImpl(
    host: DallaDex,
    connectParameters: SmartCamConnectParameters
) : CameraBase(host), SmartCamera, WifiDirectConnector.ConnectionListener, WifiDirectConnector.DisconnectionListener,
    WifiDirectConnector.DeviceSelectListener,
    SmartCamClient_Server.StatusHost, SmartCamClient_Server.DataHost {
    /**
     * Monitor handler created in init. Every request to the camera and every status change runs
     * here, so requests run one at a time in the order they were posted, and each blocking
     * sendMessage delays the ones queued after it.
     */
    var handler: Handler? = null
    /**
     * Holds the last posted status, account and LTE events and the last status code, so
     * onCurrentStatusChanged posts an event only when it differs from the cached one.
     * resetConnection also calls its onConnectionLost when a live connection is dropped.
     */
    var cameraEvents: SmartCamSession? = null

    /** Handler to manage the connection to smartcam and other requests */
    var connectHandler: Handler? = null
    /**
     * Id the camera returned for the running trip monitoring request. Null means no monitoring is
     * known to be running, which lets startTripMonitoring and onCurrentStatusChanged send a new
     * start request.
     */
    var tripRequestId: String? = null
    /**
     * Created and started by initConnection on the connect thread, so it stays null until
     * initDevice's posted task has run. Several methods dereference it with !! and therefore need
     * initDevice to have been called first.
     */
    var connectionStrategy: SessionLogger? = null
    /**
     * Non-null only while a handshake has succeeded and no disconnect has happened since. It is
     * volatile because joinConnection and disconnect2 write it on the connect thread while the
     * monitor thread and callers read it. Writes are also wrapped in synchronized(this).
     */
    @Volatile var camConnection: SmartCamServer? = null
    /**
     * Set only on devices where Clock.isMdtDevice() returns true. Everywhere else it stays null,
     * and the reset scheduling, waking and cancelling steps guarded by null checks do nothing.
     */
    @Volatile var connectionResetter: SmartCamConnectionResetter? = null
    /**
     * Built in init with connectHandler and the two token callbacks. releaseConnection detaches
     * its handler and callbacks so results that arrive late are dropped.
     */
    var tokenManager: SmartcamTokenRequester? = null
    /**
     * Created once in init and shared with WifiConnector and with every LivePreviewSession that
     * startPreview builds.
     */
    var streamManager: TripDataRecorder? = null

    /**
     * Trip start parameters waiting to be sent. They stay set after a successful start, so a later
     * status with canRunTrip and no tripRequestId sends them again. stopTripMonitoring and release
     * clear them.
     */
    @Volatile var pendingTripParams: TripStartParametersBuilder? = null
    /**
     * The preview fields are written only on the monitor thread, by doStartCalibration and
     * clearPreview. While previewActive is true, a status update with a running trip calls
     * startPreview again.
     */
    var previewView: SurfaceView? = null
    var previewCallback: LivePreviewCallback? = null
    @Volatile var previewActive = false

    /**
     * These three fields are used only by modifyApn's path for older camera versions. Together
     * they allow one request with a waiting consumer at a time, for up to 300000 ms after it
     * started.
     */
    val apnCallbackRef = AtomicReference<Consumer<ModifyAPNData>>()
    var apnRequestPending = AtomicBoolean(false)
    var apnRequestTime: Long = 0

    /**
     * Acquired when initConnection runs and released in releaseConnection.
     */
    var wakeLock: PowerManager.WakeLock? = null

    /** Parameters which are used While making a Wi-Fi Connection */
    val connectParameters: SmartCamConnectParameters?

    /**
     * Create a smart camera controller attached to the given host
     *
     * @param host DallaDex that controls this camera.
     * @param connectParameters Connection parameters which are used while making a Wi-Fi Connection
     */
    init {
        // The application context is kept rather than the host's own context. The order matters:
        // both handlers must exist before tokenManager is built, because it receives
        // connectHandler.
        context = host.context.applicationContext
        this.dallaDex = host
        this.cameraEvents = SmartCamSession(host)
        Clock.keepWifiAwake(context.applicationContext)
        AppDatabase.getFileDao(context) // preload the file dao
        this.connectParameters = connectParameters
        // The recorder is created here with three null arguments and handed to the connector and
        // the preview sessions.
        streamManager = TripDataRecorder(context, null, null, null)

        // Handler
        val handlerT = HandlerThread("SCC_Monitor")
        // The thread must be started before its looper is read, and the looper is then used for
        // handler.
        handlerT.start()
        handler = Handler(handlerT.looper)
        // Must run before the tokenManager constructor below, which is handed connectHandler;
        // otherwise it would receive null.
        initConnectHandler()

        // create tokenManager
        tokenManager = SmartcamTokenRequester(
            context, connectHandler, connectParameters!!.tokenGenerator,
            this::onTokenSuccessNotify,
            this::onTokenError
        )
    }

    ///////////////////////////////////////////////////////
    // Manage connection
    ///////////////////////////////////////////////////////

    private fun initConnection() {
        // initialize
        wakeLock = Clock.acquireWakeLock(context, "SmartCameraClientConnection")
        // Runs on the connect thread, posted by initDevice. The connector is started before the
        // resetter is built so that the resetter gets a running strategy together with both
        // handlers.
        connectionStrategy = this.createConnector()
        connectionStrategy!!.start()
        // Automatic connection resets exist only on these devices.
        if (Clock.isMdtDevice()) {
            connectionResetter = SmartCamConnectionResetter(
                this,
                connectionStrategy,
                cameraEvents,
                handler!!,
                connectHandler!!
            )
        }
    }

    /**
     * Runs on the monitor thread. It clears the three preview fields, so a later status update
     * cannot restart the preview, and stops the connection's worker thread if a connection exists.
     */
    private fun clearPreview() {
        previewActive = false
        previewView = null
        previewCallback = null
        val connection = camConnection
        if (connection != null) {
            connection.stopWorkerThread()
        }
    }

    /**
     * Clears the pending parameters first so that no later status update starts monitoring again.
     * It sends stopMonitoring only when a connection and a known trip id both exist. tripRequestId
     * is cleared after the send whether or not a response came back.
     */
    private fun stopTripMonitoring() {
        pendingTripParams = null
        val connection = camConnection ?: return
        if (tripRequestId == null) return

        val response = connection.sendMessage<Any?>(
            "stopMonitoring", StopMonitoring.Request(
                tripRequestId
            ), connection.callback
        ) as StopMonitoring.Response?
        tripRequestId = null
    }

    ///////////////////////////////////////////////////////
    // Connect / Disconnect to camera api
    ///////////////////////////////////////////////////////

    /** Connect / reconnect / disconnect handler  */
    fun initConnectHandler() {
        // Called once from init. This thread carries initConnection, onConnectionClosed and
        // releaseConnection, so those steps never run at the same time as each other.
        val connectionHandlerT = HandlerThread("ConnectHandler")
        connectionHandlerT.start()
        connectHandler = Handler(connectionHandlerT.looper)
    }

    /**
     * Creates a Connector that can be used to connect to a smartcam device.
     *
     * @return Connector to connect to a smartcam device.
     */
    fun createConnector(): SessionLogger {
        // Hotspot mode uses DeviceConnector. Otherwise WifiConnector is used, which also receives
        // connectParameters and the event logger.
        return if (connectParameters!!.isConnectViaHotspot()) {
            // Hotspot mode: the connector runs on connectHandler and gets this object for two
            // listener roles.
            DeviceConnector(
                context,
                connectHandler!!,
                this,
                this
            )
        } else {
            // Wi-Fi mode: this object is passed for three listener roles, together with the
            // connect parameters and the shared recorder.
            WifiConnector(
                context, connectParameters, this, this, this,
                streamManager
            )
        }
    }

    /**
     * Checks only whether a client is published. A client whose socket has already failed counts
     * as connected until resetConnection runs.
     */
    val isConnected: Boolean
        get() = camConnection != null

    /**
     * True only while a resetter exists and reports that it is resetting. joinConnection uses this
     * to treat a connect as a quiet reconnect and skip the first-time events.
     */
    val isResetterActive: Boolean
        get() {
            val resetter = connectionResetter
            return resetter != null && resetter.isResetting
        }

    /**
     * Resets only when the closed client is still the published one, so a late close from an older
     * client does not tear down a newer connection.
     */
    private fun onConnectionClosed(client: SmartCamServer) {
        if (camConnection === client) {
            resetConnection()
        }
    }

    /** Disconnects from the smartcam device  */
    fun disconnect2() {
        // The client is stopped before the field is cleared, and the write sits inside the same
        // lock that joinConnection uses to publish. Any reset the resetter has scheduled is
        // cancelled so it does not fire after a disconnect.
        val c = camConnection
        c?.stop()
        synchronized(this) {
            camConnection = null
        }

        val resetter = connectionResetter
        if (resetter != null) {
            AppLogger.log(
                "SmartCamConnectionResetter", "disconnected",
                "Cancelling any previous reconnection requests"
            )
            resetter.handler.removeCallbacks(resetter.resetRunnable)
        }
    }

    /** Reset the connection by disconnecting and rediscovering the smartcam device.  */
    fun resetConnection() {
        // Does nothing once the camera is closed. The session hears about a lost connection only
        // if one existed. The strategy reset then starts discovery again, which can lead back to
        // joinConnection.
        if (this.closed) return
        val c = camConnection
        if (c != null) {
            cameraEvents!!.onConnectionLost()
        }
        disconnect2()
        val strategy = connectionStrategy
        if (strategy != null) {
            strategy.reset()
        }
    }

    ///////////////////////////////////////////////////////
    // SmartCamera public methods
    ///////////////////////////////////////////////////////

    override fun initDevice() {
        // Posted so that the wake lock, the connector and the resetter are created on the connect
        // thread rather than the caller's.
        connectHandler!!.post(Runnable {
            this.initConnection()
        })
    }

    /**
     * Blocks the caller until both handler threads have run their cleanup task. An
     * InterruptedException from acquire propagates to the caller.
     */
    @Throws(InterruptedException::class)
    override fun release() {
        val startTime = Clock.getElapsedMillis()
        try {
            // The interrupts break blocking work the threads may be doing. Exceptions are
            // swallowed so that release still goes on to post the cleanup tasks.
            connectHandler!!.looper.thread.interrupt()
        } catch (e: Exception) {
        }
        try {
            handler!!.looper.thread.interrupt()
        } catch (e: Exception) {
        }
        // Both handler threads release the semaphore once they are done
        val semaphore = Semaphore(0)
        // Runs on the monitor thread, so the trip and preview flags are cleared in order with any
        // requests already queued there.
        handler!!.post {
            pendingTripParams = null
            previewActive = false
            semaphore.release()
        }
        // Connection teardown runs on the connect thread and releases the second permit.
        connectHandler!!.post { releaseConnection(semaphore) }
        // The semaphore starts at 0 and each of the two tasks releases 1. Acquiring 2 therefore
        // returns only after both tasks have finished, and only then are the loopers quit.
        semaphore.acquire(2)
        handler!!.looper.quit()
        connectHandler!!.looper.quit()
        EventBus.post(Callback.SmartCamConnectionClosedEvent())
        AppLogger.getInstance(context).log(
            "SmartCameraImpl", "handlerClose",
            "LMHandler blocked for:" + (Clock.getElapsedMillis() - startTime), 2
        )
    }

    /**
     * Detaches the token requester so its results no longer call back into this object. It then
     * closes the connector, releases the wake lock and disconnects. The resetter is marked stopped
     * and its waiters are woken so it cannot start another reset, and the semaphore permit is
     * released last.
     */
    private fun releaseConnection(semaphore: Semaphore) {
        val tokenRequester = tokenManager!!
        tokenRequester.handler = null
        tokenRequester.onTokenReady = null
        tokenRequester.onTokenFailed = null
        connectionStrategy!!.close()
        Clock.releaseWakeLock(wakeLock)
        disconnect2()
        val resetter = connectionResetter
        if (resetter != null) {
            resetter.isStopped = true
            synchronized(resetter) {
                (resetter as java.lang.Object).notifyAll()
            }
        }
        semaphore.release()
    }

    /**
     * Clamps the coordinates on the caller thread and sends them on the monitor thread. For
     * example, latitude 95.0 becomes 89.0 and longitude -200.0 becomes -180.0.
     */
    override fun doSetExternalGPS(
        isValidType: Byte,
        latitude: Double,
        longitude: Double,
        altitude: Double,
        accuracy: Float,
        speed: Float,
        sats: Int
    ) {
        // Limit the geopoints
        var latitude = latitude
        // Local copies of the parameters are made because Kotlin parameters cannot be reassigned.
        var longitude = longitude
        var altitude = altitude

        latitude = Math.max(-89.0, Math.min(89.0, latitude))
        longitude = Math.max(-180.0, Math.min(180.0, longitude))

        // Altitude is held to the range 0 to 360, so 500.0 becomes 360.0 and -5.0 becomes 0.0.
        altitude = Math.max(0.0, Math.min(360.0, altitude))

        // Fixed copies are what the posted lambda captures.
        val finalLatitude = latitude
        val finalLongitude = longitude
        val finalAltitude = altitude

        // Send to camera
        handler!!.post(Runnable {
            // sendGpsUpdate drops the update if there is no connection or if either coordinate is
            // exactly 0.0 after clamping.
            sendGpsUpdate(
                finalLatitude,
                finalLongitude,
                isValidType,
                finalAltitude,
                accuracy,
                speed,
                sats
            )
        })
    }

    /**
     * Sends the vehicle configuration again on the monitor thread. The configuration is built from
     * shared preferences and DallaDex.enabled.
     */
    override fun doSetVehicleMoving(isVehicleMoving: Boolean) {
        handler!!.post(Runnable {
            updateVehicleConfiguration()
        })
    }

    /**
     * Returns at once with the caller's requestId and 0, before anything reaches the camera. The
     * work hops to BackgroundHandler and then to the monitor handler. The lock on
     * BackgroundHandler's class is held only while posting.
     */
    override fun doStartMonitoring(monitoringParameters: TripStartParametersBuilder): StartMonitoringResponse {
        val response = StartMonitoringResponse(monitoringParameters.requestId, 0)

        synchronized(BackgroundHandler::class.java) {
            BackgroundHandler.getHandler().post {
                handler!!.post {
                    // The parameters are stored before the attempt. If the camera is not connected
                    // or cannot run a trip yet, a later onCurrentStatusChanged retries with them.
                    this.pendingTripParams = monitoringParameters
                    startTripMonitoring(camConnection)
                }
            }
        }

        return response
    }

    /**
     * Stopping runs on the monitor thread, after any start requests already queued there.
     */
    override fun doStopMonitoring() {
        handler!!.post { this.stopTripMonitoring() }
    }

    /**
     * Same request as doSetVehicleMoving, also sent on the monitor thread.
     */
    override fun doSetSignModule() {
        handler!!.post { updateVehicleConfiguration() }
    }

    /**
     * Entry point without a callback; the caller supplies the request id.
     */
    override fun doCaptureImage(request: CaptureImageRequest, requestId: Long) {
        this.queueCaptureImageWithCallback(
            request,
            requestId,
            null
        )
    }

    /**
     * The request object is built on the caller's thread, and sending happens on the monitor
     * thread. A null callback still sends the capture, but the result is only logged.
     */
    fun queueCaptureImageWithCallback(
        request: CaptureImageRequest?,
        requestId: Long,
        callback: RequestToSmartCamCallback?
    ) {
        val captureImageReq = CaptureImage.Request()
        captureImageReq.captureImageRequest = request
        captureImageReq.requestId = requestId
        handler!!.post { this.captureImageNow(callback, captureImageReq) }
    }

    /**
     * The id comes from elapsedRealtimeNanos and is returned before the capture is sent, so the
     * caller can match it to the later callback. The request is queued through BackgroundHandler
     * and then onto the monitor handler.
     */
    override fun captureImage(request: CaptureImageRequest?, callback: RequestToSmartCamCallback?): Long {
        val requestId = SystemClock.elapsedRealtimeNanos()
        logger.log("SmartCameraImpl", "captureImage(request,callback)", "requestId=$requestId", 2)
        synchronized(BackgroundHandler::class.java) {
            BackgroundHandler.getHandler().post {
                queueCaptureImageWithCallback(request, requestId, callback)
            }
        }
        return requestId
    }

    /**
     * Entry point without a callback that forwards to the queueing method.
     */
    override fun doCaptureEventVideo(requestId: Long, request: CaptureEventVideoRequest?) {
        queueCaptureVideoWithCallback(requestId, request, null)
    }

    /**
     * Builds the CaptureVideo2 request on the caller's thread and sends it on the monitor thread
     * through captureVideoNow.
     */
    fun queueCaptureVideoWithCallback(
        requestId: Long,
        request: CaptureEventVideoRequest?,
        callback: RequestToSmartCamCallback?
    ) {
        val captureEventVideo = CaptureVideo2.Request()
        captureEventVideo.captureEventVideoRequest = request
        captureEventVideo.requestId = requestId
        handler!!.post {
            this.captureVideoNow(
                callback,
                captureEventVideo
            )
        }
    }

    /**
     * Works like captureImage but for event video.
     */
    override fun captureEventVideo(
        request: CaptureEventVideoRequest?,
        callback: RequestToSmartCamCallback?
    ): Long {
        // Rejects a null request before an id is taken or anything is logged.
        Clock.checkNotNull(request, "request cannot be null")

        val requestId = SystemClock.elapsedRealtimeNanos()
        logger.log(
            "SmartCameraImpl", "captureEventVideo(request,callback)", "requestId=$requestId", 2
        )

        synchronized(BackgroundHandler::class.java) {
            BackgroundHandler.getHandler().post {
                queueCaptureVideoWithCallback(
                    requestId,
                    request,
                    callback
                )
            }
        }

        return requestId
    }

    /**
     * Forwards to the three-argument overload with no callback.
     */
    override fun doGenerateEventVideo(requestId: Long, request: CaptureEventVideoRequest) {
        doGenerateEventVideo(requestId, request, null)
    }

    /**
     * Builds the GenerateVideo request here and sends it on the monitor thread; generateVideoNow
     * reports the outcome.
     */
    fun doGenerateEventVideo(
        requestId: Long,
        request: CaptureEventVideoRequest?,
        callback: RequestToSmartCamCallback?
    ) {
        val generateReq = GenerateVideo.Request()
        generateReq.captureEventVideoRequest = request
        generateReq.requestId = requestId
        handler!!.post { this.generateVideoNow(callback, generateReq) }
    }

    /**
     * Checks the request, takes an elapsedRealtimeNanos id and queues through BackgroundHandler,
     * as captureEventVideo does.
     */
    override fun generateEventVideo(
        request: CaptureEventVideoRequest?,
        callback: RequestToSmartCamCallback?
    ): Long {
        Clock.checkNotNull(request, "request cannot be null")
        val requestId = SystemClock.elapsedRealtimeNanos()
        logger.log(
            "SmartCameraImpl", "generateEventVideo(request,callback)", "requestId=$requestId", 2
        )
        synchronized(BackgroundHandler::class.java) {
            BackgroundHandler.getHandler().post {
                doGenerateEventVideo(
                    requestId,
                    request,
                    callback
                )
            }
        }

        return requestId
    }

    /**
     * Runs the reboot on the monitor thread; rebootCamera answers the callback in every branch.
     */
    override fun reboot(callback: RequestToSmartCamCallback?) {
        handler!!.post {this.rebootCamera(callback)}
    }

    /**
     * The same id is returned to the caller and placed in the FormatSDCard request.
     */
    override fun formatSDCard(callback: RequestToSmartCamCallback?): Long {
        val requestId = SystemClock.elapsedRealtimeNanos()
        handler!!.post {this.formatSdCard(callback, requestId)}
        return requestId
    }

    //
    // Calibration
    //

    override fun doStartCalibration(previewSurface: SurfaceView, callback: LivePreviewCallback?) {
        // All four assignments and startPreview run on the monitor thread, so they cannot
        // interleave with clearPreview. If no connection exists yet, startPreview returns and a
        // later status update with a running trip starts the preview.
        handler!!.post {
            previewActive = true
            this.previewView = previewSurface
            this.previewCallback = callback
            startPreview()
        }
    }

    /**
     * Clears the preview on the monitor thread, in order with any start already queued.
     */
    override fun doStopCalibration() {
        handler!!.post{this.clearPreview()}
    }

    //
    // SmartCam info
    //
    override fun getSIMDetails(callback: Consumer<SIMDetails>) {
        // fetchSimDetails calls the consumer directly on the monitor thread, not on the main
        // handler.
        handler!!.post{this.fetchSimDetails(callback)}
    }


    ///////////////////////////////////////////////////////
    // Secondary methods
    ///////////////////////////////////////////////////////

    //
    // Utils
    //

    /** Notify a finished request  */
    fun notifyFinished(callback: RequestToSmartCamCallback?, value: Boolean) {
        // The status is logged even when there is no callback. The callback runs on
        // Clock.mainHandler, so callers receive it on that handler's thread.
        logger.log("SmartCameraImpl", "sendFinishedStatus", "status=$value", 2)

        if (callback == null) return

        val r = Runnable { callback.onFinished(value) }
        Clock.mainHandler.post(r)
    }

    /**
     * Used as the completion step of the legacy APN path in modifyApn.
     */
    private fun logApnStatus(value: Boolean) {
        logger.log("SmartCameraImpl", "modifyAPN", "status=$value", 2)
    }

    //
    // Smartcam token
    // tokenManager => tokenStore
    //

    override fun onDeviceSelected(deviceInfo: DeviceInfo) {
        // The token is requested asynchronously. A success ends in onTokenSuccessNotify and a
        // failure in onTokenError.
        tokenManager!!.requestToken(deviceInfo)
    }

    /**
     * Giving the device info to the strategy lets it carry on connecting to the device whose token
     * is now stored.
     */
    fun onTokenSuccessNotify(deviceInfo: DeviceInfo) {
        AppLogger.log("SmartCameraImpl", "onTokenGenerationSuccess", "deviceInfo: $deviceInfo")
        connectionStrategy!!.setDeviceInfo(deviceInfo)
    }

    fun onTokenError(
        deviceInfo: DeviceInfo,
        httpErrorCode: Int
    ) {
        // The device is blocked for 60000 ms from now; for example, at 1,000,000 ms it stays
        // blocked until 1,060,000 ms. A 404 blocks it for the rest of the session instead.
        var blockUntilTimestamp = Clock.getElapsedMillis() + 60 * 1000
        val blackListForSession = httpErrorCode == 404
        if (blackListForSession) {
            // blacklist for the session
            blockUntilTimestamp = Long.MAX_VALUE
        }
        // The device is logged with its block time, then discovery restarts.
        connectionStrategy!!.logTimed(deviceInfo.deviceName, blockUntilTimestamp)
        connectionStrategy!!.reset()

        AppLogger.log(
            "SmartCameraImpl", "onTokenRequestError", "deviceInfo: $deviceInfo"
                    + ", blacklistForSession: " + blackListForSession
                    + ", blockUntilTimestamp: " + blockUntilTimestamp
                    + ", httpCode : " + httpErrorCode
        )

        // The event's second argument is true only for the 404 case.
        EventBus.post(Callback.SmartCamInvalidTokenEvent(deviceInfo.deviceId, blackListForSession))
    }

    /**
     * Returns null for a null or empty list. Null entries are skipped and every other entry is
     * added as its toString text. For example, [a, null, b] gives a two-element JSON array, and a
     * list holding only nulls gives "[]".
     */
    fun apnListToJson(list: ArrayList<APNConfig?>?): String? {
        if (list == null || list.size < 1) return null

        val jsonArray = JSONArray()
        var apnConfig: APNConfig?
        for (i in list.indices) {
            apnConfig = list[i]
            if (apnConfig != null) {
                jsonArray.put(apnConfig.toString())
            }
        }

        return jsonArray.toString()
    }

    /**
     * A fixed type string, independent of the connected device.
     */
    override fun assetCameraType(): String {
        return "RIDECAM_PLUS"
    }

    /**
     * A null data value tells the consumer the request failed. The consumer runs on the main
     * handler.
     */
    fun notifyApnConsumer(callback: Consumer<ModifyAPNData>, data: ModifyAPNData?) {
        val r = Runnable { callback.accept(data) }
        Clock.mainHandler.post(r)
    }

    /**
     * The consumer-based APN request runs on the monitor thread through modifyApn.
     */
    override fun modifyAPN(data: ModifyAPNData, callback: Consumer<ModifyAPNData>) {
        handler!!.post{this.modifyApn(callback, data)}
    }

    /**
     * The list-based APN request runs on the monitor thread through modifyApnList; the legacy
     * branch of modifyApn also calls this overload.
     */
    override fun modifyAPN(
        config1: List<APNConfig>,
        config2: List<APNConfig>,
        preferredAPN: APNConfig?,
        callback: RequestToSmartCamCallback?
    ) {
        handler!!.post{this.modifyApnList(config1, config2, preferredAPN, callback)}
    }

    /**
     * refreshConfig answers the callback on the monitor thread.
     */
    override fun refreshAssetConfig(callback: RefreshConfigSmartCamCallback) {
        handler!!.post{this.refreshConfig(callback)}
    }

    /**
     * sendTransferData answers the consumer on the monitor thread as soon as the data is sent.
     */
    override fun sendData(data: JSONObject?, callback: Consumer<DeviceCamTransferData.Response>?) {
        handler!!.post{this.sendTransferData(data, callback)}
    }

    /**
     * Runs on the monitor thread and does nothing if the camera is closed, has no pending
     * parameters or has no connection. A new start is sent only while no trip id is known and the
     * camera's current status allows a trip.
     */
    fun startTripMonitoring(connection: SmartCamServer?) {
        if (this.closed || pendingTripParams == null || connection == null) return

        if (tripRequestId == null) {
            if (!connection.smartCamReq.canRunTrip) return

            val request = StartMonitoring2.Request(pendingTripParams)
            AppLogger.getInstance(context).log("SmartCameraImpl", "requestStartMonitoring",
                "Requesting start monitoring:" + request.tripStartParametersBuilder.requestId, 2)
            // sendMessage blocks the monitor thread until the camera replies or gives up; a null
            // result means no response.
            val resLtes = connection.sendMessage<Any?>(
                "startMonitoring2", request, connection.callback
            ) as StartMonitoring2.Response?
            AppLogger.getInstance(context).log("SmartCameraImpl", "requestStartMonitoring",
                "StartMonitoring response:" + resLtes, 2)

            // The outer check has already made tripRequestId null, so any non-null response stores
            // its trip id. That id then stops onCurrentStatusChanged from sending a repeat start.
            if (resLtes != null && (tripRequestId == null || !tripRequestId!!.equals(
                    resLtes.tripRequestId
                ))
            ) {
                tripRequestId = resLtes.tripRequestId
            }
        }
    }

    /**
     * The request is built from shared preferences and DallaDex.enabled at send time, so it
     * carries the latest stored values. Nothing is sent without a connection.
     */
    fun updateVehicleConfiguration() {
        val connection = camConnection ?: return
        connection.sendMessage<Any?>(
            "updateVehicleConfiguration", UpdateVehicleConfiguration.Request(
                SharedPrefUtil.getSignModule(context), SharedPrefUtil.getMetrics(context), DallaDex.enabled
            ), connection.callback
        ) as UpdateVehicleConfiguration.Response?
    }

    /**
     * Fields are copied into locals so that one consistent set is used. Locking on the client
     * together with the livePreviewSession check means each open client gets at most one preview
     * session, even when onCurrentStatusChanged calls this repeatedly.
     */
    fun startPreview() {
        val client = camConnection ?: return
        val previewView = previewView
        val previewCallback = previewCallback
        val streamManager = streamManager

        synchronized(client) {
            if (!client.closed && client.livePreviewSession == null) {
                val preview = LivePreviewSession(
                    client.context, previewView, previewCallback,
                    client.smartCamListener, streamManager
                )
                client.livePreviewSession = preview
                preview.start(client)
            }
        }
    }

    /**
     * Called by the client's listener. The reset itself is posted to the connect thread, where
     * onConnectionClosed checks that this client is still the current one.
     */
    fun reconnect(client: SmartCamServer) {
        if (this.closed) return

        NetworkUtil.register(context, "192.168.49.1", 4545)
        connectHandler!!.post { this.onConnectionClosed(client) }
    }

    /**
     * Needs a connection and a camera API version of at least 2034. Success means only that a
     * non-null response came back.
     */
    private fun rebootCamera(callback: RequestToSmartCamCallback?) {
        val smartCam = camConnection
        if (smartCam == null) {
            notifyFinished(callback, false)
            return
        }

        if (smartCam.smartCamApiVersion >= 2034) {
            val response = smartCam.sendMessage<Any?>(
                "reboot", Reboot.Request(), smartCam.callback
            ) as Reboot.Response?
            notifyFinished(callback, response != null)
        } else {
            logger.log(
                "SmartCameraImpl", "reboot",
                "Reboot not supported in the current version of dashcam", 3
            )
            notifyFinished(callback, false)
        }
    }

    /**
     * Has the same connection and version-2034 checks as rebootCamera and reports success the same
     * way.
     */
    private fun formatSdCard(callback: RequestToSmartCamCallback?, requestId: Long) {
        val smartCam = camConnection
        if (smartCam == null) {
            notifyFinished(callback, false)
            return
        }

        if (smartCam.smartCamApiVersion >= 2034) {
            val formatSDCard = FormatSDCard.Request(requestId)
            val response = smartCam.sendMessage<Any?>(
                "formatSDCard", formatSDCard, smartCam.callback
            ) as FormatSDCard.Response?
            notifyFinished(callback, response != null)
        } else {
            logger.log("SmartCameraImpl", "formatSDCard",
                "Format SDCard not supported in the current version of dashcam", 3
            )
            notifyFinished(callback, false)
        }
    }

    /**
     * Needs a connection and a running trip; otherwise it fails with code 0. A null response fails
     * with -111, and otherwise the camera's isConfigUpdated and errorCode decide the result. The
     * callback runs on the monitor thread.
     */
    private fun refreshConfig(callback: RefreshConfigSmartCamCallback?) {
        val smartCam = camConnection
        AppLogger.getInstance(context).log("SmartCameraImpl", "refreshAssetConfig", "API called", 2)
        if (smartCam == null || smartCam.smartCamReq.runningTripId == null) {
            AppLogger.getInstance(context)
                .log("SmartCameraImpl", "refreshAssetConfig", "SMART_CAM_NOT_CONNECTED", 2)
            callback?.onConfigUpdateFailed(0)
        } else {
            val assetId = SharedPrefUtil.getAssetId(context)
            val fleetId = SharedPrefUtil.getFleetId(context)
            val reload = RefreshAssetConfig.Request(assetId, fleetId)
            val response = smartCam.sendMessage<Any?>(
                "refreshAssetConfig", reload, smartCam.callback
            ) as RefreshAssetConfig.Response?
            StringBuilder("updateConfig: \$response is ").append(response)
            if (response == null) {
                AppLogger.getInstance(context)
                    .log("SmartCameraImpl", "refreshAssetConfig", "refresh failed, response : null", 2, null)
                callback?.onConfigUpdateFailed(-111)
            } else {
                AppLogger.getInstance(context).log(
                    "SmartCameraImpl", "refreshAssetConfig",
                    "refresh complete, isConfigUpdated: " + response.isConfigUpdated + ", errorCode: " + response.errorCode,
                    2
                )
                if (callback != null) {
                    if (response.isConfigUpdated) callback.onConfigUpdated()
                    else callback.onConfigUpdateFailed(response.errorCode)
                }
            }
        }
    }

    /**
     * With no connection or no data, it reports false. Otherwise it sends with a null callback and
     * reports true straight after the send, without looking at any reply. The consumer runs on the
     * monitor thread.
     */
    private fun sendTransferData(data: JSONObject?, callback: Consumer<DeviceCamTransferData.Response>?) {
        val smartCam = camConnection
        if (smartCam == null || data == null) {
            if (callback != null) callback.accept(
                DeviceCamTransferData.Response(
                    Clock.getElapsedMillis(), false
                )
            )
            return
        }

        val transfer = DataTransfer.Request(data, Clock.getElapsedMillis())
        smartCam.sendMessage<Any?>("dataTransfer", transfer, null)
        if (callback != null) callback.accept(
            DeviceCamTransferData.Response(
                Clock.getElapsedMillis(), true
            )
        )
        return
    }

    /**
     * Runs on the monitor thread. It builds one dataTransfer message from the add list, the delete
     * list and the preferred APN, and reports success when a response comes back.
     */
    private fun modifyApnList(
        config1: List<APNConfig>,
        config2: List<APNConfig>,
        config3: APNConfig?,
        callback: RequestToSmartCamCallback?
    ) {
        val smartCam = camConnection

        // && binds tighter than ||, so the request is rejected when there is no connection, or
        // when both lists are empty and there is no preferred APN.
        if (smartCam == null || Clock.isEmptyList(config1) && Clock.isEmptyList(config2) && config3 == null) {
            notifyFinished(callback, false)
            return
        }

        val dataTransfer = JSONObject()
        try {
            // Only non-empty parts are added as keys, so a request that only deletes carries just
            // "type" and "apn_list_del".
            dataTransfer.put("type", 718)
            // The lists are copied into ArrayList instances before conversion.
            if (!Clock.isEmptyList(config1)) dataTransfer.put(
                "apn_list_add", apnListToJson(
                    ArrayList<APNConfig?>(config1)
                )
            )

            if (!Clock.isEmptyList(config2)) dataTransfer.put(
                "apn_list_del", apnListToJson(
                    ArrayList<APNConfig?>(config2)
                )
            )

            if (config3 != null) dataTransfer.put("apn_preferred", config3.toString())

            val transfer = DataTransfer.Request(dataTransfer, Clock.getElapsedMillis())
            val response = smartCam.sendMessage<Any?>("dataTransfer", transfer, null) as DataTransfer.Response?
            val success = response != null
            notifyFinished(callback, success)
        } catch (e: JSONException) {
            e.message
        }
    }

    /**
     * There are three outcomes. With no connection, the consumer gets null. With API version 2032
     * or higher, a direct modifyAPN request is sent. Otherwise the legacy list-based path is used.
     * With no consumer, the request is only logged as rejected.
     */
    private fun modifyApn(callback: Consumer<ModifyAPNData>?, data: ModifyAPNData) {
        val smartCam = camConnection
        if (smartCam == null && callback != null) {
            notifyApnConsumer(callback, null)
            return
        }

        if (smartCam != null && callback != null) {
            // The consumer gets the camera's returned data, or null when the response or its data
            // is missing.
            if (smartCam.smartCamApiVersion >= 2032) {
                val request = ModifyAPN.Request(Clock.getElapsedMillis(), data)
                val response = smartCam.sendMessage<Any?>(
                    "modifyAPN", request, smartCam.callback
                ) as ModifyAPN.Response?

                if (response != null && response.modifyAPNData != null) {
                    notifyApnConsumer(callback, response.modifyAPNData)
                } else {
                    logger.log(
                        "SmartCameraImpl", "modifyAPN", "Request failed, response : null", 2,
                        null
                    )
                    notifyApnConsumer(callback, null)
                }
            } else {
                // Older SmartCam versions: fall back to a data transfer request
                // Check if request is pending with notifier
                if (apnRequestPending.get() &&
                    Clock.getElapsedMillis() - apnRequestTime < 300000 && // 5 minutes
                    apnCallbackRef.get() != null
                ) {
                    // A request is still pending, answer the new one with null
                    notifyApnConsumer(callback, null)
                } else { // Start new request
                    // The new callback replaces any expired one. The legacy path's completion
                    // logs the status and answers apnCallbackRef.
                    apnRequestPending.compareAndSet(false, true)
                    apnCallbackRef.set(callback)
                    apnRequestTime = Clock.getElapsedMillis()
                    // This overload posts modifyApnList behind the current task. Its completion
                    // runs on the main handler and clears the pending flag. getAndSet(null) makes
                    // sure the stored consumer is answered at most once, with the original data on
                    // success or null on failure.
                    modifyAPN(
                        data.newAPNConfigs, data.delAPNConfigs,
                        data.preferredAPN, RequestToSmartCamCallback { value ->
                            logApnStatus(value)
                            apnRequestPending.set(false)
                            val pendingCallback = apnCallbackRef.getAndSet(null)
                            if (pendingCallback != null) notifyApnConsumer(pendingCallback, if (value) data else null)
                        }
                    )
                }
            }
            return
        }

        // Reached only when the consumer is null.
        logger.log(
            "SmartCameraImpl", "modifyAPN",
            "Rejecting request as either smartCam or ModifyApnData Consumer is null.", 3
        )
    }

    //
    // Connection
    //
    fun joinConnection(deviceInfo: DeviceInfo, fleetId: String) {
        // if there is another instance that got here before
        if (camConnection != null) {
            // A client is already published, so this attempt stops without touching the token or
            // the connection.
            return
        }

        // A token should have been stored by the token requester. If none is stored for this
        // device, discovery restarts.
        val token =
            tokenManager!!.tokenStore.getToken(deviceInfo.deviceId)
        if (token == null) {
            AppLogger.log("SmartCameraImpl", "joined", "error token is null")
            resetConnection()
            return
        }

        // The api level is encoded in the advertised name: SC<apiLevel>_<serial>
        val cameraName = deviceInfo.deviceName
        var apiLevel: Int
        // The serial must be 14 or 15 digits at the end. For example, "SC2035_12345678901234"
        // gives substring(2, 6) = "2035", so the level is 2035. "SC_12345678901234" also matches,
        // but the empty substring fails toInt, so the level is -1. A name that does not match
        // gives -1.
        if (cameraName.matches(Regex("(SC)([0-9]*_)([0-9]{14,15})$"))) {
            try {
                apiLevel = cameraName.substring(2, cameraName.indexOf("_")).toInt()
            } catch (e: Exception) {
                AppLogger.logStackTrace(e)
                apiLevel = -1
            }
        } else {
            apiLevel = -1
        }

        // Is the SmartCam installer apk bundled in the assets?
        var assetNames: Array<String>? = arrayOf()
        // If listing the assets fails, the empty array stays, and the installer counts as missing.
        try {
            assetNames = context.assets.list("")
        } catch (e: IOException) {
        }
        val missingInstaller = !assetNames!!.contains("smartcam.apk")

        // The unknown level -1 also meets this condition, so a name that cannot be read is
        // rejected whenever no installer is bundled.
        if (apiLevel < 2000 && missingInstaller) {
            // Send unsupported
            EventBus.post(Callback.SmartCamUnsupportedEvent(deviceInfo.deviceName))
            connectionStrategy!!.log(deviceInfo.deviceName)
            resetConnection()
            return
        }

        // Registers the fleet id with port 4545 through NetworkUtil before the client is built.
        NetworkUtil.register(context, fleetId, 4545)

        // The -2002 event is posted only for a first connect, while a connect during a reset is
        // just logged.
        if (!this.isResetterActive) {
            EventBus.post(-2002)
        }

        if (this.isResetterActive) {
            AppLogger.log("SmartCameraImpl", "joined", "Silently verifying!!")
        }

        // Build SmartCamServer
        val portNumberForDirectIp = if (apiLevel < 2029) 9823 else 0
        val apiClient =
            SmartCamServer(dallaDex, apiLevel, fleetId, this, portNumberForDirectIp, this)
        // If the client reports a problem, reconnect is called, which leads to a reset on the
        // connect thread.
        apiClient.setListener { _, _ ->
            reconnect(
                apiClient
            )
        }

        // Send connect request
        val connectRequest = Connect.Request()
        connectRequest.currentTimeMillis = Clock.getElapsedMillis()
        connectRequest.timeZone = TimeZone.getDefault().id
        connectRequest.sdkVersion = "4.9.0-prerelease.1(73000)"
        connectRequest.runningTripRequestId = tripRequestId
        connectRequest.apiVersion = 2035
        connectRequest.deviceName = Build.MANUFACTURER + "_" + Build.MODEL
        connectRequest.deviceOS = Build.VERSION.RELEASE
        // Stored credentials and region are sent only when the client's API version is below 2026;
        // newer versions get nulls.
        if (apiClient.smartCamApiVersion >= 2026) {
            connectRequest.hawkId = null
            connectRequest.hawkKey = null
            connectRequest.regionId = null
        } else {
            connectRequest.hawkId = SharedPrefUtil.getHawkUsername(context)
            connectRequest.hawkKey = SharedPrefUtil.getHawkPassword(context)
            connectRequest.regionId = SharedPrefUtil.getIntOrZero(
                context, "region_id"
            )
        }

        // The VPN port is sent only in Wi-Fi mode. A missing server gives port 0 and hasVPNServer
        // false.
        if (!connectParameters!!.isConnectViaHotspot()) {
            val vpnServer = apiClient.vpnServer
            val vpnPort = if (vpnServer == null) 0 else vpnServer.serverSocket.localPort

            connectRequest.vpnServerPort = vpnPort
            connectRequest.hasVPNServer = vpnPort > 0
        }

        // Tells the camera that an installer is bundled, which the response check further down
        // relies on.
        if (!missingInstaller) connectRequest.bundledSmartCamVersion = 2035

        // Encrypt the token for the connect request
        var encryptedToken: String?
        try {
            // The token is turned into JSON, encrypted and Base64-encoded without line breaks. If
            // JSON conversion returns null or encryption throws CameraIoException, the connect
            // request is sent with a null token.
            val tokenJson = JsonCodec.toJson(token)
            if (tokenJson != null) {
                encryptedToken = Base64.encodeToString(
                    CryptoUtils.encrypt(tokenJson.toByteArray(Charset.defaultCharset())), Base64.NO_WRAP
                )
            } else {
                encryptedToken = null
            }
        } catch (e: CameraIoException) {
            encryptedToken = null
        }

        // Retry if necessary
        var connectResult: ServerClient.ConnectResult? = null
        // Up to five attempts. A 200 stores the data and stops. A 401 means the token was
        // rejected, its "refresh" flag is read from the body (false if missing or unreadable), and
        // the loop stops. A null reply or any other code tries again. After five failed attempts
        // connectResult stays null.
        for (retries in 0..4) {
            val reply = apiClient.sendRequest<Connect.Response>("connect", connectRequest, encryptedToken, null)
            if (reply != null && reply.code == 200) {
                connectResult = ServerClient.ConnectResult(false, false, reply.data)
                break
            }
            if (reply == null || reply.code != 401) {
                continue
            }
            // 401: the smartcam rejected the token
            val rawBody = reply.body
            var refresh = false
            try {
                refresh = Clock.objectMapper.readTree(rawBody).get("refresh").asBoolean(false)
            } catch (e: Exception) {
            }
            connectResult = ServerClient.ConnectResult(true, refresh, null)
            break
        }

        // A rejected token is deleted. If the camera did not ask for a refresh, the device is
        // logged on the strategy and the event marks it blacklisted. With no response data,
        // control then goes to the failure path at the end.
        if (connectResult != null && connectResult.tokenInvalid) {
            logger.log(
                "SmartCameraImpl", "joined",
                "smartcam found token invalid, refresh=" + connectResult.refresh, 2, null
            )
            tokenManager!!.tokenStore.saveToken(deviceInfo.deviceId, null)
            if (!connectResult.refresh) {
                connectionStrategy!!.log(deviceInfo.deviceName)
            }
            EventBus.post(
                Callback.SmartCamInvalidTokenEvent(deviceInfo.deviceId, !connectResult.refresh)
            )
        }

        val response = connectResult?.response
        // if the response is not valid for the current lineup of cameras, blacklist the device
        if (response != null) {
            // A device name that is non-empty and lacks "MSCAM" counts as invalid; a null or empty
            // name does not.
            val deviceName = response.deviceName
            val invalidDevice = deviceName != null && !deviceName.isEmpty() && !deviceName.contains(
                "MSCAM"
            )
            // Only cameras whose advertised level is below 2000, or unreadable, are rejected for
            // this.
            if (apiLevel < 2000 && invalidDevice) {
                AppLogger.getInstance(context).log(
                    "SmartCameraImpl",
                    "joined",
                    "Cannot connect to $deviceName blacklisting the device" + deviceInfo.deviceName,
                    2,
                    null
                )
                EventBus.post(
                    Callback.SmartCamUnsupportedEvent(deviceInfo.deviceName)
                )
                connectionStrategy!!.log(deviceInfo.deviceName)
                apiClient.stop()
                resetConnection()
                return
            }

            // Install the bundled SmartCam apk on older versions
            if (!invalidDevice && !missingInstaller && response.apiVersion < 2035) {
                val installer = SmartCamInstaller(context, cameraEvents)
                installer.installSmartCam(apiClient)

                apiClient.stop()
                resetConnection()
                return
            }

            // All handshake fields are copied onto the client, and its helpers are built on the
            // monitor handler, before the client is published.
            val camHandler = handler
            apiClient.vpnAddress = response.id
            apiClient.vpnLabel = response.appVersion
            apiClient.smartCamApiVersion = response.apiVersion
            apiClient.vpnState = response.volume
            apiClient.vpnPort = response.maxVolume
            apiClient.vpnName = response.wifiName
            apiClient.smartCamReq = response.currentStatus
            apiClient.connectPayload = response
            apiClient.syncReceiver = SmartCamSyncReceiver(
                apiClient.context, camHandler, apiClient
            )
            apiClient.dus = DvrRequestNotifier(
                apiClient.context, camHandler, apiClient
            )
            apiClient.watchdog = SmartCamWatchdog(apiClient)

            // Assign camera connection and notify
            synchronized(this) {
                camConnection = apiClient
            }

            // Whether this is a reconnect is read here, before the resetter is woken and
            // rescheduled below.
            val events = cameraEvents!!
            val isReconnect = this.isResetterActive
            val connectionReportContext = events.context
            // The connection report includes only the fields that are present. connectionTime is
            // measured from the session's lastConnectedTime.
            val connectionReportEvent = Event.EventBuilder(events.context, "SmartCamConnected")
            val cameraId = apiClient.vpnAddress
            if (cameraId != null) {
                connectionReportEvent.put("cameraId", cameraId)
            }
            val vpnName = apiClient.vpnName
            if (vpnName != null) {
                connectionReportEvent.put("wifiName", vpnName)
            }
            val vpnLabel = apiClient.vpnLabel
            if (vpnLabel != null) {
                connectionReportEvent.put("version", vpnLabel)
            }

            // Connected event
            connectionReportEvent.put(
                "connectionTime",
                Clock.getElapsedMillis() - events.lastConnectedTime
            )
            val serialNumber = apiClient.connectPayload.serialNumber
            if (serialNumber != null) {
                connectionReportEvent.put("serialNumber", serialNumber)
            }
            EventBus.post(
                connectionReportContext, connectionReportEvent
            )

            // Reconnects during a reset post only the report, not the connected event. The
            // identifier is the IMEI when present and vpnName otherwise.
            if (!isReconnect) {
                val connectResponse = apiClient.connectPayload
                val imei = connectResponse.imei
                val identifier = if (imei == null) apiClient.vpnName else imei

                EventBus.post(
                    Callback.SmartCamConnectedEvent(
                        identifier,
                        apiClient.vpnLabel, apiClient.vpnState, apiClient.vpnPort,
                        apiClient.smartCamReq.isSmartCamLTE,
                        apiClient.smartCamReq.isDirectUploadEnabled,
                        connectResponse.baseFirmwareVersion,
                        connectResponse.regionFirmwareVersion,
                        connectResponse.otaVersion,
                        apiClient.connectPayload.serialNumber
                    )
                )
            }

            // Warn when the SmartCam clock differs from the phone clock
            val timeDifferenceMillis =
                (Clock.getElapsedMillis()
                        - response.currentTimeMillis)
            // The difference is the phone's elapsed time minus the camera's reported time. Beyond
            // 120000 ms it is logged, and beyond 3600000 ms a second log follows. For example,
            // -150000 ms gives 150000 ms, which produces only the first log.
            if (Math.abs(timeDifferenceMillis) > 2 * 60 * 1000) {
                AppLogger.getInstance(context).log(
                    "SmartCameraImpl",
                    "checkTime",
                    "SmartCam seems to have Incorrect time:${response.currentTimeMillis}",
                    2,
                    null
                )
                if (Math.abs(timeDifferenceMillis) > 60 * 60 * 1000) {
                    AppLogger.getInstance(context).log(
                        "SmartCameraImpl",
                        "checkTime",
                        "This SmartCam and client have a time difference of:$timeDifferenceMillis" +
                                "ms,  This might cause unknown issues, Please verify this!!!",
                        2,
                        null
                    )
                }
            }

            // Wake the resetter and schedule the next connection reset
            val resetter = connectionResetter
            // Threads waiting on the resetter are woken, and its reset task is moved to run 600000
            // ms from now, replacing any earlier schedule.
            if (resetter != null) {
                synchronized(resetter) {
                    (resetter as java.lang.Object).notifyAll()
                }
                AppLogger.log("SmartCamConnectionResetter", "connected", "Resetting connection in 600000")
                resetter.handler.removeCallbacks(resetter.resetRunnable)
                resetter.handler.postDelayed(resetter.resetRunnable, 600000L)
            }

            // Notify current status
            handler!!.post {
                // The handshake status goes through the same path as later status updates, so a
                // pending trip or an active preview can start right away.
                this.onCurrentStatusChanged(
                    response.currentStatus
                )
            }
            // Success returns here; every other path falls through to the failure cleanup below.
            return
        }

        // Reached when no attempt got a 200, including after an invalid token; the client is
        // stopped and discovery restarts.
        logger.log(
            "SmartCameraImpl", "joined",
            "failed to reach / get response from smartcam", 2, null
        )
        apiClient.stop()
        resetConnection()
    }

    /** Applies the status on the monitor handler and waits for the result */
    override fun onCurrentStatus(request: CurrentStatus.Request): CurrentStatus.Response? {
        // The status is applied on the monitor thread in order with queued requests, and the
        // caller waits on result.get() for the response the posted task sets.
        val result = BlockingResult<CurrentStatus.Response?>()
        handler!!.post {
            val response = onCurrentStatusChanged(request)
            result.set(response)
        }
        return result.get()
    }

    /**
     * Returns null when there is no connection, so the status is ignored. Otherwise the status is
     * stored on the client and each derived event is posted only when it differs from the one
     * cached in the session.
     */
    fun onCurrentStatusChanged(currentStatus: CurrentStatus.Request): CurrentStatus.Response? {
        val c = camConnection ?: return null
        c.smartCamReq = currentStatus
        AppLogger.getInstance(context).log(
            "SmartCameraImpl", "handlerOnCurrentStatusChanged", "CurrentStatus:$currentStatus",
            2
        )

        val events = cameraEvents!!
        // Send new status
        val currentStatusEvent =
            Callback.SmartCamCurrentStatusChangedEvent(
                currentStatus.ignitionOn,
                currentStatus.powerPlugged,
                currentStatus.canRunTrip,
                currentStatus.isShuttingDown,
                currentStatus.pendingTrips,
                currentStatus.pendingFiles,
                currentStatus.runningTripId,
                currentStatus.isRecordingAudio,
                currentStatus.provisionedDeviceDetails,
                currentStatus.driverIdSource,
                currentStatus.ridecamPlusPlan
            )
        // Event equality decides whether anything is posted, so an unchanged status causes no
        // EventBus traffic.
        if (!currentStatusEvent.equals(events.currentStatusEvent)) {
            EventBus.post(currentStatusEvent)
            events.currentStatusEvent = currentStatusEvent
        }

        // Send account info
        var fleetId: String? = null
        var assetId: String? = null
        var userId: String? = null
        var userName: String? = null
        // A status without fleet or driver details yields an account event with nulls in those
        // places.
        if (currentStatus.fleetDetails != null) {
            fleetId = currentStatus.fleetDetails.fleetId
            assetId = currentStatus.fleetDetails.assetId
        }
        if (currentStatus.driverDetails != null) {
            userId = currentStatus.driverDetails.driverId
            userName = currentStatus.driverDetails.driverName
        }
        val accountEvent =
            Callback.SmartCamAccountInfoEvent(fleetId, assetId, userId, userName)
        if (!accountEvent.equals(events.accountInfoEvent)) {
            EventBus.post(accountEvent)
            events.accountInfoEvent = accountEvent
        }
        // The LTE event is built and compared only when the status carries a SIM state.
        val simState = currentStatus.simState
        if (simState != null) {
            val connectivityEvent =
                Callback.SmartCamLteConnectivityChangedEvent(
                    simState.state,
                    simState.signalStrength,
                    simState.downstreamBandwidthKbps,
                    simState.upstreamBandwidthKbps
                )
            if (!connectivityEvent.equals(events.lteConnectivityEvent)) {
                EventBus.post(connectivityEvent)
                events.lteConnectivityEvent = connectivityEvent
            }
        }
        // A running trip gives -350 and no trip gives -351. The code is posted only when it
        // changes from lastErrorCode.
        val statusCode = if (currentStatus.runningTripId != null) -350 else -351
        if (statusCode != events.lastErrorCode) {
            EventBus.post(statusCode)
            events.lastErrorCode = statusCode
        }
        // If the camera reports a different running trip request id, the local one is dropped. For
        // example, a local "A" and a reported null reset it to null, which lets the next line
        // start monitoring again.
        if (!Objects.equals(tripRequestId, currentStatus.runningTripRequestId)) tripRequestId = null

        // Start the program scheduled
        if (currentStatus.canRunTrip && pendingTripParams != null && tripRequestId == null) startTripMonitoring(
            camConnection
        )

        // Resumes the preview while a trip is running; startPreview skips clients that already
        // have a session.
        if (currentStatus.runningTripId != null && previewActive) startPreview()

        // The camera is always told the status was accepted once a connection exists.
        return CurrentStatus.Response(true)
    }

    /**
     * Calls the consumer directly on the monitor thread. With no connection it gets null, and with
     * API version 2030 or higher it gets the camera's details or null when there is no response.
     * Lower versions get null, and with no consumer only a log line is written.
     */
    private fun fetchSimDetails(callback: Consumer<SIMDetails>?) {
        val smartCam = camConnection
        if (smartCam == null && callback != null) {
            callback.accept(null)
            return
        }

        if (smartCam != null && callback != null) {
            if (smartCam.smartCamApiVersion >= 2030) {
                val requestToSmartCam = GetSIMDetails.Request(Clock.getElapsedMillis())
                val response = smartCam.sendMessage<Any?>(
                    "getSIMDetails", requestToSmartCam, smartCam.callback
                ) as GetSIMDetails.Response?
                if (response == null) {
                    AppLogger.getInstance(context).log(
                        "SmartCameraImpl", "getSIMDetails", "Request failed, response : null",
                        2, null
                    )
                    callback.accept(null)
                } else {
                    callback.accept(response.simDetails)
                }
            } else {
                logger.log(
                    "SmartCameraImpl",
                    "getSIMDetails", "To be implemented yet.", 3
                )
                callback.accept(null)
            }
            return
        }

        logger.log(
            "SmartCameraImpl", "getSIMDetails",
            "Rejecting request as either smartCam or SIMDetails Consumer is null.",
            3
        )
    }

    /**
     * The image is captured only while the camera reports a running trip. Otherwise, or without a
     * response, the callback gets false.
     */
    private fun captureImageNow(
        callback: RequestToSmartCamCallback?, job: CaptureImage.Request?
    ) {
        val smartCam = camConnection
        var success = false
        val runningTripId =
            smartCam != null && smartCam.smartCamReq.runningTripId != null
        if (smartCam != null && runningTripId) {
            val response = smartCam.sendMessage<Any?>(
                "captureImage", job, smartCam.callback
            ) as CaptureImage.Response?
            success = response != null
        }
        notifyFinished(callback, success)
    }

    /**
     * Works like captureImageNow, with the "generateVideo" request.
     */
    private fun generateVideoNow(
        callback: RequestToSmartCamCallback?, job: GenerateVideo.Request?
    ) {
        val smartCam = camConnection
        var success = false
        val runningTripId =
            smartCam != null && smartCam.smartCamReq.runningTripId != null
        if (smartCam != null && runningTripId) {
            val response = smartCam.sendMessage<Any?>(
                "generateVideo", job, smartCam.callback
            ) as GenerateVideo.Response?
            success = response != null
        }
        notifyFinished(callback, success)
    }

    /**
     * Works like captureImageNow, with the "captureVideo2" request.
     */
    private fun captureVideoNow(
        callback: RequestToSmartCamCallback?, job: CaptureVideo2.Request?
    ) {
        val smartCam = camConnection
        var success = false
        val runningTripId =
            (smartCam != null) && (smartCam.smartCamReq.runningTripId != null)
        if (smartCam != null && runningTripId) {
            val response = smartCam.sendMessage<Any?>(
                "captureVideo2", job, smartCam.callback
            ) as CaptureVideo2.Response?
            success = response != null
        }
        notifyFinished(callback, success)
    }

    /**
     * Runs on the monitor thread and skips the update without a connection or when either
     * coordinate is exactly 0.0. The byte isValidType is widened to Int for the request.
     */
    private fun sendGpsUpdate(
        latitude: Double, longitude: Double, isValidType: Byte, altitude: Double,
        accuracyMeters: Float, speedMps: Float, satellites: Int
    ) {
        val smartCam = camConnection
        if (smartCam == null || latitude == 0.0 || longitude == 0.0) return

        val update = UpdateGPS.Request(
            isValidType.toInt(), latitude, longitude, altitude, accuracyMeters, speedMps,
            satellites
        )
        smartCam.sendMessage<Any?>(
            "updateGPS", update, smartCam.callback
        ) as UpdateGPS.Response?
    }
}
