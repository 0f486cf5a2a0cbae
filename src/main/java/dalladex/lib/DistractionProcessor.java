/*
 * Abstract base for distraction engines. It keeps the head pose passed at construction and a
 * timestamp array, and leaves parameter setup and per-frame processing to subclasses.
 * classifyDistraction turns a numeric flag into a distraction code.
 */
package dalladex.lib;

import android.content.Context;

@SuppressWarnings("unused")
public abstract class DistractionProcessor extends ComponentBase {
    /**
     * Holds a single timestamp slot, starting at 0.
     */
    public long[] lastTimestamps = new long[1];
    public PoseData.HeadPose headPose;

    public DistractionProcessor(Context context, PoseData.HeadPose pose) {
        super(context);
        headPose = pose;
    }

    abstract public void applyParams(float threshold1, float threshold2, float threshold3, float threshold4, float threshold5, float threshold6, float threshold7, int option1, float threshold8, float threshold9, float threshold10, float threshold11, int option2) throws nativeException;

    abstract public DistractionEngine.DistractionResult processFrame(ModuleRunContext moduleRunContext, Checkpoint checkpoint, float frameValue, int frameIndex, float[] inputs, float[] outputs, int flags, EnginePerformanceStats enginePerformanceStats) throws nativeException;

    public DistractionEngine.DistractionResult.DistractedCode classifyDistraction(float distFlag) {
        // Exact float comparisons: 0, 1, 2 and 3 map to their codes, and any other value, such as
        // 1.5, -1 or NaN, falls through to NO_DISTRACTION, the same code as 0.
        if (distFlag == 0) {
            return DistractionEngine.DistractionResult.DistractedCode.NO_DISTRACTION;
        }else if (distFlag == 1) {
            return DistractionEngine.DistractionResult.DistractedCode.DISTRACTED;
        }else if (distFlag == 2) {
            return DistractionEngine.DistractionResult.DistractedCode.IMPROPER_CALIBRATION;
        }else if (distFlag == 3) {
            return DistractionEngine.DistractionResult.DistractedCode.DISTRACTION_PRUNED;
        }
        return DistractionEngine.DistractionResult.DistractedCode.NO_DISTRACTION;
    }


}
