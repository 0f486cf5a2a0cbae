package dalladex.lib;

/**
 * A camera whose frames come from recorded files (FileCameraParams: video, INS, accelerometer and route
 * files), played by a FilePlayer through the trip pipeline of BaseCamera.
 */
public class FileSimulatedCamera extends BaseCamera {
  public final FileCameraParams params;
  public final FilePlayer filePlayer;

  public FileSimulatedCamera(DallaDex host, FileCameraParams params) {
    super(host);
    this.params = params;
    // Uses the context and sensorTracker that the base constructor set up.
    this.filePlayer = new FilePlayer(context, params, sensorTracker);
  }

  @Override
  public String assetCameraType() {
    return "FILE";
  }

  @Override
  public PreviewController createPreviewHandler() {
    // The preview reads from the same player that feeds the trip's frames.
    return new CalibrationPlayer(context, filePlayer);
  }

  @Override
  public FrameProcessor getFrameSource() {
    return filePlayer;
  }

  @Override
  public int getCameraIndex() {
    return 0;
  }

  /** Stops the playback and releases the player's encoder. */
  @Override
  public void release() throws InterruptedException {
    // The base releases first, then playback stops.
    super.release();
    filePlayer.stopPlayback();
  }
}
