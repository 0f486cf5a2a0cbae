/*
 * Receives push notifications carried as Intent extras and turns each one into device work:
 * configuration changes, log and upload control, DVR video requests, live streams and driver
 * resets. dispatchIntent posts the extras to AsyncHandler. processNotification then decrypts the
 * bundle when it is flagged, drops ids that already have a stored push record or DVR request, and
 * routes on the "class" and "object" strings. Handlers here answer a request with
 * PushNotificationUtil.insertPushNotification on success or cancelPushNotification with a reason
 * on failure. Device-specific work goes to subclasses through the abstract hooks, and the video
 * parsers share requestHandler and the EventDao from AppDatabase.
 */
package dalladex.lib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.json.JSONException
import java.text.ParseException
import java.util.Date
import java.util.TimeZone

/**
 * Subclasses supply the platform-specific hooks, while this class owns decryption, deduplication,
 * parsing and routing.
 */
abstract class AbstractPushReceiver : BroadcastReceiver() {

    /**
     * A single DvrRequestHandler per receiver instance, used by both video parsers to apply video
     * settings and by handleImageUploadRequest.
     */
    val requestHandler = DvrRequestHandler()

    /**
     * A null result makes handleLiveStream cancel the notification with "Failed to obtain live
     * stream request handler", so neither start nor stop is carried out.
     */
    abstract fun createLiveStreamRequestHandler(context: Context): LiveStreamRequestHandler?
    abstract fun handleAudioLanguageCode(context: Context, notificationData: Bundle)
    /**
     * processNotification calls these hooks with the bundle after any decryption and returns right
     * after each call, so nothing in processNotification replies to the notification once a hook
     * has run.
     */
    abstract fun handleDriverConsent(context: Context, notificationData: Bundle, dallaDex: DallaDex)
    abstract fun clearAppData(context: Context, notificationData: Bundle)
    abstract fun clearCompanionConfiguration(context: Context, notificationData: Bundle)
    abstract fun reboot(context: Context, notificationData: Bundle)
    abstract fun reportHealthEvents(context: Context, notificationData: Bundle)
    abstract fun changeIgnMode(context: Context, notificationData: Bundle)
    abstract fun runOta(context: Context, notificationData: Bundle)
    abstract fun modifyGpioState(context: Context, notificationData: Bundle)
    abstract fun applyConfiguration(context: Context, notificationData: Bundle)
    abstract fun overrideLaneCalibration(context: Context, notificationData: Bundle)

    open fun dispatchIntent(l: DallaDex, intent: Intent?) {
        // A null intent or one without extras is dropped without any log, since there is no bundle
        // to parse.
        if (intent == null) return

        val extras = intent.extras ?: return

        // The bundle is processed as a posted handler task rather than inline, so dispatchIntent
        // returns once the task is queued; the lock on the AsyncHandler class serializes the
        // posting with any other code that locks that class.
        synchronized(AsyncHandler::class.java) {
            AsyncHandler.getHandler().post { processNotification(l, extras) }
        }
    }

    /**
     * Only action "endCurrentLog" is accepted. Any other action, or a missing one, cancels the
     * notification with the action in the reason, e.g. "Invalid action - null".
     */
    open fun handleEndCurrentLog(l: DallaDex, notificationData: Bundle) {
        val notificationId = notificationData.getString("notificationId")
        val action = notificationData.getString("action")
        if (action != null && action == "endCurrentLog") {
            AppLogger.get(l.context).logHandler
                .log("AbstractPushReceiver", "handleEndCurrentLog", notificationId, true)
            PushNotificationUtil.insertPushNotification(l, notificationData, true)
        } else {
            PushNotificationUtil.cancelPushNotification(
                l, notificationData, "Invalid action - $action"
            )
        }
    }

