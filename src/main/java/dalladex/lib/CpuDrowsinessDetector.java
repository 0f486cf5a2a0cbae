/*
 * Runs EAR and sunglasses detection on the CPU through native calls. The constructor fetches both
 * model names from the native model handle and decrypts their encrypted assets into modelBytes and
 * configBytes. applyParameters initializes native state from these bytes, runInference feeds one
 * frame per call into that state and returns the face box, pose and a status flag, and release
 * destroys that state.
 */
package dalladex.lib;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class CpuDrowsinessDetector extends DrowsinessNative {

    private static final String TAG = "CpuDrowsinessNativeWrap";

    /**
     * The default frame size is 1280x720. applyParameters drops it to 640x360 when lowResolution
     * is set, and runInference passes these same fields, so both native calls see one size.
     */
    public int frameWidth = 1280;
    public int frameHeight = 720;
    public final boolean lowResolution;

    public CpuDrowsinessDetector(Context context, boolean lowResolution) throws IOException {
        super(context);
        this.lowResolution = lowResolution;
        loadModelNames();
        // Each model is read from an asset named after it plus "_enc" and then decrypted. A
        // missing asset is only logged, and this constructor then leaves the matching byte array
        // unset.
        String assetName = modelName + "_enc";
        if (hasAsset(assetName)) {
            InputStream inputStream = context.getAssets().open(assetName);

            byte[] encData = FileUtils.readStream(inputStream);
            modelBytes = CryptoUtils.decrypt(encData);
            logger.logEvent(TAG, "CpuDrowsinessNativeWrapper", "EAR model data loaded: " + modelName);
        } else {
            logger.logEvent(TAG, "CpuDrowsinessNativeWrapper", "Failed to find EAR model in assets: " + modelName);
        }

        assetName = modelPath + "_enc";
        if (hasAsset(assetName)) {
            InputStream inputStream = context.getAssets().open(assetName);
            byte[] encData = FileUtils.readStream(inputStream);
            configBytes = CryptoUtils.decrypt(encData);
            logger.debug(TAG, "init", "Sunglasses model data loaded:" + modelPath);
        } else {
            logger.logEvent(TAG, "CpuDrowsinessNativeWrapper", "Failed to find Sunglasses model in assets:" + modelPath);
        }
    }

    @Override
    public void applyParameters(float blinkThreshold, float sunGlassThreshold, int useHD) throws nativeException {
        if(lowResolution) {
            frameWidth = 640;
            frameHeight = 360;
        }
        CpuDriverFacingJniWrapper.initializeForDrowsinessDetect(timings, frameWidth, frameHeight,
                modelBytes, modelBytes.length, configBytes, configBytes.length, useHD, blinkThreshold, sunGlassThreshold);
        logger.log2(TAG, "initNativeObject", "initialize native object for drowsiness detection", 3);
    }

    public void loadModelNames() {
        // One 100-byte buffer is reused for both lookups. length[0] reports how many bytes were
        // written, so only that prefix is decoded as UTF-8. The first name is already copied into
        // a String before the second call overwrites the buffer.
        byte[] bytes = new byte[100];
        int[] length = new int[1];
        CpuJniWrapper.getModelFileName(CpuJniWrapper.modelHandle, "earmodel", bytes, length);
        modelName = new String(bytes, 0, length[0], StandardCharsets.UTF_8);
        logger.log2(TAG, "initModelName", "EAR Model name obtained: " + modelName, 2);

        CpuJniWrapper.getModelFileName(CpuJniWrapper.modelHandle, "sunglassmodel", bytes, length);
        // modelPath receives the sunglasses model name, which the constructor then uses to find
        // that model's asset.
        modelPath = new String(bytes, 0, length[0], StandardCharsets.UTF_8);
        logger.log2(TAG, "initModelName", "Sunglasses Model name obtained :" + modelPath, 2);
    }

    @Override
    public DrowsinessDetector.CalibrationPose runInference(ObjectBox boxedFrame, int featureQueueLength, int processFixedIndex, EnginePerformanceStats stats) throws nativeException {
        long start = DeviceUtil.getElapsedMillis();
        // The frame must be a WrappedFrameSource; otherwise the cast throws ClassCastException
        // before any native work is done.
        WrappedFrameSource dataFrame = (WrappedFrameSource) boxedFrame;
        // Speed is multiplied by 3.6, converting m/s to km/h. The frame size passed matches the
        // size used when the native state was initialised.
        CpuDriverFacingJniWrapper.processFrameForDrowsinessDetect(
                timings,
                dataFrame.frameSource.data,
                dataFrame.frameSource.info.location.speed * 3.6f,
                boxedFrame.source.owner.cropInfo.detectionStatus,
                boxedFrame.source.settings.values,
                boxedFrame.coords,
                faceBox,
                frameWidth, frameHeight,
                boxedFrame.source.owner.cropInfo.driverBoundingBox.width,
                boxedFrame.source.owner.cropInfo.driverBoundingBox.height,
                dataFrame.frameSource.info.frameNum,
                poseMatrix,
                statusCode,
                featureQueueLength, processFixedIndex
        );

        long actualTime = DeviceUtil.getElapsedMillis() - start;

        // Only calls over 100 ms are logged, but every call's time is added to the engine stats.
        if (actualTime > 100)
            logger.log(TAG, "processFrame", "Drowsiness detection took too long" + "Time taken : " + actualTime, 2, null);
        stats.updateEngineProcessingTimeStats(actualTime);
        // The returned pose's boolean is true only when statusCode[0] equals 1. faceBox and
        // poseMatrix are the same arrays passed to the native call.
        return new DrowsinessDetector.CalibrationPose(faceBox, poseMatrix, statusCode[0] == 1);

    }

    @Override
    public void release() throws nativeException {
        // Native teardown runs only while the first timings slot is non-zero; otherwise release
        // does nothing.
        if (timings[0] != 0) {
            CpuDriverFacingJniWrapper.destroyForDrowsinessDetect(timings);
            logger.log2(TAG, "destroyNativeObject", "native object for drowsiness detection destroyed", 3);
        }
    }
}
