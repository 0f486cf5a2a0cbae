/*
 * Handles an archive request carried in a Bundle. It first checks that the request targets a trip
 * video and names a trip, a start time and an end time, then stores the notification. It then
 * looks for recorded files for that trip within the parsed time range. If any exist,
 * createEventVideo builds an EventVideo row, which is inserted, and the notification is marked
 * FINISHED; otherwise it is marked CANCELED. Any exception thrown after the object check cancels
 * the push notification with the exception message.
 */
package dalladex.lib

import android.content.Context
import android.os.Bundle
import java.util.TimeZone

object ArchiveRequestHandler {

    fun handleRequest(dallaDex: DallaDex, map: Bundle) {
        val context = dallaDex.context
        val notificationId = map.getString("notificationId")
        val objectType = map.getString("object")
        // Only "tripVideo" is accepted; any other value, including a missing key that reads as
        // null, cancels the notification before anything is stored.
        if (objectType != "tripVideo") {
            logError(context, "ArchiveRequestHandler", "processArchiveRequest", "Invalid object of class archiveRequest, object : $objectType")
            PushNotificationUtil.cancelPushNotification(dallaDex, map, "Invalid object type")
            return
        }

        try {
            val tripId = map.getString("tripId")
            val startTime = map.getString("startTimeUTC")
            val endTime = map.getString("endTimeUTC")

            // All three fields must be non-null and non-empty; in this case the notification is
            // only canceled, never stored.
            if (tripId.isNullOrEmpty() || startTime.isNullOrEmpty() || endTime.isNullOrEmpty()) {
                logVerbose(context, "ArchiveRequestHandler", "processArchiveRequest", "One of the required fields missing tripId=$tripId, startTime=$startTime, endTime=$endTime")
                PushNotificationUtil.cancelPushNotification(dallaDex, map, "Insufficient data to handle request")
                return
            }
            // The notification is stored before the times are parsed, so a time that fails to
            // parse leaves a stored row and then reaches the catch block, which cancels it.
            AppDatabase.getDao(context).insertPushNotification(PushNotificationUtil.bundleToPushNotification(context, map))
            val startLoc = TimestampFormatter.parseIsoTime(startTime)
            val endLoc = TimestampFormatter.parseIsoTime(endTime)
            if (AppDatabase.getRecordedFileAccessObj(context).getRecordedFilesInRange(tripId, startLoc, endLoc).isNotEmpty()) {

                logVerbose(context, "ArchiveRequestHandler", "processArchiveRequest",
                    "DVR data found, requesting archive with tripId=$tripId, startTime=$startTime, endTime=$endTime")
                // One uploadID, built from the notification id, the compact current time and the
                // elapsed millis, names both the .mp4 file and the accelerometer file, so the two
                // stay paired.
                val uploadID = "archiveRequest_${notificationId}_${TimestampFormatter.formatCompactNow()}_${Clock.getElapsedMillis()}"
                val videoName = "$uploadID.mp4"
                val accelerometerName = "eventAcc_${uploadID}_v5.bin"
                val eventVideo = createEventVideo(context, tripId, videoName, accelerometerName, startLoc, endLoc)
                AppDatabase.getDao(context).insertEventVideo(eventVideo)
                // The status is set only after the insert succeeds; a failing insert goes to the
                // catch block instead.
                AppDatabase.getInstance(context).dao().updateStringTriple(notificationId, "FINISHED", null)
            } else {
                logVerbose(context, "ArchiveRequestHandler","handleArchiveRequest","DVR data for the request not available on device")
                AppDatabase.getInstance(context).dao().updateStringTriple(notificationId, "CANCELED", "Data not available in device")
            }
        } catch (ex: Exception) {
            logVerbose(context, "ArchiveRequestHandler","handleArchiveRequest","Failed to handle request ${ex.message}")
            PushNotificationUtil.cancelPushNotification(dallaDex, map, "Failed to process request data. ${ex.message}")
        }
    }

    /**
     * Looks up the trip's asset and fleet ids to load the device config. The config's EDVR day
     * count sets the expiry, counted from the elapsed-clock start time; it is 10 days when the
     * config or the field is absent.
     */
    fun createEventVideo(context: Context, tripId: String?, videoName: String, accelerometerName: String, startLoc: Long, endLoc: Long): EventVideo {
        val startTime = Clock.getElapsedMillis()
        val timeZone = TimeZone.getDefault().id

        val tripDao = AppDatabase.getTripDAO(context)
        val assetId = tripDao.getAssetId(tripId)
        val fleetId = tripDao.getFleetId(tripId)
        val deviceConfig = ConfigLoader.loadConfig(context, fleetId, assetId)
        val expiryDays = deviceConfig?.adasParameters?.numOfDaysForEDVR ?: 10
        // For example, 10 days adds 10*24*60*60*1000 = 864,000,000 ms to startTime; the final
        // 1000L factor makes the last multiplication run in Long.
        val expiryInMillis = startTime + expiryDays*24*60*60*1000L

        // getOffset returns milliseconds, and dividing by 60,000 gives minutes; for example, +5:30
        // is 19,800,000 / 60,000 = 330.
        val timeZoneOffset = TimeZone.getDefault().getOffset(startTime) / (60 * 1000)

        // Resolution id 0 (320x180) at 10 fps; the row id is a unique sequence number.
        return EventVideo(tripId, videoName, accelerometerName, null,
            startLoc, endLoc, 0,
            Clock.computeBitrate(1, 10, 10), null,
            0, timeZoneOffset, false,
            expiryInMillis, 0, 0, Clock.nextUniqueNanos(),
            null, timeZone, "sideBySide", "road",
            null, 10, false)
    }


}