    /**
     * Keeps the epoch time until which file uploads are blocked under
     * "fileUploadBlockedUntilTimestamp": "unblock" writes 0 and "block" writes the parsed
     * blockUntilTimestampUTC. Any other action, including null, matches neither branch and gets no
     * reply here.
     */
    fun handleFileUploadBlockOrUnblock(l: DallaDex, notificationData: Bundle) {
        val context: Context = l.context
        val action = notificationData.getString("action")
        if (action == "unblock") {
            SharedPrefUtil.putLong(context, "fileUploadBlockedUntilTimestamp", 0)
            AppLogger.get(context).log(
                "AbstractPushReceiver",
                "handleFileUploadBlockOrUnblockNotification",
                "Unblock FileUpload",
                2
            )
            PushNotificationUtil.insertPushNotification(l, notificationData, true)
        } else if (action == "block") {
            // Any exception while reading or parsing the timestamp, such as a missing or malformed
            // blockUntilTimestampUTC, ends in a cancel with "Failed to handle request data". The
            // stored value is left unchanged, because the parse comes before the write.
            try {
                val blockUntilDateTimeString: String? =
                    notificationData.getString("blockUntilTimestampUTC")
                val parsedBlockUntilTimestamp = TimestampFormatter.parseIsoTime(blockUntilDateTimeString)
                SharedPrefUtil.putLong(
                    context, "fileUploadBlockedUntilTimestamp", parsedBlockUntilTimestamp
                )
                AppLogger.get(context).log(
                    "AbstractPushReceiver",
                    "handleFileUploadBlockOrUnblockNotification",
                    "Block FileUpload until: $blockUntilDateTimeString",
                    2
                )
                PushNotificationUtil.insertPushNotification(l, notificationData, true)
            } catch (e: Exception) {
                AppLogger.get(context).log(
                    "AbstractPushReceiver",
                    "handleFileUploadBlockOrUnblockNotification",
                    "parsing failed",
                    2,
                    null
                )
                PushNotificationUtil.cancelPushNotification(
                    l, notificationData, "Failed to handle request data"
                )
            }
        }
    }

    /**
     * If the bundle cannot be converted into a push notification object, the method returns
     * without cancelling; otherwise the converted object is posted to RawQueryNotificationHandler.
     */
    fun runRawQuery(context: Context, notificationData: Bundle) {
        val pushNotification =
            PushNotificationUtil.bundleToPushNotification(context, notificationData)
                ?: return

        RawQueryNotificationHandler.postRawQuery(context, pushNotification)
    }

    /**
     * The action is compared case-insensitively, so "ENABLELOWTRANSFERSPEED" and
     * "disableLowTransferSpeed" both pass. The stored flag is true only for the enable form. A
     * null or empty action, or any other string, is logged and cancelled with "Invalid action :
     * <action>".
     */
    fun handleDataUploadSpeed(l: DallaDex, notificationData: Bundle) {
        val context: Context = l.context
        val action = notificationData.getString("action")
        if (!DeviceUtil.isNullOrEmpty(action) &&
            (action.equals("enableLowTransferSpeed", ignoreCase = true) || action.equals("disableLowTransferSpeed", ignoreCase = true))) {
            AppLogger.get(context).log(
                "AbstractPushReceiver", "handleDataUploadSpeed",
                "Received Notification For Enabling/Disabling Low Transfer Speed, action = $action",
                3
            )
            SharedPrefUtil.putBoolean(
                context, "enable_low_transfer_speed_through_push",
                action.equals("enableLowTransferSpeed", ignoreCase = true)
            )
            PushNotificationUtil.insertPushNotification(l, notificationData, true)
        } else {
            AppLogger.get(context).log(
                "AbstractPushReceiver",
                "handleDataUploadSpeed: ",
                "Request action should be => enable/disable Low transfer speed",
                2,
                null
            )
            val notificationId = notificationData.getString("notificationId")
            PushNotificationUtil.cancelPushNotification(
                l, notificationData, "Invalid action : $action"
            )
        }
    }

    // masks credentials before the bundle is logged
    private fun redactSecrets(bundle: Bundle): Bundle {
        // Bundle(bundle) builds a separate bundle, so masking it leaves the caller's bundle
        // intact; handleLiveStream later reads the real awsSecretAccessKey and awsSessionToken
        // from that bundle.
        val copy = Bundle(bundle)
        // Only keys that are present are overwritten, so the logged copy never gains "***" entries
        // for absent keys.
        for (key in arrayOf("awsSecretAccessKey", "awsSessionToken")) {
            if (copy.containsKey(key)) copy.putString(key, "***")
        }
        return copy
    }

