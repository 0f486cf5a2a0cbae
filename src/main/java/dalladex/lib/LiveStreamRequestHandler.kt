/*
 * Runs live-streaming start and stop requests as tasks posted to the handler from
 * BackgroundHandler, while subclasses do the actual work in doStartLiveStreaming and
 * doStopLiveStreaming. startLiveStreaming and stopLiveStreaming2 each post one task, which times
 * the work and logs how long it took. A LiveStreamFailedException from a start goes to the
 * caller's status updater instead of leaving the task.
 */
package dalladex.lib

import android.content.Context
import com.amazonaws.kinesisvideo.auth.KinesisVideoCredentialsProvider

abstract class LiveStreamRequestHandler(val context: Context) {
    private val logTag: String = "LiveStreamRequestHandle"

    @Throws(LiveStreamFailedException::class)
    abstract fun doStartLiveStreaming(liveStreamingRequest: DVRRequest, credentialsProvider: KinesisVideoCredentialsProvider)

    abstract fun doStopLiveStreaming(liveStreamingRequestId: String)

    fun startLiveStreaming(dvrRequest: DVRRequest,
                           statusUpdater: LiveStreamingStatusUpdater,
                           credentialsProvider: KinesisVideoCredentialsProvider) {
        // Getting the handler and posting happen under a lock on BackgroundHandler's class, so no
        // other code that locks the same class can run in between.
        synchronized(BackgroundHandler::class.java) {
            BackgroundHandler.getHandler().post {
                try {
                    val startTs = System.currentTimeMillis()
                    tryStartLiveStreaming2(dvrRequest, credentialsProvider)
                    val now = System.currentTimeMillis()
                    AppLogger.getInstance(context).log(logTag, "postStartLiveStreamingToHandler",
                        "tryStartLiveStreaming(${dvrRequest.liveStreamingRequestId}) done, took=${DurationFormatter.formatDuration(now - startTs)}", 2)
                } catch (exc: LiveStreamFailedException) {
                    // Only LiveStreamFailedException is caught, and its message, internal message
                    // and reason code go to the updater. Any other exception leaves the posted
                    // task uncaught.
                    statusUpdater.updateStatus(
                        exc.errorMessage,
                        exc.internalMessage,
                        exc.reasonCode
                    )
                }
            }
        }
    }

    private fun tryStartLiveStreaming2(liveStreamingRequest: DVRRequest,
                                  credentialsProvider: KinesisVideoCredentialsProvider) {
        AppLogger.getInstance(context).log(logTag, "tryStartLiveStreaming", "starting live streaming for ${liveStreamingRequest.liveStreamingRequestId}", 2)
        doStartLiveStreaming(liveStreamingRequest, credentialsProvider)
    }

    fun stopLiveStreaming2(liveStreamingRequestId: String) {
        synchronized(BackgroundHandler::class.java) {
            BackgroundHandler.getHandler().post {
                val startTs = System.currentTimeMillis()
                // Nothing is caught here, so an exception from the subclass skips the timing log
                // below.
                doStopLiveStreaming(liveStreamingRequestId)
                val now = System.currentTimeMillis()
                AppLogger.getInstance(context).log(logTag, "postStopLiveStreamingToHandler",
                    "stopLiveStreaming($liveStreamingRequestId) done, took=${DurationFormatter.formatDuration(now - startTs)}", 2)
            }
        }
    }
}
