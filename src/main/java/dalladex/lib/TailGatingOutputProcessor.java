/*
 * Turns the detection engine's per-frame tailgating (TG) and forward-collision (FCW) output into
 * recorded events, audio beep alerts and changes to the engine's live thresholds. The constructor
 * reads the ADAS configuration once into default thresholds, enable flags, minimum speeds in m/s
 * and a linear mapping from TTC to beep speed. processOutput is then called once per frame: it
 * stores the TTC in a ring history, tracks when the current vehicle was first seen, and emits
 * pruned, warning or violation events, each gated by speed and by its own minimum gap in time.
 * State carries from one call to the next through the last-event timestamps, the ring head and the
 * previous vehicle-detected flag.
 */
package dalladex.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;

/**
 * Processes the output of the TG engine and sends events for FCW and TG
 */
public class TailGatingOutputProcessor {

    private static final String TAG = "TGOutputProcessor";

    /**
     * Read once in the constructor, so configuration changes made later have no effect on this
     * instance.
     */
    public final boolean tgEnabled, fcwEnabled;
    /**
     * Converted from mph with MathUtils.mphToMs so they can be compared directly with
     * frame.info.location.speed; an event fires only when the speed is strictly above the minimum.
     */
    public final float fcwMinSpeedMps, tgMinSpeedMps;
    /**
     * Slope and intercept of the line the constructor builds so that processOutput can turn a TTC
     * into a beep speed; see the worked example there.
     */
    public final float fcwBeepSlope, fcwBeepIntercept;

    /**
     * Filled by initThresholds; the two warning entries are derived from the configured harsh
     * values rather than read from the configuration.
     */
    public final float[] thresholds = new float[5]; //[fcwWarn, fcwHarsh, tgTtc, tgDurWarn, tgDurHarsh]
    /**
     * Holds the reference to the caller's array from the latest processOutput call; the halving at
     * the end of processOutput writes into that same array.
     */
    public float[] currentThresholds;

    public final ADASParameters adasParameters;

    /**
     * Per-frame result from the engine. tgEventType and fcwEventType produce events only when they
     * are 1 or 2. blobDetails must hold at least four elements whenever an event is built, because
     * copyBlobDetails reads indexes 0 to 3.
     */
    public static class DetectionOutput {
        public boolean vehicleDetected;
        public int[] blobDetails;
        public float currentTtc;
        public float vehicleDistance;
        public float speedAtSeverity;
        public float depthThresholdWithinEngine;
        public int tgEventType;
        public float tgMeanTtcSeverity;
        public int fcwEventType;
        public float fcwTtcSeverity;

        @Override
        public String
        toString() {
            return "Output{" +
                    "isVehicleDetected=" + vehicleDetected +
                    ", vehicleTrackingDuration=" + 0 +
                    ", blobDetails=" + Arrays.toString(blobDetails) +
                    ", currentTtc=" + currentTtc +
                    ", vehicleDistance=" + vehicleDistance +
                    ", speedAtSeverity=" + speedAtSeverity +
                    ", depthThresholdWithinEngine=" + depthThresholdWithinEngine +
                    ", tgEventType=" + tgEventType +
                    ", tgMeanTtcSeverity=" + tgMeanTtcSeverity +
                    ", fcwEventType=" + fcwEventType +
                    ", fcwTtcSeverity=" + fcwTtcSeverity +
                    '}';
        }
    }

    public final TripDataRecorder eventReporter;

    /**
     * Times of the last emitted event of each kind, compared with frame.info.processTimestamp for
     * rate limiting. They start at 0, so the first event of each kind passes as long as
     * processTimestamp is at least the gap.
     */
    public long lastFcwWarningTime;
    public long lastTgWarningTime;
    /**
     * processTimestamp of the first frame in the current run of vehicle detections, or 0 when no
     * vehicle is detected; events subtract it to get durationOfVehicleTracking.
     */
    public long lastVehicleTimestamp;

    public long lastFcwViolationTime;
    public long lastTgViolationTime;

    public long lastTgPrunedTime;
    public long lastFcwPrunedTime;

