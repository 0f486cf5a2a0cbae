package dalladex.lib

import android.hardware.Camera
import android.view.SurfaceView
import com.amazonaws.kinesisvideo.auth.KinesisVideoCredentialsProvider
import java.io.OutputStream
import org.json.JSONObject

internal open class DeviceCamPlayer(context: DallaDex):
    BaseCamera(context), DeviceCamera, CameraStreamSource, DvrStreamListener {

    // A phone's profile has no fixed stream parameters: Camera2StreamController's fallback optics until
    // calculateStreamParams reads the camera's own.
    override var streamParam: StreamParam = DeviceUtil.getDeviceProfile().defaultStreamParams
            ?: StreamParam(3.5f, 2.47f, 1280, 720, 3.5f, 0f, 1f)
    var cameraId: Int = -1
    @JvmField protected var cameraPlayer: DeviceCameraPlayer? = null
    private var session: CameraClientController? = null

    init {
        findBackCameraId()
        calculateStreamParams()
        BackgroundHandler.post2(Runnable {
            EventBus.postEvent(this.context, -10,"", 0,cameraId.toString(),"")
        })
    }

    override fun getCameraId(): String {
        return DeviceUtil.getDeviceId(context)
    }

    override fun assetCameraType(): String {
        return "RIDECAM_PLUS"
    }

    override fun doStartCalibration(surfaceView: SurfaceView, livePreviewCallback: LivePreviewCallback?) {
        backgroundWorker = CalibrationPlayer(context, cameraPlayer!!)
        (backgroundWorker as CalibrationPlayer).setPreviewSurface(surfaceView)
    }

    override fun createPreviewHandler(): PreviewController {
        return CalibrationPlayer(context, cameraPlayer!!)
    }

    override fun getFrameSource(): DeviceCameraPlayer? {
        return cameraPlayer
    }


    override fun getCameraIndex(): Int {
        return 1
    }

    fun setSessionAsync(session: CameraClientController?) {
        synchronized (BackgroundHandler::class.java) {
            BackgroundHandler.getHandler().post {
                this@DeviceCamPlayer.setSession(
                    session
                )
            }
        }
    }

    fun stopStreamAsync(outputStream: OutputStream?) {
        synchronized (BackgroundHandler::class.java) {
            BackgroundHandler.getHandler().post {
                this@DeviceCamPlayer.stopStreaming(
                    outputStream
                )
            }
        }
    }

    fun startStreamingAsync(outputStream: OutputStream?) {
        synchronized (BackgroundHandler::class.java) {
            BackgroundHandler.getHandler().post {
                this@DeviceCamPlayer.startPreviewStreaming(
                    outputStream
                )
            }
        }
    }

    override fun getCalibrationImage(captureListener: CalibrationImageCaptureListener?) {
        if(captureListener == null){
            AppLogger.log("CalibrationImageCaptureListener should not be null")
            return
        }
        synchronized (BackgroundHandler::class.java) {
            BackgroundHandler.getHandler().post { captureCalibrationImage(captureListener) }

        }
    }

    private fun setSession(session: CameraClientController?) {
        session?.let {
            this.session = it
            (it as CameraClientController).start(host!!, this@DeviceCamPlayer)
        }
    }

    open fun calculateStreamParams() {
        var param: StreamParam?
        if (cameraId != -1) {
            try {
                if (!DeviceUtil.getAssetConfig().overwriteStreamParams()) {
                    val camera = Camera.open(cameraId)
                    val parameters = camera.parameters
                    val focalLength = parameters.focalLength
                    val horizontalViewAngle = parameters.horizontalViewAngle
                    val verticalViewAngle = parameters.verticalViewAngle
                    // sensor width derived from the focal length and the horizontal view angle
                    val sensorWidth = 2.0f * focalLength * Math.tan(horizontalViewAngle * 3.142 / 360.0).toFloat()
                    Math.tan(verticalViewAngle * 3.142 / 360.0)
                    var width: Int
                    var height: Int
                    if (parameters.pictureSize != null) {
                        width = parameters.pictureSize.width
                        height = parameters.pictureSize.height
                    } else {
                        width = 1280
                        height = 720
                    }
                    // use the largest supported picture size
                    val supportedPictureSizes = parameters.supportedPictureSizes
                    var maxArea = width * height
                    if (supportedPictureSizes != null) {
                        for (i in 0 until supportedPictureSizes.size) {
                            val size = supportedPictureSizes[i]
                            val area = size.width * size.height
                            if (area > maxArea) {
                                width = supportedPictureSizes[i].width
                                height = supportedPictureSizes[i].height
                                maxArea = area
                            }
                        }
                    }
                    val pixelSize = sensorWidth / width * 1000.0f
                    val scaledFocalLength = focalLength * DeviceUtil.getAssetConfig().getFocalLengthOverride()
                    param = StreamParam(scaledFocalLength, pixelSize, width, height, scaledFocalLength, 0.0f,
                            DeviceUtil.getAssetConfig().getFocalLengthOverride())
                    camera.release()
                    AppLogger.getInstance(context).log("DeviceCameraStreamParamsCalculator", "getStreamForCameraId",
                            "streamParams: " + param.toString(), 2)
                } else {
                    param = null
                }
            } catch (e: Exception) {
                AppLogger.getInstance(context).log("DeviceCameraStreamParamsCalculator", "getStreamForCameraId",
                        "stacktrace=" + DeviceUtil.getStackTraceString(e), 2, null)
                param = null
            }
        } else {
            param = null
        }
        if (param != null) {
            streamParam = param
        }
    }

    private fun captureCalibrationImage(captureListener: CalibrationImageCaptureListener?) {
        try {
            var cameraFrameReader = cameraPlayer!!
            val result = cameraFrameReader.takeResult()
            if (result != null && result.bytes != null) {

                val inputData = ImageCapturer.InputData(result.bytes,
                        result.frameInfo, "",
                        "calibrationImage")
                val image = ImageCapturer(context, "").captureImage(ImageCapturer.CaptureRequest(), inputData)!!
                DeviceUtil.getMainHandler().post { captureListener!!.onCapture(image.file) }
            } else {
                throw Exception("No frames from Camera")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DeviceUtil.getMainHandler().post { captureListener!!.onFailure("Error:" + e.message) }
        }
    }

    override fun sendData(data: JSONObject?, cb: Consumer<DeviceCamTransferData.Response?>?) {
        if (data == null) {
            return
        }
        synchronized (BackgroundHandler::class.java) {
            BackgroundHandler.getHandler().post {
                this@DeviceCamPlayer.sendTransferData(
                    data,
                    cb
                )
            }
        }
    }

    private fun sendTransferData(data: JSONObject?, cb: Consumer<DeviceCamTransferData.Response?>?) {
        val session = session ?: return
        session as CameraClientController
        val response: DeviceCamTransferData.Response? = synchronized(session as Any) {
            val client: DeviceCamClient? = session.currentClient
            if (client == null || data == null) return@synchronized null
            val clientCallback = (client as ThreadedTaskQueue).callback
            client
                .sendMessage<DeviceCamTransferData.Response?>("deviceCamTransferData",
                    DeviceCamTransferData.Request(DeviceUtil.getElapsedMillis(), data), clientCallback)
                    as DeviceCamTransferData.Response?
        }
        response?.received
        cb?.accept(response)
    }

    private fun stopStreaming(os: OutputStream?) {
        val handler = cameraPlayer!!

        // was it writing to it?
        if (handler.frameListener != null && handler.frameListener!!.isWritingTo(os)) {
            handler.releaseFrameListener()
        }
        FileUtils.closeQuietly(os)
    }

    private fun startPreviewStreaming(os: OutputStream?) {
        val player = cameraPlayer!!
        AppLogger.log("DeviceCamPlayer", "startPreviewStreaming", "Starting live preview, lowBitrate=false")
        player.releaseFrameListener()
        val streamerFmt = player.encoderInputFormat!!
        val handler = EncoderPipeline(player.context,
                streamerFmt, player is ProcessingCameraPlayer, false,
                false, player is DualCameraPlayer,
                10, 10,
                player.bitrate, player.bitrate, 0)

        player.frameListener = StreamWriterHandle(player.context, handler, os!!)
        AppLogger.getInstance(player.context).log("DeviceCamPlayer", "startLiveStreamingToOutputStream", "created streamer " + player.frameListener + " for " + os, 2)

    }

    // this can also be called after close, so watch out!
    override fun startStream(req: DVRRequest, accessProvider: KinesisVideoCredentialsProvider) {
        if (closed) return
        if (Thread.currentThread() != BackgroundHandler.getHandler().getLooper().thread) {
            throw RuntimeException("expected LMHandler thread")
        }

        cameraPlayer!!.startStream(req,accessProvider)
    }
    // this can also be called after close, so watch out!
    override fun onStatus(response: String){
        if (closed) return
        if (Thread.currentThread() != BackgroundHandler.getHandler().getLooper().thread) {
            throw RuntimeException("expected LMHandler thread")
        }
        cameraPlayer!!.onStatus(response)
    }

    public override fun release() {
        if (session != null) {
            (session as CameraClientController).teardownAsync()
        }
        cameraPlayer!!.stopCapture()
    }

    fun initCameraPlayerAsync() {
        synchronized (BackgroundHandler::class.java) {
            BackgroundHandler.getHandler().post { createCameraPlayer() }
        }
    }

    open fun createCameraPlayer() {
        // Crop Camera based on Asset Configuration
        cameraPlayer = if (DeviceUtil.getAssetConfig().useCroppedCamera()!!) {
            CroppedRoadCamera(host!!, cameraId.toString(), sensorTracker!!, EmptyHolder2())
        } else {
            DeviceCameraPlayer(host!!, cameraId.toString(), sensorTracker!!, EmptyHolder2())
        }
        cameraPlayer!!.setupEncoder()
    }

    open fun findBackCameraId() {
        var cameraId = -1
        try {
            // Search for the back facing camera
            // get the number of cameras
            val numberOfCameras = Camera.getNumberOfCameras()
            // for every camera check
            for (i in 0 until numberOfCameras) {
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(i, info)
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i
                    break
                }
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        this.cameraId = cameraId
    }

}
