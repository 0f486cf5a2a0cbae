/*
 * Counts frames toward a lane-based bad-mounting decision and hands a frame to a
 * MountingEventRecorder once enough frames are picked or the processing window runs out. Both
 * counters are read from shared preferences at construction and written back by saveProgress, so a
 * new instance continues from the last saved progress. After the recorder handles a frame, the
 * upload queue's active state is set from whether the recorder is monitoring.
 */
package dalladex.lib

import android.content.Context
import com.fasterxml.jackson.databind.node.ObjectNode

class LaneBasedMountingMonitor(private val context: Context, private val dataRecorder: TripDataRecorder) {
    /**
     * Example: a configured 5 minutes gives 3000 frames, so the threshold below is about 8.33 and
     * nine picked frames are needed.
     */
    private val framesForDetection = dataRecorder.getAssetConfiguration().timeInMinsForBadMountingRoadDetection * 60 * 10
    private val framesPickedThreshold = framesForDetection * 0.002777777777777778 // 1/360 of the frames to process
    private val framesProcessedKey = "LaneBasedMountingMonitor_framesProcessed"
    private val framesPickedKey = "LaneBasedMountingMonitor_framesPicked"
    private var framesProcessed = SharedPrefUtil.getLong(context, framesProcessedKey)
    private var framesPicked: Long = SharedPrefUtil.getLong(context, framesPickedKey)
    private val roadDetector: MountingEventRecorder = MountingEventRecorder(context, dataRecorder, "BadMountingRoadCamera",
        "BadMountingRoadCameraFixed", -401, -405)
    private var lastTimestamp: Long = 0
    init {
        AppLogger.getInstance(context).info("LaneBasedMountingMonitor", "init", "initial with previous processed data: framesProcessed: $framesProcessed, framesPicked: $framesPicked, " +
                "noOfFramesToProcessForDetection: $framesForDetection, noOfFramesToPickForDetection: $framesPickedThreshold")
        registerStatusListener()
    }

    /**
     * Passed to the recorder as a callback that adds the detection details to an event node.
     */
    private fun getNodeWithAtts(eventNode: ObjectNode) {
        eventNode.put("detectionEngine", "LaneDetector")
        eventNode.put("framesProcessed", framesProcessed)
        eventNode.put("framesPickedForLaneEstimation", framesPicked)
    }

    fun registerStatusListener(){
        dataRecorder.uploadQueue.update{
            active = roadDetector.isNotMonitoring()
        }
    }

    fun processFrame(timestamp: Long, frame: RawFrame){
        // During cooldown the frame is skipped entirely, so neither the counters nor lastTimestamp
        // move.
        if(roadDetector.isWithinCooldown()) return
        val timeDiff = timestamp - lastTimestamp
        // A frame counts as picked only when its timestamp is later than the previous one; the
        // first frame is compared with 0.
        this.framesProcessed++
        if(timeDiff > 0){
            this.framesPicked++
        }
        val isEventDetected = framesPicked >= framesPickedThreshold
        // When the window fills without reaching the threshold, the recorder is called with
        // disableRecordingEvent set instead.
        val disableRecordingEvent = !isEventDetected  && framesProcessed >= framesForDetection
        if(disableRecordingEvent || isEventDetected ){
            if(roadDetector.handleFrame(frame, disableRecordingEvent, isEventDetected, this::getNodeWithAtts)) {
                dataRecorder.uploadQueue.update{
                    active = roadDetector.isNotMonitoring()
                }
            }
            // Both counters reset after either outcome, whatever handleFrame returned.
            framesPicked = 0L
            framesProcessed = 0L
        }
        lastTimestamp = timestamp
    }

    fun saveProgress() {
        SharedPrefUtil.putLong(context, framesProcessedKey, framesProcessed)
        SharedPrefUtil.putLong(context, framesPickedKey, framesPicked)
        AppLogger.getInstance(context).log("LaneBasedMountingMonitor", "close", "partial processed data: framesProcessed: $framesProcessed, framesPicked: $framesPicked", 2)
    }
}
