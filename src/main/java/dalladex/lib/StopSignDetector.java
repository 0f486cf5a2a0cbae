/*
 * Runs a native stop-sign detector on queued camera frames and turns its outputs into shared event
 * flags, frame snapshots and violation tracking. initNative creates the native handle that
 * processFrame passes on every call and destroyNative releases. For each frame, processFrame
 * clears the reusable output arrays, fills the input modes and calls native code. It then reads
 * the detection codes and counts to save snapshots, validate the sign, and start or cancel
 * violation monitoring. The callback must be a CameraCallbackImpl, because processFrame casts it
 * to reach the shared event state.
 */
package dalladex.lib;

public class StopSignDetector extends AbstractFrameSampler {
    /**
     * These arrays are reused across frames as in/out buffers for the native call; processFrame
     * clears the output ones before each call.
     */
    public final int[] statusOut = new int[1];
    public long[] detectorHandle = new long[1];
    public int[] detectionCodes = new int[10];
    public final int[] detectionCounts = new int[1];
    public byte[] frameBytes = new byte[1];
    public int[] boxes = new int[4];
    public int[] signFlags = new int[1];
    public int[] colorModes = new int[1];
    public int[] stopStates = new int[1];
    /**
     * timings[0] carries the interval since the previous frame into native code; a positive
     * timings[2] afterwards requests a snapshot.
     */
    public int[] timings = new int[10];
    public DetectionCallback callback;
    /**
     * processTimestamp of the previous frame; it starts at 0, so the first interval equals the
     * first frame's full timestamp.
     */
    public long lastTimestamp;
    public FineModeFrameSaver snapshotCollector;
    public FrameState signValidator;
    public StopSignViolationDetector violationDetector;

    public interface DetectionCallback {
    }

    @Override
    public BoundedRingQueue<WrappedFrameSource> createQueue() {
        return new BoundedRingQueue<>(10, false);
    }

    @Override
    public String getStatsPrefix() {
        return "stopSignDetector";
    }

    @Override
    public String getModelName() {
        return "snpeStopSignDetection";
    }

    @Override
    public String getEngineName() {
        return "StopSignDetector";
    }

    public StopSignDetector(DallaDex context, TripDataRecorder recorder, LocationTracker locationTracker, DetectionCallback callback) {
        super(context, recorder);
        this.violationDetector = new StopSignViolationDetector(context, recorder, locationTracker);
        this.snapshotCollector = new FineModeFrameSaver(this.context, this);
        this.signValidator = new FrameState(context, recorder);
        this.callback = callback;
    }

    @Override
    public void initNative() throws nativeException {
        this.detectorHandle = new long[1];
        // Sets up the detector for 1280×720 frames, the same size processFrame passes; a non-zero
        // status or a zero handle counts as failure.
        int status = SnpeAdasJniWrapper.initializeForStopSignDetect(this.detectorHandle, 1280, 720, 10);
        if (status != 0 || this.detectorHandle[0] == 0) {
            throw new RuntimeException("Failed to initialize StopSignDetector");
        }
    }

    @Override
    public void stop() throws InterruptedException {
        super.stop();
        // After the base sampler stops, any pending violation is also cancelled.
        this.violationDetector.cancelViolationSync();
    }

