/*
 * Supplies an optional AudioRecorder, given an optional VideoRecorder event sink for errors.
 */
package dalladex.lib

interface DVRAudioInterface {
    fun getAudioRecorder(errorReporter: VideoRecorder.EventSink?): AudioRecorder?
}
