/*
 * Picks the detection engines for a session from dallaDex.ready and the feature flags, and returns
 * null when no engine is needed.
 */
package dalladex.lib;

// Default Recorder Factory implementation
public class DefaultRecorderFactory implements RecorderFactory {
    @Override
    public StreamProcessor createRecorder(DallaDex dallaDex,
                                               boolean adasAlerts, boolean mobilecontrol,
                                               DetectionListener detectionListener,
                                               RideMonitorHandle recorderCallback) {
        // When ready, the road engine is built only if adasAlerts is set; otherwise the CPU
        // AdasEngine is always built and receives both flags.
        if (dallaDex.ready) {
            return adasAlerts
                    ? new SnpeAdasEngine(dallaDex, detectionListener, recorderCallback)
                    : null;
        } else {
            return new AdasEngine(
                    dallaDex.context, adasAlerts, mobilecontrol, detectionListener);
        }
    }

    @Override
    public DriverFacingPipeline createOptionalRecorder(DallaDex dallaDex,
                                                      boolean cameraId, boolean distraction,
                                                      boolean impact,
                                                      boolean passenger, Preview.BoundingBoxListener listener,
                                                      boolean bus) {
        if (dallaDex.ready) {
            // When ready, any one of the four flags builds the driver-facing engine. When not
            // ready, cameraId must be off and another flag on: cameraId and distraction both true
            // gives null. The bus flag reaches only the CPU detector.
            return (cameraId || distraction || impact || passenger)
                    ? new SnpeDriverFacingEngineFactory(dallaDex, listener)
                    : null;
        } else {
            return (!cameraId && (distraction || impact || passenger))
                    ? new CpuDriverCameraDetector(dallaDex, listener, bus)
                    : null;
        }
    }
}
