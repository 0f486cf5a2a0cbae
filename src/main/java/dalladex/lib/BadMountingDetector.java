package dalladex.lib;

import android.content.Context;

import com.fasterxml.jackson.databind.node.ObjectNode;

import kotlin.Unit;

public class BadMountingDetector {
    /**
     * One accelerometer reading, stored in the ring history.
     */
    public static class SensorSample {
        public float accelX;
        public float accelY;
        public float accelZ;
        public long timestampMillis;
    }

    public final TripDataRecorder eventSink;
    public final Context context;
    public final MountingEventRecorder mountingMonitor;
    public int sampleIndex; //sample index being measured.
    public final SensorSample[] history;
    public final float[] angles;
    public long lastCheckMillis;

    public final boolean additionalSlackEnabled;
    public final int slackForRollValue;

    /**
     * The history is filled with empty samples up front, so slots are never null when indexed.
     */
    public BadMountingDetector(Context context, TripDataRecorder eventSink) {
        this.angles = new float[4];
        this.history = new SensorSample[10];

        this.additionalSlackEnabled = DeviceUtil.getAssetConfig().isEnableAdditionalSlackForBadMounting();
        // The roll slack is taken from the default video mode value of the asset config.
        this.slackForRollValue = DeviceUtil.getAssetConfig().getDefaultVideoMode();

        this.eventSink = eventSink;
        this.context = context;


        for (int i = 0; i < history.length; i++) {
            history[i] = new SensorSample();
        }

        mountingMonitor = new MountingEventRecorder(context,
                eventSink,
                "BadMountingInertialSensor",
                "BadMountingInertialSensorFixed",
                -402,
                -406,
                null, null, true
        );
    }

    /**
     * Checks the mounting angles of the device from averaged accelerometer readings.
     * @param data - timestamp followed by the acceleration along the x, y and z axis.
     * @param location - the current location, the check is reset while not driving
     * @return 0 when checked or skipped, -2 when the samples were reset, -3 while the history is filling,
     * -4 when the time span of the samples is too short
     */
    public int checkBadMounting (final float[] data, final LMLocation location) {
        final long currentTimeMillis = DeviceUtil.getElapsedMillis();
        // Runs at most once every two minutes (120000 ms); calls between runs return 0 without any
        // work.
        if (currentTimeMillis - lastCheckMillis > 2 * 60 * 1000) {
            if (!mountingMonitor.isWithinCooldown()) {
                lastCheckMillis = currentTimeMillis;
                // Ring index over ten slots; the post-increment counts every run, so 10 runs fill
                // the history.
                int sampleIdx=sampleIndex++%history.length;
                float tspan = data[0] - history[sampleIdx].timestampMillis;
                // A zero or negative span means the slot is empty or the clock went backwards, so
                // the history starts over.
                if (tspan <= 0) {
                    resetSamples();
                    AppLogger.getLogger(context).log("GSensorContinuousMonitr",
                            "monitorBadMountingOnContinuousBasis", "resetting as " +
                            "the numOfSamplesForMean is: " + tspan,
                            2);

                    return -2;
                }

                // angles[0] holds the span; slots 1 to 3 hold the x, y and z averages over that
                // span.
                angles[0] = tspan;
                angles[1] = computeIntercept(history[sampleIdx].accelX, history[sampleIdx]
                        .timestampMillis, data[1], data[0]);
                angles[2] = computeIntercept(history[sampleIdx].accelY, history[sampleIdx]
                        .timestampMillis, data[2], data[0]);
                angles[3] = computeIntercept(history[sampleIdx].accelZ, history[sampleIdx]
                        .timestampMillis, data[3], data[0]);

                //store the current sample
                history[sampleIdx].timestampMillis = (long)data[0];
                history[sampleIdx].accelX = data[1];
                history[sampleIdx].accelY = data[2];
                history[sampleIdx].accelZ = data[3];

                // While fewer than ten samples exist, the slot compared against was empty, so the
                // result is not used.
                if (sampleIndex <= history.length) {
                    return -3;
                }

                final float numOfSamplesForMean = tspan;
                // At least 30 seconds (30000 ms) between the paired samples are needed before
                // angles are computed.
                if (numOfSamplesForMean < 30000.0F)
                    return -4;

                // Readings taken while not driving are discarded, so a parked vehicle starts a
                // fresh history.
                if (!location.isDriving) {
                    resetSamples();
                    AppLogger.getLogger(context).log("GSensorContinuousMonitr",
                            "checkAndResetOnLongNonDriving", "resetting as isDriving is false",
                            2);
                    return -2;
                }

                float rxz = angles[1] ;
                float ryz = angles[3] ;
                float rxyz = (float)Math.sqrt(rxz * rxz + ryz * ryz);

                float tilt = -angles[2];
                // Example: tilt 1 against rxyz 1 gives atan2 of 45°, rounded to whole degrees.
                tilt = Math.round(Math.toDegrees(Math.atan2(tilt, rxyz)));

                float roll = -angles[1];
                // A roll near ±90° is level, which is why the checks measure distance from 90.
                roll = Math.round(Math.toDegrees(Math.atan2(roll, angles[3])));

                // upside down when the mean x-axis reading points against gravity
                boolean isDeviceUpsideDown = angles[1] * 9.8F + angles[2] * 0.0F + angles[3] * 0.0F < -20.0F;

                AppLogger.getLogger(context).log(
                        "GSensorContinuousMonitr",
                        "monitorBadMountingOnContinuousBasis",
                        ", numOfSamplesForMean: " + numOfSamplesForMean +
                        ", isDeviceUpsideDown: " + isDeviceUpsideDown +
                        ", enableAdditionalSlackForBadMounting: " + additionalSlackEnabled +
                        ", pitch: " + tilt +
                        ", roll: " + roll +
                       ", slackForRollValue: " + slackForRollValue,
                        2);

                // Both the needsMounting and canHint checks use whole-degree angles.
                boolean needsMounting = isSlackNeeded(roll, tilt, isDeviceUpsideDown);

                // The mount counts as good only with under 14°, tighter than the 15° fault limit,
                // so values between 14° and 15° set neither flag.
                boolean canHint = !needsMounting;

                if (canHint) {
                    float upOrDown = Math.abs(tilt);
                    float rightOrLeft = Math.abs(90.0F - Math.abs(roll));
                    // with additional slack the roll check uses slackForRollValue, less 1° for rounding

                    canHint = ((upOrDown < 14.0F)
                            && ((roll < -90.0F && additionalSlackEnabled) ? (rightOrLeft < (slackForRollValue - 1)) : (rightOrLeft < 14.0F)));
                }

                // The monitor decides the final hint state; the lambda adds detection details to
                // its event node.
                canHint = mountingMonitor.handleFrame(null, needsMounting, canHint,node->fillDetectionNode(numOfSamplesForMean,isDeviceUpsideDown,node));
                publishState(needsMounting, tilt, roll, numOfSamplesForMean, isDeviceUpsideDown);

                // After a confirmed good mount the history is reset, so the next check needs a
                // full new span.
                if(canHint){
                    resetSamples();
                }
            }
        }
        return 0;
    }

