/*
 * Holds event media capture settings: durations before and after an event, road and driver camera
 * resolution and quality, media layout and file type, a media flag and a start and end timestamp.
 * Instances come either from Jackson, which binds the private fields directly and starts from the
 * field defaults, or from a Builder, whose build path passes the numbers through DeviceUtil clamp
 * helpers and whose setters replace unlisted media and picture-in-picture types with defaults.
 * Builder(config) reads an existing config back through its getters for editing, while the copy
 * constructor copies the raw fields. Bitrates are not stored but derived from resolution and
 * quality on each call.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Objects;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.PositiveOrZero;

/**
 * Defines event configuration parameters
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class EventViolationConfig {

    /**
     * Stored as a float but read through getPastDuration as an int, so a stored 8.7 is reported,
     * compared, hashed and serialized as 8.
     */
    @PositiveOrZero
    private float pastDuration = 9;

    @PositiveOrZero
    private float futureDuration = 6;
    /**
     * The field default of 1 differs from the Builder default of 2, so a config bound from JSON
     * without resolutionId and one from a default builder end up with different resolutions.
     */
    private int resolutionId = 1;
    private int driverCameraVideoResolutionId = 1;
    @PositiveOrZero
    private int quality = 10;
    @PositiveOrZero
    private int driverCameraVideoQuality = 10;
    /**
     * Defaults to true here but to false in the Builder, so which creation path is used changes
     * this flag.
     */
    private boolean enableForEDVR = true;
    private String eventMediaFileType = "video";
    private boolean violationMediaFlag = true;
    @NotNull
    private String mediaType = "sideBySide";
    @NotNull
    private String pictureInPictureType = "road";
    /**
     * Both timestamps default to 0; they take part in equals and hashCode but are not written by
     * toJson or toString.
     */
    private long startTimestamp;
    private long endTimestamp;

    /**
     * Jackson's creator: every field keeps its declared default until Jackson overwrites the ones
     * present in the input, and values set this way skip the builder's clamping and media type
     * checks.
     */
    @JsonCreator
    public EventViolationConfig() {
    }

    /**
     * The returned builder starts from the Builder defaults, not from this class's field defaults.
     */
    public static Builder<?, ?> builder() {
        return new DefaultBuilder();
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;
        if (!(obj instanceof EventViolationConfig)) {
            return false;
        }

        EventViolationConfig other = (EventViolationConfig) obj;
        // Compares getter values, so durations are compared after truncation: past durations of
        // 8.2 and 8.9 both read as 8 and count as equal. Bitrates are compared too, although they
        // are computed from resolution and quality already compared here.
        if (getViolationMediaFlag() != other.getViolationMediaFlag()
                || Float.compare(other.getPastDuration(), getPastDuration()) != 0
                || Float.compare(other.getFutureDuration(), getFutureDuration()) != 0
                || getResolutionId() != other.getResolutionId()
                || getDriverCameraVideoResolutionId() != other.getDriverCameraVideoResolutionId()
                || getQuality() != other.getQuality()
                || getDriverCameraVideoQuality() != other.getDriverCameraVideoQuality()
                || getBitrate() != other.getBitrate()
                || getDriverFacingVideoBitrate() != other.getDriverFacingVideoBitrate()
                || getEnableForEDVR() != other.getEnableForEDVR()
                || getStartTimestamp() != other.getStartTimestamp()
                || getEndTimestamp() != other.getEndTimestamp()) {
            return false;
        }
        if (!getEventMediaFileType().equals(other.getEventMediaFileType())) {
            return false;
        }
        // Objects.equals lets a null on either side match only another null.
        if (!Objects.equals(getMediaType(), other.getMediaType())) {
            return false;
        }
        if (!Objects.equals(getPictureInPictureType(), other.getPictureInPictureType())) {
            return false;
        }
        return true;
    }

    /**
     * @return bitrate to use to encode this configuration
     */
    public int getBitrate() {

        // Computed on each call from the road resolution and quality with the same third argument
        // as the driver bitrate, so it tracks any change to either input.
        return DeviceUtil.computeBitrate(getResolutionId(), getQuality(), 10);
    }

    public int getDriverCameraVideoQuality() {
        return driverCameraVideoQuality;
    }

    public int getDriverCameraVideoResolutionId() {
        return driverCameraVideoResolutionId;
    }

    public int getDriverFacingVideoBitrate() {
        return DeviceUtil.computeBitrate(getDriverCameraVideoResolutionId(),
                getDriverCameraVideoQuality(), 10);
    }

    /**
     * Adds the truncated durations: the defaults 9 and 6 give 15, and stored values 8.7 and 6.5
     * give 8 + 6 = 14.
     */
    public int getDuration() {
        return getPastDuration() + getFutureDuration();
    }

    public boolean getEnableForEDVR() {
        return enableForEDVR;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public String getEventMediaFileType() {
        return eventMediaFileType;
    }

    /**
     * The int cast drops the fraction toward zero, so 6.9 becomes 6.
     */
    public int getFutureDuration() {
        return (int) futureDuration;
    }

    public String getMediaType() {
        return mediaType;
    }

    public int getPastDuration() {
        return (int) pastDuration;
    }

    public String getPictureInPictureType() {
        return pictureInPictureType;
    }

    public int getQuality() {
        return quality;
    }

    public int getResolutionId() {
        return resolutionId;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public boolean getViolationMediaFlag() {
        return violationMediaFlag;
    }

    @Override
    public int hashCode() {

        // Hashes the same getter values that equals compares, so configs differing only in the
        // fractional part of a duration also hash alike, keeping hashCode consistent with equals.
        return Objects.hash(getViolationMediaFlag(), getPastDuration(), getFutureDuration(), getResolutionId(),
                getDriverCameraVideoResolutionId(), getQuality(), getDriverCameraVideoQuality(), getBitrate(),
                getDriverFacingVideoBitrate(), getEnableForEDVR(), getStartTimestamp(), getEndTimestamp(),
                getMediaType(), getPictureInPictureType(), getEventMediaFileType());
    }

    /**
     * Converts this config to a json object
     *
     * @return a json object representing this config
     */
    public ObjectNode toJson() {

        // Writes violationMediaFlag under the key mediaEnabled and the durations as truncated
        // ints; timestamps and bitrates are left out.
        ObjectNode out = new ObjectNode(JsonNodeFactory.instance);
        out.put("mediaEnabled", getViolationMediaFlag());
        out.put("pastDuration", getPastDuration());
        out.put("futureDuration", getFutureDuration());
        out.put("resolutionId", getResolutionId());
        out.put("driverCameraVideoResolutionId", getDriverCameraVideoResolutionId());
        out.put("quality", getQuality());
        out.put("driverCameraVideoQuality", getDriverCameraVideoQuality());
        out.put("enableForEDVR", getEnableForEDVR());
        out.put("mediaType", getMediaType());
        out.put("pictureInPictureType", getPictureInPictureType());
        out.put("eventMediaFileType", getEventMediaFileType());
        return out;
    }

    @Override
    public String toString() {
        return "EventViolationConfig{"
                + "pastDuration=" + pastDuration + ", futureDuration=" + futureDuration + ", videoResolutionId="
                + resolutionId + ", driverCameraVideoResolutionId=" + driverCameraVideoResolutionId + ", quality="
                + quality + ", driverCameraVideoQuality=" + driverCameraVideoQuality + ", enableForEDVR="
                + enableForEDVR + ", eventMediaFileType=" + eventMediaFileType + "}";
    }

    /**
     * Self-typed builder: B is the concrete builder type, so each setter returns (B) this and a
     * chain of calls keeps the subclass type; subclasses supply build. The driver camera
     * resolution is held here as driverCameraResolutionId and lands in
     * driverCameraVideoResolutionId.
     */
    public static abstract class Builder<T extends EventViolationConfig, B extends Builder<T, B>> {

        private boolean violationMediaFlag = true;
        private float pastDuration = 9;
        private float futureDuration = 6;
        private int resolutionId = 2;
        private int driverCameraResolutionId = 1;
        private int quality = 10;
        private int driverCameraVideoQuality = 10;
        private boolean enableForEDVR = false;
        private String eventMediaFileType = "video";
        private String mediaType = "sideBySide";
        private String pictureInPictureType = "road";
        private long startTimestamp;
        private long endTimestamp;

        public Builder() {
        }

        public B setDriverCameraResolutionId(int driverCameraResolutionId) {
            this.driverCameraResolutionId = driverCameraResolutionId;
            return (B) this;
        }

        public B setDriverCameraVideoQuality(int driverCameraVideoQuality) {
            this.driverCameraVideoQuality = driverCameraVideoQuality;
            return (B) this;
        }

        public B setEnableForEDVR(boolean enableForEDVR) {
            this.enableForEDVR = enableForEDVR;
            return (B) this;
        }

        public B setEndTimestamp(long endTimestamp) {
            this.endTimestamp = endTimestamp;
            return (B) this;
        }

        public B setEventMediaFileType(String eventMediaFileType) {
            this.eventMediaFileType = eventMediaFileType;
            return (B) this;
        }

        public B setFutureDuration(float futureDuration) {
            this.futureDuration = futureDuration;
            return (B) this;
        }

        /**
         * The match is exact and case-sensitive: "pictureInPicture" is kept, while
         * "PictureInPicture" becomes "sideBySide".
         */
        public B setMediaType(String mediaType) {
            // unknown or null values fall back to "sideBySide"
            this.mediaType = "sideBySide".equals(mediaType) || "pictureInPicture".equals(mediaType)
                    || "driver".equals(mediaType) || "road".equals(mediaType) || "separate".equals(mediaType)
                    ? mediaType : "sideBySide";
            return (B) this;
        }

        public B setPastDuration(float pastDuration) {
            this.pastDuration = pastDuration;
            return (B) this;
        }

        /**
         * Likewise exact: "driver" is kept, "Driver" becomes "road".
         */
        public B setPictureInPictureType(String pictureInPictureType) {
            // unknown or null values fall back to "road"
            this.pictureInPictureType = "driver".equals(pictureInPictureType) || "road".equals(pictureInPictureType)
                    ? pictureInPictureType : "road";
            return (B) this;
        }

        public B setQuality(int quality) {
            this.quality = quality;
            return (B) this;
        }

        public B setResolutionId(int resolutionId) {
            this.resolutionId = resolutionId;
            return (B) this;
        }

        public B setStartTimestamp(long startTimestamp) {
            this.startTimestamp = startTimestamp;
            return (B) this;
        }

        public B setViolationMediaFlag(boolean violationMediaFlag) {
            this.violationMediaFlag = violationMediaFlag;
            return (B) this;
        }

        public abstract T build();

        /**
         * Reads through getters, so durations arrive already truncated (a stored 8.7 becomes 8.0)
         * and the media and picture-in-picture types are rechecked, turning an unlisted value
         * bound from JSON into its default. Numbers are clamped again only when build runs.
         */
        public Builder(EventViolationConfig config) {
            setViolationMediaFlag(config.getViolationMediaFlag());
            setPastDuration(config.getPastDuration());
            setFutureDuration(config.getFutureDuration());
            setResolutionId(config.getResolutionId());
            setDriverCameraResolutionId(config.getDriverCameraVideoResolutionId());
            setMediaType(config.getMediaType());
            setPictureInPictureType(config.getPictureInPictureType());
            setQuality(config.getQuality());
            setDriverCameraVideoQuality(config.getDriverCameraVideoQuality());
            setEnableForEDVR(config.getEnableForEDVR());
            setStartTimestamp(config.getStartTimestamp());
            setEndTimestamp(config.getEndTimestamp());
            setEventMediaFileType(config.getEventMediaFileType());
        }
    }

    public static class DefaultBuilder extends Builder<EventViolationConfig, DefaultBuilder> {

        @Override
        public EventViolationConfig build() {

            // Passes itself to the EventViolationConfig(Builder) constructor, where the clamping
            // is applied.
            return new EventViolationConfig(this);
        }

        public DefaultBuilder() {
            super();
        }

        public DefaultBuilder(EventViolationConfig config) {
            super(config);
        }
    }

    /**
     * Starts a builder pre-filled from config, for changing a few settings and building a new
     * config.
     */
    public static Builder<?, ?> builder(EventViolationConfig config) {

        return new DefaultBuilder(config);
    }

    @JsonIgnore
    public EventViolationConfig(Builder<?, ?> builder) {

        // The outer class can read the builder's private fields because Builder is nested in it.
        // Durations, resolutions and qualities go to the DeviceUtil clamp helpers with the limits
        // shown; the road resolution gets 0 to 3 but the driver resolution 0 to 2. Strings and
        // flags are taken as the builder holds them, already filtered by its setters.
        this.pastDuration = DeviceUtil.clampFloat(builder.pastDuration, 0, 9);
        this.futureDuration = DeviceUtil.clampFloat(builder.futureDuration, 1, 50);
        this.resolutionId = DeviceUtil.clampInt(builder.resolutionId, 0, 3);
        this.driverCameraVideoResolutionId = DeviceUtil.clampInt(builder.driverCameraResolutionId, 0, 2);
        this.quality = DeviceUtil.clampInt(builder.quality, 0, 10);
        this.driverCameraVideoQuality = DeviceUtil.clampInt(builder.driverCameraVideoQuality, 0, 10);
        this.violationMediaFlag = builder.violationMediaFlag;
        this.mediaType = builder.mediaType;
        this.pictureInPictureType = builder.pictureInPictureType;
        this.enableForEDVR = builder.enableForEDVR;
        this.startTimestamp = builder.startTimestamp;
        this.endTimestamp = builder.endTimestamp;
        this.eventMediaFileType = builder.eventMediaFileType;
    }

    // No copies made for reference objects
    public EventViolationConfig(EventViolationConfig other) {
        // Reads the private fields directly, so fractional durations survive, unlike
        // Builder(config), and no clamping or media type check is reapplied.
        this.pastDuration = other.pastDuration;
        this.futureDuration = other.futureDuration;
        this.resolutionId = other.resolutionId;
        this.driverCameraVideoResolutionId = other.driverCameraVideoResolutionId;
        this.quality = other.quality;
        this.driverCameraVideoQuality = other.driverCameraVideoQuality;
        this.violationMediaFlag = other.violationMediaFlag;
        this.mediaType = other.mediaType;
        this.pictureInPictureType = other.pictureInPictureType;
        this.enableForEDVR = other.enableForEDVR;
        this.startTimestamp = other.startTimestamp;
        this.endTimestamp = other.endTimestamp;
        this.eventMediaFileType = other.eventMediaFileType;
    }

}
