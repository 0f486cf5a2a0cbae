/*
 * Runs CPU driver face landmark detection through a native wrapper. The constructor gets the model
 * name from the native model handle, then reads and decrypts the asset with that name plus "_enc"
 * into buffer. initializeNativeObject passes that buffer and a frame size to native code, so it
 * expects the constructor to have run. process sends the driver crop, or a placeholder when there
 * is none, and returns samples with the detection's bounding box. release destroys the native
 * object when its handle is set.
 */
package dalladex.lib;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class CpuFaceLandmarkDetector extends PerformanceEngine
{
    public final boolean is360p;
    /**
     * Four-byte array sent to native code in place of image data when no driver crop is available.
     */
    public final byte[] fallbackBuffer = new byte[4];

    public CpuFaceLandmarkDetector(Context appContext, boolean is360p) throws IOException

    {
        super(appContext);
        this.is360p = is360p;
        logger.debug("CpuFaceLandmarkNativeWrap", "CpuFaceLandmarkNativeWrapper",
                "creating the instance with driverFramesOfSize360p: " + is360p);
        loadModelName();

        String modelName = name + "_enc";
        // When the asset is absent, only a debug line is logged and buffer is not assigned here.
        if (hasAsset(modelName)) {
            buffer = CryptoUtils.decrypt(FileUtils.readStream(appContext.getAssets().open(modelName)));
            logger.debug("CpuFaceLandmarkNativeWrap", "CpuFaceLandmarkNativeWrapper", "load face landmark model: " + modelName);

        } else {
            logger.debug("CpuFaceLandmarkNativeWrap", "CpuFaceLandmarkNativeWrapper",
                    "Failed to find face landmark model in assets: " + modelName);

        }

    }

    @Override
    public DriverFaceLandmarkDetector.FaceLandmarks process(ModuleRunContext moduleContext, EnginePerformanceStats enginePerformanceStats) throws nativeException
    {
        //* Submit the frame to native *//
        long start = DeviceUtil.getElapsedMillis();
        byte[] data;
        int offset;

        // Uses the placeholder at offset 0 when the detection reports no driver or no crop is
        // held.
        if (!moduleContext .owner.cropInfo.isDetected() || moduleContext.owner.activeCrop == null ) {
            data = fallbackBuffer;
            offset = 0;
        } else {
            data = moduleContext .owner.activeCrop.data;
            offset = moduleContext .owner.activeCrop.startPosition;
        }

        Preview.DetectionResult driverDetection = moduleContext.owner.cropInfo ;

        // samples is passed to native code and then wrapped in the returned result together with
        // the detection's bounding box.
        CpuDriverFacingJniWrapper.processFrameForDriverFaceLandmarkDetect(timestamps,
                data, offset, samples, driverDetection.driverBoundingBox.width, driverDetection.driverBoundingBox.height,
                driverDetection.detectionStatus);


        long timeTaken = DeviceUtil.getElapsedMillis() - start;
        // Calls taking over 100 ms are logged; every duration still goes into the stats.
        if (timeTaken > 100) {
            logger.log("CpuFaceLandmarkNativeWrap", "processFrame", "landmark detection took more time."
                    + "Time taken:" + timeTaken, 2, null);
        }

        enginePerformanceStats.updateEngineProcessingTimeStats(timeTaken);

        //* Return the results *//
        return new DriverFaceLandmarkDetector.FaceLandmarks(
                samples, driverDetection.driverBoundingBox);
    }

    @Override
    public void initializeNativeObject() throws nativeException
    {
        int frameWidth;
        int frameHeight;
        // The frame size given to native code is 640x360 when is360p is set, otherwise 1280x720.
        if (is360p)
        {
            frameWidth = 640;
            frameHeight=360;
        }
        else
        {
            frameWidth = 1280;
            frameHeight = 720;
        }

        CpuDriverFacingJniWrapper.initializeForDriverFaceLandmarkDetect(timestamps,frameWidth, frameHeight, buffer, buffer.length);
        logger.logMessage("CpuFaceLandmarkNativeWrap", "initializeNativeObject", "initialized driver face landmark detector, frameWidth: " + frameWidth +", frameHeight: " + frameHeight, 3);
    }

    public void loadModelName()
    {
        byte[] bufferTemp = new byte[100];
        int[] bufferLength = new int[1];
        // Native code fills bufferTemp and writes the byte count into bufferLength[0], so name is
        // decoded from that many bytes.
        CpuJniWrapper.getModelFileName(CpuJniWrapper.modelHandle,"landmarkmodel", bufferTemp, bufferLength);
        name = new String(bufferTemp,0,bufferLength[0], StandardCharsets.UTF_8);
        logger.logMessage("CpuFaceLandmarkNativeWrap", "initModelName", "Model name obtained: " + name, 2);
    }


    @Override
    public void release()
    {
        if (timestamps[0] != 0)
        {
            // A failed native destroy is logged, not rethrown, which lets release declare no
            // exception.
            try
            {
                CpuDriverFacingJniWrapper.destroyForDriverFaceLandmarkDetect(timestamps);
                logger.logMessage("CpuFaceLandmarkNativeWrap", "destroyNativeObject", "native object for landmark detection destroyed", 3);
            }
            catch (nativeException e)
            {
                logger.log("CpuFaceLandmarkNativeWrap", "destroyNativeObject", "Failed to destroy native object.Msg : " + e.getMessage(), 2, null);
            }
        }
    }
}
