/*
 * Runs a drowsiness model on each queued frame and, when the handle is a DriverFacingPipeline with
 * a distraction engine, feeds the same frame through that engine's distraction processor.
 * initNative configures both native detectors, and destroyNative releases both. processFrameNative
 * reads the pose status from the drowsiness inference. A status of 1 can raise a drowsy-driving
 * event, and a status of 2 can raise a looking-down distraction; both share one 60-second
 * cooldown. It then picks the matching checkpoint from the distraction engine's ring buffer and
 * runs the distraction processor. It reports improper calibration and pruned distractions, and
 * raises warnings or violations using the engine's own timers.
 */
package dalladex.lib;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Arrays;

public class DrowsinessDetector extends FrameEngine {
    public final DrowsinessNative nativeDetector;
    public final DetectorHandle detectorHandle;
    public final ViolationConfiguration.DrowsyDriving drowsyConfig;
    public final boolean drowsyEnabled;
    public final ViolationConfiguration.DistractedDriving distractedConfig;
    public final boolean distractedEnabled;
    /**
     * Elapsed-clock time of the last drowsy or looking-down alert; both paths share it, so either
     * one mutes the other for 60 seconds.
     */
    public long lastAlertTime = 0;

    public DrowsinessDetector(DallaDex host, TripDataRecorder frameSource,
                       DrowsinessNative nativeDetector,
                       DetectorHandle detectorHandle) {
        super(host, frameSource);
        this.nativeDetector = nativeDetector;
        this.detectorHandle = detectorHandle;
        this.drowsyConfig = frameSource.getAdasParameters().getDrowsyDrivingViolationConfig();
        // The enable flags and configs are read once here, so a change to the trip parameters
        // after construction has no effect on this engine.
        this.drowsyEnabled = frameSource.tripStartParameters.shouldInvokeDrowsiness();
        this.distractedConfig = frameSource.getAdasParameters().getDistractedDrivingViolationConfig();
        this.distractedEnabled = frameSource.tripStartParameters.shouldInvokeDistraction();
    }

    @Override
    public BoundedRingQueue<ObjectBox> createQueue() {
        // Holds at most 10 frames for this engine.
        return new BoundedRingQueue<ObjectBox>(10, false);
    }

    @Override
    public String getEngineName() {
        return "DrowsinessDetector";
    }

    @Override
    public String getStatsPrefix() {
        return "DrowsinessDetector";
    }

    @Override
    public String getModelName() {
        String modelName = null;
        // The reported model name depends on host.ready at the moment of the call.
        if (host.ready) {
            modelName = "snpeDrowsinessDetection";
        } else {
            modelName = "cpuDrowsinessDetection";
        }
        return modelName;
    }

    @Override
    public void initNative() throws nativeException, IOException {
        // The smaller of the two mph thresholds is used so the native detector stays active
        // whenever either feature's speed gate could pass. 1.609 converts it to km/h, e.g. min(15,
        // 20) = 15 mph becomes 24.135.
        float minimumSpeedThreshold = Math.min(drowsyConfig.getMinimumSpeedThreshold(),
                distractedConfig.getPitchDistractionSpeedThreshold());
        nativeDetector.applyParameters(drowsyConfig.getMinimumDrowsinessThreshold(),
                minimumSpeedThreshold * 1.609F,
                tripConfig.rightHandDrive.get() ? 1 : 0);

        // The detector handle is assumed to be a DriverFacingPipeline; any other handle type
        // throws here.
        final DriverFacingPipeline handle = (DriverFacingPipeline) detectorHandle;
        // Distraction parameters are applied only when the pipeline has distraction enabled and
        // actually holds an engine.
        if (handle.distractionEnabled) {
            final DistractionEngine dd = handle.distractionEngine;
            if (dd != null) {
                final AssetConfiguration.Configuration tripInfo = dd.frameSource.tripStartParameters.getAssetConfiguration();
                // As above, the yaw and pitch speed thresholds are mph values scaled by 1.609 into
                // km/h before the native call.
                dd.config.applyParams(
                        dd.distractedDrivingConfig.getYawDistractionSpeedThreshold() * 1.609F,
                        dd.distractedDrivingConfig.getPitchDistractionSpeedThreshold() * 1.609F,
                        dd.warningThreshold,
                        tripInfo.minYawDistractionDurationSeconds,
                        tripInfo.minimumPitchDistractionDurationSeconds,
                        tripInfo.yawCalibrationThresholdDegrees,
                        tripInfo.minimumFDSuccessRateDistraction,
                        dd.frameSource.rightHandDrive.get() ? 1 : 0,
                        tripInfo.poseVarianceThreshold,
                        tripInfo.maxHighPoseVarianceFramesRatio,
                        tripInfo.landmarkVarianceThreshold,
                        tripInfo.eyeOpenRatio,
                        dd.frameSource.isDriverFaceDetectionEnabled() ? 1 : 0);
            }
        }
    }