    /**
     * main entry to handle all push notifications
     * It parses the class, object tuple, and either delegates to respective handler, or
     * cancels the notification. The two parameters we need to identify are
     * 1. Is it new request, or already processed request.
     * 2. Is it encrypted, if yes, then decrypt it.
     */
    fun processNotification(l: DallaDex, notificationData0: Bundle) {
        // After decryption this variable points at the decrypted bundle. Every later lookup,
        // including notificationId, class and object, therefore reads from the decrypted payload
        // and not from the outer push fields.
        var notificationData = notificationData0
        val context: Context = l.context
        AppLogger.get(context).log(
            "AbstractPushReceiver", "processNotification",
            "Notification received. NotificationData : ${redactSecrets(notificationData)}",
            2
        )
        // getBoolean defaults to false, so a bundle without "isEncrypted" is handled as plain
        // data.
        val isEncrypted = notificationData.getBoolean("isEncrypted", false)
        // check if its encrypted
        if (isEncrypted) {
            try {
                val iv = notificationData.getString("iv", null)
                val encrypted = notificationData.getString("encrypted", null)
                // iv and encrypted are passed to CryptoUtils as Base64 strings, and the decrypted
                // text is parsed as JSON into the new bundle. Only CameraIoException and
                // JSONException are caught; either one ends processing with a log entry and no
                // cancel.
                val decrypted = CryptoUtils.decryptBase64(iv, encrypted)
                notificationData = BundleParser.parseJsonToBundle(decrypted)
                AppLogger.get(context)
                    .log("AbstractPushReceiver", "tryProcessNotification", "decrypted=${redactSecrets(notificationData)}", 2)
            } catch (e: CameraIoException) {
                AppLogger.get(context).log(
                    "AbstractPushReceiver",
                    "processNotification",
                    "failed to decrypt notification",
                    2,
                    e
                )
                return
            } catch (e: JSONException) {
                AppLogger.get(context).log(
                    "AbstractPushReceiver",
                    "processNotification",
                    "failed to decrypt notification",
                    2,
                    e
                )
                return
            }
            // fall through with decrypted notificationData
        }
        val notificationId: String? = notificationData.getString("notificationId")
        // A missing notificationId stops processing with only a log entry, before deduplication or
        // routing.
        if (notificationId == null) {
            AppLogger.get(context).log(
                "AbstractPushReceiver", "processNotification",
                "error notificationId is null",
                2,
                null
            )
            return
        }
        // The id counts as already seen when it has a stored push notification or a DVR request
        // row. In that case the redelivered push is dropped here, before any handler runs.
        val acknowledged = AppDatabase.getDao(context).getPushNotification(notificationId)
        val dvrRequest = AppDatabase.getDao(context).getDvrRequest(notificationId)
        // check if this notificationdata is already processed, or request is already in queue
        if (acknowledged != null || null != dvrRequest) {
            AppLogger.get(context).log(
                "AbstractPushReceiver",
                "processNotification",
                "notification already acknowledged $notificationId",
                2,
                null
            )
            return
        }
        val requestClass = notificationData.getString("class")
        val requestObject = notificationData.getString("object")
        // Routing needs both fields, so a bundle missing either one is cancelled instead of being
        // dropped.
        if (requestClass == null || requestObject == null) {
            PushNotificationUtil.cancelPushNotification(
                l, notificationData, "class and object are mandatory fields"
            )
            return
        }
        // An unknown object under stateUpdate or remoteControl reaches an empty else and gets no
        // reply. An unknown class falls to the outer else and is cancelled with "Invalid
        // requestClass - <class>".
        when (requestClass) {
            "stateUpdate" -> when (requestObject) {
                "driverConsent" -> {
                    handleDriverConsent(context, notificationData, l)
                }

                "provisioningInfo", "assetConfiguration" -> {
                    // provisioningInfo and assetConfiguration both go to the applyConfiguration
                    // hook, which still has the object field in the bundle to tell them apart.
                    applyConfiguration(context, notificationData)
                }

                "laneCalibrationOverride" -> {
                    overrideLaneCalibration(context, notificationData)
                }

                "modifyGPIOState" -> {
                    modifyGpioState(context, notificationData)
                }

                else -> {}
            }

            "remoteControl" -> when (requestObject) {
                "runRawQuery" -> {
                    runRawQuery(context, notificationData)
                }

                "logs" -> {
                    handleEndCurrentLog(l, notificationData)
                }

                "audioLanguageCode" -> {
                    handleAudioLanguageCode(context, notificationData)
                }

                "fileUpload" -> {
                    handleFileUploadBlockOrUnblock(l, notificationData)
                }

                "dataUpload" -> {
                    handleDataUploadSpeed(l, notificationData)
                }

                "ota" -> {
                    runOta(context, notificationData)
                }

                "reboot" -> {
                    reboot(context, notificationData)
                }

                "healthEvents" -> {
                    reportHealthEvents(context, notificationData)
                }

                "changeIgnMode" -> {
                    changeIgnMode(context, notificationData)
                }

                "deleteData", "formatSDCard" -> {
                    // These objects are cancelled with "Not supported on SDK", using the DallaDex
                    // from DriverMonitor.getDallaDex rather than the l argument.
                    PushNotificationUtil.cancelPushNotification(
                        DriverMonitor.getDallaDex(context),
                        notificationData,
                        "Not supported on SDK"
                    )
                }

                "clearAppData" -> {
                    clearAppData(context, notificationData)
                }

                "companionConfiguration" -> {
                    // Only action "clear" reaches the hook. Any other value, including null, is
                    // cancelled with "Unknown action" and then logged.
                    val action = notificationData.getString("action")
                    if (action != null && action == "clear") {
                        clearCompanionConfiguration(context, notificationData)
                    } else {
                        PushNotificationUtil.cancelPushNotification(
                            l, notificationData, "Unknown action"
                        )
                        AppLogger.get(context).log(
                            "AbstractPushReceiver",
                            "processNotification",
                            "Companion configuration notification received, but action is null",
                            2
                        )
                    }
                }

                else -> {}
            }

            "uploadRequest" -> {
                handleUploadRequest(l, notificationData)
            }

            "livestream" -> {
                handleLiveStream(l, notificationData)
            }

            "archiveRequest" -> {
                ArchiveRequestHandler.handleRequest(l, notificationData)
            }

            "imageUploadRequest" -> {
                handleImageUploadRequest(l, notificationData)
            }

            "metrics", "fileSystem" -> {
                // not supported
                PushNotificationUtil.cancelPushNotification(
                    DriverMonitor.getDallaDex(context),
                    notificationData,
                    "Not supported on SDK"
                )
            }

            "driverState" -> {
                // Class and object are read again here. Only object "resetDriver" is acted on; any
                // other object is cancelled with the class named in the reason.
                val notificationId2 = notificationData.getString("notificationId")
                val requestClass2 = notificationData.getString("class")
                val requestObject2 = notificationData.getString("object")
                if ("resetDriver" == requestObject2) {
                    AppLogger.get(context).log(
                        "AbstractPushReceiver",
                        "handleDriverState",
                        "Received Push notification:$notificationId2",
                        3
                    )
                    val matchDriverId = notificationData.getString("matchDriverId")
                    // Reading and resetting the persisted driver id happen under the
                    // DriverDetailsUpdater class lock, so other code synchronized on that class
                    // cannot change the driver between the check and the reset.
                    synchronized(DriverDetailsUpdater::class.java) {
                        val persistedDriverId = SharedPrefUtil.getDriverId(context)
                        AppLogger.get(context).log(
                            "DriverDetailsUpdater", "resetDriverDetails",
                            "Driver Id to reset : $matchDriverId" +
                                    "Persisted Driver Id : $persistedDriverId",
                            3
                        )

                        // The reset runs only when a driver is stored and the push either names no
                        // driver or names the stored one. Example: with "d7" stored, matchDriverId
                        // "d7" or no matchDriverId resets to an empty DriverDetails; "d9" leaves
                        // it as is; with no stored id, nothing changes.
                        if (persistedDriverId != null && (matchDriverId == null || matchDriverId == persistedDriverId)) {
                            DriverDetailsUpdater.setDriverDetails(context, DriverDetails(), true)
                        }
                    }
                    //drop the event even if the driver id is not same
                    PushNotificationUtil.insertPushNotification(l, notificationData, true)
                } else {
                    PushNotificationUtil.cancelPushNotification(
                        l, notificationData, "Invalid object for notification class $requestClass2"
                    )
                }
            }

            else -> PushNotificationUtil.cancelPushNotification(
                l, notificationData, "Invalid requestClass - $requestClass"
            )
        }
    }

