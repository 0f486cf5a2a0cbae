/*
 * Runs the camera preview at 1920x1080 and sends each frame down two paths. Frames that pass
 * fpsLimiter are repacked into pooled 1280x720-sized buffers and dispatched by the base player.
 * Frames that pass dvrFpsLimiter are wrapped uncopied in a five-entry pool and handed to listener.
 * The raw camera array goes back to the camera at once if the DVR path skips the frame or its pool
 * is empty. Otherwise it goes back through returnBuffer, the entries' on-consumed callback.
 */
package dalladex.lib;

import android.content.Context;
import android.hardware.Camera;

/** Raw camera at 1080p and listeners to downstream users. */
public class RawCameraSource extends RawCameraPlayer {
  public final FrameListener listener;
  /**
   * Each of the five entries is built with returnBuffer as its callback, which gives the raw
   * camera array back to the camera.
   */
  public LinkedQueue<NotifyingCacheEntry> bufferPool2;
  public int emptyPoolSkipped, consideredFrames, takenFrames;
  /**
   * For recordLatency on the DVR path, these play the roles that frameFromCameraStats and
   * lastCameraTimestamp play on the main path.
   */
  public int[] dvrStats = new int[10];
  public long[] dvrStatTimes = new long[1];

  public interface FrameListener {
    void onFrameReady(
        RawFrame frame, RawCameraPlayer from, boolean shouldSkip);
  }

  public RawCameraSource(
      Context context,
      String logTag,
      String configString,
      int cameraId,
      LocationTracker locationTracker,
      RawCameraPlayer.FrameListener consumer1,
      int fps,
      FrameListener listener,
      int dvrfps,
      String prefix) {
    super(context, logTag, configString, cameraId, locationTracker, consumer1, fps, dvrfps, prefix);
    this.listener = listener;
    this.bufferPool2 = new LinkedQueue<>();
    NotifyingCacheEntry[] frames =
        new NotifyingCacheEntry[5];
    for (int i = 0; i < 5; ++i) {
      frames[i] =
          new NotifyingCacheEntry(context, bufferPool2, this::returnBuffer /** onConsumed */);
    }
    bufferPool2.linkAll(frames);
  }

  @Override
  public void setPreviewSize(android.hardware.Camera.Parameters parameters) {
    // Fixed at 1920x1080 to match the callback buffers allocated in queueCallbackBuffers.
    parameters.setPreviewSize(1920, 1080);
  }

  @Override
  public void createFrameBuffers() {
    NotifyingCacheEntry[] frames = new NotifyingCacheEntry[bufferCount];
    for (int i = 0; i < bufferCount; i++) {
      frames[i] = new NotifyingCacheEntry(context, this.bufferPool, null /** onConsume */);
      // Main-path buffers hold 1280x720: 921600 + 2 * 230400 = 1382400 bytes, the target of
      // repackTo1280Layout. They have no consume callback.
      int w = 1280;
      int h = 720;
      // Y plane plus two quarter-size chroma planes
      frames[i].data = new byte[(w * h + (w / 2) * (h / 2) * 2)];
    }
    bufferPool.linkAll(frames);
  }

  @Override
  public int getColorMode() {
    return 0;
  }

  public void returnBuffer(NotifyingCacheEntry callbackBufferRecord) {
    // Hands the array back so the camera can refill it; otherwise the camera would run short of
    // callback buffers.
    super.camera.addCallbackBuffer(callbackBufferRecord.data);
  }

  /** This code repackages frames as 1280x720 */
  @Override
  public void processFrame(final byte[] data, Camera camera, long lastCameraTimestamp) {
    // Stats
    recordLatency(lastCameraTimestamp, frameFromCameraStats, this.lastCameraTimestamp);
    // FPS Cap.
    final boolean shouldSkip = this.fpsLimiter.shouldSkip(lastCameraTimestamp);

    // This skip flag is also forwarded to the DVR listener, which tells it whether the frame went
    // down the main path too.
    if (!shouldSkip) {
      framesSentForProcessing++;
      recordLatency(
          lastCameraTimestamp, frameFromCameraAfterFpsCapStats, this.lastAfterFpsCapTimestamp);
      this.queueFrame(data, lastCameraTimestamp, false);
    }
    // repeat stuff for DVR
    if (!this.dvrFpsLimiter.shouldSkip(lastCameraTimestamp)) {
      takenFrames++;
      recordLatency(lastCameraTimestamp, dvrStats, dvrStatTimes);
      this.submitFrame(data, lastCameraTimestamp, shouldSkip);
    } else {
      camera.addCallbackBuffer(data); // return the buffer to the camera
    }
  }

  @Override
  public void reportStats(EngineCallback callback) {
    // Every key carries statsPrefix, so several sources can report into one collector.
    super.reportStats(callback);
    StatsCollector engineCallback = (StatsCollector) callback;
    engineCallback.putInt(this.statsPrefix+".raw1080pFramesSkippedDueToPoolEmpty", emptyPoolSkipped);
    engineCallback.putInt(this.statsPrefix+".raw1080pFramesConsidered", consideredFrames);
    engineCallback.putInt(this.statsPrefix+".raw1080pFramesTaken", takenFrames);
    engineCallback.putInt(this.statsPrefix+".raw1080pFramesSkippedByFPSCap", fpsLimiter.droppedCount);
    engineCallback.putInt(this.statsPrefix+".raw1080pFramesSkippedByDVRFPSCap", dvrFpsLimiter.droppedCount);

    engineCallback.putObject(this.statsPrefix+".raw1080pFramesFromCameraForDVRStats", histogramToJson(dvrStats));
  }

  // Handoff data to dvr
  public final void submitFrame(final byte[] data, final long lastCameraTimestamp, boolean shouldSkip) {
    // With an empty pool the frame is counted and its array returned right away. Otherwise the
    // entry takes the raw array itself, not a copy.
    this.bufferPool2.pollWith(
        (cacheEntry) -> {
          if (cacheEntry == null) {
            emptyPoolSkipped++;
            camera.addCallbackBuffer(data);
            return;
          }
          cacheEntry.data = data;
          this.consideredFrames++;
          fillFrameInfo(cacheEntry, lastCameraTimestamp);
          listener.onFrameReady(cacheEntry, this, shouldSkip);
        });
  }

  public final void queueFrame(final byte[] data, final long lastCameraTimestamp, boolean b) {
    // An empty pool drops the frame from the main path only; the raw array is not returned here
    // because the DVR path handles that.
    this.bufferPool.pollWith(
        (callbackBufferRecord) -> {
          if (callbackBufferRecord == null) {
            this.framesSkippedDueToPoolEmpty++;
          } else {
            YuvPlaneConverter.repackTo1280Layout(data, callbackBufferRecord.data);
            this.dispatchFrame(callbackBufferRecord, lastCameraTimestamp, b);
          }
        }
    );
  }

  @Override
  public void queueCallbackBuffers(Camera camera) {
    // Five buffers sized for 1920x1080 with quarter-size chroma planes: 2073600 + 2 * 518400 =
    // 3110400 bytes each.
    for (int i = 0; i < 5; i++) {
      camera.addCallbackBuffer(new byte[(1920 * 1080 + (1920 / 2) * (1080 / 2) * 2)]);
    }
  }

}
