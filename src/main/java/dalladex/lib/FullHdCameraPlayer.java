/*
 * A BasePlayer whose applyFullHdResolution fixes the preview size at 1920 by 1080.
 */
package dalladex.lib;

import android.content.Context;

public class FullHdCameraPlayer extends BasePlayer {



  public FullHdCameraPlayer(Context context, BasePlayer.EncoderConfig encoderConfig, int resolution,
                            int downSample, BoundedRingQueue<RawFrame> frameQueue) {
    super(context, encoderConfig, resolution, downSample, frameQueue);
  }

  @Override
  public void applyFullHdResolution() {
    previewWidth = 1920;
    previewHeight = 1080;
    // Runs after both fields are set, so the surface is resized to the new size.
    updateSurfaceSize();
  }


}
