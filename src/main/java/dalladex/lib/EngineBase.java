/*
 * Base for model engines that keep their working state in small fixed-size int and long arrays;
 * subclasses size the engine with setSize and run frames through processFrame, while buildResult
 * and resetBuffers read and clear that shared state.
 */
package dalladex.lib;

import android.content.Context;

import java.io.IOException;

public abstract class EngineBase extends ComponentBase {
    public String modelName;
    public final long[] timestamps = new long[1];
    public final long[] frameIndex = new long[1];
    public final int[] status = new int[1];
    public final int[] histogram = new int[10];
    public final int[] bufferSizes = new int[10 * 4];
    public final int[] errorCode = new int[1];
    public final int[] roi = new int[4];
    public final int[] frameCount = new int[1];
    public final int[] ready = new int[1];
    public final int[] rect = new int[4];
    public int[] inputSize = new int[4];
    public int[] outputSize = new int[]{0, 0, 0, 0};

    public abstract void setSize(int width, int height) throws nativeException, IOException;

    public abstract Preview.DetectionResult processFrame(RawFrame image, int id, EnginePerformanceStats stats) throws nativeException;

    public EngineBase(Context context, int[] inputSize) {
        super(context);
        ArrayUtils.copyInts(inputSize, this.inputSize);
    }

    /**
     * Gives a box only when ready[0] is exactly 1, built from outputSize, which starts as four
     * zeros; any other value gives null.
     */
    public Preview.BoundingBox buildResult() {
        if (this.ready[0] != 1) {
            return null;
        }
        return new Preview.BoundingBox(this.outputSize);
    }

    /**
     * Clears the per-frame arrays including ready, so buildResult returns null until ready[0] is
     * set to 1 again; timestamps, frameIndex, roi, inputSize and outputSize are left as they were.
     */
    public void resetBuffers() {
        ArrayUtils.fillZeros(this.status);
        ArrayUtils.fillZeros(this.histogram);
        ArrayUtils.fillZeros(this.bufferSizes);
        ArrayUtils.fillZeros(this.errorCode);
        ArrayUtils.fillZeros(this.frameCount);
        ArrayUtils.fillZeros(this.ready);
        ArrayUtils.fillZeros(this.rect);
    }
}
