/*
 * Road-facing camera player: the constructors fix the stream type and semi-planar YUV encoder
 * input, and startRawCamera swaps in a fresh BaseCameraPlayer that feeds frames to onFrame.
 */
package dalladex.lib;

/**
 * This class is responsible for abstracting the road facing camera.
 */
public class RoadCamera extends DeviceCameraPlayer {

  public RoadCamera(DallaDex context, String eventFileName, LocationTracker locationTracker, EmptyHolder2 options) {
    super(context, eventFileName, locationTracker, options);
    this.streamType = "RoadCamera2";
    this.encoderInputFormat = BasePlayer.EncoderConfig.YUV420SemiPlanar;
  }

  @Override
  public RawCameraPlayer startRawCamera() {
    // Stopping the old preview first keeps two raw streams from running at once.
    if (this.rawCameraStream != null) {
      this.rawCameraStream.stopPreview();
      this.rawCameraStream = null;
    }

    // The post-increment gives each raw player its own name: with a counter of 3 this yields
    // rawCameraPlayer.RoadCamera2.3 and leaves 4 for the next call.
    this.rawCameraStream = new BaseCameraPlayer(this.context, this.streamName, "road", this.frameRate, this.deviceInfo, this::onFrame, 10, this.widthPx, "rawCameraPlayer." + this.streamType + "." + this.streamCounter++, 10);
    this.rawCameraStream.startPreview();
    return this.rawCameraStream;
  }

  public RoadCamera(DallaDex context, String eventFileName, LocationTracker locationTracker) {
    // Uses default options.
    this(context, eventFileName, locationTracker, new EmptyHolder2());
  }
}
