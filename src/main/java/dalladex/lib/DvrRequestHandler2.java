/*
 * Turns a finished DVR request into database rows. It writes an EventVideo for the main file and,
 * when one is named, for the file from the opposite camera, plus a file record for each and for
 * any acc file, all flagged for upload. File records need the request's trip; without it only the
 * EventVideo rows are written and the missing trip is logged. Each video file record's metadata
 * comes from buildVideoMetadata applied to the EventVideo just built. The acc record's format
 * version depends on the trip's recorded_files version.
 */
package dalladex.lib;

import android.content.Context;
import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class DvrRequestHandler2 {

    /**
     * Writes happen in this order: main EventVideo, main file record, secondary EventVideo and
     * record, then the acc record. onlyDirectUpload is copied onto every file record written here.
     */
    public static void saveDvrRequest(final Context context, final DVRRequest dvrRequest, final boolean onlyDirectUpload) {
        final FileInfoDao fileDao  = AppDatabase.getFileDao(context);
        final EventDao eventDao    = AppDatabase.getDao(context);
        final TripDao tripDAO     = AppDatabase.getTripDAO(context);
        // May be null; that only suppresses the file records below, not the EventVideo rows.
        final Trip trip = tripDAO.getTripById(dvrRequest.tripId);

        // Timelapse requests use category 3 and all others 1; the secondary and acc records repeat
        // the same rule.
        final int mediaCategory = dvrRequest.isTimelapse ? 3 : 1;
        final EventVideo eventVideo = new EventVideo(
                dvrRequest.tripId,
                dvrRequest.fileName,
                dvrRequest.accFileName,
                null,
                dvrRequest.startTime,
                dvrRequest.endTime,
                dvrRequest.resolutionId,
                dvrRequest.bitrate,
                dvrRequest.extraInscription,
                dvrRequest.metrics,
                dvrRequest.timeZoneOffset,
                false,
                0L,
                mediaCategory,
                -100,
                DeviceUtil.nextUniqueNanos(),
                dvrRequest.metaData,
                dvrRequest.timeZoneID,
                dvrRequest.timelapseCaptureInterval,
                dvrRequest.timelapseDisplayInterval,
                dvrRequest.videoType,
                dvrRequest.pictureInPictureType,
                null,
                DeviceUtils.getFpsForMode(dvrRequest.frameRateId), false
        );

        // Set before updateEventVideo so that image requests are stored with generationType image.
        // The same request type chooses image/jpeg over video/mp4 for the file record.
        if (dvrRequest.requestType.equals("dvr_image")) {
            eventVideo.generationType = "image";
        }
        eventDao.updateEventVideo(eventVideo);

        if (trip != null) {
            LMFileInfo.Builder builder = new LMFileInfo.Builder(context);
            // The last argument labels the record as timelapse or dvrRequest.
            builder.setFileDetails(
                    dvrRequest.fileName, null,
                    dvrRequest.requestType.equals("dvr_image") ? "image/jpeg" : "video/mp4",
                    dvrRequest.isTimelapse ? "timelapse" : "dvrRequest");
            builder.s3FileName = dvrRequest.s3FileName;
            LMFileInfo.Builder tripBuilder = builder.setTrip(trip, null, null);
            tripBuilder.mediaCategory = mediaCategory;
            // upload is set before updateUploadStatus runs, and the same order is kept for every
            // record in this method.
            tripBuilder.upload = true;
            tripBuilder.updateUploadStatus();
            // Metadata comes from the EventVideo built above, so width, height, bitrate and frame
            // rate match the stored video row.
            LMFileInfo.Builder propertiesBuilder = tripBuilder.addProperties(buildVideoMetadata(eventVideo));
            // Every file record in this method uses network usage tag 10072.
            propertiesBuilder.networkUsageTag = 10072;
            propertiesBuilder.allowOnlyDirectUpload = onlyDirectUpload;
            // The source type comes from the primary video type and its picture-in-picture type.
            propertiesBuilder.sourceType = DeviceUtils.getFacingKey(dvrRequest.videoType, dvrRequest.pictureInPictureType);

            fileDao.insertFileInfoInTransaction(propertiesBuilder.build());
        } else {
            AppLogger.getLogger(context).log("DVRRequestToEventVideoAndFile", "createEntryInEventVideoAndLMFileInfo", "Trip not found for : " + dvrRequest.fileName, 2, null);
        }

        // Skipped when isNullOrEmpty holds for the secondary name. The secondary file takes its
        // own resolution, bitrate and frame-rate fields from the request, but gets no acc file.
        if (!DeviceUtil.isNullOrEmpty(dvrRequest.secondaryFileName)) {
            // Example: a primary of type driver gives a secondary of type road, and any other
            // primary type gives driver. The secondary's picture-in-picture type is always road.
            final int secondaryMediaCategory = dvrRequest.isTimelapse ? 3 : 1;
            // The secondary file comes from the camera facing the other way than the primary one.
            final EventVideo secondaryEventVideo = new EventVideo(
                    dvrRequest.tripId,
                    dvrRequest.secondaryFileName,
                    null,
                    null,
                    dvrRequest.startTime,
                    dvrRequest.endTime,
                    dvrRequest.secondaryFileResolutionId,
                    dvrRequest.secondaryFileBitrate,
                    dvrRequest.extraInscription,
                    dvrRequest.metrics,
                    dvrRequest.timeZoneOffset,
                    false,
                    0L,
                    secondaryMediaCategory,
                    -100,
                    DeviceUtil.nextUniqueNanos(),
                    dvrRequest.metaData,
                    dvrRequest.timeZoneID,
                    dvrRequest.timelapseCaptureInterval,
                    dvrRequest.timelapseDisplayInterval,
                    dvrRequest.videoType.equals("driver") ? "road" : "driver",
                    "road", null,
                    DeviceUtils.getFpsForMode(dvrRequest.secondaryFileFrameRateId), false
            );

            if (dvrRequest.requestType.equals("dvr_image")) {
                secondaryEventVideo.generationType = "image";
            }
            eventDao.updateEventVideo(secondaryEventVideo);


            if (trip != null) {
                if (!DeviceUtil.isNullOrEmpty(dvrRequest.secondaryFileName)) {
                    LMFileInfo.Builder builder = new LMFileInfo.Builder(context);
                    builder.setFileDetails(
                            dvrRequest.secondaryFileName, null,
                            dvrRequest.requestType.equals("dvr_image") ? "image/jpeg" : "video/mp4",
                            dvrRequest.isTimelapse ? "timelapse" : "dvrRequest");
                    // Uses its own S3 name, but the same mime type, label and trip as the primary
                    // record.
                    builder.s3FileName = dvrRequest.secondaryS3FileName;
                    LMFileInfo.Builder tripBuilder = builder.setTrip(trip, null, null);
                    tripBuilder.mediaCategory = secondaryMediaCategory;
                    tripBuilder.upload = true;
                    tripBuilder.updateUploadStatus();
                    LMFileInfo.Builder propertiesBuilder = tripBuilder.addProperties(buildVideoMetadata(secondaryEventVideo));
                    propertiesBuilder.networkUsageTag = 10072;
                    propertiesBuilder.allowOnlyDirectUpload = onlyDirectUpload;
                    // Uses the same flipped video type and road picture-in-picture type as the
                    // secondary EventVideo, so the source type matches that row.
                    propertiesBuilder.sourceType = DeviceUtils.getFacingKey(dvrRequest.videoType.equals("driver") ? "road" : "driver", "road");

                    fileDao.insertFileInfoInTransaction(propertiesBuilder.build());
                }
            } else {
                AppLogger.getLogger(context).log("DVRRequestToEventVideoAndFile", "createEntryInEventVideoAndLMFileInfo", "Trip not found for : " + dvrRequest.fileName, 2, null);
            }
        }
        // An acc file record is written only when the trip exists, like the records above.
        if (dvrRequest.accFileName != null && trip != null) {
            final RecordedFileDao recordedFileAccessObj = AppDatabase.getRecordedFileAccessObj(context);
            final String tripId = dvrRequest.tripId;
            // The version is read with a raw Room query on the DAO implementation's database, so
            // the DAO must be a RecordedFileDaoImpl or the cast throws ClassCastException.
            final RecordedFileDaoImpl recordedFileDaoImpl = (RecordedFileDaoImpl)recordedFileAccessObj;
            final RoomSQLiteQuery versionQuery = RoomSQLiteQuery.acquire("SELECT version FROM recorded_files WHERE trip_id = ?", 1);
            // A null trip id binds NULL, and trip_id = NULL matches no row in SQL, so the version
            // stays 0 and the acc version becomes 4.
            if (tripId == null) {
                versionQuery.bindNull(1);
            } else {
                versionQuery.bindString(1, tripId);
            }
            // Room's check that this blocking query is not running inside a suspending
            // transaction.
            recordedFileDaoImpl.__db.assertNotSuspendingTransaction();
            final Cursor cursor = DBUtil.query(recordedFileDaoImpl.__db, versionQuery, false, null);
            int recordedFileVersion = 0;
            try {
                // Only the first matching row is read; no rows leaves the version at 0.
                if (cursor.moveToFirst()) {
                    recordedFileVersion = cursor.getInt(0);
                }
            } finally {
                // The cursor is closed and the query released even when reading throws.
                cursor.close();
                versionQuery.release();
            }


            // Recorded file version 1 maps to acc bin file version 5, anything else to 4.
            int accBinVersion;
            if(recordedFileVersion == 1){
                accBinVersion =5;
            }else{
                accBinVersion =4;
            }
            int accMediaCategory = dvrRequest.isTimelapse ? 3 : 1;
            LMFileInfo.Builder accBuilder = new LMFileInfo.Builder(context).setTrip(trip, null, null);
            accBuilder.setFileDetails(dvrRequest.accFileName, null, "dalladex/acc", "dvrRequest");
            accBuilder.s3FileName = dvrRequest.s3AccFilename;
            accBuilder.mediaCategory = accMediaCategory;
            // Stored as a string property, for example "5" for recorded file version 1.
            accBuilder.properties.put("accBinFileVersion", String.valueOf(accBinVersion));
            accBuilder.networkUsageTag = 10072;
            accBuilder.upload = true;
            accBuilder.updateUploadStatus();
            accBuilder.allowOnlyDirectUpload = onlyDirectUpload;
            fileDao.insertFileInfoInTransaction(accBuilder.build());
        }
    }

    /**
     * Builds the JSON properties for a video file record. Width and height are the first two
     * entries of the resolution array for resolutionId, and includesPII is true for every type
     * except road, so driver gives true. The node also holds a quality value computed from
     * resolution id and bitrate, codecName(0), and a piiSubframe node from buildRoiNode. A null
     * type throws NullPointerException at the equals call.
     */
    public static ObjectNode buildVideoMetadata(EventVideo evideo) {
        int[] resolutionArray = DeviceUtils.getResolutionArray(evideo.resolutionId);
        ObjectNode node = DeviceUtil.jsonMapper.createObjectNode()
                .put("videoWidth",     resolutionArray[0])
                .put("videoHeight",    resolutionArray[1])
                .put("videoBitrate",   evideo.bitrate)
                .put("includesPII",    !evideo.type.equals("road"))
                .put("videoQuality",   DeviceUtil.computeScaledValue(evideo.resolutionId, evideo.bitrate))
                .put("videoType",      evideo.type)
                .put("videoPiPType",   evideo.pictureInPictureType)
                .put("codec_type",     DeviceUtil.codecName(0))
                .put("videoFrameRate", evideo.frameRate);
        node.set("piiSubframe", DeviceUtil.buildRoiNode(evideo.type, evideo.pictureInPictureType, resolutionArray[0], resolutionArray[1]));
        return node;
    }
}
