/*
 * Builds and drives a set of forward-camera detectors for one trip. configure reads the trip's
 * ADAS parameters and creates speed-sign, stop-sign and tail-gating detectors only for the checks
 * that are enabled. It always creates the lane and coarse object detectors, starts every
 * detector's thread and registers model file names with the stream context. submitFrame then feeds
 * frames to the lane and coarse detectors, while setRange, setLaneInfo and setEnabled push
 * settings into the running detectors. submitFrame and stop dereference coarseObjectDetector
 * directly, so configure must run before either.
 */
package dalladex.lib;

import android.content.Context;

import java.util.HashMap;

public class SnpeAdasEngine implements StreamProcessor,AdasEngineHandle {
    public DallaDex dallaDex;
    // Policy data
    public ADASParameters adasParameters;
    public Context context;

    public final DetectionListener detectionListener;
    public final RideMonitorHandle observer;
    /**
     * Decides from each frame time whether the frame goes to the lane detector; the coarse
     * detector gets every frame regardless.
     */
    public final FpsLimiter frameFilter = new FpsLimiter(10);

    public TripDataRecorder streamContext;
    public LaneDetector objectDetector;
    public SpeedSignDetector speedSignDetector;
    public StopSignDetector stopSignDetector;
    public TailGatingDetector tailGatingDetector;
    public TtcFrameQueue ttcFrameQueue;
    /**
     * Holds the optional detectors created in configure under the keys speed_sign, stop_sign and
     * vehicle; an absent key means that check is disabled.
     */
    public HashMap<String,AbstractFrameSampler> trackers = new HashMap<>();
    public CoarseObjectDetector coarseObjectDetector;

    /**
     * Set by setLevel and read when a stop-sign classification is reported; volatile so a write
     * made on one thread is seen by readers on other threads.
     */
    public volatile int engineState = 0;
    /**
     * Cleared whenever the speed sign detector's stopCapture runs.
     */
    public boolean speedingActive = false;
    public int dvrFrameRate = 0;
    public final StopSignState eventState = new StopSignState();
    /** Set on the first frame with a coarse object found; maxCoarseQueueSize is the coarse queue's peak then. */
    public boolean coarseDetectedOnce;
    public int maxCoarseQueueSize;

    public SnpeAdasEngine(DallaDex dallaDex, DetectionListener detectionListener, RideMonitorHandle observer) {
        this.dallaDex = dallaDex;
        context = dallaDex.getContext();
        this.detectionListener = detectionListener;
        this.observer = observer;
    }

    /**
     * Passed as the on/off callback to the speed sign and tail gating detectors; it dereferences
     * coarseObjectDetector, which configure creates after those detectors.
     */
    private void setEngineEnabled(boolean enabled) {
        coarseObjectDetector.detector.auxiliaryEnabled.set(enabled);
    }

    @Override
    public void stop() throws InterruptedException {
        if (objectDetector != null){
            objectDetector.stop();
        }
        // Stopped without a check because configure always creates it.
        coarseObjectDetector.stop();
        if (speedSignDetector != null){
            speedSignDetector.stop();
        }
        if (stopSignDetector != null) {
            stopSignDetector.stop();
        }
        if (tailGatingDetector!= null ) {
            tailGatingDetector.stop();
        }
    }

