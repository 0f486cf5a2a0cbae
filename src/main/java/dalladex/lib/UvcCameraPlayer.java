/*
 * Camera player backed by a UVC camera manager: startPreview sizes a fixed 1280 by 720 preview
 * surface, opens the camera to stream into that surface, and passes each raw frame byte array to
 * the inherited onFrameAvailable. stopPreview closes the camera before the base class teardown
 * runs.
 */
package dalladex.lib;

import android.content.Context;
import android.util.Log;

public class UvcCameraPlayer extends BaseCameraPlayer {
  public UVCCameraManager cameraManager;

  public UvcCameraPlayer(Context context, String accessToken, String prefix, int resolution, LocationTracker locationTracker, RawCameraPlayer.FrameListener callback, int downSample, int frameRate, String streamName, int bitRate) {
    super(context, accessToken, prefix, resolution, locationTracker, callback, downSample, frameRate, streamName, bitRate);

  }

  @Override
  public void createSurfaceSized(int width, int height) {
    createPreviewSurface(width, height);
  }

  @Override
  public void startPreview() {
    AppLogger.getInstance(context).log(tag, "startPreview: ", "", Log.VERBOSE);
    // The fields and the surface use the same fixed size, whatever resolution was given to the
    // constructor.
    previewWidth = 1280;
    previewHeight = 720;
    createPreviewSurface(1280, 720);
    // Each frame arrives as a byte array and is passed on with null as the first argument.
    cameraManager = new UVCCameraManager(context, previewWidth, previewHeight, (bytes) -> {
      onFrameAvailable(null, bytes);
    });
    createFrameBuffers();
    cameraManager.openAndStartStreaming(previewView.getHolder().getSurface(), new uvcCameraOpenCallback() {

    });
    AppLogger.getInstance(context).log(tag, "startPreview: ", "done", Log.VERBOSE);
  }




  @Override
  public void stopPreview() {
    AppLogger.getInstance(context).log(tag, "stopCameraPreview", "started", Log.VERBOSE);
    // cameraManager is assigned only in startPreview, so stopPreview needs an earlier startPreview
    // call.
    cameraManager.close();
    super.stopPreview();
    AppLogger.getInstance(context).log(tag, "stopCameraPreview", "finished", Log.VERBOSE);
  }
  @Override
  public int getColorMode() {
    return 1;
  }
}