    /**
     * Lower and upper bounds of the beep speed; the constructor also uses them as the two ends of
     * the TTC-to-beep line.
     */
    private static final float FCW_TRANSITION_START = 0.5f;
    private static final float FCW_TRANSITION_END = 2f;

    /**
     * Warning duration as a fraction of the harsh duration: a harsh duration of 5 gives a warning
     * duration of 3.5.
     */
    private static final float TG_FCW_DUR_RATIO = 0.7f;

    /**
     * Detection flag from the previous frame; processOutput uses it to spot the frame where a
     * vehicle first appears and the frame where it is lost.
     */
    public boolean wasVehicleDetected;

    public AppLogger logger;

    /**
     * Cleared at the start of each processOutput call and set only when a violation event is
     * emitted on that frame; at the end of the call they decide whether to halve the matching
     * threshold.
     */
    public boolean tgViolationSent = false;
    public boolean fcwViolationSent = false;

    /**
     * Minimum gap between two warnings or two violations of the same kind; pruned events use the
     * shorter gap below.
     */
    private static final long EVENT_TIME_THRESHOLD = 10 * 1000; //10 sec
    private static final long EVENT_TIME_THRESHOLD_PRUNE = 3 * 1000; //3 sec

    /**
     * Number of history slots; the write index wraps modulo this value.
     */
    private static final int MAX_TTCH_QUEUE_SIZE = 20;
    /**
     * processOutput overwrites entries in place at head and never adds any, so entries must
     * already hold at least MAX_TTCH_QUEUE_SIZE items.
     */
    public final RingBuffer ttcHistory = new RingBuffer();

    public TailGatingOutputProcessor(Context context, StreamParam streamParam,
                              TripDataRecorder eventReporter, ADASParameters adasParameters) {
        final Handler handler = new Handler(Looper.getMainLooper());
        logger = AppLogger.getInstance(context);

        this.eventReporter = eventReporter;
        this.adasParameters = adasParameters;
        // Has to run before the beep mapping below, which reads thresholds[0].
        initThresholds();

        fcwEnabled = adasParameters.getForwardCollisionWarningViolationConfig().isEnabled();
        tgEnabled = adasParameters.getTailGatingViolationConfig().isEnabled();

        fcwMinSpeedMps = MathUtils.mphToMs(
                adasParameters.getForwardCollisionWarningViolationConfig()
                        .getTriggerMinimumSpeed()
        );

        tgMinSpeedMps = MathUtils.mphToMs(
                adasParameters.getTailGatingViolationConfig()
                        .getTriggerMinimumSpeed()
        );

        // Worked example: a configured FCW TTC of 2.0 gives fcwWarn 2.4, slope (0.2 - 2.4) / 1.5 =
        // -1.467 and intercept 2.4 + 0.733 = 3.133. The line maps a TTC of 2.4 to a beep speed of
        // 0.5 and a TTC of 0.2 to 2.0, so a shorter TTC gives faster beeps. The slope is 0 only
        // when fcwWarn is exactly 0.2.
        final float fcwWarn = thresholds[0];

        // linear mapping from the current TTC to the beep rate
        fcwBeepSlope = (0.2f - fcwWarn) / (FCW_TRANSITION_END - FCW_TRANSITION_START);
        fcwBeepIntercept = fcwWarn - (FCW_TRANSITION_START * fcwBeepSlope);

        logger.info(TAG, "settings for TG and FCW", "isFCWEnabled: " + fcwEnabled
                + ", isTGEnabled: " + tgEnabled
                + ", triggerMinimumSpeedFCWInMps: " + fcwMinSpeedMps
                + ", triggerMinimumSpeedTGInMps: " + tgMinSpeedMps
                + ", fcwBeepAlertSlope: " + fcwBeepSlope
                + ", fcwBeepAlertIntercept : " + fcwBeepIntercept
                + ", warning threshold: " + thresholds[0]);
    }

    public void setThresholds(float[] thresholdsNative) {
        ArrayUtils.copyFloats(thresholds, thresholdsNative);
    }

