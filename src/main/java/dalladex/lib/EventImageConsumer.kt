package dalladex.lib

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Writes only the first frame it receives as a JPEG to outputPath. Later frames are ignored, and
 * it reports finished after that one frame.
 */
internal class EventImageConsumer(context: Context,
                             val jpegQuality: Int,
                             val recordedObj: VideoProcessor.OutputPaths,
                             val  width: Int, val height: Int) : EventVideoGeneratorConsumer {

    private val logTag: String = "EventImageGeneratorConsumer"
    private var framesWritten: Int = 0
    private val logger: AppLogger

    init {
        logger = AppLogger.getInstance(context)
    }

    override fun start(inputFormat: MediaFormat): Int {
        // Requests semi-planar YUV420: a full Y plane followed by interleaved chroma pairs.
        return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
    }

    override fun flush(buffer: ByteArray, bufferInfo: MediaCodec.BufferInfo) {
    }

    override fun close() {
    }

    override fun didFinish(): Boolean {
        return framesWritten == 1
    }

    override fun queueFrameToEncoder(buffer: ByteArray, bufferInfo: MediaCodec.BufferInfo) {

        if (framesWritten == 0) {
            // swap each interleaved chroma byte pair to get the NV21 order
            val uPosition = width * height
            for (i in uPosition..buffer.size - 1 step 2) {
                val u: Byte = buffer[i]
                buffer[i] = buffer[i + 1]
                buffer[i + 1] = u
            }

            val yuvImage = YuvImage(buffer, ImageFormat.NV21, width, height, null)
            var stream: OutputStream = BufferedOutputStream(FileOutputStream(recordedObj.outputPath))
            yuvImage.compressToJpeg(Rect(0, 0, width, height), jpegQuality, stream)
            stream.close()
            logger.log(logTag, "queueFrameToEncoder", " file written. " + recordedObj.outputPath, 2)

            framesWritten++
        }
    }

    override fun processAudio(recordedFileInfoArray: Array<RecordedFileInfo>, clippedStartTime: Long, clippedEndTime: Long) {
    }

    /**
     * This and getPacketsEncoded report only 0 or 1.
     */
    override fun getFramesQueueToEncoder(): Int {
        return framesWritten
    }

    override fun getPacketsEncoded(): Int {
        return framesWritten
    }
}
