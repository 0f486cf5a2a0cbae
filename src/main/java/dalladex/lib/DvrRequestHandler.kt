/*
 * Turns an image upload push notification, held in a Bundle, into a DVRRequest and acts on it.
 * handleImageUploadRequest picks a parser by the "object" key. parseImageRequest ties an
 * "eventImage" to the trip running now, and parseDVRImageRequest ties a "timestampedImage" to the
 * tripId and capture time in the payload. Both parsers fill the request with parseImageConfig,
 * look up the trip and pass it to modifyRequestForTrip, which fits media type and resolutions to
 * what the trip recorded. applyVideoConfig does the same setup for video and adds a file size
 * estimate that can cancel the request.
 */
package dalladex.lib

import android.content.Context
import android.os.Bundle
import java.util.TimeZone

/**
 * Responsible for parsing and handling image upload requests.
 */

class DvrRequestHandler {
    /**
     * Only parsed requests that are not UNAVAILABLE, and for timestamped images not CANCELLED,
     * reach the accepted broadcast. Only the timestamped path goes on to save the request and
     * start event video; the event path stops after the broadcast.
     */
    fun handleImageUploadRequest(dallaDex: DallaDex, map: Bundle) {
        val context: Context = dallaDex.context
        val dao = AppDatabase.getDao(context)
        var dvrRequest: DVRRequest?
        val dvrRequestType: String? = map.getString("object")
        // Any other "object" value, a missing one included, goes to the else branch and is only
        // logged, with no cancel and no reply.
        if (dvrRequestType == "eventImage" || dvrRequestType == "timestampedImage") {
            val uploadRequestId = map.getString("notificationId")
            context.logVerbose2("DvrRequestHandler", "handleImageUploadRequest", "Received Push notification:" + uploadRequestId)
            if (dvrRequestType == "timestampedImage") {
                dvrRequest = parseDVRImageRequest(context, map)
            } else {
                dvrRequest = parseImageRequest(context, map)
            }
            // A parsed request has its metaData cleared and is passed to deleteDvrRequest before
            // its status is checked, so this also happens to requests that are ignored below.
            if (dvrRequest !== null) {
                dvrRequest.metaData = ""
                dao.deleteDvrRequest(dvrRequest)
            } else {
                context.logVerbose("DvrRequestHandler", "handleImageUploadRequest", "Not processing upload request:" + uploadRequestId)
                // A null from either parser means the payload was unusable: an exception while
                // parsing, or a timestamped image without a tripId. The notification is then
                // cancelled instead of replied to.
                PushNotificationUtil.cancelPushNotification(dallaDex, map, "Insufficient data to handle image upload request")
                return
            }
            if (dvrRequestType == "eventImage") {
                // UNAVAILABLE comes from a trip missing from the database, or from
                // modifyRequestForTrip when a single camera trip is asked for driver media.
                if (dvrRequest.status == DVRRequest.UNAVAILABLE) {
                    context.logVerbose2("DvrRequestHandler", "handleImageUploadRequest", "ignoring request with status: " +
                            dvrRequest.status + ", message : " + dvrRequest.message)
                    dallaDex.engine.startNotificationReply()
                    return
                }
                context.logVerbose2("DvrRequestHandler", "handleImageUploadRequest", "UploadRequest noted:$dvrRequest")
                MediaBroadcaster.sendDvrRequestAccepted(context, dvrRequest.fileName)
            } else if (dvrRequestType == "timestampedImage") {
                if (dvrRequest.status == DVRRequest.UNAVAILABLE
                    || dvrRequest.status == DVRRequest.CANCELLED) {
                    context.logVerbose2("DvrRequestHandler", "handleImageUploadRequest", "ignoring request with status: " +
                            dvrRequest.status + ", message : " + dvrRequest.message)
                    dallaDex.engine.startNotificationReply()
                    return
                }
                MediaBroadcaster.sendDvrRequestAccepted(context, dvrRequest.fileName)
                // The request is saved before startEventVideo is called, so it is already stored
                // when the capture starts.
                DvrRequestHandler2.saveDvrRequest(context, dvrRequest, true)
                dallaDex.engine.startEventVideo()
            }
        } else {
            AppLogger.getInstance(context).log(TAG, "handleImageUploadRequest", "Unknown uploadRequest:$dvrRequestType", 3, null)
        }
    }

