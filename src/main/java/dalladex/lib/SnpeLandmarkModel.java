package dalladex.lib;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * SNPE face landmark engine: finds the landmarks of the driver's face in the full 1280x720 frame,
 * at the detected face box.
 */
public class SnpeLandmarkModel extends PerformanceEngine {

    public SnpeLandmarkModel(Context context) {
        super(context);
        // At most 100 bytes of name. nameLen[0] says how many the native call wrote.
        byte[] nameBuffer = new byte[100];
        int[] nameLen = new int[1];
        SnpeJniWrapper.getModelFileName(SnpeJniWrapper.modelVersionHandle, "landmarkmodel", nameBuffer, nameLen);
        name = new String(nameBuffer, 0, nameLen[0], StandardCharsets.UTF_8);
        logger.log("SnpeLandmarkNativeWrapper", "initModelName", "Model name obtained: " + name, 2);
    }

    @Override
    public void initializeNativeObject() throws nativeException, IOException {
        // The model file is read on every init, and its bytes and length go to the native setup.
        buffer = loadModelData(name);
        SnpeDriverFacingJniWrapper.initializeForDriverFaceLandmarkDetect(timestamps, 1280, 720, buffer, buffer.length);
        logger.log("SnpeLandmarkNativeWrapper", "initNativeObject", "initialized driver face landmark detector", 3);
    }

    @Override
    public DriverFaceLandmarkDetector.FaceLandmarks process(ModuleRunContext context, EnginePerformanceStats stats) throws nativeException {
        Preview.BoundingBox face = context.owner.cropInfo.driverBoundingBox;
        long start = Clock.getElapsedMillis();
        // 1280 is the row width of the frame. The face box goes as top-left corner and width,
        // without a height.
        SnpeDriverFacingJniWrapper.processFrameForDriverFaceLandmarkDetect(timestamps, context.frameSource.data, 1280,
                samples, face.topLeftX, face.topLeftY, face.width);
        long timeTaken = Clock.getElapsedMillis() - start;
        // A slow frame is logged but still counted in the stats.
        if (timeTaken > 100) {
            logger.log("SnpeLandmarkNativeWrapper", "processFrame", "landmark detection took more time. Time taken:" + timeTaken, 2, null);
        }
        stats.updateEngineProcessingTimeStats(timeTaken);
        // samples is the field the native call filled, paired with the box it was run at.
        return new DriverFaceLandmarkDetector.FaceLandmarks(samples, face);
    }

    @Override
    public void release() throws nativeException {
        // A zero handle means the native object was never created.
        if (timestamps[0] != 0) {
            SnpeDriverFacingJniWrapper.destroyForDriverFaceLandmarkDetect(timestamps);
            logger.log("SnpeLandmarkNativeWrapper", "destroyNativeObject", "native object for landmark detection destroyed", 3);
        }
    }
}
