/*
 * Abstract ComponentBase built from a Context whose subclasses read per-crop frame stats for a
 * FaceCropTask and apply updates, both able to throw nativeException; public arrays hold one
 * timestamp, one count and twelve floats.
 */
package dalladex.lib;

import android.content.Context;

import java.io.IOException;

public abstract class EnginePerformanceReader extends ComponentBase {
    public long timestamps[] = new long[1];
    public int counts[] = new int[1];
    public float values[] = new float[12];
    public String name;

    public EnginePerformanceReader(Context c) {
        super(c);
    }

    public abstract PoseData.FrameData readStats(FaceCropTask faceCropTask, int cropIdx, EnginePerformanceStats enginePerformanceStats) throws nativeException;

    public abstract void update(int frameWidth, float diff, float step) throws nativeException, IOException;
}
