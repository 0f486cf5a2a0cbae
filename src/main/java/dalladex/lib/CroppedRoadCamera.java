/*
 * Starts a fresh raw camera source tagged "road" and routes its frames back to this object:
 * onFrame hands each frame to advanceFrame, and notifyFrame counts frames and passes the running
 * index with the frame to processFrame.
 */
package dalladex.lib;

public class CroppedRoadCamera extends DeviceCameraPlayer implements FrameForwarder {
  public int frameIndex;
  @Override
  public RawCameraPlayer startRawCamera() {
    // Any running stream is stopped and dropped first, so a repeated call does not leave the old
    // preview running.
    RawCameraPlayer out = this.rawCameraStream;
    if (out != null) {
      out.stopPreview();
      rawCameraStream = null;
    }
    // streamCounter++ gives each stream this object starts a different name suffix.
    rawCameraStream = new RawCameraSource(context, streamName, "road", frameRate, deviceInfo, this::onFrame, 10, this::notifyFrame,
      widthPx,
      "roadCameraPlayer." + streamType + "." + (streamCounter++));
    rawCameraStream.startPreview();
    return rawCameraStream;
  }

  @Override
  public int getHeight() {
    return 1920;
  }

  @Override
  public int getFormat() {
    return 1080;
  }

  public CroppedRoadCamera(DallaDex api, String instanceName, LocationTracker locationTracker, EmptyHolder2 holder) {
    super(api, instanceName, locationTracker, holder);
    this.streamType = "CroppedRoadCamera";
  }

  public void notifyFrame(RawFrame frame, RawCameraPlayer out, boolean isFinal) {
    // Incremented before use, so the first frame passed on has index 1.
    frameIndex += 1;
    processFrame(this, frame, frameIndex, isFinal);
  }
  @Override
  public void onFrame(RawFrame frame, RawCameraPlayer out, boolean isFinal) {
    advanceFrame(this, frame, isFinal);
  }

}
