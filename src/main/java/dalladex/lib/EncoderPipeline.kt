/*
 * Builds, at construction, a chain from raw frame queues through an encoder and a formatter into
 * an output pipe for the primary camera, plus a second full chain for the driver camera when it is
 * encoded separately. The constructor picks the primary encoder from the driver-camera and 1080p
 * flags, wraps it in an H.264 or H.265 formatter chosen by formatMPEG4, and lists the resulting
 * pipes in outputs, each with a layout id. release stops the formatters and then closes the frame
 * queues. reportStats hands the engine callback to the primary encoder only.
 */
package dalladex.lib

import android.content.Context
import kotlin.math.max

/**
 * Builds the encoding chain (buffer queues, encoders, output pipes) for the primary camera
 * and, when the driver camera is captured, either a combined encoder or a separate
 * encoder chain for the driver camera.
 */
class EncoderPipeline(
        context: Context, encoderInputFormat: BasePlayer.EncoderConfig, is1080p: Boolean,
        encode1080p: Boolean, encodeSeparately: Boolean, shouldCaptureDriverCamera: Boolean, width1: Int,
        width2: Int, height1: Int, height2: Int, formatMPEG4: Int) : ResultCallback {
    val outputs: List<FetchParams>
    val width: Int
    val primaryPipe: OutputPipe
    val primaryEncoder: BasePlayer
    private val primaryFormatter: MediaCodecEncoder
    val secondaryPipe: OutputPipe?
    val secondaryEncoder: BasePlayer?
    private val secondaryFormatter: MediaCodecEncoder?
    private val primaryBuffers: BoundedRingQueue<RawFrame>
    val secondaryBuffers: BoundedRingQueue<RawFrame>?
    fun createOutput(id: Int, pipe: OutputPipe?, width: Int): FetchParams {
        return FetchParams(pipe, width, id)
    }

    override fun reportStats(callback: EngineCallback?) {
        primaryEncoder.setEngineCallback(callback)
    }

    fun release() {
        // Each step is wrapped on its own so a throwing stop or close does not skip the remaining
        // steps; formatters are stopped before their queues are closed.
        runCatching { primaryFormatter.stop() }

        runCatching { secondaryFormatter?.stop() }
        runCatching { primaryBuffers.close() }
        runCatching { secondaryBuffers?.close() }
    }

    companion object {}

    init {
        val pipes: MutableList<FetchParams> = ArrayList()
        // When both cameras go into one encoder, the frame is sized to the larger camera, e.g.
        // widths 1280 and 640 give 1280; otherwise the primary size is used.
        width = if (shouldCaptureDriverCamera && !encodeSeparately) max(width1.toDouble(), width2.toDouble()).toInt() else width1
        val height = if (shouldCaptureDriverCamera && !encodeSeparately) max(height1.toDouble(), height2.toDouble()).toInt() else height1
        primaryBuffers = BoundedRingQueue(7, false)
        // The driver queue exists whenever the driver camera is captured, including the combined
        // case, where it is passed into the combined encoder.
        secondaryBuffers = if (shouldCaptureDriverCamera) BoundedRingQueue(5, false) else null
        primaryPipe = OutputPipe(context, height, formatMPEG4, width)
        primaryEncoder = if (!encodeSeparately && shouldCaptureDriverCamera) {
            // Encoder type 1 selects the semi-planar combined encoder and any other value the
            // stereo one; the last argument tells the encoder whether the driver frame is wider
            // than the primary.
            if ((DeviceUtil.getAssetConfig().getDualCameraEncoderType() == 1)) {
                Yuv420SemiPlanarEncoder(context, width, height, primaryBuffers,
                    is1080p, secondaryBuffers,width2 > width1)
            } else {
                StereoYuvEncoder(context, width, height, primaryBuffers,
                    is1080p, secondaryBuffers, width2 > width1)
            }
        } else if (encode1080p && is1080p) {
            FullHdCameraPlayer(context, encoderInputFormat, width, height, primaryBuffers)
        } else if (is1080p && !encode1080p) {
            HdCameraPlayer(context, encoderInputFormat, width, height, primaryBuffers)
        } else if (!is1080p && !encode1080p) {
            BasePlayer(context, encoderInputFormat, width, height, primaryBuffers)
        } else {
            // Reached only for a single-stream setup with encode1080p true but a non-1080p primary
            // camera.
            throw RuntimeException("Unexpected case, encode1080p=" + encode1080p
                    + ", encodeSeparately=" + encodeSeparately + ", isPrimary1080p=" + is1080p
                    + ", shouldCaptureDriverCamera=" + shouldCaptureDriverCamera)
        }
        // Only 0 (H.264) and 1 (H.265) are accepted; any other value aborts construction after the
        // primary encoder is already built.
        primaryFormatter = when (formatMPEG4) {
            0 -> H264NalEncoder(context, primaryEncoder, primaryPipe)
            1 -> H265Encoder(context, primaryEncoder, primaryPipe)
            else -> throw RuntimeException("Internal error, unknown encoding format " + encoderInputFormat.toString())
        }

        // If we are streaming the secondary camera as well, add a player for that.
        secondaryPipe = if (encodeSeparately && shouldCaptureDriverCamera) {
            OutputPipe(context, height2, formatMPEG4, width2)
        } else {
            null
        }
        secondaryEncoder = if (encodeSeparately && shouldCaptureDriverCamera) {
            BasePlayer(context, encoderInputFormat, width2, height2, secondaryBuffers)
        } else {
            null
        }
        secondaryFormatter = when {
            encodeSeparately && shouldCaptureDriverCamera -> {
                when (formatMPEG4) {
                    // The non-null assertions hold because the pipe and encoder were created under
                    // the same condition just above.
                    0 -> H264NalEncoder(context, secondaryEncoder!!, secondaryPipe!!)
                    1 -> H265Encoder(context, secondaryEncoder!!, secondaryPipe!!)
                    else -> throw RuntimeException("Internal error, unknown encoding format " + encoderInputFormat.toString())
                }
            }
            else -> {
                null
            }
        }
        // Output ids tell the consumer the layout: 0 and 1 for separate primary and driver pipes
        // with their own widths, 2 for stereo combined, 3 for semi-planar combined, 0 for a single
        // camera; combined outputs use the enlarged width.
        if (secondaryPipe != null) {
            pipes.add(createOutput(0, primaryPipe, width1))
            pipes.add(createOutput(1, secondaryPipe, width2))
        } else if (primaryEncoder is StereoYuvEncoder) {
            pipes.add(createOutput(2, primaryPipe, width))
        } else if (primaryEncoder is Yuv420SemiPlanarEncoder) {
            pipes.add(createOutput(3, primaryPipe, width))
        }else {
            pipes.add(createOutput(0, primaryPipe, width))
        }
        outputs = pipes
    }
}
