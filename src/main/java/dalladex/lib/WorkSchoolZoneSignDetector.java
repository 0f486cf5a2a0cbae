/*
 * Holds the native handle and output buffers of the work- and school-zone sign engine, reads its
 * model name at construction, and reports performance stats tagged with the trip id through the
 * engine callback.
 */
package dalladex.lib;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public class WorkSchoolZoneSignDetector extends ComponentBase implements ResultCallback {
    public final long[] nativeHandle = new long[1];
    /** The engine's frame status: 1 a low-light frame, 2 a key frame. */
    public final int[] nativeStatus = new int[1];
    public final int[] lengthBuffer = new int[1];
    public String modelName;
    public final EnginePerformanceStats performanceStats;

    public WorkSchoolZoneSignDetector(Context context, TripDataRecorder tripDataRecorder) {
        super(context);
        // The stats carry the trip id and a fixed engine name, so each detector instance belongs
        // to one trip.
        this.performanceStats = new EnginePerformanceStats();
        this.performanceStats.tripId = tripDataRecorder.getTripId();
        this.performanceStats.engineName = "snpeWorkAndSchoolZoneDetector";
        initModelName();
    }

    @Override
    public void release() throws nativeException {
        // Destroys the native engine only when a handle has been set.
        if (nativeHandle[0] != 0L) {
            SnpeAdasJniWrapper.destroyForWorkSchoolZoneSignDetect(nativeHandle);
            logger.log("WorkAndSchoolSignNative", "destroyNative", "Destroyed work & school speed sign engine", 2);
        }
    }

    public void initModelName() {
        byte[] tempModelName = new byte[100];
        int[] tempModelLength = new int[1];
        SnpeJniWrapper.getModelFileName(SnpeJniWrapper.modelVersionHandle,"forwardmodelUSWorkSchoolZone",tempModelName,tempModelLength);
        // The length comes back from the native call; a value above 100 makes the String
        // constructor throw.
        modelName = new String(tempModelName,0, tempModelLength[0], StandardCharsets.UTF_8);
        logger.log("WorkAndSchoolSignNative","initModelNameAndLibVersion", "Model name obtained: " + modelName,2);
    }

    @Override
    public void reportStats(EngineCallback callback) {
        // Passes the live stats object, not a copy.
        callback.onPerformanceStats(performanceStats);
    }
}
