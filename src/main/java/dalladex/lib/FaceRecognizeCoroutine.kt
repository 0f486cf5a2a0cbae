/*
 * Runs one face-recognition pass for a detected face. It crops the face region from the frame into
 * a JPEG file, registers that file with the trip, uploads it, then posts the uploaded file name to
 * the recognize endpoint and records the result on a trip event. State is shared through the api
 * handler: recognizeEventBuilder, recognizeFileInfoBuilder and recognizeFile are set here and then
 * read by updateRecognitionEvent and completeRecognition. ensureActive after each network step
 * stops a cancelled coroutine before it writes any results.
 */
package dalladex.lib

import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal suspend fun CoroutineScope.faceRecognizeCoroutine(
    api: FrApiHandler,
    face: Preview.BoundingBox,
    imageData: ByteArray,
    frame: FrameInfo,
    engine: Int,
    calib: PoseData.HeadPose
) {
    // A new event is created on each call and replaces any builder left on the handler by an
    // earlier pass.
    api.recognizeEventBuilder = api.tripDataRecorder.createEvent("Face-Recognition")
    api.recognizeEventBuilder.priority = 10
    api.recognizeEventBuilder.put(
        "isRightHandDrive",
        api.tripDataRecorder.rightHandDrive.get()
    )

    // Arrays.toString gives the bracketed text form of the blob details, or the text "null" for a
    // null array.
    val blobDetail = Arrays.toString(face.blobDetails)
    blobDetail?.let { api.recognizeEventBuilder.put("piiSubFrame", it) }

    // The crop rectangle is given as the face box's top-left x and y, then its width and height.
    // The frame's resolution id comes from pixelCount.
    val captureReq = ImageCapturer.CaptureRequest(
        frame.pixelCount(),
        10,
        frame.mediaType,
        null,
        intArrayOf(face.topLeftX, face.topLeftY, face.width, face.height)
    )

    val inputData = ImageCapturer.InputData(
        imageData,
        frame,
        null,
        api.tripDataRecorder.tripImageCreator.generateFileNames("face-recognition").primary
    )

    val captured = api.tripDataRecorder.tripImageCreator.imageCapturer
        .captureImage(captureReq, inputData)

    // If no file is captured, the whole upload and recognize step is skipped and this function
    // makes no event update.
    val fileBuilder = captured?.file?.let { file ->
        val builder = LMFileInfo.Builder(api.context).apply {
            setFileDetails(file.name, file.absolutePath, "image/jpeg", "fr")
        }

        // setTrip links the file to the trip under this event's index, which ties the media entry
        // to the recognition event.
        builder.setTrip(
            api.tripDataRecorder.tripImageCreator.trip,
            api.recognizeEventBuilder.index,
            "mediaFiles"
        ).apply {
            sourceType = "DRIVER_FACING"
            upload = true
            updateUploadStatus()
            properties.put("includesPII", "true")
            properties.put("imageType", "driver")
            properties.put("piiSubframe", Arrays.toString(face.blobDetails))
        }
        builder
    }

    fileBuilder?.let {
        api.recognizeFileInfoBuilder = it
        api.recognizeFile = api.recognizeFileInfoBuilder.build()

        // The same network tag is used again on the recognize request below.
        val uploaded = FrApiHandler.uploadImage(api, api.recognizeFile, 10076)
        ensureActive()
        // A failed upload ends the pass with all three flags false, so no recognize request is
        // sent.
        if (!uploaded) {
            api.recognizeEventBuilder.put("frEngine", engine)
            api.updateRecognitionEvent(false, false, false)
            return
        }

        // Timing starts after the upload, so timeTakenForRecognizeCall covers only building and
        // sending the request.
        val recogStartTime = Clock.getElapsedMillis()

        val payload = try {
            JSONObject().apply {
                val samples = JSONArray().put(
                    JSONObject().apply {
                        put("filename", api.recognizeFile.s3FileName)
                    }
                )
                put("testSamples", samples)
                put("groupId", PrefsHelper.getFleetId(api.context))
                put("regionId", PrefsHelper.getRegionId(api.context))
                put("frEngine", engine)
                put("returnUnsignedUrls", true)
            }.toString()
        } catch (e: JSONException) {
            api.logger.log("FrApiHandler", e.toString())
            ""
        }

        val req = HttpRequest(
            HttpClient.getApiBaseUrl(api.context) + "face-recognition/recognize",
            false,
            api.context
        ).apply {
            body = payload
            defaultNetworkTag = 10076
            method = "POST"
        }

        val response = req.send()
        ensureActive()
        val timeTaken = Clock.getElapsedMillis() - recogStartTime

        // A non-2xx response goes to completeRecognition with false. A 2xx response that
        // isPersonRecognized rejects goes there with true.
        if (response.code in 200..299) {
            if (api.isPersonRecognized(response.body)) {
                // Engine 1 keeps the recognized person id in preferences
                if (engine == 1) {
                    // The body is parsed here and again below. A failure here is only logged and
                    // does not stop the event from being filled.
                    try {
                        JSONObject(response.body).apply {
                            if (getBoolean("recognized")) {
                                val id = getJSONObject("person").getString("personId")
                                PrefsHelper.putString(api.context, "storedPersonId", id)
                            }
                        }
                    } catch (e: JSONException) {
                        api.logger.log("FrApiHandler", e.toString())
                    }
                }

                api.recognizeEventBuilder.put("didClientRunRecognize", true)

                // A missing key throws JSONException, which stops filling partway, and fields put
                // before the throw stay on the event. For example, if "thumbnail" is absent, the
                // confidence and personId are kept, but the thumbnails and metadata are not added.
                try {
                    val json = JSONObject(response.body)
                    if (json.getBoolean("recognized")) {
                        api.recognizeEventBuilder.put(
                            "recognitionConfidence",
                            json.getDouble("confidence")
                        )
                        json.getJSONObject("person").run {
                            getString("personId")?.let {
                                api.recognizeEventBuilder.put("recognizedPersonId", it)
                            }
                            getString("thumbnail")?.let {
                                api.recognizeEventBuilder.put("recognizedPersonThumbnail", it)
                            }
                            getString("thumbnailSmall")?.let {
                                api.recognizeEventBuilder.put("recognizedPersonThumbnailSmall", it)
                            }
                            api.recognizeEventBuilder.withJsonObject(
                                "metaData",
                                getJSONObject("metadata")
                            )
                        }
                    }
                } catch (e: JSONException) {
                    api.logger.log("FrApiHandler", e.toString())
                }

                // These timing and pose fields are added even when the parse above failed or the
                // body reported recognized as false.
                api.recognizeEventBuilder.apply {
                    put("timeTakenForS3Upload", api.s3UploadTime)
                    put("timeTakenForRecognizeCall", timeTaken)
                    calib.toString()?.let { put("poseDetails", it) }
                    put("frEngine", engine)
                }

                api.updateRecognitionEvent(true, true, true)
            } else {
                FrApiHandler.completeRecognition(api, calib, true, engine)
            }
        } else {
            FrApiHandler.completeRecognition(api, calib, false, engine)
        }
    }
}
