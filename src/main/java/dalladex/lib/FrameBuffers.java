/*
 * Abstract component base that holds model file paths, model bytes and a version string, plus
 * fixed-size int and long arrays for frame timestamps, sign history, counts, flags and a 100-slot
 * histogram. Its constructor only passes the context to ComponentBase.
 */
package dalladex.lib;

import android.content.Context;

public abstract class FrameBuffers extends ComponentBase {

    public String laneModelPath;
    public byte[] laneModelBytes;
    public String fullSignModelPath;
    public byte[] fullSignModelBytes;
    public String modelVersion;

    public long frameTimestamps[] = new long[1];
    public long frameTimeDeltas[] = new long[1];

    public int signHistory[] = new int[20];
    public int detectedSignCount[] = new int[1];
    public int laneCount[] = new int[1];
    public int frameFlags[] = new int[1];
    public int histogramBuffer[] = new int[100];

    public FrameBuffers(Context context) {
        super(context);
    }
}