    @Override
    public void configure(StreamParam streamParam, LocationTracker tracker, TripDataRecorder streamContext) {
        this.streamContext = streamContext;
        ADASParameters adasParameters = streamContext.tripStartParameters.getAdasParameters();
        this.adasParameters = adasParameters;
        if (adasParameters.getSpeedingViolationConfig().isEnabled()) {
            // Anonymous subclass so that ending a capture also turns the observer's fine mode off
            // and clears speedingActive.
            speedSignDetector = new SpeedSignDetector(dallaDex, streamContext, this::setEngineEnabled) {
                @Override
                public void stopCapture(RawFrame frame) throws InterruptedException {
                    super.stopCapture(frame);
                    ((RideMonitor) SnpeAdasEngine.this.observer).setFineMode(false);
                    SnpeAdasEngine.this.speedingActive = false;
                }
            };
            trackers.put("speed_sign",speedSignDetector);
        }
        if (adasParameters.getStopSignViolationConfig().isEnabled()) {
            stopSignDetector = new StopSignDetector(dallaDex, streamContext, tracker, new CameraCallbackImpl(this));
            trackers.put("stop_sign",stopSignDetector);
        }
        // One tail gating detector serves both tail gating and forward collision warning;
        // ttcFrameQueue is created alongside it and is later read by computeRatio.
        if (adasParameters.getTailGatingViolationConfig().isEnabled() || adasParameters.getForwardCollisionWarningViolationConfig().isEnabled()) {
            ttcFrameQueue = new TtcFrameQueue(context);
            // Enables the coarse detector's auxiliary path when the detector reports a non-zero
            // result, and disables it on zero.
            tailGatingDetector = new TailGatingDetector(dallaDex, streamParam, streamContext, ttcFrameQueue, result -> setEngineEnabled(result != 0));
            trackers.put("vehicle", tailGatingDetector);
        }
        adasParameters.getSpeedingViolationConfig().isEnabled();
        boolean stopSignEnabled = adasParameters.getStopSignViolationConfig().isEnabled();
        // The detector is told at creation whether stop signs are enabled, and it reports
        // classifications back through onStopSignClassified.
        SnpeDetector detector = new SnpeDetector(context,stopSignEnabled,detectionListener, this::onStopSignClassified);
        coarseObjectDetector = new CoarseObjectDetector(dallaDex,streamContext,detector, this);

        objectDetector = new LaneDetector(dallaDex,streamContext, this);
        // Threads start only after every detector exists; the lane and coarse threads always
        // start, the others only when they were created above.
        objectDetector.thread.start();
        if( speedSignDetector != null )
            speedSignDetector.thread.start();
        if( stopSignDetector != null )
            stopSignDetector.thread.start();
        if( tailGatingDetector != null )
            tailGatingDetector.thread.start();
        coarseObjectDetector.thread.start();

        // Each following pair passes an engineModel key and a model file name to
        // streamContext.putString.
        String modelAmericaUrl = "engineModel.snpeUSCanadaAdasModel";
        String modelAmericaName = "LM_forwardSignmodelAmerica_snpe_15_jul_2022_v4.0.dlc";
        streamContext.putString(modelAmericaUrl,modelAmericaName);

        String modelCanadaUrl = "engineModel.snpeCanadaAdasModel";
        String modelCanadaName = "LM_forwardSignmodelCanada_snpe_15_jul_2022_v1.0.dlc";
        streamContext.putString(modelCanadaUrl,modelCanadaName);

        String modelEuropeUrl = "engineModel.snpeEuropeAdasModel";
        String modelEuropeName = "LM_forwardmodelEurope_snpe_22_Feb_2022_v2.0.dlc";
        streamContext.putString(modelEuropeUrl,modelEuropeName);

        String adasStopUrl = "engineModel.snpeAdasStopModel";
        String adasStopName = "LM_forwardmodelStop_snpe_01_Mar_2022_v1.0.dlc";
        streamContext.putString(adasStopUrl,adasStopName);

        String vehicleUrl = "engineModel.snpeVehicleModel";
        String vehicleName = "LM_forwardmodelVehicle_snpe_15_jul_2022_v1.0.dlc";
        streamContext.putString(vehicleUrl,vehicleName);

        String speedSignUrl = "engineModel.snpeAheadSpeedSignModel";
        String speedSignName = "LM_forwardmodelAustraliaAhead_snpe_30_may_2022_v1.0.dlc";
        streamContext.putString(speedSignUrl,speedSignName);

        String workSchoolZoneSigUrl = "engineModel.snpeWorkSchoolZoneSigModel"; //schoolzone
        String workSchoolZoneSigName =  "LM_forwardmodelUSWorkSchoolZone_snpe_11_nov_2022_v3.0.dlc";
        streamContext.putString(workSchoolZoneSigUrl,workSchoolZoneSigName);

        String USSceneSpeedEstimatorUrl = "engineModel.snpeUSSceneSpeedEstimatorModel"; //scenespeed
        String USSceneSpeedEstimatorName = "LM_forwardmodelUSSceneSpeed_snpe_21_sep_2022_v1.0.dlc";
       streamContext.putString(USSceneSpeedEstimatorUrl,USSceneSpeedEstimatorName);
    }
    public final void onStopSignClassified(RawFrame input, int windowSize) {
        // The report carries the frame's process timestamp as ISO text, its location, the current
        // engineState, the window size and a mode id derived from the last two.
        String isoTime = TimestampFormatter.formatIso(input.info.processTimestamp);
        streamContext.reportStopSignClassified(isoTime, input.info.location, engineState, windowSize, DeviceUtils.getModeId("SnpeAdasEngine",engineState,windowSize));
    }

    private void setSignModuleDetect(int moduleType){
        coarseObjectDetector.detector.stopSignEnabled.set(moduleType != 0);
    }

