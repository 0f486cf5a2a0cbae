/*
 * Holds the native handles and flags for a coarse object detector and an optional stop sign
 * classifier. The classifier is built only when enabled and calls onDetectionResult. That method
 * clears the processing and running state, forwards the frame and result to the stop sign
 * listener, and clears the recording flag on the detection listener. release frees each native
 * handle only if it was set.
 */
package dalladex.lib;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class SnpeDetector extends ForwardModelSelector {
  public final DetectionListener listener;

  public final AtomicBoolean processing = new AtomicBoolean(false);
  public CallbackHolder stopSignClassifier;
  /** Lane info from the lane detector, copied into the frame inputs once paramsChanged is set. */
  public final int[] pendingParams = new int[4];
  public final AtomicBoolean paramsChanged = new AtomicBoolean(false);
  public final AtomicBoolean auxiliaryEnabled = new AtomicBoolean(false);
  public final AtomicBoolean stopSignEnabled = new AtomicBoolean(true);
  public CoarseModel modelConfig;
  /** Set once the stop sign classifier has run on a first frame. */
  public boolean stopSignStarted;

  public SnpeDetector(
      Context context,
      boolean enableStopSignDetector,
      DetectionListener listener,
      CoarseObjectDetector.StopSignListener resultListener) {
    super(context);
    if (enableStopSignDetector) {
      stopSignClassifier = new CallbackHolder(this::onDetectionResult);
    }
    this.listener = listener;
    this.resultCallback = resultListener;
  }

  @Override
  public void release() throws nativeException {
    // A zero handle means the native detector was never created, so there is nothing to destroy.
    if (timestampHolder[0] != 0) {
      SnpeAdasJniWrapper.destroyForCoarseObjectDetect(timestampHolder);
    }
    if (stopSignClassifier != null && stopSignClassifier.lastTimestamp[0] != 0) {
      SnpeAdasJniWrapper.destroyForStopSignClassify(stopSignClassifier.lastTimestamp);
    }
  }

  /**
   * The native call writes up to 100 bytes of name and reports the length used; the string is
   * decoded from that many bytes.
   */
  public final String resolveModelFileName(String channel) {
    byte[] fileNameBytes = new byte[100];
    int[] fileNameLength = new int[1];
    SnpeJniWrapper.getModelFileName(
        SnpeJniWrapper.modelVersionHandle, channel, fileNameBytes, fileNameLength);
    return new String(fileNameBytes, 0, fileNameLength[0], StandardCharsets.UTF_8);
  }

  public boolean running;
  public final FpsLimiter recentResults = new FpsLimiter(10);
  public final CoarseObjectDetector.StopSignListener resultCallback;

  /**
   * The detection listener is cast to RideMonitor, so any other listener type throws
   * ClassCastException here.
   */
  public final void onDetectionResult(RawFrame frame, int result) {
    processing.compareAndSet(true, false);
    running = false;
    if (resultCallback != null) {
      resultCallback.onStopSign(frame, result);
    }
    ((RideMonitor)listener).setRecordingFlag(false);
  }
}
