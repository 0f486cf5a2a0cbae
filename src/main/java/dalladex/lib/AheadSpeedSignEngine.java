/*
 * Wraps a native ahead speed sign detection engine. The constructor fills a performance stats
 * object with the trip id and an engine label, then reads the model file name from the native
 * model-version handle. release destroys the native instance only when the handle slot is nonzero,
 * and reportStats hands the same stats object to the caller's callback.
 */
package dalladex.lib;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public class AheadSpeedSignEngine extends ComponentBase implements ResultCallback
{
    /**
     * Single-element array passed to the JNI wrapper as the native handle; release treats a zero
     * in slot 0 as no native instance.
     */
    public final long[] nativeHandle = new long[1];

    public final int[] nativeStatus = new int[1];

    public String modelName;

    public final EnginePerformanceStats performanceStats;

    public AheadSpeedSignEngine(Context context, TripDataRecorder tripDataRecorder)
    {
        super(context);
        performanceStats = new EnginePerformanceStats();
        performanceStats.tripId = tripDataRecorder.getTripId();
        performanceStats.engineName = "snpeAheadSpeedSignDetection";
        initModelName();
    }

    @Override
    public void release() throws nativeException
    {
        if (nativeHandle[0] != 0)
        {
            SnpeAdasJniWrapper.destroyForAheadSignDetect(nativeHandle);
            logger.logMessage("AheadSpeedSignNativeWra", "destroyNative", "Destroyed ahead speed sign engine", 2);
        }
    }

    public void initModelName()
    {
        // The native call fills tmpBuffer and writes the used byte count into bufferLength[0], so
        // the name is decoded from only that many bytes as UTF-8.
        byte[] tmpBuffer = new byte[100];
        int[] bufferLength = new int[1];

        SnpeJniWrapper.getModelFileName(SnpeJniWrapper.modelVersionHandle, "forwardmodelAustraliaAhead", tmpBuffer, bufferLength);
        modelName = new String(tmpBuffer,0,bufferLength[0], StandardCharsets.UTF_8);
        logger.logMessage("AheadSpeedSignNativeWra", "initModelNameAndLibVersion", "Model name obtained: " + modelName, 2);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // MARKER : Interface
    ///////////////////////////////////////////////////////////////////////////////

    @Override
    public void reportStats(EngineCallback callback)
    {
        callback.onPerformanceStats(performanceStats);
    }
}
