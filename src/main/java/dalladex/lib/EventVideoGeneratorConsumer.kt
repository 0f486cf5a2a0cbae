package dalladex.lib

import android.media.MediaCodec
import android.media.MediaFormat
import java.io.IOException

/**
 * Interface for a consumer of encoded event video frames and audio.
 */
interface EventVideoGeneratorConsumer {

    /**
     * This method initializes the consumer at the start
     * @param outputFormat The format for the Media Codec.
     * @return Status code of the start.
     */
    fun start(outputFormat: MediaFormat): Int

    /**
     * This method queues the frame to the Media Encoder.
     * @param data Camera frame.
     * @param info Encoding information.
     */
    @Throws(IOException::class)
    fun queueFrameToEncoder(data: ByteArray, info: MediaCodec.BufferInfo)

    /**
     * To flush the encoder frame to the Media Muxer
     * @param data Encoded Video data
     * @param info Information about the encoded video data
     */
    fun flush(data: ByteArray, info: MediaCodec.BufferInfo)

    /**
     * Closes the consumer.
     */
    fun close()

    /**
     * To find out if the consumer is finished with all the processing
     */
    fun didFinish(): Boolean

    /**
     * To get the frame count being currently processed for an event
     */
    fun getFramesQueueToEncoder(): Int

    /**
     * To get the packet count being encoded for an event
     */
    fun getPacketsEncoded(): Int

    /**
     * To Process the audio for an event
     * @param files The recorded audio files to be merged.
     * @param startTS The start timestamp from which audio needs to included
     * @param endTS The end timestamp to which audio needs to included
     */
    @Throws(IOException::class)
    fun processAudio(files: Array<RecordedFileInfo>, startTS: Long, endTS: Long)
}
