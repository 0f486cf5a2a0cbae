/*
 * Holds a recorded event as a name plus a JSON text payload, and builds that payload through the
 * nested EventBuilder. EventBuilder is itself a Jackson ObjectNode, so each with/add call writes
 * keys straight into the tree that becomes the payload. build() then stamps the timestamp, a UTC
 * time and a generated eventId into that tree and copies its JSON text into a new Event's value.
 * getJSONObject turns the stored text back into an org.json object with the name added as
 * eventType. Two static methods return fixed lists of event names.
 */
package dalladex.lib;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Jackson reads and writes only the fields, at any visibility, and ignores getters and setters, so
 * every public field below makes up the serialized form.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Event {

    /**
     * Priority levels as increasing integers, from 0 up to 150; the builder's priority field is
     * copied into Event.priority unchanged.
     */
    public static final int PRIORITY_STATE_LOW = 0;
    public static final int PRIORITY_STATE_MEDIUM = 10;
    public static final int PRIORITY_STATE_VIOLATION = 50;
    public static final int PRIORITY_STATE_PANIC = 100;
    public static final int PRIORITY_STATE_SIGNIFICANT_TRIP_CRITERIA_MET = 150;

    /**
     * Values for the type field; EventBuilder starts with TYPE_INDEPENDENT unless the caller
     * changes it.
     */
    public static final String TYPE_DEVICE = "device";
    public static final String TYPE_TRIP = "trip";
    public static final String TYPE_INDEPENDENT = "independent";

    public String name;
    /**
     * JSON text taken from the builder's toString() in build(), and parsed again by
     * getJSONObject().
     */
    public String value;
    public String eventId;
    public String deviceId;
    /**
     * Set by build() from Clock.getElapsedMillis(), not from wall-clock time.
     */
    public long timestamp;
    public String tripId;
    public int index;
    public String type;
    public boolean isPublic;
    public int priority;
    /**
     * build() always passes false here.
     */
    public boolean uploaded;

    /**
     * No-argument constructor that Jackson uses when deserializing; the fields are then filled
     * directly, because field visibility is ANY.
     */
    @JsonCreator
    public Event() { }

    /**
     * Small holder that pairs an event id with its timestamp and priority.
     */
    public static class Info {

        public String eventId;
        public long timestamp;
        public int priority;

        public Info(String eventId, long timestamp, int priority) {
            this.eventId = eventId;
            this.timestamp = timestamp;
            this.priority = priority;
        }
    }

    /**
     * Fluent builder whose own ObjectNode content is the event payload; the public fields beside
     * it are metadata that build() copies into the Event and are not written into the JSON.
     */
    public static class EventBuilder extends ObjectNode {

        public final Context context;
        public final String eventName;

        public boolean isPublic = false;
        /**
         * Set by withSeverity; doesExceedMediaCaptureSeverity logs and answers true while this is
         * still false.
         */
        public boolean severityRecorded = false;
        public float severity = 0;
        public long timestamp;
        public int index;
        public int priority;
        public String tripId;
        public String type = TYPE_INDEPENDENT;

        /**
         * Together, mediaAdded and forceUpload decide requiresUpload(); addMediaFile sets
         * mediaAdded.
         */
        public boolean mediaAdded;
        public boolean forceUpload;
        public LMFileInfo primaryFile;
        public ObjectNode imageDetails;

        public LMLocation location;

        public EventBuilder(Context context, String eventName) {
            super(JsonNodeFactory.instance);
            this.context = context;
            this.eventName = eventName;
        }

        /**
         * Stores the severity before the threshold check runs, so the check sees severityRecorded
         * as true and never takes its missing-severity branch from here.
         */
        public EventBuilder withSeverity(float severity, EventViolationConfig violationConfig) {
            this.severityRecorded = true;
            this.severity = severity;
            this.put("severity", severity);

            // The threshold keys are written only for configs that supply a media-upload minimum;
            // other configs get just the severity key.
            if (violationConfig instanceof ViolationConfiguration.MediaUploadSeverityProvider) {
                this.put("mediaUploadMinimumSeverity", ((ViolationConfiguration.MediaUploadSeverityProvider) violationConfig).getMediaUploadMinimumSeverity());
                this.put("exceedsMediaCaptureSeverity", doesExceedMediaCaptureSeverity(violationConfig));
            }
            return this;
        }

        /**
         * Configs without a media-upload minimum, or a builder with no recorded severity, answer
         * true so media is never held back for lack of data.
         */
        public boolean doesExceedMediaCaptureSeverity(EventViolationConfig violationConfig) {
            if (!(violationConfig instanceof ViolationConfiguration.MediaUploadSeverityProvider)) {
                return true;
            }

            if (this.severityRecorded == false) {
                AppLogger.forContext(this.context).log("EventBuilder", "doesExceedMediaCaptureSeverity", "unexpected! " + this.eventName + " severity not specified", 2, null);
                return true;
            }

            float currentEventSeverity = this.severity;

            float configMediaUploadSeverity = ((ViolationConfiguration.MediaUploadSeverityProvider) violationConfig).getMediaUploadMinimumSeverity();
            boolean doesExceedMediaCaptureSeverity;
            // For a forward-collision config the comparison is reversed: with a minimum of 1.5, a
            // severity of 1.2 passes (1.5 >= 1.2) and 2.0 fails; for other configs a minimum of 5
            // passes 7 and fails 3.
            if (violationConfig instanceof ViolationConfiguration.ForwardCollisionWarning) {
                // for forward collision warnings a lower severity value is worse
                doesExceedMediaCaptureSeverity = configMediaUploadSeverity >= currentEventSeverity;
            } else {
                // for other events
                doesExceedMediaCaptureSeverity = currentEventSeverity >= configMediaUploadSeverity;
            }
            AppLogger.forContext(context).log("EventBuilder", "doesExceedMediaCaptureSeverity",
                    "details for: " + this.eventName +
                            ", currentEventSeverity: " + currentEventSeverity +
                            ", configMediaUploadSeverity: " + configMediaUploadSeverity +
                            ", doesExceedMediaCaptureSeverity: " + doesExceedMediaCaptureSeverity, 2);
            return doesExceedMediaCaptureSeverity;
        }

        /**
         * True if media was attached or the caller set forceUpload.
         */
        public boolean requiresUpload() {
            return forceUpload || mediaAdded;
        }

        public EventBuilder withInt(String key, int value) {
            put(key, value);
            return this;
        }

        /**
         * Writes the location keys into the given node, not into this builder unless the builder
         * itself is passed; a null location leaves the node unchanged.
         */
        public void addLocation(ObjectNode objectNode, LMLocation location) {
            if (location != null) {
                objectNode.put("longitude", location.longitude);
                objectNode.put("latitude", location.latitude);
                objectNode.put("altitude", location.altitude);
                objectNode.put("bearing", location.bearing);
                objectNode.put("accuracy", location.accuracy);
                objectNode.put("speed", location.speed);
                // Age of the GPS fix, from the same elapsed-millis clock that build() uses; for
                // example, 10_500 minus a fix time of 10_000 gives 500.
                long timeSinceGPSRecordingMillis = Clock.getElapsedMillis() - location.timestamp;
                objectNode.put("timeSinceGPSRecordingMillis", timeSinceGPSRecordingMillis);
            }
        }

        /**
         * Round-trips the org.json object through its text so it can be stored as a Jackson
         * subtree; on a parse error the stack trace is printed and the key is not set.
         */
        public EventBuilder withJsonObject(String key, JSONObject object) {
            if(object != null) {
                try {
                    final ObjectMapper mapper = new ObjectMapper();
                    this.set(key, mapper.readTree(JSONObjectInstrumentation.toString(object)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return this;
        }

        /**
         * Copies only the first size entries, so size must not exceed values.length or the loop
         * throws; a size of 0 stores an empty array.
         */
        public EventBuilder withIntArray(String key, int[] values, int size) {
            ArrayNode arrayNode = this.arrayNode(size);

            for (int i = 0; i < size; i++) {
                arrayNode.add(values[i]);
            }

            this.set(key, arrayNode);
            return this;
        }

        /**
         * A null value leaves any existing key untouched instead of storing a JSON null.
         */
        public EventBuilder withString(String key, String value) {
            if (value == null) {
                return this;
            }
            put(key, value);
            return this;
        }

        public EventBuilder withFrameTimeStamp(String timestamp) {
            if (timestamp != null) {
                put("frameTimeStamp", timestamp);
            }
            return this;
        }

        /**
         * Appends one media entry to an array under the file's targetEventKey, creating the array
         * the first time, so several files for the same key accumulate in order.
         */
        public EventBuilder addMediaFile(LMFileInfo fileInfo, ObjectNode imageDetails) {

            // Only a primary file replaces primaryFile and the stored imageDetails; with several
            // primary files, the last one added wins.
            if (fileInfo.isPrimaryFile()) {
                primaryFile = fileInfo;
                this.imageDetails = imageDetails;
            }

            ObjectNode fileMetadata = FileMetadataBuilder.buildUploadMetadata(context, fileInfo);
            ObjectNode uploadStats = buildUploadStats(fileInfo);

            String sourceEventName = fileInfo.targetEventKey;
            if (has(sourceEventName) == false) {
                set(sourceEventName, arrayNode());
            }

            ArrayNode sourceEvents = (ArrayNode) get(sourceEventName);

            ObjectNode sourceEvent = objectNode();
            sourceEvent.put("source", fileInfo.sourceType);
            sourceEvent.put("mediaFileIndex", fileInfo.fileIndex);
            sourceEvent.put("mediaType", "IMAGE");
            sourceEvent.set("mediaFile", fileMetadata);
            sourceEvent.set("uploadStats", uploadStats);
            // The imageDetails argument is attached to this entry whether or not the file is
            // primary.
            if (imageDetails != null) {
                sourceEvent.set("imageDetails", imageDetails);
            }

            sourceEvents.add(sourceEvent);
            this.set(fileInfo.targetEventKey, sourceEvents);

            this.mediaAdded = true;
            return this;
        }

        /**
         * Builds the status block for one file: its status and status time always, and the upload
         * time only when both uploaded is true and a time is present.
         */
        public final ObjectNode buildUploadStats(LMFileInfo fileInfo) {
            ObjectNode uploadStats = objectNode();
            uploadStats.put("status", fileInfo.uploadStatus);
            uploadStats.put("statusUpdateTimestamp", TimeFormatter.formatIso(fileInfo.uploadStatusTimestamp));
            if (fileInfo.uploaded && fileInfo.uploadedTimestamp != null) {
                uploadStats.put("uploadTimestamp", TimeFormatter.formatIso(fileInfo.uploadedTimestamp));
            }
            return uploadStats;
        }

        /**
         * Every call picks a new timestamp and eventId and overwrites those keys in the tree, so
         * building twice gives two Events with different ids.
         */
        public Event build() {
            this.timestamp = Clock.getElapsedMillis();

            String timestampUTC = TimeFormatter.formatIso(this.timestamp);
            if (timestampUTC != null) {
                put("timestampUTC", timestampUTC);
            }

            String deviceId = Clock.getDeviceId(this.context);
            // The id is the device id, the current compact time and five random alphanumeric
            // characters in upper case, joined by underscores.
            String eventId = deviceId + "_" + TimeFormatter.formatCompactNow() + "_" + Clock.randomAlphanumeric(5).toUpperCase();
            if (eventId != null) {
                put("eventId", eventId);
            }

            // toString() runs after the puts above, so the stored value includes timestampUTC and
            // eventId.
            return new Event(this.eventName, this.toString(), eventId, deviceId, this.timestamp, this.tripId, this.index, this.type, isPublic, this.priority, false);
        }

        /**
         * Converts any object to a JSON tree with the shared mapper; a null object adds nothing.
         */
        public EventBuilder withObject(String key, Object object) {
            if (object == null) {
                return this;
            }
            set(key, Clock.jsonMapper.valueToTree(object));
            return this;
        }
    }

    /**
     * Copies every field as given; build() uses this with uploaded set to false.
     */
    public Event(String name, String value, String eventId, String deviceId, long timestamp, String tripId, int index, String type, boolean isPublic, int priority, boolean uploaded) {
        this.name = name;
        this.value = value;
        this.eventId = eventId;
        this.deviceId = deviceId;
        this.timestamp = timestamp;
        this.tripId = tripId;
        this.index = index;
        this.type = type;
        this.isPublic = isPublic;
        this.priority = priority;
        this.uploaded = uploaded;
    }
    /**
     * Returns a new mutable list of the same 28 names on each call, so callers may change their
     * copy without affecting later calls.
     */
    public static List<String> getEventListToLiveTelematics(){
        List<String> eventsList = new ArrayList<>();
        eventsList.add("ShuttingDown");
        eventsList.add("DeviceSuspended");
        eventsList.add("PowerCutAlert");
        eventsList.add("BootComplete");
        eventsList.add("GPSSynced");
        eventsList.add("BadMountingDriverCamera");
        eventsList.add("BadMountingRoadCamera");
        eventsList.add("BadMountingInertialSensor");
        eventsList.add("EventsSkipped");
        eventsList.add("ACCLowFrequency");
        eventsList.add("GPSLowFrequency");
        eventsList.add("IgnitionON");
        eventsList.add("IgnitionOFF");
        eventsList.add("TripStarted");
        eventsList.add("TripEnded");
        eventsList.add("ConfigurationChange");
        eventsList.add("Ping");
        eventsList.add("BadMountingDriverCameraFace");
        eventsList.add("BadMountingDriverCameraPose");
        eventsList.add("BadMountingDriverCameraFixedFace");
        eventsList.add("BadMountingDriverCameraFixedPose");
        eventsList.add("BadMountingRoadCameraFixed");
        eventsList.add("BadMountingInertialSensorFixed");
        eventsList.add("GPSFrequencyNormal");
        eventsList.add("ACCFrequencyNormal");
        eventsList.add("CameraSensorReboot");
        eventsList.add("CameraSensorRebootStopped");
        eventsList.add("DVRWriterExceptionStopped");

        return eventsList;
    }

    public static List<String> getOTAEventListToLiveTelematics() {
        List<String> otaEventsList = new ArrayList<>();
        otaEventsList.add("OTAFailedToDownloadUpdate");
        otaEventsList.add("OTADownloadSuccess");
        otaEventsList.add("OTAInstallAPKFailed");
        otaEventsList.add("OTAInstallAPKSuccess");
        return otaEventsList;
    }

    /**
     * Compares all eleven fields; eventId and deviceId are compared with equals on this event's
     * own values, so these two must not be null here.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        if (!(o instanceof Event))
            return false;
        Event event = (Event) o;
        return !(timestamp != event.timestamp ||
                index != event.index ||
                !Objects.equals(type, event.type) ||
                isPublic != event.isPublic ||
                priority != event.priority ||
                uploaded != event.uploaded ||
                !eventId.equals(event.eventId) ||
                !Objects.equals(name, event.name) ||
                !Objects.equals(value, event.value) ||
                !deviceId.equals(event.deviceId) ||
                !Objects.equals(tripId, event.tripId));
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, which keeps equal events in the same hash
        // bucket.
        return Objects.hash(eventId, name, value, deviceId, timestamp, tripId, index, type, isPublic, priority, uploaded);
    }

    @Override
    public String toString() {
        // Shows only name, value, timestamp, tripId and index; the ids, type, priority and flags
        // do not appear.
        return "Event{" +
                ", name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", tripId='" + tripId + '\'' +
                ", index=" + index +
                '}';
    }
    /**
     * Returns null when the stored value cannot be parsed as a JSON object.
     */
    public JSONObject getJSONObject(){
        JSONObject formattedJsonObject = null;
        try {
            formattedJsonObject = new JSONObject();
            formattedJsonObject.put("eventType", this.name);
            JSONObject internalJsonObject = new JSONObject(this.value);
            Iterator iterator = internalJsonObject.keys();
            while (iterator.hasNext()){
                String key = (String)iterator.next();
                // Payload keys are copied after eventType, so a payload key named eventType
                // replaces the event name.
                formattedJsonObject.put(key, internalJsonObject.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            formattedJsonObject = null;
        }

        return formattedJsonObject;
    }
}
