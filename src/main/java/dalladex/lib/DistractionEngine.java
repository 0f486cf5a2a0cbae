/*
 * Holds per-trip state for distraction detection. The constructor reads warning and violation
 * thresholds from the recorder's distracted-driving config, tags performance stats with the trip
 * id and engine name, and builds a logger from the recorder's context. reportPerformance copies
 * framesRequired into those stats before handing them to the callback, so the count must be
 * current when it is called.
 */
package dalladex.lib;

public class DistractionEngine implements DataSink {

  public final TripDataRecorder frameSource;
  public final DistractionProcessor config;
  public final ProcessingListener resultSink;
  public TimedRingBuffer.Placeholder resultListener;
  /** The trip's sensor side; DrowsinessDetector reads the lateral acceleration from it. */
  public Object sensorSource = new SensorHub();
  public EnginePerformanceStats performanceStats;

  /**
   * Kept apart from performanceStats and written into it only by reportPerformance, so the stats
   * object holds a stale count until then.
   */
  public long framesRequired;
  public Checkpoint tracker;
  public boolean improperCalibrationReported = false;

  public final ViolationConfiguration.DistractedDriving distractedDrivingConfig;
  public final float warningThreshold;
  public final float violationThreshold;
  public long lastWarningTime = 0;
  public long lastDistractionTime = 0;
  public final AppLogger logger;

  public DistractionEngine(DistractionProcessor config,
                           TripDataRecorder frameSource,
                           ProcessingListener resultSink,
                           TimedRingBuffer.Placeholder resultListener) {
    this.config = config;
    this.frameSource = frameSource;
    // frameSource and its ADAS parameters must already be available here; a null from either call
    // throws before any field below is set.
    this.distractedDrivingConfig = frameSource.getAdasParameters().getDistractedDrivingViolationConfig();
    // Copied as primitives into final fields, so later changes to the config object do not reach
    // this engine.
    warningThreshold = distractedDrivingConfig.getWarningThreshold();
    violationThreshold = distractedDrivingConfig.getViolationThreshold();
    performanceStats = new EnginePerformanceStats();
    performanceStats.tripId = frameSource.getTripId();
    performanceStats.engineName = "distractionDetection";
    this.resultSink = resultSink;
    this.resultListener = resultListener;
    logger = AppLogger.forContext(frameSource.context);
  }

  @Override
  public void reportPerformance(EngineCallback feedback) {
    // Must run before the callback, or the listener would receive the previous frame count.
    performanceStats.setFramesRequired(framesRequired);
    feedback.onPerformanceStats(performanceStats);
  }

  /**
   * Holds one evaluation: the head pose, its distraction code and a severity value.
   */
  public static class DistractionResult {

    public PoseData.HeadPose pose;
    public DistractedCode distractedCode;
    public float severity;

    public enum DistractedCode {
      NO_DISTRACTION,
      DISTRACTED,
      IMPROPER_CALIBRATION,
      DISTRACTION_PRUNED
    }

    public DistractionResult(PoseData.HeadPose headPose, DistractedCode distractedCode, float severity) {
      this.pose = headPose;
      this.distractedCode = distractedCode;
      this.severity = severity;
    }

    @Override
    public String toString() {
      // Yields text such as Result{pose=..., distractedCode=DISTRACTED, severity=0.5} and relies
      // on HeadPose's own toString for the pose part.
      return "Result{" +
          "pose=" + pose +
          ", distractedCode=" + distractedCode +
          ", severity=" + severity +
          '}';
    }
  }
}
