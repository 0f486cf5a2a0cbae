package dalladex.lib;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps information about an event recording (video or image):
 * trip id it happened in, start and end times, location of the files on device, etc.
 */
public class EventVideo {

    /**
     * Value of generationType for events whose media is produced as still images.
     */
    public static final String GENERATION_TYPE_IMAGE = "image";

    public static final String GENERATION_TYPE_VIDEO = "video";
    /**
     * Written by toJSON, toJsonNode and toString, unlike most other fields here.
     */
    public int mp4AttemptCount;
    public long nextAttemptTimestamp;

    /**
     * Video file path on device
     */
    public String fileName;

    /**
     * Accelerometer reading filepath on device
     */
    public String accFileName;
    public String tripId;
    public long startTime;
    public long endTime;
    /**
     * Flag to indicate whether a video for this event has been generated
     */
    public boolean videoGenerated = false;
    /**
     * Row id to identify this object in database
     */
    public long rowId;
    /**
     * Resolution being recorded at
     */
    public int resolutionId;
    public int bitrate;
    public String extraInscription;

    public int metrics;

    /**
     * Time zone in offset
     */
    public int timeZoneOffset;
    /**
     * Time zone ID
     */
    public String timeZoneID;

    public String metaData;

    /**
     * Frames per second encoding should be done at
     */
    public int frameRate;

    public String type;

    public String pictureInPictureType;

    /**
     * specifies timestamp at which this video's file may be deleted from device.
     */
    public long videoDeleteTime = 0;

    public int eventIndex;

    public int mediaCategory = 0;

    /**
     * determines how this event should be used by media generation process.
     * possible values are {@link #GENERATION_TYPE_IMAGE}, {@link #GENERATION_TYPE_VIDEO}.
     */
    public String generationType = GENERATION_TYPE_VIDEO;

    /** whether TtC data is to be inscribed on video */
    public boolean inscribeTtc = false;

    public String streamFileId;

    public String streamFileIdSecondary;
    public int timelapseCaptureInterval;
    public double timelapseDisplayInterval;

    /**
     * Sets fileName to an empty string so equals, which calls fileName.equals, can compare an
     * instance built this way.
     */
    public EventVideo() {
        fileName = "";
    }

    /**
     * Constructor without timelapse intervals
     *
     * @param tripId            Trip Id this video is associated with
     * @param filename          Video file absolute path on device storage
     * @param accFileName       Acc file absolute path on device storage
     * @param startTime         video recording start timestamp
     * @param endTime           video recording end timestamp
     * @param resolutionId      video recording resolution
     * @param bitrate           video recording bit rate
     * @param timeZoneOffset    Time zone in offset
     * @param videoGenerated    Flag whether video has been generated for this event
     * @param videoDeleteTime   timestamp at which the video file may be deleted
     * @param rowId             Row id if already persisted
     * @param timeZoneID        Time zone ID
     * @param type              media type of the video, e.g. 'sideBySide'
     * @param pictureInPictureType 'road' or 'driver'; 'road' when null
     * @param frameRate         Frames per second encoding should be done at
     * @param inscribeTtc       whether TtC data is to be inscribed on video
     */
    public EventVideo(String tripId, String filename, String accFileName,
            String streamFileId, long startTime, long endTime, int resolutionId,
            int bitrate, String extraInscription, int metrics, int timeZoneOffset,
            boolean videoGenerated, long videoDeleteTime, int mediaCategory, int eventIndex,
            long rowId, String metaData, String timeZoneID,
            String type, String pictureInPictureType, String streamFileIdSecondary,
            int frameRate, boolean inscribeTtc) {
        // Uses timelapse intervals 0 and 0.0 and keeps the caller's type and pictureInPictureType.
        this(tripId, filename, accFileName, streamFileId, startTime, endTime, resolutionId, bitrate,
                extraInscription, metrics, timeZoneOffset, videoGenerated, videoDeleteTime, mediaCategory,
                eventIndex, rowId, metaData, timeZoneID, 0, 0.0, type, pictureInPictureType,
                streamFileIdSecondary, frameRate, inscribeTtc);
    }

