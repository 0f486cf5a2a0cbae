package dalladex.lib

import android.content.Context

class DriverRecognizer internal constructor(context: Context,tripDataRecorder: TripDataRecorder) {
    private val TAG = "DriverRecognizer"
    private val logger = AppLogger.getInstance(context)
    private val driverImageCapture: FaceRecognizer = FaceRecognizer(context, tripDataRecorder)
    private val tripDataRecorder: TripDataRecorder = tripDataRecorder


    //Image to hold the frame information sent for DriverImage events.
    val frameBuffer = ByteArray(1280 * 720 * 3 / 2)
    val frameInfo: FrameInfo = FrameInfo()
     val speedThreshold = 1.61f



    var frameCaptured  = false
    var lastFrameTime = 0L
    var lastEventTime = 0L
    var bestFramePose: PoseData.HeadPose? = null
    var bestFrameInfo: FaceDetector.BoundingBox? = null

    /**
     * Reports a DriverImage event.
     * If a best pose frame is available, the stored frame buffer is reported together with its pose data.
     * Otherwise a frame tapped from the dual camera player is reported, if there is one.
     */
    @Throws(InterruptedException::class)
     fun createDriverImageEvent() {
        if (bestFramePose != null) {
            // This assumes bestFrameInfo is set whenever bestFramePose is set.
            tripDataRecorder.reportDriverImage(frameBuffer,frameInfo ,bestFrameInfo!!.blobDetails, bestFramePose)

        }else{

            // The fallback works only when vehicleSettings is a DualCameraPlayer; in every other
            // case nothing is reported and the miss is logged.
            val dualCameraPlayer = tripDataRecorder.vehicleSettings as? DualCameraPlayer
            val frontViewImageTappedSuccess = dualCameraPlayer?.tapFrontViewImage()
            if(frontViewImageTappedSuccess != null){
                val frameInfo = frontViewImageTappedSuccess.frameInfo
                val buffer = frontViewImageTappedSuccess.bytes
                tripDataRecorder.reportDriverImage(buffer,frameInfo ,null, null)
            }else{
                logger.d(TAG, "createFrDriverImageEvent",
                        "Failed to capture frame for DriverImage")
            }
        }
    }
}
