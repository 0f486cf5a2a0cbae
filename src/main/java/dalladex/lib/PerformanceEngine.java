/*
 * Abstract engine built on ComponentBase. Subclasses create a native object and turn a module run
 * context into face landmarks, recording engine performance stats as they go. They share a name
 * field and fixed-size timestamp, buffer and sample arrays.
 */
package dalladex.lib;

import android.content.Context;

import java.io.IOException;

public abstract class PerformanceEngine extends ComponentBase {
    public PerformanceEngine(Context context) {
        super(context);
    }

    abstract public DriverFaceLandmarkDetector.FaceLandmarks process(ModuleRunContext mrc, EnginePerformanceStats
            enginePerformance) throws nativeException;


    abstract public void initializeNativeObject() throws nativeException, IOException;
    public String name;

    public long[] timestamps = new long[1];
    public byte[] buffer;
    public float[] samples = new float[10];
}
