package dalladex.lib;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The running trip as the engines see it: its start parameters and id, the trip-level values the
 * engines put, and the place where they create their events (stored through EventBus).
 */
public class TripDataRecorder extends DataRecorder implements StatsCollector {
    public final TripStartParameters tripStartParameters;
    public final String tripId;
    /** Whether the vehicle is driven from the right; read again by the engines on every frame. */
    public final AtomicBoolean rightHandDrive = new AtomicBoolean(false);
    /** The road sign engine's trailing state, written per frame and read by the driver engines. */
    public volatile int trailingState;
    /** The camera mounting status (bad mounting by sensors, lane, face and pose), put into the trip's values. */
    public final MountingStatusReporter uploadQueue = new MountingStatusReporter(context, this);
    /** Captures and stores the trip's event images (ConfigRegistry, the trip image creator). */
    public ConfigRegistry tripImageCreator;

    public TripDataRecorder(Context context, TripStartParameters tripStartParameters, String tripId,
                            ResultCallback downstream) {
        super(context, downstream);
        this.tripStartParameters = tripStartParameters;
        this.tripId = tripId;
        this.name = "TripDataRecorder";
        this.vehicleDutyType = tripStartParameters == null || getAdasParameters() == null ? null : getAdasParameters().getVehicleDutyTypeString();
    }

    public String getTripId() {
        return tripId;
    }

    public ADASParameters getAdasParameters() {
        return tripStartParameters.getAdasParameters();
    }

    /** Stamps the event with this trip's id and type (trip, as the trip's upload reads its events) and stores it. */
    @Override
    public Event createEvent(Event.EventBuilder eb) {
        eb.tripId = tripId;
        eb.type = Event.TYPE_TRIP;
        return EventBus.post(context, eb);
    }

    /** A new event of this trip, to be filled by the caller and stored with addEvent. */
    public Event.EventBuilder createEvent(String name) {
        Event.EventBuilder eb = new Event.EventBuilder(context, name);
        eb.tripId = tripId;
        return eb;
    }

    /** Whether an event's violation gets media: its media flag, and media capture on for the trip. */
    public boolean shouldGenerateMedia(Event.EventBuilder eb, EventViolationConfig config) {
        return config.getViolationMediaFlag() && tripStartParameters.isShouldCaptureMedia();
    }

    /** The file type of an event's media: custom events' own, else the SDK event's. */
    public String getEventCategory(String eventName) {
        return eventName != null && eventName.startsWith("Custom") ? LMFileInfo.TYPE_CUSTOM_EVENT : LMFileInfo.TYPE_LM_EVENT;
    }

    public Event addEvent(Event.EventBuilder eb) {
        return createEvent(eb);
    }

    @Override
    public void onError(String errorType, Throwable throwable) {
        AppLogger.getInstance(context).log(name, errorType,
                throwable.getClass().getName() + ":" + throwable.getMessage(), 2);
        Event.EventBuilder b = new Event.EventBuilder(context, "EngineError");
        b.put("errorType", errorType);
        b.put("error", throwable.getClass().getName() + ":" + throwable.getMessage());
        createEvent(b);
    }

    @Override
    public void onStateChanged(int state) {
        EventBus.post(state);
    }

    @Override
    public void onPerformanceStats(EnginePerformanceStats perfStats) {
        putObject("engineStats." + perfStats.engineName, perfStats);
    }

    @Override
    public void putLong(String key, long value) {
        if (key != null) {
            pendingData.put(key, value);
            flushIfNeeded(false);
        }
    }

    @Override
    public void putFloat(String key, float value) {
        if (key != null) {
            pendingData.put(key, value);
            flushIfNeeded(false);
        }
    }

    @Override
    public void putObject(String key, org.json.JSONObject value) {
        putObject(key, (Object) value);
    }

    /** The speed unit the user chose in the settings ("mph" or "kmph"). */
    public String getSpeedUnit() {
        return SharedPrefUtil.getMetricsString(context);
    }

    /** Hands the status code to the app's listener, then stores the event. */
    public Event recordEventWithCode(int code, Event.EventBuilder eb) {
        EventBus.post(code);
        return createEvent(eb);
    }

    /** A camera serial that the cloud validated for the fleet (-9006). */
    public Event reportValidatedCamera(String cameraSerialId) {
        Event.EventBuilder eb = createEvent("CameraValidated");
        if (cameraSerialId != null) {
            eb.put("cameraSerialId", cameraSerialId);
        }
        return recordEventWithCode(LMConstants.EVENT_CAMERA_VALIDATED, eb);
    }

