/*
 * processFrameNative runs the native lane-detection engine on 1280x720 frames whose speed is at
 * least 14, keeping two lane sets, default and high-speed, plus a focal length that initNative
 * loads from LaneInfoStore and later freezes save back. laneParams and laneFeatures are shared
 * in/out buffers: each frame they are zeroed, filled with a gap flag and the speed, passed to the
 * engine, then read for calibration progress, focal length, drift and departure codes and new lane
 * values. Lanes freeze at most once per 3000 frames: stored, reported to the trip, shown on
 * SnpeAdasEngine and recorded with an overlay image. initNative must run first, since every native
 * call needs nativeHandle.
 */
package dalladex.lib;

import java.util.Arrays;

public class LaneDetector extends FrameEngine {

    /**
     * Holds the engine instance in element 0; initNative creates it and requires it nonzero.
     */
    public long nativeHandle[];
    /**
     * Used until initNative overwrites it from LaneInfoStore; each freeze replaces it with
     * laneFeatures[5..8].
     */
    public final int defaultLanes[] = new int[]{100, -28000, -100, 100000};
    /**
     * Same layout as defaultLanes; replaced by laneFeatures[10..13] when the engine reports them.
     */
    public final int highSpeedLanes[] = new int[]{100, -28000, -100, 100000};
    public final byte[] nativeOutput = new byte[1];
    /**
     * Engine parameters: on input index 0 is the gap flag, 1 the speed times 1000 and 2 a fixed
     * 27000; after the call 8 holds the departure code, 9 the focal length, 10 the calibration
     * value and 11 the valid-frame count.
     */
    public final int[] laneParams = new int[20];
    /**
     * Engine output; a nonzero [5] marks fresh default lanes at 5..8 and a nonzero [10] fresh
     * high-speed lanes at 10..13.
     */
    public final int[] laneFeatures = new int[25];
    public int focalLength = 715;
    /**
     * Last reported calibration progress; reports stop once it reaches 100 or lanes freeze.
     */
    public int confidence = 0;
    public AdasEngineHandle listener;
    public long lastFrameTime;
    public boolean lanesFrozen = false;
    public boolean seeded = false;
    /**
     * Starts 3000 frames back so the first freeze can happen on any frame numbered above 0.
     */
    public int lastFreezeFrame = -3000;
    public final LaneInfoStore laneFilter;
    public long lastDriftAlertTime;
    public long lastDepartureAlertTime;
    public boolean driftEnabled;
    public boolean departureEnabled;
    public final byte minTriggerSpeed;
    public final LaneBasedMountingMonitor warningController;

    public LaneDetector(DallaDex host, TripDataRecorder tripConfig, AdasEngineHandle listener) {
        super(host, tripConfig);

        ADASParameters adasParams = tripConfig.getAdasParameters();
        driftEnabled = adasParams.getLaneDriftViolationConfig().isEnabled();
        departureEnabled = adasParams.getLaneDepartureViolationConfig().isEnabled();
        // Trigger speed times 0.45, truncated, e.g. 40 gives 18; only results up to 127 keep their
        // value through the byte cast.
        minTriggerSpeed = (byte) (int) (adasParams.getLaneDriftViolationConfig().getTriggerMinimumSpeed() * 0.45F);
        this.listener = listener;
        laneFilter = new LaneInfoStore(host.getContext());
        warningController = new LaneBasedMountingMonitor(context, tripConfig);
    }

