/*
 * Runs a native vehicle-detection engine on sampled frames to produce tailgating and
 * forward-collision results. Each frame takes its lane inputs from the fixed lane info loaded at
 * construction, or from savedLaneInfo when pendingLaneUpdate is set. The native call fills
 * preallocated arrays, and processFrame copies them into one reused DetectionOutput for
 * frameFilter. Each frame's distance is then recorded, the lane result goes to the listener, and
 * the matching sample in resultQueue is marked done so waiters on its lock wake. Frames below the
 * speed threshold are skipped.
 */
package dalladex.lib;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class TailGatingDetector extends AbstractFrameSampler {

  /**
   * Passed to frameFilter.setThresholds at construction, and to the native call and processOutput
   * on every frame.
   */
  public final float[] detectionFloats = new float[5];

  /**
   * Slot 0 holds the native handle; 0 means no engine, and destroyNative then skips the destroy
   * call.
   */
  public long[] engineHandle = new long[1];

  public long lastProcessTimestamp;

  public volatile boolean ready;

  /**
   * Layout used here: 0-3 lane values, 4 milliseconds since the previous processed frame, 5 extra
   * lane or fallback value, 6-9 fallback lane values, 10 enabled flag, 11 read back as the
   * listener result.
   */
  public final int[] inputFeatures = new int[15];

  /**
   * Meters per second, compared directly with location speed in shouldSkip.
   */
  public final float speedThreshold;

  public byte[] detectionFlags = new byte[1];

  public int[] frameStatus = new int[1];

  public int[] auxBuffer = new int[40];

  public int[] laneOutput = new int[10];

  public int[] laneInfoFlags = new int[3];

  public int[] scaledFocalLength = new int[1];

  public float[] confidenceOut = new float[1];

  public float[] distanceOut = new float[1];

  public float[] speedOut = new float[1];

  public TailGatingOutputProcessor.DetectionOutput detectionOutput =
      new TailGatingOutputProcessor.DetectionOutput();

  public int[] defaultLaneInfo = new int[5];

  public boolean useFixedLaneInfo = false;

  public int[] savedLaneInfo = new int[4];

  public int fallbackState;

  public int[] savedLaneInfoExtra = new int[4];

  // Set when new lane info is waiting to be copied into the native inputs
  public final AtomicBoolean pendingLaneUpdate = new AtomicBoolean(true);

  public final StreamParam streamParam;
  public Listener laneListener;
  public final TailGatingOutputProcessor frameFilter;
  public TtcFrameQueue resultQueue;

  public TimedRingBuffer distanceHistory;

  public TimedRingBuffer.Writer distanceRecorder;

  public TailGatingDetector(DallaDex engine, StreamParam streamParam,
      TripDataRecorder telemetrySubmitTaskThread,
      TtcFrameQueue originalLayoutSubmitTaskThread, Listener callback) {
    super(engine, telemetrySubmitTaskThread);
    this.streamParam = streamParam;
    // The native side takes the focal length scaled by ten as an int, so 3.5 becomes 35.
    scaledFocalLength[0] = (int) (streamParam.focalLength * 10.0F);
    this.distanceHistory = new TimedRingBuffer();
    this.distanceRecorder = distanceHistory.new Writer();

    // The detector only runs above the lower of the tailgating and FCW trigger speeds
    this.speedThreshold = SpeedConverter.mphToMs(Math.min(
        tripInfo.getTailGatingViolationConfig().getTriggerMinimumSpeed(),
        tripInfo.getForwardCollisionWarningViolationConfig().getTriggerMinimumSpeed()));
    this.laneListener = callback;
    this.frameFilter =
        new TailGatingOutputProcessor(context, streamParam, telemetrySubmitTaskThread, tripInfo);
    frameFilter.setThresholds(detectionFloats);

    // Receives defaultLaneInfo, which the log below prints once the call returns.
    this.useFixedLaneInfo = LaneInfoStore.getFixedLaneInfo(engine.getContext(),
        this.defaultLaneInfo);
    AppLogger.getInstance(engine.getContext()).log("TailGatingDetector", "TailGatingDetector",
        "current state of useFixedLaneInfo: " + this.useFixedLaneInfo
            + ", with info as: "
            + Arrays.toString(this.defaultLaneInfo));
    this.resultQueue = originalLayoutSubmitTaskThread;
  }

  @Override
  public BoundedRingQueue<WrappedFrameSource> createQueue() {
    return new BoundedRingQueue<>(4, true);
  }

  @Override
  public void initNative() throws nativeException {
    this.engineHandle = new long[1];
    // The 1280x720 size passed here must match the size passed in processFrame.
    int result = SnpeAdasJniWrapper.initializeForVehicleDetect(engineHandle, 1280,
        720,
        streamParam.focalLength, streamParam.pixelPitch,
        streamParam.width, streamParam.height,
        1);
    // A zero handle counts as a failure even when the call returns 0.
    if (result != 0 || engineHandle[0] == 0) {
      throw new RuntimeException("Failed to initialize TailGatingDetector");
    }
    if (this.useFixedLaneInfo) {
      // Records the fixed lane values as an event, so a trip shows which fixed values were used.
      tripConfig.createEvent(tripConfig.createEvent("TGFixedLaneInfo").withIntArray(
          "defaultLaneInfo", this.defaultLaneInfo, this.defaultLaneInfo.length));
    }
  }

  @Override
  public boolean shouldSkip(RawFrame rawFrame) {
    // Both values are in meters per second, so a frame below the lower of the two trigger speeds
    // never reaches the engine.
    return rawFrame.info.location.speed < speedThreshold;
  }

  @Override
  public void processFrame(WrappedFrameSource frame) throws nativeException, InterruptedException {
    final FrameInfo frameInfo = frame.frameSource.info;

    // Runs on every frame; index 4 is skipped because it holds the time delta.
    if (useFixedLaneInfo) {
      inputFeatures[0] = defaultLaneInfo[0];
      inputFeatures[1] = defaultLaneInfo[1];
      inputFeatures[2] = defaultLaneInfo[2];
      inputFeatures[3] = defaultLaneInfo[3];
      inputFeatures[5] = defaultLaneInfo[4];
      // Fixed lane info also serves as the fallback values
      inputFeatures[6] = defaultLaneInfo[0];
      inputFeatures[7] = defaultLaneInfo[1];
      inputFeatures[8] = defaultLaneInfo[2];
      inputFeatures[9] = defaultLaneInfo[3];
    } else if (pendingLaneUpdate.get()) {
      // The flag is checked without the lock and then cleared under it, so each update is copied
      // once as a set.
      synchronized (pendingLaneUpdate) {
        inputFeatures[0] = savedLaneInfo[0];
        inputFeatures[1] = savedLaneInfo[1];
        inputFeatures[2] = savedLaneInfo[2];
        inputFeatures[3] = savedLaneInfo[3];
        inputFeatures[5] = fallbackState;

        inputFeatures[6] = savedLaneInfoExtra[0];
        inputFeatures[7] = savedLaneInfoExtra[1];
        inputFeatures[8] = savedLaneInfoExtra[2];
        inputFeatures[9] = savedLaneInfoExtra[3];
        pendingLaneUpdate.set(false);
      }
    }

    // On the first frame lastProcessTimestamp is 0, so the delta is the whole timestamp cut to an
    // int.
    inputFeatures[4] = (int) (frameInfo.processTimestamp - lastProcessTimestamp);
    inputFeatures[10] = frame.enabled ? 1 : 0;

    // Outputs are reset before every call so values from the previous frame are not reported
    // again.
    laneInfoFlags[0] = 1;
    laneInfoFlags[1] = 0;
    laneInfoFlags[2] = 0;

    distanceOut[0] = 0;
    speedOut[0] = 0;
    confidenceOut[0] = (float) 10.0;
    frameStatus[0] = 0; // Just to reset

    // Copy the frame's indices into auxBuffer
    System.arraycopy(frame.indices, 0, auxBuffer, 0, frame.indices.length);

    // Process frame using JNI
    long startTime = DeviceUtil.getElapsedMillis();

    // Speed goes in as km/h: 20 m/s times 3.6 gives 72.
    SnpeAdasJniWrapper.processFrameForVehicleDetect(engineHandle,
        frame.frameSource.data, 1280,
        720,
        inputFeatures, detectionFlags, frameStatus, auxBuffer, laneInfoFlags,
        (int) (frameInfo.location.speed * 3.6F), laneOutput, scaledFocalLength,
        detectionFloats, confidenceOut, speedOut, distanceOut);

    long endTime = DeviceUtil.getElapsedMillis();

    stats.updateEngineProcessingTimeStats(endTime - startTime);
    // Index 11 is read after the native call, so the engine writes it.
    laneListener.onResult(inputFeatures[11]);

    final RawFrame rawFrame = frame.frameSource;

    if (detectionFlags[0] == 0 || !frame.enabled) {
      // Frames with no detection flag, or frames that are disabled, stop capture.
      stopCapture(rawFrame);
    }

    // Create detection output
    detectionOutput.vehicleDetected = laneInfoFlags[0] == 0;
    detectionOutput.tgEventType = laneInfoFlags[2];
    detectionOutput.fcwEventType = laneInfoFlags[1];
    detectionOutput.tgMeanTtcSeverity = speedOut[0];
    detectionOutput.fcwTtcSeverity = distanceOut[0];
    detectionOutput.currentTtc = confidenceOut[0];
    // Holds a reference to auxBuffer, not a copy, so the next frame overwrites its contents.
    detectionOutput.blobDetails = auxBuffer;
    detectionOutput.vehicleDistance = laneOutput[0];
    detectionOutput.depthThresholdWithinEngine = laneOutput[1];
    detectionOutput.speedAtSeverity = laneOutput[4];
    frameFilter.processOutput(rawFrame, detectionOutput, detectionFloats, ready);

    // Records distance by timestamp so that history can be looked up by time.
    distanceRecorder.push(rawFrame.info.processTimestamp, laneOutput[0]);

    lastProcessTimestamp = frame.frameSource.info.processTimestamp;

    // Mark the queued sample with this timestamp as done and wake waiting consumers
    final TtcFrameQueue queue = resultQueue;
    final long timestamp = lastProcessTimestamp;
    final float result = detectionOutput.currentTtc;
    // Samples are scanned in order and the scan stops at the first later timestamp, so only an
    // exact match is set to state 2 and its waiters woken.
    synchronized (queue.lock) {
      for (TtcFrameQueue.FrameSample sample : queue.frames) {
        if (sample.timestampMs > timestamp) {
          break;
        }
        if (sample.timestampMs != timestamp) {
          continue;
        }
        sample.ttc = result;
        sample.state = 2;
        queue.lock.notifyAll();
        break;
      }
    }
  }

  @Override
  public void destroyNative() throws nativeException {
    // Skipped when initNative never produced a handle.
    if (engineHandle[0] != 0) {
      SnpeAdasJniWrapper.destroyForVehicleDetect(engineHandle);
    }
  }

  @Override
  public String getStatsPrefix() {
    return "tailGatingDetector";
  }

  @Override
  public String getModelName() {
    return "snpeTailGatingDetection";
  }

  @Override
  public String getEngineName() {
    return "TailGatingDetector";
  }

  public interface Listener {

    void onResult(int result);
  }

}
