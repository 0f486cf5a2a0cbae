/*
 * Defines the event objects the library hands to a CameraEventListener, each one a static nested
 * subclass of CallbackEvent. Events reach a listener in one of two ways. Jackson can decode them
 * from JSON, reading the concrete class name from the "classType" key and dropping unknown keys.
 * Code can also build them through their public constructors. Delivery is double dispatch: the
 * holder of an event calls notifyToUser with a listener, and the subclass passes itself to the
 * listener method written for its type. Shared data sits in abstract middle layers: TripEvent
 * holds the trip id, timestamp and index, FileTripEvent holds media paths and location, and
 * TripResultEvent holds the trip id of an operation result.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Class to store the callback events that are triggered to the client.
 */
public abstract class Callback{

    /**
     * Parent class for all callback events.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, property = "classType")
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonSubTypes({
            // With JsonTypeInfo.Id.CLASS the "classType" value is a fully qualified binary class
            // name, so a trip end arrives as "dalladex.lib.Callback$TripEndedEvent". Renaming or
            // moving any nested class here changes the name that incoming JSON has to carry.
            @JsonSubTypes.Type(value = TripStartedEvent.class),
            @JsonSubTypes.Type(value = DummyVideoCapturedEvent.class),
            @JsonSubTypes.Type(value = TGCalibrationProgressEvent.class),
            @JsonSubTypes.Type(value = TGCalibrationDoneEvent.class),
            @JsonSubTypes.Type(value = LaneDriftEvent.class),
            @JsonSubTypes.Type(value = LaneDepartureEvent.class),
            @JsonSubTypes.Type(value = TailGatingWarningEvent.class),
            @JsonSubTypes.Type(value = TailGatingDetectedEvent.class),
            @JsonSubTypes.Type(value = StopSignDetectedEvent.class),
            @JsonSubTypes.Type(value = StopSignViolatedEvent.class),
            @JsonSubTypes.Type(value = SpeedSignDetectedEvent.class),
            @JsonSubTypes.Type(value = SpeedSignViolatedEvent.class),
            @JsonSubTypes.Type(value = SensorDetectionEvent.class),
            @JsonSubTypes.Type(value = ExternalVideoCaptureStartedEvent.class),
            @JsonSubTypes.Type(value = ExternalImageRequestDoneEvent.class),
            @JsonSubTypes.Type(value = SpeedLimitCrossedEvent.class),
            @JsonSubTypes.Type(value = EventLimitExceededEvent.class),
            @JsonSubTypes.Type(value = StoppingDVREvent.class),
            @JsonSubTypes.Type(value = TripEndedEvent.class),
            @JsonSubTypes.Type(value = TripResultEvent.class),
            @JsonSubTypes.Type(value = TripSavedEvent.class),
            @JsonSubTypes.Type(value = TripSaveFailedEvent.class),
            @JsonSubTypes.Type(value = TripUpdatedEvent.class),
            @JsonSubTypes.Type(value = TripUpdationFailedEvent.class),
            @JsonSubTypes.Type(value = TripCreatedEvent.class),
            @JsonSubTypes.Type(value = TripCreationFailedEvent.class),
            @JsonSubTypes.Type(value = ConnectableCamerasFound.class),
            @JsonSubTypes.Type(value = CameraConnectedEvent.class),
            @JsonSubTypes.Type(value = CameraConnectionLostEvent.class),
            @JsonSubTypes.Type(value = CameraConnectionClosedEvent.class),
            @JsonSubTypes.Type(value = AssetConfigSyncStatusEvent.class),
            @JsonSubTypes.Type(value = Mp4GeneratedEvent.class),
            @JsonSubTypes.Type(value = Mp4GeneratedFailedEvent.class),
            @JsonSubTypes.Type(value = FileUploadedEvent.class),
            @JsonSubTypes.Type(value = CameraModeEvent.class),
            @JsonSubTypes.Type(value = DiagnosticsStreamingEvent.class),
            @JsonSubTypes.Type(value = DiagnosticsEndEvent.class),
            @JsonSubTypes.Type(value = DataSyncEvent.class),
            @JsonSubTypes.Type(value = LowStorageSpaceEvent.class)
            })
    public static abstract class CallbackEvent {
        // Private, so any subclass has to be declared inside Callback, where nested classes may
        // reach each other's private members. The annotation marks it as the constructor Jackson
        // invokes before filling in fields.
        @JsonCreator
        private CallbackEvent() {}

        // Concrete events implement this by passing themselves to the listener method written for
        // their own type, so the caller needs no instanceof chain to route an event.
        public abstract void notifyToUser(CameraEventListener cameraEventListener);

        // Uses the runtime class, not CallbackEvent: a TripEndedEvent instance yields
        // "TripEndedEvent", with no outer-class prefix.
        public String getName() { return this.getClass().getSimpleName(); }
    }

    /**
     * Event carrying the SSIDs of the cameras that can be connected.
     */
    public static class ConnectableCamerasFound extends CallbackEvent {
        /**
         * Network names of cameras that can be connected, stored as the same ArrayList object the
         * constructor receives.
         */
        private ArrayList<String> ssidList;

        /**
         * Jackson entry point: creates an empty event so the SSID list can be set from the JSON
         * afterwards; until that happens getSsidList returns null.
         */
        @JsonCreator
        private ConnectableCamerasFound() {}

        public ArrayList<String> getSsidList() { return ssidList; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.listOfValidCamerasFound(this);
        }

        /**
         * Public route for code that builds the event directly instead of decoding it. The list is
         * not copied, so later changes the caller makes to it show through getSsidList.
         */
        public ConnectableCamerasFound(ArrayList<String> ssidList) {
            this.ssidList = ssidList;
        }

    }

    /**
     * Event will be received when a Camera Device connects to the SDK.
     */
    public static class CameraConnectedEvent extends CallbackEvent {
        private String networkName;
        private String serialNum;
        /**
         * Integer code passed through unchanged from the constructor or the JSON; this class gives
         * it no meaning and does no range check.
         */
        private int connectionMode;
        private String cameraFirmwareVersion;

        @JsonCreator
        private CameraConnectedEvent () {}

        public String getCameraFirmwareVersion() {
            return cameraFirmwareVersion;
        }

        public int getConnectionMode() {
            return connectionMode;
        }

        public String getNetworkName() {
            return networkName;
        }

        public String getSerialNum() {
            return serialNum;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onCameraConnected(this);
        }

        /**
         * Stores all four values as given; null strings are accepted and come back as null from
         * the getters.
         */
        public CameraConnectedEvent (String networkName, String serialNum, int connectionMode, String cameraFirmwareVersion) {
            this.networkName = networkName;
            this.serialNum = serialNum;
            this.connectionMode = connectionMode;
            this.cameraFirmwareVersion = cameraFirmwareVersion;
        }
    }

    /**
     * Event is triggered when the peer camera device connects to the SDK client.
     */
    public static class RemoteDeviceConnectedEvent extends CallbackEvent {
        /**
         * Serial number of the peer device and the only data this event carries; null when the
         * JSON omitted it.
         */
        private String serialNum;

        @JsonCreator
        private RemoteDeviceConnectedEvent() {}

        public String getSerialNum() {
            return serialNum;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onRemoteDeviceConnected(this);
        }

        public RemoteDeviceConnectedEvent(String serialNum) {
            this.serialNum = serialNum;
        }

    }

    /**
     * Event is triggered when the peer camera device disconnects from the SDK client.
     */
    public static class RemoteDeviceDisconnectedEvent extends CallbackEvent {
        private String serialNum;

        @JsonCreator
        private RemoteDeviceDisconnectedEvent() {}

        public String getSerialNum() {
            return serialNum;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onRemoteDeviceDisconnected(this);
        }

        /**
         * Mirrors RemoteDeviceConnectedEvent field for field; the two differ only in the listener
         * method that notifyToUser calls.
         */
        public RemoteDeviceDisconnectedEvent(String serialNum) {
            this.serialNum = serialNum;
        }

    }

