/*
 * Kinesis Video stream callbacks that log most reports at verbose level and turn drop and error
 * reports into one unrecoverable-error signal. Dropped-frame reports are counted. When the count
 * passes 200, or on any stream error report, onUnRecoverableError is invoked. The
 * unrecoverableErrorRaised flag then keeps it from being invoked again. Persisted fragment acks
 * pass their timestamp to onFragmentUploaded, but only until that flag is set. The two mutable
 * fields hold all the state shared across callbacks.
 */
package dalladex.lib

import android.content.Context
import android.util.Log

import com.amazonaws.kinesisvideo.producer.KinesisVideoFragmentAck
import com.amazonaws.kinesisvideo.producer.StreamCallbacks

internal class SuggestedBitrateCallback(
    context: Context,
    private val onFragmentUploaded: (timestamp: Long) -> Unit,
    private val onUnRecoverableError: () -> Unit
) : StreamCallbacks {
    private val tag = "SuggestedBitrateCallback"
    private val logger = AppLogger.getInstance(context)
    /**
     * Counts every dropped-frame report for the life of this object; nothing shown resets it.
     */
    private var droppedFrameCount = 0
    private var unrecoverableErrorRaised = false

    fun bufferDurationOverflowPressure(remainDuration: Long) {
        val msg = "remainDuration=$remainDuration"
        logger.log(tag, "bufferDurationOverflowPressure", msg, Log.VERBOSE)
    }

    override fun droppedFragmentReport(fragmentTimeCode: Long) {
        val msg = " $fragmentTimeCode"
        logger.log(tag, "droppedFragmentReport", msg, Log.VERBOSE)
    }

    override fun droppedFrameReport(frameTimeCode: Long) {
        val msg = "frameTimeCode=$frameTimeCode"
        logger.log(tag, "droppedFrameReport", msg, Log.VERBOSE)
        droppedFrameCount++
        val dropThreshold = 200
        // For example, the 201st dropped frame makes the count 201, which is more than 200, so the
        // error is raised once; later drops only add to the count.
        if (!unrecoverableErrorRaised && droppedFrameCount > dropThreshold) {
            onUnRecoverableError.invoke()
            unrecoverableErrorRaised = true
        }
    }

    override fun fragmentAckReceived(fragmentAck: KinesisVideoFragmentAck) {
        // ack types 4 (error) and 0 (undefined) are logged
        if (fragmentAck.ackType.intType == 4 ||
            fragmentAck.ackType.intType == 0
        ) {
            val msg = StringBuilder()
                .append("seqNum=").append(fragmentAck.sequenceNumber)
                .append(", ts=").append(fragmentAck.timestamp)
                .append(", res=").append(fragmentAck.result)
                .append(", type=")
                .append(
                    when (fragmentAck.ackType.intType) {
                        0 -> "undefined"
                        1 -> "buffering"
                        2 -> "received"
                        3 -> "persisted"
                        4 -> "error"
                        5 -> "idl3"
                        else -> "unkown"
                    }
                )
                .toString()

            logger.log(tag, "fragmentAckReceived", " $msg", Log.VERBOSE)
        }
        // ack type 3 means the fragment is persisted
        if (fragmentAck.ackType.intType == 3 &&
            !unrecoverableErrorRaised
        ) {
            onFragmentUploaded(fragmentAck.timestamp)
        }
    }

    override fun streamClosed(uploadHandle: Long) {
        val msg = "handle=$uploadHandle"
        logger.log(tag, "streamClosed", msg, Log.VERBOSE)
    }

    override fun streamConnectionStale(lastAckDuration: Long) {
        val msg = "lastAckDuration=$lastAckDuration"
        logger.log(tag, "streamConnectionStale", msg, Log.VERBOSE)
    }

    override fun streamDataAvailable(uploadHandle: Long, duration: Long, availableSize: Long) {
    }

    override fun streamErrorReport(timeCode: Long, statusCode: Long) {
        val msg = "timeCode=$timeCode, statusCode=$statusCode"
        logger.log(tag, "streamErrorReport", msg, Log.VERBOSE)
        if (!unrecoverableErrorRaised) {
            onUnRecoverableError.invoke()
        }
        // The flag is set whether or not the callback ran. Repeated error reports therefore invoke
        // onUnRecoverableError at most once, including when the drop threshold already triggered
        // it.
        unrecoverableErrorRaised = true
    }

    override fun streamLatencyPressure(duration: Long) {
        val msg = "duration=$duration"
        logger.log(tag, "streamLatencyPressure", msg, Log.VERBOSE)
    }

    override fun streamReady() {
        val msg = ""
        logger.log(tag, "streamReady", msg, Log.VERBOSE)
    }

    override fun streamUnderflowReport() {
        val msg = ""
        logger.log(tag, "streamUnderflowReport", msg, Log.VERBOSE)
    }
}
