/*
 * Adapts a native distraction detector, reached through CpuDriverFacingJniWrapper, to the
 * DistractionProcessor interface. applyParams must run first: it fixes the frame size, packs the
 * calibration head pose into three floats and initializes the native side. Every later native call
 * reaches that state through the inherited lastTimestamps array. processFrame gathers vehicle
 * speed, the driver box size, the settings and the time since the last checkpoint, runs one native
 * step, times it, and turns the two native outputs into a DistractionResult. release tears the
 * native side down only when lastTimestamps[0] is nonzero.
 */
package dalladex.lib;

import android.content.Context;

import java.util.Arrays;

public class CpuDistractionWrapper extends DistractionProcessor {
    
    /**
     * Fixed at construction, but it only changes width and height when applyParams runs.
     */
    public final boolean lowResolution;
    /**
     * Frame size handed to the native initializer; it stays 1280x720 unless applyParams finds
     * lowResolution set, which switches it to 640x360.
     */
    public int width = 1280;
    public int height = 720;
    
    public CpuDistractionWrapper(final Context appContext, final PoseData.HeadPose calibrationPose, final boolean lowResolution) {
        super(appContext, calibrationPose);
        this.lowResolution = lowResolution;
        logger.logInfo("CpuDistractionNativeWrapper", "init", "creating native object for Distraction detection");
    }
    
    @Override
    public void applyParams(final float yawSpeedThreshold,
            final float pitchSpeedThreshold,
            final float alertThreshold,
            final float minYawDistractionDuration,
            final float minPitchDistractionDuration,
            final float yawTolerance,
            final float minFDSuccessRate,
            final int rightHandDrive,
            final float poseVarianceThreshold,
            final float maxHighPoseVarianceFramesRatio,
            final float landmarkVarianceThreshold,
            final float eyeOpenRatio,
            final int maxFrames) throws nativeException {

        if (lowResolution) {
            width = 640;
            height = 360;
        }

        // With no calibration pose all three entries stay 0, and isPoseCalibrationSuccessful = 0
        // tells the native side not to treat them as a real pose.
        float[] calParams = new float[3];
        if (headPose != null) {
            calParams[0] = headPose.yaw;
            calParams[1] = headPose.pitch;
            calParams[2] = headPose.roll;
        }
        final int isPoseCalibrationSuccessful = headPose != null ? 1 : 0;
        final int isFaceDetectionEnabled = 1;
        final int poseCalibrationFrameCount = 10;

        // Arguments are positional and must match the native signature exactly; a swapped pair of
        // floats would compile and silently misconfigure the detector.
        CpuDriverFacingJniWrapper.initializeForDistractionDetect(lastTimestamps, width, height,
                yawSpeedThreshold,pitchSpeedThreshold,isPoseCalibrationSuccessful,
                calParams,rightHandDrive,minYawDistractionDuration,minPitchDistractionDuration,alertThreshold,yawTolerance,
                isFaceDetectionEnabled, poseCalibrationFrameCount, minFDSuccessRate, poseVarianceThreshold,maxHighPoseVarianceFramesRatio,
                landmarkVarianceThreshold,eyeOpenRatio,maxFrames);

        logger.log("CpuDistractionNativeWrapper","initNativeObject","Distraction detector Initialized : , " +
                "calibrated values: " + Arrays.toString(calParams), 2);

    }
    
    @Override
    public DistractionEngine.DistractionResult processFrame(final ModuleRunContext context,
            final Checkpoint lastCheckpoint, final float medianLateralAcceleration,
            final int isRightHandDriving, final float[] poseTransformationMatrix,
            final float[] facePoints, final int changeView, final EnginePerformanceStats userData) throws nativeException {
        
        final FrameInfo superFrameInfo = ((WrappedFrameSource)context).frameSource.info;
        // Multiplying by 3.6 converts metres per second to km/h, e.g. 10 m/s becomes 36 km/h.
        final float vehicleSpeed = superFrameInfo.location.speed*3.6f; // km/h
        // Without a checkpoint the native step sees frame number -1 and a zero time delta.
        float lastFrameNum = -1;
        long deltaTimestampMs = 0;
        if (lastCheckpoint != null) {
            lastFrameNum = (float)lastCheckpoint.sequence;
            deltaTimestampMs = superFrameInfo.processTimestamp - lastCheckpoint.timestamp;
        }
        
        // Output buffer filled by the native call: results[0] goes through classifyDistraction and
        // results[1] becomes the result's third constructor argument.
        final int results[] = new int[2];
        long start = Clock.getElapsedMillis();
        CpuDriverFacingJniWrapper.processFrameForDistractionDetect(
                this.lastTimestamps,
                vehicleSpeed,
                context.owner.cropInfo.driverBoundingBox.width,
                new int[] {context.owner.cropInfo.driverBoundingBox.height, context.settings.calibrationStatus},
                context.settings.values,
                results,
                lastFrameNum,
                Math.abs(deltaTimestampMs),
                medianLateralAcceleration,
                isRightHandDriving,
                poseTransformationMatrix,
                facePoints,
                changeView);

        final long time = Clock.getElapsedMillis() - start;
        // A call over 50 ms is only logged; its time is still recorded in the stats below.
        if (time > 50) {
            logger.log("CpuDistractionNativeWrapper", "processFrame [cpu]", "Too long " + "distractionDetectionTime" +
                    "=" + time, 2, null);
        }
        userData.updateEngineProcessingTimeStats(time);
        return new DistractionEngine.DistractionResult(context.settings.getFrameId(), classifyDistraction(results[0]), results[1]);
    }
    
    @Override
    public void release() throws nativeException {
        // A zero first element means the native side was never set up or has nothing to destroy,
        // so the destroy call is skipped.
        if (lastTimestamps[0] != 0) {
            CpuDriverFacingJniWrapper.destroyForDistractionDetect(this.lastTimestamps);
            logger.log("CpuDistractionNativeWrapper", "destroy", "destroyForDistractionDetect destroyed", 3);
        }
    }
}
