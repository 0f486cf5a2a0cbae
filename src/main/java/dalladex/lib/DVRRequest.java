package dalladex.lib;

public class DVRRequest {
    /* Status codes */
    /**
     * Meaning:</br>
     * DVR request is created and not yet Acknowledged by the SmartCam</br></br>
     * Expected action:</br>
     * Try again later.
     */
    public static final int PENDING = 0;
    /**
     * Meaning:</br>
     * DVR request is Acknowledged by the SmartCam.</br></br>
     * Expected action:</br>
     * Wait for next updates. (No more Acknowledged status will be received)</br></br>
     */
    public static final int ACKNOWLEDGED = 1;
    /**
     * Meaning:</br>
     * DVR request is cancelled.</br></br>
     * Expected action:</br>
     * This depends on {@link #cancelledReason}.</br></br>
     */
    public static final int CANCELLED = 8;
    /**
     * Meaning:</br>
     * DVR media is generated.</br></br>
     */
    public static final int MEDIA_GENERATED = 2;
    /**
     * Meaning:</br>
     * DVR media could not be generated.</br></br>
     * Expected action:</br>
     * Try again later. (A new request)</br></br>
     */
    public static final int UNAVAILABLE = 5;
    /**
     * Meaning:</br>
     * DVR media generation failed.</br></br>
     * Expected action:</br>
     * Try again later. (A new request)</br></br>
     */
    public static final int MEDIA_GEN_FAILED = 6;
    /**
     * Meaning:</br>
     * DVR media generated and uploaded to cloud.</br></br>
     * Expected action:</br>
     * Fetch DVR media file available on cloud by referring to the
     * {@code s3FileName}.</br></br>
     */
    public static final int UPLOADED = 3;
    /**
     * Meaning:</br>
     * DVR media generated but upload to cloud failed.</br></br>
     * Expected action:</br>
     * Try again later. (A new request)</br></br>
     */
    public static final int UPLOAD_FAILED = 7;

    // Status specific for live streaming

    /**
     * Meaning:</br>
     * Live streaming request is finished.</br></br>
     */
    public static final int FINISHED = 10;
    /**
     * Meaning:</br>
     * Live streaming is in progress.</br></br>
     */
    public static final int STREAMING = 9;
    /**
     * PUSHY is a fixed string constant.
     */
    public static final String PUSHY = "Pushy";


    public static final String REQUEST_TYPE_IMAGE = "image";
    public static final String REQUEST_TYPE_DVR_IMAGE = "dvr_image";
    public static final String REQUEST_TYPE_VIDEO = "video";
    public static final String REQUEST_TYPE_LIVE_STREAMING = "live_streaming";
    public static final int CANCELLED_REASON_UNKNOWN = 0;
    public static final int CANCELLED_REASON_MINIMUM_ANDROID_VERSION_NOT_MET = 1;
    public static final int CANCELLED_REASON_LIVE_STREAM_NOT_SUPPORTED_ON_CAMERA = 3;
    public static final int CANCELLED_REASON_CAMERA_NOT_ACTIVE = 2;
    public static final int CANCELLED_REASON_INITIALIZATION_FAILED = 4;
    public static final int CANCELLED_REASON_CONNECTION_STALE = 8;
    public static final int CANCELLED_REASON_STREAM_ERROR = 7;
    public static final int CANCELLED_REASON_PROCESS_DEATH = 9;
    public static final int CANCELLED_REASON_UNSUPPORTED_VIDEO_TYPE_OR_RESOLUTION = 5;
    public static final int CANCELLED_REASON_CAMERA_CLOSED = 6;
    public static final int CANCELLED_REASON_LIVE_STREAMING_NOT_AVAILABLE_IN_THE_ACTIVE_PACKAGE = 11;
    public static final int CANCELLED_REASON_IGNORED_DUE_TO_TIMEOUT = 10;
    /**
     * Sentinel meaning no upload status has been recorded yet; it differs from every status code.
     */
    private static final int YET_TO_INITIALIZE = -1;
    public String notificationId;    // Unique identifier for each DVR request
    public int frameRateId = 0;      // frame rate id for timelapse images
    public String internalMessage; // used for logging
    public String message;
    public int id;
    public int status;
    public String liveStreamName; //The identifier for live stream request
    public String liveStreamAwsRegion;
    public long liveStreamingMaxDuration; // Configuration for LiveStreaming
    public String liveStreamingRequestId;
    public long startTime;           //Start time of the request
    public long endTime;             //End time of the request
    //External Storage
    public String fileName;          //Primary stream file name
    @Deprecated
    public String filePath;
    public String s3FileName;        // Primary stream file name, object key to access file in cloud
    public String tripId;

