/*
 * Takes MediaCodec output buffers and passes them to a Kinesis Video MediaSourceSink. The first
 * codec config buffer goes to the sink as codec private data. Every other buffer, except end of
 * stream, becomes a KinesisVideoFrame for onFrame. Times are counted from the first media frame's
 * processTimestamp, and lastDts carries over between calls so each decoding timestamp lands at
 * least FRAME_DURATION_IN_MILLIS after the last one.
 */
package dalladex.lib

import android.content.Context
import android.media.MediaCodec
import com.amazonaws.kinesisvideo.common.exception.KinesisVideoException
import com.amazonaws.kinesisvideo.internal.client.mediasource.MediaSourceSink
import com.amazonaws.kinesisvideo.producer.KinesisVideoFrame
import java.nio.ByteBuffer

class EncodedFrameSinkWriter(context: Context, private val sink: MediaSourceSink) : FrameSink {
    companion object {
        private val LOG_TAG = "EncodedOutputToSinkWriter"
        private val KEYFRAME_FLAG = 1
        private val FRAME_DURATION_IN_MILLIS = 2L
        /**
         * Every millisecond value is multiplied by this before it goes into a KinesisVideoFrame,
         * so a dts of 5 is sent as 50000 and each frame's duration as 20000.
         */
        private val TIME_UNIT_IN_MILLIS = 10000L
    }
    private var lastDts: Long? = null
    /**
     * Set once, by the first media frame, and never cleared afterwards.
     */
    var baseTimestamp: Long? = null
        private set
    private var frameCount = 0
    private var privateDataSent = false
    private val logger = AppLogger.getInstance(context)
    private val verboseLogging = true
    override fun handleFrame(encodedData: ByteBuffer, frameInfo: FrameInfo, bufferInfo: MediaCodec.BufferInfo, streamParams: Byte): Boolean {
        // Restricts the buffer to the bytes MediaCodec reported, so both the private-data copy and
        // the frame see only this output.
        encodedData.position(bufferInfo.offset)
        encodedData.limit(bufferInfo.offset + bufferInfo.size)

        // Checked before end of stream, so a buffer with both flags is treated as config; neither
        // branch advances frameCount or the timestamps.
        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
            // The codec config data is passed to the sink once as codec private data.
            val privateData = ByteArray(encodedData.remaining())
            encodedData.get(privateData)
            // Repeat config buffers are read out and dropped; if onCodecPrivateData throws,
            // privateDataSent stays false and the next config buffer tries again.
            if(!privateDataSent) {
                try {
                    val compactData = DeviceUtil.compactZeroBytes(privateData)
                    logger.log(LOG_TAG, "updateSinkWithPrivateData", "updating sink with codec private data ${privateData}", 2)
                    sink.onCodecPrivateData(compactData)
                    privateDataSent = true
                } catch (ex : KinesisVideoException) {
                    logger.log(LOG_TAG, "updateSinkWithPrivateData", "failed to update sink with codec private data ", 2, ex)
                    throw RuntimeException("error updating sink with codec private data", ex)
                }
            }
            return true
        } else if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
            logger.debug(LOG_TAG, "write", "end of stream reached")
            return true
        }

        // The base timestamp is taken from the first frame.
        if (baseTimestamp == null) {
            baseTimestamp = frameInfo.processTimestamp
        }
        // Example: a first frame at 5000 and a later one at 5033 give 0 and 33.
        val currentTimeMs = frameInfo.processTimestamp - (baseTimestamp ?: 0L)
        val frameIndex = frameCount++
        val flags: Int = if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0) {
            KEYFRAME_FLAG
        } else {
            0
        }

        // decoding timestamp starts out equal to the presentation timestamp
        var dts = currentTimeMs
        lastDts?.let {
            // Example: lastDts 100 and currentTimeMs 101 give dts 102, while currentTimeMs 110
            // keeps dts 110.
            if (currentTimeMs < it + FRAME_DURATION_IN_MILLIS) {
                logger.debug(LOG_TAG, "sendEncodedFrameToProducerSDK", "dts(${currentTimeMs}) is less than min(${it + FRAME_DURATION_IN_MILLIS}) " +
                        "lastDts=${lastDts}, currentTimeMs=${currentTimeMs}")
                dts = it + FRAME_DURATION_IN_MILLIS
            }
        }
        var pts = currentTimeMs
        // Only key frames have pts moved up to the adjusted dts; other frames keep pts at
        // currentTimeMs, so in the example above it stays 101 against a dts of 102.
        if(bufferInfo.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0 && pts != dts){
            logger.debug(LOG_TAG, "sendEncodedFrameToProducerSDK", "pts(${pts}) dts(${dts}) are not same, lastDts=${lastDts}, currentTimeMs=${currentTimeMs}")
            pts = dts
        }
        val kinesisVideoFrame = KinesisVideoFrame(
            frameIndex,
            flags,
            dts * TIME_UNIT_IN_MILLIS,
            pts * TIME_UNIT_IN_MILLIS,
            FRAME_DURATION_IN_MILLIS * TIME_UNIT_IN_MILLIS,
            encodedData)
        if(verboseLogging) {
            logger.log(LOG_TAG, "sendEncodedFrameToProducerSDK", "sending frame at ${frameInfo.processTimestamp}, dts=${dts}" +
                    "lag=${DeviceUtil.getElapsedMillis() - frameInfo.processTimestamp}", 2)
        }
        // The adjusted dts is stored, so a run of close frames is each pushed at least two
        // milliseconds past the previous decoding timestamp.
        lastDts = dts
        sink.onFrame(kinesisVideoFrame)
        return true
    }
}
