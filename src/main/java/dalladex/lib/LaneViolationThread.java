/*
 * Runs two native engines on camera frames: lane detection and vehicle detection (tailgating and
 * forward collision). onStart creates both native handles, seeds default lane geometry, loads
 * stored calibration and reads the enabled features. processNext then handles one frame at a time
 * in a fixed order. It drops backlog, runs lane detection above a speed floor, stores and reports
 * lane calibration, and raises drift and departure warnings under a cooldown. Last comes vehicle
 * detection, whose results go to the tailgating processor, the TTC renderer and the distance
 * history. laneInfo, highspeedLaneInfo, laneWidth and calibrationValid carry the lane result
 * across frames into the vehicle pass, and onStop frees the native handles once.
 */
package dalladex.lib;

import android.content.Context;
import android.os.Process;

import java.util.Arrays;

public class LaneViolationThread extends FrameProcessingThread {
    /**
     * Cooldowns are compared in whole seconds, so 6000 becomes 6 and a warning needs a gap of at
     * least 7000 ms: 6999 ms gives 6, which is not above 6, while 7000 ms gives 7.
     */
    private static final long DRIFT_COOLDOWN_MS = 6000;
    private static final long DEPARTURE_COOLDOWN_MS = 6000;
    /**
     * Engine identifier passed only to the native lane-detection initializer.
     */
    private static final int ENGINE_ID = 10;
    /**
     * Read from the device profile; when false, both drift and departure warnings are disabled in
     * onStart whatever the configuration says.
     */
    public final boolean supportsLaneDetection;
    public final float laneDriftMinSpeed;
    /**
     * The lower of the tailgating and forward-collision minimum speeds, converted from mph, so
     * vehicle detection runs as soon as either feature's threshold is passed.
     */
    public final float tgMinSpeed;
    public final LaneInfoStore laneTracker;
    /**
     * Receives a (frame time, vehicle distance) pair after every vehicle-detection pass, through
     * distanceRecorder.
     */
    public TimedRingBuffer distanceHistory;
    public TimedRingBuffer.Writer distanceRecorder;

    public StreamParam streamParams;
    public TrafficAllSignProcess laneListener;

    /**
     * Only read here, and handed to the tailgating processor with every detected frame.
     */
    public volatile boolean running3;

    public boolean useFixedLaneInfo = false;
    /**
     * One-element arrays serve as output parameters that the native vehicle call writes into;
     * populateFusionInput later copies them into detectionOutput.
     */
    public float[] currentAcc = new float[1];
    public float[] currentHer = new float[1];
    public float[] currentRelSpeed = new float[1];
    /**
     * Shared with tailGatingEventCreator through setThresholds and also passed to the native call
     * and to processOutput, so all three work on the same five values.
     */
    public float[] currentTTC = new float[5];
    public int[] focal = new int[1];
    public int[] skipCount = new int[1];
    public int laneFramesReceived = 0;
    public int tgFramesReceived = 0;
    public int laneFramesProcessed = 0;
    public TailGatingOutputProcessor.DetectionOutput detectionOutput = new TailGatingOutputProcessor.DetectionOutput();
    public boolean isDestroyed = false;
    /**
     * Ten-slot geometry handed to vehicle detection: slots 0-3 hold the main lane, 4 the
     * milliseconds since the previous vehicle frame, 5 the lane width and 6-9 the high-speed lane.
     */
    public int[] tgLaneInfo = new int[10];
    public int[] laneInfo = new int[10];
    public int[] highspeedLaneInfo = new int[10];
    public int[] currentFixedLaneInfo = new int[5];
    public int[] detectedTgInfo = new int[10];

