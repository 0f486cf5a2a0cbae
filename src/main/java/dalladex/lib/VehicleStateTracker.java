package dalladex.lib;

import android.content.Context;

public class VehicleStateTracker{
    public LMLocation lastLocation = new LMLocation();
    public long lastSampleTime;
    public float speedAllowance;
    public int stableCount;
    public Context context;
    public TripDataRecorder settings;
    public int vehicleDutyType;
    /**
     * Set far below any real speed so the first comparison cannot match it.
     */
    public int previousSpeed = -100000;

    public VehicleStateTracker(DallaDex lm, TripDataRecorder settings) {
        this.context = lm.getContext();
        this.settings = settings;
        ADASParameters config = settings.getAdasParameters();
        ViolationConfiguration.Speeding speedingConfig = config.getSpeedingViolationConfig();
        vehicleDutyType = config.getVehicleDutyType();
        // The allowance is configured in mph but stored in km/h.
        speedAllowance = SpeedConverter.mphToKmh(speedingConfig.getSpeedAllowance());
    }

    public final boolean isStoppedBetween(LMLocation currLocation, LMLocation prevLocation) {
        // A negative speed means the fix has no speed value, and then the method never reports a
        // stop.
        boolean hasGpsInfo = ((currLocation.getSpeed() >= 0.0F) ? true : false);
        double currPreDistance = DeviceUtil.distanceKm(currLocation, prevLocation);
        // Timestamps are in milliseconds; integer division drops the remainder, so 239,999 ms
        // counts as 239 seconds.
        int timeDiffSecs = (int) ((currLocation.timestamp - prevLocation.timestamp) / 1000);
        //the two fixes must be less than 4 minutes apart
        boolean reachSpeedZeroTime = (timeDiffSecs < 240) ? true : false;
        //the two fixes must be less than 0.1 km apart
        boolean reachSpeedZeroDistance = (currPreDistance < 0.1) ? true : false;
        //if hasGpsInfo, and reach speed zero time and reach speed zero distance, this means we consider it a stop
        boolean isStopped = (hasGpsInfo && reachSpeedZeroTime && reachSpeedZeroDistance);
        currLocation.getSpeed();
        return isStopped;
    }
}