    /** A stop sign's classification, with the classes the engine found and the mode they give. */
    public Event reportStopSignClassified(String time, LMLocation location, int classA, int classB, int modeId) {
        Event.EventBuilder b = new Event.EventBuilder(context, "StopSignClassified");
        b.put("stopSignTime", time);
        b.put("classA", classA);
        b.put("classB", classB);
        b.put("modeId", modeId);
        if (location != null) {
            b.addLocation(b, b.location = location);
        }
        return createEvent(b);
    }

    /**
     * Marks the event as a violation of the given type: the type, its media settings and any
     * details go into the event, and the trip counts the violation.
     */
    public void addViolation(Event.EventBuilder event, String violationType, EventViolationConfig violationConfig,
                             String details) {
        event.isPublic = true;
        event.put("violationType", violationType);
        if (violationConfig != null) {
            event.set("violationConfig", violationConfig.toJson());
        }
        if (details != null && !details.isEmpty()) {
            event.put("violationDetails", details);
        }
        Object count = pendingData.get("violations." + violationType);
        putLong("violations." + violationType, count instanceof Long ? (Long) count + 1 : 1L);
    }

    /** A distraction violation from the driver engine, with its severity, pose and frame location. */
    public Event reportDistractedDriving(ModuleRunContext frame, DistractionEngine.DistractionResult result,
                                         com.fasterxml.jackson.databind.node.ObjectNode meta) {
        ViolationConfiguration.DistractedDriving config = getAdasParameters().getDistractedDrivingViolationConfig();
        Event.EventBuilder event = createEvent("Distracted-Driving");
        event.put("classType", Callback.DistractedDrivingEvent.class.getName());
        event.withSeverity(result.severity, config);
        event.withObject("pose", result.pose);
        event.withObject("calibratedPose", frame.settings.getCalibratedPose());
        event.put("distractionLevel", String.valueOf(result.distractedCode));
        event.addLocation(event, event.location = frame.frameSource.info.location);
        event.put("vehicleSpeed", frame.frameSource.info.location.speed);
        if (meta != null) {
            event.setAll(meta);
        }
        event.forceUpload = getAdasParameters().getForcePushViolationsToCloud() == 100;
        addViolation(event, "distractedDriving", config, "");
        return addEvent(event);
    }

    /** The driver's image for face recognition, with the face box (blob corners) and the pose when known. */
    public Event reportDriverImage(byte[] frame, FrameInfo info, int[] faceBox, PoseData.HeadPose pose) {
        Event.EventBuilder event = createEvent("DriverImage");
        if (faceBox != null) {
            event.withIntArray("piiSubFrame", faceBox, faceBox.length);
        }
        if (pose != null) {
            event.put("poseDetails", pose.toString());
        }
        if (tripImageCreator != null) {
            tripImageCreator.saveImage(event, "driver_image", frame, info);
        }
        return addEvent(event);
    }

    /** The face box as JSON, for an event's faceCoordinates. */
    public String formatFaceCoordinates(Object faceCoordinates) {
        return faceCoordinates == null ? null : Clock.jsonMapper.valueToTree(faceCoordinates).toString();
    }

    /** Whether the driver engines look for the face only in the driver's side of the frame. */
    public boolean isDriverFaceDetectionEnabled() {
        return tripStartParameters.getAssetConfiguration().enableDetectionOfDriverFaceBasedOnDriveSideZone;
    }

    /**
     * A speed sign the road engine read. The engine fills the frame's fields with sign data:
     * detectionCount the limit read, speed and score the allowed speed without and with the
     * allowance (km/h), brightness the km/h over that, isValid and hasDetection whether a
     * violation is possible, pixelValues the sign's bounds.
     */
    public Event reportSpeedSign(DetectionFrame sign) {
        Event.EventBuilder event = createEvent("Traffic-Speed-Sign");
        event.put("detectionTime", sign.sourceName);
        event.put("speedLimitReadByEngine", sign.detectionCount);
        event.put("allowedSpeed", sign.speed);
        event.put("maxAllowedSpeed", sign.score);
        event.put("speedOverAllowed", sign.brightness);
        event.put("speedingThreshold", sign.threshold);
        event.put("isSignValid", sign.isValid);
        event.put("violationPossible", sign.hasDetection);
        event.put("signCount", sign.frameId);
        event.put("signClass", sign.sequenceNumber);
        if (sign.pixelValues != null) {
            event.withIntArray("signBounds", sign.pixelValues, sign.pixelValues.length);
        }
        if (sign.frameInfo != null) {
            event.put("frameNum", sign.frameInfo.frameNum);
            event.addLocation(event, event.location = sign.frameInfo.location);
        }
        return addEvent(event);
    }

