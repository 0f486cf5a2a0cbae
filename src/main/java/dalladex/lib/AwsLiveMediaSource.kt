/*
 * Acts as a Kinesis Video media source for a live H.264 stream. The producer passes in a sink
 * through initialize. Start then wraps that sink in an EncodedFrameSinkWriter and creates an
 * H264NalEncoder that reads from the input generator and writes through that writer. getStreamInfo
 * describes the stream to the producer using the generator's bitrate and frame rate. The state
 * moves to INITIALIZED, RUNNING and STOPPED as initialize, start and stop run, so initialize must
 * come first.
 */
package dalladex.lib

import android.content.Context
import com.amazonaws.kinesisvideo.client.mediasource.MediaSourceState
import com.amazonaws.kinesisvideo.common.exception.KinesisVideoException
import com.amazonaws.kinesisvideo.internal.client.mediasource.MediaSource
import com.amazonaws.kinesisvideo.internal.client.mediasource.MediaSourceConfiguration
import com.amazonaws.kinesisvideo.internal.client.mediasource.MediaSourceSink
import com.amazonaws.kinesisvideo.producer.StreamCallbacks
import com.amazonaws.kinesisvideo.producer.StreamInfo
import com.amazonaws.kinesisvideo.util.StreamInfoConstants
import java.util.concurrent.TimeUnit

class AwsLiveMediaSource(
    private val context: Context,
    private val streamName: String,
    private val yuvEncoderInputGenerator: LiveStreamingVideoInputGenerator
) : MediaSource {
    /**
     * Both lateinit fields are first set by initialize; reading either one earlier, including
     * through isStopped, throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaSourceState: MediaSourceState
    private lateinit var mediaSourceSink: MediaSourceSink
    /**
     * Replaced with a new writer on every start, so readers see the writer of the latest session.
     */
    var streamer: EncodedFrameSinkWriter? = null
    /**
     * Holds the current encoder; it is null before the first start and after stop.
     */
    private var session: MediaCodecEncoder? = null

    private val tag = "AwsLiveStreamer:$streamName"
    private val logger = AppLogger.getInstance(context)
    private val mimeType = "video/h264"

    override fun getConfiguration(): MediaSourceConfiguration =
        TODO("Not yet implemented")

    override fun getMediaSourceSink(): MediaSourceSink = mediaSourceSink

    override fun getMediaSourceState(): MediaSourceState =
        mediaSourceState

    override fun getStreamCallbacks(): StreamCallbacks? = null

    /**
     * A new StreamInfo is built on each call, so bitrate and frame rate reflect the generator's
     * values at the moment the producer asks.
     */
    @Throws(KinesisVideoException::class)
    override fun getStreamInfo(): StreamInfo {
        logger.log(
            tag, "getStreamInfo",
            "", 2
        )

        return StreamInfo(
            0,
            streamName,
            StreamInfo.StreamingType.STREAMING_TYPE_REALTIME,
            mimeType,
            StreamInfoConstants.NO_KMS_KEY_ID,
            864000000000L,
            false,
            1200000000L,
            20000000L,
            true,
            true,
            false,
            true,
            true,
            StreamInfo.codecIdFromContentType("video/avc"),
            StreamInfo.createTrackName("video/avc"),
            yuvEncoderInputGenerator.bitrate,
            yuvEncoderInputGenerator.frameRate,
            TimeUnit.MILLISECONDS.toNanos(400),
            TimeUnit.MILLISECONDS.toNanos(200),
            TimeUnit.MILLISECONDS.toNanos(200),
            0L,
            true, null,
            null,
            StreamInfo.NalAdaptationFlags.NAL_ADAPTATION_ANNEXB_CPD_AND_FRAME_NALS
        )
    }

    override fun initialize(mediaSourceSink: MediaSourceSink) {
        this.mediaSourceSink = mediaSourceSink
        mediaSourceState = MediaSourceState.INITIALIZED
    }

    override fun isStopped(): Boolean =
        mediaSourceState == MediaSourceState.STOPPED

    override fun start() {
        mediaSourceState = MediaSourceState.RUNNING

        // Stop the previous session
        session?.stop()
        logger.log(
            tag, "start", "starting media source",
            2
        )
        // Needs the sink stored by initialize, so calling start before initialize throws.
        val sink = EncodedFrameSinkWriter(context, mediaSourceSink)
        streamer = sink
        session = H264NalEncoder(context, yuvEncoderInputGenerator, sink)
    }

    override fun stop() {
        session?.stop()
        // Clearing the reference means a repeated stop, or the next start, does not stop this
        // encoder a second time.
        session = null

        mediaSourceState = MediaSourceState.STOPPED
    }

    /**
     * Both methods do nothing, and the configuration passed in is ignored.
     */
    override fun configure(configuration: MediaSourceConfiguration) {}
    override fun free() {}
}
