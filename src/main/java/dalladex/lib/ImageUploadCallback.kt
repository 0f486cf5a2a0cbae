/*
 * Turns the outcome of a status-check task into the result of a suspended upload call. onFailure
 * logs the network failure and resumes the waiting continuation with false. handleError logs and
 * resumes it with true.
 */
package dalladex.lib

import android.content.Context
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ImageUploadCallback(private val owner: FrApiHandler, private val continuation: CancellableContinuation<Boolean>, context: Context) : StatusCheckTask(context) {
    override fun onFailure(statusCode: Int, response: String) {
        owner.logger.log("NetworkOperation", "uploadImageToS3", "Failed to upload image to S3 due to network issues.Update FileInfo db and Event db",
                2, null)
        continuation.resume(false)
    }

    override fun handleError(statusCode: Int, response: String) {
        owner.logger.log("NetworkOperation", "uploadImageToS3", "Update FileInfo DB and initiate recognize",
                2)
        // Resuming a continuation a second time throws, so only one of these two callbacks may
        // fire per continuation.
        continuation.resume(true)
    }

    override fun reset() {
        // NO IMPLEMENTATION
    }

    override fun onTick(millisUntilFinished: Long) {
        // NO IMPLEMENTATION
    }
}