    @Override
    public void processFrame(WrappedFrameSource frame) throws nativeException, InterruptedException {
        FrameInfo info = frame.frameSource.info;
        LMLocation loc = info.location;
        // colorModes and stopStates are not cleared because they are overwritten as inputs below;
        // timings keeps its other entries between frames.
        ArrayUtils.fillZeros(this.detectionCodes);
        ArrayUtils.fillZeros(this.detectionCounts);
        ArrayUtils.fillZeros(this.boxes);
        ArrayUtils.fillZeros(this.signFlags);
        ArrayUtils.fillZeros(this.statusOut);
        this.colorModes[0] = info.colorMode;
        int[] stopStateOut = this.stopStates;
        int stopMode;
        // Source mode selects the regional stop logic: 1 for Israel, 2 for Quebec, 0 otherwise.
        switch (frame.sourceMode) {
            case STOP_ISRAEL:
                stopMode = 1;
                break;
            case STOP_QUEBEC:
                stopMode = 2;
                break;
            default:
                stopMode = 0;
                break;
        }
        stopStateOut[0] = stopMode;
        // Milliseconds between frames, truncated to int.
        this.timings[0] = (int) (info.processTimestamp - this.lastTimestamp);
        long start = DeviceUtil.getElapsedMillis();
        // The extra one-element array tells native code whether the callback is enabled (1) or not
        // (0); only the native call's duration goes into the stats.
        SnpeAdasJniWrapper.processFrameForStopSignDetect(this.detectorHandle, frame.frameSource.data, 1280, 720, this.detectionCodes, this.detectionCounts, this.frameBytes, frame.indices, this.boxes, this.signFlags, this.colorModes, this.stopStates, new int[]{((CameraCallbackImpl) this.callback).outer.eventState.callbackEnabled.get() ? 1 : 0}, this.timings, this.statusOut);
        long end = DeviceUtil.getElapsedMillis();
        this.stats.updateEngineProcessingTimeStats(end - start);
        boolean saveFrame = this.timings[2] > 0;
        if (saveFrame) {
            this.snapshotCollector.saveFrameForSpeedSign(frame, this.boxes);
        }
        this.lastTimestamp = info.processTimestamp;
        // Published on every frame, so the flag clears as soon as the count drops to zero.
        boolean stopSignActive = this.detectionCounts[0] > 0;
        ((CameraCallbackImpl) this.callback).outer.eventState.stopSignActive.set(stopSignActive);
        // A zero here ends capture for this source and discards any collected snapshot.
        if (this.frameBytes[0] == 0) {
            stopCapture(frame.frameSource);
            this.snapshotCollector.reset();
        }
        // 125 reports a detected stop sign, 135 cancels a pending violation
        int code = this.detectionCodes[0];
        if (code == 125 || code == 135) {
            if (this.detectionCodes[0] == 125) {
                FineModeFrameSaver fineModeFrameSaver = this.snapshotCollector;
                byte[] frameBytes = null;
                int[] sensorData = null;
                // Prefer the collector's saved frame and its sensor data; without one, fall back
                // to the current frame data and its boxes.
                if (fineModeFrameSaver.saved) {
                    frameBytes = fineModeFrameSaver.savedFrame;
                }
                if (fineModeFrameSaver.saved) {
                    sensorData = fineModeFrameSaver.savedSensorData;
                }
                if (frameBytes == null) {
                    frameBytes = frame.frameSource.data;
                    sensorData = this.boxes;
                }
                // Whether a violation is already pending is passed to the validator.
                boolean violationCandidate = this.violationDetector.isViolationCandidate();
                boolean validateSpeedSign = this.signValidator.validateSpeedSign(frame, frameBytes, sensorData, violationCandidate);
                if (validateSpeedSign) {
                    // Once the sign validates, violation monitoring starts with the current boxes
                    // and the shared cancelled flag is set if it is not already set.
                    this.violationDetector.monitorForViolation(frame, this.boxes);
                    ((CameraCallbackImpl) this.callback).outer.eventState.violationFlags.cancelled.compareAndSet(false, true);
                }
            }
            // Code 135 logs the cancellation, sets the shared cancelled flag and drops the pending
            // violation.
            if (this.detectionCodes[0] == 135) {
                AppLogger.getInstance(this.context).log("StopSignDetector", "processOutput", "Cancelling violation", 2, null);
                ((CameraCallbackImpl) this.callback).outer.eventState.violationFlags.cancelled.compareAndSet(false, true);
                this.violationDetector.cancelViolation();
            }
        }
    }

    @Override
    public void destroyNative() throws nativeException {
        // Native teardown runs only when initNative produced a non-zero handle.
        long[] handle = this.detectorHandle;
        if (handle[0] != 0) {
            SnpeAdasJniWrapper.destroyForStopSignDetect(handle);
        }
    }
}
