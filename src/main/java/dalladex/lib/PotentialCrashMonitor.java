/*
 * Watches a stream of g-force samples for a potential crash and files at most ten events per
 * instance through TripDataRecorder. A sample counts as a hit only when it exceeds the configured
 * threshold and the tracker's maximum speed meets the speed threshold. A hit that follows a
 * non-hit, after a cooldown counted in samples, opens a pending event. That event is then built
 * with the highest g-force seen once the value falls back after 10 ms, or once 50 ms have passed.
 */
package dalladex.lib;

import android.content.Context;

public class PotentialCrashMonitor {
    private static final String TAG = "PotentialCrashMonitor";

    public final TripDataRecorder eventManager;

    /**
     * The counter starts at 15000, so the first enabled call already counts 15001 and passes the
     * cooldown check. It counts onSample calls, not milliseconds.
     */
    public int cooldownCounter = 15000;
    /**
     * Never reset, so the cap of ten applies over the whole life of the monitor.
     */
    public int eventCount = 0;

    public final float threshold;
    public float speedThresholdMps;
    public final boolean enabled;
    public final AppLogger logger;

    public boolean aboveThreshold = false;
    /**
     * Holds the previous sample's result, so only a transition from not-above to above can open an
     * event.
     */
    public boolean wasAboveThreshold = false;
    public boolean eventPending = false;
    public float peakGForce;
    public long potentialCrashTimestamp;

    public final Context context;
    public ViolationConfiguration.PotentialCrash crashConfig;

    /**
     * Configuration is read once here; threshold and enabled are final, so later config changes do
     * not affect this instance.
     */
    public PotentialCrashMonitor(Context context, TripDataRecorder eventManager) {
        this.context = context;
        this.eventManager = eventManager;
        this.crashConfig = eventManager.getAdasParameters().getPotentialCrashViolationConfig();
        threshold = crashConfig.getThreshold();
        enabled = crashConfig.isEnabled();
        speedThresholdMps = SpeedConverter.mphToMs(crashConfig.getSpeedThreshold());
        logger = AppLogger.getInstance(context);
        logger.logInfo(TAG, "PotentialCrashMonitor",
                "setting with threshold: " + threshold + ", is enabled: " + enabled);
    }

    public void onSample(long timestampMillis, LMLocation location, float sampleGForce) {
        if (!enabled) {
            // nothing to do
            return;
        }
        cooldownCounter += 1;
        boolean speedIsAboveThreshold;
        // After this block a sample counts as above only if both the g-force and the speed test
        // pass; a high g-force at low speed is logged and treated as below.
        aboveThreshold = sampleGForce > threshold;
        if (aboveThreshold) {
            float  temporalMaxSpeed = eventManager.speedTracker.getMaxSpeed();
            speedIsAboveThreshold = temporalMaxSpeed >= speedThresholdMps;
            aboveThreshold = speedIsAboveThreshold;
            if (!speedIsAboveThreshold) {
                logger.log(TAG, "checkForPotentialCrashEvent",
                                "Event Not Created, Vehicle Speed less the speed threshold, " +
                                        "speedThreshold (in m/s):" + speedThresholdMps +
                                        " temporalMaxSpeed:" + temporalMaxSpeed +
                                        " sampleGForceExperienced : " + sampleGForce,
                                2);
            }
        }

        // Example: the previous sample was below, this one is above at t=2000 ms and 15001 calls
        // have passed, so it opens a pending event. A hit at t=1000 or earlier never opens one.
        if (aboveThreshold && (timestampMillis > 1000 && aboveThreshold != wasAboveThreshold &&
                cooldownCounter > 15000)) {
            // Potential crash event
            eventPending = true;
            cooldownCounter = 0;
            peakGForce = sampleGForce;
            potentialCrashTimestamp = timestampMillis;

            AppLogger.getInstance(context).log(TAG, "checkForPotentialCrashEvent",
                    "sampleGForceExperienced: " + sampleGForce + ", sampleValueAtPotentialCrash: "
                            + potentialCrashTimestamp , 2);
        } else if (eventPending) {
            // Example: crossing at t=5000 with peak 3.0. At t=5005 with g=2.5 the window has not
            // passed. At t=5012 with g=2.8 the value is falling and past 10 ms, so the event is
            // built; by t=5051 it is built regardless.
            int elapsedTime = (int) (timestampMillis - potentialCrashTimestamp);
            boolean windowHasPassed = elapsedTime > 10;
            boolean fallingEdge = sampleGForce < peakGForce;
            if ((fallingEdge && windowHasPassed) || elapsedTime > 50 /* window limit exceeded */) {
                // Past ten events the pending state is still cleared, but nothing is filed.
                if (eventCount < 10) {
                    Event.EventBuilder builder = eventManager.createEvent("PotentialCrash");
                    builder.isPublic = true;
                    builder.put("classType", Callback.PotentialCrashEvent.class.getName());
                    builder.location = location;
                    builder.addLocation(builder, location);
                    builder = builder.withSeverity(peakGForce, crashConfig);
                    builder.put("severityInMphPerSec", 2.24f * peakGForce);
                    builder.put("potentialCrashValue", peakGForce);
                    builder.put("potentialCrashSeverityValue", peakGForce);
                    String vehicleDutyType = eventManager.vehicleDutyType;
                    if (vehicleDutyType != null) {
                        builder.put("vehicleDutyType", vehicleDutyType);
                    }
                    builder.put("temporalMaxSpeed", eventManager.speedTracker.getMaxSpeed());

                    builder.put("metrics", SharedPrefUtil.getMetricsString(context));
                    builder.put("sign",
                            DeviceUtil.truncateTo100(DeviceUtil.countryName(SharedPrefUtil.getSignModule(context))));
                    String lastSpeeds = eventManager.speedTracker.speedHistoryToString();
                    if (lastSpeeds != null) {
                        builder.put("lastSpeedInstances", lastSpeeds);
                    }
                    builder.priority = 100;

                    eventManager.attachPastLocations(builder, location, 10);
                    // Sensor data is captured only when the media flag is off, while media capture
                    // is requested either way.
                    if (!crashConfig.getViolationMediaFlag()) {
                        eventManager.captureSensorData(builder, "potential_crash");
                    }
                    eventManager.captureMedia(builder, "potential_crash",  crashConfig, "");
                    eventManager.addEvent(builder);
                    eventCount += 1;
                } else {
                    logger.log(TAG , "generatePotentialCrashEvent", "ignoring the event as the number of" +
                            " events allowed per limit is: 10", 2);
                }
                // Reset
                eventPending = false;
            }

            // The peak keeps rising during the window, so the built event carries the largest
            // value seen since the crossing.
            if (sampleGForce > peakGForce) {
                peakGForce = sampleGForce;
            }
        }
        wasAboveThreshold = aboveThreshold;
    }
}
