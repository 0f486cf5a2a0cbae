/*
 * Runs a frame-processing thread that feeds each camera frame to a native full-sign detector and
 * turns its outputs into speed-sign and stop-sign reports. onStart loads the speeding and
 * stop-sign settings and creates the native handle, processNext handles one frame per call, and
 * onStop destroys the native handles once. processNext shares the detector's output arrays with
 * saveFineFrame, updateStopSignStats and the distance helpers through fields, so those helpers
 * read whatever the latest native call wrote. State 0 (coarse) and state 1 (fine) come from the
 * detector's stateCode and decide when signs are acted on and when a frame is copied into
 * fineFrameBuffer.
 */
package dalladex.lib;

import android.content.Context;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class TrafficAllSignProcess extends FrameProcessingThread {

    /**
     * Configured total seconds for a stop-sign check; the window of the second check is this value
     * minus the first 8-second window.
     */
    public int timeForStopSignViolation;
    /**
     * Lane values written by setLaneInfo; the AtomicBoolean marks them as new, and processNext
     * hands them to the native detector once per update.
     */
    public int[] laneInfo = new int[4];
    public AtomicBoolean laneInfoUpdated = new AtomicBoolean(false);

    /**
     * Both sizes start at 1; a sourceHeight of 0 switches posted limits to mph, and a sourceWidth
     * of 1 enables extra branches in the speed-sign logic.
     */
    public volatile int sourceWidth = 1;
    public volatile int sourceHeight = 1;

    public int fineModeDetectionCount = 0;

    /**
     * Coordinates of -10000 and times of -10000000 ms act as "none yet"; a point at -10000 degrees
     * lies far beyond the 0.05 km and 0.1 km limits, so the first sign is never treated as close
     * to a previous one.
     */
    public double lastStopLatitude = -10000;
    public double lastStopLongitude = -10000;
    public double stopLatitude = -10000;
    public double stopLongitude = -10000;
    public long prevStopSignTimeMillis = -10000000;
    public long lastStopSignTimeMillis = -10000000;
    public boolean stopSignNearby = false;

    public int deviceType = 0;
    public double lastSpeedSignLatitude = -10000;
    public double lastSpeedSignLongitude = -10000;
    public double speedSignLatitude = -10000;
    public double speedSignLongitude = -10000;
    public long lastSpeedSignTimeMillis = -10000000;
    public long speedSignTimeMillis = -10000000;
    public int lastSpeedSignValue = -1;
    public int speedSignValue = -1;

    /**
     * Reported as framesReceived; it counts every loaded frame, skipped ones included, and onStart
     * moves it through several negative values before setting it to 0, or to -1 when interrupted.
     */
    public int frameCounter = -100;
    public int framesAfterSkipping = 0;
    public int framesProcessed = 0;
    public int framesProcessedInCoarse = 0;
    public int framesSkippedFullBuffer = 0;

    public boolean useMph = false;

    /**
     * Receives a copy of the four detectionBounds values when a fine frame is saved; it is cleared
     * on entering state 1 and passed along with speed and stop-sign reports.
     */
    public int[] signHistogram = new int[4];

    /**
     * Variables required for detection
     */

    public int[] trafficSigns = new int[10];
    public int[] numOfSigns = new int[1];
    public byte[] stateCode = new byte[1];
    public int lastSignFrame = 0;
    public int state = 0;
    /**
     * Filled by initializeForFullSignDetect; a value still 0 after onStart, or a nativeStatus of
     * -1, clears running.
     */
    public long[] fullSignNativeHandle = new long[1];
    public int nativeStatus = 0;
    public int[] keyFrameFlag = new int[1];
    public int[] frameCategory = new int[1];
    public int[] codecTypeOut = new int[1];
    public int[] frameDiff = new int[1];
    public int darkFrameCount = 0;
    public int[] frameTimeDiffs = new int[5];
    /**
     * Default stop-sign window: 8 s, 80 frames (10 per second of window), and a quarter of the
     * window, 20 frames, must be counted before a violation can be found.
     */
    public byte violationWindowFrames = 80;
    public byte violationWindowSecs = 8;
    public byte violationMinFrames = 20;
    public boolean stopSignCheckActive = false;
    public float stopSignAllowedMaxSpeed = 2.24f;//5 miles/hour; 1 m/s = 2.23694 miles/hour
    public int lastStopSignFrame = 0;
    public byte stopSignFrameCount = 0;
    /**
     * Lowest speed in m/s seen during the current stop-sign check; Float.MAX_VALUE means no speed
     * was recorded, and the value carries over from the first check into the second.
     */
    public float minSpeedDuringStop = Float.MAX_VALUE;
    public long stopSignStartMillis = -1;
    /**
     * 0 during the first check and 1 during the second, which opens only after the first finds a
     * violation; it returns to 0 once the second check ends.
     */
    public byte stopSignCheckCount = 0;
    public float minStopSignSpeed = 2.24f;//5 miles/hour to m/s
    /**
     * Holds 125 or 135 while a stop sign is tracked; only 125 can produce a violation.
     */
    public int stopSignType = -1;
    public boolean trackingActive = true;

    /**
     * variables needed for buffering frame for logging
     */

    public boolean fineFrameFlag = false;
    /**
     * Sized to width*height*3/2 bytes, the same count saveFineFrame copies from frameBytes; for
     * example 1280x720 gives 1382400 bytes.
     */
    public byte[] fineFrameBuffer;
    public int startOfFineFrameNum;
    /**
     * True while in coarse state or once the current fine run has saved its frame; only a change
     * into state 1 sets it false.
     */
    public boolean frameCopied;
    public long lastFrameTimeMs = -1;
    /**
     * Set when a reported speed sign is to be followed by a 7-second frame skip; processNext
     * clears it in the same call, right before the skip.
     */
    public boolean speedSignPending = false;
    public int speedSignLimit = -1;
    /**
     * Speed allowance converted from mph to km/h in onStart; for example 5 mph gives 8.045 km/h.
     */
    public float speedAllowanceKmh = 0;
    public byte speedSignFrames = 0;
    public float maxSpeedDuringSign = -1.0f;
    public long[] laneDetectNativeHandle = new long[1];

    /**
     * Set by a detection on a key frame while ignoreSchoolZone holds, or by a sign value at or
     * below minimumPostedSpeed; it stays set until the next speed-sign branch clears it, and it
     * marks that report as a possible violation.
     */
    public boolean stopSignViolationPending = false;
    /**
     * While true, detection runs only once speed is unknown or above minStopSignSpeed, which then
     * clears the flag; it is set when a stop-sign check ends and after a speed-sign skip.
     */
    public boolean stopSignRecheck = false;
    public boolean speedingEnabled = true;
    public boolean stopSignEnabled = true;
    public int minimumPostedSpeed = 0;
    public boolean ignoreSchoolZone = true;
    public ViolationConfiguration.StopSign stopSignConfig = null;
    public ViolationConfiguration.Speeding speedingConfig = null;
    /**
     * Duty type times 10; only the value 30, duty type 3, changes which detected sign is used as
     * the limit.
     */
    public int vehicleDutyScaled = (10 * 1);
    public int trailingState[] = new int[1];

    public int[] detectionBounds = new int[4];
    public final EnginePerformanceStats engineStats;
    public final DetectionListener detectionListener;

    /**
     * Class values for the stop-sign classification report; stopSignClassB is read from
     * frameTimeDiffs[1] when an event ends.
     */
    public volatile int stopSignClassA = 0;
    public volatile int stopSignClassB = 0;
    public volatile boolean stopSignEventActive = false;
    public int stopSignEventFrames = 0;
    public volatile boolean darkFrameDetected = false;

    /**
     * One count per processNext call, indexed by the number of queued frames, with 9 or more
     * collected in the last slot.
     */
    public int unconsumedPktHistogram[] = new int[10];
    /**
     * Set by onStop so the native handles are destroyed at most once.
     */
    public boolean released = false;

    /**
     * The fine-frame buffer is sized from frameWidth and frameHeight as set by the superclass
     * constructor, and tripRecorder is read for the trip id. frameCopied starts true so nothing is
     * saved before the first change into state 1.
     */
    public TrafficAllSignProcess(final Context context, LocationTracker locationTracker, final TripDataRecorder tripRecorder,
                                 final DetectionListener detectionListener) {
        super(context, locationTracker, tripRecorder);
        fineFrameBuffer = new byte[frameWidth * frameHeight * 3 >> 1];
        startOfFineFrameNum = 0;
        frameCopied = true;
        laneInfoUpdated.set(false);
        frameCounter = 0;
        framesAfterSkipping = 0;
        framesProcessed = 0;
        framesProcessedInCoarse = 0;
        ArrayUtils.fillZeros(frameTimeDiffs);

        frameQueue = new BoundedRingQueue<>(10, false);
        this.detectionListener = detectionListener;
        engineStats = new EnginePerformanceStats();
        engineStats.tripId = tripRecorder.getTripId();
        engineStats.engineName = "cpuAllSignDetection";
    }

    /**
     * Copies the first four entries, so the argument needs at least four; the flag is set after
     * the copies, so a thread that sees it true also sees the four values.
     */
    public void setLaneInfo(final int[] laneInfo) {
        this.laneInfo[0] = laneInfo[0];
        this.laneInfo[1] = laneInfo[1];
        this.laneInfo[2] = laneInfo[2];
        this.laneInfo[3] = laneInfo[3];
        laneInfoUpdated.set(true);
    }

    /**
     * Acts only in state 1 while frameCopied is false: each call with fineFrameFlag counts a fine
     * detection, and the frame and bounds are copied on the second such detection, or at once when
     * fDeficit forces it with the flag set. For example, the flag set on two calls in a row copies
     * on the second. With fDeficit and no flag, the second block copies anyway but leaves
     * frameCopied false, so a later call can replace the buffer.
     */
    public final void saveFineFrame(final boolean fDeficit) {
        if (state == 1 && !frameCopied) {
            if (fineFrameFlag) fineModeDetectionCount++;
            if ((fineModeDetectionCount >= 2 || fDeficit) && fineFrameFlag) {
                frameCopied = true;
                fineFrameFlag = false;
                System.arraycopy(frameBytes, 0, fineFrameBuffer, 0, frameWidth * frameHeight * 3 >> 1);
                System.arraycopy(detectionBounds, 0, signHistogram, 0, signHistogram.length);
                AppLogger.forContext(context).log("TrafficAllSignProcess", "copyFineFrameToBuffer", "saving image frameNum=" + frameNum + ", startOfFineFrameNum=" + startOfFineFrameNum + ", forceAdd: " + fDeficit, 2);
            }
            if (fDeficit && !frameCopied) {
                System.arraycopy(frameBytes, 0, fineFrameBuffer, 0, frameWidth * frameHeight * 3 >> 1);
                System.arraycopy(detectionBounds, 0, signHistogram, 0, signHistogram.length);
                AppLogger.forContext(context).log("TrafficAllSignProcess", "copyFineFrameToBuffer", "Coming to a place where the vision isn't giving enough detected frames for writing frame buffer", 2, null);
            }
        }
    }

    /**
     * Runs before frames are processed: reads the speeding and stop-sign settings, takes the
     * native model type from the device profile, and creates the native detector, recording its
     * outputs in settings. A native exception is passed to settings.onError, and a zero handle or
     * status -1 then clears running.
     */
    @Override
    public void onStart() {
        setName("TrafficAllSignProcess");
        frameCounter = -10;
        useMph = false;

        // A source height of 0 selects mph for posted limits; processNext repeats this check on
        // every frame.
        if (sourceHeight == 0){
            useMph = true;
        }
        detectionBounds[0] = 0;
        detectionBounds[1] = 0;
        detectionBounds[2] = 0;
        detectionBounds[3] = 0;

        /*
        Speeding Detection parameters initialization
         */
        speedingConfig = adasParams.getSpeedingViolationConfig();
        speedingEnabled = speedingConfig.isEnabled();
        minimumPostedSpeed = speedingConfig.getMinimumPostedSpeedEnforced();
        ignoreSchoolZone = speedingConfig.isIgnoreSchoolZoneSpeeding();
        speedAllowanceKmh = 1.609f * speedingConfig.getSpeedAllowance();
        /*
        Stop Sign Violation
         */
        stopSignConfig = adasParams.getStopSignViolationConfig();
        stopSignEnabled = stopSignConfig.isEnabled();
        timeForStopSignViolation = stopSignConfig.getTimeForStopSignViolation();

        vehicleDutyScaled = 10 * adasParams.getVehicleDutyType();

        codecTypeOut[0] = DeviceUtil.mapCodecType(sourceWidth);
        frameDiff[0] = 0;

        DeviceProfile deviceProfile;
        synchronized (DeviceUtil.class) {
            deviceProfile = DeviceUtil.assetConfig;
        }
        deviceType = deviceProfile.getTrafficSignModelType();
        settings.putInt("trafficAllSign.deviceType", deviceType);

        frameCounter =  - 20;

        AppDatabase.getDao(context).insertPerformanceStats(engineStats);

        try {
            int[] signOrientationAndRotation = new int[1];

            nativeStatus = NativeLMLibFunc.initializeForFullSignDetect(fullSignNativeHandle, frameWidth, frameHeight, 10, deviceType, signOrientationAndRotation);

            settings.putInt("trafficAllSign.neonVal", signOrientationAndRotation[0]);
            settings.putInt("trafficAllSign.deviceType", deviceType);
            settings.putInt("trafficAllSign.driveSide", ((settings.rightHandDrive.get() ) ? (1) : (0)));

        } catch (nativeException e) {
            settings.onError("initializeForFullSignDetect", e);
        }
        if (fullSignNativeHandle[0] == 0 || nativeStatus == -1) {
            running = false;
        }

        laneDetectNativeHandle[0] = 0;
        frameCounter = -40;
        // The configured limit is in mph and becomes m/s; minStopSignSpeed is lowered to it, so
        // the recheck threshold never exceeds the violation limit, e.g. 3 mph gives about 1.34
        // m/s, below the 2.24 default.
        stopSignAllowedMaxSpeed = SpeedConverter.mphToMs(adasParams.getStopSignViolationConfig().getAllowedMaximumSpeed());
        if (stopSignAllowedMaxSpeed < minStopSignSpeed) minStopSignSpeed = stopSignAllowedMaxSpeed;

        frameCounter = 0;
        if (isInterrupted()) {
            frameCounter = -1;
        }
    }

    /**
     * The handle references are taken before reset() and interrupt() and used afterwards; each
     * nonzero handle is destroyed, native errors are reported, and released stops a second call
     * from destroying them again.
     */
    @Override
    public void onStop() {
        final long[] fullSignHandle = fullSignNativeHandle;
        final long[] laneDetectHandle = laneDetectNativeHandle;
        reset();
        interrupt();
        if(!released && fullSignHandle != null && fullSignHandle[0] != 0) {
            try {
                NativeLMLibFunc.destroyForFullSignDetect(fullSignHandle);
            } catch (nativeException e) {
                settings.onError("destroyForFullSignDetectException", e);
            }
        }
        if(!released && laneDetectHandle != null && laneDetectHandle[0] != 0) {
            try {
                NativeLMLibFunc.destroyForlaneDetect(laneDetectHandle);
            } catch (nativeException e) {
                settings.onError("destroyForLaneDetect", e);
            }
        }
        released = true;
    }

    /**
     * Handles one frame: drain the queue when coarse state falls behind, run native detection if
     * allowed, advance any stop-sign check, act on a new sign in fine state, follow the detector
     * state, and release the frame. Native and other exceptions are reported and the frame is
     * released so the next call can go on; interruption is rethrown.
     */
    @Override
    public void processNext() throws InterruptedException {
        try {
            if (isInterrupted()) {
                running = false;
                return;
            }

            // Keeps useMph equal to sourceHeight == 0 on every frame, since the volatile size can
            // change between frames.
            if (useMph && sourceHeight != 0){
                useMph = false;
            }else if (!useMph && sourceHeight == 0){
                useMph = true;
            }
            loadNextFrame();
            frameCounter++;
            // Counts this call under the number of frames still queued, e.g. 3 queued frames
            // increments slot 3.
            incrementUnconsumedHistogram(frameQueue.getSize());
            //Skip a few frames if the full buffer gives more than 5 frames
            if (state == 0 && frameQueue.getSize() > 5){
                // Drains down to one queued frame; the stop-sign minimum and speed-sign maximum
                // keep updating from speed, and the frame counters advance, so skipped frames
                // still count toward active checks.
                while (frameQueue.getSize() > 1) {
                    loadNextFrame();
                    stopSignFrameCount++;
                    if (stopSignCheckActive) {
                        float tempMinSpeed = speed;
                        if (tempMinSpeed < minSpeedDuringStop) {
                            minSpeedDuringStop = tempMinSpeed;
                        }
                    }
                    speedSignFrames++;
                    if (speedSignPending) {
                        float tempMaxSpeed = speed;
                        if (tempMaxSpeed > maxSpeedDuringSign) {
                            maxSpeedDuringSign = tempMaxSpeed;
                        }
                    }
                    framesSkippedFullBuffer++;
                    releaseFrame();
                    loadNextFrame();
                    frameCounter++;
                }
            }
            float tempSpeed = speed;
            framesAfterSkipping++;
            // With tracking off, detection output is cleared for this frame; tracking resumes only
            // once no stop-sign check is active and no speed sign is pending.
            if (!trackingActive){
                if (!stopSignCheckActive && !speedSignPending){
                    trackingActive = true;
                }
                {
                    trafficSigns[0] = -1;
                    numOfSigns[0] = 0;
                    stateCode[0] = 0;
                }
            }
            boolean runThisFrame = trackingActive;
            // A recheck holds detection off while the vehicle is slow: with minStopSignSpeed at
            // 2.24 m/s, a speed of 1.0 skips the frame, while 3.0 or an unknown negative speed
            // runs it and ends the recheck.
            if (stopSignRecheck && runThisFrame){
                //recheck when the speed is unknown or above the limit
                if ((tempSpeed < 0 || tempSpeed > minStopSignSpeed)){
                    runThisFrame = trackingActive ;
                    stopSignRecheck = false;
                }else{
                    runThisFrame = false;
                }
            }
            if (runThisFrame) {
                // Time since the previous detected frame, floored at 0; on the first run
                // lastFrameTimeMs is -1, so the difference is frameTimeMs + 1.
                long frameTimeDiff = frameTimeMs - lastFrameTimeMs;
                if (frameTimeDiff < 0) frameTimeDiff = 0;
                frameTimeDiffs[0] = (int) frameTimeDiff;
                // Coarse frames are sent as category 2; fine frames use the current colorMode.
                frameCategory[0] = state == 0 ? 2 : colorMode;
                framesProcessed++;
                if (state == 0) framesProcessedInCoarse++;
                {
                    /*
                    traffic/Cycle detection
                     */
                    trafficSigns[0] = -1;
                    // Reset before the call, so a frame the detector leaves untouched reads as no
                    // sign.
                    trafficSigns[1] = -1;
                    numOfSigns[0] = 0;
                    frameDiff[0] = 0;
                    codecTypeOut[0] = DeviceUtil.mapCodecType(sourceWidth);
                    long nativeStartTime = DeviceUtil.getElapsedMillis();
                    // The native call fills the sign values, count, state code, bounds, key-frame
                    // flag and frameTimeDiffs in place; speed goes in as whole km/h, e.g. 13.9 m/s
                    // becomes 50.
                    NativeLMLibFunc.processFrameForFullSignDetect(fullSignNativeHandle, frameBytes, frameWidth, frameHeight, trafficSigns,
                            numOfSigns, stateCode, detectionBounds, keyFrameFlag,
                            frameCategory, codecTypeOut, new int[]{DeviceUtil.qualityToInt(settings.getSpeedUnit())}, frameDiff, (int) SpeedConverter.msToKmh(tempSpeed), trailingState, frameTimeDiffs);
                    settings.trailingState = this.trailingState[0];
                    long nativeComputeTime = DeviceUtil.getElapsedMillis() - nativeStartTime;
                    engineStats.updateEngineProcessingTimeStats(nativeComputeTime);
                    updateStopSignStats();
                    // Index 2 of frameTimeDiffs is read back as the fine-frame signal used by
                    // saveFineFrame.
                    fineFrameFlag = frameTimeDiffs[2] > 0;
                    // A frame difference under 2 marks the frame dark; bright frames do not reset
                    // darkFrameCount, so the event is recorded after every 6000 dark frames in
                    // total, and the < 0 check restarts the count if the int wraps.
                    if (frameDiff[0] < 2) {
                        settings.darkFrame = darkFrameDetected = true;
                        if (++darkFrameCount < 0) darkFrameCount = 0;
                        if (darkFrameCount > 60 * 100) {
                            darkFrameCount = 0;
                            settings.recordEventWithCode(-210, new Event.EventBuilder(context, "DarkFrameDetected").withInt("frameDiff", frameDiff[0]));
                        }
                    } else {
                        settings.darkFrame = darkFrameDetected = false;
                    }
                    lastFrameTimeMs = frameTimeMs;
                    // Detections with zero-width or zero-height bounds are dropped.
                    if (numOfSigns[0] > 0 && (detectionBounds[2] == 0 || detectionBounds[3] == 0)) {
                        numOfSigns[0] = 0;
                    }

                    // Either condition marks the next speed-sign report as a possible violation
                    // through stopSignViolationPending.
                    boolean trafficSigngSignDetected = (numOfSigns[0] > 0 && keyFrameFlag[0] == 1 && ignoreSchoolZone) ? true : false;
                    boolean speedingSignDetected = (numOfSigns[0] > 0 && trafficSigns[0] <= minimumPostedSpeed) ? true : false;
                    if (trafficSigngSignDetected || speedingSignDetected) {
                        stopSignViolationPending = true;
                    }

                }

            }else{
                // Frames that skip detection clear the outputs, so the sign logic below sees no
                // sign and the state code of 0 moves the thread back to coarse state.
                trafficSigns[0] = -1;
                trafficSigns[1] = -1;
                numOfSigns[0] = 0;
                stateCode[0] = 0;
            }
            // compareAndSet reads and clears the flag in one step, so each setLaneInfo call leads
            // to at least one native update.
            if (laneInfoUpdated.compareAndSet(true, false)){
                NativeLMLibFunc.setLaneInfoForFullSign(fullSignNativeHandle, laneInfo);
            }
            // In state 1 the latest 125 or 135 value updates stopSignType; each frame then either
            // extends the current window or ends the check.
            if (stopSignCheckActive) { //a stop sign check is in progress
                if (state == 1) {//fine state with at least one sign
                    if (numOfSigns[0] > 0) {//traffic sign one of the stop signs that we are looking for
                        int detectedSign = trafficSigns[0];
                        if (detectedSign == 125 || detectedSign == 135) {
                            stopSignType = detectedSign;
                        }
                    }
                }
                long tempStopSignCheckTimeMillis = DeviceUtil.getElapsedMillis();
                // Whole seconds since the check began; integer division drops the fraction, so 8.9
                // s counts as 8 and already fails an 8-second window.
                long timeDiffSinceStopSignDetected = (tempStopSignCheckTimeMillis - stopSignStartMillis)/1000;

                if (stopSignCheckCount == 1){//STOP SIGN: DUPLICATE VIOLATION check
                    // On the second check, the window is the configured time minus the 8 s already
                    // used, floored at 0. For example, 12 s gives a 4 s window, 40 frames, and at
                    // least 10 frames. Values are capped at 127 so the byte cast does not wrap.
                    violationWindowSecs = (byte) Math.min(timeForStopSignViolation - 8, Byte.MAX_VALUE);
                    if (violationWindowSecs<0) violationWindowSecs = 0;
                    violationWindowFrames = (byte) Math.min(violationWindowSecs * 10, Byte.MAX_VALUE);
                    violationMinFrames = (byte) (violationWindowFrames * 0.25f);
                }else{//defaultValues
                    violationWindowSecs = 8;
                    violationWindowFrames = 80;
                    violationMinFrames = (byte) (violationWindowFrames * 0.25f);
                }
                // The check stays open only while both the seconds and the frame-number distance
                // from the last stop sign are under their limits.
                boolean withinTimeWindowCheck = (timeDiffSinceStopSignDetected < violationWindowSecs)?true:false;
                boolean withinFrameWindowCheck = ((frameNum - lastStopSignFrame) < violationWindowFrames)?true:false;

                if (withinTimeWindowCheck && withinFrameWindowCheck){
                    stopSignFrameCount++;
                    if (tempSpeed < minSpeedDuringStop) minSpeedDuringStop = tempSpeed;
                }else {
                    stopSignCheckActive = false;
                    stopSignRecheck = true;

                    // The output sink's minimum replaces the tracked one when it is nonnegative,
                    // set and lower. A violation needs that minimum above stopSignAllowedMaxSpeed,
                    // at least violationMinFrames counted frames and type 125; it is then
                    // cancelled above 9 m/s or when this stop lies near the previous one.
                    float minLocationSpeed = outputSink.getMinSpeed();
                    if (minLocationSpeed >=0 && minLocationSpeed != Float.MAX_VALUE && minLocationSpeed < minSpeedDuringStop) minSpeedDuringStop = minLocationSpeed;
                    boolean checkedNumOfFramesTEMP = ((stopSignFrameCount >= violationMinFrames)?(true):(false));

                    // check if violation occurred.
                    boolean stopSignViolation = (minSpeedDuringStop > stopSignAllowedMaxSpeed && minSpeedDuringStop != Float.MAX_VALUE && checkedNumOfFramesTEMP && stopSignType == 125);

                    //DELAYED CAPTURE: speed >9 m/s (20.1 mph)
                    if (minSpeedDuringStop > 9f) stopSignViolation = false;
                    //DELAYED CAPTURE: stop within 0.05 km of the previous stop sign
                    if (stopSignNearby) stopSignViolation = false;

                    // The current stop becomes the previous stop for the next
                    // checkStoppedNearStopSign call.
                    lastStopLatitude = stopLatitude;
                    lastStopLongitude = stopLongitude;
                    prevStopSignTimeMillis = lastStopSignTimeMillis;
                    // Speeds are passed on as whole km/h, e.g. 3.0 m/s gives 10 and the 2.24 m/s
                    // limit gives 8.
                    int minSpeedDuringStopInt = (int) SpeedConverter.msToKmh(minSpeedDuringStop);
                    int allowedMaxSpeedInt = (int) SpeedConverter.msToKmh(stopSignAllowedMaxSpeed);

                    // A violation in the first check is not reported; it reopens the check as the
                    // second with a new start time and a zeroed frame count while
                    // minSpeedDuringStop carries over, so a report needs the minimum to stay above
                    // the limit across both windows. A first check without a violation leaves the
                    // count at 1 until the next stop sign resets it.
                    stopSignCheckCount += 1; //its the first check and report else second check and report
                    if (stopSignViolation && stopSignCheckCount==1){
                        stopSignCheckActive = true;
                        stopSignRecheck = false;
                        stopSignStartMillis = tempStopSignCheckTimeMillis;
                        stopSignFrameCount = 0;
                        lastSignFrame = lastStopSignFrame = frameNum;
                        settings.prepareStopSignCapture();

                        stopSignViolation = false;//1st VIOLATION CHECK is finished
                    }else if (stopSignCheckCount == 1){//if first check and violation is false
                        settings.getDelayedCaptureStatus(false);
                        AppLogger.forContext(context).warn("TrafficAllSignProcess", "TrafficAllSign", "stopSignViolation value is false in first violation check, with: " + "stopSgnVLimit: " + allowedMaxSpeedInt + "timeForViolationCheck: " + timeForStopSignViolation + "violationVal: " + minSpeedDuringStopInt + "timeDiffSinceStopSignDetectedInSecs: " + timeDiffSinceStopSignDetected + "numOfFramesCheckedForStopSgnViol: " + stopSignFrameCount + "lastStopSignDetectedFrameNum: " + lastStopSignFrame + "violationCheckWindowInSecs: " + violationWindowSecs + "violationCheckWindowInFrames: " + violationWindowFrames + "violationMinNumOfFramesChecked: " + violationMinFrames);
                    }

                    if(stopSignViolation){
                        // The reported speed is the whole km/h value times 0.622, close to the
                        // km-to-mile factor.
                        String stopSignTime = getProcessTimeText();
                        String delayedViolationCapture = settings.getDelayedCaptureStatus(true);
                        settings.reportStopSignViolated(stopSignTime,allowedMaxSpeedInt, minSpeedDuringStopInt*0.622f, currentLocation, detectionBounds,stopSignConfig.getAllowedMaximumSpeed(), (float)minSpeedDuringStopInt,delayedViolationCapture);
                    }else if (stopSignCheckCount == 2){//if second check and violation is false
                        settings.getDelayedCaptureStatus(false);
                        AppLogger.forContext(context).warn("TrafficAllSignProcess", "TrafficAllSign", "stopSignViolation value is false in second violation check, with: " +"stopSgnVLimit: " + allowedMaxSpeedInt +"timeForViolationCheck: " + timeForStopSignViolation +"violationVal: " + minSpeedDuringStopInt +"timeDiffSinceStopSignDetectedInSecs: " + timeDiffSinceStopSignDetected + "numOfFramesCheckedForStopSgnViol: " + stopSignFrameCount + "lastStopSignDetectedFrameNum: " + lastStopSignFrame + "violationCheckWindowInSecs: " + violationWindowSecs + "violationCheckWindowInFrames: " + violationWindowFrames + "violationMinNumOfFramesChecked: " + violationMinFrames);
                    }

                    // After the second check, stop-sign tracking returns to its starting values.
                    if (stopSignCheckCount == 2){// sec check finished  then reset
                        minSpeedDuringStop = Float.MAX_VALUE;
                        lastStopSignFrame = 0;
                        stopSignFrameCount = 0;
                        stopSignCheckCount = 0;
                        stopSignType = -1;
                    }

                }

            }

            //Check if the current sign is a speed sign or a stop sign
            if (state == 1 && numOfSigns[0] > 0 && frameNum - lastSignFrame > 60 ){
                {
                    // A new sign is acted on only in fine state and more than 60 frame numbers
                    // after the last one handled; values below 125 are treated as speed limits,
                    // and 125 or 135 as stop signs.
                    int detectSign = trafficSigns[0];
                    if (detectSign < 125 && !speedSignPending && speedingEnabled && !stopSignCheckActive){
                        speedSignLatitude = currentLocation.latitude;
                        speedSignLongitude = currentLocation.longitude;
                        speedSignTimeMillis = DeviceUtil.getElapsedMillis();
                        speedSignValue = trafficSigns[0];
                        // This sign's location, time and value are stored first, so the distance
                        // and closeness checks compare it with the last reported speed sign.
                        double distanceBetweenSignsKm = distanceToLastSpeedSign();
                        boolean isCloseSpeedSign = isCloseToLastSpeedSign(distanceBetweenSignsKm);
                        // A sign within 0.1 km and 240 s of the last reported one is only logged,
                        // and the last-sign fields keep their old values.
                        if(!isCloseSpeedSign) {
                            boolean hong_Kong_Start = false;
                            // With sourceWidth 1, a 40 sign seen above 24 m/s within 1 km of a
                            // previous sign of 60 or more sets hong_Kong_Start instead of the
                            // 7-second skip; the report carries it in isValid and as a possible
                            // violation.
                            if (sourceWidth == 1 && speedSignValue == 40 && tempSpeed > 24 && lastSpeedSignValue >= 60 && distanceBetweenSignsKm <= 1) {
                                hong_Kong_Start = true;
                            } else {
                                speedSignPending = true;
                                DeviceUtil.getElapsedMillis();
                            }
                            maxSpeedDuringSign = -1;
                            speedSignFrames = 0;
                            lastSignFrame = frameNum;
                            //Report here speed sign value and the actual speed
                            int detectedSignPos = 0;

                            int rotationalSign = trafficSigns[0];
                            // For duty type 3 with more than one sign and sourceWidth 1, the
                            // second detected value is used as the limit.
                            if (vehicleDutyScaled == 10 * 3 && numOfSigns[0] > 1 && sourceWidth == 1) rotationalSign = trafficSigns[1];

                            int speedSignLimitKmh = rotationalSign;

                            float allowedSpeedKmh = speedSignLimitKmh;
                            float speedingSignThreshold = detectSign;
                            // In mph mode, both the limit and the threshold are converted to km/h
                            // before they are compared with the km/h speed.
                            if (useMph) {
                                allowedSpeedKmh = SpeedConverter.mphToKmh(speedSignLimitKmh);
                                speedingSignThreshold = SpeedConverter.mphToKmh(speedingSignThreshold);
                            }

                            // Speed minus limit plus allowance, in km/h: 17 m/s (61.2 km/h) at a
                            // 50 limit with an 8.045 allowance gives 3.155, and a negative value
                            // means under the limit.
                            float violationVal = SpeedConverter.msToKmh(tempSpeed) - (speedAllowanceKmh + allowedSpeedKmh);
                            speedSignLimit = speedSignLimitKmh;

                            boolean speedViolationPossible = hong_Kong_Start || (stopSignViolationPending) || isCloseSpeedSign;

                            // Forces a copy of the current frame unless this fine run already
                            // saved one; the report holds fineFrameBuffer itself, not a copy of
                            // it.
                            saveFineFrame(true);
                            final DetectionFrame speedDetection = new DetectionFrame();
                            speedDetection.frameWidth = sourceWidth;
                            speedDetection.frameHeight = sourceHeight;
                            speedDetection.sourceName = getProcessTimeText();
                            speedDetection.frameBytes = fineFrameBuffer;
                            speedDetection.frameInfo = currentFrame;
                            speedDetection.isKeyFrame = keyFrameFlag[0] == 1;
                            speedDetection.detectionCount = speedSignLimit;
                            speedDetection.speed = allowedSpeedKmh; // recycling vars
                            speedDetection.brightness = violationVal;
                            speedDetection.pixelValues = detectionBounds; //bounds
                            speedDetection.score = allowedSpeedKmh + speedAllowanceKmh;
                            speedDetection.isValid = hong_Kong_Start;
                            speedDetection.frameId = numOfSigns[0];
                            speedDetection.sequenceNumber = trafficSigns[detectedSignPos];
                            speedDetection.rotation = trafficSigns[1];
                            speedDetection.hasDetection = speedViolationPossible;
                            speedDetection.histogram = signHistogram;
                            speedDetection.threshold = speedingSignThreshold;
                            settings.reportSpeedSign(speedDetection);
                            // Only a reported sign becomes the reference for the next closeness
                            // check.
                            lastSpeedSignLatitude = speedSignLatitude;
                            lastSpeedSignLongitude = speedSignLongitude;
                            lastSpeedSignTimeMillis = speedSignTimeMillis;
                            lastSpeedSignValue = speedSignValue;
                        }else{
                            AppLogger.forContext(context).debug("TrafficAllSignProcess","TrafficAllSign","last SpeedSign close to current one (in time or distance) curr-location=" +  currentLocation.toString() + " current Speed Sign: " + speedSignValue + " : " + ", lastSpeedSignLocation=" + lastSpeedSignLongitude + " : " + lastSpeedSignLatitude + " : " + lastSpeedSignTimeMillis + " : " + lastSpeedSignValue);
                        }
                        // The pending flag is cleared for any speed sign handled here, reported or
                        // not.
                        stopSignViolationPending = false;
                    }else if ((detectSign == 125 || detectSign == 135) && !stopSignCheckActive && stopSignEnabled){
                        // Opens the first stop-sign check with fresh counters, records this stop's
                        // location and time, and checks whether the previous stop was close before
                        // reporting the sign.
                        stopSignCheckActive = true;
                        long tempStopSignCheckTimeMillis = DeviceUtil.getElapsedMillis();
                        stopSignType = trafficSigns[0];
                        stopSignStartMillis = tempStopSignCheckTimeMillis;
                        minSpeedDuringStop = Float.MAX_VALUE;
                        stopSignFrameCount = 0;
                        stopSignCheckCount = 0;
                        lastStopSignFrame = lastSignFrame = frameNum;
                        stopLatitude = currentLocation.latitude;
                        stopLongitude = currentLocation.longitude;
                        lastStopSignTimeMillis = tempStopSignCheckTimeMillis;
                        stopSignNearby = false;
                        checkStoppedNearStopSign();
                        String stopSignTime = getProcessTimeText();
                        saveFineFrame(true);
                        settings.reportStopSign(stopSignTime, fineFrameBuffer, currentFrame, tempSpeed, detectionBounds, signHistogram,false);
                    }
                }
            }


            // The detector's state code drives the fine-frame logic: entering state 1 opens a new
            // run that can save a frame and clears the histogram, and any other state marks the
            // run as done; the fine detection count restarts on every change.
            byte tempStateCode = stateCode[0];
            if (tempStateCode != state){
                state = tempStateCode;
                AppLogger.forContext(context).warn("TrafficAllSignProcess", "TrafficAllSign", "State changed, current state: " + state + " frameDiffTime: " + frameTimeDiffs[0] + " trafficSignArr: " + trafficSigns[0] + " numOfSigns: " + numOfSigns[0] + " frameCopiedFlag: " + frameCopied + " frameNum: " + frameNum + " fineModeDetectionCount: " + fineModeDetectionCount);//send sign values with state
                fineModeDetectionCount = 0;
                if (state == 1){
                    startOfFineFrameNum = frameNum;
                    frameCopied = false;
                    Arrays.fill(signHistogram,0);
                }else{
                    frameCopied = true;
                }

            }

            // Called on every frame so a fine run can save its frame once two fine detections have
            // been seen.
            saveFineFrame(false);

            // After a new speed sign, frames are released unprocessed until 7000 ms of frame time
            // have passed, e.g. from 12000 ms up to the first frame at 19000 ms or later; the
            // recheck then holds detection until the vehicle moves.
            if (speedSignPending){
                speedSignPending = false;
                stopSignRecheck = true;
                long stfTimeMillis = currentFrame.frameTimeInMillis();
                while (currentFrame.frameTimeInMillis() < stfTimeMillis + 7000){
                    releaseFrame();
                    loadNextFrame();
                    frameCounter++;
                }
            }
            releaseFrame();
        }catch (InterruptedException e){
            // Interruption is passed to the caller as a new InterruptedException.
            throw new InterruptedException();
        }catch (nativeException e){
            settings.onError("fullSignNative", e);
            releaseFrame();
        }
        catch (Exception e){
            settings.onError("fullSignThread", e);
            releaseFrame();
        }
    }

    /**
     * The first 125 or 135 value starts an event and turns recording on through the listener,
     * which must be a RideMonitor for the cast. The event then counts processed frames, and after
     * 181 it reports the classification with stopSignClassB taken from frameTimeDiffs[1], then
     * ends the event and turns recording off.
     */
    public final void updateStopSignStats() {
        if (!stopSignEventActive) {
            int detectedSign = trafficSigns[0];
            if (detectedSign == 125 || detectedSign == 135) {
                stopSignEventActive = true;
                ((RideMonitor)detectionListener).setRecordingFlag(true);
            }
        }

        if (stopSignEventActive) {
            if (stopSignEventFrames > 180) {
                stopSignClassB = frameTimeDiffs[1];
                String stopSignTime = TimestampFormatter.formatIso(processTimestamp);
                settings.reportStopSignClassified(stopSignTime, currentLocation, stopSignClassA, stopSignClassB, DeviceUtils.getModeId("TrafficAllSignProcess", stopSignClassA, stopSignClassB));
                stopSignEventActive = false;
                stopSignEventFrames = 0;
                ((RideMonitor)detectionListener).setRecordingFlag(false);
            } else {
                stopSignEventFrames++;
            }
        }
    }

    /**
     * Marks this stop as nearby when the previous check began under 240 whole seconds earlier and
     * the two points lie under 0.05 km apart; for example, 0.0003 degrees of latitude alone gives
     * about 0.033 km, which counts as nearby.
     */
    public final void checkStoppedNearStopSign() {
        int timeDiffStopInSecs = (int) ((lastStopSignTimeMillis - prevStopSignTimeMillis)/1000L);
        stopSignNearby = false;
        if (timeDiffStopInSecs<240){//if previous stop sign occurred within 240 seconds from last one
            // This is an equirectangular approximation: degrees times pi/180 times 6371 km.
            // Math.cos is given the mean latitude in radians.
            double latitude2Km = (stopLongitude - lastStopLongitude)*Math.cos(Math.toRadians((stopLatitude+lastStopLatitude)/2));
            double longitude2Km = stopLatitude - lastStopLatitude;
            double stopDistanceKm = Math.sqrt((latitude2Km*latitude2Km)+(longitude2Km*longitude2Km))*0.017453292519943295*6371;
            if (stopDistanceKm< 0.05){
                stopSignNearby = true;
            }
        }

    }

    /**
     * Uses the same flat-earth distance as checkStoppedNearStopSign, in km, between the current
     * and the last reported speed sign; from the -10000 starting coordinates the result is very
     * large.
     */
    public final double distanceToLastSpeedSign(){
        double latitude2Km = (speedSignLongitude - lastSpeedSignLongitude)*Math.cos(Math.toRadians((speedSignLatitude+lastSpeedSignLatitude)/2));
        double longitude2Km = speedSignLatitude - lastSpeedSignLatitude;
        return Math.sqrt((latitude2Km*latitude2Km)+(longitude2Km*longitude2Km))*0.017453292519943295*6371;
    }

    /**
     * Close means location speed is nonnegative, under 240 whole seconds have passed since the
     * last reported sign, and it lies under 0.1 km away; for example, 0.08 km after 30 s is close.
     */
    public final boolean isCloseToLastSpeedSign(double distanceTheLastZoneInKm){
        float speed = currentLocation.getSpeed();
        int timeSinceLastSpeedSign = (int) ((speedSignTimeMillis - lastSpeedSignTimeMillis)/1000L);
        return speed>=0 && timeSinceLastSpeedSign<240 && distanceTheLastZoneInKm < 0.1;
    }

    /**
     * Publishes the frame counters and engine stats, plus the queue-size histogram as a JSON
     * object keyed "0" to "9"; a JSON error is printed and the object built so far is still
     * reported.
     */
    @Override
    public void reportStats(final EngineCallback callback) {
        StatsCollector report = (StatsCollector) callback;
        report.putInt("trafficAllSign.framesReceived", frameCounter);
        report.putInt("trafficAllSign.framesAfterSkipping", framesAfterSkipping);
        report.putInt("trafficAllSign.framesProcessed", framesProcessed);
        report.putInt("trafficAllSign.framesProcessedInCoarse", framesProcessedInCoarse);
        report.putInt("trafficAllSign.totalFramesSkippedDueToFullBuff", framesSkippedFullBuffer);
        report.onPerformanceStats(engineStats);
        JSONObject histogram = new JSONObject();
        try {
            for (int i = 0; i < unconsumedPktHistogram.length; i++) {
                histogram.put(String.valueOf(i), unconsumedPktHistogram[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        report.putObject("trafficAllSign.unconsumedPktHistogram", histogram);
    }

    /**
     * Sizes beyond the table go into the last slot, e.g. 14 queued frames increments slot 9.
     */
    public final void incrementUnconsumedHistogram(int numOfFramesSkipped) {
        int size = unconsumedPktHistogram.length;
        if(numOfFramesSkipped >= size) {
            numOfFramesSkipped = size - 1;
        }
        unconsumedPktHistogram[numOfFramesSkipped] = unconsumedPktHistogram[numOfFramesSkipped] + 1;
    }
}
