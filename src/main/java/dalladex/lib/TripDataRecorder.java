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

    public TripDataRecorder(Context context, TripStartParameters tripStartParameters, String tripId,
                            ResultCallback downstream) {
        super(context, downstream);
        this.tripStartParameters = tripStartParameters;
        this.tripId = tripId;
        this.name = "TripDataRecorder";
    }

    public String getTripId() {
        return tripId;
    }

    public ADASParameters getAdasParameters() {
        return tripStartParameters.getAdasParameters();
    }

    /** Stamps the event with this trip's id and stores it. */
    @Override
    public Event createEvent(Event.EventBuilder eb) {
        eb.tripId = tripId;
        return EventBus.post(context, eb);
    }

    /** A new event of this trip, to be filled by the caller and stored with addEvent. */
    public Event.EventBuilder createEvent(String name) {
        Event.EventBuilder eb = new Event.EventBuilder(context, name);
        eb.tripId = tripId;
        return eb;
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
}
