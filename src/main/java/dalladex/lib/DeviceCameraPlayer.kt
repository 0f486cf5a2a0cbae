/*
 * Runs a camera capture pipeline: it builds an encoder pipeline and a raw camera player, then fans
 * each raw frame out to the primary encoder queue and, for frames not flagged async, to an
 * optional frame listener, a live streamer and an event sink. process registers motion sensors and
 * publishes the sink, and reset undoes both. A single AWS live stream is started, stopped and
 * logged as trip events, and streamer callbacks act only while their streamer is still the current
 * one. setupEncoder must run first, because takeResult, onFrame, getDetections and stopCapture
 * dereference encoderPipeline with !!.
 */
package dalladex.lib

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.amazonaws.kinesisvideo.auth.KinesisVideoCredentialsProvider

open class DeviceCameraPlayer(
  appComponent: DallaDex, streamName: String?, engine: LocationTracker?, handlerFactory: EmptyHolder2
) : AbstractDeviceMetrics(appComponent.context, engine), ProcessorFactory, DvrStreamListener {
  @JvmField
  val appComponent = appComponent
  @JvmField
  val streamName: String?
  @JvmField
  val handlerFactory: EmptyHolder2

  /**
   * Replaced on each setupEncoder call; onRecorderReady compares against it by identity, so a
   * superseded monitor cannot restart the camera.
   */
  @JvmField
  var cameraMonitor: RawCameraMonitor? = null

  /**
   * onFrame and releaseFrameListener read this into a local once, so a concurrent clear cannot
   * cause a null dereference between check and use.
   */
  @Volatile
  @JvmField
  var frameListener: StreamWriterHandle? = null

  @Volatile
  @JvmField
  var frameSink: MediaEventSink? = null

  @JvmField
  var encoderPipeline: EncoderPipeline? = null

  @JvmField
  var eventLogger: TripDataRecorder? = null

  @JvmField
  var sensorReceiver: SensorReceiver? = null

  /**
   * Non-null only while a stream is open; callbacks compare against it by identity to ignore a
   * streamer that has already been replaced.
   */
  @Volatile
  @JvmField
  internal var liveStreamer: AwsLiveStreamer? = null

  @JvmField
  var rawCameraStream: RawCameraPlayer? = null
  /**
   * Counts frames not flagged async, and supplies the frameNum those frames carry when handed past
   * the primary encoder.
   */
  @JvmField
  var encodedFrameCount = 0
  /**
   * Counts only frames the primary encoder queue accepted; a rejected offer drops the frame for
   * that queue without counting it.
   */
  @JvmField
  var sentFrameCount = 0
  /**
   * Post-incremented into each raw player's name, giving rawCameraPlayer.road.0, then
   * rawCameraPlayer.road.1 and so on.
   */
  @JvmField
  var streamCounter = 0
  @JvmField
  var bitrate = Clock.computeBitrate(2, 10, 10)
  /**
   * Stays -1 until setupEncoder sets it to 15 just before startRawCamera reads it.
   */
  @JvmField
  var frameRate = -1
  /**
   * Incremented for every delivered frame, async or not.
   */
  @JvmField
  var frameNumber = 0
  @JvmField
  var streamType: String
  @JvmField
  var encoderInputFormat: BasePlayer.EncoderConfig?

  constructor(
    appComponent: DallaDex, streamName: String?, engine: LocationTracker?
  ) : this(appComponent, streamName, engine, EmptyHolder2())

  override fun process(
    callback: EngineCallback?,
    orientation: OrientationTracker?,
    index: Int,
    marker: MediaEventSinkHandle?
  ) {
    if (null != orientation) {
      // The receiver is stored before registration so reset can always find and unregister it.
      val sensorReceiver = SensorReceiver(orientation, context)
      this.sensorReceiver = sensorReceiver
      // accelerometer always, gyroscope and magnetometer only when enabled on the receiver
      if (sensorReceiver.hasAccelerometer) {
        val sensorManager: SensorManager = sensorReceiver.sensorManager
        // The sampling period is in microseconds: 20000 means one sample every 20 ms, about 50 per
        // second.
        sensorManager.registerListener(
          sensorReceiver, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 20000, sensorReceiver.sensorHandler
        )
        // Gyroscope and magnetometer are checked only inside the accelerometer branch, so without
        // an accelerometer none of the three sensors is registered.
        if (sensorReceiver.hasGyroscope) {
          sensorReceiver.orientationState.gyroscopeAvailable = true
          val gyroscopeManager: SensorManager = sensorReceiver.sensorManager
          gyroscopeManager.registerListener(
            sensorReceiver, gyroscopeManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), 20000, sensorReceiver.sensorHandler
          )
        }
        if (sensorReceiver.hasMagnetometer) {
          sensorReceiver.orientationState.magnetometerAvailable = true
          val magnetometerManager: SensorManager = sensorReceiver.sensorManager
          magnetometerManager.registerListener(
            sensorReceiver, magnetometerManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), 20000, sensorReceiver.sensorHandler
          )
        }
      }
    }
    // The cast fails unless marker is a MediaEventSink. The sink is started before it is published
    // to frameSink, so onFrame never feeds an unstarted sink.
    val sink = marker as MediaEventSink
    sink.start()
    frameSink = sink
    eventLogger = callback as TripDataRecorder?
  }

  @Throws(InterruptedException::class)
  override fun takeResult(): FrameProcessor.FrameData {
    val camera: BasePlayer = encoderPipeline!!.primaryEncoder
    return camera.readFrame(camera.frameQueue)
  }

  open fun setupEncoder() {
    val w = widthPx
    val h = heightPx
    // Road bitrate uses a base of 3 for MediaListener subclasses and 2 otherwise, scaled with
    // width; the cabin stream always uses 2, scaled with height.
    val baseBitrate =
      if (this is MediaListener) 3 else 2
    val videoBps = Clock.computeBitrate(baseBitrate, 10, w)
    val cabinBaseBitrate = 2
    val cabinBps = Clock.computeBitrate(cabinBaseBitrate, 10, h)
    val includeFaceStream = this is CameraPlayerListener
    encoderPipeline = EncoderPipeline(
      context,
      encoderInputFormat!!,
      this is ProcessingCameraPlayer,
      this is MediaListener,
      includeFaceStream,
      this is DualCameraPlayer,
      w,
      h,
      videoBps,
      cabinBps,
      0
    )
    // Set before startRawCamera, which passes frameRate to the new player.
    frameRate = 15
    startRawCamera()
    // Any previous monitor is stopped before its replacement exists; an interrupt while stopping
    // is printed and the old monitor is still dropped.
    if (null != cameraMonitor) {
      try {
        cameraMonitor!!.stopMonitor()
      } catch (e: InterruptedException) {
        e.printStackTrace()
      }
      cameraMonitor = null
    }
    val looper = Looper.myLooper()
    // The calling thread must have a Looper; otherwise myLooper returns null and the !! throws.
    val handler = Handler(looper!!)
    cameraMonitor = RawCameraMonitor(
      context,
      rawCameraStream, handler, this
    )
  }

  open fun releaseFrameListener() {
    val listener = frameListener
    if (null != listener) {
      listener.stop()
    }
    frameListener = null
  }

  open fun getTargetFps(): Int {
    var targetFps = 10
    var assetConfig: DeviceProfile? = null
    synchronized(Clock::class.java) { assetConfig = Clock.assetConfig }
    // Capture runs at 30 fps only when the device profile enables it and long exposure is off;
    // otherwise 10. The profile is read under the Clock class lock, and a null profile throws.
    if (assetConfig!!.isEnableCaptureAt30FPS() && !PrefsHelper.getBoolean(context, "enable_long_exposure")) {
      targetFps = 30
    }
    return targetFps
  }

  override fun reset() {
    frameSink = null
    eventLogger = null
    val receiver = sensorReceiver
    if (null != receiver) {
      val sensorManager: SensorManager? = receiver.sensorManager
      if (null != sensorManager) {
        // Unregistering before the looper quits stops new sensor events from being queued to a
        // dying handler.
        sensorManager.unregisterListener(receiver)
      }
      val elapsedRealtime = SystemClock.elapsedRealtime()
      receiver.settings.log("InternalSensorReceiver", "stop", "closing handler", 2)
      // quitSafely lets already queued sensor events finish, and join blocks until the handler
      // thread ends, so no sensor callback runs after reset returns. An interrupt during the join
      // is swallowed, and the receiver is still cleared.
      receiver.sensorHandler.looper.quitSafely()
      try {
        receiver.sensorHandler.looper.thread.join()
      } catch (ignored: InterruptedException) {
      }
      receiver.settings.log(
        "InternalSensorReceiver", "stop",
        "handler closed, took = " + (SystemClock.elapsedRealtime() - elapsedRealtime), 2
      )
      sensorReceiver = null
    }
  }

  open fun stopCapture() {
    // Any live stream is closed first, with cancelledReason 6, while the pipeline feeding it still
    // exists; the pipeline is released only after listener, sensors and sink are detached.
    stopLiveStreaming("camera sensor is stopping, (DriverMonitor.disconnect() might be called)", null, 6)
    releaseFrameListener()
    reset()
    encoderPipeline!!.release()
    if (null != cameraMonitor) {
      try {
        cameraMonitor!!.stopMonitor()
      } catch (ignored10: InterruptedException) {
      }
      cameraMonitor = null
    }
    if (null != rawCameraStream) {
      rawCameraStream!!.stopPreview()
      rawCameraStream = null
    }
  }

  override fun getDetections(): List<FetchParams?>? {
    return encoderPipeline!!.outputs
  }

  override fun getCameraInfo(): EncoderPipeline? {
    return encoderPipeline
  }

  @Synchronized
  open fun startRawCamera(): RawCameraPlayer? {
    // Synchronized so that two restarts cannot each open a preview; the old preview is always
    // stopped before the new player is created.
    if (null != rawCameraStream) {
      rawCameraStream!!.stopPreview()
      rawCameraStream = null
    }
    rawCameraStream = RawCameraPlayer(
      context,
      streamName,
      "road",
      frameRate,
      deviceInfo,
      this::onFrame,
      10,
      widthPx,
      "rawCameraPlayer." + streamType + "." + streamCounter++
    )
    rawCameraStream!!.startPreview()
    return rawCameraStream
  }

  override fun onRecorderReady(recorder: RawCameraMonitor?): RawCameraPlayer? {
    // Returns null when the ready monitor is not the current one.
    return if (cameraMonitor === recorder) {
      startRawCamera()
    } else null
  }

  open fun onFrame(frame: RawFrame, app: RawCameraPlayer, async: Boolean) {
    // Example: if frames 1, 2 and 3 arrive with frame 2 async, frameNumber ends at 3. Frames 1 and
    // 3 are renumbered 1 and 2 before reaching the listener, the streamer and the sink.
    val frameSeries = ++frameNumber
    frame.info.frameNum = frameSeries
    if (encoderPipeline!!.primaryEncoder.frameQueue.offer(frame)) {
      ++sentFrameCount
    }
    // Async frames go only to the primary encoder queue.
    if (!async) {
      val serialNumber = ++encodedFrameCount
      frame.info.frameNum = serialNumber
      val listener = frameListener
      if (null != listener) {
        listener.session.primaryEncoder.frameQueue.offer(frame)
      }
      val streamer = liveStreamer
      if (null != streamer) {
        val handler =
          streamer.inputGenerator.primaryFrameSink
        handler?.invoke(frame)
      }
      val sink = frameSink
      if (null != sink) {
        sink.onFrame(frame)
      }
    }
  }

  override fun reportStats(list: EngineCallback?) {
    if (null != encoderPipeline) {
      encoderPipeline!!.primaryEncoder.addStats(list)
    }
    if (null != rawCameraStream) {
      rawCameraStream!!.reportStats(list)
    }
    (list as StatsCollector?)!!.putInt("deviceCameraPlayer.framesAddedToEncoder", sentFrameCount)
  }

  @Synchronized
  @Throws(LiveStreamFailedException::class)
  override fun startStream(
    params: DVRRequest,
    credsProvider: KinesisVideoCredentialsProvider
  ) {
    // Only one streamer exists at a time: any current one is closed, with reason 0, before the new
    // one is built.
    stopLiveStreaming("another live stream initiated", "another live streaming " + params.notificationId + " initiated", 0)
    val logger: AppLogger = AppLogger.forContext(context)
    logger.log("DeviceCamPlayer", "startAwsLiveStreaming", "Creating AwsLiveStreamerController", 2)
    val videoInput = LiveStreamingVideoInputGenerator(
      context,
      params,
      encoderInputFormat!!,
      this
    )
    // The method references let the streamer report max time and stops back; both handlers lock
    // this, as startStream does.
    liveStreamer = AwsLiveStreamer(
      appComponent, params, credsProvider, videoInput,
      this::onMaxTimeReached, this::onLiveStreamStopped
    )
    // The start event is recorded only when process has supplied a trip recorder.
    val trip = eventLogger
    if (null != trip) {
      val builder: Event.EventBuilder = trip.createEvent("Live-Streaming-Started")
      val id = params.liveStreamingRequestId
      if (null != id) {
        builder.put("liveStreamingRequestId", id)
      }
      builder.put("liveStreamingMaxDuration", params.liveStreamingMaxDuration)
      val streamId = params.notificationId
      if (null != streamId) {
        builder.put("notificationId", streamId)
      }
      builder.put("videoQuality", params.videoQuality)
      val videoType = params.videoType
      if (null != videoType) {
        builder.put("videoType", videoType)
      }
      builder.put("resolution", GeometryUtils.idToResolution(params.resolutionId))
      eventLogger!!.addEvent(builder)
    }
  }

  private fun onMaxTimeReached(item: AwsLiveStreamer?) {
    synchronized(this) {
      // Without the identity check, a late callback from a replaced streamer would stop the
      // current stream.
      if (liveStreamer === item) {
        stopLiveStreaming("max time reached", null, null)
      }
    }
  }

  private fun onLiveStreamStopped(
    item: AwsLiveStreamer?, ourMessage: String?,
    requestId: String?
  ) {
    synchronized(this) {
      if (liveStreamer === item) {
        stopLiveStreaming(ourMessage, requestId, 0)
      }
    }
  }

  override fun onStatus(list: String?) {
    val streamer = liveStreamer ?: return
    // Kotlin's nullable equals returns true when both sides are null, so a streamer with no
    // request id also matches a null status.
    if (streamer.request.liveStreamingRequestId.equals(list)) {
      stopLiveStreaming("stop notification received", null, null)
    }
  }

  fun stopLiveStreaming(ourMessage: String?, requestId: String?, cancelledReason: Int?) {
    val streamer = liveStreamer ?: return
    // A null message reaches closeStream as an empty string, but no message field is added to the
    // event.
    val params: DVRRequest? = streamer.closeStream(ourMessage.orEmpty(), requestId, cancelledReason)
    val trip = eventLogger
    // Without a trip recorder or closed request, the streamer is still cleared; only the event is
    // skipped.
    if (null == trip || null == params) {
      liveStreamer = null
      return
    }
    val durationMilis = params.endTime - params.startTime
    val builder: Event.EventBuilder = trip.createEvent("Live-Streaming-Stopped")
    val id = params.liveStreamingRequestId
    if (null != id) {
      builder.put("liveStreamingRequestId", id)
    }
    builder.put("liveStreamingMaxDuration", params.liveStreamingMaxDuration)
    val streamId = params.notificationId
    if (null != streamId) {
      builder.put("notificationId", streamId)
    }
    builder.put("videoQuality", params.videoQuality)
    val videoType = params.videoType
    if (null != videoType) {
      builder.put("videoType", videoType)
    }
    builder.put("resolution", GeometryUtils.idToResolution(params.resolutionId))
    val status: String? = params.getStatusInString(params.status)
    if (null != status) {
      builder.put("status", status)
    }
    if (null != cancelledReason) {
      builder.put("cancelledReason", cancelledReason)
    }
    if (null != ourMessage) {
      builder.put("message", ourMessage)
    }
    val sec: Long = streamer.getElapsedSeconds() ?: 0L
    builder.put("duration", sec)
    if (null != requestId) {
      builder.put("internalMessage", requestId)
    }
    // Times are added only when both are non-zero and the end is after the start. Example: start
    // 1000, end 61500 gives 60500 ms, logged as actualStreamDuration 60 after integer division.
    if (0L != params.startTime && 0L != params.endTime && durationMilis > 0L) {
      val m0: String? = TimeFormatter.formatLocalTimestamp(params.startTime)
      if (null != m0) {
        builder.put("startTime", m0)
      }
      val m1: String? = TimeFormatter.formatLocalTimestamp(params.endTime)
      if (null != m1) {
        builder.put("endTime", m1)
      }
      builder.put("actualStreamDuration", durationMilis / 1000L)
      durationMilis.toString().toDouble()
    }
    eventLogger!!.addEvent(builder)
    StringBuilder(" onLiveStreaming ended with duration ").append(streamer.getElapsedSeconds())
    liveStreamer = null
  }

  override fun getPriority(): Int {
    return 10
  }

  override fun getHeight(): Int {
    return 1280
  }

  override fun getFormat(): Int {
    return 720
  }

  /**
   * Runs after the property initializers, so streamType and encoderInputFormat hold road and NV21
   * before any method can use them; the native library check runs on every construction.
   */
  init {
     context = appComponent.context
     this.streamName = streamName
     this.handlerFactory = handlerFactory
     streamType = "road"
     encoderInputFormat = BasePlayer.EncoderConfig.NV21
     NativeLibLoader.ensureInitialized()
  }
}