    public byte[] vehicleDetected = new byte[1];
    public byte[] laneDetected = new byte[1];
    /**
     * Forty ints sized as 4 times 10, filled by the native vehicle call and exposed without
     * copying as detectionOutput.blobDetails.
     */
    public int[] vehicleRect = new int[4 * 10];
    public int[] vehicleIndex = new int[1];
    public int vehicleDetectedOld = 0;
    public int laneDetectedOld = 0;
    /**
     * Slots read after the native lane call are 1 (drift), 8 (departure, 1 or 2), 9 (lane width),
     * 10 (confidence) and 11 (valid frame count); slots 0-2 are also filled as inputs before the
     * call.
     */
    public int[] laneDetectionResult = new int[20];
    /**
     * Slots 5-8 carry the main lane from the engine and slots 10-13 the high-speed lane; both sets
     * are drawn by ImageOverlay.
     */
    public int[] laneOverlayOutput = new int[25];
    /**
     * Starts at -3000 so that on frame 1 the gap is 3001, which passes the "more than 3000 frames"
     * test; after that, lane geometry is refreshed at most once per 3001 frames.
     */
    public int lastLaneFrame = -3000;

    /**
     * Set to -1 so the first frame's time gap is large, which sets the discontinuity flag for lane
     * detection.
     */
    public long lastProcessedTxTimeForLane = -1;
    public long lastProcessedTxTimeForTg = -1;
    public long[] lanedetHandle = new long[1];
    public long[] tgdetHandle = new long[1];
    /**
     * Replaced in onStart by the stored width and afterwards by any positive width the lane engine
     * reports.
     */
    public int laneWidth = frameHeight - 5;
    public long laneDepartureWarnTime = 0;
    public long laneDriftWarnTime = 0;
    public int laneDetectionConfidence = 0;
    public boolean isFirstTrip = true;
    public boolean warningSent = false;
    public boolean usePreviousCalibration = false;
    public int[] detectionEvents = new int[3];
    /**
     * Vehicle detection runs only while this is 1; onStart derives it from configuration, and any
     * lane geometry update sets it to 1.
     */
    public int calibrationValid = 1;
    public boolean tgActive = true;
    public boolean warnLaneDeparture = true;
    public boolean warnLaneDrift = true;
    public ViolationConfiguration.TailGating tgConfig = null;
    public ViolationConfiguration.ForwardCollisionWarning fcwConfig = null;
    public EnginePerformanceStats laneEngineStats;
    public EnginePerformanceStats tgEngineStats;
    public final TailGatingOutputProcessor tailGatingEventCreator;
    public final LaneBasedMountingMonitor miscountEventCreator;
    public final TtcFrameQueue ttcTimerRenderer;

    public LaneViolationThread(Context context,
                               LocationTracker gpsTracker,
                               StreamParam streamParam,
                               TrafficAllSignProcess laneListener,
                               TripDataRecorder tripRecorder) {
        super(context, gpsTracker,  tripRecorder);
        this.supportsLaneDetection = DeviceUtil.getDeviceProfile().supportsLaneDetection();
        this.streamParams = streamParam;
        this.laneListener = laneListener;
        laneDriftMinSpeed = SpeedConverter.mphToMs(adasParams.getLaneDriftViolationConfig().getTriggerMinimumSpeed());
        tgMinSpeed = SpeedConverter.mphToMs(Math.min(adasParams.getTailGatingViolationConfig().getTriggerMinimumSpeed(), adasParams.getForwardCollisionWarningViolationConfig().getTriggerMinimumSpeed()));
        // Holds at most three frames; processNext drops frames from it when it falls behind.
        frameQueue = new BoundedRingQueue<>(3, true);
        laneTracker = new LaneInfoStore(context);
        TimedRingBuffer history = distanceHistory = new TimedRingBuffer();
        // The recorder is an inner instance bound to this history, so vehicle distances pushed
        // through it land in distanceHistory.
        distanceRecorder = history.new Writer();
        laneEngineStats = new EnginePerformanceStats();
        laneEngineStats.tripId = tripRecorder.getTripId();
        laneEngineStats.engineName = "cpuLaneDetection";
        tgEngineStats = new EnginePerformanceStats();
        tgEngineStats.tripId = tripRecorder.getTripId();
        tgEngineStats.engineName = "cpuTailGatingDetection";

        tailGatingEventCreator = new TailGatingOutputProcessor(context, streamParams, tripRecorder, adasParams);
        tailGatingEventCreator.setThresholds(this.currentTTC);
        // Focal length in tenths, truncated to an int for the native call; for example 3.45
        // becomes 34.
        focal[0] = (int)(streamParams.focalLength * 10.0f);

        miscountEventCreator = new LaneBasedMountingMonitor(context, tripRecorder);
        ttcTimerRenderer = new TtcFrameQueue(context);
    }


