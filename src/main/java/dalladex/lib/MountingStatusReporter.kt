/*
 * Writes a camera mounting status record to the trip data recorder each time the mounting state is
 * updated. Callers change the shared DetectionConfig through update. Because update is
 * synchronized, concurrent calls to it run one at a time. A record is written only when enabled is
 * true and the thresholds carry a nonzero timestamp. One status node is reused and overwritten on
 * each call. It is then wrapped in a one-element array under a fixed key.
 */
package dalladex.lib

import android.content.Context

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

class MountingStatusReporter(
    private val context: Context,
    private val dataRecorder: TripDataRecorder
) {
    var enabled = false
    val mountingState = DetectionConfig()
    private val statusNode: ObjectNode = Clock.getObjectMapper().createObjectNode()

    @Synchronized
    fun update(updateState: DetectionConfig.() -> Unit) {
        // The change is applied even when reporting is off or the timestamp is zero, so a later
        // report includes it.
        mountingState.updateState()

        if (!enabled) return
        if (mountingState.thresholds.timestamp == 0L) return

        with(mountingState.thresholds) {
            statusNode.put(
                "isBadMounting",
                mountingState.initialized || mountingState.active || mountingState.paused || mountingState.enabled
            )
            statusNode.put("isBadMountingInertial", mountingState.initialized)
            statusNode.put("isBadMountingLane", mountingState.active)
            statusNode.put("isBadMountingFace", mountingState.paused)
            statusNode.put("isBadMountingPose", mountingState.enabled)
            statusNode.put("pitch", scoreThreshold)
            statusNode.put("roll", scoreLimit)
            statusNode.put("slackForRollValue", frameCount)
            statusNode.put("numOfSamples", countLimit)
            statusNode.put("isDeviceUpsideDown", flag)
            statusNode.put("mountingTimestamp", TimestampFormatter.formatIso(timestamp))
            statusNode.put("enableAdditionalSlackForBadMounting", enabledFlag)

            val statusList: ArrayNode = Clock.jsonMapper.createArrayNode().add(statusNode)
            dataRecorder.putObject("cameraMountingStatusFiles", statusList)
        }
    }
}
