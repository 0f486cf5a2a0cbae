package dalladex.lib

import android.content.Context

/**
 * Detects bad driver camera mounting based on face detection.
 */
internal class FaceMountMonitor(
    private val context: Context,
    private val dataRecorder: TripDataRecorder,
) {
    private val logTag = "FaceDetectionBasedMount"
    private val SPEED_BASED_THRESHOLD = SpeedConverter.mphToMs(10f)
    private var lastTimestamp: Long = -1
    private var isMounted = false
    private var faceCount = 0
    private var goodFrames = 0
    private var stableFrames = 0
    private var lostFrames = 0
    private var badFrames = 0
    var frameCount = 0

    /**
     * These hold the last 10 samples each.
     */
    private val recentFaceCounts = IntArray(10)
    private val recentScores = IntArray(10)

    private val detector = MountingEventRecorder(context, dataRecorder,
        "BadMountingDriverCameraFace", "BadMountingDriverCameraFixedFace",
        -403, -407)

    init {
        registerListener()
    }

    private fun registerListener() {
        // Uploads are paused whenever the detector is not monitoring and resume once it is. The
        // check reruns on every queue notification.
        dataRecorder.uploadQueue.addListener {
            it.paused = detector.isNotMonitoring()
        }
    }
}
