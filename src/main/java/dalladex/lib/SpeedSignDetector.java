/*
 * Runs a native traffic-sign engine over queued 1280x720 camera frames, with optional ahead-sign
 * and work/school-zone engines, and publishes accepted speed-limit readings through the
 * VehicleStateTracker's settings. processFrame zeroes and fills shared per-frame buffers and calls
 * the main engine unless a US-mode sign is waiting on scene-speed estimation. On keep-alive frames
 * it then passes the same buffers to the secondary engines. US-mode detections are held in
 * pendingSpeedLimit until the sign leaves view and the SceneSpeedEstimator reports; other modes
 * publish at once. publishSpeedSign filters repeats, builds a DetectionFrame and records the
 * baseline that shouldSkip also reads.
 */
package dalladex.lib;

import java.io.IOException;

public class SpeedSignDetector extends AbstractFrameSampler {
    /**
     * Handle of the native traffic sign detector.
     */
    public long[] trafficSignHandle = new long[1];

    public SpeedSignListener listener;
    /**
     * These flags turn true only after the matching native init in initDetectors returns, and they
     * guard every later use of aheadDetector and workSchoolDetector.
     */
    public boolean aheadInitialized = false;
    public boolean workSchoolInitialized = false;
    public AheadSpeedSignEngine aheadDetector;
    public WorkSchoolZoneSignDetector workSchoolDetector;
    /**
     * processTimestamp of the last frame the main engine ran on; processFrame sends the gap from
     * it to the engine in _frameTimingBuf[0].
     */
    public long lastTimestamp;
    /**
     * Counts keep-alive frames that reached the secondary-engine stage; reportStats hands it to
     * both secondary engines as their frames-required figure.
     */
    public int framesProcessed2 = 0;

    /**
     * per frame buffers exchanged with the native engines
     **/

    public final int[] _speedSignResults = new int[10];
    /**
     * Element 0 above zero means the engine reported a sign this frame; zeroing it first makes a
     * frame where the engine is skipped read as no detection.
     */
    public final int[] _detectionCountBuf = new int[1];
    /**
     * Never zeroed, so on frames where the main engine is skipped it keeps the last value the
     * engine wrote, and that value picks the no-sign branch in processFrame.
     */
    public final byte[] _signPresentBuf = new byte[1];
    /**
     * Four ints from the engine; they go to the fine-mode frame saver and serve as fallback sensor
     * data in publishSpeedSign when no saved frame exists.
     */
    public final int[] _signRectBuf = new int[4];
    public final int[] _extraOutputBuf = new int[1];
    public final int[] _colorModeBuf = new int[1];
    public final int[] _signModuleBuf = new int[1];
    /**
     * Not zeroed per frame; a value below 2 written by the engine sets frameValid.
     */
    public final int[] _motionStateBuf = new int[1];
    /**
     * Element 0 carries the time gap into the engine; element 2 above zero on return makes
     * processFrame save the frame with signSmoother.
     */
    public final int[] _frameTimingBuf = new int[10];
    public final int[] _inputFlagsBuf = new int[1];
    public final int[] _engineIntermediates = new int[10];
    public final int[] _auxFlagsBuf = new int[1];
    public final int[] _auxCountBuf = new int[1];

    /**
     * volatile so a thread reading it sees the value processFrame wrote most recently.
     */
    public volatile boolean frameValid = false;
    public final VehicleStateTracker speedSignValidator;

    public final FineModeFrameSaver signSmoother;

    public final AppLogger logger;
    /**
     * Together these hold a US-mode detection until it is published: pendingSpeedLimit is -1 when
     * nothing waits and holds km/h otherwise, while pendingSignResult keeps the raw reading to
     * publish.
     */
    public boolean signPending = false;
    public int pendingSpeedLimit = -1;
    private int pendingSignResult;

    public SceneSpeedEstimator sceneSpeedEstimator;