    /** A stop sign the road engine saw; speed is the vehicle's, in m/s. */
    public Event reportStopSign(String stopSignTime, byte[] frameBytes, FrameInfo frame, float speed, int[] bounds,
                                int[] histogram, boolean fromLocee) {
        Event.EventBuilder event = createEvent("Traffic-Stop-Sign");
        event.put("stopSignTime", stopSignTime);
        event.put("vehicleSpeed", speed);
        event.put("isLocee", fromLocee);
        if (bounds != null) {
            event.withIntArray("signBounds", bounds, bounds.length);
        }
        if (frame != null) {
            event.put("frameNum", frame.frameNum);
            event.addLocation(event, event.location = frame.location);
        }
        return addEvent(event);
    }

    /** A stop sign passed faster than allowed: the violation, with the speeds the engine measured. */
    public Event reportStopSignViolated(String stopSignTime, int allowedMaxSpeedKmh, float minSpeedMph,
                                        LMLocation location, int[] bounds, float allowedMaxSpeedConfig,
                                        float minSpeedKmh, String captureState) {
        ViolationConfiguration.StopSign config = getAdasParameters().getStopSignViolationConfig();
        Event.EventBuilder event = createEvent("Traffic-Stop-Sign-Violated");
        event.put("stopSignTime", stopSignTime);
        event.put("allowedMaximumSpeedKmh", allowedMaxSpeedKmh);
        event.put("allowedMaximumSpeed", allowedMaxSpeedConfig);
        event.put("minSpeedDuringStopMph", minSpeedMph);
        event.put("minSpeedDuringStopKmh", minSpeedKmh);
        if (captureState != null) {
            event.put("imageCaptureState", captureState);
        }
        if (bounds != null) {
            event.withIntArray("signBounds", bounds, bounds.length);
        }
        event.addLocation(event, event.location = location);
        event.forceUpload = getAdasParameters().getForcePushViolationsToCloud() == 100;
        addViolation(event, "stopSign", config, "");
        return addEvent(event);
    }

    /** The trip's helpers that the sign engines and the location engine reach through the trip. */
    public DelayedImageCaptureExecutor delayedImageCapture;
    public SpeedSignViolationChecker violationChecker;
    /** The location engine's tile manager, whose overrides suppress matched signs. */
    public LoceeTileManager speedSignFilter;
    public LocationTracker speedTracker;
    /** The latest speed sign events of the road engine (front) and the location engine (rear). */
    public volatile Event frontSpeedSignEvent, rearSpeedSignEvent, firstStopSignEvent;
    public volatile long lastDetectionTime;
    /** Whether the road engine's latest frame was too dark for a sign image. */
    public volatile boolean darkFrame;
    public String vehicleDutyType;

    public AssetConfiguration.Configuration getAssetConfiguration() {
        return tripStartParameters.getAssetConfiguration();
    }

    /** Whether a sign's limit is one the trip enforces: above the minimum posted speed. */
    public boolean shouldSampleSpeed(float speedLimit) {
        return speedLimit > getAdasParameters().getSpeedingViolationConfig().getMinimumPostedSpeedEnforced();
    }

    /**
     * Whether the vehicle (m/s) goes faster than the sign's shown limit by more than the scene speed
     * differential, so the sign is taken for another road's.
     */
    public boolean isSpeedOverThreshold(int signLimit, float speed) {
        float limitMph = SharedPrefUtil.getIntOrDefault(context, "metrics", 1) == 1 ? signLimit : signLimit / 1.609f;
        return speed * 2.237f - limitMph > getAssetConfiguration().sceneSpeedEstimationSpeedDifferentialInMph;
    }

    /** Whether 11 s, the time a sign image stays pending, have passed since the last sign. */
    public boolean isDetectionCooldownElapsed() {
        return Clock.getElapsedMillis() - lastDetectionTime > 11000L;
    }

    public boolean canUploadEventMedia(boolean violationMediaFlag) {
        return violationMediaFlag && tripStartParameters.isShouldCaptureMedia();
    }