    // handles uploadRequest notifications by their object type
    private fun handleUploadRequest(l: DallaDex, notificationData: Bundle) {
        // Video objects become DVR requests. localFile starts FileUploadOnDemandService with the
        // whole bundle as extras, and database hands the bundle to UploadDBService. An unknown
        // object is only logged, with no cancel.
        val context: Context = l.context
        val dao: EventDao = AppDatabase.getDao(context)
        when (notificationData.getString("object")) {
            "eventVideo", "tripVideo" -> {
                // eventVideo and tripVideo share the storing and reply steps below; only the
                // parser differs.
                val dvrRequest: DVRRequest? =
                    if (notificationData.getString("object") == "eventVideo")
                        parseEventVideoRequest(context, notificationData)
                    else
                        parseTripVideoRequest(context, notificationData)

                // Null means the parser rejected the bundle (missing tripId or eventIndex, or an
                // exception). The notification is cancelled and nothing is stored.
                if (dvrRequest == null) {
                    PushNotificationUtil.cancelPushNotification(
                        l,
                        notificationData,
                        "Failed to create dvr request with provided info"
                    )
                    return
                }

                // The request is stored before its status is checked, so unavailable and cancelled
                // requests are saved in the database along with accepted ones.
                dao.insertDvrRequest(dvrRequest)
                logVerbose(
                    context,
                    "DvrRequestHandler",
                    "handleUploadRequest",
                    "UploadRequest noted:$dvrRequest"
                )
                // check if the the request is still valid
                if (dvrRequest.status == DVRRequest.UNAVAILABLE || dvrRequest.status == DVRRequest.CANCELLED) {
                    logVerbose(
                        context, "DvrRequestHandler", "handleUploadRequest",
                        "ignoring request with status: ${dvrRequest.status}, message: ${dvrRequest.message}"
                    )
                    // For these statuses only the engine's notification reply runs.
                    // parseEventVideoRequest sets UNAVAILABLE when no stored video matches the
                    // trip and event index.
                    l.engine.startNotificationReply()
                } else {
                    // For an accepted request, its file name is broadcast, the request is saved
                    // through DvrRequestHandler2, and the engine is then told to start event
                    // video.
                    MediaBroadcaster.sendDvrRequestAccepted(context, dvrRequest.fileName)
                    DvrRequestHandler2.saveDvrRequest(context, dvrRequest, true)

                    l.engine.startEventVideo()
                }
            }

            "localFile" -> {
                AppLogger.debug("file upload request received ")
                val intent = Intent(context, FileUploadOnDemandService::class.java)
                intent.putExtras(notificationData)
                context.startService(intent)
            }

            "database" -> {
                AppLogger.debug("database upload request received ")
                UploadDBService.start(context, notificationData)
            }

            else -> logError(
                context, "DvrRequestHandler", "handleUploadRequest",
                "Unknown uploadRequest:" + notificationData.getString("object")
            )
        }
    }

