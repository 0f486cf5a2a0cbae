/*
 * Runs one live stream to Kinesis Video for a DVR request while the engine is paused, and hands
 * control back to the engine when it closes. Construction reports the starting status, pauses the
 * engine, builds the video client and schedules the finish callback for the maximum duration.
 * Upload acknowledgements record the first-ack time and the newest fragment timestamp. Client
 * failures lead to a rebuild on the background handler. closeStream frees everything once, reports
 * the final status and resumes the engine, and getElapsedSeconds gives a value only after that.
 */
package dalladex.lib

import android.app.ActivityManager
import android.content.Context
import android.net.TrafficStats
import android.os.Environment
import com.amazonaws.kinesisvideo.auth.DefaultAuthCallbacks
import com.amazonaws.kinesisvideo.auth.KinesisVideoCredentialsProvider
import com.amazonaws.kinesisvideo.client.KinesisVideoClientConfiguration
import com.amazonaws.kinesisvideo.common.exception.KinesisVideoException
import com.amazonaws.kinesisvideo.common.logging.Log
import com.amazonaws.kinesisvideo.common.logging.LogLevel
import com.amazonaws.kinesisvideo.common.logging.OutputChannel
import com.amazonaws.kinesisvideo.internal.service.DefaultServiceCallbacksImpl
import com.amazonaws.kinesisvideo.producer.StorageInfo
import com.amazonaws.kinesisvideo.storage.DefaultStorageCallbacks
import com.amazonaws.mobileconnectors.kinesisvideo.service.KinesisVideoAndroidServiceClient
import java.util.concurrent.Executors


/**
 * The constructor throws if the client cannot be built. In that case the engine has already been
 * resumed, so the caller only has to handle the exception.
 */
