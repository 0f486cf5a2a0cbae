/*
 * Abstract base for a camera that implements the public camera API and enforces a simple
 * lifecycle: init, then startMonitoring and stopMonitoring for each trip, then disconnect. Each
 * public call first checks the volatile closed and monitoring flags on the caller's thread. Most
 * calls hold the object lock while doing so. The call then posts the matching abstract do* method
 * onto the shared background handler, so device work runs there in posting order.
 * doStartMonitoring is the exception: it runs on the caller's thread so its response can be
 * returned. Trip start and end are also reported as events through the same handler.
 */
package dalladex.lib;

import android.content.Context;
import android.view.SurfaceView;

public abstract class CameraBase implements LMCamera {
  public Context context;
  public final AppLogger logger;
  public DallaDex dallaDex;
  /**
   * Set only by disconnect and never cleared; once set, the guarded methods throw, and a repeated
   * disconnect just logs and returns.
   */
  public volatile boolean closed;
  /**
   * True only between a startMonitoring whose response code is 0 and the next stopMonitoring;
   * disconnect refuses to run while it is true.
   */
  public volatile boolean monitoring;
  public SensorReceiver sensorReceiver;
  public SensorProcessingThread sensorThread;
  /** The running trip's id (its start request's) and start time, for its TripStarted and TripEnded events. */
  private String tripId;
  /**
   * Elapsed-clock milliseconds at trip start; for example, a start at 10000 and a stop at 70000
   * give a TripEnded duration of 60000.
   */
  private long tripStartedAt;

  public CameraBase(DallaDex dallaDex) {
    this.context = dallaDex.getContext();
    this.dallaDex = dallaDex;
    this.logger = AppLogger.getInstance(context);
  }

  /**
   * Returns before the device is ready, because initDevice is only queued on the background
   * handler here.
   */
  public final void init() {
    if (closed) {
      throw new RuntimeException("calling init on a closed Camera");
    }
    RideMonitorService.start(context);
    LibraryStateHolder.getInstance().setLoaded(true);
    // Every post in this class takes the same class lock around getHandler, so all of them share
    // one handler and its ordering.
    synchronized (BackgroundHandler.class) {
      BackgroundHandler.getHandler().post(this::initDevice);
    }
  }

  @Override
  public final synchronized StartMonitoringResponse startMonitoring(TripStartParametersBuilder tripParameters) {
    AppLogger.getInstance(context).log("LMCamera", "startMonitoring", "Requested To Start Monitoring", 3);
    StartMonitoringResponse response;
    // Checks run in this order: closed, then an already running trip, then null parameters; each
    // failure throws before anything is changed.
    if (closed) {
      throw new RuntimeException("calling startTrip on a closed Camera");
    }

    if (monitoring) {
      throw new RuntimeException("Already Monitoring trip, stop the previous trip first");
    }

    Clock.checkNotNull(tripParameters, "TripStartParametersBuilder cannot be null");
    // Overwrites any camera type the caller set.
    tripParameters.cameraType = assetCameraType();
    // The trip belongs to the fleet, asset and driver that setFleetDetails and setDriverDetails stored.
    if (tripParameters.fleetId == null) {
      tripParameters.fleetId = SharedPrefUtil.getFleetId(context);
      tripParameters.assetId = SharedPrefUtil.getAssetId(context);
    }
    if (tripParameters.driverId == null) {
      tripParameters.driverId = SharedPrefUtil.getDriverId(context);
      tripParameters.driverName = SharedPrefUtil.getDriverName(context);
    }
    // Produces "request_" plus a compact timestamp, the device id and 10 upper-cased random
    // alphanumerics, joined by underscores.
    tripParameters.requestId = "request_" + TimeFormatter.formatCompactNow() + "_" +
            Clock.getDeviceId(context) + "_" +
            Clock.randomAlphanumeric(10).toUpperCase();
    logger.log("LMCamera", "startMonitoring", "requestId=" + tripParameters.requestId, 2);

    response = doStartMonitoring(tripParameters);
    // Only code 0 starts a trip; any other code leaves monitoring false and sends no TripStarted,
    // but the response is still returned.
    monitoring = (response.getCode() == 0);
    TripMonitor.getInstance().setTripActive(monitoring);
    if (monitoring) {
      // The id is taken from the response, and TripEnded reuses it, so both events of a trip carry
      // the same id.
      tripId = response.getRequestId();
      tripStartedAt = Clock.getElapsedMillis();
      reportTrip(Callback.TripStartedEvent.class, "TripStarted", tripId, -1);
    }

    return response;
  }