    /** Counts the location engine's speed sign events by value, and the suppressed ones. */
    public void incrementCurrentEvents(int signValue) {
        countUp("locee.speedSignEvents." + signValue);
    }

    public void incrementSuppressed() {
        countUp("locee.suppressedSpeedSigns");
    }

    private void countUp(String key) {
        Object count = pendingData.get(key);
        putLong(key, count instanceof Long ? (Long) count + 1 : 1L);
    }

    /** A matched sign that an active override suppressed, reported in place of its sign event. */
    public Event recordLoceeSuppressedSpeedSignEvent(SpeedSignContext sign, double matchDistance, TimedOverride override) {
        Event.EventBuilder eb = createEvent("LOCEE-Suppressed-Speed-Sign");
        eb.put("speedLimitReadByEngine", sign.speedLimit);
        eb.put("clusterId", sign.cluster.clusterId);
        eb.put("matchDistance", matchDistance);
        eb.put("overrideId", override.override.overrideId);
        eb.put("overrideType", override.override.overrideType);
        eb.addLocation(eb, eb.location = sign.location);
        return addEvent(eb);
    }

    /** Adds to the event an image file, not ready yet, that the delayed capture writes later. */
    public void attachImageFile(Event.EventBuilder eb, FrameInfo frameInfo, String fileName, String category) {
        LMFileInfo info = new LMFileInfo.Builder(context).setFileDetails(fileName, null, "image/jpeg", category)
                .setTripId(tripId, eb.index, "mediaFiles").build();
        eb.addMediaFile(info, null);
        AppDatabase.getFileDao(context).insertFileInfoInTransaction(info);
    }

    /** Ends the pending speed sign image; returns its capture state. */
    public String stopDelayedImageCapture(boolean isViolation) {
        return delayedImageCapture == null ? null : delayedImageCapture.captureSpeedSignImage(isViolation);
    }

    /** Ends the pending stop sign image; returns its capture state. */
    public String getDelayedCaptureStatus(boolean isViolation) {
        return delayedImageCapture == null ? null : delayedImageCapture.captureStopSignImage(isViolation);
    }

    /** Keeps the pending stop sign image for the second check: its 18 s window starts again. */
    public void prepareStopSignCapture() {
        if (delayedImageCapture != null) {
            delayedImageCapture.stopSignState.timestamp = Clock.getElapsedMillis();
        }
    }

    /** Captures the violation's image, when its config and the trip allow media. */
    public void captureMedia(Event.EventBuilder eb, String fileTag, EventViolationConfig config, String violationName) {
        // A camera whose frames are not on this phone has no image creator: the sensor file instead.
        if (tripImageCreator == null) {
            captureSensorData(eb, fileTag);
            return;
        }
        tripImageCreator.addImage(eb, fileTag, config, violationName);
    }

    /** Lane calibration progress in percent, for the app's listener. */
    public Event reportLaneCalibrationProgress(int percent) {
        Event.EventBuilder eb = createEvent("TG-Calibration-Progress");
        eb.put("classType", Callback.TGCalibrationProgressEvent.class.getName());
        eb.put("percent", percent);
        eb.isPublic = true;
        return addEvent(eb);
    }

    /** The lanes the engine froze, with the frame they were drawn on; the first one tells the app calibration is done. */
    public Event reportTgLaneCalibration(byte[] frameBytes, FrameInfo frameInfo, String time, int discontinuity, int[] lanes,
                                         int[] highspeedLanes, int laneWidth, LMLocation location, boolean first,
                                         boolean fromPreviousCalibration, boolean highspeedLaneSet,
                                         java.util.function.Predicate<int[]> fixedLanesChanged, boolean highSpeedLanesReceived) {
        Event.EventBuilder eb = createEvent("TG-Calibration-Done").withFrameTimeStamp(time);
        eb.put("classType", Callback.TGCalibrationDoneEvent.class.getName());
        eb.put("default", fromPreviousCalibration);
        eb.isPublic = first;
        eb.withIntArray("laneInfo", lanes, 4).withIntArray("highspeedLaneInfo", highspeedLanes, 4);
        eb.put("laneWidth", laneWidth);
        eb.put("frameDiscontinuity", discontinuity);
        eb.put("isHighspeedLaneSet", highspeedLaneSet);
        eb.put("highSpeedLanesReceived", highSpeedLanesReceived);
        eb.put("fixedLaneInfoChanged", fixedLanesChanged.test(lanes));
        eb.addLocation(eb, eb.location = location);
        if (tripImageCreator != null && frameBytes != null) {
            tripImageCreator.saveImage(eb, "lane_calibration", frameBytes, frameInfo);
        }
        return addEvent(eb);
    }

