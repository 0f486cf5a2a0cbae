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
  /** The trip's monitor: the frame source's sink, what the road engines report to, and the driver pipeline. */
  public RideMonitor rideMonitor;
  /** The trip's DVR: writes the frame source's encoded rings into recorded files. */
  public VideoRecorder videoRecorder;
  /** The phone's accelerometer during a trip, and the thread that turns its samples into events and acc packets. */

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
    createSensorProcessing(tripRecorder, orientationTracker, sensorTracker);
    sensorThread.start();
    // The trip's record, which the recorders read (DVR on, its frame rate and resolution) and the sync uploads.
    Trip.TripBuilder trip = new Trip.TripBuilder();
    trip.tripId = tripParameters.requestId;
    trip.requestId = tripParameters.requestId;
    trip.deviceId = Clock.getDeviceId(context);
    trip.fleetId = params.getFleetId();
    trip.assetId = params.getAssetId();
    trip.driverId = params.getDriverId();
    trip.driverName = params.getDriverName();
    trip.cameraType = assetCameraType();
    trip.tripStartTime = DriverMonitor.getCurrentTimeUTC();
    trip.dvr = params.isEnableDVR();
    trip.sourceCount = DeviceUtil.getAssetConfig().getNumberOfSources();
    // One camera's stream stands alone (separate); two are combined as the device profile records them.
    trip.collageMode = trip.sourceCount == 1 ? Trip.TRIP_COLLAGE_MODE_SEPARATE
        : DeviceUtil.getAssetConfig().getDefaultCollageMode();
    trip.recorderFrameRate = DeviceUtils.getFpsForMode(SharedPrefUtil.getPrimaryDvrFrameRateId(context));
    trip.recorderFrameRateSecondary = DeviceUtils.getFpsForMode(SharedPrefUtil.getSecondaryDvrFrameRateId(context));
    trip.versionName = DriverMonitor.currentSDKVersion();
    trip.versionCode = DriverMonitor.currentSDKVersionCode();
    trip.dutyType = String.valueOf(tripRecorder.vehicleDutyType);
    LMConfig config = params.getLmConfig();
    trip.packages = config == null || config.getPackages() == null ? "[]"
        : Clock.jsonMapper.valueToTree(config.getPackages().getPackages()).toString();
    trip.firstLocation = new LMLocation();
    sensorTracker.fillLastLocation(trip.firstLocation);
    trip.lastLocation = new LMLocation(trip.firstLocation);
    tripRecorder.trip = trip.build();
    RideMonitor monitor = new RideMonitor() {
      @Override
      public void start() {
      }

      @Override
      public void onFrame(RawFrame frame) {
        StreamProcessor r = recorder;
        if (r != null) {
          r.submitFrame(frame);
        }
      }

      @Override
      public void onCameraNotGivingFrames() {
        logger.log("LMCamera", "onCameraNotGivingFrames", "", 2);
      }
    };
    // The trip's ADAS packages choose the road engines (none when the factory gives none); the monitor is
    // what they report to. The engines' workers start in configure, with this camera's stream parameters.
    recorder = recorderFactory.createRecorder(host, params.isEnableADAS(), params.isEnableADASTG(), monitor, monitor);
    if (recorder != null) {
      recorder.configure(this instanceof CameraStreamSource ? ((CameraStreamSource) this).getStreamParam()
          : DeviceUtil.getDeviceProfile().getDefaultStreamParams(), sensorTracker, tripRecorder);
      recorder.setEnabled(true);
    }
    // The DMS packages choose the driver-camera pipeline, which the players hand their driver frames to
    // (the monitor's videoEngine); the driver camera's player takes its calibrated face box.
    monitor.videoEngine = recorderFactory.createOptionalRecorder(host, params.shouldInvokeCellPhoneDistraction()
            || params.shouldInvokeDrinkingDistraction() || params.shouldInvokeSmokingDistraction()
            || params.shouldInvokeTextingDistraction(), params.shouldInvokeDistraction(), params.shouldInvokeDrowsiness(),
        params.shouldInvokeFR(), source instanceof Preview.BoundingBoxListener ? (Preview.BoundingBoxListener) source
            : box -> logger.log("LMCamera", "onCalibrated", String.valueOf(box), 2),
        DeviceUtil.getAssetConfig().isEnableFrontCamCaptureAt360p());
    if (monitor.videoEngine != null) {
      try {
        monitor.videoEngine.start(sensorTracker, tripRecorder, null, recorder == null ? null : recorder.getOutput());
      } catch (java.io.IOException e) {
        logger.log("LMCamera", "doStartMonitoring", "driver pipeline not started: " + e, 2);
      }
    }
    this.rideMonitor = monitor;
    // The players that hand driver frames to the monitor's videoEngine keep the monitor through their own entry.
    if (source instanceof DualCamera2Player) {
      ((DualCamera2Player) source).configure(tripRecorder, orientationTracker, getCameraIndex(), monitor);
    } else if (source instanceof FilePlayer) {
      ((FilePlayer) source).process(tripRecorder, orientationTracker, getCameraIndex(), (MediaEventSink) monitor);
    } else {
      source.process(tripRecorder, orientationTracker, getCameraIndex(), monitor);
    }
    tripRecorder.tripImageCreator = new ConfigRegistry(host, tripRecorder.trip, new AccountValidator(context, tripRecorder),
        params, source, tripRecorder);
    // The sign images of the trip's frames wait here for the violation check's end (LoceeTileManager, the sign engines).
    tripRecorder.delayedImageCapture = new DelayedImageCaptureExecutor(context, tripRecorder, null);
    // The trip's row with its upload metadata (uploaded once finished, or updated on the way with continuous update)
    // and the DVR's storage use the database: on the background handler, before any stop.
    TripDataRecorder started = tripRecorder;
    synchronized (BackgroundHandler.class) {
      BackgroundHandler.getHandler().post(() -> {
        AppDatabase.getTripDAO(context).insertTrip(started.trip);
        AppDatabase.getTripDAO(context).insertMetadata(new TripMetadata(started.tripId, true, params.isContinuousUpdate()));
        videoRecorder = new VideoRecorder(host, started, 0);
        videoRecorder.start(source.getDetections(), null);
      });
    }
    return new StartMonitoringResponse(tripParameters.requestId, 0);
  }

  @Override
  public void doStopMonitoring() {
    stopSensorProcessing();
    FrameProcessor source = getFrameSource();
    if (source != null) {
      source.reset();
    }
    StreamProcessor r = recorder;
    recorder = null;
    DriverFacingPipeline dms = rideMonitor == null ? null : rideMonitor.videoEngine;
    rideMonitor = null;
    VideoRecorder dvr = videoRecorder;
    videoRecorder = null;
    if (r != null || dvr != null || dms != null) {
      try {
        if (dvr != null) {
          dvr.stop();
        }
        if (r != null) {
          r.stop();
        }
        if (dms != null) {
          for (FrameEngine<?> stage : new FrameEngine<?>[]{dms.cameraSource, dms.cameraEngine,
              dms.distractionDetector, dms.drowsinessDetector, dms.whyDistraction}) {
            if (stage != null) {
              stage.stop();
            }
          }
        }
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    if (tripRecorder != null) {
      tripRecorder.flushIfNeeded(true);
      // The trip's record ends: its event videos may be cut from all its recordings now.
      AppDatabase.getTripDAO(context).markTripFinished(tripRecorder.tripId);
      tripRecorder = null;
    }
  }

  @Override
  public void doCaptureImage(CaptureImageRequest request, long requestId) {
    TripDataRecorder trip = tripRecorder;
    if (trip == null || trip.tripImageCreator == null) {
      logger.log("LMCamera", "doCaptureImage", "no trip running, requestId=" + requestId, 2);
      return;
    }
    // The event with the camera's current frame as its image (the trip image creator stores the file).
    EventViolationConfig config = EventViolationConfig.builder().setViolationMediaFlag(true)
        .setMediaType(request.getImageType()).build();
    Event.EventBuilder eb = trip.createEvent(request.getEventName()).withSeverity(request.getSeverity(), config);
    eb.put("requestId", requestId);
    trip.captureMedia(eb, request.getEventName(), config, null);
    trip.addEvent(eb);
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
    TripDataRecorder trip = tripRecorder;
    VideoRecorder dvr = videoRecorder;
    if (trip == null || dvr == null) {
      logger.log("LMCamera", "doCaptureEventVideo", "no trip running, requestId=" + requestId, 2);
      return;
    }
    // The event's video is cut from the DVR around now (its past and future seconds); named as the
    // trip image creator names event images. EventVideoGenerator writes it under this name into the
    // SDK's folder; the video is noted as not generated yet (the recorder stores the flag negated).
    String name = "eventVideo_" + r.getEventName() + "_" + trip.tripId + "_" + requestId + ".mp4";
    EventVideoPair videos = dvr.noteEventAndStartRecording(
        new EventFileNames(name, null, null),
        r.getEventViolationConfig(), "road", r.getSeverity(), 0, true, true);
    Event.EventBuilder eb = trip.createEvent(r.getEventName()).withSeverity(r.getSeverity(), r.getEventViolationConfig());
    eb.put("requestId", requestId);
    if (videos != null) {
      eb.put("eventVideo", name);
      // The video's upload entry: the generator finds the event video's metadata by it, and marks it
      // ready for upload once the MP4 is made.
      LMFileInfo info = new LMFileInfo.Builder(context)
          .setFileDetails(name, null, LMFileInfo.CONTENT_TYPE_MP4, trip.getEventCategory(r.getEventName()))
          .setTrip(trip.trip, eb.index, "mediaFiles")
          .addProperties(DvrRequestHandler2.buildVideoMetadata(videos.primaryVideo)).build();
      eb.addMediaFile(info, null);
      AppDatabase.getFileDao(context).insertFileInfoInTransaction(info);
    }
    trip.addEvent(eb);
  }

  @Override
  public void doGenerateEventVideo(long requestId, CaptureEventVideoRequest r) {
    logger.log("LMCamera", "doGenerateEventVideo", "no event video on this camera, requestId=" + requestId, 2);
  }
}
