package dalladex.lib

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.nio.ByteBuffer

/**
 * Encodes raw frames to H.264 and muxes them, with optional audio, into an MP4 at
 * recordedObj.outputPath. Call start before queueing frames, and close to finish the file.
 */
class Mp4Encoder(
    private val context: Context,
    private val bitrate: Int,
    private val frameRate: Int,
    private val timeLapse: Boolean,
    private val frameIntervalSec: Double,
    private val timeLapseFactor: Int,
    recordedObj: VideoProcessor.OutputPaths,
    private val width: Int,
    private val height: Int,
    private val useSoftwareEncoder: Boolean,
    private val audioFilePath: String?,
) : EventVideoGeneratorConsumer {
    private var packetsEncodedCount = 0
    private val mimeType = MediaFormat.MIMETYPE_VIDEO_AVC
    private val softwareEncoderName = "OMX.google.h264.encoder"
    private val logTag = "Mp4Encoder"

    /** Log Handler */
    private val logger: AppLogger = AppLogger.getInstance(context)
    /** Encoder codec in the pipeline */
    private lateinit var encoder: MediaCodec
    /** Video track index in output file */
    private var videoTrackIndex = -1
    /** Audio track index in output file */
    private var audioTrackIndex = -1
    /** Muxer for the output video file */
    private val muxer : MediaMuxer
    /** Indicates whether the encoder has been started. */
    var started = false
    /** Reusable buffers */
    private lateinit var inputBuffers: Array<ByteBuffer>
    private lateinit var outputBuffers: Array<ByteBuffer>
    /** Reusable MediaCodec BufferInfo instance*/
    private val bufferInfo = MediaCodec.BufferInfo()
    /** Accumulated presentation time of the time-lapse output. */
    private var ptsAccumulatorUs = 0L

    init {
        // The muxer is created at construction, so the output file exists even if start is never
        // called.
        muxer = MediaMuxer(recordedObj.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4 )
    }

    /**
     * After start, the muxer is stopped before release; otherwise only whatever was created is
     * released. muxer.stop can throw when no sample was written, so its errors are caught to let
     * release still run.
     */
    override fun close() {
        if (started) {
            CodecUtil.release(encoder)
            try {
                muxer.stop()
            } catch (e: Exception){
                e.printStackTrace()
            }
        } else if (this::encoder.isInitialized) {
            encoder.release()
        }
        try {
            muxer.release()
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun flush(buffer: ByteArray, bufferInfo: MediaCodec.BufferInfo) {
        // Draining first frees output buffers so the encoder has room to accept the end-of-stream
        // input.
        drainEncoderOutput(100L)
        var seqComplete: Boolean
        var retryCount = 0

        // queue the end of stream, retrying up to 10 times
        while (true) {
            seqComplete = feedEncoderInput(true, buffer, bufferInfo)
            if (seqComplete || retryCount >= 10) break
            retryCount++
            Thread.sleep(50)
        }

        // The long drain (up to 100 ms per dequeue) runs after the end-of-stream attempts, whether
        // or not end of stream was queued, so frames still in the encoder are written.
        try {
            // drain with a longer timeout to pick up the end of stream
            drainEncoderOutput(100000L)
        } catch (e : Exception) {
            logger.log(logTag, "flush", "error in getting eos", 2, e )
        }
    }

    override fun getFramesQueueToEncoder(): Int = framesQueuedToEncoder
    override fun getPacketsEncoded(): Int = packetsEncodedCount

    override fun didFinish(): Boolean {
        // Do nothing
        return false;
    }

    private var framesQueuedToEncoder = 0
    private var audioEndUs = 0L
    private var lastWrittenTimeUs = 0L
    private var audioNeedsResync = false

    override fun processAudio(recordedFileInfoArray : Array<RecordedFileInfo>,
                              startTs: Long, endTs: Long) {
        if(audioTrackIndex < 0){
            AppLogger.getInstance(context).log(logTag, null, "processAudio : Audio track not found", 0)
            return
        }
        // Finds the last file whose startTS is at or before startTs. For starts 0, 1000, 2000 and
        // startTs 1500, the loop stops at index 2 and steps back to 1. If every start is after
        // startTs, index 0 is used.
        var fileIdx = 0
        while (fileIdx < recordedFileInfoArray.size) {
            if (recordedFileInfoArray[fileIdx].startTS > startTs)
                break
            fileIdx++
        }
        if (fileIdx > 0)
            fileIdx--
        // first file holding audio for this segment
        val firstFileIdx = fileIdx
        // Audio is written only when the chosen file has a non-negative startTS.
        if ((fileIdx >= 0) && (recordedFileInfoArray[fileIdx].startTS >= 0)) {
            // Converts ms to µs. A 3000 ms segment gives audioEndUs = 3,000,000.
            audioEndUs = (endTs - startTs) * 1000L  // µs relative to segment start
            var streamStartTS: Long
            var videoMarker: Long
            while (fileIdx < recordedFileInfoArray.size) {
                val filePath = recordedFileInfoArray[fileIdx].streamFilePath
                if (filePath != null) {
                    try {
                        // The first file's audio is placed at segment start; each later file is
                        // offset by its own start minus startTs, in ms.
                        streamStartTS = if (fileIdx == firstFileIdx) {
                            0L
                        } else {
                            (recordedFileInfoArray[fileIdx].startTS - startTs)
                        }
                        // Gives how many ms into the first file the segment begins, and is used to
                        // seek there. Later files are read from their start.
                        videoMarker = if(fileIdx == firstFileIdx){
                            (startTs - recordedFileInfoArray[fileIdx].startTS)
                        } else {
                            0
                        }
                        // Resync if we couldn't write the previous segment to the muxer
                        // OR the gap since the last written audio sample is greater than 500 milliseconds
                        audioNeedsResync =  audioNeedsResync ||
                                streamStartTS*1000L - lastWrittenTimeUs > 500_000L
                        writeAudioFromFile(filePath,
                            streamStartTS,
                            videoMarker)
                    } catch (e: Exception) {
                        // A failed file forces the next file to re-anchor instead of continuing
                        // from the last written time.
                        audioNeedsResync = true
                        logger.debug(logTag, "processAudio", "Exception in reading from file : " +
                                recordedFileInfoArray[fileIdx].streamFilePath + ", Exception : " + e)
                    }
                }
                // Moves to the next file only while the segment reaches past this file's end.
                if (endTs >= recordedFileInfoArray[fileIdx].endTimeStamp) {
                    fileIdx++
                } else {
                    break
                }
            }
        } else {
            AppLogger.getInstance(context).debug(logTag, "processAudio", "Audio not found")
        }

    }

    /**
     * Drains without blocking before queueing. Each retry drains for up to 100 ms, so a frame can
     * wait about a second before being dropped.
     */
    override fun queueFrameToEncoder(buffer: ByteArray, bufferInfo: MediaCodec.BufferInfo) {
        drainEncoderOutput(0L)
        var seqComplete: Boolean
        var retryCount = 0
        // queue the frame, retrying up to 10 times and draining the encoder in between
        while (true) {
            seqComplete = feedEncoderInput(false, buffer, bufferInfo)
            if (seqComplete || retryCount >= 10) break
            retryCount++
            drainEncoderOutput(100000L)
        }

        // A frame that never got an input buffer is dropped and counted here.
        if (!seqComplete) {
            // the frame is skipped
            ++queueFailureCount
        } else {
            drainEncoderOutput(0L)
        }
    }
    var queueFailureCount = 0

    /**
     * Returns the colour format the encoder was configured with, so input frames can be converted
     * to it.
     */
    override fun start(inputFormat: MediaFormat) : Int {
        if(!useSoftwareEncoder) {
            encoder = MediaCodec.createEncoderByType(mimeType)
        } else {
            encoder = MediaCodec.createByCodecName(softwareEncoderName)
        }
        val format = MediaFormat.createVideoFormat(mimeType, width, height)
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
        // Constant bitrate is requested only for normal recording. Time-lapse leaves the mode to
        // the encoder.
        if (!timeLapse) {
            format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR)
        }

        // Use the H.264 high profile when the asset config asks for it
        val assetConfig = synchronized(Clock::class.java) {  Clock.assetConfig }
        // Clock.assetConfig is read under a lock on the Clock class.
        if (assetConfig.isH264HighProfileOnly) {
            format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh)
        }

        val encoderCapabilities: MediaCodecInfo? = encoder?.codecInfo
        var chosenColorFormat = inputFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT)

        if (encoderCapabilities != null) {
            val colorFormats = encoderCapabilities.getCapabilitiesForType(mimeType).colorFormats
            //Verify that the color format is supported by encoder
            if (!colorFormats.contains(chosenColorFormat)) {
                // Choose the most suitable color format
                val preferred = FrameConverter.positions[chosenColorFormat]
                for (colorFormat in colorFormats)
                    if (preferred.contains(colorFormat)) {
                        chosenColorFormat = colorFormat
                        break
                    }
                if (!colorFormats.contains(chosenColorFormat))
                    throw RuntimeException("Not supported color formats! Decoder color format: $chosenColorFormat encoder supported formats: ${colorFormats.contentToString()}")
            }
        } else {
            // Without codec info the colour format is set to 0.
            chosenColorFormat = 0
        }
        format.setInteger(
            MediaFormat.KEY_COLOR_FORMAT,
            chosenColorFormat
        )

        // Requests a key frame every 10 seconds.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10)
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        encoder.start()
        inputBuffers = encoder.inputBuffers
        outputBuffers = encoder.outputBuffers
        started = true
        return chosenColorFormat
    }

    private fun feedEncoderInput(isEos: Boolean, bytes: ByteArray?,
                                 bufferInfo: MediaCodec.BufferInfo) : Boolean {
        val index = encoder.dequeueInputBuffer(0)

        // No free input buffer: false lets the caller drain and retry.
        if (index < 0) return false
        // A null buffer throws even for an end-of-stream call.
        if (bytes == null) {
            throw RuntimeException("No buffer from Decoder")
        }

        val inputBuffer = encoder.getInputBuffer(index) ?: return false

        inputBuffer.clear()
        if (!isEos) {
            inputBuffer.put(bytes)
            framesQueuedToEncoder += 1
            var pts = bufferInfo.presentationTimeUs
            if(timeLapse && timeLapseFactor != 0){
                // Time-lapse compresses input time by timeLapseFactor*10. For factor 3, 3,000,000
                // µs becomes 100,000 µs.
                pts /= (timeLapseFactor * 10).toLong()
            }
            encoder.queueInputBuffer(index, 0, bytes.size, pts, 0)
        } else {
            try {
                // End of stream is stamped 100 ms after the given frame time so it follows the
                // last frame.
                var pts = bufferInfo.presentationTimeUs+100000 // 100 ms from the input frame
                if(timeLapse && timeLapseFactor != 0){
                    pts /= (timeLapseFactor * 10).toLong()
                }
                encoder.queueInputBuffer(index, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            } catch (e : Exception) {
                e.printStackTrace()
                return false
            }

        }
        return true
    }

    private fun drainEncoderOutput(timeoutUs: Long ) {
        var index : Int
        loop@ while (true) {
            index = encoder.dequeueOutputBuffer(bufferInfo, timeoutUs)
            when {
                index >= 0 -> {
                    val encodedData = encoder.getOutputBuffer(index)
                    // Codec config data is not written as a sample. The muxer gets it through the
                    // output format given to addTrack.
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0)
                        bufferInfo.size = 0

                    if (encodedData != null) {
                        if (bufferInfo.size != 0) {
                            // adjust the ByteBuffer values to match BufferInfo
                            encodedData.position(bufferInfo.offset)
                            encodedData.limit(bufferInfo.offset + bufferInfo.size)

                            // Increment the encoded count
                            if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0 ||
                                bufferInfo.flags == 0
                            ) {
                                packetsEncodedCount += 1
                            }

                            if(timeLapse){
                                // overwrite with new pts
                                ptsAccumulatorUs += (frameIntervalSec * (1000 * 1000)).toLong()
                                bufferInfo.presentationTimeUs = ptsAccumulatorUs
                            }
                            muxer.writeSampleData(videoTrackIndex, encodedData, bufferInfo)
                        }
                    }
                    encoder.releaseOutputBuffer(index, false)
                }
                // Nothing ready within the timeout ends this drain.
                index == MediaCodec.INFO_TRY_AGAIN_LATER -> break@loop
                // All tracks must be added before muxer.start. So the audio track, taken from
                // track 0 of audioFilePath, is added here once, alongside the video track.
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    videoTrackIndex = muxer.addTrack(encoder.outputFormat)
                    audioFilePath?.let {
                        if (audioTrackIndex < 0) {
                            try {
                                val extractor = MediaExtractor()
                                extractor.setDataSource(audioFilePath)
                                val mediaFormat = extractor.getTrackFormat(0)
                                audioTrackIndex = muxer.addTrack(mediaFormat)
                                extractor.release()
                            } catch (e: Exception) {
                                AppLogger.getInstance(context).debug(
                                    logTag,
                                    "dequeueOutputFromEncoder",
                                    "Failed to add audio track. audFilePath : $audioFilePath, Exception : $e"
                                )
                            }
                        }
                    }
                    muxer.start()
                    // After the muxer starts, draining continues in a nested call, then this loop
                    // exits.
                    drainEncoderOutput(timeoutUs)
                    break@loop
                }
                else -> break@loop
            }
        }
    }

    /**
     *
     * @param streamFilePath path to the section of audio that is to be written.
     * @param audioStartTS the timestamp in the recorded video at which the audio is to be written.
     * @param videoStartTS the timestamp of the recorded video from which audio is to be written
     *
     */
    private fun writeAudioFromFile(streamFilePath : String, audioStartTS : Long, videoStartTS : Long) {
        // A resync places audio at audioStartTS; otherwise it continues right after the last
        // written sample.
        val streamFileStartTS = if(audioNeedsResync) {
            audioStartTS*1000L
        } else {
            lastWrittenTimeUs
        }.also {
            audioNeedsResync = false
        }
        // presentation time of the last sample handled
        var samplePTS = lastWrittenTimeUs
        val extractor = MediaExtractor()
        extractor.setDataSource(streamFilePath)
        extractor.selectTrack(0)
        // Seeks to the next sync sample at or after the segment start within this file.
        if(videoStartTS > 0) {
            // 1 = MediaExtractor.SEEK_TO_NEXT_SYNC
            extractor.seekTo(videoStartTS*1000L, 1);
        }
        try {
            // Samples over 1024 bytes make readSampleData throw; the catch then forces a resync.
            val byteBuffer = ByteBuffer.allocate(1024)
            val bufferInfo = MediaCodec.BufferInfo()
            while (true) {
                val chunkSize = extractor.readSampleData(byteBuffer, 0)
                when {
                    chunkSize > 0 -> {
                        // Never goes below the last written time, so audio timestamps only
                        // increase. For example, a 2,000,000 start, 0 offset and sampleTime 20,000
                        // give 2,020,000.
                        samplePTS = maxOf(streamFileStartTS - (videoStartTS*1000L) + extractor.sampleTime, lastWrittenTimeUs)

                        // Audio stops at the segment's end time.
                        if(samplePTS > audioEndUs) {
                            break
                        }
                        bufferInfo.presentationTimeUs = samplePTS
                        bufferInfo.flags = extractor.sampleFlags
                        bufferInfo.size = chunkSize
                        muxer.writeSampleData(audioTrackIndex, byteBuffer, bufferInfo)
                        extractor.advance()
                    }
                    // With no data yet, it sleeps and rereads the same sample without advancing.
                    chunkSize == 0 -> Thread.sleep(100) // wait for data at the end of the file
                    else -> break
                }
            }
        } catch (e : Exception) {
            audioNeedsResync = true
        }
        finally {
            // Recorded even on failure, so the next file starts no earlier than this point.
            lastWrittenTimeUs = samplePTS
            extractor.release()
        }
    }
}