    /** Stored high-speed lanes that no longer match the detected ones: the camera was moved. */
    public Event reportMountingChange(int[] lanes, int[] highspeedLanes, int laneWidth, LMLocation location) {
        return reportLanes("LaneMountingChanged", lanes, "highspeedLaneInfo", highspeedLanes, laneWidth, location);
    }

    /** Detected lanes that differ from the fixed lane info set for the device. */
    public Event reportFixedLaneMismatch(int[] lanes, int[] fixedLanes, int laneWidth, LMLocation location) {
        return reportLanes("FixedLaneInfoMismatch", lanes, "fixedLaneInfo", fixedLanes, laneWidth, location);
    }

    private Event reportLanes(String name, int[] lanes, String otherKey, int[] other, int laneWidth, LMLocation location) {
        Event.EventBuilder eb = createEvent(name).withIntArray("laneInfo", lanes, 4).withIntArray(otherKey, other, other.length);
        eb.put("laneWidth", laneWidth);
        eb.addLocation(eb, eb.location = location);
        return addEvent(eb);
    }

    public Event reportLaneDrift(String time, LMLocation location, float speed, int driftValue) {
        return reportLaneViolation("Lane-Drift", Callback.LaneDriftEvent.class, "laneDrift",
                getAdasParameters().getLaneDriftViolationConfig(), time, location, speed, driftValue);
    }

    public Event reportLaneDeparture(String time, LMLocation location, float speed, int departureSide) {
        return reportLaneViolation("Lane-Departure", Callback.LaneDepartureEvent.class, "laneDeparture",
                getAdasParameters().getLaneDepartureViolationConfig(), time, location, speed, departureSide);
    }

    private Event reportLaneViolation(String name, Class<?> classType, String violationType, EventViolationConfig config,
                                      String time, LMLocation location, float speed, int value) {
        Event.EventBuilder eb = createEvent(name).withFrameTimeStamp(time);
        eb.put("classType", classType.getName());
        eb.put("vehicleSpeed", speed);
        eb.put(violationType + "Value", value);
        eb.addLocation(eb, eb.location = location);
        eb.forceUpload = getAdasParameters().getForcePushViolationsToCloud() == 100;
        addViolation(eb, violationType, config, "");
        return addEvent(eb);
    }

    /** The trip's latest location, put into the trip's values. */
    public void updateTripStatus(LMLocation loc) {
        putDouble("tripStatus.latitude", loc.latitude);
        putDouble("tripStatus.longitude", loc.longitude);
        putLong("tripStatus.locationTimestamp", loc.timestamp);
    }

    /** The trip's record, its sensor packet ring, DVR audio source and runner, for the recorders. */
    public Trip trip;
    public SensorPacketWriter sensorBuffer;
    public DVRAudioInterface audioSource;
    public TripListener listener;

    /** Whoever runs the trip: asked to restart it (storage full) or the app (recorders keep failing). */
    public interface TripListener {
        void restartTrip();

        void rebootApp();
    }

    public AudioRecorder getAudioRecorder(VideoRecorder.EventSink errorReporter) {
        return audioSource == null ? null : audioSource.getAudioRecorder(errorReporter);
    }

    /** The recorder's frame rate (fps) for a camera type: the driver stream's own, else the road's. */
    public int getRecorderFrameRate(String cameraType) {
        return "driver".equals(cameraType) ? trip.recorderFrameRateSecondary : trip.recorderFrameRate;
    }

    /** The trip's recording bitrate (bps): its DVR resolution and frame rate at the default quality. */
    public int getRecordingBitrate() {
        return DeviceUtil.computeBitrate(trip.dvrResolutionIdPrimary, 10, trip.recorderFrameRate);
    }

    /**
     * The media type of an event's video: "road" with one camera; else, as recorded, the layout the
     * trip's collage mode writes for combined types, or the type asked for.
     */
    public String getMediaTypeForEvent(String mediaType, int resolutionId, boolean asRecorded) {
        if (trip.sourceCount < 2) return "road";
        if (!asRecorded || "road".equals(mediaType) || "driver".equals(mediaType)) return mediaType;
        return trip.collageMode == Trip.TRIP_COLLAGE_MODE_SEPARATE ? "separate"
                : trip.collageMode == Trip.TRIP_COLLAGE_MODE_PIP ? "pictureInPicture" : "sideBySide";
    }