    @Override
    public void destroyNative() throws nativeException {
        // If this release throws, the distraction release below never runs, because only that
        // second release is wrapped in a try.
        nativeDetector.release();
        final DriverFacingPipeline handle = (DriverFacingPipeline) detectorHandle;
        if (handle.distractionEnabled) {
            final DistractionEngine dd = handle.distractionEngine;
            if (dd != null) {
                // A failed distraction release is logged and swallowed, so destroyNative still
                // returns normally.
                try {
                    dd.config.release();
                } catch (final nativeException e) {
                    dd.logger.log("DistractionDetector", "destroyNative", "Failed to destroy native object", 2, e);
                }
            }
        }
    }

    @Override
    public void processFrameNative(Seekable input) throws nativeException, InterruptedException {
        ObjectBox box = (ObjectBox)input;
        // The returned yawStatus selects the path: 1 leads to the drowsiness check and 2 to the
        // looking-down check. Any other value raises neither alert.
        final CalibrationPose calibPose =
                nativeDetector.runInference(box,
                        tripConfig.rightHandDrive.get() ? 1 : 0,
                        tripConfig.trailingState,
                        stats);
        long now = Clock.getElapsedMillis();
        if (calibPose.yawStatus == 1) {
            // The stored speed is converted with kmhToMph before it is compared with the mph
            // threshold, e.g. 40 becomes about 24.9 and passes a threshold of 20.
            float vehicleSpeedKph = ((WrappedFrameSource)box).frameSource.info.location.speed;
            // All three must hold: drowsiness enabled for the trip, speed at or above the
            // threshold, and more than 60 000 ms since the last alert of either kind.
            boolean triggerDrowsinessDetected = drowsyEnabled && (
                    (SpeedConverter.kmhToMph(vehicleSpeedKph) >= drowsyConfig.getMinimumSpeedThreshold()) &&
                    (now - lastAlertTime > 60_000));
            if (triggerDrowsinessDetected) {
                // The cooldown starts before the event is built, so an exception while building it
                // still mutes alerts for the next minute.
                lastAlertTime = now;
                final TripDataRecorder recorder = tripConfig;
                final Event.EventBuilder event = recorder.createEvent("Drowsy-Driving-Detected");
                final ViolationConfiguration.DrowsyDriving violationConfig =
                        recorder.tripStartParameters.getAdasParameters().getDrowsyDrivingViolationConfig();
                event.isPublic = true;
                event.put("classType", Callback.DrowsinessDetectedEvent.class.getName());
                // pitchStatus serves as this event's severity, and rollStatus is stored as
                // maxSeverity further down.
                final Event.EventBuilder scored = event.withSeverity(calibPose.pitchStatus, violationConfig);
                scored.put("isDriverDetected", box.source.owner.cropInfo.isDetected());
                final Event.EventBuilder details = scored.withObject("faceCoordinates",
                        recorder.formatFaceCoordinates(box.source.owner.cropInfo.driverBoundingBox));
                details.addLocation(details,
                        details.location = ((WrappedFrameSource)box).frameSource.info.location);
                // The poseAngles field receives the frame id's string form.
                String poseAngles = box.source.settings.getFrameId().toString();
                if (poseAngles != null) {
                    details.put("poseAngles", poseAngles);
                }
                String faceLandMarks = Arrays.toString(box.coords);
                if (faceLandMarks != null) {
                    details.put("faceLandMarks", faceLandMarks);
                }
                details.put("timeStampInMillis", ((WrappedFrameSource)box).frameSource.info.frameTimeInMillis());
                details.put("frameNum", ((WrappedFrameSource)box).frameSource.info.frameNum);
                details.put("vehicleSpeed", ((WrappedFrameSource)box).frameSource.info.location.speed);
                details.put("maxSeverity", calibPose.rollStatus);
                // Forced upload happens only when the configured value is exactly 100.
                details.forceUpload = recorder.tripStartParameters.getAdasParameters().getForcePushViolationsToCloud() == 100;
                // The same builder is recorded both as a violation and as an event.
                recorder.addViolation(event, "drowsyDriving",
                        recorder.tripStartParameters.getAdasParameters().getDrowsyDrivingViolationConfig(), "");
                recorder.addEvent(event);
            }
        }

        if (calibPose.yawStatus == 2) {
            // The looking-down path is gated on the pitch distraction speed threshold, converted
            // the same way as above. It uses the shared 60-second cooldown.
            boolean didPassMinimumSpeed =
                    distractedEnabled && SpeedConverter.kmhToMph(((WrappedFrameSource)box).frameSource.info.location.speed) >=
                            distractedConfig.getPitchDistractionSpeedThreshold() && (now - lastAlertTime > 60_000);
            if (didPassMinimumSpeed) {
                lastAlertTime = now;
                final String distractionTag = "Looking-Down-Distraction";
                ObjectNode metaNode = Clock.jsonMapper.createObjectNode();
                metaNode.put("distractionTag", distractionTag);

                // A DISTRACTED result is built from the drowsiness pose, with pitchStatus as its
                // severity and no checkpoint or processor involved.
                tripConfig.reportDistractedDriving(box.source,
                        new DistractionEngine.DistractionResult(box.source.settings.getFrameId(),DistractionEngine.DistractionResult.DistractedCode.DISTRACTED,calibPose.pitchStatus),
                        metaNode);
            }
        }

        final DriverFacingPipeline handle = (DriverFacingPipeline) detectorHandle;
        if (handle.distractionEnabled) {
            final DistractionEngine engine = handle.distractionEngine;
            if (engine != null) {
                final WrappedCallbackRequest request = new WrappedCallbackRequest(box, calibPose);
                final TimedRingBuffer.Placeholder listener = engine.resultListener;
                if (listener != null) {
                    long processTimestamp = ((WrappedFrameSource)request).frameSource.info.processTimestamp;
                    TimedRingBuffer tracker = listener.tracker;
                    Checkpoint checkpoint = null;
                    // Walk the ring backwards from the newest entry to the latest checkpoint
                    // taken no more than 20 ms after this frame
                    synchronized (tracker.slots) {
                        if (tracker.hasData) {
                            // Trace with 8 slots and writeIndex 10: the scan starts at slot 2 and
                            // then visits 1, 0, 7 and so on. If it comes back to 2 with no match,
                            // index becomes -1. With processTimestamp 1000, a slot stamped 1030
                            // gives -30 and is skipped, while one stamped 1015 gives -15 and is
                            // taken.
                            int start = tracker.writeIndex % tracker.slots.length;
                            int index = start;
                            Checkpoint[] ring;
                            while (true) {
                                ring = tracker.slots;
                                if (processTimestamp - ring[index].timestamp >= -20L) {
                                    break;
                                }
                                index = (index + ring.length - 1) % ring.length;
                                if (index == start) {
                                    index = -1;
                                    break;
                                }
                            }
                            if (index != -1) {
                                // A new Checkpoint is built from the slot while the lock is still
                                // held, before writers can move on.
                                checkpoint = new Checkpoint(ring[index]);
                            }
                        }
                    }
                    // With a listener present, tracker becomes null when no slot qualifies.
                    // Without a listener the previous tracker value is kept for this frame.
                    engine.tracker = checkpoint;
                }
                final ObjectBox requestBox = request.source;
                final ModuleRunContext context = requestBox.source;
                final float[] landmarks = requestBox.coords;
                final float[] transformMatrix = request.callback.transformMatrix;
                final DistractionProcessor processor = engine.config;
                final Checkpoint lastCheckpoint = engine.tracker;
                LateralAccelerationTracker accelerationTracker = ((SensorHub) engine.sensorSource).accelerationTracker;
                // The tracker stores milli-units, so 1500 becomes 1.5; with no tracker the
                // processor gets 0.
                float medianLateralAcc = accelerationTracker != null
                        ? accelerationTracker.medianLateralAccMilli.get() / 1000.0F : 0.0F;
                int rightHandDrive = engine.frameSource.rightHandDrive.get() ? 1 : 0;
                final DistractionEngine.DistractionResult result = processor.processFrame(context, lastCheckpoint, medianLateralAcc,
                        rightHandDrive, landmarks, transformMatrix, 1, engine.performanceStats);
                // Counts every frame handed to the distraction processor, whatever its result.
                engine.framesRequired += 1L;
                // The flag limits the improper-calibration event and log to once per engine.
                if (!engine.improperCalibrationReported
                        && result.distractedCode == DistractionEngine.DistractionResult.DistractedCode.IMPROPER_CALIBRATION) {
                    Event.EventBuilder calibrationEvent = engine.frameSource.createEvent("Distraction-ImproperCalibration");
                    engine.frameSource.addEvent(calibrationEvent);
                    engine.logger.log("DistractionDetector", "processFrame",
                            "Calibrated pose is " + context.settings.getCalibratedPose(), 2);
                    engine.improperCalibrationReported = true;
                }
                // A pruned event is added for every pruned frame, with no throttle.
                if (result.distractedCode == DistractionEngine.DistractionResult.DistractedCode.DISTRACTION_PRUNED) {
                    LateralAccelerationTracker prunedTracker = ((SensorHub) engine.sensorSource).accelerationTracker;
                    float meanLateralAcc = prunedTracker != null
                            ? prunedTracker.medianLateralAccMilli.get() / 1000.0F : 0.0F;
                    Event.EventBuilder prunedEvent = new Event.EventBuilder(engine.config.context, "Distraction-Pruned");
                    prunedEvent.put("meanLateralAccParams", meanLateralAcc);
                    engine.frameSource.addEvent(prunedEvent);
                }
                if (result.distractedCode == DistractionEngine.DistractionResult.DistractedCode.DISTRACTED) {
                    long checkTime = Clock.getElapsedMillis();
                    engine.logger.log("DistractionDetector", "checkForViolation",
                            "values are: severity: " + result.severity
                                    + " : , minWarningDistractionSeverity: " + engine.warningThreshold
                                    + " : , triggerMinimumSeverityDistractedDriving: " + engine.violationThreshold
                                    + " : , didPassMinimumTimeSinceLastDistractionWarning: "
                                    + (checkTime - engine.lastWarningTime > 6000L)
                                    + " : , didPassMinimumTimeSinceLastDistraction: "
                                    + (checkTime - engine.lastDistractionTime > 60000L), 2);
                    float severity = result.severity;
                    // Severities above warningThreshold and up to violationThreshold give a
                    // warning at most every 6 s. Severities above violationThreshold give a
                    // violation at most every 60 s. With thresholds 0.5 and 0.8, 0.6 warns, 0.9 is
                    // a violation and 0.5 does nothing. A throttled warning does not fall through
                    // to the violation branch.
                    if (severity > engine.warningThreshold && severity <= engine.violationThreshold
                            && checkTime - engine.lastWarningTime > 6000L) {
                        final TripDataRecorder recorder = engine.frameSource;
                        ViolationConfiguration.DistractedDriving distractedDrivingConfig =
                                recorder.tripStartParameters.getAdasParameters().getDistractedDrivingViolationConfig();
                        Event.EventBuilder warningEvent = recorder.createEvent("Distracted-Warning");
                        warningEvent.isPublic = true;
                        warningEvent.put("classType", Callback.DistractedWarningEvent.class.getName());
                        Event.EventBuilder details = warningEvent.withSeverity(result.severity, distractedDrivingConfig)
                                .withObject("pose", result.pose)
                                .withObject("calibratedPose", context.settings.getCalibratedPose());
                        details.addLocation(details,
                                details.location = ((WrappedFrameSource)context).frameSource.info.location);
                        String distractionLevel = result.distractedCode.toString();
                        if (distractionLevel != null) {
                            details.put("distractionLevel", distractionLevel);
                        }
                        details.put("yawDistractionSpeedThreshold",
                                distractedDrivingConfig.getYawDistractionSpeedThreshold());
                        details.put("pitchDistractionSpeedThreshold",
                                distractedDrivingConfig.getPitchDistractionSpeedThreshold());
                        details.put("warningThresholdDistractedDriving",
                                distractedDrivingConfig.getWarningThreshold());
                        details.put("violationThreshold", distractedDrivingConfig.getViolationThreshold());
                        details.put("minYawDistractionDurationSeconds",
                                recorder.tripStartParameters.getAssetConfiguration().minYawDistractionDurationSeconds);
                        details.put("minimumPitchDistractionDurationSeconds",
                                recorder.tripStartParameters.getAssetConfiguration().minimumPitchDistractionDurationSeconds);
                        details.put("yawCalibrationThresholdDegrees",
                                recorder.tripStartParameters.getAssetConfiguration().yawCalibrationThresholdDegrees);
                        recorder.addEvent(details);
                        // Only the warning timer is advanced here, so warnings do not delay a
                        // later violation.
                        engine.lastWarningTime = checkTime;
                    } else if (severity > engine.violationThreshold
                            && checkTime - engine.lastDistractionTime > 60000L) {
                        // Violations are reported with no extra metadata, unlike the looking-down
                        // path.
                        engine.frameSource.reportDistractedDriving(context, result, null);
                        engine.lastDistractionTime = checkTime;
                    }
                }
            }
        }
    }

    /**
     * Declares no methods; every use in this class casts it to DriverFacingPipeline, so any other
     * implementation fails with ClassCastException.
     */
    public static interface DetectorHandle {
    }

    /**
     * Carries the drowsiness inference status and the 12-float transform matrix that the
     * distraction processor later receives.
     */
    public static class CalibrationPose {
        public int yawStatus;
        public int pitchStatus;
        public int rollStatus;
        public float[] transformMatrix = new float[12];

        /**
         * Reads status[0], status[1] and status[3] and skips status[2], so the array needs at
         * least four entries. The matrix is handed to ArrayUtils.copyFloats with the 12-element
         * field as destination.
         */
        public CalibrationPose(int[] status, float[] transformMatrix, boolean failed) {
            this.yawStatus = status[0];
            this.pitchStatus = status[1];
            this.rollStatus = status[3];
            ArrayUtils.copyFloats(transformMatrix, this.transformMatrix);
        }

    }


}
