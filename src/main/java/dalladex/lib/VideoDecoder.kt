/*
 * Decodes recorded H.264 or HEVC streams with MediaCodec by copying each unit's bytes out of a
 * memory-mapped stream file, using per-file index records read through CsvRecordReader for each
 * unit's type, size and times. Callers run findStartPoint to fix the starting file, frame and byte
 * offset, then initPlayback to open the reader, map the file and start the codec. They then call
 * decodeNextFrame repeatedly, return each output through releaseOutputBuffer, and finally call
 * release. nextSample and advanceSample share fileIndex, frameIndex and startByteOffset as a
 * cursor that moves forward across files in order. Codec errors go to moveToConfigFrame, which
 * rebuilds the codec and skips input to the next parameter set.
 */
package dalladex.lib

import android.content.Context
import android.media.MediaCodec
import android.media.MediaFormat
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

/**
 * codecType 1 selects HEVC and any other value AVC. dimensionMode 0 doubles the configured width.
 * A durationSec above zero turns on segment mode, which feeds only a window after each queued IDR.
 * maxInFlightCeiling caps how far the allowed count of queued but undecoded frames may grow.
 */
class VideoDecoder(
    val context: Context,
    val files: Array<RecordedFileInfo>,
    val codecType: Int,
    val dimensionMode: Int,
    val startTimeUs: Long,
    val endTimeUs: Long,
    val streamFileId: String?,
    val maxInFlightCeiling: Int,
    val durationSec: Int,
    val callback: DecoderCallback,
    val useNamedCodec: Boolean
) {

    /**
     * Created in findStartPoint and used there to turn the time range into file, frame and byte
     * start indices.
     */
    lateinit var streamLocator: EventBoundsDetector

    protected val tag = "VideoDecoder"

    // Bytes where currently accessed frames begin at
    var startByteOffset = -1
    // Index in the NalUnit list for the currently accessed files from where to start
    var startFileIndex = -1
    /**
     * Index into files of the file being read; it starts at startFileIndex and is only
     * incremented, by nextSample.
     */
    var fileIndex = 0
    // Index in the NalUnit list for the current file indicating the start index
    var startFrameIndex = -1
    /**
     * Record number passed to readRecord for the next input unit; advanceSample increments it
     * after each consumed record.
     */
    var frameIndex = 0

    /**
     * Opened by initPlayback on the starting file and switched by nextSample to later files.
     */
    var frameIndexReader: CsvRecordReader? = null

    lateinit var bufferInfo: MediaCodec.BufferInfo
    /**
     * Set once a parameter set has been queued. While it is true, further parameter-set records
     * are consumed without being fed. moveToConfigFrame clears it after rebuilding the codec.
     */
    var inputEos = false
    var decoder: MediaCodec? = null
    lateinit var inputBuffers: Array<ByteBuffer>
    lateinit var outputBuffers: Array<ByteBuffer>

    var reachedEnd = false

    lateinit var frame: DecodedFrame

    private val mimeType = if ( codecType == 1 )
        "video/hevc" else "video/avc"

    /**
     * Used only when useNamedCodec is true, to request a specific decoder instead of letting the
     * platform choose one by MIME type.
     */
    private val codecName = if ( codecType == 1 )
        "OMX.google.hevc.decoder" else "OMX.google.h264.decoder"

    /**
     * Set once end of stream has been queued; after that, decodeNextFrame only drains output.
     */
    private var inputDone = false

    /**
     * Becomes true when an IDR is queued in segment mode and is never cleared here, so every later
     * input first drops samples up to segmentEndTimeMs.
     */
    private var limitReached = false
    /**
     * Timestamp of the first sample after initPlayback, subtracted from each video frame's
     * timestampMicros. For example, a first sample at 5,000,000 and a frame at 5,033,000 give a
     * queued pts of 33,000.
     */
    var baseTimeUs = 0L

    /**
     * This and lastDecodeTimeUs hold the last queued sample's ptsMillis and timestampSeconds. A
     * later sample that is smaller in either value is treated as end of stream.
     */
    private var lastSampleTimeUs = -1L
    private var lastDecodeTimeUs = -1L
    /**
     * Presentation time of the last returned output. Outputs at or below it are released unused,
     * and initPlayback sets -1 so that any first output with a non-negative time passes.
     */
    private var lastOutputPtsUs = -1L

    private var segmentEndTimeMs = -1L
    /**
     * queuedFrames minus decodedFrames is the count of video frames inside the codec, which is
     * bounded by inFlightLimit. createDecoder resets both counters.
     */
    var queuedFrames = 0
    var decodedFrames = 0

    /**
     * Counts consecutive empty output polls and is reset when a newer output is accepted.
     */
    private var timeoutCount = 0
    var inFlightLimit = 4

    var width = 1280
    var height = 720

    //Map of the entire streamFile
    var mappedByteBuffer:MappedByteBuffer? =null
    /**
     * These hold the timestampSeconds of the first and of the most recent video frame queued.
     */
    var firstKeyTimeUs = -1L
    var lastKeyTimeUs = -1L

    /**
     * Runs during construction, so files needs at least one entry, or files[0] throws.
     */
    init {
        initSizeFromResolution()
    }

    /**
     * Returns true only when the file, frame and byte start indices are all resolved. Without
     * streamFileId, EventBoundsDetector resolves the time range. With it, the first file whose
     * fileId matches is used from its beginning, at frame 0 and offset 0. For example, ids A, B, C
     * with streamFileId B give startFileIndex 1.
     */
    fun findStartPoint() : Boolean{

        streamLocator = EventBoundsDetector(context, files, codecType)
         if ( streamFileId == null) {
             val result = streamLocator.findVideoStreamSegmentParam(startTimeUs, endTimeUs)
             if ( result == null ) {
                 return false
             }

             startFileIndex = result.primaryIndex
             startFrameIndex = result.secondaryIndex
             startByteOffset = result.tertiaryIndex
         } else {
             val lastIndex = files.size - 1
             var counter = 0
            // Guards the do-while, which would otherwise read files[0] of an empty array.
            if ( lastIndex >= 0 ) {
                do {
                    if (streamFileId == files[counter].fileId) {
                        startFileIndex = counter
                        break
                    }
                    counter++
                } while (counter <= lastIndex)
            }

             if ( startFileIndex != -1 ) {
                 "findAndValidateStreamStartParams: streamFileId exists:$streamFileId"
                 startByteOffset = 0
                 startFrameIndex = 0
             }
         }

        if (startFileIndex == -1 || startByteOffset == -1 || startFrameIndex == -1) {
            //validate
            AppLogger.forContext(context).d(
                tag,
                "findAndValidateStreamStartParams",
                "Error Couldn't find start point: startTime = $startTimeUs, endTime = $endTimeUs"
            )
            return false
        }

        val fileId = files[startFileIndex].fileId

        return true
    }

    /**
     * Setup required indices and decoder for starting to decode from
     * initial frame.
     */
    fun initPlayback() {
        // Needs a prior successful findStartPoint; with startFileIndex still -1, the files lookups
        // below throw.
        fileIndex = startFileIndex
        frameIndex = 0
        outputIndex = 0

        inputDone = false
        reachedEnd = false

        // Zero rather than -1, so the backward-time check treats a first sample with a negative
        // time as end of stream.
        lastSampleTimeUs = 0L
        lastDecodeTimeUs = 0L
        lastOutputPtsUs = -1L

        baseTimeUs = 0L
        queuedFrames = 0
        decodedFrames = 0
        inFlightLimit = 4
        timeoutCount = 0
        // Create stream reader and initialize decoder. Skip preceding files and frames if required.
        frameIndexReader = CsvRecordReader( files[fileIndex].insFilePath, startFrameIndex, codecType )
        bufferInfo = MediaCodec.BufferInfo()
        mappedByteBuffer = mapStreamFile(files[fileIndex])
        createDecoder()
        frame = DecodedFrame()
        // nextSample only peeks, so this first record is still fed by decodeNextFrame. If the
        // starting file has no records, nextSample may already move on to the next file.
        baseTimeUs = nextSample()?.timestampMicros ?: 0L
    }

    /**
     * Recreates the decoder and skips input up to the next configuration frame.
     */
    fun moveToConfigFrame() {
        // The old codec is released before the new one is made. createDecoder resets queuedFrames
        // and decodedFrames, so the in-flight count restarts from zero.
        CodecUtil.release(decoder)
        createDecoder()
        inputEos = false
        var moveCount = 0
        var nextSample = nextSample()
        // Stops at the first parameter-set record or when records run out. That record is left
        // unconsumed, so the new codec receives configuration data first.
        while ( nextSample != null && !nextSample.naluType.isParamSet() ) {
            moveCount++
            advanceSample()
            nextSample = nextSample()
        }
        "moveToConfigFrame: moved $moveCount"
    }

    fun refreshBufferArrays() {
        // Called after every codec creation and whenever the codec reports
        // INFO_OUTPUT_BUFFERS_CHANGED.
        outputBuffers = decoder!!.outputBuffers
        inputBuffers = decoder!!.inputBuffers
    }

    /**
     * Record number of the next index entry to pair with a decoded output. initPlayback resets it,
     * and decodeNextFrame advances it past non-video records.
     */
    var outputIndex = 0

    /**
     * Sets the input width and height from the resolution of the first file
     */
    private fun initSizeFromResolution() {
        // Fetch requested resolution width and height
        val size = DeviceUtils.getResolutionArray(files[0].resolutionId)
        width = size[0]
        height = size[1]
        // Mode 0 doubles the width, so for example 1280x720 configures the codec at 2560x720.
        if ( dimensionMode == 0 ) {
            width *= 2
        }
    }

    /**
     * Exceptions from closing the reader or clearing the buffer are printed and do not stop the
     * codec release or the nulling of both fields.
     */
    fun release() {
        try {
            frameIndexReader?.close()
        } catch (e:Exception) {
            e.printStackTrace()
        }

        CodecUtil.release(decoder)
        try {
            mappedByteBuffer?.clear()
        } catch (e :Exception) {
            e.printStackTrace()
        }
        mappedByteBuffer = null
        decoder = null
    }

    /**
     * Returns the record at frameIndex without advancing. When the current reader has none, it
     * moves to the next file if one exists that starts before endTimeUs: it reopens the reader,
     * remaps that file's stream, resets startByteOffset to 0 and retries the read once. Otherwise
     * it sets reachedEnd, retries anyway and returns null if nothing is found.
     */
    fun nextSample() : NalUnitInfo? {
        var frameInfo = frameIndexReader?.readRecord(frameIndex)
        if (frameInfo == null) {
            var file = fileIndex+1

            if ( file < files.size && files[file].startTS < endTimeUs ) {
                frameIndexReader?.open(files[++fileIndex].insFilePath)
                mappedByteBuffer?.clear()
                startByteOffset = 0
                mappedByteBuffer = mapStreamFile(files[fileIndex])
            } else {
                reachedEnd = true
            }
            frameInfo = frameIndexReader?.readRecord(frameIndex)
        }
        return frameInfo
    }

    /**
     * Does at most one input step and one output step per call. It queues the next unit if fewer
     * than inFlightLimit frames are in flight, then polls output for up to 1 ms. It returns the
     * shared frame when a new output is ready, and null on timeouts, format changes, end of stream
     * and dropped outputs. The caller must hand frame.bufferIndex to releaseOutputBuffer.
     */
    fun decodeNextFrame():DecodedFrame? {
        // For example, with 6 queued, 3 decoded and a limit of 4, three frames are in flight, so
        // input is attempted.
        var decodeInput = !inputDone
                && (queuedFrames - decodedFrames < inFlightLimit)
        if (decodeInput) {
            var inputBufferIndex = -1
            try {
                // Waits up to 100 microseconds. A negative index means no buffer is free, and
                // input is skipped for this call.
                inputBufferIndex = decoder?.dequeueInputBuffer(100)!!
            } catch (e: Exception) {
                AppLogger.forContext(context).log(tag, "queueFrameToDecoder: " + e.message)
                moveToConfigFrame()
            }
            decodeInput = inputBufferIndex >= 0

            if (decodeInput) {
                var inputBuffer: ByteBuffer? = null
                try {
                    inputBuffer = decoder?.getInputBuffer(inputBufferIndex)
                } catch (e: Exception) {
                    AppLogger.forContext(context)
                        .log(
                            tag,
                            "getInputBufferForDecoderAtIndex : ${inputBufferIndex}:${e.localizedMessage}"
                        )
                }

                decodeInput = inputBuffer != null
                if ( !decodeInput ) {
                    AppLogger.forContext(context).log(tag, "queueFrameToDecoder: inputBuffer = $inputBuffer")
                    moveToConfigFrame()
                }

                // We have a valid buffer to feed data into
                if (decodeInput) {
                    //Clears buffer’s limit, mark, and position (i.e. buffer) so that subsequent get and put operations refer to its first element
                    inputBuffer!!.clear()
                    var nextNalUnit: NalUnitInfo? = nextSample()
                    // Once a parameter set has been queued, further parameter-set records are
                    // consumed here without being fed.
                    while (inputEos && nextNalUnit != null && nextNalUnit.naluType.isParamSet()) {
                        advanceSample()
                        nextNalUnit = nextSample()
                    }

                    // Check for segment limit.
                    if (durationSec > 0 && nextNalUnit != null) {
                        // Captures inputEos before this call queues anything. When it is false, a
                        // parameter set also ends the skipping below, so configuration data still
                        // reaches a fresh codec.
                        val reseting = inputEos
                        if (limitReached) {
                            // After a segment start has been queued, samples are dropped until the
                            // pts passes segmentEndTimeMs, a segment end marker appears, or
                            // (before any config frame was queued) a config frame appears.
                            do {
                                // Check for segment end
                                val stopCheck = nextNalUnit!!.ptsMillis > segmentEndTimeMs
                                val checkReset = !reseting && nextNalUnit.naluType.isParamSet()
                                val segEnd = nextNalUnit.naluType.getPictureKind() == 2
                                if (stopCheck || segEnd || checkReset) {
                                    break
                                }
                                advanceSample()
                                nextNalUnit = nextSample()
                            } while (nextNalUnit != null)
                        }

                        // move to next "requested" segment
                        while (nextNalUnit != null && !nextNalUnit.naluType.isIdr()
                            && nextNalUnit.naluType.getPictureKind() != 2
                            && !nextNalUnit.naluType.isKeyFrame()
                            && !(!reseting && nextNalUnit.naluType.isParamSet())) {
                            advanceSample()
                            nextNalUnit = nextSample()
                        }
                    }

                    // end of stream reached ?
                    if (!reachedEnd && nextNalUnit != null
                        && (nextNalUnit.ptsMillis < lastSampleTimeUs
                                || nextNalUnit.timestampSeconds < lastDecodeTimeUs)
                    ) {
                        reachedEnd = true
                    }

                    // Check and feed frame
                    decodeInput = !reachedEnd && nextNalUnit != null && nextNalUnit.ptsMillis <= endTimeUs
                    if (decodeInput && nextNalUnit != null) {
                        //Creates a new byte buffer whose content is a shared subsequence of this buffer's content.
                        val frameByteBuffer = mappedByteBuffer!!.duplicate()

                        //sets the limit to ( startByteOffset (Bytes where currently accessed frames begin at) + frameSize )
                        frameByteBuffer.limit(startByteOffset + nextNalUnit.width )
                        //set position start from the startByteOffset (Bytes where currently accessed frames begin at)
                        frameByteBuffer.position(startByteOffset)
                        // Copies exactly width bytes starting at startByteOffset, and
                        // advanceSample then moves the offset past them. For example, offset 1,000
                        // and width 4,096 copy bytes 1,000 to 5,095 and leave the offset at 5,096.
                        inputBuffer.put(frameByteBuffer)
                        advanceSample()
                        try {
                            var pts = 0L
                            // Non-video records such as parameter sets are queued with pts 0.
                            if (nextNalUnit.naluType.isVideoFrame()) {
                                pts = nextNalUnit.timestampMicros - baseTimeUs
                            }
                            if ( durationSec > 0 ) {
                                if ( nextNalUnit.naluType.isIdr() ) {
                                    limitReached = true
                                    // The segment ends durationSec after its start, less 200
                                    // ms; ptsMillis holds milliseconds (see OutputPipe). For
                                    // example, a pts of 10,000,000 with durationSec 5 gives
                                    // 10,004,800.
                                    segmentEndTimeMs =
                                        nextNalUnit.ptsMillis + durationSec * 1000 - 200
                                } else if ( nextNalUnit.naluType.isParamSet() ) {

                                } else if ( nextNalUnit.naluType.getPictureKind() == 2 ) {

                                }
                            } else {
                                if (nextNalUnit.naluType.isVideoFrame()) {
                                    pts = nextNalUnit.timestampMicros - baseTimeUs
                                }
                            }
                            // The size passed is the width field, matching the bytes copied; the
                            // flags come from the record's unit type.
                            decoder?.queueInputBuffer(
                                inputBufferIndex,
                                0,  nextNalUnit.width,
                                pts,
                                nextNalUnit.naluType.getCodecFlags()
                            )

                            // Only video frames count toward queuedFrames, so parameter sets do
                            // not use up the in-flight allowance.
                            if ( nextNalUnit.naluType.isVideoFrame() ) {
                                queuedFrames++
                                if ( firstKeyTimeUs < 0 ) {
                                    firstKeyTimeUs = nextNalUnit.timestampSeconds
                                }
                                lastKeyTimeUs = nextNalUnit.timestampSeconds
                            }
                            if ( nextNalUnit.naluType.isParamSet() ) {
                                inputEos = true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppLogger.forContext(context).log(tag, "queueFrameToDecoder: " + e.localizedMessage)
                            // On a queue failure the codec is rebuilt and input resumes at the
                            // next parameter set; the finally block still records this sample's
                            // times.
                            moveToConfigFrame()
                        } finally {
                            lastSampleTimeUs = nextNalUnit.ptsMillis
                            lastDecodeTimeUs = nextNalUnit.timestampSeconds
                        }
                    } else {
                        // end of stream reached
                        inputDone = true
                        try {
                            decoder?.queueInputBuffer(
                                inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM
                            )
                        } catch (e: Exception) {
                            AppLogger.forContext(context).log(tag, "queueFrameToDecoder: end of stream: ${e.localizedMessage}")
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        var formatChanged = false
        var frameAvailable = false
        val dequeueTimeoutUs = 1000L
        // Polled on every call, even when no input was queued, so output keeps draining after
        // input ends.
        val id = decoder!!.dequeueOutputBuffer(bufferInfo, dequeueTimeoutUs /* microseconds */)
        when {
            id == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                formatChanged = true
            }
            id == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                refreshBufferArrays()
            }
            id == MediaCodec.INFO_TRY_AGAIN_LATER -> {
                // Raise the in-flight limit first, then wait and finally report a timeout
                timeoutCount++
                if ( timeoutCount > 20 ) {
                    if (inFlightLimit < maxInFlightCeiling) {
                        inFlightLimit++
                    } else {
                        Thread.sleep(10)
                        if (timeoutCount > (200000 / 10)) {
                            callback.onTimeOut()
                        }
                    }
                }
            }
            id >= 0 -> {
                var outBuffer: ByteBuffer? = null
                if (bufferInfo.flags.and(MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    == MediaCodec.BUFFER_FLAG_END_OF_STREAM
                ) {
                    // The end-of-stream output is reported and released and is never returned as a
                    // frame.
                    callback.onStreamEnd()
                    decoder?.releaseOutputBuffer(id, false)
                } else {
                    // Zero size output buffers are released without further handling
                    if (bufferInfo.size == 0) {
                        try {
                            decoder?.releaseOutputBuffer(id, false)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            moveToConfigFrame()
                        }
                    } else {
                        // Outputs whose presentation time is not above the last returned one are
                        // released unused, which drops repeated and out-of-order outputs.
                        if (lastOutputPtsUs < bufferInfo.presentationTimeUs) {
                            timeoutCount = 0
                            try {
                                outBuffer = decoder?.getOutputBuffer(id)
                            } catch (e: Exception) {
                                AppLogger.forContext(context).log(
                                    tag,
                                    "getOutputBufferForDecoderAtIndex : ${id}:${e.localizedMessage}"
                                )
                            }

                            if (outBuffer != null) {
                                decodedFrames++
                                lastOutputPtsUs = bufferInfo.presentationTimeUs
                                frame.bufferIndex = id
                                // This is the same BufferInfo instance passed to
                                // dequeueOutputBuffer, so the next call overwrites what the frame
                                // points to.
                                frame.bufferInfo = bufferInfo
                                frame.byteBuffer = outBuffer
                                // Advance the output index to the next video frame record
                                var frameInfo: NalUnitInfo?
                                do {
                                    frameInfo = frameIndexReader?.readRecord(outputIndex)
                                    if (frameInfo == null) {
                                        break
                                    }
                                    outputIndex++
                                } while (!frameInfo.naluType.isVideoFrame())
                                frame.frameInfo = frameInfo
                                frameAvailable = true
                            } else {
                                //try releasing output buffer when getOutputBuffer returns invalid buffer
                                try {
                                    decoder?.releaseOutputBuffer(id, false)
                                } catch ( e:Exception ) {
                                    e.printStackTrace()
                                    moveToConfigFrame()
                                }
                                moveToConfigFrame()
                            }
                        } else {
                            //release the buffer without rendering it to a surface
                            decoder?.releaseOutputBuffer(id, false)
                        }
                    }
                }
            }
            else -> "dequeueAndFormatFrameFromDecoder: unknown id from dequeueOutputBuffer - $id"
        }

        if ( formatChanged ) {
            callback.onOutputFormatChanged()
        }

        return if ( frameAvailable ) frame else null
    }

    /**
     * Returns a buffer, identified by DecodedFrame.bufferIndex, to the codec without rendering it.
     */
    fun releaseOutputBuffer(id:Int) {
        decoder?.releaseOutputBuffer(id, false)
    }

    fun getOutputFormat() : MediaFormat {
        // Throws before createDecoder or after release, because decoder is then null.
        return decoder!!.outputFormat
    }

    /**
     * Configures the codec for ByteBuffer output with no surface, at the size from
     * initSizeFromResolution, then starts it. Resetting the counters keeps the in-flight check
     * from counting frames queued to a released codec.
     */
    fun createDecoder() {
        decoder = if ( useNamedCodec ) {
            MediaCodec.createByCodecName(codecName)
        } else {
            MediaCodec.createDecoderByType(mimeType)
        }
        "createDecoder: using decoder ${decoder!!.name}"
        val format = MediaFormat.createVideoFormat(mimeType, width, height)
        decoder?.configure(format, null, null, 0)
        decoder?.start()
        refreshBufferArrays()
        queuedFrames = 0
        decodedFrames = 0
    }

    /**
     * Consumes the current record by moving startByteOffset past its bytes and frameIndex to the
     * next record. When nextSample finds nothing, neither value moves, though nextSample may still
     * have switched files.
     */
    private fun advanceSample() : NalUnitInfo? {
        val nextSample = nextSample()
        if ( nextSample != null ) {
            startByteOffset += nextSample.width
            frameIndex++
        }
        return nextSample
    }

    /**
     * onStreamEnd fires when the end-of-stream output is dequeued, onOutputFormatChanged on a
     * format change, and onTimeOut on each poll past the timeout threshold. A TimeoutException
     * thrown by onTimeOut propagates out of decodeNextFrame.
     */
    interface DecoderCallback {
        fun onStreamEnd()
        fun onOutputFormatChanged()
        @Throws(java.util.concurrent.TimeoutException::class) fun onTimeOut()
    }

    abstract class FrameBase {

    }

    /**
     * One instance is reused for every output. byteBuffer and bufferInfo stay uninitialized until
     * the first output is returned.
     */
    class DecodedFrame : FrameBase() {
        lateinit var byteBuffer: ByteBuffer
        lateinit var bufferInfo: MediaCodec.BufferInfo
        var frameInfo: NalUnitInfo? = null
        var bufferIndex = -1
    }

    /**
     * Maps the stream file read-only into memory and returns the buffer
     */
    @Throws(IOException::class)
    private fun mapStreamFile( f : RecordedFileInfo) : MappedByteBuffer {

        val dataFile = File(f.streamFilePath)

        val randomStreamFile = RandomAccessFile(dataFile, "r")

        //MODE, starting position, and size
        val data = randomStreamFile.channel.map(FileChannel.MapMode.READ_ONLY, 0, randomStreamFile.channel.size())

        // A mapped buffer stays valid after its channel is closed, so closing here leaves the
        // returned mapping usable.
        randomStreamFile.channel.close()

        return data
    }
}
