/*
 * Describes an event video capture for JSON exchange through Jackson, with bean-validation
 * constraints on the required fields. The no-argument constructor, marked as Jackson's creator,
 * leaves pictureInPictureType at road and the other fields at Java defaults. Code builds instances
 * through Builder instead, which starts from a default violation config, severity 10 and road.
 * equals and hashCode use the event name, config, push flag and severity, but not
 * pictureInPictureType.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import javax.validation.constraints.NotNull;

// Overview: An object of this class is used by Clients to Request a video capture with a pre-defined configuration for an event
public class CaptureEventVideoRequest {

	@JsonProperty(required = true)
	@NotNull
	private String eventName;

	/**
	 * Default for instances made through the no-argument constructor; Builder sets its own value.
	 */
	@NotNull
	private String pictureInPictureType = "road";

	@JsonProperty(required = true)
	@NotNull
	private EventViolationConfig eventViolationConfig;

	private boolean forcePushToCloud;

	private int severity;

	@JsonCreator
	public CaptureEventVideoRequest() {
	}

	/**
	 * Passes each value of the builder's config through EventViolationConfig.builder(), except the
	 * picture-in-picture type, which comes from the builder so the request field and its config
	 * carry the same value.
	 */
	@JsonIgnore
	private CaptureEventVideoRequest(Builder builder) {
		this.eventName = builder.eventName;
		this.eventViolationConfig = EventViolationConfig.builder()
			.setViolationMediaFlag(builder.eventViolationConfig.getViolationMediaFlag())
			.setPastDuration(builder.eventViolationConfig.getPastDuration())
			.setFutureDuration(builder.eventViolationConfig.getFutureDuration())
			.setResolutionId(builder.eventViolationConfig.getResolutionId())
			.setQuality(builder.eventViolationConfig.getQuality())
			.setDriverCameraResolutionId(builder.eventViolationConfig.getDriverCameraVideoResolutionId())
			.setDriverCameraVideoQuality(builder.eventViolationConfig.getDriverCameraVideoQuality())
			.setMediaType(builder.eventViolationConfig.getMediaType())
			.setPictureInPictureType(builder.pictureInPictureType)
			.setEnableForEDVR(builder.eventViolationConfig.getEnableForEDVR())
			.setStartTimestamp(builder.eventViolationConfig.getStartTimestamp())
			.setEndTimestamp(builder.eventViolationConfig.getEndTimestamp())
			.build();
		this.forcePushToCloud = builder.forcePushToCloud;
		this.severity = builder.severity;
		this.pictureInPictureType = builder.pictureInPictureType;
	}

	/**
	 * eventName is fixed at construction; the rest start at severity 10, no forced cloud push,
	 * picture-in-picture road and a config from EventViolationConfig.builder() with no setters
	 * called.
	 */
	public static class Builder {
		private final String eventName;

		private EventViolationConfig eventViolationConfig;

		private boolean forcePushToCloud;

		private int severity;

		private String pictureInPictureType;

		public Builder(String eventName) {
			super();
			this.eventViolationConfig = EventViolationConfig.builder().build();
			this.forcePushToCloud = false;
			this.severity = 10;
			this.pictureInPictureType = "road";
			this.eventName = eventName;
		}

		/**
		 * A null config makes build() throw NullPointerException when it reads the config's
		 * getters.
		 */
		public Builder setEventViolationConfig(EventViolationConfig eventViolationConfig) {
			this.eventViolationConfig = eventViolationConfig;
			return this;
		}

		public Builder setForcePushToCloud(boolean forcePushToCloud) {
			this.forcePushToCloud = forcePushToCloud;
			return this;
		}

		public Builder setSeverity(int severity) {
			this.severity = severity;
			return this;
		}

		/**
		 * Unlike CaptureImageRequest.Builder, any value is stored as given, without checking it.
		 */
		public Builder setPictureInPictureType(String pictureInPictureType) {
			this.pictureInPictureType = pictureInPictureType;
			return this;
		}

		public CaptureEventVideoRequest build() {
			return new CaptureEventVideoRequest(this);
		}
	}

	public String getEventName() {
		return this.eventName;
	}

	public EventViolationConfig getEventViolationConfig() {
		return this.eventViolationConfig;
	}

	public String getPictureInPictureType() {
		return this.pictureInPictureType;
	}

	public boolean isForcePushToCloud() {
		return this.forcePushToCloud;
	}

	public int getSeverity() {
		return this.severity;
	}

	/**
	 * Compares push flag, severity, event name and then config, stopping at the first difference;
	 * two requests differing only in pictureInPictureType are equal, which matches hashCode.
	 */
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		} else if(!(o instanceof CaptureEventVideoRequest)) {
			return false;
		} else {
			CaptureEventVideoRequest captureEventVideoRequest = (CaptureEventVideoRequest)o;
			return this.isForcePushToCloud() != captureEventVideoRequest.isForcePushToCloud()?false:(this.getSeverity() != captureEventVideoRequest.getSeverity()?false:(!Objects.equals(this.getEventName(), captureEventVideoRequest.getEventName())?false:Objects.equals(this.getEventViolationConfig(), captureEventVideoRequest.getEventViolationConfig())));
		}
	}

	public int hashCode() {
		return Objects.hash(new Object[]{this.getEventName(), this.getEventViolationConfig(), Boolean.valueOf(this.isForcePushToCloud()), Integer.valueOf(this.getSeverity())});
	}
}