    public interface SpeedSignListener {
        void onDetection(boolean hasDetection);
    }

    private final static String TAG = "SpeedSignDetector";

    @Override
    public String getStatsPrefix() {
        return "speedSignDetector";
    }

    @Override
    public String getModelName() {
        return "snpeSpeedSignDetection";
    }

    @Override
    public String getEngineName() {
        return TAG;
    }

    @Override
    public BoundedRingQueue<WrappedFrameSource> createQueue() {
        return new BoundedRingQueue<>(10, false);
    }

    /**
     * Stores both steps, then lazily creates secondary engines for the codec type mapped from
     * minFrameStep; a failure is logged instead of thrown, so the affected flag stays false and
     * frames keep going through the main engine.
     */
    public void setFrameParams(int minFrameStep, int frameStep) {
        super.minFrameStep = minFrameStep;
        super.frameStep = frameStep;

        int codecType = Clock.mapCodecType(minFrameStep);
        try {
            initDetectors(codecType);
        } catch (nativeException | IOException e) {
            logger.log(TAG, "setSignModule", "Failed to initialize AheadSpeedSignDetector", 2, e);
        }
    }

    @Override
    public void initNative() throws nativeException, IOException {
        trafficSignHandle = new long[1];
        int[] cpuFeaturesOut = new int[1];
        // A nonzero return or a zero handle ends initialization with a RuntimeException before any
        // secondary engine is created.
        int retcode = SnpeAdasJniWrapper.initializeForTrafficSignDetect(
                trafficSignHandle, 1280, 720, 10, cpuFeaturesOut);
        if (retcode != 0 || trafficSignHandle[0] == 0) {
            throw new RuntimeException("Failed to initialize SpeedSignDetector");
        }

        tripConfig.putInt("speedSignDetector.neonVal", cpuFeaturesOut[0]);

        // Here the codec type comes from the stored sign-module preference, while setFrameParams
        // maps it from minFrameStep.
        int signModule = SharedPrefUtil.getSignModule(context);
        int codecType = Clock.mapCodecType(signModule);
        initDetectors(codecType);
    }

    @Override
    public void stop() throws InterruptedException {
        super.stop();
    }

