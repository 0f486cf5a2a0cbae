/*
 * Wraps a native distraction detector behind the DistractionProcessor interface. applyParams
 * builds the native detector from tuning values and an optional calibrated head pose. processFrame
 * passes each frame's speed, crop and calibration status, and the timing since the previous
 * distraction to the native side, then turns its two result integers into a DistractionResult. The
 * inherited lastTimestamps array is handed to every native call as shared state, and release
 * destroys the native object only when its first element is nonzero.
 */
package dalladex.lib;

import android.content.Context;

import java.util.Arrays;

public class DistractionNativeWrapper extends DistractionProcessor {
    public DistractionNativeWrapper(Context context, PoseData.HeadPose config) {
        super(context, config);
        logger.logError("SnpeDistractionNativeWrapper", "init", "creating native object for Distraction detection");
    }

    @Override
    public void applyParams(float alpha, float beta, float gamma, float delta, float epsilon, float zeta, float eta, int mode, float theta, float iota, float kappa, float lambda, int flags) throws nativeException {
        // Stays all zeros when no head pose is configured; the flag argument below tells the
        // native side whether these values count.
        float[] calib = new float[3];
        if(headPose != null) {
            calib[0] = headPose.yaw;
            calib[1] = headPose.pitch;
            calib[2] = headPose.roll;
        }
        // The frame size is fixed at 1280x720 here. The Java parameters reach the native call in a
        // different order than they are declared (delta and epsilon come before gamma), so both
        // lists must be changed together.
        SnpeDriverFacingJniWrapper.initializeForDistractionDetect(lastTimestamps,
                1280,
                720,
                alpha,
                beta,
                headPose != null ? 1 : 0, // 1 indicates that we have config for distraction, 0 indicates that we don't have
                calib,
                mode,
                delta,
                epsilon,
                gamma,
                zeta,
                1,
                eta,
                theta,
                iota,
                kappa,
                lambda,
                flags);
        logger.log("SnpeDistractionNativeWrapper", "initNativeObject", "Distraction detector Initialized : , calibrated values: " + Arrays.toString(calib), 2);
    }

    @Override
    public DistractionEngine.DistractionResult processFrame(ModuleRunContext context, Checkpoint prevDistraction, float confThreshold, int cntInitallyAlarmingFrames, float[] currentPose, float[] savedPose, int debounceCount, EnginePerformanceStats stats) throws nativeException {
        FrameInfo frameInfo = context.frameSource.info;
        // Multiplying by 3.6 turns metres per second into km/h, for example 10 → 36.
        float currentSpeedKmph = frameInfo.location.speed * 3.6f;

        // Filled by the native call: index 0 is the raw class passed to classifyDistraction, and
        // index 1 becomes the third DistractionResult argument.
        int[] frameRes = new int[2];
        // With no previous checkpoint, the native side receives -1 seconds and a gap of 0 ms.
        float prevSeconds = -1;
        long diffTimestampMs = 0;
        if (prevDistraction != null) {
            prevSeconds = prevDistraction.sequence;
            diffTimestampMs = frameInfo.processTimestamp - prevDistraction.timestamp;
        }
        long start;
        long executionTime;
        start = DeviceUtil.getElapsedMillis();
        SnpeDriverFacingJniWrapper.processFrameForDistractionDetect(lastTimestamps,
                currentSpeedKmph,
                context.owner.cropInfo.detectionStatus,
                new int[] { context.owner.cropInfo.calibrationStatus, context.settings.calibrationStatus },
                context.settings.values,
                frameRes,
                prevSeconds,
                Math.abs(diffTimestampMs),
                confThreshold,
                cntInitallyAlarmingFrames,
                currentPose, savedPose, debounceCount);
        executionTime = DeviceUtil.getElapsedMillis() - start;
        // Only native calls slower than 50 ms are logged, but every duration goes into the stats.
        if (executionTime > 50) {
            logger.log("SnpeDistractionNativeWrapper", "processFrame [snpe]", "Too long distractionDetectionTime=" + executionTime, 2, null);
        }
        stats.updateEngineProcessingTimeStats(executionTime);

        DistractionEngine.DistractionResult distractionResult = new DistractionEngine.DistractionResult(context.settings.getFrameId(),
                classifyDistraction(frameRes[0]),
                frameRes[1]);
        return distractionResult;
    }

    @Override
    public void release() throws nativeException {
        // Without this guard, destroy would run on a detector that was never created.
        if (lastTimestamps[0] != 0) {
            SnpeDriverFacingJniWrapper.destroyForDistractionDetect(lastTimestamps);
            logger.log("SnpeDistractionNativeWrapper", "destroy", "destroyForDistractionDetect destroyed", 3);
        }
    }

}