    @Override
    public void setRange(int minFrameStep,int frameStep) {
        if (coarseObjectDetector != null) {
            SnpeDetector config = coarseObjectDetector.detector;
            // The model set is chosen from minFrameStep alone, and mode is updated on every call
            // even when the model set stays the same.
            ForwardModelSelector.CoarseModel modelSet = config.selectModel(minFrameStep);
            config.mode = minFrameStep;
            // Restart the coarse detector only when the model set changes
            if (config.modelConfig == null || !config.modelConfig.equals(modelSet)) {
                config.modelConfig = modelSet;
                AppLogger.getInstance(coarseObjectDetector.context).log("CoarseObjectDetector", "setSignModule", "restarting CoarseObjectDetector", 2);
                // Only raises a flag; the coarse detector itself acts on stopRequested.
                coarseObjectDetector.stopRequested = true;
            }
        }
        if (speedSignDetector != null) {
            // The speed sign detector takes both values through setFrameParams, while the stop
            // sign detector's fields are written directly.
            speedSignDetector.setFrameParams(minFrameStep, frameStep);
        }
        if (stopSignDetector != null) {
            stopSignDetector.minFrameStep = minFrameStep;
            stopSignDetector.frameStep = frameStep;
        }
    }

    @Override
    public int getCount() {
        return 15;
    }

    @Override
    public TimedRingBuffer.Placeholder getOutput() {
        // Each call creates a new Placeholder bound to the tail gating detector's distanceHistory,
        // or returns null when no tail gating detector exists.
        return tailGatingDetector != null ? tailGatingDetector.distanceHistory.new Placeholder() : null;
    }

    @Override
    public void submitFrame(RawFrame input) {
        if (objectDetector != null) {
            // A frame that frameFilter skips still reaches the coarse detector below, but not the
            // lane detector.
            if (!frameFilter.shouldSkip(input.info.frameTimeInMillis()))
                objectDetector.addFrame(input);
        }
        coarseObjectDetector.addFrame(input);
    }

    /**
     * @param enabled true to enable tail gating analysis
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Does nothing when tail gating and forward collision warning are both disabled.
        if (tailGatingDetector != null){
            tailGatingDetector.ready = enabled;
        }
    }

    /**
     * data fills both the coarse detector's pendingParams and the tail gating detector's
     * savedLaneInfo, so it must be at least as long as each; input fills savedLaneInfoExtra.
     */
    public void setLaneInfo(int[] data, int[] input, int windowSize) {
        if(coarseObjectDetector!=null) {
            SnpeDetector config = coarseObjectDetector.detector;
            // The copy and the flag are set under the flag object's lock, so a reader holding the
            // same lock never sees the flag set while the array is only partly copied.
            synchronized (config.paramsChanged) {
                System.arraycopy(data, 0, config.pendingParams, 0, config.pendingParams.length);
                config.paramsChanged.set(true);
            }
        }
        if(tailGatingDetector!=null) {
            synchronized (tailGatingDetector.pendingLaneUpdate) {
                System.arraycopy(data, 0, tailGatingDetector.savedLaneInfo, 0, tailGatingDetector.savedLaneInfo.length);
                System.arraycopy(input, 0, tailGatingDetector.savedLaneInfoExtra, 0, tailGatingDetector.savedLaneInfoExtra.length);
                // windowSize is stored as the tail gating detector's fallbackState together with
                // the arrays.
                tailGatingDetector.fallbackState = windowSize;
                tailGatingDetector.pendingLaneUpdate.set(true);
            }
        }
    }

    @Override
    public void reportStats(EngineCallback engineCallback) {
        // Each detector that exists reports into the same callback, coarse first and tail gating
        // last.
        if(coarseObjectDetector!=null){
            coarseObjectDetector.reportStats(engineCallback);
        }
        if(speedSignDetector!=null){
            speedSignDetector.reportStats(engineCallback);
        }
        if(objectDetector!=null){
            objectDetector.reportStats(engineCallback);
        }
        if(stopSignDetector!=null){
            stopSignDetector.reportStats(engineCallback);
        }
        if(tailGatingDetector!=null){
            tailGatingDetector.reportStats(engineCallback);
        }
    }

    @Override
    public boolean isRunning() {
        // Reflects only the speed sign detector's frameValid, and is false when speed sign
        // checking is disabled.
        return speedSignDetector != null ? speedSignDetector.frameValid : false;
    }

    @Override
    public void setLevel(int level) {
        this.engineState = level;
    }

    @Override
    public float computeRatio(long pts, long fromTimestamp,long toTimestamp) throws InterruptedException {
        // Returns -1 when ttcFrameQueue was not created, which happens when neither tail gating
        // nor forward collision warning is enabled.
        if (ttcFrameQueue != null)
            return ttcFrameQueue.getTtc(pts,fromTimestamp,toTimestamp);
        return -1;
    }
}
