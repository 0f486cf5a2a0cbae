/*
 * Fills an event node from a FaceMountMonitor: a fixed engine name, lostFrames and stableFrames
 * under the keys shown, and "right" or "left" from the recorder's rightHandDrive flag.
 */
package dalladex.lib

import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Adds the face detection attributes to an event node.
 */
class FaceNodeAttributeWriter(
        private val receiver: FaceMountMonitor
) : (ObjectNode) -> Unit {

    override fun invoke(node: ObjectNode) {
        with (receiver) {
            node.put("detectionEngine", "FaceDetector")
            node.put("framesProcessed", lostFrames)
            node.put("driverFacesDetected", stableFrames)
            node.put("driverSide",
                    if (dataRecorder.rightHandDrive.get())
                        "right"
                    else
                        "left")
        }
    }
}