    /**
     * Loads the default thresholds from the ADAS configuration.
     */
    public final void initThresholds() {
        // Each harsh value is set before the warning value derived from it. Example: an FCW TTC
        // threshold of 2.0 gives fcwWarn 2.4, so the FCW warning starts at a larger TTC, earlier
        // than the harsh event.
        thresholds[1] = this.adasParameters.getForwardCollisionWarningViolationConfig().getTtcThreshold(); //fcwHarsh
        thresholds[0] = thresholds[1] * 1.2f; //fcwWarn
        thresholds[2] = this.adasParameters.getTailGatingViolationConfig().getTtcThreshold(); //tgHarsh
        thresholds[4] = this.adasParameters.getTailGatingViolationConfig().getDurationThreshold(); //tgDurHarsh
        thresholds[3] = thresholds[4] * TG_FCW_DUR_RATIO; //tgDurWarn
    }

    // Process frame output
    public void processOutput(RawFrame frame, DetectionOutput output, float[] currentThresholds,
                       boolean isPlayback) {

        // Cleared on every call, so the threshold halving at the end reacts only to violations
        // emitted on this frame.
        tgViolationSent = false;
        fcwViolationSent = false;

        //add the entry to the TTC history
        RingBuffer.Entry ttcEntry = ttcHistory.entries.get(ttcHistory.head);
        // The history stores frameTimeInMillis, while every gate and duration below uses
        // processTimestamp.
        ttcEntry.timestamp = frame.info.frameTimeInMillis();
        ttcEntry.value = output.currentTtc;
        // Advances the write index and wraps it, for example from 19 back to 0, so the oldest of
        // the 20 entries is overwritten next.
        ttcHistory.head = (ttcHistory.head + 1) % MAX_TTCH_QUEUE_SIZE;

        // Records the first frame of a detection run; later frames of the same run keep this start
        // time.
        if (output.vehicleDetected && !wasVehicleDetected) {
            lastVehicleTimestamp = frame.info.processTimestamp;
        }
        if (!output.vehicleDetected) {
            // Clearing this marks that no vehicle is detected, which the check below relies on.
            lastVehicleTimestamp = 0;
        }

        // Stores a reference to the caller's array; the halving below changes the caller's values
        // directly.
        this.currentThresholds = currentThresholds;

        // event types: 1 = warning, 2 = violation
        //if TG or FCW event, record some lastVehicleTimestamp value
        final boolean tgOccurred = output.tgEventType == 1
                || output.tgEventType == 2;
        final boolean fcwDetected = output.fcwEventType == 1
                || output.fcwEventType == 2;
        // An event can arrive on a frame where vehicleDetected is false, leaving no start time;
        // DeviceUtil.getElapsedMillis() then supplies one so the duration is not measured from 0.
        if (tgOccurred || fcwDetected) {
            if (lastVehicleTimestamp == 0) {
                lastVehicleTimestamp = DeviceUtil.getElapsedMillis();
            }
        }

        // TG events need the flag enabled and a speed strictly above tgMinSpeedMps. Below 13.0,
        // and outside playback, both warning and violation types go to the pruned path; in
        // playback the speed check is skipped and the switch always runs. Example with a minimum
        // of 8: a speed of 10 is pruned and 15 reaches the switch.
        if (tgOccurred && tgEnabled) {
            //tailgating event
            if (frame.info.location.speed > tgMinSpeedMps) {
                //prune a tailgating event at low speed
                if (frame.info.location.speed < 13.0f &&
                        !isPlayback) {
                    // Pruned TG events are at least 3000 ms apart: after one at processTimestamp
                    // 10000, the next can be emitted at 13000 or later.
                    if (frame.info.processTimestamp - lastTgPrunedTime >= EVENT_TIME_THRESHOLD_PRUNE) {
                        final long durationOfVehicleTracking = frame.info.processTimestamp - lastVehicleTimestamp;
                        // blobDetail is built with copyBlobDetails, so a null or too-short
                        // blobDetails array throws here.
                        ObjectNode metadata = DeviceUtil.jsonMapper.createObjectNode()
                                .put("vehicleSpeed", frame.info.location.speed)
                                .put("ttcThreshold", this.currentThresholds[2])
                                .put("tgDurationThreshold", this.currentThresholds[4])
                                .put("SpeedAtSeverity", output.speedAtSeverity)
                                .put("vehicleDistance", output.vehicleDistance)
                                .put("depthThresholdWithinEngine", output.depthThresholdWithinEngine)
                                .put("durationOfVehicleTracking", durationOfVehicleTracking)
                                .put("currentTtc", output.currentTtc)
                                .put("blobDetail", Arrays.toString(copyBlobDetails(output.blobDetails)));

                        String timestamp = TimestampFormatter.formatIso(frame.info.processTimestamp);
                        LMLocation location = frame.info.location;
                        float severity = output.tgMeanTtcSeverity;
                        // Pruned events get severity with a null configuration, are not marked
                        // public, capture no media and never set tgViolationSent, so they never
                        // halve a threshold.
                        Event.EventBuilder event = eventReporter.createEvent("TAIL_GATING_PRUNED");
                        Event.EventBuilder timedEvent = event.withFrameTimeStamp(timestamp);
                        timedEvent.location = location;
                        timedEvent.addLocation(timedEvent, location);
                        ObjectNode eventData = timedEvent.withSeverity(severity, null);
                        eventData.setAll(metadata);
                        eventData.put("tailgatingMetricValue", severity);
                        String vehicleDutyType = eventReporter.vehicleDutyType;
                        if (vehicleDutyType != null) {
                            eventData.put("vehicleDutyType", vehicleDutyType);
                        }
                        String lastSpeedInstances = eventReporter.speedTracker.speedHistoryToString();
                        if (lastSpeedInstances != null) {
                            eventData.put("lastSpeedInstances", lastSpeedInstances);
                        }
                        eventReporter.addEvent(event);
                        // Updated only when an event is actually emitted, so the 3 s gap counts
                        // from the last emitted pruned event.
                        lastTgPrunedTime = frame.info.processTimestamp;
                        logger.log(TAG,
                                "pruneTailGating", ", Output values: " + output
                                        + ", (pastTimeInstancesInMillis, pastTtcInstances): "
                                        + ttcHistory.dump()
                                        + ", current threshold: "
                                        + Arrays.toString(currentThresholds)
                                        + ", durationOfVehicleTracking: "
                                        + durationOfVehicleTracking,
                                Log.VERBOSE
                        );
                    }
                } else {
                    // Types 2 and 1 have separate timestamps, so a warning and a violation can
                    // each be emitted within 10 s of the other.
                    switch (output.tgEventType) {
                        case 2:
                            //send violation
                            if (frame.info.processTimestamp - lastTgViolationTime >= EVENT_TIME_THRESHOLD) {
                                final long durationOfVehicleTracking = frame.info.processTimestamp - lastVehicleTimestamp;
                                ObjectNode metadata = DeviceUtil.jsonMapper.createObjectNode()
                                        .put("vehicleSpeed", frame.info.location.speed)
                                        .put("ttcThreshold", this.currentThresholds[2])
                                        .put("tgDurationThreshold", this.currentThresholds[4])
						                        //tgHarsh & durHarsh
                                        .put("SpeedAtSeverity", output.speedAtSeverity)
                                        .put("vehicleDistance", output.vehicleDistance)
                                        .put("depthThresholdWithinEngine", output.depthThresholdWithinEngine)
                                        .put("durationOfVehicleTracking", durationOfVehicleTracking)
                                        .put("currentTtc", output.currentTtc)
                                        .put("blobDetail", Arrays.toString(copyBlobDetails(output.blobDetails)));

                                String timestamp = TimestampFormatter.formatIso(frame.info.processTimestamp);
                                LMLocation location = frame.info.location;
                                float severity = output.tgMeanTtcSeverity;
                                ViolationConfiguration.TailGating tailGatingConfig = eventReporter.getAdasParameters()
                                        .getTailGatingViolationConfig();
                                Event.EventBuilder event = eventReporter.createEvent("Tail-Gating-Detected").withFrameTimeStamp(timestamp);
                                event.isPublic = true;
                                event.put("classType", Callback.TailGatingDetectedEvent.class.getName());
                                event.location = location;
                                event.addLocation(event, location);
                                // Unlike the pruned path, severity here is computed with the TG
                                // configuration.
                                Event.EventBuilder eventData = event.withSeverity(severity, tailGatingConfig);
                                eventData.setAll(metadata);
                                eventData.put("tailgatingMetricValue", severity);
                                // metrics and sign are added only to violation events, not to
                                // warnings or pruned events.
                                eventData.put("metrics", SharedPrefUtil.getMetrics(eventReporter.context));
                                eventData.put("sign", SharedPrefUtil.getSign(eventReporter.context));
                                String vehicleDutyType = eventReporter.vehicleDutyType;
                                if (vehicleDutyType != null) {
                                    eventData.put("vehicleDutyType", vehicleDutyType);
                                }
                                String lastSpeedInstances = eventReporter.speedTracker.speedHistoryToString();
                                if (lastSpeedInstances != null) {
                                    eventData.put("lastSpeedInstances", lastSpeedInstances);
                                }
                                eventData.put("triggerMinimumSpeedTailgatingMph", tailGatingConfig.getTriggerMinimumSpeed());
                                // Forced upload only when the setting equals exactly 100; 99
                                // leaves forceUpload false.
                                eventData.forceUpload = eventReporter.getAdasParameters().getForcePushViolationsToCloud() == 100;
                                // Media capture is requested before the event is added to the
                                // recorder.
                                eventReporter.captureMedia(eventData, "tail_gating", tailGatingConfig, "");
                                eventReporter.addEvent(eventData);
                                // Makes the end of this call halve currentThresholds[2] if the
                                // vehicle is still detected.
                                tgViolationSent = true;
                                lastTgViolationTime = frame.info.processTimestamp;
                                logger.log(TAG,
                                        "sendTGViolation", "Output values " + output
                                                + ", (pastTimeInstancesInMillis, pastTtcInstances): "
                                                +ttcHistory.dump()
                                                + ", current threshold: "
                                                + Arrays.toString(currentThresholds)
                                                + ", durationOfVehicleTracking: "
                                                + durationOfVehicleTracking,
                                        Log.VERBOSE

                                );
                            }
                            break;
                        case 1:
                            // Same inclusive 10 s gap as the violation, but tracked with
                            // lastTgWarningTime.
                            if (frame.info.processTimestamp - lastTgWarningTime >= EVENT_TIME_THRESHOLD) {
                                final long durationOfVehicleTracking = frame.info.processTimestamp - lastVehicleTimestamp;
                                // Warning metadata reports the warning duration threshold,
                                // currentThresholds[3], where the violation reports the harsh one,
                                // currentThresholds[4].
                                ObjectNode metadata = DeviceUtil.jsonMapper.createObjectNode()
                                        .put("vehicleSpeed", frame.info.location.speed)
                                        .put("ttcThreshold", this.currentThresholds[2])
                                        .put("tgDurationWarningThreshold", this.currentThresholds[3])
                                        .put("SpeedAtSeverity", output.speedAtSeverity)
                                        .put("vehicleDistance", output.vehicleDistance)
                                        .put("depthThresholdWithinEngine", output.depthThresholdWithinEngine)
                                        .put("durationOfVehicleTracking", durationOfVehicleTracking)
                                        .put("currentTtc", output.currentTtc)
                                        .put("blobDetail", Arrays.toString(copyBlobDetails(output.blobDetails)));

                                String timestamp = TimestampFormatter.formatIso(frame.info.processTimestamp);
                                LMLocation location = frame.info.location;
                                float severity = output.tgMeanTtcSeverity;
                                ViolationConfiguration.TailGating tailGatingConfig = eventReporter.getAdasParameters()
                                        .getTailGatingViolationConfig();
                                Event.EventBuilder event = eventReporter.createEvent("Tail-Gating-Warning");
                                Event.EventBuilder timedEvent = event.withFrameTimeStamp(timestamp);
                                timedEvent.isPublic = true;
                                timedEvent.put("classType", Callback.TailGatingWarningEvent.class.getName());
                                timedEvent.location = location;
                                timedEvent.addLocation(timedEvent, location);
                                ObjectNode eventData = timedEvent.withSeverity(severity, tailGatingConfig);
                                eventData.setAll(metadata);
                                eventData.put("tailgatingMetricValue", severity);
                                String vehicleDutyType = eventReporter.vehicleDutyType;
                                if (vehicleDutyType != null) {
                                    eventData.put("vehicleDutyType", vehicleDutyType);
                                }
                                String lastSpeedInstances = eventReporter.speedTracker.speedHistoryToString();
                                if (lastSpeedInstances != null) {
                                    eventData.put("lastSpeedInstances", lastSpeedInstances);
                                }
                                eventData.put("triggerMinimumSpeedTailgatingMph",
                                        tailGatingConfig.getTriggerMinimumSpeed());
                                // A warning captures media only when the configuration asks for
                                // it, and it never sets forceUpload or tgViolationSent.
                                if (tailGatingConfig.isCaptureImageForTailGatingWarning()) {
                                    eventReporter.captureMedia(event, "tail_gating_warning", tailGatingConfig, "");
                                }
                                eventReporter.addEvent(event);
                                lastTgWarningTime = frame.info.processTimestamp;
                                logger.log(TAG,
                                        "sendTGWarning", "Output values " + output + ","
                                                + " (pastTimeInstancesInMillis, pastTtcInstances): "
                                                + ttcHistory.dump()
                                                + ", current threshold: "
                                                + Arrays.toString(currentThresholds)
                                                + ", durationOfVehicleTracking: "
                                                + durationOfVehicleTracking,
                                        Log.VERBOSE
                                );
                            }
                            break;
                    }
                }
            }
        }

        // FCW events need the flag enabled and a speed strictly above fcwMinSpeedMps; the beep
        // check below sits inside the same speed gate.
        if (fcwEnabled && fcwDetected) {
            //forward collision event
            if (frame.info.location.speed > fcwMinSpeedMps) {
                // Unlike TG, only a type 2 FCW event can be pruned at low speed; type 1 only
                // writes a log line and records no event.
                switch (output.fcwEventType) {
                    case 2:
                        //prune a FCW event at low speed
                        if (frame.info.location.speed < 13.0f &&
                                !isPlayback) {
                            final long currentTime = frame.info.processTimestamp;
                            // Pruned FCW events use the same 3000 ms gap as pruned TG events, with
                            // their own timestamp.
                            if (currentTime - lastFcwPrunedTime >= EVENT_TIME_THRESHOLD_PRUNE) {
                                final long durationOfVehicleTracking = currentTime - lastVehicleTimestamp;
                                ObjectNode metadata = DeviceUtil.jsonMapper.createObjectNode()
                                        .put("vehicleSpeed", frame.info.location.speed)
                                        .put("ttcThreshold", this.currentThresholds[1])
                                        .put("SpeedAtSeverity", output.speedAtSeverity)
                                        .put("vehicleDistance", output.vehicleDistance)
                                        .put("depthThresholdWithinEngine", output.depthThresholdWithinEngine)
                                        .put("durationOfVehicleTracking", durationOfVehicleTracking)
                                        .put("currentTtc", output.currentTtc)
                                        .put("blobDetail", Arrays.toString(copyBlobDetails(output.blobDetails)));

                                String timestamp = TimestampFormatter.formatIso(frame.info.processTimestamp);
                                LMLocation location = frame.info.location;
                                float severity = output.fcwTtcSeverity;
                                Event.EventBuilder event = eventReporter.createEvent("FORWARD_COLLISION_WARNING_PRUNED");
                                Event.EventBuilder timedEvent = event.withFrameTimeStamp(timestamp);
                                timedEvent.location = location;
                                timedEvent.addLocation(timedEvent, location);
                                ObjectNode eventData = timedEvent.withSeverity(severity, null);
                                eventData.setAll(metadata);
                                String vehicleDutyType = eventReporter.vehicleDutyType;
                                if (vehicleDutyType != null) {
                                    eventData.put("vehicleDutyType", vehicleDutyType);
                                }
                                eventData.put("forwardCollisionMetricValue", severity);
                                String lastSpeedInstances = eventReporter.speedTracker.speedHistoryToString();
                                if (lastSpeedInstances != null) {
                                    eventData.put("lastSpeedInstances", lastSpeedInstances);
                                }
                                eventReporter.addEvent(event);
                                lastFcwPrunedTime = frame.info.processTimestamp;
                                logger.log(TAG,
                                        "pruneFCW", ", Output values: "
                                                + output
                                                + ", (pastTimeInstancesInMillis, pastTtcInstances): "
                                                + ttcHistory.dump()
                                                + ", current threshold: "
                                                + Arrays.toString(currentThresholds)
                                                + ", durationOfVehicleTracking: "
                                                + durationOfVehicleTracking,
                                        Log.VERBOSE
                                );
                            }
                        } else {
                            // Same inclusive 10 s gap as TG violations, tracked with
                            // lastFcwViolationTime; playback always reaches this branch.
                            if (frame.info.processTimestamp - lastFcwViolationTime >= EVENT_TIME_THRESHOLD) {
                                final long durationOfVehicleTracking = frame.info.processTimestamp - lastVehicleTimestamp;
                                ObjectNode metadata = DeviceUtil.jsonMapper.createObjectNode()
                                        .put("vehicleSpeed", frame.info.location.speed)
                                        .put("fcwTtcThreshold", this.currentThresholds[1])
                                        .put("SpeedAtSeverity", output.speedAtSeverity)
                                        .put("vehicleDistance", output.vehicleDistance)
                                        .put("depthThresholdWithinEngine", output.depthThresholdWithinEngine)
                                        .put("durationOfVehicleTracking", durationOfVehicleTracking)
                                        .put("currentTtc", output.currentTtc)
                                        .put("blobDetail", Arrays.toString(copyBlobDetails(output.blobDetails)));

                                String timestamp = TimestampFormatter.formatIso(frame.info.processTimestamp);
                                LMLocation location = frame.info.location;
                                float severity = output.fcwTtcSeverity;
                                ViolationConfiguration.ForwardCollisionWarning fcwConfig = eventReporter.getAdasParameters()
                                        .getForwardCollisionWarningViolationConfig();
                                Event.EventBuilder event = eventReporter.createEvent("Forward-Collision-Warning").withFrameTimeStamp(timestamp);
                                event.isPublic = true;
                                event.put("classType", Callback.ForwardCollisionWarningEvent.class.getName());
                                event.location = location;
                                event.addLocation(event, location);
                                Event.EventBuilder eventData = event.withSeverity(severity, fcwConfig);
                                eventData.setAll(metadata);
                                eventData.put("metrics", SharedPrefUtil.getMetrics(eventReporter.context));
                                eventData.put("sign", SharedPrefUtil.getSign(eventReporter.context));
                                String vehicleDutyType = eventReporter.vehicleDutyType;
                                if (vehicleDutyType != null) {
                                    eventData.put("vehicleDutyType", vehicleDutyType);
                                }
                                String lastSpeedInstances = eventReporter.speedTracker.speedHistoryToString();
                                if (lastSpeedInstances != null) {
                                    eventData.put("lastSpeedInstances", lastSpeedInstances);
                                }
                                // The FCW minimum speed goes under the same key that TG events
                                // use.
                                eventData.put("triggerMinimumSpeedTailgatingMph",
                                        fcwConfig.getTriggerMinimumSpeed());
                                eventData.put("forwardCollisionMetricValue", severity);
                                // Same rule as for TG: forced upload only when the setting equals
                                // exactly 100.
                                eventData.forceUpload = eventReporter.getAdasParameters().getForcePushViolationsToCloud() == 100;
                                eventReporter.captureMedia(eventData, "fcw", fcwConfig, "");
                                eventReporter.addEvent(eventData);
                                // Makes the end of this call halve currentThresholds[1] if the
                                // vehicle is still detected.
                                fcwViolationSent = true;
                                lastFcwViolationTime = frame.info.processTimestamp;
                                logger.log(TAG,
                                        "sendForwardCollisionWarningEvent", "Output values " + output + ","
                                                + " (pastTimeInstancesInMillis, pastTtcInstances): "
                                                + ttcHistory.dump()
                                                + ", current threshold: "
                                                + Arrays.toString(currentThresholds)
                                                + ", durationOfVehicleTracking: "
                                                + durationOfVehicleTracking,
                                        Log.VERBOSE
                                );
                            }
                        }
                        break;
                    case 1:
                        final long currentTime = frame.info.processTimestamp;
                        // A strict comparison, unlike the other gates: a warning exactly 10000 ms
                        // after the last one is still suppressed.
                        if (currentTime - lastFcwWarningTime > EVENT_TIME_THRESHOLD) {
                            logger.log(TAG,
                                    "processOutput", "FCW Warning event detected: " + output,
                                    Log.VERBOSE
                            );
                            lastFcwWarningTime = currentTime;
                        }
                        break;
                }
                // Checked on every frame that passes the FCW gates, whatever the event type, with
                // no gap in time, so a beep event is posted on each such frame. The halving below
                // never changes currentThresholds[0].
                if (output.currentTtc <= currentThresholds[0]) {
                    // Fallback used only when the slope is 0, that is when fcwWarn is exactly 0.2.
                    float beepSpeed = 2.0f; // this is beep frequency rate like normal, fast.
                    if (fcwBeepSlope != 0) {
                        // Clamped to the range from 0.5 to 2.0. With slope -1.467 and intercept
                        // 3.133, a TTC of 1.3 gives 1.25, and a TTC of 0 gives 2.14, which is
                        // clamped to 2.0.
                        beepSpeed = Math.max(FCW_TRANSITION_START, Math.min(FCW_TRANSITION_END, (output.currentTtc - fcwBeepIntercept) / fcwBeepSlope));
                    }
                    logger.log(TAG,
                            "processOutput", "FCW Beep speed: " + beepSpeed,
                            Log.VERBOSE
                    );
                    EventBus.post(new Callback.FcwBeepAudioAlertEvent(output.currentTtc, currentThresholds[0], beepSpeed));
                }
            }
        }

        // Halving happens only while the vehicle is still detected, and it builds up: violations
        // at least 10 s apart take a TG TTC threshold from 2.0 to 1.0 and then to 0.5.
        if (output.vehicleDetected) {
            if (tgViolationSent) {
                currentThresholds[2] = currentThresholds[2] / 2.0f;
                logger.log(TAG,
                        "modifyEngineThresholds", "modifying TTC threshold of TG to: " + currentThresholds[2],
                        Log.VERBOSE
                );
            }

            // Only the harsh FCW entry is halved; the warning entry, which also gates the beep,
            // stays the same.
            if (fcwViolationSent) {
                //fcwVideo (harsh)
                currentThresholds[1] = currentThresholds[1] / 2.0f;
                logger.log(TAG,
                        "modifyEngineThresholds", "modifying TTC threshold for FCW to [warning]: " + currentThresholds[0]
                                + ", [video]: " + currentThresholds[1],
                        Log.VERBOSE
                );
            }

        } else if (wasVehicleDetected) {
            // Runs only on the first frame after detection stops, when vehicleDetected goes from
            // true to false.
            ArrayUtils.copyFloats(thresholds, currentThresholds);
            logger.log(TAG,
                    "modifyEngineThresholds", "resetting back the thresholds",
                    Log.VERBOSE
            );
        }
        // Must stay last so the next call compares against this frame's flag.
        wasVehicleDetected = output.vehicleDetected;
    }


    /**
     * Copies only the first four elements, so longer arrays are cut to four and shorter ones throw
     * an index error.
     */
    public final int[] copyBlobDetails(int[] blobDetails) {
        return new int[]{blobDetails[0], blobDetails[1], blobDetails[2], blobDetails[3]};
    }
}
