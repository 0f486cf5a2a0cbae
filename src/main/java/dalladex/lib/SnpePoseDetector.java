package dalladex.lib;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Wrapper class for SNPE to call pose JNIs */

public class SnpePoseDetector extends EnginePerformanceReader {

    /**
     * Initialize pose engine
     *
     * @param context context
     */
    public SnpePoseDetector(Context context) {
        super(context);

        // Reads the model name right away, because update() loads the model file by this name.
        loadModelName();
    }

    /**
     * Load model to memory and initialize engine
     *
     * @throws nativeException e Throws exception if error occurred while processing
     * @throws IOException e Throws exception if caught exception while reading model blob from file
     */
    @Override
    public void update(int engineRuntimePref,
                       float frameRate,
                       float blacklistThreshold) throws nativeException, IOException {

        // Native init assumes 1280x720 frames, and readStats checks crops against the same bounds.
        byte[] dlcData = loadModelData(name);
        SnpeDriverFacingJniWrapper.initializeForPoseDetect(timestamps, 1280, 720,
                dlcData, dlcData.length, 10, engineRuntimePref, frameRate, blacklistThreshold);

        logger.log("SnpePoseNativeWrapper", "SnpePoseNativeWrapper",
                "Pose detector initialized", 2);
    }

    /**
     * Obtain model name and library version
     */
    public void loadModelName() {
        // The name buffer holds at most 100 bytes, and native code reports the real length in
        // sizeOfStringName[0].
        byte[] modelFileName = new byte[100];
        int[] sizeOfStringName = new int[1];
        SnpeJniWrapper.getModelFileName(SnpeJniWrapper.modelVersionHandle, "posemodel", modelFileName, sizeOfStringName);
        name = new String(modelFileName, 0, sizeOfStringName[0], StandardCharsets.UTF_8);
        logger.log("SnpePoseNativeWrapper",
                "initModelNameAndLibVersion", "Model name obtained: " + name, 2);
    }

    /**
     * Pass image to engine for processing
     *
     * @param frameSample          Frame with face crop for processing by engine
     * @param stats         Performance stats for engines
     * @return Pose output
     * @throws nativeException e Throws exception if error occurred while processing
     */
    @Override
    public PoseData.FrameData readStats(
            FaceCropTask frameSample, int timeoutMs,
            EnginePerformanceStats stats) throws nativeException {

        /* Only process when a face crop is available */
        if (frameSample.cropInfo.isDetected() && frameSample.activeCrop != null) {
            // Frames without a ready crop or active crop data return the previous values and count
            // without calling native code.
            int topLeftX = frameSample.cropInfo.driverBoundingBox.topLeftX,
                    topLeftY = frameSample.cropInfo.driverBoundingBox.topLeftY,
                    width = frameSample.cropInfo.driverBoundingBox.width,
                    height = frameSample.cropInfo.driverBoundingBox.height;

            // The crop is rejected only when its far edge lies outside the 1280x720 frame. A
            // negative top-left alone is not rejected.
            if (topLeftX + width > 1280 ||
                    topLeftY + height > 720 ||
                    topLeftX + width <= 0 ||
                    topLeftY + height <= 0) {
                logger.log("SnpePoseNativeWrapper", "onProcessFrame",
                        "processFrame: OUTSIDE LIMITS!!!!! : " + width + " : " + height + " : " + topLeftX + " : " + topLeftY, 2);
                return new PoseData.FrameData(values, counts[0]);
            }

            float speedMs = frameSample.frameSource.info.location.speed;
            // Converts m/s to km/h, for example 10 m/s becomes 36 km/h.
            float speedKmph = speedMs * 3.6F;

            long t1 = DeviceUtil.getElapsedMillis();
            SnpeDriverFacingJniWrapper.processFrameForPoseDetect(
                    timestamps, frameSample.activeCrop.data, frameSample.activeCrop.startPosition,
                    values, width, height, speedKmph,
                    counts, timeoutMs);

            long t2 = DeviceUtil.getElapsedMillis();
            long dur = (t2 - t1);

            // Calls longer than 100 ms are logged, and the timing still goes into the stats.
            if (dur > 100) {
                logger.log("SnpePoseNativeWrapper", "processFrame [snpe]",
                        "Too long pose=" + dur, 2, null);
            }

            stats.updateEngineProcessingTimeStats(dur);

            return new PoseData.FrameData(values, counts[0]);
        } else
            return new PoseData.FrameData(values, counts[0]);
    }

    /**
     * Complete scheduled requests and enforces destructor
     *
     * @throws nativeException e Throws exception if error occurred while processing
     */
    @Override
    public void release() throws nativeException {
        // A zero handle means native init never ran, so destroy is skipped.
        if (timestamps[0] != 0) {
            SnpeDriverFacingJniWrapper.destroyForPoseDetect(timestamps);
            logger.log("SnpePoseNativeWrapper", "destroyNativeObject", "destroyForPoseDetect destroyed", 2);
        }
    }
}