  /**
   * The phone's accelerometer feeds the trip's sensor thread (not started yet); its packets go to the trip's sensor
   * buffer, which the DVR recorder writes into each file's acc file, and its events to the trip's recorder.
   */
  protected void createSensorProcessing(TripDataRecorder recorder, OrientationTracker orientation, LocationTracker location) {
    sensorReceiver = new SensorReceiver(orientation, context);
    // The listener is registered only when an accelerometer exists, with a 20000 µs sampling
    // period (about 50 Hz), and events are delivered on the receiver's own handler.
    if (sensorReceiver.hasAccelerometer) {
      sensorReceiver.sensorManager.registerListener(sensorReceiver, sensorReceiver.sensorManager
          .getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER), 20000, sensorReceiver.sensorHandler);
    }
    recorder.sensorBuffer = new SensorPacketWriter(context, recorder.tripStartParameters);
    sensorThread = new SensorProcessingThread(context, recorder, orientation, recorder.sensorBuffer, location, null);
    // Copies the static moving flag once, at creation.
    sensorThread.vehicleDriving = DallaDex.vehicleMoving;
  }

  /** Ends the trip's sensor processing, if it runs. */
  protected void stopSensorProcessing() {
    // sensorThread serves as the "running" marker; sensorReceiver is assumed to have been set by
    // the same createSensorProcessing call.
    if (sensorThread != null) {
      sensorReceiver.sensorManager.unregisterListener(sensorReceiver);
      // quitSafely lets sensor messages already queued be delivered before the looper stops.
      sensorReceiver.sensorHandler.getLooper().quitSafely();
      sensorThread.running = false;
      sensorThread.interrupt();
      // Nulling the thread makes a second call a no-op.
      sensorThread = null;
    }
  }

  @Override
  public final synchronized void stopMonitoring() {
    AppLogger.getInstance(context).log("LMCamera", "stopMonitoring", "Request to stop monitoring", 3);
    if (closed) {
      throw new RuntimeException("calling stopMonitoring on a closed Camera");
    }
    logger.log("LMCamera", "stopMonitoring", "", 2);
    if (monitoring) {
      // The flag is cleared on the caller's thread right away, so inTripMode and disconnect see
      // the trip as ended even before doStopMonitoring has run.
      monitoring = false;
      TripMonitor.getInstance().setTripActive(false);
      // The id and duration are captured now, because a new startMonitoring could overwrite tripId
      // before the posted task runs.
      String endedTrip = tripId;
      long duration = Clock.getElapsedMillis() - tripStartedAt;
      synchronized (BackgroundHandler.class) {
        BackgroundHandler.getHandler().post(() -> {
          doStopMonitoring();
          // Queues TripEnded only after doStopMonitoring has finished on the handler.
          reportTrip(Callback.TripEndedEvent.class, "TripEnded", endedTrip, duration);
        });
      }
    } else {
      logger.logWithDetail("LMCamera", "stopMonitoring", "ignoring stopMonitoring since trip is not running", 3, null);
    }
  }

  @Override
  public synchronized boolean inTripMode() {
    return monitoring;
  }

  @Override
  public final synchronized long captureImage(CaptureImageRequest captureImageRequest) {
    Clock.checkNotNull(captureImageRequest, "request cannot be null");
    if (closed) {
      throw new RuntimeException("can't captureImage on a closed Camera");
    }

    // The id is returned at once and the capture happens later on the handler, so this id is the
    // only link between the call and its result.
    final long requestId = Clock.nextUniqueNanos();
    logger.log("LMCamera", "captureImage", "requestId=" + requestId, 2);
    synchronized (BackgroundHandler.class) {
      BackgroundHandler.getHandler().post(() -> doCaptureImage(captureImageRequest, requestId));
    }
    return requestId;
  }

  @Override
  public final synchronized long captureImage(String s, int i) {
    Clock.checkNotNull(s, "eventName cannot be null");
    // Re-enters the synchronized captureImage, which Java's reentrant monitor allows.
    return captureImage(new CaptureImageRequest.Builder(s).setSeverity(i).build());
  }

  @Override
  public final synchronized void disconnect() {
    AppLogger.getInstance(context).log("LMCamera", "disconnect", "Request to disconnect from camera", 3);
    // The monitoring check comes before the closed check, so disconnecting during a trip always
    // throws.
    if (monitoring) {
      throw new RuntimeException("cannot close now, call stopMonitoring first");
    }
    if (closed) {
      AppLogger.getInstance(context).logWithDetail("LMCamera", "disconnect", "ignoring disconnect call since already initiated disconnect", 3, null);
      return;
    }
    // Set before release is queued, so calls made while release is pending already throw.
    closed = true;
    RideMonitorService.stop(context);
    LibraryStateHolder.getInstance().setLoaded(false);
    synchronized (BackgroundHandler.class) {
      BackgroundHandler.getHandler().post(() -> {
        try {
          release();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        onDisconnected();
      });
    }
  }

  public final synchronized void setSignModule() {
    if (closed) {
      throw new RuntimeException("calling setSignModule on a closed Camera");
    }
    synchronized (BackgroundHandler.class) {
      BackgroundHandler.getHandler().post(this::doSetSignModule);
    }
  }

  @Override
  public final synchronized void setExternalGPS(
          byte dataMode, double latitude, double longitude, double altitude, float speed, float heading, int numberOfSatellites) {
    if (closed) {
      throw new RuntimeException("can't setExternalGPS on a closed Camera");
    }
    // Accepts 1 through 4 inclusive; for example, 0 or 5 throws.
    if (dataMode < 1 || dataMode > 4) {
      throw new RuntimeException("Invalid dataMode:" + dataMode + " refer docs");
    }
    synchronized (BackgroundHandler.class) {
      BackgroundHandler.getHandler().post(() -> doSetExternalGPS(dataMode, latitude, longitude, altitude, speed, heading, numberOfSatellites));
    }
  }

  @Override
  public final synchronized void startCalibration(SurfaceView surfaceView, LivePreviewCallback livePreviewCallback) {
    AppLogger.getInstance(context).log("LMCamera", "startCalibration", "", 2);
    Clock.checkNotNull(surfaceView, "surfaceView cannot be null");
    if (closed) {
      throw new RuntimeException("calling startCalibration on a closed Camera");
    }
    synchronized (BackgroundHandler.class) {
      BackgroundHandler.getHandler().post(() -> doStartCalibration(surfaceView, livePreviewCallback));
    }
  }

  @Override
  public final synchronized void stopCalibration() {
    AppLogger.getInstance(context).log("LMCamera", "stopCalibration", "", 2);
    if (closed) {
      throw new RuntimeException("calling stopCalibration on a closed Camera");
    }
    synchronized (BackgroundHandler.class) {
      BackgroundHandler.getHandler().post(this::doStopCalibration);
    }
  }

  @Override
  public final void setVehicleMoving(boolean moving) {
    if (closed) {
      throw new RuntimeException("calling setVehicle moving on a closed camera");
    }
    synchronized (BackgroundHandler.class) {
      BackgroundHandler.getHandler().post(() -> doSetVehicleMoving(moving));
    }
  }

  @Override
  public long captureEventVideo(CaptureEventVideoRequest r) {
    Clock.checkNotNull(r, "request cannot be null");
    if (closed) {
      throw new RuntimeException("can't captureEventVideo on a closed Camera");
    }

    final long requestId = Clock.nextUniqueNanos();
    logger.log("LMCamera", "captureEventVideo", "requestId=" + requestId, 2);
    synchronized (BackgroundHandler.class) {
      BackgroundHandler.getHandler().post(() -> doCaptureEventVideo(requestId, r));
    }
    return requestId;
  }

  @Override
  public long generateEventVideo(CaptureEventVideoRequest captureEventVideoRequest) {
    Clock.checkNotNull(captureEventVideoRequest, "request cannot be null");
    if (closed) {
      throw new RuntimeException("can't captureEventVideo on a closed Camera");
    }

    final long requestId = Clock.nextUniqueNanos();
    logger.log("LMCamera", "generateEventVideo", "requestId=" + requestId, 2);
    synchronized (BackgroundHandler.class) {
      BackgroundHandler.getHandler().post(() -> doGenerateEventVideo(requestId, captureEventVideoRequest));
    }
    return requestId;
  }

  /**
   * Hook with an empty default; it runs on the background handler after release.
   */
  public void onDisconnected() {
  }

  public abstract StartMonitoringResponse doStartMonitoring(TripStartParametersBuilder tripParameters);

  public abstract void doStopMonitoring();

  public abstract void initDevice();

  public abstract void doCaptureImage(CaptureImageRequest request, long requestId);

  public abstract void release() throws InterruptedException;

  public abstract void doStartCalibration(SurfaceView surfaceView, LivePreviewCallback livePreviewCallback);

  public abstract void doStopCalibration();

  public abstract void doSetSignModule();

  public abstract void doSetExternalGPS(byte dataMode, double latitude, double longitude, double altitude, float speed, float heading, int numberOfSatellites);

  public abstract void doSetVehicleMoving(boolean moving);

  public abstract void doCaptureEventVideo(long requestId, CaptureEventVideoRequest r);

  public abstract void doGenerateEventVideo(long requestId, CaptureEventVideoRequest captureEventVideoRequest);

  /** The trip's start or end (duration in ms, -1 at the start): stored on the background handler, its callback to the app's listener. */
  private void reportTrip(Class<?> type, String name, String id, long duration) {
    Event.EventBuilder eb = new Event.EventBuilder(context, name);
    eb.tripId = id;
    eb.put("classType", type.getName());
    eb.put("tripId", id);
    // Start events pass -1 and so carry no tripDuration field.
    if (duration >= 0) {
      eb.put("tripDuration", duration);
    }
    eb.isPublic = true;
    synchronized (BackgroundHandler.class) {
      // When reportTrip is called from stopMonitoring's task, this post queues behind that task on
      // the same handler.
      BackgroundHandler.getHandler().post(() -> EventBus.post(context, eb));
    }
  }
}