    private Unit fillDetectionNode(float numOfSamplesForMean,boolean isDeviceUpsideDown,ObjectNode node){
        node.put("detectionEngine","InertialSensorMonitor");
        node.put("samplesProcessed", numOfSamplesForMean);
        node.put("isDeviceUpsideDown", isDeviceUpsideDown);
        node.put("enableAdditionalSlackForBadMounting", additionalSlackEnabled);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Flag raised if pitch or roll are off over allowed range.
     * For RideCam configurations an upside down camera alone is not flagged.
     *
     * @param roll Roll angle in degrees
     * @param pitch Pitch angle in degrees
     * @param isDeviceUpsideDown true if camera being upside down/inverted
     * @return true for hint to the user to mount better
     */
    public boolean isSlackNeeded(float roll, float pitch, boolean isDeviceUpsideDown) {
        // Example: roll -70 gives |90-70| = 20, more than 15, so it is flagged.
        float upOrDown = Math.abs(pitch);
        float leftOrRight = Math.abs(90.0F - Math.abs(roll));
        boolean hasRollOrPitchOffset = (upOrDown > 15.0F) ||
                ((roll < -90.0F && additionalSlackEnabled) ? (leftOrRight > slackForRollValue) : (leftOrRight > 15.0F));
        boolean needsMounting;

        // For RideCam configurations an upside down camera alone does not require remounting.
        if (DeviceUtil.getAssetConfig() instanceof RideCamConfig) {
            needsMounting = hasRollOrPitchOffset;
        } else {
            needsMounting = hasRollOrPitchOffset || isDeviceUpsideDown;
        }
        return  needsMounting;
    }

    /**
     * Clearing the timestamps makes the next span equal the new timestamp, which counts as
     * positive on the next run.
     */
    public void resetSamples() {
        sampleIndex = 0;
        for(SensorSample sample : history) {
            sample.timestampMillis = 0l;
        }
    }

    public void publishState(boolean needsMounting, float pitch, float roll, float numOfSamplesForMean, boolean isDeviceUpsideDown) {

        // The pitch, roll, slack and sample span are written into the threshold fields of the
        // shared detection config.
        this.eventSink.uploadQueue.update((DetectionConfig obj)->{
            obj.initialized = needsMounting;
            obj.thresholds.scoreThreshold = pitch;
            obj.thresholds.scoreLimit = roll;
            obj.thresholds.frameCount = slackForRollValue;
            obj.thresholds.countLimit = (int) numOfSamplesForMean;
            obj.thresholds.flag = isDeviceUpsideDown;
            obj.thresholds.timestamp = DeviceUtil.getElapsedMillis();
            obj.thresholds.enabledFlag = additionalSlackEnabled;
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Averages a measurement over a time span using the two-point form of a line.
     * @param x1 the last measurement
     * @param t1 the last measurement timestamp
     * @param x2 current measurement
     * @param t2 current measurement timestamp
     * @return the averaged value, or 0 if the time span is not positive
     */
    public float computeIntercept(float x1, float t1,  float x2, float t2) {
        // Example: x1=1 at t1=0 and x2=3 at t2=2 give (6-0)/2 = 3.
        float delta = t2 - t1;
        float nsloped = (delta > 0 ) ? (x2 * t2 - x1 * t1) / delta : 0;
        return nsloped;
    }
}