    /**
     * Builds an "image" request for the trip running now. Example: notificationId "n7" with no
     * resolution or quality in the payload gives "imageRequest_n7_<compact
     * time>_640x360_10_<elapsed millis>.jpg". The name without ".jpg" is passed on as the base for
     * any secondary file name.
     */
    private fun parseImageRequest(context: Context?, notificationData: Bundle): DVRRequest? {
        var dvrRequest: DVRRequest?
        try {
            dvrRequest = DVRRequest()
            dvrRequest.notificationId = notificationData.getString("notificationId")
            val fileName = "imageRequest_" + dvrRequest.notificationId + "_" +
                    TimestampFormatter.formatCompactNow() + "_" +
                    notificationData.getString("imageResolution", "640x360") + "_" +
                    notificationData.getInt("imageQuality", 10) + "_" +
                    DeviceUtil.getElapsedMillis()
            dvrRequest.fileName = "$fileName.jpg"
            dvrRequest.requestType = "image"
            // tripId is null when no trip is current, and the trip lookup below decides what
            // happens then.
            val currentTripId = EventBus.currentTrip?.tripId
            dvrRequest.tripId = currentTripId
            dvrRequest = parseImageConfig(context, dvrRequest, notificationData, fileName)
            val resolution = notificationData.getString("imageResolution", "640x360")
            val tripdao = AppDatabase.getTripDAO(context)
            val trip = tripdao.getTripById(dvrRequest.tripId)
            if (trip == null) {
                dvrRequest.status = DVRRequest.UNAVAILABLE
                dvrRequest.message = "Capture failed as trip isn't running"
            } else {
                // When modifyRequestForTrip returns true, both acc file names are cleared. On
                // false they keep the values set there, and the request is already UNAVAILABLE.
                if (modifyRequestForTrip(context, trip, dvrRequest, notificationData, fileName, resolution)) {
                    dvrRequest.s3AccFilename = null
                    dvrRequest.accFileName = null
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a wrongly typed payload value, makes this parser return null,
            // and the handler then cancels the notification.
            e.printStackTrace()
            // this may be caused due to invalid data in push notification payload
            context?.logVerbose("DvrRequestHandler", "parseImageRequest", "Invalid " +
                    "imageUploadRequest: error while parsing: " + e.message)
            dvrRequest = null
        }
        return dvrRequest
    }

    /**
     * Builds a "dvr_image" request for a past moment of a named trip. A missing or empty tripId
     * gives null without throwing. Otherwise the request covers one second from the capture time:
     * a start of 1000000 ms gives an end of 1001000 ms.
     */
    private fun parseDVRImageRequest(context: Context?, notificationData: Bundle): DVRRequest? {
        var dvrRequest: DVRRequest?
        try {
            dvrRequest = DVRRequest()
            dvrRequest.notificationId = notificationData.getString("notificationId")
            dvrRequest.tripId = notificationData.getString("tripId")
            if (dvrRequest.tripId == null || dvrRequest.tripId.length == 0) {
                context?.logVerbose("DvrRequestHandler", "parseDVRImageRequest", "timestampedImage Upload request: " + dvrRequest.notificationId + ", invalid " + dvrRequest.tripId)
                dvrRequest = null
            } else {
                dvrRequest.startTime = TimestampFormatter.parseIsoTime(notificationData.getString("captureTimestampUTC"))
                dvrRequest.endTime = dvrRequest.startTime + 1000

                val fileName = "dvrRequest_" + dvrRequest.notificationId + "_" +
                        TimestampFormatter.formatCompactNow() + "_" +
                        notificationData.getString("imageResolution", "640x360") + "_" +
                        notificationData.getInt("imageQuality", 10) + "_" +
                        DeviceUtil.getElapsedMillis()
                dvrRequest.fileName = "$fileName.jpg"
                // accFileName is cleared before modifyRequestForTrip, so the S3 acc path built
                // there comes from null.
                dvrRequest.accFileName = null
                dvrRequest.requestType = "dvr_image"
                dvrRequest = parseImageConfig(context, dvrRequest, notificationData, fileName)
                val resolution = notificationData.getString("imageResolution", "640x360")
                val tripdao = AppDatabase.getTripDAO(context)
                val trip = tripdao.getTripById(dvrRequest.tripId)
                if (trip == null) {
                    dvrRequest.status = DVRRequest.UNAVAILABLE
                    dvrRequest.message = "trip data not found in device, might be deleted"
                } else {
                    if (modifyRequestForTrip(context, trip, dvrRequest, notificationData, fileName, resolution)) {
                        dvrRequest.s3AccFilename = null
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // this may be caused due to invalid data in push notification payload
            context?.logVerbose("DvrRequestHandler", "parseDVRImageRequest", "Invalid DVRImageRequest: error while parsing: " + e.message + " ")
            dvrRequest = null
        }
        return dvrRequest
    }

    /**
     * Copies image settings from the payload, with 640x360 and quality 10 as defaults for each
     * camera. metrics is 0 only for "metric", which is also the default, and 1 for any other
     * string such as "imperial". modifyRequestForTrip later replaces resolutionId with a capped
     * value, and it rewrites the secondary fields if the type is still "separate" at that point.
     */
    private fun parseImageConfig(context: Context?, dvrRequest: DVRRequest, config: Bundle, fileName: String): DVRRequest {
        val resolution = config.getString("imageResolution", "640x360")
        val quality = config.getInt("imageQuality", 10)
        dvrRequest.extraInscription = config.getString("extraInscription", "")
        val unitSystem = config.getString("unitSystem", "metric")
        dvrRequest.metrics = if (!"metric".equals(unitSystem)) 1 else 0

        dvrRequest.timeZoneID = TimeZone.getDefault().getID()
        // The offset is in milliseconds and is stored in whole minutes by integer division:
        // 19800000 gives 330, and 2700000 gives 45.
        val timeZoneOffset = config.getInt("timeZoneOffset", TimeZone.getDefault().getOffset(DeviceUtil.getElapsedMillis()))
        dvrRequest.timeZoneOffset = timeZoneOffset / 60000

        dvrRequest.resolutionId = DeviceUtils.resolutionToId(resolution)
        dvrRequest.videoQuality = quality
        dvrRequest.pictureInPictureType = config.getString("imageTypeMainFrame", "road")
        dvrRequest.videoType = config.getString("imageType", "sideBySide")
        if ("separate" == dvrRequest.videoType) {
            dvrRequest.secondaryFileName = "${fileName}_secondary.jpg"
            val resolution2 = config.getString("driverCameraImageResolution", "640x360")
            val quality2 = config.getInt("driverCameraImageQuality", 10)
            dvrRequest.secondaryFileResolutionId = DeviceUtils.resolutionToId(resolution2)
            dvrRequest.secondaryFileVideoQuality = quality2
        }
        return dvrRequest
    }

    /**
     * Video counterpart of parseImageConfig, with the trip lookup built in. The main-frame and
     * type values read the "dvr…" keys first, then the plain keys, then fall back to "road" and
     * "sideBySide". It does not set resolutionId itself; modifyRequestForTrip derives it. tripId,
     * fileName, startTime and endTime are read from the request, so the caller sets them first.
     */
    fun applyVideoConfig(context: Context?, dvrRequest: DVRRequest, config: Bundle, fileName: String): DVRRequest {
        val resolution = config.getString("videoResolution", "640x360")
        dvrRequest.extraInscription = config.getString("extraInscription", "")
        val unitSystem = config.getString("unitSystem", "metric")
        dvrRequest.metrics = if (!"metric".equals(unitSystem)) 1 else 0

        dvrRequest.timeZoneID = TimeZone.getDefault().getID()
        val timeZoneOffset = config.getInt("timeZoneOffset", TimeZone.getDefault().getOffset(DeviceUtil.getElapsedMillis()))
        dvrRequest.timeZoneOffset = timeZoneOffset / 60000

        dvrRequest.videoQuality = config.getInt("videoQuality", 10)
        dvrRequest.pictureInPictureType = config.getString("dvrVideoTypeMainFrame", config.getString("videoTypeMainFrame", "road"))
        dvrRequest.videoType = config.getString("dvrVideoType", config.getString("videoType", "sideBySide"))
        val tripdao = AppDatabase.getTripDAO(context)
        val trip = tripdao.getTripById(dvrRequest.tripId)
        if (trip == null) {
            dvrRequest.status = DVRRequest.UNAVAILABLE
            dvrRequest.message = "trip data not found in device, might be deleted"
        } else {
            if (modifyRequestForTrip(context, trip, dvrRequest, config, fileName, resolution)) {
                val frameRateId = DeviceUtils.fpsToId(trip.recorderFrameRate)
                dvrRequest.frameRateId = frameRateId
                val bitrate = DeviceUtil.computeBitrate(dvrRequest.resolutionId, dvrRequest.videoQuality, DeviceUtils.getFpsForMode(frameRateId))
                dvrRequest.bitrate = bitrate
                // Integer division drops the remainder: a span of 90500 ms gives 90 s.
                val durationSecs = (dvrRequest.endTime - dvrRequest.startTime) / 1000
                var finalBitrate = DeviceUtil.adjustBitrate(bitrate, trip.sourceCount, dvrRequest.videoType, 0, dvrRequest.isTimelapse)
                // For timelapse, the length is the span divided by ten times the capture interval:
                // 600 s at interval 3 gives 600 / 30 = 20.
                val dvrDuration = if (dvrRequest.isTimelapse) (durationSecs / (10L * dvrRequest.timelapseCaptureInterval)) else durationSecs
                val finalFileSize = finalBitrate * dvrDuration
                // 1677721600 is 200 × 1024 × 1024 × 8, the 200MB of the message counted in bits. A
                // size at or under it leaves the status unchanged.
                if (finalFileSize > 1677721600L) {
                    dvrRequest.message = "File size exceeds max limit of 200MB"
                    dvrRequest.status = DVRRequest.CANCELLED
                }

                context?.logVerbose2("DvrRequestHandler", "parseVideoConfig", "estimating primary final file size to be:" + finalFileSize +
                        ", dvrDuration: " + dvrDuration + ", finalBitrate: " + finalBitrate + ", videoType: " + dvrRequest.videoType +
                        ", resolutionId: " + dvrRequest.resolutionId + ", videoQuality: " + dvrRequest.videoQuality +
                        ", isTimelapse: " + dvrRequest.isTimelapse + ", final status: " + dvrRequest.status)

                // The secondary estimate runs only when a secondary file exists and the primary
                // passed, so at most one of the two messages is set. It reuses the primary
                // duration and the secondaryFileBitrate from modifyRequestForTrip. Its
                // finalFileSize shadows the outer one.
                if (dvrRequest.secondaryFileName != null && finalFileSize <= 1677721600L) {
                    finalBitrate = DeviceUtil.adjustBitrate(dvrRequest.secondaryFileBitrate, trip.sourceCount, dvrRequest.videoType, 0, dvrRequest.isTimelapse)
                    val finalFileSize = finalBitrate * dvrDuration
                    if (finalFileSize > 1677721600L) {
                        dvrRequest.message = "Secondary file size exceeds max limit of 200MB"
                        dvrRequest.status = DVRRequest.CANCELLED
                    }

                    context?.logVerbose2("DvrRequestHandler", "parseVideoConfig", "estimating secondary final file size to be:" + finalFileSize +
                            ", dvrDuration: " + dvrDuration + ", secondaryFileBitrate: " + finalBitrate + ", videoType: " + dvrRequest.videoType +
                            ", resolutionId: " + dvrRequest.secondaryFileResolutionId + ", videoQuality: " + dvrRequest.secondaryFileVideoQuality +
                            ", isTimelapse: " + dvrRequest.isTimelapse + ", final status: " + dvrRequest.status)
                }
            }
        }
        return dvrRequest
    }

    /**
     * Returns false only when a single camera trip is asked for "driver" media, after marking the
     * request UNAVAILABLE; every other path returns true. The type is settled in a fixed order:
     * camera count or collage mode first, then the side-by-side fallback, then the separate split.
     * Resolutions come last because they depend on the final type.
     */
    fun modifyRequestForTrip(context: Context?, trip: Trip, dvrRequest: DVRRequest, config: Bundle, fileName: String, resolution: String): Boolean {
        val recordedPrimaryRes = trip.dvrResolutionIdPrimary
        val recordedSecondaryRes = trip.dvrResolutionIdSecondary
        val rId = DeviceUtils.resolutionToId(resolution)
        // Both S3 paths are built before any return, so they are set even when the result is
        // false.
        dvrRequest.s3FileName = DeviceUtil.buildDatedPath(dvrRequest.fileName, trip.fleetId, trip.driverId)
        dvrRequest.s3AccFilename = DeviceUtil.buildDatedPath(dvrRequest.accFileName, trip.fleetId, trip.driverId)
        if (trip.sourceCount == 1) { // single cam device
            if ("driver" == dvrRequest.videoType) {
                dvrRequest.status = DVRRequest.UNAVAILABLE
                dvrRequest.message = "no driver video recorded for this trip"
                return false
            }

            dvrRequest.videoType = "road"
        } else if (trip.collageMode == Trip.TRIP_COLLAGE_MODE_PIP) {
            dvrRequest.videoType = "pictureInPicture"
        }

        if ("sideBySide" == dvrRequest.videoType) {
            val assetConfig = synchronized(DeviceUtil::class.java) { DeviceUtil.assetConfig }
            // A resolution id of 2 or more without side-by-side 720p support switches the type to
            // "separate", which the next block turns into a road file plus a secondary one.
            if (!assetConfig.supportsSbs720p() && rId >= 2) {
                val logger = AppLogger.getInstance(context)
                logger.log(TAG, "modifyDVRRequestParamsBasedOnTrip", "Changing mediaType " +
                        "to EVENT_MEDIA_TYPE_SEPARATE since 720p SBS is not supported", 2)
                dvrRequest.videoType = "separate"
            }
        }

        if ("separate" == dvrRequest.videoType) {
            dvrRequest.videoType = "road"

            var resolution2 = ""
            var quality2 = 0
            var isImage = false
            // Only requestType "video" reads the video keys and gets an ".mp4" name. "image" and
            // "dvr_image" read the image keys and get ".jpg".
            if (dvrRequest.requestType == "video") {
                resolution2 = config.getString("driverCameraVideoResolution", "640x360")
                quality2 = config.getInt("driverCameraVideoQuality", 10)
                isImage = false
            } else {
                resolution2 = config.getString("driverCameraImageResolution", "640x360")
                quality2 = config.getInt("driverCameraImageQuality", 10)
                isImage = true
            }

            dvrRequest.secondaryFileName = "${fileName}_secondary" + (if (isImage) ".jpg" else ".mp4")
            dvrRequest.secondaryS3FileName = DeviceUtil.buildDatedPath(dvrRequest.secondaryFileName, trip.fleetId, trip.driverId)
            // The secondary resolution cannot exceed what the trip recorded: a requested id of 3
            // on a trip that recorded 2 gives 2.
            dvrRequest.secondaryFileResolutionId = DeviceUtils.resolutionToId(resolution2).coerceAtMost(trip.dvrResolutionIdSecondary)
            dvrRequest.secondaryFileVideoQuality = quality2

            val frameRateId2 = DeviceUtils.fpsToId(trip.recorderFrameRateSecondary)
            dvrRequest.secondaryFileFrameRateId = frameRateId2
            // applyVideoConfig uses this bitrate for its secondary file size check.
            dvrRequest.secondaryFileBitrate = DeviceUtil.computeBitrate(dvrRequest.secondaryFileResolutionId, quality2, DeviceUtils.getFpsForMode(frameRateId2))
        }

        // && binds tighter than ||, so the primary cap applies to "road", including a converted
        // "separate", and to picture-in-picture with a road main frame. "driver", "sideBySide" and
        // other picture-in-picture cases take the secondary cap.
        if ("road" == dvrRequest.videoType || "pictureInPicture" == dvrRequest.videoType && "road" == dvrRequest.pictureInPictureType) {
            dvrRequest.resolutionId = rId.coerceAtMost(recordedPrimaryRes)
        } else {
            dvrRequest.resolutionId = rId.coerceAtMost(recordedSecondaryRes)
        }
        return true
    }

    companion object {
        private val TAG = "DvrRequestHandler"
    }
}