    /**
     * Constructor without timelapse intervals and secondary stream; uses the default media types
     */
    public EventVideo(String tripId, String filename, String accFileName,
            String streamFileId, long startTime, long endTime, int resolutionId,
            int bitrate, String extraInscription, int metrics, int timeZoneOffset,
            boolean videoGenerated, long videoDeleteTime, int mediaCategory,
            int eventIndex, long rowId, String metaData, String timeZoneID, int frameRate,
            boolean inscribeTtc) {
        // Passes a null secondary stream id and zero timelapse intervals. This resolves to the
        // timelapse overload, which fixes type to "sideBySide" and pictureInPictureType to "road".
        this(tripId, filename, accFileName, streamFileId, startTime, endTime, resolutionId, bitrate,
                extraInscription, metrics, timeZoneOffset, videoGenerated, videoDeleteTime, mediaCategory,
                eventIndex, rowId, metaData, timeZoneID, 0, 0.0, null, frameRate, inscribeTtc);
    }

    /**
     * Constructor using 'sideBySide' as type and 'road' as picture in picture type
     *
     * @param timelapseCaptureInterval for timelapse videos
     * @param timelapseDisplayInterval for timelapse videos
     */
    public EventVideo(String tripId, String filename, String accFileName,
            String streamFileId, long startTime, long endTime, int resolutionId,
            int bitrate, String extraInscription, int metrics, int timeZoneOffset,
            boolean videoGenerated, long videoDeleteTime, int mediaCategory,
            int eventIndex, long rowId, String metaData, String timeZoneID,
            int timelapseCaptureInterval, double timelapseDisplayInterval, String streamFileIdSecondary,
            int frameRate, boolean inscribeTtc) {
        // Always uses "sideBySide" and "road", whatever the event's real layout.
        this(tripId, filename, accFileName, streamFileId, startTime, endTime, resolutionId, bitrate,
                extraInscription, metrics, timeZoneOffset, videoGenerated, videoDeleteTime, mediaCategory,
                eventIndex, rowId, metaData, timeZoneID, timelapseCaptureInterval,
                timelapseDisplayInterval, "sideBySide", "road", streamFileIdSecondary, frameRate, inscribeTtc);
    }

    /**
     * Constructor
     *
     * @param tripId            Trip Id this video is associated with
     * @param filename          Video file absolute path on device storage
     * @param accFileName       Acc file absolute path on device storage
     * @param startTime         video recording start timestamp
     * @param endTime           video recording end timestamp
     * @param resolutionId      video recording resolution
     * @param bitrate           video recording bit rate
     * @param timeZoneOffset    Time zone in offset
     * @param videoGenerated    Flag whether video has been generated for this event
     * @param videoDeleteTime   timestamp at which the video file may be deleted
     * @param rowId             Row id if already persisted
     * @param timeZoneID        Time zone ID
     * @param timelapseCaptureInterval for timelapse videos
     * @param timelapseDisplayInterval for timelapse videos
     * @param type              media type of the video, e.g. 'sideBySide'
     * @param pictureInPictureType 'road' or 'driver'; 'road' when null
     * @param frameRate         Frames per second encoding should be done at
     * @param inscribeTtc       whether TtC data is to be inscribed on video
     */
    public EventVideo(String tripId, String filename, String accFileName,
                      String streamFileId, long startTime, long endTime, int resolutionId,
                      int bitrate, String extraInscription, int metrics, int timeZoneOffset,
                      boolean videoGenerated, long videoDeleteTime, int mediaCategory,
                      int eventIndex, long rowId, String metaData, String timeZoneID,
                      int timelapseCaptureInterval, double timelapseDisplayInterval,
                      String type, String pictureInPictureType,
                      String streamFileIdSecondary, int frameRate, boolean inscribeTtc) {
        // Every other argument constructor ends here, so any new field must be assigned here to
        // reach all callers.
        this.tripId = tripId;
        this.fileName = filename;
        this.accFileName = accFileName;
        this.streamFileId = streamFileId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.resolutionId = resolutionId;
        this.bitrate = bitrate;
        this.extraInscription = extraInscription;
        this.metrics = metrics;
        this.timeZoneOffset = timeZoneOffset;
        this.videoGenerated = videoGenerated;
        this.videoDeleteTime = videoDeleteTime;
        this.mediaCategory = mediaCategory;
        this.eventIndex = eventIndex;
        this.rowId = rowId;
        this.metaData = metaData;
        this.timeZoneID = timeZoneID;
        this.timelapseCaptureInterval = timelapseCaptureInterval;
        this.timelapseDisplayInterval = timelapseDisplayInterval;
        this.type = type;
        this.streamFileIdSecondary = streamFileIdSecondary;
        // Only null falls back to "road". Any non-null string, including an unknown one, is stored
        // unchanged.
        if (pictureInPictureType != null) {
            this.pictureInPictureType = pictureInPictureType;
        } else {
            this.pictureInPictureType = "road";
        }
        this.frameRate = frameRate;
        this.inscribeTtc = inscribeTtc;
    }