    //Common
    public int last_uploaded_status = YET_TO_INITIALIZE;
    public int videoQuality;
    public int bitrate;
    public int retryCount;           //No of times DVR request was retried
    public String requestType = REQUEST_TYPE_VIDEO; // primary file is either video or image
    public int primaryFileStatus;
    public double timelapseDisplayInterval;
    public boolean isTimelapse;
    public int timelapseCaptureInterval;

    //Secondary stream file params
    public String secondaryFileName;
    public String secondaryS3FileName;
    public int secondaryFileStatus;
    public int secondaryFileResolutionId;
    public int secondaryFileVideoQuality;
    public int secondaryFileBitrate;
    public int secondaryFileFrameRateId = 0;

    // Accelerometer specific
    public String accFileName;
    @Deprecated
    public String accFilePath;
    public String s3AccFilename;
    public int accUploadStatus;
    public int lastAccUploadedStatus;

    /**
     * Set from elapsed time when the object is constructed, not from wall-clock time.
     */
    public long timestamp = DeviceUtil.getElapsedMillis();

    public int resolutionId;
    public String videoType = "sideBySide";
    public String extraInscription;
    public int metrics;
    public String timeZoneID;//e.g. Asia/Kolkata
    /**
     * Offset is in minutes; for example +5:30 is 330.
     */
    public int timeZoneOffset;//time zone offset in mins e.g. 330 if time of location is +5:30hrs w.r.t GMT
    public String pictureInPictureType = "road";
    public String metaData;

    /**
     * Index of the event that triggered this request, null otherwise
     */
    public Integer eventIndex;
    public Integer cancelledReason; // Indicate reason for request cancel

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "DVRRequest{" +
                "id=" + id +
                ", notificationId='" + notificationId + '\'' +
                ", tripId='" + tripId + '\'' +
                ", fileName='" + fileName + '\'' +
                ", accFileName='" + accFileName + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", resolutionId=" + resolutionId +
                ", bitrate=" + bitrate +
                ", videoQuality=" + videoQuality +
                ", extraInscription='" + extraInscription + '\'' +
                ", metrics=" + metrics +
                ", timeZoneOffset=" + timeZoneOffset +
                ", timeZoneID=" + timeZoneID +
                ", retryCount=" + retryCount +
                ", message='" + message + '\'' +
                ", status=" + status +
                ", requestType=" + requestType +
                ", metaData=" + metaData +
                ", timestamp=" + timestamp +
                ", primaryFileStatus=" + primaryFileStatus +
                ", secondaryFileName=" + secondaryFileName +
                ", secondaryFileStatus=" + secondaryFileStatus +
                ", secondaryFileResolutionId=" + secondaryFileResolutionId +
                ", secondaryFileVideoQuality=" + secondaryFileVideoQuality +
                ", secondaryFileBitrate=" + secondaryFileBitrate +
                ", videoType=" + videoType +
                ", pictureInPictureType=" + pictureInPictureType +
                ", frameRateId=" + frameRateId +
                ", secondaryFileFrameRateId=" + secondaryFileFrameRateId +
                '}';
    }

    /**
     * Several codes collapse to the same label: UPLOADED and FINISHED give "FINISHED",
     * MEDIA_GENERATED and STREAMING give "STARTED". Unknown codes return "PENDING".
     */
    public String getStatusInString(int currStatus) {
        String statusStr = "PENDING";
        switch (currStatus) {
            case DVRRequest.UPLOADED:
                statusStr = "FINISHED";
                break;
            case DVRRequest.UPLOAD_FAILED:
            case DVRRequest.MEDIA_GEN_FAILED:
                statusStr = "FAILED";
                break;
            case DVRRequest.CANCELLED:
                statusStr = "CANCELED";
                break;
            case DVRRequest.ACKNOWLEDGED:
                statusStr = "ACKNOWLEDGED";
                break;
            case DVRRequest.MEDIA_GENERATED:
                statusStr = "STARTED";
                break;
            case DVRRequest.PENDING:
                statusStr = "PENDING";
                break;
            case DVRRequest.UNAVAILABLE:
                statusStr = "UNAVAILABLE";
                break;
            case DVRRequest.STREAMING:
                statusStr = "STARTED";
                break;
            case DVRRequest.FINISHED:
                statusStr = "FINISHED";
                break;
        }
        return statusStr;
    }

    /**
     * Only UPLOADED, UNAVAILABLE and CANCELLED count as done; failure statuses return false.
     */
    public boolean isUploadRequestDone(int currStatus) {
        boolean requestDone = false;
        switch (currStatus) {
            case DVRRequest.UPLOADED:
            case DVRRequest.UNAVAILABLE:
            case DVRRequest.CANCELLED:
                requestDone = true;
        }
        return requestDone;
    }
}