    @Override
    public void processFrame(WrappedFrameSource frame)
            throws nativeException, InterruptedException {
        // Wire up native buffers and run the engine on this frame.
        // Posterior logic consumes the engine output buffers.
        RawFrame frameSource = frame.frameSource;
        FrameInfo frameInfo = frameSource.info;
        LMLocation location = frameInfo.location;

        // Output buffers are cleared so values from the previous frame can't reach the detection
        // checks below, most of all on frames where the engine is skipped.
        ArrayUtils.fillZeros(_speedSignResults);
        ArrayUtils.fillZeros(_detectionCountBuf);
        ArrayUtils.fillZeros(_signRectBuf);
        ArrayUtils.fillZeros(_extraOutputBuf);
        ArrayUtils.fillZeros(_frameTimingBuf);
        ArrayUtils.fillZeros(_engineIntermediates);
        ArrayUtils.fillZeros(_auxFlagsBuf);
        ArrayUtils.fillZeros(_auxCountBuf);

        _inputFlagsBuf[0] = 0;
        _colorModeBuf[0] = frameInfo.colorMode;
        _signModuleBuf[0] = Clock.mapCodecType(minFrameStep);
        // Example: a frame at 10500 after one at 10000 sends 500; on the first frame lastTimestamp
        // is 0, so the whole timestamp is narrowed to int.
        _frameTimingBuf[0] = (int) (frameInfo.processTimestamp - lastTimestamp);

        // While a sign is pending, only the estimator sees the frame, with the pending limit and
        // false; the true call is made once, in the no-sign branch below.
        if (signPending) {
            sceneSpeedEstimator.processFrame(frameSource, _colorModeBuf, pendingSpeedLimit, false);
        } else {

            long processStart = Clock.getElapsedMillis();

            int[] nativeFlag = new int[1];
            nativeFlag[0] = tripConfig.rightHandDrive.get() ? 1 : 0;
            // Speed is multiplied by 3.6, treating location.speed as m/s, so 25 becomes 90 km/h.
            SnpeAdasJniWrapper.processFrameForTrafficSignDetect(
                    trafficSignHandle,
                    frameSource.data,
                    1280, 720,
                    _speedSignResults,
                    _detectionCountBuf,
                    _signPresentBuf,
                    frame.indices,
                    _signRectBuf,
                    _extraOutputBuf,
                    _colorModeBuf,
                    _signModuleBuf,
                    0,
                    nativeFlag,
                    _motionStateBuf,
                    (int) (location.speed * 3.6f),
                    _frameTimingBuf,
                    _inputFlagsBuf,
                    _engineIntermediates,
                    _auxFlagsBuf,
                    _auxCountBuf
            );

            long processTime = Clock.getElapsedMillis() - processStart;
            stats.updateEngineProcessingTimeStats(processTime);

            boolean hasFine = _frameTimingBuf[2] > 0;
            if (hasFine) {
                signSmoother.saveFrameForSpeedSign(frame, _signRectBuf);
            }

            // lastTimestamp advances only on frames the main engine processed, so pending frames
            // widen the next gap.
            frameValid = _motionStateBuf[0] < 2;
            lastTimestamp = frameInfo.processTimestamp;
            // Secondary engines run only on keep-alive frames and after the main engine, since
            // they read the shared buffers it has just filled.
            if (frame.keepAlive) {
                framesProcessed2++;
                if (aheadInitialized) {
                    AheadSpeedSignEngine ahead = aheadDetector;
                    // Reset to -1 before the call so a stale 1 can't mark the sign blurred in
                    // publishSpeedSign; the work/school status is reset to 0 for the same reason.
                    ahead.nativeStatus[0] = -1;
                    long aheadStart = Clock.getElapsedMillis();
                    SnpeAdasJniWrapper.processFrameForAheadSignDetect(ahead.nativeHandle, frameSource.data, ahead.nativeStatus,
                            _colorModeBuf, _inputFlagsBuf, _engineIntermediates, _auxFlagsBuf, _auxCountBuf,
                            _frameTimingBuf);
                    long aheadTime = Clock.getElapsedMillis() - aheadStart;
                    // Calls over 50 ms are logged as slow, but every call still feeds the stats.
                    if (aheadTime > 50L) {
                        ahead.logger.log("AheadSpeedSignNativeWra", "processFrame",
                                "Ahead speed sign took " + aheadTime + " ms", 2, null);
                    }
                    ahead.performanceStats.updateEngineProcessingTimeStats(aheadTime);
                }
                if (workSchoolInitialized) {
                    WorkSchoolZoneSignDetector workSchool = workSchoolDetector;
                    long workSchoolStart = Clock.getElapsedMillis();
                    int[] workSchoolStatus = workSchool.nativeStatus;
                    workSchoolStatus[0] = 0;
                    SnpeAdasJniWrapper.processFrameForWorkSchoolZoneSignDetect(workSchool.nativeHandle, frameSource.data,
                            workSchoolStatus, _colorModeBuf, _inputFlagsBuf, _engineIntermediates, _auxFlagsBuf,
                            _auxCountBuf, _frameTimingBuf);
                    long workSchoolTime = Clock.getElapsedMillis() - workSchoolStart;
                    if (workSchoolTime > 50L) {
                        workSchool.logger.log("WorkAndSchoolSignNative", "processFrame",
                                "Work & school speed sign took " + workSchoolTime + " ms", 2, null);
                    }
                    workSchool.performanceStats.updateEngineProcessingTimeStats(workSchoolTime);
                }
            }
        }

        // Called on every frame, pending ones included, where the cleared count reports no
        // detection.
        listener.onDetection(_detectionCountBuf[0] > 0);

        if (_detectionCountBuf[0] > 0) {
            logger.log(TAG, "processOutput", "detected!, sign= " + _speedSignResults[0] + ", frame = " + frame, 2);
            // US readings are miles per hour: 65 becomes (int) 104.585 = 104 km/h for the
            // estimator, and the raw 65 is kept for publishing later.
            if (frame.sourceMode == LawSettings.LawType.SPEED_US) {
                pendingSpeedLimit = (int) (_speedSignResults[0] * 1.609F);
                pendingSignResult = _speedSignResults[0];
            } else {
                publishSpeedSign(frame, true);
            }
        }

        // The sign has left view. A pending US limit starts the estimator once; in every other
        // case the saved frame is dropped and capture stops.
        if (_signPresentBuf[0] == 0) { // No sign detected
            if (frame.sourceMode == LawSettings.LawType.SPEED_US && pendingSpeedLimit != -1) {
                if (sceneSpeedEstimator != null) {
                    if (!signPending) {
                        signPending = true;
                        sceneSpeedEstimator.processFrame(frameSource, _colorModeBuf, pendingSpeedLimit, true);
                    }
                } else {
                    signSmoother.reset();
                    stopCapture(frameSource);
                }
            } else {
                signSmoother.reset();
                stopCapture(frameSource);
            }
        }

        // _speedSignResults[0] was zeroed at the start of this frame, so the held raw reading is
        // put back before publishing; a non-forward estimate publishes with isReverse true.
        if (signPending && sceneSpeedEstimator != null && sceneSpeedEstimator.shouldReport()) {
            signPending = false;
            boolean isForward = sceneSpeedEstimator.inputBuffer[0] == 1;
            _speedSignResults[0] = pendingSignResult;
            publishSpeedSign(frame, !isForward);
            signSmoother.reset();
            stopCapture(frameSource);
            pendingSpeedLimit = -1;
        }
    }

