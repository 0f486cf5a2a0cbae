package dalladex.lib;

import android.view.SurfaceView;

/**
 * Shared base of the cameras whose frames come from a frame source on this phone (the phone's own camera,
 * a file): holds the trip pipeline (the frame source, the trip's data recorder, the stream processor the
 * RecorderFactory makes, the location and orientation trackers), the live preview and the remote client.
 * Subclasses name the frame source, its index and the preview.
 */
public abstract class BaseCamera extends CameraBase {
  public final DallaDex host;
  public LocationTracker sensorTracker;
  public OrientationTracker orientationTracker;
  public RecorderFactory recorderFactory = new RecorderFactory() {};
  public PreviewController backgroundWorker;
  public CameraClientController remoteClient;
  public TripDataRecorder tripRecorder;
  public StreamProcessor recorder;

  public BaseCamera(DallaDex host) {
    super(host);
    this.host = host;
    this.sensorTracker = new LocationTracker(context);
    this.orientationTracker = new OrientationTracker(host, 0);
  }

  /** The preview that startCalibration shows on its surface. */
  public abstract PreviewController createPreviewHandler();

  /** The source of this camera's frames; null until it has been created. */
  public abstract FrameProcessor getFrameSource();

  /** The index the frame source is started with. */
  public abstract int getCameraIndex();

  @Override
  public void initDevice() {
    logger.log("LMCamera", "initDevice", "camera " + getCameraIndex() + " ready, type=" + assetCameraType(), 2);
  }

  /**
   * Lets a remote device camera client (CameraClientController) attach to this camera's stream; it is
   * started on the background handler and torn down on release.
   */
  public void setRemoteClient(CameraClientController client) {
    synchronized (BackgroundHandler.class) {
      BackgroundHandler.getHandler().post(() -> {
        remoteClient = client;
        client.start(host, (StreamSink) this);
      });
    }
  }

  /**
   * Starts the trip: the trip's data recorder, the stream processor from recorderFactory, and the frame
   * source feeding them. Code -1 when the frame source does not exist yet.
   */
  @Override
  public StartMonitoringResponse doStartMonitoring(TripStartParametersBuilder tripParameters) {
    FrameProcessor source = getFrameSource();
    if (source == null) {
      logger.log("LMCamera", "doStartMonitoring", "no frame source, requestId=" + tripParameters.requestId, 2);
      return new StartMonitoringResponse(tripParameters.requestId, -1);
    }
    TripStartParameters params = new TripStartParameters(context, host, assetCameraType(), tripParameters);
    tripRecorder = new TripDataRecorder(context, params, tripParameters.requestId, null);
    recorder = recorderFactory.createRecorder(host, false, false, null, null);
    recorder.setEnabled(true);
    source.process(tripRecorder, orientationTracker, getCameraIndex(), null);
    return new StartMonitoringResponse(tripParameters.requestId, 0);
  }

  @Override
  public void doStopMonitoring() {
    FrameProcessor source = getFrameSource();
    if (source != null) {
      source.reset();
    }
    StreamProcessor r = recorder;
    recorder = null;
    if (r != null) {
      try {
        r.stop();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    if (tripRecorder != null) {
      tripRecorder.flushIfNeeded(true);
      tripRecorder = null;
    }
  }

  @Override
  public void doCaptureImage(CaptureImageRequest request, long requestId) {
    logger.log("LMCamera", "doCaptureImage", "no image capture on this camera, requestId=" + requestId, 2);
  }

  @Override
  public void release() throws InterruptedException {
    if (monitoring) {
      doStopMonitoring();
    }
    CameraClientController client = remoteClient;
    if (client != null) {
      client.teardownAsync();
      remoteClient = null;
    }
  }

  @Override
  public void doStartCalibration(SurfaceView surfaceView, LivePreviewCallback livePreviewCallback) {
    backgroundWorker = createPreviewHandler();
    backgroundWorker.setPreviewSurface(surfaceView);
  }

  @Override
  public void doStopCalibration() {
    PreviewController preview = backgroundWorker;
    backgroundWorker = null;
    if (preview != null) {
      try {
        preview.start2();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  @Override
  public void doSetSignModule() {
    logger.log("LMCamera", "doSetSignModule", "", 2);
  }

  /** An external GPS fix goes to the trip's location tracker. */
  @Override
  public void doSetExternalGPS(byte dataMode, double latitude, double longitude, double altitude, float speed,
                               float bearing, int accuracy) {
    sensorTracker.onRemoteLocation(dataMode, latitude, longitude, bearing, speed, 0f, accuracy);
  }

  @Override
  public void doSetVehicleMoving(boolean moving) {
    logger.log("LMCamera", "doSetVehicleMoving", "moving=" + moving, 2);
  }

  @Override
  public void doCaptureEventVideo(long requestId, CaptureEventVideoRequest r) {
    logger.log("LMCamera", "doCaptureEventVideo", "no event video on this camera, requestId=" + requestId, 2);
  }

  @Override
  public void doGenerateEventVideo(long requestId, CaptureEventVideoRequest r) {
    logger.log("LMCamera", "doGenerateEventVideo", "no event video on this camera, requestId=" + requestId, 2);
  }
}
