package dalladex.lib;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * SNPE drowsiness detector: the EAR model (modelName) and the sunglasses model (modelPath) are
 * loaded when the native object is set up.
 */
public class SnpeDrowsinessWrapper extends DrowsinessNative {
    private static final String TAG = "SnpeDrowsinessNativeWra";

    public SnpeDrowsinessWrapper(Context context) {
        super(context);
        // Both names come from the native version handle, so SnpeJniWrapper.modelVersionHandle
        // must be set before construction.
        modelName = readModelName("earmodel");
        modelPath = readModelName("sunglassmodel");
    }

    public String readModelName(String key) {
        // The native call writes at most this buffer and puts the byte count in length[0]. Only
        // those bytes become the name.
        byte[] bytes = new byte[100];
        int[] length = new int[1];
        SnpeJniWrapper.getModelFileName(SnpeJniWrapper.modelVersionHandle, key, bytes, length);
        String name = new String(bytes, 0, length[0], StandardCharsets.UTF_8);
        logger.log(TAG, "initModelName", key + " name obtained: " + name, 2);
        return name;
    }

    @Override
    public void applyParameters(float blinkThreshold, float sunGlassThreshold, int useHD) throws nativeException, IOException {
        // Both files are read again on every call, so each applyParameters passes fresh bytes to
        // the native setup.
        modelBytes = loadModelData(modelName);
        configBytes = loadModelData(modelPath);
        // The native side is set up for a fixed 1280x720 frame, the same size processFrame passes.
        SnpeDriverFacingJniWrapper.initializeForDrowsinessDetect(timings, 1280, 720,
                modelBytes, modelBytes.length, configBytes, configBytes.length, useHD, blinkThreshold, sunGlassThreshold);
        logger.log(TAG, "initNativeObject", "initialize native object for drowsiness detection", 3);
    }

    @Override
    public DrowsinessDetector.CalibrationPose runInference(ObjectBox box, int featureQueueLength, int processFixedIndex, EnginePerformanceStats stats) throws nativeException {
        long start = Clock.getElapsedMillis();
        RawFrame frame = box.frameSource;
        Preview.DetectionResult face = box.source.owner.cropInfo;
        // Speed is in m/s, times 3.6 gives km/h.
        SnpeDriverFacingJniWrapper.processFrameForDrowsinessDetect(timings, frame.data, frame.info.location.speed * 3.6f,
                face.detectionStatus, box.source.settings.values, box.coords, faceBox, 1280, 720,
                face.driverBoundingBox.width, face.driverBoundingBox.height, frame.info.frameNum,
                poseMatrix, statusCode, featureQueueLength, processFixedIndex);
        long timeTaken = Clock.getElapsedMillis() - start;
        // A slow frame is logged but still counted in the stats below.
        if (timeTaken > 100) {
            logger.log(TAG, "processFrame", "Drowsiness detection took too long. Time taken : " + timeTaken, 2, null);
        }
        stats.updateEngineProcessingTimeStats(timeTaken);
        // faceBox, poseMatrix and statusCode are the fields the native call just filled.
        // Calibration holds only when statusCode[0] is exactly 1.
        return new DrowsinessDetector.CalibrationPose(faceBox, poseMatrix, statusCode[0] == 1);
    }

    @Override
    public void release() throws nativeException {
        // A zero handle means the native object was never created, so there is nothing to destroy.
        if (timings[0] != 0) {
            SnpeDriverFacingJniWrapper.destroyForDrowsinessDetect(timings);
            logger.log(TAG, "destroyNativeObject", "native object for drowsiness detection destroyed", 3);
        }
    }
}
