package dalladex.lib;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * CPU head-pose engine on the driver's face crops; frames are 640x360 when is360p, else 1280x720.
 */
public class CpuPoseDetector extends EnginePerformanceReader {
    public final int frameWidth;
    public final int frameHeight;

    public CpuPoseDetector(Context context, boolean is360p) {
        super(context);
        // Passed to the native engine as the frame size and used to bound the face crop.
        frameWidth = is360p ? 640 : 1280;
        frameHeight = is360p ? 360 : 720;
        byte[] nameBuffer = new byte[100];
        int[] nameLen = new int[1];
        CpuJniWrapper.getModelFileName(CpuJniWrapper.modelHandle, "posemodel", nameBuffer, nameLen);
        // nameLen[0] holds the byte count written, so only that prefix becomes the name.
        name = new String(nameBuffer, 0, nameLen[0], StandardCharsets.UTF_8);
        logger.log("CpuPoseNativeWrapper", "initModelName", "Model name obtained: " + name, 2);
    }

    @Override
    public void update(int rightHandDrive, float poseVarianceThreshold, float calibShortWindowDuration) throws nativeException, IOException {
        byte[] model = loadModelData(name);
        CpuDriverFacingJniWrapper.initializeForPoseDetect(timestamps, frameWidth, frameHeight, model, model.length,
                frameWidth, frameHeight, rightHandDrive, poseVarianceThreshold, calibShortWindowDuration);
        logger.log("CpuPoseNativeWrapper", "initNativeObject", "Pose detector initialized", 2);
    }

    @Override
    public PoseData.FrameData readStats(FaceCropTask frame, int rightHandDrive, EnginePerformanceStats stats) throws nativeException {
        // Only a detected face with a crop inside the frame is processed; otherwise the last values are returned.
        Preview.BoundingBox box = frame.cropInfo.driverBoundingBox;
        if (frame.cropInfo.isDetected() && frame.activeCrop != null
                && box.topLeftX + box.width <= frameWidth && box.topLeftY + box.height <= frameHeight) {
            long start = Clock.getElapsedMillis();
            CpuDriverFacingJniWrapper.processFrameForPoseDetect(timestamps, frame.activeCrop.data, frame.activeCrop.startPosition,
                    values, box.width, box.height, frame.frameSource.info.location.speed * 3.6f, counts, rightHandDrive);
            long timeTaken = Clock.getElapsedMillis() - start;
            // A slow frame is logged but still counted in stats below.
            if (timeTaken > 100) {
                logger.log("CpuPoseNativeWrapper", "processFrame [cpu]", "Too long pose=" + timeTaken, 2, null);
            }
            stats.updateEngineProcessingTimeStats(timeTaken);
        }
        return new PoseData.FrameData(values, counts[0]);
    }

    @Override
    public void release() throws nativeException {
        // A zero first entry means there is no native object to destroy, so release before update
        // does nothing.
        if (timestamps[0] != 0) {
            CpuDriverFacingJniWrapper.destroyForPoseDetect(timestamps);
            logger.log("CpuPoseNativeWrapper", "destroyNativeObject", "destroyForPoseDetect destroyed", 2);
        }
    }
}
