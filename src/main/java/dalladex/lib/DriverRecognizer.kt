package dalladex.lib

import android.content.Context

class DriverRecognizer internal constructor(context: Context,tripDataRecorder: TripDataRecorder) {
    @JvmField val TAG = "DriverRecognizer"
    @JvmField val logger = AppLogger.getInstance(context)
    val driverImageCapture: FrApiHandler = FrApiHandler(context, tripDataRecorder)
    val tripDataRecorder: TripDataRecorder = tripDataRecorder


    //Image to hold the frame information sent for DriverImage events.
    val frameBuffer = ByteArray(1280 * 720 * 3 / 2)
    val frameInfo: FrameInfo = FrameInfo()
     val speedThreshold = 1.61f



    var frameCaptured  = false
    @JvmField var lastFrameTime = 0L
    @JvmField var lastEventTime = 0L
    var bestFramePose: PoseData.HeadPose? = null
    var bestFrameInfo: Preview.BoundingBox? = null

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
            val dualCameraPlayer = tripDataRecorder.tripImageCreator?.cameraPlayer as? DualCameraPlayer
            val frontViewImageTappedSuccess = dualCameraPlayer?.takeDriverFrame()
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