    /**
     * Synchronized because both setFrameParams and initNative call it. Codec type 3 adds the ahead
     * engine and 1 adds the estimator and work/school engine, each once; other values do nothing.
     * The estimator field is set before its native init, so if that init throws it is not retried.
     */
    public final synchronized void initDetectors(int codecType) throws nativeException, IOException {
        if (codecType == 3 && !aheadInitialized) {
            AheadSpeedSignEngine ahead = new AheadSpeedSignEngine(context, tripConfig);
            aheadDetector = ahead;
            byte[] model = ahead.loadModelData(ahead.modelName);
            AppDatabase.getDao(ahead.context).insertPerformanceStats(ahead.performanceStats);
            SnpeAdasJniWrapper.initializeForAheadSignDetect(ahead.nativeHandle, 1280, 720, model, model.length);
            ahead.logger.log("AheadSpeedSignNativeWra", "initialize",
                    "AheadSpeedSignDetector initialized", 2);
            aheadInitialized = true;
        }

        if (codecType == 1) {
            if (sceneSpeedEstimator == null) {
                SceneSpeedEstimator estimator = new SceneSpeedEstimator(context, tripConfig);
                sceneSpeedEstimator = estimator;
                float sceneSpeedEstimationSpeedDifferentialInMph =
                        tripConfig.getAssetConfiguration().sceneSpeedEstimationSpeedDifferentialInMph;
                byte[] model = estimator.loadModelData(estimator.modelName);
                AppDatabase.getDao(estimator.context).insertPerformanceStats(estimator.stats);
                SnpeAdasJniWrapper.initializeForSceneSpeedDetect(estimator.handle, 1280, 720, model, model.length,
                        (int) (sceneSpeedEstimationSpeedDifferentialInMph * 1.609F));
                estimator.logger.log("SceneSpeedEstimator", "initialize",
                        "Initialized scene speed estimator", 2);
            }

            if (!workSchoolInitialized) {
                WorkSchoolZoneSignDetector workSchool = new WorkSchoolZoneSignDetector(context, tripConfig);
                workSchoolDetector = workSchool;
                byte[] model = workSchool.loadModelData(workSchool.modelName);
                AppDatabase.getDao(workSchool.context).insertPerformanceStats(workSchool.performanceStats);
                SnpeAdasJniWrapper.initializeForWorkSchoolZoneSignDetect(workSchool.nativeHandle, 1280, 720, model,
                        model.length);
                workSchool.logger.log("WorkAndSchoolSignNative", "initialize",
                        "WorkAndSchoolSignDetector initialized", 2);
                workSchoolInitialized = true;
            }
        }
    }

