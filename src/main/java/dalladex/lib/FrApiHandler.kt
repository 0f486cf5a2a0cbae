/*
 * Drives the upload and record-keeping for one face recognition attempt. uploadImage first waits
 * for a signed S3 link and then waits for the image upload, turning both callback-based steps into
 * suspend calls and storing the upload time. completeRecognition copies that time and the pose
 * data into recognizeEventBuilder, and updateRecognitionEvent adds the outcome flags.
 * persistRecognition then stores the file record, attaches it to the event and hands the event to
 * the TripDataRecorder.
 */
package dalladex.lib

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import dalladex.lib.Event.EventBuilder
import dalladex.lib.LMFileInfo.Builder as LMFileInfoBuilder
import dalladex.lib.PoseData.HeadPose
import org.json.JSONException
import org.json.JSONObject

class FrApiHandler(val context: Context,  val tripDataRecorder: TripDataRecorder) {

    /**
     * These three builders must be assigned before any of the update, persist or complete methods
     * runs; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var recognizeEventBuilder: EventBuilder
    lateinit var recognizeFileInfoBuilder: LMFileInfoBuilder
    lateinit var recognizeFile: LMFileInfo
    val logger = AppLogger.getInstance(context)
    /**
     * Life cycle management
     */
    val ioScope = CoroutineScope(Dispatchers.IO)

    // Time taken to upload the image for driver recognition
    var s3UploadTime: Long = 0

    /**
     * Returns false both when the response cannot be parsed and when "recognized" is missing or
     * not a boolean.
     */
    fun isPersonRecognized(response: String): Boolean {
        return try {
            val json = JSONObject(response)
            json.getBoolean("recognized")
        } catch (e: JSONException) {
            logger.log("FrApiHandler", "isPersonRecognized", "Failed to get recognition status due to JSON Exception", 2, null)
            false
        }
    }

    fun updateRecognitionEvent(uploadOnNextTry: Boolean, didClientRunRecognize: Boolean,
                               isPersonRecognized: Boolean) {
        recognizeEventBuilder.put("didClientRunRecognize", didClientRunRecognize)
        recognizeEventBuilder.put("isPersonRecognized", isPersonRecognized)
        // Only a recognized person makes the event public and tags it with the
        // FaceRecognitionEvent class name.
        if (isPersonRecognized) {
            recognizeEventBuilder.isPublic = true
            recognizeEventBuilder.put("classType", Callback.FaceRecognitionEvent::class.java.name)
        }

        "updateEventInfoFileInfoAndInsertForRecognize: " + recognizeEventBuilder.isPublic
        persistRecognition(recognizeFileInfoBuilder,uploadOnNextTry)
    }

    /**
     * Stores the recognition file info, marks it as uploaded when requested
     * and submits the recognition event
     */
    fun persistRecognition(recognizeFileInfoBuilder: LMFileInfoBuilder,  uploadOnNextTry: Boolean) {
        // The upload flags go on the builder passed in, but the record below is built from the
        // member builder. The two are the same object when called from updateRecognitionEvent.
        recognizeFileInfoBuilder.uploaded = uploadOnNextTry
        recognizeFileInfoBuilder.updateUploadStatus()

        val fInfo = this.recognizeFileInfoBuilder.build()
        recognizeEventBuilder.addMediaFile(fInfo, null)
        // Insert the file info in a transaction
        AppDatabase.getFileDao(context).insertFileInfoInTransaction(fInfo)
        // The record is inserted first and then marked UPLOADED with the current network details,
        // so the status update finds the row.
        if (uploadOnNextTry) {
            val network = NetworkUtil.getNetworkInfo(context)
            AppDatabase.getFileDao(context).updateFileStatus(fInfo.fileName,
                    "UPLOADED", null, null, 1L,
                    network.type, network.subtype, network.signalStrength)
        }

        // The event is handed to the recorder last, after the media file is attached.
        tripDataRecorder.addEvent(recognizeEventBuilder)
    }

    companion object {

        /**
         * Requests an S3 link for the image and uploads the image to it.
         */
        @JvmStatic
        suspend fun uploadImage(handler: FrApiHandler, fileInfo: LMFileInfo, imageCounter: Int) : Boolean {
            handler.logger.log("FrApiHandler", "uploadImage", "Generate S3 link for upload", 2)

            val requestedFileInfo = listOf(fileInfo)

            val s3Uri = suspendCancellableCoroutine<String> { cont ->
                val callback = S3LinkUploadCallback(fileInfo, handler, cont, requestedFileInfo, handler.context)
                CloudApi.requestSignedUrls(callback)
            }

            // A cancelled ioScope or an empty link ends the attempt with false before any upload
            // starts.
            if (!handler.ioScope.isActive) {
                return false
            }

            if (s3Uri.isEmpty()) {
                return false
            }

            val uploadStartTime = DeviceUtil.getElapsedMillis()

            // Suspends until ImageUploadCallback resumes with the result. imageCounter becomes the
            // request's network tag.
            val success = suspendCancellableCoroutine<Boolean> { cont ->
                val callback = ImageUploadCallback(handler, cont, handler.context)
                val httpRequest = HttpRequest(s3Uri, false, handler.context)
                httpRequest.fileInfo = fileInfo
                httpRequest.defaultNetworkTag = imageCounter
                httpRequest.uploadFile(callback)
            }

            // s3UploadTime changes only on success, so after a failed upload it still holds the
            // previous value, or 0.
            return if (success) {
                // Store the upload time here
                handler.s3UploadTime = DeviceUtil.getElapsedMillis() - uploadStartTime

                handler.logger.log("FrApiHandler", "uploadImageToS3",
                    "Image uploaded to S3 in ${handler.s3UploadTime}millis",
                    2)
                true
            } else {
                false
            }

        }

        /**
         * Common handler for completing recognition
         */
        @JvmStatic
        fun completeRecognition(handler: FrApiHandler, poseDetails: HeadPose, didClientRunRecognize: Boolean,
                                 frEngine: Int) {
            handler.recognizeEventBuilder.put("timeTakenForS3Upload", handler.s3UploadTime)
            handler.recognizeEventBuilder.put("poseDetails", poseDetails.toString())
            handler.recognizeEventBuilder.put("frEngine", frEngine)
            val success = true
            // Always passes uploadOnNextTry true and isPersonRecognized false, so the file is
            // marked UPLOADED and the event is not made public.
            handler.updateRecognitionEvent(success, didClientRunRecognize, false)
        }
    }

}
