/*
 * Mutable holder of one trip's recording durations, frame counts and data sizes; each numeric
 * field starts at zero, each list starts empty, and tripId must be assigned before it is read.
 */
package dalladex.lib

class DvrStats {
    var duration: Long = 0

    var primaryFramesRecorded: Int = 0

    var secondaryFramesRecorded: List<Number>? = ArrayList()

    var primaryVideoDataSize: Long = 0

    var secondaryVideoDataSize: List<Number>? = ArrayList()

    var totalDataSize: Long = 0

    var noOfRoadFramesPreviewed: Int = 0

    var noOfRoadFramesSkippedByFpsCap: Int = 0

    var noOfDriverFramesPreviewed: Int = 0

    var noOfDriverFramesSkippedByFpsCap: Int = 0

    var totalNoOfFramesRecorded: Int = 0

    var totalFramesAboveAcceptableFramerateForPrimaryVideo: Int = 0

    var totalFramesAboveAcceptableFramerateForSecondaryVideo: List<Number>? = ArrayList()

    lateinit var tripId: String
}