    @Override
    public void destroyNative() throws nativeException {
        // Secondary engines are released only if they were created, and the main handle last.
        if (aheadInitialized)
            aheadDetector.release();
        if (workSchoolInitialized)
            workSchoolDetector.release();
        if (sceneSpeedEstimator != null)
            sceneSpeedEstimator.release();
        if (trafficSignHandle[0] != 0) {
            SnpeAdasJniWrapper.destroyForTrafficSignDetect(trafficSignHandle);
        }
    }

    @Override
    public void reportStats(EngineCallback dataRecord) {
        super.reportStats(dataRecord);
        if (aheadInitialized) {
            aheadDetector.performanceStats.setFramesRequired(framesProcessed2);
            dataRecord.onPerformanceStats(aheadDetector.performanceStats);
        }
        if (workSchoolInitialized) {
            workSchoolDetector.performanceStats.setFramesRequired(framesProcessed2);
            dataRecord.onPerformanceStats(workSchoolDetector.performanceStats);
        }
    }

    @Override
    public boolean shouldSkip(RawFrame frame) {
        // Frames within 4000 processTimestamp units of the last published sign are skipped,
        // inclusive: after 10000, a frame at 14000 is skipped and one at 14001 goes on.
        synchronized (CaptureLock.lock) {
            long currTimestamp = frame.info.processTimestamp;
            if (currTimestamp - speedSignValidator.lastSampleTime <= 4000) {
                return true;
            }
            return false;
        }
    }

