/*
 * Wraps a native scene speed model: the constructor loads the model name, processFrame passes one
 * frame, its ROI, a box-present flag and the location speed to the native call, shouldReport
 * decides when the result should be acted on, and release frees the native handle. Processing
 * times feed an EnginePerformanceStats that reportStats forwards.
 */
package dalladex.lib;

import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;

public class SceneSpeedEstimator extends ComponentBase implements ResultCallback {
    public String modelName;
    public final EnginePerformanceStats stats;

    public final long[] handle = new long[1];
    public final int[] inputBuffer = new int[2];
    public final int[] flags = new int[1];
    public final float[] speedBuffer = new float[2];
    public final int[] outputs = new int[1];

    public int framesSinceCheck = 0;

    public SceneSpeedEstimator(Context context, TripDataRecorder tripConfig) {
        super(context);

        this.stats = new EnginePerformanceStats();
        this.stats.tripId = tripConfig.getTripId();
        this.stats.engineName = "snpeSceneSpeedEstimator";

        loadModel();
    }

    public void processFrame(RawFrame rawFrame, int[] roi, final int frameId, final boolean bbox_available) {
        /// Scene Speed
        if (bbox_available) {
            this.flags[0] = 1;
        } else {
            this.flags[0] = 0;
        }

        final long start = DeviceUtil.getElapsedMillis();
        // Location speed is in m/s, the native side expects km/h
        final int speedKmh = (int) (rawFrame.info.location.speed * 3.6F);
        // The cast truncates toward zero, e.g. 12.9 m/s gives 46.44 and is passed as 46.
        SnpeAdasJniWrapper.processFrameForSceneSpeedDetect(
                this.handle,
                rawFrame.data,
                this.inputBuffer,
                roi,
                this.flags,
                this.speedBuffer,
                speedKmh,
                frameId,
                this.outputs);


        long totalTime = DeviceUtil.getElapsedMillis() - start;
        if (totalTime > 50) {
            //If it takes too much time, let's log and analyse
            logger.log("SceneSpeedEstimator", "processFrame", "Scene speed estimator took " + totalTime + " ms", Log.VERBOSE, null);
        }
        // framesSinceCheck grows on every processed frame and is cleared only by shouldReport.
        this.framesSinceCheck++;
        this.stats.updateEngineProcessingTimeStats(totalTime);
    }

    public boolean shouldReport() {
        // True whenever the native side set outputs[0] to 1, otherwise on the tenth frame since
        // the last true answer; each true answer resets the frame count.
        final boolean report = (this.outputs[0] == 1) || (this.framesSinceCheck >= 10);
        if (report) {
            this.framesSinceCheck = 0;
        }

        return report;
    }

    public void loadModel() {
        final int[] length = new int[1];
        // The name must fit in 100 bytes; the native call reports its length in length[0], and a
        // length beyond 100 would make the String constructor throw.
        final byte[] name = new byte[100];
        SnpeJniWrapper.getModelFileName(SnpeJniWrapper.modelVersionHandle, "forwardmodelSceneSpeed", name, length);
        modelName = new String(name, 0, length[0], StandardCharsets.UTF_8);
        super.logger.logWithLevel(
                "SceneSpeedEstimator",
                "initModelName",
                "Scene speed estimator model name obtained: " + this.modelName,
                Log.VERBOSE);
    }

    @Override
    public void release() throws nativeException {
        SnpeAdasJniWrapper.destroyForSceneSpeedDetect(this.handle);
        super.logger.logWithLevel(
                "SceneSpeedEstimator",
                "destroyNativeObject",
                "Scene speed estimator destroyed",
                Log.VERBOSE);
    }

    @Override
    public void reportStats(EngineCallback cb) {
        cb.onPerformanceStats(stats);
    }
}
