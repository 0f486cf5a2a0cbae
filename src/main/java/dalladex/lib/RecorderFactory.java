/*
 * By default the main recorder is an AdasEngine built from the app context, two flags and the
 * detection listener.
 */
package dalladex.lib;

public interface RecorderFactory {
  default StreamProcessor createRecorder(DallaDex context, boolean safeSleepFeatureFlag, boolean safeZoneTestingFlag, DetectionListener detectionListener, RideMonitorHandle observer) {
    return new AdasEngine(context.context, safeSleepFeatureFlag, safeZoneTestingFlag, detectionListener);
  }

  /**
   * Returns null unless an implementer overrides it, so callers must cope with having no
   * driver-facing pipeline.
   */
  default DriverFacingPipeline createOptionalRecorder(DallaDex context, boolean rpiMode, boolean whyDistractionTestFlag, boolean pushFrameTestFlag, boolean driverFacingTestFlag, Preview.BoundingBoxListener boundingBoxListener, boolean enableRawPreview) {
    return null;
  }
}