    @Override
    public void processFrameNative(Seekable seekable) throws nativeException, InterruptedException {
        RawFrame frame = (RawFrame) seekable;
        FrameInfo frameInfo = frame.info;
        LMLocation loc = frameInfo.location;

        // Frames with speed below 14 do nothing; a NaN speed fails the < test and is processed.
        if (!(loc.speed < 14.0F)) {
            // One-time seed after frame 50: the stored lanes go into laneFeatures only so
            // emitLaneInfo can draw them, since laneFeatures is zeroed right after.
            if (!seeded && !lanesFrozen && frameInfo.frameNum > 50) {
                // seed the lane features with the current lanes
                System.arraycopy(defaultLanes, 0, laneFeatures, 5, defaultLanes.length);
                System.arraycopy(highSpeedLanes, 0, laneFeatures, 10, defaultLanes.length);
                emitLaneInfo(frame, false, true, false);
                seeded = true;
            }

            ArrayUtils.fillZeros(laneParams);
            ArrayUtils.fillZeros(laneFeatures);

            // flag a gap since the previous processed frame
            long elapsedTime = frameInfo.processTimestamp - lastFrameTime;
            // On the first frame lastFrameTime is 0, so the flag is set whenever the raw timestamp
            // exceeds 450; a clock step backward also sets it.
            if (elapsedTime <= 0L || elapsedTime > 450L) {
                laneParams[0] = 1;
            }

            // set car's speed
            laneParams[1] = (int) ((loc.speed) * 1000);

            laneParams[2] = 27000;

            // run engine
            long ts = Clock.getElapsedMillis();
            SnpeAdasJniWrapper.processFrameForlaneDetect(nativeHandle, frame.data, 1280,
                    720, laneParams, laneFeatures, nativeOutput);
            // Only the native call is timed, not the setup or persistence around it.
            ts = Clock.getElapsedMillis() - ts;
            stats.updateEngineProcessingTimeStats(ts);
            laneFilter.persistLanes(laneFeatures);

            // update trip
            tripConfig.putInt("laneEngine.vehicleLaneParams", laneParams[10]);
            tripConfig.putInt("laneEngine.countOfValidInputFrames", laneParams[11]);
            lastFrameTime = frameInfo.processTimestamp;

            frameInfo = frame.info;
            loc = frameInfo.location;

            // Progress equals laneParams[10] and is reported only when it rises by more than 10,
            // e.g. from 20 to 31 but not to 30.
            if (confidence < 100 && !lanesFrozen) {
                int progress = (int) ((float) laneParams[10] / 100.0F * 100.0);
                if (progress - confidence > 10) {
                    tripConfig.reportLaneCalibrationProgress(progress);
                    confidence = progress;
                }
            }

            // save focal length
            if (laneParams[9] > 0) {
                // A nonpositive focal length keeps the previous value, 715 or the one loaded in
                // initNative.
                focalLength = laneParams[9];
            }

            // attempt to freeze lanes
            if (laneFeatures[5] != 0 && frameInfo.frameNum - lastFreezeFrame > 3000) {
                System.arraycopy(laneFeatures, 5, defaultLanes, 0, defaultLanes.length);

                // create fixedlane info
                laneFilter.saveFixedLanes(defaultLanes, focalLength);
                if (!laneFilter.isHighspeedLaneSet()) {
                    ArrayUtils.copyInts(defaultLanes, highSpeedLanes);
                }

                boolean isHighSpeedLaneFrozen = false;
                if (laneFeatures[10] != 0) {
                    System.arraycopy(laneFeatures, 10, highSpeedLanes, 0, highSpeedLanes.length);
                    laneFilter.saveHighspeedLanes(highSpeedLanes);
                    isHighSpeedLaneFrozen = true;
                } else {
                    // With no fresh high-speed lanes, stored ones are checked against the new
                    // defaults; when applyHighspeedLanes returns true a mounting change is
                    // reported before the arrays are synced.
                    if (laneFilter.isHighspeedLaneSet()) {
                        if (laneFilter.applyHighspeedLanes(defaultLanes)) {
                            // update trip
                            tripConfig.reportMountingChange(defaultLanes, highSpeedLanes, focalLength, frame.info.location);
                            ArrayUtils.copyInts(defaultLanes, highSpeedLanes);
                        }
                    }
                }

                // report the fixed lane info only once
                if (!laneFilter.fixedLanesApplied && laneFilter.verifyFixedLaneInfo(defaultLanes)) {
                    laneFilter.fixedLanesApplied = true;
                    int[] fixedLaneInfo = new int[5];
                    LaneInfoStore.getFixedLaneInfo(context, fixedLaneInfo);
                    // update trip
                    tripConfig.reportFixedLaneMismatch(defaultLanes, fixedLaneInfo, focalLength, frame.info.location);
                }

                // logging
                AppLogger log = AppLogger.getInstance(context);
                String msg = "Froze lane info lane=" + Arrays.toString(defaultLanes) + " highSpeedLane=" + Arrays.toString(highSpeedLanes);
                log.log("LaneDetector", "freezeLaneInfo", msg, 2);
                // informing ui
                ((SnpeAdasEngine) listener).setLaneInfo(defaultLanes, highSpeedLanes, focalLength);

                // record it
                emitLaneInfo(frame, !lanesFrozen, false, isHighSpeedLaneFrozen);

                // update state
                lanesFrozen = true;
                lastFreezeFrame = frameInfo.frameNum;
                laneFilter.restoreLanes(laneFeatures);
            }

            // Both alerts below need speed above minTriggerSpeed.
            byte triggerSpeed = loc.speed > minTriggerSpeed ? (byte) 1 : 0;
            if (laneParams[1] != 0 && driftEnabled && triggerSpeed != 0) {
                long now = Clock.getElapsedMillis();
                // At most one drift report per 6000 ms; since lastDriftAlertTime starts at 0, the
                // first needs the elapsed clock at 6000 or more.
                if (now - lastDriftAlertTime >= 6000L) {
                    lastDriftAlertTime = now;
                    tripConfig.reportLaneDrift(TimestampFormatter.formatIso(frame.info.processTimestamp), frame.info.location, frame.info.location.speed, laneParams[1]);
                }
            }

            // lane departure
            if ((laneParams[8] == 1 || laneParams[8] == 2) && departureEnabled && triggerSpeed != 0) {
                // Departure codes 1 or 2 get the same 6000 ms limit as drift, tracked in their own
                // timestamp.
                long now = Clock.getElapsedMillis();
                if (now - lastDepartureAlertTime >= 6000L) {
                    lastDepartureAlertTime = now;
                    tripConfig.reportLaneDeparture(TimestampFormatter.formatIso(frame.info.processTimestamp), frame.info.location, frame.info.location.speed, laneParams[8]);
                }
            }
            // process collision events
            warningController.processFrame(laneParams[10], frame);
        }
    }

