/*
 * Compares each location's speed with a configured upper limit and, once more than 120 whole
 * seconds have passed since the last report, posts a MaxSpeedExceeded report to AsyncHandler.
 * onLocation does the unit conversions and threshold test on the caller's thread;
 * reportSpeedViolation then builds a public event with severity, units and sign data, may capture
 * media, and adds it to the trip session. lastViolationTime is the only state kept between calls.
 */
package dalladex.lib;

import android.content.Context;

/**
 * Monitors location updates and records an event when the upper speed limit is exceeded.
 */
public class SpeedLimitMonitor implements ResultCallback {
    public long lastViolationTime;
    public TripDataRecorder session;
    public String dutyType;
    public ViolationConfiguration.UpperSpeedLimit speedLimit;
    public Context appContext;

    public SpeedLimitMonitor(final DallaDex lmInstance, final TripDataRecorder session) {
        this.appContext = lmInstance.getContext();
        this.session = session;
        dutyType = session.getAdasParameters().getVehicleDutyTypeString();
        speedLimit = session.getAdasParameters().getUpperSpeedLimitViolationConfig();
    }

    @Override
    public void reportStats(EngineCallback callback) {
    }

    public void onLocation(LMLocation location) {
        float speed = location.speed;
        long timestamp = location.timestamp;

        // Timestamps are treated as milliseconds and the division truncates, so a gap of 120999 ms
        // gives 120 and is still skipped. lastViolationTime starts at 0.
        int timeDiffFromLastViolation =
                (int) ((timestamp - lastViolationTime) / (long) 1e3);
        if (timeDiffFromLastViolation <= 120)
            return; // ignore

        final int THRESHOLD = 2;
        // Metres per second to km/h, rounded; e.g. 25 m/s gives 90.5, which truncates to 90.
        int currentSpeedInKPH = (int) ((speed * 3.6f) + 0.5f);
        int kphThreshold_x10 = speedLimit.getSpeedLimit();
        // The configured value is scaled by 1.609 and rounded; e.g. 55 gives 88.995 + 0.5, which
        // truncates to 89, so a report needs more than 91 km/h.
        int currentViolationThresholdInKPH = (int) ((kphThreshold_x10 * 1.609f) + 0.5f);
        if (currentSpeedInKPH > currentViolationThresholdInKPH + THRESHOLD) {
            // For 95 km/h against 89, the excess is 6 km/h, or 3.732 mph.
            float exceededSpeedInKph = ((float) currentSpeedInKPH - currentViolationThresholdInKPH);
            float exceededSpeedInMPH = exceededSpeedInKph * 0.622f;
            // If the metrics preference is 1, the limit is reported in mph.
            int metrics = SharedPrefUtil.getIntOrDefault(appContext, "metrics", 1);
            // With metrics 1, the default, 89 km/h becomes round(55.31) = 55; any other value
            // keeps 89.
            int upperSpeedLimit = metrics == 1
                    ? Math.round(currentViolationThresholdInKPH / 1.609f)
                    : currentViolationThresholdInKPH;
            Runnable location2Send =
                    () -> {
                        try {
                            reportSpeedViolation(
                                    location, upperSpeedLimit, kphThreshold_x10,
                                    exceededSpeedInMPH, currentSpeedInKPH,
                                    exceededSpeedInKph);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    };
            synchronized (AsyncHandler.class) {
                AsyncHandler.getHandler().post(location2Send);
            }
            // Set when the report is posted, not when the event is added, so the 120-second window
            // starts even if reporting later fails.
            lastViolationTime = timestamp;
        }
    }

    public void reportSpeedViolation(LMLocation location,
                                     int upperSpeedLimit, float speedThreshold_x10,
                                     float exceededSpeedInMPH, int currentSpeedInKPH,
                                     float exceededSpeedInKph)
            throws InterruptedException {
        Event.EventBuilder baseEvent = session.createEvent("MaxSpeedExceeded");
        baseEvent.priority = 100;
        // The app hears of it (onSpeedLimitCrossed) only as a public event.
        baseEvent.isPublic = true;
        baseEvent.put("classType", Callback.SpeedLimitCrossedEvent.class.getName());
        baseEvent.location = location;
        baseEvent.addLocation(baseEvent, location);
        // The fields that follow go on the builder returned by withSeverity, not on baseEvent.
        Event.EventBuilder violationEvent = baseEvent.withSeverity(exceededSpeedInMPH, speedLimit);
        violationEvent.put("upperSpeedLimit", upperSpeedLimit);
        violationEvent.put("violationThreshold", speedThreshold_x10);
        violationEvent.put("exceededSpeedInMPH", exceededSpeedInMPH);
        violationEvent.put("exceededSpeedingValue", exceededSpeedInKph);

        if (dutyType != null) {
            violationEvent.put("vehicleDutyType", dutyType);
        }
        violationEvent.put("metrics", SharedPrefUtil.getMetricsString(appContext));
        violationEvent.put("sign", DeviceUtil.countryName(SharedPrefUtil.getSignModule(appContext)));
        violationEvent.put("recentSpeed", currentSpeedInKPH);

        //Check if we must send events to cloud
        violationEvent.forceUpload =
            session.getAdasParameters().getForcePushViolationsToCloud() == 100;

        // The media decision is made on the finished event, after forceUpload is set to true only
        // when the configured value equals 100.
        if (session.shouldGenerateMedia(violationEvent, speedLimit)) {
            String tag = "max-speed:" + upperSpeedLimit;
            session.captureMedia(violationEvent, "upper_speed_limit_violation", speedLimit, tag);
        }
        session.addEvent(violationEvent);
    }
}