    public void publishSpeedSign(WrappedFrameSource frame, boolean isReverse) {
        byte[] data;
        int[] sensorData;

        // A saved fine-mode frame and its sensor data are preferred; otherwise the current frame
        // and its engine rectangle are used.
        if (!signSmoother.saved) {
            data = null;
            sensorData = null;
        } else {
            data = signSmoother.savedFrame;
            sensorData = signSmoother.savedSensorData;
        }

        if (data == null) {
            data = frame.frameSource.data;
            sensorData = _signRectBuf;
        }

        boolean isBlurred = false;
        boolean isLowLight = false;
        boolean isKeyFrame = false;
        if (aheadInitialized) {
            isBlurred = aheadDetector.nativeStatus[0] == 1;
        }
        if (workSchoolInitialized) {
            int status = workSchoolDetector.nativeStatus[0];
            isLowLight = status == 1;
            isKeyFrame = status == 2;
        }

        FrameInfo frameInfo = frame.frameSource.info;
        int detectionCount = _detectionCountBuf[0];

        // Skip signs that repeat the last accepted one too soon or too close
        if (frameInfo.frameNum - speedSignValidator.previousSpeed < 60) {
            AppLogger.getInstance(speedSignValidator.context)
                    .log("SpeedSignDetectionValid", "validateSpeedSign",
                    "not enough frames have passed since last detection, currFrameNum=" + frameInfo.frameNum
                    + ", lastDetectedFrameNum=" + speedSignValidator.previousSpeed, 2, null);
        } else if (speedSignValidator.isStoppedBetween(frameInfo.location, speedSignValidator.lastLocation)) {
            AppLogger.getInstance(speedSignValidator.context)
                    .log("SpeedSignDetectionValid", "validateSpeedSign",
                    "last SpeedSign close to current one (in time or distance) curr-location="
                    + frameInfo.location.toString() + " current Speed Sign: " + _speedSignResults[0]
                    + " : , lastSpeedSignLocation=" + speedSignValidator.lastLocation.toString(), 2, null);
        } else {
            LMLocation location = frameInfo.location;
            // isValid needs minFrameStep 1, a reading of 40, speed above 24 and a stableCount of
            // at least 60 (stableCount holds the last published limit), all within 1 km of the
            // last sign.
            boolean isValid = minFrameStep == 1 && _speedSignResults[0] == 40 && location.speed > 24.0F
                    && speedSignValidator.stableCount >= 60
                    && Clock.distanceKm(location, speedSignValidator.lastLocation) <= 1.0;

            // With vehicleDutyType 3, more than one detection and minFrameStep 1, the second
            // reading is used instead of the first.
            int speedLimit = speedSignValidator.vehicleDutyType == 3
                    && detectionCount > 1 && minFrameStep == 1
                        ? _speedSignResults[1] : _speedSignResults[0];

            float speedCutoff = _speedSignResults[0];
            float detectedSpeed = speedLimit;
            float treshold_speed = speedCutoff;

            // A nonzero frameStep treats readings as mph: 55 becomes 88.495.
            if (frameStep != 0) {
                detectedSpeed *= 1.609F;
                treshold_speed *= 1.609F;
            }

            float score = detectedSpeed + speedSignValidator.speedAllowance;
            // Current km/h minus the allowed speed: at 25 m/s (90 km/h) with a limit of 80 and an
            // allowance of 5, speedDiff is 5.
            float speedDiff = 3.6f * frameInfo.location.speed - score;

            // Several fields take values their names don't suggest: the two steps go to frameWidth
            // and frameHeight, speedDiff to brightness, and the detection count to frameId.
            DetectionFrame detectFrame = new DetectionFrame();
            detectFrame.frameWidth = minFrameStep;
            detectFrame.frameHeight = frameStep;

            detectFrame.sourceName = TimeFormatter.formatIso(frameInfo.processTimestamp);
            detectFrame.frameBytes = data;
            detectFrame.frameInfo = frameInfo;
            detectFrame.isKeyFrame = isKeyFrame;
            detectFrame.detectionCount = speedLimit;
            detectFrame.speed = detectedSpeed;
            detectFrame.brightness = speedDiff;
            detectFrame.pixelValues = sensorData;
            detectFrame.score = score;
            detectFrame.isValid = isValid;
            detectFrame.frameId = detectionCount;
            detectFrame.sequenceNumber = _speedSignResults[0];
            detectFrame.rotation = _speedSignResults[1];
            detectFrame.hasDetection = false;
            detectFrame.histogram = sensorData;
            detectFrame.threshold = treshold_speed;
            detectFrame.isBlurred = isBlurred;
            detectFrame.isNight = isLowLight;
            detectFrame.isFlipped = isReverse;
            speedSignValidator.settings.reportSpeedSign(detectFrame);
            // After reporting, the baseline moves: location and frame number for the checks above,
            // lastSampleTime for shouldSkip, and speedLimit into stableCount.
            speedSignValidator.lastLocation.copyFrom(frameInfo.location);
            speedSignValidator.previousSpeed = frameInfo.frameNum;
            speedSignValidator.lastSampleTime = frameInfo.processTimestamp;
            speedSignValidator.stableCount = speedLimit;
        }
    }

    public SpeedSignDetector(DallaDex params, TripDataRecorder tripConfig, SpeedSignListener listener) {
        // context is a superclass field, so it can only be used after super() has run.
        super(params, tripConfig);
        speedSignValidator = new VehicleStateTracker(params, tripConfig);
        this.signSmoother = new FineModeFrameSaver(context, this);
        this.listener = listener;
        this.logger = AppLogger.getInstance(context);
    }
}
