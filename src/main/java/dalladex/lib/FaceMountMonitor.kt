package dalladex.lib

import android.content.Context

/**
 * Detects bad driver camera mounting based on face detection.
 */
class FaceMountMonitor(
    private val context: Context,
    val dataRecorder: TripDataRecorder,
) {
    private val logTag = "FaceDetectionBasedMount"
    private val SPEED_BASED_THRESHOLD = SpeedConverter.mphToMs(10f)
    private var lastTimestamp: Long = -1
    private var isMounted = false
    private var faceCount = 0
    private var goodFrames = 0
    var stableFrames = 0
    var lostFrames = 0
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
        dataRecorder.uploadQueue.update {
            paused = detector.isNotMonitoring()
        }
    }

    /**
     * Counts the frames taken at driving speed (lostFrames) and those with the driver's face
     * (stableFrames). After 6000 such frames (10 minutes at 10 fps) a face in fewer than half of
     * them is bad mounting, and a face in at least half is the mounting fixed.
     */
    fun onFrame(frame: RawFrame, isDetected: Boolean) {
        if (detector.isWithinCooldown() || frame.info.location.speed < SPEED_BASED_THRESHOLD) return
        lostFrames++
        if (isDetected) stableFrames++
        if (lostFrames < 6000) return
        val isBad = stableFrames * 2 < lostFrames
        if (detector.handleFrame(frame, isBad, !isBad, FaceNodeAttributeWriter(this))) {
            registerListener()
        }
        lostFrames = 0
        stableFrames = 0
    }
}
