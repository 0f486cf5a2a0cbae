/*
 * Produces encoder input frames for live streaming from a camera player. Init checks the requested
 * video type against the player's abilities. It then picks either a FrameComposer for two-view
 * layouts or a DualViewFrameConverter for one view, and wires the two frame sinks to the ring
 * queues. onCodecOutput configures the codec from the chosen layout. queueFrame runs under the
 * primary queue's lock: it takes the head frame, combines or converts it, reorders chroma for
 * NV21, adds the text overlay, writes the result to the codec buffer, and only then removes the
 * consumed heads.
 */
package dalladex.lib

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import java.nio.ByteBuffer

class LiveStreamingVideoInputGenerator(context: Context, // it is used in logging
                                       dvrRequest: DVRRequest,
                                       private val inputFormat: BasePlayer.EncoderConfig,
                                       private val cameraPlayer: FrameProcessor
) : EncoderInput {
    /**
     * The same MIME type is used both to find an encoder in selectColorFormat and to build the
     * codec format.
     */
    private val mimeType = "video/avc"
    private val maxQueueSize = 10

    /**
     * Each queue holds half of maxQueueSize, which is 5 frames.
     */
    val primaryFrameBuffer = BoundedRingQueue<RawFrame>(maxQueueSize / 2, true)
    /**
     * Created only for the sideBySide and pictureInPicture layouts; while it is null, offers
     * routed to it are silently dropped.
     */
    var secondaryFrameBuffer: BoundedRingQueue<RawFrame>? = null
    // Blank secondary frame used when no secondary frame is queued
    private val blankFrame: ByteArray = ByteArray(1382400)

    /**
     * Gives the byte size of a 4:2:0 frame, stride × height × 3/2; for example, 640 × 480 gives
     * 460800.
     */
    override fun getBufferCount(): Int = videoLayout.stride * videoLayout.height * 3 / 2

    /**
     * The value returned here is passed as the overlay renderer's first dimension in init.
     */
    override fun getFormat(): Int = videoLayout.stride

    override fun getStride(): Int = videoLayout.height

    private var videoType: String = dvrRequest.videoType
    private var pictureInPictureType: String = dvrRequest.pictureInPictureType
    private var isPrimaryViewRoad: Boolean = false

    /**
     * Stays 1 unless the composed layout sets it to 2; it is only passed to logFormat.
     */
    private var layoutType: Int = 1
    private val videoLayout: FrameConverter
    val primaryFrameSink: (RawFrame) -> Unit
    val secondaryFrameSink: (RawFrame) -> Unit

    /**
     * For example, ("pictureInPicture", "driver") and ("driver", anything) both give true, while
     * ("sideBySide", "driver") gives false.
     */
    fun isDriverView(videoType: String, pIPType: String) = videoType == "driver" || (videoType == "pictureInPicture" && pIPType == "driver")

    private val logger = AppLogger.getInstance(context)

    // holds the bitrate value and is assigned from scaled size
    var bitrate: Int = 0
        private set

    /** Frames per second the encoder is set to (and Kinesis is told), the camera player's rate. */
    val frameRate: Int
        get() = cameraPlayer.priority

    /**
     * Null when the disable_media_inscription preference is set; queueFrame then skips the
     * overlay.
     */
    private val inscriber: TextOverlayRenderer?

    init {
        // "road" is always supported; the other three layouts are offered only when the player is
        // a DualCameraPlayer.
        val isDualPlayer = cameraPlayer is DualCameraPlayer
        val supportedVideoLayout = listOfNotNull("road",
                if (isDualPlayer) "pictureInPicture" else null,
                if (isDualPlayer) "sideBySide" else null,
                if (isDualPlayer) "driver" else null)

        if (videoType !in supportedVideoLayout) {
            throw LiveStreamFailedException("request videoType $videoType is not supported for this device",
                    "requested $videoType but only $supportedVideoLayout are supported",
                    5, null)
        }

        // Initialize isPrimaryViewRoad, don't reorder
        isPrimaryViewRoad = !isDriverView(videoType, pictureInPictureType)

        // isPrimaryViewRoad must be set before this point, because the single-view branch uses it
        // to choose the frame dimensions.
        when (videoType) {
            "sideBySide", "pictureInPicture" -> {
                if (cameraPlayer is DualCameraPlayer) {
                    // resolution id 2 is 720p
                    if (dvrRequest.resolutionId == 2 && !DeviceUtil.getAssetConfig().supportsSbs720p()) {
                        // Only resolution id 2 is rejected, and only on devices whose asset config
                        // lacks side-by-side 720p support.
                        throw LiveStreamFailedException(
                                "this device(${DeviceUtil.getAssetConfig().getDeviceModelString()}) doesn't support SideBySide 720p",
                                "SideBySide 720p not supported", 5, null)
                    } else {
                        // Color format 21 is requested for both views; the secondary queue is
                        // created only in this branch.
                        layoutType = 2
                        val frameComposer = FrameComposer(context)
                        frameComposer.setPrimaryLayout(cameraPlayer.height, cameraPlayer.format, 21)
                        frameComposer.setSecondaryLayout(cameraPlayer.driverFrameWidth, cameraPlayer.driverFrameHeight, 21)
                        frameComposer.logFormat(selectColorFormat(21), dvrRequest.resolutionId, layoutType,
                                videoType, pictureInPictureType)
                        videoLayout = frameComposer

                        secondaryFrameBuffer = BoundedRingQueue<RawFrame>(maxQueueSize / 2, true)
                    }
                } else {
                    throw LiveStreamFailedException("unknown", "Expected DualCameraPlayer", 0, null)
                }
            }
            else -> {
                // Covers "road" and "driver". Because "driver" is accepted only for a
                // DualCameraPlayer, the casts below run only on such a player.
                val frameConverter = DualViewFrameConverter(context)
                frameConverter.setFrameSize(
                        if (isPrimaryViewRoad) cameraPlayer.height else (cameraPlayer as DualCameraPlayer).driverFrameWidth,
                        if (isPrimaryViewRoad) cameraPlayer.format else (cameraPlayer as DualCameraPlayer).driverFrameHeight,
                        21,
                        2)
                frameConverter.logFormat(selectColorFormat(21), dvrRequest.resolutionId, layoutType,
                        videoType, pictureInPictureType)
                videoLayout = frameConverter
            }
        }

        // When the driver view is primary, the streams swap queues: the player's secondary frames
        // feed primaryFrameBuffer, which queueFrame paces on. In single-view driver mode
        // secondaryFrameBuffer is null, so the player's primary frames are dropped.
        if (isPrimaryViewRoad) {
            primaryFrameSink = { primaryFrameBuffer.offer(it) }
            secondaryFrameSink = { secondaryFrameBuffer?.offer(it) }
        } else {
            primaryFrameSink = { secondaryFrameBuffer?.offer(it) }
            secondaryFrameSink = { primaryFrameBuffer.offer(it) }
        }

        videoLayout.logFormat(selectColorFormat(21), dvrRequest.resolutionId, layoutType,
                videoType, pictureInPictureType)

        // The bitrate depends on the resolution, the quality and the layout type.
        bitrate = VideoSizes.getScaledSize(dvrRequest.resolutionId, dvrRequest.videoQuality, videoType)

        // initialize inscriber
        val isMediaInscriptionDisabled = SharedPrefUtil.getBoolean(context, "disable_media_inscription")

        inscriber = if (!isMediaInscriptionDisabled) TextOverlayRenderer(context, getFormat(), getStride(), dvrRequest.metrics,
                dvrRequest.extraInscription) else null

        logger.log(TAG, "init", "success, videoType=$videoType, bitrate=$bitrate, isPrimaryViewRoad=$isPrimaryViewRoad, encoderInputFormat=$inputFormat", 2)
    }

    /**
     * Picks the first encoder that reports capabilities for the MIME type. It returns
     * colorFormatPriority if that encoder lists it, or else the first alternative in
     * FrameConverter.positions that the encoder supports. Any failure, such as no matching
     * encoder, no map entry or no supported alternative, is rethrown as LiveStreamFailedException.
     * The result is only used for logging.
     */
    private fun selectColorFormat(colorFormatPriority: Int): Int {
        try {
            val mediaCodecInfo = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
                    .first { codec ->
                        if (codec.isEncoder) {
                            // getCapabilitiesForType throws for a type the codec doesn't handle;
                            // mapping that to null makes first() skip the codec.
                            try {
                                codec.getCapabilitiesForType(mimeType)
                            } catch (e: Exception) {
                                null
                            } != null
                        } else {
                            false
                        }
                    }

            val encoderColorFormats = mediaCodecInfo.getCapabilitiesForType(mimeType).colorFormats

            if (encoderColorFormats?.contains(colorFormatPriority) == true) {
                return colorFormatPriority
            }
            return FrameConverter.positions.get(colorFormatPriority)!!.first { format ->
                encoderColorFormats.any { colorFormat ->
                    colorFormat == format
                }
            }
        } catch (e: Exception) {
            throw LiveStreamFailedException("unknown",
                    "unable to convert frames to required encoder input format, msg=${e.message}, stackTrace=${DeviceUtil.stackTraceToString(e)}",
                    0, e)
        }
    }

    // Configures the encoder for the generated frames
    override fun onCodecOutput(codec: MediaCodec, outputBufferId: Int) {
        // The layout's stride and height set the frame size, and its width value sets
        // KEY_COLOR_FORMAT. Constant bitrate and one key frame per second are used. Per
        // MediaCodec's state rules, this configure must come before the codec is started.
        val format = MediaFormat.createVideoFormat(mimeType, videoLayout.stride, videoLayout.height).apply {
            // Set some required properties. The media codec may fail if these aren't defined.
            setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
            setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
            setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR)
            setInteger(MediaFormat.KEY_COLOR_FORMAT, videoLayout.width)
            val iFrameIntervalSeconds = 1
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameIntervalSeconds)
        }

        // Configure the MediaCodec using the buffer format, to prepare it for encoding.
        codec.configure(format,
                null,
                null,
                MediaCodec.CONFIGURE_FLAG_ENCODE)
    }

    /**
     * Reports the timestamp of the frame returned by take() on the primary queue.
     */
    override fun getTimestamp(): Long {
            return primaryFrameBuffer.take().info.timestamp
        }

    override fun queueFrame(outBuffer: ByteBuffer, outFrameInfo: FrameInfo) {
        primaryFrameBuffer.let {
            // Holding the queue's lock keeps the take here and the removeHead below together as
            // one step against other code that locks it.
            synchronized(it.lock) {
                var nextFrame = it.take()
                outFrameInfo.copyFrom(nextFrame.info)
                val frameConvertedToYUV: ByteArray = when (videoLayout) {
                    is FrameComposer -> {
                        // Falls back to the blank frame when there is no secondary queue or it is
                        // empty.
                        val secondaryData = secondaryFrameBuffer?.peek()?.data ?: blankFrame
                        var first: ByteBuffer
                        var second: ByteBuffer
                        // Tracing the sink wiring, composeFrame always gets the player's primary
                        // stream first, whichever queue that stream passed through.
                        if (isPrimaryViewRoad) {
                            first = ByteBuffer.wrap(nextFrame.data)
                            second = ByteBuffer.wrap(secondaryData)
                        } else {
                            second = ByteBuffer.wrap(nextFrame.data)
                            first = ByteBuffer.wrap(secondaryData)
                        }
                        videoLayout.composeFrame(first, second)
                    }
                    else -> {
                        (videoLayout as DualViewFrameConverter).convertFrame(ByteBuffer.wrap(nextFrame.data))
                    }
                }

                // check if the input format is NV21 and the encoder input format is AndroidColorFormat = 21
                if (inputFormat == BasePlayer.EncoderConfig.NV21 && videoLayout.width == 21) {
                    // convert nv21 -> nv12
                    val VU: Int = (videoLayout.stride * videoLayout.height)
                    // VU is the Y plane size; the interleaved chroma that follows is VU/2 bytes,
                    // so VU/4 pairs get swapped. For example, at 640 × 480 this is 76800 pairs in
                    // bytes 307200 to 460799.
                    for (i in 0..(VU / 4 - 1)) {
                        val temp = frameConvertedToYUV[VU + 2 * i]
                        frameConvertedToYUV[VU + 2 * i] = frameConvertedToYUV[VU + 2 * i + 1]
                        frameConvertedToYUV[VU + 2 * i + 1] = temp
                    }
                }

                // this will be a no-op if inscriptions are disabled
                inscriber?.overlayInscription(frameConvertedToYUV,
                        outFrameInfo.processTimestamp,
                        outFrameInfo.location, null)

                // ByteBuffer.put throws BufferOverflowException if outBuffer has fewer remaining
                // bytes than the frame.
                outBuffer.put(frameConvertedToYUV, 0, frameConvertedToYUV.size)

                // The head is removed only after the frame has been written, so a failure earlier
                // leaves it queued.
                it.removeHead()
                secondaryFrameBuffer?.let { sFrame ->
                    if (sFrame.size > 1) {
                        // The last secondary frame is kept, so when secondary frames arrive more
                        // slowly, composed frames reuse it instead of falling back to blank.
                        sFrame.removeHead()
                    }
                }
            }
        }
    }

    override fun isRunning(): Boolean = false

    companion object {
        const val TAG = "LiveStreamingVideoInputGenerator"
    }
}
