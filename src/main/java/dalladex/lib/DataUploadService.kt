package dalladex.lib

import android.content.Context
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Runs trip and event uploads as a ServiceComponent. stopAsync starts a worker thread that runs
 * runProcessing. That loop sends every trip that is due, then batches of independent events. The
 * response callbacks get this instance and mark the sent events and route files, so the next DAO
 * query returns less. They also report failures through incrementFailCount, and both loops stop
 * once failCount passes 3.
 */
class DataUploadService constructor(@JvmField val serviceContext: DallaDex) : ServiceComponent {

    /**
     * Shared with the response callbacks through incrementFailCount. processUploads and
     * uploadTrips both give up once it is greater than 3, so the fourth recorded failure ends the
     * run.
     */
    @JvmField var failCount: Int = 0
    @JvmField val context: Context = serviceContext.context
    /**
     * The DAOs are fetched once, when the object is built, and are used by the worker thread and
     * by the callbacks that receive this instance.
     */
    @JvmField val uploadDao = AppDatabase.getInstance(context).dataUploadServiceDao()
    @JvmField val eventDao = AppDatabase.getDao(context)
    @JvmField val routeFileDao = AppDatabase.getInstance(context).routeFileDAO()
    @JvmField val tripDao = AppDatabase.getTripDAO(context)
    @JvmField val fileDao = AppDatabase.getFileDao(context)

    /**
     * Assigned by stopAsync and interrupted by stop; it stays null until stopAsync has run.
     */
    @JvmField var thread: Thread? = null
    @JvmField var finishCallback: ServiceComponent.Finish? = null