    @Override
    public void reportStats(EngineCallback stats) {
        DataRecorder ts = (DataRecorder)stats;
        ts.putInt("tgAndLane.tgWarnings",0);
        ts.putInt("tgAndLane.framesReceived", laneFramesReceived);
        ts.putInt("tgAndLane.framesProcessedTG", tgFramesReceived);
        ts.putInt("tgAndLane.framesProcessedLane", laneFramesProcessed);
        ts.onPerformanceStats(laneEngineStats);
        ts.onPerformanceStats(tgEngineStats);
    }

    @Override
    public void onStart() {
        setName("TgAndLaneProcess");
        Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);
        // The temporary values -10 and -20 mark how far initialization has got, and reportStats
        // shows them until the counter is reset to 0 at the end.
        laneFramesReceived = -10;

        AppDatabase.getDao(context).insertPerformanceStats(tgEngineStats);
        AppDatabase.getDao(context).insertPerformanceStats(laneEngineStats);

        int initLaneRT = 0;
        try {
            initLaneRT = NativeLMLibFunc.initializeForlaneDetect(lanedetHandle, frameWidth, frameHeight, ENGINE_ID);
        }
        catch (nativeException ne) {
            settings.onError("tgAndLane_LaneInit_Native", ne);
        }
        laneFramesReceived = -20;
        int[] isNeonAvailable = new int[1];
        int initVehicleRT = -1;
        try {
            initVehicleRT = NativeLMLibFunc.initializeForVehicleDetect(tgdetHandle, frameWidth, frameHeight, streamParams.focalLength, streamParams.pixelPitch, streamParams.width, streamParams.height, 1, isNeonAvailable);
            settings.putInt("tgAndLane.neon",  isNeonAvailable[0]);
        } catch (nativeException ne) {
            settings.onError("tgAndLane_vechileInit_Native", ne);
        }

        // initVehicleRT starts at -1, so an exception during vehicle init also stops the thread;
        // initLaneRT starts at 0, so a lane init exception is caught only by the zero-handle
        // check.
        if (lanedetHandle[0] == 0 || tgdetHandle[0] == 0 || initLaneRT == -1 || initVehicleRT == -1)
            running = false;
        // Default main-lane geometry, kept unless loadFixedLanes replaces it; the fixed copy adds
        // a fifth slot that is copied into tgLaneInfo[5] as lane width.
        laneInfo[0] = 100;
        laneInfo[1] = -28000;
        laneInfo[2] = -100;
        laneInfo[3] = 100000;
        currentFixedLaneInfo[0] = 100;
        currentFixedLaneInfo[1] = -28000;
        currentFixedLaneInfo[2] = -100;
        currentFixedLaneInfo[3] = 100000;
        currentFixedLaneInfo[4] = 0;


        // The returned flag decides whether vehicle detection later uses currentFixedLaneInfo
        // instead of the detected laneInfo.
        useFixedLaneInfo = LaneInfoStore.getFixedLaneInfo(context, currentFixedLaneInfo);
        AppLogger.getInstance(context).log("TgAndLaneProcess", "begin", "current state of useFixedLaneInfo: " + useFixedLaneInfo + ", with info as: " + Arrays.toString(currentFixedLaneInfo), 2);

        if (useFixedLaneInfo) {
            settings.addEvent(settings.createEvent("TGFixedLaneInfo").withIntArray("defaultLaneInfo", currentFixedLaneInfo, currentFixedLaneInfo.length));
        }

        // laneInfo may be overwritten with stored geometry, and laneWidth takes whatever value the
        // store returns.
        laneWidth = laneTracker.loadFixedLanes(laneInfo, laneWidth);
        laneTracker.loadHighspeedLanes(highspeedLaneInfo, laneInfo);