    // create event video dvr request
    private fun parseEventVideoRequest(context: Context, notificationData: Bundle): DVRRequest? {
        // Returns null for a null or empty tripId, a missing eventIndex, or any exception. A
        // request whose event has no stored video is still returned, marked UNAVAILABLE with a
        // message.
        return try {
            val dvrRequest = DVRRequest()
            dvrRequest.notificationId = notificationData.getString("notificationId")
            dvrRequest.tripId = notificationData.getString("tripId")
            if (DeviceUtil.isNullOrEmpty(dvrRequest.tripId)) {
                logError(
                    context, "DvrRequestHandler", "parseEventVideoRequest",
                    "EventVideo Upload request:" + dvrRequest.notificationId
                            + " invalid tripId"
                )
                return null
            }
            // -1 is the getInt default, so a missing key and an explicit -1 are both rejected.
            dvrRequest.eventIndex = notificationData.getInt("eventIndex", -1)
            if (dvrRequest.eventIndex == -1) {
                logError(
                    context, "DvrRequestHandler", "parseEventVideoRequest",
                    "EventVideo Upload request:" + dvrRequest.notificationId
                            + " invalid eventIndex"
                )
                return null
            }
            val videoResolutionStr = notificationData.getString("videoResolution", "640x360")
            val videoQuality = notificationData.getInt("videoQuality", 10)
            // The base name joins prefix, id, event index, the current compact time, resolution,
            // quality and elapsed millis. Example with id "n1", index 3 and the defaults:
            // "edvrRequest_n1_3_<now>_640x360_10_<ms>", which gives "<base>.mp4" and
            // "eventAcc_<base>_v5.bin".
            val filename = "edvrRequest_" + dvrRequest.notificationId +
                    "_" + dvrRequest.eventIndex +
                    "_" + TimestampFormatter.formatCompactNow() +
                    "_" + videoResolutionStr +
                    "_" + videoQuality +
                    "_" + DeviceUtil.getElapsedMillis()
            dvrRequest.fileName = "$filename.mp4"
            dvrRequest.accFileName = "eventAcc_${filename}_v5.bin"
            dvrRequest.requestType = "video"
            requestHandler.applyVideoConfig(context, dvrRequest, notificationData, filename)
            val appDatabase = AppDatabase.getDao(context)
            // load startTime, endTime
            val videoRequestList = appDatabase.getVideosByTrip(
                dvrRequest.tripId, dvrRequest.eventIndex!!
            )
            // Only the first video stored for this trip and event index supplies startTime,
            // endTime and extraInscription. An empty list or a null first entry marks the request
            // UNAVAILABLE instead of failing.
            if (videoRequestList.isNotEmpty() && videoRequestList[0] != null) {
                // we found video request in this group.
                val videoRequest = videoRequestList[0]!!
                dvrRequest.startTime = videoRequest.startTime
                dvrRequest.endTime = videoRequest.endTime
                dvrRequest.extraInscription = videoRequest.extraInscription
            } else {
                logError(
                    context, "DvrRequestHandler", "parseEventVideoRequest",
                    "EventVideo Upload request:" + dvrRequest.notificationId + ": event data unavailable"
                )
                dvrRequest.message = "event info not found, might be deleted"
                dvrRequest.status = DVRRequest.UNAVAILABLE
            }
            dvrRequest
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.get(context).log(
                "DvrRequestHandler", "parseEventVideoRequest",
                "Invalid EventVideoUploadRequest: error while parsing:" + e.message, 3, null
            )
            null
        }
    }

