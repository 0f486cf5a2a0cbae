/*
 * Runs a two-stage native face pipeline on 1280x720 frames: a face object detector whose output
 * feeds a driver face detector. loadModelName must fill modelName before setSize loads the model
 * bytes and initializes both stages; processFrame then runs both on each frame, and release
 * destroys them. The native handles sit in the inherited timestamps and frameIndex arrays, and
 * results in shared arrays, after resetBuffers is called.
 */
package dalladex.lib;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SnpeFaceDetector extends EngineBase {

    /**
     * Reading the model name here makes it available by the time setSize runs.
     */
    public SnpeFaceDetector(Context context, int[] roi) {
        super(context, roi);
        loadModelName();
    }

    /**
     * rightHandDrive is an int flag, nonzero meaning true. The first stage gets the model bytes
     * and their length; the second gets the flag, deployType and inputSize.
     */
    @Override
    public void setSize(int rightHandDrive, int deployType) throws nativeException, IOException {
        byte[] a = loadModelData(modelName);
        SnpeDriverFacingJniWrapper.initializeForFaceObjectDetect(timestamps, 1280, 720, a, a.length, 10);
        logger.log("SnpeFaceNativeWrapper", "initNativeObject", "Initialising initializeForFaceObjectDetect, isRightHandDrive=" + (rightHandDrive == 0 ? "false" : "true"),2);

        SnpeDriverFacingJniWrapper.initializeForDriverFaceDetect(frameIndex, 1280, 720, rightHandDrive, inputSize, deployType);
        logger.log("SnpeFaceNativeWrapper", "initNativeObject", "Initialising initializeForDriverFaceDetect, isRightHandDrive="
                + (rightHandDrive != 0 ? "true" : "false")
         + ", savedFaceBoundingBox = " + Arrays.toString(inputSize), 2);
    }

    /**
     * The native call fills up to 100 bytes and writes the length to nameLen[0], which bounds the
     * UTF-8 decode.
     */
    public void loadModelName() {
        byte[] nameBuffer;
        nameBuffer = new byte[100];
        int[] nameLen;
        nameLen = new int[1];
        SnpeJniWrapper.getModelFileName(SnpeJniWrapper.modelVersionHandle, "fdmodel", nameBuffer,
                nameLen);
        this.modelName = new String(nameBuffer, 0, nameLen[0], StandardCharsets.UTF_8);
        logger.log("SnpeFaceNativeWrapper", "initModelName", "Model name obtained: " + modelName, 2);
    }

    @Override
    public Preview.DetectionResult processFrame(RawFrame rawFrame, int cameraNo, EnginePerformanceStats enginePerformanceStats) throws nativeException {
        resetBuffers();
        long startTime = Clock.getElapsedMillis();
        // Stage one writes status, histogram, bufferSizes and errorCode within roi; status[0] and
        // bufferSizes then feed stage two.
        SnpeDriverFacingJniWrapper.processFrameForFaceObjectDetect(timestamps, rawFrame.data, 1280, 720, status, histogram, bufferSizes, errorCode, roi);
        long totalFaceDetectionTime = Clock.getElapsedMillis() - startTime;
        float speedKmh = rawFrame.info.location.speed * 3.6f; // m/s to km/h
        startTime = Clock.getElapsedMillis();
        // Example: a speed of 10 m/s reaches the driver stage as 36 km/h.
        SnpeDriverFacingJniWrapper.processFrameForDriverFaceDetect(frameIndex, rawFrame.data, speedKmh, status[0], bufferSizes, frameCount, ready, rect, outputSize, cameraNo);
        long totalDriverDetectionTime = Clock.getElapsedMillis() - startTime;
        // The result uses frameCount[0], rect, ready[0] and outputSize as filled by stage two; the
        // reported time covers only the two native calls.
        Preview.DetectionResult result = new Preview.DetectionResult(frameCount[0], rect, ready[0], outputSize);
        enginePerformanceStats.updateEngineProcessingTimeStats(totalFaceDetectionTime + totalDriverDetectionTime);
        return result;
    }

    /**
     * Each stage is destroyed only when its handle is nonzero; the final log line is written
     * either way.
     */
    @Override
    public void release() throws nativeException {
        if (timestamps[0] != 0) {
            SnpeDriverFacingJniWrapper.destroyForFaceObjectDetect(timestamps);
            logger.log("SnpeFaceNativeWrapper", "destroyNativeObject", "Destroyed faceDetectionNativePointer", 2);
        }

        if (frameIndex[0] != 0) {
            SnpeDriverFacingJniWrapper.destroyForDriverFaceDetect(frameIndex);
        }
        logger.log("SnpeFaceNativeWrapper", "destroyNativeObject", "Driver face detect destroyed", 2);
    }
}
