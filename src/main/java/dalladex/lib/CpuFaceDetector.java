/*
 * Runs driver face detection on the CPU as two chained native stages: a face/object detector whose
 * handle sits in timestamps, and a driver-face detector whose handle sits in frameIndex. The
 * constructor fetches a comma-separated model name. setSize loads both model files and sets up the
 * stages with the frame size, processFrame runs each frame through both stages and times them, and
 * release destroys whichever handles are non-zero. setSize has to run before processFrame, since
 * within this class only setSize creates the handles.
 */
package dalladex.lib;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class CpuFaceDetector extends EngineBase {

    public int frameWidth = 1280;
    public int frameHeight = 720;
    public final boolean lowResolution;

    public CpuFaceDetector(Context context, int[] savedFaceBoundingBox, boolean lowResolution) {
        super(context,savedFaceBoundingBox);
        this.lowResolution = lowResolution;
        loadModelName();
    }

    @Override
    public void setSize(int isRightHandDrive, int enableHeadPose) throws nativeException, IOException {
        // The size switch must come before both native initialisations, which take the dimensions;
        // processFrame then passes the same 640x360 size.
        if (lowResolution) {
            frameWidth = 640;
            frameHeight = 360;
        }

        // modelName must hold at least two comma-separated entries, model then params, or reading
        // the second index throws ArrayIndexOutOfBoundsException.
        final String[] modelNames = modelName.split(",");

        final byte[] modelByteArray = loadModelData(modelNames[0]);
        final byte[] modelParamsByteArray = loadModelData(modelNames[1]);
        CpuDriverFacingJniWrapper.initializeForFaceObjectDetect(this.timestamps, frameWidth, frameHeight, modelByteArray, modelParamsByteArray, modelByteArray.length, modelParamsByteArray.length, 10);
        // The boolean only feeds the log; the native call gets the raw int, so any non-zero value
        // is logged as right-hand drive.
        final boolean rightHandDrive = isRightHandDrive == 0 ? false: true;
        logger.log("CpuFaceNativeWrapper", "initNativeObject", "Initialising initializeForFaceObjectDetect, isRightHandDrive=" + rightHandDrive, 2);
        CpuDriverFacingJniWrapper.initializeForDriverFaceDetect(this.frameIndex, frameWidth, frameHeight, isRightHandDrive, 10, this.inputSize, enableHeadPose);
        logger.log("CpuFaceNativeWrapper", "initNativeObject", "Initialising initializeForDriverFaceDetect, isRightHandDrive=" + (isRightHandDrive == 0 ? false: true) + ", savedFaceBoundingBox = " + Arrays.toString(inputSize), 2);
    }

    public void loadModelName(){
        byte[] tempModelName = new byte[100];
        int[] tempModelLength = new int[1];
        CpuJniWrapper.getModelFileName(CpuJniWrapper.modelHandle, "fdmodel", tempModelName, tempModelLength);
        // The native call reports the byte count in tempModelLength[0]; a count above the 100-byte
        // buffer makes this String constructor throw, and so does the constructor of this class.
        modelName = new String(tempModelName, 0, tempModelLength[0], StandardCharsets.UTF_8);
        logger.log("CpuFaceNativeWrapper", "initModelName", "model obtained: " + modelName, 2);
    }

    @Override
    public Preview.DetectionResult processFrame(RawFrame rawFrameHolder, int origCount, EnginePerformanceStats stats) throws nativeException {
        resetBuffers();
        long startTime = Clock.getElapsedMillis();
        CpuDriverFacingJniWrapper.processFrameForFaceObjectDetect(timestamps, rawFrameHolder.data, frameWidth, frameHeight, status, histogram, bufferSizes, errorCode, roi);
        long startTimeForDriver = Clock.getElapsedMillis();
        // Scales speed by 3.6, the metres-per-second to km/h factor, so 10 becomes 36.
        float gpsSpeed = rawFrameHolder.info.location.speed * 3.6f;
        // status[0] is read here only after the first stage has run on this frame, so the two
        // native calls must stay in this order.
        CpuDriverFacingJniWrapper.processFrameForDriverFaceDetect(frameIndex, rawFrameHolder.data, gpsSpeed, status[0], bufferSizes, frameCount, ready, rect, outputSize, origCount);
        long processFrameTimeForDriver = Clock.getElapsedMillis() - startTimeForDriver;
        final Preview.DetectionResult detectionResult =
                new Preview.DetectionResult(frameCount[0], rect, ready[0], outputSize);
        // Sums the durations of the two native calls and leaves out building the result: 12 ms for
        // the first stage plus 8 ms for the second records 20.
        long processFrameTime = startTimeForDriver - startTime + processFrameTimeForDriver;
        stats.updateEngineProcessingTimeStats(processFrameTime);
        return detectionResult;
    }

    @Override
    public void release() throws nativeException {
        // Each stage is torn down on its own, and only when its handle is non-zero.
        if (timestamps[0] != 0L) {
            CpuDriverFacingJniWrapper.destroyForFaceObjectDetect(timestamps);
            logger.log("CpuFaceNativeWrapper", "destroyNativeObject", "face detection destroyed", 2);
        }
        if (frameIndex[0] != 0L) {
            CpuDriverFacingJniWrapper.destroyForDriverFaceDetect(frameIndex);
            logger.log("CpuFaceNativeWrapper", "destroyNativeObject", "Driver face detect destroyed", 2);
        }
    }
}