    // create Tripvideo type dvr request
    private fun parseTripVideoRequest(context: Context, notificationData: Bundle): DVRRequest? {
        // Unlike event videos, the time window comes directly from startTimeUTC and endTimeUTC and
        // no eventIndex is required; any exception, including one from parsing those times, is
        // caught below and returns null.
        try {
            val dvrRequest = DVRRequest()
            dvrRequest.notificationId = notificationData.getString("notificationId")
            dvrRequest.tripId = notificationData.getString("tripId")
            dvrRequest.isTimelapse = notificationData.getBoolean("enableTimelapse", false)
            if (dvrRequest.tripId.isNullOrEmpty()) {
                logError(
                    context, "DvrRequestHandler", "parseTripVideoRequest",
                    "EventVideo Upload request: ${dvrRequest.notificationId}, invalid tripId"
                )
                return null
            }
            val isoTime = notificationData.getString("startTimeUTC")
            dvrRequest.startTime = TimestampFormatter.parseIsoTime(isoTime)
            dvrRequest.endTime = TimestampFormatter.parseIsoTime(notificationData.getString("endTimeUTC"))

            val timeStamp: String
            val videoResolutionStr = notificationData.getString("videoResolution", "640x360")
            val videoQuality = notificationData.getInt("videoQuality", 10)

            if (dvrRequest.isTimelapse) {
                var captureInterval = notificationData.getInt("timelapseCaptureInterval", 5)
                // Bundle.getDouble returns its default when the key holds a value of another type.
                // A result of -1.0 therefore means absent or not a double, and the key is read
                // again as an int. If it is missing there too, the -2 default becomes -2.0 and is
                // clamped below.
                var displayInterval = notificationData.getDouble("timelapseDisplayInterval", -1.0)
                if (displayInterval == -1.0) {
                    displayInterval = notificationData.getInt("timelapseDisplayInterval", -2)
                        .toDouble()
                }
                // A capture interval below 1 falls back to 5. The display interval is clamped into
                // (0, 10], with non-positive values set to 0.5. Examples: 0 becomes 0.5, 12.0
                // becomes 10.0, and 2.5 stays.
                if (captureInterval <= 0) {
                    captureInterval = 5
                }
                displayInterval = when {
                    displayInterval <= 0.0 -> 0.5
                    displayInterval > 10.0 -> 10.0
                    else -> displayInterval
                }
                dvrRequest.timelapseCaptureInterval = captureInterval
                dvrRequest.timelapseDisplayInterval = displayInterval

                // The timelapse name adds the capture interval and the display interval in
                // truncated hundredths: 0.5 gives 50, 2.345 gives 234 and 10.0 gives 1000, e.g.
                // "timeLapseRequest_n1_<now>_640x360_10_5_50_<ms>".
                timeStamp = "timeLapseRequest_${dvrRequest.notificationId}" +
                        "_${TimestampFormatter.formatCompactNow()}" +
                        "_${videoResolutionStr}_${videoQuality}" +
                        "_${captureInterval}" +
                        "_${(displayInterval * 100).toInt()}" +
                        "_${DeviceUtil.getElapsedMillis()}"
            } else {
                // A plain trip video uses the "dvrRequest_" prefix and carries no event index or
                // timelapse fields.
                timeStamp = "dvrRequest_" + dvrRequest.notificationId +
                        "_" + TimestampFormatter.formatCompactNow() +
                        "_" + videoResolutionStr +
                        "_" + videoQuality +
                        "_" + DeviceUtil.getElapsedMillis()
            }

            // Both file names come from one base, so the video and its "_v5.bin" companion share a
            // stem.
            dvrRequest.fileName = "$timeStamp.mp4"
            dvrRequest.accFileName = "eventAcc_${timeStamp}_v5.bin"
            dvrRequest.requestType = "video"

            // applyVideoConfig receives the base name without its extension.
            requestHandler.applyVideoConfig(context, dvrRequest, notificationData, timeStamp)
            return dvrRequest
        } catch (e: Exception) {
            e.printStackTrace()
            logError(
                context, "DvrRequestHandler", "parseTripVideoRequest",
                "Invalid TripVideoRequest: error - ${e.message}"
            )
            return null
        }
    }