internal class AwsLiveStreamer @Throws(LiveStreamFailedException::class) constructor(val dallaDex: DallaDex, val request: DVRRequest,
                               val credentialsProvider: KinesisVideoCredentialsProvider,
                               val inputGenerator: LiveStreamingVideoInputGenerator,
                               val onFinished: (AwsLiveStreamer) -> Unit,
                               val onUnrecoverableError: (AwsLiveStreamer, String, String) -> Unit) {


    private val context: Context = dallaDex.context
    private val logger = AppLogger.forContext(context)
    private val logTag = "AwsLiveStreamer:" + request.liveStreamingRequestId
    private val eventReporter= LiveStreamingStatusUpdater(context, dallaDex.engine,request)
    /**
     * A single Runnable instance is kept so that closeStream can cancel exactly the delayed task
     * posted at construction.
     */
    private val onFinishedTask = Runnable { onFinished(this) }

    private var videoClient: VideoStreamClient? = null
    private var mediaSource: AwsLiveMediaSource? = null

    private var closed = false
    private val requestId = request.liveStreamingRequestId

    private var startTimeMillis: Long? = null
    private var stopTimeMillis: Long? = null
    private var firstAckTimeMillis: Long? = null

    @Volatile
    private var latestUploadedFragmentTs: Long? = null
    /**
     * Counts client rebuilds across the whole stream and is never reset.
     */
    private var restartAttempts = 0

    init {

        eventReporter.updateDvrStatus(1)
        dallaDex.engine.pause()

        try {
            createVideoClientWithRetry()
            startTimeMillis = Util.getElapsedMillis()
            // The duration is in seconds. For example, a 300 second limit posts the finish
            // callback 300000 ms later.
            BackgroundHandler.getHandler().postDelayed(onFinishedTask, (request.liveStreamingMaxDuration * 1000).toLong())
        } catch (t: Exception) {
            // Undoes the pause above so that a failed start does not leave the engine stopped.
            dallaDex.engine.resume()
            throw t
        }
    }

    // initialized after the init block, so the first client initialization still sees null here
    private val externalStoragePath = Environment.getExternalStorageDirectory().path

    fun getElapsedSeconds() : Long? {
        // Returns null until closeStream has set stopTimeMillis. Integer division truncates, so a
        // start of 10000 and a stop of 75500 give 65.
        val elapsedSeconds = stopTimeMillis?.let{ tm -> (tm - (startTimeMillis ?: return null)) / 1000 }
        return elapsedSeconds
    }

    @Throws(KinesisVideoException::class)
    private fun createVideoClientWithRetry() {
        // Allows up to four initialisation attempts with no delay between them. Only
        // KinesisVideoException is retried; any other exception propagates immediately.
        var i = 0
        while (true) {
            try {
                initVideoClient()
                return
            } catch (e: KinesisVideoException) {
                logger.log(logTag,"createVideoClient","live streaming initialization failure", 2, e)
                i++
                if (i >= 4) {
                    throw LiveStreamFailedException("Aws init failed for unknown reason",
                            "msg=${e.message} stacktrace=${Util.stackTraceToString(e)}", 4, e)
                }
            }
        }
    }

    private fun initVideoClient() {
        // Every SDK log line goes through forwardAwsLog, both through the Log wrapper and through
        // the client configuration.
        val logChannel = OutputChannel { level, tag, message -> forwardAwsLog(level, tag, message) }
        val kinesisLog = Log(logChannel, LogLevel.INFO, "Kinesis")


        val config = KinesisVideoClientConfiguration.builder()
                .withRegion(request.liveStreamAwsRegion)
                .withCredentialsProvider(credentialsProvider)
                .withLogChannel(logChannel)
                .withStorageCallbacks(DefaultStorageCallbacks())
                .build()

        // The pool threads are created by newStatsThread, so traffic from the SDK callbacks
        // carries that thread's stats tag.
        val executorService = Executors.newScheduledThreadPool(2){ r -> newStatsThread(r) }
        val kinesisVideoAndroidServiceClient = KinesisVideoAndroidServiceClient(kinesisLog)

        logger.log(logTag, "init", "creating AwsKinesisVideClient", 2)
        val authCallbacks = DefaultAuthCallbacks(
                config.getCredentialsProvider(), executorService, kinesisLog)

        val serviceCallbacks = DefaultServiceCallbacksImpl(kinesisLog, executorService,
                config, kinesisVideoAndroidServiceClient)

        // Upload acknowledgements and fatal client errors from the SDK come back through these two
        // method references.
        val bitrateCallback = SuggestedBitrateCallback(context, ::onVideoFragmentUploaded, ::onAwsVideoClientUnrecoverableError)

        videoClient = VideoStreamClient(
                context,
                kinesisLog,
                authCallbacks,
                config.storageCallbacks,
                serviceCallbacks, bitrateCallback)

        logger.log(logTag, "init", "initializing AwsKinesisVideClient", 2)
        videoClient?.initialize(
                com.amazonaws.kinesisvideo.producer.DeviceInfo(0, "android-client-library",
                        StorageInfo(0, StorageInfo.DeviceStorageType.DEVICE_STORAGE_TYPE_IN_MEM,
                                MEMORY_STORAGE_SIZE.coerceAtMost((ActivityManager.MemoryInfo().also {
                                    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
                                }.availMem * 0.9).toLong()),
                                90, externalStoragePath),
                        10, null)
        )


        logger.log(logTag, "init", "creating video media source", 2)
        // The media source is registered before startAllMediaSources, so it is started together
        // with the client.
        mediaSource = videoClient?.let{ client -> AwsLiveMediaSource(client.context, request.liveStreamName, inputGenerator).also{m -> client.registerMediaSource(m) } }
        logger.log(logTag, "init", "starting all media sources", 2)
        videoClient?.startAllMediaSources()
    }

    private fun onVideoFragmentUploaded(relTimeMs: Long) {
        // The first acknowledgement is only recorded once the streamer has a base timestamp.
        // Status 9 is therefore reported a single time, with that timestamp.
        val startTs = firstAckTimeMillis
        if (startTs == null) {
            val startTime = mediaSource?.streamer?.baseTimestamp
            if (startTime != null) {
                firstAckTimeMillis = startTime
                logger.log(logTag,"onVideoFragmentUploaded", "first ACK received. startTime=$startTime, relativeTS=$relTimeMs", 2)
                eventReporter.updateDvrStatus(9, startTime = startTime)
            }

        }
        val t = latestUploadedFragmentTs
        // Keeps the maximum seen: after 5000 and then 3000 the value stays 5000.
        when {
           t == null -> latestUploadedFragmentTs = relTimeMs
           t < relTimeMs -> {latestUploadedFragmentTs = relTimeMs}
        }
    }


    private fun forwardAwsLog(level: Int, tag: String, msg: String){
        // Prefixes the SDK's own level and tag, but logs everything at level 2.
        logger.log(logTag, "internal_aws", "$level:$tag:$msg", 2)
    }


    private fun onAwsVideoClientUnrecoverableError() {
        // The rebuild is posted to the background handler instead of running inside the SDK
        // callback.
        val restartTask = Runnable { restartVideoClient() }
        synchronized(BackgroundHandler::class.java){
            BackgroundHandler.getHandler().post(restartTask)
        }
    }

    private fun restartVideoClient() {
        // A stream that is already closed is not rebuilt, even if a restart was queued before the
        // close.
        if (closed) {
            return
        }
        logger.debug(logTag, "onUnRecoverableError", "Restarting client")
        videoClient?.free()
        videoClient = null
        try {
            // Permits four rebuilds (restartAttempts 0 to 3), each with up to four initialisation
            // attempts. On the fifth failure the stream is reported as unrecoverable.
            if (restartAttempts <= 3) {
                restartAttempts++
                createVideoClientWithRetry()
            } else {
                throw LiveStreamFailedException("unknown", "failed after multiple retries to restart aws video client")
            }
        } catch (e: LiveStreamFailedException){
            // A failure from createVideoClientWithRetry also reaches this handler and is reported
            // instead of being thrown.
            onUnrecoverableError(this, e.errorMessage, e.internalMessage)
        }
    }


    fun closeStream(message: String, internalMessage: String?, internalErrorCode: Int?) : DVRRequest? {

        // Repeat calls return the original request without reporting anything again. Only the
        // first call returns the updated DVR.
        if(closed) {
            return request
        }
        closed = true
        logger.log(logTag, "close", "freeing videoClient", 2)
        videoClient?.free()
        logger.log(logTag, "close", "videoClient free success", 2)
        inputGenerator.run {
            primaryFrameBuffer.close()
            secondaryFrameBuffer?.close()
        }
        // An end time is only reported if an acknowledgement ever arrived. The status is 8 when an
        // error code is given and 10 otherwise.
        var stopTimeMillis = firstAckTimeMillis?.let{ Util.getElapsedMillis() }
        logger.log(logTag,  "close", "latestUploadedFragmentTS=$latestUploadedFragmentTs, startTime=${mediaSource?.streamer?.baseTimestamp}, endTime=$stopTimeMillis", 2)
        val updatedDVR = eventReporter.updateDvrStatus(message = message, internalMessage = internalMessage, reason = internalErrorCode, endTime = stopTimeMillis, status = internalErrorCode?.let{8} ?: 10)

        // Setting the field lets getElapsedSeconds return a value from now on.
        this.stopTimeMillis = Util.getElapsedMillis()

        // Cancels the duration timeout so that onFinished does not fire after a manual close.
        BackgroundHandler.getHandler().removeCallbacks(onFinishedTask)

        dallaDex.engine.run {
            // Unpauses the engine and restarts event video and file upload together under the
            // engine's lock.
            synchronized(this) {
                paused = false
                startEventVideo()
                startFileUpload()
            }
        }

        return updatedDVR
    }

    companion object {
        const val MEMORY_STORAGE_SIZE : Long = 3
                .toLong() * 128 * 1024 * 1024 // upper bound for the in-memory content store (384 MB)
        private fun newStatsThread(r: Runnable) =  Thread{
            // The tag is set on the new thread itself before the task runs, so all socket traffic
            // from that task is attributed to the tag.
            TrafficStats.setThreadStatsTag(10075)
            r.run()
        }

    }

}