    companion object {
        /**
         * Binds event code 10000 (also returned by getId) to hasPendingWork as the start condition
         * and to a factory that builds a new instance for the given DallaDex, so every instance
         * starts with failCount at zero.
         */
        @JvmField
        val DESCRIPTOR = EventDescriptor(10000, DataUploadService::class.java, { hasPendingWork(it) }, { DataUploadService(it) })

        @JvmStatic
        fun onContinuousUpdateSent(service: DataUploadService, tripAndMetadata: TripAndMetadata, events: Array<Event>?, routeFiles: List<RouteFileInfo>, tripStatsSkipped: Boolean) {
            service.updateEventRequestId(tripAndMetadata.trip.tripId, events)
            service.markRouteFilesUploaded(routeFiles)
            EventBus.post(Callback.TripUpdatedEvent(tripAndMetadata.trip.tripId))
            if (!tripStatsSkipped) {
                service.setNextUpdateTime(tripAndMetadata.trip.tripId, Clock.getElapsedMillis() + 900000L)
            }
            scheduleRun(service.serviceContext, 900000L)
        }

        @JvmStatic
        fun incrementFailCount(service: DataUploadService): Int {
            // Postfix increment: the value before the increment is returned, so the first call
            // returns 0 and leaves failCount at 1.
            return service.failCount++
        }

        @JvmStatic
        fun scheduleRun(dallaDex: DallaDex, delayMs: Long) {
            val runnable = Runnable { triggerRun(dallaDex) }
            synchronized(BackgroundHandler::class.java) {
                BackgroundHandler.getHandler().postDelayed(runnable, delayMs)
            }
        }

        @JvmStatic
        fun hasPendingWork(dallaDex: DallaDex): Boolean {
            val context = dallaDex.appContext
            val uploadDao = AppDatabase.getInstance(context).dataUploadServiceDao()
            val hasPendingTrips = if (Clock.isMdtDevice()) {
                uploadDao.countTripsToUpload(Clock.getElapsedMillis()) > 0
            } else {
                uploadDao.countTripsToUpload(Clock.getElapsedMillis()) > 0
            }
            val eventDao = AppDatabase.getDao(context)
            // independent events are pending when prioritized or older than a day
            val hasIndependentEvents = eventDao.getPendingIndependentEventCount(Clock.getElapsedMillis(), Clock.getElapsedMillis() - 86400000L) > 0
            // The first log line is written at level 1 and the second at level 2, so the level
            // setting decides which of them appear.
            AppLogger.getInstance(context).log("DataUploadService", null, "Checking for pending trips to upload  hasPendingTrips:$hasPendingTrips", 1)
            AppLogger.getInstance(context).log("DataUploadService", "hasPendingWork", "Pending info trips:$hasPendingTrips independentEvents:$hasIndependentEvents", 2)
            if (hasPendingTrips || hasIndependentEvents) {
                if (NetworkUtils.isConnected(context)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun triggerRun(dallaDex: DallaDex) {
            dallaDex.engine.refresh()
        }
    }

    override fun getId(): Int = DESCRIPTOR.eventCode

    override fun getTag(): String = "DataUploadServiceComp"

    /**
     * Only interrupts the worker. The loops in processUploads and uploadTrips do not test the
     * interrupted flag, so the run ends early only if a call it is blocked in responds to the
     * interrupt.
     */
    override fun stop() {
        AppLogger.getInstance(context).log("DataUploadService", "stopProcessing", "stopping the processing", 2)
        thread?.interrupt()
    }

    /**
     * Starts processing rather than stopping it. The finish callback is stored first so
     * runProcessing can call it when the run ends. A second call replaces both the stored thread
     * and the stored callback.
     */
    override fun stopAsync(finish: ServiceComponent.Finish?) {
        finishCallback = finish

        thread = ExecutorProvider.getInstance().createNamedThread({ runProcessing() }, "DataUploadServiceComp")
        // Renames the thread with the current elapsed time, so the name passed to
        // createNamedThread is replaced and each run's thread can be told apart.
        thread?.name =  "DataUploadThread: " + Clock.getElapsedMillis()
        thread?.start()
    }

    fun runProcessing() {
        // The finally block makes sure onFinish fires on every early return from processUploads
        // and also when it throws.
        try {
            processUploads()
        } finally {
            finishCallback?.onFinish()
        }
    }

    fun processUploads() {
        ProcessInitializer.initialize(context)
        AppLogger.getInstance(context).log("DataUploadService", "checkAndStartProcessing", "start sending data", 2)
        var trips: List<TripAndMetadata> = emptyList()
        var events: Array<Event> = emptyArray()
        // Each pass checks connectivity and failCount again. Due trips always take priority: a
        // pass that finds any trips uploads them and starts over. Only a pass with no due trips
        // sends one batch of independent events. The loop ends when neither kind is left, so it
        // relies on the callbacks marking items as sent.
        while (true) {
            val canDataTx = NetworkUtils.isConnected(context)
            if (failCount > 3 || !canDataTx) {
                AppLogger.getInstance(context).log("DataUploadService", "checkAndStartProcessing", "Closing DataUploadService , failCount: $failCount, canDataTx: $canDataTx", 2)
                return
            }
            val now = Clock.getElapsedMillis()
            trips = if (Clock.isMdtDevice()) {
                uploadDao.getTripsToUpload(now)
            } else {
                uploadDao.getTripsToUpload(now)
            }

            if (trips.isNotEmpty()) {
                uploadTrips(trips)
                // Uploading changes which trips count as due, so the query runs again before any
                // events are considered.
                continue
            }
            // Loads the events filed under the independent request key; none left means the loop
            // is done.
            events = eventDao.getEventsSince("independent_event_request_id", Clock.getElapsedMillis())
            if (events.isEmpty()) {
                break
            }
            val commonObject = JSONObject()
            try {
                commonObject.put("events", eventsToJson(events))
                commonObject.put("common", buildCommonJson(null))
            } catch (e: JSONException) {
                e.printStackTrace()
                val message = e.message
                AppLogger.getInstance(context).log("DataUploadService", "sendIndependentEvents", "JsonException while sending independent events, msg=$message, stacktrace=${Clock.stackTraceToString(e)}", 2, null)
                eventDao.deleteByKey("independent_event_request_id")
                eventDao.insertEvents(events)
                break
            }

            // The callback is given this service and the exact batch it covers. The next pass
            // queries again, so it sees whatever that callback changed.
            val independentEventsCB = ModelRequestCallback(this@DataUploadService, events)
            HttpClient.postRequest(context, HttpClient.getApiBaseUrl(context) + "create-independent-events", commonObject.toString(), independentEventsCB)
        }
        // Reached only through a break. At that point trips is empty, and events is empty unless
        // the break came from the JSON failure path.
        AppLogger.getInstance(context).log("DataUploadService", "checkAndStartProcessing", "Closing DataUploadService , with pending trip count: ${trips.size}, # of independent events: ${events.size}", 2)
    }

    /**
     * Handles each trip by checking, in order: finished trips get the full trip JSON; ongoing
     * trips in the STARTED state get a continuous update; ongoing trips in the UNINITIALIZED state
     * are created on the server. A finished trip always takes the first branch whatever its state,
     * and it sends nothing if its state is neither STARTED nor UNINITIALIZED.
     */
    fun uploadTrips(commandBlockList: List<TripAndMetadata>) {
        for (cmdBlock in commandBlockList) {
            // Checked before every trip, so a lost connection or a failure reported by an earlier
            // callback stops the list partway through.
            if (!NetworkUtils.isConnected(context) || failCount > 3) {
                AppLogger.getInstance(context).log("DataUploadService", "uploadTripData", "Closing DataUploadService , failCount: $failCount, canDataTx: ${NetworkUtils.isConnected(context)}", 2)
                return
            }
            when {
                cmdBlock.trip.finished -> {
                    try {
                        AppLogger.getInstance(context).log("DataUploadService", "uploadFinishedTripToCloud", "Uploading data for finished trip=" + cmdBlock.trip.tripId + " : ThreadName: " + Thread.currentThread().name, 3)
                        val tripAttrs = eventDao.getTripAttributes(cmdBlock.trip.tripId)
                        val events = eventDao.getEventsByTrip(cmdBlock.trip.tripId)
                        val routeFiles = routeFileDao.listRouteFiles(cmdBlock.trip.tripId)

                        val tripJson = buildTripJson(cmdBlock.trip, tripAttrs, events, routeFiles)
                        val finishedTripCallback = TripUploadFailureHandler(this, cmdBlock, events, routeFiles, tripJson)
                        // A trip the server already knows about (STARTED) is stopped, while one it
                        // has never seen is sent through updateTrip with the same finished-trip
                        // JSON.
                        when (cmdBlock.tripMetadata.uploadState) {
                            TripMetadata.UPLOAD_STATE_STARTED -> {
                                CloudApi.stopTrip(context, tripJson, finishedTripCallback)
                            }
                            TripMetadata.UPLOAD_STATE_UNINITIALIZED -> {
                                CloudApi.updateTrip(context, cmdBlock.trip, tripJson, finishedTripCallback)
                            }
                        }
                    } catch (exp: JSONException) {
                        exp.printStackTrace()
                        AppLogger.getInstance(context).log("DataUploadService", "uploadFinishedTripToCloud", "Json exception while uploading trip:" + cmdBlock.tripMetadata.tripId + " e=" + exp.message + " : ThreadName: " + Thread.currentThread().name, 2, null)
                        // A trip whose JSON cannot be built is deleted, so it is never offered for
                        // upload again.
                        tripDao.deleteTripById(cmdBlock.trip.tripId)
                    }
                }
                cmdBlock.tripMetadata.uploadState == TripMetadata.UPLOAD_STATE_STARTED -> {
                    val events = eventDao.getEventsByTrip(cmdBlock.trip.tripId)

                    // True when at least one event has a priority of 150 or more; for example,
                    // priorities [20, 160] give true and [20, 149] give false.
                    val hasSignificantEvent = !events.none { it.priority >= 150 }
                    // Stats are skipped only while the next update time is still in the future and
                    // nothing significant is present. For example, with next update at now+300000
                    // and no event ≥150, skip is true. After onTripSaved sets Long.MAX_VALUE, this
                    // check stays true for that trip.
                    val skipTripStatsUpdate = cmdBlock.tripMetadata.nextUpdateTimeStamp > Clock.getElapsedMillis() && !hasSignificantEvent

                    val routeFiles = routeFileDao.listRouteFiles(cmdBlock.trip.tripId)

                    val jsonObject = JSONObject()
                    try {
                        jsonObject.put("tripId", cmdBlock.trip.tripId)
                        jsonObject.put("fleetId", cmdBlock.trip.fleetId)
                        jsonObject.put("driverId", cmdBlock.trip.driverId)
                        jsonObject.put("events", eventsToJson(events))
                        jsonObject.put("ongoing", true)
                        jsonObject.put("routeFiles", routeFilesToJson(routeFiles))
                        jsonObject.put("skipTripStatsUpdate", skipTripStatsUpdate)
                        jsonObject.put("significantCriteriaUpdate", hasSignificantEvent)
                        // The stored offset is sent with its sign flipped, for example 300 becomes
                        // -300, the same as in buildTripJson and buildCommonJson.
                        jsonObject.put("timezoneOffset", cmdBlock.trip.timeZoneOffset * -1)
                        jsonObject.put("timeZoneId", cmdBlock.trip.timeZoneID)
                        cmdBlock.trip.driverName?.let { jsonObject.put("driverName", it) }
                        jsonObject.put("common", buildCommonJson(cmdBlock.trip))

                        // With no stop time the duration is zero. Otherwise the milliseconds are
                        // divided down to whole seconds, for example 125500 ms gives 125.
                        val tripDuration = (cmdBlock.trip.tripStopTime ?: cmdBlock.trip.tripStartTime) - cmdBlock.trip.tripStartTime
                        jsonObject.put("tripDuration", tripDuration / 1000)
                        jsonObject.put("tripDistance", cmdBlock.trip.tripDistance)
                        val lastLocObj = JSONObject()
                        lastLocObj.put("latitude", cmdBlock.trip.lastLocation.latitude)
                        lastLocObj.put("longitude", cmdBlock.trip.lastLocation.longitude)
                        lastLocObj.put("altitude", cmdBlock.trip.lastLocation.altitude)
                        lastLocObj.put("bearing", cmdBlock.trip.lastLocation.bearing)
                        lastLocObj.put("speed", cmdBlock.trip.lastLocation.speed)
                        lastLocObj.put("hasSpeed", cmdBlock.trip.lastLocation.hasSpeed)
                        lastLocObj.put("accuracy", cmdBlock.trip.lastLocation.accuracy)
                        jsonObject.put("lastKnownLocation", lastLocObj)
                        val updateTime = TimeFormatter.formatIso(cmdBlock.trip.tripStopTime ?: cmdBlock.trip.tripStartTime)
                        jsonObject.put("statusUpdateTimestamp", updateTime)
                        val device = JSONObject()
                        device.put("os", "Android")
                        device.put("imei", cmdBlock.trip.deviceId)
                        jsonObject.put("device", device)
                        val sdk = JSONObject()
                        sdk.put("versionCode", cmdBlock.trip.versionCode)
                        sdk.put("versionName", cmdBlock.trip.versionName)
                        jsonObject.put("sdk", sdk)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    AppLogger.getInstance(context).log("DataUploadService", "callContinuousUpdate", "Sending continuous update for trip=" + cmdBlock.trip.tripId + " : ThreadName: " + Thread.currentThread().name, 2)
                    // Unlike the other branches, this request runs on the worker thread itself.
                    // The response is passed straight to the callback, so it has been handled
                    // before the next trip starts.
                    val cb: HttpResponseHandler = ContinuousUpdateCallback(this, cmdBlock, events, routeFiles, skipTripStatsUpdate)

                    val request = HttpRequest(HttpClient.getApiBaseUrl(context) + "update-ongoing-trip", false, context)
                    request.method = "POST"
                    request.body = jsonObject.toString()
                    request.defaultNetworkTag = 10004
                    request.retryDelayMs = 1000
                    val response = request.send()
                    cb.onResponse(request.context, response.code, response.body)
                }
                // The ongoing trip is created with the full trip payload plus a status timestamp
                // taken from the stop time, or from the start time when there is none.
                cmdBlock.tripMetadata.uploadState == TripMetadata.UPLOAD_STATE_UNINITIALIZED -> {
                    try {
                        AppLogger.getInstance(context).log("DataUploadService", "createOnGoingTrip", "Creating an OnGoing trip=" + cmdBlock.trip.tripId + " : ThreadName: " + Thread.currentThread().name, 2)
                        val tripAttrs = eventDao.getTripAttributes(cmdBlock.trip.tripId)
                        val events = eventDao.getEventsByTrip(cmdBlock.trip.tripId)
                        val routeFiles = routeFileDao.listRouteFiles(cmdBlock.trip.tripId)
                        val jsonObject = buildTripJson(cmdBlock.trip, tripAttrs, events, routeFiles)
                        val ts = TimeFormatter.formatIso(cmdBlock.trip.tripStopTime ?: cmdBlock.trip.tripStartTime)
                        jsonObject.put("statusUpdateTimestamp", ts)
                        CloudApi.updateTrip(context, cmdBlock.trip, jsonObject, TripCreationOperation(this, cmdBlock, events, routeFiles))
                    } catch (exp: JSONException) {
                        exp.printStackTrace()
                        AppLogger.getInstance(context).log("DataUploadService", "createOnGoingTrip", "Json exception while creating OnGoing trip=" + cmdBlock.trip.tripId + " e=" + exp.message + " : ThreadName: " + Thread.currentThread().name, 2, null)
                        // When building the JSON fails here, the trip is cleared with clearTrip,
                        // whereas the finished-trip branch deletes it outright.
                        tripDao.clearTrip(cmdBlock.trip.tripId)
                    }
                }
            }
        }
    }

    /**
     * Builds the full trip payload. The order matters because later puts overwrite earlier keys.
     * The push token is resolved first, then the fixed trip fields are written, then the dotted
     * attributes, which can overwrite any of them. Route files, events, common data and the driver
     * name are written last, so they override attributes with the same names.
     */
    fun buildTripJson(trip: Trip, attributes: Array<TripAttribute>, events: Array<Event>, routeFiles: List<RouteFileInfo>): JSONObject {
        val jsonObject = JSONObject()

        // The stored token is used when present. Otherwise a token is registered only if DVR or
        // EDVR consent was given. For every camera type except the one matched by name below, the
        // asset configuration must also include the DVR package.
        val notificationToken = if (!Clock.isNullOrEmpty(trip.notificationToken)) {
            trip.notificationToken
        } else if (trip.dvr || trip.edvr) {
            val shouldRegister = if (!trip.cameraType.equals("RIDECAM_PLUS", ignoreCase = true)) {
                var config = ConfigLoader.loadConfig(context, trip.fleetId, trip.assetId)
                if (config == null) {
                    // The status handler ignores the result, and the config is read again right
                    // after the call; if it is still null, no token is registered.
                    CloudApi.fetchAssetConfiguration(context, trip.fleetId, trip.assetId, object : AssetConfigCallback(context, trip.fleetId, trip.assetId) {
                        override fun handleStatusCode(statusCode: Int) {}
                    }, true)
                    config = ConfigLoader.loadConfig(context, trip.fleetId, trip.assetId)
                }
                (config != null && config.hasDvrPackage())
            }
            else {
                true
            }

            if (shouldRegister) {
                PushyRegistration.registerForPushToken(context)
            } else {
                null
            }
        }
        else {
            null
        }

        if (notificationToken != null) {
            // jsonObject was just created and has no "device" key yet, so a new device object is
            // always made here.
            var mobileDeviceObj = jsonObject.optJSONObject("device")
            if (mobileDeviceObj == null) {
                mobileDeviceObj = JSONObject()
            }
            mobileDeviceObj.put("notificationToken", notificationToken)
            mobileDeviceObj.put("notificationService", "Pushy")
            jsonObject.put("device", mobileDeviceObj)
        }

        jsonObject.put("tripId", trip.tripId)
        jsonObject.put("asset", buildAssetJson(trip))
        jsonObject.put("fleetId", trip.fleetId)
        jsonObject.put("driverId", trip.driverId)
        jsonObject.put("ongoing", !trip.finished)
        jsonObject.put("ignitionId", trip.ignitionId)
        jsonObject.put("ignitionTripIndex", trip.ignitionTripIndex)
        jsonObject.put("division", trip.division)
        jsonObject.put("timeZoneId", trip.timeZoneID)
        jsonObject.put("timezoneOffset", trip.timeZoneOffset * -1)
        if (trip.forcedTimeZone) {
            jsonObject.put("forceTimezone", true)
        }
        jsonObject.put("startTimeUTC", TimeFormatter.formatIso(trip.tripStartTime))
        jsonObject.put("endTimeUTC", TimeFormatter.formatIso(trip.tripStopTime ?: trip.tripStartTime))

        jsonObject.put("tripDistance", trip.tripDistance)
        // Only the exact string "_UNASSIGNED" counts as no driver.
        jsonObject.put("driverAssigned", trip.driverId != "_UNASSIGNED")

        jsonObject.put("didStartTripAutomatically", trip.didStartTripAutomatically)

        jsonObject.put("dvrConsent", trip.dvr)
        jsonObject.put("edvrConsent", trip.edvr)

        //max route file index
        val maxRouteFileIndex = uploadDao.getMaxRouteFileIndexFrom(trip.tripId)
        val maxRouteIndex = eventDao.getMaxEventIndex(trip.tripId)

        jsonObject.put("maxEventIndex", maxRouteIndex)
        jsonObject.put("maxRouteFileIndex", maxRouteFileIndex)

        val sdk = JSONObject()
        sdk.put("versionCode", trip.versionCode)
        sdk.put("versionName", trip.versionName)
        jsonObject.put("sdk", sdk)

        //Sending first and last location only applies to apps >53000
        if (trip.versionCode > 53000) {
            // Trip versionCode must be 53001 or higher. lastLocation is written under both
            // "lastLocation" and "lastKnownLocation".
            putLocation("firstLocation", jsonObject, trip.firstLocation)
            putLocation("lastLocation", jsonObject, trip.lastLocation)
            putLocation("lastKnownLocation", jsonObject, trip.lastLocation)
        }

        // Reuses the device object from the token step, so the model fields are merged into it
        // rather than replacing the token fields.
        var deviceObj = jsonObject.optJSONObject("device")
        if (deviceObj == null) {
            deviceObj = JSONObject()
        }
        deviceObj.put("model", Clock.getDeviceModel())
        // assetConfig is read while holding the lock on the Clock class.
        val deviceConfig = synchronized(Clock::class.java) { Clock.assetConfig }
        deviceObj.put("deviceSubVariant", deviceConfig.getDeviceModelSubVariant())
        jsonObject.put("device", deviceObj)

        // Dotted attribute names become nested objects: "camera.info.serial" yields
        // {"camera":{"info":{"serial":value}}}. If an intermediate key holds something other than
        // an object, getJSONObject throws, and the key is replaced with an empty object. A name
        // without a dot can overwrite a top-level field already written, such as "tripId".
        attributes.forEach { attribute ->
            if (attribute.name.contains(".")) {
                val keys = Pattern.compile("\\.").split(attribute.name)
                var innerObject = jsonObject
                keys.forEachIndexed { index, key ->
                    if (index == keys.size - 1) {
                        putTypedAttribute(innerObject, key, attribute.value, attribute.type)
                        // This return ends only the current lambda call, which is already the last
                        // index.
                        return@forEachIndexed
                    }

                    var nestedObject: JSONObject? = try {
                        innerObject.getJSONObject(key)
                    } catch (e: JSONException) {
                        null
                    }
                    if (nestedObject == null) {
                        innerObject.put(key, JSONObject())
                        nestedObject = innerObject.getJSONObject(key)
                    }

                    innerObject = nestedObject
                }
            } else {
                putTypedAttribute(jsonObject, attribute.name, attribute.value, attribute.type)
            }
        }

        // Adds the four-letter string "null", not JSON null, when no top-level attribute supplied
        // a cameraSerialId.
        if (!jsonObject.has("cameraSerialId")) {
            jsonObject.put("cameraSerialId" , "null")
        }

        jsonObject.put("routeFiles", routeFilesToJson(routeFiles))
        jsonObject.put("events", eventsToJson(events))
        jsonObject.put("common", buildCommonJson(trip))
        trip.driverName?.let { jsonObject.put("driverName", it) }

        return jsonObject
    }

    /**
     * Writes the seven location fields into a new object under the given key, replacing any value
     * already stored there.
     */
    fun putLocation(key: String, jsonObject: JSONObject, location: LMLocation) {
        val gpsObj = JSONObject()
        gpsObj.put("latitude", location.latitude)
        gpsObj.put("longitude", location.longitude)
        gpsObj.put("altitude", location.altitude)
        gpsObj.put("bearing", location.bearing)
        gpsObj.put("speed", location.speed)
        gpsObj.put("hasSpeed", location.hasSpeed)
        gpsObj.put("accuracy", location.accuracy)
        jsonObject.put(key, gpsObj)

    }

    fun buildAssetJson(trip: Trip): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("assetId", trip.assetId)
        jsonObject.put("dutyType", trip.dutyType)
        jsonObject.put("cameraType", trip.cameraType)

        // For this camera type, a plan is always sent, "STANDARD" when the trip has none, and the
        // packages array is sent under both "plusPackages" and "packages".
        if (trip.cameraType == "RIDECAM_PLUS") {
            jsonObject.put("ridecamPlusPlan", if (!Clock.isNullOrEmpty(trip.ridecamPlusPlan)) trip.ridecamPlusPlan else "STANDARD") //Default to standard plan
            val packages = JSONArray(trip.packages)
            jsonObject.put("plusPackages", packages)
            jsonObject.put("packages", packages)
        } else {
            val packages = JSONArray(trip.packages)
            jsonObject.put("packages", packages)
        }

        // metadata is parsed as a JSON object. If it is not valid, the stack trace is printed and
        // no "metadata" key is added.
        if (trip.metadata != null) {
            try {
                val json = JSONObject(trip.metadata!!)
                jsonObject.put("metadata", json)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        return jsonObject
    }

    /**
     * Runs after a full trip upload succeeds. It marks the events and route files, records which
     * device uploaded the trip, and clears the request records. "Created" is announced only if the
     * trip was UNINITIALIZED; "saved" is always announced before the engine is notified.
     */
    fun onTripSaved(cmdBlock: TripAndMetadata, events : Array<Event>?, routeFiles : List<RouteFileInfo>) {
        AppLogger.getInstance(context).log("DataUploadService", "onTripSaved", "Uploaded data for trip:" + cmdBlock.trip.tripId + " : ThreadName: " + Thread.currentThread().name, 3)
        updateEventRequestId(cmdBlock.trip.tripId, events)
        markRouteFilesUploaded(routeFiles)
        if (cmdBlock.tripMetadata.uploadState == TripMetadata.UPLOAD_STATE_UNINITIALIZED) {
            EventBus.post(Callback.TripCreatedEvent(cmdBlock.trip.tripId))
        }

        tripDao.updateUploadedDevice(cmdBlock.trip.tripId, Clock.getDeviceId(context))
        // Long.MAX_VALUE keeps nextUpdateTimeStamp later than any clock value, so later continuous
        // updates for this trip always skip stats unless a significant event appears.
        setNextUpdateTime(cmdBlock.trip.tripId,Long.MAX_VALUE)
        clearRequestRecords(cmdBlock)
        EventBus.post(Callback.TripSavedEvent(cmdBlock.trip.tripId))
        serviceContext.engine.onTripUploaded()
    }

    fun setNextUpdateTime(tripId : String?, timeStamp: Long){
        tripDao.updateNextUpdateTime(tripId, timeStamp)
    }

    /**
     * For trip "abc" this deletes the events filed under "abc", "continuous_abc" and
     * "onGoing_abc".
     */
    fun clearRequestRecords(cmdBlock: TripAndMetadata) {
        val requestUUID = cmdBlock.trip.tripId
        eventDao.deleteByKey(requestUUID)
        eventDao.deleteByKey("continuous_$requestUUID")
        eventDao.deleteByKey("onGoing_$requestUUID")
    }

    /**
     * Writes the request body and the response message to "<tripId>.txt" and
     * "<tripId>_response.txt" in the dalladex directory, and flags both for upload. It then posts
     * a TripUploadClientError event that holds only the file names and the response code, not the
     * contents. A null message is stored as "no message".
     */
    fun saveTripUploadLog(trip : Trip, data : String, responseCode : Int, responseMessage: String?) {
        val file = File(Clock.getDalladexDir(context).toString() + File.separator + trip.tripId + ".txt")
        writeLogFile(file, data)

        val responseMessageFile = File(Clock.getDalladexDir(context).toString() + File.separator + trip.tripId + "_response.txt")

        val message = responseMessage ?: "no message"
        writeLogFile(responseMessageFile, message)

        val event = Event.EventBuilder(context, "TripUploadClientError")
        event.put("tripData", file.name)
        event.put("networkResponseCode", responseCode)
        event.put("message", responseMessageFile.name)
        EventBus.post(context, event)
    }

    /**
     * FileWriter replaces any earlier file with the same name. The file record goes into the
     * database only after the write and flush succeed; an IOException skips the record, and the
     * writer is closed in every case.
     */
    private fun writeLogFile(file: File, content: String) {
        var fileWriter: FileWriter? = null
        try {
            fileWriter = FileWriter(file)
            fileWriter.write(content)
            fileWriter.flush()
            //Save file information to the db
            val builder = LMFileInfo.Builder(context)
            builder.setFileDetails(file.name, file.absolutePath, "text/plain", "log")
            builder.upload = true
            builder.updateUploadStatus()
            val fileInfo = builder.build()
            fileDao.insertFileInfoInTransaction(fileInfo)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            FileUtils.closeQuietly(fileWriter)
        }
    }

    /**
     * Prefers s3FileName and falls back to name. If a put throws, the partly filled object is
     * still added, so the array always has one entry per route file.
     */
    fun routeFilesToJson(routeFiles : List<RouteFileInfo>) : JSONArray {
        val jsonArray = JSONArray()
        routeFiles.forEach {
            val jsonObject = JSONObject()
            try {
                if (it.s3FileName != null) {
                    jsonObject.put("fileName", it.s3FileName)
                } else {
                    jsonObject.put("fileName", it.name)
                }
                jsonObject.put("fileType", "pathInfo");
                jsonObject.put("routeFileIndex", it.index)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            jsonArray.put(jsonObject)
        }
        return jsonArray
    }

    /**
     * Converts a stored string into its JSON type. A NumberFormatException is caught, and the
     * attribute is simply left out. Boolean.valueOf never throws: anything other than a
     * case-insensitive "true", such as "yes", becomes false. A JSONException from the two JSON
     * types reaches the caller.
     */
    fun putTypedAttribute(jsonObject: JSONObject, key: String, value: String, type: Int) {
        try {
            when(type)  {
                TripAttribute.TYPE_INT -> jsonObject.put(key, Integer.valueOf(value))
                TripAttribute.TYPE_DOUBLE -> jsonObject.put(key, java.lang.Double.valueOf(value))
                TripAttribute.TYPE_ARRAY -> {
                    // Drops the first and last characters and splits on ", ", so "[a, b, c]"
                    // becomes ["a","b","c"] as strings. "[]" becomes [""]. A value shorter than
                    // two characters makes substring throw, and this catch does not handle that.
                    val strigifiedList = value.substring(1, value.length - 1)
                    val valueList = Pattern.compile(", ").split(strigifiedList)
                    val jsonArray = JSONArray()
                    for (item in valueList) {
                        jsonArray.put(item)
                    }
                    jsonObject.put(key, jsonArray)
                }
                TripAttribute.TYPE_BOOLEAN -> jsonObject.put(key, java.lang.Boolean.valueOf(value))
                TripAttribute.TYPE_JSON -> jsonObject.put(key, JSONObject(value))
                TripAttribute.TYPE_JSON_ARRAY -> jsonObject.put(key, JSONArray(value))
                else -> jsonObject.put(key, value)
            }
        } catch (ex: NumberFormatException) {
            ex.printStackTrace()
        }
    }


    /**
     * Events whose getJSONObject returns null are skipped, so the array can be shorter than the
     * input.
     */
    fun eventsToJson(events : Array<Event>) : JSONArray{
        val jsonArray = JSONArray()

        events.forEach {
            it.getJSONObject()?.let { jsonObject -> jsonArray.put(jsonObject) }
        }

        return jsonArray
    }

    /**
     * A null array does nothing. Otherwise every event is marked with the request id one at a
     * time, each through its own DAO call.
     */
    fun updateEventRequestId(requestId: String?, events: Array<Event>?) {
        if (events == null) {
            return
        }

        for(event : Event in events) {
            eventDao.markEventUploaded(requestId, event.eventId)
        }
    }

    /**
     * Each route file is marked by its trip id and index, one DAO call per file.
     */
    fun markRouteFilesUploaded(routeFileInfos: List<RouteFileInfo>) {
        for(info in routeFileInfos) {
            routeFileDao.markUploaded(info.tripId, info.index)
        }
    }

    /**
     * With a trip, the time zone and asset come from the trip itself. Without a trip, as for
     * independent events, the time zone comes from the parsed device config, or from a default
     * Configuration when parsing yields none.
     */
    fun buildCommonJson(trip: Trip?): JSONObject {
        val jsonObject = JSONObject()
        val commonRegionId = SharedPrefUtil.getIntOrZero(context, "region_id")
        jsonObject.put("regionId", commonRegionId)

        if (trip != null) {
            jsonObject.put("timezoneOffset", trip.timeZoneOffset * -1)
            jsonObject.put("timeZoneId", trip.timeZoneID)
            if (trip.forcedTimeZone) {
                jsonObject.put("forceTimezone", true)
            }
            jsonObject.put("division", trip.division)
            val assetObject = buildAssetJson(trip)
            jsonObject.put("asset", assetObject)
        } else {
            val lmConfig = LMConfig.parse(DeviceUtil.getLmConfig(context))
            var configuration = lmConfig?.configuration
            if (configuration == null) {
                configuration = AssetConfiguration.Configuration()
            }
            val forceTimezone = configuration!!.forceTimezone
            val offset = configuration.forcedTimezoneOffsetInMins
            val timeZoneHolder = TimeZoneHolder.getTimeZone(context, forceTimezone, offset)

            val timeZone = timeZoneHolder.timeZone

            // The offset is divided from milliseconds down to minutes and then negated: a zone at
            // UTC+05:30 gives 19800000 ms, then 330, and "timezoneOffset" is sent as -330.
            val timeZoneOffset = timeZone.getOffset(Clock.getElapsedMillis()) / 60000
            val timeZoneId = timeZone.id

            jsonObject.put("timezoneOffset", timeZoneOffset * -1)
            jsonObject.put("timeZoneId", timeZoneId)
            if (timeZoneHolder.forced) {
                jsonObject.put("forceTimezone", true)
            }
        }

        return jsonObject
    }
}
