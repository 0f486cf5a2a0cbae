/*
 * Connects a link lookup to a waiting coroutine. When URLs are parsed or the request fails, the
 * CancellableContinuation resumes with this file's S3 link, or with an empty string when no link
 * is available.
 */
package dalladex.lib

import android.content.Context
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class S3LinkUploadCallback(private val fileInfo: LMFileInfo, private val uploadClient: FrApiHandler,
                           private val continuation: CancellableContinuation<String>,
                           files : List<LMFileInfo>, context: Context)
                         : UrlDownloadCallback(files, context) {

    override fun onUrlsParsed(links: Map<String, String?>) {
        // A missing link for this file resumes the continuation with an empty string, signalling
        // failure to the waiting coroutine.
        val s3LinkUrl = links[fileInfo.s3FileName] ?: run {
            continuation.resume("")
            return
        }
        uploadClient.logger.log("NetworkOperation", "uploadImage", "S3 url obtained. Initiating upload.",
            2)
        continuation.resume(s3LinkUrl)
    }

    override fun onFailure(statusCode : Int, response : String) {
        super.onFailure(statusCode, response)
        uploadClient.logger.log("NetworkOperation", "uploadImage", "Failed to obtain S3 link, insert FileInfo into DB for scheduled upload",
            2, null)
        // After the base class handles the failure, the coroutine still resumes with an empty
        // string, so it does not stay suspended on this path.
        continuation.resume("")
    }
}