    @Override
    public void initNative() throws nativeException {
        // loadFixedLanes fills defaultLanes and returns the focal length to use; the lanes are
        // shown before the engine is created.
        focalLength = laneFilter.loadFixedLanes(defaultLanes, focalLength);
        laneFilter.loadHighspeedLanes(highSpeedLanes, defaultLanes);
        ((SnpeAdasEngine) listener).setLaneInfo(defaultLanes, highSpeedLanes, focalLength);

        nativeHandle = new long[1];
        // A nonzero result or an empty handle aborts with RuntimeException.
        int initVal = SnpeAdasJniWrapper.initializeForlaneDetect(nativeHandle, 1280, 720, 10);

        if (initVal != 0 || nativeHandle[0] == 0) {
            throw new RuntimeException("Failed to initialize LaneDetect, initVal=" + initVal);
        }
    }

    @Override
    public void stop() throws InterruptedException {
        super.stop();
        // If super.stop() throws InterruptedException, saveProgress is skipped.
        warningController.saveProgress();
    }

    @Override
    public String getStatsPrefix() {
        return "laneDetector";
    }

    @Override
    public BoundedRingQueue<RawFrame> createQueue() {
        return new BoundedRingQueue<>(4, true);
    }

    @Override
    public void destroyNative() {
        try {
            // The engine is released only when a handle was created; a nativeException is printed
            // and swallowed.
            if (nativeHandle[0] != 0) SnpeAdasJniWrapper.destroyForlaneDetect(nativeHandle);
        } catch (nativeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getModelName() {
        return "snpeLaneDetection";
    }

    @Override
    public String getEngineName() {
        return "LaneDetector";
    }

    public final void emitLaneInfo(RawFrame frame, boolean isFirstFrozenLane, boolean saveImmediately, boolean isSegmentMappingRequired) {
        // The overlay is drawn on a copy, so this method leaves frame.data untouched.
        byte[] dest = new byte[frame.data.length];
        System.arraycopy(frame.data, 0, dest, 0, dest.length);

        dest = ImageOverlay.drawOverlayLines(dest, laneFeatures, 1280, 720, focalLength);
        // The location is copied into a new LMLocation, while the lane arrays are passed by
        // reference.
        tripConfig.reportTgLaneCalibration(dest, frame.info, TimestampFormatter.formatIso(frame.info.processTimestamp), laneParams[0], defaultLanes, highSpeedLanes, focalLength, new LMLocation(frame.info.location), isFirstFrozenLane, saveImmediately, laneFilter.isHighspeedLaneSet(), laneFilter::applyFixedLanesOnce, isSegmentMappingRequired);
    }
}