    /**
     * Event will be received when the connection to a Camera Device is lost.
     */
    public static class CameraConnectionLostEvent extends CallbackEvent {
        /**
         * Public no-argument constructor, so code can raise this event directly. The event has no
         * fields, and its type alone tells the listener what happened.
         */
        @JsonCreator
        public CameraConnectionLostEvent () {}

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onCameraConnectionLost(this);
        }
    }

    /**
     * Event will be received when the connection to a Camera Device is closed.
     */
    public static class CameraConnectionClosedEvent extends CallbackEvent {
        /**
         * Same shape as CameraConnectionLostEvent but routed to onCameraConnectionClosed, so a
         * listener can tell a closed connection from a lost one.
         */
        @JsonCreator
        public CameraConnectionClosedEvent () {}

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onCameraConnectionClosed(this);
        }
    }

    /**
     * Event carrying the status of an asset config sync.
     */
    public static class AssetConfigSyncStatusEvent extends CallbackEvent {
        private String fleetId;
        private String assetId;
        /**
         * Sync result code passed through unchanged; its values are defined outside this class.
         */
        private int status;
        /**
         * Configuration that accompanies the sync, held by reference; null when the JSON did not
         * include it.
         */
        private LMConfig config;

        @JsonCreator
        private AssetConfigSyncStatusEvent() {}

        public String getAssetId() {
            return assetId;
        }

        public LMConfig getConfig() {
            return config;
        }

        public String getFleetId() {
            return fleetId;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onAssetConfigSyncStatus(this);
        }

        public AssetConfigSyncStatusEvent(String fleetId, String assetId, int status, LMConfig config) {
            this.fleetId = fleetId;
            this.assetId = assetId;
            this.status = status;
            this.config = config;
        }
    }

    /**
     * Event will be received when Mp4 generation of a file is completed.
     * @see Mp4GeneratedFailedEvent
     */
    public static class Mp4GeneratedEvent extends Mp4GenerationEvent {
        /**
         * Its implicit super() call reaches Mp4GenerationEvent's private constructor. This is
         * allowed because both classes are nested in Callback.
         */
        @JsonCreator
        private Mp4GeneratedEvent(){}

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onMp4Generated(this);
        }

        public Mp4GeneratedEvent(String fileName){
            super(fileName);
        }
    }

    /**
     * Event is triggered when the MP4 generation fails.
     */
    public static class Mp4GeneratedFailedEvent extends Mp4GenerationEvent {
        /**
         * Failure code stored as given. It is reported alongside the cancelled flag, and neither
         * value is interpreted here.
         */
        private int reason;
        private boolean cancelled;

        @JsonCreator
        private Mp4GeneratedFailedEvent(){}

        public int getReason() { return reason; }

        public boolean isCancelled() { return cancelled; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onMp4GenerationFailed(this);
        }

        /**
         * Stores the name through Mp4GenerationEvent, so getFileName behaves the same for success
         * and failure events.
         */
        public Mp4GeneratedFailedEvent(String fileName,  int reason, boolean cancelled){
            super(fileName);
            this.reason = reason;
            this.cancelled = cancelled;
        }
    }

    /**
     * Parent class for Mp4Generation callbacks as it consists the repeated field fileName.
     */
    public static abstract class Mp4GenerationEvent extends CallbackEvent {
        /**
         * File name shared by the success and failure events; both expose it through getFileName.
         */
        private String fileName;

        @JsonCreator
        private Mp4GenerationEvent (){}

        public Mp4GenerationEvent(String fileName) { this.fileName = fileName; }

        public String getFileName() { return fileName; }
    }

    /**
     * Parent class for callback events that refer to a file.
     */
    public abstract static class FilenameEvent extends CallbackEvent {

        /**
         * Each subclass decides where the name comes from; FileUploadEvent returns its own stored
         * field.
         */
        public abstract String getFilename();

    }

    /**
     * Parent for the event FileUploadedEvent and FileUploadFailedEvent.
     */
    public abstract static class FileUploadEvent extends FilenameEvent {
        /**
         * Set once, by the public constructor or by decoding. No public setter exists, so other
         * code cannot replace it after construction.
         */
        private String filename;

        @JsonCreator
        private FileUploadEvent() {}

        public FileUploadEvent(String filename) {
            this.filename = filename;
        }

        @Override
        public String getFilename() {
            return filename;
        }
    }

    /**
     * Event is triggered when a file is successfully uploaded.
     */
    public static class FileUploadedEvent extends FileUploadEvent {
        private int fileSize;

        /**
         * The explicit super() resolves to FileUploadEvent's private no-argument constructor,
         * leaving filename null until Jackson fills it.
         */
        @JsonCreator
        private FileUploadedEvent(){
            super();
        }

        public int getFileSize(){ return fileSize; }

        /**
         * fileSize is an int, so it can hold values only up to 2147483647.
         */
        public FileUploadedEvent(String filename, int fileSize )
        {
            super(filename);
            this.fileSize = fileSize;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onFileUploaded(this);
        }
    }

    /**
     * Event is triggered when a file fails to upload.
     */
    public static class FileUploadFailedEvent extends FileUploadEvent {
        /**
         * Failure code as given by the caller; its values are defined outside this class.
         */
        private int code;

        @JsonCreator
        private FileUploadFailedEvent(){
            super();
        }

        public int getCode(){ return code; }

        public FileUploadFailedEvent(String filename, int code )
        {
            super(filename);
            this.code = code;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onFileUploadFailed(this);
        }
    }

    /**
     * Event is triggered to the client to notify the camera mode changes.
     */
    public static class CameraModeEvent extends CallbackEvent {
        /**
         * Mode number passed through unchanged to the listener.
         */
        private int mode;

        @JsonCreator
        private CameraModeEvent(){}

        public int getMode(){ return mode; }

        public CameraModeEvent(int mode)
        {
            this.mode = mode;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onCameraMode(this);
        }
    }

    /**
     * Event triggered to the client to notify about the diagnostics data still pending to be streamed.
     */
    public static class DiagnosticsStreamingEvent extends CallbackEvent {
        /**
         * Amount of diagnostics data not yet streamed, as reported by whoever builds the event. No
         * arithmetic is done on it here, so its unit is whatever the producer used.
         */
        private int pendingDataToBeStreamed;

        @JsonCreator
        private DiagnosticsStreamingEvent(){}

        public int getPendingDataToBeStreamed(){ return pendingDataToBeStreamed; }

        public DiagnosticsStreamingEvent(int pendingDataToBeStreamed)
        {
            this.pendingDataToBeStreamed = pendingDataToBeStreamed;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onDiagnosticsStreamingProgress(this);
        }
    }

    /**
     * Event triggered to the client to notify the end of diagnostics streaming.
     */
    public static class DiagnosticsEndEvent extends CallbackEvent {
        /**
         * Final status code of the diagnostics stream, passed through unchanged.
         */
        private int status;

        @JsonCreator
        private DiagnosticsEndEvent(){}

        public int getStatus(){ return status; }

        public DiagnosticsEndEvent(int status)
        {
            this.status = status;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onDiagnosticsEnd(this);
        }
    }

    /**
     * Event carrying the status of a live streaming request.
     */
    public static class LiveStreamingEvent extends CallbackEvent {
        /**
         * All fields are final and there is no no-argument constructor, so this event gets its
         * values from a DVRRequest at build time and they cannot change afterwards.
         */
        private final String liveStreamingRequestId;
        private final int status;
        private final long liveStreamingMaxDuration;
        private final int resolutionId;
        private final int metrics;
        private final int quality;
        private final long startTime;
        private final long endTime;
        private final String message;

        /**
         * Copies a snapshot of the request's public fields, so later changes to the request do not
         * reach this event. A null request throws NullPointerException on the first read. The
         * request's videoQuality becomes quality here.
         */
        public LiveStreamingEvent(DVRRequest request) {
            liveStreamingRequestId = request.liveStreamingRequestId;
            status = request.status;
            liveStreamingMaxDuration = request.liveStreamingMaxDuration;
            resolutionId = request.resolutionId;
            metrics = request.metrics;
            quality = request.videoQuality;
            startTime = request.startTime;
            endTime = request.endTime;
            message = request.message;
        }

        public long getEndTime() { return endTime; }

        public long getLiveStreamingMaxDuration() { return liveStreamingMaxDuration; }

        public String getLiveStreamingRequestId() { return liveStreamingRequestId; }

        public String getMessage() { return message; }

        public int getMetrics() { return metrics; }

        public int getQuality() { return quality; }

        public int getResolutionId() { return resolutionId; }

        public long getStartTime() { return startTime; }

        public int getStatus() { return status; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onLiveStreamingStatus(this);
        }
    }

    /**
     * Event carrying the status of a DVR request.
     */
    public static class DVRRequestEvent extends CallbackEvent {
        /**
         * A value of -1 marks data the event never received. The event index stays -1 for requests
         * without one. The two time-lapse values keep -1 only on instances Jackson builds from
         * JSON that lacks them.
         */
        private int eventIndex = -1;
        private int timelapseCaptureInterval = -1;
        private double timelapseDisplayInterval = -1.0;
        private String notificationId;
        private String tripId;
        private long startTime;
        private long endTime;
        private int resolutionId;
        private int metrics;
        private String mediaFileName;
        private int dvrStatus;
        private int quality;
        /**
         * True only when the request carried an event index; see the constructor.
         */
        private boolean edvr;
        private boolean timeLapse;
        private String secondaryMediaFileName;
        /**
         * Stays 0 unless the request names a secondary file, because the constructor copies it
         * only in that branch.
         */
        private int primaryFileStatus;
        private int secondaryFileStatus;
        private int secondaryFileResolutionId;
        private int secondaryFileQuality;

        @JsonCreator
        private DVRRequestEvent() {}

        public int getDVRStatus() { return dvrStatus; }

        public long getEndTime() { return endTime; }

        public int getEventIndex() { return eventIndex; }

        public String getMediaFileName() { return mediaFileName; }

        public int getMetrics() { return metrics; }

        public String getNotificationId() { return notificationId; }

        public int getPrimaryFileStatus() { return primaryFileStatus; }

        public int getQuality() { return quality; }

        public int getResolutionId() { return resolutionId; }

        public int getSecondaryFileQuality() { return secondaryFileQuality; }

        public int getSecondaryFileResolutionId() { return secondaryFileResolutionId; }

        public int getSecondaryFileStatus() { return secondaryFileStatus; }

        public String getSecondaryMediaFileName() { return secondaryMediaFileName; }

        public long getStartTime() { return startTime; }

        public int getTimelapseCaptureInterval() { return timelapseCaptureInterval; }

        public double getTimelapseDisplayInterval() { return timelapseDisplayInterval; }

        public String getTripId() { return tripId; }

        public boolean isEdvrEnabled() { return edvr; }

        public boolean isTimeLapseEnabled() { return timeLapse; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onDVRRequestStatus(this);
        }

        /**
         * Builds the event from a request plus a status chosen by the caller. dvrStatus is not
         * read from the request, so callers can report the same request with different statuses.
         */
        public DVRRequestEvent(DVRRequest request, int dvrStatus) {
            notificationId = request.notificationId;
            tripId = request.tripId;
            startTime = request.startTime;
            endTime = request.endTime;
            resolutionId = request.resolutionId;
            metrics = request.metrics;
            mediaFileName = request.fileName;
            this.dvrStatus = dvrStatus;
            quality = request.videoQuality;
            // a request with an event index is an event based DVR request
            Integer eventIndex = request.eventIndex;
            // A null index leaves edvr false and eventIndex at -1, while an index of 3 gives edvr
            // true and getEventIndex 3. Unboxing happens inside the branch, after the null check,
            // so no NullPointerException comes from a missing index.
            if (eventIndex != null) {
                edvr = true;
                this.eventIndex = eventIndex;
            }
            // Time-lapse values are copied unconditionally, replacing the -1 defaults even for
            // requests that are not time-lapse.
            timeLapse = request.isTimelapse;
            timelapseCaptureInterval = request.timelapseCaptureInterval;
            timelapseDisplayInterval = request.timelapseDisplayInterval;
            // Secondary-file details are copied only when StringUtil.isEmpty says a secondary name
            // is present. Otherwise the secondary name stays null, and its status, resolution and
            // quality stay 0. primaryFileStatus also stays 0 in that case.
            if (!StringUtil.isEmpty(request.secondaryFileName)) {
                secondaryMediaFileName = request.secondaryFileName;
                primaryFileStatus = request.primaryFileStatus;
                secondaryFileStatus = request.secondaryFileStatus;
                secondaryFileResolutionId = request.secondaryFileResolutionId;
                secondaryFileQuality = request.secondaryFileVideoQuality;
            }
        }
    }

    /**
     * Parent class for all the events which include trip_id and timestamp.
     */
    public abstract static class TripEvent extends CallbackEvent {
        /**
         * Bound to the JSON key "tripId". Nothing in this file assigns these TripEvent fields
         * outside decoding, so events built through constructors, such as StoppingDVREvent, report
         * a null trip id, a null timestamp and getId "0".
         */
        @JsonProperty
        private String tripId;
        /**
         * Read from the JSON key "timestampUTC" and kept as the raw string; no parsing or
         * time-zone handling happens here.
         */
        @JsonProperty("timestampUTC")
        private String timeStamp;

        /**
         * Read from the JSON key "eventIndex" and stored as an int, so a missing key leaves 0.
         */
        @JsonProperty("eventIndex")
        private int id;

        /**
         * Private, yet every subclass reaches it through super() because all of them are nested in
         * Callback.
         */
        private TripEvent() {}

        /**
         * Converts the numeric index to text: 42 becomes "42", and an absent index becomes "0".
         */
        public String getId() { return String.valueOf(id); }

        public String getTimeStamp() { return timeStamp; }

        public String getTripId() {
            return tripId;
        }
    }

    /**
     * Event is triggered when audio recording is enabled.
     */
    public static class AudioRecordingEnabled extends TripEvent {
        /**
         * Audio format values decoded from the JSON; each is 0 when its key is absent.
         */
        @JsonProperty
        private int bitDepth;
        @JsonProperty
        private int samplingRate;

        private AudioRecordingEnabled(){}

        public int getBitDepth() { return bitDepth; }

        public int getSamplingRate() { return samplingRate; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onAudioRecordingEnabled(this);
        }
    }

    /**
     * This is the event triggered to the client when a trip is ended.
     */
    public static class TripEndedEvent extends TripEvent {
        /**
         * Storage figures decoded as reported and returned unchanged; unlike tripDistance, no
         * getter here rescales them.
         */
        @JsonProperty
        private long externalSpaceUsedForDVR;
        @JsonProperty
        private long internalSpaceUsedForDVR;
        @JsonProperty
        private float tripDistance;
        @JsonProperty
        private long tripDuration;

        private TripEndedEvent(){}

        public long getExternalSpaceUsedForDVR() { return externalSpaceUsedForDVR; }

        public long getInternalSpaceUsedForDVR() { return internalSpaceUsedForDVR; }

        /**
         * Returns the decoded distance divided by 1.609, so a stored 16.09 reads back as 10.0. The
         * raw value is not exposed, and the division runs again on every call.
         */
        public float getTripDistance() {
            return tripDistance / 1.609f;
        }

        /**
         * Returned exactly as decoded, unlike the distance.
         */
        public long getTripDuration() { return tripDuration; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onTripEnded(this);
        }
    }

    /**
     * Event is triggered to inform the client that DVR will be stopped.
     */
    public static class StoppingDVREvent extends TripEvent {

        //space used for DVR on camera's internal memory
        private long internalSpaceUsedForDVR;
        private long availableInternalSpaceForDVR;

        //space used for DVR on camera's external memory
        private long externalSpaceUsedForDVR;
        private long availableExternalSpaceForDVR;

        /**
         * Threshold passed through unchanged; this event does not compare it with the space
         * figures itself.
         */
        private long stopDVRThreshold;

        /**
         * Public constructor for building the event in code. It fills only the five storage
         * values, while the inherited trip id, timestamp and index keep their defaults: null, null
         * and 0.
         */
        public StoppingDVREvent(long internalSpaceUsedForDVR, long availableInternalSpaceForDVR,
                                long externalSpaceUsedForDVR, long availableExternalSpaceForDVR,
                                long stopDVRThreshold)
        {
            this.internalSpaceUsedForDVR = internalSpaceUsedForDVR;
            this.availableInternalSpaceForDVR = availableInternalSpaceForDVR;
            this.externalSpaceUsedForDVR = externalSpaceUsedForDVR;
            this.availableExternalSpaceForDVR = availableExternalSpaceForDVR;
            this.stopDVRThreshold = stopDVRThreshold;
        }

        public long getAvailableExternalSpaceForDVR() { return availableExternalSpaceForDVR; }

        public long getAvailableInternalSpaceForDVR() { return availableInternalSpaceForDVR; }

        public long getExternalSpaceUsedForDVR() { return externalSpaceUsedForDVR; }

        public long getInternalSpaceUsedForDVR() { return internalSpaceUsedForDVR; }

        public long getStopDVRThreshold() { return stopDVRThreshold; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onStoppingDVR(this);
        }
    }

    /**
     * This event is triggered when the number of events exceed the limit.
     */
    public static class EventLimitExceededEvent extends TripEvent {
        /**
         * Carries only the inherited trip id, timestamp, index and file data; the type alone
         * signals that the limit was exceeded.
         */
        private EventLimitExceededEvent(){}

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onEventLimitExceeded(this);
        }
    }

    /**
     * This event is triggered when the speed limit is crossed.
     */
    public static class SpeedLimitCrossedEvent extends FileTripEvent {
        /**
         * Decoded and returned by getExceededSpeed with no conversion.
         */
        @JsonProperty
        private int exceededSpeedInMPH;

        /**
         * Raw speed value from the JSON; getSpeed scales it before returning it.
         */
        @JsonProperty
        private int speed;

        private SpeedLimitCrossedEvent(){}

        public int getExceededSpeed() { return exceededSpeedInMPH; }

        /**
         * Multiplies by 2.24 and truncates toward zero: a stored 10 gives 22.4 and returns 22, and
         * a stored 0 returns 0. The cast drops the fraction rather than rounding it.
         */
        public int getSpeed() {
            return (int) (speed * 2.24f);
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onSpeedLimitCrossed(this);
        }
    }

    /**
     * Event will be received when the request to take photo for the given request id is completed.
     */
    public static class ExternalImageRequestDoneEvent extends FileTripEvent {

        /**
         * Request id the image belongs to; 0 when the JSON lacks it.
         */
        @JsonProperty
        private long requestId;

        private ExternalImageRequestDoneEvent(){}

        public long getRequestId() { return requestId; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onExternalImageRequestDone(this);
        }
    }

    /**
     * Event will be received when an external video capture is started.
     */
    public static class ExternalVideoCaptureStartedEvent extends FileTripEvent {
        /**
         * Defaults to -1, so an event decoded without a request id can be told apart from one
         * carrying id 0.
         */
        @JsonProperty
        private long requestId = -1;

        /**
         * Public, unlike most TripEvent subclasses, so code can also create this event directly;
         * its trip fields then keep their defaults.
         */
        public ExternalVideoCaptureStartedEvent() {}

        public long getRequestId() {
            return requestId;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onExternalVideoCaptureStarted(this);
        }
    }

    /**
     * Event triggered when text distraction is detected inside the vehicle.
     */
    public static class TextingDistraction extends FileTripEvent {
        /**
         * Adds no fields. File names, paths and location come from FileTripEvent, and trip data
         * comes from TripEvent.
         */
        private TextingDistraction(){}

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onTextingDistraction(this);
        }
    }

    /**
     * Event triggered when drinking distraction is detected inside the vehicle.
     */
    public static class DrinkingDistraction extends FileTripEvent {
        /**
         * Same data as TextingDistraction; only the listener method differs.
         */
        private DrinkingDistraction(){}

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onDrinkingDistraction(this);
        }
    }

    /**
     * Event triggered when smoking distraction is detected inside the vehicle.
     */
    public static class SmokingDistraction extends FileTripEvent {
        /**
         * Same data as TextingDistraction; only the listener method differs.
         */
        private SmokingDistraction(){}

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onSmokingDistraction(this);
        }
    }

    /**
     * Event triggered when Phone distraction is detected inside the vehicle.
     */
    public static class CellphoneDistraction extends FileTripEvent {
        /**
         * Same data as TextingDistraction; only the listener method differs.
         */
        private CellphoneDistraction(){}

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onCellphoneDistraction(this);
        }
    }

    /**
     * This event is triggered when drowsiness is detected.
     */
    public static class DrowsinessDetectedEvent extends FileTripEvent {

        /**
         * Highest severity value given in the JSON, returned unchanged; 0 when the key is absent.
         */
        @JsonProperty
        private int maxSeverity;

        private DrowsinessDetectedEvent(){}

        public int getMaxSeverity() { return maxSeverity; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onDrowsinessDetected(this);
        }
    }

    /**
     * This event is triggered as a warning for distracted driving.
     */
    public static class DistractedWarningEvent extends FileTripEvent {
        /**
         * Severity as decoded. DistractedWarningEvent, PotentialCrashEvent and
         * DistractedDrivingEvent each declare their own int severity instead of sharing a parent
         * field.
         */
        @JsonProperty
        private int severity;

        private DistractedWarningEvent(){}

        public int getSeverity() { return severity; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onDistractedWarningEvent(this);
        }
    }

    /**
     * Event triggered when a potential crash is detected.
     */
    public static class PotentialCrashEvent extends FileTripEvent {
        @JsonProperty
        private int severity;

        private PotentialCrashEvent(){}

        public int getSeverity() { return severity; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onPotentialCrashEvent(this);
        }
    }

    /**
     * This event is triggered when distracted driving is detected.
     */
    public static class DistractedDrivingEvent extends FileTripEvent {
        @JsonProperty
        private int severity;

        private DistractedDrivingEvent(){}

        public int getSeverity() { return severity; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onDistractedDrivingEvent(this);
        }
    }

    /**
     * Event fired for sensor based detections; the type selects which listener callback is notified.
     */
    public static class SensorDetectionEvent extends FileTripEvent {
        /**
         * Severity of the detection, decoded unchanged.
         */
        @JsonProperty
        private int severity;

        /**
         * Selects the listener method in notifyToUser, so it must match a case label exactly,
         * including letter case and hyphens.
         */
        @JsonProperty
        private String type;

        private SensorDetectionEvent(){}

        public int getSeverity() { return severity; }

        public String getType() { return type; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {

            // Dispatches on the exact type string. "Harsh-Braking" reaches onHarshBrakingDetected,
            // but "harsh-braking" or any unlisted value matches no case, and then no listener
            // method is called. A null type makes the switch throw NullPointerException.
            switch (type) {
                case "Cornering":
                    cameraEventListener.onCorneringDetected(this);
                    break;

                case "Harsh-Braking":
                    cameraEventListener.onHarshBrakingDetected(this);
                    break;

                case "Idling":
                    cameraEventListener.onIdlingDetected(this);
                    break;

                case "Anomaly":
                    cameraEventListener.onAnomalyDetected(this);
                    break;

                case "Harsh-Acceleration":
                    cameraEventListener.onHarshAccelerationDetected(this);
                    break;
            }
        }
    }

    /**
     * Event fired when a face is recognized.
     */
    public static class FaceRecognitionEvent extends TripEvent {

        /**
         * String-to-string metadata as decoded; null when the JSON has no such key.
         */
        @JsonProperty
        private Map<String, String> metaData;

        /**
         * A boxed Float, so an absent confidence reads as null instead of 0.0; callers have to
         * null-check it before unboxing.
         */
        @JsonProperty
        private Float recognitionConfidence;

        @JsonProperty
        private String recognizedPersonId;

        private FaceRecognitionEvent(){}

        public Map<String, String> getMetaData() { return metaData; }

        public Float getRecognitionConfidence() { return recognitionConfidence; }

        public String getRecognizedPersonId() { return recognizedPersonId; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onFaceRecognition(this);
        }
    }

    /**
     * Common parent class for speed sign detected and speed sign violated events.
     */
    public static abstract class SpeedSignEvent extends FileTripEvent {

        /**
         * Decoded from the key "maxAllowedSpeedInMPH" and exposed through getMaxAllowedSpeedLimit
         * with no conversion.
         */
        @JsonProperty
        private int maxAllowedSpeedInMPH;

        @JsonProperty
        private boolean isSchoolZone;

        /**
         * Limit read by the engine, exposed through getSpeedLimit. It is a separate value from the
         * maximum allowed speed, and no code here reconciles the two.
         */
        @JsonProperty
        private int speedLimitReadByEngine;

        private SpeedSignEvent(){}

        public int getMaxAllowedSpeedLimit() { return maxAllowedSpeedInMPH; }

        public int getSpeedLimit() { return speedLimitReadByEngine; }

        public boolean isSchoolZone() { return isSchoolZone; }
    }

    /**
     * This event is triggered when a speed sign is violated.
     */
    public static class SpeedSignViolatedEvent extends SpeedSignEvent {

        /**
         * Decoded unchanged; unlike SpeedLimitCrossedEvent, no getter of this class scales a speed
         * value.
         */
        @JsonProperty
        private int exceededSpeedInMPH;

        private SpeedSignViolatedEvent(){}

        public int getExceededSpeed() { return exceededSpeedInMPH; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onSpeedSignViolated(this);
        }
    }

    /**
     * This event is triggered when a speed sign is detected by the engine.
     */
    public static class SpeedSignDetectedEvent extends SpeedSignEvent {
        /**
         * Adds nothing to SpeedSignEvent; only the listener method sets it apart from the violated
         * event.
         */
        private SpeedSignDetectedEvent(){}

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onSpeedSignDetected(this);
        }
    }

    /**
     * This event is triggered when a stop sign is violated.
     */
    public static class StopSignViolatedEvent extends FileTripEvent {

        /**
         * Lowest speed decoded for the stop, returned as is by getLowestSpeed.
         */
        @JsonProperty
        private int lowestSpeedInMPH;

        private StopSignViolatedEvent(){}

        public int getLowestSpeed() { return lowestSpeedInMPH; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onStopSignViolated(this);
        }
    }

    /**
     * This event is triggered when a stop sign is detected by the engine.
     */
    public static class StopSignDetectedEvent extends FileTripEvent {
        private StopSignDetectedEvent(){}

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onStopSignDetected(this);
        }
    }

    /**
     * Common parent class for forward collision and tail gating events.
     */
    public static abstract class CollisionWarningEvent extends FileTripEvent {
        /**
         * A float severity shared by the collision and tail gating subclasses, unlike the int
         * severity that other events use.
         */
        @JsonProperty
        private float severity;

        private CollisionWarningEvent(){}

        public float getSeverity() { return severity; }
    }

    /**
     * Event is triggered for a forward collision warning beep audio alert.
     */
    public static class FcwBeepAudioAlertEvent extends CollisionWarningEvent {

        /**
         * Final values set by the constructor; the class declares no no-argument constructor.
         */
        private final float currentTtc;

        private final float ttcThreshold;

        private final float beepAlertSpeed;

        /**
         * Stores the three values. The inherited severity stays 0.0 and the file fields stay null,
         * while the location is the fresh object created by FileTripEvent's constructor.
         */
        public FcwBeepAudioAlertEvent(float currentTtc, float ttcThreshold, float beepAlertSpeed) {
            this.currentTtc = currentTtc;
            this.ttcThreshold = ttcThreshold;
            this.beepAlertSpeed = beepAlertSpeed;
        }

        public float getBeepAlertSpeed() { return beepAlertSpeed; }

        public float getCurrentTtc() { return currentTtc; }

        public float getTtcThreshold() { return ttcThreshold; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onFcwBeepAudioAlert(this);
        }
    }

    /**
     * Event is triggered when a forward collision warning is detected.
     */
    public static class ForwardCollisionWarningEvent extends CollisionWarningEvent
    {
        /**
         * Takes severity from CollisionWarningEvent and everything else from FileTripEvent.
         */
        private ForwardCollisionWarningEvent(){}

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onForwardCollisionWarningDetected(this);
        }
    }

    /**
     * Event is triggered when Tail Gating is detected from a running trip.
     */
    public static class TailGatingDetectedEvent extends CollisionWarningEvent {
        private TailGatingDetectedEvent(){}

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onTailGatingDetected(this);
        }
    }

    /**
     * Event is triggered when Tail Gating possibility is detected and a warning should be displayed.
     */
    public static class TailGatingWarningEvent extends CollisionWarningEvent {
        /**
         * Same data as TailGatingDetectedEvent; only the listener method differs.
         */
        private TailGatingWarningEvent(){}

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onTailGatingWarning(this);
        }
    }

    /**
     * Event is triggered when the vehicle departs from the lane.
     */
    public static class LaneDepartureEvent extends FileTripEvent {
        private LaneDepartureEvent(){}

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onLaneDeparture(this);
        }
    }

    /**
     * Event is triggered when lane drift is detected.
     */
    public static class LaneDriftEvent extends FileTripEvent {
        private LaneDriftEvent(){}

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onLaneDrift(this);
        }
    }

    /**
     * client receives this event as the lane calibration progresses.
     */
    public static class TGCalibrationProgressEvent extends TripEvent {
        /**
         * Decoded from the JSON key "percent" and returned unchanged, with no clamping to the
         * range 0 to 100.
         */
        @JsonProperty(value = "percent")
        private int progress;

        private TGCalibrationProgressEvent(){}

        public int getProgress() { return progress; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onTGCalibrationProgress(this);
        }
    }

    /**
     * client receives this event once the Lane Calibration is complete.
     */
    public static class TGCalibrationDoneEvent extends TripEvent {

        /**
         * Decoded from the JSON key "default", which cannot be used as a Java field name because
         * it is a reserved word.
         */
        @JsonProperty(value = "default")
        private boolean isDefault;

        private TGCalibrationDoneEvent(){}

        public boolean isDefault() { return isDefault; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onTGCalibrationDone(this);
        }
    }

    /**
     * Event is triggered when a dummy video is captured.
     */
    public static class DummyVideoCapturedEvent extends FileTripEvent {
        private DummyVideoCapturedEvent(){}

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onDummyVideoCaptured(this);
        }
    }

    /**
     * Abstract parent class for File Trip Events like stop sign detected and so on.
     * Consists the location info and methods to set it.
     *
     */
    public abstract static class FileTripEvent extends TripEvent {

        /**
         * JsonIgnore keeps this and the other file fields out of binding by name; setMediaFiles
         * fills them instead.
         */
        @JsonIgnore
        private String filename;

        @JsonIgnore
        private String fullFilepath;      //path of the primary camera file

        @JsonIgnore
        private String secondaryFilename;

        @JsonIgnore
        private String fullSecondaryFilepath; //path of the secondary camera file

        /**
         * Created in the constructor and never replaced, so the location setters below always
         * write into an existing object and getLocation never returns null.
         */
        @JsonIgnore
        private LMLocation location;

        /**
         * Runs for every FileTripEvent subclass, including those built through public constructors
         * such as FcwBeepAudioAlertEvent, so each event owns its own LMLocation.
         */
        private FileTripEvent(){
            location = new LMLocation();
        }

        /**
         * Keeps the text after the last "/": "a/b/clip.mp4" and "/clip.mp4" both give "clip.mp4",
         * and "clip.mp4" splits into one part and comes back whole. Because split drops trailing
         * empty strings, "dir/" also yields one part and returns "dir/" unchanged. A null path
         * throws NullPointerException.
         */
        private static String getFinalFilename(String fullFilepath){
            String parts[] = fullFilepath.split("/");
            return parts.length > 1 ? parts[parts.length - 1] : fullFilepath;
        }

        public String getFilename() {
            return filename;
        }

        public String getFullFilepath() { return fullFilepath; }

        public String getFullSecondaryFilepath() { return fullSecondaryFilepath; }

        public LMLocation getLocation() {
            return location;
        }

        public String getSecondaryFilename() {
            return secondaryFilename;
        }

        /**
         * Each location setter writes one field of the event's LMLocation. As public setters they
         * let matching JSON keys reach the location under Jackson's default setter detection, even
         * though the location field itself is ignored.
         */
        public void setAccuracy(float accuracy) {
            location.accuracy = accuracy;
        }

        public void setAltitude(float altitude) {
            location.altitude = altitude;
        }

        public void setBearing(float bearing) {
            location.bearing = bearing;
        }

        /**
         * The boolean goes into location.hasSpeed; the numeric value is set separately through
         * setSpeed.
         */
        public void setHasSpeed(boolean speed) {
            location.hasSpeed = speed;
        }

        public void setLatitude(float latitude) {
            location.latitude = latitude;
        }

        public void setLongitude(float longitude) {
            location.longitude = longitude;
        }

        /**
         * Element 0 of the array describes the primary file and element 1 the secondary file;
         * elements after index 1 are ignored. Each used element needs mediaFile.fileName as a text
         * node. A missing node, or a null textValue passed on to getFinalFilename, leads to
         * NullPointerException.
         */
        public void setMediaFiles(ArrayNode mediaFiles) {
            // An empty array leaves every file field null; a one-element array fills only the
            // primary pair.
            if (mediaFiles.size() > 0) {
                this.fullFilepath = mediaFiles.get(0).get("mediaFile").get("fileName").textValue();
                this.filename = getFinalFilename(fullFilepath);
            }

            // Checked separately, so a two-element array fills both pairs. For example, "x/a.mp4"
            // and "y/b.mp4" give filename "a.mp4" and secondaryFilename "b.mp4", with the full
            // paths kept alongside.
            if (mediaFiles.size() > 1) {
                this.fullSecondaryFilepath = mediaFiles.get(1).get("mediaFile").get("fileName").textValue();
                this.secondaryFilename = getFinalFilename(fullSecondaryFilepath);
            }
        }

        public void setSpeed(float speed) { location.speed = speed; }
    }

    /**
     * Event is triggered when a trip is started.
     */
    public static class TripStartedEvent extends TripEvent {
        /**
         * Storage figures decoded unchanged from keys named like the fields.
         */
        @JsonProperty
        private long externalSpaceAvailableForDVR;
        @JsonProperty
        private long externalSpaceUsedByDVR;
        @JsonProperty
        private long internalSpaceAvailableForDVR;
        @JsonProperty
        private long internalSpaceUsedByDVR;

        /**
         * Returned by reference through the getters; null when never set.
         */
        private List<String> packages;
        private String requestId;


        private TripStartedEvent(){}

        public long getExternalSpaceAvailableForDVR() { return externalSpaceAvailableForDVR; }

        public long getExternalSpaceUsedByDVR() { return externalSpaceUsedByDVR; }

        public long getInternalSpaceAvailableForDVR() { return internalSpaceAvailableForDVR; }

        public long getInternalSpaceUsedByDVR() { return internalSpaceUsedByDVR; }

        public List<String> getPackages() { return packages; }

        public String getRequestId() { return requestId; }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onTripStarted(this);
        }
    }

    /**
     * Parent class for Trip related events which need to provide the success of completion of operation
     * and the trip id to verify whether the callback is linked to the requested operation.
     */
    public abstract static class TripResultEvent extends CallbackEvent {
        /**
         * Set once in a constructor; no setter exists.
         */
        private String tripId;

        /**
         * TripCreatedEvent, TripUpdatedEvent, TripSavedEvent and TripCreationFailedEvent pass
         * their id through here and carry nothing else.
         */
        public TripResultEvent(String tripId)
        {
            this.tripId = tripId;
        }

        /**
         * Private no-argument path for decoding; tripId stays null until the JSON sets it.
         */
        @JsonCreator
        private TripResultEvent() {
        }

        public String getTripId() {
            return tripId;
        }

    }

    /**
     * Event is triggered when the update trip operation is successfully completed.
     */
    public static class TripUpdatedEvent extends TripResultEvent {
        public TripUpdatedEvent(String tripId) {
            super(tripId);
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onTripUpdated(this);
        }
    }

    /**
     * Event is triggered when the update trip operation has failed.
     */
    public static class TripUpdationFailedEvent extends TripResultEvent {

        /**
         * Reported unchanged through isCancelled; false when decoded JSON omits it.
         */
        private boolean cancelled;

        @JsonCreator
        private TripUpdationFailedEvent() {
        }

        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onTripUpdationFailed(this);
        }

        public TripUpdationFailedEvent(String tripId, boolean cancelled) {
            super(tripId);
            this.cancelled = cancelled;
        }
    }

    /**
     * Event is triggered when the create trip operation has failed.
     */
    public static class TripCreationFailedEvent extends TripResultEvent {
        public TripCreationFailedEvent(String tripId) {
            super(tripId);
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onTripCreationFailed(this);
        }
    }

    /**
     * Event is triggered when the create trip operation is successfully completed.
     */
    public static class TripCreatedEvent extends TripResultEvent {
        public TripCreatedEvent(String tripId) {
            super(tripId);
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onTripCreated(this);
        }
    }

    /**
     * Event is triggered when the save trip operation is successfully completed.
     */
    public static class TripSavedEvent extends TripResultEvent {
        public TripSavedEvent(String tripId) {
            super(tripId);
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onTripSaved(this);
        }
    }

    /**
     * Event is triggered when the save trip operation has failed.
     */
    public static class TripSaveFailedEvent extends TripResultEvent {
        /**
         * Mirrors TripUpdationFailedEvent's flag, but the event is routed to onTripSavingFailed.
         */
        private boolean cancelled;

        @JsonCreator
        private TripSaveFailedEvent() {
        }

        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onTripSavingFailed(this);
        }

        public TripSaveFailedEvent(String tripId, boolean cancelled) {
            super(tripId);
            this.cancelled = cancelled;
        }
    }

    /**
     * Carries no data; code raises it with the public constructor, and the listener reacts to the
     * type alone.
     */
    public static class LowStorageSpaceEvent extends CallbackEvent {

        public LowStorageSpaceEvent() {
        }

        /**
         * Overrides the abstract notifyToUser even without the annotation.
         */
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onLowStorageSpace(this);
        }
    }

    public static class DataSyncEvent extends CallbackEvent {
        /**
         * State code passed through unchanged to the listener.
         */
        private int syncState;

        @JsonCreator
        private DataSyncEvent() {}

        public long getDelayForNextAttempt() {
            return delayForNextAttempt;
        }

        /**
         * Field initializers run before either constructor body wherever they appear in the class,
         * so the single-argument constructor leaves -1 here and the three-argument one overwrites
         * it.
         */
        private long delayForNextAttempt = -1;

        public String getReasonForPostpone() {
            return reasonForPostpone;
        }

        /**
         * Empty by default rather than null, so getReasonForPostpone returns "" when no reason was
         * given; the three-argument constructor still stores null if it is passed null.
         */
        private String reasonForPostpone = "";

        public DataSyncEvent(int syncState) {
            this.syncState = syncState;
        }

        public DataSyncEvent(int syncState, long delayForNextAttempt, String reasonForPostpone) {
            this.syncState = syncState;
            this.delayForNextAttempt = delayForNextAttempt;
            this.reasonForPostpone = reasonForPostpone;
        }

        public int getSyncState() {
            return syncState;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onDataSyncState(this);
        }
    }

    /**
     * Packs a calibrated lane and a cross width into one five-slot array for the listener.
     */
    public static class CalibratedLaneInfo extends CallbackEvent {
        private final int[] laneInfo;

        /**
         * Copies slots 0 to 3 of calibratedLane and puts laneCrossWidth in slot 4, so {10, 20, 30,
         * 40} with width 5 gives {10, 20, 30, 40, 5}. Extra input slots are dropped. An input
         * shorter than four throws ArrayIndexOutOfBoundsException, and a null one throws
         * NullPointerException.
         */
        public CalibratedLaneInfo(final int[] calibratedLane, final int laneCrossWidth) {
            laneInfo = new int[5];
            System.arraycopy(calibratedLane, 0, laneInfo, 0, 4);
            laneInfo[4] = laneCrossWidth;
        }


        /**
         * Returns the internal five-slot array itself: slots 0 to 3 hold the copied lane values
         * and slot 4 holds the cross width.
         */
        public int[] getCalibratedLane() {
            return laneInfo;
        }

        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onLaneInfoUpdate(this);
        }
    }
    /**
     * Result of a storage format request. The fields are public and can change after construction,
     * and the getters read their current values.
     */
    public static class SDCardFormatEventCallback extends CallbackEvent {
        /**
         * A boxed Long, so a null request id is allowed and getRequestID returns it as null.
         */
        public Long requestID;
        public boolean isSuccessful;
        public String message;

        public SDCardFormatEventCallback(Long requestID, boolean isSuccessful, String message) {
            this.requestID = requestID;
            this.isSuccessful = isSuccessful;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public Long getRequestID() {
            return requestID;
        }

        public boolean isSuccessful() {
            return isSuccessful;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onSDCardFormatCallback(this);
        }
    }

    public static class DVRStorageSpace extends CallbackEvent {

        private long externalSpaceUsedByDVR;
        private long internalSpaceUsedByDVR;

        private long internalSpaceAvailableForDVR;
        private long externalSpaceAvailableForDVR;

        /**
         * Parameters come in the order internal used, external used, internal available, external
         * available, which differs from the field order; callers have to follow the parameter
         * list.
         */
        public DVRStorageSpace(long internalSpaceUsedForDVR, long externalSpaceUsedForDVR,
                               long internalSpaceAvailable, long externalSpaceAvailable) {
            this.externalSpaceUsedByDVR = externalSpaceUsedForDVR;
            this.internalSpaceUsedByDVR = internalSpaceUsedForDVR;

            this.internalSpaceAvailableForDVR = internalSpaceAvailable;
            this.externalSpaceAvailableForDVR = externalSpaceAvailable;
        }

        public long getExternalSpaceAvailableForDVR() {
            return externalSpaceAvailableForDVR;
        }

        public long getExternalSpaceUsedByDVR() {
            return externalSpaceUsedByDVR;
        }

        public long getInternalSpaceAvailableForDVR() {
            return internalSpaceAvailableForDVR;
        }

        public long getInternalSpaceUsedByDVR() {
            return internalSpaceUsedByDVR;
        }

        public void notifyToUser(CameraEventListener cameraEventListener) {
        }
    }

    /**
     * Identity, firmware versions and volume settings of a connected smart camera, built in code
     * from ten constructor arguments.
     */
    public static class SmartCamConnectedEvent extends CallbackEvent {
        private String id;
        private String smartCamVersion;
        /**
         * Current and maximum volume, stored as given; no check keeps volume at or below
         * maxVolume.
         */
        private int volume, maxVolume;
        private boolean isSmartCamLTE;
        private boolean isUploadingDataDirectly;
        private String smartCamBaseFirmwareVersion;
        private String smartCamRegionFirmwareVersion;
        private String smartCamOtaVersion;
        private String serialNumber;

        public SmartCamConnectedEvent(String id, String smartCamVersion, int volume, int maxVolume, boolean isSmartCamLTE, boolean isUploadingDataDirectly, String smartCamBaseFirmwareVersion, String smartCamRegionFirmwareVersion, String smartCamOtaVersion, String serialNumber) {
            this.id = id;
            this.smartCamVersion = smartCamVersion;
            this.volume = volume;
            this.maxVolume = maxVolume;
            this.isSmartCamLTE = isSmartCamLTE;
            this.isUploadingDataDirectly = isUploadingDataDirectly;
            this.smartCamBaseFirmwareVersion = smartCamBaseFirmwareVersion;
            this.smartCamRegionFirmwareVersion = smartCamRegionFirmwareVersion;
            this.smartCamOtaVersion = smartCamOtaVersion;
            this.serialNumber = serialNumber;
        }

        public String getId() {
            return id;
        }

        public int getMaxVolume() {
            return maxVolume;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getSmartCamBaseFirmwareVersion() {
            return smartCamBaseFirmwareVersion;
        }

        public String getSmartCamOtaVersion() {
            return smartCamOtaVersion;
        }

        public String getSmartCamRegionFirmwareVersion() {
            return smartCamRegionFirmwareVersion;
        }

        /**
         * Returns smartCamVersion; the getter name drops the smartCam prefix.
         */
        public String getVersion() {
            return smartCamVersion;
        }

        public int getVolume() {
            return volume;
        }

        public boolean isSmartCamLTE() {
            return isSmartCamLTE;
        }

        public boolean isUploadingDataDirectly() {
            return isUploadingDataDirectly;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onSmartCamConnected(this);
        }
    }

    /**
     * No data. SmartCamConnectionLostEvent and SmartCamConnectionClosedEvent differ only in the
     * listener method they call.
     */
    public static class SmartCamConnectionLostEvent extends CallbackEvent {
        public SmartCamConnectionLostEvent() {
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onSmartCamConnectionLost(this);
        }
    }


    /**
     * The device name is final, so it is fixed at construction.
     */
    public static class SmartCamUnsupportedEvent extends CallbackEvent {
        private final String deviceName;

        public SmartCamUnsupportedEvent(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceName() {
            return deviceName;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onSmartCamUnsupported(this);
        }
    }

    /**
     * Both values are final and pass through unchanged to onSmartCamInvalidToken.
     */
    public static class SmartCamInvalidTokenEvent extends CallbackEvent {
        private final String deviceId;
        private final boolean blacklistedForSession;

        public SmartCamInvalidTokenEvent(String deviceId, boolean blacklistedForSession) {
            this.deviceId = deviceId;
            this.blacklistedForSession = blacklistedForSession;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public boolean isBlacklistedForSession() {
            return blacklistedForSession;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onSmartCamInvalidToken(this);
        }
    }

    public static class SmartCamConnectionClosedEvent extends CallbackEvent {
        public SmartCamConnectionClosedEvent() {
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onSmartCamConnectionClosed(this);
        }
    }

    public static class InstallingSmartCamEvent extends CallbackEvent {
        public InstallingSmartCamEvent() {
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onInstallingSmartCam(this);
        }
    }

    /**
     * Account identifiers with value equality over all four fields.
     */
    public static class SmartCamAccountInfoEvent extends CallbackEvent {
        private String fleetId;
        private String assetId;
        private String driverId;
        private String driverName;

        public SmartCamAccountInfoEvent(String fleetId, String assetId, String driverId, String driverName) {
            this.fleetId = fleetId;
            this.assetId = assetId;
            this.driverId = driverId;
            this.driverName = driverName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SmartCamAccountInfoEvent)) return false;
            final SmartCamAccountInfoEvent that = (SmartCamAccountInfoEvent) o;
            // The negated OR of mismatches works as an AND of matches: the events are equal only
            // when fleetId, assetId, driverId and driverName all match, and Objects.equals counts
            // two nulls as equal. The instanceof check lets subclass instances compare equal.
            return !(!Objects.equals(getFleetId(), that.getFleetId()) ||
                    !Objects.equals(getAssetId(), that.getAssetId()) ||
                    !Objects.equals(getDriverId(), that.getDriverId()) ||
                    !Objects.equals(getDriverName(), that.getDriverName()));
        }

        public String getAssetId() {
            return assetId;
        }

        public String getDriverId() {
            return driverId;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getFleetId() {
            return fleetId;
        }

        @Override
        public int hashCode() {
            // Hashes the same four fields that equals compares, so equal events share a hash code.
            return Objects.hash(getFleetId(), getAssetId(), getDriverId(), getDriverName());
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onSmartCamAccountInfoEvent(this);
        }
    }

    /**
     * Status of the smart camera. ignitionOn and powerPlugged are public and can be changed after
     * construction.
     */
    public static class SmartCamCurrentStatusChangedEvent extends CallbackEvent {
        public boolean ignitionOn;
        public boolean powerPlugged;
        private boolean canRunTripNow;
        private boolean isShuttingDown;
        private int pendingTripsToTransfer;
        private int pendingFileToTransfer;
        private String runningTripId;
        private boolean isRecordingAudio;
        private DeviceDetails deviceDetails;
        private String driverIdSource;
        private String rideCamPlusPlan;

        public SmartCamCurrentStatusChangedEvent(boolean ignitionOn, boolean powerPlugged, boolean canRunTripNow, boolean isShuttingDown, int pendingTripsToTransfer, int pendingFileToTransfer, String runningTripId, boolean isRecordingAudio, DeviceDetails deviceDetails, String driverIdSource, String rideCamPlusPlan) {
            this.ignitionOn = ignitionOn;
            this.powerPlugged = powerPlugged;
            this.canRunTripNow = canRunTripNow;
            this.isShuttingDown = isShuttingDown;
            this.pendingTripsToTransfer = pendingTripsToTransfer;
            this.pendingFileToTransfer = pendingFileToTransfer;
            this.runningTripId = runningTripId;
            this.isRecordingAudio = isRecordingAudio;
            this.deviceDetails = deviceDetails;
            this.driverIdSource = driverIdSource;
            this.rideCamPlusPlan = rideCamPlusPlan;
        }

        public boolean canRunTripNow() {
            return canRunTripNow;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final SmartCamCurrentStatusChangedEvent that = (SmartCamCurrentStatusChangedEvent) o;
            // The getClass check rules out subclass instances. Equality requires ignitionOn,
            // powerPlugged, canRunTripNow, isShuttingDown, both pending counts, runningTripId,
            // driverIdSource and deviceDetails to match. isRecordingAudio is not compared, and
            // deviceDetails is compared through its own equals.
            return !(ignitionOn != that.ignitionOn || powerPlugged != that.powerPlugged || canRunTripNow != that.canRunTripNow || isShuttingDown != that.isShuttingDown || pendingTripsToTransfer != that.pendingTripsToTransfer || pendingFileToTransfer != that.pendingFileToTransfer || !Objects.equals(runningTripId, that.runningTripId) || !Objects.equals(driverIdSource, that.driverIdSource) || !Objects.equals(deviceDetails, that.deviceDetails));
        }

        public DeviceDetails getDeviceDetails() {
            return deviceDetails;
        }

        public String getDriverIdSource() {
            return driverIdSource;
        }

        public int getPendingFileToTransfer() {
            return pendingFileToTransfer;
        }

        public int getPendingTripsToTransfer() {
            return pendingTripsToTransfer;
        }

        public String getRideCamPlusPlan() {
            return rideCamPlusPlan;
        }

        public String getRunningTripId() {
            return runningTripId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(ignitionOn, powerPlugged, canRunTripNow, isShuttingDown, pendingTripsToTransfer, pendingFileToTransfer, runningTripId, driverIdSource, deviceDetails, rideCamPlusPlan);
        }

        public boolean isIgnitionOn() {
            return ignitionOn;
        }

        public boolean isPowerPlugged() {
            return powerPlugged;
        }

        public boolean isRecordingAudio() {
            return isRecordingAudio;
        }

        public boolean isShuttingDown() {
            return isShuttingDown;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onSmartCamCurrentStatusChanged(this);
        }
    }

    /**
     * LTE state, signal strength and the two bandwidth figures, held as ints and passed through
     * unchanged.
     */
    public static class SmartCamLteConnectivityChangedEvent extends CallbackEvent {
        private int state;
        private int signalStrength;
        private int downstreamBandwidthKbps;
        private int upstreamBandwidthKbps;

        public SmartCamLteConnectivityChangedEvent(int state, int signalStrength, int downstreamBandwidthKbps, int upstreamBandwidthKbps) {
            this.state = state;
            this.signalStrength = signalStrength;
            this.downstreamBandwidthKbps = downstreamBandwidthKbps;
            this.upstreamBandwidthKbps = upstreamBandwidthKbps;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else {
                if (!(o instanceof SmartCamLteConnectivityChangedEvent)) {
                    return false;
                }

                SmartCamLteConnectivityChangedEvent that = (SmartCamLteConnectivityChangedEvent) o;
                // Equal when all four integers match; the instanceof check lets subclass instances
                // compare equal.
                return getState() == that.getState() && getSignalStrength() == that.getSignalStrength() && getDownstreamBandwidthKbps() == that.getDownstreamBandwidthKbps() && getUpstreamBandwidthKbps() == that.getUpstreamBandwidthKbps();
            }
        }

        public int getDownstreamBandwidthKbps() {
            return downstreamBandwidthKbps;
        }

        public int getSignalStrength() {
            return signalStrength;
        }

        public int getState() {
            return state;
        }

        public int getUpstreamBandwidthKbps() {
            return upstreamBandwidthKbps;
        }

        @Override
        public int hashCode() {
            // Hashes the same four getters that equals compares.
            return Objects.hash(getState(), getSignalStrength(), getDownstreamBandwidthKbps(), getUpstreamBandwidthKbps());
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onSmartCamLteConnectivityChangedEvent(this);
        }
    }

    /**
     * Public fields, so the values can change after construction; toString shows whatever they
     * hold when it is called.
     */
    public static class SmartCamNetworkInfoEvent extends CallbackEvent {
        public boolean connectedToWifiAccessPoint;
        public String connectedAccessPointSSID;

        public SmartCamNetworkInfoEvent(boolean connectedToWifiAccessPoint, String connectedAccessPointSSID) {
            this.connectedToWifiAccessPoint = connectedToWifiAccessPoint;
            this.connectedAccessPointSSID = connectedAccessPointSSID;
        }

        public String getConnectedAccessPointSSID() {
            return connectedAccessPointSSID;
        }

        public boolean isConnectedToWifiAccessPoint() {
            return connectedToWifiAccessPoint;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onSmartCamNetworkInfoChanged(this);
        }

        @Override
        public String toString() {
            // Produces output such as SmartCamNetworkInfoEvent{connectedToWifiAccessPoint=true,
            // connectedAccessPointSSID='ap1'}; a null SSID prints as 'null'.
            return "SmartCamNetworkInfoEvent{" +
                    "connectedToWifiAccessPoint=" + connectedToWifiAccessPoint +
                    ", connectedAccessPointSSID='" + connectedAccessPointSSID + '\'' +
                    '}';
        }
    }

    /**
     * Carries one public, mutable flag to onWifiSuggestionRequest.
     */
    public static class WifiSuggestionEvent extends CallbackEvent {
        public boolean requestToAllow;

        public WifiSuggestionEvent(boolean requestToAllow) {
            this.requestToAllow = requestToAllow;
        }

        public boolean isRequestToAllow() {
            return requestToAllow;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onWifiSuggestionRequest(this);
        }
    }

    /**
     * Carries the requested state to onWifiStateChangeRequest; true and false pass through
     * unchanged.
     */
    public static class WifiStateChangeEvent extends CallbackEvent {
        public boolean enable;

        public WifiStateChangeEvent(boolean enable) {
            this.enable = enable;
        }

        public boolean isEnable() {
            return enable;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onWifiStateChangeRequest(this);
        }
    }

    /**
     * Wraps an org.json JSONObject and a timestamp; the object is held by reference, not copied.
     */
    public static class ReceivedDataFromClientEvent extends CallbackEvent {
        public JSONObject data;
        public long timestamp;

        public ReceivedDataFromClientEvent(JSONObject data, long timestamp) {
            this.data = data;
            this.timestamp = timestamp;
        }

        public JSONObject getData() {
            return data;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onDataReceivedFromClient(this);
        }
    }

    /**
     * Same shape as ReceivedDataFromClientEvent, but routed to onDataReceivedFromCameraDevice so
     * the two sources reach different listener methods.
     */
    public static class ReceivedDataFromCameraDeviceEvent extends CallbackEvent {
        public JSONObject data;
        public long timestamp;

        public ReceivedDataFromCameraDeviceEvent(JSONObject data, long timestamp) {
            this.data = data;
            this.timestamp = timestamp;
        }

        public JSONObject getData() {
            return data;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onDataReceivedFromCameraDevice(this);
        }
    }

    /**
     * Marked deprecated. It carries APN entries to add and to delete plus a preferred entry, all
     * held by reference in public fields.
     */
    @Deprecated
    public static class ReceivedAPNModifyDataFromCameraDeviceEvent extends CallbackEvent {
        public ArrayList<APNConfig> apnAddList;
        public ArrayList<APNConfig> apnDelList;
        public APNConfig preferredApn;
        public long timestamp;

        public ReceivedAPNModifyDataFromCameraDeviceEvent(ArrayList<APNConfig> apnAddList, ArrayList<APNConfig> apnDelList, APNConfig preferredApn, long timestamp) {
            this.apnAddList = apnAddList;
            this.apnDelList = apnDelList;
            this.preferredApn = preferredApn;
            this.timestamp = timestamp;
        }

        public ArrayList<APNConfig> getApnAddList() {
            return apnAddList;
        }

        public ArrayList<APNConfig> getApnDelList() {
            return apnDelList;
        }

        public APNConfig getPreferredApn() {
            return preferredApn;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public void notifyToUser(CameraEventListener cameraEventListener) {
            cameraEventListener.onAPNModifyDataReceivedFromCameraDevice(this);
        }
    }

}
