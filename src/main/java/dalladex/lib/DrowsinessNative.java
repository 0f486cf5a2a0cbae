/*
 * Abstract base for native drowsiness engines. It holds model bytes, config bytes and model names,
 * plus buffers sized in the constructor: one timing, four face-box ints, twelve pose floats and
 * one status code.
 */
package dalladex.lib;

import android.content.Context;

import java.io.IOException;

public abstract class DrowsinessNative extends ComponentBase {
  public long[] timings;
  public byte[] modelBytes;
  public byte[] configBytes;
  public String modelPath;
  public String modelName;
  public int[] faceBox;
  public float[] poseMatrix;
  public int[] statusCode;

  public DrowsinessNative(Context context) {
    super(context);
    timings = new long[1];
    faceBox = new int[4];
    poseMatrix = new float[12];
    statusCode = new int[1];
  }

  /**
   * Sets the model's parameters.
   */
  public abstract void applyParameters(float multiplier, float offset, int algoCode) throws nativeException, IOException;
  /**
   * Runs on one frame of the given width and height and returns a calibration pose.
   */
  public abstract DrowsinessDetector.CalibrationPose runInference(ObjectBox frame, int width, int height, EnginePerformanceStats stats) throws nativeException;
}