    @Override
    public boolean equals(Object o) {

        // instanceof is already false for null. A subclass instance can compare equal to a base
        // instance with the same file.
        if (o == null || !(o instanceof EventVideo)) {
            return false;
        }
        EventVideo eventVideo = (EventVideo) o;
        // Identity is the file path alone: two records with the same fileName are equal even if
        // trip, times or rowId differ. Throws NullPointerException when this fileName is null.
        return fileName.equals(eventVideo.fileName);
    }

    @Override
    public int hashCode() {
        // Based on fileName alone, matching equals.
        return fileName != null ? fileName.hashCode() : 0;
    }

    /**
     * Creates an {@link JSONObject} from this object
     *
     * @return  an {@link JSONObject} instance
     */
    public JSONObject toJSON() {

        // Only these six fields are serialized, so a round trip through this JSON loses
        // resolution, bitrate, time zone and the other fields.
        JSONObject output = new JSONObject();
        try {

            output.put("fileName", fileName);
            output.put("accFileName", accFileName);
            output.put("tripId", tripId);
            output.put("startTime", startTime);
            output.put("endTime", endTime);
            output.put("mp4AttemptCount", mp4AttemptCount);
        } catch (JSONException e) {
            // A put failure is only printed, so the returned object may be partially filled.
            e.printStackTrace();
        }
        return output;
    }

    /**
     * @return an {@link JsonNode} instance
     */
    public JsonNode toJsonNode() {
        // Mirrors toJSON with the same six keys; keep the two in step when adding keys.
        ObjectNode out = new ObjectNode(JsonNodeFactory.instance);
        out.put("fileName", fileName);
        out.put("accFileName", accFileName);
        out.put("tripId", tripId);
        out.put("startTime", startTime);
        out.put("endTime", endTime);
        out.put("mp4AttemptCount", mp4AttemptCount);
        return out;
    }

    @Override
    public String toString() {
        // Stream ids, type, pictureInPictureType and the timelapse fields are not included.
        return "EventVideo{" +
                "fileName='" + fileName + '\'' +
                ", accFileName='" + accFileName + '\'' +
                ", tripId='" + tripId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", resolutionId=" + resolutionId +
                ", bitrate=" + bitrate +
                ", extraInscription='" + extraInscription + '\'' +
                ", metrics=" + metrics +
                ", timeZoneOffset=" + timeZoneOffset +
                ", timeZoneID=" + timeZoneID +
                ", mp4AttemptCount=" + mp4AttemptCount +
                ", metaData=" + metaData +
                ", frameRate=" + frameRate + 
                ", inscribeTtc=" + inscribeTtc +
                '}';
    }
}
