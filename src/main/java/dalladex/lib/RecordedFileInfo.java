package dalladex.lib;

/**
 * Represents a recorded video file or audio file.
 */
public class RecordedFileInfo {
    /**
     * Defaults set when the object is made, so a deserialized record missing these fields keeps
     * version 1, resolutionId 2 and the road stream.
     */
    public int version = 1;

    public int resolutionId = 2;

    /**
     * Stream type associated with this timelapse file
     */
    public int streamType = 0;

    /**
     * Is this a video file or audio file.
     *
     * FILE_TYPE_VID = 0
     * FILE_TYPE_AUD = 1
     */
    public int fileType = 0;

    /**
     * Values allowed in fileType.
     */
    public static final int FILE_TYPE_VID = 0;
    public static final int FILE_TYPE_AUD = 1;

    /**
     * Values allowed in streamType.
     */
    public static final int STREAM_TYPE_ROAD = 0;
    public static final int STREAM_TYPE_DRIVER = 1;
    public static final int STREAM_TYPE_SIDE_BY_SIDE = 2;
    public static final int STREAM_TYPE_PIP = 3;


    /**
     * File is successfully saved in the phone.
     */
    public boolean ready;

    /**
     * File Id
     */
    public String fileId;

    /**
     * Record start timestamp
     */
    public long startTS;

    /**
     * Time stamp of when this recording/time lapse file was ended
     */
    public long endTimeStamp;

    /**
     * TripId associated with this.
     */
    public String tripId;

    /**
     * absolute path to ins file
     */
    public String insFilePath;

    /**
     * absolute path to stream timelapse file
     */
    public String streamFilePath;

    /**
     * absolute path to accelerometer file
     */
    public String accFilePath;

    /**
     * is for dvr or not.
     */
    public int forDvr;

    /**
     * file size in bytes
     */
    public long size;

    /**
     * storage id that identifies which storage device the file is in. (internal phone memory, external)
     */
    public String storageId;

    /**
     * true if the file is in internal storage
     */
    public boolean internalStorage;

    /**
     * true if the u and v planes are swapped in the video
     */
    public boolean swapUV;

    /**
     * true if this is a time lapse recording.
     */
    public boolean timeLapse;

    /**
     * Lists every field, including the file paths. This is for logging only and has no stable
     * format.
     */
    @Override
    public String toString() {
        return "RecordedFileInfo{" +
                "ready=" + ready +
                ", fileId='" + fileId + '\'' +
                ", startTS=" + startTS +
                ", tripId='" + tripId + '\'' +
                ", endTimeStamp=" + endTimeStamp +
                ", insFilePath='" + insFilePath + '\'' +
                ", streamFilePath='" + streamFilePath + '\'' +
                ", accFilePath='" + accFilePath + '\'' +
                ", forDvr=" + forDvr +
                ", size=" + size +
                ", storageId='" + storageId + '\'' +
                ", internalStorage=" + internalStorage +
                ", swapUV=" + swapUV +
                ", timeLapse=" + timeLapse +
                ", version=" + version +
                ", resolutionId=" + resolutionId +
                ", streamType=" + streamType +
                ", fileType=" + fileType +
                '}';
    }
}
