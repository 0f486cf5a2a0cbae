package dalladex.lib;

/**
 * The trip's monitor: the frame consumer a camera player is given (MediaEventSink), and the
 * monitoring side that the road engines report to (DetectionListener, RideMonitorHandle): whether a detection is
 * being recorded and whether the sign engine runs in fine mode.
 */
public abstract class RideMonitor implements MediaEventSink, DetectionListener, RideMonitorHandle {
    public volatile boolean recording;
    public volatile boolean fineMode;
    /** Whether the stop sign classifier has started, and whether the coarse detector has found an object yet. */
    public volatile boolean stopSignClassifierStarted;
    public volatile boolean coarseObjectDetected;
    /** The driver-camera pipeline that a player hands its driver frames to; null when there is none. */
    public volatile DriverFacingPipeline videoEngine;

    public void setRecordingFlag(boolean recording) {
        this.recording = recording;
    }

    public void setFineMode(boolean fineMode) {
        this.fineMode = fineMode;
    }

    public void setStopSignClassifierStarted(boolean started) {
        this.stopSignClassifierStarted = started;
    }

    public void setCoarseObjectDetected(boolean detected) {
        this.coarseObjectDetected = detected;
    }
}