    /** Set once a sensor malfunction event went out, asking for a restart; no second one is sent meanwhile. */
    public volatile boolean pendingRestart;
    /** The trip's sensor packet writer (SensorProcessingThread); captureSensorData stores its recent packets. */
    public SensorPacketWriter sensorWriter;

    /** A harsh braking or acceleration from the sensor thread, as a violation of its type with its media. */
    public Event reportViolation(String name, LMLocation location, boolean enoughLowSpeedCond, int eventSeverity,
                                 int accuracy, int severity, int resultFlag, float threshold) {
        Event.EventBuilder eb = sensorEvent(name, location, eventSeverity, accuracy, severity, resultFlag, threshold);
        eb.put("enoughLowSpeedCond", enoughLowSpeedCond);
        EventViolationConfig config = name.equals("Harsh-Braking") ? getAdasParameters().getHardBrakingViolationConfig()
                : getAdasParameters().getHarshAccelerationViolationConfig();
        addViolation(eb, name, config, "");
        captureMedia(eb, name, config, name);
        return addEvent(eb);
    }

    /** A sensor detection (speed bump, cornering, anomaly, idling); the app hears of it as a SensorDetectionEvent. */
    public Event reportEvent(String name, LMLocation location, int severity, int accuracy, int change, int direction,
                             float threshold) {
        return addEvent(sensorEvent(name, location, severity, accuracy, change, direction, threshold));
    }

    private Event.EventBuilder sensorEvent(String name, LMLocation location, int severity, int accuracy, int change,
                                           int direction, float threshold) {
        Event.EventBuilder eb = createEvent(name);
        eb.isPublic = true;
        eb.put("classType", Callback.SensorDetectionEvent.class.getName());
        eb.put("type", name);
        eb.put("severity", severity);
        eb.put("accuracy", accuracy);
        eb.put("speedChange", change);
        eb.put("direction", direction);
        eb.put("threshold", threshold);
        eb.addLocation(eb, eb.location = location);
        return eb;
    }

    /** The device is mounted wrongly (rotated by 180 degrees, or otherwise off): the app's status code, then the event. */
    public Event reportInvalidMounting(float dotProduct, boolean rotated180) {
        Event.EventBuilder eb = createEvent("InvalidMounting");
        eb.put("dotProduct", dotProduct);
        eb.put("rotated180", rotated180);
        return recordEventWithCode(rotated180 ? LMConstants.EVENT_INVALID_MOUNTING_ROTATE_180
                : LMConstants.EVENT_INVALID_MOUNTING, eb);
    }

    /** Puts the trip's last count locations up to the given one (oldest first) into the event as pastLocations. */
    public void attachPastLocations(Event.EventBuilder eb, LMLocation location, int count) {
        if (speedTracker == null) {
            return;
        }
        com.fasterxml.jackson.databind.node.ArrayNode past = eb.putArray("pastLocations");
        synchronized (speedTracker.lock) {
            java.util.List<LMLocation> history = speedTracker.locationHistory;
            for (LMLocation l : history.subList(Math.max(0, history.size() - count), history.size())) {
                if (location == null || l.timestamp <= location.timestamp) {
                    eb.addLocation(past.addObject(), l);
                }
            }
        }
    }

    /**
     * Stores the recent sensor packets (the writer's ring, oldest first) as the event's accelerometer file, for an
     * event that gets no media of its own.
     */
    public void captureSensorData(Event.EventBuilder eb, String fileTag) {
        SensorPacketWriter writer = sensorWriter;
        if (writer == null) {
            return;
        }
        String name = "eventAcc_" + fileTag + "_" + tripId + "_" + Clock.getElapsedMillis() + "_v5.bin";
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(Clock.getDalladexDir(context), name))) {
            synchronized (writer.lock) {
                out.write(writer.ringBuffer, writer.ringWritePos, writer.ringBuffer.length - writer.ringWritePos);
                out.write(writer.ringBuffer, 0, writer.ringWritePos);
            }
        } catch (java.io.IOException e) {
            onError("captureSensorData", e);
            return;
        }
        ProcessingHelper.addAccFile(context, name, tripId, false);
        eb.put("accFileName", name);
    }
}