    private fun handleLiveStream(l: DallaDex, notificationData: Bundle) {

        val context: Context = l.context
        val notificationId = notificationData.getString("notificationId")
        val streamRequestId = notificationData.getString("streamRequestId")
        val requestAction = notificationData.getString("action")

        // streamRequestId and action are required for every action, and they are checked before
        // the handler hook is called.
        if (streamRequestId.isNullOrEmpty() || requestAction.isNullOrEmpty()) {
            PushNotificationUtil.cancelPushNotification(
                l,
                notificationData,
                "Insufficient data to handle livestream request"
            )
            return
        }

        // The handler is requested from the subclass on every call, not cached in the receiver.
        val liveStreamRequestHandler =
            createLiveStreamRequestHandler(context)

        if (liveStreamRequestHandler == null) {
            PushNotificationUtil.cancelPushNotification(
                l,
                notificationData,
                "Failed to obtain live stream request handler"
            )
            return
        }

        // "start" builds and stores a live_streaming DVR request and passes it, with credentials,
        // to the handler. "stop" passes only streamRequestId. Any other action is cancelled.
        if (requestAction == "start") {

            val dvrRequest = DVRRequest()
            dvrRequest.requestType = "live_streaming"
            dvrRequest.notificationId = notificationId
            dvrRequest.liveStreamingRequestId = streamRequestId

            dvrRequest.liveStreamName = notificationData.getString("streamName")
            if (dvrRequest.liveStreamName.isNullOrEmpty()) {
                PushNotificationUtil.cancelPushNotification(
                    l,
                    notificationData,
                    "streamName null not allowed"
                )
                return
            }
            val videoResolutionStr = notificationData.getString("videoResolution", "640x360")
            // The resolution string becomes an id, which is stored on the request and also feeds
            // the bitrate calculation below.
            dvrRequest.resolutionId = GeometryUtils.resolutionToId(videoResolutionStr)
            dvrRequest.extraInscription = notificationData.getString("extraInscription", "")

            // metric=0, anything else=1
            val unitSystem = notificationData.getString("unitSystem", "metric")
            dvrRequest.metrics = if (unitSystem == "metric") 0 else 1

            dvrRequest.timeZoneID = TimeZone.getDefault().id
            val timeZoneOffset = notificationData.getInt(
                "timeZoneOffset",
                TimeZone.getDefault().getOffset(DeviceUtil.getElapsedMillis())
            )
            // The offset is read in milliseconds, defaulting to the device zone's offset, and
            // stored in minutes by integer division: 19800000 becomes 330 and -18000000 becomes
            // -300.
            dvrRequest.timeZoneOffset = timeZoneOffset / 60000

            dvrRequest.videoQuality = notificationData.getInt("videoQuality", 10)
            dvrRequest.pictureInPictureType =
                notificationData.getString("videoTypeMainFrame", "road")
            dvrRequest.videoType = notificationData.getString("videoType", "road")

            dvrRequest.bitrate = DeviceUtil.computeBitrate(
                dvrRequest.resolutionId, dvrRequest.videoQuality, 10
            )
            dvrRequest.liveStreamingMaxDuration =
                notificationData.getInt("maxStreamDurationSeconds", 10 * 60).toLong() // 10 mins default
            dvrRequest.extraInscription = notificationData.getString("extraInscription", null)
            dvrRequest.liveStreamAwsRegion =
                notificationData.getString("streamRegion", "us-west-2")

            val appDatabase: EventDao = AppDatabase.getDao(context)
            // The request row is written before the age and credential checks. A later early
            // return leaves it stored, and those returns log without cancelling the notification.
            appDatabase.insertDvrRequest(dvrRequest)

            val statusUpdater = LiveStreamingStatusUpdater(context, l.engine, dvrRequest)
            // The age check runs only when the DallaDex has a timeSkew; without one, the request
            // continues whatever its timestamp.
            if (l.timeSkew != null) {

                val requestTimeString = notificationData.getString("timestamp")
                if (requestTimeString.isNullOrEmpty()) {
                    logError(
                        context,
                        "DvrRequestHandler",
                        "handleLiveStreamRequest",
                        "timestamp is empty"
                    )
                    return
                }

                val requestTime = try {
                    TimestampFormatter.parseIsoTime(requestTimeString)
                } catch (ex: ParseException) {
                    logError(
                        context,
                        "DvrRequestHandler",
                        "handleLiveStreamRequest",
                        "exception",
                        ex
                    )
                    return
                }

                val now = DeviceUtil.getElapsedMillis()
                val offset: Long = l.timeSkew!!

                // The request age is the device clock plus timeSkew minus the pushed time, and the
                // limit is 240000 ms. Example: an adjusted now of 1000300000 against a request
                // time of 1000000000 gives 300000, which exceeds the limit. The status updater
                // then reports "request time is older than 4mins" and streaming never starts.
                val delay = (now + offset) - requestTime

                val maxDelay = (1000 * 60 * 4).toLong()
                if (delay > maxDelay) {
                    logError(
                        context, "DvrRequestHandler", "handleLiveStreamRequest",
                        "request time is older than ${maxDelay / 60000}mins, ignoring the request."
                    )
                    statusUpdater.updateStatus(
                        "request time is older than ${maxDelay / 60000}mins",
                        "request time is older than ${maxDelay / 60000}mins",
                        10
                    )
                    return
                }
            }

            // The access key, secret, session token and expiry come from the push itself and
            // default to empty strings. They go to StaticCredentialsProvider with the parsed
            // expiry as a Date, and a ParseException on the expiry ends the request with a log
            // entry only.
            val awsAccessKeyId = notificationData.getString("awsAccessKeyId", "")
            val awsSecretAccessKey = notificationData.getString("awsSecretAccessKey", "")
            val awsSessionToken = notificationData.getString("awsSessionToken", "")
            val expiryDateTimeString = notificationData.getString("awsSessionExpiry", "")
            val expiryEpochTime = try {
                TimestampFormatter.parseIsoTime(expiryDateTimeString)
            } catch (ex: ParseException) {
                logError(
                    context,
                    "DvrRequestHandler",
                    "handleLiveStreamRequest",
                    "exception",
                    ex
                )
                return
            }

            liveStreamRequestHandler.startLiveStreaming(
                dvrRequest, statusUpdater,
                StaticCredentialsProvider(
                    awsAccessKeyId, awsSecretAccessKey,
                    awsSessionToken, Date(expiryEpochTime)
                )
            )
        } else if (requestAction == "stop") {
            // Stopping needs only the stream request id; no DVR request is created or stored.
            liveStreamRequestHandler.stopLiveStreaming2(streamRequestId)
        } else {
            PushNotificationUtil.cancelPushNotification(
                l,
                notificationData,
                "Invalid livestream action $requestAction"
            )
        }
    }

    /**
     * Passes the request to the shared requestHandler.
     */
    private fun handleImageUploadRequest(l: DallaDex, notificationData: Bundle) {
        requestHandler.handleImageUploadRequest(l, notificationData)
    }

}
