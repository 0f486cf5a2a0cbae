/*
 * Holds the record for one file tracked for upload: its identity, paths, readiness and upload
 * flags, upload status with reason and message, network and timing metrics, and a JSON metadata
 * string. Jackson reads and writes the fields directly, since getters and setters are switched off
 * and the no-argument constructor is the creator. New records come from the nested Builder. Its
 * constructor seeds the upload flag from a shared preference, and setters add file details, trip
 * data and extra properties. build() stamps a fresh id and timestamp, the device and region ids, a
 * derived S3 file name and the serialized properties. getS3CategoryFromType and
 * getTypeFromS3Category map between file types and storage categories, but neither undoes the
 * other.
 */
package dalladex.lib;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;

/**
 * Class to store File info for a file
 * to store in File Management DB
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class LMFileInfo {
    public static final String FILE_MEDIA_TYPE_VIDEO = "VIDEO";
    public static final String FILE_MEDIA_TYPE_AUDIO = "AUDIO";

    /**
     * Unique per built record, taken from DeviceUtil.nextUniqueNanos in Builder.build.
     */
    public long id;
    public String fileName;
    public String filePath;
    public String deviceId;
    public boolean upload;
    /**
     * The Builder sets this true exactly when setFileDetails receives a non-null filePath.
     */
    public boolean ready;
    public boolean uploaded;
    public boolean allowOnlyDirectUpload;
    /**
     * Elapsed-millis value from DeviceUtil.getElapsedMillis at build time; the same value also
     * seeds uploadStatusTimestamp and lastUpdatedUploadStatusTimestamp.
     */
    public long timestamp;
    /**
     * Not a constructor parameter, so it stays false unless assigned directly or by
     * deserialization.
     */
    public boolean deleted;
    public String contentType;
    public String type;
    public int regionId;

    public String tripId;

    public boolean dropped;

    /**
     * Holds one of the four category constants below, and starts as NORMAL_EV (0).
     */
    public int mediaCategory = 0;

    static public final int NORMAL_EV = 0;
    static public final int DVR_EV = 1;
    static public final int MEDIA_CATEGORY_RAW_DVR = 2;
    static public final int TL_EV = 3;

    public String s3FileName;

    /**
     * Boxed so that null can mean "no target event"; set together with tripId and targetEventKey
     * by the Builder's trip setters.
     */
    public Integer targetEventIndex;

    public String targetEventKey;

    /**
     * Holds one of the UPLOAD_STATUS_* values, with the optional reason and message drawn from the
     * matching constant groups below.
     */
    public String uploadStatus;
    public String uploadStatusReason;
    public String uploadStatusMessage;
    /**
     * The boxed Long and Integer fields use null for "not recorded yet"; build leaves
     * firstUploadAttemptTimestamp and the network fields null and sets attemptCount to 0.
     */
    public Long uploadStatusTimestamp;
    public Long lastUpdatedUploadStatusTimestamp;
    public Long uploadedTimestamp;
    public Long firstUploadAttemptTimestamp;
    public Integer attemptCount;
    public String networkType;
    public String networkSubType;
    public Integer signalStrength;
    /**
     * JSON text of the Builder's properties object, or "{}" when serialization fails.
     */
    public String metadata;

    public String sourceType;
    /**
     * Position of this file within a group; isPrimaryFile treats index 0 as the primary file.
     */
    public int fileIndex;

    // metrics
    public long fileSize;
    /**
     * Built records start every metric at 0; uploadFromSmartCamAttemptCount is not a constructor
     * parameter and keeps its default.
     */
    public long timeTakenForUpload;
    public long totalDataUploadedSize;
    public long totalTimeTakenForUpload;
    public int uploadFromSmartCamAttemptCount;

    public int networkUsageTag;
    public String notificationId;

    // upload status
    public static final String UPLOAD_STATUS_NOT_MARKED_FOR_UPLOAD = "NOT_MARKED_FOR_UPLOAD";
    /**
     * Builder.updateUploadStatus chooses only among NOT_MARKED_FOR_UPLOAD, MARKED_FOR_UPLOAD and
     * UPLOADED.
     */
    public static final String UPLOAD_STATUS_MARKED_FOR_UPLOAD = "MARKED_FOR_UPLOAD";
    public static final String UPLOAD_STATUS_UPLOADING = "UPLOADING";
    public static final String UPLOAD_STATUS_UPLOADED = "UPLOADED";
    public static final String UPLOAD_STATUS_CANCELLED = "CANCELLED";

    // upload status reason, When for some reason upload is blocked this field will contain why the
    // same
    public static final String UPLOAD_STATUS_REASON_NOT_MARKED_FOR_UPLOAD = "NOT_MARKED_FOR_UPLOAD";
    public static final String UPLOAD_STATUS_REASON_MP4_GEN_FAILED = "MP4_GEN_FAILED";
    public static final String UPLOAD_STATUS_REASON_MP4_GEN_FAILED_DATA_UNAVAILABLE = "MP4_GEN_FAILED_DATA_UNAVAILABLE";
    public static final String UPLOAD_STATUS_REASON_DATA_UNAVAILABLE = "DATA_UNAVAILABLE";
    public static final String UPLOAD_STATUS_REASON_UPLOAD_FAILED = "UPLOAD_FAILED";
    public static final String UPLOAD_STATUS_REASON_UPLOAD_FAILED_LOW_BANDWIDTH = "UPLOAD_FAILED_LOW_BANDWIDTH";
    public static final String UPLOAD_STATUS_REASON_UPLOAD_FAILED_LOW_SIGNAL = "UPLOAD_FAILED_LOW_SIGNAL";
    public static final String UPLOAD_STATUS_REASON_UPLOAD_FAILED_CONNECTION_REJECTED = "UPLOAD_FAILED_CONNECTION_REJECTED";
    public static final String UPLOAD_STATUS_REASON_UPLOAD_FAILED_UNABLE_TO_ESTABLISH_CONNECTION = "UPLOAD_FAILED_UNABLE_TO_ESTABLISH_CONNECTION";
    public static final String UPLOAD_STATUS_REASON_CONNECTED_TO_RIDECAM = "CONNECTED_TO_RIDECAM";
    public static final String UPLOAD_STATUS_REASON_UNKNOWN_ERROR = "UNKNOWN_ERROR";

    // Will store more details on the specific error that prevented upload
    public static final String UPLOAD_STATUS_MESSAGE_NOT_MARKED_FOR_UPLOAD = "Not marked for upload";
    public static final String UPLOAD_STATUS_MESSAGE_MP4_GEN_FAILED = "MP4 Generation Failed";
    public static final String UPLOAD_STATUS_MESSAGE_DATA_UNAVAILABLE = "File not found";
    public static final String UPLOAD_STATUS_MESSAGE_UPLOAD_FAILED = "Upload failed";
    public static final String UPLOAD_STATUS_MESSAGE_UPLOAD_FAILED_LOW_BANDWIDTH = "Upload failed due to low bandwidth";
    public static final String UPLOAD_STATUS_MESSAGE_UPLOAD_FAILED_LOW_SIGNAL = "Upload failed due to low signal";
    public static final String UPLOAD_STATUS_MESSAGE_UPLOAD_FAILED_CONNECTION_REJECTED = "Connection rejected";
    public static final String UPLOAD_STATUS_MESSAGE_UPLOAD_FAILED_UNABLE_TO_ESTABLISH_CONNECTION = "Network not available";
    /**
     * Has no matching reason constant above.
     */
    public static final String UPLOAD_STATUS_MESSAGE_ATTEMPT_COUNT_AND_DATA_LIMIT_EXCEEDED = "Attempt count and total data limit exceeded";
    public static final String UPLOAD_STATUS_MESSAGE_CONNECTED_TO_RIDECAM = "Connected to RideCam";

    public static final String UPLOAD_STATUS_MESSAGE_UNKNOWN_ERROR = "Unknown error";

    // LM Content Type
    public static final String CONTENT_TYPE_H264 = "video/h264";
    public static final String CONTENT_TYPE_H265 = "video/h265";
    public static final String CONTENT_TYPE_AAC = "audio/aac";
    public static final String CONTENT_TYPE_ROUTE = "dalladex/route";
    public static final String CONTENT_TYPE_IMAGE = "image/jpeg";
    /**
     * getS3CategoryFromType checks this content type before looking at type; CONTENT_TYPE_DVR_ACC
     * gets no such check.
     */
    public static final String CONTENT_TYPE_ACC = "dalladex/acc";
    public static final String CONTENT_TYPE_DVR_ACC = "dalladex/dvr_acc";
    public static final String CONTENT_TYPE_TEXT_PLAIN ="text/plain";
    public static final String CONTENT_TYPE_ZIP = "application/zip";
    public static final String CONTENT_TYPE_MP4 = "video/mp4";
    public static final String CONTENT_TYPE_EXECUTABLE = "dalladex/exe";


    // Different Types for Media/Files
    public static final String TYPE_LM_EVENT = "lmEvent";
    public static final String TYPE_DEBUG_EVENT = "debugEvent";
    public static final String TYPE_LOG = "log";
    public static final String TYPE_DVR_REQUEST = "dvrRequest";
    public static final String TYPE_EXCEPTION = "exception";
    public static final String TYPE_ROUTE = "route";
    public static final String TYPE_CUSTOM_EVENT = "customEvent";
    public static final String TYPE_FR = "fr";
    public static final String TYPE_TIMELAPSE = "timelapse";
    public static final String TYPE_EXTERNAL_FILE_UPLOAD = "externalFileUpload";

    /**
     * S3_CATEGORY_SMARTCAM_APK is produced by no type, and only getTypeFromS3Category reads it.
     */
    public static final String S3_CATEGORY_VIOLATION_MEDIA = "violationMedia";
    public static final String S3_CATEGORY_FACE_RECOGNITION = "frTestSample";
    public static final String S3_CATEGORY_PATH_INFO = "pathInfo";
    public static final String S3_CATEGORY_EVENT_BIN = "eventBinFiles";
    public static final String S3_CATEGORY_DIAG_LOGS = "diagnosticLogs";
    public static final String S3_CATEGORY_EXCEPTION_LOGS = "exceptionLogs";
    public static final String S3_CATEGORY_SMARTCAM_APK = "smartCamAPK";
    public static final String S3_CATEGORY_DEBUG_MEDIA = "debugMedia";

    /**
     * Used when deserializing; every field other than mediaCategory keeps its Java default until
     * Jackson fills it.
     */
    @Deprecated       // only used to de-serialize
    @JsonCreator
    public LMFileInfo() {
        this.mediaCategory = NORMAL_EV;
    }

    /**
     * Collects values for a new record; only build creates the LMFileInfo, and it gives each call
     * a fresh id and timestamp.
     */
    public static class Builder {

        public String fileName;
        public String filePath;
        public boolean ready;
        public boolean upload;
        public boolean uploaded;
        public Context context;
        public String tripId;
        public Trip trip;
        /**
         * Extra key/value pairs filled by setTripId, setTrip and addProperties, and written into
         * the record's metadata by build.
         */
        public ObjectNode properties = DeviceUtil.getJsonMapper().createObjectNode();
        public boolean allowOnlyDirectUpload = false;
        public int mediaCategory;
        public String s3FileName;
        public Integer targetEventIndex;
        public String targetEventKey;
        /**
         * updateUploadStatus sets this only when uploaded is true and clears it otherwise.
         */
        public Long uploadedTimestamp = null;
        public String contentType;
        public String type;
        public int networkUsageTag = 10050;
        public String sourceType;
        public int fileIndex;
        public String uploadStatus;

        /**
         * Fixed starting values are dropped false, a null status reason, the message "new entry",
         * attemptCount 0, all metrics 0 and a null notificationId. uploadStatus is whatever
         * updateUploadStatus last computed, so assigning upload or uploaded directly without
         * calling it leaves the status unchanged.
         */
        public LMFileInfo build() {
            long timestamp = DeviceUtil.getElapsedMillis();

            long id = DeviceUtil.nextUniqueNanos();
            return new LMFileInfo(
                id,
                this.fileName,
                this.filePath,
                DeviceUtil.getDeviceId(this.context),
                this.upload,
                this.ready,
                this.uploaded,
                this.allowOnlyDirectUpload,
                timestamp,
                this.contentType,
                this.type,
                SharedPrefUtil.getRegionId(this.context),
                this.tripId,
                false,
                this.mediaCategory,
                getS3FileName(),
                this.targetEventIndex,
                this.targetEventKey,
                this.uploadStatus,
                null,
                "new entry",
                timestamp,
                timestamp,
                this.uploadedTimestamp,
                null,
                0,
                null,
                null,
                null,
                getMetadata(),
                sourceType,
                fileIndex,
                0,
                0,
                0,
                0,
                networkUsageTag,
                null
            );
        }

        /**
         * Sets context and mediaCategory first, then calls setUpload, so every builder starts with
         * a computed status. For example, when the "upload_logic_enabled" preference reads false,
         * upload becomes true and the status is MARKED_FOR_UPLOAD.
         */
        public Builder(Context context) {
            this.context = context;
            this.mediaCategory = LMFileInfo.NORMAL_EV;
            setUpload(isUploadLogicDisabled(context));
        }

        /**
         * ready is derived, not passed in: a null filePath gives ready false.
         */
        public Builder setFileDetails(String fileName, String filePath, String contentType, String type) {
            this.fileName = fileName;
            this.filePath = filePath;
            this.ready = (filePath != null);
            this.contentType = contentType;
            this.type = type;
            return this;
        }

        /**
         * Being final, the call from the constructor cannot reach a subclass override. Returns the
         * negation of the stored "upload_logic_enabled" preference.
         */
        public final boolean isUploadLogicDisabled(Context context) {
            return !(SharedPrefUtil.getBoolean(context, "upload_logic_enabled"));
        }

        /**
         * Recomputes uploadStatus right away, so the status always follows the latest value passed
         * here.
         */
        public Builder setUpload(boolean upload) {
            this.upload = upload;
            updateUploadStatus();
            return this;
        }

        /**
         * uploaded takes precedence over upload. Clearing uploadedTimestamp first means only the
         * UPLOADED branch carries a timestamp. For example, uploaded true and upload false gives
         * UPLOADED with the current elapsed millis, and both false gives NOT_MARKED_FOR_UPLOAD
         * with a null timestamp.
         */
        public final void updateUploadStatus() {
            this.uploadedTimestamp = null;
            if (uploaded) {
                this.uploadStatus = UPLOAD_STATUS_UPLOADED;
                this.uploadedTimestamp = DeviceUtil.getElapsedMillis();

            } else if (upload) {
                this.uploadStatus = UPLOAD_STATUS_MARKED_FOR_UPLOAD;
            } else {
                this.uploadStatus = UPLOAD_STATUS_NOT_MARKED_FOR_UPLOAD;
            }
        }

        /**
         * Records only the trip id and leaves trip null, so getS3FileName returns null here unless
         * s3FileName is assigned directly.
         */
        public Builder setTripId(String tripId, Integer targetEventIndex, String targetEventKey) {
            this.tripId = tripId;
            this.targetEventIndex = targetEventIndex;
            this.targetEventKey = targetEventKey;
            this.properties.put("tripId", tripId);

            return this;
        }

        /**
         * A null trip returns early and keeps any earlier tripId and target values; otherwise the
         * trip's four ids are also copied into properties.
         */
        public Builder setTrip(Trip trip, Integer targetEventIndex, String targetEventKey) {
            if (trip == null)
                return this;

            this.tripId = trip.tripId;
            this.trip = trip;
            this.targetEventIndex = targetEventIndex;
            this.targetEventKey = targetEventKey;
            this.properties.put("tripId", this.tripId);
            this.properties.put("fleetId", trip.fleetId);
            this.properties.put("driverId", trip.driverId);
            this.properties.put("assetId", trip.assetId);
            return this;
        }

        /**
         * Value nodes are stored as text and object nodes as their JSON text, overwriting existing
         * keys; arrays match neither branch and are skipped. For example,
         * {"speed":42,"a":{"b":1},"c":[1]} adds speed "42" and a "{\"b\":1}" and drops c.
         */
        public Builder addProperties(ObjectNode properties) {
            Iterator<String> it = properties.fieldNames();
            while(it.hasNext()) {
                String key = it.next();
                JsonNode value = properties.get(key);
                if(null == value)
                    continue;
                if(value.isValueNode()) {
                    String val = value.asText();
                    this.properties.put(key, val);
                } else if(value.isObject()) {
                    String val = value.toString();
                    this.properties.put(key, val);
                }
            }
            return this;
        }

        // falls back to a name derived from the trip's fleet and driver
        private String getS3FileName() {
            // An explicitly assigned s3FileName always wins over the derived one.
            if (this.s3FileName != null) {
                return this.s3FileName;
            }
            // A builder given only setTripId has no Trip, so no name is derived.
            if (this.trip == null) {
                return null;
            }
            String fleetId = this.trip.fleetId;
            String driverId = this.trip.driverId;
            if (fleetId != null && driverId != null) {
                return DeviceUtil.buildS3FileName(this.fileName, fleetId, driverId);
            }
            // Logged at level 2 when a trip lacks either fleetId or driverId; the record then gets
            // a null S3 file name.
            LMLogger.getInstance(this.context)
                    .log("LMFileInfo", "getS3FileName", "FleetId or DriverId is null but tripId is not???", 2);
            return null;
        }

        /**
         * Serializes the collected properties; on a JsonProcessingException the result falls back
         * to "{}", so build never stores a null metadata string.
         */
        private String getMetadata() {
            try {
                return DeviceUtil.objectMapper.writeValueAsString(this.properties);
            } catch (JsonProcessingException e) {
                // ignore
            }
            return "{}";
        }
    }

    /**
     * contentType CONTENT_TYPE_ACC decides first, whatever the type: contentType "dalladex/acc"
     * with type "log" gives eventBinFiles. Both fields must be non-null, because equals on a null
     * contentType and a string switch on a null type both throw NullPointerException. Unlisted
     * types go to diagnosticLogs.
     */
    public String getS3CategoryFromType() {
        if (contentType.equals(CONTENT_TYPE_ACC)) {
            return S3_CATEGORY_EVENT_BIN;
        }

        switch (this.type) {

            case TYPE_LOG:
                return S3_CATEGORY_DIAG_LOGS;

            case TYPE_EXCEPTION:
                return S3_CATEGORY_EXCEPTION_LOGS;

            case TYPE_ROUTE:
                return S3_CATEGORY_PATH_INFO;

            case TYPE_FR:
                return S3_CATEGORY_FACE_RECOGNITION;

            case TYPE_DEBUG_EVENT:
                return S3_CATEGORY_DEBUG_MEDIA;
            case TYPE_CUSTOM_EVENT:
            case TYPE_TIMELAPSE:
            case TYPE_DVR_REQUEST:
            case TYPE_LM_EVENT:
                return S3_CATEGORY_VIOLATION_MEDIA;
            default:
                return S3_CATEGORY_DIAG_LOGS;
        }
    }

    /**
     * Receives every persisted value in a fixed order, and build passes its arguments in exactly
     * this order; deleted and uploadFromSmartCamAttemptCount are not parameters.
     */
    public LMFileInfo(long id, String fileName, String filePath, String deviceId, boolean upload,
                      boolean ready, boolean uploaded, boolean allowOnlyDirectUpload, long timestamp,
                      String contentType, String type, int regionId, String tripId, boolean dropped, int mediaCategory, String s3FileName,
                      Integer targetEventIndex, String targetEventKey, String uploadStatus, String uploadStatusReason, String uploadStatusMessage,
                      Long uploadStatusTimestamp, Long lastUpdatedUploadStatusTimestamp, Long uploadedTimestamp,
                      Long firstUploadAttemptTimestamp, Integer attemptCount, String networkType, String networkSubType,
                      Integer signalStrength, String metadata, String sourceType, int fileIndex, long fileSize,
                      long timeTakenForUpload, long totalDataUploadedSize, long totalTimeTakenForUpload, int networkUsageTag, String notificationId) {

        this.id = id;
        this.fileName = fileName;
        this.filePath = filePath;
        this.deviceId = deviceId;
        this.upload = upload;
        this.ready = ready;
        this.uploaded = uploaded;
        this.allowOnlyDirectUpload = allowOnlyDirectUpload;
        this.timestamp = timestamp;
        this.contentType = contentType;
        this.type = type;
        this.regionId = regionId;
        this.tripId = tripId;
        this.dropped = dropped;
        this.mediaCategory = mediaCategory;
        this.s3FileName = s3FileName;
        this.targetEventIndex = targetEventIndex;
        this.targetEventKey = targetEventKey;
        this.uploadStatus = uploadStatus;
        this.uploadStatusReason = uploadStatusReason;
        this.uploadStatusMessage = uploadStatusMessage;
        this.uploadStatusTimestamp = uploadStatusTimestamp;
        this.lastUpdatedUploadStatusTimestamp = lastUpdatedUploadStatusTimestamp;
        this.uploadedTimestamp = uploadedTimestamp;
        this.firstUploadAttemptTimestamp = firstUploadAttemptTimestamp;
        this.attemptCount = attemptCount;
        this.networkType = networkType;
        this.networkSubType = networkSubType;
        this.signalStrength = signalStrength;
        this.metadata = metadata;
        this.fileIndex = fileIndex;
        this.sourceType = sourceType;
        this.fileSize = fileSize;
        this.timeTakenForUpload = timeTakenForUpload;
        this.totalDataUploadedSize = totalDataUploadedSize;
        this.totalTimeTakenForUpload = totalTimeTakenForUpload;
        this.networkUsageTag = networkUsageTag;
        this.notificationId = notificationId;
    }

    /**
     * Equality depends on fileName alone, so two records with different ids or paths but the same
     * name are equal. A null fileName on this object throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj != null && obj instanceof LMFileInfo && this.fileName.equals(((LMFileInfo) obj).fileName));
    }

    /**
     * Several categories share one result, so a round trip can change the type: "timelapse" maps
     * to violationMedia, which maps back to lmEvent. debugMedia and unknown categories give
     * debugEvent, and a null category throws NullPointerException.
     */
    public String getTypeFromS3Category(String s3Category) {
        switch(s3Category) {
            case S3_CATEGORY_EVENT_BIN:
                return TYPE_LM_EVENT;
            case S3_CATEGORY_DIAG_LOGS:
                return TYPE_LOG;
            case S3_CATEGORY_EXCEPTION_LOGS:
                return TYPE_EXCEPTION;
            case S3_CATEGORY_PATH_INFO:
                return TYPE_ROUTE;
            case S3_CATEGORY_FACE_RECOGNITION:
                return TYPE_FR;
            case S3_CATEGORY_VIOLATION_MEDIA:
                return TYPE_LM_EVENT;
            case S3_CATEGORY_SMARTCAM_APK:
                return TYPE_LM_EVENT;
        }
        return TYPE_DEBUG_EVENT;
    }

    /**
     * Files with a non-zero fileIndex are secondary parts.
     */
    public boolean isPrimaryFile() {
        return (this.fileIndex == 0);
    }

    /**
     * Omits s3FileName, sourceType, fileIndex, networkUsageTag and notificationId, and puts quotes
     * around the numeric metrics.
     */
    @Override
    public String toString() {
        return "LMFileInfo{" +
            "id=" + id +
            ", fileName='" + fileName + '\'' +
            ", filePath='" + filePath + '\'' +
            ", deviceId='" + deviceId + '\'' +
            ", upload=" + upload +
            ", ready=" + ready +
            ", uploaded=" + uploaded +
            ", allowOnlyDirectUpload=" + allowOnlyDirectUpload +
            ", timestamp=" + timestamp +
            ", deleted=" + deleted +
            ", contentType='" + contentType + '\'' +
            ", type='" + type + '\'' +
            ", regionId=" + regionId +
            ", tripId='" + tripId + '\'' +
            ", dropped=" + dropped +
            ", mediaCategory=" + mediaCategory +
            ", targetEventIndex=" + targetEventIndex +
            ", targetEventKey='" + targetEventKey + '\'' +
            ", uploadStatus='" + uploadStatus + '\'' +
            ", uploadStatusReason='" + uploadStatusReason + '\'' +
            ", uploadStatusMessage='" + uploadStatusMessage + '\'' +
            ", uploadStatusTimestamp=" + uploadStatusTimestamp +
            ", lastUpdatedUploadStatusTimestamp=" + lastUpdatedUploadStatusTimestamp +
            ", uploadedTimestamp=" + uploadedTimestamp +
            ", firstUploadAttemptTimestamp=" + firstUploadAttemptTimestamp +
            ", attemptCount=" + attemptCount +
            ", uploadFromSmartCamAttemptCount=" + uploadFromSmartCamAttemptCount +
            ", networkType='" + networkType + '\'' +
            ", signalStrength=" + signalStrength +
            ", networkSubType='" + networkSubType + '\'' +
            ", fileSize='" + fileSize + '\'' +
            ", timeTakenForUpload='" + timeTakenForUpload + '\'' +
            ", totalDataUploadedSize='" + totalDataUploadedSize + '\'' +
            ", totalTimeTakenForUpload='" + totalTimeTakenForUpload + '\'' +
            ", metadata='" + metadata + '\'' +
            '}';
    }
}