        if (useFixedLaneInfo) {
            calibrationValid = 1;
        }
        skipCount[0] = 20;

        warnLaneDeparture = adasParams.getLaneDepartureViolationConfig().isEnabled() && supportsLaneDetection;
        warnLaneDrift = adasParams.getLaneDriftViolationConfig().isEnabled() && supportsLaneDetection;
        tgConfig = adasParams.getTailGatingViolationConfig();
        fcwConfig = adasParams.getForwardCollisionWarningViolationConfig();
        tgActive = tgConfig.isEnabled() || fcwConfig.isEnabled();
        skipCount[0] = 10;
        boolean usePreviousLaneCalibration = adasParams.isUsePreviousLaneCalibration();
        // The reassignment here means only the previous-calibration setting decides the start
        // value; with it off, vehicle detection waits for the first lane geometry update.
        calibrationValid = 0;
        if (usePreviousLaneCalibration) {
            calibrationValid = 1;
        }
        // A true usePreviousCalibration triggers a single calibration report from stored geometry
        // on the first frame that meets the vehicle-detection conditions.
        if (calibrationValid == 1) {
            usePreviousCalibration = true;
            warningSent = false;
        } else {
            usePreviousCalibration = false;
            warningSent = false;
        }

        // Restarts the frame count so the lastLaneFrame spacing is measured from this start.
        super.frameNum = 0;
        laneFramesReceived = 0;
    }


    @Override
    public void onStop() {
        long[] venginehandle;
        long[] lanehandle;
        venginehandle = tgdetHandle;
        lanehandle = lanedetHandle;
        reset();
        if(!isDestroyed) {

            isDestroyed = true;
            if (lanehandle != null && lanehandle[0] != 0) {
                try {
                    NativeLMLibFunc.destroyForlaneDetect(lanehandle);
                } catch (nativeException ne) {
                    settings.onError("tgAndLane_LaneDelete_Native", ne);
                }
            }
            if (venginehandle != null && venginehandle[0] != 0) {
                try {
                    NativeLMLibFunc.destroyForVehicleDetect(venginehandle);
                } catch (nativeException ne) {
                    settings.onError("tgAndLane_VechileDelete_Native", ne);
                }
            }
        }
        laneDetectedOld = 0;
        vehicleDetectedOld = 0;
    }

    @Override
    public void processNext() throws InterruptedException {
        try {
            // Checking the flag also clears it; the thread is stopped instead of handling the
            // frame.
            if (Thread.interrupted()) {
                running = false;
                return;
            }
            loadNextFrame();
            // After a frame with a vehicle, frames are drained until one is left, for example two
            // are skipped from a full queue of three. Without a vehicle, one is dropped only when
            // the queue is full. Skipped frames still reach the TTC renderer with -1, so its
            // sequence has no gaps.
            if(vehicleDetectedOld == 1) {
                int size = frameQueue.getSize();
                while(size > 1) {
                    ttcTimerRenderer.addFrame( currentFrameData, -1.0f);
                    releaseFrame();
                    loadNextFrame();
                    size = frameQueue.getSize();
                }
            } else if (frameQueue.isFull()) {
                ttcTimerRenderer.addFrame(currentFrameData, -1.0f);
                releaseFrame();
                loadNextFrame();
            }
            float sp = super.speed;
            laneFramesReceived++;
            // Lane detection needs speed above the fixed 14, while drift and departure warnings
            // also need the configured drift minimum.
            boolean minReq = (sp > 14.0f);
            boolean minSpeed=sp>laneDriftMinSpeed;

            if(lanedetHandle[0] != 0 && minReq) {
                Arrays.fill(laneDetectionResult, 0);
                Arrays.fill(laneOverlayOutput, 0);
                // A negative gap is clamped to 0, and a gap of 0 or more than 450 ms sets the
                // discontinuity flag; for example 500 ms sets it and 300 ms does not.
                long tx_time_diff = frameTimeMs - lastProcessedTxTimeForLane;
                if(tx_time_diff < 0)
                    tx_time_diff = 0;
                if(tx_time_diff <= 0 || tx_time_diff > 450) {
                    laneDetectionResult[0] = 1;
                }
                laneFramesProcessed++;
                // Speed is passed in thousandths, so 20.5 becomes 20500; after the call, slot 1 is
                // read as the drift result.
                laneDetectionResult[1] = (int)(sp*1000.0f);
                laneDetectionResult[2] = 27000;

                long timeBefore = DeviceUtil.getElapsedMillis();
                NativeLMLibFunc.processFrameForlaneDetect(lanedetHandle, frameBytes, frameWidth, frameHeight, laneDetectionResult, laneOverlayOutput, laneDetected);
                long timeUsed = DeviceUtil.getElapsedMillis() - timeBefore;
                laneEngineStats.updateEngineProcessingTimeStats(timeUsed);
                laneTracker.persistLanes(laneOverlayOutput);
                settings.putInt("laneEngine.vehicleLaneParams", laneDetectionResult[10]);
                settings.putInt("laneEngine.countOfValidInputFrames", laneDetectionResult[11]);
                // Calibration progress is sent only until confidence reaches 100 or the first
                // calibration report sets warningSent.
                if (laneDetectionConfidence < 100 && !warningSent) { //notify if not already
                    if (isFirstTrip) {
                        isFirstTrip = false;
                        settings.reportLaneCalibrationProgress(0);
                    }
                    // Works out to slot 10 as a whole number, and it is reported only when it
                    // beats the last reported value by more than 10: from 0, a reading of 11 is
                    // sent but 10 is not.
                    int confi = (int) ((float) laneDetectionResult[10] / 100.0f * 100.0);
                    if (confi - laneDetectionConfidence > 10) {
                        laneDetectionConfidence = confi;
                        settings.reportLaneCalibrationProgress(laneDetectionConfidence);
                    }
                }
                int currentLaneWidth = laneDetectionResult[9];
                if(currentLaneWidth > 0)
                    laneWidth = currentLaneWidth;

                // Geometry is adopted only when the engine gives a non-zero main lane and more
                // than 3000 frames have passed since the last update.
                int framesFromLastLaneUpdate = super.frameNum - lastLaneFrame;
                if (laneOverlayOutput[5] != 0 && framesFromLastLaneUpdate > 3000) {
                    lastLaneFrame = super.frameNum;
                    laneInfo[0] = laneOverlayOutput[5];
                    laneInfo[1] = laneOverlayOutput[6];
                    laneInfo[2] = laneOverlayOutput[7];
                    laneInfo[3] = laneOverlayOutput[8];

                    boolean highSpeedLanesReceived = false;
                    // High-speed lane sources are tried in order: a fresh one from the engine,
                    // then a stored one. If neither exists, the main lane is mirrored into both
                    // the overlay and highspeedLaneInfo.
                    if(laneOverlayOutput[10] != 0) {
                        highspeedLaneInfo[0] = laneOverlayOutput[10];
                        highspeedLaneInfo[1] = laneOverlayOutput[11];
                        highspeedLaneInfo[2] = laneOverlayOutput[12];
                        highspeedLaneInfo[3] = laneOverlayOutput[13];
                        highSpeedLanesReceived = true;
                    } else {
                        if(laneTracker.isHighspeedLaneSet()) {
                            laneOverlayOutput[10] = highspeedLaneInfo[0];
                            laneOverlayOutput[11] = highspeedLaneInfo[1];
                            laneOverlayOutput[12] = highspeedLaneInfo[2];
                            laneOverlayOutput[13] = highspeedLaneInfo[3];
                        } else {
                            copyDetectedToLaneOutput();
                            copyDetectedToPrevious();
                        }
                    }
                    laneTracker.saveFixedLanes(laneInfo, laneWidth);

                    if(highSpeedLanesReceived) {
                        laneTracker.saveHighspeedLanes(highspeedLaneInfo);
                    } else if (laneTracker.isHighspeedLaneSet()) {
                        // When the store applies its high-speed lanes, a mounting change is
                        // reported and the high-speed geometry is reset to the main lane.
                        if (laneTracker.applyHighspeedLanes(laneInfo)) {
                            settings.reportMountingChange(laneInfo, highspeedLaneInfo, laneWidth, new LMLocation(currentLocation));
                            copyDetectedToLaneOutput();
                            copyDetectedToPrevious();
                        }
                    }

                    laneTracker.restoreLanes(laneOverlayOutput);

                    // A mismatch between fixed and automatic lanes is reported only when
                    // applyFixedLanesOnce returns true.
                    if (laneTracker.applyFixedLanesOnce(laneInfo)) {
                        settings.reportFixedLaneMismatch(laneInfo, laneTracker.loadAutomaticLanes(), laneWidth, new LMLocation(currentLocation));
                    }

                    // The first adopted geometry enables vehicle detection for the rest of the
                    // run.
                    calibrationValid = 1;
                    if (laneListener != null) {
                        laneListener.setLaneInfo(laneInfo);
                    }

                    String ptime = getProcessTimeText();
                    // The overlay is drawn into frameBytes itself, so the vehicle pass later in
                    // this call works on the drawn frame when either media flag is set.
                    if (tgConfig.getViolationMediaFlag() || fcwConfig.getViolationMediaFlag())
                        frameBytes = ImageOverlay.drawOverlayLines(frameBytes, laneOverlayOutput, frameWidth, frameHeight, laneWidth);
                    boolean isHighspeedLaneSet = laneTracker.isHighspeedLaneSet();
                    // !warningSent marks the first report of the run; setting warningSent
                    // afterwards also stops further calibration progress updates.
                    settings.reportTgLaneCalibration(frameBytes, currentFrame, ptime, laneDetectionResult[0], laneInfo, highspeedLaneInfo, laneWidth, new LMLocation(currentLocation), !warningSent, false, isHighspeedLaneSet, laneTracker::applyFixedLanesOnce, highSpeedLanesReceived);
                    warningSent = true;
                }
                if (currentFrameData != null)
                    miscountEventCreator.processFrame(laneDetectionResult[10], currentFrameData);

                // Drift fires on any non-zero drift result, limited by the seconds-based cooldown
                // described at DRIFT_COOLDOWN_MS.
                if (laneDetectionResult[1] != 0 && warnLaneDrift && minSpeed) {
                    long currentTime = DeviceUtil.getElapsedMillis();
                    long timeDiffMillis = currentTime - laneDriftWarnTime;
                    long flo_timeDiffMillis = timeDiffMillis/1000;
                    if (flo_timeDiffMillis > DRIFT_COOLDOWN_MS/1000) {
                        laneDriftWarnTime = currentTime;
                        String ptime = getProcessTimeText();
                        settings.reportLaneDrift(ptime, currentLocation, sp, laneDetectionResult[1]);
                    }
                }

                // Departure fires only for result values 1 or 2, and that value is passed on in
                // the report.
                if ((laneDetectionResult[8] == 1 || laneDetectionResult[8] == 2) && warnLaneDeparture && minSpeed) {
                    long currentTime = DeviceUtil.getElapsedMillis();
                    long timeDiffMillis = currentTime - laneDepartureWarnTime;
                    long flo_timeDiffMillis = timeDiffMillis/1000;
                    if (flo_timeDiffMillis > DEPARTURE_COOLDOWN_MS/1000) {
                        laneDepartureWarnTime = currentTime;
                        String ptime = getProcessTimeText();
                        settings.reportLaneDeparture(ptime, currentLocation, sp, laneDetectionResult[8]);
                    }
                }
                lastProcessedTxTimeForLane = frameTimeMs;
            }

            boolean minReqTG = (sp > tgMinSpeed);
            // Runs once per start, because usePreviousCalibration is cleared at once. It copies
            // the stored geometry into the overlay and always draws it, unlike the media-gated
            // drawing above, before reporting.
            if (tgdetHandle[0] != 0 && calibrationValid == 1 && minReqTG && usePreviousCalibration && tgActive ) {
                usePreviousCalibration = false;
                // The listener gets the stored geometry only when the "pref_lanVal0" preference
                // key exists.
                boolean lanServiceActive = SharedPrefUtil.hasKey(context, "pref_lanVal0");
                if (laneListener != null && lanServiceActive) {
                    laneListener.setLaneInfo(laneInfo);
                }
                laneOverlayOutput[5] = laneInfo[0];
                laneOverlayOutput[6] = laneInfo[1];
                laneOverlayOutput[7] = laneInfo[2];
                laneOverlayOutput[8] = laneInfo[3];
                laneOverlayOutput[10] = highspeedLaneInfo[0];
                laneOverlayOutput[11] = highspeedLaneInfo[1];
                laneOverlayOutput[12] = highspeedLaneInfo[2];
                laneOverlayOutput[13] = highspeedLaneInfo[3];

                String ptime = getProcessTimeText();

                frameBytes = ImageOverlay.drawOverlayLines(frameBytes, laneOverlayOutput, frameWidth, frameHeight, laneWidth);
                boolean isHighspeedLaneSet = laneTracker.isHighspeedLaneSet();
                settings.reportTgLaneCalibration(frameBytes, currentFrame, ptime, laneDetectionResult[0], laneInfo, highspeedLaneInfo, laneWidth, currentLocation, false, true, isHighspeedLaneSet, laneTracker::applyFixedLanesOnce, false);
            }


            //======Tail gating detection===============
            vehicleDetected[0] = 0;
            vehicleIndex[0] = -1;
            detectionEvents[0] = 1;
            detectionEvents[1] = 0;
            detectionEvents[2] = 0;
            currentRelSpeed[0] = 0.0f;
            currentHer[0] = 0.0f;
            currentAcc[0] = 10.0f;
            detectedTgInfo[0] = -1;
            if (tgdetHandle[0] != 0 && calibrationValid == 1 && minReqTG && tgActive) {
                // Fixed geometry fills both the main and high-speed slots with the same four
                // values and takes its width from slot 4. Detected geometry uses the stored
                // high-speed lane when one exists and otherwise repeats the main lane.
                if(useFixedLaneInfo) {
                    tgLaneInfo[0] = currentFixedLaneInfo[0];
                    tgLaneInfo[1] = currentFixedLaneInfo[1];
                    tgLaneInfo[2] = currentFixedLaneInfo[2];
                    tgLaneInfo[3] = currentFixedLaneInfo[3];
                    tgLaneInfo[5] = currentFixedLaneInfo[4];
                    tgLaneInfo[6] = currentFixedLaneInfo[0];
                    tgLaneInfo[7] = currentFixedLaneInfo[1];
                    tgLaneInfo[8] = currentFixedLaneInfo[2];
                    tgLaneInfo[9] = currentFixedLaneInfo[3];
                } else {
                    tgLaneInfo[0] = laneInfo[0];
                    tgLaneInfo[1] = laneInfo[1];
                    tgLaneInfo[2] = laneInfo[2];
                    tgLaneInfo[3] = laneInfo[3];
                    tgLaneInfo[5] = laneWidth;
                    if(laneTracker.isHighspeedLaneSet()) {
                        tgLaneInfo[6] = highspeedLaneInfo[0];
                        tgLaneInfo[7] = highspeedLaneInfo[1];
                        tgLaneInfo[8] = highspeedLaneInfo[2];
                        tgLaneInfo[9] = highspeedLaneInfo[3];
                    } else {
                        tgLaneInfo[6] = laneInfo[0];
                        tgLaneInfo[7] = laneInfo[1];
                        tgLaneInfo[8] = laneInfo[2];
                        tgLaneInfo[9] = laneInfo[3];
                    }
                }
                // Gap since the previous vehicle frame, clamped at 0 and handed to the engine in
                // slot 4.
                long tx_time_diff = frameTimeMs - lastProcessedTxTimeForTg;
                if(tx_time_diff < 0)
                    tx_time_diff = 0;
                tgLaneInfo[4] = (int)tx_time_diff;

                tgFramesReceived++;
                long timeBefore = DeviceUtil.getElapsedMillis();
                // Speed is passed as whole km/h, so 25 m/s becomes 90.
                NativeLMLibFunc.processFrameForVehicleDetect(tgdetHandle, frameBytes, frameWidth, frameHeight, tgLaneInfo, vehicleDetected, vehicleIndex, vehicleRect, detectionEvents, (int) SpeedConverter.msToKmh(sp), detectedTgInfo, focal, currentTTC, currentAcc, currentHer, currentRelSpeed);
                long timeUsed = DeviceUtil.getElapsedMillis() - timeBefore;
                tgEngineStats.updateEngineProcessingTimeStats(timeUsed);
                // populateFusionInput must run first, because the renderer and the tailgating
                // processor read detectionOutput, including currentTtc.
                populateFusionInput();
                ttcTimerRenderer.addFrame(currentFrameData, detectionOutput.currentTtc);
                tailGatingEventCreator.processOutput(currentFrameData, detectionOutput, currentTTC, running3);
                lastProcessedTxTimeForTg = frameTimeMs;
                // Records the engine's distance output against this frame's time.
                distanceRecorder.push(lastProcessedTxTimeForTg, detectedTgInfo[0]);
            } else {
                // Frames without vehicle detection still reach the renderer, with -1 meaning no
                // TTC.
                ttcTimerRenderer.addFrame(currentFrameData, -1.0f);
            }

            // The stored state decides on the next call whether backlog is drained down to one
            // frame.
            byte currentVehicleDetected = vehicleDetected[0];
            if (currentVehicleDetected != vehicleDetectedOld) {
                vehicleDetectedOld = currentVehicleDetected;
            }
            byte currentLaneDetected = laneDetected[0];
            if (currentLaneDetected != laneDetectedOld) {
                laneDetectedOld = currentLaneDetected;
            }
            releaseFrame();
        } catch (InterruptedException iex) {
            throw new InterruptedException();
        } catch (nativeException ne1) {
            settings.onError("tgAndLaneThreadNative", ne1);
            ttcTimerRenderer.addFrame(currentFrameData, -1.0f);
            releaseFrame();
        } catch (Exception e) {
            e.printStackTrace();
            settings.onError("tgAndLaneThread", e);
            releaseFrame();
        }
    }

    /**
     * Makes the high-speed geometry equal to the main lane, which is used when no separate
     * high-speed lane is known.
     */
    public final void copyDetectedToPrevious() {
        highspeedLaneInfo[0] = laneInfo[0];
        highspeedLaneInfo[1] = laneInfo[1];
        highspeedLaneInfo[2] = laneInfo[2];
        highspeedLaneInfo[3] = laneInfo[3];
    }

    /**
     * Writes the main lane into overlay slots 10-13 so the drawn high-speed lines match the main
     * lane.
     */
    public final void copyDetectedToLaneOutput() {
        laneOverlayOutput[10] = laneInfo[0];
        laneOverlayOutput[11] = laneInfo[1];
        laneOverlayOutput[12] = laneInfo[2];
        laneOverlayOutput[13] = laneInfo[3];
    }


    /**
     * Moves the native output arrays into detectionOutput. A vehicle counts as present only when
     * detectionEvents[0] is 0; slots 1 and 2 become the collision and tailgating event types, and
     * currentAcc becomes currentTtc. blobDetails shares vehicleRect by reference, so the next
     * native call overwrites it.
     */
    public final void populateFusionInput(){
        detectionOutput.vehicleDetected = (detectionEvents[0] == 0 ? true : false);
        detectionOutput.vehicleDistance = detectedTgInfo[0];
        detectionOutput.tgEventType = detectionEvents[2];
        detectionOutput.fcwEventType = detectionEvents[1];
        detectionOutput.tgMeanTtcSeverity = currentHer[0];
        detectionOutput.fcwTtcSeverity = currentRelSpeed[0];
        detectionOutput.speedAtSeverity = detectedTgInfo[4];
        detectionOutput.depthThresholdWithinEngine = detectedTgInfo[1];
        detectionOutput.blobDetails = vehicleRect;
        detectionOutput.currentTtc = currentAcc[0];
    }
}
