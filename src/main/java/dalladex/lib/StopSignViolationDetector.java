package dalladex.lib;

/**
 * Watches the vehicle's speed after a stop sign: if it never drops to the allowed maximum within
 * the stop sign config's time, the sign counts as violated and the violation is reported.
 */
public class StopSignViolationDetector {
    public final TripDataRecorder recorder;
    public final LocationTracker locationTracker;
    public final ViolationConfiguration.StopSign config;
    /** The pending check of the sign being watched; null while no sign is watched. */
    public Runnable pendingCheck;
    public LMLocation signLocation;
    public int[] signBounds;
    public String signTime;

    public StopSignViolationDetector(DallaDex host, TripDataRecorder recorder, LocationTracker locationTracker) {
        this.recorder = recorder;
        this.locationTracker = locationTracker;
        this.config = recorder.getAdasParameters().getStopSignViolationConfig();
    }

    public synchronized boolean isViolationCandidate() {
        return pendingCheck != null;
    }

    /** Starts watching the sign of this frame; a sign already watched keeps its own check. */
    public synchronized void monitorForViolation(WrappedFrameSource frame, int[] bounds) {
        if (pendingCheck != null) {
            return;
        }
        FrameInfo info = frame.frameSource.info;
        signLocation = info.location;
        // Copied, so the caller may reuse its array after this call.
        signBounds = bounds.clone();
        signTime = TimestampFormatter.formatIso(info.processTimestamp);
        // Restarts the pending stop sign image's window before the delayed check.
        recorder.prepareStopSignCapture();
        pendingCheck = this::checkViolation;
        // The config gives seconds. For example, 5 becomes 5000 ms.
        Clock.mainHandler.postDelayed(pendingCheck, config.getTimeForStopSignViolation() * 1000L);
    }

    /** The lowest speed since the sign above the allowed maximum is a violation. */
    public synchronized void checkViolation() {
        // Cleared first, so the next sign can be watched as soon as this check ends.
        pendingCheck = null;
        MinimumSpeedSinceResult since = locationTracker.getStatsSince(signLocation);
        float allowedMs = SpeedConverter.mphToMs(config.getAllowedMaximumSpeed());
        // With no speed data this is never a violation. A minimum equal to the allowed speed is
        // not a violation either.
        if (since.isDataAvailable && since.minimumSpeed > allowedMs) {
            // Truncated to whole km/h. The mph value below is that times 0.622, so 30 km/h gives
            // 18.66 mph.
            int minSpeedKmh = (int) SpeedConverter.msToKmh(since.minimumSpeed);
            recorder.reportStopSignViolated(signTime, (int) SpeedConverter.msToKmh(allowedMs), minSpeedKmh * 0.622f,
                    signLocation, signBounds, config.getAllowedMaximumSpeed(), minSpeedKmh,
                    recorder.getDelayedCaptureStatus(true));
        } else {
            // Without a violation the pending image is still ended, as a non-violation.
            recorder.getDelayedCaptureStatus(false);
        }
    }

    /** Cancels the watched sign on the handler's thread. */
    public void cancelViolation() {
        // Posted, so it runs on the handler that runs checkViolation. With no watched sign it does
        // nothing.
        Clock.mainHandler.post(this::cancelViolationSync);
    }

    public synchronized void cancelViolationSync() {
        if (pendingCheck != null) {
            // removeCallbacks matches by instance, which is why the posted Runnable is kept in
            // pendingCheck.
            Clock.mainHandler.removeCallbacks(pendingCheck);
            pendingCheck = null;
            recorder.getDelayedCaptureStatus(false);
        }
    }
}
