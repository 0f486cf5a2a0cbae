/*
 * Turns camera frames or supplied JPEG bytes into stored event images and records each one as file
 * metadata. addImage and saveImageWithRegions both build a capture request and input, then hand
 * them to storeImage, which captures the image, builds an LMFileInfo with JSON properties from
 * buildImageDetails, attaches it to the event builder when one is given and inserts it into the
 * file DAO. generateFileNames shares the atomic counter across calls so names stay distinct within
 * a trip. storeImage returns null, and stores nothing, when media capture is off, the asset
 * manager is not ready or the capture fails.
 */
package dalladex.lib

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.atomic.AtomicInteger

class ConfigRegistry(val dallaDex: DallaDex,
                     val trip: Trip,
                     val assetManager: AccountValidator,
                     val parameters: TripStartParameters,
                     val cameraPlayer: FrameProcessor,
                     val tripDataRecorder: TripDataRecorder

) {
    val tag = "TripImageCreator"
    val context = dallaDex.context
    val logger = AppLogger.getInstance(context)
    val fileDao = AppDatabase.getFileDao(context)
    /**
     * Incremented once per generateFileNames call, so every call yields a new sequence number even
     * when no image is saved afterwards.
     */
    val counter = AtomicInteger(0)
    val imageCapturer = ImageCapturer(context, parameters.getMediaInscriptionTimeZoneId())
    /**
     * These two values are used only by saveImageWithRegions; addImage takes resolution and
     * quality from the EventViolationConfig instead.
     */
    val imageQuality = parameters.getAdasParameters().getEventImageQuality()
    val imageResolution = parameters.getAdasParameters().getEventImageResolution()

    fun saveImage(builder: Event.EventBuilder,
                  fileTag: String,
                  byteArray: ByteArray,
                  frameInfo: FrameInfo): LMFileInfo? {
        // Same as saveImageWithRegions with no crop and no mask, so the full frame is captured.
        return saveImageWithRegions(builder, fileTag, byteArray, frameInfo, null, null)
    }

    fun saveImageWithRegions(builder: Event.EventBuilder,
                             fileTag: String,
                             byteArray: ByteArray,
                             frameInfo: FrameInfo,
                             crop: IntArray?,
                             mask: String?): LMFileInfo? {
        // The media type comes from the frame itself rather than from an event config.
        val captureRequest = ImageCapturer.CaptureRequest(imageResolution, imageQuality, frameInfo.mediaType, crop = crop)
        val fileNames = generateFileNames(fileTag)
        val a = ImageCapturer.InputData(byteArray, frameInfo, mask, fileNames.primary)
        // Stored as file index 0 with media category 0; only the primary name is used, the
        // secondary name is discarded.
        return storeImage(builder, captureRequest, a, 0, 0)
    }

    fun addImage(builder: Event.EventBuilder, fileTag: String, config: EventViolationConfig, violationName: String? = null) {

        // Names are generated before any early return, so the counter advances even when media
        // generation is disabled or no frame is available.
        val fileNames = generateFileNames(fileTag)
        logger.log(tag, "addImage", "Capturing image for event ${builder.build()}",  2)
        if(!tripDataRecorder.shouldGenerateMedia(builder, config)) {
            AppLogger.logMessage(tag, "addImage", "media generation disabled")
            return
        }

        var roadFrame: FrameProcessor.FrameData?
        try {
            // Can be interrupted; an interruption drops the image for this event without notifying
            // the engine.
            roadFrame = cameraPlayer.takeResult()
        }
        catch (exception: InterruptedException) {
            logger.log(tag, "addImage", "error in getting current frame", 2, exception)
            return
        }

        if(roadFrame == null) {
            logger.log(tag, "addImage", "roadFrame is null", 2)
            return
        }

        var driverFrame: FrameProcessor.FrameData? = null
        // The driver frame is fetched only when the media type is not "road" and the player is a
        // DualCameraPlayer; otherwise driverFrame stays null and only the road frame is used.
        if(config.mediaType != "road") {
            try {
                driverFrame = (cameraPlayer as? DualCameraPlayer)?.takeDriverFrame()
            } catch (exception: InterruptedException) {
                logger.log(tag, "addImage", "error in getting driver current frame", 2, exception)
                return
            }
        }

        // In "separate" mode the road and driver frames become two files rather than one combined
        // image.
        val separate = (config.mediaType == "separate")

        var captureRequest : ImageCapturer.CaptureRequest
        // In separate mode the first image is forced to "road", so it contains the road frame only
        // even though the driver frame is passed in the input.
        captureRequest = ImageCapturer.CaptureRequest(config.resolutionId,
            config.quality,
            if(separate) "road" else config.mediaType,
            pipType = config.pictureInPictureType
        )

        var input = ImageCapturer.InputData(roadFrame.bytes, roadFrame.frameInfo,
            driverFrame?.bytes,
            driverFrame?.frameInfo,
            violationName,
            fileNames.primary)
        storeImage(builder, captureRequest, input, 0, 0)

        if(separate && driverFrame != null) {
            // generateFileNames always fills the secondary name, so this branch depends only on
            // separate mode and a driver frame being present.
            if (fileNames.secondary != null) {
                // The driver image uses the driver camera video resolution and quality settings,
                // not the ones used for the road image.
                captureRequest = ImageCapturer.CaptureRequest(config.driverCameraVideoResolutionId,
                    config.driverCameraVideoQuality,
                    "driver", pipType = config.pictureInPictureType)
                input = ImageCapturer.InputData(driverFrame.bytes, driverFrame.frameInfo,
                    violationName,
                    fileNames.secondary!!)
                // File index 1 marks the driver image as the second file of the same event.
                storeImage(builder, captureRequest, input, 1, 0)
            }
        }

        val executor = dallaDex.engine
        // Called after the capture attempts even if storeImage returned null for them.
        executor.onImageCaptured()
    }

    /**
     * fileIndex and mediaCategory are copied into the file info; a null builder means the image is
     * not tied to an event, and trip data goes into the properties instead.
     */
    fun storeImage(builder: Event.EventBuilder?, captureRequest: ImageCapturer.CaptureRequest, input: ImageCapturer.InputData, fileIndex: Int, mediaCategory: Int): LMFileInfo? {
        // Checked before the asset manager, so nothing is captured while media capture is
        // disabled, whatever the readiness state.
        if(!parameters.isShouldCaptureMedia) {
            return null
        }
        if(! assetManager.isReady()) {
            return null
        }
        // On capture failure the method logs and returns null before touching the DAO, so no
        // metadata row exists for a missing file.
        val capturedImageDetails = imageCapturer.captureImage(captureRequest, input) ?: run {
            AppLogger.getInstance(context).log(tag, "addImage", "capturedImageDetails is null or captured file is null", 2)
            return null
        }
        val category = tripDataRecorder.getEventCategory(builder?.eventName)
        // The facing key depends on both media type and picture-in-picture type, so the same media
        // type can map to different source types.
        val facingKey = GeometryUtils.getFacingKey(captureRequest.mediaType, captureRequest.pipType)
        // This node is shared: the else branch adds trip fields to it, and the same node goes to
        // both the file info and the event builder.
        val properties = buildImageDetails(capturedImageDetails)


        val fileInfo = LMFileInfo.Builder(context).run {
            val capturedFile = capturedImageDetails.file
            setFileDetails(capturedFile.name, capturedFile.absolutePath, "image/jpeg", category)

            // With an event builder the file is linked to the trip under the builder's index in
            // "mediaFiles", and its network usage tag is the event's code.
            if(builder != null) {
                // this@ConfigRegistry: inside run, a bare trip is the Builder's own (still null) field.
                setTrip(this@ConfigRegistry.trip, builder.index, "mediaFiles").networkUsageTag = EventCodes.getEventCode(builder.eventName)
            } else {

                // Without a builder the trip id, fleet id, driver id and asset id are copied into
                // the image properties, so the file still carries its owners.
                this@ConfigRegistry.trip?.let {
                    val tripId = it.tripId
                    this.tripId = tripId
                    setTrip(it, null, null)
                    properties.put("tripId", tripId)
                    properties.put("fleetId", it.fleetId)
                    properties.put("driverId", it.driverId)
                    properties.put("assetId", it.assetId)
                }
                // Only builder-less images with media category 1 get this fixed network usage tag.
                if(mediaCategory == 1) {
                    networkUsageTag = 10072
                }
            }
            sourceType = facingKey
            this.fileIndex = fileIndex
            addProperties(properties)
            this.mediaCategory = mediaCategory
            build()
        }

        // The file is added to the event before it is inserted into the DAO, with the same
        // properties node.
        builder?.addMediaFile(fileInfo, properties)

        fileDao.insertFileInfoInTransaction(fileInfo)
        return fileInfo
    }

    fun generateFileNames(fileTag: String): ImageFileName  {
        // For tag "harsh", trip id 42, counter value 3 and elapsed time 1000 this gives
        // "eventImage_harsh_42_3_1000.jpg" and "eventImage_harsh_42_3_1000_secondary.jpg".
        val base = "eventImage_${fileTag}_${trip.tripId}_${counter.incrementAndGet()}_${Clock.getElapsedMillis()}"
        return ImageFileName("$base.jpg", "${base}_secondary.jpg")
    }
    /**
     * secondary is nullable in the type, but generateFileNames never leaves it null.
     */
    data class ImageFileName(val primary: String, val secondary: String?)
    /**
     * Builds the JSON properties that describe a captured image's size, PII region, quality and
     * type.
     */
    fun buildImageDetails(
            capturedImageDetails: ImageCapturer.CapturedImageDetails): ObjectNode {
        val objectNode = Clock.jsonMapper.createObjectNode()
        val id = GeometryUtils.getResolutionSize(capturedImageDetails.resolution)
        var width = id.width
        /**
         * A side-by-side image holds two frames next to each other, so a 1280x720 resolution is
         * recorded as 2560 wide and 720 high.
         */
        if(capturedImageDetails.mediaType == "sideBySide") {
            width *= 2
        }

        objectNode.put("imageWidth", width)
        objectNode.put("imageHeight", id.height)

        /**
         * Any media type other than "road" includes the driver view and is flagged as containing
         * PII.
         */
        objectNode.put("includesPII", capturedImageDetails.mediaType != "road")
        objectNode.set<JsonNode>("piiSubframe", Clock.buildRoiNode(capturedImageDetails.mediaType, capturedImageDetails.pipType, width, id.height))
        objectNode.put("imageQuality", capturedImageDetails.quality)
        objectNode.put("imageType", capturedImageDetails.mediaType)
        capturedImageDetails.pipType?.run {
            objectNode.put("imagePiPType", this)
        }
        /**
         * The capture state is written only when isCrop is exactly false; a cropped image or a
         * null value leaves the field out.
         */
        if(capturedImageDetails.isCrop == false) {
            objectNode.put("imageCaptureState", "FULL")
        }
        return objectNode
    }
}
